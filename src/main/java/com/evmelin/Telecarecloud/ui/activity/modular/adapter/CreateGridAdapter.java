/*
 * Feeds a NonScrollGridView with photo thumbnails drawn from two path lists and opens
 * EditPhotoInputActivity for the tapped photo. updateData must run first: it stores the lists,
 * grid, title view, source and callback, rebuilds the combined list and schedules a refresh.
 * getView then sizes each cell from the grid's current width and picks how to load the path. A tap
 * passes both lists, the combined list and the position to the editor for a result on request code
 * 12.
 */
package com.evmelin.Telecarecloud.ui.activity.modular.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.EditPhotoInputActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.NonScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateGridAdapter extends BaseAdapter {

    private Activity context;
    private String source;
    private TextView tvAddPhoto;
    /**
     * Combined list that positions refer to: the entries of my first, followed by those of pic.
     */
    private List<String> datas;
    private List<String> pic;
    private List<String> my;
    private NonScrollGridView mGridView;
    private OnSelectAdapter onSelectAdapter;
    private boolean isAddOrEdit=false;//是否是新增/编辑日记
    public CreateGridAdapter(Activity context) {
        datas=new ArrayList<String>();
        pic=new ArrayList<String>();
        my=new ArrayList<String>();
        this.context=context;
    }

    /**
     * Invoked on a tap just before the editor opens, receiving the grid and title view given to
     * updateData.
     */
    public interface OnSelectAdapter{
        public void getGrid(NonScrollGridView grid,TextView title);
    }

    public void updateData(String source,List<String> pic,List<String> my,
                           NonScrollGridView grid,TextView title,OnSelectAdapter onSelectAdapter){
        // Only datas is cleared and refilled; pic and my keep the caller's lists, so later changes
        // to them show up in the extras but not in the grid until the next update.
        datas.clear();
        this.pic=pic;
        this.my=my;
        this.source=source;
        this.onSelectAdapter=onSelectAdapter;
        mGridView=grid;
        this.tvAddPhoto=title;
        datas.addAll(my);
        datas.addAll(pic);
        // The refresh is posted to the grid's message queue so it runs later on the UI thread,
        // when getView can read a laid-out grid width.
        grid.post(new Runnable() {
           @Override
           public void run() {
              notifyDataSetChanged();
           }
        });

    }
    public void updateState(boolean state){
        isAddOrEdit=state;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
         // A recycled cell is reused without inflating again; the image size, picture and click
         // listener are reset for every position.
         if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.create_grid_layout,parent,false);
        }
        ImageView mIvDiaryImage=(ImageView)convertView.findViewById(R.id.ivDiaryImage);
        final String pic=datas.get(position);
        int gridWidth=mGridView.getWidth();
        ViewGroup.LayoutParams lp= mIvDiaryImage.getLayoutParams();
        // Each cell is a third of the grid width minus the grid_margin dimension, e.g. a 900 px
        // grid with a 12 px margin gives 300 - 12 = 288 px.
        lp.height=gridWidth/3- context.getResources().getDimensionPixelOffset(R.dimen.grid_margin);
        mIvDiaryImage.setLayoutParams(lp);
        // Full http addresses load as they are, server paths get BASE_URL in front, and anything
        // else loads as a local file.
        if (pic.startsWith("http")){
            ImageLoader.getInstance().displayImage(pic,mIvDiaryImage);
        }else if (pic.startsWith("/be")||pic.startsWith("/hc")){
            ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+pic,mIvDiaryImage);
        }else {
            ImageLoader.getInstance().displayImage("file://"+pic,mIvDiaryImage);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectAdapter!=null&&mGridView!=null)
                    onSelectAdapter.getGrid(mGridView,tvAddPhoto);
                Intent intent = new Intent(context, EditPhotoInputActivity.class);
                // The outer field is named explicitly because the local pic in getView is the
                // single path for this cell.
                intent.putExtra("pic", (Serializable) CreateGridAdapter.this.pic);
                intent.putExtra("my", (Serializable) my);
                intent.putExtra("info", (Serializable) datas);
                // The index is sent as a String, counted in the combined order with the my entries
                // first.
                intent.putExtra("num",position+"");
                // source is read here, so updateData must have set it before any cell is tapped.
                if (source.equals("3")) {
                    intent.putExtra("ifdelete", "0");
                    intent.putExtra("isAddOrEdit", false);
                } else {
                    intent.putExtra("ifdelete", "1");
                    intent.putExtra("isAddOrEdit", true);
                }
                // Request code 12 lets the hosting activity recognise this editor's result in
                // onActivityResult.
                context.startActivityForResult(intent, 12);
            }
        });
        return convertView;
    }
}
