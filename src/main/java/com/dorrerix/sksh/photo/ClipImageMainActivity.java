/*
 * Base activity for screens that take or pick a photo. showTakePhotoDialog offers camera or
 * gallery, and each path asks for permissions before launching an external activity.
 * onActivityResult routes the answer by request code. When isCorp is set, it goes through
 * ClipImageActivity with heightWidthScale first. Most paths end in setImagePath, which re-saves
 * the image and hands the new path to choosePhoto. Subclasses receive results through choosePhoto,
 * delete, reselect and setAlbumPath, which do nothing here. The camera writes to the fixed file
 * TMP_PATH on external storage, which ClipImageActivity also uses as its default output name.
 */
package com.dorrerix.sksh.photo;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorrerix.sksh.base.BaseActivity;
import com.dorrerix.sksh.util.ImageUtils;
import com.dorrerix.sksh.util.PermissionUtils;
import com.dorrerix.sksh.util.permission.Permission;
import com.dorrerix.sksh.util.permission.PermissionRequest;
import com.dorrerix.sksh.view.TakePhotoDialog;
import com.zhy.base.fileprovider.FileProvider7;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ClipImageMainActivity extends BaseActivity {

	/**
	 * Request codes for onActivityResult. The preview result uses the literal 4.
	 */
	protected final int START_ALBUM_REQUESTCODE = 1;
	private final int CAMERA_WITH_DATA = 2;
	private final int CROP_RESULT_CODE = 3;
	private final int ALBUM_REQUEST_CODE = 5;

	private TakePhotoDialog mTakePhotoDialog;

	public String imageUuid;
	public String oldImagePath;

	/**
	 * When true, album and camera images are cropped in ClipImageActivity before setImagePath.
	 */
	public boolean isCorp = false;
	public double heightWidthScale = 1; //默认1：1
	public static final String TMP_PATH = "clip_temp.jpg";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Passes null instead of savedInstanceState, so the superclass never gets saved state to
		// restore.
		super.onCreate(null);
	}

	protected void showTakePhotoDialog() {
		// The dialog is built once and reused on later calls.
		if (mTakePhotoDialog == null) {
			mTakePhotoDialog = new TakePhotoDialog(this);
			mTakePhotoDialog.setOnClickListener(new TakePhotoDialog.OnClickListener() {
				@Override
				public void takePhoto() {
				    startCapture();
				}

				@Override
				public void pickPhoto() {
				    startAlbum();
				}
			});
		}
		mTakePhotoDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped for every request code.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case START_ALBUM_REQUESTCODE:
			List<Photo> list = (ArrayList) data.getSerializableExtra("sel_photo_list");
			if (list != null && list.size() > 0) {
				String path = list.get(0).path;
				if (!TextUtils.isEmpty(path) && path.startsWith("file://")){
					path = path.replace("file://", "");
				}
				if (isCorp) {
					startCropImageActivity(path);
				} else {
					setImagePath(path);
				}
			}
				// The same request code may instead carry a cropped path under "crop_image". If
				// both extras are present, both branches run.
				String cropPath = data.getStringExtra("crop_image");
			if (cropPath != null) {
				setImagePath(cropPath);
			}
			break;
		case CAMERA_WITH_DATA:
			if (isCorp) {
				// The camera wrote to TMP_PATH through EXTRA_OUTPUT, so the path is rebuilt here
				// rather than read from data.
				startCropImageActivity(Environment.getExternalStorageDirectory() + "/"+ TMP_PATH);
			} else {
				// Rotation runs on an IO thread, and setImagePath runs on the main thread with the
				// resulting path.
				Observable.create((ObservableOnSubscribe<String>) emitter -> {
					String path = Environment.getExternalStorageDirectory() + "/"+ TMP_PATH;
					emitter.onNext(rotateImage(path));
				}).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(s -> {
							setImagePath(s);
						});
			}
			break;
		case CROP_RESULT_CODE:
			setImagePath(data.getStringExtra(ClipImageActivity.RESULT_PATH));
			break;
		case 4:
			// result of the photo preview: delete or reselect
			boolean delete = data.getBooleanExtra("DELETE", false);
			boolean reselect = data.getBooleanExtra("RESELECT", false);
			if (delete) {
				delete();
			} else if (reselect) {
			    reselect();
            }
			break;
		case ALBUM_REQUEST_CODE:
			// Answer from the system picker started by startAlbum. The returned Uri is resolved to
			// a file path.
			setAlbumPath(ImageUtils.getRealPathFromUri(this, data.getData()));
			break;
		default:
			break;
		}
	}

	public void setImagePath(String path) {
		// Re-encodes the image into a new file named after the current millis plus "photo.jpg".
		// choosePhoto runs only when ImageUtils.saveBitmap returns a non-empty path.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		path = ImageUtils.saveBitmap(bitmap, System.currentTimeMillis() + "photo.jpg");
		if (!TextUtils.isEmpty(path)) {
			choosePhoto(path);
		}
	}

	/**
	 * Returns the input path unchanged unless the EXIF angle is positive. In that case the image
	 * is loaded through revitionImageSize with 1920, rotated, and saved under a millis-based name,
	 * and that new path is returned.
	 */
	public String rotateImage(String path){
		int degree = ImageUtils.readPictureDegree(path);
		if(degree>0){
			Bitmap bitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.revitionImageSize(path, 1920), degree);
			path = ImageUtils.saveBitmap(bitmap, System.currentTimeMillis() + "");
		}
		return path;
	}

	/**
	 * Hook that receives the final saved image path.
	 */
	public void choosePhoto(String url){

    }


	public void delete() {
	}

	public void reselect() {

	}

	private void startCropImageActivity(String path){
		ClipImageActivity.startActivity(this, path, CROP_RESULT_CODE, heightWidthScale);
	}

	public void startAlbum() {
		// Once STORAGE is granted, the picker started inside always reports under
		// ALBUM_REQUEST_CODE.
		startAlbum(START_ALBUM_REQUESTCODE);
	}

	public void startAlbum(int requestCode) {
	    new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                Intent intent = new Intent();
                // Below API 19 a generic image chooser is used. From 19 on, the images collection
                // on external storage is picked from directly.
                if (Build.VERSION.SDK_INT < 19) {
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                startActivityForResult(intent, ALBUM_REQUEST_CODE);
            }

            @Override
            public void onFailure() {

            }
        }).request(Permission.STORAGE);
	}

	public void setAlbumPath(String albumPath) {

    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Codes 1, 2 and 3 cover storage, camera, and both. If permission is denied and no
		// rationale may be shown, a dialog leads to this app's system settings page.
		if(requestCode == 1) {
			if (!PermissionUtils.verifyPermissions(grantResults)) {
				if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					PermissionUtils.showMessageOK(ClipImageMainActivity.this, "读写SD卡权限被拒绝,无法保存图片,请到权限中开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
							ClipImageMainActivity.this.startActivity(intent);
						}
					});
				}
			}
		} else if(requestCode == 2) {
			if (!PermissionUtils.verifyPermissions(grantResults)) {
				if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
					PermissionUtils.showMessageOK(ClipImageMainActivity.this, "拍照权限被拒绝,无法拍照,请到权限中开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
							ClipImageMainActivity.this.startActivity(intent);
						}
					});
				}
			}
		} else if(requestCode == 3) {
			if (!PermissionUtils.verifyPermissions(grantResults)) {
				if (!PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					PermissionUtils.showMessageOK(ClipImageMainActivity.this, "拍照权限或者读写SD卡被拒绝,无法拍照并保存图片,请到权限中开启", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
							ClipImageMainActivity.this.startActivity(intent);
						}
					});
				}
			} else {
				// Code 3 granted: the camera is launched at once, writing to the same TMP_PATH
				// file.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), TMP_PATH)));
				startActivityForResult(intent,CAMERA_WITH_DATA);
			}
		}
	}

    public void startCapture() {
		new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
			@Override
			public void onSuccessful() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The Uri from FileProvider7 lets the camera app write the full photo into
				// TMP_PATH, which onActivityResult later reads.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(ClipImageMainActivity.this,
						new File(Environment.getExternalStorageDirectory(), TMP_PATH)));
				startActivityForResult(intent, CAMERA_WITH_DATA);
			}

			@Override
			public void onFailure() {

			}
		}).request(Permission.CAMERA, Permission.STORAGE);
	}

    /**
     * A file-scheme Uri yields its path directly. Other schemes go through the content resolver.
     * FileNotFoundException maps to null.
     */
    public String getFilePath(Uri uri){
		try {
			String scheme = uri.getScheme();
			if(scheme.equals(ContentResolver.SCHEME_FILE)){
				return uri.getPath();
			}else{
				return getFilePathByUri(uri);
			}
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	private String getFilePathByUri(Uri uri) throws FileNotFoundException {
		String path = null;
		// The projection only supplies the DATA column name used for the lookup below.
		String[] projection = new String[]{MediaStore.Images.Media.DATA};
		// A null projection returns every column. The DATA column is found by name, and
		// the path stays null if it is absent.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(projection[0]);
				if (index >= 0) {
					path = cursor.getString(index);
				}
			}
			cursor.close();
		}
		return path;
	}

}
