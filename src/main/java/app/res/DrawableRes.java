/*
 * Maps each drawable name to a fixed int identifier in the same form as the dimension table:
 * public static final int fields, no methods, no instance state. Values rise by one along the
 * alphabetical order of the names, from 0x7f08000d up to 0x7f08020d, with jumps where the run
 * breaks. Forty-five fields are blank finals filled by the static initializer, so unlike the
 * constant-initialized ones they are read at run time, their first read triggers class
 * initialization, and they cannot be used as switch case labels. A changed constant value reaches
 * other classes only after they are recompiled, while a changed blank value takes effect at run
 * time.
 */
package app.res;

public final class DrawableRes {
    /**
     * Blank final set to 0x7f08000d in the static block, the lowest value in the class and one
     * below abc_action_bar_item_background_material on the next line.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_action_bar_item_background_material = 0x7f08000e;
    /**
     * These three blanks receive 0x7f08000f, 0x7f080010 and 0x7f080011, closing the run up to the
     * constant 0x7f080012 below.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080013;
    /**
     * Four blanks assigned 0x7f080014 through 0x7f080017, between 0x7f080013 above and 0x7f080018
     * below.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080018;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080019;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001a;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001b;
    /**
     * Three blanks, 0x7f08001c to 0x7f08001e, just before the constant 0x7f08001f.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 0x7f08001f;
    /**
     * Blank pair set to 0x7f080020 and 0x7f080021, leading into 0x7f080022 on the next constant
     * line.
     */
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 0x7f080022;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080023;
    public static final int abc_ic_clear_material = 0x7f080024;
    /**
     * Gets 0x7f080025, between 0x7f080024 and 0x7f080026; the menu icon blanks below take
     * 0x7f080027 and 0x7f080028, then 0x7f08002a through 0x7f08002c around the constant
     * 0x7f080029.
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 0x7f080026;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 0x7f080029;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 0x7f08002d;
    public static final int abc_ic_star_black_16dp = 0x7f08002e;
    public static final int abc_ic_star_black_36dp = 0x7f08002f;
    public static final int abc_ic_star_black_48dp = 0x7f080030;
    public static final int abc_ic_star_half_black_16dp = 0x7f080031;
    public static final int abc_ic_star_half_black_36dp = 0x7f080032;
    public static final int abc_ic_star_half_black_48dp = 0x7f080033;
    public static final int abc_ic_voice_search_api_material = 0x7f080034;
    public static final int abc_item_background_holo_dark = 0x7f080035;
    public static final int abc_item_background_holo_light = 0x7f080036;
    public static final int abc_list_divider_material = 0x7f080037;
    /**
     * Assigned 0x7f080038, between 0x7f080037 above and 0x7f080039 below.
     */
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 0x7f080039;
    public static final int abc_list_longpressed_holo = 0x7f08003a;
    public static final int abc_list_pressed_holo_dark = 0x7f08003b;
    public static final int abc_list_pressed_holo_light = 0x7f08003c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003d;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003e;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003f;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080040;
    public static final int abc_list_selector_holo_dark = 0x7f080041;
    public static final int abc_list_selector_holo_light = 0x7f080042;
    /**
     * Five blanks assigned 0x7f080043 through 0x7f080047, following the list selector at
     * 0x7f080042 and ending just before the constant 0x7f080048.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080048;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080049;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004a;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004b;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004c;
    /**
     * The longest stretch of blanks starts here: eight fields take 0x7f08004d through 0x7f080054,
     * then after the constant 0x7f080055 eleven more take 0x7f080056 through 0x7f080061, ending
     * one below abc_vector_test at 0x7f080062.
     */
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080055;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 0x7f080062;
    /**
     * Jump from 0x7f080062 to 0x7f0800d0; values in between are unused in this class, and within
     * this group the run jumps again from 0x7f0800d3 to 0x7f0800de.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800d0;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d1;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d2;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d3;
    public static final int btn_radio_off_mtrl = 0x7f0800de;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800df;
    public static final int btn_radio_on_mtrl = 0x7f0800e0;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e1;
    /**
     * Jump to 0x7f0801b9, after which the twelve notification entries run consecutively to
     * 0x7f0801c4.
     */
    public static final int notification_action_background = 0x7f0801b9;
    public static final int notification_bg = 0x7f0801ba;
    public static final int notification_bg_low = 0x7f0801bb;
    public static final int notification_bg_low_normal = 0x7f0801bc;
    public static final int notification_bg_low_pressed = 0x7f0801bd;
    public static final int notification_bg_normal = 0x7f0801be;
    public static final int notification_bg_normal_pressed = 0x7f0801bf;
    public static final int notification_icon_background = 0x7f0801c0;
    public static final int notification_template_icon_bg = 0x7f0801c1;
    public static final int notification_template_icon_low_bg = 0x7f0801c2;
    public static final int notification_tile_bg = 0x7f0801c3;
    public static final int notify_panel_notification_icon_bg = 0x7f0801c4;
    /**
     * Last jump, to 0x7f08020c; 0x7f08020d on the next line is the highest value in the class.
     */
    public static final int tooltip_frame_dark = 0x7f08020c;
    public static final int tooltip_frame_light = 0x7f08020d;

    static {
        // Runs once when the class is first initialized; each of the 45 blank finals is assigned
        // here exactly once, and Java refuses to compile if one is left unassigned or assigned
        // twice, so a field that gains an initializer above must also lose its line here.
        // Statements only store literals and read nothing, so their order has no effect.
        abc_ab_share_pack_mtrl_alpha = 0x7f08000d;
        abc_btn_borderless_material = 0x7f08000f;
        abc_btn_check_material = 0x7f080010;
        abc_btn_check_material_anim = 0x7f080011;
        abc_btn_colored_material = 0x7f080014;
        abc_btn_default_mtrl_shape = 0x7f080015;
        abc_btn_radio_material = 0x7f080016;
        abc_btn_radio_material_anim = 0x7f080017;
        abc_cab_background_internal_bg = 0x7f08001c;
        abc_cab_background_top_material = 0x7f08001d;
        abc_cab_background_top_mtrl_alpha = 0x7f08001e;
        abc_dialog_material_background = 0x7f080020;
        abc_edit_text_material = 0x7f080021;
        abc_ic_commit_search_api_mtrl_alpha = 0x7f080025;
        abc_ic_menu_copy_mtrl_am_alpha = 0x7f080027;
        abc_ic_menu_cut_mtrl_alpha = 0x7f080028;
        abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002a;
        abc_ic_menu_selectall_mtrl_alpha = 0x7f08002b;
        abc_ic_menu_share_mtrl_alpha = 0x7f08002c;
        abc_list_divider_mtrl_alpha = 0x7f080038;
        abc_menu_hardkey_panel_mtrl_mult = 0x7f080043;
        abc_popup_background_mtrl_mult = 0x7f080044;
        abc_ratingbar_indicator_material = 0x7f080045;
        abc_ratingbar_material = 0x7f080046;
        abc_ratingbar_small_material = 0x7f080047;
        abc_seekbar_thumb_material = 0x7f08004d;
        abc_seekbar_tick_mark_material = 0x7f08004e;
        abc_seekbar_track_material = 0x7f08004f;
        abc_spinner_mtrl_am_alpha = 0x7f080050;
        abc_spinner_textfield_background_material = 0x7f080051;
        abc_switch_thumb_material = 0x7f080052;
        abc_switch_track_mtrl_alpha = 0x7f080053;
        abc_tab_indicator_material = 0x7f080054;
        // Skips 0x7f080055 after abc_tab_indicator_material's 0x7f080054, because
        // abc_tab_indicator_mtrl_alpha already holds that value as a constant.
        abc_text_cursor_material = 0x7f080056;
        abc_text_select_handle_left_mtrl_dark = 0x7f080057;
        abc_text_select_handle_left_mtrl_light = 0x7f080058;
        abc_text_select_handle_middle_mtrl_dark = 0x7f080059;
        abc_text_select_handle_middle_mtrl_light = 0x7f08005a;
        abc_text_select_handle_right_mtrl_dark = 0x7f08005b;
        abc_text_select_handle_right_mtrl_light = 0x7f08005c;
        abc_textfield_activated_mtrl_alpha = 0x7f08005d;
        abc_textfield_default_mtrl_alpha = 0x7f08005e;
        abc_textfield_search_activated_mtrl_alpha = 0x7f08005f;
        abc_textfield_search_default_mtrl_alpha = 0x7f080060;
        abc_textfield_search_material = 0x7f080061;
    }
}
