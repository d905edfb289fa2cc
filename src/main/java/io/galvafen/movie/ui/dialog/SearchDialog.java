/*
 * A full-screen search dialog that queries a movie search service as the user types and lists the
 * matching subjects. Each text change stamps lastTime with the current time and, when the text is
 * not empty, sends a GET request tagged with that time. A reply is applied only when no newer
 * keystroke or clear has happened since, so a slow reply to an older query cannot overwrite newer
 * results. Tapping a result opens MovieDetailActivity with the movie's id, title and poster. The
 * cancel button or the area around the list hides the keyboard and closes the dialog.
 */
package io.galvafen.movie.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.galvafen.movie.R;
import io.galvafen.movie.core.http.HttpFactory;
import io.galvafen.movie.core.http.api.StringHttpListener;
import io.galvafen.movie.core.http.response.HttpError;
import io.galvafen.movie.dto.CommentsDTO;
import io.galvafen.movie.entity.Subject;
import io.galvafen.movie.ui.activity.MovieDetailActivity;
import io.galvafen.movie.ui.adapter.SearchMovieAdapter;
import io.galvafen.movie.ui.extend.BaseDialog;
import io.galvafen.movie.util.AndroidUtils;
import io.galvafen.movie.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDialog extends BaseDialog {

    private static final String TAG = SearchDialog.class.getName();
    private InputMethodManager inputMethodManager;
    private Button cancelBtn;
    private ListView listView;
    private EditText searchEt;
    private SearchMovieAdapter adapter;
    /**
     * The same list object the adapter was created with; results are swapped into it in place,
     * never replaced by a new list.
     */
    private List<Subject> subjects = new ArrayList<Subject>();
    private View loadingView;
    private TextWatcher watcher;
    /**
     * Time in milliseconds of the latest text change or clear; a reply whose request time is older
     * than this is discarded.
     */
    private double lastTime = 0;
    private LinearLayout ly;
    private int width;
    private int height;

    public SearchDialog(Activity context) {
        super(context);
        // The screen size is read here and passed to setSize in onCreate, once the content view
        // has been set.
        width = AndroidUtils.getScreenWidth(context);
        height = AndroidUtils.getScreenHeight(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search);
        // initView must run before initListener, because the text watcher that initListener
        // attaches is created inside initView.
        initView();
        initListener();
        setSize(width, height);
    }

    private void initView() {
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        listView = (ListView) findViewById(R.id.lv_search);
        searchEt = (EditText) findViewById(R.id.et_search);
        loadingView = findViewById(R.id.view_loading);
        loadingView.setVisibility(View.GONE);
        inputMethodManager = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as soon as the dialog is created, so typing can start at
        // once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        ly = (LinearLayout) findViewById(R.id.ly_movie_listView);

        adapter = new SearchMovieAdapter(getContext(), subjects);
        listView.setAdapter(adapter);
        // Only onTextChanged does any work; the other two callbacks are empty.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The spinner is shown first and hidden again either in the empty-text branch or
                // by the request's onFinish.
                loadingView.setVisibility(View.VISIBLE);
                // Cleared text stamps lastTime with the current time, so replies to earlier
                // searches are dropped; it hides the list and sends no request.
                if (searchEt.getText() == null ||
                        searchEt.getText().toString().equals("")) {
                    lastTime = System.currentTimeMillis();
                    loadingView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                Log.e(TAG, "searchEt:" + searchEt.getText().toString());
                // lastTime is stamped before the request is sent, and initData receives a time at
                // least as large, so this request counts as the newest one.
                lastTime = System.currentTimeMillis();
                initData(System.currentTimeMillis());


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

    }

    private void initListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dismiss();
            }
        });

        searchEt.addTextChangedListener(watcher);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The row id is passed back through the adapter's getItemId, and the result is
                // used as the index into subjects for both the id and the poster URL.
                String movieId = subjects.get((int) adapter.getItemId((int) id)).getId();
                Log.e(TAG, movieId);
                Intent intent = new Intent(getContext(), MovieDetailActivity.class);
                intent.putExtra("movie_id", movieId);
                // The title is read from the tapped row's own text view, not from the subject.
                intent.putExtra("movie_title", ((TextView) view.findViewById(R.id.tv_movie_title)).getText());
                intent.putExtra("movie_pic", subjects.get((int) adapter.getItemId((int) id)).getImages().getLarge());

                getContext().startActivity(intent);
            }
        });
        // The layout around the list acts as a dismiss area and behaves the same as the cancel
        // button.
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    private void initData(final long eventTime) {
        // Raises lastTime to this request's time if it is newer, so this request becomes the one
        // whose reply is accepted.
        if (lastTime < eventTime) {
            lastTime = eventTime;
        }
        Log.e(TAG, "initData:" + searchEt.getText().toString());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("q", searchEt.getText().toString());
        // The current query text is sent as the q parameter; onFailure only logs, which leaves the
        // previous results on screen, and onFinish hides the spinner.
        HttpFactory.getHttpService().doGet("https://api.douban.com/v2/movie/search", params, new StringHttpListener() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "reponse:" + response);
                handleDataFromService(response, eventTime);

            }

            @Override
            public void onFailure(HttpError error) {
                Log.e(TAG, "reponse:fail");
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Example: typing "a" at t=100 sends a request tagged 100, and typing "b" at t=200 sets
     * lastTime to 200; when the reply for "a" arrives, 200 > 100 and it is dropped, while the
     * reply for "ab" is applied.
     */
    private void handleDataFromService(String json, long eventTime) {
        // ignore responses to searches older than the latest one
        if (lastTime > eventTime) {
            return;
        }
        CommentsDTO dataFromService = GsonUtils.fromJson(json, CommentsDTO.class);
        // The results are cleared and refilled in place, and then notifyDataSetChanged redraws the
        // list from the new contents.
        subjects.clear();
        subjects.addAll(dataFromService.getSubjects());
        // The list is made visible again here because clearing the text hides it.
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        Log.e(TAG, "handleDataFromService:" + subjects.toString());
        Log.e(TAG, "handleDataFromService:" + searchEt.getText().toString());
    }


}
