/*
 * Declares the binder interface token `android.support.customtabs.ICustomTabsCallback`, which the
 * stub looks up.
 */
package customtabs;

import android.os.IInterface;

public interface CustomTabsCallback extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
}
