/*
 * Fragment base that reports its resume and pause to Umeng as page start and page end, under its
 * class simple name. It forwards numbered events to its host, but only when the host context
 * implements FragmentEventListener; otherwise both notify methods do nothing. notifyEvent sends an
 * event with null data.
 */
package us.quatatia.cecommon.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import us.quatatia.cecommon.R;
import us.quatatia.cecommon.utils.StringUtils;

public class TrackedFragment extends Fragment {
    private boolean tracked = false;
    private FragmentEventListener listener;

    public void notifyListener(int eventId, Object data) {
        if (listener != null) {
            listener.onFragmentEvent(this.getClass().getSimpleName(), eventId, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener is set only here, so events sent before the fragment is attached are dropped.
        if (context instanceof FragmentEventListener) {
            listener = (FragmentEventListener) context;
        }
    }

    public void notifyEvent(int eventId) {
        notifyListener(eventId, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(this.getClass().getSimpleName(), "onResumexistse".replace(StringUtils.getAppString(R.string.qtprxejugtyl), ""));
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(this.getClass().getSimpleName(), "onPacoachuse".replace(StringUtils.getAppString(R.string.hggygcpkhzzy), ""));
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
