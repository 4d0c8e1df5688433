package com.lordefen.leball.ui.team.data;

import java.util.List;

/**
 * team_resource_list reply: the team's pictures, one entry per day.
 */
public class PicVedioDatas {
    public boolean flag;
    public List<PicVedioData> data;
    public String msg;

    public boolean isFlag() {
        return flag;
    }
}
