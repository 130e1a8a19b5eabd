package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.room;

import android.content.Context;

import b.v.f_2;
import b.v.h_2;
import b.v.i_2;

import draft.image.db.DraftImageDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RoomDataBaseClass_Impl extends RoomDataBaseClass {
    public volatile DraftImageDao draftImageDao;

    @Override // b.v.h_2
    public b.x.a.c_2 f(b.v.a_2 configuration) {
        // The hash inserted in a must equal the first string passed after this object; both
        // describe the same schema.
        i_2 openHelper = new i_2(configuration, new i_2.a_2(1) {
            @Override // b.v.i_2.a_2
            public void a(b.x.a.b_2 db) {
                b.x.a.f.a_2 database = (b.x.a.f.a_2) db;
                // IF NOT EXISTS makes this safe to rerun when draft_image_class already exists.
                database.a.execSQL("CREATE TABLE IF NOT EXISTS `draft_image_class` (`filePath` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on id 42 keeps a single identity row on repeated runs.
                database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6a97473cc293909b044a34c1253aca2')");
            }

            // Drops draft_image_class, discarding every saved draft path.
            @Override // b.v.i_2.a_2
            public void b(b.x.a.b_2 db) {
                ((b.x.a.f.a_2) db).a.execSQL("DROP TABLE IF EXISTS `draft_image_class`");
                List<h_2.b_2> list = RoomDataBaseClass_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (((h_2.b_2) RoomDataBaseClass_Impl.this.h.get(i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // b.v.i_2.a_2
            public void c(b.x.a.b_2 db) {
                List<h_2.b_2> list = RoomDataBaseClass_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (((h_2.b_2) RoomDataBaseClass_Impl.this.h.get(i)) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // b.v.i_2.a_2
            public void d(b.x.a.b_2 db) {
                // a_6 is set before i(db) and the entries of h run, so they can read the open
                // database through it.
                RoomDataBaseClass_Impl.this.a_6 = db;
                RoomDataBaseClass_Impl.this.i(db);
                List<h_2.b_2> list = RoomDataBaseClass_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDataBaseClass_Impl.this.h.get(i).a(db);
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
                // Must mirror the CREATE TABLE in a: filePath is non-null text outside the key, id
                // is the non-null integer key.
                HashMap<String, b.v.p.c_2.a_2> hashMap = new HashMap<>(2);
                hashMap.put("filePath", new b.v.p.c_2.a_2("filePath", "TEXT", true, 0, null, 1));
                hashMap.put("id", new b.v.p.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                HashSet<b.v.p.c_2.b_2> hashSet = new HashSet<>(0);
                HashSet<b.v.p.c_2.d_2> hashSet2 = new HashSet<>(0);
                b.v.p.c_2 expected = new b.v.p.c_2("draft_image_class", hashMap, hashSet, hashSet2);
                b.v.p.c_2 existing = b.v.p.c_2.a(db, "draft_image_class");
                // Any column, foreign key or index difference fails the check, and the message
                // shows both layouts.
                if (expected.equals(existing)) {
                    return new i_2.b_2(true, null);
                }
                return new i_2.b_2(false, "draft_image_class(com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.room.ImageClassRoom).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "a6a97473cc293909b044a34c1253aca2", "b54706ef865ce311220007aeb9be4c7c");
        // openHelper already exists at this point, but a null context still ends in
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
        // Only draft_image_class is listed; both maps are empty.
        return new f_2(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "draft_image_class");
    }
}
