/*
 * Base fragment that inflates the layout from getLayoutId() without attaching it to the container,
 * binds ButterKnife fields to that view in onViewCreated, then calls initViews(), and releases the
 * binding in onDestroyView.
 */
package us.quatatia.apk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import us.quatatia.cecommon.base.TrackedFragment;

public abstract class ButterKnifeFragment extends TrackedFragment {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViews so subclasses can already use bound fields there; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in onViewCreated, so this relies on that callback having run
        // for the current view.
        unbinder.unbind();
    }

}
