/*
 * Tests the update check end to end. A local HttpServer serves update JSON to Game's own callback,
 * and the outcome is read from dialogs and from what Game prints to System.out, where "updateDone"
 * marks the end of the check. Version comparison is also tested on its own.
 */
package com.sydelia.p1348;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydelia.p1348.checkupdate.AsyncHttp;
import com.sydelia.p1348.checkupdate.CheckAppUpdateModel;
import com.sydelia.p1348.checkupdate.CheckUpdateUtil;
import com.sydelia.p1348.checkupdate.UpdateDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds), running the main looper each time
     * so that AsyncTask results delivered there are handled. Fails if the condition still does not
     * hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void capturePrinted() {
        stdout = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restorePrinted() {
        System.setOut(stdout);
    }

    /** Game as the program starts it: with no update host reachable, its check shows the toast. */
    private Game startGame() throws InterruptedException {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        // With no update host reachable, Game's start-up check fails and shows this toast. Waiting
        // for it keeps that check from mixing with the next one.
        await(() -> "检查更新异常！".equals(ShadowToast.getTextOfLatestToast()));
        printed.reset();
        return game;
    }

    /** Serves update JSON from 127.0.0.1 to Game's own callback, until it ends or shows a dialog. */
    @SuppressWarnings("unchecked")
    private void check(Game game, String version) throws Exception {
        String json = "{\"tip_title\":\"新版本\",\"tip_content\":\"修复问题\",\"force_update\":\"1\",\"game_version\":\""
                + version + "\",\"tip_url\":\"http://127.0.0.1/p1348.apk\",\"status\":\"1\"}";
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The private field is read by reflection so that the served JSON goes through the
            // callback Game itself uses.
            Field callback = Game.class.getDeclaredField("viewUpdateCallback");
            callback.setAccessible(true);
            new CheckAppUpdateModel().checkAppUpdate((AsyncHttp.HttpResultAsyncCallback<String>) callback.get(game),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
            // Stops waiting as soon as the check has printed something or shown any dialog.
            await(() -> printed.size() > 0 || ShadowDialog.getLatestDialog() != null);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void newerVersionShowsForcedDialogThatEndsTheCheck() throws Exception {
        // 1.0.10 is newer than the app's 1.0.0, since 10 > 0 in the third part.
        check(startGame(), "1.0.10");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertEquals("新版本", shadowOf(dialog).getTitle());
        assertEquals("修复问题", shadowOf((AlertDialog) dialog).getMessage());
        // The dialog cannot be closed by touching outside it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Nothing is printed while the dialog is open; dismissing it ends the check and prints
        // updateDone.
        assertEquals(0, printed.size());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("updateDone", printed.toString().trim());
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // 1.0.0 equals the installed version, so the check ends at once with no dialog.
        check(startGame(), "1.0.0");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("updateDone", printed.toString().trim());
    }

    @Test
    public void checkVersionComparesNumbersFromTheLeft() {
        assertTrue(CheckUpdateUtil.checkVersion("1.0.9", "1.0.10"));
        // A missing part counts as 0: 1.0 against 1.0.1 is 0 < 1, but 1.0 against 1.0.0 ties all
        // the way and gives false.
        assertTrue(CheckUpdateUtil.checkVersion("1.0", "1.0.1"));
        assertFalse(CheckUpdateUtil.checkVersion("1.0", "1.0.0"));
        assertFalse(CheckUpdateUtil.checkVersion("1.2.0", "1.1.9"));
        // The first part that differs decides the result: 2 > 1, whatever follows.
        assertFalse(CheckUpdateUtil.checkVersion("2.0", "1.9.9"));
    }
}
