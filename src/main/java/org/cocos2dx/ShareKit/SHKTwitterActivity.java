/*
 * Composer screen for a Twitter share. onCreate fills the text box and preview from the pending
 * items that TwitterShare holds. Tapping send hands a snapshot of the text, and of the image path
 * if there is one, to a background thread, then closes the screen at once without waiting for the
 * result. The text-limit area and the delete-picture icon each open a yes/no dialog; the "yes"
 * listener gets this activity so it can change its fields.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;

public class SHKTwitterActivity extends Activity implements View.OnClickListener {

	/**
	 * When false, log() writes nothing.
	 */
	private static boolean debugEnabled = false;
	
	private static void log(String msg) {
		if (debugEnabled) {
			Log.d("SHKTwitterActivity", msg);
		}
	}
	
	FrameLayout picFrame;
	EditText contentEdit;
	/**
	 * onCreate overwrites this with the table's "image" entry, which is null if the key is absent;
	 * TextUtils.isEmpty treats null and "" alike as "no image".
	 */
	String imagePath = "";

	TextView textLimitView;
	Button sendButton;	
	private ImageView picImage;
	
	private String title = "";
	/**
	 * Created with the instance, before onCreate runs, and given a reference to this activity.
	 */
	Handler handler = new TwitterMessageHandler(SHKTwitterActivity.this);

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.twittersdk_btnClose) {
			finish();
		}
		else if (viewId == R.id.twittersdk_btnSend) {
			// Reads the box at tap time, so the user's edits replace the pending title.
			title = contentEdit.getText().toString();
			
			// The manager, text and path are copied into finals first, so the thread keeps these
			// values even after the activity finishes.
			final TwitterManager twitterManager = TwitterShare.getTwitterManager();
			final String text = title;
			final String image = imagePath;
					
			if (!TextUtils.isEmpty(imagePath)) {
				log("shareItem:" + title + "  " + imagePath);
				// If no manager is available, nothing is sent and the screen still closes with no
				// message.
				if (twitterManager != null)
					new TwitterUploadThread(SHKTwitterActivity.this, twitterManager, text, image).start();
			}
			
			else {
				log("shareItem:" + title);	
				if (twitterManager != null)
					new TwitterPostThread(SHKTwitterActivity.this, twitterManager, text).start();
			}
			
			log("shareItem:finish");
	
			// Runs right after the thread starts; the thread is not joined, so finishing never
			// waits for or cancels the send.
			finish();
		} else if (viewId == R.id.twittersdk_ll_text_limit_unit) {
			AlertDialog dlg = new AlertDialog.Builder(this)
								.setTitle(R.string.strAlertDialogConfirm)
								.setMessage(R.string.strShareDeleteText)
								.setPositiveButton(R.string.strAlertDialogYes, new TwitterDeleteTextListener(this))
								.setNegativeButton(R.string.strAlertDialogNo, null)
								.create();
			dlg.show();
		}
		else if (viewId == R.id.twittersdk_ivDelPic) {
			AlertDialog dlg = new AlertDialog.Builder(this)
								.setTitle(R.string.strAlertDialogConfirm)
								.setMessage(R.string.strShareDeletePicture)
								.setPositiveButton(R.string.strAlertDialogYes, new TwitterDialogClickListener(this))
								.setNegativeButton(R.string.strAlertDialogNo, null)
								.create();
			dlg.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_share_view);

		Button closeBtn = (Button) findViewById(R.id.twittersdk_btnClose);
		closeBtn.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.twittersdk_btnSend);
		sendButton.setOnClickListener(this);

		LinearLayout textlimit = (LinearLayout) findViewById(R.id.twittersdk_ll_text_limit_unit);
		textlimit.setOnClickListener(this);
		
		textLimitView = (TextView)findViewById(R.id.twittersdk_tv_text_limit);
		
		ImageView delPic = (ImageView) findViewById(R.id.twittersdk_ivDelPic);
		delPic.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.twittersdk_etEdit);
		contentEdit.addTextChangedListener(new TwitterTextWatcher(SHKTwitterActivity.this));
		picFrame = (FrameLayout) findViewById(R.id.twittersdk_flPic);
		
		// get() returns null for a missing key, so both title and image may be null here.
		Hashtable<String, String> table = TwitterShare.getPendingItems();
		
		title = table.get("title");
		contentEdit.setText(title);
		imagePath = table.get("image");
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Halves each side, so a 1000x800 file decodes as 500x400, a quarter of the pixels.
		o.inSampleSize = 2;	/* 1/4 of the image size */
		o.inDither = true;
		// decodeFile returns null when the file cannot be decoded, and the preview then shows no
		// image.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath,o);
		// The picture frame is made visible even when there is no image.
		picFrame.setVisibility(FrameLayout.VISIBLE);
		picImage = (ImageView) findViewById(R.id.twittersdk_ivImage);
		picImage.setImageBitmap(bmp);

	}

	/**
	 * Drops the picture from the share, so that send posts the text alone.
	 */
	void uploadPictureProc() {
		imagePath = "";
	}
}
