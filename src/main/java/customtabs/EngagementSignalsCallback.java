/*
 * Declares the binder interface token `android.support.customtabs.IEngagementSignalsCallback`.
 */
package customtabs;

import android.os.IInterface;

public interface EngagementSignalsCallback extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');
}
