package app.database;

import a.a.a.a.b_2;

import android.content.Context;

import b.v.h_2;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database.AppDatabase;

import java.util.HashMap;

/**
 * Holds one shared instance. Callers set appContext first, because the constructor reads it to
 * build the database named "database-name".
 */
public class AppDatabaseHolder {
    public static AppDatabaseHolder INSTANCE;
    public static Context appContext;
    public AppDatabase database;

    static {
        new HashMap<>();
    }

    public AppDatabaseHolder() {
        h_2.a_2 builder = b_2.z(
                appContext,
                AppDatabase.class,
                "database-name");
        builder.j = false;
        builder.k = true;
        database = (AppDatabase) builder.b();
    }

}
