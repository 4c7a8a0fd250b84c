package app.sqlite.api;

import functions.UnaryFunction;

/**
 * A query producing V that can also be applied as a function from T to V, and run through execute.
 */
public interface SqlStatement<T, V> extends SqlQuery<V>, UnaryFunction<T, V> {
    void execute();
}
