/*
 * Closeable with an empty close(); calling it has no effect.
 */
package app.resource;

import java.io.Closeable;

public class CloseableHandle implements Closeable {

    @Override
    public void close() {
    }
}
