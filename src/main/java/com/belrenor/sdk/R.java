package com.belrenor.sdk;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int sdm_color_40000000 = 2131034983;

    public static int sdm_color_73000000 = 2131034984;

    public static int sdm_color_99000000 = 2131034985;

    public static int sdm_color_999999 = 2131034986;

    public static int sdm_color_cccccc = 2131034987;

    public static int sdm_color_confirm_dialog_continue = 2131034988;

    public static int sdm_color_confirm_dialog_line = 2131034989;

    public static int sdm_color_cta_text = 2131034990;

    public static int sdm_color_d9ffffff = 2131034991;

    public static int sdm_color_ff000000 = 2131034992;

    public static int sdm_color_red_packet_glod = 2131034993;

    public static int sdm_color_red_packet_glod2 = 2131034994;

    public static int sdm_color_reload_button = 2131034995;

    public static int sdm_color_spread = 2131034996;

    public static int sdm_confirm_dialog_0244e5 = 2131034997;

    public static int sdm_confirm_dialog_cccccc = 2131034998;

    public static int sdm_confirm_dialog_d8d8d8 = 2131034999;

    public static int sdm_confirm_dialog_d9000000 = 2131035000;

    public static int sdm_dailog_background_color = 2131035001;

    public static int sdm_splash_background_color = 2131035002;

    public static int sdm_splash_cta_color_single = 2131035003;
  }

  public static final class dimen {
    private dimen() {}

    public static int sdm_confirm_dialog_btn_height = 2131100715;

    public static int sdm_confirm_dialog_margin = 2131100716;

    public static int sdm_confirm_dialog_text_size_large = 2131100717;

    public static int sdm_confirm_dialog_text_size_normal = 2131100718;

    public static int sdm_myoffer_ad_choice_margin_bottom = 2131100719;

    public static int sdm_myoffer_ad_choice_margin_right = 2131100720;

    public static int sdm_myoffer_ad_choice_margin_right_media_view = 2131100721;

    public static int sdm_myoffer_banner_ad_logo_height = 2131100722;

    public static int sdm_myoffer_banner_ad_logo_height_l = 2131100723;

    public static int sdm_myoffer_banner_ad_logo_height_s = 2131100724;

    public static int sdm_myoffer_banner_ad_logo_height_xs = 2131100725;

    public static int sdm_myoffer_banner_ad_logo_width = 2131100726;

    public static int sdm_myoffer_banner_ad_logo_width_l = 2131100727;

    public static int sdm_myoffer_banner_ad_logo_width_s = 2131100728;

    public static int sdm_myoffer_banner_ad_logo_width_xs = 2131100729;

    public static int sdm_myoffer_half_screen_button_size = 2131100730;

    public static int sdm_myoffer_half_screen_desc_size_landscape = 2131100731;

    public static int sdm_myoffer_half_screen_desc_size_portrait = 2131100732;

    public static int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131100733;

    public static int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131100734;

    public static int sdm_myoffer_half_screen_icon_size = 2131100735;

    public static int sdm_myoffer_half_screen_title_size_landscape = 2131100736;

    public static int sdm_myoffer_half_screen_title_size_portrait = 2131100737;

    public static int sdm_myoffer_landscape_banner_cta_max_width = 2131100738;

    public static int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131100739;

    public static int sdm_myoffer_normal_ad_logo_height = 2131100740;

    public static int sdm_myoffer_normal_ad_logo_width = 2131100741;

    public static int sdm_myoffer_panel_text_size_large = 2131100742;

    public static int sdm_myoffer_panel_text_size_middle = 2131100743;

    public static int sdm_myoffer_panel_text_size_small = 2131100744;

    public static int sdm_myoffer_splash_cta_height = 2131100745;

    public static int sdm_myoffer_splash_cta_padding_horizontal = 2131100746;

    public static int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131100747;

    public static int sdm_myoffer_splash_cta_text_size = 2131100748;

    public static int sdm_myoffer_spread_max_distance_large = 2131100749;

    public static int sdm_myoffer_spread_max_distance_normal = 2131100750;

    public static int sdm_myoffer_template_margin_bottom = 2131100751;

    public static int sdm_myoffer_template_margin_white = 2131100752;

    public static int sdm_splash_1001_assembly_land_content_inset_top = 2131100753;

    public static int sdm_splash_1001_top_chrome_margin_land = 2131100754;

    public static int sdm_splash_1001_top_chrome_margin_port = 2131100755;
  }

  public static final class drawable {
    private drawable() {}

    public static int sdm_browser_close_icon = 2131165808;

    public static int sdm_browser_left_icon = 2131165809;

    public static int sdm_browser_refresh_icon = 2131165810;

    public static int sdm_browser_right_icon = 2131165811;

    public static int sdm_browser_unleft_icon = 2131165812;

    public static int sdm_browser_unright_icon = 2131165813;

    public static int sdm_confirm_dialog_btn_cta = 2131165814;

    public static int sdm_core_blue_corner_button_bg = 2131165815;

    public static int sdm_core_icon_close = 2131165816;

    public static int sdm_core_loading = 2131165817;

    public static int sdm_core_warn_icon = 2131165818;

    public static int sdm_interaction_arrow_hor = 2131165819;

    public static int sdm_interaction_arrow_up = 2131165820;

    public static int sdm_interaction_arrow_vert = 2131165821;

    public static int sdm_interaction_gesture = 2131165822;

    public static int sdm_interaction_swipe_tv_bg = 2131165823;

    public static int sdm_interaction_twist_icon = 2131165824;

    public static int sdm_interaction_twist_left_arrow = 2131165825;

    public static int sdm_interaction_twist_right_arrow = 2131165826;

    public static int sdm_myoffer_ad_logo = 2131165827;

    public static int sdm_myoffer_ad_logo_default = 2131165828;

    public static int sdm_myoffer_arrow_down_v2 = 2131165829;

    public static int sdm_myoffer_arrow_up = 2131165830;

    public static int sdm_myoffer_banner_close = 2131165831;

    public static int sdm_myoffer_base_close_icon = 2131165832;

    public static int sdm_myoffer_base_skip_icon = 2131165833;

    public static int sdm_myoffer_bg_ambience_border = 2131165834;

    public static int sdm_myoffer_bg_banner = 2131165835;

    public static int sdm_myoffer_bg_banner_ad_choice = 2131165836;

    public static int sdm_myoffer_bg_banner_native = 2131165837;

    public static int sdm_myoffer_bg_bottom_banner = 2131165838;

    public static int sdm_myoffer_bg_btn_cta_banner = 2131165839;

    public static int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131165840;

    public static int sdm_myoffer_bg_btn_player_action_36 = 2131165841;

    public static int sdm_myoffer_bg_button_radius_12 = 2131165842;

    public static int sdm_myoffer_bg_button_round_border_white = 2131165843;

    public static int sdm_myoffer_bg_circle_white = 2131165844;

    public static int sdm_myoffer_bg_feedback_button = 2131165845;

    public static int sdm_myoffer_bg_feedback_dialog = 2131165846;

    public static int sdm_myoffer_bg_feedback_submit = 2131165847;

    public static int sdm_myoffer_bg_feedback_submit_normal = 2131165848;

    public static int sdm_myoffer_bg_feedback_submit_pressed = 2131165849;

    public static int sdm_myoffer_bg_feedback_textview = 2131165850;

    public static int sdm_myoffer_bg_feedback_textview_color = 2131165851;

    public static int sdm_myoffer_bg_feedback_textview_cta_color = 2131165852;

    public static int sdm_myoffer_bg_feedback_textview_normal = 2131165853;

    public static int sdm_myoffer_bg_feedback_textview_pressed = 2131165854;

    public static int sdm_myoffer_bg_red_radius_4 = 2131165855;

    public static int sdm_myoffer_bg_rv_double_retention_card = 2131165856;

    public static int sdm_myoffer_bg_rv_double_retention_primary_btn = 2131165857;

    public static int sdm_myoffer_bg_shake_border_thumb = 2131165858;

    public static int sdm_myoffer_bg_shake_native_border_thumb = 2131165859;

    public static int sdm_myoffer_bg_shake_thumb_hint = 2131165860;

    public static int sdm_myoffer_bg_single_pic_splash_shake = 2131165861;

    public static int sdm_myoffer_bg_splash_bottom = 2131165862;

    public static int sdm_myoffer_bg_splash_card_bottom = 2131165863;

    public static int sdm_myoffer_bg_splash_card_cta = 2131165864;

    public static int sdm_myoffer_bg_splash_card_top = 2131165865;

    public static int sdm_myoffer_bg_splash_enter_immediately = 2131165866;

    public static int sdm_myoffer_bg_white_radius_14 = 2131165867;

    public static int sdm_myoffer_bubble_vibration_fallback_icon = 2131165868;

    public static int sdm_myoffer_close_icon = 2131165869;

    public static int sdm_myoffer_dash_white_line = 2131165870;

    public static int sdm_myoffer_feedback_dialog_close = 2131165871;

    public static int sdm_myoffer_feedback_icon = 2131165872;

    public static int sdm_myoffer_finger_white_v1 = 2131165873;

    public static int sdm_myoffer_g2c_fullori_bg = 2131165874;

    public static int sdm_myoffer_g2c_fullori_corner_bg = 2131165875;

    public static int sdm_myoffer_g2c_fullori_finger = 2131165876;

    public static int sdm_myoffer_g2c_gesture_arrow = 2131165877;

    public static int sdm_myoffer_g2c_gesture_bg = 2131165878;

    public static int sdm_myoffer_g2c_gift_chop = 2131165879;

    public static int sdm_myoffer_g2c_jump_confirm_bg = 2131165880;

    public static int sdm_myoffer_g2c_jump_confirm_cta_bg = 2131165881;

    public static int sdm_myoffer_g2c_lucky_bag_arrow = 2131165882;

    public static int sdm_myoffer_g2c_lucky_bag_mask = 2131165883;

    public static int sdm_myoffer_g2c_question_dialog_bg = 2131165884;

    public static int sdm_myoffer_g2c_question_dialog_cta_bg = 2131165885;

    public static int sdm_myoffer_g2c_seek_bar_bg = 2131165886;

    public static int sdm_myoffer_g2c_slide_finger = 2131165887;

    public static int sdm_myoffer_g2c_white_line = 2131165888;

    public static int sdm_myoffer_g2c_white_line_2 = 2131165889;

    public static int sdm_myoffer_g2c_white_point = 2131165890;

    public static int sdm_myoffer_half_screen_bg_feedback_normal = 2131165891;

    public static int sdm_myoffer_half_screen_bg_feedback_pressed = 2131165892;

    public static int sdm_myoffer_icon_close_with_border = 2131165893;

    public static int sdm_myoffer_icon_red_packet = 2131165894;

    public static int sdm_myoffer_invalid_button_shape = 2131165895;

    public static int sdm_myoffer_invalid_button_shape_radius_24 = 2131165896;

    public static int sdm_myoffer_left_white_arrow = 2131165897;

    public static int sdm_myoffer_letter_bottom = 2131165898;

    public static int sdm_myoffer_loading = 2131165899;

    public static int sdm_myoffer_mask_half_shadow_bg = 2131165900;

    public static int sdm_myoffer_native_bg_desc = 2131165901;

    public static int sdm_myoffer_open_icon_gold = 2131165902;

    public static int sdm_myoffer_panel_textview_2 = 2131165903;

    public static int sdm_myoffer_panel_textview_banner = 2131165904;

    public static int sdm_myoffer_player_fail = 2131165905;

    public static int sdm_myoffer_player_replay = 2131165906;

    public static int sdm_myoffer_player_resume = 2131165907;

    public static int sdm_myoffer_red_packet_bottom_half = 2131165908;

    public static int sdm_myoffer_red_packet_cta_button = 2131165909;

    public static int sdm_myoffer_red_packet_ec_bottom = 2131165910;

    public static int sdm_myoffer_red_packet_ec_icon = 2131165911;

    public static int sdm_myoffer_red_packet_frame1 = 2131165912;

    public static int sdm_myoffer_red_packet_frame2 = 2131165913;

    public static int sdm_myoffer_red_packet_frame3 = 2131165914;

    public static int sdm_myoffer_red_packet_frame4 = 2131165915;

    public static int sdm_myoffer_red_packet_frame5 = 2131165916;

    public static int sdm_myoffer_red_packet_frame6 = 2131165917;

    public static int sdm_myoffer_red_packet_receive_page_top = 2131165918;

    public static int sdm_myoffer_reward_icon = 2131165919;

    public static int sdm_myoffer_right_arrow = 2131165920;

    public static int sdm_myoffer_rp_second_endcard_bg = 2131165921;

    public static int sdm_myoffer_second_endcard_bg = 2131165922;

    public static int sdm_myoffer_seek_bar_icon = 2131165923;

    public static int sdm_myoffer_shake_icon = 2131165924;

    public static int sdm_myoffer_skip_icon = 2131165925;

    public static int sdm_myoffer_slide_up_arrow_1 = 2131165926;

    public static int sdm_myoffer_slide_up_arrow_2 = 2131165927;

    public static int sdm_myoffer_slide_up_arrow_3 = 2131165928;

    public static int sdm_myoffer_splash_ad_label_bg = 2131165929;

    public static int sdm_myoffer_splash_bg_info = 2131165930;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131165931;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131165932;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131165933;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131165934;

    public static int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131165935;

    public static int sdm_myoffer_splash_bg_shake_hint_text = 2131165936;

    public static int sdm_myoffer_splash_bg_skip = 2131165937;

    public static int sdm_myoffer_splash_star = 2131165938;

    public static int sdm_myoffer_splash_star_gray = 2131165939;

    public static int sdm_myoffer_video_mute_icon = 2131165940;

    public static int sdm_myoffer_video_mute_icon_s = 2131165941;

    public static int sdm_myoffer_video_mute_v2 = 2131165942;

    public static int sdm_myoffer_video_no_mute_v2 = 2131165943;

    public static int sdm_myoffer_webview_bg_reload_button = 2131165944;

    public static int sdm_myoffer_webview_reload_icon = 2131165945;

    public static int sdm_player_view_placeholder_icon = 2131165946;

    public static int sdm_reward_tips_icon = 2131165947;

    public static int sdm_reward_tips_icon_check = 2131165948;
  }

  public static final class id {
    private id() {}

    public static int sdm_base_media_ad_close = 2131297748;

    public static int sdm_base_media_view_content = 2131297749;

    public static int sdm_bubble_delay_runnable_tag = 2131297750;

    public static int sdm_bubble_vm_pending_runnables = 2131297751;

    public static int sdm_confirm_dialog_center_line = 2131297752;

    public static int sdm_confirm_dialog_center_line2 = 2131297753;

    public static int sdm_confirm_dialog_container = 2131297754;

    public static int sdm_confirm_dialog_desc = 2131297755;

    public static int sdm_confirm_dialog_download_now = 2131297756;

    public static int sdm_confirm_dialog_give_up = 2131297757;

    public static int sdm_confirm_dialog_icon = 2131297758;

    public static int sdm_confirm_dialog_permission_manage = 2131297759;

    public static int sdm_confirm_dialog_privacy_agreement = 2131297760;

    public static int sdm_confirm_dialog_publisher_name = 2131297761;

    public static int sdm_confirm_dialog_title = 2131297762;

    public static int sdm_confirm_dialog_version_name = 2131297763;

    public static int sdm_iv_left = 2131297764;

    public static int sdm_iv_left_01 = 2131297765;

    public static int sdm_iv_left_02 = 2131297766;

    public static int sdm_iv_left_03 = 2131297767;

    public static int sdm_iv_left_04 = 2131297768;

    public static int sdm_iv_left_bottom = 2131297769;

    public static int sdm_iv_left_top = 2131297770;

    public static int sdm_iv_right_01 = 2131297771;

    public static int sdm_iv_right_02 = 2131297772;

    public static int sdm_iv_right_03 = 2131297773;

    public static int sdm_iv_right_bottom = 2131297774;

    public static int sdm_iv_right_top = 2131297775;

    public static int sdm_ll_title_desc = 2131297776;

    public static int sdm_myoffer_ad_lable = 2131297777;

    public static int sdm_myoffer_ad_local_logo = 2131297778;

    public static int sdm_myoffer_ad_logo = 2131297779;

    public static int sdm_myoffer_ad_logo_container = 2131297780;

    public static int sdm_myoffer_banner_ad_desc = 2131297781;

    public static int sdm_myoffer_banner_ad_from = 2131297782;

    public static int sdm_myoffer_banner_ad_install_btn = 2131297783;

    public static int sdm_myoffer_banner_ad_install_btn_container = 2131297784;

    public static int sdm_myoffer_banner_ad_logo_container = 2131297785;

    public static int sdm_myoffer_banner_ad_title = 2131297786;

    public static int sdm_myoffer_banner_center_line = 2131297787;

    public static int sdm_myoffer_banner_center_line2 = 2131297788;

    public static int sdm_myoffer_banner_close = 2131297789;

    public static int sdm_myoffer_banner_desc = 2131297790;

    public static int sdm_myoffer_banner_icon = 2131297791;

    public static int sdm_myoffer_banner_icon_container = 2131297792;

    public static int sdm_myoffer_banner_root = 2131297793;

    public static int sdm_myoffer_banner_self_ad_logo = 2131297794;

    public static int sdm_myoffer_banner_self_ad_logo_label = 2131297795;

    public static int sdm_myoffer_banner_template_view = 2131297796;

    public static int sdm_myoffer_banner_view_for_anim_player_id = 2131297797;

    public static int sdm_myoffer_banner_view_id = 2131297798;

    public static int sdm_myoffer_banner_web = 2131297799;

    public static int sdm_myoffer_btn_close_ch_id = 2131297800;

    public static int sdm_myoffer_btn_close_header_view_id = 2131297801;

    public static int sdm_myoffer_btn_close_id = 2131297802;

    public static int sdm_myoffer_btn_countdown_close_id = 2131297803;

    public static int sdm_myoffer_btn_mute_id = 2131297804;

    public static int sdm_myoffer_button_group = 2131297805;

    public static int sdm_myoffer_center_line = 2131297806;

    public static int sdm_myoffer_center_line1 = 2131297807;

    public static int sdm_myoffer_center_line2 = 2131297808;

    public static int sdm_myoffer_center_line3 = 2131297809;

    public static int sdm_myoffer_confirm_continue = 2131297810;

    public static int sdm_myoffer_confirm_give_up = 2131297811;

    public static int sdm_myoffer_confirm_line_1 = 2131297812;

    public static int sdm_myoffer_confirm_line_2 = 2131297813;

    public static int sdm_myoffer_confirm_msg = 2131297814;

    public static int sdm_myoffer_count_down_view_id = 2131297815;

    public static int sdm_myoffer_cta_button_major = 2131297816;

    public static int sdm_myoffer_cta_button_minor = 2131297817;

    public static int sdm_myoffer_disclaimer = 2131297818;

    public static int sdm_myoffer_end_card_id = 2131297819;

    public static int sdm_myoffer_feedback_container = 2131297820;

    public static int sdm_myoffer_feedback_et = 2131297821;

    public static int sdm_myoffer_feedback_iv_close = 2131297822;

    public static int sdm_myoffer_feedback_ll_abnormal = 2131297823;

    public static int sdm_myoffer_feedback_ll_id = 2131297824;

    public static int sdm_myoffer_feedback_ll_nobg_id = 2131297825;

    public static int sdm_myoffer_feedback_ll_report_ad_1 = 2131297826;

    public static int sdm_myoffer_feedback_ll_report_ad_2 = 2131297827;

    public static int sdm_myoffer_feedback_privacy_web_container = 2131297828;

    public static int sdm_myoffer_feedback_tv_1 = 2131297829;

    public static int sdm_myoffer_feedback_tv_2 = 2131297830;

    public static int sdm_myoffer_feedback_tv_3 = 2131297831;

    public static int sdm_myoffer_feedback_tv_4 = 2131297832;

    public static int sdm_myoffer_feedback_tv_5 = 2131297833;

    public static int sdm_myoffer_feedback_tv_6 = 2131297834;

    public static int sdm_myoffer_feedback_tv_7 = 2131297835;

    public static int sdm_myoffer_feedback_tv_8 = 2131297836;

    public static int sdm_myoffer_feedback_tv_9 = 2131297837;

    public static int sdm_myoffer_feedback_tv_abnormal = 2131297838;

    public static int sdm_myoffer_feedback_tv_commit = 2131297839;

    public static int sdm_myoffer_feedback_tv_other_suggestion = 2131297840;

    public static int sdm_myoffer_feedback_tv_report_ad = 2131297841;

    public static int sdm_myoffer_feedback_tv_title = 2131297842;

    public static int sdm_myoffer_fl_invalid_btn = 2131297843;

    public static int sdm_myoffer_four_element_container = 2131297844;

    public static int sdm_myoffer_four_element_container_bg = 2131297845;

    public static int sdm_myoffer_four_element_container_subinfo = 2131297846;

    public static int sdm_myoffer_full_screen_top_banner_cta = 2131297847;

    public static int sdm_myoffer_full_screen_top_banner_desc = 2131297848;

    public static int sdm_myoffer_full_screen_top_banner_icon = 2131297849;

    public static int sdm_myoffer_full_screen_top_banner_title = 2131297850;

    public static int sdm_myoffer_full_screen_view_id = 2131297851;

    public static int sdm_myoffer_function_manage = 2131297852;

    public static int sdm_myoffer_g2c_click_text = 2131297853;

    public static int sdm_myoffer_g2c_ct_cta = 2131297854;

    public static int sdm_myoffer_g2c_ct_min = 2131297855;

    public static int sdm_myoffer_g2c_ct_sec = 2131297856;

    public static int sdm_myoffer_g2c_fullori_bg = 2131297857;

    public static int sdm_myoffer_g2c_fullori_container = 2131297858;

    public static int sdm_myoffer_g2c_fullori_finger = 2131297859;

    public static int sdm_myoffer_g2c_fullori_text = 2131297860;

    public static int sdm_myoffer_g2c_gift_chop = 2131297861;

    public static int sdm_myoffer_g2c_gift_group = 2131297862;

    public static int sdm_myoffer_g2c_hint_text = 2131297863;

    public static int sdm_myoffer_g2c_item_close_iv = 2131297864;

    public static int sdm_myoffer_g2c_item_container = 2131297865;

    public static int sdm_myoffer_g2c_item_finger = 2131297866;

    public static int sdm_myoffer_g2c_item_g2c_finger = 2131297867;

    public static int sdm_myoffer_g2c_item_g2c_fingerview = 2131297868;

    public static int sdm_myoffer_g2c_item_gift_icon = 2131297869;

    public static int sdm_myoffer_g2c_item_line = 2131297870;

    public static int sdm_myoffer_g2c_item_lucky_bag_icon = 2131297871;

    public static int sdm_myoffer_g2c_item_lucky_bag_iv = 2131297872;

    public static int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 2131297873;

    public static int sdm_myoffer_g2c_item_point = 2131297874;

    public static int sdm_myoffer_g2c_item_ribbon = 2131297875;

    public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131297876;

    public static int sdm_myoffer_g2c_picvertify = 2131297877;

    public static int sdm_myoffer_g2c_picvertify_seekbar = 2131297878;

    public static int sdm_myoffer_g2c_question_answer1 = 2131297879;

    public static int sdm_myoffer_g2c_question_answer2 = 2131297880;

    public static int sdm_myoffer_g2c_question_title = 2131297881;

    public static int sdm_myoffer_g2c_slide_finger = 2131297882;

    public static int sdm_myoffer_g2c_slide_hint = 2131297883;

    public static int sdm_myoffer_g2c_white_line = 2131297884;

    public static int sdm_myoffer_guide2click_container = 2131297885;

    public static int sdm_myoffer_guide2click_mask = 2131297886;

    public static int sdm_myoffer_guide_to_click_finger = 2131297887;

    public static int sdm_myoffer_guide_to_click_hint = 2131297888;

    public static int sdm_myoffer_half_screen_view_id = 2131297889;

    public static int sdm_myoffer_header_panel_view_id = 2131297890;

    public static int sdm_myoffer_img_red_packet_header = 2131297891;

    public static int sdm_myoffer_include_4_element = 2131297892;

    public static int sdm_myoffer_include_invalid_button_full_screen = 2131297893;

    public static int sdm_myoffer_inctask_answer_hint = 2131297894;

    public static int sdm_myoffer_inctask_answer_right = 2131297895;

    public static int sdm_myoffer_inctask_answer_wrong = 2131297896;

    public static int sdm_myoffer_inctask_close_view = 2131297897;

    public static int sdm_myoffer_inctask_container = 2131297898;

    public static int sdm_myoffer_inctask_cta = 2131297899;

    public static int sdm_myoffer_inctask_desc = 2131297900;

    public static int sdm_myoffer_inctask_double_second_reward_text = 2131297901;

    public static int sdm_myoffer_inctask_icon = 2131297902;

    public static int sdm_myoffer_inctask_overlay_subtitle = 2131297903;

    public static int sdm_myoffer_inctask_overlay_title = 2131297904;

    public static int sdm_myoffer_inctask_right_hint = 2131297905;

    public static int sdm_myoffer_inctask_subtitle = 2131297906;

    public static int sdm_myoffer_inctask_title = 2131297907;

    public static int sdm_myoffer_invalid_btn = 2131297908;

    public static int sdm_myoffer_iv_banner_icon = 2131297909;

    public static int sdm_myoffer_letter_icon = 2131297910;

    public static int sdm_myoffer_letter_top = 2131297911;

    public static int sdm_myoffer_ll_ad_mute = 2131297912;

    public static int sdm_myoffer_ll_jump_confirm_container = 2131297913;

    public static int sdm_myoffer_ll_red_packet_price = 2131297914;

    public static int sdm_myoffer_ll_title_desc_container = 2131297915;

    public static int sdm_myoffer_ll_top_content = 2131297916;

    public static int sdm_myoffer_loading_id = 2131297917;

    public static int sdm_myoffer_main_resouce_container = 2131297918;

    public static int sdm_myoffer_media_ad_bg_blur = 2131297919;

    public static int sdm_myoffer_media_ad_container = 2131297920;

    public static int sdm_myoffer_media_ad_cta = 2131297921;

    public static int sdm_myoffer_media_ad_cta_container = 2131297922;

    public static int sdm_myoffer_media_ad_icon = 2131297923;

    public static int sdm_myoffer_media_ad_main_image = 2131297924;

    public static int sdm_myoffer_media_ad_main_image_container = 2131297925;

    public static int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131297926;

    public static int sdm_myoffer_media_ad_video_player = 2131297927;

    public static int sdm_myoffer_panel_cta_layout = 2131297928;

    public static int sdm_myoffer_panel_view_blank = 2131297929;

    public static int sdm_myoffer_permission_manage = 2131297930;

    public static int sdm_myoffer_player_view_container_id = 2131297931;

    public static int sdm_myoffer_player_view_cover_icon_id = 2131297932;

    public static int sdm_myoffer_player_view_cover_img_id = 2131297933;

    public static int sdm_myoffer_player_view_fail_id = 2131297934;

    public static int sdm_myoffer_player_view_id = 2131297935;

    public static int sdm_myoffer_player_view_progress_bar_id = 2131297936;

    public static int sdm_myoffer_player_view_replay_img_id = 2131297937;

    public static int sdm_myoffer_player_view_resume_img_id = 2131297938;

    public static int sdm_myoffer_privacy_agreement = 2131297939;

    public static int sdm_myoffer_publisher_name = 2131297940;

    public static int sdm_myoffer_red_packet_ad_bless = 2131297941;

    public static int sdm_myoffer_red_packet_ad_bless_2 = 2131297942;

    public static int sdm_myoffer_red_packet_ad_hint_link = 2131297943;

    public static int sdm_myoffer_red_packet_ad_icon = 2131297944;

    public static int sdm_myoffer_red_packet_ad_icon_2 = 2131297945;

    public static int sdm_myoffer_red_packet_ad_title = 2131297946;

    public static int sdm_myoffer_red_packet_ad_title_2 = 2131297947;

    public static int sdm_myoffer_red_packet_anim_open_icon = 2131297948;

    public static int sdm_myoffer_red_packet_cover = 2131297949;

    public static int sdm_myoffer_red_packet_cta = 2131297950;

    public static int sdm_myoffer_red_packet_half_bottombg = 2131297951;

    public static int sdm_myoffer_red_packet_half_topbg = 2131297952;

    public static int sdm_myoffer_red_packet_open_icon = 2131297953;

    public static int sdm_myoffer_red_packet_receive_page = 2131297954;

    public static int sdm_myoffer_rl = 2131297955;

    public static int sdm_myoffer_rl_root = 2131297956;

    public static int sdm_myoffer_rl_title = 2131297957;

    public static int sdm_myoffer_rv_double_retention_btn_accept = 2131297958;

    public static int sdm_myoffer_rv_double_retention_tv_message = 2131297959;

    public static int sdm_myoffer_rv_double_retention_tv_reject = 2131297960;

    public static int sdm_myoffer_second_ec_ad_desc = 2131297961;

    public static int sdm_myoffer_second_ec_ad_icon = 2131297962;

    public static int sdm_myoffer_second_ec_ad_poster = 2131297963;

    public static int sdm_myoffer_second_ec_ad_title = 2131297964;

    public static int sdm_myoffer_second_ec_container = 2131297965;

    public static int sdm_myoffer_second_ec_cta = 2131297966;

    public static int sdm_myoffer_shake_border_view = 2131297967;

    public static int sdm_myoffer_shake_hint_text = 2131297968;

    public static int sdm_myoffer_shake_text_hint_img = 2131297969;

    public static int sdm_myoffer_shake_text_hint_title = 2131297970;

    public static int sdm_myoffer_simple_background = 2131297971;

    public static int sdm_myoffer_simple_main_image = 2131297972;

    public static int sdm_myoffer_special_cancel_text = 2131297973;

    public static int sdm_myoffer_special_countdown_text = 2131297974;

    public static int sdm_myoffer_splash_ad_bottom_bg = 2131297975;

    public static int sdm_myoffer_splash_ad_bottom_container = 2131297976;

    public static int sdm_myoffer_splash_ad_bottom_slide_hint = 2131297977;

    public static int sdm_myoffer_splash_ad_bottom_slide_icon = 2131297978;

    public static int sdm_myoffer_splash_ad_bottom_slide_title = 2131297979;

    public static int sdm_myoffer_splash_ad_content_image_area = 2131297980;

    public static int sdm_myoffer_splash_ad_cta_layout = 2131297981;

    public static int sdm_myoffer_splash_ad_lable = 2131297982;

    public static int sdm_myoffer_splash_ad_lable_area = 2131297983;

    public static int sdm_myoffer_splash_ad_title = 2131297984;

    public static int sdm_myoffer_splash_ambience_bg = 2131297985;

    public static int sdm_myoffer_splash_bg = 2131297986;

    public static int sdm_myoffer_splash_cta_shake = 2131297987;

    public static int sdm_myoffer_splash_cta_text = 2131297988;

    public static int sdm_myoffer_splash_desc = 2131297989;

    public static int sdm_myoffer_splash_endcard_count_down_text = 2131297990;

    public static int sdm_myoffer_splash_endcard_cta = 2131297991;

    public static int sdm_myoffer_splash_endcard_desc = 2131297992;

    public static int sdm_myoffer_splash_endcard_header_container = 2131297993;

    public static int sdm_myoffer_splash_endcard_icon = 2131297994;

    public static int sdm_myoffer_splash_endcard_shake_hint_text = 2131297995;

    public static int sdm_myoffer_splash_endcard_title = 2131297996;

    public static int sdm_myoffer_splash_endcard_top_bg = 2131297997;

    public static int sdm_myoffer_splash_enter_immediately = 2131297998;

    public static int sdm_myoffer_splash_enter_immediately_area = 2131297999;

    public static int sdm_myoffer_splash_enter_immediately_icon = 2131298000;

    public static int sdm_myoffer_splash_enter_immediately_row = 2131298001;

    public static int sdm_myoffer_splash_icon = 2131298002;

    public static int sdm_myoffer_splash_root = 2131298003;

    public static int sdm_myoffer_splash_shake_border_img = 2131298004;

    public static int sdm_myoffer_splash_shake_hint_text = 2131298005;

    public static int sdm_myoffer_splash_skip = 2131298006;

    public static int sdm_myoffer_splash_skip_area = 2131298007;

    public static int sdm_myoffer_splash_web = 2131298008;

    public static int sdm_myoffer_template_bg_desc = 2131298009;

    public static int sdm_myoffer_title_desc = 2131298010;

    public static int sdm_myoffer_tv_banner_desc = 2131298011;

    public static int sdm_myoffer_tv_banner_desc2 = 2131298012;

    public static int sdm_myoffer_tv_banner_title = 2131298013;

    public static int sdm_myoffer_tv_countdown_text = 2131298014;

    public static int sdm_myoffer_tv_red_packet_number = 2131298015;

    public static int sdm_myoffer_tv_reward_tips_icon_id = 2131298016;

    public static int sdm_myoffer_tv_reward_tips_id = 2131298017;

    public static int sdm_myoffer_tv_reward_tips_ll_id = 2131298018;

    public static int sdm_myoffer_version_name = 2131298019;

    public static int sdm_myoffer_wave_anim_image = 2131298020;

    public static int sdm_myoffer_wave_anim_image2 = 2131298021;

    public static int sdm_swipe_arrow_horizontal_full = 2131298022;

    public static int sdm_swipe_arrow_vertical_full = 2131298023;

    public static int sdm_swipe_cross_horizontal_full = 2131298024;

    public static int sdm_swipe_cross_vertical_full = 2131298025;

    public static int sdm_swipe_finger_cross = 2131298026;

    public static int sdm_swipe_finger_horizontal = 2131298027;

    public static int sdm_swipe_finger_vertical = 2131298028;

    public static int sdm_swipe_hint_text = 2131298029;

    public static int sdm_swipe_interaction_host = 2131298030;

    public static int sdm_swipe_stack_cross = 2131298031;

    public static int sdm_swipe_stack_horizontal = 2131298032;

    public static int sdm_swipe_stack_vertical = 2131298033;

    public static int sdm_tv_splash_shake_hint_icon = 2131298034;

    public static int sdm_tv_splash_shake_hint_text = 2131298035;

    public static int sdm_tv_splash_shake_view_hint_text = 2131298036;

    public static int sdm_tv_splash_shake_view_icon = 2131298037;

    public static int sdm_twist_bottom_guide_container = 2131298038;

    public static int sdm_twist_main_title = 2131298039;

    public static int sdm_twist_phone_icon = 2131298040;

    public static int sdm_twist_subtitle = 2131298041;

    public static int sdm_web_load_fail_refresh = 2131298042;

    public static int view_main = 2131298389;
  }

  public static final class layout {
    private layout() {}

    public static int sdm_base_myoffer_media_ad_view = 2131493269;

    public static int sdm_confirm = 2131493270;

    public static int sdm_myoffer_banner_ad_layout_300x250 = 2131493271;

    public static int sdm_myoffer_banner_ad_layout_320x50 = 2131493272;

    public static int sdm_myoffer_banner_ad_layout_320x90 = 2131493273;

    public static int sdm_myoffer_banner_ad_layout_728x90 = 2131493274;

    public static int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131493275;

    public static int sdm_myoffer_banner_ad_layout_pure_picture = 2131493276;

    public static int sdm_myoffer_banner_ad_layout_template = 2131493277;

    public static int sdm_myoffer_banner_native_ad_layout_300x250 = 2131493278;

    public static int sdm_myoffer_banner_native_ad_layout_320x50 = 2131493279;

    public static int sdm_myoffer_banner_native_ad_layout_320x90 = 2131493280;

    public static int sdm_myoffer_banner_native_ad_layout_728x90 = 2131493281;

    public static int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131493282;

    public static int sdm_myoffer_close_cta_button_layout = 2131493283;

    public static int sdm_myoffer_close_header_view = 2131493284;

    public static int sdm_myoffer_confirm_dialog = 2131493285;

    public static int sdm_myoffer_cta_button_layout = 2131493286;

    public static int sdm_myoffer_endcard_improve_red_packet = 2131493287;

    public static int sdm_myoffer_endcard_improve_rp_second_endcard = 2131493288;

    public static int sdm_myoffer_endcard_improve_second_endcard = 2131493289;

    public static int sdm_myoffer_feedback = 2131493290;

    public static int sdm_myoffer_feedback_button = 2131493291;

    public static int sdm_myoffer_feedback_land = 2131493292;

    public static int sdm_myoffer_full_screen = 2131493293;

    public static int sdm_myoffer_full_screen_top_panel = 2131493294;

    public static int sdm_myoffer_g2c_inner_count_down_view = 2131493295;

    public static int sdm_myoffer_g2c_v2_chop_once = 2131493296;

    public static int sdm_myoffer_g2c_v2_finger_slide_up = 2131493297;

    public static int sdm_myoffer_g2c_v2_finger_slide_up_s = 2131493298;

    public static int sdm_myoffer_g2c_v2_full_orientation = 2131493299;

    public static int sdm_myoffer_g2c_v2_gesture = 2131493300;

    public static int sdm_myoffer_g2c_v2_gesture_v2 = 2131493301;

    public static int sdm_myoffer_g2c_v2_hint_text = 2131493302;

    public static int sdm_myoffer_g2c_v2_jump_confirm = 2131493303;

    public static int sdm_myoffer_g2c_v2_lucky_bag = 2131493304;

    public static int sdm_myoffer_g2c_v2_pic_vertify = 2131493305;

    public static int sdm_myoffer_g2c_v2_puzzle_v2 = 2131493306;

    public static int sdm_myoffer_g2c_v2_question_dialog = 2131493307;

    public static int sdm_myoffer_guide_to_click = 2131493308;

    public static int sdm_myoffer_guide_to_click_v2 = 2131493309;

    public static int sdm_myoffer_h5_template_half_screen = 2131493310;

    public static int sdm_myoffer_h5_template_splash = 2131493311;

    public static int sdm_myoffer_half_screen_empty_info = 2131493312;

    public static int sdm_myoffer_half_screen_horizontal = 2131493313;

    public static int sdm_myoffer_half_screen_letter_vertical = 2131493314;

    public static int sdm_myoffer_half_screen_vertical = 2131493315;

    public static int sdm_myoffer_include_4_element = 2131493316;

    public static int sdm_myoffer_include_4_element_banner = 2131493317;

    public static int sdm_myoffer_include_4_element_with_disclaimer = 2131493318;

    public static int sdm_myoffer_include_4_element_with_feedback = 2131493319;

    public static int sdm_myoffer_include_4_element_withbg = 2131493320;

    public static int sdm_myoffer_include_banner_video_play_fail = 2131493321;

    public static int sdm_myoffer_include_guide2click_container = 2131493322;

    public static int sdm_myoffer_include_guide2click_mask = 2131493323;

    public static int sdm_myoffer_include_invalid_button = 2131493324;

    public static int sdm_myoffer_include_splash_ad_layout_ad_label = 2131493325;

    public static int sdm_myoffer_include_splash_ad_layout_skip_area = 2131493326;

    public static int sdm_myoffer_include_video_play_fail = 2131493327;

    public static int sdm_myoffer_inctask_count_down_skip = 2131493328;

    public static int sdm_myoffer_inctask_count_down_skip_double = 2131493329;

    public static int sdm_myoffer_inctask_qa = 2131493330;

    public static int sdm_myoffer_large_cta_button_layout = 2131493331;

    public static int sdm_myoffer_letter_full_screen = 2131493332;

    public static int sdm_myoffer_letter_top_layout = 2131493333;

    public static int sdm_myoffer_media_ad_view = 2131493334;

    public static int sdm_myoffer_native_player_view = 2131493335;

    public static int sdm_myoffer_panel_view_bottom_banner = 2131493336;

    public static int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131493337;

    public static int sdm_myoffer_panel_view_empty_info = 2131493338;

    public static int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131493339;

    public static int sdm_myoffer_panel_view_endcard_landscape = 2131493340;

    public static int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131493341;

    public static int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131493342;

    public static int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131493343;

    public static int sdm_myoffer_panel_view_full_screen_empty_info = 2131493344;

    public static int sdm_myoffer_panel_view_horizontal = 2131493345;

    public static int sdm_myoffer_panel_view_horizontal_without_icon = 2131493346;

    public static int sdm_myoffer_panel_view_letter = 2131493347;

    public static int sdm_myoffer_panel_view_vertical = 2131493348;

    public static int sdm_myoffer_panel_view_vertical_without_icon = 2131493349;

    public static int sdm_myoffer_rv_double_task_retention_dialog = 2131493350;

    public static int sdm_myoffer_scale_first = 2131493351;

    public static int sdm_myoffer_scale_second = 2131493352;

    public static int sdm_myoffer_scale_third = 2131493353;

    public static int sdm_myoffer_shake_border_thumb = 2131493354;

    public static int sdm_myoffer_shake_native_border_thumb = 2131493355;

    public static int sdm_myoffer_shake_text_hint = 2131493356;

    public static int sdm_myoffer_shake_text_hint_splash = 2131493357;

    public static int sdm_myoffer_shake_text_hint_splash_bottom = 2131493358;

    public static int sdm_myoffer_shake_text_hint_white = 2131493359;

    public static int sdm_myoffer_simple_guide_to_click = 2131493360;

    public static int sdm_myoffer_simple_guide_to_click_cta = 2131493361;

    public static int sdm_myoffer_simple_guide_to_click_s = 2131493362;

    public static int sdm_myoffer_simple_media_ad_view = 2131493363;

    public static int sdm_myoffer_simple_player_banner_media_ad_view = 2131493364;

    public static int sdm_myoffer_simple_player_media_ad_view = 2131493365;

    public static int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131493366;

    public static int sdm_myoffer_special_note = 2131493367;

    public static int sdm_myoffer_special_note_simple = 2131493368;

    public static int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131493369;

    public static int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131493370;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131493371;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_land_left_skip = 2131493372;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131493373;

    public static int sdm_myoffer_splash_ad_layout_asseblem_vertical_port_left_skip = 2131493374;

    public static int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131493375;

    public static int sdm_myoffer_splash_ad_layout_single_land = 2131493376;

    public static int sdm_myoffer_splash_ad_layout_single_land_left_skip = 2131493377;

    public static int sdm_myoffer_splash_ad_layout_single_port = 2131493378;

    public static int sdm_myoffer_splash_ad_layout_single_port_left_skip = 2131493379;

    public static int sdm_myoffer_splash_endcard = 2131493380;

    public static int sdm_myoffer_splash_shake_button = 2131493381;

    public static int sdm_myoffer_splash_shake_hint_text = 2131493382;

    public static int sdm_myoffer_template_left_image = 2131493383;

    public static int sdm_myoffer_template_left_text = 2131493384;

    public static int sdm_myoffer_template_text_float = 2131493385;

    public static int sdm_myoffer_template_top_image = 2131493386;

    public static int sdm_myoffer_template_top_text = 2131493387;

    public static int sdm_myoffer_thirdparty_full_screen = 2131493388;

    public static int sdm_myoffer_web_banner_ad_layout = 2131493389;

    public static int sdm_myoffer_web_splash_ad_layout = 2131493390;

    public static int sdm_swipe_g2c_v2_guide = 2131493391;

    public static int sdm_twist_g2c_v2_guide = 2131493392;

    public static int sdm_web_load_fail_refresh = 2131493393;
  }

  public static final class string {
    private string() {}

    public static int sdm_basead_ad_text = 2131820869;

    public static int sdm_basead_click_empty = 2131820870;

    public static int sdm_basead_click_fail = 2131820871;

    public static int sdm_btn_cancel = 2131820872;

    public static int sdm_btn_install = 2131820873;

    public static int sdm_btn_install_tip = 2131820874;

    public static int sdm_btn_open = 2131820875;

    public static int sdm_btn_open_tip = 2131820876;

    public static int sdm_confirm_dialog_application_desc = 2131820877;

    public static int sdm_confirm_dialog_application_permission = 2131820878;

    public static int sdm_confirm_dialog_download_now = 2131820879;

    public static int sdm_confirm_dialog_give_up = 2131820880;

    public static int sdm_confirm_dialog_install_give_up = 2131820881;

    public static int sdm_confirm_dialog_privacy_agreement = 2131820882;

    public static int sdm_confirm_dialog_publisher = 2131820883;

    public static int sdm_confirm_dialog_version = 2131820884;

    public static int sdm_cta_download_finished = 2131820885;

    public static int sdm_cta_download_installed = 2131820886;

    public static int sdm_cta_download_paused = 2131820887;

    public static int sdm_cta_downloading = 2131820888;

    public static int sdm_g2c_swipe_hint_text = 2131820889;

    public static int sdm_g2c_twist_main_title = 2131820890;

    public static int sdm_g2c_twist_subtitle = 2131820891;

    public static int sdm_location_allow = 2131820892;

    public static int sdm_location_ask_title = 2131820893;

    public static int sdm_location_deny = 2131820894;

    public static int sdm_myoffer_anim_reward_exit_confirm_continue = 2131820895;

    public static int sdm_myoffer_anim_reward_exit_confirm_msg = 2131820896;

    public static int sdm_myoffer_click_no_response = 2131820897;

    public static int sdm_myoffer_confirm_msg = 2131820898;

    public static int sdm_myoffer_continue = 2131820899;

    public static int sdm_myoffer_count_down_finish_rewarded = 2131820900;

    public static int sdm_myoffer_count_down_to_rewarded = 2131820901;

    public static int sdm_myoffer_cta_install_now = 2131820902;

    public static int sdm_myoffer_cta_learn_more = 2131820903;

    public static int sdm_myoffer_feedback_abnormal = 2131820904;

    public static int sdm_myoffer_feedback_black_white_screen = 2131820905;

    public static int sdm_myoffer_feedback_can_not_close = 2131820906;

    public static int sdm_myoffer_feedback_fraud_ads = 2131820907;

    public static int sdm_myoffer_feedback_hint = 2131820908;

    public static int sdm_myoffer_feedback_induce_click = 2131820909;

    public static int sdm_myoffer_feedback_not_interesting = 2131820910;

    public static int sdm_myoffer_feedback_plagiarism = 2131820911;

    public static int sdm_myoffer_feedback_report = 2131820912;

    public static int sdm_myoffer_feedback_submit = 2131820913;

    public static int sdm_myoffer_feedback_suggestion = 2131820914;

    public static int sdm_myoffer_feedback_text = 2131820915;

    public static int sdm_myoffer_feedback_video_freeze = 2131820916;

    public static int sdm_myoffer_feedback_violation_of_laws = 2131820917;

    public static int sdm_myoffer_feedback_vulgar_porn = 2131820918;

    public static int sdm_myoffer_g2c_chop_once_subtitle = 2131820919;

    public static int sdm_myoffer_g2c_chop_once_title = 2131820920;

    public static int sdm_myoffer_g2c_fuu_ori_hint = 2131820921;

    public static int sdm_myoffer_g2c_fuu_ori_hint_small = 2131820922;

    public static int sdm_myoffer_g2c_hint_text = 2131820923;

    public static int sdm_myoffer_g2c_inner_ct_cta = 2131820924;

    public static int sdm_myoffer_g2c_inner_ct_hint = 2131820925;

    public static int sdm_myoffer_g2c_inner_ct_subtitle = 2131820926;

    public static int sdm_myoffer_g2c_inner_ct_tile_end = 2131820927;

    public static int sdm_myoffer_g2c_inner_ct_tile_start = 2131820928;

    public static int sdm_myoffer_g2c_inner_ct_title = 2131820929;

    public static int sdm_myoffer_g2c_jump_confirm_hint_text1 = 2131820930;

    public static int sdm_myoffer_g2c_jump_confirm_hint_text2 = 2131820931;

    public static int sdm_myoffer_g2c_jump_confirm_ignore = 2131820932;

    public static int sdm_myoffer_g2c_lucky_bag_subtitle = 2131820933;

    public static int sdm_myoffer_g2c_lucky_bag_title = 2131820934;

    public static int sdm_myoffer_g2c_puzzle_v2_hint = 2131820935;

    public static int sdm_myoffer_g2c_puzzle_v2_subtitle = 2131820936;

    public static int sdm_myoffer_g2c_puzzle_v2_title = 2131820937;

    public static int sdm_myoffer_g2c_question_dialog_default_answer = 2131820938;

    public static int sdm_myoffer_g2c_question_dialog_hint = 2131820939;

    public static int sdm_myoffer_g2c_question_dialog_title = 2131820940;

    public static int sdm_myoffer_g2c_seek_to_click = 2131820941;

    public static int sdm_myoffer_g2c_slide_to_click = 2131820942;

    public static int sdm_myoffer_g2c_slide_to_click2 = 2131820943;

    public static int sdm_myoffer_give_up = 2131820944;

    public static int sdm_myoffer_inctask_cts_completed = 2131820945;

    public static int sdm_myoffer_inctask_cts_completed_cta = 2131820946;

    public static int sdm_myoffer_inctask_cts_cta_text = 2131820947;

    public static int sdm_myoffer_inctask_cts_hint = 2131820948;

    public static int sdm_myoffer_inctask_cts_hint2 = 2131820949;

    public static int sdm_myoffer_inctask_cts_subtitle = 2131820950;

    public static int sdm_myoffer_inctask_cts_time = 2131820951;

    public static int sdm_myoffer_inctask_cts_title = 2131820952;

    public static int sdm_myoffer_inctask_double_completed_cta = 2131820953;

    public static int sdm_myoffer_inctask_double_completed_title = 2131820954;

    public static int sdm_myoffer_inctask_double_cta_continue = 2131820955;

    public static int sdm_myoffer_inctask_double_cta_continue_experience = 2131820956;

    public static int sdm_myoffer_inctask_double_cta_initial = 2131820957;

    public static int sdm_myoffer_inctask_double_overlay_subtitle = 2131820958;

    public static int sdm_myoffer_inctask_double_overlay_title = 2131820959;

    public static int sdm_myoffer_inctask_double_second_reward_hint = 2131820960;

    public static int sdm_myoffer_inctask_double_task_title_link14 = 2131820961;

    public static int sdm_myoffer_inctask_qa_default_wrong = 2131820962;

    public static int sdm_myoffer_inctask_qa_subtitle = 2131820963;

    public static int sdm_myoffer_inctask_qa_title = 2131820964;

    public static int sdm_myoffer_inctask_qa_toast_right = 2131820965;

    public static int sdm_myoffer_inctask_qa_toast_wrong = 2131820966;

    public static int sdm_myoffer_intercept_web_file_download = 2131820967;

    public static int sdm_myoffer_minor_cta_text = 2131820968;

    public static int sdm_myoffer_next_step = 2131820969;

    public static int sdm_myoffer_panel_disclaimer = 2131820970;

    public static int sdm_myoffer_panel_funtion = 2131820971;

    public static int sdm_myoffer_panel_permission = 2131820972;

    public static int sdm_myoffer_panel_privacy = 2131820973;

    public static int sdm_myoffer_panel_version = 2131820974;

    public static int sdm_myoffer_red_packet_bless_text = 2131820975;

    public static int sdm_myoffer_red_packet_cta_text = 2131820976;

    public static int sdm_myoffer_red_packet_currency = 2131820977;

    public static int sdm_myoffer_red_packet_hint_link4_text = 2131820978;

    public static int sdm_myoffer_red_packet_hint_linkother_text = 2131820979;

    public static int sdm_myoffer_red_packet_title_text = 2131820980;

    public static int sdm_myoffer_reward_exit_confirm_continue = 2131820981;

    public static int sdm_myoffer_reward_exit_confirm_give_up = 2131820982;

    public static int sdm_myoffer_reward_exit_confirm_msg = 2131820983;

    public static int sdm_myoffer_reward_exit_tips_msg = 2131820984;

    public static int sdm_myoffer_reward_tips = 2131820985;

    public static int sdm_myoffer_reward_tips_rewarded = 2131820986;

    public static int sdm_myoffer_rp_second_endcard_title = 2131820987;

    public static int sdm_myoffer_rp_second_hint_link4_text = 2131820988;

    public static int sdm_myoffer_rp_second_hint_linkother_text = 2131820989;

    public static int sdm_myoffer_rv_double_retention_leave = 2131820990;

    public static int sdm_myoffer_rv_double_retention_main_allow = 2131820991;

    public static int sdm_myoffer_rv_double_retention_main_disallow = 2131820992;

    public static int sdm_myoffer_rv_double_retention_stay = 2131820993;

    public static int sdm_myoffer_second_endcard_title = 2131820994;

    public static int sdm_myoffer_shake_desc = 2131820995;

    public static int sdm_myoffer_shake_full_title = 2131820996;

    public static int sdm_myoffer_shake_full_title_download_type = 2131820997;

    public static int sdm_myoffer_shake_simple_title = 2131820998;

    public static int sdm_myoffer_shake_simple_title2 = 2131820999;

    public static int sdm_myoffer_shake_splash_line1_short = 2131821000;

    public static int sdm_myoffer_shake_title = 2131821001;

    public static int sdm_myoffer_slide_hint = 2131821002;

    public static int sdm_myoffer_special_note_cancel = 2131821003;

    public static int sdm_myoffer_special_note_delay_click = 2131821004;

    public static int sdm_myoffer_special_note_delay_click_simple = 2131821005;

    public static int sdm_myoffer_splash_asseblem_card_cta_text = 2131821006;

    public static int sdm_myoffer_splash_asseblem_card_title = 2131821007;

    public static int sdm_myoffer_splash_bottom_hint = 2131821008;

    public static int sdm_myoffer_splash_bottom_hint2 = 2131821009;

    public static int sdm_myoffer_splash_enter_immediately = 2131821010;

    public static int sdm_myoffer_splash_left_count_hot_hint = 2131821011;

    public static int sdm_myoffer_splash_skip_text = 2131821012;

    public static int sdm_myoffer_sub_close_default_skip_text = 2131821013;

    public static int sdm_myoffer_sub_close_default_text = 2131821014;

    public static int sdm_myoffer_sub_close_default_title = 2131821015;

    public static int sdm_myoffer_tap_for_detail = 2131821016;

    public static int sdm_myoffer_tap_for_detail2 = 2131821017;

    public static int sdm_myoffer_video_paly_fail_tips = 2131821018;

    public static int sdm_myoffer_webview_reload = 2131821019;

    public static int sdm_notification_click_to_install = 2131821020;

    public static int sdm_notification_click_to_open = 2131821021;

    public static int sdm_notification_click_to_retry = 2131821022;

    public static int sdm_notification_continue_to_download = 2131821023;

    public static int sdm_notification_in_download = 2131821024;

    public static int sdm_notification_in_download_or_pause = 2131821025;

    public static int sdm_notification_waiting_for_download = 2131821026;

    public static int sdm_notification_waiting_for_download_or_pause = 2131821027;

    public static int sdm_sample_dialog_confirm = 2131821028;

    public static int sdm_sample_dialog_download_app = 2131821029;

    public static int sdm_sample_dialog_give_up = 2131821030;

    public static int sdm_sample_dialog_install_app = 2131821031;

    public static int sdm_web_download_file_cancel = 2131821032;

    public static int sdm_web_download_file_confirm = 2131821033;

    public static int sdm_web_download_file_confirm_title = 2131821034;

    public static int sdm_web_land_page_dialog_stay = 2131821035;

    public static int sdm_web_land_page_dialog_title = 2131821036;

    public static int sdm_web_land_page_dialog_yes = 2131821037;

    public static int sdm_web_load_fail_hint = 2131821038;

    public static int sdm_web_load_fail_refresh = 2131821039;
  }

  public static final class style {
    private style() {}

    public static int sdm_myoffer_banner_close_view = 2131887273;

    public static int sdm_myoffer_banner_privacy_text_style = 2131887274;

    public static int sdm_myoffer_banner_versionname_text_style = 2131887275;

    public static int sdm_myoffer_feedback_dialog = 2131887276;

    public static int sdm_myoffer_feedback_textview_style = 2131887277;

    public static int sdm_myoffer_feedback_textview_style_land = 2131887278;

    public static int sdm_myoffer_feedback_title = 2131887279;

    public static int sdm_myoffer_half_screen = 2131887280;

    public static int sdm_myoffer_half_screen_fit_by_o = 2131887281;

    public static int sdm_myoffer_single_line = 2131887282;

    public static int sdm_myoffer_single_line_nofontpadding = 2131887283;

    public static int sdm_style_full_screen_translucent_dialog = 2131887284;

    public static int sdm_system_dialog = 2131887285;
  }

  public static final class xml {
    private xml() {}

    public static int sdm_file_paths = 2132017159;
  }
}
