package com.quasanex.pubquizlite;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int background_help = 2130837504;
		public static final int background_ingame = 2130837505;
		public static final int background_menu = 2130837506;
		public static final int background_splash = 2130837507;
		public static final int box_answer = 2130837508;
		public static final int box_question = 2130837509;
		public static final int btn50_50 = 2130837510;
		public static final int btnexit = 2130837511;
		public static final int btnhelp = 2130837512;
		public static final int btnno = 2130837513;
		public static final int btnpass = 2130837514;
		public static final int btnplay = 2130837515;
		public static final int btnsoundoff = 2130837516;
		public static final int btnsoundon = 2130837517;
		public static final int btnyes = 2130837518;
		public static final int correct = 2130837519;
		public static final int ic_action_search = 2130837520;
		public static final int ic_launcher = 2130837521;
		public static final int icon = 2130837522;
		public static final int level_medium = 2130837523;
		public static final int level_rare = 2130837524;
		public static final int level_welldone = 2130837525;
		public static final int streak_of_day = 2130837526;
		public static final int timer_beer = 2130837527;
		public static final int timer_beer_white = 2130837528;
		public static final int try_again = 2130837529;
	}

	public static final class id {
		public static final int layoutWrongResult = 2131230731;
		public static final int menu_settings = 2131230740;
		public static final int timer_beer = 2131230722;
		public static final int timer_count_down = 2131230723;
		public static final int txt50_50 = 2131230728;
		public static final int txtAgain = 2131230732;
		public static final int txtAnswer1 = 2131230724;
		public static final int txtAnswer2 = 2131230725;
		public static final int txtAnswer3 = 2131230726;
		public static final int txtAnswer4 = 2131230727;
		public static final int txtExit = 2131230720;
		public static final int txtHelp = 2131230739;
		public static final int txtLevel = 2131230735;
		public static final int txtNotAgain = 2131230733;
		public static final int txtPass = 2131230729;
		public static final int txtPlay = 2131230734;
		public static final int txtQuestion = 2131230721;
		public static final int txtRightResult = 2131230730;
		public static final int txtSTreakOfDay = 2131230736;
		public static final int txtSTreakOfDayValue = 2131230737;
		public static final int txtSound = 2131230738;
	}

	public static final class layout {
		public static final int activity_main = 2130903040;
		public static final int help = 2130903041;
		public static final int ingame = 2130903042;
		public static final int menu = 2130903043;
		public static final int splash = 2130903044;
	}

	public static final class menu {
		public static final int activity_main = 2131165184;
	}

	public static final class raw {
		public static final int music = 2130968576;
		public static final int pubquiz_questions = 2130968577;
	}

	public static final class string {
		public static final int Continue = 2131034119;
		public static final int app_name = 2131034112;
		public static final int exit = 2131034121;
		public static final int hello_world = 2131034113;
		public static final int menu_settings = 2131034114;
		public static final int no = 2131034118;
		public static final int quit = 2131034120;
		public static final int title_activity_main = 2131034115;
		public static final int tryAgain = 2131034116;
		public static final int yes = 2131034117;
	}

	public static final class style {
		public static final int AppTheme = 2131099648;
	}
}
