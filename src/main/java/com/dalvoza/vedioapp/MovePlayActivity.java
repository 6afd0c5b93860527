/*
 * Plays a live video stream in a full-width VideoView with a back button under it. onCreate reads
 * server and channel details from the launching Intent, initializes NetClient, points it at the
 * server, configures the view and starts playback either by channel number or by device name, then
 * starts UpdateViewThread to keep redrawing the view. onDestroy undoes this in reverse order: it
 * stops the redraw thread, stops playback and uninitializes NetClient.
 */
package com.dalvoza.vedioapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.babelstar.gviewer.NetClient;
import com.babelstar.gviewer.VideoView;

public class MovePlayActivity extends Activity {
    private VideoView mVideoImage;
    /**
     * Set at the end of onCreate and used in onDestroy, which assumes onCreate completed.
     */
    private UpdateViewThread mUpdateViewThread = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layoutRoot = new LinearLayout(this);
        layoutRoot.setBackgroundColor(Color.WHITE);
        layoutRoot.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 500);
        mVideoImage = new VideoView(this);
        layoutRoot.addView(mVideoImage, layoutParams);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        Button backButton = new Button(this);
        backButton.setBackgroundColor(Color.parseColor("#387EF5"));
        backButton.setText("返回");
        backButton.setTextColor(Color.WHITE);
        layoutRoot.addView(backButton, lp);
        setContentView(layoutRoot);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing leads to onDestroy, which stops the stream and the redraw thread.
                finish();
            }
        });

        Intent serverIntent = getIntent(); // 获取Intent的信息，通过不同的key来得到不一样的值
        String serviceIp = serverIntent.getStringExtra("serviceIp");// 服务器IP地址
        String strLanIP = serverIntent.getStringExtra("strLanIP");// 局域网IP地址
        String strPort = serverIntent.getStringExtra("strPort");// 端口号
        String lanFirst = serverIntent.getStringExtra("lanFirst");// 是否局域网优先
        String stayByName = serverIntent.getStringExtra("stayByName");// 是否按设备名称播放
        String chnName = serverIntent.getStringExtra("chnName");// 通道名称
        String channel = serverIntent.getStringExtra("channel");// 通道号
        String devName = serverIntent.getStringExtra("devName");// 设备名称
        String devIdno = serverIntent.getStringExtra("devIdno");// 设备编号

        // strPort, lanFirst, channel and stayByName hold decimal integers. A key missing from
        // the plugin's JSON arrives as "", and toInt reads it, or any other non-number, as 0.
        setTitle("Channel" + channel);


        // 1 初始化网络接口,创建连接网络句柄
        NetClient.Initialize();
        // 2 连接平台
        // 如果有局域网先按局域达优先
        NetClient.SetDirSvr(serviceIp, strLanIP, toInt(strPort),
                toInt(lanFirst));

        // 3 连接视频对象
        mVideoImage.setViewInfo(devName, devIdno, toInt(channel), chnName);// channel为int类型

        // A stayByName of 0, which also covers a missing or non-numeric value, plays by channel
        // number; any other integer, such as "1", plays by device name.
        if (toInt(stayByName) == 0) {
            // 调用通过通道IDNO的实时视频播放接口
            mVideoImage.StartAV();
        } else {
            // 调用通过设备名称的实时视频播放接口
            mVideoImage.StartAVByDevName();
        }
        // 5启动UI界面刷新线程，用来刷新UI视频界面
        mUpdateViewThread = new UpdateViewThread();
        // 启动视频界面刷新线程
        mUpdateViewThread.start();
    }

    @Override
    protected void onDestroy() {
        // 4停止
        mUpdateViewThread.setExit(true);
        // Nothing waits for the thread; its loop ends on its own the next time it reads isExit.
        mUpdateViewThread = null;

        // Playback stops before NetClient is uninitialized, the reverse of the setup order.
        mVideoImage.StopAV();

        // 6断开与平台连接
        NetClient.UnInitialize();

        super.onDestroy();
    }

    /**
     * Integer.parseInt throws NumberFormatException for null (an extra absent from the Intent),
     * for text such as "12a", and for values beyond int range such as "3000000000"; each of these
     * becomes 0, while "8080" gives 8080.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private class UpdateViewThread extends Thread {
        /**
         * Volatile so the write made by onDestroy on the UI thread is seen by the loop in run.
         */
        private volatile boolean isExit = false;
        /**
         * While true, the loop sleeps 100 ms per pass without redrawing.
         */
        private boolean isPause = false;

        public void setExit(boolean isExit) {
            this.isExit = isExit;
        }

        @SuppressWarnings("unused")
        public void setPause(boolean isPause) {
            this.isPause = isPause;
        }

        @Override
        public void run() {
            while (!isExit) {
                try {
                    // Unpaused, the view is redrawn and then the thread sleeps 20 ms, so at most
                    // about 50 redraws per second.
                    if (false == isPause) {
                        mVideoImage.updateView();
                        Thread.sleep(20);// 让线程休息20ms
                    } else {
                        Thread.sleep(100);// 让线程休息100ms
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop continues, so only isExit ends it.
                    e.printStackTrace();
                }
            }
            isExit = true;
        }
    }
}
