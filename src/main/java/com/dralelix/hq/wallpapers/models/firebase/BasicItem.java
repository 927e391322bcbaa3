/*
 * A plain holder of an id and a description, both set through setters; only the id can be read
 * back.
 */
package com.dralelix.hq.wallpapers.models.firebase;

/**
 * A row of the drawer's menu list: an id and a description.
 */
public class BasicItem {
    private String id;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
