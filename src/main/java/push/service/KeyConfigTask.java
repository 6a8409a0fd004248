/*
 * Runnable that stores one credential in the security box service: mode 0 sets the app key, and
 * any other mode sets the app secret.
 */
package push.service;

import java.util.Objects;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;

public final class KeyConfigTask implements Runnable {
	public final int mode;
	public final String value;

	public KeyConfigTask(String value, int mode) {
		this.mode = mode;
		this.value = value;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				// Both branches throw NullPointerException unless the service helper has already
				// been created.
				Objects.requireNonNull(CloudPushServiceImpl.instance.helper);
				SecurityBoxServiceFactory.getSecurityBoxService().setAppKey(this.value);
				return;
			default:
				Objects.requireNonNull(CloudPushServiceImpl.instance.helper);
				SecurityBoxServiceFactory.getSecurityBoxService().setAppSecret(this.value);
				return;
		}
	}
}
