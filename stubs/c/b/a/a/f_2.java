// Stand-in for Play Billing's BillingFlowParams and its builder (b(details), a() build).
package c.b.a.a;

public final class f_2 {
    final n details;

    f_2(n details) {
        this.details = details;
    }

    public static final class a_2 {
        private n details;

        public a_2 b(n details) {
            this.details = details;
            return this;
        }

        public f_2 a() {
            return new f_2(details);
        }
    }
}
