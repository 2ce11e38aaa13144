/**
 * Stand-in for the xUtils DbManager on Android's SQLite: entities are classes with @Table, their
 * stored fields (int, long or text) carry @Column; a table is created from the annotations on first use.
 */
package org.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A concrete class opened from a Context here, whereas xUtils declares DbManager as an interface
 * whose methods throw the checked DbException; this stub wraps reflection failures in
 * RuntimeException instead.
 */
public final class DbManager {

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    DbManager(Context context, DaoConfig config) {
        database = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        // A changed version is only written: this DaoConfig takes no upgrade listener, unlike
        // xUtils, and nothing is dropped or migrated.
        if (database.getVersion() != config.getDbVersion()) {
            database.setVersion(config.getDbVersion());
        }
    }

    /** Every row of the entity's table. */
    public <T> List<T> findAll(Class<T> entityType) {
        String table = ensureTable(entityType);
        List<T> result = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM \"" + table + "\"", null);
        try {
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field field : columns(entityType)) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Inserts the entity; an auto-generated id is left to SQLite and set back on the entity. */
    public void save(Object entity) {
        String table = ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        Field autoId = null;
        try {
            for (Field field : columns(entity.getClass())) {
                Column column = field.getAnnotation(Column.class);
                if (column.isId() && column.autoGen()) {
                    autoId = field;
                    continue;
                }
                Object value = field.get(entity);
                if (value instanceof Number) {
                    values.put(column.name(), ((Number) value).longValue());
                } else {
                    values.put(column.name(), value == null ? null : String.valueOf(value));
                }
            }
            long rowId = database.insertOrThrow(table, null, values);
            if (autoId != null) {
                if (autoId.getType() == long.class || autoId.getType() == Long.class) {
                    autoId.set(entity, rowId);
                } else {
                    autoId.set(entity, (int) rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private synchronized String ensureTable(Class<?> entityType) {
        String table = entityType.getAnnotation(Table.class).name();
        if (createdTables.add(entityType)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            List<Field> fields = columns(entityType);
            for (int i = 0; i < fields.size(); i++) {
                Column column = fields.get(i).getAnnotation(Column.class);
                sql.append(i == 0 ? "" : ", ").append('"').append(column.name()).append("\" ")
                        .append(sqlType(fields.get(i).getType()));
                if (column.isId()) {
                    sql.append(column.autoGen() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            database.execSQL(sql.append(")").toString());
        }
        return table;
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(Column.class) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class;
    }

    /**
     * Only int and long, boxed or not, become INTEGER; every other type is stored and read as
     * text, where xUtils converts more types.
     */
    private static String sqlType(Class<?> type) {
        return isInteger(type) ? "INTEGER" : "TEXT";
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        return cursor.getString(index);
    }

    /** Where the database lives: its name and version. */
    public static class DaoConfig {
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }
    }
}
