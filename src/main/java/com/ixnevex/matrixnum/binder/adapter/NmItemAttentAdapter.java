/*
 * Shows a fixed leading cell followed by one cell per followed matrix entry, with each cell a
 * quarter of the window wide. addList replaces the backing list and rebinds every cell.
 * onBindViewHolder stores the bound MatrixInfo on the holder, or null for the leading cell. The
 * click listener, set up once per holder, reads that field when tapped to pick which activity to
 * start.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.ui.activity.MediaChannelManagerActivity;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class NmItemAttentAdapter extends RecyclerView.Adapter<NmItemAttentAdapter.NmItemViewHolder> {

    /**
     * Starts empty, so before the first addList the adapter shows only the leading cell. The list
     * is only refilled in place and never reassigned.
     */
    private List<MatrixInfo> matrixInfos = new ArrayList<>();

    @NonNull
    @Override
    public NmItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_nm_attent, parent, false);
        return new NmItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull NmItemViewHolder holder, int position) {
        // Position 0 is the fixed "all followed" entry; the rest map to matrixInfos shifted by one
        if (position == 0) {
            // Holders are recycled, so this must be reset. Otherwise a reused holder would keep an
            // earlier entry, and tapping the leading cell would open that entry's page.
            holder.matrixInfo = null;
            holder.textFrom.setText(holder.itemView.getContext().getString(R.string.all_attent));
            holder.matrixHead.setImageResource(R.mipmap.image_matrix_all_icon);
        } else {
            // Adapter position 3 reads matrixInfos index 2.
            MatrixInfo matrixInfo = matrixInfos.get(position - 1);
            holder.matrixInfo = matrixInfo;
            holder.textFrom.setText(matrixInfo.matrix_name);
            GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixInfo.matrix_logo, holder.matrixHead);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is for the leading cell: 5 entries give a count of 6.
        return matrixInfos.size() + 1;
    }

    class NmItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView matrixHead;

        private TextView textFrom;

        /**
         * Rewritten on every bind; null routes the click to MediaChannelManagerActivity.
         */
        private MatrixInfo matrixInfo;

        private LinearLayout linearAttent;


        public NmItemViewHolder(@NonNull View itemView) {
            super(itemView);
            linearAttent = itemView.findViewById(R.id.linear_attent);
            matrixHead = itemView.findViewById(R.id.matrix_head);
            textFrom = itemView.findViewById(R.id.text_from);
            int windowWidth = UITools.getWindowWidth(itemView.getContext());
            // A 1080 px window gives 270 px per cell, so four cells span the width.
            int perWidth = (int) (windowWidth / 4.0);
            ViewGroup.LayoutParams layoutParams = linearAttent.getLayoutParams();
            layoutParams.width = perWidth;
            linearAttent.setLayoutParams(layoutParams);

            Context context = itemView.getContext();
            // Registered once per holder, but matrixInfo is read at click time, so the action
            // follows whatever was bound last.
            itemView.setOnClickListener(v -> {
                if (matrixInfo == null) {
                    context.startActivity(new Intent(context, MediaChannelManagerActivity.class));
                } else {
                    Intent intent = new Intent(context, PersonalMatrixActivity.class);
                    intent.putExtra("matrix_id", matrixInfo.matrix_id);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * The elements are copied, so later changes to the caller's list do not show until addList is
     * called again.
     */
    public void addList(List<MatrixInfo> list) {
        matrixInfos.clear();
        matrixInfos.addAll(list);
        notifyDataSetChanged();
    }
}
