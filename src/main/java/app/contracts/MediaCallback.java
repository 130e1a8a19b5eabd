package app.contracts;

/**
 * Declares no members, so implementing it adds no required methods.
 */
public interface MediaCallback {
}
