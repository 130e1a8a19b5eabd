/*
 * Base type for a Room database; its subclass supplies the schema.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
}
