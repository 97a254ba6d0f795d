package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Share image, an element of ShareGoodsBean.images; checked is a local selection flag.
 */
public class ImagesBean implements Serializable {
    private String img;
    /**
     * Absent from the response, so it starts false and every image begins unselected.
     */
    private boolean checked;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
