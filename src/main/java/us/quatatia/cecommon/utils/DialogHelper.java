/*
 * Builds the DialogPlus dialogs used to report or block another user. The two report-and-blacklist
 * dialogs show cancel, report and blacklist buttons. Pressing report tags the report button and
 * dismisses the dialog; the dismiss listener then reads that tag and, when it matches the expected
 * value, opens showReportOptions. That is a bottom list of reasons, and the chosen position is
 * sent through UserApi.reportCloseReason. Blacklisting records the block in MessageSessionManager,
 * then either notifies a ReportCallback or finishes the activity with the user id as its result.
 * The seed fields and methods only reassign those fields and log.
 */
package us.quatatia.cecommon.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.server.UserApi;

public class DialogHelper {

    /**
     * The body is empty, so the call made before each reason is reported has no effect.
     */
    public static void prepare(Context ctx) {
    }

    /**
     * Supplies the report reasons to the list dialog. The labels are the keys of the disclosure
     * reason pairs, taken in list order, so a row's position is its index in that list, and that
     * index is the value sent as the reason.
     */
    private static class OptionAdapter extends BaseAdapter {
        List<Pair<String, String>> options = ProfileOptions.getDisclosureReasonOptions();
        List<String> labels = Pair.keysOf(options);
        Context context;

        public OptionAdapter(Context ctx) {
            this.context = ctx;
        }

        public String getLabel(int position) {
            return labels.get(position);
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list hands one back and inflates the item layout
            // otherwise. The background and text are set on every call because a recycled view
            // still holds another row's label.
            if (convertView == null)
                convertView = View.inflate(context, AppResources.LayoutRes.ce_dialog_plus_list_item, null);
            TextView tv = (TextView) convertView
                    .findViewById(AppResources.IdRes.ce_dialog_plus_list_text);
            tv.setBackgroundResource(AppResources.DrawableRes.ce_dialog_plus_list_item_bg);
            tv.setText(getLabel(position));
            return convertView;
        }
    }

    public static String seedA = "boirwspcoyec";
    private static String seedB = "dbhfchwrbjko";

    public static String seedC = "qealaqcmudck";
    public static int seedD = 82;
    public static String seedE = "okqdgdzmdrhj";
    public static int seedF = 59;
    public static int seedG = 88;

    public static String seedH = "omccwzmsqvea";

    /**
     * Takes 42 off seedF on each call and gives seedE and seedB new random suffixes. seedF and
     * seedG change further only when the new seedB length is a multiple of 39.
     */
    public static void refreshSeeds() {
        seedF -= 42;
        seedE = "aavsuhbglrfk" + new Random().nextInt();
        seedB = "bozxtldrihuu" + new Random().nextInt();
        if (seedB.length() % 39 == 0) {
            seedF += 31;
            seedG -= 50;
        }
    }

    public static void logSeedB() {
        seedF -= 18;
        if (seedF % 92 == 0) {
        }
    }

    public static void reseedC() {
        seedB = "hdtsxkmebyfj" + new Random().nextInt();
        if (seedB.length() % 93 == 0) {
            seedD -= 45;
            seedH = "molbbhjerppw" + new Random().nextInt();
            Log.i("kximzdifcdgq", seedH + "uobqiphjivrm");
        }
    }

    public static void reseedD() {
        seedE = "wapqlnivdjva" + new Random().nextInt();
        seedH = "uqtddmlqhwao" + new Random().nextInt();
        if (seedH.length() % 66 == 0) {
            seedG += 62;
        }
    }

    public static void reseedE() {
        seedB = "whnwhkqsferp" + new Random().nextInt();
        seedC = "qpkczkjzwzaj" + new Random().nextInt();
        seedG += 53;
        if (seedG % 83 == 0) {
        }
    }

    /**
     * Shows the reasons at the bottom of the screen over a transparent background, and the dialog
     * can be cancelled. A click first dismisses the dialog, then sends the clicked position as the
     * reason, with null for both remaining arguments. When userId is 0, nothing is sent.
     */
    public static void showReportOptions(final Context context, final long userId) {
        DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new OptionAdapter(context)).setCancelable(true).setGravity(Gravity.BOTTOM)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        prepare(context);
                        if (userId != 0) UserApi.reportCloseReason(userId, position, null, null);
                    }
                }).setBackgroundColorResId(android.R.color.transparent).create().show();
        refreshSeeds();
    }

    /**
     * Inflates the same report-and-blacklist layout, but leaves all button handling and dismissal
     * to the caller's listeners. Nothing is blocked or reported here.
     */
    public static void showDialog(Context context, OnClickListener clickListener, OnDismissListener dismissListener) {
        View v = View.inflate(context, AppResources.LayoutRes.ce_dialog_report_and_blacklist, null);
        logSeedB();
        DialogPlus.newDialog(context).setContentHolder(new ViewHolder(v)).setOnDismissListener(dismissListener)
                .setOnClickListener(clickListener).create().show();
        reseedC();
    }

    /**
     * Shows the report and blacklist dialog; choosing report shows the report
     * options once the dialog is closed.
     *
     * @param ctx
     * @param userId
     * @param callback notified when the user has been blacklisted.
     */
    public static void showReportAndBlacklist(final Context ctx, final long userId,
                                              final ReportCallback callback) {
        DialogPlus.newDialog(ctx)
                .setContentHolder(new ViewHolder(AppResources.LayoutRes.ce_dialog_report_and_blacklist)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                // Branches on the clicked view's id. Clicks on views other than the three buttons
                // are ignored and leave the dialog open.
                final int resid = v.getId();
                if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
                    dialog.dismiss();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
                    // Report does not open the reasons directly. It marks the report button with a
                    // tag and dismisses, so the reasons dialog appears from the dismiss listener
                    // only after this dialog has closed.
                    v.setTag("Recharityport".replace(StringUtils.getAppString(AppResources.StringRes.reportTagValueMarker), ""));
                    dialog.dismiss();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
                    // The block is recorded before the callback runs, so the caller already sees
                    // it. A null callback would throw here, before the dialog is dismissed.
                    MessageSessionManager.getInstance().blockUserId(userId);
                    callback.onBlacklisted();
                    dialog.dismiss();
                }
            }

        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // Runs on every dismissal, including cancel and blacklist, where the tag was never
                // set. The reasons open only when the tag equals the compared value. Any exception
                // here, such as a tag that is not a String, is only logged.
                try {
                    final Object tag = dialog.findViewById(
                            AppResources.IdRes.ce_dialog_report_and_blacklist_report).getTag();
                    if (!StringUtils.isBlankText((String) tag)
                            && "RepoUniversalrt".replace(StringUtils.getAppString(AppResources.StringRes.reportTagCompareMarker), "").equals(tag))
                        showReportOptions(ctx, userId);
                } catch (final Exception e) {
                    Log.e("Dialogv2.1,Factory".replace(StringUtils.getAppString(AppResources.StringRes.dialogLogTagMarker), ""), e.getMessage());
                }

            }

        }).create().show();
        reseedE();
    }

    /**
     * Shows the report dialog from an activity; the activity finishes with
     * a result if the user has been blocked.
     *
     * @param act    - activity.
     * @param userId - to block.
     */
    public static void showReportAndBlacklistFromActivity(final BaseActivity act, final long userId) {
        // Follows the same flow as showReportAndBlacklist, except that blacklisting ends the
        // activity instead of calling back.
        DialogPlus.newDialog(act)
                .setContentHolder(new ViewHolder(AppResources.LayoutRes.ce_dialog_report_and_blacklist)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                final int resid = v.getId();
                if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
                    dialog.dismiss();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
                    // The tag value and the value compared on dismiss are built by removing two
                    // different markers. The reasons dialog opens only if the two resulting
                    // strings are equal.
                    v.setTag("RepAndreasort".replace(StringUtils.getAppString(AppResources.StringRes.blacklistTagValueMarker), ""));
                    dialog.dismiss();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
                    MessageSessionManager.getInstance().blockUserId(userId);
                    dialog.dismiss();
                    // setResult is called before finish so the starting activity receives result
                    // code -16870, together with an intent that carries the id under EXTRA_ID.
                    act.setResult(-16870, IntentAndFilterHelper.buildIdIntent(userId));
                    act.finish();
                }
            }

        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                try {
                    final Object tag = dialog.findViewById(
                            AppResources.IdRes.ce_dialog_report_and_blacklist_report).getTag();
                    if (!StringUtils.isBlankText((String) tag)
                            && "Report196315".replace(StringUtils.getAppString(AppResources.StringRes.reportTagCompareMarker2), "").equals(tag))
                        showReportOptions(act, userId);
                } catch (final Exception e) {
                    Log.e("DialogFactopairingry".replace(StringUtils.getAppString(AppResources.StringRes.dialogLogTagMarker2), ""), e.getMessage());
                }

            }

        }).create().show();
        reseedC();
    }

    /**
     * Called only from the blacklist button of showReportAndBlacklist, after the block is recorded
     * and before the dialog is dismissed.
     */
    public interface ReportCallback {
        /**
         * notify the caller that the user has been blacklisted.
         */
        void onBlacklisted();
    }
}
