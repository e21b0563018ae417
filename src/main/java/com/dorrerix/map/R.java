package com.dorrerix.map;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int icon_onliine = 2131165857;
        public static int my_location_icon = 2131166117;

        private drawable() {
        }
    }

    public static final class ViewIds {
        public static int basic_map = 2131296436;
        public static int event_layer = 2131296674;
        public static int overlay_layer = 2131297196;

        private ViewIds() {
        }
    }

    public static final class layout {
        public static int view_sksh_map = 2131493247;

        private layout() {
        }
    }
}
