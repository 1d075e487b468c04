package com.ellavel.wb;

public final class R
{

  public static final class anim
  {
    public static final int init_in = 2130968576;
    public static final int init_out = 2130968577;
  }

  public static final class array
  {
    public static final int app_sql_delete = 2131296259;
    public static final int appconfig_sql = 2131296257;
    public static final int appconfig_sql_upgrade = 2131296258;
    public static final int article_list_name = 2131296260;
    public static final int article_wb_list_name_sa = 2131296261;
    public static final int second_names = 2131296256;
  }

  public static final class bool
  {
    public static final int article_hastitle = 2131099650;
    public static final int hashome = 2131099649;
    public static final int offline = 2131099648;
    public static final int time_tip = 2131099651;
    public static final int wb_notnull = 2131099652;
  }

  public static final class color
  {
    public static final int black = 2131427329;
    public static final int d_two = 2131427330;
    public static final int red = 2131427328;
    public static final int wb_black = 2131427333;
    public static final int wb_red = 2131427332;
    public static final int white = 2131427331;
  }

  public static final class dimen
  {
    public static final int image_detail_pager_margin = 2131034115;
    public static final int image_home_size = 2131034112;
    public static final int image_thumbnail_size = 2131034113;
    public static final int image_thumbnail_spacing = 2131034114;
    public static final int padding_large = 2131034118;
    public static final int padding_medium = 2131034117;
    public static final int padding_small = 2131034116;
  }

  public static final class drawable
  {
    public static final int back_btn = 2130837513;
    public static final int back_btn_h = 2130837514;
    public static final int back_btn_n = 2130837515;
    public static final int banner = 2130837516;
    public static final int d_background = 2130837695;
    public static final int d_selector = 2130837696;
    public static final int ic_action_search = 2130837550;
    public static final int ic_launcher = 2130837551;
    public static final int ic_pulltorefresh_arrow = 2130837552;
    public static final int ic_push = 2130837553;
    public static final int listhead_title_bg = 2130837565;
    public static final int plus = 2130837597;
    public static final int s_selector = 2130837697;
    public static final int send_btn = 2130837603;
    public static final int send_h = 2130837605;
    public static final int send_n = 2130837607;
    public static final int wb_comment_btn = 2130837645;
    public static final int wb_comment_h = 2130837646;
    public static final int wb_comment_n = 2130837647;
    public static final int wb_forward_bg = 2130837648;
    public static final int wb_forwarding_btn = 2130837649;
    public static final int wb_forwarding_h = 2130837650;
    public static final int wb_forwarding_n = 2130837651;
    public static final int wb_huifu_icon = 2130837652;
    public static final int wb_load_btn = 2130837653;
    public static final int wb_load_h = 2130837654;
    public static final int wb_load_n = 2130837655;
    public static final int wb_no_pc = 2130837656;
    public static final int wb_zhuanfa_icon = 2130837657;
  }

  public static final class id
  {
    public static final int ProgressBar = 2131493043;
    public static final int adfiexdview = 2131492982;
    public static final int articl_big_image = 2131492950;
    public static final int article_pb = 2131492949;
    public static final int article_webvew = 2131492956;
    public static final int footer_pb = 2131492970;
    public static final int footer_text = 2131492971;
    public static final int frameLayout = 2131492966;
    public static final int head_arrowImageView = 2131492974;
    public static final int head_contentLayout = 2131492973;
    public static final int head_icon = 2131492983;
    public static final int head_lastUpdatedTextView = 2131492977;
    public static final int head_progressBar = 2131492975;
    public static final int head_rootLayout = 2131492972;
    public static final int head_tipsTextView = 2131492976;
    public static final int head_title = 2131492984;
    public static final int headerview = 2131493019;
    public static final int imageView = 2131492968;
    public static final int image_info = 2131492951;
    public static final int imageview = 2131492979;
    public static final int info = 2131492969;
    public static final int info_date = 2131492942;
    public static final int info_logo = 2131492939;
    public static final int info_name = 2131492940;
    public static final int info_no_pc = 2131492941;
    public static final int list_id_list = 2131492981;
    public static final int listitem_date = 2131492992;
    public static final int listitem_des = 2131492999;
    public static final int listitem_icon = 2131492990;
    public static final int listitem_title = 2131492993;
    public static final int loading = 2131492905;
    public static final int loading_text = 2131493008;
    public static final int mainroot = 2131492864;
    public static final int move_items = 2131493024;
    public static final int myimageview = 2131493063;
    public static final int part_content = 2131492874;
    public static final int pop_title = 2131492980;
    public static final int processbar = 2131492978;
    public static final int progressBar = 2131492967;
    public static final int return_btn = 2131493046;
    public static final int retweeted_myimageview = 2131493058;
    public static final int seccond_allitem = 2131493023;
    public static final int second_content = 2131493020;
    public static final int second_items = 2131493025;
    public static final int second_layout = 2131492866;
    public static final int second_left = 2131493022;
    public static final int second_rigth = 2131493021;
    public static final int second_title = 2131492938;
    public static final int secondscroll = 2131493018;
    public static final int show_img = 2131493042;
    public static final int title = 2131492867;
    public static final int title_back = 2131492868;
    public static final int title_comment = 2131492871;
    public static final int title_down_btn = 2131493041;
    public static final int title_forwoarding = 2131492943;
    public static final int title_forword = 2131492907;
    public static final int title_title = 2131492906;
    public static final int titlebar = 2131492886;
    public static final int wb_checkbox = 2131492911;
    public static final int wb_comment = 2131493007;
    public static final int wb_comment_time = 2131493006;
    public static final int wb_commenter_name = 2131493005;
    public static final int wb_create_time = 2131493070;
    public static final int wb_img = 2131493065;
    public static final int wb_myimageview = 2131493052;
    public static final int wb_myimageview_img = 2131493053;
    public static final int wb_myimageview_point = 2131493054;
    public static final int wb_no_pc = 2131493069;
    public static final int wb_pinglun_conmment = 2131492908;
    public static final int wb_pinglun_count = 2131493062;
    public static final int wb_pinglun_marktext = 2131492912;
    public static final int wb_pinglun_zishu = 2131492909;
    public static final int wb_retweeted__myimageview_img = 2131493059;
    public static final int wb_source = 2131493060;
    public static final int wb_status = 2131493057;
    public static final int wb_text = 2131493051;
    public static final int wb_user_img = 2131493066;
    public static final int wb_user_name = 2131493068;
    public static final int wb_zf_username = 2131493056;
    public static final int wb_zhuanfa_count = 2131493061;
    public static final int web = 2131493044;
    public static final int webview = 2131493045;
    public static final int wv_retweeted = 2131493055;
    public static final int xlistview_footer_content = 2131493092;
    public static final int xlistview_footer_hint_textview = 2131493094;
    public static final int xlistview_footer_progressbar = 2131493093;
    public static final int xlistview_header_arrow = 2131493096;
    public static final int xlistview_header_content = 2131493095;
    public static final int xlistview_header_hint_textview = 2131493099;
    public static final int xlistview_header_progressbar = 2131493097;
    public static final int xlistview_header_text = 2131493098;
    public static final int xlistview_header_time = 2131493100;
    public static final int zf_username = 2131493064;
  }

  public static final class integer
  {
    public static final int mleng = 2131361792;
  }

  public static final class layout
  {
    public static final int activity_main = 2130903047;
    public static final int activity_pinglun = 2130903051;
    public static final int activity_weibo = 2130903058;
    public static final int activity_weibo_info = 2130903059;
    public static final int article_bigimage = 2130903061;
    public static final int article_fragment = 2130903063;
    public static final int draw_detail_fragment = 2130903066;
    public static final int footer = 2130903067;
    public static final int head = 2130903068;
    public static final int image = 2130903069;
    public static final int list_loadmoresinglerlist = 2130903070;
    public static final int list_singlerlist = 2130903072;
    public static final int list_weibo = 2130903073;
    public static final int listhead = 2130903074;
    public static final int listitem_singlerlist = 2130903082;
    public static final int listitem_wb_comments = 2130903083;
    public static final int loading_layout = 2130903084;
    public static final int second_content = 2130903086;
    public static final int second_text = 2130903087;
    public static final int secondscroll = 2130903088;
    public static final int showimageview = 2130903090;
    public static final int showwebinfo = 2130903091;
    public static final int wb_info_head = 2130903094;
    public static final int wb_list_header = 2130903095;
    public static final int wb_list_items = 2130903096;
    public static final int xlistview_footer = 2130903102;
    public static final int xlistview_header = 2130903103;
  }

  public static final class string
  {
    public static final int activity_article = 2131165215;
    public static final int activity_article_comment = 2131165220;
    public static final int activity_article_comment_list = 2131165219;
    public static final int activity_article_showwebinfo = 2131165221;
    public static final int activity_home = 2131165213;
    public static final int activity_init = 2131165212;
    public static final int activity_main = 2131165214;
    public static final int activity_share = 2131165216;
    public static final int activity_share_bind = 2131165217;
    public static final int activity_share_setting = 2131165218;
    public static final int activity_st_about = 2131165231;
    public static final int activity_st_fav = 2131165229;
    public static final int activity_st_feedback = 2131165230;
    public static final int activity_st_share_manager = 2131165228;
    public static final int activity_st_text = 2131165227;
    public static final int activity_wangqi = 2131165225;
    public static final int activity_wangqiinfo = 2131165226;
    public static final int activity_wb_comment = 2131165223;
    public static final int activity_wb_info = 2131165222;
    public static final int activity_wb_showiamge = 2131165224;
    public static final int alarm_des = 2131165244;
    public static final int alarm_receiver = 2131165234;
    public static final int app_name = 2131165186;
    public static final int article_url = 2131165236;
    public static final int bind_tuijian = 2131165210;
    public static final int cache_dir = 2131165185;
    public static final int cancel = 2131165204;
    public static final int checkupdate_getnew = 2131165195;
    public static final int checkupdate_hasnew = 2131165194;
    public static final int comment_list_no = 2131165211;
    public static final int data_type_error = 2131165246;
    public static final int done = 2131165203;
    public static final int draw_content_url = 2131165240;
    public static final int draw_list = 2131165239;
    public static final int draw_load_down = 2131165254;
    public static final int draw_load_toast = 2131165253;
    public static final int exit = 2131165196;
    public static final int exit_message = 2131165197;
    public static final int hello_world = 2131165255;
    public static final int home = 2131165237;
    public static final int list_url = 2131165238;
    public static final int loading = 2131165192;
    public static final int loading_n = 2131165193;
    public static final int main = 2131165235;
    public static final int menu_settings = 2131165256;
    public static final int network_error = 2131165198;
    public static final int no_data = 2131165200;
    public static final int no_data_comments = 2131165202;
    public static final int no_data_fav = 2131165201;
    public static final int not_null_tip = 2131165208;
    public static final int pid = 2131165184;
    public static final int pinglun_url = 2131165243;
    public static final int pull_to_refresh_pull_label = 2131165187;
    public static final int pull_to_refresh_refreshing_label = 2131165189;
    public static final int pull_to_refresh_release_label = 2131165188;
    public static final int pull_to_refresh_tap_label = 2131165190;
    public static final int pull_to_refresh_update = 2131165191;
    public static final int push_receiver = 2131165233;
    public static final int push_server = 2131165232;
    public static final int review_url = 2131165241;
    public static final int server_error = 2131165199;
    public static final int share_bind_tip = 2131165206;
    public static final int share_success_tip = 2131165207;
    public static final int share_text_tip = 2131165205;
    public static final int suggest_url = 2131165242;
    public static final int title_activity_main = 2131165257;
    public static final int too_long_tip = 2131165209;
    public static final int weibo_nobind = 2131165258;
    public static final int wx_app_id = 2131165245;
    public static final int xlistview_footer_hint_normal = 2131165251;
    public static final int xlistview_footer_hint_ready = 2131165252;
    public static final int xlistview_header_hint_loading = 2131165249;
    public static final int xlistview_header_hint_normal = 2131165247;
    public static final int xlistview_header_hint_ready = 2131165248;
    public static final int xlistview_header_last_time = 2131165250;
  }

  public static final class style
  {
    public static final int AppTheme = 2131230720;
    public static final int button_style = 2131230724;
    public static final int c_dialog = 2131230721;
    public static final int listitem_date = 2131230726;
    public static final int listitem_des = 2131230727;
    public static final int listitem_title = 2131230725;
    public static final int loading_pb = 2131230723;
    public static final int loading_text = 2131230722;
    public static final int second_text_style = 2131230728;
    public static final int setting_title = 2131230729;
  }
}
