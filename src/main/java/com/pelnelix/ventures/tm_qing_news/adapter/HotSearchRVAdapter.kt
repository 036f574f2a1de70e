/*
 * Feeds a RecyclerView of hot-search hints that looks endless: the item count is Int.MAX_VALUE,
 * and each position wraps onto the data list by remainder. setNewInstance replaces the list and
 * rebinds every row. A row shows the entry's key_words, or information_title when key_words is
 * empty, in white. Tapping a row opens TMNewsSearchActivity.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.HotSearchBean
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsSearchActivity

class HotSearchRVAdapter(
    val mContext: Context,
    var dataList: List<HotSearchBean.ListBean>? = null
) :
    RecyclerView.Adapter<HotSearchRVAdapter.MHotSearchViewHolder>() {

    // 无限循环滚动
    override fun getItemCount(): Int = Integer.MAX_VALUE

    /**
     * Swaps the list reference as a whole. Since no diff is computed, notifyDataSetChanged rebinds
     * every visible row.
     */
    fun setNewInstance(list: List<HotSearchBean.ListBean>) {
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MHotSearchViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search, p0, false)
        return MHotSearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: MHotSearchViewHolder, position: Int) {
        // With a null or empty list the recycled row keeps its old text, yet its color and click
        // listener are still reset.
        if (dataList != null && dataList!!.isNotEmpty()) {
            // With 5 entries, position 12 gives realPosition 2, so the list repeats in order
            // forever.
            val realPosition = position.rem(dataList!!.size)
            Log.e("--------->>>>", "position == $position       realPosition == $realPosition")
            if (TextUtils.isEmpty(dataList!![realPosition].key_words)) {
                holder.textView.text = dataList!!.get(realPosition).information_title
            } else {
                holder.textView.text = dataList!!.get(realPosition).key_words
            }
        }
        holder.textView.setTextColor(Color.WHITE)
        holder.textView.setOnClickListener {
            // The intent carries no extras, so the search screen does not learn which hint was
            // tapped.
            val intent = Intent(mContext, TMNewsSearchActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    inner class MHotSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvHint)
    }

}
