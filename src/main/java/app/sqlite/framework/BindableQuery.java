/*
 * A query that supplies its SQL text and binds its own arguments through a StatementBinder.
 */
package app.sqlite.framework;

public interface BindableQuery {
    void bindTo(StatementBinder statementBinder);

    String getSql();
}
