/*
 * Holds the six required connection values, which are read field by field when the native
 * connection is built. Equality covers all six fields, and the hash is computed to match.
 */
package els.connection;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * ELS 连接配置（必填项）
 *
 * @property host ELS 服务器地址
 * @property appKey 项目 Key
 * @property deviceId 设备 ID（用于 ELS 鉴权）
 * @property appVersion 应用版本号
 * @property appSecret 应用密钥（用于签名）
 * @property bundleId 应用包名
 */
public final class ElsConnectionConfig {
    @NotNull public final String host;
    public final long appKey;
    @NotNull public final String deviceId;
    @NotNull public final String appVersion;
    @NotNull public final String appSecret;
    @NotNull public final String bundleId;

    /**
     * In this constructor appKey is the last argument, although it is the second field.
     */
    public ElsConnectionConfig(@NotNull String host, @NotNull String deviceId, @NotNull String appVersion, @NotNull String appSecret, @NotNull String bundleId, long appKey) {
        this.host = host;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.appSecret = appSecret;
        this.bundleId = bundleId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ElsConnectionConfig)) return false;
        ElsConnectionConfig that = (ElsConnectionConfig) obj;
        // Every field must match. Intrinsics.areEqual compares the strings with equals and also
        // treats two nulls as equal.
        return Intrinsics.areEqual(host, that.host) &&
                appKey == that.appKey &&
                Intrinsics.areEqual(deviceId, that.deviceId) &&
                Intrinsics.areEqual(appVersion, that.appVersion) &&
                Intrinsics.areEqual(appSecret, that.appSecret) &&
                Intrinsics.areEqual(bundleId, that.bundleId);
    }

    @Override
    public final int hashCode() {
        // The fields are combined in the same order that equals checks them, so equal configs get
        // equal hashes.
        int result = host.hashCode();
        // Long.hashCode folds the high and low 32 bits together with XOR. An appKey of 5
        // contributes 5, making the running value 31 * host hash + 5.
        result = 31 * result + Long.hashCode(appKey);
        result = 31 * result + deviceId.hashCode();
        result = 31 * result + appVersion.hashCode();
        result = 31 * result + appSecret.hashCode();
        result = 31 * result + bundleId.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ElsConnectionConfig(host=" + host + ", appKey=" + appKey +
                ", deviceId=" + deviceId + ", appVersion=" + appVersion +
                ", appSecret=" + appSecret + ", bundleId=" + bundleId + ")";
    }
}
