/*
 * Share sheet with four targets (WeChat moments, Sina Weibo, WeChat chat and QQ), where the type
 * given at construction (APPSHARE, MOVIESHARE or REVIEWSHARE) picks which prebuilt title, link,
 * text and image each target receives. Texts and links are composed in field initializers from
 * Config values read when the dialog object is created, so those values must be stored beforehand;
 * the image path and URL are filled only in initData. All four buttons report through one listener
 * that toasts completion, error or cancellation. As in the loading dialog, the window width comes
 * from the host context.
 */
package io.galvafen.movie.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.library.Config;
import io.galvafen.library.common.ToastHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.dialog.BaseDialog;
import io.galvafen.movie.R;
import io.galvafen.movie.databinding.DialogShareBinding;
import io.galvafen.movie.util.MovieUtils;
import io.galvafen.opensdk.bean.QQShare;
import io.galvafen.opensdk.bean.SinaWeiboShare;
import io.galvafen.opensdk.bean.WechatShare;
import io.galvafen.opensdk.share.ShareHelper;

import java.util.HashMap;

public class ShareDialog extends BaseDialog {

    private DialogShareBinding binding;
    private Context context;
    /**
     * Expected to be one of the three constants below; any other value matches no case, so each
     * button sends a share object with none of its fields set.
     */
    private int type;
    private String appName = "甘豆影评";
    private String title = "分享" + appName;
    /**
     * These Config reads happen once, as the object is constructed; values stored after that are
     * not seen by this dialog.
     */
    private String movieId = Config.getString("ID");
    private String movieTitle = Config.getString("TITLE");
    private String reviewId = Config.getString("REVIEW_ID");
    private String appUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=io.galvafen.movie";
    /**
     * Movie and review links are built by appending the ids read above to Douban paths.
     */
    private String movieUrl = "http://movie.douban.com/subject/" + movieId + "/?from=showing";
    private String reviewUrl = "http://movie.douban.com/review/" + reviewId + "/?from=showing";
    /**
     * Java rejects forward references in field initializers, so these texts must stay below
     * appName, movieTitle and the URL fields they concatenate.
     */
    private String appContent = "我刚看见一个专注影评的app(" + appName +
            ")，它提供最新的电影介绍及评论包括上映影片的影讯查询，根据您的口味，它会推荐好的电影给您。" + appName + "真不错，界面也非常小清新，快点下载来瞧瞧：" + appUrl;
    private String movieContent = "我刚看见一个很有意思的电影叫《" + movieTitle + "》，很好看很happy，大家也来观摩观摩吧，豆瓣地址在这里:" + movieUrl +
            "，另外，也可以下载甘豆影评里面查看哦：" + appUrl;
    private String reviewContent = "关于《" + movieTitle + "》的一个精辟的影评，发个地址给大家来观摩下:" + reviewUrl +
            "，另外还可以使用甘豆影评，下载地址为：" + appUrl;
    /**
     * Unlike the strings above, the two image fields stay null until initData sets them.
     */
    private String appImageUrl;
    private String movieImageUrl;
    /**
     * Share types accepted by the constructor and matched in every button's switch.
     */
    public final static int APPSHARE = 1;
    public final static int MOVIESHARE = 2;
    public final static int REVIEWSHARE = 3;

    public ShareDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public void beforeInitView() {
        binding = DialogShareBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    //界面初始化(以屏幕宽度设定对话框宽度)
    @Override
    public void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Same cast as the loading dialog: the context must implement iShareDialog or a
        // ClassCastException is thrown.
        iShareDialog getWindowSize = (iShareDialog) context;
        int width = getWindowSize.getWindowSize();
        lp.width = width;
        getWindow().setWindowAnimations(R.style.dialogWindowShow);
        getWindow().setAttributes(lp);
    }

    @Override
    public void initListener() {
        // One listener is shared by all four targets; each outcome is reported only as a toast.
        final PlatformActionListener listener = new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastHelper.showMessage(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastHelper.showMessage(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastHelper.showMessage(context, "分享被取消");
            }
        };
        // Tapping the area outside the panel closes the dialog.
        binding.outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Moments share: the app type attaches the local image path from initData, while movie and
        // review types attach the remote movie image URL.
        binding.flFriend.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                WechatShare share = new WechatShare();
                switch (type) {
                    case APPSHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(appUrl);
                        share.setContent(appContent);
                        share.setImagePath(appImageUrl);
                        break;
                    case MOVIESHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(movieUrl);
                        share.setContent(movieContent);
                        share.setImageUrl(movieImageUrl);
                        break;
                    case REVIEWSHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(reviewUrl);
                        share.setContent(reviewContent);
                        share.setImageUrl(movieImageUrl);
                        break;
                }
                ShareHelper.shareWechatMoments(context, share, listener);
            }
        });
        // Weibo gets only text and image, with no title or title link; the target URL reaches it
        // only inside the content text.
        binding.flMicroblog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinaWeiboShare share = new SinaWeiboShare();
                switch (type) {
                    case APPSHARE:
                        share.setContent(appContent);
                        share.setImagePath(appImageUrl);
                        break;
                    case MOVIESHARE:
                        share.setContent(movieContent);
                        share.setImageUrl(movieImageUrl);
                        break;
                    case REVIEWSHARE:
                        share.setContent(reviewContent);
                        share.setImageUrl(movieImageUrl);
                        break;
                }
                ShareHelper.shareSinaWeibo(context, share, listener);
            }
        });
        // WeChat chat share sets title, link and text but no image, for all three types.
        binding.flWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatShare share = new WechatShare();
                switch (type) {
                    case APPSHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(appUrl);
                        share.setContent(appContent);
                        break;
                    case MOVIESHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(movieUrl);
                        share.setContent(movieContent);
                        break;
                    case REVIEWSHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(reviewUrl);
                        share.setContent(reviewContent);
                        break;
                }
                ShareHelper.shareWechat(context, share, listener);
            }
        });
        // QQ receives the same fields as the moments share, with the same path-versus-URL choice
        // of image.
        binding.flQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQShare share = new QQShare();
                switch (type) {
                    case APPSHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(appUrl);
                        share.setContent(appContent);
                        share.setImagePath(appImageUrl);
                        break;
                    case MOVIESHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(movieUrl);
                        share.setContent(movieContent);
                        share.setImageUrl(movieImageUrl);
                        break;
                    case REVIEWSHARE:
                        share.setTitle(appName);
                        share.setTitleUrl(reviewUrl);
                        share.setContent(reviewContent);
                        share.setImageUrl(movieImageUrl);
                        break;
                }
                ShareHelper.shareQQ(context, share, listener);
            }
        });
    }

    @Override
    public void initData() {
        // The app image is a path that MovieUtils gives for the bundled app_share.png asset, while
        // the movie image is a URL stored in Config, read here rather than at construction.
        appImageUrl = MovieUtils.getAssetsToPath(context, "app_share.png");
        movieImageUrl = Config.getString("MOVIE_IMAGE");
    }

    /**
     * Implemented by the host context to give the dialog width in pixels.
     */
    public interface iShareDialog {
        //得到屏幕宽度
        int getWindowSize();
    }

}
