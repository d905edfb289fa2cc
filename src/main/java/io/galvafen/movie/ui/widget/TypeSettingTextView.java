/*
 * TextView that breaks its text into lines itself to fit the measured width, and replaces HTML
 * anchors with their bare URLs. setText keeps the caller's text as realText, typesets it into
 * newText when the view is visible and has a width, and shows newText. If there is no width yet, a
 * one-shot global layout listener typesets the text later and applies the result through setText
 * with processed set. The processed flag lets that inner setText, or one after setProcessed(true),
 * pass through unchanged. The first typesetting also widens the left padding by a small indent,
 * once.
 */
package io.galvafen.movie.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import io.galvafen.library.util.Strings;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TypeSettingTextView extends TextView {
    /**
     * Closing and sentence punctuation in half-width and full-width forms; typesetLine collects
     * where these occur in each line it breaks.
     */
    private static List<Character> punctuations = new ArrayList<>();
    private OnProcessListener processListener;
    private Logger logger = LoggerFactory.getLogger(TypeSettingTextView.class);
    /**
     * Text last passed in by a caller, before typesetting.
     */
    private CharSequence realText = "";
    /**
     * Typeset form of realText, or the text itself when it passed through unchanged. setText skips
     * typesetting any text equal to this.
     */
    private CharSequence newText = "";
    private boolean processed = false;
    /**
     * Set once the extra left padding has been added, so repeated typesetting does not widen it
     * again.
     */
    private boolean indentApplied = false;
    /**
     * True while a layout listener is registered and has not yet seen a nonzero width. setText
     * adds a new listener only when this is false.
     */
    private boolean layoutPending = false;
    static {
        punctuations.clear();
        punctuations.add(',');
        punctuations.add('.');
        punctuations.add('?');
        punctuations.add('!');
        punctuations.add(';');
        punctuations.add('，');
        punctuations.add('。');
        punctuations.add('？');
        punctuations.add('！');
        punctuations.add('；');
        punctuations.add('）');
        punctuations.add('】');
        punctuations.add(')');
        punctuations.add(']');
        punctuations.add('}');
    }

    public TypeSettingTextView(Context context) {
        this(context, null);
    }

    public TypeSettingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeSettingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TypeSettingTextView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private String typesetText(Paint paint, String originalText, int width) {
        String typesetText = "";
        if (originalText == null || originalText.length() == 0) {
            return typesetText;
        }
        // 按行分别排版
        String text = originalText;
        String regex = "(\\r)?\\n";
        // Each source line is typeset on its own. split drops trailing empty lines, so text that
        // ends in newlines loses them.
        String[] lines = text.split(regex);
        StringBuilder textBuilder = new StringBuilder();
        for (String line : lines) {
            // A newline goes before every line and the first one is removed after the loop, so
            // lines end up joined by single newlines.
            textBuilder.append('\n');
            int index = textBuilder.length() - 1;
            String result = typesetLine(paint, line, width, index);
            textBuilder.append(result);
            setTextIsSelectable(false);
        }
        if (textBuilder.length() > 0) {
            textBuilder.deleteCharAt(0);
        }
        return textBuilder.toString();
    }

    private String typesetLine(Paint paint, String text, int width, int index) {
        String subLine = "";
        if (text == null || text.length() == 0) {
            // empty line - blank line, end paragraph
            return subLine;
        }
        StringBuilder builder = new StringBuilder(text);
        int start;
        // chNumPerLine estimates how many CJK-width characters fit, which gives the first position
        // worth measuring. If none fits, the line comes back empty.
        float chWidth = paint.measureText("中");
        float littleIndent = paint.measureText("");
        int chNumPerLine = (int) ((width - littleIndent) / chWidth);
        if (chNumPerLine <= 0) {
            return subLine;
        }
        start = 0;
        // Each check measures from the line start through index i, and the first i that overflows
        // breaks the line before i.
        for (int i = chNumPerLine; i < builder.length(); i++) {
            if (paint.measureText(builder.substring(start, i + 1)) > width - littleIndent) {// 长了
                float blankWidth =
                        width - littleIndent - paint.measureText(builder.substring(start, i));
                List<Integer> punctIndexList = new ArrayList<>();
                for (int j = start; j < i; j++) {
                    char character = builder.charAt(j);
                    if (punctuations.contains(character)) {
                        punctIndexList.add(j + 1);
                    }
                }
                int spaceCount = (int) (blankWidth / littleIndent);
                if (punctIndexList.size() > 0) {
                    int spacePerPunct;
                    for (int k = 0; k < punctIndexList.size() && spaceCount > 0; k++) {
                        spacePerPunct = (spaceCount / (punctIndexList.size() - k));
                        int punctIndex = punctIndexList.get(k / punctIndexList.size());
                    }
                }
                // The new line starts where the overflowing character was.
                start += (i - start);
                // When the next line would start with a full-width form (U+FF01 to U+FF5D), the
                // break moves back one character, unless that would leave the line empty.
                if (chNumPerLine > 1 && builder.charAt(start) >= 0xFF01 && builder.charAt(start) < 0xFF5E) {
                    // 遇到全角字符的情况, 减少行宽，以避免影响排版
                    start--;
                }
                // Inserts the break and steps past it. Setting i to start - 1 + chNumPerLine lets
                // the loop's i++ resume one estimated line ahead. For example, with chNumPerLine
                // 10 and an overflow at i = 12, the break goes at 12, start becomes 13, and the
                // next check covers indices 13 to 23.
                builder.insert(start++, '\n');
                i = start - 1 + chNumPerLine;
            }
        }
        // url中有些空格影响效果
        Pattern p = Pattern.compile(
                "<a\\s+h\\s*r\\s*e\\s*f\\s*=\\s*\"(.*?)\"\\s*>.*?<\\s*/\\s*a\\s*>");
        // Matches <a href="…">…</a> with whitespace allowed inside href, and replaces the whole
        // anchor with its URL stripped of whitespace plus one space. For example, <a href="p
        // q">t</a> becomes "pq ". quoteReplacement keeps any $ or \ in the URL literal.
        Matcher m = p.matcher(builder);
        StringBuffer buffer = new StringBuffer();
        while (m.find()) {
            // 将\s*去掉
            m.appendReplacement(buffer,
                    Matcher.quoteReplacement(m.group(1).replaceAll("\\s+", "") + " "));
        }
        m.appendTail(buffer);
        return buffer.toString();
    }

    private void init() {
        setTextIsSelectable(false);
        registerLayoutListener();
    }

    /**
     * Leaves newText unchanged when there is no text, the view is not VISIBLE, or its width is
     * still 0.
     */
    private void processText(boolean isUpdateText) {
        if (realText == null || !Strings.isNotEmpty(realText.toString()) || getVisibility() != View.VISIBLE || getWidth()
                == 0) {
            return;
        }
        String text = realText.toString();
        if (!indentApplied) {
            // On the first pass the indent is taken out of the width and added to the left
            // padding. Later passes read it back from the padding, so the typeset width stays the
            // same.
            int littleIndent = (int) (getPaint().measureText(""));
            newText = typesetText(getPaint(), text,
                    getWidth() - getPaddingLeft() - getPaddingRight() - littleIndent);
            setPadding(getPaddingLeft() + littleIndent, getPaddingTop(), getPaddingRight(),
                    getPaddingBottom());
            indentApplied = true;
        } else {
            newText = typesetText(getPaint(), text,
                    getWidth() - getPaddingLeft() - getPaddingRight());
        }
        // Only the setText(newText) below takes the flag; the one from setText must not pass the
        // next text through untypeset.
        processed = isUpdateText;
        if (isUpdateText) {
            setText(newText);
        }
    }

    /**
     * One-shot listener that waits for the first global layout with a nonzero width. It then
     * either takes the current text as is, when processed is set, or typesets realText and applies
     * it through setText, and finally removes itself.
     */
    private void registerLayoutListener() {
        layoutPending = true;
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // 排除宽度为0
                            if (getWidth() != 0) {
                                // 程序设置过新的文本，旧文本丢弃
                                if (processed) {
                                    realText = getText();
                                    newText = getText();
                                } else {
                                    // 没有补丁过
                                    processText(true);
                                }
                                // The removal method was renamed in API 16, and older releases
                                // have only the deprecated name.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                layoutPending = false;
                            }
                        }
                    });
        }
    }

    public CharSequence getNewText() {
        return newText;
    }

    public OnProcessListener getOnProcessListener() {
        return processListener;
    }

    public CharSequence getRealText() {
        return realText;
    }

    public void setOnProcessListener(OnProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * Setting this to true makes the next setText show its text as given, without typesetting.
     */
    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Pass-through path: text that is null, empty, already typeset, or flagged as processed is
        // shown as is and becomes both realText and newText. The flag is used up here.
        if (processed || text == null || !Strings.isNotEmpty(text.toString())
                || text.equals(newText)) {
            // processed过程遵守程式设定值
            processed = false;
            realText = text;
            newText = text;
            super.setText(newText, type);
            return;
        }
        this.realText = text;
        // A listener is registered only when none is pending, so there is at most one at a time.
        if (!layoutPending) {
            registerLayoutListener();
        }

        // If processText returns early, newText still holds the previous value. That value is
        // shown and reported until the layout listener typesets the new text.
        processText(false);
        super.setText(newText, type);
        // The listener hears about every text that went through this typesetting path, but not
        // about pass-through texts.
        if (processListener != null) {
            processListener.onProcessed(newText.toString());
        }
    }

    public interface OnProcessListener {
        void onProcessed(String processedText);
    }
}
