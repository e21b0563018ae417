package com.umeng.message.push;

public final class R {

    public static final class id {
        public static int upush_notification_banner = 2131297780;

        private id() {
        }
    }

    public static final class layout {
        public static int upush_notification_banner_layout = 2131493232;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131755200;

        private string() {
        }
    }

    private R() {
    }
}
