/*
 * Composer screen for a Facebook share. onCreate shows the pending text and image, builds the
 * Facebook client and async runner, and restores a saved token and expiry from private
 * preferences. If the session is not valid, it starts the authorize flow, whose result comes back
 * through onActivityResult. Send posts either a photo upload with the file bytes or a feed
 * message, passes the call to a listener, and finishes at once. The listeners report the outcome
 * later with toasts, and FacebookLoginListener saves a new token back into sessionPrefs.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;

public class ShareFacebookActivity extends Activity implements View.OnClickListener {

	/**
	 * True, so log() writes to Logcat; the method is package-visible because the listener classes
	 * call it too.
	 */
	private static boolean debugEnabled = true;
	
	static void log(String msg) {
		if (debugEnabled) {
			Log.d("ShareFacebookActivity", msg);
		}
	}

	FrameLayout picFrame;
	EditText contentEdit;
	String imagePath = "";
	
	TextView textLimitView;
	Button sendButton;	
	private ImageView picImage;
	
	/**
	 * Set in onCreate; FacebookLoginListener reads facebook and sessionPrefs directly to save the
	 * token after login.
	 */
	Facebook facebook;
	AsyncFacebookRunner asyncRunner;
	SharedPreferences sessionPrefs;
	
	String title = "";
	/**
	 * The permissions asked for when onCreate finds the session invalid.
	 */
	private static final String[] permissions = {"publish_stream", "read_stream", "offline_access", "user_photos"};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwards the login activity's result to the client so the authorize flow can complete
	    // and call FacebookLoginListener.
	    facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.facebooksdk_btnClose) {
			finish();
		}
		else if (viewId == R.id.facebooksdk_btnSend) {
			title = contentEdit.getText().toString();
			
			if (!TextUtils.isEmpty(imagePath)) {
				log("shareItem:" + title + "  " + imagePath);
				
				Bundle params = new Bundle();
				params.putString("caption", title);
				// With an image, the call uses the photos.upload method with a null graph path,
				// and the text goes in as the caption.
				params.putString("method", "photos.upload");
						
				try {
					/* read the content of the image*/
					File file = new File(imagePath);
					InputStream stream = new FileInputStream(file);
					// The buffer is sized from the file length cast to int; file.length() is 0 for
					// a file that does not exist.
					int len = (int)file.length();
					byte[] imageData = new byte[len];
					try {
						stream.read(imageData);
					} finally {
						stream.close();
					}
					params.putByteArray("picture", imageData);
					
					/* make async request */
					asyncRunner.request(null, params, "POST", new PhotoUploadListener(this), null);
				} catch (IOException e) {
					// Covers a missing file too, since FileNotFoundException is an IOException;
					// the screen still finishes below.
					Toast.makeText(ShareFacebookActivity.this, "Send to Facebook failed!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			
		    else {
		    	log("shareItem:" + title);
		    	
		    	Bundle params = new Bundle();
		    	// With no image, the text is posted as a feed message with the current access
		    	// token.
		    	params.putString("access_token", facebook.getAccessToken());
		    	params.putString("message", title);
		    	asyncRunner.request("me/feed", params, "POST", new FacebookSuccessListener(this), null);
		    }
		    
		    log("shareItem:finish");
	
			// Finishes without waiting for either request.
			finish();
		} else if (viewId == R.id.facebooksdk_ll_text_limit_unit) {
			AlertDialog dlg = new AlertDialog.Builder(this)
								.setTitle(R.string.strAlertDialogConfirm)
								.setMessage(R.string.strShareDeleteText)
								.setPositiveButton(R.string.strAlertDialogYes, new FacebookDeleteTextListener(this))
								.setNegativeButton(R.string.strAlertDialogNo, null)
								.create();
			dlg.show();
		}
		else if (viewId == R.id.facebooksdk_ivDelPic) {
			AlertDialog dlg = new AlertDialog.Builder(this)
								.setTitle(R.string.strAlertDialogConfirm)
								.setMessage(R.string.strShareDeletePicture)
								.setPositiveButton(R.string.strAlertDialogYes, new FacebookDialogClickListener(this))
								.setNegativeButton(R.string.strAlertDialogNo, null)
								.create();
			dlg.show();
		}
	}

	void uploadPictureProc() {
		imagePath = "";
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_share_view);

		Button closeBtn = (Button) findViewById(R.id.facebooksdk_btnClose);
		closeBtn.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.facebooksdk_btnSend);
		sendButton.setOnClickListener(this);

		LinearLayout textlimit = (LinearLayout) findViewById(R.id.facebooksdk_ll_text_limit_unit);
		textlimit.setOnClickListener(this);
		
		textLimitView = (TextView)findViewById(R.id.facebooksdk_tv_text_limit);
		
		ImageView delPic = (ImageView) findViewById(R.id.facebooksdk_ivDelPic);
		delPic.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.facebooksdk_etEdit);
		contentEdit.addTextChangedListener(new CharCountWatcher(ShareFacebookActivity.this));
		picFrame = (FrameLayout) findViewById(R.id.facebooksdk_flPic);
		
		Hashtable<String, String> table = FacebookShare.getPendingItems();
		
		title = table.get("title");
		contentEdit.setText(title);
		imagePath = table.get("image");
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = 2;	/* 1/4 of the image size */
		o.inDither = true;
		// Halves each side: a 1000x800 image decodes to 500x400, and an undecodable file gives
		// null.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath,o);
		picFrame.setVisibility(FrameLayout.VISIBLE);
		picImage = (ImageView) findViewById(R.id.facebooksdk_ivImage);
		picImage.setImageBitmap(bmp);
		
		/* setup for Facebook */
		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		asyncRunner = new AsyncFacebookRunner(facebook);
		
		/* retrieve the token */
		sessionPrefs = this.getSharedPreferences("org.cocos2dx.FishingJoy2.facebook-session", Context.MODE_PRIVATE);
		String accessToken = sessionPrefs.getString("access_token", null);
        // 0 means no expiry was saved, so the client keeps its default.
        long accessExpires = sessionPrefs.getLong("access_expires", 0);
        
        if (accessToken != null) {
            facebook.setAccessToken(accessToken);
        }
        
        if (accessExpires != 0) {
            facebook.setAccessExpires(accessExpires);
        }
        
        /* check the session */
        if (!facebook.isSessionValid()) {
        	// Opens login when the token is missing or expired; cancel or error in
        	// FacebookLoginListener finishes this screen.
        	facebook.authorize(this, permissions, new FacebookLoginListener(this));
        }
	}
}
