package beauty.sweetselfie.camera.mackup.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import l.a.b.c.a.d_2;

/**
 * Resolves filter display names to d_2 values. Keys are case-sensitive, and unknown keys yield
 * null.
 */
public class Filterutil {
    public static final List<String> list = new ArrayList();
    public static final Map<String, d_2> filterType = new HashMap();

    /**
     * Each constant's display string is its key into filterType. Renaming a string without
     * updating the map breaks getFilterType(FilterTypes), which then returns null.
     */
    public enum FilterTypes {
        Original("Original"),
        MEMORIES("Memories"),
        SUMMER("Summer"),
        YOUNG("Young"),
        SNOW("Snow"),
        SKY("Sky"),
        ROSE("Rose"),
        BLACKBERRY("Blackberry"),
        CHERRY("Cherry"),
        DURIAN("Durian"),
        GRAPE("Grape"),
        ORANGE("Orange"),
        PEAR("Pear"),
        /**
         * Lookup uses the string "Strawberry", not the constant's name.
         */
        STAWBERRY("Strawberry"),
        Y1978("1978"),
        DREAM("Dream"),
        MISS("Miss"),
        Warm("Warm"),
        LIGHT("Light"),
        LIGHTEN("Lighten"),
        COOLIGHT("Coollight"),
        GREENSILK("Greensilk"),
        REDFOX("Redfox"),
        ROSY("Rosy"),
        TEXTURE("Texture"),
        Star("Star"),
        Skylight("Skylight"),
        Galaxy("Galaxy"),
        Party("Party"),
        Dawn("Dawn"),
        Sunshine("Sunshine"),
        Flame("Flame"),
        Jeans("Jeans"),
        Aurora("Aurora"),
        /**
         * M2 and M4 reach d_2.Mirror1 and d_2.Mirror2 through the strings "Mirror" and "Mirror 2".
         * The constant names do not match the d_2 names.
         */
        M2("Mirror"),
        M4("Mirror 2");

        /**
         * Public and mutable; reassigning it changes which map entry this constant resolves to.
         */
        public String name;

        private FilterTypes(String name2) {
            this.name = name2;
        }

        public String getName() {
            return this.name;
        }
    }

    static {
        filterType.put("Original", d_2.Original);
        filterType.put("1978", d_2.Y1978);
        // No FilterTypes constant carries the uppercase keys, so they are reached only through
        // getFilterType(String).
        filterType.put("ALONE", d_2.ALONE);
        filterType.put("APPLE", d_2.APPLE);
        filterType.put("BANANA", d_2.BANANA);
        filterType.put("Blackberry", d_2.Blackberry);
        filterType.put("Cherry", d_2.Cherry);
        filterType.put("DIAMOND", d_2.DIAMOND);
        filterType.put("Dream", d_2.Dream);
        filterType.put("Durian", d_2.Durian);
        filterType.put("Grape", d_2.Grape);
        filterType.put("LEMON", d_2.LEMON);
        filterType.put("Memories", d_2.Memories);
        filterType.put("Miss", d_2.Miss);
        filterType.put("MORNING", d_2.MORNING);
        filterType.put("OCEAN", d_2.OCEAN);
        filterType.put("Orange", d_2.Orange);
        filterType.put("Pear", d_2.PEAR);
        filterType.put("Rose", d_2.Rose);
        filterType.put("Sky", d_2.Sky);
        filterType.put("Snow", d_2.Snow);
        filterType.put("Strawberry", d_2.Strawberry);
        filterType.put("Summer", d_2.Summer);
        filterType.put("VENUS", d_2.VENUS);
        filterType.put("Young", d_2.Young);

        filterType.put("COOL", d_2.COOL);
        filterType.put("Coollight", d_2.Coollight);
        filterType.put("Greensilk", d_2.Greensilk);
        filterType.put("Light", d_2.Light);
        filterType.put("Lighten", d_2.Lighten);
        filterType.put("PURPLE", d_2.PURPLE);
        filterType.put("Redfox", d_2.Redfox);
        filterType.put("Rosy", d_2.Rosy);
        filterType.put("Texture", d_2.Texture);
        filterType.put("Warm", d_2.Warm);

        filterType.put("Star", d_2.Star);
        filterType.put("Skylight", d_2.Skylight);
        filterType.put("Galaxy", d_2.Galaxy);
        filterType.put("Party", d_2.Party);
        filterType.put("Dawn", d_2.Dawn);
        filterType.put("Sunshine", d_2.Sunshine);
        filterType.put("Flame", d_2.Flame);
        filterType.put("Jeans", d_2.Jeans);
        filterType.put("Aurora", d_2.Aurora);
        // "Mirror 0", "M3" and "M5" likewise have no FilterTypes constant.
        filterType.put("Mirror 0", d_2.M1);
        filterType.put("Mirror", d_2.Mirror1);
        filterType.put("M3", d_2.M3);
        filterType.put("Mirror 2", d_2.Mirror2);
        filterType.put("M5", d_2.M5);

        filterType.put("BLUR", d_2.VIGNETTE_BLUR);
        filterType.put("ZOOM", d_2.VIGNETTE_ZOOM);
        filterType.put("NORMAL", d_2.VIGNETTE_NORMAL);

    }

    /**
     * Reads from list, which this class does not fill. The index must be within whatever callers
     * have added.
     */
    public static String getFilterName(int i) {
        return list.get(i);
    }

    public static d_2 getFilterType(FilterTypes filterType2) {
        return filterType.get(filterType2.getName());
    }

    public static d_2 getFilterType(String filterType2) {
        return filterType.get(filterType2);
    }
}
