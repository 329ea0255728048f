// Stand-in for the JPush Android SDK (cn.jpush.android): result of setting an alias (0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
