/*
 * Binds values to 1-based statement parameters and is closed as a Closeable.
 */
package app.sqlite.framework;

import java.io.Closeable;

public interface StatementBinder extends Closeable {
    /**
     * Blob and double take value then index; long, null and string take index first.
     */
    void bindBlob(byte[] value, int index);

    void bindDouble(double value, int index);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
