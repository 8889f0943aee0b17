// Stand-in for the host SDK's Logger, writing to android.util.Log.
package unified.vpn.sdk;

import android.util.Log;

import java.util.Locale;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public void error(Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public void verbose(String format, Object... args) {
        Log.v(tag, String.format(Locale.ENGLISH, format, args));
    }
}
