package b.v;

/** Stand-in for Room's RoomSQLiteQuery: a query's SQL and its arguments. */
public class j_2 {
    public final String sql;
    public final String[] args;

    public j_2(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    public static j_2 u(String sql, int argCount) {
        return new j_2(sql, argCount);
    }

    public void release() {
    }
}
