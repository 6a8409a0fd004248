/*
 * Declares no methods of its own beyond what IInterface requires.
 */
package account;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
