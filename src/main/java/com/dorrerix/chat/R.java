package com.dorrerix.chat;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int logo_round = 2131166052;

        private drawable() {
        }
    }

    public static final class string {
        public static int continue_update_channel_describe = 2131755283;
        public static int continue_update_channel_name = 2131755284;
        public static int group_message_notify = 2131755437;
        public static int notification_channel_describe = 2131755775;
        public static int notification_channel_name = 2131755776;
        public static int notification_count = 2131755778;

        private string() {
        }
    }
}
