package b.x.a;

/** Stand-in for Room's SupportSQLiteDatabase as the app names it; the app always casts it to b.x.a.f.a_2. */
public interface b_2 {
}
