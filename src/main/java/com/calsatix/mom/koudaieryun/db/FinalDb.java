/*
 * Maps plain objects onto tables of one private SQLite database by reflection. Each public
 * operation first runs checkTable, then builds its SQL from the same columns list, so table and
 * column names come only from the class's fully qualified name and its declared String and int
 * fields. save writes field values into a new row, findAllByWhere reads rows back into new
 * instances, and deleteByWhere and dropDb remove rows and whole tables.
 */
package com.calsatix.mom.koudaieryun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存数据库: 每个bean类一张表(第一次用到时建表), 每个字段一列, int字段id为自增主键.
 * 读出的行按保存的先后(id)排序.
 */
public class FinalDb {
    private static final String DB_NAME = "koudaieryun.db";

    private SQLiteDatabase db;

    private FinalDb(Context context) {
        // openOrCreateDatabase creates the database file on first use and opens it otherwise.
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /**
     * Each call runs the private constructor, so each returned FinalDb holds its own database
     * handle.
     */
    public static FinalDb create(Context context) {
        return new FinalDb(context);
    }

    /**
     * 插入一行, id由数据库生成
     */
    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        // Table setup runs before the insert, so saving the first object of a class also creates
        // its table.
        checkTable(clazz);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(clazz)) {
                // The id column is left out so SQLite assigns the next autoincrement value; any id
                // the object holds is ignored and the new id is not written back into it.
                if (field.getName().equals("id")) {
                    continue;
                }
                Object value = field.get(entity);
                // Keys are the double-quoted field names, matching how checkTable declared the
                // columns.
                String column = quote(field.getName());
                // int fields arrive boxed as Integer; every other field admitted by columns() is a
                // String, and a null String is stored as SQL NULL.
                if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else {
                    values.put(column, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Example: an object of class com.a.Staff is inserted into table "com_a_Staff".
        db.insert(quote(tableName(clazz)), null, values);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        // An empty where string adds no WHERE clause, so every row comes back in id order.
        return findAllByWhere(clazz, "");
    }

    /**
     * @param where 调用者自己的SQL条件, 原样使用
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        checkTable(clazz);
        // Example: for class a.B and where "name" = 'x' the query is SELECT * FROM "a_B" WHERE
        // "name" = 'x' ORDER BY "id".
        String sql = "SELECT * FROM " + quote(tableName(clazz))
                + (where.equals("") ? "" : " WHERE " + where) + " ORDER BY \"id\"";
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            List<Field> fields = columns(clazz);
            while (cursor.moveToNext()) {
                // newInstance needs an accessible no-argument constructor; each row yields a fresh
                // object whose initial field values are then overwritten.
                T entity = clazz.newInstance();
                for (Field field : fields) {
                    // Columns are found by plain field name; a field with no matching column, such
                    // as one added after the table was created, keeps its initializer value.
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0) {
                        continue;
                    }
                    // A NULL cell becomes null; otherwise read picks getString or getInt from the
                    // field's type.
                    field.set(entity, cursor.isNull(index) ? null : read(cursor, index, field.getType()));
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            // Closing in finally releases the cursor even when building an object throws.
            cursor.close();
        }
        return list;
    }

    /**
     * @param where 调用者自己的SQL条件, ""删除所有行
     */
    public void deleteByWhere(Class<?> clazz, String where) {
        checkTable(clazz);
        // A null where clause makes SQLite delete every row; the table itself remains.
        db.delete(quote(tableName(clazz)), where.equals("") ? null : where, null);
    }

    /**
     * 删除所有的表
     */
    public void dropDb() {
        List<String> tables = new ArrayList<String>();
        // Lists all user tables, skipping Android's metadata table and SQLite's internal ones, so
        // every other table in this database is dropped.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name <> 'android_metadata' AND name NOT LIKE 'sqlite%'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        // All names are gathered and the cursor closed before any DROP runs, keeping the schema
        // read apart from the changes.
        for (String table : tables) {
            // The next save, find or delete on a class recreates its table empty through
            // checkTable.
            db.execSQL("DROP TABLE IF EXISTS " + quote(table));
        }
    }

    /**
     * Runs before every save, find and delete; IF NOT EXISTS makes repeat calls do nothing, so an
     * existing table keeps its old columns even after the class gains fields.
     */
    private void checkTable(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(tableName(clazz))).append(" (");
        String separator = "";
        for (Field field : columns(clazz)) {
            // For StationPointF the columns become "id" INTEGER PRIMARY KEY AUTOINCREMENT,
            // "stat_id" TEXT and "name_cn" TEXT, in the order getDeclaredFields returns them.
            sql.append(separator).append(quote(field.getName())).append(' ');
            if (field.getName().equals("id")) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(columnType(field.getType()));
            }
            separator = ", ";
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String tableName(Class<?> clazz) {
        // Dots become underscores, so classes with the same simple name in different packages get
        // separate tables.
        return clazz.getName().replace('.', '_');
    }

    private static String quote(String name) {
        // Double quotes let field names that are SQL keywords still serve as identifiers.
        return "\"" + name + "\"";
    }

    /**
     * 非static, 非transient且类型能存的字段
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        // getDeclaredFields covers only the class's own fields, so inherited fields are never
        // stored.
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                    || columnType(field.getType()) == null) {
                continue;
            }
            // setAccessible lets the private bean fields be read and written directly, without
            // their getters.
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /**
     * The only two storable types; a null result is what excludes a field everywhere else.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class) {
            return "INTEGER";
        }
        return null;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        // Every non-String field is read as int, which holds because columns() admits no other
        // type.
        return cursor.getInt(index);
    }
}
