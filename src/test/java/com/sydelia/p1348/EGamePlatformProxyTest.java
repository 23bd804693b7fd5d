/*
 * Drives EGamePlatformProxy's static entry points against a started Game and GameProxy. Native
 * callbacks are checked through the "game" log tag and SDK calls through the "GameProxy" tag. Most
 * proxy calls take effect only after the main looper runs, which is why idle() follows each one.
 */
package com.sydelia.p1348;

import static com.sydelia.p1348.GameTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xinmei365.game.proxy.GameProxy;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class EGamePlatformProxyTest {
    private Game game;

    @Before
    public void startGame() {
        // Each test starts its own Game before calling the proxy.
        game = Robolectric.buildActivity(Game.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginReportsVerifiedUser() {
        EGamePlatformProxy.login();
        idle();
        assertTrue(EGamePlatformProxy.isLogin());
        // The success line carries 1 and then the fields of the user that GameProxy issued, read
        // back from _info.
        assertEquals(List.of("nativeLoginResult 1 " + EGamePlatformProxy._info.getUserID() + " guest "
                + EGamePlatformProxy._info.getToken() + " " + EGamePlatformProxy._info.getChannelUserId() + " p1348"), logs("game"));
    }

    @Test
    public void loginRefusedByCheckReportsFailure() {
        EGamePlatformProxy.loginHandler();
        // The SDK's own logout revokes the token before the check answers.
        GameProxy.getInstance().logout(game, "");
        idle();
        // The SDK's logout reports nativeLogout first. The failed check then reports 0 with every
        // user field empty, which gives the run of spaces.
        assertEquals(List.of("nativeLogout", "nativeLoginResult 0     "), logs("game"));
        assertFalse(EGamePlatformProxy.isLogin());
    }

    @Test
    public void logoutGoesThroughExit() {
        // GameProxy.exit offers no exit dialog of its own, so logging out ends in
        // nativeLogoutNo3rd.
        EGamePlatformProxy.logout();
        idle();
        assertEquals(List.of("nativeLogoutNo3rd"), logs("game"));
    }

    @Test
    public void chargeHandsValuesOnAndReportsPayment() {
        EGamePlatformProxy.charge("钻石", 6, 10, "info", "http://cb");
        idle();
        // The item name, price, count, info and callback URL reach GameProxy unchanged.
        assertTrue(logs("GameProxy").contains("charge 钻石 6 10 info http://cb"));
        GameProxy.getInstance().setPaid(true);
        try {
            EGamePlatformProxy.charge("钻石", 6, 10, "info", "http://cb");
            idle();
        } finally {
            // GameProxy is one shared instance, so paid is reset even when the call fails.
            GameProxy.getInstance().setPaid(false);
        }
        // The unpaid answer reports 1 and the paid one reports 2.
        assertEquals(List.of("nativePaymentResult 1", "nativePaymentResult 2"), logs("game"));
    }

    @Test
    public void payParsesIntegerAmountsOnly() {
        EGamePlatformProxy.pay("600", "元宝", "1", "info", "http://cb");
        idle();
        assertTrue(logs("GameProxy").contains("pay 600 元宝 1 info http://cb"));
        assertEquals(List.of("nativePaymentResult 1"), logs("game"));

        // "6.00" is not an integer, so the posted task throws NumberFormatException while the
        // looper runs, and no second result is logged.
        EGamePlatformProxy.pay("6.00", "元宝", "1", "info", "http://cb");
        assertThrows(NumberFormatException.class, EGamePlatformProxyTest::idle);
        assertEquals(List.of("nativePaymentResult 1"), logs("game"));
    }

    @Test
    public void exitLogsOutAndEndsTheGame() {
        EGamePlatformProxy.exit();
        idle();
        assertTrue(logs("GameProxy").containsAll(List.of("logout", "applicationDestroy", "onDestroy")));
        // ShadowProcess records the kill, and the activity is also finishing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void setExtDataUsesSdkKeys() throws Exception {
        // Arguments are positional, and the test checks where they land under the SDK's keys. For
        // example, the second argument, r1, becomes roleId and the fourth, 30, becomes roleLevel.
        EGamePlatformProxy.setExtData("7", "r1", "阿狸", "30", "s2", "二区", "500", "3", "联盟");
        // The JSON is the last line logged under GameProxy, after the "setExtData " prefix.
        String line = logs("GameProxy").get(logs("GameProxy").size() - 1);
        JSONObject data = new JSONObject(line.substring("setExtData ".length()));
        assertEquals("r1", data.getString("roleId"));
        assertEquals("30", data.getString("roleLevel"));
        assertEquals("s2", data.getString("zoneId"));
        assertEquals("500", data.getString("balance"));
        assertEquals("3", data.getString("vip"));
        assertEquals("联盟", data.getString("partyName"));
    }

    @Test
    public void deleteVersionRemovesNestedFolder() throws Exception {
        File version = new File(game.getFilesDir(), "v2");
        Files.createDirectories(new File(version, "res/img").toPath());
        Files.write(new File(version, "res/img/a.png").toPath(), new byte[] {1});
        // The version folder is removed along with all its nested folders and files.
        EGamePlatformProxy.deleteVersion(version.getPath());
        assertFalse(version.exists());
    }
}
