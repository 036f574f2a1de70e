/*
 * Wraps a FloatPlayer and a corner jump button into the view shown in a floating window. setUp
 * hands the player its video id, URL and start position, then starts playback half a second later.
 * Touch interception turns taps near the centre into a pause, and taps near the player's right
 * edge at its top into a launch of VideoPlayActivity with the id and current position. onPause and
 * onResume pass straight through to the player.
 */
package com.pelbelio.news.mobile.live_xm.player.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;

public class FloatPlayerView extends FrameLayout {
    private FloatPlayer floatPlayer;
    /**
     * Times of the last handled pause and jump taps, used to ignore a second tap that comes within
     * one second.
     */
    private long firstStopClickTime=0;
    private long firstJumpClickTime=0;

    public FloatPlayerView(Context context) {
        super(context);
        init(context);
    }

    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The player fills the frame and the button is added after it, so the button draws on top, in
     * the top end corner.
     */
    private void init(Context context){
        floatPlayer = new FloatPlayer(getContext());
        ImageView jumpButton = new ImageView(getContext());
        jumpButton.setImageResource(R.mipmap.ic_live_play_screen);
        LayoutParams playlayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        playlayoutParams.gravity=Gravity.CENTER;
        addView(floatPlayer,playlayoutParams);
        LayoutParams buttonlayoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        buttonlayoutParams.gravity=Gravity.TOP|Gravity.END;
        addView(jumpButton,buttonlayoutParams);


        //悬浮窗内不响应播放器的触摸手势
        floatPlayer.setIsTouchWiget(false);
    }

    /**
     * setSeekOnStart is called before the delayed startPlayLogic, which postDelayed runs 500 ms
     * later on the player's message queue.
     */
    public void setUp(String videoUrl,int currentPositionWhenPlaying,int video_id){
        floatPlayer.setVideoId(video_id);
        floatPlayer.setUp(videoUrl,true,"");
        floatPlayer.setSeekOnStart(currentPositionWhenPlaying);
        floatPlayer.postDelayed(()->{
            floatPlayer.startPlayLogic();
        },500);
    }

    public void onPause(){
        floatPlayer.getCurrentPlayer().onVideoPause();
    }

    public void onResume(){
        floatPlayer.getCurrentPlayer().onVideoResume();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //触摸点坐标
        int x=(int)ev.getX();
        int y=(int)ev.getY();

        //暂停按钮的点击区域
        int x_low_play=floatPlayer.getWidth()/2;
        int x_high_play=floatPlayer.getWidth()/2;
        int y_low_play=floatPlayer.getHeight()/2;
        int y_high_play=floatPlayer.getHeight()/2;

        //跳转按钮的点击区域
        int x_low_jump=(int) floatPlayer.getWidth();
        int x_high_jump=(int) floatPlayer.getWidth();
        int y_low_jump=(int) floatPlayer.getY();
        int y_high_jump=(int) floatPlayer.getY();

        if(x>=x_low_play-50&&x<=x_high_play+50&&y>=y_low_play-50&&y<=y_high_play+50){
            //防止短时间重复点击，导致处理多次
            if(System.currentTimeMillis()-firstStopClickTime>1000){
                firstStopClickTime = System.currentTimeMillis();
                floatPlayer.onVideoPause();
            }
            // Returning false leaves the event to the children, even when the tap was skipped as a
            // repeat.
            return false;
        }
        if(x>=x_low_jump-80&&x<=x_high_jump+80&&y>=y_low_jump-80&&y<=y_high_jump+80){
            //防止短时间重复点击，导致处理多次
            if(System.currentTimeMillis()-firstJumpClickTime>1000){
                firstJumpClickTime = System.currentTimeMillis();
                Intent intent=new Intent(getContext(),VideoPlayActivity.class);
                intent.putExtra("video_id",floatPlayer.getVideoId());
                intent.putExtra("current_position",floatPlayer.getCurrentPositionWhenPlaying());
                // A non-Activity context has no task to start into, so the new-task flag is added.
                if(!(getContext() instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                getContext().startActivity(intent);
            }
            return false;
        }
        // Any other touch is intercepted, so neither the player nor the button receives it.
        return true;
    }


    public void abandonAudioFocus(){
        if(floatPlayer!=null){
            floatPlayer.abandonAudioFocus();
        }
    }

    public void closeFloatWindow(){
        if(floatPlayer!=null){
            floatPlayer.closeFloatWindow();
        }
    }

}
