/*
 * Shows a swipeable pager of photos for the ID extra, with the uploader's avatar, name and upload
 * time under the current page, and saves the shown photo when the download ripple finishes.
 * initData picks one of two fetch paths from the TYPE extra, and both hand the result to
 * onPhotosLoaded. The result is appended to the shared photos list that the pager adapter was
 * built on in initView, so notifyDataSetChanged alone makes the pager show it. The page listener
 * keeps currentPosition in step with the pager, and the save path reads it. onDestroy cancels the
 * request only when the tracked path stored it.
 */
package io.galvafen.movie.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.andexert.library.RippleView;

import io.galvafen.library.Config;
import io.galvafen.library.common.LoadingHelper;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.Files;
import io.galvafen.library.util.Tasks;
import io.galvafen.movie.R;
import io.galvafen.movie.callback.DownloadCallback;
import io.galvafen.movie.binding.ActivityPhotosBinding;
import io.galvafen.movie.dto.PhotoDTO;
import io.galvafen.movie.entity.Photo;
import io.galvafen.movie.helper.BitmapCache;
import io.galvafen.movie.helper.ImageLoader;
import io.galvafen.movie.helper.MovieApi;
import io.galvafen.movie.helper.UiThemeHelper;
import io.galvafen.movie.http.ApiCallback;
import io.galvafen.movie.receiver.ImageSaveTask;
import io.galvafen.movie.ui.activity.base.BaseActivity2;
import io.galvafen.movie.ui.adapter.PhotoPagerAdapter;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * 剧照界面
 */
public class PhotosActivity extends BaseActivity2 implements View.OnClickListener{
    private ActivityPhotosBinding binding;
    private ArrayList<Photo> photos = new ArrayList<>();
    private PhotoPagerAdapter photoAdapter;
    /**
     * Number after the slash in the toolbar title. It comes from the server total and is capped at
     * 50 in bindPhotos, so it can differ from photos.size().
     */
    private int totalCount;
    /**
     * Index of the page on screen. It starts at 0, so a save before any swipe takes the first
     * photo.
     */
    private int currentPosition = 0;
    /**
     * Set only by fetchPhotosTracked, so it stays null for TYPE 1 launches and onDestroy then has
     * nothing to cancel.
     */
    private Call<PhotoDTO> request = null;

    /**
     * uid becomes the ID extra used as the photo request id. A type of 1 selects fetchPhotos and
     * any other value selects fetchPhotosTracked.
     */
    public static Intent createIntent(Context context,  String uid, int type) {
        Intent intent = new Intent(context, PhotosActivity.class);
        intent.putExtra("ID", uid);
        intent.putExtra("TYPE",type);
        return intent;
    }

    private RippleView.OnRippleCompleteListener rippleListener  = new RippleView.OnRippleCompleteListener() {
        @Override
        public void onComplete(RippleView ripple) {
            saveCurrentPhoto();
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // The title is 1-based: selecting position 2 of a total of 12 shows "3/12".
            binding.toolbar.setTitle((position+1) + "/" + totalCount);
            showPhoto(photos.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 获取photo请求Id
     */
    private String getPhotoId(){
        return getIntent().getStringExtra("ID");
    }

    /**
     * 处理剧照请求结果
     */
    private void onPhotosLoaded(PhotoDTO result) {
        // A total of 0 or less shows a snackbar and closes the screen instead of binding anything.
        totalCount = result.getTotal();
        if (totalCount > 0) {
            bindPhotos(result);
        } else {
            UIHelper.snackBar(binding.getRoot(),"暂无剧照");
            finish();
        }
    }

    /**
     * 显示photo
     * @param photo
     */
    private void showPhoto(Photo photo) {
        // A null photo leaves the footer as it was. The first non-null photo reveals the bottom
        // layout if it is still GONE.
        if (photo != null) {
            ImageLoader.loadUrlImage(this, binding.image, photo.author.avatar, getResources().getDrawable(R.drawable.ic_list_person));
            binding.nameText.setText(photo.author.name);
            binding.dateText.setText(photo.createdAt + " 上传");
            if (binding.bottomLayout.getVisibility() == View.GONE) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据Type值看是哪一个请求
     */
    private int getRequestType(){
        // Defaults to 1 when the extra is absent, so such launches take the untracked fetch.
        return getIntent().getIntExtra("TYPE", 1);
    }

    /**
     * 拿到数据进行适配
     */
    private void bindPhotos(PhotoDTO result) {
        // Only the displayed count is capped. A total of 80 shows as "1/50", while the loop below
        // still appends every photo in the response.
        if (totalCount > 50) {                          // 默认最多50张
            totalCount = 50;
        }
        // Appends to the same list the adapter holds, so no new adapter is needed, only the notify
        // below.
        for (Photo photo : result.getPhotos()) {
            photos.add(photo);
        }
        if (photos.size() > 0) {
            showPhoto(photos.get(0));
            binding.toolbar.setTitle("1/" + totalCount);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 保存现在正在显示的那个图片
     */
    private void saveCurrentPhoto(){
        // An empty list means nothing is loaded yet, so the tap does nothing.
        if (photos.size() > 0) {
            // Runs on the Tasks queue. On success the downloaded file is decoded and written again
            // through Files, then the snackbar names the configured image folder.
            Tasks.runOnQueue(new ImageSaveTask(this,photos.get(currentPosition).image, new DownloadCallback() {

                @Override
                public void onFailure() {
                    UIHelper.snackBar(binding.getRoot(), "图片保存失败");
                }

                @Override
                public void onSuccess(File file) {
                    Bitmap photoBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Files.seveBitmapFile(photoBitmap, Files.getImageFile());
                    UIHelper.snackBar(binding.getRoot(), "图片已保存到" + Config.getImagePath() + "文件夹");
                }
            }));
        }
    }

    /**
     * 拉取剧照
     */
    private void fetchPhotos(){
        // The Call is not kept here, so onDestroy cannot cancel this request. onFinish hides the
        // loading indicator that initData showed.
        MovieApi.getInstance().getPhotos(getPhotoId(),50,"YOUR_API_KEY").enqueue(new ApiCallback<PhotoDTO>() {
            @Override
            public void onFinish() {
                LoadingHelper.hideMaterLoading();
            }

            @Override
            public void onSuccess(PhotoDTO data) {
                onPhotosLoaded(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                UIHelper.snackBar(binding.getRoot(),errorMsg);
            }
        });
    }

    /**
     * 拉取剧照，保留请求以便销毁时取消
     */
    private void fetchPhotosTracked(){
        // The Call is stored in request before enqueueing, so onDestroy can cancel it while it is
        // still running.
        request = MovieApi.getInstance().getPhotosCall(getPhotoId(), 50, "YOUR_API_KEY");
        request.enqueue(new ApiCallback<PhotoDTO>() {
            @Override
            public void onFinish() {
                LoadingHelper.hideMaterLoading();
            }

            @Override
            public void onSuccess(PhotoDTO data) {
                onPhotosLoaded(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                UIHelper.snackBar(binding.getRoot(),errorMsg);
            }
        });
    }

    @Override
    public void beforeInitView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photos);
    }

    @Override
    public void initData() {
        UiThemeHelper.showLoading(this, "加载中");
        // TYPE 1, which is also the default, uses the untracked fetch; any other value uses the
        // tracked one.
        if(getRequestType() == 1){
           fetchPhotos();
        }else {
           fetchPhotosTracked();
        }
    }

    @Override
    public void initListener() {
        binding.toolbar.setNavigationOnClickListener(this);
        binding.photosPager.addOnPageChangeListener(pageListener);
        binding.downloadRipple.setOnRippleCompleteListener(rippleListener);
    }

    @Override
    public void initView() {
        setSupportActionBar(binding.toolbar);
        // The adapter wraps the photos list itself, so it must exist before any data arrives.
        // After that, bindPhotos only fills the list and notifies.
        photoAdapter = new PhotoPagerAdapter(photos);
        binding.photosPager.setAdapter(photoAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the shared bitmap cache after the base back handling, then replaces the exit
        // animation with a fade.
        BitmapCache.getInstance().release();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar navigation is registered with this listener, so any click here means
        // back.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (pageListener != null) {
            // Detaches the page listener so the pager no longer calls into this activity.
            binding.photosPager.removeOnPageChangeListener(pageListener);
        }
        // Cancels the tracked fetch unless it is already cancelled. For TYPE 1 launches request is
        // null and this is skipped.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        super.onDestroy();
    }
}
