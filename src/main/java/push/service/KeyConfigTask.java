package push.service;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;

public final class KeyConfigTask implements Runnable {
	public final int mode;
	public final String value;

	/**
	 * Both branches store the string unchanged, so the mode only matters in run.
	 */
	public KeyConfigTask(String str, int i) {
		this.mode = i;
		switch (i) {
			case 1: {
				CloudPushServiceImpl service = CloudPushServiceImpl.instance;
				this.value = str;
				return;
			}
			default: {
				CloudPushServiceImpl service = CloudPushServiceImpl.instance;
				this.value = str;
				return;
			}
		}
	}

	@Override
	public final void run() {
		// Mode 0 sets the app key, and every other mode, including 1, sets the app secret.
		switch (this.mode) {
			case 0:
				CloudPushServiceHelper cloudPushServiceHelper = CloudPushServiceImpl.instance.helper;
				cloudPushServiceHelper.getClass();
				SecurityBoxServiceFactory.getSecurityBoxService().setAppKey(this.value);
				return;
			default:
				CloudPushServiceHelper cloudPushServiceHelper2 = CloudPushServiceImpl.instance.helper;
				cloudPushServiceHelper2.getClass();
				SecurityBoxServiceFactory.getSecurityBoxService().setAppSecret(this.value);
				return;
		}
	}
}
