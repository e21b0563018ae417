package com.dorrerix.webview;

public final class R {
    private R() {
    }

    public static final class id {
        public static int back = 2131296430;
        public static int cancel = 2131296480;
        public static int progress_bar = 0x7f090e2b;
        public static int title = 2131297479;
        public static int titleLayout = 2131297482;
        public static int tv_platform = 0x7f090e2c;
        public static int web_view = 2131297823;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_webview = 0x7f0c0994;
        public static int share_item = 0x7f0c0995;

        private layout() {
        }
    }

    public static final class style {
        public static int tips_dialog = 0x7F11044F;

        private style() {
        }
    }
}
