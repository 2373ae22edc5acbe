/*
 * Stand-in for ActiveAndroid (not served by any registry): base class of the stored models. Each
 * subclass is a row of its @Table with the key column "Id" (INTEGER PRIMARY KEY AUTOINCREMENT);
 * save() inserts or updates the row and sets the id, delete() removes it, load() and getMany()
 * read rows back. Two models are equal when they are rows of the same table with the same id.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private transient Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the row when the model has no id yet (or its row is gone) and updates it otherwise.
     * A failed insert is logged and leaves the id unset.
     */
    public final Long save() {
        Class<? extends Model> type = getClass();
        ModelStore.ensureTable(type);
        String table = ModelStore.tableName(type);
        SQLiteDatabase db = ModelStore.db();
        ContentValues values = ModelStore.values(this);
        if (mId != null) {
            int updated = db.update(ModelStore.quote(table), values, ModelStore.ID + "=?",
                    new String[]{mId.toString()});
            if (updated > 0) {
                ModelStore.remember(this);
                return mId;
            }
            // ActiveAndroid only updates a model that has an id. This stub inserts a missing row
            // again under that id.
            values.put(ModelStore.ID, mId);
        }
        long id = db.insert(ModelStore.quote(table), ModelStore.ID, values);
        // ActiveAndroid keeps the -1 of a failed insert as the id. Here the id stays as it was.
        if (id == -1) {
            Log.e(ModelStore.TAG, "could not save " + this + " into " + table);
        } else {
            mId = id;
            ModelStore.remember(this);
        }
        return mId;
    }

    /** Deletes the row (the table's ON DELETE actions apply); the model keeps its id. */
    public final void delete() {
        if (mId == null) {
            return;
        }
        Class<? extends Model> type = getClass();
        ModelStore.ensureTable(type);
        ModelStore.db().delete(ModelStore.quote(ModelStore.tableName(type)), ModelStore.ID + "=?",
                new String[]{mId.toString()});
        ModelStore.forget(this);
    }

    /** The row of the class with this id (the instance in memory if there is one), or null. */
    public static <T extends Model> T load(Class<T> type, long id) {
        ModelStore.ensureTable(type);
        Model cached = ModelStore.cached(type, id);
        if (cached != null) {
            return type.cast(cached);
        }
        List<T> rows = ModelStore.rows(type, "SELECT * FROM " + ModelStore.quote(ModelStore.tableName(type))
                + " WHERE " + ModelStore.ID + "=? LIMIT 1", new String[]{Long.toString(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows of the class whose column foreignKey holds this model's id, in the order they were saved. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return new ArrayList<>();
        }
        return ModelStore.rows(type, "SELECT * FROM " + ModelStore.quote(ModelStore.tableName(type))
                + " WHERE " + ModelStore.quote(foreignKey) + "=? ORDER BY " + ModelStore.ID,
                new String[]{mId.toString()});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Model) || mId == null) {
            return false;
        }
        Model other = (Model) obj;
        return mId.equals(other.mId)
                && ModelStore.tableName(getClass()).equals(ModelStore.tableName(other.getClass()));
    }

    @Override
    public int hashCode() {
        return 31 * ModelStore.tableName(getClass()).hashCode() + (mId == null ? 0 : mId.hashCode());
    }

    @Override
    public String toString() {
        return ModelStore.tableName(getClass()) + "@" + mId;
    }
}
