package com.dorrerix.location;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int icon = 2131165737;
        public static int logo_round = 2131166052;

        private drawable() {
        }
    }

    public static final class string {
        public static int location_permission_background = 2131755598;
        public static int location_permission_i_understand = 2131755599;
        public static int location_permission_network_signal = 2131755600;
        public static int location_permission_not_now = 2131755601;
        public static int location_permission_phone = 2131755603;
        public static int location_permission_track_record = 2131755605;
        public static int location_permission_track_records = 2131755606;
        public static int location_permission_voice = 2131755607;

        private string() {
        }
    }
}
