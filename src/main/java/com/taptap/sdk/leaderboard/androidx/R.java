package com.taptap.sdk.leaderboard.androidx;

public final class R {
    
    private R() {
        super();
    }
    
    public static final class drawable {
        public static int ic_empty_placeholder = 2131165391;
        public static int ic_selected = 2131165404;
        public static int leaderboard_close_icon = 2131165667;
        public static int selector_item_filter_category = 2131165949;
        public static int selector_item_filter_leaderboard = 2131165950;
        
        private drawable() {
            super();
        }
    }
    
    public static final class layout {
        public static int dialog_fragment_filter = 2131492964;
        public static int dialog_fragment_leaderboard = 2131492965;
        public static int item_filter_category_selected = 2131492970;
        public static int item_filter_leaderboard_selected = 2131492971;
        public static int leaderboard_view_empty_tips = 2131493179;
        
        private layout() {
            super();
        }
    }
    
    public static final class id {
        public static int iv_empty_icon = 2131296739;
        public static int leaderboard_web_close = 2131297469;
        public static int radioButton = 2131297689;
        public static int rvLeftCategories = 2131297730;
        public static int rvRightItems = 2131297731;
        public static int selectedIndicator = 2131298056;
        public static int tvCategoryName = 2131298342;
        public static int tvOptionName = 2131298344;
        public static int tv_empty_description = 2131298358;
        public static int tv_empty_title = 2131298359;
        public static int webViewContainer = 2131298405;
        
        private id() {
            super();
        }
    }
    
    public static final class string {
        public static int empty_leaderboard_description = 2131820632;
        public static int empty_leaderboard_title = 2131820633;
        
        private string() {
            super();
        }
    }
    
    public static final class style {
        public static int TapSDKTheme_FullScreenTheme = 2131886516;
        
        private style() {
            super();
        }
    }
}
