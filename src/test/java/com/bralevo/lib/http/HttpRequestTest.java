/*
 * Tests HttpRequest.post end to end against an in-process HTTP server on a free local port. setUp
 * starts the server and points the HttpRequest singleton at it. Each test stores the response text
 * in body, posts, then checks what the server parsed into received and what the listener got. The
 * handler runs on the server's own threads, which is why both shared fields are volatile.
 */
package com.bralevo.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bralevo.lib.util.EncryptionUtil;
import com.galredor.jx.data.bean.CallUsBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * HttpRequest.post against a local HTTP server: what is sent, and how each answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private volatile String body;
    private volatile Map<String, String> received;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the API
        // domain.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The \\A delimiter makes the whole request body one token, which Uri then splits into
            // decoded form fields.
            String form = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            Map<String, String> params = new HashMap<>();
            Uri uri = Uri.parse("http://x/?" + form);
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            // The request path is stored under an extra key, which the signature test strips
            // before recomputing.
            params.put("path", exchange.getRequestURI().getPath());
            received = params;
            // Each test must set body before posting; the handler answers whatever it holds with
            // status 200.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The singleton is repointed in every setUp because each run gets a new port.
        HttpRequest.getSingle().setApiDomain("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private <T> HttpResult<T> post(String path, Map<String, String> params, Class<?> clazz) {
        // A one-slot array lets the anonymous listener hand its result back to this method.
        final HttpResult<?>[] result = new HttpResult<?>[1];
        HttpRequest.getSingle().post(path, params, clazz, new HttpCallBackListener<T>() {
            @Override
            public void onBack(HttpResult<T> httpResult) {
                result[0] = httpResult;
            }
        });
        // Advances the Robolectric main looper in 20 ms steps so work posted to it can run, giving
        // up after 10 seconds of real time.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertNotNull("listener not called", result[0]);
        @SuppressWarnings("unchecked") HttpResult<T> r = (HttpResult<T>) result[0];
        return r;
    }

    @Test
    public void postSendsSignedParamsAndParsesObjectIntoBean() {
        body = "{\"errcode\":200,\"msg\":\"ok\",\"data\":{\"customer_ph\":\"400-100\",\"customer_wx\":\"wx1\",\"customer_qq\":\"123\"}}";
        Map<String, String> params = new HashMap<>();
        params.put("uid", "7");
        HttpResult<CallUsBean> r = post("api/returncash/customer", params, CallUsBean.class);

        assertEquals("/api/returncash/customer", received.get("path"));
        assertEquals("7", received.get("uid"));
        assertEquals("jx_android", received.get("appid"));
        assertEquals("jx_android_key", received.get("appkey"));
        // The sign is checked against EncryptionUtil.getSign over every received field except the
        // path the handler added.
        Map<String, String> signed = new HashMap<>(received);
        signed.remove("path");
        assertEquals(EncryptionUtil.getSign(signed), received.get("sign"));

        assertEquals(200, r.errcode);
        assertEquals("400-100", r.data.getCustomer_ph());
        assertEquals("wx1", r.data.getCustomer_wx());
    }

    @Test
    public void arrayBecomesListOfBeans() {
        // A JSON array under data yields a List whose elements are parsed as the given class.
        body = "{\"errcode\":200,\"msg\":\"ok\",\"data\":[{\"customer_qq\":\"1\"},{\"customer_qq\":\"2\"}]}";
        HttpResult<List<CallUsBean>> r = post("api/x", null, CallUsBean.class);
        assertEquals(2, r.data.size());
        assertEquals("2", r.data.get(1).getCustomer_qq());
    }

    @Test
    public void errorCodeKeepsMessageAndRawData() {
        // A non-200 code still delivers msg, and text keeps the raw data JSON.
        body = "{\"errcode\":400,\"msg\":\"验证码错误\",\"data\":{\"customer_qq\":\"1\"}}";
        HttpResult<CallUsBean> r = post("api/x", null, CallUsBean.class);
        assertEquals(400, r.errcode);
        assertEquals("验证码错误", r.msg);
        assertTrue(r.text.contains("customer_qq"));
    }

    @Test
    public void encryptedBodyIsDecoded() throws Exception {
        String plain = "{\"errcode\":200,\"msg\":\"ok\",\"data\":\"secret\"}";
        // Builds the response as triple-DES CBC ciphertext, Base64 encoded between ### markers;
        // with a null class, the decoded data string comes back in text.
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec("jx_android_des_key_24byt".getBytes("UTF-8"))),
                new IvParameterSpec("88888888".getBytes("UTF-8")));
        body = "###" + java.util.Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8"))) + "###";
        HttpResult<String> r = post("api/x", null, null);
        assertEquals(200, r.errcode);
        assertEquals("secret", r.text);
    }

    @Test
    public void failedConnectionStillReachesListener() {
        // Stopping the server first makes the connection fail; the listener is still called, with
        // errcode 0 and a message containing Connect.
        server.stop(0);
        HttpResult<CallUsBean> r = post("api/x", null, CallUsBean.class);
        assertEquals(0, r.errcode);
        assertTrue(r.msg.contains("Connect"));
    }
}
