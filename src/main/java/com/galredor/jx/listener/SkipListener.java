/*
 * Turns a click on a tagged view into a dial prompt, an in-app screen or a web page. The view's
 * first tag picks the kind of action ("3", "2" or "1"). The second tag carries a phone number, a
 * screen key or a URL, and some actions also read a third tag as a title. Screen keys read from
 * the static driverSchool held by DriverFragment, so it must be loaded before those views are
 * clicked. Screen and web navigation go through App.skip with a Bundle built here.
 */
package com.galredor.jx.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.CallUsActivity;
import com.galredor.jx.activity.DriverAddrActivity;
import com.galredor.jx.activity.DriverInfoActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.activity.fragment.DriverFragment;
import com.galredor.jx.util.AlertDialogUtil;

public class SkipListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {

        // Tags are cast to String, so a tag of another type throws ClassCastException; a missing
        // first tag is null and matches no branch.
        String tag = (String) v.getTag(R.id.tag_first);
        final String val = (String) v.getTag(R.id.tag_second);
        Bundle bundle = new Bundle();

        if ("3".equals(tag)) {
            // Tag "3": val is the number. ACTION_DIAL only opens the dialer with the number filled
            // in and does not place the call.
            AlertDialogUtil alertDialog = new AlertDialogUtil(v.getContext())
                    .builder().setTitle("提示")
                    .setMsg("是否打电话？").setLeftButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //隐式启动
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + val));
                            //开启系统拨号器
                            v.getContext().startActivity(intent);
                        }
                    }).setRightButton("否", new View.OnClickListener() {
                        // Empty body: AlertDialogUtil dismisses the dialog after any button
                        // listener runs, so this button just closes it.
                        @Override
                        public void onClick(View view) {
                        }
                    });
            alertDialog.show();
        } else if ("2".equals(tag)) {
            // val must be non-null here, because switching on a null String throws
            // NullPointerException.
            switch (val) {
                case "left":

                    break;
                case "right":

                    break;
                case "center":

                    break;
                case "shop":

                    break;
                case "cart":

                    break;
                case "my":

                    break;
                case "class":

                    break;
                case "order":

                    break;
                case "like":

                    break;
                case "fx":

                    break;
                case "bmtel":

                    break;
                case "lx":
                    // If driverSchool is null or a getter throws, the exception is printed and
                    // finally still opens CallUsActivity with whatever was put so far. For
                    // example, if getWeixin throws, the bundle holds only the phone.
                    try {
                        bundle.putString("phone", DriverFragment.driverSchool.getPhone());
                        bundle.putString("weichat", DriverFragment.driverSchool.getWeixin());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        App.skip(v.getContext(), CallUsActivity.class, bundle);
                    }
                    break;
                case "jp":

                    break;
                case "rx":

                    break;
                case "mx":

                    break;
                case "addr":
                    String title = (String) v.getTag(R.id.tag_third);
                    bundle.putString("title", title);
                    // There is no try here, so a null driverSchool throws out of the click
                    // handler.
                    bundle.putString("address", DriverFragment.driverSchool.getAddress());
                    App.skip(v.getContext(), DriverAddrActivity.class, bundle);
                    break;
                case "jxjj":
                    String title1 = (String) v.getTag(R.id.tag_third);
                    bundle.putString("title", title1);
                    // The whole school object travels in the bundle, which requires it to be
                    // Serializable.
                    bundle.putSerializable("school", DriverFragment.driverSchool);
                    App.skip(v.getContext(), DriverInfoActivity.class, bundle);
                    break;
                case "down":

                    break;
            }
        } else if ("1".equals(tag)) {
            // Tag "1": val is the URL opened in WebActivity, titled by the third tag.
            bundle.putString("url", val);
            String title = (String) v.getTag(R.id.tag_third);
            bundle.putString("title", title);
            App.skip(v.getContext(), WebActivity.class, bundle);
        }
    }

}
