/*
 * Decodes an image file scaled down by an integer sample size, reading only its bounds first to
 * choose that size.
 */
package com.galredor.jx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtils {

    /**
     * 先只读图片尺寸，再按目标宽高计算采样率解码，得到缩小后的 Bitmap。
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 取宽、高两个比例中较小的一个，保证结果不小于目标尺寸
        int sampleSize = Math.min(options.outWidth / reqWidth, options.outHeight / reqHeight);
        options.inSampleSize = Math.max(sampleSize, 1);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
