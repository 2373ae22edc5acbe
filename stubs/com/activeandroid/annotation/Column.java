/*
 * Stand-in for ActiveAndroid (not served by any registry): @Column maps a field of a Model
 * subclass to a table column; its attributes become the column's constraints in CREATE TABLE
 * (UNIQUE / NOT NULL with their ON CONFLICT action, REFERENCES ... ON DELETE / ON UPDATE for
 * fields whose type is a Model, and a separate index when index = true).
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /** SQLite conflict resolution used in ON CONFLICT clauses. */
    enum ConflictAction {
        ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
    }

    /** SQLite foreign key actions used in ON DELETE / ON UPDATE clauses. */
    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
    }

    /** Column name; empty means the field name. */
    String name() default "";

    boolean index() default false;

    boolean unique() default false;

    boolean notNull() default false;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;

    ConflictAction onNullConflict() default ConflictAction.FAIL;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
