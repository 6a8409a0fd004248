/*
 * Declares the binder interface token `android.support.customtabs.IPostMessageService`.
 */
package customtabs;

import android.os.IInterface;

public interface PostMessageService extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$IPostMessageService".replace('$', '.');
}
