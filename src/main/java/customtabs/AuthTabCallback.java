/*
 * Declares the binder interface token; replacing each `$` gives
 * `android.support.customtabs.IAuthTabCallback`.
 */
package customtabs;

import android.os.IInterface;

public interface AuthTabCallback extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$IAuthTabCallback".replace('$', '.');
}
