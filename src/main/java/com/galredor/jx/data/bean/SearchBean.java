package com.galredor.jx.data.bean;

import java.io.Serializable;

/**
 * Search keyword; also stored with Gson in the search history, so the field name is the stored key.
 */
public class SearchBean implements Serializable {
    /**
     * Renaming this field orphans stored history entries, whose key stays "keyword".
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
