/*
 * A bindable statement run either as an insert returning a long or as an update or delete
 * returning an int.
 */
package app.sqlite.framework;

public interface SqliteStatement extends StatementBinder {
    long executeInsert();

    int executeUpdateDelete();
}
