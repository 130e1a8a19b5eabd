/*
 * Builds the SQLite open helper for a Room database whose only table is ImageClass, and supplies
 * the clear and change-tracking hooks that Room asks for. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate in a RoomOpenHelper. That helper becomes the callback of the
 * factory-made open helper and calls back into the delegate to create, drop, validate and open the
 * schema. The delegate reads the enclosing instance's mCallbacks list and stores the opened
 * database in its mDatabase. The table name appears in the create, drop, validate, clear and
 * tracker code, so these must change together.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Delegate(3) sets schema version 3. The file's stored version is compared with it to choose
     * between creating, migrating or plainly opening.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash written into room_master_table in createAllTables must stay equal to the first
        // string passed after this object, since both name the same schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Runs for a new file and after a destructive drop; IF NOT EXISTS lets it run again
            // without error.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // SQLite fills in uid on insert because of AUTOINCREMENT, and image_path may be
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ImageClass` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_path` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed at 42, so INSERT OR REPLACE overwrites the one stored hash
                // instead of adding rows.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ec5e0bceaf7bf4eec5e5543f01b41fc2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only ImageClass is dropped and room_master_table stays; each registered callback
                // is then told that a destructive migration happened.
                db.execSQL("DROP TABLE IF EXISTS `ImageClass`");
                // mCallbacks is null when no callbacks were registered, so every notification loop
                // checks for null first and walks the list by index.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a new file and forwards the event to each registered
            // callback.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored in mDatabase before the tracker and the callbacks run, so
                // anything they read from mDatabase is already set.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS content-sync triggers that Room made, before the migration steps
                // run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // These two columns must mirror the CREATE TABLE in createAllTables: uid is the non-null integer
                // key, image_path is nullable text outside the key.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // The Column arguments are the name, the declared type, the NOT NULL flag, the
                // position in the primary key (1 for the first key column, 0 for none) and the
                // default value (none).
                columns.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("image_path", new TableInfo.Column("image_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("ImageClass", columns, foreignKeys, indices);
                // TableInfo.read describes the table as it exists in the file, so equals compares
                // columns, foreign keys and indices as a whole.
                TableInfo existing = TableInfo.read(db, "ImageClass");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch, the message names the table and its entity class and prints both
                // descriptions; the helper treats a false result as an error instead of opening
                // the file.
                return new RoomOpenHelper.ValidationResult(false, "ImageClass(com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.database.ImageClass).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "ec5e0bceaf7bf4eec5e5543f01b41fc2", "77950f6dc9298639bfda8150339b459b");
        // openHelper is built before the configuration, so a null context still fails there with
        // IllegalArgumentException.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    /**
     * Refuses to run on the main thread unless the builder allowed it, then empties ImageClass in
     * one transaction; endTransaction sits in finally, so a failing DELETE is rolled back.
     */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `ImageClass`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The full checkpoint moves the write-ahead log into the main file; the cursor is
            // closed at once because only the side effect matters.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller still
            // holds an outer one; otherwise it compacts the file after the delete.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; only writes to ImageClass notify
        // observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ImageClass");
    }
}
