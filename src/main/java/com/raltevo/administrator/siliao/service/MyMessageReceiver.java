/*
 * Handles callbacks from the push SDK's MessageReceiver; most of them only log their arguments.
 * When a notification is tapped with no action set by the SDK, the extra data is parsed from JSON
 * into a JPushModel. Its type code picks the activity to start, and fields from the model are
 * copied into intent extras. Every activity started here gets NEW_TASK, which Android requires
 * when starting from a context that is not an activity, plus CLEAR_TOP. Unknown type codes fall
 * back to LuncherActivity.
 */
package com.raltevo.administrator.siliao.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.raltevo.administrator.siliao.entity.JPushModel;
import com.raltevo.administrator.siliao.ui.CeshiJieGuoActivity;
import com.raltevo.administrator.siliao.ui.DangAnDuibiActivity;
import com.raltevo.administrator.siliao.ui.JianqiDanganActivity;
import com.raltevo.administrator.siliao.ui.LuncherActivity;
import com.raltevo.administrator.siliao.ui.VideoDetailActivity;
import com.raltevo.administrator.siliao.ui.WebActivity1;
import com.raltevo.administrator.siliao.ui.WenZhangXQActivity;
import com.raltevo.administrator.siliao.ui.WoDeQingYouActivity;
import com.raltevo.administrator.siliao.ui.YanZhengXiaoXiActivity;

import java.util.Map;

public class MyMessageReceiver extends MessageReceiver {


    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("MyMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        JPushModel jPushModel = new Gson().fromJson(extraMap, JPushModel.class);
        Intent mIntent = null;
        // Types 1, 2 and 10 open a screen with no extras. Type 11 passes the logs id, and type 15
        // passes two sets of id, conclusion and time, plus cate_name and a fixed type of 1.
        switch (jPushModel.getType()) {
            case 1:
                mIntent = new Intent(context, YanZhengXiaoXiActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 2://我的亲友
                mIntent = new Intent(context, WoDeQingYouActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 10:
                //建档

                mIntent = new Intent(context, JianqiDanganActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 11:
                //测试结果
                mIntent = new Intent(context, CeshiJieGuoActivity.class);
                // Concatenating with "" turns the id into a String extra, so the target screen
                // must read it as a string.
                mIntent.putExtra("id",""+jPushModel.getLogs_id());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 15:
                mIntent = new Intent(context, DangAnDuibiActivity.class);
                mIntent.putExtra("id1", jPushModel.getLog_id_1());
                mIntent.putExtra("id2", jPushModel.getLog_id_2());
                mIntent.putExtra("jieguo1", jPushModel.getConclusion_1());
                mIntent.putExtra("jieguo2", jPushModel.getConclusion_2());
                mIntent.putExtra("time1", jPushModel.getAdd_time_1());
                mIntent.putExtra("time2", jPushModel.getAdd_time_2());
                mIntent.putExtra("cate_name", jPushModel.getCate_name());
                mIntent.putExtra("type", 1);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 30:
                mIntent = new Intent();
                // action_android holds a simple class name, optionally followed by a query.
                // "Foo?a=1&b" starts com.raltevo.administrator.siliao.ui.Foo with extras a = "1"
                // and b = "", and every value is a String.
                String[] split=jPushModel.getAction_android().split("[?]");
                // setClassName points inside this app. A name with no matching activity makes
                // startActivity throw ActivityNotFoundException.
                mIntent.setClassName(context,"com.raltevo.administrator.siliao.ui."+split[0]);
                if(split.length>1) {
                    String queryString = split[1];
                    String[] strings = queryString.split("&");
                    if(strings!=null&&strings.length>0){
                        for(String string:strings){
                            // Empty segments, such as one from a doubled &, are skipped.
                            if(string!=null&&string.length()>0) {
                                // Only the text between the first and second = is kept as the
                                // value, so "c=1=2" gives c = "1".
                                String[] pair = string.split("=");
                                String key = pair[0];
                                String value = pair.length > 1 ? pair[1] : "";
                                mIntent.putExtra(key, value);
                            }
                        }
                    }
                }
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 88:
                // Opens the web screen on an article page whose query carries the name. The name
                // is also passed as its own extra.
                mIntent=new Intent(context,WebActivity1.class);
                mIntent.putExtra("name",jPushModel.getName());
                mIntent.putExtra("url","http://www.health-site.example/home/article/solarterm?name="+jPushModel.getName());
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                break;
            case 99:
                // push_type chooses between the article and video detail screens, each given
                // push_id as a String extra. Any other value, goods included, leaves mIntent null,
                // so nothing is started.
                if("article".equals(jPushModel.getPush_type())){
                    mIntent=new Intent(context,WenZhangXQActivity.class);
                    mIntent.putExtra("id",""+jPushModel.getPush_id());
                }else if("video".equals(jPushModel.getPush_type())){
                    mIntent=new Intent(context, VideoDetailActivity.class);
                    mIntent.putExtra("id",""+jPushModel.getPush_id());
                }else if("goods".equals(jPushModel.getPush_type())){

                }
                if (mIntent != null) {
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mIntent);
                }
                break;
            default:

                // Any type code not listed above opens LuncherActivity.
                Intent intent = new Intent(context, LuncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
        }

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }
}
