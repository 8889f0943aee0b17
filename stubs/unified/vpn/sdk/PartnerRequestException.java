// Stand-in for the host SDK's PartnerRequestException.
package unified.vpn.sdk;

import androidx.annotation.Nullable;

public class PartnerRequestException extends VpnException {
    public PartnerRequestException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public static PartnerRequestException unexpected(@Nullable Throwable cause) {
        return new PartnerRequestException("Unexpected partner request error", cause);
    }
}
