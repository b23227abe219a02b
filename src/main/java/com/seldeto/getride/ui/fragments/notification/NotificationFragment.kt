/*
 * Shows the user's notifications in a swipeable list, paging them from the server when online and
 * reading the stored copy when offline. Setup creates the adapter first, then the presenter, the
 * touch helper and the first load, and the presenter answers through the View callbacks that feed
 * the adapter. pageIndex, isLoading and isLoadMoreAble together decide when scrolling asks for the
 * next page. Tapping marks an unread item read on the server and in Realm, and swiping starts a
 * confirm-or-undo delete.
 */
package com.seldeto.getride.ui.fragments.notification

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldeto.getride.R
import com.seldeto.getride.adapters.NotificationAdapter
import com.seldeto.getride.models.Notification
import com.seldeto.getride.ui.activities.MainActivity
import com.seldeto.getride.ui.activities.NotificationActivity
import com.seldeto.getride.ui.fragments.BaseFragment
import com.seldeto.getride.utilities.AppUtils
import com.seldeto.getride.utilities.CommonAlertDialog
import com.seldeto.getride.utilities.RecyclerItemTouchHelper
import com.seldeto.getride.utilities.SimpleDividerItemDecoration
import io.realm.Realm
import kotlinx.android.synthetic.main.fragment_notification.*

@SuppressLint("ValidFragment")
class NotificationFragment: BaseFragment(), NotificationContract.View, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private lateinit var mAdapter: NotificationAdapter
    private lateinit var mPresenter: NotificationPresenter
    private lateinit var message: String
    // Next page to request: it starts at 1, the scroll listener raises it, pull-to-refresh resets
    // it and showPageFailed lowers it.
    private var pageIndex: Int = 1
    // Lock against duplicate page requests; the scroll listener sets it, and only showRefreshing
    // clears it.
    private var isLoading: Boolean =false
    // Copied from the last showNotifications call; while it is false, scrolling never requests
    // another page.
    private var isLoadMoreAble: Boolean =false
    private var data: ArrayList<Notification> = ArrayList()
    private val realm = Realm.getDefaultInstance()

    override fun getLayoutId(): Int {
        return R.layout.fragment_notification
    }

    override fun initView(root: View) {
        // Must run before initData, which attaches the listener to this lateinit adapter.
        mAdapter = NotificationAdapter(context!!)
    }

    override fun initData() {
        mPresenter = NotificationPresenter(context, this)
        swipeRefresh.setColorSchemeResources( android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        mAdapter.setListener(object : NotificationAdapter.NotificationAdapterListener{
            override fun onItemSelected(position: Int) {
                val items = mAdapter.getData()
                // Only unread items trigger the server update and the local write; read items just
                // open.
                if(!items!![position].isRead){
                    mPresenter.updateNotification(true, items[position].id)
                    // Marked read on this thread and kept in the local store, so the offline list
                    // shows it read too.
                    realm.executeTransaction {
                        val items = mAdapter.getData()
                        items!![position].isRead = true
                        it.copyToRealmOrUpdate(items[position])
                    }
                    message = items[position].id.toString()
                    Log.d("Item selected", message)
                }
                // Every tap, read or not, opens the detail screen with the tapped notification as
                // the extra.
                val intent = Intent(context, NotificationActivity::class.java)
                val currentItems = mAdapter.getData()
                intent.putExtra("notification", currentItems!![position])
                startActivity(intent)
            }
        })
        rvNotification.adapter = mAdapter
        rvNotification.addItemDecoration(SimpleDividerItemDecoration(activity))
        // Left swipes come back to this fragment through onSwiped.
        val itemTouchHelperCallback = RecyclerItemTouchHelper(
                0,
                ItemTouchHelper.LEFT,
                this)
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(rvNotification)
        // When online, the first load is server page 1; when offline, the stored list is shown and
        // paging stays off.
        if(AppUtils.getInstance().isOnline(context)) {
            mPresenter.getNotifications(pageIndex)
        } else {
            mPresenter.getLocalNotifications()
        }
    }

    override fun initActions() {
        swipeRefresh.setOnRefreshListener {
            if(AppUtils.getInstance().isOnline(context)) {
                // Refresh clears the list and goes back to page 1; offline, only the spinner
                // stops, so the current list stays.
                mAdapter.clearData()
                pageIndex = 1
                mPresenter.getNotifications(pageIndex)
            } else {
                showRefreshing(false)
            }

        }
        rvNotification.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(isLoadMoreAble){
                    val layoutManager = rvNotification.layoutManager
                    val visibleItemCount = layoutManager!!.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = (rvNotification.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                    // load the next page once the end of the list is reached
                    if(!isLoading){
                        // Example: 5 rows visible from position 15 of 20 gives 20 >= 20, so the
                        // next page is requested. isLoading then blocks further requests until
                        // showRefreshing(false).
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                            isLoading = true
                            pageIndex++
                            mPresenter.getNotifications(pageIndex)
                        }
                    }
                }
            }

        })
        menu.setOnClickListener {
            (activity as MainActivity).openSlidingMenu()
        }
    }

    // Runs when the delete is confirmed; the server delete goes through the presenter.
    fun onDeleteItem(noti: Notification) {
        mPresenter.deleteNotification(noti)
    }

    override fun onDestroyView() {
        // Stops the presenter while the views it reports to still exist.
        mPresenter.stop()
        super.onDestroyView()
    }
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int, position: Int) {
        if(viewHolder is NotificationAdapter.ViewHolderItem){
            // Taken before removeItem so that both dialog callbacks still hold the notification
            // and its old index.
            val notification: Notification = mAdapter.getData()[viewHolder.adapterPosition]

            // backup of removed item for undo purpose
            val deletedIndex = viewHolder.adapterPosition
            // remove the item from recycler view
            mAdapter.removeItem(viewHolder.adapterPosition)
            // The dialog can't be cancelled, so one of the two buttons decides: confirm deletes on
            // the server, and cancel puts the item back at its old index.
            CommonAlertDialog.Builder(activity)
                    .setMessage(resources.getString(R.string.confirm_delete_message))
                    .isCancellable(false)
                    .setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
                    .OnPositiveClicked(object: CommonAlertDialog.FancyAlertDialogListener{
                        override fun OnClick() {
                            onDeleteItem(notification)
                        }
                    })
                    .OnNegativeClicked(object: CommonAlertDialog.FancyAlertDialogListener{
                        override fun OnClick() {
                            mAdapter.restoreItem(notification, deletedIndex)
                        }
                    })
                    .build()
        }
        Log.d("on Swipe", "On Swipe Success")
    }

    // Closes the host activity, then hands invalid-token handling to AppUtils.
    override fun showInvalidToken() {
        activity?.finish()
        AppUtils.getInstance().invalidToken(context)
    }

    // Appends the page to data and passes the whole accumulated list, not just the new page, to
    // the adapter.
    override fun showNotifications(notifications: ArrayList<Notification>, isLoadMore: Boolean) {
        isLoadMoreAble = isLoadMore
        notifications.forEach {
            data.add(it)
        }
        mAdapter.addAll(data)
    }

    // Stored notifications go straight to the adapter without touching data or the paging flags.
    override fun showLocalNotification(notifications: ArrayList<Notification>) {
        mAdapter.addAll(notifications)
    }

    // Example: if page 3 fails, pageIndex drops to 2, and the next scroll trigger raises it back
    // to 3; page 1 is never lowered.
    override fun showPageFailed() {
        // The next scroll asks for the failed page again.
        if (pageIndex > 1) pageIndex--
    }

    // The spinner state doubles as the paging lock, so showRefreshing(false) is what lets
    // scrolling load again.
    override fun showRefreshing(isRefreshing: Boolean) {
        isLoading= isRefreshing
        swipeRefresh.isRefreshing = isRefreshing
    }

    override fun showUpdatedNotification() {
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "NotificationFragment"
        fun newInstance() : NotificationFragment = NotificationFragment()
    }
}
