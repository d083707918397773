/*
 * Holds one display row for the VoIP list. key picks the row kind in VoipInfoAdapter, where
 * "Number" marks a line header; title and content are the text shown; voipImg is a drawable
 * resource id set as the row's image background.
 */
package com.huawei.ifield.ontom.voip;

public class VoipInfoBean {
    private String key;
    private String title;
    private String content;
    private int voipImg;

    public VoipInfoBean() {
        super();
    }

    public VoipInfoBean(String key, String title, String content, int voipImg) {
        super();
        this.key = key;
        this.title = title;
        this.content = content;
        this.voipImg = voipImg;
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getVoipImg() {
        return voipImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoipImg(int voipImg) {
        this.voipImg = voipImg;
    }

}
