/*
 * Maps each dimension name to a fixed int identifier, held as public static final int fields with
 * no methods and no instance state, so callers just read DimenRes.name wherever an identifier is
 * needed. Along the alphabetical field order the values rise by one, with jumps where the run
 * breaks, such as from 0x7f07004f straight to 0x7f070075. Most fields get their value at
 * declaration, while twelve are blank finals that only the static initializer at the bottom fills
 * in. Reading a constant-initialized field never triggers class initialization, whereas the first
 * read of a blank one does, and the initializer then runs once before the value is returned.
 */
package app.res;

/**
 * Every member is static and the class is final, so values are read without any instance and no
 * subclass can add to or shadow them.
 */
public final class DimenRes {
    /**
     * A field with a constant initializer is a compile-time constant, so its value is copied into
     * each class that reads it when that class is compiled; changing the number here has no effect
     * on already-compiled readers until they are rebuilt too.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070002;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;
    public static final int abc_action_bar_default_height_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070005;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070006;
    public static final int abc_action_bar_elevation_material = 0x7f070007;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;
    /**
     * Declared without a value, this blank final gets 0x7f07000b in the static block, the slot
     * left between 0x7f07000a above and 0x7f07000d two lines below; since it is not a constant
     * expression it cannot be a switch case label and is read at run time rather than copied into
     * callers.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;
    public static final int abc_action_button_min_height_material = 0x7f07000f;
    public static final int abc_action_button_min_width_material = 0x7f070010;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070011;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070012;
    public static final int abc_alert_dialog_button_dimen = 0x7f070013;
    public static final int abc_button_inset_horizontal_material = 0x7f070014;
    public static final int abc_button_inset_vertical_material = 0x7f070015;
    public static final int abc_button_padding_horizontal_material = 0x7f070016;
    public static final int abc_button_padding_vertical_material = 0x7f070017;
    /**
     * Another blank pair: the static block assigns 0x7f070018 and 0x7f070019, filling the gap
     * between 0x7f070017 and 0x7f07001a so the sequence has no hole.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 0x7f07001a;
    public static final int abc_control_inset_material = 0x7f07001b;
    public static final int abc_control_padding_material = 0x7f07001c;
    public static final int abc_dialog_corner_radius_material = 0x7f07001d;
    public static final int abc_dialog_fixed_height_major = 0x7f07001e;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001f;
    public static final int abc_dialog_fixed_width_major = 0x7f070020;
    public static final int abc_dialog_fixed_width_minor = 0x7f070021;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;
    public static final int abc_dialog_min_width_major = 0x7f070024;
    public static final int abc_dialog_min_width_minor = 0x7f070025;
    public static final int abc_dialog_padding_material = 0x7f070026;
    public static final int abc_dialog_padding_top_material = 0x7f070027;
    public static final int abc_dialog_title_divider_material = 0x7f070028;
    public static final int abc_disabled_alpha_material_dark = 0x7f070029;
    public static final int abc_disabled_alpha_material_light = 0x7f07002a;
    /**
     * Blank pair filled with 0x7f07002b and 0x7f07002c, which sit between 0x7f07002a and the next
     * declared value 0x7f07002d.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;
    public static final int abc_edit_text_inset_top_material = 0x7f070030;
    public static final int abc_floating_window_z = 0x7f070031;
    public static final int abc_list_item_height_large_material = 0x7f070032;
    public static final int abc_list_item_height_material = 0x7f070033;
    public static final int abc_list_item_height_small_material = 0x7f070034;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070035;
    public static final int abc_panel_menu_list_width = 0x7f070036;
    public static final int abc_progress_bar_height_material = 0x7f070037;
    /**
     * Blank pair assigned 0x7f070038 and 0x7f070039 in the static block, running on from
     * 0x7f070037 up to 0x7f07003a.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 0x7f07003a;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07003b;
    public static final int abc_select_dialog_padding_start_material = 0x7f07003c;
    public static final int abc_switch_padding = 0x7f07003d;
    public static final int abc_text_size_body_1_material = 0x7f07003e;
    public static final int abc_text_size_body_2_material = 0x7f07003f;
    public static final int abc_text_size_button_material = 0x7f070040;
    public static final int abc_text_size_caption_material = 0x7f070041;
    public static final int abc_text_size_display_1_material = 0x7f070042;
    public static final int abc_text_size_display_2_material = 0x7f070043;
    public static final int abc_text_size_display_3_material = 0x7f070044;
    public static final int abc_text_size_display_4_material = 0x7f070045;
    public static final int abc_text_size_headline_material = 0x7f070046;
    public static final int abc_text_size_large_material = 0x7f070047;
    public static final int abc_text_size_medium_material = 0x7f070048;
    public static final int abc_text_size_menu_header_material = 0x7f070049;
    public static final int abc_text_size_menu_material = 0x7f07004a;
    public static final int abc_text_size_small_material = 0x7f07004b;
    public static final int abc_text_size_subhead_material = 0x7f07004c;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004d;
    public static final int abc_text_size_title_material = 0x7f07004e;
    public static final int abc_text_size_title_material_toolbar = 0x7f07004f;
    /**
     * The run jumps here from 0x7f07004f to 0x7f070075, so none of the 37 values 0x7f070050
     * through 0x7f070074 is held by any field of this class.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070075;
    public static final int compat_button_inset_vertical_material = 0x7f070076;
    public static final int compat_button_padding_horizontal_material = 0x7f070077;
    public static final int compat_button_padding_vertical_material = 0x7f070078;
    public static final int compat_control_corner_material = 0x7f070079;
    public static final int compat_notification_large_icon_max_height = 0x7f07007a;
    public static final int compat_notification_large_icon_max_width = 0x7f07007b;
    /**
     * Another jump, from 0x7f07007b to 0x7f0700b1; the values in between are unused in this class.
     */
    public static final int disabled_alpha_material_dark = 0x7f0700b1;
    public static final int disabled_alpha_material_light = 0x7f0700b2;
    public static final int highlight_alpha_material_colored = 0x7f0700bb;
    public static final int highlight_alpha_material_dark = 0x7f0700bc;
    public static final int highlight_alpha_material_light = 0x7f0700bd;
    public static final int hint_alpha_material_dark = 0x7f0700be;
    public static final int hint_alpha_material_light = 0x7f0700bf;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700c0;
    public static final int hint_pressed_alpha_material_light = 0x7f0700c1;
    /**
     * Jump from 0x7f0700c1 to 0x7f07019c, after which the fifteen notification entries run
     * consecutively up to 0x7f0701aa.
     */
    public static final int notification_action_icon_size = 0x7f07019c;
    public static final int notification_action_text_size = 0x7f07019d;
    public static final int notification_big_circle_margin = 0x7f07019e;
    public static final int notification_content_margin_start = 0x7f07019f;
    public static final int notification_large_icon_height = 0x7f0701a0;
    public static final int notification_large_icon_width = 0x7f0701a1;
    public static final int notification_main_column_padding_top = 0x7f0701a2;
    public static final int notification_media_narrow_margin = 0x7f0701a3;
    public static final int notification_right_icon_size = 0x7f0701a4;
    public static final int notification_right_side_padding_top = 0x7f0701a5;
    public static final int notification_small_icon_background_padding = 0x7f0701a6;
    public static final int notification_small_icon_size_as_large = 0x7f0701a7;
    public static final int notification_subtext_size = 0x7f0701a8;
    public static final int notification_top_pad = 0x7f0701a9;
    public static final int notification_top_pad_large_text = 0x7f0701aa;
    /**
     * Last jump, from 0x7f0701aa to 0x7f0701ca, where the tooltip entries begin.
     */
    public static final int tooltip_corner_radius = 0x7f0701ca;
    public static final int tooltip_horizontal_padding = 0x7f0701cb;
    public static final int tooltip_margin = 0x7f0701cc;
    /**
     * Blank pair given 0x7f0701cd and 0x7f0701ce, between tooltip_margin at 0x7f0701cc and
     * 0x7f0701cf on the next line.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 0x7f0701cf;
    /**
     * The final two blanks take 0x7f0701d0 and 0x7f0701d1, one and two past 0x7f0701cf and the
     * highest values in the class.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once during class initialization; each of the twelve blank finals must be assigned
        // here exactly once, since Java rejects a static final left unassigned or assigned twice,
        // so removing or duplicating a line stops compilation.
        abc_action_bar_stacked_max_height = 0x7f07000b;
        abc_action_bar_stacked_tab_max_width = 0x7f07000c;
        abc_cascading_menus_min_smallest_width = 0x7f070018;
        abc_config_prefDialogWidth = 0x7f070019;
        abc_dropdownitem_icon_width = 0x7f07002b;
        abc_dropdownitem_text_padding_left = 0x7f07002c;
        abc_search_view_preferred_height = 0x7f070038;
        abc_search_view_preferred_width = 0x7f070039;
        // These tooltip assignments keep ascending order like the rest, but order in this block
        // carries no meaning, since each statement stores a literal into a different field and
        // reads nothing.
        tooltip_precise_anchor_extra_offset = 0x7f0701cd;
        tooltip_precise_anchor_threshold = 0x7f0701ce;
        tooltip_y_offset_non_touch = 0x7f0701d0;
        tooltip_y_offset_touch = 0x7f0701d1;
    }
}
