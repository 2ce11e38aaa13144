/** Stand-in for the xUtils entry point x: HTTP, view injection, image binding and the database. */
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static final HttpManager HTTP = new HttpManager();
    private static final ViewInjector VIEW = new ViewInjector();
    private static final ImageManager IMAGE = new ImageManager();
    private static final Map<String, DbManager> DBS = new HashMap<>();

    private x() {
    }

    public static Application app() {
        // This stub gives null before Ext.init, while xUtils throws a RuntimeException asking for
        // x.Ext.init.
        return Ext.app;
    }

    public static boolean isDebug() {
        return Ext.debug;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    /** One DbManager per database name; needs Ext.init first. */
    public static DbManager getDb(DbManager.DaoConfig config) {
        synchronized (DBS) {
            DbManager db = DBS.get(config.getDbName());
            if (db == null) {
                db = new DbManager(app(), config);
                DBS.put(config.getDbName(), db);
            }
            return db;
        }
    }

    public static class Ext {
        private static Application app;
        private static boolean debug;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
