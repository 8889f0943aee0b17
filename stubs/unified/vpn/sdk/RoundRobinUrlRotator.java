// Stand-in for the host SDK's RoundRobinUrlRotator: hands out the urls in turn, from the one that last worked.
package unified.vpn.sdk;

import java.util.List;

public class RoundRobinUrlRotator {
    public interface UrlsProvider {
        List<String> provide();
    }

    private final ReportUrlPrefs prefs;
    private final UrlsProvider provider;
    private int next = -1;

    public RoundRobinUrlRotator(ReportUrlPrefs prefs, UrlsProvider provider) {
        this.prefs = prefs;
        this.provider = provider;
    }

    public String provide() {
        List<String> urls = provider.provide();
        if (next < 0) {
            next = Math.max(0, urls.indexOf(prefs.getLastWorkingUrl()));
        }
        return urls.get(next % urls.size());
    }

    public void success(String url) {
        prefs.setLastWorkingUrl(url);
    }

    public void failure(String url, PartnerRequestException e) {
        next = provider.provide().indexOf(url) + 1;
    }
}
