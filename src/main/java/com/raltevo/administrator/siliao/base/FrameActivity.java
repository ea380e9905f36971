/*
 * Base activity that fixes the order of setup in onCreate. It removes the title bar, registers
 * with ActivityStack, calls bindViews, injects views and initialises preferences. It then runs
 * prepareData, initWidgets, initListeners and loadData, which subclasses override as needed.
 * Clicks go to widgetClick, and onDestroy calls releaseResources before removing the activity from
 * the stack.
 */
package com.raltevo.administrator.siliao.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.raltevo.administrator.siliao.utils.ActivityStack;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ViewInjector;

/**
 * 
 * <p>Title: FrameActivity</p>
 *
 */
public abstract class FrameActivity extends FragmentActivity implements
View.OnClickListener,ActivityInitializer {
	public void prepareData(Bundle savedInstanceState) {
		initData(savedInstanceState);
	}

	protected void initData(Bundle savedInstanceState) {
	}
	  @Override
	  public void onClick(View view) {
	    widgetClick(view);
	  }
	public void widgetClick(View paramView) {
	}
	public void initWidgets() {
	}
	public void releaseResources() {
	}
	protected void initListeners() {
	}

	protected void loadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect before content is added, so it must stay ahead of
		// bindViews and the steps after it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStack.getInstance().addActivity(this);
		bindViews();
		ViewInjector.injectViews(this);
		PreferenceUtils.getInstance(this);
		// prepareData only forwards to initData, so subclasses can override either hook.
		prepareData(savedInstanceState);
		initWidgets();//初始化控件
		initListeners();//初始化监听器
		loadData();//加载数据
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();//释放资源
		ActivityStack.getInstance().finishActivity(this);
	}
}
