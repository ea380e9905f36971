/*
 * Lists the user's saved addresses and lets them add, edit, delete or mark one as default. Loading
 * happens in onResume, so the list reloads on first show and each time the user comes back from
 * TianJiaDiZhiActivity. loadAddresses also writes the default address into the "address"
 * preference before showAddresses refills the shared addresses list. setDefaultAddress and
 * deleteAddress never edit rows locally; they reload the whole list on success, which keeps both
 * the list and that preference in step with the server. Row actions reach this activity through
 * the listener bindAdapterListener attaches once to the adapter.
 */
package com.raltevo.administrator.siliao.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.adapter.AddressAdapter3;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.base.HttpCallback;
import com.raltevo.administrator.siliao.base.RequestBuilder;
import com.raltevo.administrator.siliao.base.RetryCallback;
import com.raltevo.administrator.siliao.entity.AddressListModel;
import com.raltevo.administrator.siliao.http.HttpUtils;
import com.raltevo.administrator.siliao.http.JsonResult;
import com.raltevo.administrator.siliao.utils.PopupHelper;
import com.raltevo.administrator.siliao.utils.SpUtils;
import com.raltevo.administrator.siliao.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiZhiGuanLiActivity extends BaseActivity {
    @Bind(R.id.list)
    ListView list;


    AddressAdapter3 adapter;

    /**
     * showAddresses clears and refills this one list, and the adapter is built on it, so adapter
     * positions index into it.
     */
    public List<AddressListModel.DataBean> addresses;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_dizhiguanli);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setBarTitle("地址管理");
        setBarRightImage(R.mipmap.add_gray);
        setBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add screen with no extras; onResume reloads the list when the user
                // comes back.
                openActivity(activity, TianJiaDiZhiActivity.class);
            }
        });

        setBarType(0);

    }


    /**
     * 加载地址列表
     */
    public void loadAddresses() {
        // Arguments go token first, then user_id, both read from SpUtils.
        HttpUtils.post(new RequestBuilder(activity).getAddressList(SpUtils.getString("token", ""), SpUtils.getString("user_id", "")), new HttpCallback() {
            @Override
            public void onSuccess(Object mJsonResult) {
                // Skips all updates, including the preference write, if the response comes after
                // the activity is finishing.
                if (!activity.isFinishing()) {
                    final AddressListModel addressListModel = (AddressListModel) ((JsonResult) mJsonResult).getData();

                    // The default address is stored in the "address" pref as
                    // name@mobile@areaaddress@id. Area and street are joined with no separator, so
                    // splitting on "@" gives four fields. For example, name A, mobile 123, area X,
                    // address Y and id 5 gives "A@123@XY@5". If several addresses are flagged
                    // default, the last one wins. If none is flagged, the value is cleared.
                    SpUtils.putString("address", "");
                    for(int i =0;i<addressListModel.getData().size();i++){
                        //储存默认的地址为共享变量
                        if(addressListModel.getData().get(i).getIs_default()==1){
                            SpUtils.putString("address",addressListModel.getData().get(i).getName()+"@"+addressListModel.getData().get(i).getMobile()+"@"+
                            addressListModel.getData().get(i).getArea_info()+addressListModel.getData().get(i).getAddress()+"@"+addressListModel.getData().get(i).getId());
                        }
                    }

                    // Runs after the preference is written, so the stored default is current by
                    // the time the list shows.
                    showAddresses(addressListModel);
                }
            }

            @Override
            public void onError(String message) {
                showError(message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                // Clears any earlier error or empty view before the spinner appears.
                hideStatusView();
                showLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onNetworkError() {
                showNoNetwork();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        loadAddresses();
                    }
                });
            }

            @Override
            public void onErrorCode(String strErrorCode, int code) {
                handleErrorCode(code, strErrorCode);
            }
        });
    }

    public void showAddresses(AddressListModel addressListModel) {
        if (addresses == null) {
            addresses = new ArrayList<AddressListModel.DataBean>();
        }
        // A null or empty list shows the empty view; the rest still runs, leaving the list with
        // zero rows.
        if (addressListModel.getData() == null || addressListModel.getData().size() < 1) {
            showEmpty("暂无数据");
        }
        addresses.clear();
        if (addressListModel.getData() != null && addressListModel.getData().size() > 0) {
            addresses.addAll(addressListModel.getData());
        }

        // Only the first response creates the adapter and attaches the row listener; later
        // responses just notify it.
        if (adapter == null) {
            adapter = new AddressAdapter3(activity, addresses);
            list.setAdapter(adapter);
            bindAdapterListener();
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Asks the server to make addressId the default; on success loadAddresses rebuilds the list
     * and rewrites the "address" preference from the new flags.
     */
    public void setDefaultAddress(final int addressId) {
        HttpUtils.post(new RequestBuilder(activity).setDefaultAddress(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), "" + addressId), new HttpCallback() {
            @Override
            public void onSuccess(Object mJsonResult) {
                if (!activity.isFinishing()) {
                    loadAddresses();
                }
            }

            @Override
            public void onError(String message) {
                // A failed change only shows a toast, so the current list stays on screen.
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                // A loading dialog is used here, leaving the list visible underneath.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }

            @Override
            public void onNetworkError() {
                showNoNetwork();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        setDefaultAddress(addressId);
                    }
                });
            }

            @Override
            public void onErrorCode(String strErrorCode, int code) {
                handleErrorCode(code, strErrorCode);
            }
        });
    }

    /**
     * Deletes the address with this id and then reloads. If the deleted address was the default,
     * the reload finds none flagged and the "address" preference is left as the empty string.
     */
    public void deleteAddress(final String id) {
        HttpUtils.post(new RequestBuilder(activity).deleteAddress(SpUtils.getString("token", ""), SpUtils.getString("user_id", ""), "" + id), new HttpCallback() {
            @Override
            public void onSuccess(Object mJsonResult) {
                if (!activity.isFinishing()) {
                    loadAddresses();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(activity, message);
                Log.i("xxxx", "onError: " + message);
            }

            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                hideLoadingDialog();
            }

            @Override
            public void onNetworkError() {
                showNoNetwork();
                setRetryListener(new RetryCallback() {
                    @Override
                    public void retry() {
                        deleteAddress(id);
                    }
                });
            }

            @Override
            public void onErrorCode(String strErrorCode, int code) {
                handleErrorCode(code, strErrorCode);
            }
        });
    }

    /**
     * Attaches the row callbacks; each position is used as an index into addresses, the list the
     * adapter was built on.
     */
    public void bindAdapterListener() {
        adapter.setAddressItemListener(new AddressAdapter3.AddressItemListener() {
            @Override
            public void onSetDefault(int position) {

                // Tapping an address that is already default shows a toast and sends no request.
                if(addresses.get(position).getIs_default() ==1){
                    ToastUtils.show(activity,"您已经设为默认地址了");
                }else{
                    //设置默认地址并且更新列表
                    setDefaultAddress(addresses.get(position).getId());
                }
            }

            @Override
            public void onEdit(int position) {
                //编辑地址
                Bundle bundle=new Bundle();
                // The address bean goes under "data" and the screen title under "name" for
                // TianJiaDiZhiActivity; onResume reloads after the user returns.
                bundle.putSerializable("data",addresses.get(position));
                bundle.putString("name","编辑地址");
                openActivityWithExtras(activity,TianJiaDiZhiActivity.class,bundle);
            }

            // Asks for confirmation in a centered popup built from popu_tishikuang before
            // deleting; its three text views are filled in below.
            @Override
            public void onDelete(final int position) {
                //删除地址

                final PopupHelper popup = new PopupHelper.PopupBuilder()
                        .setContext(activity)
                        .setLayout(R.layout.popu_tishikuang)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setAnimationStyle(R.style.popup_center_anim)
                        .build()
                        .showAtLocation(R.layout.popu_tishikuang, Gravity.CENTER, 0, 0);

                TextView popuHelperTv = (TextView) popup.getView(R.id.popu_tv1);
                popuHelperTv.setText("确定删除");
                popuHelperTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position was captured when the popup opened; the delete is sent and the
                        // popup closes without waiting for the reply.
                        deleteAddress(""+addresses.get(position).getId());
                        popup.dismiss();
                    }
                });

                TextView popuHelperTv2 = (TextView) popup.getView(R.id.popu_tv2);
                popuHelperTv2.setText("再等等");
                // The second button only closes the popup.
                popuHelperTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });

                TextView popuHelperTv3 = (TextView) popup.getView(R.id.popu_tv3);
                // The third text view holds the question.
                popuHelperTv3.setText("是否删除该条地址？");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first show after onCreate, which loads nothing
        // itself, and returns from the add and edit screens.
        loadAddresses();
    }

    @Override
    public void onRetry() {
        // A retry reloads the list directly.
        loadAddresses();
    }
}
