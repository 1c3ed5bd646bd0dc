/*
 * Shows one auto attendant's keypad menu choices and its greeting prompt, lets the user open an
 * editor for a choice or for the prompt, plays the prompt, and saves both. The arguments bundle is
 * the shared state: it carries the attendant id, a working copy of the menu list and any chosen
 * prompt, and getData reads it again at the start of every updateGUI. updateGUI compares that
 * working copy and prompt with what the company object stores, then sets the warning, the save
 * button and the back-press override. Fetch results arrive through onCompanyUpdated, which
 * rebuilds the sheet, the player, the rows and the prompt view. Saving sends two broadcasts and
 * pops back to the settings screen.
 */
package se.pelrero.smesol.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.Constants;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.PlayCheckPromptItem;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.SettingsListItemView;
import se.pelrero.smesol.data.SMESOLAutoAttendant;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.data.SMESOLPromptOwnerEnum;
import se.pelrero.smesol.data.SMESOLPromptTypeEnum;
import se.pelrero.smesol.data.SMPromptCategory;
import se.pelrero.smesol.events.OnBackPressedEvent;
import se.pelrero.smesol.events.RESTServiceObjectEvent;
import se.pelrero.smesol.services.BroadcastHelper;
import se.pelrero.smesol.util.PrefUtils;
import se.pelrero.smesol.util.SettingsHelper;
import se.pelrero.smesol.util.UrlUtil;

/**
 * Keeps two menu lists: smesolAutoAttendantMenuListCopy is the working copy handed to and from the
 * editors, and menuChoiceItemList is rebuilt from the company's stored menus. A difference between
 * the two is what counts as an unsaved menu change.
 */
public class AAMenuChoiceOverviewFragment extends SMESOLFragment implements
        CompanyUpdateListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        PlayCheckPromptItem.PlayCheckPromptItemListener {

    public static final String TAG = "AAMenuChoiceOverviewFragment";
    /**
     * Keys the company's menu and settings maps, and is passed to every broadcast and editor this
     * fragment starts.
     */
    String aaIdNumber;
    @BindView(R.id.menu_choice_list)
    LinearLayout menuChoiceList;
    /**
     * Rebuilt in updateGUI with one row for each entry whose key is not "to".
     */
    List<SettingsListItemView> itemList;
    @BindView(R.id.on_no_choice)
    SettingsListItemView noUserChoice;
    @BindView(R.id.selected_prompt)
    PlayCheckPromptItem selectedGreeting;
    @BindView(R.id.unsaved_changes_warning)
    RelativeLayout unsavedChangesWarning;
    @BindView(R.id.warning_text)
    TextView warningTextView;
    @BindView(R.id.saveButton)
    public PrimaryButton saveButton;
    private MediaPlayer mediaPlayer;
    private Unbinder unbinder;
    private BottomSheetDialog sheetDialog;
    /**
     * Read from the arguments in updateGUI and activatePromt, then passed to
     * handlePromptUploadDone.
     */
    private SMESOLPrompt promt;
    /**
     * Comes from the arguments when an editor returned one; otherwise updateSettingsAndPrompts
     * looks it up by the prompt id in the attendant's settings.
     */
    private SMESOLPrompt selectedPrompt;
    /**
     * The stored settings, which hasRecordedOrSelectedNewPrompt checks against selectedPrompt.
     */
    private SMESOLAutoAttendantSettings smesolAutoAttendantSettings;
    private ArrayList<SMESOLAutoAttendantMenu> smesolAutoAttendantMenuListCopy;
    protected List<SMESOLAutoAttendantMenu> menuChoiceItemList;
    /**
     * Each choice row is tagged with its MenuKey in updateGUI. A tap opens the choice editor with
     * the working copy, the prompt and this fragment, so the edits can come back through the
     * arguments.
     */
    View.OnClickListener onClickListener = v -> {
        if (v.getTag() != null && v.getTag() instanceof MenuKey) {
            MenuKey key = (MenuKey) v.getTag();
            smesolActionListener.showAAConfigureMenuChoice(aaIdNumber, smesolAutoAttendantMenuListCopy, key, selectedPrompt, this);
        }
    };

    /**
     * Maps keypad key strings to constants. Declaration order is the sort order used by
     * sortMenuChoices: "#", "*", "0" to "9", then "to" last.
     */
    public enum MenuKey implements Serializable{

        SQUARE("#"),
        STAR("*"),
        ZERO("0"),
        ONE("1"),
        TWO("2"),
        THREE("3"),
        FOUR("4"),
        FIVE("5"),
        SIX("6"),
        SEVEN("7"),
        EIGHT("8"),
        NINE("9"),
        TO("to");

        private String name;

        MenuKey(String name){
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are shared, so changing a name here changes fromString and every
         * comparison against that name for the whole process.
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * Linear search by name. Any text that matches no constant, null included, gives STAR. For
         * example "A" maps to STAR and sorts in star's place, at ordinal 1.
         */
        public static MenuKey fromString(String text) {
            for (MenuKey m : MenuKey.values()) {
                if (m.getName().equals(text)) {
                    return m;
                }
            }
            return STAR;
        }
    }

    /**
     * Stores the id and the list under the keys that getData and onActivityResult use. No prompt
     * is stored, so getData reads a null prompt until an editor returns one.
     */
    public static AAMenuChoiceOverviewFragment newInstance(String aaIdNumber, ArrayList<SMESOLAutoAttendantMenu> smesolAutoAttendantMenu){
        AAMenuChoiceOverviewFragment aaMC = new AAMenuChoiceOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT_AA_IDNUBMER", aaIdNumber);
        bundle.putParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE", smesolAutoAttendantMenu);
        aaMC.setArguments(bundle);
        return aaMC;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when both the request code and the result code are 57473. The returned id,
        // prompt and list overwrite the arguments, and the next getData, run by updateGUI in
        // onResume, picks them up.
        if (requestCode == 57473 && resultCode == 57473){
            String name = data.getStringExtra("FRAGMENT_AA_NAME");
            getArguments().putString("FRAGMENT_AA_IDNUBMER", data.getStringExtra("FRAGMENT_AA_IDNUBMER"));
            getArguments().putSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT", data.getSerializableExtra("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT"));
            getArguments().putParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE", data.getParcelableArrayListExtra("FRAGMENT_MENU_CHOICE_STATE"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the arguments before any view exists. menuChoiceItemList is still null here, so it
        // stays unset until updateGUI builds it.
        getData();
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_aa_menu_overview;
    }

    @Override
    public int getTitle() {
        return R.string.aa_menu_choice_settings_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aa_menu_choice_overview, container, false);
        // Views must be bound before updateSettingsAndPrompts touches selectedGreeting.
        unbinder = ButterKnife.bind(this, view);
        requestReadContactPermission();
        updateSettingsAndPrompts();
        // Asks for fresh data without forcing a refresh. The results come back through
        // onCompanyUpdated.
        updateData(false);
        return view;
    }

    /**
     * Called from onAttach and at the start of each updateGUI. Each call copies the arguments into
     * the fields, so anything onActivityResult wrote takes effect. Each call also starts the
     * progress indicator.
     */
    private void getData() {
        smesolActionListener.startProgress();
        aaIdNumber = getArguments().getString("FRAGMENT_AA_IDNUBMER");
        selectedPrompt = (SMESOLPrompt) getArguments().getSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT");
        smesolAutoAttendantMenuListCopy = getArguments().getParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE");

        // Replaces the list only when an id is set and the list already exists, so the first call
        // from onAttach leaves it null.
        if (aaIdNumber != null && menuChoiceItemList != null){
            menuChoiceItemList = new ArrayList<>(appState.getCompany().getAaMenusMap().get(aaIdNumber));
        }
    }

    /**
     * Releases any earlier player and registers this fragment as both the error listener and the
     * completion listener of the new one.
     */
    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public boolean updateData(boolean forceRefresh) {
        BroadcastHelper.sendFetchPromptsAndAASettingsIntent(appState, aaIdNumber, forceRefresh);
        BroadcastHelper.sendFetchAAMenusIntent(appState, aaIdNumber, forceRefresh);
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayer.stop();
        mediaPlayer.reset();
        selectedGreeting.setStateStopped();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        smesolActionListener.stopProgress();
        mp.stop();
        selectedGreeting.setStateStopped();
        return false;
    }

    @Override
    public void onMainSectionClicked(boolean playing) {
        onPlayClicked(playing);
    }

    public void requestReadContactPermission() {
        // Checked on the activity. The outcome is handled in onRequestPermissionsResult.
        int permissionCheck = getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.Permissions.REQUEST_CODE_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Constants.Permissions.REQUEST_CODE_READ_CONTACTS == requestCode) {
            // An empty result array, as on a cancelled request, counts as a denial and shows the
            // explanation dialog.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                createHtmlCancelableAlertDialog(getString(R.string.ask_runtime_permission_title),
                        getString(R.string.ask_runtime_contacts_permission_message));
            }
        }
    }

    private void sortMenuChoices() {
        // Orders entries by their MenuKey ordinal. "#" (0) against "1" (3) gives -3, so "#" comes
        // first. Unknown keys compare as STAR. Ordinals run from 0 to 12, so the subtraction
        // cannot overflow.
        Comparator<SMESOLAutoAttendantMenu> byKey = (a, b) -> {
            MenuKey aKey = MenuKey.fromString(a.getKey());
            MenuKey bKey = MenuKey.fromString(b.getKey());
            return (aKey.ordinal() - bKey.ordinal());
        };
        // The stored copy is sorted too, so hasUnsavedChanges compares the two in the same order.
        Collections.sort(smesolAutoAttendantMenuListCopy, byKey);
        Collections.sort(menuChoiceItemList, byKey);
    }

    @OnClick(R.id.record_prompt_button)
    public void recordNewPrompt() {
        // The editor receives the working copy and the prompt so that both can be restored when it
        // returns.
        smesolActionListener.showRecordPromptFragment(aaIdNumber, smesolAutoAttendantMenuListCopy, selectedPrompt, this);
    }

    @OnClick(R.id.select_prompt_button)
    public void showListRecordedPrompts() {
        smesolActionListener.showRecordedPromptsFragment(aaIdNumber,
                SMESOLPromptTypeEnum.GREETING,
                SMESOLPromptOwnerEnum.AA,
                smesolAutoAttendantMenuListCopy, selectedPrompt, this);
    }

    @OnClick(R.id.on_no_choice)
    public void onNoChoiceClicked() {
        // The fixed no-choice row always edits the "to" entry.
        smesolActionListener.showAAConfigureMenuChoice(aaIdNumber, smesolAutoAttendantMenuListCopy, MenuKey.TO, selectedPrompt, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The player is created again in every onResume, and initMediaPlayer releases the one
        // before, so only the latest instance is left to release here.
        mediaPlayer.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.showRefresh(false);
        // Registered here and unregistered in onPause, so events are handled only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        // A new player is created on each resume and on each company update; the previous
        // instance is released first.
        initMediaPlayer();
        // updateGUI rereads the arguments and builds the rows; init then builds a fresh bottom
        // sheet and hooks the prompt item to this fragment.
        updateGUI();
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OnBackPressedEvent event) {
        // Back presses reach here while the override set by updateGUI is on. They show the sheet,
        // and the isShowing check keeps it from being shown twice.
        if (sheetDialog != null && !sheetDialog.isShowing()) {
            sheetDialog.show();
        }
    }

    public void onEventMainThread(RESTServiceObjectEvent event){
        if (event.getObject() != null){
            List<String> ids = (List<String>) event.getObject();
        }
    }

    private void updateSelectedPromptView(String name) {
        selectedGreeting.setStateStopped();
        selectedGreeting.titleTextV.setText(name);
    }

    /**
     * Called on every resume and on every matching company update, and builds a new sheet each
     * time.
     */
    public void init() {
        sheetDialog = new BottomSheetDialog(getActivity());
        View sheetView = LayoutInflater.from(getActivity()).inflate(R.layout.aa_menu_choice_bottom_sheet, getActivity().findViewById(R.id.bottom_sheet_root));
        TextView titleView = sheetView.findViewById(R.id.title);
        titleView.setText(getString(R.string.aa_menu_choice_bottom_save_title));
        PrimaryButton positiveButton = sheetView.findViewById(R.id.positiveButton);
        positiveButton.setText(getString(R.string.aa_menu_choice_bottom_save));
        // Both overrides are cleared before popping, so the pop itself is not caught again as a
        // back press.
        positiveButton.setOnClickListener(v -> {
            setOverridesBackpress(false);
            smesolActionListener.setOverrideBackPress(false);
            smesolActionListener.popBackstackToTag("AASettingsFragment");
            sheetDialog.dismiss();
        });
        SecondaryButton negativeButton = sheetView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(v -> {
            sheetDialog.dismiss();
        });
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setCancelable(true);
        sheetDialog.setContentView(sheetView);
        // Routes taps on the prompt item to onMainSectionClicked and onPlayClicked.
        selectedGreeting.setOnclickListener(this);
    }

    private void updateGUI() {
        getData();
        // Returns early while the company has no menus for this id, for example before the fetch
        // has finished. The rows and the warning then stay as they were.
        if (appState.getCompany().getAaMenusMap().get(aaIdNumber) == null)
            return;
        // Seeds the working copy from the stored menus only when the arguments held none, so edits
        // returned by the editors are kept.
        if (smesolAutoAttendantMenuListCopy == null){
            smesolAutoAttendantMenuListCopy = new ArrayList<>(appState.getCompany().getAaMenusMap().get(aaIdNumber));
        }
        // Always rebuilt from the stored menus, so it reflects the last saved state.
        menuChoiceItemList = new ArrayList<>(appState.getCompany().getAaMenusMap().get(aaIdNumber));
        if (appState.getCompany().getAaSettingsMap().get(aaIdNumber) != null){
            smesolAutoAttendantSettings = appState.getCompany().getAaSettingsMap().get(aaIdNumber);
        }
        sortMenuChoices();
        menuChoiceList.removeAllViews();
        itemList = new ArrayList<>();

        // Each entry other than "to" becomes a tappable, tagged row. The "to" entry fills the
        // fixed noUserChoice row instead.
        for (SMESOLAutoAttendantMenu menuItem : smesolAutoAttendantMenuListCopy) {
            if (!menuItem.getKey().equals(MenuKey.TO.name)){
                SettingsListItemView item = new SettingsListItemView(appState);
                setupItem(item, menuItem);
                itemList.add(item);
                item.setTag(MenuKey.fromString(menuItem.getKey()));
                item.setOnClickListener(onClickListener);
                menuChoiceList.addView(item);
            } else {
                setupItem(this.noUserChoice, menuItem);
            }
        }
        // The add row appears only while the working copy has fewer than 7 entries, "to" included.
        // Six choices plus "to" make 7, so no add row is shown.
        if (smesolAutoAttendantMenuListCopy.size() < 7) {
            menuChoiceList.addView(getAddMenuChoiceView());
        }

        // If both the menu and the prompt changed, the new prompt needs no reminder to record one,
        // so the warning only tells of the unsaved changes, and the save button is enabled.
        if (hasUnsavedChanges() && hasRecordedOrSelectedNewPrompt()) {
            warningTextView.setText(getString(R.string.aa_menu_choice_changed_warning));
            unsavedChangesWarning.setVisibility(View.VISIBLE);
            focusBottom();
            saveButton.setEnabled(true);
        } else if (hasUnsavedChanges()) {
            warningTextView.setText(getString(R.string.aa_menu_choice_prompt_changed_warning));
            unsavedChangesWarning.setVisibility(View.VISIBLE);
            promt = (SMESOLPrompt) getArguments().getSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT");
            focusBottom();
            saveButton.setEnabled(true);
        } else if (hasRecordedOrSelectedNewPrompt()){
            warningTextView.setText(getString(R.string.aa_menu_choice_changed_warning));
            unsavedChangesWarning.setVisibility(View.VISIBLE);
            focusBottom();
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
            unsavedChangesWarning.setVisibility(View.GONE);
        }
        // The override stays on while either kind of change exists, so a back press shows the
        // sheet.
        setOverridesBackpress(hasUnsavedChanges() || hasRecordedOrSelectedNewPrompt());
        smesolActionListener.setOverrideBackPress(hasUnsavedChanges() || hasRecordedOrSelectedNewPrompt());
    }

    private void focusBottom(){
        // Asks the button's parent to bring the save button into view.
        saveButton.getParent().requestChildFocus(saveButton, saveButton);
    }

    private SettingsListItemView getAddMenuChoiceView() {
        SettingsListItemView addSettingView = new SettingsListItemView(appState);
        addSettingView.settingName.setText(getString(R.string.aa_menu_choice_add_new));
        addSettingView.setOnClickListener(v -> {
            // A null key asks the editor for a new choice rather than an existing one.
            smesolActionListener.showAAConfigureMenuChoice(aaIdNumber, smesolAutoAttendantMenuListCopy,null, selectedPrompt, this);
        });
        return addSettingView;
    }

    /**
     * Hides the extra text for DISCONNECT and for unknown actions, shows the number for TRANSFER,
     * and leaves VOICEMAIL untouched. A null action throws NullPointerException from the string
     * switch.
     */
    private void setupNoUserChoice(SMESOLAutoAttendantMenu menuItem) {
        String menuItemAction = menuItem.getAction();
        switch (menuItemAction) {
            case "DISCONNECT":
                noUserChoice.currentSetting.setVisibility(View.GONE);
                break;
            case "TRANSFER":
                noUserChoice.currentSetting.setVisibility(View.VISIBLE);
                noUserChoice.currentSetting.setText(menuItem.getNumber());
                break;
            case "VOICEMAIL":
                break;
            default:
                noUserChoice.currentSetting.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets the label and the extra text first, then sets the label from the action and the icon
     * from the key. "to" and unknown keys hide the icon.
     */
    public void setupItem(SettingsListItemView item, SMESOLAutoAttendantMenu menuItem){
        item.settingName.setText(getString(R.string.apply_number));
        item.currentSetting.setVisibility(View.GONE);
        String menuItemAction = menuItem.getAction();
        switch (menuItemAction) {
            case "DISCONNECT":
                item.settingName.setText(getString(R.string.aa_menu_choice_action_disconnect));
                break;
            case "TRANSFER":
                // A TRANSFER to the answering-service number shows only that label. Any other
                // number is looked up, which may fill both the text and the label.
                if (PhoneNumberUtil.isAnsweringServiceNumber(menuItem.getNumber())) {
                    item.settingName.setText(getString(R.string.settings_overflow_answering_service));
                } else {
                    item.currentSetting.setVisibility(View.VISIBLE);
                    getNameFromType(item, menuItem.getNumber());
                }
                break;
            case "VOICEMAIL":
                item.settingName.setText(getString(R.string.aa_menu_choice_action_voicemail));
                break;
            case "REPEAT":
                item.settingName.setText(getString(R.string.aa_menu_choice_action_repeat));
                break;
            case "OPEN_HOURS":
                item.settingName.setText(getString(R.string.aa_menu_choice_action_open_hours));
                break;
            default:
                item.currentSetting.setVisibility(View.GONE);
        }
        item.leftIcon.setVisibility(View.VISIBLE);
        switch (menuItem.getKey()) {
            case "to":
                item.leftIcon.setVisibility(View.GONE);
                break;
            case "#":
                item.leftIcon.setImageResource(R.drawable.ic_digit_square);
                break;
            case "*":
                item.leftIcon.setImageResource(R.drawable.ic_digit_star);
                break;
            case "1":
                item.leftIcon.setImageResource(R.drawable.ic_digit_one);
                break;
            case "2":
                item.leftIcon.setImageResource(R.drawable.ic_digit_two);
                break;
            case "3":
                item.leftIcon.setImageResource(R.drawable.ic_digit_three);
                break;
            case "4":
                item.leftIcon.setImageResource(R.drawable.ic_digit_four);
                break;
            case "5":
                item.leftIcon.setImageResource(R.drawable.ic_digit_five);
                break;
            case "6":
                item.leftIcon.setImageResource(R.drawable.ic_digit_six);
                break;
            case "7":
                item.leftIcon.setImageResource(R.drawable.ic_digit_seven);
                break;
            case "8":
                item.leftIcon.setImageResource(R.drawable.ic_digit_eight);
                break;
            case "9":
                item.leftIcon.setImageResource(R.drawable.ic_digit_nine);
                break;
            case "0":
                item.leftIcon.setImageResource(R.drawable.ic_digit_zero);
                break;
            default:
                item.leftIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Writes "name (formatted number)" when both are present, or only the formatted number when
     * the name is missing. The text is left untouched when the number is null. A null object type
     * keeps whatever label setupItem set.
     */
    public void getNameFromType(SettingsListItemView item, String setting) {
        SettingsHelper.CompanyTransferObject companyTransferObject = SettingsHelper.getForwardNumberName(appState, setting);
        if (companyTransferObject.getName() != null && companyTransferObject.getNumber() != null) {
            String text = String.format("%1$s (%2$s)", companyTransferObject.getName(), companyTransferObject.getFormatNumber());
            item.currentSetting.setText(text);
        } else if (companyTransferObject.getNumber() != null) {
            item.currentSetting.setText(companyTransferObject.getFormatNumber());
        }
        if (companyTransferObject.getObjectType() == null) return;
        switch (companyTransferObject.getObjectType()) {
            case USER:
                item.settingName.setText(getString(R.string.contact_card_user));
                break;
            case AA:
                item.settingName.setText(getString(R.string.aa_menu_choice_other_aa));
                break;
            case CDG:
                item.settingName.setText(getString(R.string.cdg_label));
                break;
            case FUNCTIONAL_PHONE:
                item.settingName.setText(getString(R.string.contact_card_functional_phone));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCompanyUpdated(String action) {
        if (action.equals("FETCH_PROMPTS_AND_AASETTINGS_ACTION")
                || action.equals("SMESOL_FETCH_PROMPTS_ACTION")
                || action.equals("FETCH_AA_MENUS_ACTION")) {
            init();
            initMediaPlayer();
            updateGUI();
            updateSettingsAndPrompts();
            return true;
        }
        return false;
    }

    private void updateSettingsAndPrompts() {
        // The lookup runs only when no prompt came from the arguments, and stops when prompts or
        // settings are missing. When several prompts share the id, the last one wins.
        if (selectedPrompt == null) {
            if (appState.getCompany().getPrompts() == null) return;
            if (appState.getCompany().getAaSettingsMap().get(aaIdNumber) == null) return;
            String promptName = appState.getCompany().getAaSettingsMap().get(aaIdNumber).getPrompt();
            for (SMESOLPrompt prompt : appState.getCompany().getPrompts()) {
                if (prompt.getId().equals(promptName)) {
                    selectedPrompt = prompt;
                }
            }
        }

        if (selectedPrompt != null) {
            selectedGreeting.setStateStopped();
            selectedGreeting.titleTextV.setText(selectedPrompt.getName());
        } else {
            selectedGreeting.setStateInactive();
        }
    }

    /**
     * Stop and reset return the player to idle, so the next playPrompt can start it again.
     */
    public void pausePrompt() {
        smesolActionListener.stopProgress();
        mediaPlayer.stop();
        mediaPlayer.reset();
    }

    /**
     * Preparation is asynchronous. The progress indicator started here is stopped in the prepared
     * callback or in onError. An IOException from setDataSource puts the item back into the
     * stopped state.
     */
    public void playPrompt() {
        if (selectedPrompt == null) return;
        String promptUrl = UrlUtil.getPromptUrl(getActivity(),
                selectedPrompt);
        smesolActionListener.startProgress();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(promptUrl);
            mediaPlayer.setOnPreparedListener(mp -> {
                smesolActionListener.stopProgress();
                mediaPlayer.start();
                selectedGreeting.setStatePlaying();
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            selectedGreeting.setStateStopped();
        }
    }

    /**
     * Lists of different sizes count as changed at once: a working copy of 3 entries against 2
     * stored returns true. Otherwise entries are compared position by position by hashCode, and
     * any mismatch counts as a change.
     */
    public boolean hasUnsavedChanges(){

        if (smesolAutoAttendantMenuListCopy.size() != menuChoiceItemList.size()){
            return true;
        }
        Collection<SMESOLAutoAttendantMenu> c1 = appState.getCompany().getAaMenusMap().get(aaIdNumber);

        boolean hasChanges = false;
        // Items are compared by position, so the two lists must be in the same order for an
        // unchanged menu to compare equal. updateGUI sorts both by key.
        for (int i = 0, size = smesolAutoAttendantMenuListCopy.size(); i < size; i++){
            if (smesolAutoAttendantMenuListCopy.get(i).hashCode() != menuChoiceItemList.get(i).hashCode()){
                hasChanges = true;
            }
        }
        return hasChanges;
    }

    /**
     * Returns false when the settings or the prompt is missing. Returns true when the stored
     * prompt id is null and the selected prompt has an id, or when the two ids differ: stored "p1"
     * against selected "p2" gives true.
     */
    public boolean hasRecordedOrSelectedNewPrompt(){
        if (smesolAutoAttendantSettings == null || selectedPrompt == null)
            return false;
        if (smesolAutoAttendantSettings.getPrompt() == null &&
                    selectedPrompt.getId() != null){
                return true;
        }
        if (smesolAutoAttendantSettings.getPrompt() != null &&
                !smesolAutoAttendantSettings.getPrompt().equals(selectedPrompt.getId()))
            return true;
        return false;
    }

    @Override
    public void onPlayClicked(boolean playing) {
        if (PrefUtils.isDemoMode(appState)) {
            smesolActionListener.showDemoModeNotAllowedFeatureAlert();
            return;
        }
        if (playing) {
            pausePrompt();
            selectedGreeting.setStateStopped();
        } else {
            playPrompt();
        }
    }

    @OnClick(R.id.saveButton)
    public void saveButtonClicked(View view){
        BroadcastHelper.sendUpdateAutoAttendantMenu(appState, aaIdNumber, smesolAutoAttendantMenuListCopy);
        BroadcastHelper.sendSelectAAPromptIntent(appState, aaIdNumber, selectedPrompt, SMPromptCategory.GREETING);
        setOverridesBackpress(false);
        smesolActionListener.setOverrideBackPress(false);
        smesolActionListener.popBackstackToTag("AASettingsFragment");
        activatePromt();
    }

    private void activatePromt(){
        // The prompt comes from the arguments, meaning what an editor returned, and is null when
        // none did.
        promt = (SMESOLPrompt) getArguments().getSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT");
        smesolActionListener.handlePromptUploadDone(promt, SMESOLPromptOwnerEnum.AA, SMESOLPromptTypeEnum.GREETING, aaIdNumber, shouldActivatePromt());
    }

    private boolean shouldActivatePromt() {
        // Activation is requested only when the attendant is found and is not active.
        SMESOLAutoAttendant aa = appState.getAAFromContext(aaIdNumber);
        return aa != null && !aa.isActive();
    }

}
