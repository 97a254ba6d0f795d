/*
 * Shows a welcome image for two seconds, then opens the main screen if a user object is stored
 * locally, or the login screen if none is. The delay runs through a Handler message, and onDestroy
 * removes that message. The nested pager adapter, three image fragments and page-change listener
 * make up a swipeable intro. Each fragment decodes one raw image at reduced colour depth.
 * LoadCFragment adds a tappable area that leaves for login, and the listener hides the dot
 * indicator on page index 2.
 */
package com.galredor.jx.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.util.ContextUtils;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.User;
import com.galredor.jx.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private CircleIndicator circleIndicator;
    private List<View> viewLists = new ArrayList();
    /**
     * Only message 100 is acted on; returning false lets the Handler's own handleMessage see the
     * message as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                // The stored "user" object decides the route; finishing the splash afterwards
                // keeps it off the back stack.
                User user = ContextUtils.getSingle().getObj("user", User.class);
                if (user != null) {
                    App.skip(mContext, MainActivity.class);
                } else {
                    App.skip(mContext, LoginActivity.class);
                }
                mContext.finish();
            }
            return false;
        }
    });

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The splash_second stub must be inflated before splash_img is looked up, because that
        // view lives in the inflated layout.
        ViewStub stub = (ViewStub) findViewById(R.id.splash_second);
        stub.inflate();
        ((ImageView) findView(R.id.splash_img)).setImageResource(R.mipmap.welcome_android);
        // Fires message 100 after 2000 ms; the check for a stored user happens then, not now.
        mHandler.sendEmptyMessageDelayed(100, 2000);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its two seconds opens nothing afterwards.
        mHandler.removeMessages(100);
    }

    /**
     * Pages are the fragments of the given list in list order; the list reference is kept, not
     * copied, so getCount follows any later change to it.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int index) {
            return list.get(index);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Intro page with a stretched image from raw ic_splash3 and a tappable area that opens the
     * login screen.
     */
    public static class LoadCFragment extends BaseFragment {
        private ImageView img;
        private LinearLayout btn;
        private ImageView img_btn;

        @Override
        public void refreshData() {

        }

        @Override
        protected int setResouceLayoutId() {
            return R.layout.init_load;
        }

        @Override
        public void getArgumentsParam() {

        }

        @Override
        public void initView() {
            img = (ImageView) view.findViewById(R.id.img);
            btn = (LinearLayout) view.findViewById(R.id.ll_img);
        }

        @Override
        public void initData() {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory for a
            // full-screen image at the cost of alpha and some colour depth. inPurgeable and
            // inInputShareable only let older Android versions reclaim the pixels; newer versions
            // ignore both.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            Bitmap tmpbmp = BitmapFactory.decodeStream(getResources().openRawResource(R.raw.ic_splash3), null, opt);
            img.setImageBitmap(tmpbmp);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs the fragment's host context to be a SplashActivity; under any
                    // other host it throws ClassCastException.
                    App.skip(mContext, LoginActivity.class);
                    ((SplashActivity) mContext).finish();
                }
            });
        }

        @Override
        public void setListener() {

        }
    }

    /**
     * Differs from LoadAFragment only in decoding raw ic_splash2.
     */
    public static class LoadBFragment extends BaseFragment {
        private ImageView img;

        @Override
        public void refreshData() {

        }

        @Override
        protected int setResouceLayoutId() {
            return R.layout.init_viewpager;
        }

        @Override
        public void getArgumentsParam() {

        }

        @Override
        public void initView() {
            img = (ImageView) view.findViewById(R.id.img);
        }

        @Override
        public void initData() {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            Bitmap tmpbmp = BitmapFactory.decodeStream(getResources().openRawResource(R.raw.ic_splash2), null, opt);
            img.setImageBitmap(tmpbmp);
        }

        @Override
        public void setListener() {

        }
    }

    /**
     * Intro page showing raw ic_splash1 stretched with FIT_XY to fill its ImageView, with no
     * controls.
     */
    public static class LoadAFragment extends BaseFragment {
        private ImageView img;

        @Override
        public void refreshData() {

        }

        @Override
        protected int setResouceLayoutId() {
            return R.layout.init_viewpager;
        }

        @Override
        public void getArgumentsParam() {

        }

        @Override
        public void initView() {
            img = (ImageView) view.findViewById(R.id.img);
        }

        @Override
        public void initData() {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            Bitmap tmpbmp = BitmapFactory.decodeStream(getResources().openRawResource(R.raw.ic_splash1), null, opt);
            img.setImageBitmap(tmpbmp);
        }

        @Override
        public void setListener() {

        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Hides the dot indicator on page index 2, the third page, and shows it on every other
         * page; circleIndicator must be assigned before any page change arrives.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 2) {
                circleIndicator.setVisibility(View.GONE);
            } else {
                circleIndicator.setVisibility(View.VISIBLE);
            }

        }
    }
}
