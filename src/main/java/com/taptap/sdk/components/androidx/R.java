package com.taptap.sdk.components.androidx;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int borderColor = 2130903157;
        public static int borderWidth = 2130903160;
        public static int bottomLeftRadius = 2130903164;
        public static int bottomRightRadius = 2130903166;
        public static int cornerRadius = 2130903381;
        public static int sb_background = 2130904143;
        public static int sb_border_width = 2130904144;
        public static int sb_button_color = 2130904145;
        public static int sb_checked = 2130904146;
        public static int sb_checked_color = 2130904147;
        public static int sb_checkedbutton_color = 2130904148;
        public static int sb_checkline_color = 2130904149;
        public static int sb_checkline_width = 2130904150;
        public static int sb_effect_duration = 2130904151;
        public static int sb_enable_effect = 2130904152;
        public static int sb_shadow_color = 2130904153;
        public static int sb_shadow_effect = 2130904154;
        public static int sb_shadow_offset = 2130904155;
        public static int sb_shadow_radius = 2130904156;
        public static int sb_show_indicator = 2130904157;
        public static int sb_uncheck_color = 2130904158;
        public static int sb_uncheckbutton_color = 2130904159;
        public static int sb_uncheckcircle_color = 2130904160;
        public static int sb_uncheckcircle_radius = 2130904161;
        public static int sb_uncheckcircle_width = 2130904162;
        public static int topLeftRadius = 2130904454;
        public static int topRightRadius = 2130904455;

        private attr() {
        }
    }

    public static final class dimen {
        public static int tap_web_progress_height = 2131100760;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int com_taptap_sdk_ui_bg_list_popupwindow = 2131165356;

        private drawable() {
        }
    }

    public static final class id {
        public static int adapter = 2131296339;
        public static int adapter_item = 2131296340;
        public static int adapter_recyclerView = 2131296341;
        public static int com_taptap_sdk_common_popupwindow_recyclerview = 2131296555;
        public static int list_adapter_binding = 2131297478;

        private id() {
        }
    }

    public static final class layout {
        public static int com_taptap_sdk_ui_list_popupwindow = 2131492940;

        private layout() {
        }
    }

    public static final class style {
        public static int com_taptap_sdk_ui_common_dialog = 2131887254;

        private style() {
        }
    }

    public static final class styleable {
        public static int RoundedImageView_borderColor = 0;
        public static int RoundedImageView_borderWidth = 1;
        public static int RoundedImageView_bottomLeftRadius = 2;
        public static int RoundedImageView_bottomRightRadius = 3;
        public static int RoundedImageView_cornerRadius = 4;
        public static int RoundedImageView_topLeftRadius = 5;
        public static int RoundedImageView_topRightRadius = 6;
        public static int[] RoundedImageView = {2130903157, 2130903160, 2130903164, 2130903166, 2130903381, 2130904454, 2130904455};

        public static int SwitchButton_sb_background = 0;
        public static int SwitchButton_sb_border_width = 1;
        public static int SwitchButton_sb_button_color = 2;
        public static int SwitchButton_sb_checked = 3;
        public static int SwitchButton_sb_checked_color = 4;
        public static int SwitchButton_sb_checkedbutton_color = 5;
        public static int SwitchButton_sb_checkline_color = 6;
        public static int SwitchButton_sb_checkline_width = 7;
        public static int SwitchButton_sb_effect_duration = 8;
        public static int SwitchButton_sb_enable_effect = 9;
        public static int SwitchButton_sb_shadow_color = 10;
        public static int SwitchButton_sb_shadow_effect = 11;
        public static int SwitchButton_sb_shadow_offset = 12;
        public static int SwitchButton_sb_shadow_radius = 13;
        public static int SwitchButton_sb_show_indicator = 14;
        public static int SwitchButton_sb_uncheck_color = 15;
        public static int SwitchButton_sb_uncheckbutton_color = 16;
        public static int SwitchButton_sb_uncheckcircle_color = 17;
        public static int SwitchButton_sb_uncheckcircle_radius = 18;
        public static int SwitchButton_sb_uncheckcircle_width = 19;
        public static int[] SwitchButton = {2130904143, 2130904144, 2130904145, 2130904146, 2130904147, 2130904148, 2130904149, 2130904150, 2130904151, 2130904152, 2130904153, 2130904154, 2130904155, 2130904156, 2130904157, 2130904158, 2130904159, 2130904160, 2130904161, 2130904162};


        private styleable() {
        }
    }
}
