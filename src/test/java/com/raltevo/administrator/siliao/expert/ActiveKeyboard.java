package com.raltevo.administrator.siliao.expert;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The soft keyboard is up while the user types: the chat screens send on Enter only when the
 * input method is active, which Robolectric's own shadow never reports.
 */
@Implements(InputMethodManager.class)
public class ActiveKeyboard extends ShadowInputMethodManager {

    @Implementation
    @Override
    protected boolean isActive() {
        return true;
    }
}
