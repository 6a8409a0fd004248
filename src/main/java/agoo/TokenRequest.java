package agoo;

/**
 * A vendor token report waiting for the channel to finish registering.
 */
public final class TokenRequest {
    public final String tokenType;
    public final String token;
    public final String vendorSdkVersion;

    public TokenRequest(String tokenType, String token, String vendorSdkVersion) {
        this.tokenType = tokenType;
        this.token = token;
        this.vendorSdkVersion = vendorSdkVersion;
    }
}
