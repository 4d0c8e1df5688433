package com.lordefen.leball.ui.team.data;

/**
 * One stored picture: url is its name under RequestAddr.imageUrl.
 */
public class ResoceData {
    public int id;
    public String url;
}
