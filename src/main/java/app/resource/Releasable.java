/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.resource;

public interface Releasable {
}
