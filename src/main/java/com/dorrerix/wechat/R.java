package com.dorrerix.wechat;

public final class R {
    private R() {
    }

    public static final class ViewIds {
        public static int img_left = 0x7f090630;
        public static int img_qr_code = 0x7f090631;

        private ViewIds() {
        }
    }

    public static final class layout {
        public static int activity_qr_code = 0x7f0c0196;

        private layout() {
        }
    }
}
