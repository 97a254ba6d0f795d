package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Driver menu entry (DriverInfo.menu / menu_zx). type and val must stay Strings: they are read
 * back as String view tags.
 */
public class Menu implements Serializable {
    /**
     * Shared by DriverInfo.menu and menu_zx, so a field added here appears in the entries of both
     * lists.
     */
    private String img;
    private String name;
    private String type;
    private String val;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
