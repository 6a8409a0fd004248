/*
 * Sends a third-party vendor push token to the AGOO server over the current ELS session.
 * reportToken checks that a session exists, then fills a JSON payload with the SDK version, token
 * type, token, app key and UTDID. It adds the vendor SDK version only when one is given. It sends
 * the payload as UTF-8 bytes and waits for the send to finish, returning the outcome as a boolean
 * instead of throwing for transport errors.
 */
package app.agoo;

import logging.AgooLogger;
import els.connection.ElsException;
import els.connection.ElsManager;
import els.connection.ElsMessage;
import els.connection.ElsSession;
import utdid.UtdidProvider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AGOO Token 上报辅助类。
 * 负责组装 Token 上报请求 JSON，并通过 ELS 连接发送。
 */
public final class AgooTokenReporter {

    public static final AgooLogger logger = new AgooLogger("AgooTokenReportService");

    /**
     * 向 AGOO 服务器上报第三方厂商 Token。
     * 使用 ELS 连接发送 Token 上报消息。
     *
     * @param context          Android 上下文
     * @param tokenType        第三方 Token 类型
     * @param token            厂商 Token
     * @param vendorSdkVersion 厂商推送 SDK 版本号，可为 null
     * @return true 表示上报消息发送成功，false 表示无连接或发送失败
     */
    public static boolean reportToken(
            Context context,
            String tokenType,
            String token,
            String vendorSdkVersion
    ) throws JSONException {
        // Each check throws at once, before any session lookup or message building;
        // vendorSdkVersion is not checked because null is allowed.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tokenType, "tokenType");
        Intrinsics.checkNotNullParameter(token, "token");

        ElsSession connection = ElsManager.INSTANCE.getHolder().getSession();
        // Without a session nothing is sent and false is returned.
        if (connection == null) {
            logger.error("ELS connection not found");
            return false;
        }
        String appKey = SecurityBoxServiceFactory.getSecurityBoxService().getAppKey();
        // Empty strings keep appkey and utdid in the payload, since org.json's put removes a key
        // that is given null.
        if (appKey == null) {
            appKey = "";
        }
        String utdid = UtdidProvider.getUtdid(context);
        if (utdid == null) {
            utdid = "";
        }

        JSONObject payload = new JSONObject();
        payload.put("sdkVer", "4.0.0");
        payload.put("thirdTokenType", tokenType);
        payload.put("token", token);
        payload.put("appkey", appKey);
        payload.put("utdid", utdid);
        if (vendorSdkVersion != null) {
            //仅当 vendorSdkVersion 非空时才写入
            payload.put("vendorSdkVersion", vendorSdkVersion);
        }

        String payloadJson = payload.toString();
        logger.debug("Sending token report request: " + payloadJson);

        ElsMessage msg = connection.newMessage(3, payloadJson.getBytes(StandardCharsets.UTF_8));
        try {
            // Only ElsException is caught and turned into false; a JSONException or any other
            // failure propagates to the caller.
            connection.sendAndAwait(msg);
            return true;
        } catch (ElsException e) {
            logger.error("Token report failed: " + e.getMessage());
            return false;
        }
    }
}
