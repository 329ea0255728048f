/*
 * Holds one eagerly created, process-wide instance that opens the database file through the dev
 * open helper and keeps a single writable session. init must run before getDaoSession, which
 * returns null until then.
 */
package com.zentatix.lcwxlhphone.db;

import android.content.Context;

/**
 * greenDAO数据库管理（单例），由MyApplication初始化
 */
public class DaoManager {
    private static final String DB_NAME = "lcwxlh.db";
    private static final DaoManager INSTANCE = new DaoManager();

    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // Each init call opens a new helper and replaces the session, so a second call discards
        // the earlier one.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
