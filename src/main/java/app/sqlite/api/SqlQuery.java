/*
 * Marks a BaseQuery with result type V as an SQL query, adding no members.
 */
package app.sqlite.api;

public interface SqlQuery<V> extends BaseQuery<V> {
}
