/*
 * Declares the binder interface token `android.support.customtabs.ICustomTabsService`.
 */
package customtabs;

import android.os.IInterface;

public interface CustomTabsService extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
