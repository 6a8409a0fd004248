// Vendor stub (AMS security box): keeps the app key pair and the agoo registration values.
package com.alibaba.sdk.android.ams.common.securitybox;

public final class SecurityBoxService {
    private String appKey;
    private String appSecret;
    private String agooDeviceId;
    private String utdidForAgoo;
    private String sdkVersionForAgoo;

    public synchronized void setAppKey(String appKey) { this.appKey = appKey; }
    public synchronized String getAppKey() { return appKey; }
    public synchronized void setAppSecret(String appSecret) { this.appSecret = appSecret; }
    public synchronized String getAppSecret() { return appSecret; }
    public synchronized void storeAgooDeviceId(String id) { this.agooDeviceId = id; }
    public synchronized String getAgooDeviceId() { return agooDeviceId; }
    public synchronized void storeUTDIDForAgoo(String utdid) { this.utdidForAgoo = utdid; }
    public synchronized String getUTDIDForAgoo() { return utdidForAgoo; }
    public synchronized void storeSDKVersionForAgoo(String version) { this.sdkVersionForAgoo = version; }
    public synchronized String getSDKVersionForAgoo() { return sdkVersionForAgoo; }
}
