/*
 * Stand-in for ActiveAndroid (not served by any registry): initialize(Context) opens (or creates)
 * the app's SQLite database "fineweather.db" with foreign keys on; each model class gets its table
 * on first use. The transaction calls hand on to that database.
 */
package com.activeandroid;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;

public final class ActiveAndroid {

    private static final ThreadLocal<Deque<Boolean>> TRANSACTIONS = new ThreadLocal<Deque<Boolean>>() {
        @Override
        protected Deque<Boolean> initialValue() {
            return new ArrayDeque<>();
        }
    };

    private ActiveAndroid() {
    }

    /** Opens the database; called again (a new Application) it closes the old one and starts afresh. */
    public static void initialize(Context context) {
        // ActiveAndroid ignores a second initialize. This stub closes and reopens the database.
        ModelStore.open(context);
    }

    /** Forgets the loaded rows, so that the next queries make new model objects. */
    public static void clearCache() {
        ModelStore.clearCache();
    }

    public static void beginTransaction() {
        ModelStore.db().beginTransaction();
        TRANSACTIONS.get().push(Boolean.FALSE);
    }

    public static void setTransactionSuccessful() {
        ModelStore.db().setTransactionSuccessful();
        Deque<Boolean> stack = TRANSACTIONS.get();
        if (!stack.isEmpty()) {
            stack.pop();
            stack.push(Boolean.TRUE);
        }
    }

    public static void endTransaction() {
        Deque<Boolean> stack = TRANSACTIONS.get();
        boolean successful = stack.isEmpty() || stack.pop();
        ModelStore.db().endTransaction();
        if (!successful) {
            ModelStore.forgetCreatedTables();
        }
    }
}
