package b.x.a.f;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for Room's framework open helper: android's SQLiteOpenHelper forwarding to the Room callback (inside, a_2 names the inherited callback type, so the database wrapper is written in full). */
public class c_2 implements b.x.a.c_2 {
    public final SQLiteOpenHelper helper;
    public b.x.a.f.a_2 wrapped;

    public c_2(b.x.a.c_2.b_2 configuration) {
        b.x.a.c_2.a_2 callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    public synchronized b.x.a.f.a_2 wrap(SQLiteDatabase db) {
        if (wrapped == null || wrapped.a != db) {
            wrapped = new b.x.a.f.a_2(db);
        }
        return wrapped;
    }

    @Override
    public b.x.a.f.a_2 getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
