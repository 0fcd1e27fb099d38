package com.calderio.colorful.standin;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/**
 * Stand-in for the vendor's version server, which cannot be had here: the https host from which
 * CheckVersionActivity fetches AppVersion/AppVersion.json ({"android": {"magin_lantern": {"version",
 * "des", "des_en", "url"}, ...}}). It serves the version file (or the error) a run gives it and
 * records each request. On mockwebserver with TLS: the run's JVM is pointed at it by its proxy
 * settings (https.proxyHost/https.proxyPort, so OkHttp tunnels with CONNECT) and trusts its
 * certificate through the JVM's trust store (javax.net.ssl.trustStore, set before the app's
 * client is built); the URL in the app stays as it is.
 */
public final class VersionServer implements Closeable {
    /**
     * The hosts the certificate names: the one CheckVersionActivity asks, Global.APP_VERSION_URL's,
     * and the statistics host (StatisticsServer).
     */
    private static final String[] HOSTS = {"www.versions.example", "www.vendor.example", "upload.example"};
    private static final String PASSWORD = "standin";

    /** The requests received, as "METHOD url". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final String previousHost = System.getProperty("https.proxyHost");
    private final String previousPort = System.getProperty("https.proxyPort");
    private final MockWebServer server;
    private volatile int code = 200;
    private volatile String body = "";

    private VersionServer() throws Exception {
        server = tunnelled(request -> {
            requests.add(request.getMethod() + " " + request.getUrl());
            return new MockResponse.Builder().code(code).body(body).build();
        });
    }

    /**
     * Starts a TLS server on which the JVM's https proxy settings now point: a new connection from
     * OkHttp opens with CONNECT, then TLS, then the request, which the handler answers.
     */
    static MockWebServer tunnelled(Function<RecordedRequest, MockResponse> handler) throws Exception {
        MockWebServer server = new MockWebServer();
        AtomicBoolean tunnelNext = new AtomicBoolean(true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    tunnelNext.set(false);
                    return new MockResponse.Builder().inTunnel().build();
                }
                tunnelNext.set(true);
                return handler.apply(request);
            }

            @Override
            public MockResponse peek() {
                return tunnelNext.get() ? new MockResponse.Builder().inTunnel().build() : super.peek();
            }
        });
        server.useHttps(serverContext().getSocketFactory());
        server.start(InetAddress.getLoopbackAddress(), 0);
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static VersionServer start() throws Exception {
        return new VersionServer();
    }

    /** The version file in the server's format, with the entry this app reads. */
    public static String versionFile(String version, String des, String desEn, String url) {
        return "{\"android\": {\"magin_lantern\": {\"version\": \"" + version + "\", \"des\": \"" + des
                + "\", \"des_en\": \"" + desEn + "\", \"url\": \"" + url + "\"}}}";
    }

    /** Serves this text as the version file from now on. */
    public VersionServer serve(String versionFile) {
        code = 200;
        body = versionFile;
        return this;
    }

    /** Answers every request with this HTTP status and an empty body. */
    public VersionServer fail(int status) {
        code = status;
        body = "";
        return this;
    }

    @Override
    public void close() {
        restore("https.proxyHost", previousHost);
        restore("https.proxyPort", previousPort);
        server.close();
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * The server's key and certificate, made once per JVM with the JDK's keytool, and a trust
     * store holding the certificate, which becomes the JVM's (javax.net.ssl.trustStore).
     */
    private static synchronized SSLContext serverContext() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "colorful-standin-tls-" + ProcessHandle.current().pid());
        File keys = new File(dir, "server.p12");
        File trust = new File(dir, "trust.p12");
        if (!trust.exists()) {
            dir.mkdirs();
            keys.delete();
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
            }
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-validity", "7",
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool: " + output);
            }
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("standin", load(keys).getCertificate("standin"));
            File part = new File(dir, "trust.p12.part");
            try (OutputStream out = new FileOutputStream(part)) {
                trusted.store(out, PASSWORD.toCharArray());
            }
            part.renameTo(trust);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(load(keys), PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static KeyStore load(File file) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, PASSWORD.toCharArray());
        }
        return store;
    }
}
