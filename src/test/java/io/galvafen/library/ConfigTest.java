package io.galvafen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Test
    public void valuesRoundTripAndMissingKeysGiveTheDefault() {
        assertTrue(Config.getBoolean("flag", true));
        assertNull(Config.getString("name"));
        assertEquals(3, Config.getInt("count", 3));

        Config.putBoolean("flag", false);
        Config.putString("name", "影片");
        Config.putInt("count", 7);

        assertFalse(Config.getBoolean("flag", true));
        assertEquals("影片", Config.getString("name"));
        assertEquals(7, Config.getInt("count", 3));
    }

    @Test
    public void clearDataEmptiesTheCacheAndKeepsSettings() throws Exception {
        Config.putBoolean("is_install", false);
        File dir = new File(BaseApp.me().getCacheDir(), "images");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "a.jpg")).close();

        Config.clearData();

        assertEquals(0, BaseApp.me().getCacheDir().listFiles().length);
        assertFalse(Config.getBoolean("is_install", true));
    }
}
