/*
 * Keeps a share composer's counter and send button in step with its text box, using a
 * 140-character limit.
 */
package org.cocos2dx.ShareKit;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

class CharCountWatcher implements TextWatcher {
    private final EditText contentEdit;
    private final Button sendButton;
    private final TextView textLimitView;
    private final ColorStateList normalColors;
    
    CharCountWatcher(ShareFacebookActivity shareFacebookActivity) {
        this(shareFacebookActivity.contentEdit, shareFacebookActivity.sendButton, shareFacebookActivity.textLimitView);
    }

    CharCountWatcher(EditText contentEdit, Button sendButton, TextView textLimitView) {
        this.contentEdit = contentEdit;
        this.sendButton = sendButton;
        this.textLimitView = textLimitView;
        normalColors = textLimitView.getTextColors();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole box instead of the change arguments, so pastes and deletions are counted
        // the same way.
        int charCount = contentEdit.getText().toString().length();
        // E.g. 100 characters shows 40 with send enabled; 150 characters shows 10 in red with send
        // disabled.
        if (charCount <= 140) {
            charCount = 140 - charCount;
            textLimitView.setTextColor(normalColors);
            if (!sendButton.isEnabled()) {
                sendButton.setEnabled(true);
            }
        }
        else {
            charCount -= 140;
            textLimitView.setTextColor(Color.RED);
            if (sendButton.isEnabled()) {
                sendButton.setEnabled(false);
            }
        }
        textLimitView.setText(String.valueOf(charCount));
    }
}
