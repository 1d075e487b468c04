package com.ellavel.xwb;

public final class R {
	public static final class anim {
		public static final int init_in=0x7f040000;
		public static final int init_out=0x7f040001;
	}
	public static final class array {
		
		public static final int app_sql_delete=0x7f090003;
		public static final int appconfig_sql=0x7f090001;
		public static final int appconfig_sql_upgrade=0x7f090002;
		public static final int article_list_name=0x7f090004;
		public static final int article_wb_list_name_sa=0x7f090005;
		public static final int second_names=0x7f090000;
	}
	public static final class attr {
 		public static final int hashome=0x7f010000;
		public static final int hassetting=0x7f010001;
		public static final int hastitle=0x7f010002;
		public static final int hasback=0x7f010003;
		public static final int title_height=0x7f010004;
	}
	public static final class bool {
		public static final int offline=0x7f060000;
		public static final int hashome=0x7f060001;
		public static final int article_hastitle=0x7f060002;
		public static final int time_tip=0x7f060003;
		public static final int wb_notnull=0x7f060004;
		public static final int comment_need_bind=0x7f060005;
	}
	public static final class color {
		public static final int red=0x7f0b0000;
		public static final int black=0x7f0b0001;
		public static final int d_two=0x7f0b0002;
		public static final int white=0x7f0b0003;
		public static final int wb_red=0x7f0b0004;
		public static final int wb_black=0x7f0b0005;
		public static final int second_color=0x7f0b0006;
		public static final int share_texttoast_color=0x7f0b0007;
		public static final int readed=0x7f0b0008;
		public static final int secend_red=0x7f0b0009;
		public static final int secend_hui=0x7f0b000a;
	}
	public static final class dimen {
		public static final int image_home_size=0x7f050000;
		public static final int image_thumbnail_size=0x7f050001;
		public static final int image_thumbnail_spacing=0x7f050002;
		public static final int image_detail_pager_margin=0x7f050003;
		public static final int padding_small=0x7f050004;
		public static final int padding_medium=0x7f050005;
		public static final int padding_large=0x7f050006;
	}
	public static final class drawable {
		public static final int app_logo=0x7f020000;
		public static final int app_version_logo=0x7f020001;
		public static final int article_baitian=0x7f020002;
		public static final int article_comment_bar_bg=0x7f020003;
		public static final int article_comment_btn=0x7f020004;
		public static final int article_heiye=0x7f020005;
		public static final int auto_loc_btn=0x7f020006;
		public static final int auto_loc_btn_h=0x7f020007;
		public static final int auto_loc_btn_n=0x7f020008;
		public static final int back_btn=0x7f020009;
		public static final int back_btn_h=0x7f02000a;
		public static final int back_btn_n=0x7f02000b;
		public static final int banner=0x7f02000c;
		public static final int big_h=0x7f02000d;
		public static final int big_n=0x7f02000e;
		public static final int bind_bind=0x7f02000f;
		public static final int bind_binded=0x7f020010;
		public static final int bind_tuijian_close=0x7f020011;
		public static final int bind_tuijian_logo=0x7f020012;
		public static final int bind_tuijian_open=0x7f020013;
		public static final int caogenjizhe_add=0x7f020014;
		public static final int change_btn=0x7f020015;
		public static final int change_btn_h=0x7f020016;
		public static final int change_btn_n=0x7f020017;
		public static final int change_city_bg=0x7f020018;
		public static final int change_city_bg_h=0x7f0200c4;
		public static final int change_city_bg_n=0x7f0200c3;
		public static final int comment_btn=0x7f020019;
		public static final int comment_btn_h=0x7f02001a;
		public static final int comment_btn_n=0x7f02001b;
		public static final int d_background=0x7f0200bf;
		public static final int d_selector=0x7f0200c0;
		public static final int edittext_bg=0x7f02001c;
		public static final int edittext_bg_name=0x7f02001d;
		public static final int edittext_bg_name_no=0x7f02001e;
		public static final int edittext_bg_title=0x7f02001f;
		public static final int fav_btn=0x7f020020;
		public static final int fav_btn_h=0x7f020021;
		public static final int fav_btn_n=0x7f020022;
		public static final int faved_btn=0x7f020023;
		public static final int faved_btn_h=0x7f020024;
		public static final int faved_btn_n=0x7f020025;
		public static final int fontsize_bg=0x7f020026;
		public static final int footer_n=0x7f0200c7;
		public static final int go_back=0x7f020027;
		public static final int go_forward=0x7f020028;
		public static final int go_reload=0x7f020029;
		public static final int guanyu_bbg=0x7f02002a;
		public static final int home_btn=0x7f02002b;
		public static final int home_btn_h=0x7f02002c;
		public static final int home_btn_n=0x7f02002d;
		public static final int ic_action_search=0x7f02002e;
		public static final int ic_launcher=0x7f02002f;
		public static final int ic_pulltorefresh_arrow=0x7f020030;
		public static final int ic_push=0x7f020031;
		public static final int icon_qq=0x7f020032;
		public static final int icon_renren=0x7f020033;
		public static final int icon_sina=0x7f020034;
		public static final int image_button_bg=0x7f020035;
		public static final int init_bg=0x7f020036;
		public static final int init_text=0x7f020037;
		public static final int list_item_jptj_mark=0x7f020038;
		public static final int list_item_lines=0x7f020039;
		public static final int list_item_pic_text_bg=0x7f02003a;
		public static final int list_selector=0x7f02003b;
		public static final int listhead_icon_default=0x7f02003c;
		public static final int listhead_title_bg=0x7f02003d;
		public static final int listitem_fm_default=0x7f02003e;
		public static final int listitem_fminfo_bg=0x7f02003f;
		public static final int listitem_home_default=0x7f020040;
		public static final int listitem_icon_default=0x7f020041;
		public static final int listitem_pic_bgs=0x7f020042;
		public static final int main_bar_bg=0x7f020043;
		public static final int main_line=0x7f020044;
		public static final int main_part1_btn=0x7f020045;
		public static final int main_part2_btn=0x7f020046;
		public static final int main_part3_btn=0x7f020047;
		public static final int main_part4_btn=0x7f020048;
		public static final int main_part5_btn=0x7f020049;
		public static final int main_part_1=0x7f02004a;
		public static final int main_part_1_h=0x7f02004b;
		public static final int main_part_2=0x7f02004c;
		public static final int main_part_2_h=0x7f02004d;
		public static final int main_part_3=0x7f02004e;
		public static final int main_part_3_h=0x7f02004f;
		public static final int main_part_4=0x7f020050;
		public static final int main_part_4_h=0x7f020051;
		public static final int main_part_5=0x7f020052;
		public static final int main_part_5_h=0x7f020053;
		public static final int main_part_bg=0x7f020054;
		public static final int main_select_bg=0x7f020055;
		public static final int manger_item_bg=0x7f020056;
		public static final int middle_h=0x7f020057;
		public static final int middle_n=0x7f020058;
		public static final int ellavel_logo=0x7f020059;
		public static final int pic_img_n=0x7f0200c8;
		public static final int piclist_selector=0x7f02005a;
		public static final int pinglun_bg=0x7f02005b;
		public static final int pinglun_text_bg=0x7f02005c;
		public static final int plus=0x7f02005d;
		public static final int s_selector=0x7f0200c1;
		public static final int search_edit_bg=0x7f02005e;
		public static final int second_banner_bg=0x7f02005f;
		public static final int second_banner_lefticon=0x7f020060;
		public static final int second_banner_move=0x7f020061;
		public static final int second_banner_righticon=0x7f020062;
		public static final int send_btn=0x7f020063;
		public static final int send_btn_n=0x7f020064;
		public static final int send_h=0x7f020065;
		public static final int send_img_ok=0x7f020066;
		public static final int send_n=0x7f020067;
		public static final int serach_btn=0x7f020068;
		public static final int setting_btn=0x7f020069;
		public static final int setting_btn_bg=0x7f02006a;
		public static final int setting_btn_h=0x7f02006b;
		public static final int setting_btn_n=0x7f02006c;
		public static final int setting_lines=0x7f02006d;
		public static final int setting_list_h=0x7f0200c5;
		public static final int setting_list_n=0x7f0200c6;
		public static final int share_btn=0x7f02006e;
		public static final int share_btn_h=0x7f02006f;
		public static final int share_btn_n=0x7f020070;
		public static final int sina_renzheng_fgf=0x7f020071;
		public static final int small_h=0x7f020072;
		public static final int small_n=0x7f020073;
		public static final int st_about_icon=0x7f020074;
		public static final int st_along_bg=0x7f020075;
		public static final int st_botton_bg=0x7f020076;
		public static final int st_botton_bg_h=0x7f020077;
		public static final int st_botton_bg_n=0x7f020078;
		public static final int st_center_bg=0x7f020079;
		public static final int st_center_bg_h=0x7f02007a;
		public static final int st_center_bg_n=0x7f02007b;
		public static final int st_clear_icon=0x7f02007c;
		public static final int st_fav_icon=0x7f02007d;
		public static final int st_feedback_icon=0x7f02007e;
		public static final int st_feedback_icons=0x7f02007f;
		public static final int st_location=0x7f020080;
		public static final int st_push_bg_h=0x7f020081;
		public static final int st_push_bg_n=0x7f020082;
		public static final int st_push_icon=0x7f020083;
		public static final int st_share_bg=0x7f020084;
		public static final int st_share_icon=0x7f020085;
		public static final int st_text_icon=0x7f020086;
		public static final int st_top_bg=0x7f020087;
		public static final int st_top_bg_h=0x7f020088;
		public static final int st_top_bg_n=0x7f020089;
		public static final int swich_no=0x7f02008a;
		public static final int swich_yes=0x7f02008b;
		public static final int title_lines=0x7f02008c;
		public static final int w_selector=0x7f0200c2;
		public static final int wb_comment_btn=0x7f02008d;
		public static final int wb_comment_h=0x7f02008e;
		public static final int wb_comment_n=0x7f02008f;
		public static final int wb_forward_bg=0x7f020090;
		public static final int wb_forwarding_btn=0x7f020091;
		public static final int wb_forwarding_h=0x7f020092;
		public static final int wb_forwarding_n=0x7f020093;
		public static final int wb_huifu_icon=0x7f020094;
		public static final int wb_load_btn=0x7f020095;
		public static final int wb_load_h=0x7f020096;
		public static final int wb_load_n=0x7f020097;
		public static final int wb_no_pc=0x7f020098;
		public static final int wb_zhuanfa_icon=0x7f020099;
		public static final int weather_bg=0x7f02009a;
		public static final int weather_d0=0x7f02009b;
		public static final int weather_d1=0x7f02009c;
		public static final int weather_d10=0x7f02009d;
		public static final int weather_d11=0x7f02009e;
		public static final int weather_d12=0x7f02009f;
		public static final int weather_d13=0x7f0200a0;
		public static final int weather_d14=0x7f0200a1;
		public static final int weather_d15=0x7f0200a2;
		public static final int weather_d16=0x7f0200a3;
		public static final int weather_d17=0x7f0200a4;
		public static final int weather_d18=0x7f0200a5;
		public static final int weather_d19=0x7f0200a6;
		public static final int weather_d2=0x7f0200a7;
		public static final int weather_d20=0x7f0200a8;
		public static final int weather_d21=0x7f0200a9;
		public static final int weather_d22=0x7f0200aa;
		public static final int weather_d23=0x7f0200ab;
		public static final int weather_d24=0x7f0200ac;
		public static final int weather_d25=0x7f0200ad;
		public static final int weather_d26=0x7f0200ae;
		public static final int weather_d27=0x7f0200af;
		public static final int weather_d28=0x7f0200b0;
		public static final int weather_d29=0x7f0200b1;
		public static final int weather_d3=0x7f0200b2;
		public static final int weather_d30=0x7f0200b3;
		public static final int weather_d31=0x7f0200b4;
		public static final int weather_d4=0x7f0200b5;
		public static final int weather_d5=0x7f0200b6;
		public static final int weather_d6=0x7f0200b7;
		public static final int weather_d7=0x7f0200b8;
		public static final int weather_d8=0x7f0200b9;
		public static final int weather_d9=0x7f0200ba;
		public static final int weather_divide_line=0x7f0200bb;
		public static final int weather_future_frame=0x7f0200bc;
		public static final int yjfk_text_bg=0x7f0200bd;
		public static final int zishu_bg=0x7f0200be;
	}
	public static final class id {
		public static final int mainroot=0x7f0c0000;
		public static final int view_pager=0x7f0c0001;
		public static final int second_layout=0x7f0c0002;

		public static final int title=0x7f0c0003;
		public static final int title_back=0x7f0c0004;
		public static final int title_share=0x7f0c0005;
		public static final int title_fav=0x7f0c0006;
		public static final int title_comment=0x7f0c0007;
		public static final int title_comment_num=0x7f0c0008;
		public static final int part_content=0x7f0c000a;
		public static final int title_date=0x7f0c000b;
		public static final int title_go_reload=0x7f0c000c;
		public static final int title_go_back=0x7f0c000d;
		public static final int title_go_forward=0x7f0c000e;
		public static final int article_tool=0x7f0c0009;

		public static final int comment_article=0x7f0c0018;
		public static final int zishu_textView=0x7f0c0019;
		public static final int navigation=0x7f0c001a;
		public static final int tabhost=0x7f0c001b;
		public static final int m_part_1=0x7f0c001c;
		public static final int m_part_2=0x7f0c001d;
		public static final int m_part_3=0x7f0c001e;
		public static final int m_part_4=0x7f0c001f;
		public static final int m_part_5=0x7f0c0020;
		public static final int buttom=0x7f0c0022;
		public static final int title_down=0x7f0c0021;
		public static final int title_view=0x7f0c0023;
		public static final int titles=0x7f0c0024;
		public static final int mark=0x7f0c0025;

		public static final int mark_2=0x7f0c0026;
		public static final int des_view=0x7f0c0027;
		public static final int des=0x7f0c0028;
		public static final int checkbox_view=0x7f0c002e;
		public static final int wb_renzheng=0x7f0c00cb;
		public static final int loading=0x7f0c0029;
		public static final int title_title=0x7f0c002a;
		public static final int title_forword=0x7f0c002b;
		public static final int wb_pinglun_conmment=0x7f0c002c;
		public static final int wb_pinglun_zishu=0x7f0c002d;
		public static final int wb_checkbox=0x7f0c002f;
		public static final int wb_pinglun_marktext=0x7f0c0030;
		public static final int share_btn=0x7f0c0032;
		public static final int share_title=0x7f0c0031;
		public static final int bind_tuijian=0x7f0c0011;
		public static final int titlebar=0x7f0c0016;
		public static final int send_btn=0x7f0c0017;
		public static final int bind_bangding_titletext=0x7f0c0010;
		public static final int bind_tuijian_title=0x7f0c0013;
		public static final int bind_tuijian_logo=0x7f0c0012;
		public static final int bind_tuijian_switch=0x7f0c0014;
		public static final int wb_bangding_webview=0x7f0c0015;
		public static final int comment_back=0x7f0c0059;
		public static final int how_comments=0x7f0c005b;
		public static final int pinglun_title=0x7f0c005a;
		public static final int title_img=0x7f0c0062;
		public static final int serach_key=0x7f0c005e;
		public static final int search=0x7f0c005f;
		public static final int city_list=0x7f0c0060;
		public static final int back_btn=0x7f0c0063;
		public static final int auto_loc=0x7f0c0064;
		public static final int city_name=0x7f0c0065;
		public static final int imageview=0x7f0c0073;
		public static final int frameLayout=0x7f0c0066;
		public static final int progressBar=0x7f0c0067;
		public static final int imageView=0x7f0c0068;
		public static final int footer_pb=0x7f0c006a;
		public static final int footer_text=0x7f0c006b;
		public static final int head_rootLayout=0x7f0c006c;
		public static final int head_contentLayout=0x7f0c006d;
		public static final int head_arrowImageView=0x7f0c006e;
		public static final int head_progressBar=0x7f0c006f;
		public static final int head_tipsTextView=0x7f0c0070;
		public static final int head_lastUpdatedTextView=0x7f0c0071;
		public static final int processbar=0x7f0c0072;
		public static final int _c=0x7f0c005d;
		public static final int adfiexdview=0x7f0c0076;
	 
		public static final int list_id_list=0x7f0c0075;
		public static final int pop_title=0x7f0c0074;
		public static final int head_icon=0x7f0c0077;
		public static final int head_title=0x7f0c0078;
		public static final int review_list_view=0x7f0c0079;
		public static final int listitem_year=0x7f0c007f;
		public static final int listitem_date=0x7f0c0080;
		public static final int listitem_title=0x7f0c0081;
		public static final int listitem_icon=0x7f0c007e;
		public static final int article_comment_time=0x7f0c007b;
		public static final int article_comment_title=0x7f0c007a;
		public static final int article_comment_des=0x7f0c007c;
		public static final int article_comment_from=0x7f0c007d;
		public static final int listitem_des=0x7f0c0087;
		public static final int listitem_tag=0x7f0c0086;
		public static final int listitem_home_icon=0x7f0c0082;
		public static final int listitem_home_date=0x7f0c0083;
		public static final int listitem_home_title=0x7f0c0084;
		public static final int listitem_home_des=0x7f0c0085;
		public static final int listitem_icon_abg=0x7f0c0088;
		public static final int listitem_icon_bgs=0x7f0c0089;
	 
		public static final int article_webvew=0x7f0c005c;
		public static final int articl_big_image=0x7f0c0056;
		public static final int article_comment_img=0x7f0c0058;
		public static final int article_pb=0x7f0c0055;
		public static final int image_info=0x7f0c0057;
		public static final int big=0x7f0c0040;
		public static final int middle=0x7f0c0041;
		public static final int samll=0x7f0c0042;
		public static final int text=0x7f0c0043;
		public static final int ver=0x7f0c0044;
		public static final int version_code=0x7f0c0045;
		public static final int version_uid=0x7f0c0046;
		public static final int version_aid=0x7f0c0047;
		public static final int version_email=0x7f0c0049;
		public static final int ellavel_logo=0x7f0c0048;
		public static final int info_name=0x7f0c004c;
		public static final int info_logo=0x7f0c004b;
		public static final int info_no_pc=0x7f0c004d;
		public static final int info_date=0x7f0c004e;
		public static final int second_title=0x7f0c004a;
		public static final int head=0x7f0c0050;
		public static final int wq_head=0x7f0c0051;
		public static final int wq_date=0x7f0c0052;
		public static final int wq_title=0x7f0c0053;
		public static final int wq_des=0x7f0c0054;
 
		public static final int info=0x7f0c0069;
		
		public static final int title_text=0x7f0c0061;
		public static final int title_setting=0x7f0c00ba;
		public static final int sel_btn=0x7f0c003e;
		public static final int sel_tv=0x7f0c003f;
		
		public static final int content=0x7f0c003d;
		public static final int title_send=0x7f0c003c;
		public static final int qq_info=0x7f0c003b;
		public static final int suggest_info=0x7f0c003a;
		public static final int manager_title=0x7f0c0039;
		public static final int manager_bangding_title=0x7f0c0038;
		public static final int manager_content=0x7f0c0037;
		public static final int manager_icon=0x7f0c008a;
		public static final int manager_name=0x7f0c008b;
		public static final int manager_btn=0x7f0c008c;
		public static final int wb_commenter_name=0x7f0c008d;
		public static final int wb_comment_time=0x7f0c008e;
		public static final int wb_comment=0x7f0c008f;
		
		public static final int wb_bangding_title=0x7f0c000f;
		
		public static final int title_home=0x7f0c00b7;
		
		public static final int wb_text=0x7f0c00bb;
		public static final int web=0x7f0c00b4;
		public static final int webview=0x7f0c00b5;
		public static final int set_back=0x7f0c0092;
		 
		public static final int setting_clear=0x7f0c00a3;
		 
		public static final int setting_share=0x7f0c00a2;
		public static final int st_text_state=0x7f0c00a6;
		public static final int textsize_big=0x7f0c00a7;
		public static final int textsize_middle=0x7f0c00a8;
		public static final int textsize_smile=0x7f0c00a9;
		public static final int setting_fav=0x7f0c00aa;
		public static final int setting_rep=0x7f0c00ab;
		public static final int setting_about=0x7f0c00ac;
		public static final int setting_feedback=0x7f0c00ad;
		public static final int yijian=0x7f0c00ae;
		public static final int setting_text=0x7f0c00a5;
		public static final int setting_push=0x7f0c00af;
		public static final int tools=0x7f0c0091;
		public static final int st_push_state=0x7f0c00b0;
 
		public static final int title_lines_view=0x7f0c00b8;
		public static final int wb_myimageview=0x7f0c00bc;
		public static final int wb_myimageview_img=0x7f0c00bd;
		public static final int wb_myimageview_point=0x7f0c00be;
		public static final int wv_retweeted=0x7f0c00bf;
		public static final int wb_zf_username=0x7f0c00c0;
		public static final int wb_status=0x7f0c00c1;
		public static final int retweeted_myimageview=0x7f0c00c2;
		public static final int wb_retweeted__myimageview_img=0x7f0c00c3;
		public static final int wb_source=0x7f0c00c4;
		public static final int wb_zhuanfa_count=0x7f0c00c5;
		public static final int wb_pinglun_count=0x7f0c00c6;
		public static final int zf_username=0x7f0c00c8;
		public static final int wb_img=0x7f0c00c9;
		public static final int wb_user_img=0x7f0c00ca;
		public static final int wb_user_name=0x7f0c00cc;
		public static final int wb_create_time=0x7f0c00ce;
		public static final int wb_no_pc=0x7f0c00cd;
		public static final int top=0x7f0c00cf;
		
		public static final int secondscroll=0x7f0c009a;
		public static final int second_content=0x7f0c009c;
		public static final int second_rigth=0x7f0c009d;
		public static final int second_left=0x7f0c009e;
		public static final int seccond_allitem=0x7f0c009f;
		public static final int second_items=0x7f0c00a1;
		public static final int move_items=0x7f0c00a0;
		public static final int title_down_btn=0x7f0c00b1;
		public static final int headerview=0x7f0c009b;
		
		public static final int rep_check=0x7f0c0093;
		public static final int rep_title_text=0x7f0c0094;
		public static final int rep_img=0x7f0c0095;
		public static final int rep_content=0x7f0c0096;
		public static final int share_image=0x7f0c0034;
		public static final int share_textview=0x7f0c0035;
		public static final int share_bind_text=0x7f0c0033;
		public static final int share_conmment=0x7f0c0036;
		public static final int reporter_content=0x7f0c0097;
		public static final int reporter_name=0x7f0c0098;
		public static final int reporter_phone=0x7f0c0099;
		
		public static final int st_clear_size=0x7f0c00a4;
		public static final int return_btn=0x7f0c00b6;
		public static final int show_img=0x7f0c00b2;
		public static final int ProgressBar=0x7f0c00b3;
		public static final int xlistview_footer_content=0x7f0c00e4;
		public static final int xlistview_footer_hint_textview=0x7f0c00e6;
		public static final int xlistview_footer_progressbar=0x7f0c00e5;
		public static final int xlistview_header_content=0x7f0c00e7;
		public static final int xlistview_header_arrow=0x7f0c00e8;
		public static final int xlistview_header_progressbar=0x7f0c00e9;
		public static final int xlistview_header_text=0x7f0c00ea;
		public static final int xlistview_header_hint_textview=0x7f0c00eb;
		
		public static final int common_title_left_btn=0x7f0c00d8;
		public static final int common_title_right_btn=0x7f0c00d9;
		public static final int xlistview_header_time=0x7f0c00ec;
		public static final int radio_0=0x7f0c00ed;
		public static final int weather_desc_text=0x7f0c00d4;
		public static final int weather_image=0x7f0c00d1;
		public static final int weather_text=0x7f0c00d2;
		public static final int weather_title=0x7f0c00b9;
		public static final int title_forwoarding=0x7f0c004f;
		public static final int weather_city_text=0x7f0c00d0;
		public static final int tv_current_city=0x7f0c00e2;
		public static final int iv_weather_title=0x7f0c00e1;
		public static final int tv_weather_temperature=0x7f0c00e3;
		
		public static final int weather_cur_temp_text=0x7f0c00d3;
		public static final int weather_future_1=0x7f0c00d5;
		public static final int weather_future_2=0x7f0c00d6;
		public static final int weather_future_3=0x7f0c00d7;
		public static final int weather_area_text=0x7f0c00da;
		public static final int weather_area_child_text=0x7f0c00db;
		public static final int weather_future_date_text=0x7f0c00dc;
		public static final int weather_future_week_text=0x7f0c00dd;
		public static final int weather_future_image=0x7f0c00de;
		public static final int weather_future_text=0x7f0c00df;
		public static final int weather_future_temp_text=0x7f0c00e0;
		
		public static final int loading_text=0x7f0c0090;
		
		public static final int myimageview=0x7f0c00c7;
	}
	public static final class integer {
		public static final int mleng=0x7f0a0000;
	}
	 
	public static final class layout {
		public static final int activity_anim_article=0x7f030000;
		public static final int activity_article=0x7f030001;
		public static final int activity_article_jptj=0x7f030002;
		public static final int activity_bangding=0x7f030003;
		public static final int activity_comment=0x7f030004;
		public static final int activity_home=0x7f030005;
		public static final int activity_init=0x7f030006;
		public static final int activity_main=0x7f030007;
		public static final int activity_main_navigation=0x7f030008;
		public static final int activity_part=0x7f030009;
		public static final int activity_pic=0x7f03000a;
		public static final int activity_pinglun=0x7f03000b;
		public static final int activity_share=0x7f03000c;
		public static final int activity_share_manager=0x7f03000d;
		public static final int activity_st_fav=0x7f03000e;
		public static final int activity_st_feedback=0x7f03000f;
		public static final int activity_st_textsize=0x7f030010;
		public static final int activity_st_version=0x7f030011;
		public static final int activity_weibo=0x7f030012;
		public static final int activity_weibo_info=0x7f030013;
		public static final int activity_wqinfo=0x7f030014;
		public static final int article_bigimage=0x7f030015;
		public static final int article_comments=0x7f030016;
		public static final int article_fragment=0x7f030017;
		public static final int change_city=0x7f030018;
		public static final int change_city_listitem=0x7f030019;
		public static final int draw_detail_fragment=0x7f03001a;
		public static final int footer=0x7f03001b;
		public static final int head=0x7f03001c;
		public static final int image=0x7f03001d;
		public static final int list_loadmoresinglerlist=0x7f03001e;
		public static final int list_piclist=0x7f03001f;
		public static final int list_singlerlist=0x7f030020;
		public static final int list_weibo=0x7f030021;
		public static final int listhead=0x7f030022;
		public static final int listitem_comment=0x7f030023;
		public static final int listitem_fm=0x7f030024;
		public static final int listitem_fminfo=0x7f030025;
		public static final int listitem_home=0x7f030026;
		public static final int listitem_jptj=0x7f030027;
		public static final int listitem_pic=0x7f030028;
		public static final int listitem_share=0x7f030029;
		public static final int listitem_singlerlist=0x7f03002a;
		public static final int listitem_wb_comments=0x7f03002b;
		public static final int loading_layout=0x7f03002c;
		public static final int reporter=0x7f03002d;
		public static final int second_content=0x7f03002e;
		public static final int second_text=0x7f03002f;
		public static final int secondscroll=0x7f030030;
		public static final int setting=0x7f030031;
		public static final int showimageview=0x7f030032;
		public static final int showwebinfo=0x7f030033;
		public static final int title=0x7f030034;
		public static final int title_items=0x7f030035;
		public static final int wb_info_head=0x7f030036;
		public static final int wb_list_header=0x7f030037;
		public static final int wb_list_items=0x7f030038;
		public static final int weather=0x7f030039;
		public static final int weather_area_listitem=0x7f03003a;
		public static final int weather_area_listitem_child=0x7f03003b;
		public static final int weather_future_info=0x7f03003c;
		public static final int weather_title=0x7f03003d;
		public static final int xlistview_footer=0x7f03003e;
		public static final int xlistview_header=0x7f03003f;
	}

	public static final class string {
		//PID
		public static final int pid=0x7f070000;
		
		//图片缓存目录
		public static final int cache_dir=0x7f070001;
		
		// App名称
		public static final int app_name=0x7f070002;
		
		// PullToRfresh
		public static final int pull_to_refresh_pull_label=0x7f070003;
		public static final int pull_to_refresh_release_label=0x7f070004;
		public static final int pull_to_refresh_refreshing_label=0x7f070005;
		public static final int pull_to_refresh_tap_label=0x7f070006;
		public static final int pull_to_refresh_update=0x7f070007;
		
		// Loading
		public static final int loading=0x7f070008;
		public static final int loading_n=0x7f070009;
		
		// 检查更新
		public static final int checkupdate_hasnew=0x7f07000a;
		public static final int checkupdate_getnew=0x7f07000b;
		
		public static final int exit=0x7f07000c;
		public static final int exit_message=0x7f07000d;
		
		// 网络链接错误
		public static final int network_error=0x7f07000e;
		public static final int server_error=0x7f07000f;
		public static final int no_data=0x7f070010;
		public static final int no_data_fav=0x7f070011;
		public static final int no_data_comments=0x7f070012;
		
		// 完成、取消
		public static final int done=0x7f070013;
		public static final int cancel=0x7f070014;
		
		// 分享
		public static final int share_text_tip=0x7f070015;
		public static final int share_success_tip=0x7f070017;
		public static final int share_bind_tip=0x7f070016;
		
		// 评论
		public static final int too_long_tip=0x7f070019;
		public static final int comment_list_no=0x7f07001b;
		public static final int not_null_tip=0x7f070018;
		
		public static final int bind_tuijian=0x7f07001a;
		
		public static final int article_url=0x7f070034;
		public static final int push_server=0x7f070030;
		public static final int push_receiver=0x7f070031;
		public static final int alarm_receiver=0x7f070032;
		public static final int main=0x7f070033;
		public static final int home=0x7f070035;
		public static final int list_url=0x7f070036;	// 栏目地址
		public static final int draw_list=0x7f070037;
		public static final int draw_content_url=0x7f070038;
		
		public static final int pinglun_url=0x7f07003b;
		public static final int suggest_url=0x7f07003a;
		public static final int review_url=0x7f070039;
		
		public static final int data_type_error=0x7f07003e;
		public static final int alarm_des=0x7f07003c;
		
		public static final int wx_app_id=0x7f07003d;
		
		public static final int xlistview_header_hint_normal=0x7f07003f;
		public static final int xlistview_header_hint_ready=0x7f070040;
		public static final int xlistview_header_hint_loading=0x7f070041;
		public static final int xlistview_header_last_time=0x7f070042;
		public static final int xlistview_footer_hint_normal=0x7f070043;
		public static final int xlistview_footer_hint_ready=0x7f070044;
		
		public static final int draw_load_toast=0x7f070045;
		public static final int draw_load_down=0x7f070046;
		
		public static final int hello_world=0x7f070047;
		public static final int menu_settings=0x7f070048;
		public static final int title_activity_main=0x7f070049;
		
		public static final int activity_article=0x7f07001f;
		public static final int activity_article_comment_list=0x7f070023;
		public static final int activity_article_comment=0x7f070024;
		public static final int activity_article_showwebinfo=0x7f070025;
		public static final int activity_article_jptj=0x7f07004b;
		public static final int activity_wb_info=0x7f070026;
		public static final int activity_wb_comment=0x7f070027;
		public static final int activity_wb_showiamge=0x7f070028;
		public static final int activity_wangqi=0x7f070029;
		public static final int activity_wangqiinfo=0x7f07002a;
		public static final int activity_st_text=0x7f07002b;
		public static final int activity_st_share_manager=0x7f07002c;
		public static final int activity_st_fav=0x7f07002d;
		public static final int activity_st_feedback=0x7f07002e;
		public static final int activity_st_about=0x7f07002f;
		public static final int activity_home=0x7f07001d;
		public static final int activity_main=0x7f07001e;
		
		public static final int weibo_nobind=0x7f07004a;
		public static final int activity_share_bind=0x7f070021;
		public static final int activity_share=0x7f070020;
		public static final int activity_share_setting=0x7f070022;
		
		public static final int activity_st_rep=0x7f07004d;
		public static final int activity_pic=0x7f07004c;
		public static final int activity_change_city=0x7f07004e;
		public static final int activity_init=0x7f07001c;
		public static final int activity_part1=0x7f070050;
		public static final int activity_part2=0x7f070051;
		public static final int activity_partwb=0x7f070052;
		public static final int activity_setting=0x7f070053;
		public static final int activity_partpic=0x7f070054;
		public static final int activity_weather=0x7f07004f;
		 
		public static final int app_url=0x7f070055;
		
		public static final int locationing=0x7f070057;
		public static final int loaction_again=0x7f070058;
		public static final int loaction_fail=0x7f070059;
		public static final int loaction_succ=0x7f07005a;
		public static final int weather_url=0x7f070056;
		public static final int current_city=0x7f07005b;
		
	}
	public static final class style {
		public static final int AppTheme=0x7f080000;
		public static final int c_dialog=0x7f080001;
		public static final int loading_text=0x7f080002;
		public static final int loading_pb=0x7f080003;
		public static final int listitem_title=0x7f080005;
		public static final int listitem_date=0x7f080006;
		public static final int listitem_des=0x7f080007;
		
		public static final int second_text_style=0x7f080008;
		public static final int button_style=0x7f080004;
	 
		public static final int setting_title=0x7f080009;
		public static final int back_btn=0x7f08000a;
		public static final int setting_top_bg=0x7f08000b;
		public static final int setting_center_bg=0x7f08000c;
		public static final int setting_botton_bg=0x7f08000d;
		 
		public static final int setting_text=0x7f08000e;
	}
	public static final class styleable {
		public static final int[] main_title={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};
		public static final int main_title_hashome=0;
		public static final int main_title_hassetting=1;
		public static final int main_title_hastitle=2;
		public static final int main_title_hasback=3;
		public static final int main_title_title_height=4;
	}
}
