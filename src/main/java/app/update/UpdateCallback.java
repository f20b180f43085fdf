/*
 * Receives the outcome of updateGame(); the cancel listeners here pass false when the user
 * cancels.
 */
package app.update;

public interface UpdateCallback {

    void callback(boolean success);
}
