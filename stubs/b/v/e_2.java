package b.v;

/** Stand-in for Room's InvalidationLiveDataContainer: the database its LiveData query. */
public class e_2 {
    public final h_2 b;

    public e_2(h_2 database) {
        this.b = database;
    }
}
