/*
 * Database handle offering transactions, compiled statements, raw SQL and BindableQuery cursor
 * queries, optionally cancellable through a CancellationSignal, and released through Closeable.
 */
package app.sqlite.framework;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {
    void beginTransaction();

    SqliteStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    boolean inTransaction();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    Cursor query(BindableQuery bindableQuery);

    Cursor queryWithSignal(BindableQuery bindableQuery, CancellationSignal cancellationSignal);

    void setTransactionSuccessful();

    void yieldIfContended();
}
