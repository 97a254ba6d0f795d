/*
 * Binds team members to rows of the layout given to the constructor, showing avatar, nickname,
 * username and registration time, through the CommonAdapter base, which hands each item to
 * convert.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bralevo.lib.adapter.CommonAdapter;
import com.bralevo.lib.adapter.ViewHolder;
import com.bralevo.lib.util.ImageLoader;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.MyTeamBean;

import java.util.List;

/**
 * 我的团队Adapter
 */

public class MyTeamAdapter extends CommonAdapter<MyTeamBean> {

	public MyTeamAdapter(Context context, List<MyTeamBean> mDatas, int itemLayoutId) {
		super(context,mDatas,itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, MyTeamBean item) {
		ImageView iv_team_head = helper.getView(R.id.iv_team_head);//头像：

		// A null or empty avatar address falls back to the local my_team image; otherwise the
		// address is loaded as a circular image, so a reused row always gets a new picture.
		if (!TextUtils.isEmpty(item.getHeader_ico())) {
			ImageLoader.getSingle().loadCircleImg(item.getHeader_ico(), iv_team_head);
		} else {
			iv_team_head.setImageResource(R.mipmap.my_team);
		}
		helper.setText(R.id.text_nickname,item.getNickname());
		helper.setText(R.id.phone_num,item.getUsername());
		helper.setText(R.id.text_time,item.getReg_time());
	}
}
