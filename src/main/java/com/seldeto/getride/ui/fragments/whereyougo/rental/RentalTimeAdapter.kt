/*
 * Lists rental packages in a RecyclerView, one item_rental_time row each, showing the package
 * title and a rounded amount. The list changes only through clear and addAll, and each is followed
 * by a full refresh. A row tap is handed to OnRentalTimeClickListener as the row's adapter
 * position, which the owner turns back into a package through getItem.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldeto.getride.R
import com.seldeto.getride.models.RentalPackage
import java.util.ArrayList

class RentalTimeAdapter(private val mContext: Context?,
                        private val mListener: OnRentalTimeClickListener)
    : RecyclerView.Adapter<RentalTimeAdapter.RentalTimeViewHolder>() {

    private var mList: MutableList<RentalPackage> = ArrayList()

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Throws for a position outside the current list.
     */
    fun getItem(position: Int): RentalPackage {
        return mList[position]
    }

    override fun onBindViewHolder(holder: RentalTimeViewHolder, position: Int) {
        holder.bind(mList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RentalTimeViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_rental_time, parent, false)
        return RentalTimeViewHolder(view)
    }

    fun add() {

    }

    fun addAll(list: List<RentalPackage>) {
        // Appends to the list rather than replacing it; callers that want a replacement call clear
        // first.
        mList.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        mList.clear()
        notifyDataSetChanged()
    }

    interface OnRentalTimeClickListener {
        fun onRentalTimeClick(position: Int)
    }

    inner class RentalTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var rentalTime: TextView = itemView.findViewById(com.getride.customer.R.id.rentalTime)

        private var rentalMoney: TextView = itemView.findViewById(R.id.rentalMoney)

        fun bind(rentalPackage: RentalPackage) {
            rentalTime.text = rentalPackage.title
            // Negative amounts show "0"; other amounts round half up to a whole number, so 12.5
            // shows "13" and 12.4 shows "12".
            rentalMoney.text =  if(rentalPackage.amount.toDouble()<0) {
                "0"
            }else{
                Math.round(rentalPackage.amount.toDouble()).toString()
            }
        }

        override fun onClick(view: View) {
            mListener.onRentalTimeClick(adapterPosition)
        }

        init {
            // The listener is set once per holder, so a recycled row reports the position it is
            // bound to at the moment of the tap.
            itemView.rootView.setOnClickListener(this)
        }
    }
}
