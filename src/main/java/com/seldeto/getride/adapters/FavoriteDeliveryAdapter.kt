/*
 * Lists Delivery objects in a RecyclerView, showing pick-up text, drop-off text or a rental
 * package title, and a favourite star. Taps on the delete button and on the row are throttled to
 * one per 800 ms through RxBinding before they reach the listener. A row tap reaches the listener
 * only when AppUtils reports the device online. Items whose isValid is false are shown blank and
 * their click listeners are cleared. addAll, clearData and removeData change data and then redraw
 * every row.
 */
package com.seldeto.getride.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldeto.getride.R
import com.seldeto.getride.models.Delivery
import com.seldeto.getride.utilities.AppUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class FavoriteDeliveryAdapter(val context: Context?, val listener: FavoriteDeliveryAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val data: ArrayList<Delivery> = ArrayList()

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        // onCreateViewHolder only ever creates ViewHolderItem, so this check passes for every
        // holder this adapter produces.
        if (holder is ViewHolderItem) {

            // An item that is no longer valid (deleted from the local store) cannot be read: its
            // recycled holder is emptied so it keeps neither the last delivery's text nor its taps.
            if (data[position].isValid) {
                holder.bind(data[position])
            } else {
                holder.pickUp.text = null
                holder.dropOff.text = null
                holder.delete.setOnClickListener(null)
                holder.deliveryLayout.setOnClickListener(null)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderItem(
            LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_delivery, parent, false)
        )
    }

    /**
     * Appends to the items already held rather than replacing them. To replace the list, call
     * clearData first.
     */
    fun addAll(data: ArrayList<Delivery>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun clearData() {
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * An out-of-range position does nothing. For example, pos 3 with three items fails pos <
     * data.size and is ignored. An empty list already fails the position checks.
     */
    fun removeData(pos: Int) {
        if (data.size > 0 && pos >= 0 && pos < data.size) {
            data.removeAt(pos)
            notifyDataSetChanged()
        }
    }

    interface FavoriteDeliveryAdapterListener {
        fun onChoose(delivery: Delivery)
        fun onDelete(delivery: Delivery, position: Int)
    }


    inner class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var pickUp: TextView = itemView.findViewById(com.getride.customer.R.id.pickUp)
        var dropOff: TextView = itemView.findViewById(com.getride.customer.R.id.dropOff)
        var delete: ImageButton = itemView.findViewById(R.id.delete)
        var star: ImageView = itemView.findViewById(R.id.star)
        var deliveryLayout: LinearLayout = itemView.findViewById(R.id.deliveryLayout)
        var dropOffTitle: TextView = itemView.findViewById(com.getride.customer.R.id.dropOffTitle)
        var pickUpTitle: TextView = itemView.findViewById(com.getride.customer.R.id.pickUpTitle)

        @SuppressLint("CheckResult")
        fun bind(delivery: Delivery) {

            when {
                // A non-empty name wins over the address. If both are null or empty, neither
                // branch runs and the text view keeps whatever it already showed.
                delivery.pickUpName != null && delivery.pickUpName != "" -> pickUp.text = delivery.pickUpName
                delivery.pickUpAddress != null && delivery.pickUpAddress != "" -> pickUp.text = delivery.pickUpAddress
            }

            // A rental delivery shows its package title under the rental heading instead of a
            // drop-off location.
            if (delivery.rentalPackage != null) {
                dropOffTitle.text = context?.getString(R.string.search_driver_rental_title)
                dropOff.text = delivery.rentalPackage?.title
            } else {
                dropOffTitle.text = context?.getString(R.string.frag_where_tv_drop_off)
                when {
                    // Same rule as the pick-up line: the name comes first, then the address. If
                    // neither is set, the drop-off text is left unchanged.
                    delivery.dropOffName != null && delivery.dropOffName != "" -> dropOff.text =
                        delivery.dropOffName
                    delivery.dropOffAddress != null && delivery.dropOffAddress != "" -> dropOff.text =
                        delivery.dropOffAddress
                }
            }


            // The star is set on every bind, so a recycled row always matches this delivery's
            // isFavourite.
            star.setImageResource(
                if (delivery.isFavourite)
                    R.drawable.ic_favorite_outline_selected
                else R.drawable.ic_favorite_outline_unselected
            )


            // Repeated taps within 800 ms are ignored
            RxView.clicks(delete)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        // Passes the position at the time of the tap, not at bind time. This value
                        // can be NO_POSITION (-1) if the row is being removed.
                        listener.onDelete(delivery, adapterPosition)
                    }

                })


            RxView.clicks(deliveryLayout)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        // An offline tap is dropped with no callback, and the throttle window
                        // still starts from that tap.
                        if (AppUtils.getInstance().isOnline(context))
                            listener.onChoose(delivery)
                    }

                })


        }


    }
}
