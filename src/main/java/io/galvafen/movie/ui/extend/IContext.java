/*
 * Lets a component expose an AppContext; BaseService returns its application object.
 */
package io.galvafen.movie.ui.extend;

import io.galvafen.movie.AppContext;

public interface IContext {

    AppContext getContext();

}
