/*
 * setup must run before any other call. It builds the URL and session key providers, takes the
 * shared OkHttp client and registers a default network callback whose changes go to every
 * listener. makeRequest builds each call from those providers and runs it synchronously on the
 * calling thread. The listener list is copy-on-write, so listeners can be added or removed while a
 * notification is being sent.
 */
package com.bradetia.core.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.core.applciation.Service;
import com.bradetia.core.network2.BaseUrlProvider;
import com.bradetia.core.network2.SessionKeyProvider;
import com.bradetia.servicebridge.client.service.AndroidWebService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends typed requests to the same endpoint as core.network2.NetworkService: the name goes in the
 * "Method" query parameter, the parameters in the query, and the large parameters as a form POST
 * body. Failures never throw; they leave the response's network flag false.
 */
public class NetworkService implements Service {

    /**
     * notifyConnectivityChange iterates over a snapshot, so a listener may remove itself during
     * its own callback.
     */
    private final List<ConnectivityListener> _connectivityListeners = new CopyOnWriteArrayList<>();

    private BaseUrlProvider _baseUrlProvider;
    private SessionKeyProvider _sessionKeyProvider;
    private OkHttpClient _okHttpClient;
    private ConnectivityManager _connectivityManager;

    @Override
    public void setup() {
        _baseUrlProvider = new BaseUrlProvider();
        _sessionKeyProvider = new SessionKeyProvider();
        _okHttpClient = AndroidWebService.HttpClient;
        _connectivityManager = ContextCompat.getSystemService(CoreApplication.get(), ConnectivityManager.class);
        // If the system returns no ConnectivityManager, no callback is registered and isOnline
        // always reports false.
        if (_connectivityManager != null) {
            _connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    notifyConnectivityChange(true);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    notifyConnectivityChange(false);
                }
            });
        }
    }

    public boolean isOnline() {
        // No manager or no active network both read as offline.
        NetworkInfo networkInfo = _connectivityManager != null ? _connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the current state, so the caller can show it before the first change arrives.
     * Changes are reported on a system thread.
     */
    public boolean addConnectivityListener(ConnectivityListener listener) {
        _connectivityListeners.add(listener);
        return isOnline();
    }

    public void removeConnectivityListener(ConnectivityListener listener) {
        _connectivityListeners.remove(listener);
    }

    private void notifyConnectivityChange(boolean connected) {
        for (ConnectivityListener listener : _connectivityListeners) {
            listener.onConnectivityChange(connected);
        }
    }

    /**
     * Blocks until the answer is read. A 2xx answer sets the network flag and is handed to the
     * response's parseHttpResponse, which sets the API flag.
     */
    public <T extends NetworkResponse> T makeRequest(NetworkRequest<?> request, Class<T> responseClass) {
        T response;
        try {
            // A response class that cannot be built is the one case that throws, and it does so
            // before any network work.
            response = responseClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(responseClass.getName() + " needs a public no-arg constructor", e);
        }

        // Query order is Method, then the request's parameters, then the session key, Version,
        // _cn, _cv and _q. Null parameters leave only the fixed ones.
        HttpUrl.Builder urlBuilder = _baseUrlProvider.provide().newBuilder()
                .addQueryParameter("Method", request.getName());
        SimpleArrayMap<String, String> parameters = request.getParameters();
        if (parameters != null) {
            for (int i = 0; i < parameters.size(); i++) {
                urlBuilder.addQueryParameter(parameters.keyAt(i), parameters.valueAt(i));
            }
        }
        // _q is the current time in milliseconds, so two identical requests still get different
        // URLs.
        urlBuilder.addQueryParameter(com.bradetia.core.network2.NetworkService.SessionKeyUrlParamName, _sessionKeyProvider.provide())
                .addQueryParameter("Version", "4.1")
                .addQueryParameter("_cn", "a")
                .addQueryParameter("_cv", "4.18.3")
                .addQueryParameter("_q", String.valueOf(System.currentTimeMillis()));

        Request.Builder httpRequestBuilder = new Request.Builder().url(urlBuilder.build());
        SimpleArrayMap<String, String> largeParameters = request.getLargeParameters();
        // Only a non-empty large-parameter map turns the call into a POST. Otherwise OkHttp's
        // default GET is sent.
        if (largeParameters != null && !largeParameters.isEmpty()) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (int i = 0; i < largeParameters.size(); i++) {
                formBodyBuilder.add(largeParameters.keyAt(i), largeParameters.valueAt(i));
            }
            httpRequestBuilder.post(formBodyBuilder.build());
        }

        // Try-with-resources closes the response when the block ends, so parseHttpResponse must
        // read everything it needs before it returns.
        try (Response httpResponse = _okHttpClient.newCall(httpRequestBuilder.build()).execute()) {
            // A non-2xx answer leaves the network flag false and skips parsing. If
            // parseHttpResponse throws, the network flag stays true and the exception is only
            // printed.
            if (httpResponse.isSuccessful()) {
                response.setNetworkSuccess(true);
                response.parseHttpResponse(httpResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public interface ConnectivityListener {
        void onConnectivityChange(boolean connected);
    }
}
