/*
 * Bundles the share text, a list of ImagesBean entries and a share_png string, each with plain
 * accessors.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Share content from api/shop/shareGoods.
 */
public class ShareGoodsBean implements Serializable {
    private String text;
    /**
     * getImages hands out this same list, so changing an entry's checked flag through it changes
     * the state held here.
     */
    private List<ImagesBean> images;
    private String share_png;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public String getShare_png() {
        return share_png;
    }

    public void setShare_png(String share_png) {
        this.share_png = share_png;
    }
}
