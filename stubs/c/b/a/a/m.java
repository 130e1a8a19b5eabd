// Stand-in for Play Billing's PurchasesUpdatedListener: the result of a purchase flow.
package c.b.a.a;

import java.util.List;

public interface m {
    void a(g_2 result, List<i_2> purchases);
}
