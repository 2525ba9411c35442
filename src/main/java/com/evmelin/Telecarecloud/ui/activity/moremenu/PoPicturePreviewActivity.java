/*
 * Lets the user replace their avatar from the gallery or the camera and previews the result. Both
 * sources end in ClipPictureActivity, which writes crop.jpg under mAbsolutePath. The gallery path
 * first copies the picked content into temp.jpg; the camera path writes to a timestamped file
 * under PHOTO_DIR. When the crop returns, the preview shows crop.jpg and the static
 * PersonalInfoActivity.isHeaderIamgeChanged flag is set, which is how the previous screen learns a
 * new avatar exists. That flag also decides whether this screen opens showing crop.jpg or the
 * server avatar, and whether back returns RESULT_OK.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.personal.PersonalInfoActivity;
import com.evmelin.Telecarecloud.utils.AsyncImageLoader;
import com.evmelin.Telecarecloud.utils.BitmapUtils;
import com.evmelin.Telecarecloud.utils.CircleCrop.ClipPictureActivity;
import com.evmelin.Telecarecloud.utils.FileUtil;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.LogUtils;
import com.evmelin.Telecarecloud.utils.PermissionUtils;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 头像上传页面
 *
 */
public class PoPicturePreviewActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgPreview;
    private Button btnNative;
    private Button btnCamera;
    private Button btnCancel;

    private final static int PHOTO_PICKED_WITH_DATA = 101;		//相册
    private final static int CAMERA_WITH_DATA = 3023;			//拍照
    private final static int PHOTO_CROP_REQUEST = 3024;			//裁剪
    /**
     * Points at temp.jpg after initViews and at crop.jpg once doCropPhoto runs. The crop result
     * case decodes whatever file this refers to at that time.
     */
    private File mTempFile;
    /**
     * The camera output directory. initViews chooses it by SDK level, and doTakePhoto creates it.
     */
    private File PHOTO_DIR;
    /**
     * The camera target file. It is saved in onSaveInstanceState and restored in onCreate, so it
     * survives the activity being recreated while the camera app is in front.
     */
    private File mCurrentPhotoFile;
    private Bitmap mBitmap;

    /**
     * Starts as the user's stored gender and is replaced by a non-empty "gendar" extra. It only
     * selects the placeholder options for the remote avatar.
     */
    private String mGendarValue = User.getInstance().getGenderNew();

    /**
     * temp.jpg is appended to this by plain string concatenation, while crop.jpg is joined with
     * new File(parent, child). The two files share a directory only when this path ends with a
     * separator.
     */
    String mAbsolutePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popicture_preview);
        setTitle(R.string.big_head);

        initViews();

        // Restores the camera target path if the activity was recreated while the camera app was open.
        if (savedInstanceState != null && savedInstanceState.getString("current_photo_file") != null) {
            mCurrentPhotoFile = new File(savedInstanceState.getString("current_photo_file"));
        }


        // The return value is ignored here; the camera button checks again and starts the camera
        // only when this returns true.
        PermissionUtils.haveCarmerPromission(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPhotoFile != null) {
            outState.putString("current_photo_file", mCurrentPhotoFile.getAbsolutePath());
        }
    }

    private void initViews() {

        if (getIntent() != null && !StringUtil.isEmpty(getIntent().getStringExtra("gendar"))) {
            mGendarValue = getIntent().getStringExtra("gendar");
        }

        imgPreview = (ImageView) findViewById(R.id.imgPreview);
        btnNative = (Button) findViewById(R.id.change_icon_native);
        btnCamera = (Button) findViewById(R.id.change_icon_camera);
        btnCancel = (Button) findViewById(R.id.change_icon_cancel);

        btnNative.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // From Android Q on, both paths use the app-specific external files directory. Older
        // versions use the root of shared external storage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            mAbsolutePath = getExternalFilesDir(null).getAbsolutePath() + AsyncImageLoader.STORE_CACHE_IMAGE_PATH;
            PHOTO_DIR = new File(getExternalFilesDir(null).getAbsolutePath() + "/DCIM/Camera");
        }else {
            mAbsolutePath = Environment.getExternalStorageDirectory() + AsyncImageLoader.STORE_CACHE_IMAGE_PATH;
            PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        }

        //获取上一次是否修改的标志位，若已修改过，使用已修改的头像
        if(PersonalInfoActivity.isHeaderIamgeChanged){
            mTempFile = new File(mAbsolutePath, "crop.jpg");
            // Decodes the earlier crop with 600 and 600 as size arguments, the same values used
            // right after a new crop.
            mBitmap = BitmapUtils.decodeFile(mTempFile.getAbsolutePath(), 600,600);
            imgPreview.setImageBitmap(mBitmap);
        }else{
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(HttpConfig.BASE_URL + User.getInstance().getAvatar(), imgPreview, ImageLoadOptions.getOptionsAvatar(mGendarValue));
        }

        // Creates temp.jpg up front, so mTempFile refers to that file until a crop starts.
        mTempFile = FileUtil.createFile(mAbsolutePath + "temp.jpg");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_icon_native:
                doPickPhotoFromGallery();
                break;

            case R.id.change_icon_camera:
                // The camera is started only when the permission check returns true; otherwise the
                // click does nothing.
                if (PermissionUtils.haveCarmerPromission(this)) {
                    doTakePhoto();
                }
                break;
            case R.id.change_icon_cancel:
                // Cancel always returns RESULT_CANCELED, even if an avatar was already changed
                // during an earlier visit.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    protected void doPickPhotoFromGallery() {
        try {
            // Launch picker to choose a photo
            final Intent intent = getPhotoPickIntent();
            // If no app handles the pick intent, the exception is swallowed and nothing happens.
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
        }
    }

    public Intent getPhotoPickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        return intent;
    }

    protected void doTakePhoto() {
        try {

            //已拍摄的照片路径保存至mCurrentPhotoFile
            PHOTO_DIR.mkdirs();
            // Names come from getPhotoFileName, so two photos taken within the same second get the
            // same name. createNewFile leaves an existing file in place.
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());

            mCurrentPhotoFile.createNewFile();

            final Intent intent = PhotoUtils.getTakePickIntent(this, mCurrentPhotoFile);

            // A null intent from PhotoUtils stops here without launching the camera and without
            // any message.
            if (intent == null) {
                return;
            }

            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The pattern yields 14 digits (year through second), so names look like 14 digits
        // followed by ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 跳转至剪切页面
     */
    private void doCropPhoto(File file) {
        //裁剪后图片路径
        mTempFile = new File(mAbsolutePath, "crop.jpg");

        // The crop screen receives plain file paths: the source image and the destination. The
        // PHOTO_CROP_REQUEST case later reads the destination through mTempFile, so mTempFile must
        // not change before that result arrives.
        Intent intent = new Intent();
        intent.setClass(this, ClipPictureActivity.class);

        intent.putExtra("image_path_original", file.getAbsolutePath());
        intent.putExtra("image_path_after_crop", mTempFile.getAbsolutePath());

        startActivityForResult(intent, PHOTO_CROP_REQUEST);
    }

    private Intent getCropImageIntent(File file) {
        Intent intent = null;
        try {
            // Deletes any old crop.jpg and creates an empty one, creating the parent directory
            // first if needed.
            mTempFile = new File(mAbsolutePath, "crop.jpg");

            File parent = new File(mTempFile.getParent());
            if(!parent.exists()){
                parent.mkdirs();
            }
            if(mTempFile.exists()){
                mTempFile.delete();
            }
            mTempFile.createNewFile();

            intent = new Intent("com.android.camera.action.CROP");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(PhotoUtils.getUriForFile(this, file), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // The aspect extras set just above are overwritten here, with one pair for this
            // manufacturer and 1:1 for all others.
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9997);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            intent.putExtra("scale", true);
            intent.putExtra("nofacedetection", true);
            // The crop output goes to a file Uri for crop.jpg, while the input is passed through
            // PhotoUtils.getUriForFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }catch (Exception ex){
            Log.e("exception", Log.getStackTraceString(ex));
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent photodata) {
        super.onActivityResult(requestCode, resultCode, photodata);

        // A cancelled or failed result from any of the three requests returns here and changes
        // nothing, not even the static flag.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            /**
             * 打开相册后的回调
             */
            case PHOTO_PICKED_WITH_DATA:
                if(photodata == null){
                    return ;
                }
                try {
                    try{
                        Uri uri = photodata.getData();
                        if(uri != null){
                            // The picked content is copied into temp.jpg through the content
                            // resolver, so the crop screen can be given a plain file path. A null
                            // Uri skips the crop without any message.
                            mTempFile = FileUtil.createFile(mAbsolutePath+"temp.jpg");
                            InputStream inputStream = getContentResolver().openInputStream(uri);
                            FileUtil.saveStream2File(inputStream, mTempFile.getAbsolutePath());
                            doCropPhoto(mTempFile);
                        }
                    }catch(Exception ex){
                        Log.e("exception", Log.getStackTraceString(ex));
                    }

                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            /**
             *  拍照后的回调
             */
            case CAMERA_WITH_DATA:
                try {

                    // From Android N on, the path is rebuilt by going through a content Uri and
                    // back, then prefixed with the external storage directory before cropping.
                    // Older versions crop mCurrentPhotoFile directly. The logDebug calls only
                    // report whether each candidate file exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LogUtils.logDebug("jerryc","CAMERA_WITH_DATA");
                        Uri uri = PhotoUtils.getUriForFile(this, mCurrentPhotoFile);
                        LogUtils.logDebug("jerryc", "uri:" + uri.toString());
                        LogUtils.logDebug("jerryc", "uri 2:" + Uri.fromFile(mCurrentPhotoFile));
                        File file = PhotoUtils.getFileForUri(uri);
                        if(file.exists()){
                            LogUtils.logDebug("jerryc","true");
                        }else{
                            LogUtils.logDebug("jerryc","false");
                        }
                        File file2 = new File(android.os.Environment.getExternalStorageDirectory()
                                + file.getAbsolutePath());
                        if(file2.exists()){
                            LogUtils.logDebug("jerryc", "true," + file2.getAbsolutePath());
                        }else{
                            LogUtils.logDebug("jerryc", "false," + file2.getAbsolutePath());
                        }
                        doCropPhoto(file2);
                    }else{
                        doCropPhoto(mCurrentPhotoFile);
                    }
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            /**
             * 剪切后的回调
             */
            case PHOTO_CROP_REQUEST:
                // A crop result without an Intent returns without updating the preview or setting
                // the flag.
                if(photodata == null){
                    return ;
                }
                try {
                    // Reads crop.jpg through mTempFile, which doCropPhoto set before launching the
                    // crop screen.
                    mBitmap = BitmapUtils.decodeFile(mTempFile.getAbsolutePath(), 600, 600);
                    imgPreview.setImageBitmap(mBitmap);

                    //设置标志位，前一个界面即可获取保存急的头像
                    PersonalInfoActivity.isHeaderIamgeChanged = true;
                    // RESULT_OK and the static flag together tell the previous screen to load
                    // crop.jpg; this screen closes right after the preview is set.
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
                break;

            default:
                break;
        }
    }

    //按返回键时，若头像已修改，则通知前一个界面获取并保存图像
    @Override
    public void onBackPressed() {
        if(PersonalInfoActivity.isHeaderIamgeChanged){
            setResult(RESULT_OK);
        }
        finish();
    }

}
