/*
 * Posts a text-only status off the UI thread and reports 0 (sent) or 1 (failed) to the
 * activity's handler.
 */
package org.cocos2dx.ShareKit;

final class TwitterPostThread extends Thread {
    final SHKTwitterActivity owner;
    private final TwitterManager twitterManager;
    private final String text;

    TwitterPostThread(SHKTwitterActivity shkTwitterActivity, TwitterManager twitterManager, String text) {
        owner = shkTwitterActivity;
        this.twitterManager = twitterManager;
        this.text = text;
    }

    @Override
    public final void run() {
        int what = 1;
        try {
            twitterManager.postStatus(text);
            what = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.handler.sendEmptyMessage(what);
    }
}
