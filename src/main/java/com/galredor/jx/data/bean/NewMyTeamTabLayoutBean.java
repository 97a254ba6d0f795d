package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Tab title of the team screen; built locally, never parsed.
 */
public class NewMyTeamTabLayoutBean implements Serializable {
    /**
     * Shown as the tab title by NewMyTeamTabLayoutAdapter.getPageTitle.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
