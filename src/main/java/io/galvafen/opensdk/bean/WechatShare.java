package io.galvafen.opensdk.bean;

/**
 * What is shared: a titled web page link, with SinaWeiboShare's text and image.
 */
public class WechatShare extends SinaWeiboShare {
    private String title;
    private String titleUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
