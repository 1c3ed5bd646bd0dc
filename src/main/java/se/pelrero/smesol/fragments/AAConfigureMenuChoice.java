/*
 * Lets the user add or edit one key of an auto attendant menu: which key it is and what pressing
 * it does. When done, the fragment hands the edited menu list back to its target fragment. The
 * arguments carry a copy of the menu list, the key being edited (null for a new entry) and the
 * selected prompt. onCreateView builds the option lists, resolves the entry being edited and wires
 * two wheels. Wheel choices, the number dialog and ChooseContactEvent results all write into
 * currentMenuConfig. isValidConfiguration re-checks it after each change, and save or delete edits
 * the list copy, sends it through onActivityResult and pops the back stack.
 */
package se.pelrero.smesol.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.pelrero.smesol.CompanyUpdateListener;
import se.pelrero.smesol.PhoneNumberUtil;
import se.pelrero.smesol.R;
import se.pelrero.smesol.customresources.ArrowItemView;
import se.pelrero.smesol.customresources.LabelValueItemView;
import se.pelrero.smesol.customresources.PrimaryButton;
import se.pelrero.smesol.customresources.SecondaryButton;
import se.pelrero.smesol.customresources.WheelView;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenu;
import se.pelrero.smesol.data.SMESOLAutoAttendantMenuActionsEnum;
import se.pelrero.smesol.data.SMESOLAutoAttendantSettings;
import se.pelrero.smesol.data.SMESOLPrompt;
import se.pelrero.smesol.events.ChooseContactEvent;
import se.pelrero.smesol.util.SettingsHelper;

/**
 * Implements CompanyUpdateListener but ignores company updates; everything it shows comes from its
 * arguments and from appState when the view is created.
 */
public class AAConfigureMenuChoice extends SMESOLFragment implements CompanyUpdateListener {

    public static final String TAG = AAConfigureMenuChoice.class.getSimpleName();
    /**
     * Holder type for the row that asks the user to type a phone number instead of opening the
     * contact chooser.
     */
    public static final String CONFIGURATION_TYPE_USER_INPUT = "TYPE_USER_INPUT";
    /**
     * Holder type for the answering service row; choosing it fills in the company's answering
     * service number directly, with no picker.
     */
    public static final String CONFIGURATION_TYPE_ANSWERING_SERVICE = "TYPE_ANSWERING_SERVICE";
    /**
     * Group id passed to the contact chooser opened from this screen.
     */
    public static final String GROUPID_CONFIGURE_MENU_CHOICE = "CONFIGURE_MENU_CHOICE";
    private Unbinder unbinder;
    @BindView(R.id.menu_choice_info)
    public TextView helpText;
    @BindView(R.id.choose_number)
    public LabelValueItemView chooseNumberView;
    @BindView(R.id.number_wheel)
    public WheelView chooseNumberWheel;
    @BindView(R.id.forward_to)
    public LabelValueItemView forwardToView;
    @BindView(R.id.forward_to_wheel)
    public WheelView forwardToWheel;
    @BindView(R.id.choose_forward)
    public ArrowItemView pickForward;
    @BindView(R.id.wrapper)
    public LinearLayout chosenTransferView;
    @BindView(R.id.transfer_wrapper)
    public LinearLayout transferWrapper;
    @BindView(R.id.name_label)
    public TextView nameLabel;
    @BindView(R.id.type_label)
    public TextView typeLabel;
    @BindView(R.id.delete_button)
    public SecondaryButton deleteButton;
    @BindView(R.id.action_button_save)
    public PrimaryButton saveButton;
    /**
     * Holder of the last confirmed transfer destination; updateGUIonForwardSelected compares its
     * type with a new wheel choice to decide whether to restore latestNumberChoosen.
     */
    private ConfigurationHolder currentAction;
    /**
     * Menu list taken from the arguments; save and delete change it in place and send it back
     * whole through makeSaveStateIntent.
     */
    private ArrayList<SMESOLAutoAttendantMenu> smesolAutoAttendantMenuListCopy;
    /**
     * Working copy that every wheel, dialog and contact choice edits; it reaches the list only in
     * saveClicked.
     */
    private SMESOLAutoAttendantMenu currentMenuConfig;
    /**
     * The list's own entry for the edited key, or an empty menu for a new one;
     * isValidConfiguration compares the working copy against it to spot unchanged settings.
     */
    private SMESOLAutoAttendantMenu originalMenuConfiguration;
    private AAMenuChoiceOverviewFragment.MenuKey menuKey;
    /**
     * Last transfer number picked or loaded, kept so it comes back when the user returns to the
     * same destination type on the wheel.
     */
    private String latestNumberChoosen;
    private String aaIdNumber;
    /**
     * Destination type derived by setNameFromType from the loaded number; initResources uses it to
     * pick the matching transfer row on the wheel. It defaults to ALL.
     */
    private String transferType = ChooseUserFragment.ContactDialogMembers.ALL.name();
    /**
     * configActions and configLabels are parallel: the label at each position names the holder at
     * the same position, because the builders always add them in pairs.
     */
    private List<ConfigurationHolder> configActions = new ArrayList<>();
    private List<String> configLabels = new ArrayList<>();
    /**
     * Names of the keys the number wheel offers: the free keys plus the one being edited.
     */
    private List<String> configNumberLabels = new ArrayList<>();
    /**
     * Same label and holder pairs for the TO key, without the open hours row.
     */
    private List<ConfigurationHolder> configActionsTo = new ArrayList<>();
    private List<String> configLabelsTo = new ArrayList<>();
    private BottomSheetDialog sheetDialog;
    private SMESOLAutoAttendantSettings aaSettings;
    private SMESOLPrompt selectedPrompt;
    /**
     * True only when the attendant has a non-empty open hours prompt id; set by
     * checkActiveOpenMessage.
     */
    private Boolean activeOpenMessage;

    /**
     * Packs the arguments onCreateView reads back. The keys, including the spelling
     * FRAGMENT_AA_IDNUBMER, must match there and in makeSaveStateIntent. A null menuKey means a
     * new entry is being added.
     */
    public static AAConfigureMenuChoice newInstance(String aaIdNumber, ArrayList<SMESOLAutoAttendantMenu> smesolAutoAttendantMenuList, AAMenuChoiceOverviewFragment.MenuKey menuKey, SMESOLPrompt selectedPrompt) {
        AAConfigureMenuChoice menuChoice = new AAConfigureMenuChoice();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE",
                smesolAutoAttendantMenuList);
        bundle.putSerializable("FRAGMENT_MENU_CHOICE_AVAILABLE_KEYS", menuKey);
        bundle.putSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT", selectedPrompt);
        bundle.putString("FRAGMENT_AA_IDNUBMER", aaIdNumber);
        menuChoice.setArguments(bundle);

        return menuChoice;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aa_menu_choice_configure, container, false);
        // Binds the annotated fields to this view; onDestroyView releases the binding through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);

        // The later steps iterate the list copy, so the arguments from newInstance are needed for
        // the screen to build.
        if (getArguments() != null) {
            aaIdNumber = getArguments().getString("FRAGMENT_AA_IDNUBMER");
            smesolAutoAttendantMenuListCopy = getArguments().getParcelableArrayList("FRAGMENT_MENU_CHOICE_STATE");
            menuKey = (AAMenuChoiceOverviewFragment.MenuKey) getArguments().getSerializable("FRAGMENT_MENU_CHOICE_AVAILABLE_KEYS");
            selectedPrompt = (SMESOLPrompt) getArguments().getSerializable("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT");
        }

        // These settings are read only by checkActiveOpenMessage.
        aaSettings = appState.getAASettings(aaIdNumber);

        // Order matters. The option lists come first because initResources and initWheels index
        // into them. checkActiveOpenMessage runs before isValidConfiguration, which may unbox
        // activeOpenMessage, and the last call sets the save button's initial state.
        getConfigurationForTo();
        getConfiguration();
        initBottomSheet();
        initResources();
        initWheels();
        checkActiveOpenMessage();
        isValidConfiguration();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        smesolActionListener.showRefresh(false);
        // Registered only while resumed, so a ChooseContactEvent from the contact chooser arrives
        // once this screen is back in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Method name follows the EventBus convention for delivery on the main thread; the chosen
     * contact's number becomes the transfer target.
     */
    public void onEventMainThread(ChooseContactEvent event) {
        smesolActionListener.startProgress();
        handleChosenTransferEvent(event);
        smesolActionListener.stopProgress();
    }

    /**
     * Builds the delete confirmation sheet once, up front; deleteClicked only shows it.
     */
    public void initBottomSheet() {
        sheetDialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.aa_menu_choice_bottom_sheet,
                getActivity().findViewById(R.id.bottom_sheet_root));
        ((TextView) view.findViewById(R.id.title)).setText(
                getString(R.string.aa_menu_choice_bottom_delete_title));
        PrimaryButton positive = view.findViewById(R.id.positiveButton);
        positive.setText(getString(R.string.aa_menu_choice_bottom_delete));
        positive.setOnClickListener(view1 -> {
            SMESOLAutoAttendantMenu autoAttendantMenu = null;
            // The scan has no break, so if two entries shared the key, the last one found is the
            // one removed.
            for (SMESOLAutoAttendantMenu smesol : smesolAutoAttendantMenuListCopy) {
                if (smesol.getKey().equals(menuKey.getName())) {
                    autoAttendantMenu = smesol;
                }
            }
            if (autoAttendantMenu != null) {
                smesolAutoAttendantMenuListCopy.remove(autoAttendantMenu);
            }
            // Turns off the back-press override on both the fragment and the listener, then
            // reports the changed list with the same result code and intent as saveClicked.
            setOverridesBackpress(false);
            smesolActionListener.setOverrideBackPress(false);
            getTargetFragment().onActivityResult(getTargetRequestCode(), 57473, makeSaveStateIntent());
            sheetDialog.dismiss();
            getFragmentManager().popBackStack();
        });
        SecondaryButton negative = view.findViewById(R.id.negativeButton);
        negative.setOnClickListener(view1 -> sheetDialog.dismiss());
        sheetDialog.setCanceledOnTouchOutside(true);
        sheetDialog.setCancelable(true);
        sheetDialog.setContentView(view);
    }

    /**
     * Result intent for the target fragment: the save flag, the full edited list, the attendant id
     * and the prompt received in the arguments.
     */
    private Intent makeSaveStateIntent() {
        Intent intent = new Intent();
        intent.putExtra("FRAGMENT_MENU_CHOICE_SAVE_STATE", true);
        intent.putParcelableArrayListExtra("FRAGMENT_MENU_CHOICE_STATE", smesolAutoAttendantMenuListCopy);
        intent.putExtra("FRAGMENT_AA_IDNUBMER", aaIdNumber);
        intent.putExtra("FRAGMENT_MENU_CHOICE_SELECTED_PROMPT", selectedPrompt);
        return intent;
    }

    /**
     * Builds the options for a numeric key in display order. Some rows are conditional: call
     * groups, other attendants, functional phones and the answering service appear only when the
     * company has them. User, typed number, voicemail, repeat and open hours are always present.
     * Example: a company with no call groups, one attendant, no functional phones and no answering
     * service gets user, number, voicemail, repeat and open hours, so index 0 is the user row.
     */
    private void getConfiguration() {
        configActions = new ArrayList<>();
        configLabels = new ArrayList<>();

        if (appState.getCompany().getNrOfCdgs() > 0) {
            configLabels.add(getString(R.string.cdg_label));
            configActions.add(
                    new ConfigurationHolder(
                            getString(R.string.cdg_label),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            ChooseUserFragment.ContactDialogMembers.CDGS
                    )
            );
        }

        // A transfer to another attendant needs more than one; with exactly one, this attendant
        // alone, the row is left out.
        if (appState.getCompany().getNrOfAutoAttendants() > 1) {
            configLabels.add(getString(R.string.aa_menu_choice_other_aa));
            configActions.add(
                    new ConfigurationHolder(
                            getString(R.string.aa_menu_choice_other_aa),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            ChooseUserFragment.ContactDialogMembers.AAS
                    )
            );
        }

        if (appState.getCompany().getNrOfFunctionalPhones() > 0) {
            configLabels.add(getString(R.string.contact_card_functional_phone));
            configActions.add(
                    new ConfigurationHolder(
                            getString(R.string.contact_card_functional_phone),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            ChooseUserFragment.ContactDialogMembers.FUNCTIONAL_PHONES
                    )
            );
        }

        configLabels.add(getString(R.string.contact_card_user));
        configActions.add(
                new ConfigurationHolder(
                        getString(R.string.contact_card_user),
                        SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                        ChooseUserFragment.ContactDialogMembers.USERS
                )
        );

        configLabels.add(getString(R.string.apply_number));
        configActions.add(
                new ConfigurationHolder(
                        getString(R.string.apply_number),
                        SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                        CONFIGURATION_TYPE_USER_INPUT
                )
        );

        configLabels.add(getString(R.string.aa_menu_choice_action_voicemail));
        configActions.add(
                new ConfigurationHolder(
                        getString(R.string.aa_menu_choice_action_voicemail),
                        SMESOLAutoAttendantMenuActionsEnum.VOICEMAIL
                )
        );

        configLabels.add(getString(R.string.aa_menu_choice_action_repeat));
        configActions.add(
                new ConfigurationHolder(
                        getString(R.string.aa_menu_choice_action_repeat),
                        SMESOLAutoAttendantMenuActionsEnum.REPEAT
                )
        );

        configLabels.add(getString(R.string.aa_menu_choice_action_open_hours));
        configActions.add(
                new ConfigurationHolder(
                        getString(R.string.aa_menu_choice_action_open_hours),
                        SMESOLAutoAttendantMenuActionsEnum.OPEN_HOURS
                )
        );

        if (appState.getCompany().isAnsweringServiceEnabled()) {
            configLabels.add(getString(R.string.answering_service));
            configActions.add(
                    new ConfigurationHolder(
                            getString(R.string.answering_service),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            CONFIGURATION_TYPE_ANSWERING_SERVICE
                    )
            );
        }

        // Offer keys that are still free, plus the key currently being edited
        for (AAMenuChoiceOverviewFragment.MenuKey key :
                AAMenuChoiceOverviewFragment.MenuKey.values()) {
            // Example: if the list already holds menus for keys A and B and B is being edited, A
            // is left off the wheel and B stays offered.
            boolean added = false;
            for (SMESOLAutoAttendantMenu menu : smesolAutoAttendantMenuListCopy) {
                if (key.getName().equals(menu.getKey())) {
                    added = true;
                }
            }
            if (!added || (menuKey != null && key == menuKey)) {
                configNumberLabels.add(key.getName());
            }
        }
    }

    /**
     * Same rows as getConfiguration but without open hours, used only when the TO key is edited;
     * it leaves the number wheel's labels alone.
     */
    private void getConfigurationForTo() {
        configActionsTo = new ArrayList<>();
        configLabelsTo = new ArrayList<>();

        if (appState.getCompany().getNrOfCdgs() > 0) {
            configLabelsTo.add(getString(R.string.cdg_label));
            configActionsTo.add(
                    new ConfigurationHolder(
                            getString(R.string.cdg_label),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            ChooseUserFragment.ContactDialogMembers.CDGS
                    )
            );
        }

        if (appState.getCompany().getNrOfAutoAttendants() > 1) {
            configLabelsTo.add(getString(R.string.aa_menu_choice_other_aa));
            configActionsTo.add(
                    new ConfigurationHolder(
                            getString(R.string.aa_menu_choice_other_aa),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            ChooseUserFragment.ContactDialogMembers.AAS
                    )
            );
        }

        if (appState.getCompany().getNrOfFunctionalPhones() > 0) {
            configLabelsTo.add(getString(R.string.contact_card_functional_phone));
            configActionsTo.add(
                    new ConfigurationHolder(
                            getString(R.string.contact_card_functional_phone),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            ChooseUserFragment.ContactDialogMembers.FUNCTIONAL_PHONES
                    )
            );
        }

        configLabelsTo.add(getString(R.string.contact_card_user));
        configActionsTo.add(
                new ConfigurationHolder(
                        getString(R.string.contact_card_user),
                        SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                        ChooseUserFragment.ContactDialogMembers.USERS
                )
        );

        configLabelsTo.add(getString(R.string.apply_number));
        configActionsTo.add(
                new ConfigurationHolder(
                        getString(R.string.apply_number),
                        SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                        CONFIGURATION_TYPE_USER_INPUT
                )
        );

        configLabelsTo.add(getString(R.string.aa_menu_choice_action_voicemail));
        configActionsTo.add(
                new ConfigurationHolder(
                        getString(R.string.aa_menu_choice_action_voicemail),
                        SMESOLAutoAttendantMenuActionsEnum.VOICEMAIL
                )
        );

        configLabelsTo.add(getString(R.string.aa_menu_choice_action_repeat));
        configActionsTo.add(
                new ConfigurationHolder(
                        getString(R.string.aa_menu_choice_action_repeat),
                        SMESOLAutoAttendantMenuActionsEnum.REPEAT
                )
        );

        if (appState.getCompany().isAnsweringServiceEnabled()) {
            configLabelsTo.add(getString(R.string.answering_service));
            configActionsTo.add(
                    new ConfigurationHolder(
                            getString(R.string.answering_service),
                            SMESOLAutoAttendantMenuActionsEnum.TRANSFER,
                            CONFIGURATION_TYPE_ANSWERING_SERVICE
                    )
            );
        }
    }

    /**
     * The TO key gets only the destination wheel, with the number wheel and its row hidden. Any
     * other key gets both wheels.
     */
    private void initWheels() {
        if (menuKey != null && menuKey.equals(AAMenuChoiceOverviewFragment.MenuKey.TO)) {
            helpText.setText(R.string.config_menu_choice_info_text_to);
            chooseNumberView.setVisibility(View.GONE);
            chooseNumberWheel.setVisibility(View.GONE);
            forwardToWheel.setItems(configLabelsTo);
            forwardToWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    forwardToView.setValueText(item);
                    // Subtracts one from the index the callback reports to reach the holder at the
                    // matching position in configActionsTo.
                    ConfigurationHolder configurationHolder = configActionsTo.get(selectedIndex - 1);
                    updateGUIonForwardSelected(configurationHolder, item);
                    isValidConfiguration();
                }
            });
            // Opens either the number dialog or the contact chooser, depending on the type of the
            // holder at the wheel's current index.
            pickForward.setOnClickListener((v) -> {
                ArrayList<String> autoAttendantNrs = new ArrayList<>();
                autoAttendantNrs.add(aaIdNumber);
                String type = configActionsTo.get(forwardToWheel.getSeletedIndex()).type;
                if (type != null && type.equals(CONFIGURATION_TYPE_USER_INPUT)) {
                    // The dialog is prefilled with the number already set, or empty for none.
                    createAlertDialogWithInput(
                            CONFIGURATION_TYPE_USER_INPUT,
                            getString(R.string.user_settings_incomingcalls_transfer_number_btn),
                            getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                            getString(R.string.number_format_example, "0701234567", "46701234567"),
                            currentMenuConfig.getNumber() != null ? currentMenuConfig.getNumber() : "",
                            getString(R.string.cancelbutton),
                            getString(R.string.save),
                            null,
                            (view1) -> {
                                // The typed text is read from the view's tag and passed through
                                // PhoneNumberUtil.formatPhoneNrE164 before use.
                                String number = PhoneNumberUtil.formatPhoneNrE164(view1.getTag().toString().trim(), false);
                                // An empty formatted result leaves the configuration unchanged.
                                if (!TextUtils.isEmpty(number)) {
                                    handleChosenTransferEvent(new ChooseContactEvent(null, number, null));
                                    isValidConfiguration();
                                }
                            }
                    ).show();
                } else {
                    // Maps the holder's type string back to the chooser's member filter. The
                    // chosen contact returns later as a ChooseContactEvent handled in
                    // onEventMainThread.
                    ChooseUserFragment.ContactDialogMembers members =
                            ChooseUserFragment.ContactDialogMembers.fromString(Objects.requireNonNull(configActionsTo.get(forwardToWheel.getSeletedIndex())).type);
                    // The list handed to the chooser holds only this attendant's id number.
                    smesolActionListener.showChooseUserFragment(autoAttendantNrs, GROUPID_CONFIGURE_MENU_CHOICE,
                            R.string.aa_menu_choice_other_aa, R.string.aa_menu_choice_title,
                            R.string.aa_menu_choice_prompt_changed_warning, members);
                }
            });
        } else {
            helpText.setText(R.string.config_menu_choice_info_text);
            chooseNumberWheel.setItems(configNumberLabels);
            // Shows the key being edited, or a prompt to choose one for a new entry.
            chooseNumberView.setValueText(menuKey != null ? menuKey.getName() : getString(R.string.aa_menu_choice_select_new));
            chooseNumberWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    chooseNumberView.setValueText(item);
                    // Writing the key into the working copy lets saveClicked move an edited entry
                    // to a different key.
                    currentMenuConfig.setKey(item);
                    isValidConfiguration();
                }
            });
            forwardToWheel.setItems(configLabels);
            forwardToWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    forwardToView.setValueText(item);
                    // Same index adjustment as the TO listener, but into configActions.
                    ConfigurationHolder configurationHolder = configActions.get(selectedIndex - 1);
                    updateGUIonForwardSelected(configurationHolder, item);
                    isValidConfiguration();
                }
            });
            pickForward.setOnClickListener((v) -> {
                ArrayList<String> autoAttendantNrs = new ArrayList<>();
                autoAttendantNrs.add(aaIdNumber);
                String type = configActions.get(forwardToWheel.getSeletedIndex()).type;
                if (type != null && type.equals(CONFIGURATION_TYPE_USER_INPUT)) {
                    createAlertDialogWithInput(
                            CONFIGURATION_TYPE_USER_INPUT,
                            getString(R.string.user_settings_incomingcalls_transfer_number_btn),
                            getString(R.string.user_settings_incomingcalls_transfer_dialog_text),
                            getString(R.string.number_format_example, "0701234567", "46701234567"),
                            currentMenuConfig.getNumber() != null ? currentMenuConfig.getNumber() : "",
                            getString(R.string.cancelbutton),
                            getString(R.string.save),
                            null,
                            (view1) -> {
                                String number = PhoneNumberUtil.formatPhoneNrE164(view1.getTag().toString().trim(), false);
                                if (!TextUtils.isEmpty(number)) {
                                    handleChosenTransferEvent(new ChooseContactEvent(null, number, null));
                                    isValidConfiguration();
                                }
                            }
                    ).show();
                } else {
                    ChooseUserFragment.ContactDialogMembers members =
                            ChooseUserFragment.ContactDialogMembers.fromString(Objects.requireNonNull(configActions.get(forwardToWheel.getSeletedIndex())).type);
                    smesolActionListener.showChooseUserFragment(autoAttendantNrs, GROUPID_CONFIGURE_MENU_CHOICE,
                            R.string.aa_menu_choice_other_aa, R.string.aa_menu_choice_title,
                            R.string.aa_menu_choice_prompt_changed_warning, members);
                }
            });
        }
    }

    /**
     * Loads the entry being edited and sets the wheels and views to match it, or prepares an empty
     * entry when menuKey is null.
     */
    private void initResources() {
        if (menuKey != null) {
            for (SMESOLAutoAttendantMenu smesol : smesolAutoAttendantMenuListCopy) {
                if (smesol.getKey().equals(menuKey.getName())) {
                    // The working copy is built with the copy constructor, while the original
                    // keeps the list's own object. Edits then stay off the list until save, and
                    // the equality check in isValidConfiguration still sees the loaded values.
                    currentMenuConfig = new SMESOLAutoAttendantMenu(smesol);
                    originalMenuConfiguration = smesol;
                }
            }
            // Non-transfer actions only show their label and hide the transfer details.
            switch (currentMenuConfig.getAction()) {
                case "REPEAT":
                    forwardToView.setValueText(getString(R.string.aa_menu_choice_action_repeat));
                    transferWrapper.setVisibility(View.GONE);
                    break;
                case "VOICEMAIL":
                    forwardToView.setValueText(getString(R.string.aa_menu_choice_action_voicemail));
                    transferWrapper.setVisibility(View.GONE);
                    break;
                case "DISCONNECT":
                    forwardToView.setValueText(getString(R.string.aa_menu_choice_action_disconnect));
                    transferWrapper.setVisibility(View.GONE);
                    break;
                case "OPEN_HOURS":
                    forwardToView.setValueText(getString(R.string.aa_menu_choice_action_open_hours));
                    transferWrapper.setVisibility(View.GONE);
                    break;
                // A transfer with a stored number resolves its name and destination type;
                // setNameFromType also sets transferType, which the row matching below relies on.
                case "TRANSFER":
                    if (originalMenuConfiguration.getNumber() != null) {
                        latestNumberChoosen = originalMenuConfiguration.getNumber();
                        setNameFromType(originalMenuConfiguration.getNumber());
                    } else {
                        transferWrapper.setVisibility(View.GONE);
                    }
                    break;
                // An unrecognised action hides both the chosen-transfer view and the pick button.
                default:
                    chosenTransferView.setVisibility(View.GONE);
                    pickForward.setVisibility(View.GONE);
                    break;

            }

            // Moves the number wheel to the edited key's position in configNumberLabels.
            for (String str : configNumberLabels) {
                if (menuKey.getName().equals(str)) {
                    chooseNumberWheel.setSeletion(configNumberLabels.indexOf(str));
                }
            }

            // Picks the destination row. A non-transfer row matches by action name, and a transfer
            // row matches when its type equals transferType. There is no break, so the last match
            // wins. Example: a loaded transfer to a user sets transferType to USERS, so the user
            // row is selected.
            if (menuKey != AAMenuChoiceOverviewFragment.MenuKey.TO) {
                for (ConfigurationHolder configurationHolder : configActions) {
                    if (configurationHolder.action != SMESOLAutoAttendantMenuActionsEnum.TRANSFER &&
                            originalMenuConfiguration.getAction().equals(configurationHolder.action.name())) {
                        forwardToWheel.setSeletion(configActions.indexOf(configurationHolder));
                        currentAction = configurationHolder;
                    } else if (configurationHolder.action == SMESOLAutoAttendantMenuActionsEnum.TRANSFER &&
                            configurationHolder.type.equals(transferType)) {
                        forwardToWheel.setSeletion(configActions.indexOf(configurationHolder));
                        currentAction = configurationHolder;
                    }
                }
            } else {
                chooseNumberWheel.setSeletion(0);
                forwardToWheel.setSeletion(0);
                currentAction = configActions.get(0);
            }
        } else {
            // A new entry starts with null key, action and number in both copies, so
            // isValidConfiguration keeps save disabled until a key and action are chosen.
            currentMenuConfig = new SMESOLAutoAttendantMenu(null, null, null);
            originalMenuConfiguration = new SMESOLAutoAttendantMenu(null, null, null);
            chooseNumberWheel.setSeletion(0);
            forwardToWheel.setSeletion(0);
            currentAction = configActions.get(0);
            chosenTransferView.setVisibility(View.GONE);
            pickForward.setVisibility(View.GONE);
        }

        // Delete is hidden for a new entry, for TO and when the list holds one menu or fewer.
        // Example: with a single configured key, that key cannot be deleted from here.
        deleteButton.setVisibility(menuKey == null || menuKey == AAMenuChoiceOverviewFragment.MenuKey.TO ||
                smesolAutoAttendantMenuListCopy == null ||
                smesolAutoAttendantMenuListCopy.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies a chosen or typed number. It sets the working number and latestNumberChoosen, takes
     * the current wheel row as currentAction, re-validates, and shows the chosen-transfer view
     * with the resolved name.
     */
    private void handleChosenTransferEvent(ChooseContactEvent event) {
        currentAction = configActions.get(forwardToWheel.getSeletedIndex());
        currentMenuConfig.setNumber(event.number);
        latestNumberChoosen = event.number;
        isValidConfiguration();
        chosenTransferView.setVisibility(View.VISIBLE);
        pickForward.setVisibility(View.GONE);
        setNameFromType(event.number);
    }

    /**
     * Writes the selected row's action into the working copy and decides its number. The answering
     * service row gets the company number. A row of the same type as currentAction restores
     * latestNumberChoosen, and any other row clears it. Example: pick a user, switch to voicemail
     * (type ALL, so the number is cleared), then back to user; the types match again and the
     * user's number returns.
     */
    private void updateGUIonForwardSelected(
            ConfigurationHolder configurationHolder, String item) {
        currentMenuConfig.setAction(configurationHolder.action.name());

        final boolean isAnsweringService =
                configurationHolder.type != null &&
                        configurationHolder.type.equals(CONFIGURATION_TYPE_ANSWERING_SERVICE);

        if (isAnsweringService) {
            currentMenuConfig.setNumber(appState.getCompany().getAnsweringServiceNumber());
        } else if (configurationHolder != null && currentAction != null && configurationHolder.type.equals(currentAction.type)) {
            currentMenuConfig.setNumber(latestNumberChoosen);
        } else {
            currentMenuConfig.setNumber(null);
        }
        // A transfer with a number shows the chosen destination; without one it shows the pick
        // button titled with the wheel item.
        if (configurationHolder != null && configurationHolder.action == SMESOLAutoAttendantMenuActionsEnum.TRANSFER) {
            if (currentMenuConfig.getNumber() != null) {
                chosenTransferView.setVisibility(View.VISIBLE);
                pickForward.setVisibility(View.GONE);
            } else {
                chosenTransferView.setVisibility(View.GONE);
                pickForward.setVisibility(View.VISIBLE);
            }
            pickForward.setTitleText(item);
            // The answering service has no destination details to show, so its wrapper stays
            // hidden.
            transferWrapper.setVisibility(isAnsweringService ? View.GONE : View.VISIBLE);
        } else {
            transferWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the name and type labels for a transfer number and records transferType. The type text
     * also becomes forwardToView's value, which isValidConfiguration reads for the open hours
     * check.
     */
    public void setNameFromType(String number) {
        String type = "Unknown type";
        // Answering service numbers skip the name lookup entirely.
        if (PhoneNumberUtil.isAnsweringServiceNumber(number)) {
            type = getString(R.string.answering_service);
            transferType = CONFIGURATION_TYPE_ANSWERING_SERVICE;
            transferWrapper.setVisibility(View.GONE);
        } else {
            // Visibility follows the working copy's number, not the argument; callers set that
            // number before calling.
            if (currentMenuConfig.getNumber() != null) {
                chosenTransferView.setVisibility(View.VISIBLE);
                pickForward.setVisibility(View.GONE);
            } else {
                chosenTransferView.setVisibility(View.GONE);
                pickForward.setVisibility(View.VISIBLE);
            }

            // Looks up which company object the number belongs to, giving its name, number and
            // object type.
            final SettingsHelper.CompanyTransferObject forwardNumberName =
                    SettingsHelper.getForwardNumberName(appState, number);
            // A name and number give "Name (number)", with the number passed through
            // parsePhoneNrAsString. A missing name shows the number alone, and a name without a
            // number leaves the label as it was.
            if (forwardNumberName.getName() != null && forwardNumberName.getNumber() != null) {
                nameLabel.setText(
                        String.format("%1$s (%2$s)", forwardNumberName.getName(),
                                PhoneNumberUtil.parsePhoneNrAsString(forwardNumberName.getNumber(), true))
                );
            } else if (forwardNumberName.getName() == null) {
                nameLabel.setText(PhoneNumberUtil.parsePhoneNrAsString(forwardNumberName.getNumber(), true));
            }
            // Each object type sets both the type label and the transferType that initResources
            // matches against the wheel rows.
            if (forwardNumberName.getObjectType() != null) {
                switch (forwardNumberName.getObjectType()) {
                    case AA:
                        type = getString(R.string.aa_menu_choice_other_aa);
                        transferType = ChooseUserFragment.ContactDialogMembers.AAS.name();
                        break;
                    case CDG:
                        type = getString(R.string.cdg_label);
                        transferType = ChooseUserFragment.ContactDialogMembers.CDGS.name();
                        break;
                    case FUNCTIONAL_PHONE:
                        type = getString(R.string.contact_card_functional_phone);
                        transferType = ChooseUserFragment.ContactDialogMembers.FUNCTIONAL_PHONES.name();
                        break;
                    case USER:
                        type = getString(R.string.contact_card_user);
                        transferType = ChooseUserFragment.ContactDialogMembers.USERS.name();
                        break;
                    case CONTACT:
                        type = getString(R.string.apply_number);
                        transferType = CONFIGURATION_TYPE_USER_INPUT;
                        break;
                    default:
                        transferType = ChooseUserFragment.ContactDialogMembers.ALL.name();
                }
            } else {
                // With no object type found, the view is set up as for the answering service: pick
                // button shown, details hidden.
                chosenTransferView.setVisibility(View.GONE);
                pickForward.setVisibility(View.VISIBLE);
                transferWrapper.setVisibility(View.GONE);
                transferType = CONFIGURATION_TYPE_ANSWERING_SERVICE;
                type = getString(R.string.answering_service);
                pickForward.setTitleText(type);
            }
        }
        // Falls back to the "Unknown type" text when no case above set a type.
        typeLabel.setText(type);
        if (forwardToView != null) {
            forwardToView.setValueText(type);
        }
    }

    /**
     * Toggles the key wheel and hides the destination wheel, so only one wheel is open at a time.
     * It also re-applies the wheel's current index and calls its selection callback.
     */
    @OnClick(R.id.choose_number)
    public void chooseNumberClicked() {
        chooseNumberWheel.setVisibility(chooseNumberWheel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        chooseNumberWheel.setSeletion(chooseNumberWheel.getSeletedIndex());
        chooseNumberWheel.onSeletedCallBack();
        forwardToWheel.setVisibility(View.GONE);
    }

    /**
     * Mirror of chooseNumberClicked for the destination wheel; opening it hides the key wheel.
     */
    @OnClick(R.id.forward_to)
    public void forwardToClicked() {
        forwardToWheel.setVisibility(forwardToWheel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        forwardToWheel.setSeletion(forwardToWheel.getSeletedIndex());
        forwardToWheel.onSeletedCallBack();
        chooseNumberWheel.setVisibility(View.GONE);
    }

    /**
     * Lets the user replace a chosen destination: titles the pick button with the current wheel
     * item, re-runs the selection callback and swaps the chosen view for the pick button.
     */
    @OnClick(R.id.change_transfer)
    public void changeTransfer() {
        ConfigurationHolder configurationHolder = configActions.get(forwardToWheel.getSeletedIndex());

        pickForward.setTitleText(forwardToWheel.getSeletedItem());
        forwardToWheel.onSeletedCallBack();
        chosenTransferView.setVisibility(View.GONE);
        pickForward.setVisibility(View.VISIBLE);
    }

    /**
     * An edited entry is updated in the list copy in place, matched by its original key. A new
     * entry is appended as the working copy itself. The list then goes to the target fragment and
     * the screen closes.
     */
    @OnClick(R.id.action_button_save)
    public void saveClicked() {
        if (menuKey != null) {
            for (SMESOLAutoAttendantMenu smesol : smesolAutoAttendantMenuListCopy) {
                if (smesol.getKey().equals(menuKey.getName())) {
                    smesol.setKey(currentMenuConfig.getKey());
                    smesol.setAction(currentMenuConfig.getAction());
                    // The number is copied only for transfers, so switching to a non-transfer
                    // action keeps the entry's old number.
                    if (currentMenuConfig.getAction() != null
                            && currentMenuConfig.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.TRANSFER.name())) {
                        smesol.setNumber(currentMenuConfig.getNumber());
                    }
                }
            }
        } else {
            smesolAutoAttendantMenuListCopy.add(currentMenuConfig);
        }
        setOverridesBackpress(false);
        smesolActionListener.setOverrideBackPress(false);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 57473, makeSaveStateIntent());
        getFragmentManager().popBackStack();
    }

    /**
     * Shows the confirmation sheet built in initBottomSheet, and does nothing if it is already
     * showing.
     */
    @OnClick(R.id.action_button_delete)
    public void deleteClicked() {
        if (sheetDialog != null && !sheetDialog.isShowing()) {
            sheetDialog.show();
        }
    }

    @Override
    public int getTitle() {
        return R.string.aa_menu_choice_settings_title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getAnalyticsScreenName() {
        return R.string.analytics_screen_title_name_presentation;
    }

    /**
     * Returns false without reloading; this screen does not react to company updates.
     */
    @Override
    public boolean onCompanyUpdated(String companyId) {
        return false;
    }

    /**
     * Returns false; there is nothing to refresh here.
     */
    @Override
    public boolean updateData(boolean pullToRefresh) {
        return false;
    }

    /**
     * True only when settings exist and hold a non-empty open hours prompt id; with no settings it
     * is false.
     */
    public void checkActiveOpenMessage() {
        activeOpenMessage = aaSettings != null &&
                aaSettings.getOpenHoursIvrPromptId() != null &&
                !aaSettings.getOpenHoursIvrPromptId().isEmpty();
    }

    /**
     * Sets the save button's enabled state and returns the same value. Save needs a key and an
     * action. Open hours without an active open hours prompt is refused, with a dialog. A
     * configuration equal to the original is refused, and a transfer also needs a non-empty
     * number. Example: action TRANSFER with number "" disables save.
     */
    public boolean isValidConfiguration() {
        if (currentMenuConfig != null &&
                currentMenuConfig.getAction() != null &&
                currentMenuConfig.getKey() != null) {
            // The check compares forwardToView's displayed text with the open hours label, so it
            // depends on that view showing the chosen action's label.
            if (forwardToView.getValueText().equals(getString(R.string.aa_menu_choice_action_open_hours)) &&
                    !activeOpenMessage) {

                createHtmlCancelableAlertDialog(
                        getString(R.string.no_open_open_hours_selected_title),
                        getString(R.string.no_open_open_hours_selected_message));

                saveButton.setEnabled(false);
                return false;
            }

            // Uses SMESOLAutoAttendantMenu.equals, so an edit that returns to the loaded values
            // disables save again.
            if (originalMenuConfiguration.equals(currentMenuConfig)) {
                saveButton.setEnabled(false);
                return false;
            }

            if (currentMenuConfig.getAction().equals(SMESOLAutoAttendantMenuActionsEnum.TRANSFER.name())) {
                boolean hasNumber = currentMenuConfig.getNumber() != null && !currentMenuConfig.getNumber().isEmpty();
                saveButton.setEnabled(hasNumber);
                return hasNumber;

            } else {
                saveButton.setEnabled(true);
                return true;
            }
        } else {
            saveButton.setEnabled(false);
            return false;
        }
    }

    /**
     * One destination option: its label, the action it sets, and a type. The type is either a
     * chooser member name or one of the two configuration type constants, and decides what the
     * pick button opens.
     */
    class ConfigurationHolder {
        SMESOLAutoAttendantMenuActionsEnum action;
        String name;
        String type;

        /**
         * Options with no destination, such as voicemail, repeat and open hours, get type ALL so
         * their type is never null.
         */
        public ConfigurationHolder(String name, SMESOLAutoAttendantMenuActionsEnum action) {
            this.name = name;
            this.action = action;
            this.type = ChooseUserFragment.ContactDialogMembers.ALL.name();
        }

        /**
         * Used for the typed number and answering service rows, whose type is one of this
         * fragment's constants.
         */
        public ConfigurationHolder(String name, SMESOLAutoAttendantMenuActionsEnum action, String type) {
            this.name = name;
            this.action = action;
            this.type = type;
        }

        /**
         * A null member filter falls back to ALL.
         */
        public ConfigurationHolder(String name,
                                   SMESOLAutoAttendantMenuActionsEnum action,
                                   ChooseUserFragment.ContactDialogMembers types) {
            this.name = name;
            this.action = action;
            if (types != null) {
                type = types.name();
            } else {
                type = ChooseUserFragment.ContactDialogMembers.ALL.name();
            }
        }
    }
}
