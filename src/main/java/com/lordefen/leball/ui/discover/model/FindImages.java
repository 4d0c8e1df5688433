/*
 * Pairs a string Id with an int ImageUrl value; each setter stores and each getter returns its
 * field as given.
 */
package com.lordefen.leball.ui.discover.model;

public class FindImages {
    private String Id;
    private int ImageUrl;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public int getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(int imageUrl) {
        ImageUrl = imageUrl;
    }
}
