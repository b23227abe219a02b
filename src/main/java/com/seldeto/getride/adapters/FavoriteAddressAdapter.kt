/*
 * Shows a list of Address entries in a RecyclerView, each row with a name, an address line and a
 * star. The star image and the divider colour follow isFavorite. Taps on the row and on the star
 * frame go to the listener as the adapter position, so the caller maps that position back into
 * data. add changes the list silently, while addAll and clear also redraw every row.
 */
package com.seldeto.getride.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldeto.getride.R
import com.seldeto.getride.models.Address

class FavoriteAddressAdapter(val listener: FavoriteAddressAdapterListener) :
    RecyclerView.Adapter<FavoriteAddressAdapter.AddressViewHolder>() {

    /**
     * Backing list for getItemCount and onBindViewHolder. It is public, so a caller that edits it
     * directly must also call a notify method itself.
     */
    val data = ArrayList<Address>()

    override fun getItemCount() = data.size

    override fun onBindViewHolder(viewHolder: AddressViewHolder, position: Int) {
        viewHolder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_fragment, parent, false)
        )
    }

    /**
     * Appends without notifying the RecyclerView, so the new row may not appear until the caller
     * triggers a notify or another refresh.
     */
    fun add(address: Address) {
        data.add(address)
    }

    fun addAll(list: ArrayList<Address>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    interface FavoriteAddressAdapterListener {
        fun onItemClick(pos: Int)
        fun onFavoriteClick(pos: Int)
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val name: TextView = itemView.findViewById(R.id.name)
        private val address: TextView = itemView.findViewById(com.getride.customer.R.id.address)
        private val star: ImageView = itemView.findViewById(R.id.star)
        private val starFrame: FrameLayout = itemView.findViewById(R.id.star_frame)
        private val divider: View = itemView.findViewById(R.id.divider)

        fun bind(item: Address) {
            name.text = item.name
            address.text = item.address
            // The tag keeps the position from bind time. The click handlers read adapterPosition
            // at tap time instead, which can be RecyclerView.NO_POSITION (-1) while the item is
            // pending removal.
            star.tag = adapterPosition
            starFrame.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onFavoriteClick(adapterPosition)
                }
            })
            itemView.tag = adapterPosition
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onItemClick(adapterPosition)
                }

            })

            // Both branches set the star image and the divider colour, so a recycled holder never
            // keeps the previous row's favourite styling.
            if (item.isFavorite) {
                star.setImageResource(R.drawable.ic_favorite_outline_selected)
                divider.setBackgroundColor(Color.parseColor("#50b748"))
            } else {
                star.setImageResource(R.drawable.ic_favorite_outline_unselected)
                divider.setBackgroundColor(Color.parseColor("#dddddd"))
            }


        }


    }

}
