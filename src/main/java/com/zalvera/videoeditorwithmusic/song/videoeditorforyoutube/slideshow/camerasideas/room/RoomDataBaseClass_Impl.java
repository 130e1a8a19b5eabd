/*
 * Creates the SQLite open helper for a Room database whose schema, at version 1, is the single
 * table draft_image_class, plus Room's clear and change-tracking hooks. createOpenHelper hands an
 * anonymous RoomOpenHelper.Delegate to a RoomOpenHelper. That helper becomes the callback of the
 * factory-made open helper and calls back into the delegate to create, validate, drop or open the
 * schema. The delegate reads the enclosing instance's mCallbacks and stores the opened database in
 * its mDatabase. The table name appears in the create, drop, validate, clear and tracker code,
 * which must all change together.
 */
package com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import draft.image.db.DraftImageDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RoomDataBaseClass_Impl extends RoomDataBaseClass {
    public volatile DraftImageDao draftImageDao;

    /**
     * Delegate(1) is the schema version that the file's stored version is compared with, to choose
     * between create, upgrade or plain open.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash inserted in createAllTables must equal the first string passed after this
        // object; both describe the same schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Called for a new file and after a destructive drop; IF NOT EXISTS lets it run a
            // second time without failing.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // filePath must be non-null. When an insert leaves id out, SQLite picks it and
                // never reuses a deleted value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `draft_image_class` (`filePath` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // With the key fixed at 42, INSERT OR REPLACE keeps exactly one hash row in
                // room_master_table.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6a97473cc293909b044a34c1253aca2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only draft_image_class is dropped and room_master_table stays; each registered
                // callback is then told of the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `draft_image_class`");
                // mCallbacks stays null if no callbacks were registered, hence the null check
                // before each index loop.
                List<RoomDatabase.Callback> list = RoomDataBaseClass_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables for a new file and passes the event on to every
            // registered callback.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = RoomDataBaseClass_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        list.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker and the callbacks run, so they can read the
                // open database through it.
                RoomDataBaseClass_Impl.this.mDatabase = db;
                RoomDataBaseClass_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = RoomDataBaseClass_Impl.this.mCallbacks;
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
                // Drops Room's FTS sync triggers before the migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Must mirror the CREATE TABLE in createAllTables: filePath is non-null text outside the key, id
                // is the non-null integer key.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // The arguments are the column name, the declared type, the NOT NULL flag, the
                // primary-key position (0 means not in the key, 1 means first key column) and the
                // default (none).
                columns.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("draft_image_class", columns, foreignKeys, indices);
                // read describes the table as it exists in the file; equals then compares columns,
                // foreign keys and indices together.
                TableInfo existing = TableInfo.read(db, "draft_image_class");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure message names the table and the entity class and shows both schemas;
                // the helper turns a false result into an error instead of opening the file.
                return new RoomOpenHelper.ValidationResult(false, "draft_image_class(com.zalvera.videoeditorwithmusic.song.videoeditorforyoutube.slideshow.camerasideas.room.ImageClassRoom).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "a6a97473cc293909b044a34c1253aca2", "b54706ef865ce311220007aeb9be4c7c");
        // openHelper is built before the configuration, so a null context still fails there with
        // IllegalArgumentException.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    /**
     * Refuses the main thread unless the builder allowed it, then deletes every row in one
     * transaction; endTransaction in finally rolls back if the DELETE throws.
     */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `draft_image_class`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The full checkpoint moves write-ahead log content into the main file; the cursor is
            // closed immediately because no row is read.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it runs only when no outer
            // transaction remains, compacting the file after the delete.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; only writes to draft_image_class
        // reach observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "draft_image_class");
    }
}
