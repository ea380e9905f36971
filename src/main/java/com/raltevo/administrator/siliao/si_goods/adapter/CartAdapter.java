/*
 * Binds a shopping-cart list in which each row shows one entry of goods: its thumbnail, name and
 * price, the quantity from the parallel quantities list, and a check mark from the parallel
 * checked list. The three lists are read by the same position, so they must stay the same length,
 * and setQuantities must be called before the list is drawn. Row clicks and the plus, minus and
 * delete buttons are passed on by position to the CartItemListener. The adapter changes none of
 * its lists itself.
 */
package com.raltevo.administrator.siliao.si_goods.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.MainApp;
import com.raltevo.administrator.siliao.si_goods.model.GouWuCheModel;
import com.raltevo.administrator.siliao.utils.ImageLoader;
import com.raltevo.administrator.siliao.views.RippleViewRelativeLayout;

import java.util.List;

/**
 * 购物车适配器
 */
public class CartAdapter extends BaseAdapter {

    /**
     * Used for resources and image loading. Row inflation uses the application context instead.
     */
    Context context;
    /**
     * Parallel to goods: true at index i draws that row as selected. It must hold at least
     * getCount() entries, because getView reads checked.get(i) for every row.
     */
    List<Boolean> checked;
    List<GouWuCheModel> goods;
    /**
     * Null until setQuantities is called. getView reads quantities.get(i) for each row, so this
     * must be set first and be as long as goods.
     */
    List<Integer> quantities;//商品数量
    CartItemListener listener;

    public CartAdapter(Context context, List<Boolean> checked, List<GouWuCheModel> goods) {
        this.context = context;
        this.checked = checked;
        this.goods = goods;
    }

    /**
     * 设置商品数量
     *
     * @param quantities
     */
    public void setQuantities(List<Integer> quantities) {
        // Only stores the reference. Nothing is redrawn here, so a new list shows only after the
        // list view asks for its rows again.
        this.quantities = quantities;
    }

    @Override
    public int getCount() {
        // A null goods list shows as an empty list rather than failing.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return goods != null ? goods.get(i) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        // Child views are looked up once per inflated row and cached in its tag, so a recycled
        // convertView reuses that holder without further lookups.
        CartViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CartViewHolder();

            convertView = View.inflate(MainApp.getAppContext(), R.layout.item_gouwuche, null);
            viewHolder.selectButton = (ImageView) convertView.findViewById(R.id.scb_btn);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
            viewHolder.quantityText = (TextView) convertView.findViewById(R.id.num);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_tv1);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_tv2);
            viewHolder.increaseButton = (TextView) convertView.findViewById(R.id.tv_jia);
            viewHolder.decreaseButton = (TextView) convertView.findViewById(R.id.tv_jian);
            viewHolder.itemLayout = (RippleViewRelativeLayout) convertView.findViewById(R.id.ll_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CartViewHolder) convertView.getTag();
        }

        //商品图片
        ImageLoader.loadFullImage(context, ImageLoader.toAbsoluteUrl(goods.get(i).getGoods().getGoods_thumb()), viewHolder.image);
        //商品名称
        viewHolder.nameText.setText("" + goods.get(i).getGoods().getGoods_name());
        //商品价钱
        viewHolder.priceText.setText("￥" + goods.get(i).getGoods().getGoods_price());
        //选择按钮
        viewHolder.selectButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.check_false));
        //商品数量
        viewHolder.quantityText.setText("" + String.valueOf(quantities.get(i)));

        // The unchecked image is always set just above and replaced here only when checked, so a
        // recycled row that was checked does not keep its check mark.
        if (checked.get(i)) {
            viewHolder.selectButton.setImageDrawable(context.getResources().getDrawable(R.mipmap.danxuan_lv2));
        }
        //商品item的点击监听
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener captures this row's index i. The listener must be set through
                // setOnItemClickListener before any row or button is tapped.
                listener.onItemClick(i);
            }
        });
        //商品加数量按钮监听
        viewHolder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIncrease(i);
            }
        });
        //商品减数量按钮监听
        viewHolder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDecrease(i);
            }
        });
        //删除按钮监听
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(i);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(CartItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive only the position, which indexes goods, checked and quantities alike.
     */
    public interface CartItemListener {
        void onItemClick(int position);

        void onIncrease(int position);

        void onDecrease(int position);

        void onDelete(int position);
    }

    static class CartViewHolder {
        ImageView image, deleteButton, selectButton;
        TextView increaseButton, decreaseButton, quantityText, priceText, nameText;
        RippleViewRelativeLayout itemLayout;
    }
}
