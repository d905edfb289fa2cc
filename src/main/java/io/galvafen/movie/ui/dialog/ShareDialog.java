/*
 * A bottom-sheet dialog that builds a share payload for one of four targets and passes it to
 * ShareHelper together with one shared result listener. The ShareMode given to the constructor is
 * fixed, and every share method switches on it to pick the link, text and image for the app
 * itself, a movie or a review. The movie id, title, review id and movie image are read from Config
 * while the dialog is constructed, so the texts reflect the values stored at that moment. A tap on
 * any target builds and sends its payload, then dismisses the dialog.
 */
package io.galvafen.movie.ui.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.library.Config;
import io.galvafen.library.common.ToastHelper;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.Files;
import io.galvafen.movie.R;
import io.galvafen.movie.binding.DialogShareBinding;
import io.galvafen.movie.enums.ShareMode;
import io.galvafen.movie.helper.MovieUtils;
import io.galvafen.opensdk.bean.QQShare;
import io.galvafen.opensdk.bean.SinaWeiboShare;
import io.galvafen.opensdk.bean.WechatShare;
import io.galvafen.opensdk.share.ShareHelper;

import java.util.HashMap;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {
    private DialogShareBinding binding;
    private Activity activity;
    private ShareMode shareMode;
    private String logoPath;
    private String movieImageUrl;
    private String appName = "甘豆影评";
    private String shareTitle = "分享" + appName;
    /**
     * Instance fields initialize in declaration order, so these three must stay above the URL and
     * text fields that concatenate them. If they were moved below, or if Config returned null, the
     * built strings would contain the literal text null.
     */
    private String movieId = Config.getString("ID");
    private String movieTitle = Config.getString("TITLE");
    private String reviewId = Config.getString("REVIEW_ID");
    private String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=io.galvafen.movie";
    private String movieUrl = "http://movie.douban.com/subject/" + movieId + "/?from=showing";
    private String reviewUrl = "http://movie.douban.com/review/" + reviewId + "/?from=showing";
    /**
     * Each of the three share texts ends with appUrl. Which text is sent depends only on
     * shareMode.
     */
    private String appShareContent = "我刚看见一个专注影评的app("+appName+")，" +
            "它提供最新的电影介绍及评论包括上映影片的影讯查询，根据您的口味，它会推荐好的电影给您。"
            +appName+"真不错，界面也非常小清新，快点下载来瞧瞧："+appUrl;
    private String movieShareContent = "我刚看见一个很有意思的电影叫《"+movieTitle+"》，很好看很happy，大家也来观摩观摩吧，" +
            "豆瓣地址在这里:"+movieUrl+"，另外，也可以下载甘豆影评里面查看哦：" + appUrl;
    private String reviewShareContent = "关于《"+movieTitle+"》的一个精辟的影评，发个地址给大家来观摩下:" + reviewUrl + "，另外还可以使用甘豆影评，下载地址为："+appUrl;
    /**
     * One listener serves every target. It toasts through the activity rather than the dialog,
     * because onClick dismisses the dialog as soon as the share has been started.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastHelper.showMessage(activity, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastHelper.showMessage(activity, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastHelper.showMessage(activity, "分享被取消");
        }
    };

    /**
     * The binding, the click listeners, logoPath and movieImageUrl are all set up here, before the
     * dialog can be shown.
     */
    public ShareDialog(Activity activity, ShareMode shareMode) {
        super(activity);
        this.activity = activity;
        this.shareMode = shareMode;
        initBinding();
    }

    private void initBinding() {
        // initShareData runs inside this chain, so logoPath and movieImageUrl are filled before
        // any click can reach a share method.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_share, null,true);
        setClickListeners();
        initShareData();
        setContentView(binding.getRoot());
    }

    private void shareToWechatMoments() {
        WechatShare wechatMoments = new WechatShare();
        wechatMoments.setTitle(appName);
        // The app mode attaches the local logo file copied from assets, while the movie and review
        // modes attach the remote movie image by URL. A null shareMode throws NullPointerException
        // at this switch, and a mode with no case sends only the title.
        switch (shareMode) {
            case APPSHARE:
                wechatMoments.setTitleUrl(appUrl);
                wechatMoments.setContent(appShareContent);
                wechatMoments.setImagePath(logoPath);
                break;
            case MOVIESHARE:
                wechatMoments.setTitleUrl(movieUrl);
                wechatMoments.setContent(movieShareContent);
                wechatMoments.setImageUrl(movieImageUrl);
                break;
            case REVIEWSHARE:
                wechatMoments.setTitleUrl(reviewUrl);
                wechatMoments.setContent(reviewShareContent);
                wechatMoments.setImageUrl(movieImageUrl);
                break;
        }
        ShareHelper.shareWechatMoments(activity, wechatMoments, shareListener);
    }

    private void shareToSina() {
        SinaWeiboShare sinaWeiboShare = new SinaWeiboShare();
        // No title or title URL is set for this target, so the link travels only inside the
        // content text. The review mode fetches the asset path again through Files instead of
        // reusing logoPath.
        switch (shareMode) {
            case APPSHARE:
                sinaWeiboShare.setContent(appShareContent);
                sinaWeiboShare.setImagePath(logoPath);
                break;
            case MOVIESHARE:
                sinaWeiboShare.setContent(movieShareContent);
                sinaWeiboShare.setImageUrl(movieImageUrl);
                break;
            case REVIEWSHARE:
                sinaWeiboShare.setContent(reviewShareContent);
                sinaWeiboShare.setImagePath(Files.getAssetsToPath(activity, "share_logo.png"));
                break;
        }
        ShareHelper.shareSinaWeibo(activity, sinaWeiboShare, shareListener);
    }

    private void shareToQQ() {
        QQShare qqShare = new QQShare();
        qqShare.setTitle(appName);
        switch (shareMode) {
            case APPSHARE:
                qqShare.setTitleUrl(appUrl);
                qqShare.setContent(appShareContent);
                qqShare.setImagePath(logoPath);
                break;
            case MOVIESHARE:
                qqShare.setTitleUrl(movieUrl);
                qqShare.setContent(movieShareContent);
                qqShare.setImageUrl(movieImageUrl);
                break;
            case REVIEWSHARE:
                qqShare.setTitleUrl(reviewUrl);
                qqShare.setContent(reviewShareContent);
                qqShare.setImageUrl(movieImageUrl);
                break;
        }
        // QQ is the only target checked for an installed client. When it is missing, a snackbar is
        // shown on the activity's decor view, which stays on screen after this dialog is
        // dismissed.
        if (ShareHelper.isQQClientAvailable(activity)) {
            ShareHelper.shareQQ(activity, qqShare, shareListener);
        } else {
            UIHelper.snackBar(activity.getWindow().getDecorView(), "您尚未安装QQ客户端, 分享到QQ失败");
        }
    }

    private void shareToWechat() {
        WechatShare wechatShare = new WechatShare();
        wechatShare.setTitle(appName);
        // Unlike the moments variant, this one attaches no image in any mode; only the title, link
        // and text are sent.
        switch (shareMode) {
            case APPSHARE:
                wechatShare.setTitleUrl(appUrl);
                wechatShare.setContent(appShareContent);
                break;
            case MOVIESHARE:
                wechatShare.setTitleUrl(movieUrl);
                wechatShare.setContent(movieShareContent);
                break;
            case REVIEWSHARE:
                wechatShare.setTitleUrl(reviewUrl);
                wechatShare.setContent(reviewShareContent);
                break;
        }
        ShareHelper.shareWechat(activity, wechatShare, shareListener);
    }

    public void setClickListeners() {
        binding.wechatMomentsText.setOnClickListener(this);
        binding.wechatText.setOnClickListener(this);
        binding.sinaText.setOnClickListener(this);
        binding.qqFriendText.setOnClickListener(this);
    }

    /**
     * This method is public, so calling it again repeats the asset copy and re-reads MOVIE_IMAGE.
     * The constructor already calls it once.
     */
    public void initShareData() {
        logoPath = MovieUtils.copyAssetToFile(activity, "share_logo.png");
        movieImageUrl = Config.getString("MOVIE_IMAGE");
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed after every click whether or not a share was sent, including the
        // QQ case where no client is installed.
        switch (view.getId()) {
            case R.id.tv_wechat:shareToWechat();break;
            case R.id.tv_wechat_moments:shareToWechatMoments();break;
            case R.id.tv_sina:shareToSina();break;
            case R.id.tv_qq_friend:shareToQQ();break;
        }
        dismiss();
    }
}
