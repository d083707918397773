/*
 * Serializable value object for one info row, holding an icon drawable id, a title and a content
 * string that CommonInfoAdapter reads.
 */
package com.huawei.ifield.framework.ui.adapter.bean;

import java.io.Serializable;

public class CommonInfoBean implements Serializable {
    /**
     * The adapter treats 0 as no icon.
     */
    private int drawableId = 0;
    private String title;
    /**
     * The no-argument constructor leaves content as "--"; the two-argument constructor overwrites
     * it, even with null.
     */
    private String content = "--";

    public CommonInfoBean() {
    }

    public CommonInfoBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String toString() {
        return "CommonItemBean [drawable=" + drawableId + ", title=" + title
                + ", content=" + content + "]";
    }

}
