/*
 * Connects the registration layout to the fragment. The constructor finds the wheel, both gender
 * images and the terms box by id and fills the fragment's fields with them. It also attaches click
 * listeners that call the fragment's handlers for the two gender images, the register button, the
 * login link and the terms link. Each clickable view is kept in a field so unbind can detach its
 * listener; unbind then sets the fragment's fields and the target to null, and a second call
 * throws.
 */
package us.quatatia.apk.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.quatatia.apk.R;
import us.quatatia.cecommon.customview.WheelView;

public class GRegisterFragment_ViewBinding<T extends GRegisterFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View registerClickView;
    private View femaleClickView;
    private View maleClickView;
    private View goLoginClickView;
    private View termClickView;

    public GRegisterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ageWheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'ageWheelView'", WheelView.class);
        // Each gender image is both a field and a click target, so it is looked up once and then
        // cast; if the lookup fails, the message names both uses.
        View maleView = Utils.findRequiredView(source, R.id.register_male, "field 'registerMale' and method 'onRegisterMaleClick'");
        target.registerMale = Utils.castView(maleView, R.id.register_male, "field 'registerMale'", ImageView.class);
        maleClickView = maleView;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run
        // again after the first one, so taps delivered together run the handler once.
        maleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRegisterMaleClick();
            }
        });
        View femaleView = Utils.findRequiredView(source, R.id.register_female, "field 'registerFemale' and method 'onRegisterFemaleClick'");
        target.registerFemale = Utils.castView(femaleView, R.id.register_female, "field 'registerFemale'", ImageView.class);
        femaleClickView = femaleView;
        femaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRegisterFemaleClick();
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.register_protocol_check_box, "field 'checkBox'", CheckBox.class);
        registerClickView = Utils.findRequiredView(source, R.id.register_button, "method 'register'");
        // The same debouncing keeps taps delivered together from sending more than one
        // registration request.
        registerClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.register();
            }
        });
        goLoginClickView = Utils.findRequiredView(source, R.id.go_login, "method 'goLogin'");
        goLoginClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goLogin();
            }
        });
        termClickView = Utils.findRequiredView(source, R.id.go_term_activity, "method 'goTermActivity'");
        termClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goTermActivity();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of failing on views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ageWheelView = null;
        target.registerMale = null;
        target.registerFemale = null;
        target.checkBox = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the fragment.
        maleClickView.setOnClickListener(null);
        maleClickView = null;
        femaleClickView.setOnClickListener(null);
        femaleClickView = null;
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        goLoginClickView.setOnClickListener(null);
        goLoginClickView = null;
        termClickView.setOnClickListener(null);
        termClickView = null;

        this.target = null;
    }
}
