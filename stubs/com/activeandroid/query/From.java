/*
 * Stand-in for ActiveAndroid (not served by any registry): a SELECT over one model class's table.
 * where/and add conditions joined with AND, their '?' placeholders bound to the arguments
 * (booleans as 1/0, models as their id, enums by name, dates as millis, the rest by toString());
 * execute() returns the matching models, executeSingle() the first or null, exists() whether any
 * row matches.
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.ModelStore;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {

    private final Class<T> type;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;

    From(Class<T> type) {
        this.type = type;
    }

    public From<T> where(String clause, Object... args) {
        return and(clause, args);
    }

    public From<T> and(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (args != null) {
            for (Object arg : args) {
                this.args.add(ModelStore.toArg(arg));
            }
        }
        return this;
    }

    public From<T> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public List<T> execute() {
        return ModelStore.select(type, where.toString(), args, orderBy, null);
    }

    public T executeSingle() {
        List<T> rows = ModelStore.select(type, where.toString(), args, orderBy, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        return ModelStore.exists(type, where.toString(), args);
    }
}
