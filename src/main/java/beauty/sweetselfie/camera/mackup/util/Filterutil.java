/*
 * Maps filter display strings to GPUFilterType values through one static HashMap filled at class
 * load. FilterTypes gives each constant a display string, and getFilterType(FilterTypes) looks
 * that string up in the same map, so strings and keys must match exactly. Nothing in this class
 * adds to list, which getFilterName reads by position.
 */
package beauty.sweetselfie.camera.mackup.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.base.image.filter.gpu.GPUFilterType;

/**
 * Resolves filter display names to GPUFilterType values. Keys are case-sensitive, and unknown keys yield
 * null.
 */
public class Filterutil {
    public static final List<String> list = new ArrayList();
    /**
     * Some keys, such as ALONE, VENUS, Mirror 0, M3 and the vignette keys BLUR, ZOOM and NORMAL,
     * have no FilterTypes constant and are reachable only through getFilterType(String).
     */
    public static final Map<String, GPUFilterType> filterType = new HashMap();

    /**
     * Lookups use the string passed to the constructor, not the constant name: STAWBERRY resolves
     * through "Strawberry" and Y1978 through "1978".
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
         * M2 and M4 reach GPUFilterType.Mirror1 and GPUFilterType.Mirror2 through the strings "Mirror" and "Mirror 2".
         * The constant names do not match the GPUFilterType names.
         */
        M2("Mirror"),
        M4("Mirror 2");

        /**
         * Public and not final, so assigning it changes which key getFilterType(FilterTypes) asks
         * for.
         */
        public String name;

        private FilterTypes(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    static {
        // Runs once when the class is initialised, before any getter can read the map; a repeated
        // key would replace the earlier entry.
        filterType.put("Original", GPUFilterType.Original);
        filterType.put("1978", GPUFilterType.Y1978);
        filterType.put("ALONE", GPUFilterType.ALONE);
        filterType.put("APPLE", GPUFilterType.APPLE);
        filterType.put("BANANA", GPUFilterType.BANANA);
        filterType.put("Blackberry", GPUFilterType.Blackberry);
        filterType.put("Cherry", GPUFilterType.Cherry);
        filterType.put("DIAMOND", GPUFilterType.DIAMOND);
        filterType.put("Dream", GPUFilterType.Dream);
        filterType.put("Durian", GPUFilterType.Durian);
        filterType.put("Grape", GPUFilterType.Grape);
        filterType.put("LEMON", GPUFilterType.LEMON);
        filterType.put("Memories", GPUFilterType.Memories);
        filterType.put("Miss", GPUFilterType.Miss);
        filterType.put("MORNING", GPUFilterType.MORNING);
        filterType.put("OCEAN", GPUFilterType.OCEAN);
        filterType.put("Orange", GPUFilterType.Orange);
        // Key and constant differ in case here: "Pear" maps to GPUFilterType.PEAR.
        filterType.put("Pear", GPUFilterType.PEAR);
        filterType.put("Rose", GPUFilterType.Rose);
        filterType.put("Sky", GPUFilterType.Sky);
        filterType.put("Snow", GPUFilterType.Snow);
        filterType.put("Strawberry", GPUFilterType.Strawberry);
        filterType.put("Summer", GPUFilterType.Summer);
        filterType.put("VENUS", GPUFilterType.VENUS);
        filterType.put("Young", GPUFilterType.Young);

        filterType.put("COOL", GPUFilterType.COOL);
        filterType.put("Coollight", GPUFilterType.Coollight);
        filterType.put("Greensilk", GPUFilterType.Greensilk);
        filterType.put("Light", GPUFilterType.Light);
        filterType.put("Lighten", GPUFilterType.Lighten);
        filterType.put("PURPLE", GPUFilterType.PURPLE);
        filterType.put("Redfox", GPUFilterType.Redfox);
        filterType.put("Rosy", GPUFilterType.Rosy);
        filterType.put("Texture", GPUFilterType.Texture);
        filterType.put("Warm", GPUFilterType.Warm);

        filterType.put("Star", GPUFilterType.Star);
        filterType.put("Skylight", GPUFilterType.Skylight);
        filterType.put("Galaxy", GPUFilterType.Galaxy);
        filterType.put("Party", GPUFilterType.Party);
        filterType.put("Dawn", GPUFilterType.Dawn);
        filterType.put("Sunshine", GPUFilterType.Sunshine);
        filterType.put("Flame", GPUFilterType.Flame);
        filterType.put("Jeans", GPUFilterType.Jeans);
        filterType.put("Aurora", GPUFilterType.Aurora);
        // "Mirror 0" leads to M1, while M3 and M5 are keyed by their own names.
        filterType.put("Mirror 0", GPUFilterType.M1);
        filterType.put("Mirror", GPUFilterType.Mirror1);
        filterType.put("M3", GPUFilterType.M3);
        filterType.put("Mirror 2", GPUFilterType.Mirror2);
        filterType.put("M5", GPUFilterType.M5);

        filterType.put("BLUR", GPUFilterType.VIGNETTE_BLUR);
        filterType.put("ZOOM", GPUFilterType.VIGNETTE_ZOOM);
        filterType.put("NORMAL", GPUFilterType.VIGNETTE_NORMAL);

    }

    public static String getFilterName(int i) {
        // Throws IndexOutOfBoundsException for any i outside list's current size, including every
        // i while list is empty.
        return list.get(i);
    }

    public static GPUFilterType getFilterType(FilterTypes type) {
        // Each FilterTypes string is a key in the static block, so this gives a non-null value
        // unless name or the map has been changed.
        return filterType.get(type.getName());
    }

    public static GPUFilterType getFilterType(String name) {
        // A null name also gives null, as no null key is stored.
        return filterType.get(name);
    }
}
