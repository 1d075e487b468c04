/*
 * Sends sharing-related requests to a remote service on background threads and reports the outcome
 * to a caller's Handler as a Message. Each method builds a name/value parameter list on the
 * calling thread, then starts a new Thread that calls MySSLSocketFactory.getinfo, parses the reply
 * as a JSONObject and maps its numeric code to a message what value and an obj. Across the share,
 * user-info and unbind paths, a code of 2 also resets the PerfHelper entries keyed by sname, so
 * that stored state is shared by account name. Every method returns at once, and results arrive
 * later through the Handler.
 */
package com.ellavel.datasource;

import android.os.Handler;
import android.os.Message;

import com.ellavel.dao.MySSLSocketFactory;
import com.ellavel.loadimage.Utils;
import com.utils.FinalVariable;
import com.utils.PerfHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WeiboShareDao {
    /**
     * Endpoint for the short-link, share, Renren share and user-info requests, which tell their
     * action apart by the parameters they send.
     */
    public static final String main_weibo = "http://push.cms.example/wb/api_v2.php";
    public static final String weib_unbind = "http://push.cms.example/wb/unbind_v2.php";
    /**
     * Unlike the two endpoints above, this one is not final, so other code can reassign it before
     * bind_tuijian reads it.
     */
    public static String wb_tuijian = "http://push.cms.example/wb/sug2weibo_v2.php";

    /**
     * The request carries sname, a fixed cid of "3", sug_type and version. The reply is parsed
     * only as a check, and any failure is printed from the worker thread.
     */
    public static void bind_tuijian(String vbtype, String sug_type, String version, final Handler handler) throws Exception {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("sname", vbtype));
        param.add(new BasicNameValuePair("cid", "3"));
        param.add(new BasicNameValuePair("sug_type", sug_type));
        param.add(new BasicNameValuePair("version", version));
        new Thread() {
            @Override
            public void run() {
                try {
                    String json = MySSLSocketFactory.getinfo(WeiboShareDao.wb_tuijian, param);
                    new JSONObject(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The handler receives 10014 with the short URL as obj, or 10002 with a failure text.
     */
    public static void weibo_get_shortid(String aid, final Handler hand) throws Exception {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("aid", aid));
        new Thread() {
            @Override
            public void run() {
                String text;
                Message msg = new Message();
                try {
                    String json = MySSLSocketFactory.getinfo(WeiboShareDao.main_weibo, param);
                    JSONObject jo = new JSONObject(json);
                    // The code is compared as a string, and org.json's getString also turns a
                    // numeric 1 into "1", so both reply forms match.
                    if (jo.getString("code").equals("1")) {
                        text = jo.getString("shorturl");
                        msg.what = 10014;
                    } else {
                        // The server's msg is appended to the fixed failure text, so the user sees
                        // the reason. If msg is missing, getString throws and the catch below
                        // sends the plain text instead.
                        text = "短链接获取失败," + jo.getString("msg");
                        msg.what = 10002;
                    }
                    msg.obj = text;
                    hand.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = 10002;
                    msg.obj = "短链接获取失败";
                    hand.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * picurl is left out when it is null, empty or the literal text "null". The other fields are
     * always sent, even if comment is null.
     */
    public static void share_article(final String sname, String comment, String picurl, final Handler handler) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("sname", sname));
        param.add(new BasicNameValuePair("action", "share"));
        if (picurl != null && !"".equals(picurl) && !"null".equals(picurl)) {
            param.add(new BasicNameValuePair("picurl", picurl));
        }
        param.add(new BasicNameValuePair("comment", comment));
        // The Message is created on the calling thread and filled in by the worker. Each call
        // makes its own, so calls never share one.
        final Message msg = new Message();
        new Thread() {
            @Override
            public void run() {
                try {
                    String json = MySSLSocketFactory.getinfo(WeiboShareDao.main_weibo, param);
                    // Only this path trims the reply before parsing, so whitespace around the JSON
                    // is tolerated here and not in the Renren variant.
                    JSONObject jo = new JSONObject(json.trim());
                    msg.what = jo.getInt("code");
                    if (msg.what == 1) {
                        msg.what = 10000;
                        msg.obj = "分享成功";
                    } else {
                        // Codes other than 0, 2 and 3 fall through unchanged. A reply code of 5,
                        // for example, reaches the handler as what 5 with a null obj.
                        switch (msg.what) {
                            case 0:
                                msg.what = 10002;
                                msg.obj = jo.getString("msg");
                                break;
                            case 2:
                                msg.what = 10001;
                                // The stored flag is read before it is reset below. An account
                                // that was marked bound gets the re-bind text, and one that never
                                // was gets the bind-first text.
                                if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
                                    msg.obj = "请重新绑定微博账号";
                                } else {
                                    msg.obj = "请先绑定微博账号";
                                }
                                // Clears the stored state, name, image and user-id entries for
                                // this sname, so later reads treat the account as unbound.
                                PerfHelper.setInfo("p_share_state_setting" + sname, false);
                                PerfHelper.setInfo("p_share_name_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_image_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_id_setting" + sname, "");
                                break;
                            case 3:
                                msg.what = 10002;
                                msg.obj = "文章已分享";
                                break;
                        }
                    }
                } catch (Exception e) {
                    msg.what = 10002;
                    msg.obj = "分享失败";
                    e.printStackTrace();
                }
                // Sent once after the try/catch, so the handler gets exactly one message per call
                // on every path, including a parse failure.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Same reply handling as share_article, but the request also sends the article URL and a
     * shortened title, and the reply is parsed without trimming.
     */
    public static void share_article_renren(final String sname, String comment, String picurl, String aurl, String atitle, final Handler handler) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("sname", sname));
        param.add(new BasicNameValuePair("action", "share"));
        if (picurl != null && !"".equals(picurl) && !"null".equals(picurl)) {
            param.add(new BasicNameValuePair("picurl", picurl));
        }
        param.add(new BasicNameValuePair("comment", comment));
        final Message msg = new Message();
        param.add(new BasicNameValuePair("url", aurl));
        // Titles over 30 characters keep only their first 25 and gain "...". A 40-character title
        // becomes 28 characters, while a 30-character title is sent unchanged.
        if (atitle != null && atitle.length() > 30) {
            atitle = atitle.substring(0, 25) + "...";
        }
        // atitle is reassigned above, so it is added to the list here, before the thread starts.
        // The anonymous class never has to capture it.
        param.add(new BasicNameValuePair("title", atitle));
        new Thread() {
            @Override
            public void run() {
                try {
                    String json = MySSLSocketFactory.getinfo(WeiboShareDao.main_weibo, param);
                    JSONObject jo = new JSONObject(json);
                    msg.what = jo.getInt("code");
                    if (msg.what == 1) {
                        msg.what = 10000;
                        msg.obj = "分享成功";
                    } else {
                        switch (msg.what) {
                            case 0:
                                msg.what = 10002;
                                msg.obj = jo.getString("msg");
                                break;
                            case 2:
                                msg.what = 10001;
                                if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
                                    msg.obj = "请重新绑定微博账号";
                                } else {
                                    msg.obj = "请先绑定微博账号";
                                }
                                PerfHelper.setInfo("p_share_state_setting" + sname, false);
                                PerfHelper.setInfo("p_share_name_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_image_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_id_setting" + sname, "");
                                break;
                            case 3:
                                msg.what = 10002;
                                msg.obj = "文章已分享";
                                break;
                        }
                    }
                } catch (Exception e) {
                    msg.what = 10002;
                    msg.obj = "分享失败";
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * On success the whole JSONObject is handed over as obj with what 10022. Code 0, or a failed
     * request, produces 10002 with a message that includes sname.
     */
    public static void bind_get_userinfo(final String sname, String wbid, final Handler hander) throws Exception {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("action", "userinfo"));
        param.add(new BasicNameValuePair("sname", sname));
        // The pid comes from FinalVariable, not from the caller, so every user-info request
        // carries the same value.
        param.add(new BasicNameValuePair("pid", FinalVariable.pid));
        param.add(new BasicNameValuePair("wbid", wbid));
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    String json = MySSLSocketFactory.getinfo(WeiboShareDao.main_weibo, param);
                    JSONObject jo = new JSONObject(json);
                    msg.what = jo.getInt("code");
                    if (msg.what == 1) {
                        msg.what = 10022;
                        msg.obj = jo;
                    } else {
                        // Code 3 has no case here. Like any other unlisted code, it reaches the
                        // handler with what equal to the server code and a null obj.
                        switch (msg.what) {
                            case 0:
                                msg.what = 10002;
                                msg.obj = sname + ",获取用户信息失败";
                                break;
                            case 2:
                                msg.what = 10001;
                                if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
                                    msg.obj = "请重新绑定微博账号";
                                } else {
                                    msg.obj = "请先绑定微博账号";
                                }
                                PerfHelper.setInfo("p_share_state_setting" + sname, false);
                                PerfHelper.setInfo("p_share_name_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_image_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_id_setting" + sname, "");
                                break;
                        }
                    }
                } catch (Exception e) {
                    // A network or parse failure is reported as code 0 is.
                    msg.what = 10002;
                    msg.obj = sname + ",获取用户信息失败";
                    e.printStackTrace();
                }
                hander.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Unlike the other methods, the parameter list is built inside the worker thread. sname goes
     * both into the query string and into the parameter list.
     */
    public static void bind_unbinded(final String sname, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // sname is concatenated without URL encoding, so the query string is only well
                    // formed for names without reserved characters.
                    String url = weib_unbind + "?sname=" + sname;
                    List<NameValuePair> param = new ArrayList<>();
                    param.add(new BasicNameValuePair("sname", sname));
                    String json = MySSLSocketFactory.getinfo(url, param);
                    JSONObject jo = new JSONObject(json);
                    msg.what = jo.getInt("code");
                    // On success, obj is the sname itself rather than text, so the handler can
                    // tell which account was unbound.
                    if (msg.what == 1) {
                        msg.obj = sname;
                        msg.what = 10000;
                        // Clears the stored state, name and image entries for sname. The user-id
                        // entry is reset only in the code 2 branch.
                        PerfHelper.setInfo("p_share_state_setting" + sname, false);
                        PerfHelper.setInfo("p_share_name_setting" + sname, "");
                        PerfHelper.setInfo("p_share_user_image_setting" + sname, "");
                    } else {
                        switch (msg.what) {
                            case 0:
                                msg.what = 10002;
                                msg.obj = jo.getString("msg");
                                break;
                            case 2:
                                msg.what = 10001;
                                if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
                                    msg.obj = "请重新绑定微博账号";
                                } else {
                                    msg.obj = "请先绑定微博账号";
                                }
                                PerfHelper.setInfo("p_share_state_setting" + sname, false);
                                PerfHelper.setInfo("p_share_name_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_image_setting" + sname, "");
                                PerfHelper.setInfo("p_share_user_id_setting" + sname, "");
                                break;
                        }
                    }
                } catch (Exception e) {
                    // what is not set here. A failure inside getinfo leaves it at the Message
                    // default, while a later failure keeps the code already read from the reply.
                    msg.obj = "取消绑定失败";
                    // The failure text is shown as a toast straight from the worker thread, and
                    // the same message still goes to the handler below.
                    Utils.showToast(msg.obj.toString());
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
