package com.lordefen.leball.ui.team.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one day; groupId is filled by PicVedioAdapter and never sent by the server.
 */
public class PicVedioData {
    public String create_time;
    public List<ResoceData> resourses = new ArrayList<ResoceData>();
    public long groupId;
}
