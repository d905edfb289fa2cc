package io.galvafen.opensdk.bean;

/**
 * What is posted to Weibo: the text (with any link in it) and an image (a local path or a URL).
 */
public class SinaWeiboShare {
    private String content;
    private String imagePath;
    private String imageUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
