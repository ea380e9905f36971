package top.zibin.luban;

import java.io.File;

/**
 * Stands in for top.zibin Luban's OnCompressListener. Called on the main thread.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
