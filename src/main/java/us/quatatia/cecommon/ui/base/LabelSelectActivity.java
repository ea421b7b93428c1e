/*
 * Lets the user pick profile labels from two groups, character labels and body-type labels, with
 * at most six picked in total. initViews fills two FlowLayouts from ProfileOptions and links them
 * so each group's maximum is six minus the other group's count. It also preselects the labels
 * already on the user profile. Tapping the right area of the title bar gathers the selected texts.
 * An empty selection just closes the screen; otherwise the list is sent through
 * UserApi.setProfileValues, and the returned profile is stored before the screen closes.
 */
package us.quatatia.cecommon.ui.base;

import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.customview.TitleBarView;
import us.quatatia.cecommon.customview.flowlayout.FlowLayout;
import us.quatatia.cecommon.customview.flowlayout.FlowView;
import us.quatatia.cecommon.customview.flowlayout.TagAdapter;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.messagecache.PrefsStore;
import us.quatatia.cecommon.server.ResponseCallback;
import us.quatatia.cecommon.server.UserApi;
import us.quatatia.cecommon.utils.Pair;
import us.quatatia.cecommon.utils.ProfileOptions;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UserProfileUtils;

public class LabelSelectActivity extends BaseActivity implements View.OnClickListener, FlowLayout.OnTagClickListener {

	private static final String                  TAG = "LdangerousabelSelectActivity".replace(StringUtils.getAppString(AppResources.StringRes.zzjlislrgsjz),"");
	private FlowLayout                           characterLabelLayout;
	private List<String>                         characterLabels;
	private List<String>                         bodyTypeLabels;
	private FlowLayout                           bodyTypeLabelLayout;
	private TextView                             maxSelectTipView;

	/**
	 * Maps the selected indexes back to label texts, character labels first and then body-type
	 * labels. Within a group the order follows that layout's selected set.
	 */
	private List<String> getSelectedLabels() {
		List<String> labels = new ArrayList<>();
		List<Integer> selectCharIndexes = new ArrayList<>(characterLabelLayout.getSelectedList());
		List<Integer> selectBodyTypeIndexes = new ArrayList<>(bodyTypeLabelLayout.getSelectedList());

		for (Integer index : selectCharIndexes) {
			labels.add(characterLabels.get(index));
		}
		for (Integer index : selectBodyTypeIndexes) {
			labels.add(bodyTypeLabels.get(index));
		}
		return labels;
	}

	@Override
	public boolean onTagClick(View view, int position, FlowView parent) {
		// Shows the limit tip once the combined count reaches six, for example four character
		// labels plus two body-type labels, and hides it below that.
		int selectedCount = characterLabelLayout.getSelectedList().size() + bodyTypeLabelLayout.getSelectedList().size();
		if (selectedCount >= 6) {
			maxSelectTipView.setVisibility(View.VISIBLE);
		} else {
			maxSelectTipView.setVisibility(View.INVISIBLE);
		}
		return false;
	}

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.vjhfxmoslvks;
	}

	@Override
	protected void initViews() {
		@SuppressWarnings("deprecation")
		TitleBarView barView = (TitleBarView) findViewById(AppResources.IdRes.title_bar_view);
		characterLabelLayout = (FlowLayout) findViewById(AppResources.IdRes.labels_character_layout);
		bodyTypeLabelLayout = (FlowLayout) findViewById(AppResources.IdRes.labels_body_type_layout);
		maxSelectTipView = (TextView) findViewById(AppResources.IdRes.label_select_act_max_select_tip_view);

		barView.getRightAreaView().setOnClickListener(this);

		// Label texts are the keys of the gender-dependent option pairs. Their positions in these
		// lists are the indexes the layouts report.
		characterLabels = Pair.keysOf(ProfileOptions.getLabelOptionsByGender());
		bodyTypeLabels = Pair.keysOf(ProfileOptions.getAltLabelOptionsByGender());
		characterLabelLayout.setAdapter(new TagAdapter<String>(characterLabels) {
			@Override
			public View getView(FlowView parent, int position, String labelText) {
				TextView labelView = (TextView) View.inflate(LabelSelectActivity.this, AppResources.LayoutRes.hfdoevlokysb, null);
				labelView.setText(labelText);
				return labelView;
			}
		});
		characterLabelLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectList) {
				// Selecting in one group narrows the other group's maximum. With four character
				// labels chosen, body-type labels are capped at two.
				bodyTypeLabelLayout.setMaxSelectCount(6 - characterLabelLayout.getSelectedList().size());
			}
		});

		bodyTypeLabelLayout.setAdapter(new TagAdapter<String>(bodyTypeLabels) {
			@Override
			public View getView(FlowView parent, int position, String labelText) {
				TextView labelView = (TextView) View.inflate(LabelSelectActivity.this, AppResources.LayoutRes.hfdoevlokysb, null);
				labelView.setText(labelText);
				return labelView;
			}
		});
		bodyTypeLabelLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectList) {
				characterLabelLayout.setMaxSelectCount(6 - bodyTypeLabelLayout.getSelectedList().size());
			}
		});

		bodyTypeLabelLayout.setOnTagClickListener(this);
		characterLabelLayout.setOnTagClickListener(this);

		String[] needToSelectLabels = UserProfileUtils.getUserProfile().Labels;
		if (needToSelectLabels != null && needToSelectLabels.length > 0) {
			Set<Integer> selectedCharacterLabels = new HashSet<>();
			Set<Integer> selectedBodyLabels = new HashSet<>();
			// Each saved label is matched against the character labels first, then against the
			// body-type labels. A label found in neither is dropped.
			for (String needToSelectLabel : needToSelectLabels) {
				if (characterLabels.contains(needToSelectLabel)) {
					selectedCharacterLabels.add(characterLabels.indexOf(needToSelectLabel));
				} else if (bodyTypeLabels.contains(needToSelectLabel)) {
					selectedBodyLabels.add(bodyTypeLabels.indexOf(needToSelectLabel));
				}
			}
			characterLabelLayout.getAdapter().setSelectedList(selectedCharacterLabels);
			bodyTypeLabelLayout.getAdapter().setSelectedList(selectedBodyLabels);
			// Both limits are set from the preselected counts, so the six-label total holds from
			// the moment the screen opens.
			characterLabelLayout.setMaxSelectCount(6 - bodyTypeLabelLayout.getSelectedList().size());
			bodyTypeLabelLayout.setMaxSelectCount(6 - characterLabelLayout.getSelectedList().size());
		}
	}

	@Override
	public void onClick(View v) {
		// An empty selection closes the screen without calling the server.
		final List<String> labels = getSelectedLabels();
		if (labels.isEmpty()) {
			finish();
		} else {
			// On failure nothing happens and the screen stays open. On success the profile from
			// the server replaces the stored one before the screen closes.
			ResponseCallback<MemberProfile> responseCallback = new ResponseCallback<MemberProfile>() {

				@Override
				public void onFailure(Request request, Response response, Exception e) {

				}

				@Override
				public void onSuccess(MemberProfile profile) {
					PrefsStore.getInstance().setProfile(profile);
					finish();
				}
			};
			UserApi.setProfileValues(labels, responseCallback, this);
		}
	}
}
