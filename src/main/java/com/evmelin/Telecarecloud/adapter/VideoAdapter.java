/*
 * Lists the help video titles read from resources when the adapter is built; the row count is the
 * length of that array. Tapping a row passes its position to the shared PlayerManager instance.
 */
package com.evmelin.Telecarecloud.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ittiger.player.PlayerManager;

import com.evmelin.Telecarecloud.R;

/**
 * The help videos (titles from R.array.help_video_titles); tapping one plays it in the shared
 * player.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private Context mContext;
    private String[] titles;

    public VideoAdapter(Context context) {
        this.mContext = context;
        // The titles are read once here, so a change to the resource takes effect only in a new
        // adapter.
        this.titles = context.getResources().getStringArray(R.array.help_video_titles);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(mContext).inflate(R.layout.item_help_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        holder.tvTitle.setText(titles[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured position is the title's index in the array and is passed to the
                // player as it is.
                PlayerManager.getInstance().play(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        VideoHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvVideoTitle);
        }
    }
}
