package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database;

import android.content.Context;

import b.v.f_2;
import b.v.h_2;
import b.v.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    @Override // b.v.h_2
    public b.x.a.c_2 f(b.v.a_2 configuration) {
        // The hash written into room_master_table in a must stay equal to the first string passed
        // after this object, since both name the same schema.
        i_2 openHelper = new i_2(configuration, new i_2.a_2(3) {
            @Override // b.v.i_2.a_2
            public void a(b.x.a.b_2 db) {
                b.x.a.f.a_2 database = (b.x.a.f.a_2) db;
                // IF NOT EXISTS lets this run against a file that already holds the table without
                // failing.
                database.a.execSQL("CREATE TABLE IF NOT EXISTS `ImageClass` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_path` TEXT)");
                database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, however
                // often this runs.
                database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec5e0bceaf7bf4eec5e5543f01b41fc2')");
            }

            // Drops ImageClass, so every stored image path is lost.
            @Override // b.v.i_2.a_2
            public void b(b.x.a.b_2 db) {
                ((b.x.a.f.a_2) db).a.execSQL("DROP TABLE IF EXISTS `ImageClass`");
                List<h_2.b_2> list = AppDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (((h_2.b_2) AppDatabase_Impl.this.h.get(i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // b.v.i_2.a_2
            public void c(b.x.a.b_2 db) {
                List<h_2.b_2> list = AppDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (((h_2.b_2) AppDatabase_Impl.this.h.get(i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // b.v.i_2.a_2
            public void d(b.x.a.b_2 db) {
                // The database is stored in a_6 before i(db) and the entries of h run, so anything
                // they read from a_6 is already set.
                AppDatabase_Impl.this.a_6 = db;
                AppDatabase_Impl.this.i(db);
                List<h_2.b_2> list = AppDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override // b.v.i_2.a_2
            public void e(b.x.a.b_2 db) {
            }

            @Override // b.v.i_2.a_2
            public void f(b.x.a.b_2 db) {
                b.v.p.b_2.a(db);
            }

            @Override // b.v.i_2.a_2
            public i_2.b_2 g(b.x.a.b_2 db) {
                // These two columns must mirror the CREATE TABLE in a: uid is the non-null integer
                // key, image_path is nullable text outside the key.
                HashMap<String, b.v.p.c_2.a_2> hashMap = new HashMap<>(2);
                hashMap.put("uid", new b.v.p.c_2.a_2("uid", "INTEGER", true, 1, null, 1));
                hashMap.put("image_path", new b.v.p.c_2.a_2("image_path", "TEXT", false, 0, null, 1));
                HashSet<b.v.p.c_2.b_2> hashSet = new HashSet<>(0);
                HashSet<b.v.p.c_2.d_2> hashSet2 = new HashSet<>(0);
                b.v.p.c_2 expected = new b.v.p.c_2("ImageClass", hashMap, hashSet, hashSet2);
                b.v.p.c_2 existing = b.v.p.c_2.a(db, "ImageClass");
                // Any difference in columns, foreign keys or indices fails the check; the message
                // shows both the expected and the found layout.
                if (expected.equals(existing)) {
                    return new i_2.b_2(true, null);
                }
                return new i_2.b_2(false, "ImageClass(com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database.ImageClass).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "ec5e0bceaf7bf4eec5e5543f01b41fc2", "77950f6dc9298639bfda8150339b459b");
        // openHelper is built before this check, so a null context still fails here with
        // IllegalArgumentException.
        Context context = configuration.b;
        String str = configuration.c;
        if (context != null) {
            return configuration.a.a(new b.x.a.c_2.b_2(context, str, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // b.v.h_2
    public f_2 e() {
        // Only ImageClass is listed; both maps are empty.
        return new f_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ImageClass");
    }
}
