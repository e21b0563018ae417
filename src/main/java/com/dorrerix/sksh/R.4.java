package com.dorrerix.sksh;

public final class R {

    public static final class ViewIds {
        private ViewIds() {}

        public static int tv_sub_title = 2131297736;

        public static int tv_sub_title_help = 2131297737;

        public static int tv_sub_title_location = 2131297738;

        public static int tv_subtitle = 2131297739;

        public static int tv_system_permission = 2131297740;

        public static int tv_system_permission_sub = 2131297741;

        public static int tv_text1 = 2131297742;

        public static int tv_time = 2131297743;

        public static int tv_time_bottom = 2131297744;

        public static int tv_time_center = 2131297745;

        public static int tv_time_help = 2131297746;

        public static int tv_time_share = 2131297747;

        public static int tv_time_top = 2131297748;

        public static int tv_tips = 2131297749;

        public static int tv_tips01 = 2131297750;

        public static int tv_tips02 = 2131297751;

        public static int tv_tips_scanInterval = 2131297752;

        public static int tv_tips_scanMode = 2131297753;

        public static int tv_title = 2131297754;

        public static int tv_title2 = 2131297755;

        public static int tv_title3 = 2131297756;

        public static int tv_title_help = 2131297757;

        public static int tv_traffic = 2131297758;

        public static int tv_unlock = 2131297759;

        public static int tv_unread = 2131297760;

        public static int tv_update_avatar = 2131297761;

        public static int tv_update_btn = 2131297762;

        public static int tv_user_agreement = 2131297763;

        public static int tv_user_name = 2131297764;

        public static int tv_version = 2131297765;

        public static int tv_vip = 2131297766;

        public static int tv_vip_tips = 2131297767;

        public static int tv_voice = 2131297768;

        public static int tv_voice_content = 2131297769;

        public static int tv_voice_time = 2131297770;

        public static int tv_voice_type = 2131297771;

        public static int tv_wechat_btn = 2131297772;

        public static int tv_wifi_name = 2131297773;

        public static int unread = 2131297777;

        public static int up = 2131297778;

        public static int updateTimeLayout = 2131297779;

        public static int userName = 2131297782;

        public static int userNameBottom = 2131297783;

        public static int userStatus = 2131297784;

        public static int user_view_1 = 2131297785;

        public static int user_view_2 = 2131297786;

        public static int user_view_3 = 2131297787;

        public static int v_location_dot = 2131297788;

        public static int vi_loop_day = 2131297790;

        public static int vi_loop_time = 2131297791;

        public static int videoView = 2131297792;

        public static int viewBanner = 2131297795;

        public static int viewGradient = 2131297800;

        public static int viewPager = 2131297802;

        public static int viewTop = 2131297803;

        public static int view_pager = 2131297805;

        public static int vipBtn = 2131297811;

        public static int vipCons = 2131297812;

        public static int vipGroup = 2131297813;

        public static int vipTitle = 2131297814;

        public static int vipView = 2131297815;

        public static int vip_layout = 2131297816;

        public static int vip_title = 2131297817;

        public static int vip_tv_model = 2131297818;

        public static int vip_tv_netStatus = 2131297819;

        public static int watch_video = 2131297822;

        public static int web_view = 2131297823;

        public static int wechat_layout = 2131297825;

        public static int widget = 2131297827;
    }

    public static final class raw {
        private raw() {}

        public static int alarm = 2131689472;

        public static int avtar_location = 2131689473;

        public static int be_vip_animation = 2131689474;

        public static int camouflage_call = 2131689475;

        public static int custom_map_style = 2131689476;

        public static int friend_in_danger = 2131689477;

        public static int gif_setting_shortcuts = 2131689478;

        public static int journey = 2131689479;

        public static int location_ing = 2131689480;

        public static int location_loading = 2131689481;

        public static int lock_app_oppo = 2131689482;

        public static int lock_app_other = 2131689483;

        public static int lock_app_xiaomi = 2131689484;

        public static int vipvideo = 2131689485;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int logo = 2131558402;

        public static int logo_round = 2131558403;
    }

    public static final class layout {
        private layout() {}

        public static int activity_about = 2131492892;

        public static int activity_account = 2131492893;

        public static int activity_alarm = 2131492894;

        public static int activity_app_widget_list = 2131492895;

        public static int activity_camouflage_call = 2131492896;

        public static int activity_change_mobile = 2131492897;

        public static int activity_change_name = 2131492898;

        public static int activity_chat = 2131492899;

        public static int activity_current_mobile = 2131492901;

        public static int activity_debug_setting = 2131492902;

        public static int activity_friend_setting = 2131492904;

        public static int activity_get_permission = 2131492905;

        public static int activity_group_notice = 2131492906;

        public static int activity_guide = 2131492907;

        public static int activity_home = 2131492908;
        public static int activity_independent_map = 2131492909;

        public static int activity_info = 2131492910;

        public static int activity_journey = 2131492911;

        public static int activity_language = 2131492912;

        public static int activity_location_permission = 2131492913;

        public static int activity_location_service = 2131492914;

        public static int activity_login = 2131492915;
        public static int activity_login_key_layout = 2131492916;

        public static int activity_message = 2131492919;

        public static int activity_mine = 2131492920;

        public static int activity_new_map = 2131492921;
        public static int activity_one_key_login = 2131492922;

        public static int activity_permission = 2131492923;

        public static int activity_permission_check = 2131492924;

        public static int activity_permission_setting = 2131492925;

        public static int activity_photo_detail = 2131492926;

        public static int activity_privacy_setting = 2131492927;

        public static int activity_set_user_info = 2131492931;
        public static int activity_setting = 2131492932;
        public static int activity_setting_nick_name = 2131492933;

        public static int activity_share_location = 2131492934;

        public static int activity_splash = 2131492935;
        public static int activity_sport = 2131492936;
        public static int activity_system_permission_manager_setting = 2131492937;
        public static int activity_vip_video = 2131492939;
        public static int activity_voice = 2131492940;
        public static int activity_voice_add = 2131492941;
        public static int activity_wx_bind = 2131492943;
        public static int add_friend_activity = 2131492944;
        public static int add_friend_layout = 2131492945;

        public static int address_activity = 2131492946;
        public static int address_add_activity = 2131492947;
        public static int address_analysis_dialog = 2131492948;
        public static int address_item_analysis = 2131492949;
        public static int address_item_layout = 2131492950;
        public static int address_search_activity = 2131492951;
        public static int address_search_item_layout = 2131492952;
        public static int address_select_activity = 2131492953;
        public static int address_select_activity_new = 2131492954;
        public static int address_select_view = 2131492955;
        public static int annotaion_user_avatar = 2131492957;
        public static int annotation_address_window = 2131492958;

        public static int annotation_mine_circle = 2131492959;
        public static int annotation_share_address_window = 2131492960;

        public static int annotation_share_avatar_view = 2131492961;
        public static int annotation_user_baterry = 2131492962;
        public static int annotation_user_online_view = 2131492963;
        public static int dailog_vip_convert = 2131492967;

        public static int dialog_account_lock_layout = 2131492983;
        public static int dialog_accrucy_layout = 2131492984;
        public static int dialog_add_friend_entry = 2131492985;
        public static int dialog_autosetting_layout = 2131492986;
        public static int dialog_backgroud = 2131492987;
        public static int dialog_base_layout = 2131492988;
        public static int dialog_change_location_mode = 2131492989;
        public static int dialog_confirm_argree_layout = 2131492991;
        public static int dialog_confirm_content_layout = 2131492992;
        public static int dialog_confirm_layout = 2131492993;
        public static int dialog_create_group = 2131492994;
        public static int dialog_debug_option = 2131492995;
        public static int dialog_delete_all_message_layout = 2131492996;
        public static int dialog_fragment_count_down_limit = 2131492997;
        public static int dialog_fragment_journey_share = 2131492998;

        public static int dialog_fragment_lasting_ad_dialog = 2131492999;
        public static int dialog_fragment_location_share = 2131493000;
        public static int dialog_fragment_pause_limit = 2131493001;
        public static int dialog_fragment_security = 2131493002;
        public static int dialog_fragment_sport_share = 2131493003;
        public static int dialog_friend_status = 2131493004;

        public static int dialog_historical_phone_login = 2131493005;

        public static int dialog_home_vip_tips = 2131493006;
        public static int dialog_invite_friend = 2131493007;

        public static int dialog_ios_no_location = 2131493008;

        public static int dialog_loading = 2131493009;

        public static int dialog_location_nodata = 2131493010;

        public static int dialog_location_remind = 2131493011;

        public static int dialog_logout_confirm = 2131493012;
        public static int dialog_map_switch_layout = 2131493013;
        public static int dialog_new_no_location = 2131493014;
        public static int dialog_no_location_explains = 2131493015;

        public static int dialog_orignal_position_vip_layout = 2131493017;

        public static int dialog_recorder = 2131493022;
        public static int dialog_red_book_reward = 2131493023;
        public static int dialog_select_friend = 2131493024;
        public static int dialog_setting_shortcuts = 2131493025;

        public static int dialog_share_layout = 2131493026;

        public static int dialog_time_picker = 2131493028;

        public static int dialog_trial_vip_limit = 2131493029;

        public static int dialog_try_vip_success = 2131493030;
        public static int dialog_vip = 2131493031;
        public static int dialog_weekday_pick = 2131493032;

        public static int emergency_marker_layout = 2131493033;
        public static int fragment_auto_start = 2131493034;
        public static int fragment_chat = 2131493035;
        public static int fragment_friend_list = 2131493036;
        public static int fragment_guide = 2131493037;

        public static int fragment_location_detail_layout = 2131493038;
        public static int fragment_location_permission = 2131493039;
        public static int fragment_location_select_point = 2131493040;
        public static int fragment_location_statistics = 2131493041;

        public static int fragment_location_time_line = 2131493042;
        public static int fragment_lock_app = 2131493043;
        public static int fragment_map_container = 2131493044;
        public static int fragment_new_map = 2131493046;
        public static int fragment_panorama = 2131493047;
        public static int fragment_permission_notification = 2131493048;
        public static int fragment_report_track = 2131493050;
        public static int fragment_stack_base_layout = 2131493051;
        public static int fragment_stack_container_layout = 2131493052;
        public static int fragment_stack_layout = 2131493053;
        public static int friend_activity = 2131493054;
        public static int friend_list_item = 2131493055;
        public static int friend_list_item_add_member = 2131493056;
        public static int friend_list_item_group = 2131493057;
        public static int friend_list_item_me = 2131493058;
        public static int friend_window_layout = 2131493059;
        public static int group_notice_item = 2131493060;
        public static int help_layout = 2131493061;
        public static int home_invite_layout = 2131493062;
        public static int home_marker_layout = 2131493063;
        public static int home_mine_avatar_layout = 2131493064;
        public static int home_mine_marker = 2131493065;
        public static int item_android_dialog_item = 2131493070;

        public static int item_app_widget_list = 2131493071;
        public static int item_chat_text = 2131493072;
        public static int item_chat_text_friend = 2131493073;
        public static int item_chat_time = 2131493074;
        public static int item_emoji_foot = 2131493075;
        public static int item_emoji_grounp = 2131493076;
        public static int item_emoji_layout = 2131493077;
        public static int item_ios_dialog_item = 2131493078;
        public static int item_load_foot = 2131493079;
        public static int item_log_text = 2131493080;
        public static int item_pre_empty_header = 2131493081;
        public static int item_pre_header = 2131493082;
        public static int item_select_friend = 2131493083;

        public static int location_activity_marker_layout = 2131493089;
        public static int location_change_tab_layout = 2131493090;
        public static int location_list_item_activity = 2131493091;
        public static int location_list_item_help = 2131493092;
        public static int location_list_item_need_vip = 2131493093;
        public static int location_list_item_no_data = 2131493094;
        public static int location_list_item_still = 2131493095;
        public static int location_marker_layout_navigation = 2131493096;

        public static int location_marker_layout_share = 2131493097;
        public static int location_more_activity = 2131493098;
        public static int location_more_view = 2131493099;
        public static int location_page_item = 2131493100;

        public static int location_page_vip = 2131493101;
        public static int location_static_marker_layout = 2131493102;
        public static int location_statistic_layout = 2131493103;
        public static int location_statistic_layout_new = 2131493104;
        public static int location_statistic_layout_new2 = 2131493105;
        public static int location_still_marker_layout_navigation = 2131493106;

        public static int map_group_bubble = 2131493110;
        public static int map_group_chat_item = 2131493111;
        public static int mapview_leave_inform_layout = 2131493112;
        public static int marker_layout = 2131493113;
        public static int marker_loading_view = 2131493114;
        public static int message_item_friend = 2131493131;
        public static int message_item_help = 2131493132;
        public static int message_item_system = 2131493133;
        public static int mine_ad_item = 2131493134;
        public static int out_map_avatar_view = 2131493179;

        public static int overlay_emergency_user = 2131493180;

        public static int overlay_mine_location = 2131493181;
        public static int play_annotaion_user_avatar = 2131493187;
        public static int popup_window_delete_message = 2131493188;
        public static int popup_window_wifi_name = 2131493190;
        public static int popupwindow_keyboardheight = 2131493191;
        public static int psts_tab = 2131493192;
        public static int psts_tab_padding = 2131493193;
        public static int remind_power_layout_merge = 2131493195;
        public static int reset_old_geo_date_view = 2131493196;

        public static int share_layout = 2131493207;
        public static int sos_layout_merge = 2131493208;
        public static int sport_item_view = 2131493210;
        public static int sport_location_layout = 2131493211;
        public static int statistic_address_item_layout = 2131493212;
        public static int status_bar_layout = 2131493213;
        public static int view_banner_image = 2131493233;
        public static int view_common_item = 2131493234;
        public static int view_emoji_target_avatar = 2131493235;
        public static int view_entry_row_arrow = 2131493236;
        public static int view_friend_info_layout = 2131493237;

        public static int view_gps_shadow = 2131493238;

        public static int view_item_other_permission = 2131493239;
        public static int view_location_point = 2131493240;
        public static int view_new_out_map_user = 2131493241;
        public static int view_original_point = 2131493242;
        public static int view_permission_check_item = 2131493243;
        public static int view_permission_recource = 2131493244;
        public static int view_permission_resource_header = 2131493245;
        public static int view_simple_permission_item = 2131493246;
        public static int view_static_marker_layout = 2131493248;
        public static int view_user_status = 2131493249;
        public static int view_user_top_online = 2131493250;
        public static int vip_details_view = 2131493251;
        public static int voice_add_item = 2131493252;
        public static int voice_add_type_layout = 2131493253;
        public static int voice_item = 2131493254;
        public static int voice_time_layout = 2131493255;
        public static int web_view_activity = 2131493256;
        public static int widget_friend_electricty = 2131493258;
        public static int widget_friend_expression = 2131493259;
        public static int widget_help = 2131493260;
        public static int widget_icon = 2131493261;

        public static int wx_pay_entry = 2131493265;
    }

    public static final class string {

        public static int about = 2131755035;
        public static int accept = 2131755036;

        public static int account_banned = 2131755038;

        public static int account_locked = 2131755039;

        public static int account_login_other = 2131755040;

        public static int account_operations = 2131755041;

        public static int accuracy_explain_1 = 2131755042;

        public static int accuracy_explain_2 = 2131755043;

        public static int accuracy_explanation = 2131755044;

        public static int activity_app_widget_list_describe = 2131755045;

        public static int add = 2131755046;

        public static int add_app_widget = 2131755047;

        public static int add_by_mainland_phone = 2131755048;

        public static int add_call = 2131755049;

        public static int add_frequent_place = 2131755050;

        public static int add_frequent_place_2 = 2131755051;

        public static int add_friend = 2131755052;

        public static int add_friend_desc = 2131755053;

        public static int add_friend_hint = 2131755054;

        public static int add_location_reminder = 2131755055;

        public static int add_member = 2131755056;

        public static int add_place = 2131755057;

        public static int add_voice = 2131755058;

        public static int add_wechat_friend = 2131755059;

        public static int add_widget = 2131755060;

        public static int added_status = 2131755061;

        public static int address_added_by = 2131755062;

        public static int address_from_baidu = 2131755063;

        public static int address_search = 2131755064;

        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131755065;

        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131755066;

        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131755067;

        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131755068;

        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755069;

        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755070;

        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131755071;

        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755072;

        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131755073;

        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131755074;

        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755075;

        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131755076;

        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131755077;

        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755078;

        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755079;

        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131755080;

        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131755081;

        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131755082;

        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755083;

        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131755084;

        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131755085;

        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131755086;

        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755087;

        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755088;

        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131755089;

        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755090;

        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755091;

        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755092;

        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131755093;

        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131755094;

        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131755095;

        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131755096;

        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131755097;

        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755098;

        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755099;
    }
}
