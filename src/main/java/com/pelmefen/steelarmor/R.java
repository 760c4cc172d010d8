package com.pelmefen.steelarmor;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static int bonuses = 2131034115;

        public static int ch_point = 2131034116;

        public static int controls = 2131034136;

        public static int controls_main = 2131034137;

        public static int controls_small = 2131034138;

        public static int explosion1 = 2131034139;

        public static int explosion2 = 2131034140;

        public static int explosion3 = 2131034141;

        public static int font = 2131034142;

        public static int font_big = 2131034143;

        public static int gamepad = 2131034144;

        public static int intro_completed = 2131034147;

        public static int intro_end = 2131034148;

        public static int intro_eye = 2131034149;

        public static int intro_gover = 2131034150;

        public static int intro_p1 = 2131034151;

        public static int intro_p2 = 2131034152;

        public static int main_intro = 2131034153;

        public static int menu_arrows = 2131034154;

        public static int menu_bg1 = 2131034155;

        public static int menu_bg2 = 2131034156;

        public static int menu_bg3 = 2131034157;

        public static int menu_buttons = 2131034158;

        public static int menu_icons = 2131034159;

        public static int menu_tanks = 2131034160;

        public static int rows = 2131034175;

        public static int star01 = 2131034176;

        public static int tank1 = 2131034177;

        public static int tank2 = 2131034178;

        public static int tank3 = 2131034179;

        public static int tank4 = 2131034180;

        public static int tank5 = 2131034181;

        public static int tank6 = 2131034182;

        public static int tank_bonus = 2131034183;

        public static int tex01 = 2131034184;

        public static int tex02 = 2131034185;

        public static int tex03 = 2131034186;

        public static int tex04 = 2131034187;

        public static int tex05 = 2131034188;

        public static int tex06 = 2131034189;

        public static int topbar_bonus = 2131034190;

        public static int topbar_panel = 2131034191;

        public static int weapon1 = 2131034192;

        public static int weapon2 = 2131034193;
    }

    public static final class id {
        private id() {}

        public static int gameView = 2131099700;

        public static int layout = 2131099706;
    }

    public static final class layout {
        private layout() {}

        public static int game_layout = 2131230724;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131296256;
    }

    public static final class raw {
        private raw() {}

        public static int level01 = 2131361792;

        public static int level02 = 2131361793;

        public static int level03 = 2131361794;

        public static int level04 = 2131361795;

        public static int level05 = 2131361796;

        public static int level06 = 2131361797;

        public static int level07 = 2131361798;

        public static int level08 = 2131361799;

        public static int level09 = 2131361800;

        public static int level10 = 2131361801;

        public static int level11 = 2131361802;

        public static int level12 = 2131361803;

        public static int level13 = 2131361804;

        public static int level14 = 2131361805;

        public static int level15 = 2131361806;

        public static int level16 = 2131361807;

        public static int level17 = 2131361808;

        public static int level18 = 2131361809;

        public static int level19 = 2131361810;

        public static int level20 = 2131361811;

        public static int level21 = 2131361812;

        public static int level22 = 2131361813;

        public static int level23 = 2131361814;

        public static int level24 = 2131361815;

        public static int snd_bonus_appear = 2131361816;

        public static int snd_bonus_truck = 2131361817;

        public static int snd_ch_point1 = 2131361818;

        public static int snd_ch_point2 = 2131361819;

        public static int snd_ch_point3 = 2131361820;

        public static int snd_click = 2131361821;

        public static int snd_completed = 2131361822;

        public static int snd_drop_mine = 2131361823;

        public static int snd_explosion = 2131361824;

        public static int snd_fire = 2131361825;

        public static int snd_gameover = 2131361826;

        public static int snd_pick_bonus = 2131361827;

        public static int snd_small_explosion = 2131361828;

        public static int snd_win_race = 2131361829;
    }

    public static final class string {
        private string() {}

        public static int about_text = 2131427328;

        public static int about_title = 2131427329;

        public static int app_name = 2131427331;

        public static int coming = 2131427332;

        public static int game_over = 2131427355;

        public static int intro_0 = 2131427356;

        public static int intro_1 = 2131427357;

        public static int level_completed = 2131427358;

        public static int mission_info_0 = 2131427359;

        public static int mission_info_1 = 2131427360;

        public static int mission_info_2 = 2131427361;

        public static int mission_info_3 = 2131427362;

        public static int pause_continue = 2131427377;

        public static int pause_home = 2131427378;

        public static int pause_restart = 2131427379;

        public static int pause_title = 2131427380;

        public static int seconds = 2131427388;

        public static int select_level = 2131427389;

        public static int select_tank = 2131427390;

        public static int settings_about = 2131427391;

        public static int settings_hold = 2131427392;

        public static int settings_reset = 2131427393;

        public static int settings_sound = 2131427394;

        public static int settings_title = 2131427395;

        public static int tap_to_continue = 2131427397;

        public static int tap_to_retry = 2131427398;

        public static int tap_to_start = 2131427399;

        public static int the_end = 2131427400;

        public static int vehicle_info_0 = 2131427401;

        public static int vehicle_info_1 = 2131427402;

        public static int vehicle_info_2 = 2131427403;

        public static int vehicle_info_3 = 2131427404;

        public static int vehicle_locked_0 = 2131427405;

        public static int vehicle_locked_1 = 2131427406;

        public static int vehicle_locked_2 = 2131427407;

        public static int vehicle_locked_3 = 2131427408;
    }

    public static final class style {
        private style() {}

        public static int FullscreenTheme = 2131492864;
    }
}
