/*
 * Groups the driver page's data: a led string, a list of Adv banner entries, and two separate Menu
 * lists, menu and menu_zx, that share one element type.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Driver page data from api/driver/driverInfo (a JSON object).
 */
public class DriverInfo implements Serializable {
    private String led;
    /**
     * These lists are null, not empty, until set, so check for null before iterating.
     */
    private List<Adv> adv;
    private List<Menu> menu;
    private List<Menu> menu_zx;

    public String getLed() {
        return led;
    }

    public void setLed(String led) {
        this.led = led;
    }

    public List<Adv> getAdv() {
        return adv;
    }

    public void setAdv(List<Adv> adv) {
        this.adv = adv;
    }

    public List<Menu> getMenu() {
        return menu;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public List<Menu> getMenu_zx() {
        return menu_zx;
    }

    public void setMenu_zx(List<Menu> menu_zx) {
        this.menu_zx = menu_zx;
    }
}
