// Stand-in for the device's HttpURLConnection (Android's own): under Robolectric, URL.openConnection() gives the JDK's,
// which takes a chunked streaming mode set on a connection without output for a body to send and then refuses to read
// ("cannot write to a URLConnection if doOutput=false"), where a device's ignores the mode until there is a body (the job's
// office pictures: FragmentJobPicsBase sets it on its GET). http connections are the JDK's wrapped in this one, whose
// streaming mode waits for output. Installed before each application starts (stubs.robolectric.StandIns); URL handlers are
// the JVM's, so the first install holds for every later run.
package com.bradetia.servicebridge.client.screens;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.List;
import java.util.Map;

public final class HttpConnectionStandIn extends HttpURLConnection {
    private final HttpURLConnection jdk;
    private Integer chunk;

    private HttpConnectionStandIn(URL url, HttpURLConnection jdk) {
        super(url);
        this.jdk = jdk;
    }

    public static void install() {
        try {
            // made before the factory: a URL made on it keeps the JDK's own http handler
            URL jdkHttp = new URL("http://127.0.0.1/");
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new HttpConnectionStandIn(url, (HttpURLConnection) new URL(jdkHttp, url.toExternalForm()).openConnection());
                }
            });
        } catch (Error | IOException installedBefore) {
            // the JVM's factory is set once
        }
    }

    @Override public void setChunkedStreamingMode(int length) { chunk = length; }

    /** The JDK's connection, streaming in chunks once it has output to send. */
    private HttpURLConnection body() {
        if (chunk != null && jdk.getDoOutput()) jdk.setChunkedStreamingMode(chunk);
        chunk = null;
        return jdk;
    }

    @Override public void connect() throws IOException { body().connect(); }
    @Override public OutputStream getOutputStream() throws IOException { return body().getOutputStream(); }
    @Override public InputStream getInputStream() throws IOException { return body().getInputStream(); }
    @Override public int getResponseCode() throws IOException { return body().getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return jdk.getResponseMessage(); }
    @Override public InputStream getErrorStream() { return jdk.getErrorStream(); }
    @Override public void disconnect() { jdk.disconnect(); }
    @Override public boolean usingProxy() { return jdk.usingProxy(); }
    @Override public String getHeaderField(String name) { return jdk.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return jdk.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return jdk.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return jdk.getHeaderFields(); }
    @Override public void setRequestMethod(String method) throws ProtocolException { jdk.setRequestMethod(method); }
    @Override public String getRequestMethod() { return jdk.getRequestMethod(); }
    @Override public void setRequestProperty(String key, String value) { jdk.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { jdk.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return jdk.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return jdk.getRequestProperties(); }
    @Override public void setDoOutput(boolean output) { jdk.setDoOutput(output); }
    @Override public boolean getDoOutput() { return jdk.getDoOutput(); }
    @Override public void setDoInput(boolean input) { jdk.setDoInput(input); }
    @Override public boolean getDoInput() { return jdk.getDoInput(); }
    @Override public void setUseCaches(boolean useCaches) { jdk.setUseCaches(useCaches); }
    @Override public boolean getUseCaches() { return jdk.getUseCaches(); }
    @Override public void setConnectTimeout(int millis) { jdk.setConnectTimeout(millis); }
    @Override public int getConnectTimeout() { return jdk.getConnectTimeout(); }
    @Override public void setReadTimeout(int millis) { jdk.setReadTimeout(millis); }
    @Override public int getReadTimeout() { return jdk.getReadTimeout(); }
    @Override public void setInstanceFollowRedirects(boolean follow) { jdk.setInstanceFollowRedirects(follow); }
    @Override public boolean getInstanceFollowRedirects() { return jdk.getInstanceFollowRedirects(); }
    @Override public void setFixedLengthStreamingMode(int length) { jdk.setFixedLengthStreamingMode(length); }
    @Override public void setFixedLengthStreamingMode(long length) { jdk.setFixedLengthStreamingMode(length); }
    @Override public void setIfModifiedSince(long since) { jdk.setIfModifiedSince(since); }
}
