/*
 * Keeps ShareActivity's counter and send button in step with its text box.
 */
package org.cocos2dx.ShareKit;

final class WeiboTextWatcher extends CharCountWatcher {
    WeiboTextWatcher(ShareActivity shareActivity) {
        super(shareActivity.contentEdit, shareActivity.sendButton, shareActivity.textLimitView);
    }
}
