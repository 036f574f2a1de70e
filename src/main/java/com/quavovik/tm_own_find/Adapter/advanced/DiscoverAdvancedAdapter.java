/*
 * Normalizes a list of discover components and shows each as a row. setData filters the list and
 * fixes its fields, and getItemViewType maps each type string to a view type. onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it through convert. Grids have a second
 * view type for the expanded state, so marking a position in shownInFull and notifying it brings a
 * holder built for the full list instead of rebinding a capped one. Card lists are drawn by the
 * nested CardListHolder.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.FourImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid1Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Grid2Holder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.LongBannerHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.OblateImgHolder;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.Weather2Holder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The outer list of a discover page: one row per component, its holder chosen by the
 * component's "type". Components of an unknown type are left out. A grid whose "more" cell was
 * clicked is shown in full after showAll(position).
 */
public class DiscoverAdvancedAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData>> {

    public static final String TYPE_WEATHER_2 = "weather2";
    public static final String TYPE_GRID_1 = "grid1";
    public static final String TYPE_GRID_2 = "grid2";
    public static final String TYPE_FOUR_IMG = "four_img";
    public static final String TYPE_LONG_BANNER = "long_banner";
    public static final String TYPE_OBLATE_IMG = "oblate_img";
    public static final String TYPE_CARD = "card";

    /**
     * 0 is kept for unknown types; the _ALL values give expanded grids their own holder pool.
     */
    private static final int VIEW_WEATHER_2 = 1;
    private static final int VIEW_GRID_1 = 2;
    private static final int VIEW_GRID_1_ALL = 3;
    private static final int VIEW_GRID_2 = 4;
    private static final int VIEW_GRID_2_ALL = 5;
    private static final int VIEW_FOUR_IMG = 6;
    private static final int VIEW_LONG_BANNER = 7;
    private static final int VIEW_OBLATE_IMG = 8;
    private static final int VIEW_CARD = 9;

    private final Context context;
    private final OnDiscoverAdvancedItemClickListener listener;
    private final List<AdvancedStyleData> components = new ArrayList<>();
    /**
     * Holds positions, not items, which is why setData clears it whenever the list is replaced.
     */
    private final Set<Integer> shownInFull = new HashSet<>();

    public DiscoverAdvancedAdapter(Context context, OnDiscoverAdvancedItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Replaces the rows; null data becomes an empty list and a grid gets at least one column. */
    public void setData(List<AdvancedStyleData> list) {
        components.clear();
        shownInFull.clear();
        if (list != null) {
            for (AdvancedStyleData item : list) {
                // Null items and types without a view type are dropped, so getItemViewType never
                // sees 0 for data set through this method.
                if (item == null || viewTypeOf(item.getType()) == 0) {
                    continue;
                }
                if (item.getData() == null) {
                    item.setData(new ArrayList<>());
                }
                // A row_num below 1 becomes 4; these are the caller's objects, so this and the
                // empty data list change them in place.
                if (item.getRow_num() < 1) {
                    item.setRow_num(4);
                }
                components.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public List<AdvancedStyleData> getData() {
        // The live list, not a copy; changes made through it are not notified.
        return components;
    }

    /** Shows every item of the grid at position instead of the capped list with "more". */
    public void showAll(int position) {
        // Set.add returns false for a position already expanded, so a repeat call does not notify
        // again; out-of-range positions are ignored.
        if (position >= 0 && position < components.size() && shownInFull.add(position)) {
            // On rebind getItemViewType returns the _ALL type, so the row gets a holder built with
            // the full flag.
            notifyItemChanged(position);
        }
    }

    private static int viewTypeOf(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case TYPE_WEATHER_2:
                return VIEW_WEATHER_2;
            case TYPE_GRID_1:
                return VIEW_GRID_1;
            case TYPE_GRID_2:
                return VIEW_GRID_2;
            case TYPE_FOUR_IMG:
                return VIEW_FOUR_IMG;
            case TYPE_LONG_BANNER:
                return VIEW_LONG_BANNER;
            case TYPE_OBLATE_IMG:
                return VIEW_OBLATE_IMG;
            case TYPE_CARD:
                return VIEW_CARD;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = viewTypeOf(components.get(position).getType());
        // Only grids expand; other types keep their view type even when their position is in
        // shownInFull.
        if (shownInFull.contains(position)) {
            if (viewType == VIEW_GRID_1) {
                return VIEW_GRID_1_ALL;
            }
            if (viewType == VIEW_GRID_2) {
                return VIEW_GRID_2_ALL;
            }
        }
        return viewType;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_WEATHER_2:
                return new Weather2Holder(context, inflater.inflate(R.layout.item_advanced_weather_2, parent, false));
            case VIEW_GRID_1:
            case VIEW_GRID_1_ALL:
                // Both grid view types share one section layout; the flag tells the holder whether
                // to show every item.
                return new Grid1Holder(context, inflater.inflate(R.layout.item_advanced_grid_section, parent, false),
                        viewType == VIEW_GRID_1_ALL);
            case VIEW_GRID_2:
            case VIEW_GRID_2_ALL:
                return new Grid2Holder(context, inflater.inflate(R.layout.item_advanced_grid_section, parent, false),
                        viewType == VIEW_GRID_2_ALL);
            case VIEW_FOUR_IMG:
                return new FourImgHolder(context, inflater.inflate(R.layout.item_advanced_four_img, parent, false));
            case VIEW_LONG_BANNER:
                return new LongBannerHolder(context, inflater.inflate(R.layout.item_advanced_long_banner, parent, false));
            case VIEW_OBLATE_IMG:
                return new OblateImgHolder(context, inflater.inflate(R.layout.item_advanced_oblate_img, parent, false));
            // Reached by VIEW_CARD, as unknown types were filtered out in setData.
            default:
                return new CardListHolder(context, inflater.inflate(R.layout.item_advanced_card_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<AdvancedStyleData> holder, int position) {
        // Set on every bind because holders are recycled across positions; the listener must be
        // set before convert, since CardListHolder reads it there.
        holder.setParentPosition(position);
        holder.setOnDiscoverAdvancedItemClickListener(listener);
        holder.convert(holder.itemView, position, components.get(position));
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    /** A titled vertical list of cards, through DiscoverAdvancedCardAdapter. */
    public static class CardListHolder extends BaseViewHolder<AdvancedStyleData> {
        private final Context context;

        public CardListHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        @Override
        public void convert(View view, int position, AdvancedStyleData item) {
            TextView tvTitle = view.findViewById(R.id.tv_type_name);
            RecyclerView rvCards = view.findViewById(R.id.rv_card_child);
            boolean hasTitle = !TextUtils.isEmpty(item.getTitle_text());
            tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            tvTitle.setText(item.getTitle_text());
            // A new layout manager and adapter are built on each bind, so a recycled holder shows
            // the new component's cards.
            rvCards.setLayoutManager(new LinearLayoutManager(context));
            // Leaves scrolling to the outer list.
            rvCards.setNestedScrollingEnabled(false);
            rvCards.setAdapter(new DiscoverAdvancedCardAdapter(context, item.getData(), getOnDiscoverAdvancedItemClickListener()));
            // The row itself takes no clicks; taps are handled inside the card adapter.
            view.setClickable(false);
        }
    }
}
