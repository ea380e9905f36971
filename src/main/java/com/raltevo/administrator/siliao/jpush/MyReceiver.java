/*
 * Receives JPush broadcasts and branches on the intent action. Registration,
 * received-notification, rich-push and connection events are only logged, while a tapped
 * notification has its EXTRA_EXTRA JSON parsed into a PushMessage whose push type picks the screen
 * to open and the extras to pass. Every screen is started with FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when an activity is started from a non-Activity Context such as a receiver's,
 * plus FLAG_ACTIVITY_CLEAR_TOP so activities above an existing instance are closed. formatExtras
 * renders the whole bundle for the first log line, before any branch runs.
 */
package com.raltevo.administrator.siliao.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.raltevo.administrator.siliao.si_community.ui.ShiPingXiangQingActivity1;
import com.raltevo.administrator.siliao.si_community.ui.WenzhangDetailActivity;
import com.raltevo.administrator.siliao.si_expert.ui.ZhuanjiaZiXunActivity;
import com.raltevo.administrator.siliao.si_friend.ui.WoDe_QingYouActivity;
import com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity;
import com.raltevo.administrator.siliao.si_goods.ui.ShangPinXiangQingActivity;
import com.raltevo.administrator.siliao.si_me.ui.YanZhengXiaoXiActivity;
import com.raltevo.administrator.siliao.si_me.ui.ZiXunXiangQingActivity;
import com.raltevo.administrator.siliao.si_other.ui.WebActivity2;
import com.raltevo.administrator.siliao.utils.JsonUtils;
import com.raltevo.administrator.siliao.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Everything runs inside one try block. Any exception, such as a null bundle or a failed
        // parse, ends handling and is logged.
        try {
            Bundle bundle = intent.getExtras();
            // The bundle is formatted before the action is checked, so every broadcast, handled or
            // not, is logged with all of its extras.
            Log.i("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

            // Each test calls equals on the JPushInterface constant, so a null action matches no
            // branch and reaches the final else instead of throwing.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Log.i("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.i("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                handleMessage(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.i("JPush", "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the extra is absent, so a logged ID of 0 can also mean no
                // ID was sent.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.i("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.i("JPush", "[MyReceiver] 用户点击打开了通知");

                String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
                LogUtils.error("JPush", content + "");
                // If parseObject yields null, getPushType throws a NullPointerException that the
                // outer catch logs, so no screen opens.
                PushMessage message = JsonUtils.parseObject(content, PushMessage.class);
                Intent intent1;
                // Types 3, 4 and 5 share one branch that passes args as the order id, and a type
                // with no case starts nothing. Example: a message with type 20 and zixunId 7 opens
                // ZiXunXiangQingActivity with zixun_id "7" and type set to its typeName.
                switch (message.getPushType()) {
                    case 1:
                        intent1 = new Intent(context, YanZhengXiaoXiActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                        break;
                    case 2:
                        intent1 = new Intent(context, WoDe_QingYouActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        intent1 = new Intent(context, OrderDetailActivity.class);
                        // args goes in as an int extra, so OrderDetailActivity has to read it as
                        // an int.
                        intent1.putExtra("args", message.getArgs());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                        break;
                    case 88:
                        intent1 = new Intent(context, WebActivity2.class);
                        intent1.putExtra("name", message.getName());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                        break;
                    case 20://跳转到公共的问答
                        intent1 = new Intent(context, ZiXunXiangQingActivity.class);
                        // Here zixun_id becomes a String by concatenating "", while the type 21
                        // branch below puts the same field as an int; each target screen must read
                        // the type it is given.
                        intent1.putExtra("zixun_id", message.getZixunId() + "");
                        intent1.putExtra("type", message.getTypeName());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                        break;
                    case 21://跳转到专家的问答
                        intent1 = new Intent(context, ZhuanjiaZiXunActivity.class);
                        intent1.putExtra("zixun_id", message.getZixunId());
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                        break;
                    case 99:
                        // Type 99 picks the screen from kind, and all three put id as a String
                        // under "id". A null or unknown kind reaches the bare break, which leaves
                        // the switch before the still unassigned intent1 is used, so nothing is
                        // started.
                        if ("article".equals(message.getKind())) {//文章
                            intent1 = new Intent(context, WenzhangDetailActivity.class);
                            intent1.putExtra("id", message.getId() + "");
                        } else if ("video".equals(message.getKind())) {//视频
                            intent1 = new Intent(context, ShiPingXiangQingActivity1.class);
                            intent1.putExtra("id", message.getId() + "");
                        } else if ("goods".equals(message.getKind())) {//商品详情
                            intent1 = new Intent(context, ShangPinXiangQingActivity.class);
                            intent1.putExtra("id", message.getId() + "");
                        } else break;
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);

                        break;
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.i("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.i("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.i("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e("JPush", "[MyReceiver] onReceive error", e);

        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Builds one line per extra, reading each key with the getter for its type: getInt for the
        // notification ID, getBoolean for the connection flag and getString for the rest. An empty
        // EXTRA_EXTRA is skipped with continue, which only moves on to the next key, and invalid
        // JSON just logs an error, so the other keys still print.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    // The JSON is expanded into one line per top-level field, with optString
                    // rendering numbers and nested values as text; for example {"type":1} adds
                    // "value: [type - 1]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.i("JPush", "Get message extra JSON error!");
                }

            } else {
                // getString returns null for a value that is not a String, so such extras print as
                // value:null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleMessage(Context context, Bundle bundle) {
    }
}
