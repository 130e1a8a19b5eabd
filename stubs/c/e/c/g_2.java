// Stand-in for FirebaseApp (obfuscated c.e.c.g_2): the default app over the running Application, offering the remote-config component.
package c.e.c;

import android.app.ActivityThread;
import android.content.Context;

import c.e.c.b0.r;

public class g_2 {
    private static g_2 instance;
    /* name */
    public final String b = "[DEFAULT]";
    /* component runtime */
    public final a_2 d;
    public final Context context;

    private g_2(Context context) {
        this.context = context;
        this.d = new a_2(new r(context, this));
    }

    /* getInstance: the default app, rebuilt when the running Application changes */
    public static synchronized g_2 b() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.context != application) {
            instance = new g_2(application);
        }
        return instance;
    }

    /* checkNotDeleted */
    public void a() {
    }

    /* The component runtime: hands out the registered components by class. */
    public static class a_2 {
        private final r remoteConfigComponent;

        a_2(r remoteConfigComponent) {
            this.remoteConfigComponent = remoteConfigComponent;
        }

        public <T> T a(Class<T> type) {
            if (type == r.class) {
                return type.cast(remoteConfigComponent);
            }
            throw new IllegalArgumentException("No component for " + type.getName());
        }
    }
}
