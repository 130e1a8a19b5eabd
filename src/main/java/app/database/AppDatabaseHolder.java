/*
 * Holds a Room database built from the static appContext, which callers must set before
 * constructing one; INSTANCE keeps the shared holder.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database.AppDatabase;

public class AppDatabaseHolder {
    public static AppDatabaseHolder INSTANCE;
    public static Context appContext;
    public AppDatabase database;

    public AppDatabaseHolder() {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
                appContext,
                AppDatabase.class,
                "database-name");
        // Without a matching migration, a schema version change recreates the database and loses
        // the stored rows.
        builder.fallbackToDestructiveMigration();
        database = builder.build();
    }

}
