package com.dorrerix.wechat;

public final class R {
    private R() {
    }

    public static final class ViewIds {
        public static int img_left = 0x7f09062a;
        public static int img_qr_code = 0x7f09062b;

        private ViewIds() {
        }
    }

    public static final class layout {
        public static int activity_qr_code = 0x7f0c0193;

        private layout() {
        }
    }
}
