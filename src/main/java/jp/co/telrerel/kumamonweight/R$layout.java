/*
 * Maps each layout resource name to the int identifier that the Android resource system uses for
 * it, held as public static final constants so other code can name a layout without a literal
 * number. Every value has the form 0x7f03NNNN. The top byte 0x7f marks the application's own
 * package, the next byte 0x03 is the type shared by every entry here, and the low 16 bits are the
 * entry index. Here the indices run without gaps from 0x0000 to 0x002d in the same order as the
 * names, so the 46 entries are all distinct.
 */
package jp.co.telrerel.kumamonweight;

public final class R$layout {
    /**
     * These are compile-time constants, so Java copies each value into every class that reads it;
     * a changed value here reaches those callers only once they are recompiled as well.
     */
    public static final int abs__action_bar_home = 0x7f030000;
    public static final int abs__action_bar_tab = 0x7f030001;
    public static final int abs__action_bar_tab_bar_view = 0x7f030002;
    public static final int abs__action_bar_title_item = 0x7f030003;
    public static final int abs__action_menu_item_layout = 0x7f030004;
    public static final int abs__action_menu_layout = 0x7f030005;
    public static final int abs__action_mode_bar = 0x7f030006;
    public static final int abs__action_mode_close_item = 0x7f030007;
    public static final int abs__activity_chooser_view = 0x7f030008;
    public static final int abs__activity_chooser_view_list_item = 0x7f030009;
    public static final int abs__list_menu_item_checkbox = 0x7f03000a;
    public static final int abs__list_menu_item_icon = 0x7f03000b;
    public static final int abs__list_menu_item_radio = 0x7f03000c;
    public static final int abs__popup_menu_item_layout = 0x7f03000d;
    public static final int abs__screen_action_bar = 0x7f03000e;
    public static final int abs__screen_action_bar_overlay = 0x7f03000f;
    public static final int abs__screen_simple = 0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static final int abs__search_view = 0x7f030013;
    public static final int abs__simple_dropdown_hint = 0x7f030014;
    /**
     * action_item is the first name without the abs__ prefix. The 21 abs__ entries above take
     * indices 0x00 to 0x14, so this one takes 0x15, which is 21.
     */
    public static final int action_item = 0x7f030015;
    public static final int activity_billing = 0x7f030016;
    /**
     * The three custom_spinner_ size variants and their dropdown item take the consecutive indices
     * 0x17 to 0x1a in name order.
     */
    public static final int custom_spinner_dropdown_item = 0x7f030017;
    public static final int custom_spinner_large = 0x7f030018;
    public static final int custom_spinner_normal = 0x7f030019;
    public static final int custom_spinner_xsmall = 0x7f03001a;
    public static final int edit_payload = 0x7f03001b;
    public static final int footer = 0x7f03001c;
    public static final int forget_dialog = 0x7f03001d;
    public static final int item_row = 0x7f03001e;
    public static final int list_row = 0x7f03001f;
    public static final int list_row_help = 0x7f030020;
    public static final int pass_dialog = 0x7f030021;
    public static final int pass_input_dialog = 0x7f030022;
    public static final int popup = 0x7f030023;
    public static final int recommend = 0x7f030024;
    public static final int sherlock_spinner_dropdown_item = 0x7f030025;
    public static final int sherlock_spinner_item = 0x7f030026;
    public static final int tab_graph = 0x7f030027;
    public static final int tab_list = 0x7f030028;
    public static final int weight = 0x7f030029;
    public static final int weight_about = 0x7f03002a;
    public static final int weight_edit = 0x7f03002b;
    public static final int weight_history = 0x7f03002c;
    /**
     * Last entry: index 0x2d is 45, so counting from zero gives the 46 layouts listed.
     */
    public static final int weight_setting = 0x7f03002d;
}
