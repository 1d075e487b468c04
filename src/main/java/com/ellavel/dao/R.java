package com.ellavel.dao;

public final class R {

    public static final class array {
        public static final int second_names = 2131296256;
        public static final int appconfig_sql = 2131296257;
        public static final int appconfig_sql_upgrade = 2131296258;
        public static final int app_sql_delete = 2131296259;
    }

    public static final class bool {
        public static final int offline = 2131099648;
    }

    public static final class dimen {
        public static final int image_home_size = 2131034112;
        public static final int image_thumbnail_size = 2131034113;
        public static final int image_thumbnail_spacing = 2131034114;
        public static final int image_detail_pager_margin = 2131034115;
        public static final int padding_small = 2131034116;
        public static final int padding_medium = 2131034117;
        public static final int padding_large = 2131034118;
    }

    public static final class drawable {
        public static final int ic_action_search = 2130837550;
        public static final int ic_push = 2130837553;
    }

    public static final class layout {
        public static final int activity_main = 2130903047;
    }

    public static final class style {
        public static final int AppTheme = 2131230720;
    }

    public static final class string {
        public static final int cache_dir = 2131165185;
        public static final int pid = 2131165184;
        public static final int app_name = 2131165186;
        public static final int pull_to_refresh_pull_label = 2131165187;
        public static final int pull_to_refresh_release_label = 2131165188;
        public static final int pull_to_refresh_refreshing_label = 2131165189;
        public static final int pull_to_refresh_tap_label = 2131165190;
        public static final int pull_to_refresh_update = 2131165191;
        public static final int loading = 2131165192;
        public static final int loading_n = 2131165193;
        public static final int checkupdate_hasnew = 2131165194;
        public static final int checkupdate_getnew = 2131165195;
        public static final int exit = 2131165196;
        public static final int exit_message = 2131165197;
        public static final int network_error = 2131165198;
        public static final int server_error = 2131165199;
        public static final int no_data = 2131165200;
        public static final int no_data_fav = 2131165201;
        public static final int no_data_comments = 2131165202;
        public static final int done = 2131165203;
        public static final int cancel = 2131165204;
        public static final int share_text_tip = 2131165205;
        public static final int share_bind_tip = 2131165206;
        public static final int share_success_tip = 2131165207;
        public static final int not_null_tip = 2131165208;
        public static final int too_long_tip = 2131165209;
        public static final int bind_tuijian = 2131165210;
        public static final int comment_list_no = 2131165211;
        public static final int activity_init = 2131165212;
        public static final int activity_home = 2131165213;
        public static final int activity_main = 2131165214;
        public static final int activity_article = 2131165215;
        public static final int activity_share = 2131165216;
        public static final int activity_share_bind = 2131165217;
        public static final int activity_share_setting = 2131165218;
        public static final int activity_article_comment_list = 2131165219;
        public static final int activity_article_comment = 2131165220;
        public static final int activity_article_showwebinfo = 2131165221;
        public static final int activity_wb_info = 2131165222;
        public static final int activity_wb_comment = 2131165223;
        public static final int activity_wb_showiamge = 2131165224;
        public static final int activity_wangqi = 2131165225;
        public static final int activity_wangqiinfo = 2131165226;
        public static final int activity_st_text = 2131165227;
        public static final int activity_st_share_manager = 2131165228;
        public static final int activity_st_fav = 2131165229;
        public static final int activity_st_feedback = 2131165230;
        public static final int activity_st_about = 2131165231;
        public static final int push_server = 2131165232;
        public static final int push_receiver = 2131165233;
        public static final int alarm_receiver = 2131165234;
        public static final int main = 2131165235;
        public static final int article_url = 2131165236;
        public static final int home = 2131165237;
        public static final int list_url = 2131165238;
        public static final int draw_list = 2131165239;
        public static final int draw_content_url = 2131165240;
        public static final int review_url = 2131165241;
        public static final int suggest_url = 2131165242;
        public static final int pinglun_url = 2131165243;
        public static final int alarm_des = 2131165244;
    }
}
