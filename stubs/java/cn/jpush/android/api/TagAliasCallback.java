package cn.jpush.android.api;

import java.util.Set;

/**
 * Stands in for JPush's TagAliasCallback: the answer to setAliasAndTags (0 = accepted).
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
