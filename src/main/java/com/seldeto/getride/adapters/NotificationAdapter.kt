/*
 * Shows notifications as rows, with the subject, an HTML description in the app's language, and a
 * bold style with an unread marker for rows not yet read. The adapter keeps a nullable list that
 * callers may replace, clear, or edit one row at a time. Removing and restoring a row both notify
 * the RecyclerView for that row alone, so a removed row can be put back at the same index. Row
 * taps go to an optional listener with the row's current adapter position.
 */
package com.seldeto.getride.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldeto.getride.R
import com.seldeto.getride.application.GetRideManagement
import com.seldeto.getride.models.Notification

import java.util.ArrayList

class NotificationAdapter(private val context: Context) :
    RecyclerView.Adapter<NotificationAdapter.ViewHolderItem>() {
    /**
     * May be set to null through setData, but getItemCount and every row method dereference it
     * with !!, so it must be non-null whenever the list is laid out or edited.
     */
    private var data: MutableList<Notification>? = ArrayList()
    private var listener: NotificationAdapterListener? = null

    /**
     * Replaces the list reference without notifying, so the caller must trigger a refresh
     * afterwards.
     */
    fun setData(data: MutableList<Notification>?) {
        this.data = data
    }

    /**
     * Replaces the whole list with the caller's instance rather than appending, then redraws all
     * rows.
     */
    fun addAll(data: ArrayList<Notification>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun clearData() {
        if (this.data != null) {
            this.data!!.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Returns a copy, so edits to the result do not reach the adapter, unlike getNullableData,
     * which returns the live list.
     */
    fun getData(): ArrayList<Notification> {
        return ArrayList(data!!)
    }

    fun getNullableData(): MutableList<Notification>? {
        return data
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val notification = data!![position]
        holder.tvName.text = notification.subject
        with(GetRideManagement.getInstance(context)){
            // The English description is used when the app language is "en" or when description_my
            // is missing; otherwise description_my is rendered.
            if (language == "en" || notification.description_my == null) {
                holder.tvTime.text = Html.fromHtml(notification.description)
            } else {
                holder.tvTime.text = Html.fromHtml(notification.description_my)
            }
            // The position is saved at bind time; a click reads the row's current position, which
            // a removed or restored row above may have moved since.
            holder.viewForeground.setTag(position)
            holder.viewForeground.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (listener != null) {
                        listener!!.onItemSelected(holder.adapterPosition)
                        Log.d(TAG, "onBindViewHolder: Foreground")
                    }
                }
            })
            // A null isRead counts as unread, so only an explicit true hides the marker and uses
            // the normal typeface.
            if (notification.isRead != true) {
                holder.imgUnread.visibility = View.VISIBLE
                holder.tvName.setTypeface(null, Typeface.BOLD)
                holder.tvTime.setTypeface(null, Typeface.BOLD)
            } else {
                holder.imgUnread.visibility = View.GONE
                holder.tvName.setTypeface(null, Typeface.NORMAL)
                holder.tvTime.setTypeface(null, Typeface.NORMAL)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return ViewHolderItem(view)
    }

    fun setListener(listener: NotificationAdapterListener) {
        this.listener = listener
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var viewForeground: RelativeLayout
        var viewBackground: RelativeLayout
        var tvName: TextView
        var tvTime: TextView
        var imgStatus: ImageView
        var imgUnread: ImageView

        init {
            viewForeground = itemView.findViewById(R.id.view_foreground)
            viewBackground = itemView.findViewById(R.id.view_background)
            tvName = itemView.findViewById(R.id.tvName)
            tvTime = itemView.findViewById(R.id.tvTime)
            imgStatus = itemView.findViewById(R.id.imgStatus)
            imgUnread = itemView.findViewById(R.id.imgUnread)
        }
    }

    /**
     * Notifying only the removed index lets the RecyclerView animate that row alone; positions of
     * later rows shift down by one.
     */
    fun removeItem(position: Int) {
        data!!.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Inserts at the given index, so restoring a row at the index it was removed from puts it back
     * in its earlier place.
     */
    fun restoreItem(item: Notification, position: Int) {
        data!!.add(position, item)
        notifyItemInserted(position)
    }

    interface NotificationAdapterListener {
        fun onItemSelected(pos: Int)
    }

    companion object {
        private const val TAG = "NotificationAdapter"
    }
}
