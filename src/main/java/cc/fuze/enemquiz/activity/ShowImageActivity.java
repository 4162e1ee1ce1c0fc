/*
 * Shows one image downloaded from the address in the LINK extra. onCreate asks for dialog 5, and
 * creating it starts ShowImageLoaderThread. loadImage stores the bitmap off the UI thread, and
 * displayImage then shows it, or shows an alert when no bitmap arrived. active follows onResume
 * and onPause.
 */
package cc.fuze.enemquiz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import cc.fuze.enemquiz.R;
import cc.fuze.enemquiz.negocio.AppUtils;

/**
 * Downloads the image at the "LINK" extra behind progress dialog 5 and shows it.
 */
public class ShowImageActivity extends Activity {

	boolean active = false;
	private String link;
	private Bitmap bitmap;

	/** Runs on ShowImageLoaderThread. */
	void loadImage() {
		// A null result, as for a missing file, leads displayImage to show the alert and leave the
		// view empty.
		bitmap = AppUtils.downloadBitmap(link);
	}

	/** Runs on the UI thread once the download has ended. */
	void displayImage() {
		if (bitmap != null) {
			((ImageView) findViewById(R.id.imageQuestao)).setImageBitmap(bitmap);
		} else {
			AppUtils.showAlert(R.string.erro_imagem, R.string.warning, this);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.carregando));
		// Unlike the quiz dialog, this one can be cancelled, and ShowImageCancelListener handles
		// that.
		dialog.setOnCancelListener(new ShowImageCancelListener(this));
		new ShowImageLoaderThread(this, new ShowImageHandler(this)).start();
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image);
		link = getIntent().getStringExtra("LINK");
		// The id 5 only has to match a dialog; onCreateDialog does not check it.
		showDialog(5);
	}

	@Override
	protected void onResume() {
		super.onResume();
		active = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		active = false;
	}
}
