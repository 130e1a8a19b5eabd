// Stand-in for Play Billing's Purchase: a() state (1 purchased), b() token, c() skus, d() acknowledged.
package c.b.a.a;

import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    private final int state;
    private final String token;
    private final ArrayList<String> skus;
    boolean acknowledged;

    public i_2(int state, String token, List<String> skus, boolean acknowledged) {
        this.state = state;
        this.token = token;
        this.skus = new ArrayList<>(skus);
        this.acknowledged = acknowledged;
    }

    public int a() {
        return state;
    }

    public String b() {
        return token;
    }

    public ArrayList<String> c() {
        return skus;
    }

    public boolean d() {
        return acknowledged;
    }
}
