package com.lordefen.leball.ui.discover.model;

import com.lordefen.leball.utils.RequestAddr;

/**
 * One recommended event of getCampaignList: its picture (a stored image name, prefixed only in
 * the getter), its title and the address of its page.
 */
public class EventModel {
    private int id;
    private String title;
    private String url;
    private String image;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return RequestAddr.imageUrl + image;
    }
}
