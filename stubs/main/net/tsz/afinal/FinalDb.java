package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the afinal library's FinalDb (afinal is not served): a small object store on
 * android.database.sqlite with only the members this app calls.
 *
 * A class is kept in the table named by @Table(name) (else its simple name), created at its first
 * use. Its columns are its fields and those of its superclasses: a field's column is
 * @Property(column) or @Id(column), else the field's name; transient fields, fields of types other
 * than String/number/boolean/char/Date, and static fields without @Property or @Id are left out.
 * The key is the @Id field (else a field named "id" or "_id"); a numeric or String key is
 * "INTEGER PRIMARY KEY AUTOINCREMENT": save() leaves a numeric key (or an empty String key) to
 * SQLite and writes the new row id back into the field. Every value goes in as a ? parameter.
 */
public class FinalDb {
    private static final String TAG = "FinalDb";

    /** Called when the stored database version is older than the one asked for. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private static final Map<String, FinalDb> daoMap = new HashMap<String, FinalDb>();

    private final Context context;
    private final SQLiteOpenHelper helper;
    private final boolean debug;
    private final Set<String> checkedTables = new HashSet<String>();

    private FinalDb(Context context, String dbName, int dbVersion, boolean debug,
                    final DbUpdateListener updateListener) {
        this.context = context;
        this.debug = debug;
        this.helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made when each class is first used
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (updateListener != null) {
                    updateListener.onUpgrade(db, oldVersion, newVersion);
                } else {
                    dropAllTables(db);
                }
            }
        };
    }

    public static synchronized FinalDb create(Context context, String dbName, int dbVersion,
                                              boolean isDebug, DbUpdateListener updateListener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FinalDb finalDb = daoMap.get(dbName);
        if (finalDb == null || finalDb.context != app) {
            finalDb = new FinalDb(app, dbName, dbVersion, isDebug, updateListener);
            daoMap.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Drops every table of db (the default upgrade). */
    public static void dropAllTables(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name != 'sqlite_sequence' AND name != 'android_metadata'", null);
        List<String> names = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS " + quote(name));
        }
    }

    /** Closes the database; the next call opens it again. */
    public synchronized void destroy() {
        checkedTables.clear();
        helper.close();
    }

    public synchronized void execSQL(Class<?> clazz, String sql, Object[] bindArgs) {
        SQLiteDatabase db = checkTable(clazz);
        debugSql(sql);
        if (bindArgs == null) {
            db.execSQL(sql);
        } else {
            db.execSQL(sql, bindArgs);
        }
        // the statement may have changed the tables
        checkedTables.clear();
    }

    public synchronized void save(Object entity) {
        SQLiteDatabase db = checkTable(entity.getClass());
        TableInfo table = TableInfo.get(entity.getClass());
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        boolean idGenerated = table.id != null && table.id.isGeneratedOn(entity);
        for (ColumnInfo c : table.columns) {
            if (c == table.id && idGenerated) {
                continue;
            }
            if (columns.length() > 0) {
                columns.append(", ");
                marks.append(", ");
            }
            columns.append(quote(c.column));
            marks.append('?');
            args.add(c.read(entity));
        }
        String sql = columns.length() == 0
                ? "INSERT INTO " + quote(table.name) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(table.name) + " (" + columns + ") VALUES (" + marks + ")";
        debugSql(sql);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            long rowId = statement.executeInsert();
            // Writes the new row id back into the key field on every save. The library's save()
            // leaves the key unset; only its saveBindId() does this.
            if (idGenerated && rowId != -1) {
                table.id.write(entity, rowId);
            }
        } finally {
            statement.close();
        }
    }

    public synchronized <T> void save(List<T> list) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (T t : list) {
                save(t);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Updates the row with the entity's key when there is one, else saves a new row. */
    public synchronized void saveOrUpdate(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        if (table.id != null && !table.id.isGeneratedOn(entity)) {
            Where where = new Where(table.id.column, table.id.read(entity));
            if (count(entity.getClass(), where) > 0) {
                update(entity);
                return;
            }
        }
        save(entity);
    }

    /** Writes every column of the entity into the row with its key. */
    public synchronized void update(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        UpdateSet set = new UpdateSet();
        for (ColumnInfo c : table.columns) {
            if (c != table.id) {
                set.put(c.column, c.raw(entity));
            }
        }
        updateBatch(entity.getClass(), set, table.keyWhere(entity));
    }

    public synchronized void updateBatch(Class<?> clazz, UpdateSet update, Where where) {
        if (update == null || update.isEmpty()) {
            return;
        }
        SQLiteDatabase db = checkTable(clazz);
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(TableInfo.get(clazz).name))
                .append(" SET ").append(update.toSql(args));
        appendWhere(sql, where, args);
        exec(db, sql.toString(), args);
    }

    public synchronized void delete(Object entity) {
        TableInfo table = TableInfo.get(entity.getClass());
        deleteByWhere(entity.getClass(), table.keyWhere(entity));
    }

    public synchronized void deleteAll(Class<?> clazz) {
        deleteByWhere(clazz, null);
    }

    public synchronized void deleteByWhere(Class<?> clazz, Where where) {
        SQLiteDatabase db = checkTable(clazz);
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(quote(TableInfo.get(clazz).name));
        appendWhere(sql, where, args);
        exec(db, sql.toString(), args);
    }

    public <T> List<T> findAll(Class<?> clazz) {
        return findAllByWhere(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<?> clazz, OrderBy orderBy, Limit limit) {
        return findAllByWhere(clazz, null, orderBy, limit);
    }

    public <T> List<T> findAllByWhere(Class<?> clazz, Where where) {
        return findAllByWhere(clazz, where, null, null);
    }

    public <T> List<T> findAllByWhere(Class<?> clazz, Where where, OrderBy orderBy) {
        return findAllByWhere(clazz, where, orderBy, null);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAllByWhere(Class<?> clazz, Where where, OrderBy orderBy, Limit limit) {
        SQLiteDatabase db = checkTable(clazz);
        TableInfo table = TableInfo.get(clazz);
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        appendWhere(sql, where, args);
        if (orderBy != null) {
            String order = orderBy.toSql();
            if (order.length() > 0) {
                sql.append(" ORDER BY ").append(order);
            }
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
            args.add(limit.getSize());
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = query(db, sql.toString(), args);
        try {
            while (cursor.moveToNext()) {
                result.add((T) table.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The number of rows of clazz that match where (every row when where is null). */
    public synchronized long count(Class<?> clazz, Where where) {
        SQLiteDatabase db = checkTable(clazz);
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(quote(TableInfo.get(clazz).name));
        appendWhere(sql, where, args);
        Cursor cursor = query(db, sql.toString(), args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- helpers

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /** The form a field value or a condition value is bound in. */
    static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value;
    }

    private SQLiteDatabase checkTable(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        TableInfo table = TableInfo.get(clazz);
        if (checkedTables.contains(table.name)) {
            return db;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name});
        boolean exists;
        try {
            exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
        if (!exists) {
            String sql = table.createSql();
            debugSql(sql);
            db.execSQL(sql);
        }
        checkedTables.add(table.name);
        return db;
    }

    private static void appendWhere(StringBuilder sql, Where where, List<Object> args) {
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where.toSql(args));
        }
    }

    private void exec(SQLiteDatabase db, String sql, List<Object> args) {
        debugSql(sql);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private Cursor query(SQLiteDatabase db, String sql, List<Object> args) {
        debugSql(sql);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return db.rawQuery(sql, selectionArgs);
    }

    private static void bind(SQLiteStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = toSqlValue(args.get(i));
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Long) {
                statement.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }

    // ---------------------------------------------------------------- mapping

    private static class ColumnInfo {
        final Field field;
        final String column;
        final String sqlType;
        /** Set on the key when SQLite numbers it (a whole-number or String key). */
        boolean autoKey;

        ColumnInfo(Field field, String column, String sqlType) {
            this.field = field;
            this.column = column;
            this.sqlType = sqlType;
            field.setAccessible(true);
        }

        Object raw(Object entity) {
            try {
                return field.get(Modifier.isStatic(field.getModifiers()) ? null : entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        Object read(Object entity) {
            return toSqlValue(raw(entity));
        }

        /** True when the key is left to SQLite on insert. */
        boolean isGeneratedOn(Object entity) {
            if (!autoKey) {
                return false;
            }
            Object value = raw(entity);
            return !(value instanceof String) || TextUtils.isEmpty((String) value);
        }

        void write(Object entity, long rowId) {
            Class<?> t = field.getType();
            Object value;
            if (t == int.class || t == Integer.class) {
                value = (int) rowId;
            } else if (t == long.class || t == Long.class) {
                value = rowId;
            } else if (t == short.class || t == Short.class) {
                value = (short) rowId;
            } else if (t == String.class) {
                value = String.valueOf(rowId);
            } else {
                return;
            }
            set(entity, value);
        }

        void set(Object entity, Object value) {
            try {
                field.set(Modifier.isStatic(field.getModifiers()) ? null : entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void fromCursor(Object entity, Cursor cursor, int index) {
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    set(entity, null);
                }
                return;
            }
            Object value;
            if (t == String.class) {
                value = cursor.getString(index);
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s == null || s.length() == 0) {
                    return;
                }
                value = s.charAt(0);
            } else if (t == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (t == java.sql.Date.class) {
                value = new java.sql.Date(cursor.getLong(index));
            } else {
                return;
            }
            set(entity, value);
        }
    }

    private static class TableInfo {
        private static final Map<Class<?>, TableInfo> cache = new HashMap<Class<?>, TableInfo>();

        final Class<?> clazz;
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;

        static synchronized TableInfo get(Class<?> clazz) {
            TableInfo info = cache.get(clazz);
            if (info == null) {
                info = new TableInfo(clazz);
                cache.put(clazz, info);
            }
            return info;
        }

        private TableInfo(Class<?> clazz) {
            this.clazz = clazz;
            Table table = clazz.getAnnotation(Table.class);
            name = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : clazz.getSimpleName();

            Set<String> seen = new HashSet<String>();
            ColumnInfo fallbackId = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    Id idAnn = f.getAnnotation(Id.class);
                    Property prop = f.getAnnotation(Property.class);
                    if (f.isSynthetic() || Modifier.isTransient(mod)) {
                        continue;
                    }
                    if (Modifier.isStatic(mod) && idAnn == null && prop == null) {
                        continue;
                    }
                    String sqlType = sqlType(f.getType());
                    if (sqlType == null) {
                        continue;
                    }
                    String column = f.getName();
                    if (idAnn != null && !TextUtils.isEmpty(idAnn.column())) {
                        column = idAnn.column();
                    } else if (prop != null && !TextUtils.isEmpty(prop.column())) {
                        column = prop.column();
                    }
                    if (!seen.add(column.toLowerCase())) {
                        continue;
                    }
                    ColumnInfo info = new ColumnInfo(f, column, sqlType);
                    columns.add(info);
                    if (idAnn != null && id == null) {
                        id = info;
                    } else if (fallbackId == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        fallbackId = info;
                    }
                }
            }
            if (id == null) {
                id = fallbackId;
            }
            if (id != null) {
                Class<?> t = id.field.getType();
                // A String key counts as SQLite-numbered here. It becomes INTEGER PRIMARY KEY
                // AUTOINCREMENT and gets the row id as text, whereas the library makes a
                // non-numeric key a TEXT PRIMARY KEY and inserts the field's own value.
                id.autoKey = t == String.class || t == int.class || t == Integer.class || t == long.class
                        || t == Long.class || t == short.class || t == Short.class;
            }
        }

        private static String sqlType(Class<?> t) {
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                    || t == boolean.class || t == Boolean.class
                    || t == Date.class || t == java.sql.Date.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            return null;
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            boolean first = true;
            for (ColumnInfo c : columns) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(quote(c.column)).append(' ');
                if (c == id) {
                    sb.append(c.autoKey ? "INTEGER PRIMARY KEY AUTOINCREMENT" : c.sqlType + " PRIMARY KEY");
                } else {
                    sb.append(c.sqlType);
                }
            }
            return sb.append(')').toString();
        }

        /** "key = ?" for the entity's key. */
        Where keyWhere(Object entity) {
            if (id == null) {
                throw new IllegalStateException("No id column in " + clazz.getName());
            }
            return new Where(id.column, id.read(entity));
        }

        Object fromCursor(Cursor cursor) {
            Object entity;
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                entity = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
            for (ColumnInfo c : columns) {
                int index = cursor.getColumnIndex(c.column);
                if (index >= 0) {
                    c.fromCursor(entity, cursor, index);
                }
            }
            return entity;
        }
    }
}
