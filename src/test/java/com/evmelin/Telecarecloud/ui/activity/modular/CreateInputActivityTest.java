/*
 * Drives the manual-input screen from the main screen against the SignedOutCloud rule's server.
 * manualInput signs in a fresh account, opens the measure tab, taps a grid entry and starts the
 * CreateInputActivity it launches. The weight test types a value, saves, waits for the screen to
 * finish and reads the home-page data back over HttpUtils. The note tests go through
 * addPhotoFromAlbum, which hands each chooser's and gallery's result back to the note with
 * shadowOf(...).receiveResult; both register a gallery photo with AppHost.galleryWith before
 * opening the note.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evmelin.Telecarecloud.AppHost;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.SignedOutCloud;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.stub.HomeEndpoints;
import com.evmelin.Telecarecloud.ui.activity.MainActivityNew;
import com.evmelin.Telecarecloud.utils.HttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A manual input (weight), chosen in the measure tab's menu, is typed, saved to the server and then
 * is the type's latest entry on the home page; a note's photo comes from the gallery, opens in
 * the photo editor and is uploaded with the note.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateInputActivityTest {

    /**
     * A new SignedOutCloud for each test; the photo test reads the saved note back from its
     * store().
     */
    @Rule
    public final SignedOutCloud cloud = new SignedOutCloud();

    /** Signs in and opens an entry of the measure menu's second group, the manual input (0: weight, -1: the last, a note). */
    private static CreateInputActivity manualInput(int entry) throws Exception {
        // The nanoTime suffix gives each call its own account, so no record left by another test
        // can be read as the latest entry.
        MainActivityNew main = AppHost.signedIn("input-" + System.nanoTime() + "@example.org", "secret12");
        AppHost.waitForHomePages(main, 1);
        AppHost.pass(1000);
        main.findViewById(R.id.tv_tab_measure).performClick();
        AppHost.pass(1000);
        // The measure tab shows a DialogFragment tagged "measure"; each row of its list is a group
        // of entries.
        ListView groups = ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("measure"))
                .getView().findViewById(R.id.item_listview);
        // Row 1 is built straight from the adapter, without laying the list out, and the entries'
        // grid is taken from it.
        GridView inputs = groups.getAdapter().getView(1, null, groups).findViewById(R.id.gridview);
        // A negative entry counts back from the end: -1 with a grid of 6 gives position 5, the
        // last; 0 stays 0.
        int position = entry < 0 ? inputs.getAdapter().getCount() + entry : entry;
        inputs.performItemClick(null, position, position);
        // The started intent's target is checked first, so a wrong menu entry fails here rather
        // than on the cast below.
        Intent next = AppHost.nextStarted(main, 1000);
        assertEquals(CreateInputActivity.class.getName(), next.getComponent().getClassName());
        return (CreateInputActivity) AppHost.start(next);
    }

    @Test
    public void savedInputIsTheHomeModulesLatestEntry() throws Exception {
        final CreateInputActivity activity = manualInput(0);

        ListView list = activity.findViewById(R.id.listView);
        // Without measure and layout the ListView has no child rows, and getChildAt would find
        // nothing to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        EditText value = null;
        // Stops at the first row that has an editOneText field.
        for (int i = 0; i < list.getChildCount() && value == null; i++) {
            value = list.getChildAt(i).findViewById(R.id.editOneText);
        }
        assertNotNull(value);
        value.setText("65.5");

        activity.findViewById(R.id.tvSave).performClick();
        // Polls up to 100 times at 100 ms, about 10 s, for the save to finish the screen; the
        // assert below catches a timeout.
        for (int t = 0; t < 100 && !activity.isFinishing(); t++) {
            AppHost.pass(100);
        }
        assertTrue(activity.isFinishing());

        BasePost post = new BasePost();
        post.putParam("uid", User.getInstance().getUid());
        String latest = null;
        // The home-page data is fetched again with the signed-in uid rather than read from the UI.
        for (ModuleDataReturn.DataTypesBean bean : HttpUtils.hcMGetModuleHomepageData(post).getData_types()) {
            if ("5".equals(bean.getTypeId())) {
                // Item 0 of the matching type's list is taken as its latest entry.
                latest = bean.getItemList().get(0).getValue();
            }
        }
        assertEquals("65.5", latest);
    }

    @Test
    public void aNoteKeepsAPhotoOfTheGallery() throws Exception {
        // the phone's gallery holds one photo
        File photo = File.createTempFile("photo", ".jpg");
        // The temp file becomes the gallery's only photo, so the pick of item 0 in
        // addPhotoFromAlbum chooses it.
        AppHost.galleryWith(photo);
        CreateInputActivity note = manualInput(-1);
        // its last item is the photos: add one from the album
        ListView list = note.findViewById(R.id.listView);
        // The adapter's last row holds the photo section with its add button.
        View addPhoto = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.tvAddPhoto);
        addPhotoFromAlbum(note, addPhoto);

        // The add button's tag holds the GridView of the photos picked so far.
        GridView photos = (GridView) addPhoto.getTag();
        assertTrue(AppHost.waitFor(() -> photos.getAdapter().getCount() == 1));
        // Tapping the first thumbnail has to start the photo editor.
        photos.getAdapter().getView(0, null, photos).performClick();
        assertEquals(EditPhotoInputActivity.class.getName(), AppHost.nextStarted(note, 1000).getComponent().getClassName());

        // with its text, saved: the photo is uploaded and the note kept with it
        list.measure(0, 0);
        // Laid out again so the row after the header views exists as a child and its editTextFive
        // field can be filled.
        list.layout(0, 0, 1080, 1920);
        ((EditText) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.editTextFive)).setText("Lunch");
        note.findViewById(R.id.tvSave).performClick();
        assertTrue(AppHost.waitFor(note::isFinishing));
        // The note records are compared as one JSON string; the assert message shows them if the
        // check fails.
        String kept = cloud.store().records(User.getInstance().getUid(), HomeEndpoints.HEALTH_LOG).toString();
        assertTrue(kept, kept.contains("\"Lunch\"") && kept.contains(photo.getName()));
    }

    @Test
    public void aNoteWithAllItsPhotosOffersNoMore() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        AppHost.galleryWith(photo);
        CreateInputActivity note = manualInput(-1);
        ListView list = note.findViewById(R.id.listView);
        View addPhoto = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.tvAddPhoto);
        // the note's photos allow three: one from the album, three times
        for (int i = 0; i < 3; i++) {
            // The same gallery photo is picked three times, one pick per call.
            addPhotoFromAlbum(note, addPhoto);
        }

        GridView photos = (GridView) addPhoto.getTag();
        assertTrue(AppHost.waitFor(() -> photos.getAdapter().getCount() == 3));
        // Once three photos are held, the add button is GONE.
        assertEquals(View.GONE, addPhoto.getVisibility());
    }

    /** Taps the note's add-photo button and picks the album's first photo. */
    private static void addPhotoFromAlbum(CreateInputActivity note, View addPhoto) {
        // Adding a photo takes two screens: a chooser, then the gallery.
        addPhoto.performClick();
        Intent choose = AppHost.nextStarted(note, 1000);
        Activity chooser = AppHost.start(choose);
        chooser.findViewById(R.id.tvAlbum).performClick();
        // Returning the chooser's result for the choose intent is what makes the note start the
        // gallery pick read below.
        shadowOf(note).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        Intent pick = AppHost.nextStarted(note, 1000);
        Activity gallery = AppHost.start(pick);
        ((GridView) gallery.findViewById(R.id.gvPhoto)).performItemClick(null, 0, 0);
        // Done sets the gallery's result intent, which is then returned to the note for the pick
        // intent.
        gallery.findViewById(R.id.tvDone).performClick();
        shadowOf(note).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
    }
}
