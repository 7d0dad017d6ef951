/*
 * Robolectric tests of LocalOBBDownloaderService against a local HttpServer. serveObb builds 3000
 * bytes, serves them in full under /obb/ and, under /dropped/, announces 3000 bytes but writes 100
 * and closes; obb.url tells the service where to fetch. Each test runs onHandleIntent directly
 * with a ResultReceiver and checks the result codes and the file in external storage.
 */
package com.my.juggernautwars;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ObbDownloadTest {
    private static final String OBB = "main.10002989.com.my.juggernautwars.obb";
    /**
     * After the (byte) cast the values wrap every 256, so a wrong offset or a cut-off file changes
     * the bytes.
     */
    private final byte[] content = new byte[3000];
    private HttpServer server;
    /**
     * Result codes in arrival order, with runs of the same code collapsed.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void serveObb() throws Exception {
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/obb/" + OBB, exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(content);
            }
        });
        server.createContext("/dropped/" + OBB, exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            // Only 100 of the 3000 announced bytes are sent before the close, so the client sees
            // the body end early.
            exchange.getResponseBody().write(content, 0, 100);
            exchange.close();
        });
        server.start();
        System.setProperty("obb.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/obb/");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("obb.url");
    }

    private File obb() {
        return new File(Environment.getExternalStorageDirectory(), "Android/obb/com.my.juggernautwars/" + OBB);
    }

    private void download() {
        Intent intent = new Intent().putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Equal consecutive codes are stored once, so any number of progress reports shows
                // as a single UPDATE.
                if (codes.isEmpty() || codes.get(codes.size() - 1) != resultCode) codes.add(resultCode);
            }
        });
        // The receiver has no handler, so results are delivered on the calling thread and are all
        // in codes when this returns.
        Robolectric.buildService(LocalOBBDownloaderService.class).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadWritesTheObbAndReportsProgress() throws Exception {
        download();
        assertEquals(List.of(LocalOBBDownloaderService.DOWNLOADING_STARTED, LocalOBBDownloaderService.UPDATE,
                LocalOBBDownloaderService.DOWNLOADING_COMPLETED), codes);
        assertArrayEquals(content, Files.readAllBytes(obb().toPath()));
    }

    @Test
    public void missingFileReportsFailure() {
        System.setProperty("obb.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing/");
        download();
        // No context serves /missing/, so the server answers 404: start, then failure, with no
        // UPDATE.
        assertEquals(List.of(LocalOBBDownloaderService.DOWNLOADING_STARTED, LocalOBBDownloaderService.DOWNLOADING_FAILED), codes);
    }

    @Test
    public void droppedConnectionReportsFailureAndLeavesNoFile() {
        System.setProperty("obb.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/dropped/");
        download();
        assertEquals(List.of(LocalOBBDownloaderService.DOWNLOADING_STARTED, LocalOBBDownloaderService.UPDATE,
                LocalOBBDownloaderService.DOWNLOADING_FAILED), codes);
        // The partial file must be gone after the failure.
        assertFalse(obb().exists());
    }
}
