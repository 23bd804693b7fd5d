/*
 * Starts Game under Robolectric and checks what BaiduConfigUtil does with the files it finds. A
 * config_baidu.json in the app's files directory receives the start report. A logcontroller.json
 * on external storage turns on Constants.DEBUG. The config dialog appears only when that config
 * exists, and saving into an empty config keeps it empty.
 */
package com.bridetra.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import com.sydelia.p1348.Game;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaiduConfigUtilTest {

    private static File place(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void gameStartWritesReportWherePlaced() throws Exception {
        File config = place(RuntimeEnvironment.getApplication().getFilesDir(), "config_baidu.json", "{}");
        // A second config on external storage must stay untouched, because the report goes only to
        // the one in the files directory.
        File shared = place(Environment.getExternalStorageDirectory(), "config_baidu.json", "{}");
        Robolectric.buildActivity(Game.class).setup();
        assertEquals("{}", read(shared));
        JSONObject report = new JSONObject(read(config));
        // Each value is read back as a string, so even the main-thread flag is compared as "true".
        assertEquals("ok", report.getString("sdk_初始化"));
        assertEquals("com.sydelia.p1348", report.getString("game_包名"));
        assertEquals("10000", report.getString("game_appid"));
        assertEquals("appkey-placeholder", report.getString("game_appkey"));
        assertEquals("1.0.0", report.getString("game_versionName"));
        assertEquals("true", report.getString("init_主线程"));
        // The udid must be the same name-based UUID that DeviceId.get() gives; it depends only on
        // Build fields, so it matches within one run.
        assertEquals(DeviceId.get(), report.getString("udid"));
        assertFalse(report.getString("udid").isEmpty());
    }

    @Test
    public void gameStartWithoutConfigWritesNothing() {
        // External storage exists but holds no config, so starting writes nothing and
        // isConfigExists stays false.
        Environment.getExternalStorageDirectory().mkdirs();
        Robolectric.buildActivity(Game.class).setup();
        assertFalse(BaiduConfigUtil.isConfigExists());
    }

    @Test
    public void debugSwitchFollowsLogController() throws Exception {
        // The file is empty, so its presence alone is what turns DEBUG on.
        place(Environment.getExternalStorageDirectory(), "logcontroller.json", "");
        try {
            Robolectric.buildActivity(Game.class).setup();
            assertTrue(Constants.DEBUG);
        } finally {
            // DEBUG is a static flag, so it is reset here for the tests that follow.
            Constants.DEBUG = false;
        }
    }

    @Test
    public void configDialogShowsFileOnlyWhereItExists() throws Exception {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        BaiduConfigUtil.showConfigDialog(game);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        place(game.getFilesDir(), "config_baidu.json", "{\"udid\":\"x\"}");
        BaiduConfigUtil.showConfigDialog(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The dialog shows the file's raw text.
        assertEquals("{\"udid\":\"x\"}", shadowOf(dialog).getMessage());
    }

    @Test
    public void saveValueOnEmptyFileKeepsNothing() throws Exception {
        Robolectric.buildActivity(Game.class).setup();
        // The empty file is placed after Game has started, so the start report cannot fill it
        // first.
        File config = place(RuntimeEnvironment.getApplication().getFilesDir(), "config_baidu.json", "");
        BaiduConfigUtil.saveValue("k", "v");
        assertEquals("", read(config));
    }
}
