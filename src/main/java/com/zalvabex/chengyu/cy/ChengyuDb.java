/*
 * Lazily opens one shared xUtils DbManager for chengyu.db at schema version 1. Both the singleton
 * and the manager are created under synchronization, so concurrent first calls get the same
 * instance.
 */
package com.zalvabex.chengyu.cy;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 成语词库（审核模式下从 assets 导入）
 */
public class ChengyuDb {
    private static ChengyuDb instance;
    private DbManager db;

    public static synchronized ChengyuDb getInstance() {
        if (instance == null) {
            instance = new ChengyuDb();
        }
        return instance;
    }

    public synchronized DbManager getDb() {
        if (db == null) {
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbName("chengyu.db")
                    .setDbVersion(1);
            db = x.getDb(config);
        }
        return db;
    }
}
