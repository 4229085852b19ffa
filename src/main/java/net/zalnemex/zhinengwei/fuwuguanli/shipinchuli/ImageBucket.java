/*
 * Plain holder for one image folder. The count field is separate from imageList, so whoever fills
 * it must keep the two consistent.
 */
package net.zalnemex.zhinengwei.fuwuguanli.shipinchuli;

import java.util.List;

import net.zalnemex.zhinengwei.fuwuguanli.bean.ImageItem;

/**
 *
 * 封装了文件夹的信息
 *
 */
public class ImageBucket {
  public int count = 0;//文件夹中图片的数量
  public String bucketName;//文件夹的名字
  public List<ImageItem> imageList;//文件夹中图片的集合

}
