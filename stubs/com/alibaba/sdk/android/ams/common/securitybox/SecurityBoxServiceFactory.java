// Vendor stub (AMS security box): hands out the one security box of the process.
package com.alibaba.sdk.android.ams.common.securitybox;

public final class SecurityBoxServiceFactory {
    private static final SecurityBoxService service = new SecurityBoxService();

    public static SecurityBoxService getSecurityBoxService() {
        return service;
    }
}
