/*
 * Draws a fixed seven-day sign-in strip, one cell per day, showing the points for that day and a
 * day label. refreshData swaps in new point values and the current day index. Each cell's lines,
 * circle and points are enabled or disabled by comparing its position with that index.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.usercenter.R;

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.SignInViewHolder> {


    /**
     * Starts as seven zeros so the strip shows "+0" for each day before any data arrives.
     */
    private List<Integer> loopList = new ArrayList<>();
    /**
     * Zero-based index of the current day; cells before it are fully enabled, and the default of 4
     * applies until refreshData runs.
     */
    private int current = 4;
    private Context context;

    public SignInAdapter(Context context) {
        this.context = context;
        for (int i = 0; i < 7; i++) {
            loopList.add(0);
        }
    }

    /**
     * Replaces the point values and current index, then redraws every cell. A list shorter than
     * seven shows "+0" for the missing days, and entries after the seventh are never shown.
     */
    public void refreshData(List<Integer> list, int current) {
        this.current = current;
        loopList.clear();
        loopList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SignInViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view =
                LayoutInflater.
                        from(viewGroup.getContext()).
                        inflate(R.layout.view_sign_in_item, viewGroup, false);

        return new SignInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignInViewHolder signInViewHolder, int position) {

        // Guards the lookup, because the row count stays at seven even when refreshData supplied
        // fewer values.
        if (loopList.size() <= position) {
            signInViewHolder.point.setText("+0");
        } else signInViewHolder.point.setText("+" + loopList.get(position));

        // day labels are numbered from 1
        signInViewHolder.day.setText(getDayString(position + 1));

        // For example, with current 2, cells 0 and 1 are fully enabled, cell 2 has only its right
        // line disabled so the strip stops there, and cells 3 to 6 are fully disabled.
        if (position < current) {
            signInViewHolder.lineLeft.setEnabled(true);
            signInViewHolder.lineRight.setEnabled(true);
            signInViewHolder.circle.setEnabled(true);
            signInViewHolder.point.setEnabled(true);
        } else if (position == current) {
            signInViewHolder.lineLeft.setEnabled(true);
            signInViewHolder.lineRight.setEnabled(false);
            signInViewHolder.circle.setEnabled(true);
            signInViewHolder.point.setEnabled(true);
        } else {
            signInViewHolder.lineLeft.setEnabled(false);
            signInViewHolder.lineRight.setEnabled(false);
            signInViewHolder.circle.setEnabled(false);
            signInViewHolder.point.setEnabled(false);
        }

    }

    /**
     * Maps day numbers 1 to 7 to their string resources; any other number falls back to the day 1
     * string.
     */
    public String getDayString(int day) {
        String result = context.getString(R.string.tm_uc_sign_days_1);
        switch (day) {
            case 1:
                result = context.getString(R.string.tm_uc_sign_days_1);
                break;
            case 2:
                result = context.getString(R.string.tm_uc_sign_days_2);
                break;
            case 3:
                result = context.getString(R.string.tm_uc_sign_days_3);
                break;
            case 4:
                result = context.getString(R.string.tm_uc_sign_days_4);
                break;
            case 5:
                result = context.getString(R.string.tm_uc_sign_days_5);
                break;
            case 6:
                result = context.getString(R.string.tm_uc_sign_days_6);
                break;
            case 7:
                result = context.getString(R.string.tm_uc_sign_days_7);
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Always seven cells, regardless of the size of the list passed to refreshData.
        return 7;
    }

    /**
     * Holds the cell's points text, day label, circle, and the lines on each side of the circle
     * that connect it to neighboring days.
     */
    class SignInViewHolder extends RecyclerView.ViewHolder {

        TextView point;
        TextView day;
        View circle;

        View lineLeft;
        View lineRight;

        public SignInViewHolder(@NonNull View itemView) {
            super(itemView);

            point = itemView.findViewById(R.id.text_point);
            day = itemView.findViewById(R.id.text_day);
            circle = itemView.findViewById(R.id.view_circle);
            lineLeft = itemView.findViewById(R.id.view_left);
            lineRight = itemView.findViewById(R.id.view_right);

        }
    }
}
