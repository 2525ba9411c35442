/*
 * Shows a vertical list of help videos from VideoAdapter and ties the shared PlayerManager to the
 * activity lifecycle. Playback resumes in onResume, pauses in onPause and is released in
 * onDestroy. An item decoration sets a top offset on every item except the first, giving a gap
 * between items.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ittiger.player.PlayerManager;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.adapter.VideoAdapter;
import com.evmelin.Telecarecloud.ui.view.TitleBar;
import com.evmelin.Telecarecloud.utils.DensityUtil;

public class HelpActivity extends BaseActivity {

    RecyclerView mRecyclerView;
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(R.string.help);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new VideoAdapter(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws nothing extra; only the offsets below change the layout.
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item (adapter position 0) keeps a zero top offset; every other item
                // gets DensityUtil's result for 10.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.top = DensityUtil.dip2px(HelpActivity.this.getApplicationContext(), 10);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerManager.getInstance().resume(); //恢复播放
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerManager.getInstance().pause(); //暂停播放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().release(); //将PlayerManager中的MediaPlayer实例释放
    }
}
