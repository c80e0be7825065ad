/*
 * Describes one gallery entry, image or video, with its URL, optional video link, thumbnail, title
 * and type, and passes it between Android components as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them.
 */
package com.pelrelor.httpmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryViewModel implements Parcelable {
    private String url;
    private String videolink;
    private String thumb;
    /**
     * Title and Type start as empty strings and isVideo as false. The no-argument constructor
     * therefore yields url, videolink and thumb as null but Title and Type as empty.
     */
    private boolean isVideo=false;
    private String Title="";
    private String Type="";

    /**
     * Leaves videolink and thumb null and Type empty. For example, new GalleryViewModel(u, true,
     * t) is a video with no link or thumbnail until the setters run.
     */
    public GalleryViewModel(String url, boolean isVideo, String title) {
        this.url = url;
        this.isVideo = isVideo;
        Title = title;
    }

    public GalleryViewModel(String url, boolean isVideo, String title, String type, String thumb) {
        this.url = url;
        this.isVideo = isVideo;
        Title = title;
        Type = type;
        this.thumb = thumb;
    }

    /**
     * isVideo is read as a byte in which any nonzero value means true, matching the 1 or 0 that
     * writeToParcel writes.
     */
    public GalleryViewModel(Parcel in) {
        url = in.readString();
        videolink = in.readString();
        thumb = in.readString();
        isVideo = in.readByte() != 0;
        Title = in.readString();
        Type = in.readString();
    }

    public GalleryViewModel() {

    }

    public static final Creator<GalleryViewModel> CREATOR = new Creator<GalleryViewModel>() {
        @Override
        public GalleryViewModel createFromParcel(Parcel in) {
            return new GalleryViewModel(in);
        }

        @Override
        public GalleryViewModel[] newArray(int size) {
            return new GalleryViewModel[size];
        }
    };

    public String getVideolink() {
        return videolink;
    }

    public void setVideolink(String videolink) {
        this.videolink = videolink;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(videolink);
        dest.writeString(thumb);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeString(Title);
        dest.writeString(Type);
    }
}
