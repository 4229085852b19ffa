package net.zalnemex.zhinengwei.fuwuguanli.bean;

import java.io.Serializable;

/**
 * One image of the device's albums, as AlbumHelper reads it from MediaStore: its id, the path of
 * the file and the path of its thumbnail (null when MediaStore has none).
 */
public class ImageItem implements Serializable {
    private String imageId;
    private String thumbnailPath;
    private String imagePath;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
