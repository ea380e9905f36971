/*
 * Handles the user opening a push notification shown by the push SDK, which calls
 * onSysNoticeOpened with the title, summary and extra key-value map. The extra map goes through
 * Gson into a JSON string and back as a JPushModel, and that model's type picks the screen to
 * open. Each branch builds an Intent, adds the IDs or text that screen needs, and starts it from
 * the application context. The activity then finishes itself, so it only passes the open event on
 * and never stays on screen.
 */
package com.raltevo.administrator.siliao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.google.gson.Gson;
import com.raltevo.administrator.siliao.entity.JPushModel;

import java.util.Map;

/**
 * 二次通知的打开事件处理类
 */
public class PopupPushActivity extends AndroidPopupActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 此接口是处理桌面底部通知的打开事件(启动应用显示通知之后再打开通知的回调)
     * @param title 通知标题
     * @param summary 通知内容
     * @param extMap 通知附加字段,您可以在通知控制台填写您想要获取到额外键值对
     */
    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        Log.e("ssssss", "title: "+title+", content: "+summary+", extMap: "+extMap);
        // The map is written out as a JSON object and read back as a JPushModel, so each extra key
        // fills the model field of the same name; keys with no matching field are dropped.
        JPushModel o = new Gson().fromJson(new Gson().toJson(extMap), JPushModel.class);
        // Each type value has its own target screen. Any type without a case, including a missing
        // one, falls to default and opens LuncherActivity.
        switch (o.getType()) {
            case 1:
                Intent i1 = new Intent(getApplicationContext(), YanZhengXiaoXiActivity.class);
                // NEW_TASK is required because startActivity is called on the application context
                // rather than on an Activity. CLEAR_TOP brings an existing instance of the target
                // forward and removes the screens above it.
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(i1);
                break;
            case 2:
                Intent Intent2 = new Intent(getApplicationContext(), WoDeQingYouActivity.class);
                Intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(Intent2);
                break;
            case 10:
                Intent Intent10 = new Intent(getApplicationContext(), JianqiDanganActivity.class);
                Intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(Intent10);
                break;
            case 11://检测结果跳转
                Intent Intent11 = new Intent(getApplicationContext(), CeshiJieGuoActivity.class);
                // Appending "" turns logs_id into a String, so the result screen receives "id" as
                // a String extra.
                Intent11.putExtra("id",o.getLogs_id()+"");
                Intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(Intent11);
                break;
            case 15:
                Intent Intent15 = new Intent(getApplicationContext(), DangAnDuibiActivity.class);
                // The comparison screen gets the two records' ids, conclusions and add times plus
                // the category name, and always gets type 1 from this path.
                Intent15.putExtra("id1",o.getLog_id_1());
                Intent15.putExtra("id2",o.getLog_id_2());
                Intent15.putExtra("jieguo1",o.getConclusion_1());
                Intent15.putExtra("jieguo2",o.getConclusion_2());
                Intent15.putExtra("time1",o.getAdd_time_1());
                Intent15.putExtra("time2",o.getAdd_time_2());
                Intent15.putExtra("cate_name",o.getCate_name());
                Intent15.putExtra("type",1);
                Intent15.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(Intent15);
                break;
            case 30://内页跳转
                Intent intent30 = new Intent();
                // action_android has the form "ClassName?key=value&key=value". The regex "[?]"
                // matches a literal question mark. For example, "WenZhangXQActivity?id=12" opens
                // com.raltevo.administrator.siliao.ui.WenZhangXQActivity with the String extra
                // id="12".
                String[] items2  = o.getAction_android().split("[?]");
                // The class name is always resolved inside the ui package, so a push can only
                // target activities in that package.
                intent30.setClassName(getApplicationContext(), "com.raltevo.administrator.siliao.ui." + items2[0]);
                if(items2.length > 1){
                    String[] items = items2[1].split("&");
                    if(items != null && items.length > 0)
                    {
                        for(String i : items){
                            if(i != null && i.length() > 0)
                            {
                                // Only the text between the first and second "=" is used as the
                                // value. For example, "a=b=c" puts a="b".
                                String[] item = i.split("=");
                                // Every extra is passed as a String, and a pair with no value
                                // after "=" gets an empty string.
                                intent30.putExtra(item[0],item.length > 1 ? item[1] : "");
                            }
                        }
                    }
                }
                intent30.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(intent30);
                break;
            case 88://节气页面跳转
                Intent Intent88 = new Intent(getApplicationContext(), WebActivity1.class);
                Intent88 .putExtra("name",o.getName());
                // The article page receives the term name twice: as the "name" extra and as the
                // name query parameter of the page URL.
                Intent88.putExtra("url","http://www.app.example/home/article/solarterm?name="+ o.getName());
                Intent88.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(Intent88);
                break;
            case 99://内页跳转
                Intent intent99 = null;
                // push_type chooses between the article and video detail screens. For "goods" or
                // any other value, intent99 stays null and nothing is started.
                if("article".equals(o.getPush_type())){
                    intent99 = new Intent(getApplicationContext(), WenZhangXQActivity.class);
                    intent99.putExtra("id",o.getPush_id()+"");
                }else if("video".equals(o.getPush_type())){
                    intent99 = new Intent(getApplicationContext(), VideoDetailActivity.class);
                    intent99.putExtra("id",o.getPush_id()+"");
                }else if("goods".equals(o.getPush_type())){
                    //TODO 关联商品推送
                }
                if (intent99 != null) {
                    intent99.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getApplicationContext().startActivity(intent99);
                }
                break;
            default:
                Intent Intent0 = new Intent(getApplicationContext(), LuncherActivity.class);
                Intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(Intent0);
        }
        // finish() runs after every branch, including the case where no screen was started.
        finish();
    }

}
