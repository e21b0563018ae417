package com.dorrerix.sdk.common;

/**
 * Resources of sdk.common, ids of the one resource table (same ids as com.dorrerix.sksh.R and
 * com.dorrerix.base.R for the same names).
 */
public final class R {
    private R() {}

    public static final class dimen {
        public static int dp280 = 0x7f060161;
        private dimen() {}
    }
    public static final class drawable {
        public static int dialog_right_btn_bg = 0x7f0704d3;
        public static int dialog_full_btn_bg = 0x7f0704d4;
        private drawable() {}
    }
    public static final class id {
        public static int iv_back = 2131296837;
        public static int web_view = 2131297823;
        public static int split_line_vertical = 0x7f090624;
        public static int tv_cancel = 2131297603;
        public static int tv_confirm = 2131297609;
        public static int tv_content = 2131297610;
        public static int tv_title = 2131297754;
        private id() {}
    }
    public static final class layout {
        public static int dialog_popup = 0x7f0c0195;
        public static int activity_security_webview = 0x7f0c0198;
        private layout() {}
    }
    public static final class style {
        public static int tips_dialog = 0x7F11044F;
        private style() {}
    }
}
