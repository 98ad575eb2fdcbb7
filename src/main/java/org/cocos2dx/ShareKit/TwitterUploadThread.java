/*
 * Posts a status with a picture off the UI thread and reports 0 (sent) or 1 (failed) to the
 * activity's handler.
 */
package org.cocos2dx.ShareKit;

final class TwitterUploadThread extends Thread {
    final SHKTwitterActivity owner;
    private final TwitterManager twitterManager;
    private final String text;
    private final String image;

    TwitterUploadThread(SHKTwitterActivity shkTwitterActivity, TwitterManager twitterManager, String text, String image) {
        owner = shkTwitterActivity;
        this.twitterManager = twitterManager;
        this.text = text;
        this.image = image;
    }

    @Override
    public final void run() {
        int what = 1;
        try {
            twitterManager.postStatusWithMedia(text, image);
            what = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.handler.sendEmptyMessage(what);
    }
}
