package top.zibin.luban;

import java.io.File;

/**
 * Stands in for top.zibin Luban's OnCompressListener, under its real and its obfuscated method
 * names; a listener overrides one of the two sets. Called on the main thread.
 */
public interface OnCompressListener {

    default void onStart() {
        a();
    }

    default void onSuccess(File file) {
        a(file);
    }

    default void onError(Throwable e) {
        a(e);
    }

    /**
     * onStart
     */
    default void a() {
        onStart();
    }

    /**
     * onSuccess
     */
    default void a(File file) {
        onSuccess(file);
    }

    /**
     * onError
     */
    default void a(Throwable e) {
        onError(e);
    }
}
