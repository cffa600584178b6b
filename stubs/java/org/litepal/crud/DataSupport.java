package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for LitePal's DataSupport (org.litepal.crud.DataSupport, not served by any registry):
 * a small object store on Android's SQLite. Each entity class gets a table named after its simple
 * name, created on first use, with an "id" key and one column per non-static, non-transient field
 * of a simple type (String, whole numbers and booleans, floating numbers), named by the field name
 * in lower case. A field named id holds the row id: it is not written, and save and find fill it.
 * Conditions are an SQL where clause followed by its arguments, e.g. ("userId = ?", id).
 */
public class DataSupport {
    static final String DB_NAME = "litepal.db";
    private static final String ID = "id";
    private static SQLiteDatabase database;
    private static Context openedFor;
    private static final Set<Class<?>> created = new HashSet<Class<?>>();

    /** Row id of this object once saved or found; 0 while it is not stored. */
    private transient long baseObjId;

    /**
     * Inserts this object as a new row and puts the row id into its id field, or updates its row
     * when it is already stored.
     */
    public boolean save() {
        if (baseObjId > 0) {
            return update(baseObjId) > 0;
        }
        long rowId = db(getClass()).insert(table(getClass()), null, values(this));
        if (rowId == -1) {
            return false;
        }
        baseObjId = rowId;
        for (Field f : fields(getClass())) {
            if (isId(f)) {
                setValue(f, this, rowId);
            }
        }
        return true;
    }

    /** Writes every stored field of this object into the row with the given id. */
    public int update(long id) {
        // Writes every stored field, 0, false and null included; the library's update skips fields
        // at their default values unless setToDefault names them.
        return db(getClass()).update(table(getClass()), values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, -1, 0);
    }

    /** Saves each object, all in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T item : collection) {
                item.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the matching rows, every row when no condition is given; returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    /** Sets the given columns in the matching rows; returns how many rows changed. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, int limit, int offset) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table(modelClass));
        String where = clause(conditions);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        List<T> list = new ArrayList<T>();
        Cursor cursor = db(modelClass).rawQuery(sql.toString(), args(conditions));
        try {
            List<Field> fields = fields(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (Field f : fields) {
                    readField(cursor, f, item);
                }
                ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex(ID));
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Opens the database on first use (and again for an application initialized anew) and creates
     * the class's table the first time it is used.
     */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (database == null || openedFor != LitePal.getContext()) {
            openedFor = LitePal.getContext();
            database = openedFor.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            created.clear();
        }
        if (created.add(modelClass)) {
            // An existing table is never altered, so a field added later has no column, its
            // inserts fail and save returns false; the library upgrades the schema when the
            // version in litepal.xml rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                if (!isId(f)) {
                    sql.append(", ").append(column(f)).append(' ').append(columnType(f.getType()));
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.US);
    }

    private static boolean isId(Field f) {
        return ID.equals(column(f));
    }

    private static String clause(String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null
                || conditions[0].trim().length() == 0) {
            return null;
        }
        return conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (clause(conditions) == null || conditions.length == 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** SQLite type of a field type, or null for a type that is not stored. */
    private static String columnType(Class<?> t) {
        // Any other type, java.util.Date or a field typed as another entity among them, gives null
        // and is left out silently; the library also stores Date fields and maps associations
        // between entities.
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    /** The stored fields of an entity class, from the class up to DataSupport. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && columnType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static ContentValues values(DataSupport item) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(item.getClass())) {
                if (isId(f)) {
                    continue;
                }
                Object value = f.get(item);
                String col = column(f);
                if (value == null) {
                    values.putNull(col);
                } else if (value instanceof Boolean) {
                    values.put(col, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(col, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(col, ((Number) value).longValue());
                } else {
                    values.put(col, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void readField(Cursor cursor, Field f, Object item) throws IllegalAccessException {
        int i = cursor.getColumnIndex(column(f));
        if (i < 0 || cursor.isNull(i)) {
            return;
        }
        Class<?> t = f.getType();
        if (t == String.class) {
            f.set(item, cursor.getString(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(item, cursor.getInt(i) != 0);
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            setValue(f, item, cursor.getDouble(i));
        } else {
            setValue(f, item, cursor.getLong(i));
        }
    }

    /** Sets a number field from a number of any width. */
    private static void setValue(Field f, Object item, Number n) {
        Class<?> t = f.getType();
        try {
            if (t == int.class || t == Integer.class) {
                f.set(item, n.intValue());
            } else if (t == long.class || t == Long.class) {
                f.set(item, n.longValue());
            } else if (t == short.class || t == Short.class) {
                f.set(item, n.shortValue());
            } else if (t == byte.class || t == Byte.class) {
                f.set(item, n.byteValue());
            } else if (t == float.class || t == Float.class) {
                f.set(item, n.floatValue());
            } else if (t == double.class || t == Double.class) {
                f.set(item, n.doubleValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
