/*
 * Vertical layout that shows a review as text blocks alternating with images. Outside no-image
 * mode, setContent fetches the review page on the thread pool to collect image URLs; in no-image
 * mode it skips that step. Both paths then split the raw text at image markers into one TextView
 * per block. Each block is laid out to textWidth on the pool. The block that completes the set
 * posts layoutContent to the UI thread, which adds the views, starts the image loads and calls the
 * listener.
 */
package io.galvafen.movie.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;

import io.galvafen.library.util.Strings;
import io.galvafen.library.util.Systems;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.helper.ImageBindings;
import io.galvafen.movie.helper.TextLayoutUtil;
import io.galvafen.movie.helper.ViewUtil;
import io.galvafen.movie.http.ApiClient;
import io.galvafen.movie.ui.activity.ReviewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MovieReviewView extends LinearLayout {
    private Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    /**
     * imageUrls and imageViews grow in step, one entry per img tag, so index i matches across both
     * lists.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * textParts and textViews also share indices, and a block's index is its key in
     * processedTexts.
     */
    private List<String> textParts = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Holds the laid-out text for each block index. Every block is done once its size reaches
     * textViews.size().
     */
    private SparseArray<String> processedTexts = new SparseArray<>();
    /**
     * Screen width minus dp_32; every text block is laid out to this width.
     */
    private int textWidth;
    private ReviewLoadListener callback;
    private String reviewId = null;
    private String rawText = null;

    public MovieReviewView(Context context) {
        this(context, null);
    }

    public MovieReviewView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieReviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textWidth = Systems.getScreenWidth(getContext()) - getContext().getResources().getDimensionPixelSize(R.dimen.dp_32);
        setOrientation(LinearLayout.VERTICAL);
    }

    private ImageView createImageView(final String url) {
        // Images span the full width with dp_20 above and below, and their height is capped at
        // five screen widths.
        int imageMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, imageMargin, 0, imageMargin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(Systems.getScreenWidth(getContext()) * 5);
        imageView.setMaxWidth(Systems.getScreenWidth(getContext()));
        // Tapping an image opens ReviewPhotoActivity with that image's URL under the photo_url
        // extra.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reviewPhotoIntent = new Intent(getContext(), ReviewPhotoActivity.class);
                reviewPhotoIntent.putExtra("photo_url", url);
                getContext().startActivity(reviewPhotoIntent);
            }
        });
        return imageView;
    }

    private void fetchHtmlAsync() {
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                loadHtmlDocument();
            }
        });
    }

    private void processTextAsync(final Paint textPaint, final String origin, final int textId) {
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, and blocks may finish in any order, which is why results
                // are keyed by textId.
                String result = TextLayoutUtil.layoutText(textPaint, origin, textWidth);
                boolean allDone;
                // One block at a time, so only the block that completes the set posts the layout.
                synchronized (processedTexts) {
                    processedTexts.put(textId, result);
                    textViews.get(textId).setText(result, TextView.BufferType.SPANNABLE);
                    allDone = processedTexts.size() == textViews.size();
                }
                if (allDone) {
                    // layoutContent adds child views, so it is posted to run on the UI thread.
                    MovieReviewView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            layoutContent();
                        }
                    });
                }
            }
        });
    }

    private void addImages(Element element) {
        // Every img under the element adds its src, in document order.
        Elements imgElements = element.getElementsByTag("img");
        for (Element imgElement : imgElements) {
            String imgUrl = imgElement.attr("src");
            imageUrls.add(imgUrl);
            ImageView imageView = createImageView(imgUrl);
            imageViews.add(imageView);
        }
    }

    private void parseRawTextAsync() {
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                parseRawText(rawText);
            }
        });
    }

    private void parseRawText(String str) {
        // Empty raw text schedules nothing, so layoutContent never runs and the listener is never
        // called.
        if (!Strings.isEmpty(str)) {
            // Splits at markers such as <图片3> or <图片3.1>; for example "a<图片1>b" gives two blocks.
            // Java's split drops trailing empty pieces, so a marker at the very end adds no block.
            String[] textRegions = str.split("<图片[0-9]+(.[0-9]+)?>");
            for (int i = 0; i < textRegions.length; i++) {
                String text = textRegions[i];
                // Removes leftover [img=digits:letters] and [/img] tags from the block.
                text = ViewUtil.removeMatches(text, "\\[img=\\d+:[a-zA-Z]+\\]");
                text = ViewUtil.removeMatches(text, "\\[/img\\]");
                textParts.add(text);
                TextView textView = createTextView();
                textViews.add(textView);
            }
            // Every TextView exists before any block is scheduled, so the size check in
            // processTextAsync always compares against the full count.
            for (int i = 0; i < textParts.size(); i++) {
                String text = textParts.get(i);
                TextPaint paint = textViews.get(i).getPaint();
                processTextAsync(paint, text, i);
            }
        }
    }

    /**
     * Text blocks are selectable, and web URLs are auto-linked in colorPrimary and clickable.
     * Letter spacing is set only on Lollipop and later, where setLetterSpacing exists.
     */
    private TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(R.color.text_available_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_16));
        textView.setTextIsSelectable(true);
        textView.setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setAutoLinkMask(Linkify.WEB_URLS);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setLetterSpacing(0.1f);
        }
        return textView;
    }

    private void layoutContent() {
        // 文字段与图片交替放置
        for (int i = 0, j = textParts.size(); i < (imageUrls.size() > j ? imageUrls.size() : j); i++) {
            // The loop runs up to the larger of the two counts. For example, 3 blocks and 2 images
            // give text0, image0, text1, image1, text2.
            if (i < textParts.size()) {
                addView(textViews.get(i));
            }
            if (i < imageUrls.size()) {
                addView(imageViews.get(i));
                // Each image starts loading only once its view has been added here.
                ImageBindings.loadImageUncropped(getContext(), imageViews.get(i),
                    imageUrls.get(i));
            }
        }
        notifyCallback();
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onContentLoaded();
        }
    }

    /**
     * Builds the site URL + "review/" + reviewId + "/?from=showing", so reviewId must already be
     * set by setContent.
     */
    private String getDoubanShareLink() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiClient.getSiteUrl() + "review/");
        sb.append(reviewId);
        sb.append("/?from=showing");
        return sb.toString();
    }

    /**
     * Stores the id, listener and raw text before starting any work, because the background tasks
     * read these fields.
     */
    public void setContent(String id, String htmlString, ReviewLoadListener callback) {
        this.reviewId = id;
        this.callback = callback;
        rawText = htmlString;
        if (!AppContext.isNoImageMode()) {
            fetchHtmlAsync();
        } else {
            parseRawTextAsync();
        }
    }

    public void loadHtmlDocument() {
        Document doc = null;
        try {
            // Blocking network fetch, which is why fetchHtmlAsync runs it on the pool.
            doc = Jsoup.connect(getDoubanShareLink()).get();
            // first() picks the first div whose id is link-report, and its img tags become the
            // image list.
            Element htmlDiv = doc.select("div[id=link-report]").first();
            addImages(htmlDiv);
            parseRawText(rawText);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            parseRawTextAsync();
        }
    }

    /**
     * Called on the UI thread after all views have been added.
     */
    public interface ReviewLoadListener {
        void onContentLoaded();
    }
}
