package com.dorrerix.photopicker;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int dp200 = 0x7f060109;

        private dimen() {
        }
    }

    public static final class ViewIds {
        public static int cancelBtn = 0x7f090e24;
        public static int clipImageLayout = 0x7f090e25;
        public static int layout = 0x7f090e26;
        public static int okBtn = 0x7f090e27;
        public static int pickPhotoBtn = 0x7f090e28;
        public static int rollback = 0x7f090e29;
        public static int takePhotoBtn = 0x7f090e2a;

        private ViewIds() {
        }
    }

    public static final class layout {
        public static int activity_crop_image = 0x7f0c0992;
        public static int dialog_take_photo = 0x7f0c0993;

        private layout() {
        }
    }

    public static final class style {
        public static int tips_dialog = 0x7F11044F;

        private style() {
        }
    }
}
