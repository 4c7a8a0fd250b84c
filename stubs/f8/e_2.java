// Stand-in for the Zarinpal payment library's payment request: merchant (a), amount (b), mobile (c),
// description (d), return link (e), the authority the gateway gives (f), and g as the app sets it.
package f8;

public class e_2 {
    public String a;
    public int b;
    public String c;
    public String d;
    public String e;
    public String f;
    public boolean g;
}
