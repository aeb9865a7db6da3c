package nl.renravex.lciapp;

/**
 * Holds one int ID per drawable resource, for calls such as Resources.getDrawable or
 * ImageView.setImageResource. Each ID packs three fields: the top byte is the package (0x7f), the
 * next byte is the resource type (0x07 for every drawable here), and the low 16 bits are the entry
 * index. For example, 0x7f0700b8 splits into package 0x7f, type 0x07 and entry 0x00b8, which is
 * 184. The values must match the resource table packaged with the app; an ID edited by hand
 * resolves to a different drawable or throws Resources.NotFoundException at lookup.
 */
public final class R$drawable {
  /**
   * These fields are static final int compile-time constants, so javac copies their values into
   * every class that reads them. A changed value only reaches callers after they are recompiled. A
   * switch can use these IDs as case labels only because they are constants.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  /**
   * Entries run in alphabetical order of name, and their entry indices rise by one each, from
   * 0x0006 to 0x00b8. An ID therefore follows a drawable's place in this list rather than its
   * name. Anything that must survive a rebuild should store the resource name, not the number.
   */
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  public static final int abc_btn_check_material_anim = 0x7f07000a;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  public static final int abc_btn_radio_material_anim = 0x7f070010;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  
  public static final int abc_item_background_holo_light = 0x7f07002f;
  
  public static final int abc_list_divider_material = 0x7f070030;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
  
  public static final int abc_list_focused_holo = 0x7f070032;
  
  public static final int abc_list_longpressed_holo = 0x7f070033;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07003e;
  
  public static final int abc_ratingbar_material = 0x7f07003f;
  
  public static final int abc_ratingbar_small_material = 0x7f070040;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  
  public static final int abc_seekbar_thumb_material = 0x7f070046;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070047;
  
  public static final int abc_seekbar_track_material = 0x7f070048;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
  
  public static final int abc_spinner_textfield_background_material = 0x7f07004a;
  
  public static final int abc_switch_thumb_material = 0x7f07004b;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
  
  public static final int abc_tab_indicator_material = 0x7f07004d;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  
  public static final int abc_text_cursor_material = 0x7f07004f;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
  
  public static final int abc_textfield_search_material = 0x7f07005a;
  
  public static final int abc_vector_test = 0x7f07005b;
  
  public static final int andere_informatie = 0x7f07005c;
  
  public static final int arbo_1011 = 0x7f07005d;
  
  public static final int avd_hide_password = 0x7f07005e;
  
  public static final int avd_show_password = 0x7f07005f;
  
  public static final int bel_wit_1018 = 0x7f070060;
  
  public static final int bel_zwart_1018 = 0x7f070061;
  
  public static final int btn_checkbox_checked_mtrl = 0x7f070062;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070063;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f070064;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070065;
  
  public static final int btn_radio_off_mtrl = 0x7f070066;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070067;
  
  public static final int btn_radio_on_mtrl = 0x7f070068;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070069;
  
  public static final int communicatie_2022 = 0x7f07006a;
  
  public static final int contact_2005 = 0x7f07006b;
  
  public static final int default_scroll_handle_bottom = 0x7f07006c;
  
  public static final int default_scroll_handle_left = 0x7f07006d;
  
  public static final int default_scroll_handle_right = 0x7f07006e;
  
  public static final int default_scroll_handle_top = 0x7f07006f;
  
  public static final int design_bottom_navigation_item_background = 0x7f070070;
  
  public static final int design_fab_background = 0x7f070071;
  
  public static final int design_ic_visibility = 0x7f070072;
  
  public static final int design_ic_visibility_off = 0x7f070073;
  
  public static final int design_password_eye = 0x7f070074;
  
  public static final int design_snackbar_background = 0x7f070075;
  
  public static final int diagnostiek_wit = 0x7f070076;
  
  public static final int draaiboek_4158 = 0x7f070077;
  
  public static final int email_icon = 0x7f070078;
  
  public static final int externe_link_2013 = 0x7f070079;
  
  public static final int facts_and_figures_1013 = 0x7f07007a;
  
  public static final int filter = 0x7f07007b;
  
  public static final int gradient_background = 0x7f07007c;
  
  public static final int groep_mensen_0015 = 0x7f07007d;
  
  public static final int handen_wassen_4115 = 0x7f07007e;
  
  public static final int header_logo = 0x7f07007f;
  
  public static final int home_2004 = 0x7f070080;
  
  public static final int ic_1028_publiek = 0x7f070081;
  
  public static final int ic_build_black_24dp = 0x7f070082;
  
  public static final int ic_close_black_24dp = 0x7f070083;
  
  public static final int ic_footsteps_silhouette_variant = 0x7f070084;
  
  public static final int ic_info_black_24dp = 0x7f070085;
  
  public static final int ic_keyboard_arrow_down_black_36dp = 0x7f070086;
  
  public static final int ic_keyboard_arrow_up_black_36dp = 0x7f070087;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f070088;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f070089;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f07008a;
  
  public static final int ic_play_arrow_black_24dp = 0x7f07008b;
  
  public static final int ic_share_black_24dp = 0x7f07008c;
  
  public static final int ic_view_headline_black_24dp = 0x7f07008d;
  
  public static final int ic_virus_white = 0x7f07008e;
  
  public static final int info_2002 = 0x7f07008f;
  
  public static final int koffer_wit = 0x7f070090;
  
  public static final int mtrl_snackbar_background = 0x7f070091;
  
  public static final int mtrl_tabs_default_indicator = 0x7f070092;
  
  public static final int navigation_empty_icon = 0x7f070093;
  
  public static final int nieuws_2014 = 0x7f070094;
  
  public static final int notification_action_background = 0x7f070095;
  
  public static final int notification_bg = 0x7f070096;
  
  public static final int notification_bg_low = 0x7f070097;
  
  public static final int notification_bg_low_normal = 0x7f070098;
  
  public static final int notification_bg_low_pressed = 0x7f070099;
  
  public static final int notification_bg_normal = 0x7f07009a;
  
  public static final int notification_bg_normal_pressed = 0x7f07009b;
  
  public static final int notification_icon_background = 0x7f07009c;
  
  public static final int notification_template_icon_bg = 0x7f07009d;
  
  public static final int notification_template_icon_low_bg = 0x7f07009e;
  
  public static final int notification_tile_bg = 0x7f07009f;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0700a0;
  
  public static final int pdf_document = 0x7f0700a1;
  
  public static final int phone_icon = 0x7f0700a2;
  
  public static final int potje_pillen_4112 = 0x7f0700a3;
  
  public static final int quiz_2003 = 0x7f0700a4;
  
  public static final int recycler_view_fast_scroller__bubble = 0x7f0700a5;
  
  public static final int recycler_view_fast_scroller__handle = 0x7f0700a6;
  
  public static final int rivm_logo = 0x7f0700a7;
  
  public static final int selector_item = 0x7f0700a8;
  
  public static final int servicedesk_telefonie_0022 = 0x7f0700a9;
  
  public static final int side_nav_bar = 0x7f0700aa;
  
  public static final int smarthphone_2054 = 0x7f0700ab;
  
  public static final int stappenplan_voetjes = 0x7f0700ac;
  
  public static final int ster_wit_1017 = 0x7f0700ad;
  
  public static final int ster_zwart_1017 = 0x7f0700ae;
  
  public static final int tooltip_frame_dark = 0x7f0700af;
  
  public static final int tooltip_frame_light = 0x7f0700b0;
  
  public static final int touchable_backgroud_light_blue = 0x7f0700b1;
  
  public static final int touchable_background_white = 0x7f0700b2;
  
  public static final int versiebeheer = 0x7f0700b3;
  
  public static final int vraag_en_antwoord_2016 = 0x7f0700b4;
  
  public static final int werk_4161 = 0x7f0700b5;
  
  public static final int ziekte_besmettelijkheid_1047 = 0x7f0700b6;
  
  public static final int zoonose_6035 = 0x7f0700b7;
  
  public static final int zwangerschap_4087 = 0x7f0700b8;
  
  /**
   * The private constructor and the final class keep this a pure holder of constants: it cannot be
   * instantiated or subclassed.
   */
  private R$drawable() {}
}
