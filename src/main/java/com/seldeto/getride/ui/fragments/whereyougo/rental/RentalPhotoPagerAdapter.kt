/*
 * Supplies the pages of a ViewPager, each an inflated item_rental_photo layout whose ImageView
 * Picasso fills from one value in photos. The inflated view itself serves as the page's key
 * object: instantiateItem adds it and returns it, isViewFromObject matches it by identity, and
 * destroyItem removes it from the container. addData replaces the whole list, and because
 * getItemPosition reports every page as changed, all pages are rebuilt.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.seldeto.getride.R
import com.squareup.picasso.Picasso
import java.util.ArrayList

class RentalPhotoPagerAdapter(private val mContext: Context?) : PagerAdapter() {

    /**
     * Values are passed to Picasso.load(Int), which treats them as resource ids; the list stays
     * empty until addData is called.
     */
    private val photos = ArrayList<Int>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return photos.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rental_photo, container, false)
        val rentalPhotoIV = itemView.findViewById<ImageView>(R.id.rentalPhoto)
        Picasso.get().load(photos[position]).into(rentalPhotoIV)
        container.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }

    /**
     * Every page counts as changed, so notifyDataSetChanged rebuilds the pages with the new photos.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    fun addData(list: List<Int>) {
        photos.clear()
        photos.addAll(list)
        notifyDataSetChanged()
    }
}
