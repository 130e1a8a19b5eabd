/*
 * Declares one no-argument callback, onDataRefreshed, that every implementer must provide.
 */
package app.contracts;

public interface MediaCallback {
    void onDataRefreshed();
}
