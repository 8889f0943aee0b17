/*
 * Supplies WireGuard credentials when a connection starts. load reads the switcher start config
 * from the extras bundle, asks the carrier backend for WIREGUARD credentials and passes the result
 * to prepareCreds. On a private single-thread executor, prepareCreds turns the partner username,
 * password, server addresses and backend access token into config JSON, which may then be patched.
 * It wraps that JSON with client, custom and tracking bundles in a CredentialsResponse, which the
 * callback receives as success or failure. The other interface methods do no work: they are empty,
 * return null or return an empty bundle.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;
import com.anchorfree.toolkit.utils.ObjectHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WireguardCredentialsSource implements CredentialsSource {

    @NonNull
    private final CarrierBackend backend;
    /**
     * Only one thread, so the bodies of prepareCreds run one at a time, off the thread that
     * delivers the backend callback.
     */
    @NonNull
    private final Executor executor = Executors.newSingleThreadScheduledExecutor();
    @NonNull
    private final Gson gson;
    @NonNull
    private final Context context;
    @NonNull
    private final SwitcherParametersReader switcherParametersReader;

    public WireguardCredentialsSource(@NonNull Context context,
                                      @NonNull Bundle options,
                                      @NonNull CarrierBackend backend,
                                      @NonNull RemoteFileListener remoteFileListener,
                                      @NonNull UnifiedSdkConfigSource configSource) {
        this.context = context;
        this.backend = backend;
        // Gson and the parameter reader come from the shared DepsLocator, not from the constructor
        // arguments.
        this.gson = DepsLocator.instance().provide(Gson.class);
        this.switcherParametersReader = DepsLocator.instance().provide(SwitcherParametersReader.class);
    }

    @NonNull
    private Task<CredentialsResponse> prepareCreds(@NonNull SwitcherStartConfig sc,
                                                   @NonNull Task<PartnerApiCredentials> credsTask) {

        // loadCreds chains this step whatever the fetch outcome, so a failed fetch is forwarded
        // here unchanged and never reaches the executor.
        if (credsTask.isFaulted()) {
            return Task.forError(credsTask.getError());
        }

        return Task.call(() -> {
            // Task.call catches any exception thrown inside this callable, here or further down,
            // and faults the returned task, which load then reports through callback.failure.
            PartnerApiCredentials creds = ObjectHelper.requireNonNull(credsTask.getResult());
            List<String> backendServers = new ArrayList<>();
            // Keeps only each server's address, in the backend's order, as the host list for
            // round-robin connection.
            for (CredentialsServer server : creds.getServers()) {
                backendServers.add(server.getAddress());
            }

            Bundle customParams = new Bundle();
            switcherParametersReader.getResponse(
                    customParams,
                    creds,
                    sc.getSessionConfig(),
                    sc.getClientInfo(),
                    null
            );

            // Filled by the same call as customParams but into its own Bundle, so the two response
            // fields do not share an instance.
            Bundle clientData = new Bundle();
            switcherParametersReader.getResponse(
                    clientData,
                    creds,
                    sc.getSessionConfig(),
                    sc.getClientInfo(),
                    null
            );

            Bundle trackingData = new Bundle();
            trackingData.putString("server_protocol",
                    sc.getSessionConfig().getTransport());

            String json = gson.toJson(new WireguardConfigData(
                    creds.getUsername(),
                    creds.getPassword(),
                    backend.getAccessToken(),
                    backendServers));

            JsonPatchHelper patchHelper = new JsonPatchHelper(json);
            ConfigPatcher configPatcher = SwitchableCredentialsSource.createPatcher(context,
                    switcherParametersReader.getConfigPatcher(sc.getSessionConfig()));
            // createPatcher may return null, and then the unpatched JSON is used; otherwise the
            // patcher edits the JSON and its output replaces it.
            if (configPatcher != null) {
                configPatcher.patch(patchHelper, creds, sc.getSessionConfig());
                json = patchHelper.getPatched();
            }

            // The timeout is 60 seconds, given in milliseconds as 60000.
            return CredentialsResponse.newBuilder()
                    .setClientData(clientData)
                    .setConfig(json)
                    .setCustomParams(customParams)
                    .setTrackingData(trackingData)
                    .setConnectionTimeout((int) TimeUnit.SECONDS.toMillis(60))
                    .setVpnParams(sc.getSessionConfig().getVpnParams())
                    .build();
        }, executor);
    }

    @NonNull
    private Task<CredentialsResponse> loadCreds(@NonNull SwitcherStartConfig sc) {
        // Serves as the backend callback and exposes the same result as a task, which lets the
        // fetch be chained.
        BoltsExtensions.CallbackTask<PartnerApiCredentials> fetchTask = new BoltsExtensions.CallbackTask<>();
        SessionConfig sessionConfig = sc.getSessionConfig();
        backend.credentials(
                sc.getSessionConfig().getApiAnalyticsExtrasBundle(),
                new CredentialsRequest.Builder()
                        .withConnectionType(ConnectionType.WIREGUARD)
                        .withPrivateGroup(sessionConfig.getPrivateGroup())
                        .withCountry(sessionConfig.getCountry())
                        .withLocation(sessionConfig.getLocation())
                        .withExtras(sc.getCredentialsExtras())
                        .withCustomDns(sessionConfig.getNodeCustomDns())
                        .withUserDns(sessionConfig.getNodeUserDns())
                        .build(),
                fetchTask);

        return fetchTask.getTask().continueWithTask(credsTask -> prepareCreds(sc, credsTask));
    }

    @Override
    public void load(@NonNull String name,
                     @NonNull ConnectionAttemptId connectionAttemptId,
                     @NonNull Bundle extra,
                     @NonNull Callback<CredentialsResponse> callback) {

        // All request parameters come from the switcher start config read from extra.
        SwitcherStartConfig sc = switcherParametersReader.read(extra);
        loadCreds(sc)
                .continueWith(task -> {
                    if (task.isFaulted()) {
                        callback.failure(VpnException.cast(task.getError()));
                    } else {
                        callback.success(ObjectHelper.requireNonNull(task.getResult()));
                    }
                    return null;
                });
    }

    @Override
    public void preloadCredentials(@NonNull String s, @NonNull Bundle bundle) {

    }

    @Nullable
    @Override
    public CredentialsResponse get(@NonNull String s, @NonNull ConnectionAttemptId connectionAttemptId, @NonNull Bundle bundle) throws Exception {
        // No credentials are cached, so this returns null.
        return null;
    }

    @Nullable
    @Override
    public VpnStartArguments loadStartParams() {
        return null;
    }

    @Override
    public void storeStartParams(@Nullable VpnStartArguments startArguments) {
    }

    @NonNull
    @Override
    public Bundle getReportingParams(@NonNull Bundle bundle) {
        // A shared empty instance, not a fresh bundle.
        return Bundle.EMPTY;
    }
}
