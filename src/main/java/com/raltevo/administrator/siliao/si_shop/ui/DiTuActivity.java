/*
 * Shows one location on a 2D AMap map. onCreate reads "lat", "lng" and "address" from the
 * launching intent. It renders a small inflated layout holding the address into a bitmap, places
 * it as a marker at those coordinates, and centres the camera there at zoom 16. The lifecycle
 * overrides pass each event on to the MapView, which needs them to run its own lifecycle.
 */
package com.raltevo.administrator.siliao.si_shop.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.base.BaseActivity;
import com.raltevo.administrator.siliao.utils.ActivityStack;

/**
 * 地图界面
 */
public class DiTuActivity extends BaseActivity{

    @Bind(R.id.title_title_txt)
    TextView titleTitleTxt;
    @Bind(R.id.mapview)
    MapView mapView;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_ditu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        titleTitleTxt.setText("地图");
        setStatusBarStyle(0);
        // Runs before getMap so the map exists; the saved bundle lets the map view restore what
        // onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_dinwei));
        // Transparent fill and stroke hide the accuracy circle, leaving only the location icon.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        View view = View.inflate(activity, R.layout.item_view6, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);

        tv.setText(getIntent().getStringExtra("address"));

        // Missing lat or lng extras default to 0, so the marker and the camera fall back to
        // coordinate 0,0.
        aMap.addMarker(new MarkerOptions()
                .position(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0))).icon(BitmapDescriptorFactory.fromBitmap(viewToBitmap(view))));
        aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0))));
        // Applied after the centring move, so only the zoom changes, to level 16.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
    }

    public Bitmap viewToBitmap(View view)

    {
        // The view is never attached to a window, so it is measured with UNSPECIFIED specs to get
        // its natural size and then laid out at that size; without a layout it would have zero
        // bounds and the drawing cache would be empty.
        view.measure(View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }



    @OnClick(R.id.ll_back)
    public void onClick() {
        ActivityStack.getInstance().finishLastActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
