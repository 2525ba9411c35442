/*
 * Starts StubCloud, sets the User uid, and saves the data type settings that HCGetDataTypeSetting
 * returns for that uid through ModularizationUtils.saveTypeSetting. getDialogList,
 * getSortedInputList and getDataListBeasFromTypeId then read back what was saved for the current
 * uid. Switching the uid to another user therefore yields nothing.
 */
package com.evmelin.Telecarecloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The input settings the main screen loads are kept per user; the measure menu groups them by
 * input tab and the journals by module tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ModularizationUtilsTest {

    @Before
    public void setUp() throws Exception {
        StubCloud.start();
        User.getInstance().setUid("u-home-settings");
        BasePost post = new BasePost();
        post.putParam("uid", "u-home-settings");
        // Saved under the uid set just above; the group counts the tests expect come from the
        // settings StubCloud returns for that uid.
        ModularizationUtils.saveTypeSetting(HttpUtils.HCGetDataTypeSetting(post));
    }

    @Test
    public void measureMenuGroupsByInputTabInOrder() {
        List<List<DataTypeSettingReturn.DataListBean>> menu = ModularizationUtils.getDialogList();
        assertEquals(2, menu.size());
        assertEquals("Measure", menu.get(0).get(0).getInputTabName());
        assertEquals(6, menu.get(0).size());
        assertEquals(5, menu.get(1).size());
        // the journals' tabs: the life records tab holds its five types
        List<DataTypeSettingReturn.DataListBean> life = ModularizationUtils.getSortedInputList().get(ModularizationUtils.getSortedInputList().size() - 1);
        assertEquals(5, life.size());
        assertEquals("Life records", life.get(0).getTabname());
    }

    @Test
    public void settingsOfAnotherUserAreNotShown() {
        User.getInstance().setUid("u-home-other");
        // Another uid sees no groups and no type 5, even though the first user's settings were
        // saved in setUp.
        assertEquals(0, ModularizationUtils.getDialogList().size());
        assertNull(ModularizationUtils.getDataListBeasFromTypeId("5", ModularizationUtils.getSortedInputList()));
    }
}
