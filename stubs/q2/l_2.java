// Stand-in for the market billing library's result: code a, 0 when it succeeded.
package q2;

public class l_2 {
    public final int a;

    public l_2(int a) {
        this.a = a;
    }
}
