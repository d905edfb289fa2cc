package io.galvafen.library.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import java.lang.reflect.Field;

public class Views {

    /**
     * Paints the text cursor of the view in the colour resource given.
     */
    public static void onChangeCursorColor(TextView view, int colorRes) {
        int color = ContextCompat.getColor(view.getContext(), colorRes);
        int width = Math.max(1, Math.round(2 * view.getResources().getDisplayMetrics().density));
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        cursor.setSize(width, (int) view.getTextSize());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setTextCursorDrawable(cursor);
            return;
        }
        try {
            // Before API 29 the cursor drawables sit in the TextView's editor.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(view);
            Field drawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            drawableField.setAccessible(true);
            drawableField.set(editor, new android.graphics.drawable.Drawable[]{cursor, cursor});
        } catch (Exception ignored) {
            // The platform keeps its own cursor colour.
        }
    }
}
