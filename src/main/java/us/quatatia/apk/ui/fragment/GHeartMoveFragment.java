/*
 * Hosts a HeartMoveView as the fragment's whole view and turns that view's back callback into a
 * listener event for the host.
 */
package us.quatatia.apk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.quatatia.apk.widget.HeartMoveView;
import us.quatatia.cecommon.base.TrackedFragment;

/**
 * The heart-move lists as a page of the main screen; their back button opens the navigation
 * menu (event 4097).
 */
public class GHeartMoveFragment extends TrackedFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code rather than inflated, and a new view and callback are made
        // each time onCreateView runs.
        HeartMoveView view = new HeartMoveView(getContext());
        view.setMenuCallback(new HeartMoveView.MenuCallback() {
            @Override
            public void onBack() {
                notifyListener(4097, null);
            }
        });
        return view;
    }
}
