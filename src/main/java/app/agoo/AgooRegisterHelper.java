/*
 * Builds the device registration request for the ELS server and interprets its reply.
 * buildRegisterRequest gathers the app key, the UTDID, the app version, the package name, the
 * notification state, the EMUI version (read through reflection), the brand and the model into one
 * JSON string. parseRegisterResult returns ELS_SERVER_ERROR for any resultCode other than success.
 * On success it stores the returned device ID, the caller's config string and the SDK version in
 * the security box, then returns SUCCESS.
 */
package app.agoo;

import results.RegisterResult;
import results.ElsResultCodes;
import logging.AgooLogger;
import pkginfo.PackageInfoProvider;
import rom.LogHolder;
import notify.NotifyUtils;
import utdid.UtdidProvider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService;
import com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class AgooRegisterHelper {

    /**
     * Shared logger tagged AgooRegisterService, used to report both failed and successful
     * registrations.
     */
    public static final AgooLogger logger = new AgooLogger("AgooRegisterService");

    /**
     * 解析设备注册响应，从中提取 resultCode、deviceId，
     * 成功且 deviceId 存在时将 deviceId、configJson 与 SDK 版本存入 SecurityBoxService。
     *
     * @param responseJson ELS 服务器返回的 JSON 响应字符串
     * @param configJson   作为 UTDID 存入 SecurityBoxService 的字符串
     * @return 注册结果：成功返回 SUCCESS，失败返回 ELS_SERVER_ERROR
     * @throws JSONException 如果响应不是合法 JSON
     */
    public static RegisterResult parseRegisterResult(String responseJson, String configJson)
            throws JSONException {
        JSONObject json = new JSONObject(responseJson);
        // A missing resultCode defaults to an empty string, which fails the success check, so a
        // reply of {} returns ELS_SERVER_ERROR.
        String resultCode = json.optString("resultCode", "");
        
        if (!"success".equals(resultCode)) {
            logger.error("AGOO register failed, resultCode=" + resultCode);
            return ElsResultCodes.ELS_SERVER_ERROR;
        }

        String deviceId = json.optString("deviceId", null);
        logger.debug("AGOO register success, deviceId=" + deviceId);
        // With the null fallback, a reply that lacks deviceId skips all three stores but still
        // returns SUCCESS.
        if (deviceId != null) {
            SecurityBoxService securityBoxService = SecurityBoxServiceFactory.getSecurityBoxService();
            securityBoxService.storeAgooDeviceId(deviceId);
            // The caller's configJson is what gets stored as the UTDID, and the SDK version
            // written next matches the one sent in the register request.
            securityBoxService.storeUTDIDForAgoo(configJson);
            securityBoxService.storeSDKVersionForAgoo("4.0.0");
        }
        return ElsResultCodes.SUCCESS;
    }

    /**
     * 构建设备注册请求 payload。
     *
     * @param context    Android 上下文
     * @return 注册请求的 JSON 字符串
     */
    public static String buildRegisterRequest(Context context) throws JSONException {
        SecurityBoxService securityBoxService = SecurityBoxServiceFactory.getSecurityBoxService();
        String appKey = securityBoxService.getAppKey();
        // Nulls become empty strings because org.json's put drops a key whose value is null, so
        // appKey, utdid and appVersion stay present in the payload.
        if (appKey == null) {
            appKey = "";
        }
        AgooLogger romLogger = LogHolder.logger;
        String utdid = UtdidProvider.getUtdid(context);
        if (utdid == null) {
            utdid = "";
        }
        PackageInfo info = PackageInfoProvider.get(context).getPackageInfo();
        // A missing PackageInfo leaves appVersion null, and the check below turns it into an empty
        // string.
        String appVersion = info != null ? info.versionName : null;
        
        if (appVersion == null) {
            appVersion = "";
        }
        String packageName = context.getPackageName();
        String notifyEnable = NotifyUtils.isNotificationEnabled(context);
        // 通过反射读取系统属性中的 EMUI 版本，失败时为空串
        String emuiVersion;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // get is static, so the receiver passed to invoke is ignored; a reflection failure or
            // an empty property falls back to an empty string.
            emuiVersion = (String) systemProperties.getDeclaredMethod("get", String.class)
                    .invoke(systemProperties, "ro.build.version.emui");
            romLogger.verbose("getEmuiVersion result:" + emuiVersion);
            if (TextUtils.isEmpty(emuiVersion)) {
                emuiVersion = "";
            }
        } catch (Exception e) {
            romLogger.warn("getEmuiVersion", e);
            emuiVersion = "";
        }
        String romInfo = emuiVersion != null ? emuiVersion : "";
        String brand = Build.BRAND;
        String model = Build.MODEL;
        
        JSONObject payload = new JSONObject();
        payload.put("cmd", "register");
        payload.put("appKey", appKey);
        payload.put("utdid", utdid);
        payload.put("appVersion", appVersion);
        payload.put("sdkVersion", "4.0.0");
        payload.put("ttid", "aliyun");
        payload.put("packageName", packageName);
        payload.put("notifyEnable", notifyEnable);
        payload.put("romInfo", romInfo);
        payload.put("c0", brand);
        payload.put("c1", model);
        return payload.toString();
    }
}
