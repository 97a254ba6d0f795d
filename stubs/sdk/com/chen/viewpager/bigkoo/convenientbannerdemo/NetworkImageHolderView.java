// Stand-in for the unavailable banner library com.chen.viewpager (a ConvenientBanner fork).
package com.chen.viewpager.bigkoo.convenientbannerdemo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chen.viewpager.viewpager.holder.Holder;
import com.squareup.picasso.Picasso;

/**
 * A banner page showing the image at a URL.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, String data) {
        Picasso.with(context).load(TextUtils.isEmpty(data) ? null : data).into(imageView);
    }
}
