/*
 * Keeps ShareActivity's counter and send button in step with its text box, using a 140-character
 * limit.
 */
package org.cocos2dx.ShareKit;

import android.text.Editable;
import android.text.TextWatcher;

final class WeiboTextWatcher implements TextWatcher {
    final ShareActivity owner;
    
    WeiboTextWatcher(ShareActivity shareActivity) {
        owner = shareActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int charCount = owner.contentEdit.getText().toString().length();
        if (charCount <= 140) {
            charCount = 140 - charCount;
            if (!owner.sendButton.isEnabled()) {
                owner.sendButton.setEnabled(true);
            }
        }
        else {
            charCount -= 140;
            owner.textLimitView.setTextColor(0xFFFF0000);
            if (owner.sendButton.isEnabled()) {
                owner.sendButton.setEnabled(false);
            }
        }
        owner.textLimitView.setText(String.valueOf(charCount));
    }
}
