/*
 * Closeable whose close() does nothing, so closing it has no effect.
 */
package app.resource;

import java.io.Closeable;

public class CloseableBase implements Closeable {

    @Override
    public void close() {
    }
}
