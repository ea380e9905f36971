/*
 * Shows the details of one archive entry received as the serializable "data" extra. onCreate reads
 * the entry before calling populateDetails, which fills ll with one name/value row per parameter.
 * It then sets the remark label and text, and shows one image slot per image URL, each with a
 * click listener.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.entity.JianQiDangAnModel;

public class JianKangDangAnXQActivity extends BaseActivity {
    JianQiDangAnModel.ListBeanX.List1Bean.ListBean item;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.popu_tv1)
    TextView tv1;
    @Bind(R.id.popu_tv2)
    TextView tv2;
    @Bind(R.id.ll_imgs)
    LinearLayout ll_imgs;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_jiankangdananxq);
    }

    @Override
    public void onRetry() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBackVisibility(0);
        setTitleText("健企档案详情");
        // populateDetails reads item at once, so this extra must be present when the screen opens.
        item = (JianQiDangAnModel.ListBeanX.List1Bean.ListBean) getIntent().getSerializableExtra("data");
        populateDetails();
    }

    public void populateDetails() {
        // Clearing first means a repeat call rebuilds the rows instead of appending duplicates.
        ll.removeAllViews();
        for (int i = 0; i < item.getParam().size(); i++) {
            final View root = LayoutInflater.from(context).inflate(R.layout.item_popu_jiankangdangan2, null);
            TextView itemTv1 = (TextView) root.findViewById(R.id.item_tv1);
            TextView itemTv2 = (TextView) root.findViewById(R.id.item_tv2);
            TextView itemTv3 = (TextView)root.findViewById(R.id.item_tv3);
            if(item.getParam().get(i).getParam_name().equals("服务员工")){

            }else if(item.getParam().get(i).getParam_name().equals("诊断医师")){

            }else if(item.getParam().get(i).getParam_name().equals("体检医师")){

            }else {

            }
            itemTv1.setText(item.getParam().get(i).getParam_name());
            // An empty value is shown as "-" so a row never looks blank.
            itemTv2.setText(item.getParam().get(i).getValue().equals("") ? "-" : item.getParam().get(i).getValue());
            ll.addView(root);
        }
        // A missing "type" extra defaults to 0, so only an explicit 1 selects the first label.
        if (getIntent().getIntExtra("type", 0) == 1) {
            tv1.setText("档案备注");
        } else {
            tv1.setText("资料备注");
        }
        tv2.setText(item.getRemarks().equals("") ? "-" : item.getRemarks());
        // image urls joined with "&&"
        String imgs="";
        // For URLs a, b, c this loop builds "a&&b&&c": the first goes in bare while the string is
        // still empty, and each later one gets the separator.
        for(int i=0;i<item.getImgs().size();i++){
            if(imgs.length()<1){
                imgs+= item.getImgs().get(i);
            }else{
                imgs+= "&&"+item.getImgs().get(i);
            }
            // Slot i of ll_imgs is shown for image i, so the layout must hold at least as many
            // children as there are images.
            ll_imgs.getChildAt(i).setVisibility(View.VISIBLE);
        }
        for(int i=0;i<item.getImgs().size();i++){
            // Final copies let the anonymous listener capture the index and the joined string,
            // which is already complete because this loop runs after the joining loop.
            final int index = i;
            final String imgs2 = imgs;
            ((ImageView)ll_imgs.getChildAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", index);
                    bundle.putString("imgs",imgs2);
                }
            });
        }
    }
}
