/*
 * Keeps process-wide static photo state and helpers for moving it between screens. Ten category
 * lists of image path strings, plus a separate regular-service list, are reached by index through
 * getSetTSI. They are copied out by getTSIPhotoList and emptied by clearTSIPhoto. Every caller
 * shares the same mutable lists, so a change made in one place is seen everywhere. The JSON
 * helpers wrap an ImageItem or a list of selected paths under fixed map keys and read them back.
 * The bitmap helpers read the image bounds first, then decode at a power-of-two sample size, and
 * getData uses this to write a compressed JPEG.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.zhinengwei.fuwuguanli.bean.ImageItem;

public class Bimp {
    //视频--------------------------------------------------
    public static final int requestCode_ZZJ = 101;//照相机走过
    public static final int requestCode_WJJ = 100;//文件夹走过

    public static final int requestCode_preview = 104;
    public static final int resultCode_preview_none = 114;
    public static final int resultCode_preview_ok = 113;
    public static final int resultCode_preview_clear = 112;

    public static final int requestCode_album = 103;
    public static final int resultCode_album_none = 111;
    public static final int resultCode_album_ok = 110;

    public static final int requestCode_SERVICE = 102;
    public static final int requestCode_TSI = 102;
    public static final int resultCode_as_selected = 115;   //as  act service
    public static final int resultCode_as_none = 116;   //as  act service

    public static final int resultCode_crop_modified = 120;
    public static final int resultCode_crop_none = 121;
    public static final int resultCode_mark_modified = 122;
    public static final int resultCode_mark_none = 123;
    public static final int resultCode_pane_modified = 124;
    public static final int resultCode_pane_none = 125;



    public static int volumn = 3;//存放3张图

    public static List<String> zhengjiList = new ArrayList<String>();
    public static List<String> gongshiList = new ArrayList<String>();
    public static List<String> cmingpaiList = new ArrayList<String>();
    public static List<String> fmingpaiList = new ArrayList<String>();
    public static List<String> guzhangbuweijinList = new ArrayList<String>();
    public static List<String> guzhangbuweiyuanList = new ArrayList<String>();
    public static List<String> gongkuangList = new ArrayList<String>();
    public static List<String> guzhangjianList = new ArrayList<String>();
    public static List<String> guzhangwanchengList = new ArrayList<String>();
    public static List<String> qitaList = new ArrayList<String>();

    /**
     * Returns the live shared list, not a copy, so adding to the result changes global state.
     * Indexes 0 to 9 follow the same order as getTSIPhotoList, and 10 gives regularServiceList.
     */
    public static List<String> getSetTSI(int intTSISet) {
        List<String> list = new ArrayList<>();
        switch (intTSISet) {
            case 0:
                list = zhengjiList;
                break;
            case 1:
                list = gongshiList;
                break;
            case 2:
                list = cmingpaiList;
                break;
            case 3:
                list = fmingpaiList;
                break;
            case 4:
                list = guzhangbuweijinList;
                break;
            case 5:
                list = guzhangbuweiyuanList;
                break;
            case 6:
                list = gongkuangList;
                break;
            case 7:
                list = guzhangjianList;
                break;
            case 8:
                list = guzhangwanchengList;
                break;
            case 9:
                list = qitaList;
                break;
            case 10:
                list = regularServiceList;
                break;
            // Any other index keeps the fresh empty list created above, which is not stored
            // anywhere, so items added to it are lost.
            default:
                break;
        }
        return list;
    }

    /**
     * Only the ten category lists are checked; regularServiceList is not part of the result.
     */
    public static boolean isEmpty() {
        if (zhengjiList.isEmpty() && gongshiList.isEmpty() && cmingpaiList.isEmpty() && fmingpaiList.isEmpty() && guzhangbuweijinList.isEmpty() && guzhangbuweiyuanList.isEmpty() && gongkuangList.isEmpty()
                && guzhangjianList.isEmpty() && guzhangwanchengList.isEmpty() && qitaList.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds ten new lists, copied in index order 0 to 9, so index n of the result matches
     * getSetTSI(n). Later edits to the static lists do not affect the snapshot, and
     * regularServiceList is not included.
     */
    public static List<List<String>> getTSIPhotoList() {
        List<List<String>> list = new ArrayList<>();
        List<String> zhengji = new ArrayList<>();
        for (int i = 0; i < zhengjiList.size(); i++) {
            zhengji.add(zhengjiList.get(i));
        }
        list.add(zhengji);

        List<String> gongshi = new ArrayList<>();
        for (int i = 0; i < gongshiList.size(); i++) {
            gongshi.add(gongshiList.get(i));
        }
        list.add(gongshi);

        List<String> cmingpai = new ArrayList<>();
        for (int i = 0; i < cmingpaiList.size(); i++) {
            cmingpai.add(cmingpaiList.get(i));
        }
        list.add(cmingpai);

        List<String> fmingpai = new ArrayList<>();
        for (int i = 0; i < fmingpaiList.size(); i++) {
            fmingpai.add(fmingpaiList.get(i));
        }
        list.add(fmingpai);

        List<String> guzhangbwj = new ArrayList<>();
        for (int i = 0; i < guzhangbuweijinList.size(); i++) {
            guzhangbwj.add(guzhangbuweijinList.get(i));
        }
        list.add(guzhangbwj);

        List<String> guzhangbwy = new ArrayList<>();
        for (int i = 0; i < guzhangbuweiyuanList.size(); i++) {
            guzhangbwy.add(guzhangbuweiyuanList.get(i));
        }
        list.add(guzhangbwy);

        List<String> gongkuang = new ArrayList<>();
        for (int i = 0; i < gongkuangList.size(); i++) {
            gongkuang.add(gongkuangList.get(i));
        }
        list.add(gongkuang);

        List<String> guzhangjian = new ArrayList<>();
        for (int i = 0; i < guzhangjianList.size(); i++) {
            guzhangjian.add(guzhangjianList.get(i));
        }
        list.add(guzhangjian);

        List<String> guzhangwancheng = new ArrayList<>();
        for (int i = 0; i < guzhangwanchengList.size(); i++) {
            guzhangwancheng.add(guzhangwanchengList.get(i));
        }
        list.add(guzhangwancheng);

        List<String> qita = new ArrayList<>();
        for (int i = 0; i < qitaList.size(); i++) {
            qita.add(qitaList.get(i));
        }
        list.add(qita);

        return list;
    }

    /**
     * Empties the ten category lists in place, so references already handed out by getSetTSI
     * become empty too; regularServiceList is left unchanged.
     */
    public static void clearTSIPhoto() {
        zhengjiList.clear();
        gongshiList.clear();
        cmingpaiList.clear();
        fmingpaiList.clear();
        guzhangbuweijinList.clear();
        guzhangbuweiyuanList.clear();
        gongkuangList.clear();
        guzhangjianList.clear();
        guzhangwanchengList.clear();
        qitaList.clear();
    }

    /**
     * 服务TSI上传定期照片的集合
     */
    public static List<String> regularServiceList = new ArrayList<String>();

    /**
     * Keys shared by the code that writes and reads each value; only matching the string matters,
     * not its content.
     */
    public static final String key_cameraPhotoInfo = "jiangnan";
    public static final String key_potentialImagePath = "kuaidi";
    public static final String key_imagePath = "youzheng";
    public static final String key_hasBuiltNewImage = "ems";
    public static final String key_albumSetInfo = "pigechang";
    public static final String key_clickedIndex = "shanzhagan";

    /**
     * 将数据打包为json
     */
    public static String wrapCameraPhotoInfo(ImageItem item) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("huanghe", item);
        return JsonUtils.toJson(map);
    }

    /**
     * Reads back the entry under the same map key that wrapCameraPhotoInfo writes, so the two keys
     * must stay identical.
     */
    public static ImageItem fromJsonToCameraPhotoInfo(String jsonStr) {
        Map<String, Object> map = JsonUtils.fromJsonToMap(jsonStr);
        ImageItem item = (ImageItem) map.get("huanghe");
        return item;
    }

    /**
     * 将数据打包为json
     */
    public static String wrapAlbumSetInfo(List<String> selectedImgList) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("tupian", selectedImgList);
        return JsonUtils.toJson(map);
    }

    /**
     * The cast is unchecked and only holds if the stored value is a list of strings, as
     * wrapAlbumSetInfo writes under the same key.
     */
    @SuppressWarnings("unchecked")
    public static List<String> fromJsonToAlbumSetInfo(String jsonStr) {
        Map<String, Object> map = JsonUtils.fromJsonToMap(jsonStr);

        List<String> selectedImgList = (List<String>) map.get("tupian");
        return selectedImgList;
    }

    /**
     * 图片尺寸压缩
     */

    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels. The stream
        // is closed afterwards because the decode has used it up.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int i = 0;
        Bitmap bitmap = null;

        float size = 1000;
        // Finds the smallest i at which both dimensions shifted right by i fit within the bound.
        // For 4000x3000 the check fails at i=0 (4000) and i=1 (2000), and passes at i=2
        // (1000x750). For a file that does not decode, both dimensions are -1, so i=0 passes at
        // once. The loop always ends because a non-negative int shifted right eventually reaches
        // 0.
        while (true) {
            if ((options.outWidth >> i <= size)
                    && (options.outHeight >> i <= size)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                // A sample size of 2^i makes the decoder keep about one pixel in 2^i along each
                // axis; in the 4000x3000 example, 4 gives roughly 1000x750.
                options.inSampleSize = (int) Math
                        .pow(2.0D, i);
                // This must be reset, or the second decode would again return only bounds and no
                // bitmap.
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            } else {
                i++;
            }
        }
        return bitmap;
    }

    /**
     * Works the same way as revitionImageSize with a bound of 256. For 1024x768, i reaches 2, so
     * the sample size is 4 and the result is about 256x192.
     */
    public static Bitmap revitionImageSize256(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int i = 0;
        Bitmap bitmap = null;

        float size = 256;
        while (true) {
            if ((options.outWidth >> i <= size)
                    && (options.outHeight >> i <= size)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(path)));
                options.inSampleSize = (int) Math
                        .pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            } else {
                i += 1;
            }
        }
        return bitmap;
    }

    /**
     * 图片压缩: the photo at path scaled by revitionImageSize and saved as JPEG in
     * ZhinengWei/compress on external storage. Returns the compressed file's path, or "" when
     * the file does not decode as an image.
     */
    public static String getData(String path) throws IOException {
        Bitmap bitmap = revitionImageSize(path);
        // revitionImageSize returns null when the file is not a decodable image, which gives the
        // empty-string result.
        if (bitmap == null) {
            return "";
        }
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "ZhinengWei/compress");
        // The return value is ignored; if the folder cannot be created, the FileOutputStream below
        // throws instead.
        dir.mkdirs();
        File source = new File(path);
        // The name comes from the path plus the last-modified time. Compressing the same unchanged
        // file again therefore overwrites the same target, while a changed file gets a new name.
        File target = new File(dir, Integer.toHexString((path + source.lastModified()).hashCode()) + ".jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // The stream is closed and the bitmap is recycled even when compress throws. The
            // bitmap must not be used after this point.
            out.close();
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }

}
