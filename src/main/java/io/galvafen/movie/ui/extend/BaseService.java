/*
 * Abstract Android service that gives subclasses the application object, cast to AppContext,
 * through IContext.
 */
package io.galvafen.movie.ui.extend;

import android.app.Service;

import io.galvafen.movie.AppContext;

public abstract class BaseService extends Service implements IContext {

    @Override
    public AppContext getContext() {
        return (AppContext) getApplication();
    }

}
