/*
 * Feeds a sticky-header list of image rows: each row shows up to NUM pictures, and rows are
 * grouped under a header that shows their create_time. The constructor first splits oversized
 * entries into extra rows inside the shared data list. It then gives each row a groupId and
 * records where each group starts. getHeaderId, getHeaderView and the SectionIndexer methods all
 * read those results. clear() blanks the section arrays, and restore() rebuilds them from the
 * current rows. getView rebuilds a row's image views on every bind and loads each picture through
 * one lazily created ImageDownloader.
 */
package com.lordefen.leball.ui.team.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordefen.leball.MainActivity;
import com.lordefen.leball.R;
import com.lordefen.leball.ui.team.data.PicVedioData;
import com.lordefen.leball.ui.team.data.PicVedioDatas;
import com.lordefen.leball.utils.ImageDownloader;
import com.lordefen.leball.utils.OnImageDownload;
import com.lordefen.leball.utils.RequestAddr;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PicVedioAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private final Context mContext;
    /**
     * Start position of each section in ascending order, filled by getSectionIndices; null when
     * there are no rows and empty after clear().
     */
    private int[] mSectionIndices;
    /**
     * The create_time of each section's first row, index-aligned with mSectionIndices and handed
     * out by getSections.
     */
    private String[] mSectionLetters;
    private LayoutInflater mInflater;
    private PicVedioDatas picVedioDatas;
    private MainActivity mainActivity;

    /**
     * Created on the first getView call and then shared by every row and every download.
     */
    private ImageDownloader mDownloader;
    /**
     * The largest number of pictures one row holds; reSetData splits longer entries into rows of
     * this size.
     */
    private static final int NUM = 4;

    public PicVedioAdapter(Context context, PicVedioDatas picVedioDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.picVedioDatas = picVedioDatas;
        // Splitting runs first so that the rows it inserts are counted in the section scan and
        // receive a groupId.
        reSetData();
        mSectionIndices = getSectionIndices();
        // Reads mSectionIndices, so it has to follow the line above.
        mSectionLetters = getSectionLetters();
    }

    // Splits every entry with more than NUM resources into rows of at most NUM
    private void reSetData() {
        // Works on picVedioDatas.data in place, so the caller's list grows. The loop rereads
        // size() on each pass, and the inserted rows, which hold at most NUM resources, are
        // skipped when the loop reaches them.
        if (picVedioDatas != null && picVedioDatas.data != null) {
            for (int h = 0; h < picVedioDatas.data.size(); h++) {
                if (picVedioDatas.data.get(h).resourses.size() > NUM) {
                    int addPos = 1;
                    PicVedioData picVedioData = new PicVedioData();
                    picVedioData.create_time = picVedioDatas.data.get(h).create_time;
                    for (int i = NUM; i < picVedioDatas.data.get(h).resourses.size(); i++) {
                        picVedioData.resourses.add(picVedioDatas.data.get(h).resourses.get(i));
                        // Flushes a chunk when it reaches NUM items or the source runs out. With
                        // 10 resources, i=7 flushes indices 4 to 7 and i=9 flushes 8 to 9, giving
                        // rows of 4, 4 and 2.
                        if ((i + 1) % NUM == 0 || i == picVedioDatas.data.get(h).resourses.size() - 1) {
                            PicVedioData picVedioData1 = new PicVedioData();
                            // Copied into a fresh object because the working list is cleared right
                            // after and reused for the next chunk.
                            picVedioData1.resourses.addAll(picVedioData.resourses);
                            // The chunk keeps the source's create_time, so it stays in the same
                            // section and under the same header.
                            picVedioData1.create_time = picVedioData.create_time;
                            picVedioData1.groupId = picVedioData.groupId;
                            // h + addPos places the chunks in order directly after their source
                            // row.
                            picVedioDatas.data.add(h + addPos, picVedioData1);
                            addPos++;
                            picVedioData.resourses.clear();
                        }
                    }
                    for (int i = NUM; i < picVedioDatas.data.get(h).resourses.size(); i++) {
                        Log.i("liuwenjie", picVedioDatas.data.get(h).resourses.size() + ":" + i);
                        // The i-- undoes the loop's i++, so each pass removes whatever now sits at
                        // index NUM until only the first NUM resources remain.
                        picVedioDatas.data.get(h).resourses.remove(i--);
                    }
                }
            }
        }
    }

    /**
     * Starts a new section wherever create_time differs from the previous row's, and gives each
     * row a groupId that counts sections from 0. Only neighbouring rows are compared, so the times
     * A, A, B, B, A yield starts [0, 2, 4] and groupIds 0, 0, 1, 1, 2. Rows after the first need a
     * non-null create_time.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        long group_id = 0;
        int[] result;

        if (picVedioDatas == null || picVedioDatas.data == null || picVedioDatas.data.isEmpty()
                || picVedioDatas.data.get(0) == null) {
            // No rows means no sections, and getSectionLetters then returns null as well.
            return null;
        }

        String lastCreateTime = picVedioDatas.data.get(0).create_time;

        picVedioDatas.data.get(0).groupId = group_id;

        sectionIndices.add(0);
        for (int i = 1; i < picVedioDatas.data.size(); i++) {

            if (!picVedioDatas.data.get(i).create_time.equals(lastCreateTime)) {
                group_id++;
                lastCreateTime = picVedioDatas.data.get(i).create_time;
                sectionIndices.add(i);
            }
            picVedioDatas.data.get(i).groupId = group_id;
        }

        result = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            result[i] = sectionIndices.get(i);
        }

        return result;
    }

    /**
     * Takes each section's label from the create_time of its first row.
     */
    private String[] getSectionLetters() {
        String[] letters;

        if (mSectionIndices == null) {
            return null;
        }

        letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = picVedioDatas.data.get(mSectionIndices[i]).create_time;
        }

        return letters;
    }

    @Override
    public int getCount() {
        if (picVedioDatas == null || picVedioDatas.data == null) {
            return 0;
        } else {
            return picVedioDatas.data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return picVedioDatas.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;


        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pic_list_item_layout, parent, false);
            holder.picRelative = (LinearLayout) convertView.findViewById(R.id.pic_relative);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the image views of the position it showed before, so they are
        // removed before this position's are added.
        holder.picRelative.removeAllViews();
        Log.i("liuwenjie", "picVedioDatas.picVedioDataList.get(position).resoceDataList.size()" + picVedioDatas.data.get(position).resourses.size());
        for (int i = 0; i < picVedioDatas.data.get(position).resourses.size(); i++) {

            // Creates one ImageView per resource, starting with the placeholder drawable and
            // tagged with the resource id.
            final ImageView imageView = new ImageView(MainActivity.getInstace());
            imageView.setBackground(MainActivity.getInstace().getResources().getDrawable(R.drawable.a));
            imageView.setTag(picVedioDatas.data.get(position).resourses.get(i).id);
            // Weight 1 shares the row width among the pictures, while the fixed 220 by 220 size
            // set below is in pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(2, 0, 2, 0);

            lp.height = 220;
            lp.width = 220;
            // RequestAddr.imageUrl is prefixed to the resource's stored url.
            String url = RequestAddr.imageUrl + picVedioDatas.data.get(position).resourses.get(i).url;
            if (mDownloader == null)
                mDownloader = new ImageDownloader();
            if (mDownloader != null) {
                // The callback sets the downloaded bitmap on the ImageView captured in this loop
                // pass, not on the one the listener passes in.
                mDownloader.imageDownload(url, imageView, "/leqiu/image", MainActivity.getInstace(), new OnImageDownload() {
                    @Override
                    public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {

                        if (imageView != null) {
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            imageView.setBackground(bd);
                        }
                    }

                });
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            imageView.setLayoutParams(lp);
            holder.picRelative.addView(imageView);
        }
        return convertView;
    }

    /**
     * The header text is the create_time of the row at position; every row of a section shares
     * that time, so any of its rows gives the same header.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        CharSequence headerChar = picVedioDatas.data.get(position).create_time;
        holder.text.setText(headerChar);
        return convertView;
    }

    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        LinearLayout picRelative;
    }

    /**
     * The library shows one header per run of equal ids, so the groupId from getSectionIndices
     * decides where headers change.
     */
    @Override
    public long getHeaderId(int position) {
        return picVedioDatas.data.get(position).groupId;
    }

    /**
     * Clamps section into range: with starts [0, 2, 4], section 7 gives 4 and section -1 gives 0.
     * An empty array, as after clear(), gives 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Returns one less than the first section that starts after position. With starts [0, 2, 4],
     * position 3 stops at index 2 and returns 1, and position 5 falls through to 2. With no
     * sections it returns -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Empties only the section arrays; the rows stay, and getCount still reports them.
     */
    public void clear() {
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
        notifyDataSetChanged();
    }

    /**
     * Recomputes sections and groupIds from the current rows but does not call reSetData, so a row
     * holding more than NUM resources stays a single row.
     */
    public void restore() {
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }
}
