/*
 * A BaseQuery that can also be invoked as a no-argument Kotlin function returning R.
 */
package app.sqlite.api;

public interface SupportQuery<R> extends BaseQuery<R>, kotlin.jvm.functions.Function0<R> {}
