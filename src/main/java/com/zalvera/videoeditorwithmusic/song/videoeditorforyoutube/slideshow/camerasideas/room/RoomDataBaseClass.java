/*
 * Base for a Room database, holding a static pool for database writes and an instance slot.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.room;

import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RoomDataBaseClass extends RoomDatabase {
    /**
     * Static, so all callers share these four threads.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);
    public static volatile RoomDataBaseClass INSTANCE;
}
