/*
 * Makes the connect, disconnect and status-update calls of a WireGuard session to partner servers
 * over HTTPS. Each call parses the extras JSON into WireguardConfigData and sends the username and
 * password in a JSON body through the injected network layer. performApiCall bridges the network
 * layer's callback into a Bolts task. connect tries the configured hosts in round-robin order and
 * builds a WireguardConnectConfig from the first usable reply. It also puts the answering host and
 * the server's session id into the config's extras bundle. disconnect and pingConnectionStatus
 * read those two keys back from sessionInfo, so they need a bundle that carries them.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

import bolts.Task;
import bolts.TaskCompletionSource;
import com.anchorfree.toolkit.utils.ObjectHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

class PartnerWireguardApi implements WireguardApi {

    @NonNull
    static final String PASSWORD = "password";

    @NonNull
    static final String USERNAME = "username";

    @NonNull
    static final String CLIENT_PUBLIC_KEY = "client_public_key";

    /**
     * Used as a key both in the request JSON and in the extras bundle, where it holds the server's
     * session id and not the UUID given to the config.
     */
    @NonNull
    static final String SESSION_ID = "session_id";

    /**
     * Bundle key for the host that answered connect, so that later calls go to that same host.
     */
    @NonNull
    static final String URL = "url";


    @NonNull
    static final String SESSION_TRAFFIC_EXCEED = "SESSION_TRAFFIC_EXCEED";

    @NonNull
    private static final Logger LOGGER = Logger.create("SWireGuard");

    @NonNull
    private final ReportUrlPrefs reportUrlPrefs;

    @NonNull
    private final Gson gson;

    @NonNull
    private final INetworkLayer networkLayer;

    public PartnerWireguardApi(@NonNull Gson gson,
                               @NonNull ReportUrlPrefs reportUrlPrefs,
                               @NonNull INetworkLayer networkLayer) {
        this.gson = gson;
        this.reportUrlPrefs = reportUrlPrefs;
        this.networkLayer = networkLayer;
    }

    @NonNull
    @Override
    public WireguardConnectConfig connect(@NonNull String extras,
                                          @NonNull Bundle tracking,
                                          @NonNull String clientPublicKey) throws IOException {
        try {
            // A malformed extras string throws here, and the outer catch turns it into a -100
            // transport error.
            WireguardConfigData configData = gson.fromJson(extras, WireguardConfigData.class);
            JSONObject connectParams = new JSONObject();
            connectParams.put(PASSWORD, configData.getPassword());
            connectParams.put(USERNAME, configData.getUsername());
            connectParams.put(CLIENT_PUBLIC_KEY, clientPublicKey);

            List<String> urls = configData.getServers();
            // The rotator gets the same list through a supplier, and the loop runs once per entry,
            // so at most that many hosts are tried; an empty list skips the loop and reaches the
            // final throw.
            RoundRobinUrlRotator urlRotator = new RoundRobinUrlRotator(reportUrlPrefs, () -> urls);

            for (int i = 0; i < urls.size(); i++) {
                String url = urlRotator.provide();
                try {
                    final Task<WireguardConnectResponse> dataTask =
                            getWireguardConnectDataTask(url, connectParams);

                    // The wait is capped at 10 seconds. A request still pending after that is not
                    // faulted but has a null result, so it takes the failure branch and the next
                    // host is tried.
                    dataTask.waitForCompletion(10, TimeUnit.SECONDS);
                    if (!dataTask.isFaulted() && dataTask.getResult() != null) {
                        urlRotator.success(url);
                        WireguardConnectResponse wireguardConnectData =
                                ObjectHelper.requireNonNull(dataTask.getResult());
                        int expiration = wireguardConnectData.getTtl();
                        int pingDelay = tracking.getInt("transport:ping:delay", -1);
                        // Without an explicit ping delay the ttl is bounded to a 5-minute max.
                        int ttl = Math.min(expiration, (int) TimeUnit.MINUTES.toSeconds(5));

                        // An explicitly requested ping delay is respected, bounded by
                        // 10 seconds on the lower bound.
                        if (pingDelay != -1) {
                            // Let backend win if its time to live is stricter
                            ttl = pingDelay > expiration ? expiration - 10 : Math.max(10, pingDelay - 10);
                        } else {
                            // Leaves a 10-second margin before the server's ttl runs out. For
                            // example, ttl 600 gives min(600, 300) - 10 = 290; a ping delay of 30
                            // gives max(10, 20) = 20; a ping delay of 900 against ttl 600 gives
                            // 590.
                            ttl -= 10;
                        }
                        Bundle b = new Bundle();
                        // The server's session id and the answering host are what the later
                        // disconnect and update calls use to address this session.
                        b.putString(SESSION_ID, wireguardConnectData.getSession());
                        b.putString(URL, url);

                        return WireguardConnectConfig.newBuilder()
                                .sessionId(UUID.randomUUID().toString())
                                .connectAddress(
                                        String.format(Locale.ENGLISH,
                                                "%s:%d",
                                                wireguardConnectData.getConnectIp(),
                                                wireguardConnectData.getConnectPort()))
                                .dnsServers(Collections.singletonList(wireguardConnectData.getDns()))
                                .extras(b)
                                .pingInitialDelaySeconds(ttl)
                                .internalIp(wireguardConnectData.getInternalIp())
                                .pingIntervalSeconds(ttl)
                                .keepAliveIntervalSeconds(wireguardConnectData.getKeepAlive())
                                .serverPublicKey(wireguardConnectData.getServerPublicKey())
                                .build();
                    } else {
                        urlRotator.failure(url, PartnerRequestException.unexpected(dataTask.getError()));
                    }
                } catch (Throwable ex) {
                    // The per-host catch means an exception for one host, even one thrown while
                    // building the config, still lets the remaining hosts be tried.
                    urlRotator.failure(url, PartnerRequestException.unexpected(ex));
                    LOGGER.error(ex);
                }
            }
        } catch (Throwable ex) {
            LOGGER.error(ex);
            throw new WireguardTransportException(
                    -100,
                    ex
            );
        }

        // Reached when every host failed or the list was empty, with no cause attached.
        throw new WireguardTransportException(
                -100, null);
    }

    @NonNull
    private Task<String> performApiCall(@NonNull String url,
                                        @NonNull String method,
                                        @NonNull String body) {
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("https")
                .host(url)
                .build();

        TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
        // The method string goes to the network layer separately, along with an empty header map.
        // The try setters complete the task once and ignore any later result or error.
        networkLayer.postRequest(httpUrl.toString(), method, body, new HashMap<>(), new ApiCallback<CallbackData>() {

            @Override
            public void success(@NonNull ApiRequest request, @NonNull CallbackData data) {
                taskCompletionSource.trySetResult(data.getBody());
            }

            @Override
            public void failure(@NonNull PartnerRequestException e) {
                taskCompletionSource.trySetError(e);
            }
        });

        return taskCompletionSource.getTask();
    }

    @NonNull
    private Task<WireguardConnectResponse> getWireguardConnectDataTask(
            @NonNull String url,
            @NonNull JSONObject connectParams) {

        // onSuccess runs the Gson parse only after a successful call. A failed call keeps its
        // error, and a parse exception faults the returned task.
        return performApiCall(
                url,
                "wireguard/connect",
                connectParams.toString())
                .onSuccess(t -> gson.fromJson(t.getResult(), WireguardConnectResponse.class));
    }

    @Override
    public void disconnect(@NonNull String extras,
                           @NonNull Bundle tracking,
                           @NonNull Bundle sessionInfo,
                           @NonNull String sessionToken,
                           @NonNull String clientPublicKey) throws IOException {
        try {
            WireguardConfigData configData = gson.fromJson(extras, WireguardConfigData.class);
            JSONObject requestParams = new JSONObject();

            // A missing url makes the URL builder throw, and that is logged and swallowed like any
            // other failure here.
            String url = sessionInfo.getString(URL);
            String sessionId = sessionInfo.getString(SESSION_ID);
            requestParams.put(PASSWORD, configData.getPassword());
            requestParams.put(USERNAME, configData.getUsername());
            requestParams.put(SESSION_ID, sessionId);

            // The returned task is neither awaited nor inspected, so disconnect returns without
            // learning the outcome of the request.
            performApiCall(url, "wireguard/disconnect", requestParams.toString());
        } catch (Exception ex) {
            LOGGER.error(ex);
        }
    }

    /**
     * Returns quietly if the call faults, is cancelled or times out. Throws -101 for a server error or an
     * unknown session, and -102 for exceeded traffic. Any other result returns normally.
     */
    @Override
    public void pingConnectionStatus(@NonNull String extras,
                                     @NonNull Bundle tracking,
                                     @NonNull Bundle sessionInfo,
                                     @NonNull String sessionToken,
                                     @NonNull String clientPublicKey) throws IOException {
        try {
            WireguardConfigData configData = gson.fromJson(extras, WireguardConfigData.class);
            JSONObject requestParams = new JSONObject();
            String url = sessionInfo.getString(URL);
            String sessionId = sessionInfo.getString(SESSION_ID);
            requestParams.put(PASSWORD, configData.getPassword());
            requestParams.put(USERNAME, configData.getUsername());
            requestParams.put(SESSION_ID, sessionId);

            final Task<String> pingTask = performApiCall(url,
                    "wireguard/update",
                    requestParams.toString());
            // The wait's boolean result is ignored; a timeout shows up below as isCompleted being
            // false.
            pingTask.waitForCompletion(10, TimeUnit.SECONDS);
            if (pingTask.isFaulted() || pingTask.isCancelled() || !pingTask.isCompleted()) {
                return;
            }
            String updatedConnectionResult = pingTask.getResult();

            BaseResponse baseResponse = gson.fromJson(updatedConnectionResult, BaseResponse.class);
            LOGGER.verbose("%s", baseResponse.toString());
            if ("INTERNAL_SERVER_ERROR".equals(baseResponse.getResult()) ||
                    "SESSION_NOT_FOUND".equals(baseResponse.getResult())) {
                throw new WireguardTransportException(-101, null);
            } else if (SESSION_TRAFFIC_EXCEED.equals(baseResponse.getResult())) {
                throw new WireguardTransportException(-102, null);
            }
        } catch (JSONException | InterruptedException ex) {
            // Only JSONException and InterruptedException are logged and swallowed here; other
            // exceptions, such as a Gson parse failure, reach the caller.
            LOGGER.error(ex);
        }
    }
}
