package net.zalnemex.zhinengwei.previewphoto;

import java.io.Serializable;

/**
 * One picture for PreviewPhotoActivity: imagesUrl is a server URL or a local file path, imageType
 * the file_type of the server's img_list ("0" picture, "1" video thumbnail).
 */
public class ImagesEntity implements Serializable {

    private String imagesUrl;
    private String imageType;

    public String getImagesUrl() {
        return imagesUrl;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
