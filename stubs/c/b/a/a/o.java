// Stand-in for Play Billing's SkuDetailsParams: a product type ("subs"/"inapp") and the product ids.
package c.b.a.a;

import java.util.List;

public final class o {
    public String a;
    public List<String> b;
}
