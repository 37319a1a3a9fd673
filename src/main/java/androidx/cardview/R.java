package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 0x7F030070;
        public static final int cardCornerRadius = 0x7F030071;
        public static final int cardElevation = 0x7F030072;
        public static final int cardMaxElevation = 0x7F030074;
        public static final int cardPreventCornerOverlap = 0x7F030075;
        public static final int cardUseCompatPadding = 0x7F030076;
        public static final int cardViewStyle = 0x7F030077;
        public static final int contentPadding = 0x7F0300C4;
        public static final int contentPaddingBottom = 0x7F0300C5;
        public static final int contentPaddingLeft = 0x7F0300C6;
        public static final int contentPaddingRight = 0x7F0300C7;
        public static final int contentPaddingTop = 0x7F0300C8;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7F05002C;
        public static final int cardview_light_background = 0x7F05002D;
        public static final int cardview_shadow_end_color = 0x7F05002E;
        public static final int cardview_shadow_start_color = 0x7F05002F;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7F060054;
        public static final int cardview_default_elevation = 0x7F060055;
        public static final int cardview_default_radius = 0x7F060056;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 0x7F10000D;
        public static final int CardView = 0x7F1000D9;
        public static final int CardView_Dark = 0x7F1000DA;
        public static final int CardView_Light = 0x7F1000DB;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CardView = {
            0x0101013F, 0x01010140, 0x7F030070, 0x7F030071, 0x7F030072,
            0x7F030074, 0x7F030075, 0x7F030076, 0x7F0300C4, 0x7F0300C5,
            0x7F0300C6, 0x7F0300C7, 0x7F0300C8
        };
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
