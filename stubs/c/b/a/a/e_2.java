// Stand-in for Play Billing's BillingClientStateListener: a(result) setup finished, b() disconnected.
package c.b.a.a;

public interface e_2 {
    void a(g_2 result);

    void b();
}
