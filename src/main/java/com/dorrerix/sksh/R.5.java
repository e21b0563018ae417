package com.dorrerix.sksh;

/** A collection of resource IDs for the given bundle. */
public final class R {

  /** Resource IDs for string values. */
  public static final class string {
    public static int security_need_emergency = 0x7F100404;
    public static int security_need_friend = 0x7F100405;
    public static int security_stop_help_tip = 0x7F100406;
    public static int select_address = 0x7F100407;
    public static int select_friend = 0x7F100408;
    public static int select_map_title = 0x7F100409;
    public static int select_unrestricted = 0x7F10040A;
    public static int selected_location = 0x7F10040B;
    public static int send = 0x7F10040C;
    public static int send_code_failed = 0x7F10040D;
    public static int send_emoji_to_call = 0x7F10040E;
    public static int send_failed_resend = 0x7F10040F;
    public static int send_help_and_share_location = 0x7F100410;
    public static int send_message_to_him = 0x7F100411;
    public static int send_verification_code = 0x7F100412;
    public static int sent_await_confirm = 0x7F100413;
    public static int sent_pending_handle = 0x7F100414;
    public static int sent_request_auth = 0x7F100415;
    public static int sent_request_both = 0x7F100416;
    public static int sent_request_waiting = 0x7F100417;
    public static int sent_to_emergency_contacts = 0x7F100418;
    public static int server_error = 0x7F100419;
    public static int set_emergency_contact = 0x7F10041A;
    public static int set_friend_nickname = 0x7F10041B;
    public static int set_location_permission_to = 0x7F10041C;
    public static int set_success = 0x7F10041D;
    public static int setting = 0x7F10041E;
    public static int setup_complete = 0x7F10041F;
    public static int share_duration_1hour = 0x7F100420;
    public static int share_duration_2hour = 0x7F100421;
    public static int share_duration_30min = 0x7F100422;
    public static int share_expire_countdown = 0x7F100423;
    public static int share_group = 0x7F100424;
    public static int share_group_desc = 0x7F100425;
    public static int share_hint_auth = 0x7F100426;
    public static int share_hint_both_install = 0x7F100427;
    public static int share_live_location = 0x7F100428;
    public static int share_location_opened = 0x7F100429;
    public static int share_my_location = 0x7F10042A;
    public static int share_place_pie_chart = 0x7F10042B;
    public static int share_to_wechat = 0x7F10042C;
    public static int shortcut_1 = 0x7F10042D;
    public static int shortcut_2 = 0x7F10042E;
    public static int show_friend_name_on_map = 0x7F10042F;
    public static int show_to_them = 0x7F100430;
    public static int sign_out_dialog_tips01 = 0x7F100431;
    public static int sign_out_dialog_tips02 = 0x7F100432;
    public static int signal_unknown = 0x7F100433;
    public static int simplified_chinese = 0x7F100434;
    public static int skip = 0x7F100435;
    public static int sleep_word = 0x7F100436;
    public static int smart_analysis = 0x7F100437;
    public static int smart_analysis_notice = 0x7F100438;
    public static int smart_analysis_tip = 0x7F100439;
    public static int speaker = 0x7F10043A;
    public static int speed_label = 0x7F10043B;
    public static int standard_map = 0x7F10043C;
    public static int start_analysis = 0x7F10043D;
    public static int start_now = 0x7F10043E;
    public static int start_record_this_device = 0x7F10043F;
    public static int stats_range = 0x7F100440;
    public static int status_bar_btn_detail_text = 0x7F100441;
    public static int status_bar_btn_jump_url_text = 0x7F100442;
    public static int status_bar_btn_remind_him_text = 0x7F100443;
    public static int status_bar_btn_request_open_text = 0x7F100444;
    public static int status_bar_btn_send_chat_text = 0x7F100445;
    public static int status_bar_btn_send_wechat_text = 0x7F100446;
    public static int status_bar_btn_show_reason_text = 0x7F100447;
    public static int still = 0x7F100449;
    public static int stop_help = 0x7F10044A;
    public static int stop_sharing = 0x7F10044B;
    public static int submit_report = 0x7F10044C;
    public static int subscribe_now = 0x7F10044D;
    public static int sunday = 0x7F10044E;
    public static int support_feedback = 0x7F10044F;
    public static int swipe_up_to_cancel = 0x7F100450;
    public static int switch_map_mode = 0x7F100451;
    public static int switch_to_one_key_login = 0x7F100452;
    public static int switch_word = 0x7F100453;
    public static int system_management = 0x7F100455;
    public static int system_management_desc = 0x7F100456;
    public static int system_permission_manager = 0x7F100457;
    public static int system_permission_manager_desc = 0x7F100458;
    public static int ta_location_not_updating = 0x7F100459;
    public static int tab_friends = 0x7F10045A;
    public static int tab_guard = 0x7F10045B;
    public static int tab_notifications = 0x7F10045C;
    public static int take_photo = 0x7F10045D;
    public static int tap_to_refresh = 0x7F10045E;
    public static int tap_to_set = 0x7F10045F;
    public static int tap_upload_avatar = 0x7F100460;
    public static int target_friend_count_limit = 0x7F100461;
    public static int test = 0x7F100462;
    public static int test_ad = 0x7F100463;
    public static int their_satellite_signal = 0x7F100464;
    public static int they_hide_from_you = 0x7F100465;
    public static int they_show_location = 0x7F100466;
    public static int this_address = 0x7F100467;
    public static int thursday = 0x7F100468;
    public static int time = 0x7F100469;
    public static int timezone_label = 0x7F10046A;
    public static int tip_set_places = 0x7F10046B;
    public static int tip_title = 0x7F10046C;
    public static int tip_track_analysis = 0x7F10046D;
    public static int title = 0x7F10046E;
    public static int toast_lasting_ad_click = 0x7F10046F;
    public static int toast_lasting_ad_close_half = 0x7F100470;
    public static int toast_lasting_ad_error = 0x7F100471;
    public static int today_label = 0x7F100472;
    public static int total_distance = 0x7F100473;
    public static int total_duration = 0x7F100474;
    public static int track = 0x7F100475;
    public static int track_loading = 0x7F100476;
    public static int track_loading_2 = 0x7F100477;
    public static int transport_mode = 0x7F100478;
    public static int tuesday = 0x7F100479;
    public static int unknown = 0x7F10047A;
    public static int unknown_error = 0x7F10047B;
    public static int unknown_place = 0x7F10047C;
    public static int unlock_limit = 0x7F10047D;
    public static int unlocked = 0x7F10047E;
    public static int update_time = 0x7F10047F;
    public static int upgrade_vip_view_track = 0x7F100480;
    public static int use_other_mobile = 0x7F100481;
    public static int user_agreement = 0x7F100482;
    public static int user_agreement_short = 0x7F100483;
    public static int view_benefits = 0x7F100484;
    public static int view_details = 0x7F100485;
    public static int view_help = 0x7F100486;
    public static int view_live_on_map = 0x7F100487;
    public static int view_location = 0x7F100488;
    public static int view_panorama = 0x7F100489;
    public static int view_raw_location = 0x7F10048A;
    public static int view_track = 0x7F10048B;
    public static int view_tutorial = 0x7F10048C;
    public static int vip_auto_record_track = 0x7F10048D;
    public static int vip_auto_record_track_desc = 0x7F10048E;
    public static int vip_convert_why_1 = 0x7F10048F;
    public static int vip_convert_why_2 = 0x7F100490;
    public static int vip_later = 0x7F100491;
    public static int vip_no_ads = 0x7F100492;
    public static int vip_raw_location_desc = 0x7F100493;
    public static int vip_required = 0x7F100494;
    public static int vip_skip_countdown = 0x7F100495;
    public static int vip_tip = 0x7F100496;
    public static int vip_trial_desc = 0x7F100497;
    public static int vip_trial_offer = 0x7F100498;
    public static int vip_view_history = 0x7F100499;
    public static int voice_camouflage_tip = 0x7F10049A;
    public static int voice_limit_reached = 0x7F10049B;
    public static int voice_type_warm_boyfriend = 0x7F10049C;
    public static int weather = 0x7F10049D;
    public static int wechat = 0x7F10049E;
    public static int wechat_invite = 0x7F10049F;
    public static int wechat_login = 0x7F1004A0;
    public static int wechat_not_installed_link_copied = 0x7F1004A1;
    public static int wechat_pay = 0x7F1004A2;
    public static int wednesday = 0x7F1004A3;
    public static int weekday = 0x7F1004A4;
    public static int welcome_use = 0x7F1004A5;
    public static int where_are_you = 0x7F1004A6;
    public static int widget = 0x7F1004A7;
    public static int widget_added_success = 0x7F1004A8;
    public static int widget_already_added = 0x7F1004A9;
    public static int widget_auto = 0x7F1004AA;
    public static int widget_desc = 0x7F1004AB;
    public static int widget_emoji_desc = 0x7F1004AC;
    public static int widget_emoji_title = 0x7F1004AD;
    public static int widget_icon_desc = 0x7F1004AE;
    public static int widget_icon_title = 0x7F1004AF;
    public static int widget_intro = 0x7F1004B0;
    public static int widget_low_version = 0x7F1004B1;
    public static int widget_name = 0x7F1004B2;
    public static int widget_power_desc = 0x7F1004B3;
    public static int widget_power_title = 0x7F1004B4;
    public static int widget_shortcut_permission = 0x7F1004B5;
    public static int widget_shortcut_permission_tip = 0x7F1004B6;
    public static int widget_tutorial = 0x7F1004B7;
    public static int yesterday_label = 0x7F1004BF;
    public static int yesterday_time = 0x7F1004C0;
    public static int you_hide_from_them = 0x7F1004C1;
    public static int you_show_location = 0x7F1004C2;
    public static int zone_tip_content = 0x7F1004C3;

    private string() {}
  }

  /** Resource IDs for style values. */
  public static final class style {
    public static int AppTheme = 0x7F110009;
    public static int BaseBottomSheetDialog = 0x7F110113;
    public static int BottomSheet = 0x7F110117;
    public static int BottomSheetDialogTheme = 0x7F110118;
    public static int CommonBtn = 0x7F11011D;
    public static int CustomMaterialDialog = 0x7F11011E;
    public static int CustomMyDialog = 0x7F11011F;
    public static int EntryRow = 0x7F11012C;
    public static int EntryRowDesc = 0x7F11012D;
    public static int EntryRowIcon = 0x7F11012E;
    public static int EntryRowText = 0x7F11012F;
    public static int EntryRowTitle = 0x7F110130;
    public static int FullScreenDialog = 0x7F110132;
    public static int GroupActionCard = 0x7F110133;
    public static int GroupActionCardBody = 0x7F110134;
    public static int GroupActionCardIcon = 0x7F110135;
    public static int GroupActionCardLabel = 0x7F110136;
    public static int InviteRow = 0x7F110137;
    public static int InviteRowArrow = 0x7F110138;
    public static int InviteRowIcon = 0x7F110139;
    public static int InviteRowTitle = 0x7F11013A;
    public static int NewDialog = 0x7F110151;
    public static int PermissionTheme = 0x7F110152;
    public static int SheetDialogTitle = 0x7F110197;
    public static int SplashTheme = 0x7F110199;
    public static int Theme_AudioDialog = 0x7F1102D9;
    public static int TranslucentStyle = 0x7F1102DC;
    public static int dialog_animation_from_bottom = 0x7F110440;
    public static int dialog_animation_from_end = 0x7F110441;
    public static int dialog_bottom = 0x7F110442;
    public static int dialog_diary = 0x7F110443;
    public static int dialog_style_security = 0x7F110445;
    public static int light_dialog_style = 0x7F110448;
    public static int num_picker_wheel = 0x7F11044B;
    public static int radio_btn = 0x7F11044E;
    public static int tips_dialog = 0x7F11044F;
    public static int translucent = 0x7F110450;

    private style() {}
  }

  /** Resource IDs for styleable lists and their member indices. */
  public static final class styleable {
    public static int[] CommonItemView = {
      0x7F0303C4, 0x7F0303F5, 0x7F030478
    };
    public static int CommonItemView_showMore = 0;
    public static int CommonItemView_subtitle = 1;
    public static int CommonItemView_title = 2;
    public static int[] ConnerLayout = {
      0x7F030116, 0x7F0302E4
    };
    public static int ConnerLayout_connerBgColor = 0;
    public static int ConnerLayout_mConner = 1;
    public static int[] GroupAvatarView = {
      0x7F0301E9, 0x7F0301EA, 0x7F0301EB
    };
    public static int GroupAvatarView_groupAvatarCornerRadius = 0;
    public static int GroupAvatarView_groupAvatarGap = 1;
    public static int GroupAvatarView_groupAvatarInset = 2;
    public static int[] LittleTriangleView = {
      0x7F030353, 0x7F0304A2
    };
    public static int LittleTriangleView_orientation = 0;
    public static int LittleTriangleView_triangleColor = 1;
    public static int[] PermissionCheckItemView = {
      0x7F030189, 0x7F03018A, 0x7F030477
    };
    public static int PermissionCheckItemView_enableTip = 0;
    public static int PermissionCheckItemView_enableTutorialButton = 1;
    public static int PermissionCheckItemView_tipText = 2;
    public static int[] ShadowConstraintLayout = {
      0x7F030092, 0x7F0300A6, 0x7F0300A7, 0x7F0300E0, 0x7F0300E1, 0x7F030147
    };
    public static int ShadowConstraintLayout_cConner = 0;
    public static int ShadowConstraintLayout_cbgColor = 1;
    public static int ShadowConstraintLayout_cblur = 2;
    public static int ShadowConstraintLayout_coffsetX = 3;
    public static int ShadowConstraintLayout_coffsetY = 4;
    public static int ShadowConstraintLayout_cshadowColor = 5;
    public static int[] ShadowContainer = {
      0x7F03011E, 0x7F03011F, 0x7F030120, 0x7F030121, 0x7F03015D, 0x7F03015E
    };
    public static int ShadowContainer_containerCornerRadius = 0;
    public static int ShadowContainer_containerDeltaLength = 1;
    public static int ShadowContainer_containerShadowColor = 2;
    public static int ShadowContainer_containerShadowRadius = 3;
    public static int ShadowContainer_deltaX = 4;
    public static int ShadowContainer_deltaY = 5;
    public static int[] ShadowLinearLayout = {
      0x7F030264, 0x7F0302B3, 0x7F0302B4, 0x7F0302CA, 0x7F0302CB, 0x7F0302E3
    };
    public static int ShadowLinearLayout_lConner = 0;
    public static int ShadowLinearLayout_lbgColor = 1;
    public static int ShadowLinearLayout_lblur = 2;
    public static int ShadowLinearLayout_loffsetX = 3;
    public static int ShadowLinearLayout_loffsetY = 4;
    public static int ShadowLinearLayout_lshadowColor = 5;
    public static int[] SwitchButton = {
      0x7F03039B, 0x7F03039C, 0x7F03039D, 0x7F03039E, 0x7F03039F, 0x7F0303A0, 0x7F0303A1, 0x7F0303A2,
      0x7F0303A3, 0x7F0303A4, 0x7F0303A5, 0x7F0303A6, 0x7F0303A7, 0x7F0303A8, 0x7F0303A9, 0x7F0303AA,
      0x7F0303AB, 0x7F0303AC
    };
    public static int SwitchButton_sb_background = 0;
    public static int SwitchButton_sb_border_width = 1;
    public static int SwitchButton_sb_button_color = 2;
    public static int SwitchButton_sb_checked = 3;
    public static int SwitchButton_sb_checked_color = 4;
    public static int SwitchButton_sb_checkline_color = 5;
    public static int SwitchButton_sb_checkline_width = 6;
    public static int SwitchButton_sb_effect_duration = 7;
    public static int SwitchButton_sb_enable_effect = 8;
    public static int SwitchButton_sb_shadow_color = 9;
    public static int SwitchButton_sb_shadow_effect = 10;
    public static int SwitchButton_sb_shadow_offset = 11;
    public static int SwitchButton_sb_shadow_radius = 12;
    public static int SwitchButton_sb_show_indicator = 13;
    public static int SwitchButton_sb_uncheck_color = 14;
    public static int SwitchButton_sb_uncheckcircle_color = 15;
    public static int SwitchButton_sb_uncheckcircle_radius = 16;
    public static int SwitchButton_sb_uncheckcircle_width = 17;

    private styleable() {}
  }

  /** Resource IDs for transition values. */
  public static final class transition {
    public static int detail_location_transition = 0x7F130000;
    public static int permission_enter = 0x7F130001;
    public static int permission_exit = 0x7F130002;
    public static int stack_fragment_exit = 0x7F130003;
    public static int stack_fragment_pop = 0x7F130004;

    private transition() {}
  }

  /** Resource IDs for xml values. */
  public static final class xml {
    public static int app_widget_info = 0x7F140001;
    public static int chat_motion_scene = 0x7F140003;
    public static int chat_send_motion_scense = 0x7F140004;
    public static int filepaths = 0x7F140005;
    public static int friend_electricty_widget_info = 0x7F140006;
    public static int friend_expression_widget_info = 0x7F140007;
    public static int help_widget_info = 0x7F140009;
    public static int locales_config = 0x7F14000A;
    public static int location_change_tab_motion_scene = 0x7F14000B;
    public static int location_detail_motion_scene = 0x7F14000C;
    public static int network_config = 0x7F14000D;
    public static int shortcuts = 0x7F14000F;

    private xml() {}
  }
}
