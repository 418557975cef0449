/*
 * Fills a caller-owned list with ActionItem entries for three camera pickers (filter, light and
 * mirror) and then tells the given adapter to redraw. Each method clears the list, puts a
 * back-button entry at index 0, appends its picker entries in a fixed order, and calls
 * notifyDataSetChanged last so the adapter only sees the finished list. The mirror method also
 * reads saved preferences through the passed Context and may clear lock flags before notifying.
 * Calling any method on a list replaces whatever entries an earlier call left in it.
 */
package beauty.sweetselfie.camera.mackup.model.manager;

import android.content.Context;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.CameraFilterAdapter;
import beauty.sweetselfie.camera.mackup.model.ActionItem;
import beauty.sweetselfie.camera.mackup.util.Filterutil;
import beauty.sweetselfie.camera.mackup.util.SharepreferencesUtil;

import java.util.List;

import library.base.image.filter.gpu.GPUFilterType;

/**
 * Holds only static methods and no fields, so the list and adapter passed in are the only state
 * each call touches.
 */
public class ActionListManager {

    /**
     * Builds 17 entries: the back button plus 16 filters. Because the back button sits at index 0,
     * the first filter, Original, is at position 1 and the last, Miss, is at position 16.
     */
    public static void initFilterAdapter(List<ActionItem> data, CameraFilterAdapter adapter) {

        // Clearing first keeps repeated calls from stacking duplicate entries onto the same list.
        data.clear();

        // The back entry passes null for both type arguments, so code that reads its type fields
        // must expect null; the mirror method's loop checks for this.
        ActionItem btn_back = new ActionItem(R.drawable.btn_filter_back, null, null, false, false);
        // Each entry pairs a Filterutil.FilterTypes value with a GPUFilterType value, and both
        // trailing booleans are false for every filter entry.
        ActionItem original = new ActionItem(R.mipmap.img_icon_filter_love, Filterutil.FilterTypes.Original, GPUFilterType.Original, false, false);
        ActionItem memories = new ActionItem(R.mipmap.img_icon_filter_memories, Filterutil.FilterTypes.MEMORIES, GPUFilterType.Memories, false, false);
        ActionItem summer = new ActionItem(R.mipmap.img_icon_filter_summer, Filterutil.FilterTypes.SUMMER, GPUFilterType.Summer, false, false);
        ActionItem young = new ActionItem(R.mipmap.img_icon_filter_young, Filterutil.FilterTypes.YOUNG, GPUFilterType.Young, false, false);
        ActionItem snow = new ActionItem(R.mipmap.img_icon_filter_snow, Filterutil.FilterTypes.SNOW, GPUFilterType.Snow, false, false);
        ActionItem sky = new ActionItem(R.mipmap.img_icon_filter_sky, Filterutil.FilterTypes.SKY, GPUFilterType.Sky, false, false);
        ActionItem rose = new ActionItem(R.mipmap.img_icon_filter_rose, Filterutil.FilterTypes.ROSE, GPUFilterType.Rose, false, false);
        ActionItem blackberry = new ActionItem(R.mipmap.img_icon_filter_blackberry, Filterutil.FilterTypes.BLACKBERRY, GPUFilterType.Blackberry, false, false);
        ActionItem cherry = new ActionItem(R.mipmap.img_icon_filter_cherry, Filterutil.FilterTypes.CHERRY, GPUFilterType.Cherry, false, false);
        ActionItem durian = new ActionItem(R.mipmap.img_icon_filter_durian, Filterutil.FilterTypes.DURIAN, GPUFilterType.Durian, false, false);
        ActionItem grape = new ActionItem(R.mipmap.img_icon_filter_grape, Filterutil.FilterTypes.GRAPE, GPUFilterType.Grape, false, false);
        ActionItem orange = new ActionItem(R.mipmap.img_icon_filter_orange, Filterutil.FilterTypes.ORANGE, GPUFilterType.Orange, false, false);
        ActionItem strawberry = new ActionItem(R.mipmap.img_icon_filter_stawberry, Filterutil.FilterTypes.STAWBERRY, GPUFilterType.Strawberry, false, false);
        ActionItem y1978 = new ActionItem(R.mipmap.img_icon_filter_1978, Filterutil.FilterTypes.Y1978, GPUFilterType.Y1978, false, false);
        ActionItem dream = new ActionItem(R.mipmap.img_icon_filter_dream, Filterutil.FilterTypes.DREAM, GPUFilterType.Dream, false, false);
        ActionItem miss = new ActionItem(R.mipmap.img_icon_filter_miss, Filterutil.FilterTypes.MISS, GPUFilterType.Miss, false, false);
        // The order of these adds is the order the adapter shows, so a new filter must be both
        // created above and added here.
        data.add(btn_back);
        data.add(original);
        data.add(memories);
        data.add(summer);
        data.add(young);
        data.add(snow);
        data.add(sky);
        data.add(rose);
        data.add(blackberry);
        data.add(cherry);
        data.add(durian);
        data.add(grape);
        data.add(orange);
        data.add(strawberry);
        data.add(y1978);
        data.add(dream);
        data.add(miss);
        // Notifying only after the last add means the adapter never redraws a half-built list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds 18 entries: the light back button plus 17 light effects, from Warm at position 1
     * through Aurora at position 17.
     */
    public static void initLightAdapter(List<ActionItem> data, CameraFilterAdapter adapter) {

        // Clearing first keeps repeated calls from stacking duplicate entries onto the same list.
        data.clear();

        // This back entry uses its own drawable but, like the filter one, has null type fields.
        ActionItem btn_back = new ActionItem(R.drawable.btn_light_back, null, null, false, false);
        ActionItem warm = new ActionItem(R.mipmap.img_icon_light_warm, Filterutil.FilterTypes.Warm, GPUFilterType.Warm, false, false);
        ActionItem light = new ActionItem(R.mipmap.img_icon_light_light, Filterutil.FilterTypes.LIGHT, GPUFilterType.Light, false, false);
        ActionItem lighten = new ActionItem(R.mipmap.img_icon_light_lighten, Filterutil.FilterTypes.LIGHTEN, GPUFilterType.Lighten, false, false);
        ActionItem coollight = new ActionItem(R.mipmap.img_icon_light_coolight, Filterutil.FilterTypes.COOLIGHT, GPUFilterType.Coollight, false, false);
        ActionItem greensilk = new ActionItem(R.mipmap.img_icon_light_greensilk, Filterutil.FilterTypes.GREENSILK, GPUFilterType.Greensilk, false, false);
        ActionItem redfox = new ActionItem(R.mipmap.img_icon_light_redfox, Filterutil.FilterTypes.REDFOX, GPUFilterType.Redfox, false, false);
        ActionItem rosy = new ActionItem(R.mipmap.img_icon_light_rosy, Filterutil.FilterTypes.ROSY, GPUFilterType.Rosy, false, false);
        ActionItem texture = new ActionItem(R.mipmap.img_icon_light_texture, Filterutil.FilterTypes.TEXTURE, GPUFilterType.Texture, false, false);
        ActionItem star = new ActionItem(R.mipmap.img_icon_light_star, Filterutil.FilterTypes.Star, GPUFilterType.Star, false, false);
        ActionItem skylight = new ActionItem(R.mipmap.img_icon_light_skylight, Filterutil.FilterTypes.Skylight, GPUFilterType.Skylight, false, false);
        ActionItem galaxy = new ActionItem(R.mipmap.img_icon_light_gallexy, Filterutil.FilterTypes.Galaxy, GPUFilterType.Galaxy, false, false);
        ActionItem party = new ActionItem(R.mipmap.img_icon_light_party, Filterutil.FilterTypes.Party, GPUFilterType.Party, false, false);
        ActionItem dawn = new ActionItem(R.mipmap.img_icon_light_dawn, Filterutil.FilterTypes.Dawn, GPUFilterType.Dawn, false, false);
        ActionItem sunshine = new ActionItem(R.mipmap.img_icon_light_sunshine, Filterutil.FilterTypes.Sunshine, GPUFilterType.Sunshine, false, false);
        ActionItem flame = new ActionItem(R.mipmap.img_icon_light_flame, Filterutil.FilterTypes.Flame, GPUFilterType.Flame, false, false);
        ActionItem jeans = new ActionItem(R.mipmap.img_icon_light_jeans, Filterutil.FilterTypes.Jeans, GPUFilterType.Jeans, false, false);
        ActionItem aurora = new ActionItem(R.mipmap.img_icon_light_aurora, Filterutil.FilterTypes.Aurora, GPUFilterType.Aurora, false, false);
        // The order of these adds sets where each light effect appears in the adapter.
        data.add(btn_back);
        data.add(warm);
        data.add(light);
        data.add(lighten);
        data.add(coollight);
        data.add(greensilk);
        data.add(redfox);
        data.add(rosy);
        data.add(texture);
        data.add(star);
        data.add(skylight);
        data.add(galaxy);
        data.add(party);
        data.add(dawn);
        data.add(sunshine);
        data.add(flame);
        data.add(jeans);
        data.add(aurora);
        // The adapter is notified once, after all adds.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds three entries and takes a Context, unlike the other two methods, because it reads
     * saved preferences.
     */
    public static void initMirrorAdapter(Context context, List<ActionItem> data, CameraFilterAdapter adapter) {
        data.clear();
        ActionItem btn_back = new ActionItem(R.drawable.btn_mirror_back, null, null, false, false);
        // M2 maps to GPUFilterType.Mirror1 and M4 to Mirror2, so the numbers in the two names
        // differ. Both entries pass true as the last constructor argument, while every filter and
        // light entry passes false.
        ActionItem m2 = new ActionItem(R.mipmap.img_icon_mirror_m2, Filterutil.FilterTypes.M2, GPUFilterType.Mirror1, false, true);
        ActionItem m4 = new ActionItem(R.mipmap.img_icon_mirror_m4, Filterutil.FilterTypes.M4, GPUFilterType.Mirror2, false, true);

        data.add(btn_back);
        data.add(m2);
        data.add(m4);

        // Unlock items whose saved preference value is "score"
        for (ActionItem item : data) {
            // The null check skips the back entry. Each other entry's preference key is its
            // FilterTypes name, and the flag is cleared only when the stored value is exactly
            // "score". Any other value leaves the flag as the constructor set it.
            if (item.getResName() != null
                    && SharepreferencesUtil.getSharepreferences(context, item.getResName().getName()).equals("score"))
                item.setLockFlag(false);
        }
        // Notifying after the loop lets the adapter draw the lock state the loop just set.
        adapter.notifyDataSetChanged();
    }
}
