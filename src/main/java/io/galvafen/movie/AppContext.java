package io.galvafen.movie;

import android.content.Context;

import io.galvafen.library.BaseApp;
import io.galvafen.library.Config;
import io.galvafen.movie.helper.NightModeManager;
import io.galvafen.movie.helper.db.TabDao;

/**
 * The application.
 */
public class AppContext extends BaseApp {
    private static final String SAVE_FLOW_MODE = "save_flow_mode";

    @Override
    public void onCreate() {
        super.onCreate();
        NightModeManager.getInstance().restoreTheme();
        TabDao.getInstance().ensureTabs();
    }

    public static AppContext getInstance() {
        return (AppContext) me();
    }

    public static Context getContext() {
        return me();
    }

    /**
     * Save-data mode: lists and details show the smaller images and long reviews load none.
     */
    public static boolean isSaveFlowMode() {
        return Config.getBoolean(SAVE_FLOW_MODE, false);
    }

    public static void setSaveFlowMode(boolean saveFlow) {
        Config.putBoolean(SAVE_FLOW_MODE, saveFlow);
    }

    public static boolean preferMediumImages() {
        return isSaveFlowMode();
    }

    public static boolean isNoImageMode() {
        return isSaveFlowMode();
    }
}
