/*
 * Holds fixed SQL text as a BindableQuery whose bindTo binds nothing. Its BindArgs.bindArguments
 * maps an array of Java values onto a StatementBinder one position at a time, choosing the bind
 * method by each value's runtime type.
 */
package app.sqlite.framework;

import android.annotation.SuppressLint;

public final class SimpleQuery implements BindableQuery {
    public final String query;

    public static final class BindArgs {
        // Binds each argument at its 1-based position by its runtime type
        @SuppressLint({"SyntheticAccessor"})
        public static void bindArguments(StatementBinder statementBinder, Object[] args) {
            // A null array binds nothing; a null element binds SQL NULL at its position.
            if (args == null) {
                return;
            }
            int index = 0;
            for (Object obj : args) {
                // Incremented first, so the first argument binds at 1.
                index++;
                if (obj == null) {
                    statementBinder.bindNull(index);
                } else if (obj instanceof byte[]) {
                    statementBinder.bindBlob((byte[]) obj, index);
                } else if (obj instanceof Float) {
                    // Float is widened to double, so 0.1f binds as about 0.10000000149.
                    statementBinder.bindDouble(((Number) obj).floatValue(), index);
                } else if (obj instanceof Double) {
                    statementBinder.bindDouble(((Number) obj).doubleValue(), index);
                } else if (obj instanceof Long) {
                    statementBinder.bindLong(index, ((Number) obj).longValue());
                } else if (obj instanceof Integer) {
                    // Integer, Short and Byte are all widened to long.
                    statementBinder.bindLong(index, ((Number) obj).intValue());
                } else if (obj instanceof Short) {
                    statementBinder.bindLong(index, ((Number) obj).shortValue());
                } else if (obj instanceof Byte) {
                    statementBinder.bindLong(index, ((Number) obj).byteValue());
                } else if (obj instanceof String) {
                    statementBinder.bindString(index, (String) obj);
                } else {
                    if (!(obj instanceof Boolean)) {
                        throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                    }
                    // Boolean binds as 1 or 0; any type not handled above raises
                    // IllegalArgumentException naming the value and index.
                    statementBinder.bindLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
                }
            }
        }
    }

    public SimpleQuery(String query) {
        this.query = query;
    }

    @Override
    public final void bindTo(StatementBinder statementBinder) {
    }

    @Override
    public final String getSql() {
        return this.query;
    }
}
