/*
 * Shows a delivery history list that mixes header rows and delivery rows, choosing the row type
 * from each History entry's viewType. Callers fill the backing list through add, addAll or
 * clearData and read it back through getData or getItem. Delivery rows get status-dependent colors
 * and formatted place, time, distance and fare text. Row and favorite taps go through throttled
 * click streams to the HistoryAdapterListener, which receives the row's adapter position. The
 * shared onBind flag is set around each bind so that favorite taps are ignored while a holder is
 * being bound.
 */
package com.seldeto.getride.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.seldeto.getride.R
import com.seldeto.getride.models.DeliveryResponse
import com.seldeto.getride.models.HeaderDeliveryHistory
import com.seldeto.getride.models.History
import com.seldeto.getride.models.RentalPackageResponse
import com.seldeto.getride.utilities.CalendarUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class HistoryAdapter(
    val context: Context,
    val listener: HistoryAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The backing list for all rows, indexed the same way as adapter positions.
     */
    private val data = ArrayList<History>()
    /**
     * Both favorite icons are loaded once here and shared by every row, so a bind only swaps which
     * drawable instance the button shows.
     */
    private val favoriteDrawable : Drawable? = ContextCompat.getDrawable(context,R.drawable.ic_favorite_outline_selected)
    private val unFavoriteDrawable : Drawable? = ContextCompat.getDrawable(context,R.drawable.ic_favorite_outline_unselected)
    // True while a holder is being bound; favorite clicks are ignored meanwhile.
    private var onBind: Boolean = true

    /**
     * Returns the live list rather than a copy, so changes made through it reach the adapter
     * without any notify call.
     */
    fun getData(): ArrayList<History> {
        return data
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method after
     * adding rows.
     */
    fun add(history: History) {
        data.add(history)
    }

    fun addAll(list: ArrayList<History>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

     fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Each History entry sets its own row type, which onCreateViewHolder then receives as
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The flag is shared by all holders; a row with no delivery or header is left unbound and
        // the flag is still reset below.
        onBind = true
        if (holder is ItemViewHolder) {
            data[position].delivery?.let { holder.bind(it) }
        } else if (holder is HeaderViewHolder ) {
            data[position].header?.let { holder.bind(it) }
        } else {
            return
        }
        onBind = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Any type other than ITEM_VIEW_HOLDER gets the header layout, so HEADER_VIEW_HOLDER (1)
        // and any unexpected value both inflate a header row.
        if (viewType != ITEM_VIEW_HOLDER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_header_delivery_history, parent, false)
            viewHolder = HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_delivery_history, parent, false)
            viewHolder = ItemViewHolder(view)
        }
        return viewHolder
    }

    fun getItem(position: Int): History {
        return data[position]
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val parent: RelativeLayout = itemView.findViewById(R.id.parent)
        private val day: TextView = itemView.findViewById(R.id.day)
        private val hour: TextView = itemView.findViewById(R.id.hour)
        private val pickUpTitle: TextView = itemView.findViewById(R.id.pickUpTitle)
        private val pickUp: TextView = itemView.findViewById(R.id.pickUp)
        private val dropOffTitle: TextView = itemView.findViewById(R.id.dropOffTitle)
        private val dropOff: TextView = itemView.findViewById(R.id.dropOff)
        private val distance: TextView = itemView.findViewById(R.id.distance)
        private val fare: TextView = itemView.findViewById(R.id.fare)
        private val favorite : ImageButton = itemView.findViewById(R.id.favorite)

        /**
         * Each call subscribes new click streams on the same views, and the subscription results
         * are not kept.
         */
        @SuppressLint("CheckResult")
        fun bind(delivery: DeliveryResponse) {
            // The same status comparison picks both the day badge background and the title color,
            // so the two always agree for a given row.
            val dayBackgroundResId = if (delivery.deliveryStatus == "d8") {
                R.drawable.bg_history_green_textview
            } else {
                R.drawable.bg_history_yellow_textview
            }

            val titleColorResId = if (delivery.deliveryStatus == "d8") {
                R.color.colorPrimary
            } else {
                R.color.color_bg_yello_text_day
            }
            val drawable = ContextCompat.getDrawable(context, dayBackgroundResId)
            val titleColor = ContextCompat.getColor(context, titleColorResId)
            day.background = drawable
            pickUpTitle.setTextColor(titleColor)
            dropOffTitle.setTextColor(titleColor)

            // Falls back to the address when the name is null or empty; a pickUpName of "" shows
            // pickUpAddress instead.
            pickUp.text = if (delivery.pickUpName != null && delivery.pickUpName!!.isNotEmpty()) delivery.pickUpName else delivery.pickUpAddress

            // A rental trip has no drop-off place, so the second line shows the rental package
            // title under a rental heading instead.
            if(delivery.rentalPackage != null){
                dropOffTitle.text = context.getString(R.string.search_driver_rental_title)
                val packageResponse : RentalPackageResponse = delivery.rentalPackage
                dropOff.text = packageResponse.title
            }else {
                dropOffTitle.text = context.getString(R.string.frag_where_tv_drop_off)
                dropOff.text = if (delivery.dropOffName != null && delivery.dropOffName!!.isNotEmpty()) delivery.dropOffName else delivery.dropOffAddress
            }

            val time = CalendarUtils.convertDateToCurrentTimezone(delivery.createTime)
            // When the conversion yields null, the hour text is left as it was.
            if (time != null) {
                hour.text = time
            }
            // Shows only the day of the month, e.g. a createTime on the 7th shows "7".
            day.text = delivery.createTime.get(Calendar.DAY_OF_MONTH).toString()
            // Locale.ENGLISH keeps a period as the decimal mark; a distance of 3.46 shows as "3.5"
            // followed by the km string.
            distance.text = String.format(
                Locale.ENGLISH,
                "%.1f " + context.getString(R.string.frag_where_tv_km),
                delivery.deliveryDistance
            )
            // toInt truncates, so 1500.9 shows as "1500"; a trip without a final fare shows 0.
            this.fare.text = ((delivery.finalFare ?: 0).toInt()).toString() + " " + context.getString(R.string.frag_where_tv_mmk)

            favorite.setImageDrawable(if (delivery.isFavorite) favoriteDrawable else unFavoriteDrawable)

            // throttleFirst passes the first tap and drops any further taps within the next 800
            // ms, so a double tap opens the item once.
            RxView.clicks(parent)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        // adapterPosition is read when the tap happens, not when the row was
                        // bound, so it reflects later inserts or removals.
                        listener.onItemHistoryClick(adapterPosition)
                    }

                })
            RxView.clicks(favorite)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any) {
                        if (!onBind) listener.onFavoriteHistoryItemClick(adapterPosition)
                    }
                })
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(header: HeaderDeliveryHistory) {
            title.text = header.name
        }

    }

    interface HistoryAdapterListener {
        fun onItemHistoryClick(pos: Int)
        fun onFavoriteHistoryItemClick(pos: Int)
    }

    companion object {

        /**
         * These values must match the viewType stored in each History entry.
         */
        const val HEADER_VIEW_HOLDER = 1
        const val ITEM_VIEW_HOLDER = 0
    }
}
