package com.calderio.colorful.standin;

import java.io.Closeable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;

/**
 * Stand-in for the vendor's device statistics server, which cannot be had here (port 8082 of the
 * statistics host, https). GET .../api/profile/allowupload answers {"msg", "code", "data":
 * {"allowUpload"}} as the run sets it; POST .../api/info/add records the posted device list and
 * answers {"msg", "code"} with the code the run sets (200 means stored). On mockwebserver with
 * TLS, reached and trusted as VersionServer is (the two are not run together); the URLs in the
 * app stay as they are.
 */
public final class StatisticsServer implements Closeable {
    /** The requests received, as "METHOD url". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The bodies posted to api/info/add, in order. */
    public final List<String> posts = new CopyOnWriteArrayList<>();

    private final String previousHost = System.getProperty("https.proxyHost");
    private final String previousPort = System.getProperty("https.proxyPort");
    private final MockWebServer server;
    private volatile boolean allowUpload;
    private volatile int postCode = 200;

    private StatisticsServer() throws Exception {
        server = VersionServer.tunnelled(request -> {
            String path = request.getUrl().encodedPath();
            requests.add(request.getMethod() + " " + request.getUrl());
            if ("GET".equals(request.getMethod()) && path.equals("/api/profile/allowupload")) {
                return json("{\"msg\": \"ok\", \"code\": 200, \"data\": {\"allowUpload\": " + allowUpload + "}}");
            }
            if ("POST".equals(request.getMethod()) && path.equals("/api/info/add")) {
                posts.add(request.getBody() == null ? "" : request.getBody().utf8());
                return json("{\"msg\": \"" + (postCode == 200 ? "ok" : "error") + "\", \"code\": " + postCode + "}");
            }
            return new MockResponse.Builder().code(404).build();
        });
    }

    public static StatisticsServer start() throws Exception {
        return new StatisticsServer();
    }

    /** What allowupload answers from now on. */
    public StatisticsServer allowUpload(boolean allow) {
        allowUpload = allow;
        return this;
    }

    /** The code in the answer to a post from now on (200 stored, anything else refused). */
    public StatisticsServer postAnswer(int code) {
        postCode = code;
        return this;
    }

    @Override
    public void close() {
        restore("https.proxyHost", previousHost);
        restore("https.proxyPort", previousPort);
        server.close();
    }

    private static MockResponse json(String body) {
        return new MockResponse.Builder().addHeader("Content-Type", "application/json").body(body).build();
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
