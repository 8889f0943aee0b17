// Stand-in for the host SDK's SwitchableCredentialsSource: only its patcher factory.
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.anchorfree.toolkit.clz.ClassSpec;

public class SwitchableCredentialsSource {
    @Nullable
    public static ConfigPatcher createPatcher(Context context, @Nullable ClassSpec<? extends ConfigPatcher> spec)
            throws ReflectiveOperationException {
        return spec == null ? null : spec.create();
    }
}
