/*
 * Movie card view model that computes its display fields from a Subject at construction: image
 * URL, rating text, star count, genre and cast lines, and title. It offers two click paths. The
 * subject click passes the last touch-release screen coordinates to a SubjectClickListener. The
 * item click passes the model and the movie id to an ItemClickListener. The touch listener must
 * see ACTION_UP before the click for those coordinates to be current. toViewModels builds cards in
 * order and can also index them by subject id in a map the caller supplies.
 */
package io.galvafen.movie.ui.viewmodel;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.Strings;
import io.galvafen.library.viewmodel.BaseViewModel;
import io.galvafen.movie.AppContext;
import io.galvafen.movie.R;
import io.galvafen.movie.entity.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectCardViewModel extends ItemViewModel<ViewDataBinding> {



    private SubjectClickListener subjectClickListener;

    private ItemClickListener itemClickListener;
    private ObservableField<Subject> subject;

    private ObservableField<String> imageUrl;
    private ObservableField<String> ratingText;
    private ObservableInt stars;
    private ObservableField<String> genres;
    private ObservableField<String> cast;
    private ObservableField<String> title;
    private int clickX;
    private int clickY;
    /**
     * -1 marks that no layout was given; getItemLayoutId then falls back to the horizontal card
     * layout.
     */
    private int layoutId=-1;

    public SubjectCardViewModel(Subject subject, int layoutId, SubjectClickListener subjectClickListener,ItemClickListener itemClickListener) {
        this.layoutId=layoutId;
        this.subjectClickListener = subjectClickListener;
        this.subject = new ObservableField<>(subject);
        // The constructor dereferences images, rating, genres and casts, so the subject must
        // provide all of them.
        this.imageUrl = new ObservableField<>(AppContext.preferMediumImages() ? subject.getImages().medium : subject.getImages().large);
        this.ratingText = new ObservableField<>(formatRating(subject));

        this.stars = new ObservableInt(computeStars(subject));
        this.genres = new ObservableField<>(formatGenres(subject));
        this.cast = new ObservableField<>(formatCast(subject));
        this.title = new ObservableField<>(subject.getTitle());
        this.itemClickListener=itemClickListener;
    }

    public static List<BaseViewModel> toViewModels(HashMap<String, SubjectCardViewModel> viewModelHashMap,List<Subject> subjects, int layoutId, SubjectClickListener subjectClickListener,ItemClickListener itemClickListener) {
        List<BaseViewModel> viewModelList = new ArrayList<>();
        for (Subject entity : subjects) {
            SubjectCardViewModel viewModel=new SubjectCardViewModel(entity, layoutId, subjectClickListener,itemClickListener);
            if(viewModelHashMap!=null){
                // Subjects with the same id overwrite earlier map entries, so the map keeps the
                // last card for each id while the list keeps them all.
                viewModelHashMap.put(entity.getId(),viewModel);
            }
            viewModelList.add(viewModel);
        }
        return viewModelList;
    }


    public static List<BaseViewModel> toViewModels(List<Subject> subjects, int layoutId, SubjectClickListener subjectClickListener) {
       // This overload passes no map and no item listener, so clicks routed to
       // getItemClickListener do nothing.
       return toViewModels(null,subjects,layoutId,subjectClickListener,null);
    }


    // rating is out of ten, stars out of five
    private int computeStars(Subject subject) {
        // Example: an average of 7.9 halves to 3.95, which the int cast truncates to 3. An average
        // of 9.9 gives 4, so five stars need exactly 10.
        return ((int)(subject.getRating().average/2.0d));

    }

    private String formatRating(Subject subject) {
        // The average is turned into text directly, for example 8.5 becomes "8.5".
        String text=String.valueOf(subject.getRating().average);
        if(Strings.isEmpty(text)&&text.contains(".")){

            text="<strong>"+text.charAt(0)+"</strong>"+
                    "."+
                    "<small>"+text.charAt(2)+"</small>";

            text= Html.fromHtml(text).toString();
        }
        return text;
    }

    private String formatGenres(Subject subject) {
        String genres = "";
        for (String genre : subject.getGenres()) {
            // Each genre gets a trailing space, so the line ends with one. Example: genres 剧情 and
            // 爱情 give "类型：剧情 爱情 ". With no genres, only the label remains.
            genres = genres + genre + " ";
        }
        return String.format("类型：%s",genres);
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public String formatCast(Subject subject) {
        String casts = "";
        for (int i = 0; i < subject.getCasts().size(); i++) {
            // The slash goes only between names. Example: casts A, B and C give "主演：A/B/C". An
            // empty cast list leaves just the label.
            if (i < subject.getCasts().size() - 1) {

                casts = casts + subject.getCasts().get(i).name + "/";
            } else {

                casts = casts + subject.getCasts().get(i).name;
            }
        }
        return String.format("主演：%s",casts);
    }

    public ObservableField<String> getCast() {
        return cast;
    }

    public ObservableField<String> getGenres() {
        return genres;
    }

    public ObservableInt getStars() {
        return stars;
    }

    public ObservableField<String> getRatingText() {
        return ratingText;
    }

    public ObservableField<String> getImageUrl() {
        return imageUrl;
    }


    public View.OnClickListener getClickListener() {
        return new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                if (subjectClickListener != null) {
                    // clickX and clickY stay 0 until the touch listener has recorded a release.
                    subjectClickListener.onSubjectClick(clickX, clickY, subject.get());
                }
            }
        };
    }


    @Override
    public void onViewAttached(View view) {

    }

    @Override
    public int getItemLayoutId() {
        return layoutId==-1?R.layout.item_movie_h_card:layoutId;
    }

    // remembers where the touch was released, passed on with the click
    public View.OnTouchListener getTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickX = (int) event.getRawX();
                    clickY = (int) event.getRawY();
                }
                // Returning false lets the event carry on, so the view still performs its click
                // afterwards.
                return false;
            }
        };
    }



    public View.OnClickListener getItemClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the subject currently held, which must be non-null.
                if(itemClickListener!=null)itemClickListener.onItemClick(SubjectCardViewModel.this,subject.get().getId());
            }
        };
    }

    public interface  SubjectClickListener{
        void onSubjectClick(int clickX,int clickY,Subject subject);
    }

    public interface ItemClickListener{
        void onItemClick(SubjectCardViewModel model,String movieId);
    }
}
