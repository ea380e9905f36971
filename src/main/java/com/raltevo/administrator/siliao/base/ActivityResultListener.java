/*
 * Declares a callback that receives an activity result's request code, result code and intent
 * data.
 */
package com.raltevo.administrator.siliao.base;

import android.content.Intent;

/**
 * 
 * <p>Title: ActivityResultListener</p>
 *
 */
public interface ActivityResultListener
{
	  public void onActivityResult2(int requestCode, int resultCode, Intent data);

}
