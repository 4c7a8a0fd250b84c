// Stand-in for the Zarinpal payment library's return listener: whether the gateway reported the
// payment page done, and the request with its authority.
package f8;

public interface ReturnListener {
    void b(boolean success, e_2 result);
}
