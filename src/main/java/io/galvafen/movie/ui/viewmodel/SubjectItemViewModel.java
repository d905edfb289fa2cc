/*
 * List row for one movie that reads the title, rating and image URL from the Subject on each call.
 * A click opens the movie detail screen with the screen coordinates of the last touch release. The
 * touch listener records those coordinates and lets the event continue, so the click that follows
 * sees them.
 */
package io.galvafen.movie.ui.viewmodel;

import android.view.MotionEvent;
import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Subject;

public class SubjectItemViewModel extends ItemViewModel {
    private Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    private Subject subject;
    private int clickX;
    private int clickY;

    public SubjectItemViewModel(Subject subject) {
        this.subject = subject;
    }

    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_movies;
    }

    public View.OnClickListener getClickListener() {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                // getNavigator is null without a context. clickX and clickY stay 0 when no touch
                // release was seen, as with a click made without a touch.
                getNavigator().openMovieDetail(clickX, clickY, subject);
            }
        };
    }

    // remembers where the touch was released, passed on to the detail screen
    public View.OnTouchListener getTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickX = (int) event.getRawX();
                    clickY = (int) event.getRawY();
                }
                // Returning false lets the view go on to deliver the click to the listener above.
                return false;
            }
        };
    }

    public String getImageUrl() {
        // The size preference is read on each call, and the subject and its images must be
        // non-null.
        return AppContext.preferMediumImages() ? subject.getImages().medium : subject.getImages().large;
    }

    public String getTitle() {
        return subject.getTitle();
    }

    public String getRatingText() {
        // Example: an average of 8.5 gives "8.5", and a whole value such as 8.0 keeps its ".0".
        return String.valueOf(subject.getRating().getAverage());
    }
}
