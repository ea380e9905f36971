/*
 * Declares the single view-binding hook that FrameActivity calls during onCreate.
 */
package com.raltevo.administrator.siliao.base;

/**
 * <p>Title: ActivityInitializer</p>
 *
 */
public abstract interface ActivityInitializer
{
  public abstract void bindViews();
}
