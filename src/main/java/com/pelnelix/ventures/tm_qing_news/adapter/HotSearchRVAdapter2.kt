/*
 * Shows hot-search titles as a numbered ranking, one item_hot_search3 row per entry. The count
 * follows the list size, or 0 when the list is null. setNewInstance swaps the list and redraws it.
 * Tapping a row hands that entry's information_title to onItemClickListener.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.HotSearchBean

class HotSearchRVAdapter2(
    val mContext: Context,
    var dataList: List<HotSearchBean.ListBean>? = null
) :
    RecyclerView.Adapter<HotSearchRVAdapter2.MHotSearchViewHolder>() {

    override fun getItemCount(): Int = dataList?.size ?: 0

    fun setNewInstance(list: List<HotSearchBean.ListBean>) {
        this.dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MHotSearchViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_search3, p0, false)
        return MHotSearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: MHotSearchViewHolder, position: Int) {
        if (dataList != null) {
            holder.textView.text = dataList!!.get(position).information_title
            holder.textView.setTextColor(Color.BLACK)
            holder.textView.setOnClickListener {
                // The title is read again at click time from whatever list the adapter holds then.
                // The click is ignored while the listener is null.
                onItemClickListener?.invoke(dataList!![position].information_title)
            }
            // Rank labels are 1-based, so position 0 shows "1.".
            holder.tvNum.setText((position + 1).toString() + ".")
            // 前三名使用醒目的颜色
            if (position < 3) {
                // Positions 0 to 2, which are ranks 1 to 3, get the red shade. Every later rank
                // gets the yellow one.
                holder.tvNum.setTextColor(Color.parseColor("#ca413d"))
            } else {
                holder.tvNum.setTextColor(Color.parseColor("#e2b43c"))
            }
        }
    }

    inner class MHotSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvHint)
        val tvNum: TextView = itemView.findViewById(R.id.tvNum)
    }

    /**
     * The owner assigns this to receive the tapped title. Bound rows read it only when clicked, so
     * setting it after binding still works.
     */
    var onItemClickListener: ((String) -> Unit)? = null
}
