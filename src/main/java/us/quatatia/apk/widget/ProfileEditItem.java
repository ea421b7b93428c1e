/*
 * Builds the rows of a profile-editing screen. Each row pairs an inflated label row with a
 * ServerParamEditText that carries the parameter name its value is sent under. Each static factory
 * makes a new instance and configures a plain text field, a PickerTextField or a DateEditText from
 * MemberProfile values and ProfileOptions lists. It then calls setupItemView, which inflates the
 * row, sets the label and puts the editor into the row's editor container. The three list builders
 * group these rows into basic, contact and extra sections in a fixed order, and callers read the
 * public view to place a row and editor to collect its input.
 */
package us.quatatia.apk.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.quatatia.apk.R;
import us.quatatia.cecommon.customview.DateEditText;
import us.quatatia.cecommon.customview.PickerTextField;
import us.quatatia.cecommon.customview.ServerParamEditText;
import us.quatatia.cecommon.data.MemberProfile;
import us.quatatia.cecommon.utils.ProfileOptions;
import us.quatatia.cecommon.utils.StringUtils;
import us.quatatia.cecommon.utils.UiUtils;

public class ProfileEditItem {
    /**
     * Layout params for every editor added in setupItemView, so the editor fills its container in
     * both directions. Each instance holds its own copy because the field is not static.
     */
    private final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * Set only by setupItemView, so it is null on an instance that did not come from one of the
     * static factories.
     */
    public ServerParamEditText editor;
    /**
     * The inflated row that holds the label and the editor. It already carries full-width params
     * with a small top margin, so callers can add it to their container as is.
     */
    public View view;

    /**
     * Takes no MemberProfile, so the field starts empty and shows only the hint string. Unlike the
     * other text rows, it passes true for isNewSettings, which hides the row's right icon.
     */
    public static ProfileEditItem createNicknameItem(Context context) {
        ProfileEditItem editItem = new ProfileEditItem();
        // The parameter name is what remains of the literal after String.replace removes every
        // occurrence of the app string, not just the first. The other literal-based names in this
        // class are built the same way.
        ServerParamEditText editor = new ServerParamEditText(context)
                .setHintText(context.getString(R.string.hlftrolzwoje))
                .setServerParamName("namodes,me".replace(StringUtils.getAppString(R.string.lvbyjtdijtsq), ""));
        editItem.setupItemView(context, R.string.jvomlbeqfzsa, R.string.hlftrolzwoje, editor, true);
        return editItem;
    }

    /**
     * The member's current name is set as a hint, not as text, so an untouched field stays empty.
     * The row goes through addEditorItem and so keeps its right icon.
     */
    public static ProfileEditItem createRealNameItem(Context context, MemberProfile member) {
        ProfileEditItem editItem = new ProfileEditItem();
        editItem.addEditorItem(context,
                R.string.jvomlbeqfzsa, R.string.hlftrolzwoje,
                new ServerParamEditText(context)
                        .setHintText(member.Name)
                        .setServerParamName("nwhatame".replace(StringUtils.getAppString(R.string.wfvuiyhmxgml), "")));

        return editItem;
    }

    /**
     * Called twice: with isNewSettings false from createBasicItems and with true from
     * createExtraItems. The picker gets the member's formatted height as its current value, along
     * with the height option list and unit label. Its parameter name comes from
     * ProfileOptions.getHeightLabel rather than from a literal.
     */
    public static ProfileEditItem createHeightItem(Context context, MemberProfile member, boolean isNewSettings) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new PickerTextField(context)
                .setup(StringUtils.getAppString(R.string.lckinbomumni),
                        ProfileOptions.formatHeight(member),
                        ProfileOptions.getHeightOptions(),
                        ProfileOptions.getHeightUnitLabel())
                .setServerParamName(ProfileOptions.getHeightLabel());

        // Only the new-settings variant adds the shared placeholder as a hint. The same flag also
        // hides the right icon in setupItemView.
        if (isNewSettings) {
            editor.setHintText(StringUtils.getAppString(R.string.lckinbomumni));
        }
        editItem.setupItemView(context, R.string.paueopjlafye, /* profile item name */
                R.string.lckinbomumni,
                editor, isNewSettings);

        return editItem;
    }

    /**
     * Wrapper for rows that keep the right icon, since it always passes false for isNewSettings.
     */
    private void addEditorItem(Context context, int nameResId, int hintResId, ServerParamEditText editor) {
        setupItemView(context, nameResId, hintResId, editor, false);
    }

    /**
     * Inflates the row layout and hides its right icon when isNewSettings is true. It then gives
     * the row full width with a 1 dp top margin, sets the label from nameResId, and styles and
     * inserts the editor. It stores both view and editor on this instance, so a second call
     * replaces them.
     */
    private void setupItemView(Context context, int nameResId, int hintResId, ServerParamEditText editor, boolean isNewSettings) {
        LinearLayout.LayoutParams orignalParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int itemLayoutResId = R.layout.yytwglpyvxyb;

        view = View.inflate(context, itemLayoutResId, null);
        if (isNewSettings) {
            view.findViewById(R.id.edit_profile_item_right_icon).setVisibility(View.GONE);
        }
        // The 1 dp top margin is converted to pixels for this context and keeps stacked rows
        // apart.
        orignalParams.setMargins(0, UiUtils.dpToPxWithContext(context, 1), 0, 0);
        view.setLayoutParams(orignalParams);
        TextView label = view.findViewById(R.id.edit_profile_item_name_text);
        label.setText(nameResId); /* profile item name */

        this.editor = editor;
        // The background is removed so the editor sits flat in the row. Text and hint use the same
        // color resource, so a hint looks like a filled-in value.
        editor.setBackground(null);
        editor.setTextSize(14);
        editor.setTextColor(context.getResources().getColor(R.color.sbbkhncxvxkw));
        editor.setHintTextColor(context.getResources().getColor(R.color.sbbkhncxvxkw));
        // Right-aligned, vertically centered text keeps the value against the row's right edge.
        editor.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        LinearLayout layout = view.findViewById(R.id.edit_profile_item_editor);
        layout.addView(editor, layoutParams);
    }

    /**
     * The DateEditText is configured with the placeholder string and the member's stored birthday,
     * and it keeps the right icon through addEditorItem.
     */
    public static ProfileEditItem createBirthdayItem(Context context, MemberProfile member) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new DateEditText(context)
                .configure(StringUtils.getAppString(R.string.lckinbomumni), member.Birthday)
                .setServerParamName("birMarkthday".replace(StringUtils.getAppString(R.string.medextrgiayr), ""));
        editItem.addEditorItem(context, R.string.mgvfywjslsgc, R.string.lckinbomumni, editor);
        return editItem;
    }

    /**
     * Builds a picker from the member's weight-or-body-type text, the weight option list and the
     * weight unit label, and sends it under ProfileOptions.getBodyTypeLabel. The isNewSettings
     * flag acts as in createHeightItem.
     */
    public static ProfileEditItem createAgeItem(Context context, MemberProfile member, boolean isNewSettings) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new PickerTextField(context)
                .setup(StringUtils.getAppString(R.string.lckinbomumni),
                        ProfileOptions.formatWeightOrBodyType(member),
                        ProfileOptions.getWeightOptions(),
                        ProfileOptions.getWeightUnitLabel())
                .setServerParamName(ProfileOptions.getBodyTypeLabel());

        if (isNewSettings) {
            editor.setHintText(StringUtils.getAppString(R.string.lckinbomumni));
        }
        editItem.setupItemView(context, R.string.gsbnciwzvbnt, R.string.lckinbomumni, editor, isNewSettings);
        return editItem;
    }

    /**
     * Picker seeded with the member's Area and the list from ProfileOptions.getProfileTags. This
     * setup call passes no unit label.
     */
    public static ProfileEditItem createProvinceItem(Context context, MemberProfile member) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new PickerTextField(context)
                .setup(StringUtils.getAppString(R.string.lckinbomumni),
                        member.Area,
                        ProfileOptions.getProfileTags())
                .setServerParamName("prlong,ovince".replace(StringUtils.getAppString(R.string.poucmcdmoexk), ""));
        editItem.addEditorItem(context, R.string.rvjlhejhpejh, R.string.lckinbomumni, editor);
        return editItem;
    }

    /**
     * Same pattern as the province row, seeded with the member's Income and the income options.
     */
    public static ProfileEditItem createIncomeItem(Context context, MemberProfile member) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new PickerTextField(context)
                .setup(StringUtils.getAppString(R.string.lckinbomumni),
                        member.Income,
                        ProfileOptions.getIncomeOptions())
                .setServerParamName("incomidentitye".replace(StringUtils.getAppString(R.string.laexsygqrjti), ""));
        editItem.addEditorItem(context, R.string.nzfcagmgfdec, R.string.lckinbomumni, editor);
        return editItem;
    }

    /**
     * Same pattern, seeded with the member's Work and the work options.
     */
    public static ProfileEditItem createWorkItem(Context context, MemberProfile member) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new PickerTextField(context)
                .setup(StringUtils.getAppString(R.string.lckinbomumni),
                        member.Work,
                        ProfileOptions.getWorkOptions())
                .setServerParamName("Ant\u00f3niowork".replace(StringUtils.getAppString(R.string.ehgovchuzgzb), ""));
        editItem.addEditorItem(context, R.string.iihyfvomxlhu, R.string.lckinbomumni, editor);
        return editItem;
    }

    /**
     * Same pattern, seeded with the member's Education and the education options.
     */
    public static ProfileEditItem createEducationItem(Context context, MemberProfile member) {
        ProfileEditItem editItem = new ProfileEditItem();
        ServerParamEditText editor = new PickerTextField(context)
                .setup(StringUtils.getAppString(R.string.lckinbomumni),
                        member.Education,
                        ProfileOptions.getEducationOptions())
                .setServerParamName("educatiShuowenon".replace(StringUtils.getAppString(R.string.wswxxzngehrb), ""));
        editItem.addEditorItem(context, R.string.rjxvtioqymrd, R.string.lckinbomumni, editor);
        return editItem;
    }

    /**
     * The list order is the order the caller gets: name, birthday, province, height, the
     * weight/body-type picker, income, work and education. Height and the picker are built with
     * isNewSettings false, so they keep the right icon and get no extra hint.
     */
    public static List<ProfileEditItem> createBasicItems(Context context, MemberProfile member) {
        List<ProfileEditItem> basicItems = new ArrayList<>();
        basicItems.add(createRealNameItem(context, member));
        basicItems.add(createBirthdayItem(context, member));
        basicItems.add(createProvinceItem(context, member));
        basicItems.add(createHeightItem(context, member, false));
        basicItems.add(createAgeItem(context, member, false));
        basicItems.add(createIncomeItem(context, member));
        basicItems.add(createWorkItem(context, member));
        basicItems.add(createEducationItem(context, member));
        return basicItems;
    }

    /**
     * Three lettered contact rows followed by the other-contact row. Each shows the member's
     * stored value only as a hint.
     */
    public static List<ProfileEditItem> createContactItems(Context context, MemberProfile member) {
        List<ProfileEditItem> contactItems = new ArrayList<>();
        contactItems.add(createContactAItem(context, member));
        contactItems.add(createContactBItem(context, member));
        contactItems.add(createContactCItem(context, member));
        contactItems.add(createOtherContactItem(context, member));
        return contactItems;
    }

    /**
     * Reuses the height and weight/body-type rows with isNewSettings true. If a caller shows both
     * this list and the basic list, the same parameter names appear twice.
     */
    public static List<ProfileEditItem> createExtraItems(Context context, MemberProfile member) {
        List<ProfileEditItem> extraItems = new ArrayList<>();
        extraItems.add(createNicknameItem(context));
        extraItems.add(createHeightItem(context, member, true));
        extraItems.add(createAgeItem(context, member, true));
        return extraItems;
    }

    /**
     * Private, so it is reached only through createContactItems. The member's ContactA becomes the
     * hint, and the parameter name comes from the literal with the app string removed.
     */
    private static ProfileEditItem createContactAItem(Context context, MemberProfile member) {
        ProfileEditItem contactItem = new ProfileEditItem();
        contactItem.addEditorItem(context, R.string.psoznzuljafe,
                R.string.hlftrolzwoje,
                new ServerParamEditText(context)
                        .setHintText(member.ContactA)
                        .setServerParamName("contac1,360t_a".replace(StringUtils.getAppString(R.string.objgafspikef), "")));
        return contactItem;
    }

    /**
     * Same as the first contact row, using the member's ContactB.
     */
    private static ProfileEditItem createContactBItem(Context context, MemberProfile member) {
        ProfileEditItem contactItem = new ProfileEditItem();
        contactItem.addEditorItem(context, R.string.enhsodlmmitl,
                R.string.hlftrolzwoje,
                new ServerParamEditText(context)
                        .setHintText(member.ContactB)
                        .setServerParamName("1941,contact_b".replace(StringUtils.getAppString(R.string.cggufoiwqabb), "")));
        return contactItem;
    }

    /**
     * Same as the first contact row, using the member's ContactC.
     */
    private static ProfileEditItem createContactCItem(Context context, MemberProfile member) {
        ProfileEditItem contactItem = new ProfileEditItem();
        contactItem.addEditorItem(context, R.string.bcbxatpdyjep,
                R.string.hlftrolzwoje,
                new ServerParamEditText(context)
                        .setHintText(member.ContactC)
                        .setServerParamName("contactaction_c".replace(StringUtils.getAppString(R.string.vusraxoxxhne), "")));
        return contactItem;
    }

    /**
     * Same as the contact rows, using the member's ContactOther.
     */
    private static ProfileEditItem createOtherContactItem(Context context, MemberProfile member) {
        ProfileEditItem contactItem = new ProfileEditItem();
        contactItem.addEditorItem(context, R.string.simjffupaqhb,
                R.string.hlftrolzwoje,
                new ServerParamEditText(context)
                        .setHintText(member.ContactOther)
                        .setServerParamName("contactShuowen_other".replace(StringUtils.getAppString(R.string.xqbhpubgindz), "")));
        return contactItem;
    }
}
