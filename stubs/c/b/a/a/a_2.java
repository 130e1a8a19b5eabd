// Stand-in for Play Billing's AcknowledgePurchaseParams: the purchase token.
package c.b.a.a;

public final class a_2 {
    public String a;
}
