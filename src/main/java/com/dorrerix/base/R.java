package com.dorrerix.base;

/**
 * Resources of the base part. All parts share one resource table: names that the app R
 * (com.dorrerix.sksh.R) holds keep its ids, the others took the next free id of their type.
 */
public final class R {
    private R() {}

    public static final class dimen {
        public static int dp140 = 0x7f0600c5;
        public static int dp280 = 0x7f060161;
        private dimen() {}
    }
    public static final class drawable {
        public static int dialog_right_btn_bg = 0x7f0704d3;
        public static int dialog_full_btn_bg = 0x7f0704d4;
        private drawable() {}
    }
    public static final class id {
        public static int message = 2131297092;
        public static int split_line = 2131297378;
        public static int split_line_vertical = 0x7f090624;
        public static int tv_1 = 0x7f090625;
        public static int tv_2 = 0x7f090626;
        public static int tv_3 = 0x7f090627;
        public static int tv_4 = 0x7f090628;
        public static int tv_agree = 2131297583;
        public static int tv_cancel = 2131297603;
        public static int tv_confirm = 2131297609;
        public static int tv_content = 2131297610;
        public static int tv_disagree = 0x7f090629;
        public static int tv_title = 2131297754;
        private id() {}
    }
    public static final class layout {
        public static int layout_toast = 0x7f0c0192;
        public static int dialog_common_confirm = 0x7f0c0193;
        public static int dialog_privacy_agreement = 0x7f0c0194;
        private layout() {}
    }
    public static final class string {
        public static int xh_base_privacy_title = 0x7f1004c4;
        public static int xh_base_privacy_content_1 = 0x7f1004c5;
        public static int xh_base_privacy_content_2 = 0x7f1004c6;
        private string() {}
    }
    public static final class style {
        public static int tips_dialog = 0x7F11044F;
        public static int dialog_style = 0x7f110451;
        private style() {}
    }
}
