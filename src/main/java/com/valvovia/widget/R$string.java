/*
 * Maps each string name to a fixed int identifier, held in public static final fields that callers
 * read through the class name. Values rise by one in step with the names sorted by character code,
 * from 2131886081 up to 2131886898. Four fields at the end carry values that fit among earlier
 * entries instead of following yesterday. The class has no state beyond its constants, needs no
 * call order and cannot be instantiated. Code must refer to it as R$string, because as declared it
 * is a top-level class whose name contains a dollar sign, not a class R with a nested string.
 */
package com.valvovia.widget;

/**
 * Declared final, and its only constructor is private, so the class can be neither subclassed nor
 * instantiated. Every member is static, so a read such as R$string.cancel gives 2131886171 without
 * any object. Every initializer is a literal, so each field is a compile-time constant and javac
 * copies the number into every class that reads it. A changed value here reaches those classes
 * only when they are recompiled as well.
 */
public final class R$string {
    /**
     * This field comes first and holds the smallest value in the sequence, 2131886081. The names
     * ascend by character code, and capital L (76) sorts below every lowercase first letter, since
     * a is 97. The next field, abc_action_bar_home_description, is 2131886082, one higher. That
     * step of one holds through the whole abc_ run.
     */
    public static final int Login_succeed = 2131886081;

    /**
     * The abc_ run covers 2131886082 through 2131886108 with no break, which is twenty-seven
     * consecutive values. Order inside it again follows character codes. abc_action_mode_done
     * (…085) precedes abc_activity_chooser_view_see_all (…086) because after the shared "acti", o
     * (111) sorts below v (118).
     */
    public static final int abc_action_bar_home_description = 2131886082;
    public static final int abc_action_bar_up_description = 2131886083;
    public static final int abc_action_menu_overflow_description = 2131886084;
    public static final int abc_action_mode_done = 2131886085;
    public static final int abc_activity_chooser_view_see_all = 2131886086;
    public static final int abc_activitychooserview_choose_application = 2131886087;
    public static final int abc_capital_off = 2131886088;
    public static final int abc_capital_on = 2131886089;
    public static final int abc_menu_alt_shortcut_label = 2131886090;
    public static final int abc_menu_ctrl_shortcut_label = 2131886091;
    public static final int abc_menu_delete_shortcut_label = 2131886092;
    public static final int abc_menu_enter_shortcut_label = 2131886093;
    public static final int abc_menu_function_shortcut_label = 2131886094;
    public static final int abc_menu_meta_shortcut_label = 2131886095;
    public static final int abc_menu_shift_shortcut_label = 2131886096;
    public static final int abc_menu_space_shortcut_label = 2131886097;
    public static final int abc_menu_sym_shortcut_label = 2131886098;
    public static final int abc_prepend_shortcut_label = 2131886099;
    public static final int abc_search_hint = 2131886100;
    public static final int abc_searchview_description_clear = 2131886101;
    public static final int abc_searchview_description_query = 2131886102;
    public static final int abc_searchview_description_search = 2131886103;
    public static final int abc_searchview_description_submit = 2131886104;
    public static final int abc_searchview_description_voice = 2131886105;
    public static final int abc_shareactionprovider_share_with = 2131886106;
    public static final int abc_shareactionprovider_share_with_application = 2131886107;
    public static final int abc_toolbar_collapse_description = 2131886108;

    /**
     * about, at 2131886109, follows the abc_ run because b and c agree and then o sorts above
     * underscore-free "abc". These values are plain ints, so the type checker accepts one of them
     * wherever any int is expected. Nothing in Java stops it from being passed where an unrelated
     * kind of int identifier belongs.
     */
    public static final int about = 2131886109;

    /**
     * From access_more_chapters at 2131886110 through the field at 2131886143 above the next blank
     * line, the values run unbroken, thirty-four in a row. ab sorts below ac, which is why this
     * name comes after about.
     */
    public static final int access_more_chapters = 2131886110;
    public static final int activating = 2131886111;
    public static final int actual_total = 2131886112;
    public static final int ad = 2131886113;
    public static final int ad_free_reading = 2131886114;
    public static final int add = 2131886115;
    public static final int add_all_to_lib = 2131886116;
    public static final int add_book = 2131886117;
    public static final int add_lib_failed = 2131886118;
    public static final int add_to_lib_tip = 2131886119;
    public static final int ads_get_subscribe_now = 2131886120;
    public static final int ads_setting = 2131886121;
    public static final int ads_setting_desc = 2131886122;
    public static final int adult = 2131886123;
    public static final int adult_tip = 2131886124;
    public static final int adv_time_limit = 2131886125;
    public static final int advertising_preferences = 2131886126;
    public static final int all_book_for_free = 2131886127;
    public static final int already_added_to_lib = 2131886128;
    public static final int already_collect = 2131886129;
    /**
     * android_startup (…130) precedes android_startup_params_provider (…131) because a name that
     * is a prefix of another sorts first. Both precede androidx_startup (…132) because underscore
     * (95) sorts below x (120).
     */
    public static final int android_startup = 2131886130;
    public static final int android_startup_params_provider = 2131886131;
    public static final int androidx_startup = 2131886132;
    public static final int app_name = 2131886133;
    public static final int app_version = 2131886134;
    public static final int appbar_scrolling_view_behavior = 2131886135;
    public static final int applovin_agree_message = 2131886136;
    public static final int applovin_alt_privacy_policy_text = 2131886137;
    public static final int applovin_continue_button_text = 2131886138;
    public static final int applovin_creative_debugger_disabled_text = 2131886139;
    public static final int applovin_creative_debugger_no_ads_text = 2131886140;
    public static final int applovin_list_item_image_description = 2131886141;
    public static final int applovin_pp_and_tos_title = 2131886142;
    public static final int applovin_pp_title = 2131886143;

    /**
     * Continues at 2131886144, directly after the 2131886143 above. The blank line is layout only
     * and breaks no sequence: "pr" sorts above "pp", since r is 114 and p is 112.
     */
    public static final int applovin_privacy_policy_text = 2131886144;
    public static final int applovin_terms_of_service_text = 2131886145;
    public static final int applovin_terms_of_use_text = 2131886146;
    public static final int at_once = 2131886147;
    public static final int author_profile = 2131886148;
    public static final int balance_price_des = 2131886149;
    public static final int best_value = 2131886150;
    public static final int bimonthly = 2131886151;
    public static final int bonus = 2131886152;
    public static final int bonus_balance = 2131886153;
    public static final int bonus_next = 2131886154;
    public static final int bonus_to_unlock = 2131886155;
    public static final int book_detail_view = 2131886156;
    public static final int book_id = 2131886157;

    /**
     * bottom_sheet_behavior (…158) follows book_id (…157), since "bot" sorts above "boo".
     */
    public static final int bottom_sheet_behavior = 2131886158;

    /**
     * bottomsheet_action_expand_halfway gets …159, one above bottom_sheet_behavior. Comparing the
     * two names, underscore (95) in "bottom_" sorts below s (115) in "bottoms".
     */
    public static final int bottomsheet_action_expand_halfway = 2131886159;
    public static final int call_notification_answer_action = 2131886160;
    public static final int call_notification_answer_video_action = 2131886161;
    public static final int call_notification_decline_action = 2131886162;
    public static final int call_notification_hang_up_action = 2131886163;
    public static final int call_notification_incoming_text = 2131886164;
    public static final int call_notification_ongoing_text = 2131886165;
    public static final int call_notification_screening_text = 2131886166;

    /**
     * camera (…167) lands after the call_notification_ run ending at …166, because "cam" sorts
     * above "cal". The campaign_ fields then follow at …168, since e in "came" sorts below p in
     * "camp".
     */
    public static final int camera = 2131886167;

    public static final int campaign_appName = 2131886168;
    public static final int campaign_iconUrl = 2131886169;
    public static final int campaign_imageUrl = 2131886170;

    public static final int cancel = 2131886171;

    public static final int change_mode_tap_tips = 2131886172;
    public static final int chapters_is_downloading = 2131886173;
    public static final int chapters_is_locked = 2131886174;

    /**
     * character_counter_content_description (…175) follows chapters_is_locked (…174), because p in
     * "chap" sorts below r in "char".
     */
    public static final int character_counter_content_description = 2131886175;

    public static final int character_counter_overflowed_content_description = 2131886176;

    public static final int character_counter_pattern = 2131886177;
    public static final int check_in = 2131886178;
    public static final int check_in_every_day = 2131886179;
    public static final int chip_text = 2131886180;

    public static final int claim = 2131886181;
    public static final int claim_now = 2131886182;
    public static final int claim_your_free_reading_bonus = 2131886183;
    public static final int claimed_reward = 2131886184;
    public static final int clear = 2131886185;
    public static final int clear_cache = 2131886186;
    public static final int clear_cache_tips = 2131886187;

    /**
     * clear_text_end_icon_content_description (…188) follows clear_cache_tips (…187), because c
     * sorts below t after the shared "clear_".
     */
    public static final int clear_text_end_icon_content_description = 2131886188;
    public static final int coins = 2131886189;
    public static final int collect = 2131886190;
    public static final int collect_success = 2131886191;

    /**
     * The sequence jumps here from 2131886191 (collect_success) to 2131886218. No field in this
     * class holds any of the twenty-six values 2131886192 through 2131886217, so a reverse lookup
     * of one of those numbers finds no name here.
     */
    public static final int common_google_play_services_enable_button = 2131886218;
    public static final int common_google_play_services_enable_text = 2131886219;
    public static final int common_google_play_services_enable_title = 2131886220;
    public static final int common_google_play_services_install_button = 2131886221;
    public static final int common_google_play_services_install_text = 2131886222;
    public static final int common_google_play_services_install_title = 2131886223;

    public static final int common_google_play_services_notification_channel_name = 2131886224;
    public static final int common_google_play_services_notification_ticker = 2131886225;
    public static final int common_google_play_services_unknown_issue = 2131886226;
    public static final int common_google_play_services_unsupported_text = 2131886227;
    public static final int common_google_play_services_update_button = 2131886228;
    public static final int common_google_play_services_update_text = 2131886229;
    public static final int common_google_play_services_update_title = 2131886230;
    public static final int common_google_play_services_updating_text = 2131886231;
    public static final int common_google_play_services_wear_update_text = 2131886232;
    public static final int common_open_on_phone = 2131886233;
    public static final int common_signin_button_text = 2131886234;
    public static final int common_signin_button_text_long = 2131886235;
    /**
     * completed (…236) follows common_signin_button_text_long (…235), because after "com", p (112)
     * sorts above m (109).
     */
    public static final int completed = 2131886236;
    public static final int confidential = 2131886237;
    public static final int confirm = 2131886238;
    public static final int confirm_logout = 2131886239;

    public static final int consume = 2131886240;
    public static final int consume_money_bonus = 2131886241;
    public static final int consume_money_coins = 2131886242;

    public static final int consume_money_points = 2131886243;

    /**
     * content_copyright_tips is 2131886245, and the field above is 2131886243. No field here takes
     * 2131886244, so values are unique but not contiguous. Code should never compute one
     * identifier by adding an offset to another.
     */
    public static final int content_copyright_tips = 2131886245;
    public static final int continue_tips = 2131886246;
    public static final int copy_toast_msg = 2131886247;
    public static final int copyright_content1 = 2131886248;
    public static final int copyright_content2 = 2131886249;
    public static final int daily = 2131886250;
    public static final int daily_claim_extra_bonus = 2131886251;

    /**
     * day (…252) follows daily_claim_extra_bonus (…251), since y sorts above i. Below, days (…255)
     * follows day_times (…254), because underscore sorts below s.
     */
    public static final int day = 2131886252;
    public static final int day_mode = 2131886253;
    public static final int day_times = 2131886254;

    public static final int days = 2131886255;
    public static final int days_vip_offer = 2131886256;

    /**
     * defaults is 2131886259, while days_vip_offer above is 2131886256. No field here holds
     * 2131886257 or 2131886258.
     */
    public static final int defaults = 2131886259;
    public static final int delete_account = 2131886260;
    public static final int delete_account_desc = 2131886261;
    public static final int delete_account_dialog = 2131886262;
    public static final int delete_account_operating = 2131886263;
    public static final int delete_account_success = 2131886264;
    public static final int details = 2131886265;
    public static final int discount = 2131886266;
    public static final int discount_limited_offer = 2131886267;
    public static final int discount_unit_day = 2131886268;
    public static final int discover = 2131886269;
    public static final int discover_new_version = 2131886270;
    public static final int dollar_price = 2131886271;

    public static final int download_all_tip = 2131886272;
    public static final int download_error = 2131886273;
    public static final int download_now = 2131886274;
    public static final int download_success = 2131886275;

    public static final int downloading = 2131886276;
    /**
     * The dy fields follow downloading (…276) because y sorts above o. Inside them, the capital
     * after "dy" orders the groups: dyAction_ (…277–281), then dyEffect_ (…282–285), then
     * dyStrategy_ (…286–293), since A is 65, E is 69 and S is 83.
     */
    public static final int dyAction_getClick = 2131886277;
    public static final int dyAction_getLogicClick = 2131886278;
    public static final int dyAction_getLongClick = 2131886279;
    public static final int dyAction_getMove = 2131886280;
    public static final int dyAction_getWobble = 2131886281;
    public static final int dyEffect_getCountDown = 2131886282;
    public static final int dyEffect_getVisible = 2131886283;
    public static final int dyEffect_getVisibleParam = 2131886284;
    public static final int dyEffect_getWobble = 2131886285;
    public static final int dyStrategy_feedback = 2131886286;
    public static final int dyStrategy_getActivity = 2131886287;
    public static final int dyStrategy_getClose = 2131886288;
    public static final int dyStrategy_getDeeplink = 2131886289;
    public static final int dyStrategy_getDownload = 2131886290;
    public static final int dyStrategy_notice = 2131886291;
    public static final int dyStrategy_permissionInfo = 2131886292;
    public static final int dyStrategy_privateAddress = 2131886293;
    public static final int edit_filter_tip = 2131886294;

    public static final int edit_library = 2131886295;

    public static final int encourage_authors_to_create_better_work = 2131886296;
    public static final int enjoy_vip_only_for = 2131886297;

    /**
     * enter_user_email (…298) follows enjoy_vip_only_for (…297), because after "en", t sorts above
     * j.
     */
    public static final int enter_user_email = 2131886298;
    public static final int enter_user_name = 2131886299;

    public static final int error_icon_content_description = 2131886300;
    public static final int error_not_allow_login = 2131886301;
    public static final int exclusive_discount = 2131886302;
    public static final int exclusive_offer_for_you = 2131886303;
    public static final int exemption_rules_content = 2131886304;
    public static final int exemption_rules_title = 2131886305;

    public static final int expire_time = 2131886306;

    public static final int exposed_dropdown_menu_content_description = 2131886307;
    public static final int extra_bonus = 2131886308;
    public static final int extra_points = 2131886309;

    public static final int fab_transformation_scrim_behavior = 2131886310;
    public static final int fab_transformation_sheet_behavior = 2131886311;

    /**
     * fallback_menu_item_copy_link is 2131886314 and the field above is 2131886311, so 2131886312
     * and 2131886313 belong to no field here. "fal" sorts above "fab", which keeps the name order
     * intact across the jump.
     */
    public static final int fallback_menu_item_copy_link = 2131886314;
    public static final int fallback_menu_item_open_in_browser = 2131886315;
    public static final int fallback_menu_item_share_link = 2131886316;

    /**
     * fcm_fallback_notification_channel_label takes 2131886318, skipping 2131886317, which no
     * field here uses.
     */
    public static final int fcm_fallback_notification_channel_label = 2131886318;
    public static final int feedback = 2131886319;
    public static final int feedback_content = 2131886320;
    public static final int feedback_email = 2131886321;

    public static final int feedback_email_hint = 2131886322;
    public static final int feedback_problem = 2131886323;
    public static final int feedback_problem_hint = 2131886324;
    public static final int feedback_progress = 2131886325;
    public static final int feedback_success = 2131886326;
    public static final int feedback_upload_picture = 2131886327;
    public static final int female = 2131886328;

    public static final int first_week_vip_offer = 2131886329;
    public static final int free = 2131886330;
    public static final int free_access = 2131886331;
    public static final int free_bonus = 2131886332;
    public static final int free_download_success = 2131886333;

    /**
     * gender is 2131886335 and free_download_success above is 2131886333. No field here holds
     * 2131886334.
     */
    public static final int gender = 2131886335;
    public static final int genres = 2131886336;
    public static final int get_bonus = 2131886337;
    public static final int get_bonus_and_read_free = 2131886338;

    public static final int get_bonus_tip = 2131886339;
    public static final int get_bonus_tomorrow = 2131886340;
    public static final int get_extra_bonus = 2131886341;
    public static final int get_extra_points = 2131886342;
    public static final int get_more_bonus = 2131886343;
    public static final int gift_sent_content = 2131886344;
    public static final int gift_sent_title = 2131886345;

    public static final int go = 2131886346;
    public static final int go_now = 2131886347;
    public static final int go_to_discover = 2131886348;

    /**
     * got_it is 2131886353, four past go_to_discover at 2131886348, so 2131886349 through
     * 2131886352 appear nowhere in this class. go_to_discover sorts first because underscore (95)
     * is below t (116).
     */
    public static final int got_it = 2131886353;

    /**
     * The digit in each gp_pay_error_ name does not track its value. Here _1 is …354, _5 is …355,
     * _6 is …356 and _7 is …357, so an identifier cannot be built from an error number by
     * arithmetic.
     */
    public static final int gp_pay_error_1 = 2131886354;
    public static final int gp_pay_error_5 = 2131886355;
    public static final int gp_pay_error_6 = 2131886356;
    public static final int gp_pay_error_7 = 2131886357;
    public static final int gp_pay_error_update_gms_version = 2131886358;
    public static final int guide_left_tap = 2131886359;
    public static final int guide_middle_tap = 2131886360;
    public static final int guide_rejection = 2131886361;
    public static final int guide_right_tap = 2131886362;

    public static final int guide_tap = 2131886363;

    public static final int half_year = 2131886364;

    public static final int have_subscription = 2131886365;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886366;
    public static final int hot = 2131886367;
    public static final int hot_genres = 2131886368;
    public static final int hot_rank = 2131886369;

    public static final int hot_rank_rule = 2131886370;

    public static final int hot_rank_rule_content = 2131886371;
    public static final int hot_searches = 2131886372;
    public static final int i_want_no_ads = 2131886373;

    public static final int icon_content_description = 2131886374;
    public static final int in_box = 2131886375;
    public static final int in_box_empty = 2131886376;
    public static final int incorrect_email = 2131886377;

    public static final int item_view_role_description = 2131886378;
    public static final int join_vip = 2131886379;
    public static final int just_more_to_go = 2131886380;
    public static final int label = 2131886381;
    public static final int language = 2131886382;
    public static final int last_update_tip = 2131886383;
    public static final int last_version = 2131886384;

    public static final int library = 2131886385;

    public static final int limited_offer = 2131886386;

    public static final int list = 2131886387;
    public static final int loading_ads = 2131886388;
    public static final int log_in = 2131886389;
    public static final int login_facebook = 2131886390;
    public static final int login_google = 2131886391;
    public static final int login_guide_content = 2131886392;
    public static final int login_guide_title = 2131886393;
    public static final int login_keep_reading = 2131886394;
    public static final int login_third_tip = 2131886395;
    public static final int login_tip = 2131886396;
    public static final int login_tips1 = 2131886397;
    public static final int login_tips2 = 2131886398;

    public static final int login_tips3 = 2131886399;
    public static final int login_tips4 = 2131886400;
    public static final int logout = 2131886401;
    public static final int logout_tips = 2131886402;
    /**
     * The m3_ fields (…403–417) come before the mSplashData_ fields (…418–423), and both come
     * before male (…424). Their second characters sort as 3 (51), then S (83), then a (97).
     */
    public static final int m3_ref_typeface_brand_medium = 2131886403;

    public static final int m3_ref_typeface_brand_regular = 2131886404;

    public static final int m3_ref_typeface_plain_medium = 2131886405;
    public static final int m3_ref_typeface_plain_regular = 2131886406;
    public static final int m3_sys_motion_easing_emphasized = 2131886407;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886408;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886409;

    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886410;

    public static final int m3_sys_motion_easing_legacy = 2131886411;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886412;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886413;
    public static final int m3_sys_motion_easing_linear = 2131886414;
    public static final int m3_sys_motion_easing_standard = 2131886415;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886416;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886417;
    public static final int mSplashData_setAdClickText = 2131886418;
    public static final int mSplashData_setAppInfo = 2131886419;
    public static final int mSplashData_setCountDownText = 2131886420;
    public static final int mSplashData_setLogoImage = 2131886421;
    public static final int mSplashData_setLogoText = 2131886422;
    public static final int mSplashData_setNoticeImage = 2131886423;
    public static final int male = 2131886424;

    /**
     * manage_subscription (…425) follows male (…424), because "man" sorts above "mal". The
     * material_ fields then start at …426, since t sorts above n.
     */
    public static final int manage_subscription = 2131886425;

    public static final int material_clock_display_divider = 2131886426;

    public static final int material_clock_toggle_content_description = 2131886427;

    public static final int material_hour_selection = 2131886428;

    public static final int material_hour_suffix = 2131886429;

    public static final int material_minute_selection = 2131886430;

    public static final int material_minute_suffix = 2131886431;
    public static final int material_motion_easing_accelerated = 2131886432;
    public static final int material_motion_easing_decelerated = 2131886433;
    public static final int material_motion_easing_emphasized = 2131886434;
    public static final int material_motion_easing_linear = 2131886435;
    public static final int material_motion_easing_standard = 2131886436;
    public static final int material_slider_range_end = 2131886437;
    public static final int material_slider_range_start = 2131886438;
    public static final int material_timepicker_am = 2131886439;

    public static final int material_timepicker_clock_mode_description = 2131886440;

    public static final int material_timepicker_hour = 2131886441;

    public static final int material_timepicker_minute = 2131886442;
    public static final int material_timepicker_pm = 2131886443;
    public static final int material_timepicker_select_time = 2131886444;

    public static final int material_timepicker_text_input_mode_description = 2131886445;
    /**
     * This group begins at 2131886446, right after the
     * material_timepicker_text_input_mode_description field at 2131886445. "mb" sorts above "ma".
     */
    public static final int mbridge_cm_feedback_btn_text = 2131886446;
    public static final int mbridge_cm_feedback_dialog_close_close = 2131886447;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886448;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131886449;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131886450;

    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131886451;

    public static final int mbridge_cm_feedback_dialog_content_other = 2131886452;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131886453;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131886454;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131886455;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131886456;
    public static final int mbridge_cm_feedback_dialog_title = 2131886457;
    public static final int mbridge_reward_appdesc = 2131886458;
    public static final int mbridge_reward_apptitle = 2131886459;
    public static final int mbridge_reward_clickable_cta_btntext = 2131886460;
    public static final int mbridge_reward_endcard_ad = 2131886461;
    public static final int mbridge_reward_endcard_vast_notice = 2131886462;
    public static final int mbridge_reward_heat_count_unit = 2131886463;
    public static final int mbridge_reward_install = 2131886464;

    public static final int mbridge_reward_video_view_reward_time_complete = 2131886465;
    public static final int mbridge_reward_video_view_reward_time_left = 2131886466;

    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2131886467;
    public static final int mbridge_reward_viewed_text_str = 2131886468;
    public static final int mbridge_splash_count_time_can_skip = 2131886469;
    public static final int mbridge_splash_count_time_can_skip_not = 2131886470;
    public static final int mbridge_splash_count_time_can_skip_s = 2131886471;
    public static final int me = 2131886472;

    public static final int membership = 2131886473;


    /**
     * mode_scroll is 2131886475 and membership above is 2131886473, so no field here holds
     * 2131886474. The extra blank line is layout only.
     */
    public static final int mode_scroll = 2131886475;
    public static final int mode_slide = 2131886476;

    public static final int month = 2131886477;
    public static final int monthly = 2131886478;
    public static final int months = 2131886479;

    /**
     * more is 2131886480 and more_rewards is 2131886482. The value between them, 2131886481, is
     * held by more_ellipsis near the end of the class, not here. Code that assumes declaration
     * order equals value order misplaces it.
     */
    public static final int more = 2131886480;
    public static final int more_rewards = 2131886482;

    public static final int mtrl_badge_numberless_content_description = 2131886483;

    public static final int mtrl_chip_close_icon_content_description = 2131886484;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131886485;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886486;
    public static final int mtrl_picker_a11y_next_month = 2131886487;
    public static final int mtrl_picker_a11y_prev_month = 2131886488;

    public static final int mtrl_picker_announce_current_selection = 2131886489;

    public static final int mtrl_picker_cancel = 2131886490;
    public static final int mtrl_picker_confirm = 2131886491;
    public static final int mtrl_picker_date_header_selected = 2131886492;

    public static final int mtrl_picker_date_header_title = 2131886493;

    public static final int mtrl_picker_date_header_unselected = 2131886494;

    public static final int mtrl_picker_day_of_week_column_header = 2131886495;
    public static final int mtrl_picker_invalid_format = 2131886496;
    public static final int mtrl_picker_invalid_format_example = 2131886497;
    public static final int mtrl_picker_invalid_format_use = 2131886498;

    public static final int mtrl_picker_invalid_range = 2131886499;

    public static final int mtrl_picker_navigate_to_year_description = 2131886500;
    public static final int mtrl_picker_out_of_range = 2131886501;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886502;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886503;

    public static final int mtrl_picker_range_header_selected = 2131886504;

    public static final int mtrl_picker_range_header_title = 2131886505;

    public static final int mtrl_picker_range_header_unselected = 2131886506;
    public static final int mtrl_picker_save = 2131886507;

    public static final int mtrl_picker_text_input_date_hint = 2131886508;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886509;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886510;

    public static final int mtrl_picker_text_input_day_abbr = 2131886511;

    public static final int mtrl_picker_text_input_month_abbr = 2131886512;

    public static final int mtrl_picker_text_input_year_abbr = 2131886513;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886514;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886515;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886516;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886517;
    public static final int mtrl_timepicker_confirm = 2131886518;
    /**
     * must_have (…519) follows mtrl_timepicker_confirm (…518), because t sorts below u.
     */
    public static final int must_have = 2131886519;
    public static final int native_body = 2131886520;
    public static final int native_headline = 2131886521;
    public static final int native_media_view = 2131886522;

    /**
     * net_error_and_try is 2131886523 and network_error_tips is 2131886525. The missing 2131886524
     * belongs to network_error, declared near the end. Underscore in "net_" sorts below w in
     * "netw", so net_error_and_try comes first.
     */
    public static final int net_error_and_try = 2131886523;
    public static final int network_error_tips = 2131886525;

    public static final int new_flag = 2131886526;

    public static final int new_stories_first = 2131886527;

    public static final int new_user_exclusive = 2131886528;
    public static final int night_mode = 2131886529;
    public static final int no_ads = 2131886530;
    /**
     * no_ads_try_again is 2131886531 and none_ is 2131886533. The value between them, 2131886532,
     * is held by no_result near the end. Underscore (95) in "no_" sorts below n (110) in "non",
     * which is why the no_ names precede none_.
     */
    public static final int no_ads_try_again = 2131886531;

    public static final int none_ = 2131886533;
    public static final int not_story_yet = 2131886534;
    public static final int notification = 2131886535;
    public static final int notifications_permission_confirm = 2131886536;
    public static final int notifications_permission_decline = 2131886537;
    public static final int notifications_permission_title = 2131886538;

    public static final int novels = 2131886539;

    public static final int num_ = 2131886540;
    public static final int offline_dialog_image_description = 2131886541;
    public static final int offline_dialog_text = 2131886542;
    public static final int offline_notification_title = 2131886543;
    public static final int offline_notification_title_with_advertiser = 2131886544;
    public static final int offline_opt_in_confirm = 2131886545;
    public static final int offline_opt_in_decline = 2131886546;
    public static final int offline_opt_in_message = 2131886547;
    public static final int offline_opt_in_title = 2131886548;
    public static final int ok = 2131886549;

    public static final int ongoing = 2131886550;
    public static final int orderId_is_invalid = 2131886551;
    public static final int order_detail_tip_gg = 2131886552;
    public static final int order_fail = 2131886553;
    public static final int order_no = 2131886554;

    public static final int order_process = 2131886555;
    public static final int order_refund = 2131886556;
    public static final int order_success = 2131886557;
    public static final int order_time = 2131886558;
    public static final int orders = 2131886559;
    public static final int original = 2131886560;
    public static final int our_ads_aim = 2131886561;
    public static final int password_toggle_content_description = 2131886562;
    public static final int path_password_eye = 2131886563;

    public static final int path_password_eye_mask_strike_through = 2131886564;

    public static final int path_password_eye_mask_visible = 2131886565;

    public static final int path_password_strike_through = 2131886566;
    public static final int payment_method = 2131886567;
    public static final int payment_status = 2131886568;
    public static final int payment_time = 2131886569;

    public static final int photo_album = 2131886570;

    public static final int placeholder = 2131886571;

    public static final int points = 2131886572;
    public static final int points_next = 2131886573;

    public static final int premium_ads_unlocked = 2131886574;
    public static final int price_currency = 2131886575;
    public static final int privacy_policy = 2131886576;
    public static final int product = 2131886577;

    public static final int profile = 2131886578;

    /**
     * publisher_text is 2131886580 while profile above is 2131886578. No field in this class holds
     * 2131886579.
     */
    public static final int publisher_text = 2131886580;

    public static final int pull_up_tips = 2131886581;

    public static final int rank_number = 2131886582;

    public static final int rank_number_over = 2131886583;

    public static final int ranking = 2131886584;

    public static final int rate_us = 2131886585;

    public static final int rate_us_comment = 2131886586;
    public static final int rate_us_content = 2131886587;
    public static final int rate_us_enjoy = 2131886588;
    public static final int rate_us_later = 2131886589;
    public static final int rate_us_love = 2131886590;
    public static final int rate_us_star = 2131886591;
    public static final int rate_us_tip = 2131886592;
    public static final int read = 2131886593;
    public static final int read_ad_for_free = 2131886594;
    public static final int read_all_book_for_free = 2131886595;
    public static final int read_auto_add_lib = 2131886596;
    public static final int read_auto_add_lib_toast = 2131886597;
    public static final int read_auto_unlock = 2131886598;
    public static final int read_book_invalid = 2131886599;
    public static final int read_change_language = 2131886600;
    public static final int read_chapter_auto_unlock = 2131886601;
    public static final int read_chapter_coming = 2131886602;
    public static final int read_chapter_ending = 2131886603;
    public static final int read_chapter_may_like = 2131886604;
    public static final int read_chapter_my_coins = 2131886605;
    public static final int read_chapters = 2131886606;
    public static final int read_coins_or_bonus = 2131886607;
    public static final int read_download_chapter = 2131886608;
    public static final int read_first = 2131886609;
    public static final int read_for_free = 2131886610;
    public static final int read_last_end = 2131886611;
    public static final int read_last_update = 2131886612;
    public static final int read_limit_free_tips = 2131886613;
    public static final int read_mode = 2131886614;
    public static final int read_more = 2131886615;
    public static final int read_now = 2131886616;
    public static final int read_recommend_dialog_title = 2131886617;
    public static final int read_record_chapter = 2131886618;
    public static final int read_unlock_tip = 2131886619;
    public static final int receive = 2131886620;
    public static final int receive_money_coins = 2131886621;
    public static final int receive_money_points = 2131886622;
    public static final int recommend = 2131886623;
    /**
     * reed_all_books_for_free is 2131886624 and refresh_time is 2131886626. The value between,
     * 2131886625, is held by refresh near the end. "ree" sorts below "ref".
     */
    public static final int reed_all_books_for_free = 2131886624;

    public static final int refresh_time = 2131886626;
    public static final int remind = 2131886627;
    public static final int remind_me = 2131886628;
    public static final int remove = 2131886629;
    public static final int remove_ads = 2131886630;
    public static final int renew = 2131886631;
    public static final int reply_content = 2131886632;
    public static final int report = 2131886633;
    public static final int restore = 2131886634;
    /**
     * restoreIt (…635) comes right after restore (…634), because a name that is a prefix of a
     * longer one sorts first.
     */
    public static final int restoreIt = 2131886635;
    public static final int reward = 2131886636;
    public static final int reward_rule_content = 2131886637;
    public static final int rules = 2131886638;

    public static final int s1 = 2131886639;
    public static final int s2 = 2131886640;
    public static final int s3 = 2131886641;
    public static final int s4 = 2131886642;
    public static final int s5 = 2131886643;
    public static final int s6 = 2131886644;
    public static final int s7 = 2131886645;
    /**
     * save is 2131886646, one above the last of the seven fields before it, which start at
     * 2131886639. Their second characters, digits 1 through 7, sort below a, so those fields
     * precede save.
     */
    public static final int save = 2131886646;

    public static final int search = 2131886647;

    public static final int search_empty_tip = 2131886648;

    public static final int search_hint = 2131886649;

    public static final int search_history = 2131886650;

    public static final int search_menu_title = 2131886651;

    public static final int search_trending = 2131886652;

    public static final int send = 2131886653;
    public static final int send_gifts = 2131886654;
    public static final int send_gifts_bonus_balance = 2131886655;
    public static final int send_gifts_coins_balance = 2131886656;
    public static final int setting_copyright_statement = 2131886657;
    public static final int setting_earn_rewards = 2131886658;
    public static final int settings = 2131886659;
    public static final int shelf_empty_tip = 2131886660;
    public static final int shelf_update = 2131886661;
    public static final int sign_tips = 2131886662;
    public static final int signed_author = 2131886663;
    /**
     * The srl_ fields run from 2131886664 to 2131886680 with no break. srl_footer_ (…666–672)
     * sorts before srl_header_ (…673–680) because f is below h.
     */
    public static final int srl_component_falsify = 2131886664;
    public static final int srl_content_empty = 2131886665;
    public static final int srl_footer_failed = 2131886666;
    public static final int srl_footer_finish = 2131886667;
    public static final int srl_footer_loading = 2131886668;
    public static final int srl_footer_nothing = 2131886669;
    public static final int srl_footer_pulling = 2131886670;
    public static final int srl_footer_refreshing = 2131886671;
    public static final int srl_footer_release = 2131886672;
    public static final int srl_header_failed = 2131886673;
    public static final int srl_header_finish = 2131886674;
    public static final int srl_header_loading = 2131886675;
    public static final int srl_header_pulling = 2131886676;
    public static final int srl_header_refreshing = 2131886677;
    public static final int srl_header_release = 2131886678;
    public static final int srl_header_secondary = 2131886679;
    public static final int srl_header_update = 2131886680;
    public static final int start_reading = 2131886681;
    public static final int starter_pick = 2131886682;
    public static final int status_bar_notification_info_overflow = 2131886683;

    /**
     * submit (…684) follows status_bar_notification_info_overflow (…683), since "su" sorts above
     * "st".
     */
    public static final int submit = 2131886684;
    public static final int subscribe = 2131886685;
    public static final int subscribe_first1 = 2131886686;
    public static final int subscribe_first2 = 2131886687;
    public static final int subscribe_first3 = 2131886688;
    public static final int subscribe_first4 = 2131886689;
    public static final int subscribe_first5 = 2131886690;
    public static final int subscribe_first6 = 2131886691;
    public static final int subscribe_first7 = 2131886692;
    public static final int subscribe_for_exclusive_rewards = 2131886693;
    public static final int subscribe_get_bonus = 2131886694;
    public static final int subscribe_get_coins = 2131886695;
    public static final int subscribe_limited_offer = 2131886696;
    public static final int subscribe_now = 2131886697;
    public static final int subscribe_save = 2131886698;
    public static final int subscribe_successful = 2131886699;
    public static final int subscribe_then1 = 2131886700;
    public static final int subscribe_then2 = 2131886701;
    public static final int subscribe_then3 = 2131886702;
    public static final int subscribe_then4 = 2131886703;
    public static final int subscribe_then5 = 2131886704;
    public static final int subscribe_then6 = 2131886705;
    public static final int subscribe_then7 = 2131886706;
    public static final int subsequent_chapters_unlocked = 2131886707;
    public static final int support_favorite_story = 2131886708;

    public static final int sure_to_remove_book = 2131886709;

    public static final int swipe_read = 2131886710;

    public static final int switching_languages = 2131886711;
    public static final int synopsis = 2131886712;
    public static final int teenager = 2131886713;
    public static final int teenager_tip = 2131886714;
    public static final int terms_of_service = 2131886715;
    public static final int time_remaining = 2131886716;
    public static final int title_record = 2131886717;
    public static final int today = 2131886718;
    public static final int today_is_remaining_chances = 2131886719;
    public static final int top_choice = 2131886720;
    public static final int top_fans = 2131886721;
    public static final int top_fans_none = 2131886722;
    public static final int top_fans_send_gifts = 2131886723;

    public static final int top_fans_sent_count = 2131886724;
    public static final int top_up = 2131886725;
    public static final int top_up_successfully = 2131886726;
    public static final int total = 2131886727;
    public static final int total_chapter = 2131886728;
    public static final int total_views = 2131886729;
    public static final int total_x = 2131886730;
    public static final int transaction_id = 2131886731;
    /**
     * tt_00_00 takes 2131886732, the lowest tt_ value, because the digit 0 (48) sorts below every
     * letter that starts the other tt_ suffixes.
     */
    public static final int tt_00_00 = 2131886732;
    public static final int tt_ad_close_text = 2131886733;
    public static final int tt_ad_data_error = 2131886734;
    public static final int tt_ad_is_closed = 2131886735;
    public static final int tt_ad_logo_txt = 2131886736;
    public static final int tt_add_bad_reason = 2131886737;
    public static final int tt_adslot_empty = 2131886738;
    public static final int tt_adslot_id_error = 2131886739;
    public static final int tt_adslot_size_empty = 2131886740;
    public static final int tt_app_empty = 2131886741;
    public static final int tt_bad = 2131886742;
    public static final int tt_banner_ad_load_image_error = 2131886743;
    public static final int tt_choose_language = 2131886744;
    public static final int tt_comment_num = 2131886745;
    public static final int tt_content_type = 2131886746;
    public static final int tt_count_down_view = 2131886747;
    public static final int tt_dislike_header_tv_back = 2131886748;
    public static final int tt_dislike_header_tv_title = 2131886749;
    public static final int tt_display_error = 2131886750;
    public static final int tt_done = 2131886751;
    public static final int tt_error_access_method_pass = 2131886752;
    public static final int tt_error_ad_able_false_msg = 2131886753;
    public static final int tt_error_ad_type = 2131886754;
    public static final int tt_error_adtype_differ = 2131886755;
    public static final int tt_error_apk_sign_check_error = 2131886756;
    public static final int tt_error_bidding_type = 2131886757;
    public static final int tt_error_code_adcount_error = 2131886758;
    public static final int tt_error_code_click_event_error = 2131886759;
    public static final int tt_error_device_ip = 2131886760;
    public static final int tt_error_empty_content = 2131886761;
    public static final int tt_error_image_size = 2131886762;
    public static final int tt_error_interstitial_version = 2131886763;
    public static final int tt_error_media_id = 2131886764;
    public static final int tt_error_media_type = 2131886765;
    public static final int tt_error_new_register_limit = 2131886766;
    public static final int tt_error_origin_ad_error = 2131886767;
    public static final int tt_error_package_name = 2131886768;
    public static final int tt_error_redirect = 2131886769;
    public static final int tt_error_request_invalid = 2131886770;
    public static final int tt_error_slot_id_app_id_differ = 2131886771;
    public static final int tt_error_splash_ad_type = 2131886772;
    public static final int tt_error_union_os_error = 2131886773;
    public static final int tt_error_union_sdk_too_old = 2131886774;
    public static final int tt_error_unknow = 2131886775;
    public static final int tt_error_update_version = 2131886776;
    public static final int tt_error_verify_reward = 2131886777;
    public static final int tt_feedback_experience_text = 2131886778;
    public static final int tt_feedback_submit_text = 2131886779;
    public static final int tt_feedback_thank_text = 2131886780;
    public static final int tt_feel_hint = 2131886781;
    public static final int tt_frequent_call_erroe = 2131886782;
    public static final int tt_full_screen_skip_tx = 2131886783;
    public static final int tt_good = 2131886784;
    public static final int tt_init_setting_config_not_complete = 2131886785;
    public static final int tt_insert_ad_load_image_error = 2131886786;
    public static final int tt_lack_android_manifest_configuration = 2131886787;
    public static final int tt_like_this_ad = 2131886788;
    public static final int tt_load_creative_icon_error = 2131886789;
    public static final int tt_load_creative_icon_response_error = 2131886790;
    public static final int tt_loading_language = 2131886791;
    public static final int tt_logo_cn = 2131886792;
    public static final int tt_logo_en = 2131886793;
    public static final int tt_msgPlayable = 2131886794;
    public static final int tt_multiple_ad_indicator = 2131886795;
    public static final int tt_negtiveBtnBtnText = 2131886796;
    public static final int tt_negtive_txt = 2131886797;

    /**
     * tt_net_error (…798) follows tt_negtive_txt (…797), because after "tt_ne", t sorts above g.
     */
    public static final int tt_net_error = 2131886798;
    public static final int tt_no_ad = 2131886799;

    public static final int tt_no_ad_parse = 2131886800;

    public static final int tt_no_network = 2131886801;

    public static final int tt_not_bad = 2131886802;

    public static final int tt_other_reason = 2131886803;
    public static final int tt_parse_fail = 2131886804;
    public static final int tt_postiveBtnText = 2131886805;
    public static final int tt_postiveBtnTextPlayable = 2131886806;
    public static final int tt_postive_txt = 2131886807;
    public static final int tt_privacy_title = 2131886808;
    public static final int tt_reder_ad_load_timeout = 2131886809;
    public static final int tt_render_diff_template_invalid = 2131886810;
    public static final int tt_render_fail_meta_invalid = 2131886811;
    public static final int tt_render_fail_template_parse_error = 2131886812;
    public static final int tt_render_fail_timeout = 2131886813;
    public static final int tt_render_fail_unknown = 2131886814;
    public static final int tt_render_main_template_invalid = 2131886815;
    public static final int tt_render_render_parse_error = 2131886816;
    public static final int tt_report_this_ad = 2131886817;
    public static final int tt_request_body_error = 2131886818;
    public static final int tt_request_pb_error = 2131886819;
    public static final int tt_reward_feedback = 2131886820;
    public static final int tt_reward_full_skip = 2131886821;
    public static final int tt_reward_msg = 2131886822;
    public static final int tt_reward_screen_skip_tx = 2131886823;
    public static final int tt_ror_code_show_event_error = 2131886824;
    public static final int tt_select_reason = 2131886825;

    public static final int tt_skip_ad_time_text = 2131886826;
    public static final int tt_slide_up_3d = 2131886827;

    public static final int tt_splash_ad_load_image_error = 2131886828;
    public static final int tt_splash_brush_mask_hint = 2131886829;

    public static final int tt_splash_brush_mask_title = 2131886830;

    public static final int tt_splash_cache_expired_error = 2131886831;

    public static final int tt_splash_cache_parse_error = 2131886832;
    public static final int tt_splash_default_click_shake = 2131886833;
    public static final int tt_splash_not_have_cache_error = 2131886834;
    public static final int tt_splash_rock_text = 2131886835;
    public static final int tt_splash_rock_top_text = 2131886836;

    public static final int tt_splash_wriggle_text = 2131886837;
    public static final int tt_splash_wriggle_top_text = 2131886838;
    public static final int tt_splash_wriggle_top_text_style_17 = 2131886839;
    public static final int tt_suggestion_commit = 2131886840;
    public static final int tt_suggestion_description = 2131886841;

    public static final int tt_sys_error = 2131886842;
    public static final int tt_template_load_fail = 2131886843;
    public static final int tt_text_privacy_app_version = 2131886844;
    public static final int tt_text_privacy_development = 2131886845;

    public static final int tt_try_now = 2131886846;
    public static final int tt_video_bytesize = 2131886847;
    public static final int tt_video_dial_phone = 2131886848;
    public static final int tt_video_download_apk = 2131886849;
    public static final int tt_video_mobile_go_detail = 2131886850;

    public static final int tt_video_retry_des_txt = 2131886851;

    public static final int tt_video_without_wifi_tips = 2131886852;
    public static final int tt_wap_empty = 2131886853;
    public static final int tt_web_title_default = 2131886854;
    public static final int understood = 2131886855;
    public static final int unlimited_reading = 2131886856;

    public static final int unlimited_reading_time_remaining = 2131886857;

    public static final int unlock = 2131886858;
    public static final int unlock_chapter = 2131886859;
    /**
     * unlock_fro_free (…860) precedes unlock_from (…861). Underscore (95) after "unlock_fro" sorts
     * below m (109).
     */
    public static final int unlock_fro_free = 2131886860;
    public static final int unlock_from = 2131886861;
    public static final int unlock_from_first = 2131886862;
    public static final int unlock_successfully = 2131886863;
    public static final int unlocking = 2131886864;
    public static final int up_to_hold = 2131886865;
    public static final int update_failed = 2131886866;
    public static final int update_now = 2131886867;
    public static final int update_success = 2131886868;
    public static final int update_to = 2131886869;

    public static final int update_user_info_failed = 2131886870;

    public static final int upgrade_bonus_reward = 2131886871;

    public static final int urge_succeed = 2131886872;

    public static final int urge_update = 2131886873;

    public static final int userinfo_uid = 2131886874;

    public static final int username = 2131886875;

    public static final int view_details = 2131886876;
    public static final int vip = 2131886877;

    public static final int vip_activated = 2131886878;
    public static final int vip_badge = 2131886879;
    public static final int vip_exclusive_privileges = 2131886880;
    public static final int vip_not_activated = 2131886881;
    public static final int wallet = 2131886882;
    public static final int wallet_title = 2131886883;
    public static final int watch_ad_bonus = 2131886884;
    public static final int watch_ad_get_bonus = 2131886885;
    public static final int watch_ad_get_points = 2131886886;
    public static final int watch_ads_get_points_max = 2131886887;

    public static final int watch_ads_to_unlock = 2131886888;
    public static final int watch_all_ads_get_extra_bonus = 2131886889;
    public static final int watch_all_ads_get_extra_points = 2131886890;
    public static final int watch_more_ads = 2131886891;
    public static final int watch_more_earn_more = 2131886892;
    public static final int watermark_label_prefix = 2131886893;
    public static final int week = 2131886894;
    public static final int weekly = 2131886895;
    public static final int year = 2131886896;
    public static final int yearly = 2131886897;
    /**
     * yesterday holds 2131886898, the largest value here. That leaves 15596749 below
     * Integer.MAX_VALUE (2147483647), so every value fits in a signed int without wrapping
     * negative.
     */
    public static final int yesterday = 2131886898;
    /**
     * This and the next three fields carry values that sit among earlier entries, not past
     * yesterday. more_ellipsis is 2131886481, between more (…480) and more_rewards (…482).
     * Reflection does not promise declaration order either, so code that needs ascending order
     * must sort by value.
     */
    public static final int more_ellipsis = 2131886481;
    /**
     * network_error is 2131886524, between net_error_and_try (…523) and network_error_tips (…525).
     * With it in place, 2131886523 through 2131886525 are contiguous.
     */
    public static final int network_error = 2131886524;
    /**
     * no_result is 2131886532, between no_ads_try_again (…531) and none_ (…533). As with the other
     * trailing fields, its value duplicates no other field in the class, so all four can share a
     * switch with the rest.
     */
    public static final int no_result = 2131886532;
    /**
     * refresh is 2131886625, between reed_all_books_for_free (…624) and refresh_time (…626). It
     * completes the last trailing fill, and no value in the class repeats. Because every field is
     * a compile-time constant, any two can serve as case labels in one switch without a
     * duplicate-label error.
     */
    public static final int refresh = 2131886625;

    /**
     * Declaring this constructor stops the compiler from adding a public default one. The class
     * never calls it, so new R$string() has no effect anywhere, and the fields are reached only
     * statically.
     */
    private R$string() {}
}
