/*
 * Stand-in for ActiveAndroid (not served by any registry): start of a query,
 * new Select().from(ModelClass) gives the From that filters, orders and runs it.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public <T extends Model> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
