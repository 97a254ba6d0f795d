package com.galredor.jx.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bralevo.lib.BaseFragment;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.WxShareImagesBean;

/**
 * Shows a single share image. newInstance puts the bean into the arguments as well, so the
 * fragment that the framework makes again with the no-argument constructor shows it too.
 */
@SuppressLint("ValidFragment")
public class InvitingFriendsFragment extends BaseFragment {

    private WxShareImagesBean object;
    private ImageView fragment_image;

    /**
     * Wraps the constructor and puts the bean into the arguments bundle.
     */
    public static InvitingFriendsFragment newInstance(WxShareImagesBean object) {
        InvitingFriendsFragment f = new InvitingFriendsFragment(object);
        Bundle args = new Bundle();
        args.putSerializable("object", object);
        f.setArguments(args);
        return f;
    }

    public InvitingFriendsFragment() {
    }

    @SuppressLint("ValidFragment")
    public InvitingFriendsFragment(WxShareImagesBean object) {
        this.object = object;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void getArgumentsParam() {
        if (getArguments() != null) {
            object = (WxShareImagesBean) getArguments().getSerializable("object");
        }
    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_inviting_friends;
    }

    @Override
    public void initView() {
        fragment_image = findView(R.id.inviting_friends_fragment_image);
    }

    @Override
    public void initData() {
        // A null bean leaves the image empty. The image loads with the host activity's lifetime.
        if (object !=null){
            Glide.with(getActivity())
                    .load(object.getImg())
                    .into(fragment_image);
        }
    }

    @Override
    public void setListener() {
    }
}
