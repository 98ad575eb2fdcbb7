/*
 * Receives the outcome of a Twitter login from TwitterManager; TwitterCallbacks implements it.
 */
package org.cocos2dx.ShareKit;

interface TwitterListener {
    void onConnected(String token);

    void onConnectionFailed();
}
