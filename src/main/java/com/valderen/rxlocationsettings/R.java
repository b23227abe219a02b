package com.valderen.rxlocationsettings;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int buttonSize = 2130903129;
        public static final int circleCrop = 2130903182;
        public static final int colorScheme = 2130903212;
        public static final int imageAspectRatio = 2130903384;
        public static final int imageAspectRatioAdjust = 2130903385;
        public static final int scopeUris = 2130903554;
    }

    public static final class color {
        private color() {
        }

        public static final int common_google_signin_btn_text_dark = 2131034211;
        public static final int common_google_signin_btn_text_dark_default = 2131034212;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034213;
        public static final int common_google_signin_btn_text_dark_focused = 2131034214;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034215;
        public static final int common_google_signin_btn_text_light = 2131034216;
        public static final int common_google_signin_btn_text_light_default = 2131034217;
        public static final int common_google_signin_btn_text_light_disabled = 2131034218;
        public static final int common_google_signin_btn_text_light_focused = 2131034219;
        public static final int common_google_signin_btn_text_light_pressed = 2131034220;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int common_full_open_on_phone = 2131165359;
        public static final int common_google_signin_btn_icon_dark = 2131165360;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165361;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165362;
        public static final int common_google_signin_btn_icon_light = 2131165365;
        public static final int common_google_signin_btn_icon_light_focused = 2131165366;
        public static final int common_google_signin_btn_icon_light_normal = 2131165367;
        public static final int common_google_signin_btn_text_dark = 2131165369;
        public static final int common_google_signin_btn_text_dark_focused = 2131165370;
        public static final int common_google_signin_btn_text_dark_normal = 2131165371;
        public static final int common_google_signin_btn_text_light = 2131165374;
        public static final int common_google_signin_btn_text_light_focused = 2131165375;
        public static final int common_google_signin_btn_text_light_normal = 2131165376;
    }

    public static final class id {
        private id() {
        }

        public static final int adjust_height = 2131230803;
        public static final int adjust_width = 2131230804;
        public static final int auto = 2131230813;
        public static final int dark = 2131230933;
        public static final int icon_only = 2131231029;
        public static final int light = 2131231087;
        public static final int none = 2131231158;
        public static final int standard = 2131231319;
        public static final int wide = 2131231477;
    }

    public static final class integer {
        private integer() {
        }

        public static final int google_play_services_version = 2131296264;
    }

    public static final class string {
        private string() {
        }

        public static final int common_google_play_services_enable_button = 2131689594;
        public static final int common_google_play_services_enable_text = 2131689595;
        public static final int common_google_play_services_enable_title = 2131689596;
        public static final int common_google_play_services_install_button = 2131689597;
        public static final int common_google_play_services_install_text = 2131689598;
        public static final int common_google_play_services_install_title = 2131689599;
        public static final int common_google_play_services_notification_ticker = 2131689601;
        public static final int common_google_play_services_unknown_issue = 2131689602;
        public static final int common_google_play_services_unsupported_text = 2131689603;
        public static final int common_google_play_services_update_button = 2131689604;
        public static final int common_google_play_services_update_text = 2131689605;
        public static final int common_google_play_services_update_title = 2131689606;
        public static final int common_google_play_services_updating_text = 2131689607;
        public static final int common_google_play_services_wear_update_text = 2131689608;
        public static final int common_open_on_phone = 2131689609;
        public static final int common_signin_button_text = 2131689610;
        public static final int common_signin_button_text_long = 2131689611;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] LoadingImageView = new int[]{2130903182, 2130903384, 2130903385};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = new int[]{2130903129, 2130903212, 2130903554};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
