/*
 * Holds the brand settings that Gson parses from assets/app_config.json the first time instance is
 * called. A missing or unreadable asset gives a default AppConfig instead, and later calls return
 * the cached object.
 */
package com.dalmenia.betdroid_lib.brandconfig;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The brand's settings, read once from the app's assets/app_config.json.
 */
public class AppConfig {

    private static final String FILE = "app_config.json";
    private static AppConfig instance;

    private FeaturesConfig featuresConfig = new FeaturesConfig();

    /**
     * Synchronized so two threads cannot both parse the file and end up with different instances.
     */
    public static synchronized AppConfig instance() {
        if (instance == null) {
            // Reaches the assets through BetdroidApplication.instance(), which is set only in the
            // Application's onCreate.
            try (Reader reader = new InputStreamReader(BetdroidApplication.instance().getAssets().open(FILE))) {
                instance = new Gson().fromJson(reader, AppConfig.class);
            } catch (IOException e) {
                instance = new AppConfig();
            }
        }
        return instance;
    }

    public FeaturesConfig getFeaturesConfig() {
        return featuresConfig;
    }

    public static class FeaturesConfig {
        private GPayConfig gPayConfig;

        /**
         * Null when the brand has no Google Pay settings.
         */
        public GPayConfig getgPayConfig() {
            return gPayConfig;
        }
    }

    public static class GPayConfig {
        /**
         * Both flags are false when the file leaves them out.
         */
        private boolean enableGpay;
        private boolean enableProdEnv;

        public boolean isEnableGpay() {
            return enableGpay;
        }

        public boolean isEnableProdEnv() {
            return enableProdEnv;
        }
    }
}
