/*
 * Breaks text into lines that fit a given pixel width by inserting line breaks, measuring each
 * candidate line with a Paint. layoutText splits the input into paragraphs and passes each one to
 * layoutLine. layoutLine first inserts the breaks and then replaces each anchor tag with its href
 * value. The shared punctuations list is filled once, in the static block.
 */
package io.galvafen.movie.helper;

import android.graphics.Paint;

import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLayoutUtil {
    private static Logger logger = LoggerFactory.getLogger(TextLayoutUtil.class);


    public static String layoutText(Paint paint, String input, int lineWidth) {
        // Null or empty input returns an empty string before any splitting happens.
        if (input == null || input.length() == 0) {
            return "";
        }

        // Splits on LF or CRLF. Java's split drops trailing empty strings, so input made only of a
        // newline gives no paragraphs at all.
        String[] para = input.split("(\\r)?\\n");
        StringBuilder builder = new StringBuilder();
        for (String s : para) {
            // Each laid-out paragraph is prefixed with a newline, so the result starts with one
            // extra newline that is removed below.
            builder.append('\n').append(layoutLine(paint, s, lineWidth));
        }

        // This guard covers the no-paragraph case above, where deleteCharAt(0) would throw on an
        // empty builder.
        if (builder.length() > 0) {
            builder.deleteCharAt(0);
        }

        return builder.toString();
    }

    private static List<Character> punctuations = new ArrayList<>();

    static {
        //for standard punctuations
        punctuations.clear();
        punctuations.add(',');
        punctuations.add('.');
        punctuations.add('?');
        punctuations.add('!');
        punctuations.add(';');
        //for unicode double byte punctuations
        punctuations.add('，');
        punctuations.add('。');
        punctuations.add('？');
        punctuations.add('！');
        punctuations.add('；');
        punctuations.add('）');
        punctuations.add('】');
        //for closing brackets
        punctuations.add(')');
        punctuations.add(']');
        punctuations.add('}');
    }

    public static String layoutLine(Paint paint, String html, int lineWidth) {
        if (html == null || html.length() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder(html);

        // The width of one wide reference glyph gives a lower estimate of how many characters fit.
        // Scanning can then start near the likely break instead of at zero.
        float chWidth = paint.measureText("中");
        float littleIndent = paint.measureText("");

        //approximate number of characters per line
        int chNumPerLine = (int) ((lineWidth - littleIndent) / chWidth);
        // Example: a lineWidth of 300 and a glyph width of 30 give 10 characters per line. A width
        // narrower than one glyph gives 0, and the method returns an empty string.
        if (chNumPerLine <= 0) {
            return "";
        }

        int lineStart = 0;
        // Each check measures the text from lineStart through end inclusive. The first time that
        // overflows the available width, the break goes before end.
        for (int end = chNumPerLine; end < sb.length(); ++end) {
            if (paint.measureText(sb.substring(lineStart, end + 1)) > lineWidth - littleIndent) {
                float wd = lineWidth - littleIndent - paint.measureText(sb.substring(lineStart, end));

                //positions right after punctuation marks in the current line
                List<Integer> tagPositions = new ArrayList<>();
                // This loop also moves lineStart forward to end, so after it lineStart already
                // marks the break position.
                for (; lineStart < end; ++lineStart) {
                    char c = sb.charAt(lineStart);
                    if (punctuations.contains(c)) {
                        tagPositions.add(lineStart + 1);
                    }
                }

                lineStart = end;
                // A full-width form takes the previous character along to the next line, unless
                // that would leave the line empty (one glyph per line).
                if (chNumPerLine > 1 && sb.charAt(lineStart) >= '！' && sb.charAt(lineStart) < '～') {
                    --lineStart;
                }

                // After the insert, lineStart points just past the newline. end is set so that,
                // after the loop's increment, the next check again covers chNumPerLine + 1
                // characters from the new line start, just as the first check did.
                sb.insert(lineStart++, '\n');
                end = lineStart - 1 + chNumPerLine;
            }
        }

        // Whitespace, including line breaks, may appear between the letters of the tag, so anchors
        // split by the inserted breaks still match. The URL and the link text must each stay on
        // one line, because '.' does not match line terminators.
        String regex = "<a\\s+h\\s*r\\s*e\\s*f\\s*=\\s*\"(.*?)\"\\s*>.*?<\\s*/\\s*a\\s*>";
        Matcher m = Pattern.compile(regex).matcher(sb);
        StringBuffer sb2 = new StringBuffer();
        while (m.find()) {
            String rep = m.group(1);
            rep = rep.replaceAll("\\s+", "");
            // The whole anchor, link text included, becomes the URL with its whitespace removed
            // plus one trailing space. quoteReplacement keeps any $ or backslash in the URL
            // literal.
            m.appendReplacement(sb2, Matcher.quoteReplacement(rep + " "));
        }
        m.appendTail(sb2);

        return sb2.toString();
    }
}
