/*
 * Stand-in for ActiveAndroid (not served by any registry): the plumbing behind ActiveAndroid,
 * Model and the query classes. It holds the one SQLite database, reads the @Table / @Column
 * annotations of each model class, creates its table (CREATE TABLE IF NOT EXISTS) the first time
 * the class is used, turns fields into column values and rows back into model instances, and keeps
 * one instance per stored row (a bounded identity cache), so that loading a row that is already
 * in memory gives back the same object.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal helper of the stand-in; application code uses ActiveAndroid, Model and query.Select.
 */
public final class ModelStore {

    static final String TAG = "ActiveAndroid";
    /**
     * The database name is fixed in this stub, while ActiveAndroid reads it from the manifest's
     * AA_DB_NAME meta-data and falls back to Application.db when that is absent.
     */
    static final String DATABASE_NAME = "fineweather.db";
    static final String ID = "Id";
    private static final int CACHE_SIZE = 1024;

    private static SQLiteOpenHelper helper;
    private static volatile SQLiteDatabase database;

    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> CREATED =
            Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());
    private static final Map<String, Model> CACHE = new LinkedHashMap<String, Model>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Model> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private ModelStore() {
    }

    // ---------------------------------------------------------------- database

    static synchronized void open(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A second call here closes the open database and clears the created-table set and the
        // cache, whereas ActiveAndroid only logs that it is already initialized and keeps its
        // first setup.
        if (helper != null) {
            helper.close();
        }
        CREATED.clear();
        synchronized (CACHE) {
            CACHE.clear();
        }
        // The schema version is always 1 and onUpgrade does nothing in this stub, so no migration
        // scripts ever run, unlike ActiveAndroid, which takes the version from AA_DB_VERSION and
        // runs the numbered SQL files under assets/migrations on upgrade.
        helper = new SQLiteOpenHelper(app, DATABASE_NAME, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            // ActiveAndroid creates the tables of all its scanned model classes at this point, so
            // they exist before any model is used.
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created per model class on first use
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = helper.getWritableDatabase();
    }

    static SQLiteDatabase db() {
        SQLiteDatabase db = database;
        if (db == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return db;
    }

    /** Tables created inside a transaction that was rolled back are gone again: check anew. */
    static void forgetCreatedTables() {
        CREATED.clear();
    }

    // ---------------------------------------------------------------- table info

    enum Kind {
        INT, LONG, BOOLEAN, DOUBLE, STRING, DATE, MODEL
    }

    static final class ColumnInfo {
        final Field field;
        final String name;
        final Column column;
        final Kind kind;

        ColumnInfo(Field field, String name, Column column, Kind kind) {
            this.field = field;
            this.name = name;
            this.column = column;
            this.kind = kind;
        }
    }

    static final class TableInfo {
        final Class<?> type;
        final String name;
        final List<ColumnInfo> columns;

        TableInfo(Class<?> type, String name, List<ColumnInfo> columns) {
            this.type = type;
            this.name = name;
            this.columns = columns;
        }
    }

    static TableInfo info(Class<?> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = buildInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    static String tableName(Class<?> type) {
        return info(type).name;
    }

    private static TableInfo buildInfo(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class && Model.class.isAssignableFrom(c); c = c.getSuperclass()) {
            chain.add(0, c);
        }
        List<ColumnInfo> columns = new ArrayList<>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                String colName = column.name().length() > 0 ? column.name() : f.getName();
                columns.add(new ColumnInfo(f, colName, column, kindOf(f)));
            }
        }
        return new TableInfo(type, name, Collections.unmodifiableList(columns));
    }

    private static Kind kindOf(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) return Kind.INT;
        if (t == long.class || t == Long.class) return Kind.LONG;
        if (t == boolean.class || t == Boolean.class) return Kind.BOOLEAN;
        if (t == double.class || t == Double.class) return Kind.DOUBLE;
        if (t == String.class) return Kind.STRING;
        if (Date.class.isAssignableFrom(t)) return Kind.DATE;
        if (Model.class.isAssignableFrom(t)) return Kind.MODEL;
        // Only the seven kinds above are accepted and any other field type throws, while
        // ActiveAndroid also stores float, short, byte, char, byte[] and enum fields itself and
        // maps further types through registered TypeSerializers.
        throw new IllegalArgumentException("ActiveAndroid stand-in: unsupported column type " + t.getName()
                + " of " + f.getDeclaringClass().getName() + "." + f.getName());
    }

    private static String sqlType(Kind kind) {
        switch (kind) {
            case DOUBLE:
                return "REAL";
            case STRING:
                return "TEXT";
            default:
                return "INTEGER";
        }
    }

    private static String sql(Enum<?> action) {
        return action.name().replace('_', ' ');
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    // ---------------------------------------------------------------- table creation

    /** Creates the table of the class (and of the model classes it refers to) if needed. */
    static void ensureTable(Class<?> type) {
        if (!CREATED.contains(type)) {
            ensureTable(type, new HashSet<Class<?>>());
        }
    }

    @SuppressWarnings("unchecked")
    private static void ensureTable(Class<?> type, Set<Class<?>> visiting) {
        if (CREATED.contains(type) || !visiting.add(type)) {
            return;
        }
        TableInfo info = info(type);
        for (ColumnInfo col : info.columns) {
            if (col.kind == Kind.MODEL) {
                ensureTable(col.field.getType(), visiting);
            }
        }
        SQLiteDatabase db = db();
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.name))
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (ColumnInfo col : info.columns) {
            Column c = col.column;
            sb.append(", ").append(quote(col.name)).append(' ').append(sqlType(col.kind));
            if (c.unique()) {
                sb.append(" UNIQUE ON CONFLICT ").append(sql(c.onUniqueConflict()));
            }
            if (c.notNull()) {
                sb.append(" NOT NULL ON CONFLICT ").append(sql(c.onNullConflict()));
            }
            if (col.kind == Kind.MODEL) {
                sb.append(" REFERENCES ").append(quote(tableName(col.field.getType())))
                        .append('(').append(quote(ID)).append(')')
                        .append(" ON DELETE ").append(sql(c.onDelete()))
                        .append(" ON UPDATE ").append(sql(c.onUpdate()));
            }
        }
        sb.append(')');
        db.execSQL(sb.toString());
        for (ColumnInfo col : info.columns) {
            if (col.column.index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS " + quote("index_" + info.name + "_" + col.name)
                        + " ON " + quote(info.name) + "(" + quote(col.name) + ")");
            }
        }
        CREATED.add(type);
    }

    // ---------------------------------------------------------------- identity cache

    private static String key(Class<?> type, long id) {
        return type.getName() + "#" + id;
    }

    static void clearCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    static Model cached(Class<?> type, long id) {
        synchronized (CACHE) {
            return CACHE.get(key(type, id));
        }
    }

    static void remember(Model model) {
        Long id = model.getId();
        if (id != null) {
            synchronized (CACHE) {
                CACHE.put(key(model.getClass(), id), model);
            }
        }
    }

    static void forget(Model model) {
        Long id = model.getId();
        if (id != null) {
            synchronized (CACHE) {
                CACHE.remove(key(model.getClass(), id));
            }
        }
    }

    // ---------------------------------------------------------------- fields -> columns

    static ContentValues values(Model model) {
        TableInfo info = info(model.getClass());
        ContentValues values = new ContentValues();
        try {
            for (ColumnInfo col : info.columns) {
                Object v = col.field.get(model);
                if (v == null) {
                    values.putNull(col.name);
                    continue;
                }
                switch (col.kind) {
                    case INT:
                    case LONG:
                        values.put(col.name, ((Number) v).longValue());
                        break;
                    case BOOLEAN:
                        values.put(col.name, ((Boolean) v) ? 1L : 0L);
                        break;
                    case DOUBLE:
                        values.put(col.name, ((Number) v).doubleValue());
                        break;
                    case STRING:
                        values.put(col.name, (String) v);
                        break;
                    case DATE:
                        values.put(col.name, ((Date) v).getTime());
                        break;
                    case MODEL:
                        Long ref = ((Model) v).getId();
                        if (ref == null) {
                            values.putNull(col.name);
                        } else {
                            values.put(col.name, ref);
                        }
                        break;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    // ---------------------------------------------------------------- rows -> models

    /**
     * Runs a query of whole rows of the class and turns them into models. A row whose model is
     * already in memory gives back that instance with its column fields read again.
     */
    static <T extends Model> List<T> rows(Class<T> type, String sql, String[] args) {
        ensureTable(type);
        List<T> result = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            Map<String, Integer> index = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                index.put(names[i].toLowerCase(Locale.ROOT), i);
            }
            Integer idIndex = index.get(ID.toLowerCase(Locale.ROOT));
            if (idIndex == null) {
                throw new IllegalStateException("query does not return the Id column: " + sql);
            }
            TableInfo info = info(type);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                Model model = cached(type, id);
                if (model == null || model.getClass() != type) {
                    model = newInstance(type);
                    model.setId(id);
                    remember(model);
                }
                fill(model, info, cursor, index);
                result.add(type.cast(model));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static <T extends Model> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName() + " (needs a no-arg constructor)", e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void fill(Model model, TableInfo info, Cursor cursor, Map<String, Integer> index) {
        try {
            for (ColumnInfo col : info.columns) {
                Integer i = index.get(col.name.toLowerCase(Locale.ROOT));
                if (i == null) {
                    continue;
                }
                Class<?> t = col.field.getType();
                if (cursor.isNull(i)) {
                    if (t.isPrimitive()) {
                        col.field.set(model, t == boolean.class ? (Object) Boolean.FALSE : zero(col.kind));
                    } else {
                        col.field.set(model, null);
                    }
                    continue;
                }
                Object v;
                switch (col.kind) {
                    case INT:
                        v = cursor.getInt(i);
                        break;
                    case LONG:
                        v = cursor.getLong(i);
                        break;
                    case BOOLEAN:
                        v = cursor.getLong(i) != 0;
                        break;
                    case DOUBLE:
                        v = cursor.getDouble(i);
                        break;
                    case STRING:
                        v = cursor.getString(i);
                        break;
                    case DATE:
                        long millis = cursor.getLong(i);
                        v = t == Date.class ? new Date(millis) : t.getConstructor(long.class).newInstance(millis);
                        break;
                    case MODEL:
                        v = Model.load((Class<? extends Model>) t, cursor.getLong(i));
                        break;
                    default:
                        v = null;
                }
                col.field.set(model, v);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object zero(Kind kind) {
        switch (kind) {
            case INT:
                return 0;
            case LONG:
                return 0L;
            case DOUBLE:
                return 0d;
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- used by com.activeandroid.query

    /** Bound value of a query argument: booleans 1/0, models their id, dates millis. */
    public static String toArg(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof Boolean) {
            return ((Boolean) arg) ? "1" : "0";
        }
        if (arg instanceof Model) {
            Long id = ((Model) arg).getId();
            return id == null ? null : id.toString();
        }
        if (arg instanceof Date) {
            return Long.toString(((Date) arg).getTime());
        }
        return arg.toString();
    }

    /**
     * SELECT * FROM the class's table with an optional WHERE (placeholders '?' bound to args; a null
     * argument becomes SQL NULL), ORDER BY and LIMIT.
     */
    public static <T extends Model> List<T> select(Class<T> type, String where, List<String> args,
                                                   String orderBy, String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(type)));
        String[] bound = appendWhere(sql, where, args);
        if (orderBy != null && orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null && limit.length() > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return rows(type, sql.toString(), bound);
    }

    /** Whether the class's table holds a row matching the WHERE clause. */
    public static boolean exists(Class<? extends Model> type, String where, List<String> args) {
        ensureTable(type);
        StringBuilder sql = new StringBuilder("SELECT EXISTS(SELECT 1 FROM ").append(quote(tableName(type)));
        String[] bound = appendWhere(sql, where, args);
        sql.append(')');
        Cursor cursor = db().rawQuery(sql.toString(), bound);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    private static String[] appendWhere(StringBuilder sql, String where, List<String> args) {
        if (where == null || where.length() == 0) {
            return null;
        }
        List<String> bound = new ArrayList<>();
        StringBuilder clause = new StringBuilder();
        int arg = 0;
        char quote = 0;
        for (int i = 0; i < where.length(); i++) {
            char ch = where.charAt(i);
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                }
            } else if (ch == '\'' || ch == '"' || ch == '`') {
                quote = ch;
            } else if (ch == '?') {
                String value = arg < args.size() ? args.get(arg) : null;
                arg++;
                if (value == null) {
                    clause.append("NULL");
                } else {
                    clause.append('?');
                    bound.add(value);
                }
                continue;
            }
            clause.append(ch);
        }
        sql.append(" WHERE ").append(clause);
        return bound.isEmpty() ? null : bound.toArray(new String[0]);
    }
}
