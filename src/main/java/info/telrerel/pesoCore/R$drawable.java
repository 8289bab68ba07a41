/*
 * Maps each drawable name to a fixed int resource identifier, for use wherever Android APIs expect
 * a drawable resource id. Every field is public static final with a constant initializer, so javac
 * copies the number into each class that reads it; after a value here changes, classes compiled
 * against the old number keep the old one until they are recompiled too. The class has no methods
 * and no state, and nothing must be called before a field is read. Because every constant is a
 * plain int, the compiler cannot tell a drawable identifier from one in R$id or R$integer, so the
 * reader must pick the right class.
 */
package info.telrerel.pesoCore;

public final class R$drawable {
    /**
     * Values in this block rise by exactly one per line in declaration order, from 2130837504 here
     * to 2130837615 at abs__toast_frame, 112 constants in all. A literal copy of one of these
     * numbers elsewhere would not follow the field if it changed, so other code should always
     * refer to the field itself.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837504;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837505;
    public static final int abs__ab_bottom_solid_light_holo = 2130837506;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837508;
    public static final int abs__ab_share_pack_holo_dark = 2130837509;
    public static final int abs__ab_share_pack_holo_light = 2130837510;
    /**
     * Themed variants are separate constants, such as abs__ab_solid_dark_holo at 2130837511 and
     * abs__ab_solid_light_holo at 2130837512. They are adjacent here, but code choosing a variant
     * should pick the field by name rather than add or subtract one, because adjacency does not
     * hold across the class; for example, dropdown_ic_arrow_normal_holo_dark at 2130837652 is
     * followed by 2130837655.
     */
    public static final int abs__ab_solid_dark_holo = 2130837511;
    public static final int abs__ab_solid_light_holo = 2130837512;
    public static final int abs__ab_solid_shadow_holo = 2130837513;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837514;
    public static final int abs__ab_stacked_solid_light_holo = 2130837515;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837517;
    public static final int abs__ab_transparent_dark_holo = 2130837518;
    public static final int abs__ab_transparent_light_holo = 2130837519;
    public static final int abs__activated_background_holo_dark = 2130837520;
    public static final int abs__activated_background_holo_light = 2130837521;
    public static final int abs__btn_cab_done_default_holo_dark = 2130837522;
    public static final int abs__btn_cab_done_default_holo_light = 2130837523;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837525;
    public static final int abs__btn_cab_done_holo_dark = 2130837526;
    public static final int abs__btn_cab_done_holo_light = 2130837527;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837529;
    public static final int abs__cab_background_bottom_holo_dark = 2130837530;
    public static final int abs__cab_background_bottom_holo_light = 2130837531;
    public static final int abs__cab_background_top_holo_dark = 2130837532;
    public static final int abs__cab_background_top_holo_light = 2130837533;
    public static final int abs__ic_ab_back_holo_dark = 2130837534;
    public static final int abs__ic_ab_back_holo_light = 2130837535;
    public static final int abs__ic_cab_done_holo_dark = 2130837536;
    public static final int abs__ic_cab_done_holo_light = 2130837537;
    public static final int abs__ic_clear = 2130837538;
    public static final int abs__ic_clear_disabled = 2130837539;
    public static final int abs__ic_clear_holo_light = 2130837540;
    public static final int abs__ic_clear_normal = 2130837541;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
    public static final int abs__ic_clear_search_api_holo_light = 2130837543;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837544;
    public static final int abs__ic_commit_search_api_holo_light = 2130837545;
    public static final int abs__ic_go = 2130837546;
    public static final int abs__ic_go_search_api_holo_light = 2130837547;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837549;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
    public static final int abs__ic_menu_share_holo_dark = 2130837552;
    public static final int abs__ic_menu_share_holo_light = 2130837553;
    public static final int abs__ic_search = 2130837554;
    public static final int abs__ic_search_api_holo_light = 2130837555;
    public static final int abs__ic_voice_search = 2130837556;
    public static final int abs__ic_voice_search_api_holo_light = 2130837557;
    public static final int abs__item_background_holo_dark = 2130837558;
    public static final int abs__item_background_holo_light = 2130837559;
    public static final int abs__list_activated_holo = 2130837560;
    public static final int abs__list_divider_holo_dark = 2130837561;
    public static final int abs__list_divider_holo_light = 2130837562;
    public static final int abs__list_focused_holo = 2130837563;
    public static final int abs__list_longpressed_holo = 2130837564;
    public static final int abs__list_pressed_holo_dark = 2130837565;
    public static final int abs__list_pressed_holo_light = 2130837566;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837567;
    public static final int abs__list_selector_background_transition_holo_light = 2130837568;
    public static final int abs__list_selector_disabled_holo_dark = 2130837569;
    public static final int abs__list_selector_disabled_holo_light = 2130837570;
    public static final int abs__list_selector_holo_dark = 2130837571;
    public static final int abs__list_selector_holo_light = 2130837572;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837574;
    public static final int abs__progress_bg_holo_dark = 2130837575;
    public static final int abs__progress_bg_holo_light = 2130837576;
    public static final int abs__progress_horizontal_holo_dark = 2130837577;
    public static final int abs__progress_horizontal_holo_light = 2130837578;
    public static final int abs__progress_medium_holo = 2130837579;
    public static final int abs__progress_primary_holo_dark = 2130837580;
    public static final int abs__progress_primary_holo_light = 2130837581;
    public static final int abs__progress_secondary_holo_dark = 2130837582;
    public static final int abs__progress_secondary_holo_light = 2130837583;
    public static final int abs__search_dropdown_dark = 2130837584;
    public static final int abs__search_dropdown_light = 2130837585;
    public static final int abs__spinner_48_inner_holo = 2130837586;
    public static final int abs__spinner_48_outer_holo = 2130837587;
    public static final int abs__spinner_ab_default_holo_dark = 2130837588;
    public static final int abs__spinner_ab_default_holo_light = 2130837589;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837591;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837592;
    public static final int abs__spinner_ab_focused_holo_light = 2130837593;
    public static final int abs__spinner_ab_holo_dark = 2130837594;
    public static final int abs__spinner_ab_holo_light = 2130837595;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837597;
    public static final int abs__tab_indicator_ab_holo = 2130837598;
    public static final int abs__tab_selected_focused_holo = 2130837599;
    public static final int abs__tab_selected_holo = 2130837600;
    public static final int abs__tab_selected_pressed_holo = 2130837601;
    public static final int abs__tab_unselected_pressed_holo = 2130837602;
    public static final int abs__textfield_search_default_holo_dark = 2130837603;
    public static final int abs__textfield_search_default_holo_light = 2130837604;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837605;
    public static final int abs__textfield_search_right_default_holo_light = 2130837606;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837608;
    public static final int abs__textfield_search_selected_holo_dark = 2130837609;
    public static final int abs__textfield_search_selected_holo_light = 2130837610;
    public static final int abs__textfield_searchview_holo_dark = 2130837611;
    public static final int abs__textfield_searchview_holo_light = 2130837612;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837613;
    public static final int abs__textfield_searchview_right_holo_light = 2130837614;
    public static final int abs__toast_frame = 2130837615;
    /**
     * The names lose the abs__ prefix from here on, yet the numbering simply continues from
     * abs__toast_frame's 2130837615 with 2130837616, so the prefix marks no separate number range.
     */
    public static final int action_item_btn = 2130837616;
    public static final int action_item_selected = 2130837617;
    /**
     * arrow_down here is 2130837618, while R$id.arrow_down is 2131296378. Both compile as int, so
     * passing the id constant where a drawable is needed compiles without complaint but names a
     * different resource.
     */
    public static final int arrow_down = 2130837618;
    public static final int arrow_up = 2130837619;
    public static final int btn_default_blue = 2130837620;
    /**
     * The three numbered cast notification constants run 2130837621, 2130837622 and 2130837623 in
     * suffix order, but the digit is only part of the name; no array here ties an index to a
     * constant, so any choice by index must map it explicitly.
     */
    public static final int cast_ic_notification_0 = 2130837621;
    public static final int cast_ic_notification_1 = 2130837622;
    public static final int cast_ic_notification_2 = 2130837623;
    public static final int cast_ic_notification_connecting = 2130837624;
    public static final int cast_ic_notification_on = 2130837625;
    public static final int common_full_open_on_phone = 2130837626;
    public static final int common_ic_googleplayservices = 2130837627;
    /**
     * The sign-in button block holds 24 constants, 12 for icon and 12 for text, running from
     * 2130837628 through 2130837651 without gaps. Each group crosses the states normal, focus,
     * pressed, disabled and disabled focus with dark and light, and adds a plain dark and a plain
     * light entry.
     */
    public static final int common_signin_btn_icon_dark = 2130837628;
    public static final int common_signin_btn_icon_disabled_dark = 2130837629;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837630;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837631;
    public static final int common_signin_btn_icon_disabled_light = 2130837632;
    public static final int common_signin_btn_icon_focus_dark = 2130837633;
    public static final int common_signin_btn_icon_focus_light = 2130837634;
    public static final int common_signin_btn_icon_light = 2130837635;
    public static final int common_signin_btn_icon_normal_dark = 2130837636;
    public static final int common_signin_btn_icon_normal_light = 2130837637;
    public static final int common_signin_btn_icon_pressed_dark = 2130837638;
    public static final int common_signin_btn_icon_pressed_light = 2130837639;
    public static final int common_signin_btn_text_dark = 2130837640;
    public static final int common_signin_btn_text_disabled_dark = 2130837641;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837642;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837643;
    public static final int common_signin_btn_text_disabled_light = 2130837644;
    public static final int common_signin_btn_text_focus_dark = 2130837645;
    public static final int common_signin_btn_text_focus_light = 2130837646;
    public static final int common_signin_btn_text_light = 2130837647;
    public static final int common_signin_btn_text_normal_dark = 2130837648;
    public static final int common_signin_btn_text_normal_light = 2130837649;
    public static final int common_signin_btn_text_pressed_dark = 2130837650;
    public static final int common_signin_btn_text_pressed_light = 2130837651;
    public static final int dropdown_ic_arrow_normal_holo_dark = 2130837652;
    /**
     * ic_ab_back_holo_dark is 2130837655, which is a different resource from
     * abs__ic_ab_back_holo_dark at 2130837534 despite the shared suffix, so swapping one name for
     * the other changes which image is referenced.
     */
    public static final int ic_ab_back_holo_dark = 2130837655;
    public static final int ic_launcher_icon = 2130837659;
    /**
     * The ic_menu_ constants are not contiguous. They step by one from 2130837661 to 2130837668,
     * then ic_menu_sort_by_size jumps to 2130837670 and ic_menu_up is 2130837671, so a range check
     * such as first <= id <= last does not identify this group.
     */
    public static final int ic_menu_archive = 2130837661;
    public static final int ic_menu_back = 2130837662;
    public static final int ic_menu_delete = 2130837663;
    public static final int ic_menu_down = 2130837664;
    public static final int ic_menu_edit = 2130837665;
    public static final int ic_menu_forward = 2130837666;
    public static final int ic_menu_help = 2130837667;
    public static final int ic_menu_save = 2130837668;
    public static final int ic_menu_sort_by_size = 2130837670;
    public static final int ic_menu_up = 2130837671;
    /**
     * The four plus-one variants sit at 2130837672 to 2130837675 in alphabetical order: medium,
     * small, standard, tall.
     */
    public static final int ic_plusone_medium_off_client = 2130837672;
    public static final int ic_plusone_small_off_client = 2130837673;
    public static final int ic_plusone_standard_off_client = 2130837674;
    public static final int ic_plusone_tall_off_client = 2130837675;
    public static final int ic_voice_search = 2130837677;
    public static final int img_null = 2130837678;
    public static final int indicator_input_error = 2130837679;
    public static final int popup = 2130837680;
    public static final int powered_by_google_dark = 2130837681;
    /**
     * Values rise strictly from top to bottom and end at 2130837682 here, so no two fields share a
     * number. That lets all of them serve together as case labels in one switch without a
     * duplicate-label compile error.
     */
    public static final int powered_by_google_light = 2130837682;
}
