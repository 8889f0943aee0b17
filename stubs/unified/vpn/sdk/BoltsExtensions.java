// Stand-in for the host SDK's BoltsExtensions: a Callback that completes a bolts task.
package unified.vpn.sdk;

import bolts.Task;
import bolts.TaskCompletionSource;

public class BoltsExtensions {
    public static class CallbackTask<T> implements Callback<T> {
        private final TaskCompletionSource<T> source = new TaskCompletionSource<>();

        @Override
        public void success(T result) {
            source.trySetResult(result);
        }

        @Override
        public void failure(VpnException e) {
            source.trySetError(e);
        }

        public Task<T> getTask() {
            return source.getTask();
        }
    }
}
