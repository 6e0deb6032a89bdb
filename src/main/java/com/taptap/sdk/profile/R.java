package com.taptap.sdk.profile;

public final class R
{
    private R()
    {
    }

    public static final class dimen
    {
        public static int tap_web_progress_height = 2131100760;

        private dimen()
        {
        }
    }

    public static final class drawable
    {
        public static int bg_user_profile = 2131165345;
        public static int ic_achievement = 2131165379;
        public static int icon_user_profile_relation_chat = 2131165409;
        public static int icon_user_profile_relation_followed = 2131165410;
        public static int icon_user_profile_relation_game = 2131165411;
        public static int profile_tap_logo = 2131165743;

        private drawable()
        {
        }
    }

    public static final class id
    {
        public static int adapter = 2131296339;
        public static int adapter_item = 2131296340;
        public static int adapter_recyclerView = 2131296341;
        public static int list_adapter_binding = 2131297478;

        private id()
        {
        }
    }
}
