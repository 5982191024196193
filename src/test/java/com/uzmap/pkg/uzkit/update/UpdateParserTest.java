package com.uzmap.pkg.uzkit.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uzmap.pkg.uzcore.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The update check's answer: version flags, widgets and the launcher picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class UpdateParserTest {

    @Test
    public void readsTheAnswerWithWidgetsAndLauncher() {
        String answer = "{\"status\":1,\"result\":{\"update\":true,\"version\":\"1.2.0\",\"closeTip\":null,"
                + "\"widgets\":[{\"incNo\":7,\"url\":\"http://cdn/w.zip\",\"silent\":1},3,{\"incNo\":8,\"silent\":2}],"
                + "\"launcher\":{\"enabled\":true,\"img\":\"res/splash.png\",\"interval\":3,\"extra\":\"ad\"}}}";

        UpdateInfo info = UpdateParser.parseUpdateInfo(answer, new AppConfig());

        assertTrue(info.hasResult);
        assertTrue(info.update);
        assertTrue(info.push);
        assertEquals("1.2.0", info.version);
        assertEquals("本应用该版本不再使用", info.closeTip);
        assertEquals("", info.updateTip);
        assertEquals(2, info.widgets.size());
        assertTrue(info.widgets.get(0).silent);
        assertFalse(info.widgets.get(1).silent);

        LauncherConfig launcher = info.launcher;
        assertTrue(launcher.enabled);
        assertEquals(3, launcher.interval);
        assertEquals("res/splash.720x1280.png", launcher.getImagePath(RuntimeEnvironment.getApplication()));
        assertTrue(launcher.isEquivalent(LauncherConfig.fromJson(launcher.toJson())));
        assertFalse(launcher.isImageChanged("res/splash.png"));

        assertSame(UpdateInfo.EMPTY, UpdateParser.parseUpdateInfo("not json", null));
    }
}
