package com.taptap.sdk.profile.androidx;

public final class R {

    private R() {
    }

    public static final class layout {
        public static int activity_user_profile = 2131492892;
        public static int dialog_fragment_user_profile = 2131492966;
        public static int item_user_profile_achievement_landscape = 2131492972;
        public static int item_user_profile_achievement_portrait = 2131492973;
        public static int item_user_profile_follow_button_landscape = 2131492974;
        public static int item_user_profile_follow_button_portrait = 2131492975;
        public static int item_user_profile_game_duration_landscape = 2131492976;
        public static int item_user_profile_game_duration_portrait = 2131492977;
        public static int item_user_profile_header_landscape = 2131492978;
        public static int item_user_profile_header_portrait = 2131492979;
        public static int item_user_profile_leaderboard_landscape = 2131492980;
        public static int item_user_profile_leaderboard_portrait = 2131492981;
        public static int item_user_profile_relation = 2131492982;
        public static int user_profile_unfollow_dialog = 2131493487;

        private layout() {
        }
    }


    public static final class drawable {
        public static int com_taptap_sdk_unfollow_dialog_background = 2131165357;
        public static int com_taptap_sdk_unfollow_dialog_cancal_bg = 2131165358;
        public static int com_taptap_sdk_unfollow_dialog_confirm = 2131165359;
        public static int ic_achievement = 2131165379;
        public static int ic_achievement_platinum = 2131165380;
        public static int ic_arrow_dropdown = 2131165382;
        public static int ic_leaderboard_close = 2131165393;
        public static int ic_placeholder_avatar = 2131165401;
        public static int ic_placeholder_user_profile_header = 2131165402;
        public static int ic_selected = 2131165404;

        private drawable() {
        }
    }


    public static final class id {
        public static int adapter = 2131296339;
        public static int adapter_item = 2131296340;
        public static int adapter_recyclerView = 2131296341;
        public static int btn_cancel = 2131296519;
        public static int btn_confirm = 2131296521;
        public static int ditem_user_profile_leaderboard_dropdown_icon = 2131296604;
        public static int item_user_profile_achievement_icon = 2131296718;
        public static int item_user_profile_achievement_label_text = 2131296719;
        public static int item_user_profile_achievement_value_text = 2131296720;
        public static int item_user_profile_follow_btn = 2131296721;
        public static int item_user_profile_game_duration_label = 2131296722;
        public static int item_user_profile_game_duration_value = 2131296723;
        public static int item_user_profile_header_avatar_container = 2131296724;
        public static int item_user_profile_header_avatar_iv = 2131296725;
        public static int item_user_profile_header_background = 2131296726;
        public static int item_user_profile_header_title_bar = 2131296727;
        public static int item_user_profile_header_title_tap_logo = 2131296728;
        public static int item_user_profile_header_username = 2131296729;
        public static int item_user_profile_leaderboard_rank_name = 2131296730;
        public static int item_user_profile_leaderboard_rank_name_container = 2131296731;
        public static int item_user_profile_leaderboard_rank_value = 2131296732;
        public static int list_adapter_binding = 2131297478;
        public static int profile_chat_container = 2131297661;
        public static int profile_fragment_container = 2131297662;
        public static int profile_invite_container = 2131297663;
        public static int profile_landscape_close = 2131297664;
        public static int profile_portrait_close = 2131297665;
        public static int profile_unfollow_button = 2131297666;
        public static int profile_unfollow_container = 2131297667;
        public static int rcv = 2131297691;
        public static int user_profile_dialog_container = 2131298380;

        private id() {
        }
    }

    public static final class style {
        public static int TapSDKTheme_ActivityDialogStyle = 2131886515;
        public static int TapSDKTheme_FullScreenTheme = 2131886516;

        private style() {
        }
    }
}
