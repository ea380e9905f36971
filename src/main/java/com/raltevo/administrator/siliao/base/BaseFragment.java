/*
 * Base fragment that gives subclasses a fixed setup order and a shared overlay for loading, empty
 * and error states. onCreate stores the host activity and the AppHelper instance. onCreateView
 * then inflates the subclass view, binds it with ButterKnife and ViewInjector, and runs initViews
 * followed by initData. Clicks are routed to handleClick, onResume forces portrait, and the
 * openActivity helpers pass the current title text as "backtitle".
 */
package com.raltevo.administrator.siliao.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltevo.administrator.siliao.R;
import com.raltevo.administrator.siliao.app.AppHelper;
import com.raltevo.administrator.siliao.utils.PreferenceUtils;
import com.raltevo.administrator.siliao.utils.ViewInjector;

/**
 * 
 * <p>Title: BaseFragment</p>
 * <p>Description: Fragment基类</p>
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	/**
	 * Set in onCreate from the host activity; it is null before that.
	 */
	protected AppHelper cacheManager;

	/**
	 * Set in onCreate; showState and onResume both read it, so neither can run before onCreate.
	 */
	protected Activity activity;

	/**
	 * Inflated by the first showState call and reused afterwards; progressBar, errorLayout,
	 * emptyLayout and refreshButton stay null until then.
	 */
	protected View loadingView;
	protected ProgressBar progressBar;
	protected LinearLayout errorLayout;
	protected LinearLayout emptyLayout;
	protected Button refreshButton;
	protected int loadState = 0;

	/**
	 * 显示状态值(图片动画,加载失败,无数据)
	 * 
	 * @param workAreaLayout
	 * @param state
	 *        1,图片动画 2,无数据 3,加载失败
	 */
	protected void showState(RelativeLayout workAreaLayout, int state) {
		if (loadingView == null) {
			loadingView = LayoutInflater.from(activity).inflate(R.layout.custom_loading_view, null);
			progressBar = (ProgressBar) loadingView.findViewById(R.id.http_loading);
			errorLayout = (LinearLayout) loadingView.findViewById(R.id.http_error);
			emptyLayout = (LinearLayout) loadingView.findViewById(R.id.not_data);
			refreshButton = (Button) loadingView.findViewById(R.id.btn_refresh);
			loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The refresh button is hidden on every call, whatever the state.
		refreshButton.setVisibility(View.GONE);
		// Any state other than 1, 2 or 3, such as 0, leaves all three parts hidden but still
		// attaches the overlay.
		hideStates();
		if (state == 1) {
			progressBar.setVisibility(View.VISIBLE);
		} else if (state == 2) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (state == 3) {
			errorLayout.setVisibility(View.VISIBLE);
		}
		// A view can have only one parent, so it is moved when a later call passes a different
		// layout, and is not added twice to the same one.
		if (loadingView.getParent() != workAreaLayout) {
			if (loadingView.getParent() != null) {
				((ViewGroup) loadingView.getParent()).removeView(loadingView);
			}
			workAreaLayout.addView(loadingView);
		}
	}

	/**
	 * Only works after showState has inflated the overlay; before that the three fields are null
	 * and this throws NullPointerException.
	 */
	public void hideStates() {
		progressBar.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * The next showState() adds the view again.
	 */
	protected void removeLoadingView(RelativeLayout workAreaLayout) {
		workAreaLayout.removeView(loadingView);
	}

	/**
	 * 添加初始化内容视图
	 * 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	protected abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onResume() {
		// Checked on every resume, so a subclass or the activity cannot keep another orientation
		// while this fragment is shown.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	/**
	 * 初始化控件
	 * 
	 * @param contentView
	 */
	protected void initViews(View contentView) {

	}

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * BaseFragment 实现基类点击事件
	 * 
	 * @param view
	 */
	protected void handleClick(View view) {

	}

	@Override
	public void onClick(View view) {
		// Every click on a view that uses this fragment as its listener goes to handleClick.
		handleClick(view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		cacheManager = AppHelper.getInstance(activity);
		
    }
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化内容视图（填充内容视图）
		View contentView = inflateView(inflater, container, savedInstanceState);
		// 将Button和View对象进行绑定
		ButterKnife.bind(this, contentView);
		ViewInjector.injectViews(this, contentView);
		// Called before initViews and initData; its return value is not used.
		PreferenceUtils.getInstance(getActivity());
		// initViews runs before initData, so data loading can rely on views set up there.
		initViews(contentView);
		initData();
		return contentView;
	}
	
	 /**
	  * If the given activity's layout has a title_title_txt view, its text goes out as the
	  * "backtitle" extra; otherwise no extra is added.
	  */
	 protected void openActivity(Activity activity,Class<?> pClass) {
		  Intent intent = new Intent();
		  TextView backTxt = (TextView) activity.findViewById(R.id.title_title_txt);
		  if(backTxt != null){
			  intent.putExtra("backtitle", backTxt.getText().toString());
		  }
		  intent.setClass(activity, pClass);
		  activity.startActivity(intent);
	}
	 
	 protected void openActivityWithBundle(Activity activity,Class<?> pClass,Bundle bundle) {
		  Intent intent = new Intent();
		  TextView backTxt = (TextView) activity.findViewById(R.id.title_title_txt);
		  if(backTxt != null){
			  // The title is written into the caller's own Bundle, so that Bundle is changed by
			  // this call.
			  bundle.putString("backtitle", backTxt.getText().toString());
		  }
		  intent.putExtras(bundle);
		  intent.setClass(activity, pClass);
		  activity.startActivity(intent);
	}
	 
	 protected void openActivityForResult(Activity activity, Class<?> pClass, int code) {
		Intent intent = new Intent();
		intent.setClass(activity, pClass);
		TextView backTxt = (TextView) activity.findViewById(R.id.title_title_txt);
		  if(backTxt != null){
			  intent.putExtra("backtitle", backTxt.getText().toString());
		  }
		// The result is delivered to the given activity's onActivityResult, not to this fragment.
		activity.startActivityForResult(intent, code);
	}
}
