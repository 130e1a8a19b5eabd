package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database;

import b.v.h_2;

/**
 * Declares no members; AppDatabase_Impl supplies the table setup, open handling and schema check.
 */
public abstract class AppDatabase extends h_2 {
}
