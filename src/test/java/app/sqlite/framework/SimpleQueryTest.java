/*
 * Checks SimpleQuery.BindArgs.bindArguments against a StatementBinder proxy that records every
 * call. Each argument must reach the bind method for its type at a 1-based index. An unsupported
 * type must throw after the earlier arguments are bound, and a plain SimpleQuery must bind
 * nothing.
 */
package app.sqlite.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleQueryTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Each call is logged as the method name plus deepToString of its arguments, so a byte array
     * shows as its contents.
     */
    private final StatementBinder binder = (StatementBinder) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{StatementBinder.class}, (proxy, method, args) -> calls.add(method.getName() + Arrays.deepToString(args)));

    @Test
    public void bindsEachArgumentByTypeAtItsPosition() {
        SimpleQuery.BindArgs.bindArguments(binder, new Object[]{null, new byte[]{7}, 1.5f, 2.5, 3L, 4, (short) 5, (byte) 6, "s", true, false});
        // Float and double both reach bindDouble; int, short, byte and long reach bindLong; true
        // and false become 1 and 0; index 1 is the null.
        assertEquals("[bindNull[1], bindBlob[[7], 2], bindDouble[1.5, 3], bindDouble[2.5, 4], bindLong[5, 3], bindLong[6, 4], "
                + "bindLong[7, 5], bindLong[8, 6], bindString[9, s], bindLong[10, 1], bindLong[11, 0]]", calls.toString());
    }

    @Test
    public void refusesOtherTypesAfterBindingTheEarlierOnes() {
        try {
            // 'c' is a Character, not among the listed types, so index 2 fails after "a" at index
            // 1 is bound.
            SimpleQuery.BindArgs.bindArguments(binder, new Object[]{"a", 'c'});
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Cannot bind c at index 2 Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String", e.getMessage());
        }
        assertEquals("[bindString[1, a]]", calls.toString());
    }

    @Test
    public void simpleQueryBindsNothingAndReturnsItsSql() {
        SimpleQuery query = new SimpleQuery("SELECT 1");
        query.bindTo(binder);
        // A null argument array binds nothing, just as bindTo does on a query built from SQL
        // alone.
        SimpleQuery.BindArgs.bindArguments(binder, null);
        assertEquals("[]", calls.toString());
        assertEquals("SELECT 1", query.getSql());
    }
}
