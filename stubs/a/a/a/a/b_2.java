package a.a.a.a;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import b.v.h_2;

/** Stand-in for the merged library statics the app calls under this name: Room's builder and column lookup, AppCompat's drawable lookup. */
public class b_2 {

    /** Room.databaseBuilder: a builder for the database class T stored in the file name. */
    public static <T extends h_2> h_2.a_2<T> z(Context context, Class<T> klass, String name) {
        return new h_2.a_2<>(context, klass, name);
    }

    /** The index of a result column, failing when the query has no such column. */
    public static int G(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }

    public static Drawable I(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
