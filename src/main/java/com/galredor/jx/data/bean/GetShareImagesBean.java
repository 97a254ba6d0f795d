/*
 * Wraps one public list of WxShareImagesBean; the getter returns that same list, so edits to it
 * change this bean.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;
import java.util.List;

public class GetShareImagesBean implements Serializable {
    public List<WxShareImagesBean> wx_share_images;

    public List<WxShareImagesBean> getWx_share_images() {
        return wx_share_images;
    }

    public void setWx_share_images(List<WxShareImagesBean> wx_share_images) {
        this.wx_share_images = wx_share_images;
    }
}
