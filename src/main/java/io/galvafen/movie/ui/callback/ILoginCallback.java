/*
 * Callback with a single hook, invoked to report an account error.
 */
package io.galvafen.movie.ui.callback;

public interface ILoginCallback {

    void accountError();

}
