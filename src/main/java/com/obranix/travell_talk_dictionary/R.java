package com.obranix.travell_talk_dictionary;

public final class R {

    public static final class anim {
        public static final int bottom_to_top = 2130968576;
        public static final int fade = 2130968577;
        public static final int hold = 2130968578;
        public static final int infromleft = 2130968579;
        public static final int infromright = 2130968580;
        public static final int lefttoright = 2130968581;
        public static final int righttoleft = 2130968582;
        public static final int top_to_bottom = 2130968583;
    }

    public static final class array {
        public static final int folder_sizes = 2131230722;
        public static final int language_arrays = 2131230720;
        public static final int sampleText_array = 2131230721;
    }

    public static final class attr {
        public static final int background = 2130771978;
        public static final int foreground = 2130771977;
        public static final int innerShadowColor = 2130771968;
        public static final int innerShadowDx = 2130771970;
        public static final int innerShadowDy = 2130771971;
        public static final int innerShadowRadius = 2130771969;
        public static final int outerShadowColor = 2130771972;
        public static final int outerShadowDx = 2130771974;
        public static final int outerShadowDy = 2130771975;
        public static final int outerShadowRadius = 2130771973;
        public static final int strokeColor = 2130771981;
        public static final int strokeJoinStyle = 2130771982;
        public static final int strokeMiter = 2130771980;
        public static final int strokeWidth = 2130771979;
        public static final int typeface = 2130771976;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int accom_selected = 2130837504;
        public static final int accom_unselected = 2130837505;
        public static final int dailog_bg = 2130837506;
        public static final int datalistselector = 2130837507;
        public static final int dinning_selected = 2130837508;
        public static final int dinning_unselected = 2130837509;
        public static final int download = 2130837510;
        public static final int edittextroundcorner = 2130837511;
        public static final int everyday_selected = 2130837512;
        public static final int everyday_unselected = 2130837513;
        public static final int fake_luxury = 2130837514;
        public static final int fake_luxury_tiled = 2130837515;
        public static final int fav = 2130837516;
        public static final int fav_selected = 2130837517;
        public static final int fav_tab = 2130837518;
        public static final int ic_launcher = 2130837519;
        public static final int lang_selection_bg = 2130837520;
        public static final int lesson_tab = 2130837521;
        public static final int listrowbg = 2130837522;
        public static final int listview_selector = 2130837523;
        public static final int listview_selector_focussed = 2130837524;
        public static final int listview_selector_pressed = 2130837525;
        public static final int more_tab = 2130837526;
        public static final int next = 2130837527;
        public static final int next_selected = 2130837528;
        public static final int no_access = 2130837529;
        public static final int ok_btn = 2130837530;
        public static final int ok_btn_selection = 2130837531;
        public static final int other_selected = 2130837532;
        public static final int other_unselected = 2130837533;
        public static final int play = 2130837534;
        public static final int play_selected = 2130837535;
        public static final int prev = 2130837536;
        public static final int prev_selected = 2130837537;
        public static final int search_icon = 2130837538;
        public static final int search_tab = 2130837539;
        public static final int setting_bgbox = 2130837540;
        public static final int setting_box_header = 2130837541;
        public static final int share = 2130837542;
        public static final int share_selected = 2130837543;
        public static final int shopping_selected = 2130837544;
        public static final int shopping_unselected = 2130837545;
        public static final int slider_knob = 2130837546;
        public static final int slider_seekbar = 2130837547;
        public static final int sp_btn = 2130837548;
        public static final int splash = 2130837549;
        public static final int style_seekbar = 2130837550;
        public static final int tab_bg_slice = 2130837551;
        public static final int tab_bottom_line_slice = 2130837552;
        public static final int tab_highlighting_slice = 2130837553;
        public static final int testing = 2130837554;
        public static final int toast_center_slice = 2130837555;
        public static final int toast_left_slice = 2130837556;
        public static final int toast_right_slice = 2130837557;
        public static final int tour_selected = 2130837558;
        public static final int tour_unselected = 2130837559;
        public static final int trans_selected = 2130837560;
        public static final int trans_unselected = 2130837561;
        public static final int triangles = 2130837562;
        public static final int triangles_tiled = 2130837563;
        public static final int unfav = 2130837564;
    }

    public static final class id {
        public static final int More_tab = 2131034167;
        public static final int Ok_btn = 2131034134;
        public static final int Second_btn = 2131034120;
        public static final int SecondaryProgress = 16842752;
        public static final int Third_btn = 2131034121;
        public static final int Toast_textview = 2131034162;
        public static final int action_settings = 2131034168;
        public static final int add_to_fav = 2131034124;
        public static final int adlayout = 2131034115;
        public static final int bevel = 2131034113;
        public static final int detail_listview = 2131034160;
        public static final int drop_down_list = 2131034118;
        public static final int expnd_list_headerview = 2131034127;
        public static final int fav_lsitview = 2131034128;
        public static final int fav_tab = 2131034165;
        public static final int forth_btn = 2131034122;
        public static final int heading_left_icon = 2131034135;
        public static final int heading_right_icon = 2131034137;
        public static final int headview = 2131034159;
        public static final int language_heading = 2131034146;
        public static final int lblListHeader = 2131034136;
        public static final int lblListItem = 2131034141;
        public static final int lesson_tab = 2131034164;
        public static final int list_header_text = 2131034139;
        public static final int listen_translation = 2131034125;
        public static final int main_content = 2131034119;
        public static final int main_langDialog_content = 2131034131;
        public static final int main_scroll_view = 2131034145;
        public static final int main_tab_content = 2131034163;
        public static final int miter = 2131034112;
        public static final int myWebview = 2131034130;
        public static final int nativ_sampletextview = 2131034153;
        public static final int native_seekbar = 2131034152;
        public static final int native_spinner = 2131034147;
        public static final int nativeseek_Max = 2131034151;
        public static final int nativeseek_Min = 2131034150;
        public static final int nativfont_heading = 2131034149;
        public static final int next_btn = 2131034140;
        public static final int pre_btn = 2131034138;
        public static final int round = 2131034114;
        public static final int row_item_textview = 2131034142;
        public static final int search_tab = 2131034166;
        public static final int share_btn = 2131034126;
        public static final int srchExpndListview = 2131034143;
        public static final int sreach_txt = 2131034144;
        public static final int tab_bar = 2131034117;
        public static final int toast_root_layout = 2131034161;
        public static final int top_bar = 2131034129;
        public static final int trans_language_spinner = 2131034133;
        public static final int trans_sampletextview = 2131034158;
        public static final int trans_seekbar = 2131034157;
        public static final int trans_spinner = 2131034148;
        public static final int transeek_Max = 2131034156;
        public static final int transeek_Min = 2131034155;
        public static final int transfont_heading = 2131034154;
        public static final int translation_textview = 2131034123;
        public static final int unitListView = 2131034116;
        public static final int user_language_spinner = 2131034132;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int drop_down_menu = 2130903041;
        public static final int expndlistchld_row = 2130903042;
        public static final int expnlistheader_row = 2130903043;
        public static final int favoritescreen = 2130903044;
        public static final int fblikescreen = 2130903045;
        public static final int languagedialog = 2130903046;
        public static final int list_group = 2130903047;
        public static final int list_header = 2130903048;
        public static final int list_item = 2130903049;
        public static final int list_row = 2130903050;
        public static final int searchscreen = 2130903051;
        public static final int searchview = 2130903052;
        public static final int settingscreen = 2130903053;
        public static final int showdatascreen = 2130903054;
        public static final int splashscreen = 2130903055;
        public static final int toastlayout = 2130903056;
        public static final int toptabbar = 2130903057;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class string {
        public static final int action_settings = 2131165185;
        public static final int app_name = 2131165184;
        public static final int hello_world = 2131165186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296258;
        public static final int AppTheme = 2131296256;
        public static final int CustomStyle = 2131296257;
    }

    public static final class styleable {
        public static final int MagicTextView_background = 10;
        public static final int MagicTextView_foreground = 9;
        public static final int MagicTextView_innerShadowColor = 0;
        public static final int MagicTextView_innerShadowDx = 2;
        public static final int MagicTextView_innerShadowDy = 3;
        public static final int MagicTextView_innerShadowRadius = 1;
        public static final int MagicTextView_outerShadowColor = 4;
        public static final int MagicTextView_outerShadowDx = 6;
        public static final int MagicTextView_outerShadowDy = 7;
        public static final int MagicTextView_outerShadowRadius = 5;
        public static final int MagicTextView_strokeColor = 13;
        public static final int MagicTextView_strokeJoinStyle = 14;
        public static final int MagicTextView_strokeMiter = 12;
        public static final int MagicTextView_strokeWidth = 11;
        public static final int MagicTextView_typeface = 8;
        public static final int[] MagicTextView = {R.attr.innerShadowColor, R.attr.innerShadowRadius, R.attr.innerShadowDx, R.attr.innerShadowDy, R.attr.outerShadowColor, R.attr.outerShadowRadius, R.attr.outerShadowDx, R.attr.outerShadowDy, R.attr.typeface, R.attr.foreground, R.attr.background, R.attr.strokeWidth, R.attr.strokeMiter, R.attr.strokeColor, R.attr.strokeJoinStyle};
    }
}
