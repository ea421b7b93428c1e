package us.quatatia.cecommon.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.d.a.a_2;
import com.d.a.g;
import com.d.a.j;
import com.d.a.k;
import com.d.a.m;
import com.d.a.q;

import java.util.List;
import java.util.Random;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.base.BaseActivity;
import us.quatatia.cecommon.messagecache.MessageSessionManager;
import us.quatatia.cecommon.server.UserApi;

/**
 * Shows the report and blacklist dialogs and the list of report reasons.
 */
public class DialogHelper {

    public static void prepare(Context ctx) {
    }

    /**
     * Lists the labels of the disclosure reason options. A row's position is what
     * showReportOptions sends as the reason, so the option order decides which reason gets
     * reported.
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
            // A recycled row is reused as it is; only its text and background are set again.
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
     * With a zero userId the options still show, but choosing one sends no report.
     */
    public static void showReportOptions(final Context context, final long userId) {
        a_2.a(context)
                .a(new g())
                .a(new OptionAdapter(context)).a(true).b(Gravity.BOTTOM)
                .a(new m() {
                    @Override
                    public void a(a_2 dialog, Object item, View view, int position) {
                        dialog.c();
                        prepare(context);
                        if (userId != 0) UserApi.reportCloseReason(userId, position, null, null);
                    }
                }).a(android.R.color.transparent).a().a();
        refreshSeeds();
    }

    public static void showDialog(Context context, j clickListener, k dismissListener) {
        View v = View.inflate(context, AppResources.LayoutRes.ce_dialog_report_and_blacklist, null);
        logSeedB();
        a_2.a(context).a(new q(v)).a(dismissListener)
                .a(clickListener).a().a();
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
        a_2.a(ctx)
                .a(new q(AppResources.LayoutRes.ce_dialog_report_and_blacklist)).a(new j() {
            @Override
            public void a(a_2 dialog, View v) {
                // The report button does not open the options directly. It tags the report view,
                // and the second listener checks that tag.
                final int resid = v.getId();
                if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
                    dialog.c();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
                    v.setTag("Recharityport".replace(StringUtils.getAppString(AppResources.StringRes.reportTagValueMarker), ""));
                    dialog.c();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
                    // The user is blocked before the callback runs. A null callback throws only
                    // after the block.
                    MessageSessionManager.getInstance().blockUserId(userId);
                    callback.onBlacklisted();
                    dialog.c();
                }
            }

        }).a(new com.d.a.k() {
            @Override
            public void a(a_2 dialog) {
                try {
                    // The tag is read back from the report view. Options open only if it equals
                    // the compared text, so the stripped literal set on the report click and this
                    // one must give the same string. A tag that is not a String throws
                    // ClassCastException, which lands in the catch, and nothing opens.
                    final Object tag = dialog.a(
                            AppResources.IdRes.ce_dialog_report_and_blacklist_report).getTag();
                    if (!StringUtils.isBlankText((String) tag)
                            && "RepoUniversalrt".replace(StringUtils.getAppString(AppResources.StringRes.reportTagCompareMarker), "").equals(tag))
                        showReportOptions(ctx, userId);
                } catch (final Exception e) {
                    Log.e("Dialogv2.1,Factory".replace(StringUtils.getAppString(AppResources.StringRes.dialogLogTagMarker), ""), e.getMessage());
                }

            }

        }).a().a();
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
        // Same dialog as showReportAndBlacklist, except that blacklisting finishes the activity
        // instead of calling back.
        a_2.a(act)
                .a(new q(AppResources.LayoutRes.ce_dialog_report_and_blacklist)).a(new j() {
            @Override
            public void a(a_2 dialog, View v) {
                final int resid = v.getId();
                if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
                    dialog.c();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
                    v.setTag("RepAndreasort".replace(StringUtils.getAppString(AppResources.StringRes.blacklistTagValueMarker), ""));
                    dialog.c();
                } else if (resid == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
                    MessageSessionManager.getInstance().blockUserId(userId);
                    dialog.c();
                    // The result intent carries the blocked user's id under EXTRA_ID.
                    act.setResult(-16870, IntentAndFilterHelper.buildIdIntent(userId));
                    act.finish();
                }
            }

        }).a(new com.d.a.k() {
            @Override
            public void a(a_2 dialog) {
                try {
                    // As above, the tag set on the report click must equal this stripped literal
                    // for the report options to open.
                    final Object tag = dialog.a(
                            AppResources.IdRes.ce_dialog_report_and_blacklist_report).getTag();
                    if (!StringUtils.isBlankText((String) tag)
                            && "Report196315".replace(StringUtils.getAppString(AppResources.StringRes.reportTagCompareMarker2), "").equals(tag))
                        showReportOptions(act, userId);
                } catch (final Exception e) {
                    Log.e("DialogFactopairingry".replace(StringUtils.getAppString(AppResources.StringRes.dialogLogTagMarker2), ""), e.getMessage());
                }

            }

        }).a().a();
        reseedC();
    }

    /**
     * Implemented by callers of showReportAndBlacklist to learn about a completed blacklist.
     */
    public interface ReportCallback {
        /**
         * notify the caller that the user has been blacklisted.
         */
        void onBlacklisted();
    }
}
