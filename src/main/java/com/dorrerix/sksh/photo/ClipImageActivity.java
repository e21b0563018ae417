/*
 * Crops an image for a caller that starts it for a result. The caller passes a source path and a
 * height/width ratio. onCreate hands the ratio to the crop layout and compresses the source with
 * Luban into an output file. On success it reads the EXIF rotation on an IO thread and shows the
 * upright bitmap on the main thread. OK writes the clipped bitmap into BaseConfig.IMAGE_PATH and
 * returns that file's path under RESULT_PATH. Cancel finishes with no result, and rollback passes
 * the ratio back to the layout.
 */
package com.dorrerix.sksh.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.susyimes.funbox.rx2luban.luban.luban.Luban;
import com.susyimes.funbox.rx2luban.luban.luban.OnCompressListener;
import com.dorrerix.sksh.R;
import com.dorrerix.sksh.base.BaseConfig;
import com.dorrerix.sksh.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends AppCompatActivity implements OnClickListener {

	private ClipImageLayout mClipImageLayout = null;
	private static final String SCALE = "SCALE";
	private static final String KEY = "path";
	public static final String RESULT_PATH = "crop_image";
	private String path;
	private String outpath;
	private Activity activity;
	private TextView rollBack;
	private Bitmap endbitmap;
	/**
	 * Static and set only by the five-argument starter, never cleared, so later launches through
	 * the four-argument starter in the same process still use this path.
	 */
	private static String savePath;
	private double heightWidthScale;

	/**
	 * The result comes back to the caller's onActivityResult under photoRequest, with the cropped
	 * file's path in the RESULT_PATH extra.
	 */
	public static void startActivity(Activity activity, String imgurl, int photoRequest, double heightWidthScale) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(KEY, imgurl);
		intent.putExtra(SCALE, heightWidthScale);
		activity.startActivityForResult(intent, photoRequest);
	}

	public static void startActivity(Activity activity, String imgurl,String savePath, int photoRequest, double heightWidthScale) {
		ClipImageActivity.savePath = savePath;
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(KEY, imgurl);
		intent.putExtra(SCALE, heightWidthScale);
		activity.startActivityForResult(intent, photoRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image_layout);
		mClipImageLayout = findViewById(R.ViewIds.clipImageLayout);
		path = getIntent().getStringExtra(KEY);
		// Without the extra the ratio is 1.0, a square frame.
		heightWidthScale = getIntent().getDoubleExtra(SCALE, 1.0);
		mClipImageLayout.setHeightWidthScale(heightWidthScale);
		compressImage();
		findViewById(R.ViewIds.okBtn).setOnClickListener(this);
		findViewById(R.ViewIds.cancelBtn).setOnClickListener(this);
		rollBack = findViewById(R.ViewIds.rollback);
		rollBack.setOnClickListener(this);
		mClipImageLayout.setRollView(rollBack);
	}

	/**
	 * 压缩
	 */
	private void compressImage() {
		//鲁班压缩
		if (savePath!=null){
			outpath = savePath;
		}else {
			outpath = Environment.getExternalStorageDirectory() + "/"+ ClipImageMainActivity.TMP_PATH;
		}
		// Splits the output path at the last slash. "/sdcard/clip_temp.jpg" gives dir "/sdcard/"
		// and name "clip_temp.jpg". With no slash, lastIndexOf is -1, so dir is "" and the name is
		// the whole path.
		int lastIndexOf = outpath.lastIndexOf("/");
		String dirName = outpath.subSequence(0, lastIndexOf + 1).toString();
		String fileName = outpath.subSequence(lastIndexOf + 1, outpath.length()).toString();

		// The compressed copy goes to outpath and is rotated before display. A compression error
		// closes the screen without a result.
		Luban.compress(new File(path), new File(dirName + fileName))
				.launch(new OnCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {
						rxjobRotate(file.getAbsolutePath());
					}

					@Override
					public void onError(Throwable e) {
						finish();
					}
				});
	}

	/**
	 * 旋转处理
	 */
	private void rxjobRotate(String path) {
		// The emitter sends no items and only completes. The bitmap travels through the endbitmap
		// field, written on the IO thread and read in onComplete on the main thread.
		Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
			int degree = ImageUtils.readPictureDegree(path);
			// Only a positive EXIF angle triggers rotation. Otherwise the file is decoded as is.
			if (degree > 0) {
				endbitmap = ImageUtils.rotateBitmapByDegree(ImageUtils.createBitmap(path), degree);
			} else {
				endbitmap = ImageUtils.createBitmap(path);
			}
			emitter.onComplete();
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new DisposableObserver<Integer>() {
					@Override
					public void onNext(Integer integer) {
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {
						mClipImageLayout.setImageBitmap(endbitmap);
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.ViewIds.cancelBtn:
			finish();
			break;
		case R.ViewIds.okBtn:
			Bitmap bitmap = mClipImageLayout.clip();
			// saveBitmap keeps only the file name of this path and writes into
			// BaseConfig.IMAGE_PATH. The returned path names the written file.
			String bitmapSavePath = savePath;
			if (bitmapSavePath == null){
				bitmapSavePath = BaseConfig.IMAGE_PATH + "/" + ClipImageMainActivity.TMP_PATH;
			}
			saveBitmap(bitmap, bitmapSavePath);
			Intent intent = new Intent();
			// Keeps the last path segment, so "/a/b/clip_temp.jpg" yields "clip_temp.jpg". That
			// matches the name saveBitmap used inside BaseConfig.IMAGE_PATH.
			String[] savedSplit = bitmapSavePath.split(File.separator);
			intent.putExtra(RESULT_PATH, new File(BaseConfig.IMAGE_PATH, savedSplit[savedSplit.length - 1]).getPath());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.ViewIds.rollback:
			mClipImageLayout.rollBack((float) heightWidthScale);
			break;
		}
	}

	/**
	 * Writes bmp as PNG into BaseConfig.IMAGE_PATH under the last segment of path. The directory
	 * part of path is dropped. I/O errors are only printed, so the caller goes on and returns the
	 * path either way.
	 */
	private void saveBitmap(Bitmap bmp, String path) {
		File appDir = new File(BaseConfig.IMAGE_PATH);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		String[] split = path.split(File.separator);
		String fileName = split[split.length - 1];
		File file = new File(appDir, String.format("%s", fileName));
		FileOutputStream fos = null;
		try {
			// The file is marked for deletion when the JVM exits normally. An existing file is
			// truncated by the FileOutputStream.
			file.deleteOnExit();
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
