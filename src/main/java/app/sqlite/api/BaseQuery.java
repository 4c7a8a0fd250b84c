package app.sqlite.api;

/**
 * Marks a query whose result is of type V.
 */
public interface BaseQuery<V> {
}
