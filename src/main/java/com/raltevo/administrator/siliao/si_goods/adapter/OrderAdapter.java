/*
 * Binds a list of orders. Each row shows the order amount, the freight, the status name, one
 * sub-row per ordered product and the total piece count. It also has up to three action buttons,
 * whose text and style depend on the order's status code. Tapping the row content opens
 * OrderDetailActivity with the order id, which requires the adapter's context to be a
 * BaseActivity. The right, middle and left buttons report the row position to onPrimaryClick,
 * onSecondaryClick and onTertiaryClick, so the OrderActionListener must be set before any button
 * is tapped.
 */
package com.raltevo.administrator.siliao.si_goods.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.si_goods.model.WoDeDingDanModel;
import com.raltevo.administrator.siliao.si_goods.ui.OrderDetailActivity;
import com.raltevo.administrator.siliao.utils.ImageLoader;

import java.util.List;

/**
 * 订单适配器
 */
public class OrderAdapter extends BaseAdapter {

    Context context;
    List<WoDeDingDanModel.DataBean> orders;
    /**
     * Holder of the row being bound. It is overwritten at the start of every getView call, so it
     * means something only during that call. The click listeners below capture position, not this
     * field.
     */
    OrderViewHolder currentHolder = null;
    OrderActionListener listener;

    public OrderAdapter(Context context, List<WoDeDingDanModel.DataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates item_order and caches its views in a holder stored in the tag, and a
        // recycled row reads that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);

            currentHolder = new OrderViewHolder();
            currentHolder.shopsContainer = (LinearLayout) convertView.findViewById(R.id.ll_shops);
            currentHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_content);
            currentHolder.quantityText = (TextView) convertView.findViewById(R.id.item_tv1);
            currentHolder.amountText = (TextView) convertView.findViewById(R.id.item_tv2);
            currentHolder.freightText = (TextView) convertView.findViewById(R.id.item_tv3);
            currentHolder.statusText = (TextView) convertView.findViewById(R.id.item_tv4);
            currentHolder.middleButton = (Button) convertView.findViewById(R.id.item_bt2);
            currentHolder.leftButton = (Button) convertView.findViewById(R.id.item_bt1);
            currentHolder.rightButton = (Button) convertView.findViewById(R.id.item_bt3);
            currentHolder.divider = convertView.findViewById(R.id.item_view);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (OrderViewHolder) convertView.getTag();
        }

        // The divider under the row is hidden only for the last order.
        if (position == orders.size() - 1) {
            currentHolder.divider.setVisibility(View.GONE);
        } else {
            currentHolder.divider.setVisibility(View.VISIBLE);
        }

        currentHolder.amountText.setText("" + orders.get(position).getOrder_amount());
        // The freight is wrapped in fixed text, so a freight of 10 is shown as (含运费10元).
        currentHolder.freightText.setText("(含运费" + orders.get(position).getFreight() + "元)");
        // getMessage() must return an object for every order, since both the status name and every
        // status code check below read from it.
        currentHolder.statusText.setText(orders.get(position).getMessage().getStatus_name());

        // Picks button texts and styles by status code. Codes without a branch hide every button,
        // so a recycled row keeps no earlier order's buttons. rightButton is made visible first and
        // hidden only for codes without a branch.
        currentHolder.rightButton.setVisibility(View.VISIBLE);
        // Each branch sets leftButton and middleButton visibility itself, and only status 6 shows
        // leftButton. Status code 2 has no branch and falls through to the final else.
        if (orders.get(position).getMessage().getStatus_code() == 0) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("取消订单");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.gray));
            currentHolder.rightButton.setText("去付款");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else if (orders.get(position).getMessage().getStatus_code() == 1) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.GONE);
            currentHolder.rightButton.setText("申请退款");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.gray));
        } else if (orders.get(position).getMessage().getStatus_code() == 3) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("申请退款");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.gray));
            currentHolder.rightButton.setText("提醒发货");
            // For status 3 the right button's style depends on is_remind: 0 gives the main-color
            // style and any other value the gray one. Its text is the same either way.
            if (orders.get(position).getIs_remind() == 0) {
                currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
                currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
            } else {
                currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
                currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.gray));
            }
        } else if (orders.get(position).getMessage().getStatus_code() == 4) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("申请退款");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.gray));
            currentHolder.rightButton.setText("确认收货");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else if (orders.get(position).getMessage().getStatus_code() == 5) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.GONE);
            currentHolder.rightButton.setText("再次购买");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else if (orders.get(position).getMessage().getStatus_code() == 6) {
            // This is the only branch that shows leftButton. Its background and text color are
            // never set anywhere in getView, so it keeps its layout style.
            currentHolder.leftButton.setVisibility(View.VISIBLE);
            currentHolder.leftButton.setText("删除订单");
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("再次购买");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.main_color2));
            currentHolder.rightButton.setText("查看退款进度");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else if (orders.get(position).getMessage().getStatus_code() == 7) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("删除订单");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.gray));
            currentHolder.rightButton.setText("再次购买");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else if (orders.get(position).getMessage().getStatus_code() == 8) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("再次购买");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.main_color2));
            currentHolder.rightButton.setText("前往评价");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else if (orders.get(position).getMessage().getStatus_code() == 9) {
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.VISIBLE);
            currentHolder.middleButton.setText("删除订单");
            currentHolder.middleButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_gray2));
            currentHolder.middleButton.setTextColor(context.getResources().getColor(R.color.gray));
            currentHolder.rightButton.setText("再次购买");
            currentHolder.rightButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_maincolor));
            currentHolder.rightButton.setTextColor(context.getResources().getColor(R.color.main_color2));
        } else {
            // Hides all three buttons, including rightButton, which was made visible above. This
            // covers code 2 and any code below 0 or above 9.
            currentHolder.leftButton.setVisibility(View.GONE);
            currentHolder.middleButton.setVisibility(View.GONE);
            currentHolder.rightButton.setVisibility(View.GONE);
        }

        //商品和数量
        currentHolder.shopsContainer.removeAllViews();
        // The container is cleared just above so that a recycled row does not keep the previous
        // order's product views. A fresh item_shop view is inflated for each product on every
        // bind.
        int shopQuantity = 0;
        for (int j = 0; j < orders.get(position).getOrder_detail().size(); j++) {
            View shop_view = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
            ImageView ivThumb = (ImageView) shop_view.findViewById(R.id.img);
            TextView tvName = (TextView) shop_view.findViewById(R.id.item_tv1);
            TextView tvPrive = (TextView) shop_view.findViewById(R.id.money);
            TextView tvNum = (TextView) shop_view.findViewById(R.id.item_tv3);
            View view = shop_view.findViewById(R.id.view);
            View rlLayout = shop_view.findViewById(R.id.item_rl);
            // The product sub-row is disabled, so it does not react to clicks of its own.
            rlLayout.setEnabled(false);
            ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(orders.get(position).getOrder_detail().get(j).getGoods_thumb()), ivThumb);
            tvName.setText("" + orders.get(position).getOrder_detail().get(j).getGoods_name());
            tvPrive.setText("￥" + orders.get(position).getOrder_detail().get(j).getGoods_price());
            tvNum.setText("X " + orders.get(position).getOrder_detail().get(j).getGoods_count());
            // Sums goods_count over all products: two products with counts 2 and 3 give a
            // quantityText of 5.
            shopQuantity += orders.get(position).getOrder_detail().get(j).getGoods_count();

            // The separator is hidden only under the order's last product.
            if (j == orders.get(position).getOrder_detail().size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            currentHolder.shopsContainer.addView(shop_view);
        }

        // An order with an empty detail list shows 0.
        currentHolder.quantityText.setText("" + shopQuantity);

        // 整个订单点击，跳转订单详情页
        currentHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order id is passed under the key "args". The cast requires context to be a
                // BaseActivity, or the click throws ClassCastException.
                bundle.putInt("args", orders.get(position).getOrder_id());
                ((BaseActivity) context).startActivityWithBundle((BaseActivity) context, OrderDetailActivity.class, bundle);
            }
        });

        // 第一个按钮
        currentHolder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button reports only the captured row position: right is primary, middle is
                // secondary and left is tertiary, whatever text the status gave them.
                listener.onPrimaryClick(position);
            }
        });

        // 第二个按钮
        currentHolder.middleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSecondaryClick(position);
            }
        });

        // 第三个按钮
        currentHolder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTertiaryClick(position);
            }
        });

        return convertView;
    }

    public void setOnOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks get the row position. Which action a button stands for depends on that order's
     * status code, as set by getView's branches.
     */
    public interface OrderActionListener {
        void onPrimaryClick(int position);

        void onSecondaryClick(int position);

        void onTertiaryClick(int position);
    }

    private class OrderViewHolder {
        private LinearLayout shopsContainer;
        private LinearLayout contentLayout;
        TextView quantityText, amountText, freightText, statusText;
        Button leftButton, middleButton, rightButton;
        View divider;
    }


}
