/*
 * An SQL query that is also a Kotlin function from T to V, with an execute method that returns
 * nothing.
 */
package app.sqlite.api;

import kotlin.jvm.functions.Function1;

public interface SqlStatement<T, V> extends SqlQuery<V>, Function1<T, V> {
    void execute();
}
