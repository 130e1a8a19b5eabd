// Stand-in for Play Billing's SkuDetails: a() is the product id.
package c.b.a.a;

public final class n {
    private final String sku;

    public n(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
