/*
 * Keeps SHKTwitterActivity's counter and send button in step with its text box.
 */
package org.cocos2dx.ShareKit;

final class TwitterTextWatcher extends CharCountWatcher {
    TwitterTextWatcher(SHKTwitterActivity shkTwitterActivity) {
        super(shkTwitterActivity.contentEdit, shkTwitterActivity.sendButton, shkTwitterActivity.textLimitView);
    }
}
