/*
 * A text view that, when tapped, shows a dialog for picking one entry from a list of key-label
 * pairs, provided the user's VIP level reaches the required minimum. Otherwise it opens a purchase
 * screen with the levels that would unlock it. The chosen index is held in selectedIndex: the
 * dialog's item click sets it, updateText reads it to show the pair's first value or a
 * placeholder, and the adapter reads it to highlight the row. setSelectorList must be called
 * before the first tap or text update, since all of these read the list.
 */
package us.quatatia.cecommon.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import java.util.List;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.base.BillingActivity;
import us.quatatia.cecommon.data.CoreEnums;
import us.quatatia.cecommon.utils.Pair;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class VipSelectorView extends AppCompatTextView implements View.OnClickListener {
	private static final String TAG = VipSelectorView.class.getSimpleName();
	private List<Pair<String, String>> selectorList;
	private String serverParamName;
	private ListView listView;

	public ListView listViewFirst;
	public ListView listViewSecond;

	public CalendarView calendarPrimary;
	public CalendarView calendarSecondary;

	public StackView stackView;
	public TextView labelView;

	private ImageButton actionButton;
	private Context context;
	private String placeholderText;
	private ListView dropdownList;
	private AlertDialog dropdownDialog;
	private SelectorAdapter selectorAdapter;
	private CoreEnums.VipLevel targetMinVipLevel = CoreEnums.VipLevel.None;
	private int unusedCount = 0;
	private int selectedIndex = 0;
	private boolean showPlaceholder = true;
	private Class<?> buyVipClass;


	public VipSelectorView(Context context) {
		super(context);
		setContext(context);
	}

	public VipSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public VipSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	/**
	 * Every constructor registers this view as its own click listener, so any tap calls
	 * showSelector.
	 */
	private void setContext(Context context) {
		this.context = context;
		setOnClickListener(this);
	}

	private void updateText() {
		// When showPlaceholder is set and the selected entry's first value equals the default
		// label, the placeholder text is shown instead; selectedIndex must be a valid index into
		// selectorList.
		if (showPlaceholder && selectorList.get(selectedIndex).first.equals(StringUtils.getDefaultLabel())) {
			this.setText(placeholderText);
		} else {
			this.setText(selectorList.get(selectedIndex).first);
		}
	}


	public void showSelector() {
		// VIP levels are compared by val(), so any level at or above the target opens the dialog.
		if (UserProfileUtils.getVipLevel().val() >= targetMinVipLevel.val()) {
			// The dialog and adapter are built once and reused until setSelectorList gives a new
			// list.
			if (dropdownDialog == null) {

				dropdownList = new ListView(context);
				selectorAdapter = new SelectorAdapter(
						context,
						android.R.layout.simple_list_item_1,
						selectorList);

				dropdownList.setAdapter(selectorAdapter);
				dropdownList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				dropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view,
							int position,
							long id) {
						selectedIndex = position;
						updateText();
						// The dialog closes as soon as an item is chosen, with no separate confirm
						// step.
						dropdownDialog.dismiss();
					}
				})
				;

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// placeholderText also serves as the dialog title.
				builder.setTitle(placeholderText);
				builder.setView(dropdownList);

				dropdownDialog = builder.create();
			}

			dropdownDialog.show();

			// Called after show on every opening, so the list scrolls to the current selection
			// even when the dialog is reused.
			dropdownList.setSelection(selectedIndex);

			dropdownDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					Log.d(TAG, "setOnShowListencoacheser".replace(StringUtils.getAppString(AppResources.StringRes.show_listener_log_filler), ""));
				}
			})
			;
		} else {
			// Not enough VIP level: open the buy screen with every level that unlocks this selector
			int[] levels = new int[CoreEnums.VipLevel.c_MaxValue - targetMinVipLevel.val() + 1];
			// Each level from the target up to c_MaxValue fills the array in order; for example, a
			// target of 2 and a maximum of 4 give [2, 3, 4].
			for (int i = targetMinVipLevel.val(); i <= CoreEnums.VipLevel.c_MaxValue; i++) {
				levels[i - targetMinVipLevel.val()] = i;
			}
			// Without a buy screen class, a tap below the required level does nothing.
			if(buyVipClass != null) {
				Intent i = new Intent(context, buyVipClass);
				i.putExtra(BillingActivity.PREFS_NAME, levels);
				context.startActivity(i);
			}
		}
	}

	public Pair<String, String> getCurrentSelection() {
		// Returns the pair at selectedIndex, so the list must have been set first.
		return selectorList.get(selectedIndex);
	}

	public List<Pair<String, String>> getSelectorList() {
		return selectorList;
	}

	public String getServerParamName() {
		return serverParamName;
	}

	public CoreEnums.VipLevel getTargetMinVipLevel() {
		return targetMinVipLevel;
	}

	@Override
	public void onClick(View v) {
		showSelector();
	}

	public void setBuyVipClass(Class<?> buyVipClass) {
		this.buyVipClass = buyVipClass;
	}

	public void setCurrentSelectionOfKey(String key) {
		// updateText then reads selectorList at this index, so the key must map to a valid
		// position.
		selectedIndex = Pair.indexOfKey(selectorList, key);
		updateText();
	}

	public void setSelectorList(List<Pair<String, String>> selectorList) {
		// selectedIndex is kept, so it must still lie within the new list.
		this.selectorList = selectorList;
		// The dialog is built again on the next show, so it lists the new items.
		dropdownDialog = null;
	}

	public void setServerParamName(String serverParamName) {
		this.serverParamName = serverParamName;
	}

	public void setTargetMinVipLevel(CoreEnums.VipLevel requiredVipLevel) {
		this.targetMinVipLevel = requiredVipLevel;
	}

	private class SelectorAdapter extends ArrayAdapter {
		List<Pair<String, String>> items;

		public SelectorAdapter(Context context, int resource,
				List<Pair<String, String>> objects) {
			super(context, resource, objects);
			// Holds the same list the view passed in, so getView reads labels from the view's own
			// selectorList.
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused as it is; a new row is inflated from ce_list_dialog_line
			// only when none is given.
			if (view == null) {
				view = View.inflate(context, AppResources.LayoutRes.ce_list_dialog_line, null);

                //start init all component view
                listView = (ListView)findViewById(VipSelectorView.this.getResources().getIdentifier("zcksargdfdmy", null, this.getContext().getPackageName()));
                calendarPrimary = (CalendarView)findViewById(VipSelectorView.this.getResources().getIdentifier("fozrofqsjwlf", null, this.getContext().getPackageName()));
                calendarSecondary = (CalendarView)findViewById(VipSelectorView.this.getResources().getIdentifier("xcgektwkzrbx", null, this.getContext().getPackageName()));
                actionButton = (ImageButton)findViewById(VipSelectorView.this.getResources().getIdentifier("hcodmcmhkzol", null, this.getContext().getPackageName()));
                stackView = (StackView)findViewById(VipSelectorView.this.getResources().getIdentifier("pgipcqgpzcwr", null, this.getContext().getPackageName()));
                listViewFirst = (ListView)findViewById(VipSelectorView.this.getResources().getIdentifier("anoxsjzfzjeb", null, this.getContext().getPackageName()));
                listViewSecond = (ListView)findViewById(VipSelectorView.this.getResources().getIdentifier("qjprfudgvqnt", null, this.getContext().getPackageName()));
                labelView = (TextView)findViewById(VipSelectorView.this.getResources().getIdentifier("epzoxzoqmmev", null,  this.getContext().getPackageName()));
                //end init
			}

			TextView tv = (TextView) view.findViewById(AppResources.IdRes.ce_list_dialog_line_text);
			tv.setText(items.get(position).first);

			// Both branches set background and text color because a recycled row may carry the
			// other state: the selected row gets white text, every other row black.
			if (position == selectedIndex) {
				view.setBackgroundResource(AppResources.ColorRes.selected_item_background);
				tv.setTextColor(0xffffffff);
			} else {
				view.setBackgroundResource(AppResources.DrawableRes.list_item_background);
				tv.setTextColor(0xff000000);
			}

			return view;
		}
	}
}
