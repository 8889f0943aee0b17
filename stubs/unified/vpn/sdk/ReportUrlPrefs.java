// Stand-in for the host SDK's ReportUrlPrefs: remembers in memory the url that last worked.
package unified.vpn.sdk;

import androidx.annotation.Nullable;

public class ReportUrlPrefs {
    @Nullable
    private volatile String lastWorkingUrl;

    @Nullable
    public String getLastWorkingUrl() {
        return lastWorkingUrl;
    }

    public void setLastWorkingUrl(String url) {
        lastWorkingUrl = url;
    }
}
