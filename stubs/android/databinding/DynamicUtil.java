package android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Stand-in for the data-binding runtime's DynamicUtil, which the served runtime (1.3.1) lacks:
 * the generated bindings call it to load a drawable resource for a bound expression.
 */
public class DynamicUtil {

    public static Drawable getDrawableFromResource(View root, int resourceId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return root.getContext().getDrawable(resourceId);
        }
        return root.getResources().getDrawable(resourceId);
    }
}
