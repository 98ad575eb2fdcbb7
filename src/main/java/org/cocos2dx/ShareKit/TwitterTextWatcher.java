/*
 * Keeps SHKTwitterActivity's counter and send button in step with its text box, using a
 * 140-character limit.
 */
package org.cocos2dx.ShareKit;

import android.text.Editable;
import android.text.TextWatcher;

final class TwitterTextWatcher implements TextWatcher {
    final SHKTwitterActivity owner;
    
    TwitterTextWatcher(SHKTwitterActivity shkTwitterActivity) {
        owner = shkTwitterActivity;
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
        int charCount = owner.contentEdit.getText().toString().length();
        // E.g. 100 characters shows 40 with send enabled; 150 characters shows 10 in red with send
        // disabled.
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
