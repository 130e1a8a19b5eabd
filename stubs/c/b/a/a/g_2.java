// Stand-in for Play Billing's BillingResult: the response code (0 OK, 1 user cancelled, 8 item not owned).
package c.b.a.a;

public final class g_2 {
    public final int a;

    public g_2(int code) {
        this.a = code;
    }
}
