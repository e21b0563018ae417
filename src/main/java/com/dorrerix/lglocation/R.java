package com.dorrerix.lglocation;

public final class R {
    private R() {
    }

    public static final class color {
        public static int bike = 2131034146;
        public static int bike_select = 2131034147;
        public static int bike_translucent = 2131034148;
        public static int black = 2131034149;
        public static int car = 2131034170;
        public static int car_select = 2131034171;
        public static int car_translucent = 2131034172;
        public static int colorAccent = 2131034178;
        public static int colorPrimary = 2131034179;
        public static int colorPrimaryDark = 2131034180;
        public static int common_gradient_end_color = 2131034185;
        public static int common_gradient_mid_color = 2131034186;
        public static int common_gradient_start_color = 2131034187;
        public static int danger = 2131034188;
        public static int danger_select = 2131034189;
        public static int green = 2131034267;
        public static int hide = 2131034268;
        public static int light_gray = 2131034271;
        public static int move = 2131034687;
        public static int move_select = 2131034688;
        public static int move_translucent = 2131034689;
        public static int plane = 2131034758;
        public static int plane_select = 2131034759;
        public static int plane_translucent = 2131034760;
        public static int purple_200 = 2131034772;
        public static int purple_500 = 2131034773;
        public static int purple_700 = 2131034774;
        public static int red = 2131034777;
        public static int run = 2131034781;
        public static int run_select = 2131034782;
        public static int run_translucent = 2131034783;
        public static int safe_select = 2131034784;
        public static int split = 2131034789;
        public static int state_in_danger = 2131034793;
        public static int state_offline = 2131034794;
        public static int state_online = 2131034795;
        public static int state_un_know = 2131034796;
        public static int teal_200 = 2131034803;
        public static int teal_700 = 2131034804;
        public static int transparent = 2131034811;
        public static int walk = 2131034812;
        public static int walk_select = 2131034813;
        public static int walk_translucent = 2131034814;
        public static int white = 2131034815;

        private color() {
        }
    }

    public static final class drawable {
        public static int airplane = 2131165284;
        public static int balance_car = 2131165317;
        public static int balloon = 2131165318;
        public static int bike = 2131165384;
        public static int boating = 2131165386;
        public static int bus = 2131165402;
        public static int cable_car = 2131165426;
        public static int car = 2131165434;
        public static int climb = 2131165442;
        public static int default1 = 2131165458;
        public static int default2 = 2131165459;
        public static int default3 = 2131165460;
        public static int electric = 2131165482;
        public static int foot = 2131165544;
        public static int greend_coner_bg = 2131165568;
        public static int high_speed_rail = 2131165593;
        public static int ic_bike_white = 2131165626;
        public static int ic_car_white = 2131165633;
        public static int ic_danger = 2131165636;
        public static int ic_grey_tips = 2131165644;
        public static int ic_journey = 2131165650;
        public static int ic_launcher_background = 2131165653;
        public static int ic_move_table_more_option = 2131165658;
        public static int ic_move_table_more_option_dark = 2131165659;
        public static int ic_move_white = 2131165660;
        public static int ic_plane_white = 2131165666;
        public static int ic_reload = 2131165671;
        public static int ic_reload_time = 2131165672;
        public static int ic_run_white = 2131165673;
        public static int ic_safe = 2131165674;
        public static int ic_select_location_next = 2131165675;
        public static int ic_select_location_previous = 2131165676;
        public static int ic_select_point_time = 2131165677;
        public static int ic_smile = 2131165678;
        public static int ic_walk_white = 2131165679;
        public static int icon_avatar_activity_bike = 2131165750;
        public static int icon_avatar_activity_car = 2131165751;
        public static int icon_avatar_activity_move = 2131165752;
        public static int icon_avatar_activity_plane = 2131165753;
        public static int icon_avatar_activity_run = 2131165754;
        public static int icon_avatar_activity_walk = 2131165755;
        public static int icon_bike = 2131165760;
        public static int icon_bike_danger = 2131165761;
        public static int icon_bike_ring = 2131165762;
        public static int icon_bike_ring_danger = 2131165763;
        public static int icon_bike_white = 2131165764;
        public static int icon_blue_go = 2131165766;
        public static int icon_car = 2131165769;
        public static int icon_car_danger = 2131165770;
        public static int icon_car_ring = 2131165771;
        public static int icon_car_ring_danger = 2131165772;
        public static int icon_delay_report_attention = 2131165784;
        public static int icon_modify = 2131165839;
        public static int icon_move = 2131165844;
        public static int icon_move_danger = 2131165845;
        public static int icon_network_cellular = 2131165849;
        public static int icon_network_no_network = 2131165850;
        public static int icon_network_wifi = 2131165851;
        public static int icon_plane = 2131165863;
        public static int icon_plane_danger = 2131165864;
        public static int icon_plane_ring = 2131165865;
        public static int icon_plane_ring_danger = 2131165866;
        public static int icon_plane_white = 2131165867;
        public static int icon_run = 2131165874;
        public static int icon_run_danger = 2131165875;
        public static int icon_run_ring = 2131165876;
        public static int icon_run_ring_danger = 2131165877;
        public static int icon_run_white = 2131165878;
        public static int icon_vip_explain = 2131165896;
        public static int icon_walk = 2131165897;
        public static int icon_walk_danger = 2131165898;
        public static int icon_walk_ring = 2131165899;
        public static int icon_walk_ring_danger = 2131165900;
        public static int icon_walk_white = 2131165901;
        public static int image_collect_track_capacity_bg = 2131165909;
        public static int line_dotted = 2131165935;
        public static int line_stroke = 2131165936;
        public static int location_hide = 2131165961;
        public static int location_item_text_dot = 2131165963;
        public static int location_need_vip_icon = 2131165974;
        public static int location_need_vip_right_arrow = 2131165975;
        public static int location_still_danger = 2131166008;
        public static int location_still_danger_small = 2131166009;
        public static int location_still_safe = 2131166014;
        public static int location_still_safe_footprint = 2131166015;
        public static int location_time_dot = 2131166019;
        public static int moto = 2131166105;
        public static int roller_skating = 2131166248;
        public static int run = 2131166249;
        public static int sailboat = 2131166250;
        public static int scooter = 2131166256;
        public static int ship = 2131166276;
        public static int skate = 2131166277;
        public static int skateboard = 2131166278;
        public static int ski = 2131166279;
        public static int statistics_card_bike = 2131166297;
        public static int statistics_card_car = 2131166298;
        public static int statistics_card_plane = 2131166299;
        public static int statistics_card_run = 2131166300;
        public static int statistics_card_walk = 2131166301;
        public static int subway = 2131166302;
        public static int swim = 2131166303;
        public static int time_line_report = 2131166309;
        public static int timeline_ic_danger = 2131166311;
        public static int timeline_ic_safe = 2131166312;
        public static int titlebar_ic_bike = 2131166313;
        public static int titlebar_ic_car = 2131166314;
        public static int titlebar_ic_move = 2131166315;
        public static int titlebar_ic_plane = 2131166316;
        public static int titlebar_ic_run = 2131166317;
        public static int titlebar_ic_share = 2131166318;
        public static int titlebar_ic_walk = 2131166319;
        public static int titlebar_share_white = 2131166320;
        public static int train = 2131166326;
        public static int walk = 2131166402;
        public static int wheelchair = 2131166409;

        private drawable() {
        }
    }

    public static final class id {
        public static int bg_view = 2131296443;
        public static int bg_view_activity = 2131296444;
        public static int bottom_blank_view = 2131296452;
        public static int bottom_time_line = 2131296455;
        public static int center_guide_line = 2131296491;
        public static int consReport = 2131296552;
        public static int content_layout = 2131296577;
        public static int guide_line = 2131296745;
        public static int ivActivity = 2131296811;
        public static int iv_help_ic_right = 2131296872;
        public static int iv_help_icon = 2131296873;
        public static int iv_more = 2131296898;
        public static int iv_network_icon = 2131296901;
        public static int iv_network_iocn = 2131296902;
        public static int iv_still = 2131296925;
        public static int iv_still_time_dot_bottom = 2131296926;
        public static int iv_still_time_dot_top = 2131296927;
        public static int iv_time_dot_bottom = 2131296928;
        public static int iv_time_dot_center = 2131296929;
        public static int iv_time_dot_top = 2131296930;
        public static int llNoNetwork = 2131296984;
        public static int llNoNetworkBottom = 2131296985;
        public static int llNoNetworkCenter = 2131296986;
        public static int llNoNetworkTop = 2131296987;
        public static int network_dot = 2131297149;
        public static int network_name = 2131297150;
        public static int recycler_view = 2131297259;
        public static int speed_dot = 2131297374;
        public static int text_dot = 2131297453;
        public static int time_bottom_container = 2131297465;
        public static int time_center_container = 2131297466;
        public static int time_container = 2131297467;
        public static int time_line = 2131297469;
        public static int time_top_container = 2131297472;
        public static int top_blank_view = 2131297494;
        public static int top_bottom_cover = 2131297495;
        public static int top_dot_cover = 2131297496;
        public static int top_time_line = 2131297498;
        public static int tvColTrack = 2131297537;
        public static int tvTimeZone = 2131297561;
        public static int tvTimeZoneBottom = 2131297562;
        public static int tvTimeZoneCenter = 2131297563;
        public static int tvTimeZoneTop = 2131297564;
        public static int tv_activity = 2131297575;
        public static int tv_averSpeed = 2131297591;
        public static int tv_averSpeed_pre = 2131297592;
        public static int tv_delete = 2131297615;
        public static int tv_distance = 2131297619;
        public static int tv_distance_pre = 2131297620;
        public static int tv_duration = 2131297622;
        public static int tv_duration_pre = 2131297623;
        public static int tv_duration_text = 2131297624;
        public static int tv_help_location = 2131297642;
        public static int tv_help_time = 2131297643;
        public static int tv_location = 2131297656;
        public static int tv_merge_next = 2131297668;
        public static int tv_merge_pre = 2131297669;
        public static int tv_no_data = 2131297679;
        public static int tv_share = 2131297721;
        public static int tv_still_time_bottom = 2131297731;
        public static int tv_still_time_top = 2131297732;
        public static int tv_time_bottom = 2131297744;
        public static int tv_time_center = 2131297745;
        public static int tv_time_top = 2131297748;
        public static int viewDelayBoundaryBottom = 2131297797;
        public static int viewDelayBoundaryCenter = 2131297798;
        public static int viewDelayBoundaryTop = 2131297799;
        public static int viewNoNetwork = 2131297801;
        public static int webview = 2131297824;

        private id() {
        }
    }

    public static final class layout {
        public static int popup_window_segment_more_option = 2131493189;
        public static int segment_list_item_activity = 2131493197;
        public static int segment_list_item_help = 2131493198;
        public static int segment_list_item_need_vip = 2131493199;
        public static int segment_list_item_no_data = 2131493200;
        public static int segment_list_item_still = 2131493201;
        public static int segment_location_time_line = 2131493202;
        public static int webview = 2131493257;

        private layout() {
        }
    }

    public static final class plurals {
        public static int lglocation_days_ago = 2131623936;
        public static int lglocation_days_ago_active = 2131623937;
        public static int lglocation_days_ago_new_location = 2131623938;
        public static int lglocation_hours_ago = 2131623939;
        public static int lglocation_hours_ago_new_location = 2131623940;
        public static int lglocation_minutes_ago = 2131623941;
        public static int lglocation_minutes_ago_new_location = 2131623942;

        private plurals() {
        }
    }

    public static final class string {
        public static int accessibility_service_description = 2131755037;
        public static int app_name = 2131755200;
        public static int lglocation_activity_bike = 2131755522;
        public static int lglocation_activity_car = 2131755523;
        public static int lglocation_activity_move = 2131755524;
        public static int lglocation_activity_plane = 2131755525;
        public static int lglocation_activity_run = 2131755526;
        public static int lglocation_activity_walk = 2131755527;
        public static int lglocation_average_speed = 2131755528;
        public static int lglocation_collect_track = 2131755529;
        public static int lglocation_date_format_day = 2131755530;
        public static int lglocation_date_format_md = 2131755531;
        public static int lglocation_date_format_message = 2131755532;
        public static int lglocation_date_format_mmdd = 2131755533;
        public static int lglocation_delete_track = 2131755534;
        public static int lglocation_friday = 2131755535;
        public static int lglocation_friend_offline_recovered_trip = 2131755536;
        public static int lglocation_just_new_location = 2131755537;
        public static int lglocation_just_now = 2131755538;
        public static int lglocation_learn_more = 2131755539;
        public static int lglocation_location_placeholder = 2131755540;
        public static int lglocation_merge_next = 2131755541;
        public static int lglocation_merge_previous = 2131755542;
        public static int lglocation_monday = 2131755543;
        public static int lglocation_nearby_en = 2131755544;
        public static int lglocation_nearby_zh = 2131755545;
        public static int lglocation_not_now = 2131755546;
        public static int lglocation_notification_permission_reason = 2131755547;
        public static int lglocation_pace_unit = 2131755548;
        public static int lglocation_permission_daily_notification = 2131755549;
        public static int lglocation_permission_file_storage = 2131755550;
        public static int lglocation_permission_normal_operation = 2131755551;
        public static int lglocation_permission_photo_read = 2131755552;
        public static int lglocation_permission_precise = 2131755553;
        public static int lglocation_permission_record_track = 2131755554;
        public static int lglocation_phone_permission_reason = 2131755555;
        public static int lglocation_recording_track = 2131755556;
        public static int lglocation_report = 2131755557;
        public static int lglocation_saturday = 2131755558;
        public static int lglocation_speed_label = 2131755559;
        public static int lglocation_still = 2131755560;
        public static int lglocation_stopped_recording_track = 2131755561;
        public static int lglocation_sunday = 2131755562;
        public static int lglocation_thursday = 2131755563;
        public static int lglocation_today_label = 2131755564;
        public static int lglocation_track_details = 2131755565;
        public static int lglocation_tuesday = 2131755566;
        public static int lglocation_understood = 2131755567;
        public static int lglocation_unknown_place = 2131755568;
        public static int lglocation_view_reason = 2131755569;
        public static int lglocation_vip_view_more_history = 2131755570;
        public static int lglocation_wednesday = 2131755571;
        public static int lglocation_yesterday_label = 2131755572;
        public static int lglocation_yesterday_time = 2131755573;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_LGLocationAndroid = 2131821101;

        private style() {
        }
    }

    public static final class xml {
        public static int accessibility_service_config = 2132017152;

        private xml() {
        }
    }
}
