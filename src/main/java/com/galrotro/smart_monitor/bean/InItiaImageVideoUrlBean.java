package com.galrotro.smart_monitor.bean;

import java.io.Serializable;

/**
 * One picture or video attached to a post, review, refund or mediation request. A video keeps its
 * play address (video_url, ending in .mp4), its id on the video server and its cover picture; a
 * picture keeps only image_url. Unset addresses are "" so callers can test them directly.
 * Serializable because unsent drafts are saved with SPUtils.
 */
public class InItiaImageVideoUrlBean implements Serializable {

    private String image_url = "";
    private String imageUrl = "";
    private String video_url = "";
    private String video_id = "";
    private String video_cover_url = "";

    /**
     * An address already on the server: a video when it ends in .mp4, otherwise a picture.
     */
    public InItiaImageVideoUrlBean(String url) {
        if (url != null && url.endsWith(".mp4")) {
            video_url = url;
        } else {
            image_url = url;
        }
    }

    public InItiaImageVideoUrlBean(String video_url, String video_id, String video_cover_url) {
        this.video_url = video_url;
        this.video_id = video_id;
        this.video_cover_url = video_cover_url;
    }

    /**
     * A video with the address of the picture shown for it in the post.
     */
    public InItiaImageVideoUrlBean(String video_url, String imageUrl, String video_id, String video_cover_url) {
        this(video_url, video_id, video_cover_url);
        this.imageUrl = imageUrl;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getVideo_cover_url() {
        return video_cover_url;
    }

    @Override
    public String toString() {
        return "InItiaImageVideoUrlBean{" +
                "image_url='" + image_url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", video_url='" + video_url + '\'' +
                ", video_id='" + video_id + '\'' +
                ", video_cover_url='" + video_cover_url + '\'' +
                '}';
    }
}
