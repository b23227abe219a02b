/*
 * Shows a dialog anchored to the bottom of the screen that lists rental packages for a chosen
 * vehicle and reports the tapped package to a listener. newInstance stores the target width and
 * the vehicle in the arguments. onViewCreated then builds the adapter and the API endpoint, and
 * onActivityCreated reads the arguments and starts the package request, which needs both to be
 * ready. The reply either fills RentalTimeAdapter or swaps the list for a no-packages message. A
 * row tap comes back through onRentalTimeClick as a RentalPackage, and onDestroyView cancels a
 * request that is still pending.
 */
package com.seldeto.getride.ui.fragments.whereyougo.rental

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.seldeto.getride.R
import com.seldeto.getride.api.ApiClient
import com.seldeto.getride.api.ApiEndpoint
import com.seldeto.getride.application.CustomerApplication
import com.seldeto.getride.models.RentalPackage
import com.seldeto.getride.models.Vehicle
import com.seldeto.getride.ui.views.GetRideItemDecoration
import com.seldeto.getride.utilities.FastSave
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DialogRentalTime : DialogFragment(), RentalTimeAdapter.OnRentalTimeClickListener {

    /**
     * Receives the chosen package; stays null until setOnItemClickListener is called, and until
     * then taps do nothing.
     */
    private var mListener: OnItemClickListener? = null

    private lateinit var mAdapter: RentalTimeAdapter

    /**
     * Width in pixels taken from the arguments; 0 means none was given, and onResume then uses
     * MATCH_PARENT.
     */
    private var width : Int = 0

    private lateinit var mApiEndpoint: ApiEndpoint

    /**
     * Kept so onDestroyView can cancel the request if it is still running.
     */
    private var rentalPackageCall: Call<List<RentalPackage>>? = null

    private var chosenVehicle: Vehicle? = null

    private fun getDimensionInPixel(@DimenRes resDimen: Int): Int {
        return context!!.resources.getDimensionPixelSize(resDimen)
    }

    private fun getRentalPackage(vehicle: Vehicle) {
        // The vehicle id sent is read from FastSave under chosen_vehicle_id, defaulting to 0; the
        // vehicle argument only lets initData decide whether to send the request at all.
        rentalPackageCall = mApiEndpoint.getPackageRental(CustomerApplication.getInstance().accessToken,
            FastSave.getInstance().getInt("chosen_vehicle_id",0))

        rentalPackageCall?.enqueue(object : Callback<List<RentalPackage>> {
            override fun onFailure(call: Call<List<RentalPackage>>, t: Throwable) {}

            override fun onResponse(call: Call<List<RentalPackage>>, response: Response<List<RentalPackage>>) {
                // The reply can arrive after the fragment is detached; with no context the views
                // are gone, so the result is dropped.
                if (context == null) return
                if (response.isSuccessful && response.code() == 200) {
                    val list = response.body()
                    // A null or empty list hides the list and shows the no-packages text. A
                    // non-empty list replaces the adapter contents, and clearing first keeps a
                    // repeated reply from appending to old rows.
                    if (list == null || list.isEmpty()) {
                        requireView().findViewById<ViewGroup>(R.id.rvRentalTime).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.noRentalPackage).visibility = View.VISIBLE
                    } else {
                        mAdapter.clear()
                        mAdapter.addAll(list)
                    }
                }
            }

        })
    }

    private fun initData() {
        val args = arguments
        if (args != null) {
            width = args.getInt(KEY_WIDTH)
            chosenVehicle = args.getParcelable(KEY_CHOSEN_VEHICLE)
            // With no vehicle in the arguments no request is made and the list stays empty.
            chosenVehicle?.let { getRentalPackage(it) }
        }
    }

    private fun initView() {
        // getRentalPackage needs both of these fields, so this has to run before initData; the
        // fragment lifecycle calls onViewCreated before onActivityCreated.
        mAdapter = RentalTimeAdapter(context, this)
        mApiEndpoint = ApiClient.getClient(context).create(ApiEndpoint::class.java)
        requireView().findViewById<RecyclerView>(R.id.rvRentalTime).addItemDecoration(
            GetRideItemDecoration(
                ContextCompat.getDrawable(context!!, R.drawable.divider),
                getDimensionInPixel(R.dimen.hei_standard_8dp),
                getDimensionInPixel(R.dimen.hei_standard_8dp),
                getDimensionInPixel(R.dimen.hei_standard_8dp),
                getDimensionInPixel(R.dimen.hei_standard_1dp)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.rvRentalTime).adapter = mAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
        // Sets the enter and exit animation style, pins the dialog to the bottom and makes the
        // window background transparent so only the layout draws.
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            params.windowAnimations = R.style.DialogRentalTimeAnimation
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("DIalogRentalTime ","vehicle_id "+FastSave.getInstance().getInt("chosen_vehicle_id",0) )
        return inflater.inflate(R.layout.dialog_rental_time, container)
    }

    override fun onDestroyView() {
        // A call that is already cancelled is left alone; cancelling a pending one stops its reply
        // from reaching a view that is being destroyed.
        if (rentalPackageCall != null && !rentalPackageCall!!.isCanceled)
            rentalPackageCall!!.cancel()
        super.onDestroyView()
    }

    override fun onRentalTimeClick(position: Int) {
        // The position is the tapped row's adapterPosition, looked up in the adapter's current
        // list.
        mListener?.onItemClick(mAdapter.getItem(position))
    }

    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        if (window != null) {
            val params = window.attributes
            // Subtracts the 32dp dimension from the given width; for example, width 1080 with that
            // dimension at 84 px gives 996 px, and a width of 0 fills the parent.
            params.width = if (width != 0) width - window.context.resources.getDimensionPixelSize(R.dimen.hei_standard_32dp) else ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(rentalPackage: RentalPackage)
    }

    companion object {

        const val KEY_WIDTH = "key_width"

        const val KEY_CHOSEN_VEHICLE = "key_vehicle"

        const val TAG = "DialogRentalTime"

        /**
         * Passes the width and vehicle through arguments, which the fragment keeps when it is
         * re-created, unlike constructor parameters.
         */
        fun newInstance(width: Int, chosenVehicle: Vehicle) : DialogRentalTime {
            val f = DialogRentalTime()
            val args = Bundle()
            args.putInt(KEY_WIDTH, width)
            args.putParcelable(KEY_CHOSEN_VEHICLE,chosenVehicle)
            f.arguments = args
            // return new fragment instance
            return f
        }
    }
}
