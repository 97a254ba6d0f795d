/*
 * Loads images into ImageViews with Picasso and the application context, through one instance
 * created on first use. A URL load with a null or empty URL returns at once and leaves the view
 * unchanged. The circle load adds a transformation that cuts the image into a circle.
 */
package com.bralevo.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bralevo.lib.BaseApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 图片加载
 */
public class ImageLoader {

    private static ImageLoader mImageLoader;

    public static ImageLoader getSingle() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader();
        }
        return mImageLoader;
    }

    public void loadImg(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(BaseApplication.appContext).load(url).into(imageView);
    }

    public void loadImg(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    /**
     * 加载圆形图片
     */
    public void loadCircleImg(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(BaseApplication.appContext).load(url).transform(new CircleTransform()).into(imageView);
    }

    private static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // The shader starts at the bitmap's origin, so the circle covers the top-left square:
            // a 200x100 source gives a 100-pixel circle taken from its left part.
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            // Picasso throws if a transformation returns a new bitmap without recycling its
            // source.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so circle and plain loads of the same URL
            // are cached separately.
            return "circle";
        }
    }
}
