/*
 * Shows a list of video choices in a dialog 80% of the screen wide. initList builds the content
 * and must run before the dialog is shown. A tap on a row dismisses the dialog and reports that
 * row's index to the caller's listener.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.player.model.SwitchVideoModel;

import java.util.List;

public class SwitchVideoTypeDialog extends Dialog {
    private Context mContext;
    private ListView listView = null;
    private ArrayAdapter<SwitchVideoModel> adapter = null;
    private OnListItemClickListener onItemClickListener;
    private List<SwitchVideoModel> data;

    public SwitchVideoTypeDialog(Context context) {
        super(context, R.style.s_dialog_style);
        this.mContext = context;
    }

    public interface OnListItemClickListener {
        void onItemClick(int index);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Each call inflates a fresh layout and replaces the content view, keeping the given list and
     * listener for the click handler.
     */
    public void initList(List<SwitchVideoModel> data, OnListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.data = data;
    	 View contentView;
    	 contentView = LayoutInflater.from(mContext).inflate(R.layout.fc_switch_video_dialog, null);
        
        listView = (ListView) contentView.findViewById(R.id.switch_dialog_list);
        setContentView(contentView);
        // ArrayAdapter fills each row's TextView with toString() of the matching SwitchVideoModel,
        // so the row text depends on that method.
        adapter = new ArrayAdapter<SwitchVideoModel>(mContext, R.layout.fc_switch_video_dialog_item, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener());
        // On a 1080-pixel-wide screen the width set below comes to 864 pixels; the height stays as
        // the style gives it.
        Window dialogWindow = SwitchVideoTypeDialog.this.getWindow();
        //获得dialog布局
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //为布局设置宽度，为屏幕宽度的80%
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        //传递布局属性实现生效
        dialogWindow.setAttributes(lp);
    }
    //监听点击
    private class OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismisses first, then passes the position, which indexes the list given to initList;
            // the listener is called without a null check, so initList must receive one.
            dismiss();
            onItemClickListener.onItemClick(position);
        }
    }

}
