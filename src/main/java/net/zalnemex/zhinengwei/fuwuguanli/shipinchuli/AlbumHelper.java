/*
 * Keeps one shared helper that, once init has given it a ContentResolver, reads MediaStore's
 * external images and groups them into ImageBucket entries keyed by bucket id. getImagesBucketList
 * builds on the first call or when refresh is true. buildImagesBucketList first loads the
 * thumbnail map, so each ImageItem can get its thumbnail path by id in one pass, then reads the
 * images newest-modified first. The grouped map stays in the helper between calls, so every caller
 * sees the same last reading. init must run before the first build, because queries go through cr.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.zhinengwei.fuwuguanli.bean.ImageItem;

/**
 * 相册帮助类: reads the device's images from MediaStore and groups them by album (bucket). The
 * result is kept until a caller asks for a refresh.
 */
public class AlbumHelper {

    /**
     * Created on the first getHelper call and kept afterwards.
     */
    private static AlbumHelper instance;
    /**
     * Only the first context passed to init supplies this; later init calls leave it unchanged.
     */
    private ContentResolver cr;
    /** Buckets by bucket id, in the order MediaStore returns their newest image. */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    /**
     * Stays true after the first build, even when MediaStore returned no cursor and bucketList is
     * empty.
     */
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.cr == null) {
            this.cr = context.getContentResolver();
        }
    }

    /**
     * Thumbnail path of every image that has one, by image id.
     */
    private Map<String, String> getThumbnail() {
        Map<String, String> thumbnailList = new HashMap<String, String>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // With a null cursor the map is empty, so every image later gets a null thumbnail path.
        if (cur == null) {
            return thumbnailList;
        }
        try {
            while (cur.moveToNext()) {
                // Column 0 is the image id and column 1 the path, as in the projection; a later
                // row for the same id overwrites an earlier one.
                thumbnailList.put(cur.getString(0), cur.getString(1));
            }
        } finally {
            cur.close();
        }
        return thumbnailList;
    }

    private void buildImagesBucketList() {
        // Clearing first makes a refresh replace the earlier buckets instead of adding to them.
        bucketList.clear();
        Map<String, String> thumbnailList = getThumbnail();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cur != null) {
            try {
                while (cur.moveToNext()) {
                    String id = cur.getString(0);
                    String bucketId = cur.getString(1);
                    String bucketName = cur.getString(2);
                    String path = cur.getString(3);
                    // Rows without a file path are not counted in any bucket.
                    if (path == null) {
                        continue;
                    }
                    ImageBucket bucket = bucketList.get(bucketId);
                    // The first image of a bucket supplies the bucket's display name.
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.imageList = new ArrayList<ImageItem>();
                        bucket.bucketName = bucketName;
                        bucketList.put(bucketId, bucket);
                    }
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId(id);
                    imageItem.setImagePath(path);
                    imageItem.setThumbnailPath(thumbnailList.get(id));
                    bucket.imageList.add(imageItem);
                }
            } finally {
                cur.close();
            }
        }
        // Set even when the query returned null, so an empty result is reused until refresh is
        // true.
        hasBuildImagesBucketList = true;
    }

    /**
     * The albums with at least one image.
     *
     * @param refresh true reads MediaStore again; false reuses the last reading if there is one
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // Each call returns a new list that callers may reorder, but the ImageBucket objects in it
        // are shared.
        return new ArrayList<ImageBucket>(bucketList.values());
    }
}
