/*
 * Base of the three share services: whether their logs are written and whether sharing is on.
 */
package org.cocos2dx.ShareKit;

public class ShareKitBase {
    protected static boolean debugEnabled = false;
    protected static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
