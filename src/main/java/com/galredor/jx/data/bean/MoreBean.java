/*
 * Holds the single url string from an upload reply; nothing here checks or parses it.
 */
package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Upload result of api/Apicommon/uploadimg.
 */
public class MoreBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
