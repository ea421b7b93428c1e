/*
 * Settings screen with links to the blacklist, password change and about screens, a
 * navigation-menu button and a logout flow. Logging out goes through a confirmation dialog.
 * Confirming sets the stored logged-out flag, starts the login and register screen, finishes the
 * host activity and refreshes the token. The extra view fields are filled only when that dialog is
 * built and are null before then, which hideListAndShift and resetGridSelection check before doing
 * anything.
 */
package us.quatatia.apk.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import us.quatatia.apk.R;
import us.quatatia.apk.fragment.ButterKnifeFragment;
import us.quatatia.apk.ui.activity.LoginRegisterActivity;
import us.quatatia.apk.ui.activity.ModifyPasswordActivity;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.TokenRotator;
import us.quatatia.cecommon.ui.activity.BlacklistActivity;
import us.quatatia.cecommon.ui.activity.setting.TermActivity;

public class GSettingFragment extends ButterKnifeFragment {

    /**
     * Null until showLogoutDialog fills it from the dialog's view.
     */
    public EditText editText;
    public ListView listView;
    public Button button;
    private GridView gridView;
    public TextView textView;
    public Button secondButton;
    private EditText secondEditText;
    public CalendarView calendarView;
    private CheckBox checkBox;

    /**
     * Builds the logout dialog from a custom layout; its cancel button only closes it, and its
     * confirm button closes it and logs out.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(this.getActivity(), R.layout.jtimonbixigs, null);

        textView = ((TextView) view.findViewById(getResources().getIdentifier("ortjgpnyeguc", null, this.getContext().getPackageName())));
        button = ((Button) view.findViewById(getResources().getIdentifier("dmyypsyhwnpm", null, this.getContext().getPackageName())));
        gridView = ((GridView) view.findViewById(getResources().getIdentifier("fhfmtnpwbzgr", null, this.getContext().getPackageName())));
        listView = ((ListView) view.findViewById(getResources().getIdentifier("dbyxgttvblam", null, this.getContext().getPackageName())));
        editText = ((EditText) view.findViewById(getResources().getIdentifier("fvvcaddohfed", null, this.getContext().getPackageName())));
        secondEditText = ((EditText) view.findViewById(getResources().getIdentifier("kqbenhllgotu", null, this.getContext().getPackageName())));
        calendarView = ((CalendarView) view.findViewById(getResources().getIdentifier("vwswfoealblq", null, this.getContext().getPackageName())));
        secondButton = ((Button) view.findViewById(getResources().getIdentifier("phouszidjizo", null, this.getContext().getPackageName())));
        checkBox = ((CheckBox) view.findViewById(getResources().getIdentifier("huknnvdltsqt", null, this.getContext().getPackageName())));

        TextView contentTextView = ((TextView) view.findViewById(R.id.dialog_exit_hint_content));
        contentTextView.setText(R.string.mqjvpcqrjtui);
        builder.setView(view);
        builder.create();
        // show() builds and displays the dialog; both buttons close this returned instance.
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The logged-out flag is stored before leaving, so it is already set when the
                // login screen starts.
                PrefsStore.getInstance().setLoggedOut(true);
                logout();
            }
        });
    }

    private void logout() {
        // The login screen is started before finish() so the user lands on it once this activity
        // closes.
        Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
        resetGridSelection();
        startActivity(intent);
        hideListAndShift();
        getActivity().finish();
        resetGridSelection();
        // Still runs after finish(), which only schedules the activity to close.
        TokenRotator.refreshToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ziwhieflhybp;
    }

    @Override
    public void initViews() {
    }

    @OnClick(R.id.nav_menu)
    void onNavMenuOpen() {
        // Passes code 4097 with no data to the host's listener.
        notifyListener(4097, null);
    }

    @OnClick(R.id.setting_logout)
    void outLogin() {
        showLogoutDialog();
    }

    @OnClick(R.id.setting_blacklist)
    void blackNameList() {
        Intent intent = new Intent(getActivity(), BlacklistActivity.class);
        // Passes the title color resource to the opened screen; the about screen gets the same
        // extra.
        intent.putExtra(BaseActivity.titleColor, R.color.bjmyrtljqofk);
        startActivity(intent);
    }

    @OnClick(R.id.setting_modify_password)
    void modifyPassword() {
        Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_about)
    void termActivity() {
        Intent intent = new Intent(getActivity(), TermActivity.class);
        intent.putExtra(BaseActivity.titleColor, R.color.bjmyrtljqofk);
        startActivity(intent);
    }

    public void hideListAndShift() {
        // Does nothing unless the logout dialog has been built and its lookup found the list.
        if (listView != null) {
            listView.setVisibility(View.INVISIBLE);
            textView.setLeft(59);
        }
    }

    public void resetGridSelection() {
        // Guarded on calendarView, which is filled in the same dialog lookup as gridView.
        if (calendarView != null) {
            gridView.setLongClickable(false);
            gridView.performLongClick();
        }
    }

}
