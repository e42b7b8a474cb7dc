package com.dalmenia.betdroid_lib;

import android.content.Context;

import com.dalmenia.betdroid_lib.slidergame.SliderGameConfigData;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads the settings the app starts with: the slider game's, from assets/slider_game_config.json.
 */
public class InitializeManager {

    private static final String SLIDER_GAME_CONFIG = "slider_game_config.json";
    private static SliderGameConfigData sliderGameConfigData;

    /**
     * Read once; later calls return the same object, so a change made to it holds for the app.
     */
    public static synchronized SliderGameConfigData getSliderGameConfigData(Context context) {
        if (sliderGameConfigData == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open(SLIDER_GAME_CONFIG))) {
                sliderGameConfigData = new Gson().fromJson(reader, SliderGameConfigData.class);
            } catch (IOException e) {
                sliderGameConfigData = new SliderGameConfigData();
            }
        }
        return sliderGameConfigData;
    }

    /**
     * True when the slider game settings are loaded, the slider is on and they ask for the prompter.
     */
    public static boolean isNeedToShowSliderGamePrompter() {
        SliderGameConfigData config = sliderGameConfigData;
        return config != null && config.isEnable() && config.isShowPrompter();
    }
}
