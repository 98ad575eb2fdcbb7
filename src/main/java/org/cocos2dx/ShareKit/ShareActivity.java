/*
 * Composer screen for a Sina Weibo share that also serves as the request listener for its own API
 * call. onCreate loads the pending title and image from SinaWeiboShare and shows a half-size
 * preview. Send builds a StatusesAPI from the static access token and calls upload when an image
 * path exists, or update otherwise. The screen then finishes at once, and the result comes back
 * later through onComplete, onError or onIOException on this same object.
 */
package org.cocos2dx.ShareKit;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.util.Hashtable;

import org.cocos2dx.FishingJoy2.R;
import org.cocos2dx.lib.NativeWrapper;

public class ShareActivity extends Activity
		implements View.OnClickListener, RequestListener
{

	/**
	 * When false, log() writes nothing.
	 */
	private static boolean debugEnabled = false;
	
	private static void log(String msg) {
		if (debugEnabled) {
			Log.d("ShareActivity", msg);
		}
	}

	FrameLayout picFrame;
	EditText contentEdit;
	String imagePath = "";

	TextView textLimitView;
	Button sendButton;
	private ImageView picImage;
	
	private String title = "";


	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.weibosdk_btnClose) {
			finish();
		} else if (viewId == R.id.weibosdk_btnSend) {
			// The token is read at tap time, so it is whatever SinaWeiboShare holds when the user
			// presses send.
			StatusesAPI statusesAPI = new StatusesAPI(SinaWeiboShare.accessToken);
			
			title = contentEdit.getText().toString();
			
			if (!TextUtils.isEmpty(imagePath)) {
				log("shareItem:" + title + "  " + imagePath);
			    // The same two string arguments go to both upload and update; "this" receives the
			    // response.
			    statusesAPI.upload(title, imagePath, "90.0", "90.0", this);
			}
			
		    else {
		    	log("shareItem:" + title);	
		    	statusesAPI.update(title, "90.0", "90.0", this);
		    }
		    
		    log("shareItem:finish");
			
			// Finishing does not cancel the request; the callbacks below still run on this
			// instance after the screen closes.
			finish();
		} else if (viewId == R.id.weibosdk_ll_text_limit_unit) {
			AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle(R.string.strAlertDialogConfirm)
			.setMessage(R.string.strShareDeleteText)
			.setPositiveButton(R.string.strAlertDialogYes, new WeiboDeleteTextListener(this))
			.setNegativeButton(R.string.strAlertDialogNo, null)
			.create();
			dlg.show();
		}
		else if (viewId == R.id.weibosdk_ivDelPic) {
			AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle(R.string.strAlertDialogConfirm)
			.setMessage(R.string.strShareDeletePicture)
			.setPositiveButton(R.string.strAlertDialogYes, new ShareDialogClickListener(this))
			.setNegativeButton(R.string.strAlertDialogNo, null)
			.create();
			dlg.show();
		}
	}


	void uploadPictureProc() {
		imagePath = "";
	}


	@Override
	public void onError(WeiboException e) {
		// Both failure paths show the same toast, and the exception details are dropped.
		SinaWeiboShare.showFailedToast();
	}

	@Override
	public void onIOException(IOException e) {
		SinaWeiboShare.showFailedToast();
	}

	@Override
	public void onComplete(String response) {
		// On success the native side is told first, then autoFollow runs, then the success toast
		// is shown.
		NativeWrapper.nativeDidShareSuccess();
		SinaWeiboShare.autoFollow();
		SinaWeiboShare.showSuccessToast();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibosdk_share_mblog_view);

		Button closeBtn = (Button) findViewById(R.id.weibosdk_btnClose);
		closeBtn.setOnClickListener(this);

		sendButton = (Button) findViewById(R.id.weibosdk_btnSend);
		sendButton.setOnClickListener(this);

		LinearLayout textlimit = (LinearLayout) findViewById(R.id.weibosdk_ll_text_limit_unit);
		textlimit.setOnClickListener(this);
		
		textLimitView = (TextView)findViewById(R.id.weibosdk_tv_text_limit);
		ImageView delPic = (ImageView) findViewById(R.id.weibosdk_ivDelPic);
		delPic.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.weibosdk_etEdit);
		contentEdit.addTextChangedListener(new WeiboTextWatcher(ShareActivity.this));
		picFrame = (FrameLayout) findViewById(R.id.weibosdk_flPic);
		
		// Missing keys give null, so title and imagePath may be null after this step.
		Hashtable<String, String> table = SinaWeiboShare.getPendingItems();
		
		title = table.get("title");
		contentEdit.setText(title);
		imagePath = table.get("image");
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Halves each side: a 1000x800 image decodes to 500x400.
		o.inSampleSize = 2;	/* 1/4 of the image size */
		o.inDither = true;
		// Returns null when the file cannot be decoded, which leaves the preview empty.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath,o);
		picFrame.setVisibility(FrameLayout.VISIBLE);
		picImage = (ImageView) findViewById(R.id.weibosdk_ivImage);
		picImage.setImageBitmap(bmp);
	}
}
