package com.dorrerix.ad;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int dp15 = 0x7f0600cf;

        private dimen() {
        }
    }

    public static final class id {
        public static int titleBar = 0x7f09062a;
        public static int iv_bom = 0x7f09062b;
        public static int tv_skip = 0x7f09062c;
        public static int tv_info = 0x7f09062d;
        public static int rl_container = 0x7f09062e;
        public static int splash_image = 0x7f09062f;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_splash = 2131492935;
        public static int splash_ad_layout = 0x7f0c0197;

        private layout() {
        }
    }
}
