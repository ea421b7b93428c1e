/*
 * Wires the settings layout's five clickable views to the fragment's handlers through debounced
 * click listeners; none of the fragment's fields are bound. Each view is kept so unbind can detach
 * its listener and drop the reference, and calling unbind twice throws.
 */
package us.quatatia.apk.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;

public class GSettingFragment_ViewBinding<T extends GSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Held only for unbind; the fragment never reads these.
     */
    private View navMenuClickView;
    private View logoutClickView;
    private View blacklistClickView;
    private View modifyPasswordClickView;
    private View aboutClickView;

    public GSettingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails, with a message naming the method, if the layout lacks this id.
        navMenuClickView = Utils.findRequiredView(source, R.id.nav_menu, "method 'onNavMenuOpen'");
        navMenuClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNavMenuOpen();
            }
        });
        logoutClickView = Utils.findRequiredView(source, R.id.setting_logout, "method 'outLogin'");
        logoutClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.outLogin();
            }
        });
        blacklistClickView = Utils.findRequiredView(source, R.id.setting_blacklist, "method 'blackNameList'");
        blacklistClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.blackNameList();
            }
        });
        modifyPasswordClickView = Utils.findRequiredView(source, R.id.setting_modify_password, "method 'modifyPassword'");
        modifyPasswordClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.modifyPassword();
            }
        });
        aboutClickView = Utils.findRequiredView(source, R.id.setting_about, "method 'termActivity'");
        aboutClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.termActivity();
            }
        });
    }

    @Override
    public void unbind() {
        // The target check comes first, so a second call throws before it touches views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Removing each listener stops clicks from reaching the fragment after unbind.
        navMenuClickView.setOnClickListener(null);
        navMenuClickView = null;
        logoutClickView.setOnClickListener(null);
        logoutClickView = null;
        blacklistClickView.setOnClickListener(null);
        blacklistClickView = null;
        modifyPasswordClickView.setOnClickListener(null);
        modifyPasswordClickView = null;
        aboutClickView.setOnClickListener(null);
        aboutClickView = null;

        // Clearing target marks the binding as released for the check above.
        target = null;
    }
}
