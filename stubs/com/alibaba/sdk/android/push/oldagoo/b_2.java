// Vendor stub (old agoo constants): the cloud channel's broadcast action.
package com.alibaba.sdk.android.push.oldagoo;

public final class b_2 {
    public static final String a = "org.agoo.android.intent.action.CHANNEL_BROADCAST";
}
