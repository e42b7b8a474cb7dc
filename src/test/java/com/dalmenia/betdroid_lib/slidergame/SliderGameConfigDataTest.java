/*
 * Checks that the slider config maps a country to its game types. Only the games listed for that
 * country are kept, in the order of the configured games list, with the country matched without
 * regard to case. The ids are also handed to the game fragment's singleton as strings in the same
 * order.
 */
package com.dalmenia.betdroid_lib.slidergame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ralvetro.slidergame.fragments.GameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SliderGameConfigDataTest {

    @Test
    public void supportedGameTypesAreTheCountrysTypesInTheConfiguredOrder() throws Exception {
        SliderGameConfigData config = new SliderGameConfigData();
        // Game "1" lists "de" in lower case, which must still match "DE".
        config.add("1", new String[]{"GB", "de"});
        config.add("2", new String[]{"FR"});
        config.add("3", new String[]{"DE"});
        config.add("roulette", new String[]{"DE", "GB"});
        config.setDynaconOderConfigGamesList(new ArrayList<>(Arrays.asList("3", "roulette", "2", "1")));

        // For DE the matching games are 1, 3 and roulette; the list order 3, roulette, 2, 1 puts
        // them as 3, roulette, 1, and the non-numeric id comes out as 0, giving {3, 0, 1}.
        assertArrayEquals(new int[]{3, 0, 1}, config.getSupportedGameTypes("DE"));
        // The fragment's list is private, so it is read by reflection.
        Field handed = GameFragment.class.getDeclaredField("supportedCountryGameList");
        handed.setAccessible(true);
        assertEquals(Arrays.asList("3", "roulette", "1"), handed.get(GameFragment.getInstance()));

        // Lower-case "fr" matches game 2's "FR".
        assertArrayEquals(new int[]{2}, config.getSupportedGameTypes("fr"));
        // An unknown country and a null country both give an empty array rather than failing.
        assertArrayEquals(new int[0], config.getSupportedGameTypes("US"));
        assertArrayEquals(new int[0], config.getSupportedGameTypes(null));
    }
}
