package draft.image.db;

import b.v.b_2;
import b.v.h_2;
import b.v.m;
import b.x.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class DraftImageDaoImpl implements DraftImageDao {
    public final h_2 database;

    public final b_2<DraftImage> insertAdapter;

    public final m deleteStatement;

    public DraftImageDaoImpl(h_2 database) {
        this.database = database;
        this.insertAdapter = new b_2<DraftImage>(database) {
            @Override
            public String b() {
                // nullif(?, 0) sends NULL when id is 0, leaving the database to pick it. OR IGNORE
                // skips a conflicting row instead of failing.
                return "INSERT OR IGNORE INTO `draft_image_class` (`filePath`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            public void d(f_2 statement, DraftImage entity) {
                // Parameter 1 is filePath and may be NULL. Parameter 2 is the id, bound even when
                // it is 0.
                if (entity.filePath == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.filePath);
                }
                statement.a.bindLong(2, entity.id);
            }
        };
        new AtomicBoolean(false);
        this.deleteStatement = new m(database) {
            @Override
            public String b() {
                return "DELETE FROM draft_image_class WHERE id = ?";
            }
        };
        new AtomicBoolean(false);
    }

    public void insert(DraftImage name) {
        database.b();
        database.c();
        try {
            insertAdapter.e(name);
            database.l();
        } finally {
            database.g();
        }
    }

    /**
     * Deletes the row with this id. An id with no matching row deletes nothing.
     */
    public void deleteById(int id) {
        database.b();
        f_2 stmt = deleteStatement.a();
        // The id must be bound before the statement runs below.
        stmt.a.bindLong(1, id);
        database.c();
        try {
            stmt.o();
            database.l();
        } finally {
            database.g();
            // hands the shared statement back for reuse
            if (stmt == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
        }
    }

}
