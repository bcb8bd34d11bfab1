/*
 * Frames are appended one at a time and announced with notifyItemInserted at the last index, so
 * only the new cell gets laid out. Each cell is a bare ImageView built in code, itemWidth wide and
 * as tall as the parent. On every bind, Glide loads the frame's path into that cell.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrotro.smart_monitor.bean.VideoEditInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of frames under the video being cut: one picture per extracted frame, itemWidth wide, added as
 * the frames come.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.FrameHolder> {
    private final Context context;
    private final int itemWidth;
    private final List<VideoEditInfo> frames = new ArrayList<>();

    public VideoEditAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItemVideoInfo(VideoEditInfo info) {
        frames.add(info);
        // After the add, size minus one is the new frame's index: a third frame is inserted at 2.
        notifyItemInserted(frames.size() - 1);
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The width is fixed, so n frames span n times itemWidth pixels.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FrameHolder(imageView);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        // Glide ties the load to context, and on a recycled cell it replaces the earlier request
        // made into the same ImageView.
        Glide.with(context).load(frames.get(position).path).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView view) {
            super(view);
        }
    }
}
