/*
 * Shows one notification's subject and content in a titleless dialog, with a link that leads to
 * the full notification list. newInstance puts the parcelable Notification into the arguments.
 * onViewCreated reads it back, renders subject and content as HTML through AppUtils, and makes the
 * content scroll. Tapping the list link tells the listener, if one is set, and dismisses. The
 * bound views exist only between onCreateView and onDestroyView, where the unbinder nulls them.
 */
package com.seldeto.getride.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.seldeto.getride.R;
import com.seldeto.getride.models.Notification;
import com.seldeto.getride.utilities.AppUtils;

public class NotificationsDialogFragment extends AppCompatDialogFragment {

    private static final String NOTIFICATION = "NOTIFICATION";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_list_notifications)
    TextView tvListNotifications;

    private Unbinder unbinder;
    private NotificationsListener listener;

    public interface NotificationsListener {
        void onMoveListNotifications();
    }

    public static NotificationsDialogFragment newInstance(Notification notification) {
        NotificationsDialogFragment fragment = new NotificationsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(NOTIFICATION, notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notifications, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The movement method lets long content scroll inside the TextView itself, without a
        // surrounding ScrollView.
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        if (getArguments() != null) {
            // With no arguments or no notification, the title and content keep the layout's
            // default texts.
            Notification notification = getArguments().getParcelable(NOTIFICATION);
            if (notification != null) {
                // A null subject or content becomes an empty string instead of being passed to
                // fromHtml.
                tvTitle.setText(notification.getSubject() == null ? "" : AppUtils.getInstance().fromHtml(notification.getSubject()));
                tvContent.setText(notification.getContent() != null ? AppUtils.getInstance().fromHtml(notification.getContent()) : "");
            }
        }
    }

    @OnClick(R.id.tv_list_notifications)
    public void moveListNotifications() {
        // The listener is told first, then the dialog closes; with no listener set, the tap only
        // dismisses.
        if (listener != null) {
            listener.onMoveListNotifications();
        }
        dismiss();
    }

    public void setListener(NotificationsListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog with state loss allowed, as the note dialog does; an IllegalStateException
     * is logged, and the dialog is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e("error: ", e.getMessage());
        }
    }
}
