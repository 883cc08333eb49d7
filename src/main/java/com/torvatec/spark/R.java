package com.torvatec.spark;

/** 
 *  Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int alertDialogStyle=0x7f010002;
        public static final int backgroundColor=0x7f01000d;
        public static final int bottomBright=0x7f01000a;
        public static final int bottomDark=0x7f010006;
        public static final int bottomMedium=0x7f01000b;
        public static final int centerBright=0x7f010009;
        public static final int centerDark=0x7f010005;
        public static final int centerMedium=0x7f01000c;
        public static final int fullBright=0x7f010007;
        public static final int fullDark=0x7f010003;
        public static final int keywords=0x7f010010;
        public static final int majorWeight=0x7f010000;
        public static final int minorWeight=0x7f010001;
        public static final int primaryTextColor=0x7f01000e;
        public static final int refreshInterval=0x7f010011;
        public static final int secondaryTextColor=0x7f01000f;
        public static final int topBright=0x7f010008;
        public static final int topDark=0x7f010004;
    }
    public static final class bool {
        public static final int enable_analytics=0x7f070000;
        public static final int enable_purchase_inapp=0x7f070001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int btn_background=0x7f020001;
        public static final int btn_disabled=0x7f020002;
        public static final int btn_normal=0x7f020003;
        public static final int btn_selected=0x7f020004;
        public static final int diota_logo_big=0x7f020005;
        public static final int diota_logo_small=0x7f020006;
        public static final int diota_logo_verysmall=0x7f020007;
        public static final int divider_horizontal_dark=0x7f020008;
        public static final int facebook_add_button=0x7f020009;
        public static final int facebook_add_down=0x7f02000a;
        public static final int facebook_add_normal=0x7f02000b;
        public static final int facebook_icon=0x7f02000c;
        public static final int facebook_logout_button=0x7f02000d;
        public static final int facebook_logout_down=0x7f02000e;
        public static final int facebook_logout_normal=0x7f02000f;
        public static final int facebook_share_button=0x7f020010;
        public static final int facebook_share_down=0x7f020011;
        public static final int facebook_share_normal=0x7f020012;
        public static final int facebook_signin_button=0x7f020013;
        public static final int facebook_signin_down=0x7f020014;
        public static final int facebook_signin_normal=0x7f020015;
        public static final int ghost=0x7f020016;
        public static final int ic_dialog=0x7f020017;
        public static final int ic_facebook=0x7f020018;
        public static final int ic_paye=0x7f020019;
        public static final int ic_twitter=0x7f02001a;
        public static final int icon=0x7f02001b;
        public static final int icon_default_facebook=0x7f02001c;
        public static final int icon_default_twitter=0x7f02001d;
        public static final int logo_nelph=0x7f02001e;
        public static final int noghost=0x7f02001f;
        public static final int popup_bottom_bright=0x7f020020;
        public static final int popup_bottom_bright_default=0x7f020021;
        public static final int popup_bottom_dark=0x7f020022;
        public static final int popup_bottom_dark_default=0x7f020023;
        public static final int popup_bottom_medium=0x7f020024;
        public static final int popup_bottom_medium_default=0x7f020025;
        public static final int popup_center_bright=0x7f020026;
        public static final int popup_center_bright_default=0x7f020027;
        public static final int popup_center_dark=0x7f020028;
        public static final int popup_center_dark_default=0x7f020029;
        public static final int popup_center_medium=0x7f02002a;
        public static final int popup_center_medium_default=0x7f02002b;
        public static final int popup_full_bright=0x7f02002c;
        public static final int popup_full_bright_default=0x7f02002d;
        public static final int popup_full_dark=0x7f02002e;
        public static final int popup_full_dark_default=0x7f02002f;
        public static final int popup_top_bright=0x7f020030;
        public static final int popup_top_bright_default=0x7f020031;
        public static final int popup_top_dark=0x7f020032;
        public static final int popup_top_dark_default=0x7f020033;
        public static final int settings=0x7f020034;
        public static final int shape_rectangle_gradient=0x7f020035;
        public static final int shape_round_large_stoke=0x7f020036;
        public static final int twitter_add_button=0x7f020037;
        public static final int twitter_add_down=0x7f020038;
        public static final int twitter_add_normal=0x7f020039;
        public static final int twitter_load=0x7f02003a;
        public static final int twitter_logout_button=0x7f02003b;
        public static final int twitter_logout_down=0x7f02003c;
        public static final int twitter_logout_normal=0x7f02003d;
        public static final int twitter_share_button=0x7f02003e;
        public static final int twitter_share_down=0x7f02003f;
        public static final int twitter_share_normal=0x7f020040;
        public static final int twitter_signin_button=0x7f020041;
        public static final int twitter_signin_down=0x7f020042;
        public static final int twitter_signin_normal=0x7f020043;
    }  // R.drawable
    
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int shake=0x7f040001;
    }  // R.anim

    public static final class dimen {

        public static final int text_size_large=0x7f090002;
        public static final int text_size_normal=0x7f090001;
        public static final int text_size_small=0x7f090000;
    }  // R.dimen

    public static final class id {
        public static final int ad=0x7f0c0023;
        public static final int alertTitle=0x7f0c0028;
        public static final int animbouton=0x7f0c004a;
        public static final int bt_change_username_validate=0x7f0c000a;
        public static final int bt_log_in_validate=0x7f0c0013;
        public static final int bt_registration_validate=0x7f0c0010;
        public static final int bt_social_view_back=0x7f0c0015;
        public static final int bt_social_view_change_username=0x7f0c001a;
        public static final int bt_social_view_create_account=0x7f0c0018;
        public static final int bt_social_view_disconnect=0x7f0c0019;
        public static final int bt_social_view_facebook=0x7f0c001e;
        public static final int bt_social_view_login=0x7f0c0017;
        public static final int bt_social_view_twitter=0x7f0c0022;
        public static final int button1=0x7f0c0031;
        public static final int button2=0x7f0c0033;
        public static final int button3=0x7f0c0032;
        public static final int buttonPanel=0x7f0c002f;
        public static final int cameyeXm=0x7f0c0048;
        public static final int cameyeXp=0x7f0c0047;
        public static final int cameyeYp=0x7f0c0049;
        public static final int cancel=0x7f0c003c;
        public static final int color_view=0x7f0c0000;
        public static final int contentPanel=0x7f0c002a;
        public static final int custom=0x7f0c002e;
        public static final int customPanel=0x7f0c002d;
        public static final int donate=0x7f0c0038;
        public static final int edit_txt=0x7f0c003a;
        public static final int et_change_username=0x7f0c0009;
        public static final int et_log_in_password=0x7f0c0012;
        public static final int et_log_in_username=0x7f0c0011;
        public static final int et_registration_email=0x7f0c000f;
        public static final int et_registration_password=0x7f0c000c;
        public static final int et_registration_re_password=0x7f0c000d;
        public static final int et_registration_username=0x7f0c000b;
        public static final int eula=0x7f0c0006;
        public static final int eula_text=0x7f0c0008;
        public static final int facebook=0x7f0c0035;
        public static final int footer=0x7f0c0003;
        public static final int glsurfaceview=0x7f0c0044;
        public static final int hidecontainer=0x7f0c0045;
        public static final int icon=0x7f0c0027;
        public static final int iv_social_login_facebook=0x7f0c001c;
        public static final int iv_social_login_twitter=0x7f0c0020;
        public static final int layout_root=0x7f0c0039;
        public static final int leftSpacer=0x7f0c0030;
        public static final int lightXm=0x7f0c004d;
        public static final int lightXp=0x7f0c004c;
        public static final int links=0x7f0c0004;
        public static final int ll_donate=0x7f0c0037;
        public static final int message=0x7f0c002c;
        public static final int ok=0x7f0c003b;
        public static final int parentPanel=0x7f0c0024;
        public static final int phantom=0x7f0c0042;
        public static final int progress_bar=0x7f0c003e;
        public static final int rightSpacer=0x7f0c0034;
        public static final int scrollView=0x7f0c002b;
        public static final int seekbar=0x7f0c0001;
        public static final int select_dialog_listview=0x7f0c003f;
        public static final int settings=0x7f0c0043;
        public static final int share_facebook=0x7f0c0040;
        public static final int social_view_bottom=0x7f0c0014;
        public static final int spark_view=0x7f0c0041;
        public static final int titleDivider=0x7f0c0029;
        public static final int title_template=0x7f0c0026;
        public static final int topPanel=0x7f0c0025;
        public static final int trademark_message=0x7f0c0002;
        public static final int tv_registration_email=0x7f0c000e;
        public static final int tv_social_facebook_title=0x7f0c001b;
        public static final int tv_social_login_facebook=0x7f0c001d;
        public static final int tv_social_login_twitter=0x7f0c0021;
        public static final int tv_social_twitter_title=0x7f0c001f;
        public static final int tv_social_username=0x7f0c0016;
        public static final int twitter=0x7f0c0036;
        public static final int txteye=0x7f0c0046;
        public static final int txtlight=0x7f0c004b;
        public static final int view_application=0x7f0c0007;
        public static final int web_list=0x7f0c003d;
        public static final int whatsNew=0x7f0c0005;
    }  // R.id

    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_change_username=0x7f030001;
        public static final int activity_create_account=0x7f030002;
        public static final int activity_log_in=0x7f030003;
        public static final int activity_social=0x7f030004;
        public static final int ad=0x7f030005;
        public static final int custom_alert_dialog_layout=0x7f030006;
        public static final int custom_dialog_layout=0x7f030007;
        public static final int dialog_disable_banner=0x7f030008;
        public static final int edit_text_dialog_post=0x7f030009;
        public static final int nelph_reference_list=0x7f03000a;
        public static final int seekbar_dialog=0x7f03000b;
        public static final int select_dialog=0x7f03000c;
        public static final int share_layout=0x7f03000d;
        public static final int spark=0x7f03000e;
        public static final int surface_view_overlay=0x7f03000f;
    }  // R.layout

    public static final class string {

        public static final int about=0x7f0a0006;
        public static final int about_trademark=0x7f0a0005;
        public static final int adblock_popup=0x7f0a004a;
        public static final int add_facebook=0x7f0a0021;
        public static final int add_twitter=0x7f0a0028;
        public static final int alert_disconnected_msg=0x7f0a0032;
        public static final int alert_loggout_msg=0x7f0a0031;
        public static final int alert_no_internet_msg=0x7f0a0033;
        public static final int android_market_not_found=0x7f0a0055;
        public static final int app_name=0x7f0a0000;
        public static final int back_to_game=0x7f0a001c;
        public static final int billing_not_supported_message=0x7f0a005b;
        public static final int billing_not_supported_title=0x7f0a005a;
        public static final int btn_yes=0x7f0a000e;
        public static final int cancel=0x7f0a000f;
        public static final int cannot_connect_message=0x7f0a005d;
        public static final int cannot_connect_title=0x7f0a005c;
        public static final int change_username=0x7f0a0013;
        public static final int classic=0x7f0a006a;
        public static final int close=0x7f0a004b;
        public static final int connect_to_facebook=0x7f0a0047;
        public static final int connect_to_twitter=0x7f0a0048;
        public static final int connect_with_facebook=0x7f0a001f;
        public static final int connect_with_twitter=0x7f0a0026;
        public static final int create_account=0x7f0a001b;
        public static final int direct_download=0x7f0a004d;
        public static final int disable_banner=0x7f0a0065;
        public static final int disconnect=0x7f0a0012;
        public static final int dismiss=0x7f0a001e;
        public static final int donate=0x7f0a0061;
        public static final int email=0x7f0a001a;
        public static final int email_text=0x7f0a0052;
        public static final int emission=0x7f0a0079;
        public static final int emission_summary=0x7f0a007a;
        public static final int error=0x7f0a000b;
        public static final int error_change_username=0x7f0a0036;
        public static final int error_creating_account=0x7f0a0034;
        public static final int error_email_empty=0x7f0a003e;
        public static final int error_email_incorrect=0x7f0a003f;
        public static final int error_facebook_login=0x7f0a0037;
        public static final int error_get_profil=0x7f0a0039;
        public static final int error_login=0x7f0a0035;
        public static final int error_password_different=0x7f0a003d;
        public static final int error_password_empty=0x7f0a003b;
        public static final int error_repassword_empty=0x7f0a003c;
        public static final int error_twitter_login=0x7f0a0038;
        public static final int error_username_empty=0x7f0a003a;
        public static final int error_username_fb_pattern=0x7f0a0040;
        public static final int error_username_tw_pattern=0x7f0a0041;
        public static final int exit_popup=0x7f0a0049;
        public static final int facebook=0x7f0a0022;
        public static final int facebook_logged_out=0x7f0a0025;
        public static final int facebook_logging_out=0x7f0a0024;
        public static final int facebook_login_failed=0x7f0a0023;
        public static final int fade=0x7f0a0075;
        public static final int fade_summary=0x7f0a0076;
        public static final int ghost=0x7f0a0069;
        public static final int go_to_market=0x7f0a004c;
        public static final int help_url=0x7f0a005f;
        public static final int integrity_dialog_message=0x7f0a004f;
        public static final int integrity_dialog_title=0x7f0a004e;
        public static final int internet_permission_required=0x7f0a000c;
        public static final int later=0x7f0a0057;
        public static final int learn_more=0x7f0a005e;
        public static final int list_nelphy_market=0x7f0a007d;
        public static final int lm_application_disable=0x7f0a0003;
        public static final int loading=0x7f0a000a;
        public static final int login=0x7f0a0011;
        public static final int login_facebook=0x7f0a0020;
        public static final int login_twitter=0x7f0a0027;
        public static final int mail_client_not_found=0x7f0a0051;
        public static final int market_package_uri=0x7f0a0059;
        public static final int menu_about=0x7f0a006b;
        public static final int nelph_account=0x7f0a001d;
        public static final int never=0x7f0a0058;
        public static final int not_registered=0x7f0a0014;
        public static final int ok=0x7f0a000d;
        public static final int open_spark=0x7f0a007e;
        public static final int other_games=0x7f0a0010;
        public static final int out_of_memory=0x7f0a0001;
        public static final int particle_size=0x7f0a007b;
        public static final int particle_size_summary=0x7f0a007c;
        public static final int password=0x7f0a0017;
        public static final int pref_sparks_settings_title=0x7f0a0071;
        public static final int pref_summary_vibrate_is_on=0x7f0a0070;
        public static final int pref_title_color=0x7f0a0072;
        public static final int pref_title_vibrate_is_on=0x7f0a006f;
        public static final int pref_vibrate_settings_title=0x7f0a006e;
        public static final int preferences_title=0x7f0a006c;
        public static final int rate=0x7f0a0056;
        public static final int recomandation_dialog_message=0x7f0a0054;
        public static final int recomandation_dialog_title=0x7f0a0053;
        public static final int repassword=0x7f0a0018;
        public static final int restore_default=0x7f0a006d;
        public static final int restoring_transactions=0x7f0a0060;
        public static final int retry=0x7f0a0009;
        public static final int retype_password=0x7f0a0019;
        public static final int segments=0x7f0a0077;
        public static final int segments_summary=0x7f0a0078;
        public static final int send=0x7f0a0050;
        public static final int share=0x7f0a0066;
        public static final int share_twitter=0x7f0a0029;
        public static final int thks_sharing_facebook=0x7f0a0068;
        public static final int thks_sharing_twitter=0x7f0a0067;
        public static final int title_disconnected=0x7f0a002f;
        public static final int title_error=0x7f0a002d;
        public static final int title_lm_application_disable=0x7f0a0004;
        public static final int title_no_internet=0x7f0a0030;
        public static final int title_out_of_memory=0x7f0a0002;
        public static final int title_warning=0x7f0a002e;
        public static final int twitter=0x7f0a002a;
        public static final int twitter_logged_out=0x7f0a002c;
        public static final int twitter_login_failed=0x7f0a002b;
        public static final int txt_disable_banner_donate=0x7f0a0064;
        public static final int txt_disable_banner_facebook=0x7f0a0062;
        public static final int txt_disable_banner_twitter=0x7f0a0063;
        public static final int username=0x7f0a0015;
        public static final int validate=0x7f0a0016;
        public static final int wait_change_username=0x7f0a0045;
        public static final int wait_creating_account=0x7f0a0042;
        public static final int wait_getting_profil=0x7f0a0046;
        public static final int wait_loggout=0x7f0a0044;
        public static final int wait_login=0x7f0a0043;
        public static final int warning=0x7f0a0007;
        public static final int warning_msg=0x7f0a0008;
        public static final int width=0x7f0a0073;
        public static final int width_summary=0x7f0a0074;
    }  // R.string

    public static final class style {
        public static final int BoldText=0x7f0b000f;
        public static final int ButtonSocial=0x7f0b000e;
        public static final int CustomAlertDialog=0x7f0b0005;
        public static final int CustomDialog=0x7f0b0004;
        public static final int DialogWindowTitle=0x7f0b0003;
        public static final int DiotaAlertDialog=0x7f0b0001;
        public static final int DiotaNetworkErrorDialog=0x7f0b0000;
        public static final int EditTextRowRegistration=0x7f0b000c;
        public static final int HomeButton=0x7f0b0009;
        public static final int TableRowRegistration=0x7f0b000a;
        public static final int TextViewRowRegistration=0x7f0b000b;
        public static final int TextViewSocial=0x7f0b000d;
        public static final int Widget_Button=0x7f0b0006;
        public static final int messageDialog=0x7f0b0007;
        public static final int titleDialog=0x7f0b0008;
        public static final int txtAppearance=0x7f0b0002;
    }  // R.style

    public static final class styleable {
        /** Attributes that can be used with a AlertDialog.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AlertDialog_bottomBright com.torvatec.spark:bottomBright}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_bottomDark com.torvatec.spark:bottomDark}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_bottomMedium com.torvatec.spark:bottomMedium}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_centerBright com.torvatec.spark:centerBright}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_centerDark com.torvatec.spark:centerDark}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_centerMedium com.torvatec.spark:centerMedium}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_fullBright com.torvatec.spark:fullBright}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_fullDark com.torvatec.spark:fullDark}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_topBright com.torvatec.spark:topBright}</code></td><td></td></tr>
           <tr><td><code>{@link #AlertDialog_topDark com.torvatec.spark:topDark}</code></td><td></td></tr>
           </table>
           @see #AlertDialog_bottomBright
           @see #AlertDialog_bottomDark
           @see #AlertDialog_bottomMedium
           @see #AlertDialog_centerBright
           @see #AlertDialog_centerDark
           @see #AlertDialog_centerMedium
           @see #AlertDialog_fullBright
           @see #AlertDialog_fullDark
           @see #AlertDialog_topBright
           @see #AlertDialog_topDark
         */
        public static final int[] AlertDialog = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#bottomBright}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:bottomBright
        */
        public static final int AlertDialog_bottomBright = 7;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#bottomDark}
          attribute's value can be found in the {@link #AlertDialog} array.
          @attr name com.torvatec.spark:bottomDark
        */
        public static final int AlertDialog_bottomDark = 3;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#bottomMedium}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:bottomMedium
        */
        public static final int AlertDialog_bottomMedium = 8;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#centerBright}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:centerBright
        */
        public static final int AlertDialog_centerBright = 6;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#centerDark}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:centerDark
        */
        public static final int AlertDialog_centerDark = 2;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#centerMedium}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:centerMedium
        */
        public static final int AlertDialog_centerMedium = 9;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#fullBright}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:fullBright
        */
        public static final int AlertDialog_fullBright = 4;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#fullDark}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:fullDark
        */
        public static final int AlertDialog_fullDark = 0;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#topBright}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:topBright
        */
        public static final int AlertDialog_topBright = 5;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#topDark}
          attribute's value can be found in the {@link #AlertDialog} array.
        @attr name com.torvatec.spark:topDark
        */
        public static final int AlertDialog_topDark = 1;
        /** Attributes that can be used with a WeightedLinearLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #WeightedLinearLayout_majorWeight com.torvatec.spark:majorWeight}</code></td><td></td></tr>
           <tr><td><code>{@link #WeightedLinearLayout_minorWeight com.torvatec.spark:minorWeight}</code></td><td></td></tr>
           </table>
           @see #WeightedLinearLayout_majorWeight
           @see #WeightedLinearLayout_minorWeight
         */
        public static final int[] WeightedLinearLayout = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#majorWeight}
          attribute's value can be found in the {@link #WeightedLinearLayout} array.
        @attr name com.torvatec.spark:majorWeight
        */
        public static final int WeightedLinearLayout_majorWeight = 0;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#minorWeight}
          attribute's value can be found in the {@link #WeightedLinearLayout} array.
        @attr name com.torvatec.spark:minorWeight
        */
        public static final int WeightedLinearLayout_minorWeight = 1;
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.torvatec.spark:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.torvatec.spark:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com.torvatec.spark:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.torvatec.spark:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com.torvatec.spark:secondaryTextColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        @attr name com.torvatec.spark:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        @attr name com.torvatec.spark:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        @attr name com.torvatec.spark:primaryTextColor
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        @attr name com.torvatec.spark:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.torvatec.spark.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
        @attr name com.torvatec.spark:secondaryTextColor
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
    public static final class constants {
    	public static final int direct_download_url=0x7f080000;
        public static final int ad_unit_id=0x7f080001;
        public static final int ad_unit_id_test=0x7f080002;
        public static final int analytics=0x7f080003;
        public static final int analytics_test=0x7f080004;
        public static final int facebook_key=0x7f080005;
        public static final int twitter_consumer_key=0x7f080006;
        public static final int twitter_consumer_secret=0x7f080007;
    }
    public static final class integer {
    	public static final int count_launch_before_recommandation_dialog=0x7f060000;
    } // R.integer
	
	public static final class xml {
    	public static final int settings=0x7f050000;
    } // R.xml
}
