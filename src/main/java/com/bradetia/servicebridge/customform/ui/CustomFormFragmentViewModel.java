/*
 * Builds and maintains the row list for a custom form screen. load() reads the form header, its
 * JSON definition and the saved field values on the DB thread, flattens sections, groups and
 * inputs into list items through the recursive scanLevel, and gives each row a view type derived
 * from its item class and section level. _listItems and _positionToListItemViewType run in
 * parallel, and every insert or removal touches both, while rows hidden by option choices move
 * into _hiddenFields with positions counted in the full list as if nothing were hidden. Edits,
 * captures and repeatable section additions and removals are saved through runnables posted to the
 * DB thread and reported to the view through the RxJava publishers or returned change results. The
 * list is complete only once isLoaded() is true and the loading LiveData has turned false, and
 * copyForm() empties all derived state before loading again.
 */
package com.bradetia.servicebridge.customform.ui;

import android.util.SparseIntArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bradetia.IServiceBridge.BGUpdater;
import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.data.entity.FormsDataD;
import com.bradetia.IServiceBridge.data.entity.FormsDataH;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.data.object.GetFormPDFWSParam;
import com.bradetia.IServiceBridge.utils.DateUtils;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.customform.ui.listitem.BooleanInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.CaptureInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.DateInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.DateTimeInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.DividerListItem;
import com.bradetia.servicebridge.customform.ui.listitem.FormActionListItem;
import com.bradetia.servicebridge.customform.ui.listitem.LabelListItem;
import com.bradetia.servicebridge.customform.ui.listitem.ListItem;
import com.bradetia.servicebridge.customform.ui.listitem.MultiLineTextInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.OptionInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.PaddingListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionAddListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RepeatableSectionInstanceLabelListItem;
import com.bradetia.servicebridge.customform.ui.listitem.RequiredLabeledInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.SingleLineTextInputListItem;
import com.bradetia.servicebridge.customform.ui.listitem.TimeInputListItem;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationAddressHolderKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFormFragmentViewModel extends ViewModel {
    /**
     * The order of this list fixes the view type numbering: a class's view types start after those
     * of every class before it, so inserting a class in the middle renumbers all later types.
     * Every class placed into _listItems has to be listed, because indexOf returns -1 for a
     * missing class and the offset loop then adds nothing.
     */
    private static ArrayList<Class<? extends ListItem>> SupportedListItemClasses = new ArrayList<>();

    static {
        SupportedListItemClasses.add(LabelListItem.class);
        SupportedListItemClasses.add(DividerListItem.class);
        SupportedListItemClasses.add(PaddingListItem.class);
        SupportedListItemClasses.add(SingleLineTextInputListItem.class);
        SupportedListItemClasses.add(MultiLineTextInputListItem.class);
        SupportedListItemClasses.add(BooleanInputListItem.class);
        SupportedListItemClasses.add(OptionInputListItem.class);
        SupportedListItemClasses.add(DateInputListItem.class);
        SupportedListItemClasses.add(TimeInputListItem.class);
        SupportedListItemClasses.add(DateTimeInputListItem.class);
        SupportedListItemClasses.add(RepeatableSectionAddListItem.class);
        SupportedListItemClasses.add(CaptureInputListItem.class);
        SupportedListItemClasses.add(RepeatableSectionInstanceLabelListItem.class);
        SupportedListItemClasses.add(FormActionListItem.class);
    }

    /**
     * PublishSubjects replay nothing, so the view only receives change events emitted after it
     * subscribes; this one carries a plain Object as a signal with no payload.
     */
    private PublishSubject<Object> _allItemsChangedPublisher = PublishSubject.create();
    private PublishSubject<Integer> _itemChangedPublisher = PublishSubject.create();
    /**
     * Removed and inserted messages carry visible positions, counted without hidden rows.
     */
    private PublishSubject<ItemsChangeMessage> _itemRemovedPublisher = PublishSubject.create();
    private PublishSubject<ItemsChangeMessage> _itemInsertedPublisher = PublishSubject.create();
    /**
     * Starts true in the constructor and is posted false at the end of the load runnable; the view
     * waits for it before reading rows.
     */
    private MutableLiveData<Boolean> _isLoading = new MutableLiveData<>();
    /**
     * True while the form is submitted but not yet synced; recomputed after load and after each
     * sync completion for this form, and set directly on submit.
     */
    private MutableLiveData<Boolean> _isSyncing = new MutableLiveData<>();
    /**
     * Null until the load runnable reads it, which is why getFormName and isSubmitted check for
     * null.
     */
    private FormsDataH _formHeader;
    private Job _job;
    /**
     * One entry per visible adapter row. load temporarily points this field at a fresh list while
     * it builds a repeatable section, because scanLevel always appends to whatever list the field
     * holds.
     */
    private List<ListItem> _listItems;
    /**
     * For each supported class, 1 plus the deepest section level any row of that class reaches,
     * template rows included; this is how many consecutive view types the class owns.
     */
    private Map<Class<? extends ListItem>, Integer> _listItemTypeLevelCount;
    /**
     * Holds the view type of the row at the same index in _listItems; created in load, so the two
     * lists must be inserted into and cut together.
     */
    private List<Integer> _positionToListItemViewType;
    /**
     * Keyed by the repeatable section's "Id"; filled only for unsubmitted forms.
     */
    private Map<String, CustomFormRepeatableSectionTemplate> _repeatableSectionTemplates;
    private Map<String, Integer> _repeatableSectionInstanceCount;  //Section ID to instance count
    /**
     * Maps a view type back to the index of its class in SupportedListItemClasses;
     * SparseIntArray.get returns 0 for a key that was never put.
     */
    private SparseIntArray _viewTypeToListItemTypeMap;
    /**
     * Maps a view type to the section level it was reserved for, from 0 up to that class's level
     * count minus 1.
     */
    private SparseIntArray _viewTypeToListItemSectionLevelMap;
    /**
     * Field ids collected by scanLevel and applied in load once the whole list exists, since a
     * controlling list can come before or after the fields it controls.
     */
    private List<String> _itemsToMakeNotRequired;
    private List<String> _itemsToMakeRequired;
    private List<String> _itemsToHide;
    /**
     * Default values assigned during the scan, saved to the DB once at the end of the first load,
     * except those of fields hidden by then.
     */
    private List<FormsDataD> _defaultValuesToSave;
    /**
     * Template id to the labels of its instances in list order; only the last label of each list
     * allows delete.
     */
    private Map<String, List<RepeatableSectionInstanceLabelListItem>> _map;
    private CompositeDisposable _subscriptions;
    /**
     * Set false when load starts and true when its runnable ends, even if building the rows threw.
     */
    private boolean _isLoaded;
    /**
     * Guards load against a second run while one is still queued or running.
     */
    private boolean _isLoadingInternal;
    /**
     * The single action row; its index is found with indexOf whenever its buttons change.
     */
    private FormActionListItem _formActionListItem;
    /**
     * Saved values keyed by field id; swapped for an empty map while template rows are built so
     * templates never pick up saved values.
     */
    private Map<String, String> _fieldIdToValueMap;
    /**
     * Header id of the form shown; starts from the stored preference and follows id changes
     * published for it.
     */
    private long _hid;
    /**
     * Kept sorted by position, which each scan over it relies on when converting between visible
     * and full-list positions.
     */
    private HiddenItemSet _hiddenFields;
    private GlobalController _gc;

    public CustomFormFragmentViewModel() {
        _listItems = new ArrayList<>();
        _listItemTypeLevelCount = new HashMap<>();
        _repeatableSectionTemplates = new HashMap<>();
        _repeatableSectionInstanceCount = new HashMap<>();
        _viewTypeToListItemTypeMap = new SparseIntArray();
        _viewTypeToListItemSectionLevelMap = new SparseIntArray();
        _itemsToMakeNotRequired = new ArrayList<>();
        _itemsToMakeRequired = new ArrayList<>();
        _itemsToHide = new ArrayList<>();
        _defaultValuesToSave = new ArrayList<>();
        _map = new HashMap<>();
        // LiveData.setValue has to run on the main thread, so the ViewModel must be created there.
        _isLoading.setValue(true);
        _isSyncing.setValue(false);
        _subscriptions = new CompositeDisposable();
        _hiddenFields = new HiddenItemSet();
        _gc = AppGlobal.getInstance().GC;
        _hid = AppGlobal.getInstance().GC.getPrfLong("VS_CUSTOM_FORMS_HID", 0L);
        // The pair holds the old id first and the new id second; only a change of the id currently
        // shown is taken, so later DB saves use the new id. The subscription lives in
        // _subscriptions and ends in onCleared.
        _subscriptions.add(BGUpdater.CustomFormIdChange.subscribe(oldIdNewIdPair -> {
            if(oldIdNewIdPair.first == _hid) {
                _hid = oldIdNewIdPair.second;
            }
        }));
    }

    /**
     * Needs both _formHeader and _formActionListItem set; it only changes the row's state, and the
     * sync handler and submit emit the row's change notice themselves.
     */
    private void applyFormActionsButtonVisibility() {
        // Buttons: 0 - submit, 1 - unsubmit, 2 - preview
        if(!_formHeader.isSubmited()) {
            _formActionListItem.setButtonVisible(0);
            _formActionListItem.setButtonInvisible(1);
        }
        else {
            _formActionListItem.setButtonInvisible(0);
            _formActionListItem.setButtonVisible(1);
        }

        // Preview needs both the global print preview setting and the header flag; either one
        // false hides it.
        if(AppGlobal.getInstance().GC.DocsPrintPreviewEnabled() && _formHeader.isFormReadyPrintPreview()) {
            _formActionListItem.setButtonVisible(2);
        } else {
            _formActionListItem.setButtonInvisible(2);
        }
    }

    /**
     * Recursively appends the rows for one JSON field array to the current _listItems at the given
     * section level; types it does not know add no rows. Every input row is followed by exactly
     * one PaddingListItem, a pairing that updateFieldVisibility and onRepeatableSectionAddClicked
     * rely on when they cut an input out as the two rows starting at its index. For each input a
     * saved value wins; otherwise, while the header is not yet marked default-filled, the default
     * is produced, set and queued in _defaultValuesToSave.
     */
    private void scanLevel(JSONArray objectFields, int level) throws JSONException {
        for(int i = 0; i < objectFields.length(); i++) {
            JSONObject field = objectFields.getJSONObject(i);
            // A Section adds a label, a divider and padding around its children, which sit one
            // level deeper, then a closing divider and padding at its own level.
            if (field.getString("Type").equals("Section")) {
                _listItems.add(new LabelListItem(level, field.getString("Name")));
                _listItems.add(new DividerListItem(level));
                _listItems.add(new PaddingListItem(level + 1));
                // The padding before the children is already at the deeper level, so it uses the
                // view type of that level.
                scanLevel(field.getJSONArray("Fields"), level + 1);
                _listItems.add(new DividerListItem(level));
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("Label")) {
                // Typed as an input item so the label carries an id and can be matched by id like
                // a field, with its padding row keeping the two-row pairing.
                RequiredLabeledInputListItem<String> labelListItem = new LabelListItem(level, field.getString("Name"));
                labelListItem.setId(field.getString("Id"));
                _listItems.add(labelListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("Text") || field.getString("Type").equals("Number") || field.getString("Type").equals("Currency") || field.getString("Type").equals("Decimal")) {
                // 0 - text, 1 - number, 2 - decimal, 3 - currency
                int inputType = 0;
                // Example: "Decimal" fails the Number test and gives 2, while "Text" keeps 0.
                if (field.getString("Type").equals("Number"))
                    inputType = 1;
                else if (field.getString("Type").equals("Decimal"))
                    inputType = 2;
                else if (field.getString("Type").equals("Currency"))
                    inputType = 3;
                // listItems points at the same list as _listItems, so the input and its padding
                // are appended in that order.
                List<ListItem> listItems = _listItems;
                SingleLineTextInputListItem singleLineTextInputListItem = new SingleLineTextInputListItem(level, field.getString("Name"), inputType);
                singleLineTextInputListItem.setId(field.getString("Id"));
                singleLineTextInputListItem.setValueType(field.getString("Type"));
                singleLineTextInputListItem.setRequired(field.optBoolean("Required"));
                singleLineTextInputListItem.setScannable(field.optBoolean("Scannable"));
                // A missing DefaultValue becomes "", which isNotEmpty rejects, so no producer is
                // set.
                String defaultValue = field.optString("DefaultValue", "");
                if(StringHelper.isNotEmpty(defaultValue)) {
                    singleLineTextInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<String>() {
                        @Override
                        public String produce() {
                            return defaultValue;
                        }
                    });
                }
                // Only null counts as unsaved: a saved empty string is still applied and keeps the
                // default away.
                String fieldValue = _fieldIdToValueMap.get(singleLineTextInputListItem.getId());
                if(fieldValue != null) {
                    singleLineTextInputListItem.setValue(fieldValue);
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<String> defaultValueProdcuer = singleLineTextInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        String defaultValueFromProducer = defaultValueProdcuer.produce();
                        singleLineTextInputListItem.setValue(defaultValueFromProducer);
                        // Queued with the current _hid and saved at the end of load unless the
                        // field is hidden by then.
                        _defaultValuesToSave.add(new FormsDataD(_hid, singleLineTextInputListItem.getId(), singleLineTextInputListItem.getValueType(), defaultValueFromProducer));
                    }
                }
                listItems.add(singleLineTextInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("LongText")) {
                List<ListItem> listItems = _listItems;
                RequiredLabeledInputListItem<String> multiLineTextInputListItem = new MultiLineTextInputListItem(level, field.getString("Name"));
                multiLineTextInputListItem.setId(field.getString("Id"));
                multiLineTextInputListItem.setValueType(field.getString("Type"));
                multiLineTextInputListItem.setRequired(field.optBoolean("Required"));
                String defaultValue = field.optString("DefaultValue", "");
                if(StringHelper.isNotEmpty(defaultValue)) {
                    multiLineTextInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<String>() {
                        @Override
                        public String produce() {
                            return defaultValue;
                        }
                    });
                }
                String fieldValue = _fieldIdToValueMap.get(multiLineTextInputListItem.getId());
                if(fieldValue != null) {
                    multiLineTextInputListItem.setValue(fieldValue);
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<String> defaultValueProdcuer = multiLineTextInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        String defaultValueFromProducer = defaultValueProdcuer.produce();
                        multiLineTextInputListItem.setValue(defaultValueFromProducer);
                        _defaultValuesToSave.add(new FormsDataD(_hid, multiLineTextInputListItem.getId(), multiLineTextInputListItem.getValueType(), defaultValueFromProducer));
                    }
                }
                listItems.add(multiLineTextInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("Group")) {
                // A Group adds a label and padding, then its children at the same level, so unlike
                // a Section it adds no indentation and no extra view-type level.
                _listItems.add(new LabelListItem(level, field.getString("Name")));
                _listItems.add(new PaddingListItem(level));
                scanLevel(field.getJSONArray("Fields"), level);
            } else if (field.getString("Type").equals("Boolean")) {
                List<ListItem> listItems = _listItems;
                BooleanInputListItem booleanInputListItem = new BooleanInputListItem(level, field.getString("Name"));
                booleanInputListItem.setId(field.getString("Id"));
                booleanInputListItem.setValueType(field.getString("Type"));
                booleanInputListItem.setRequired(field.optBoolean("Required"));
                String defaultValue = field.optString("DefaultValue", "");
                // Any non-empty default other than "false", ignoring case, yields a producer of
                // true, e.g. "TRUE" or "1"; "False" yields none.
                if(StringHelper.isNotEmpty(defaultValue) && !defaultValue.toLowerCase().equals("false")) {
                    booleanInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<Boolean>() {
                        @Override
                        public Boolean produce() {
                            return true;
                        }
                    });
                }
                String fieldValue = _fieldIdToValueMap.get(booleanInputListItem.getId());
                // A saved value other than "false" in any case checks the box; a saved "false"
                // takes the else branch like a missing value, so no value is set here unless a
                // default applies.
                if(fieldValue != null && !fieldValue.toLowerCase().equals("false")) {
                    booleanInputListItem.setValue(true);
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<Boolean> defaultValueProdcuer = booleanInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        Boolean defaultValueFromProducer = defaultValueProdcuer.produce();
                        booleanInputListItem.setValue(defaultValueFromProducer);
                        // Boolean defaults are stored as the text "true".
                        _defaultValuesToSave.add(new FormsDataD(_hid, booleanInputListItem.getId(), booleanInputListItem.getValueType(), defaultValueFromProducer.toString()));
                    }
                }
                listItems.add(booleanInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("List") || field.getString("Type").equals("ListMulti") ||
                    field.getString("Type").equals("ListJobLocation") || field.getString("Type").equals("ListJobAddress")) {
                // Four list types share this item: List and ListMulti take their options from the
                // JSON, ListJobLocation and ListJobAddress from the job's customer locations.
                List<ListItem> listItems = _listItems;
                OptionInputListItem optionInputListItem = new OptionInputListItem(level, field.getString("Name"));
                optionInputListItem.setId(field.getString("Id"));
                optionInputListItem.setValueType(field.getString("Type"));
                optionInputListItem.setRequired(field.optBoolean("Required"));
                optionInputListItem.setScannable(field.optBoolean("Scannable"));
                optionInputListItem.setCustomItemAllowed(field.optBoolean("AllowNewItem"));
                // With OverrideFieldRequirement set, the option chosen decides which controlled
                // fields are required.
                optionInputListItem.setFieldRequirementControlled(field.optBoolean("OverrideFieldRequirement"));
                // ControlFields lists the ids whose visibility, and with the override also their
                // requirement, follow this list's choice.
                JSONArray controlledFieldsJSON = field.optJSONArray("ControlFields");
                if (controlledFieldsJSON != null && controlledFieldsJSON.length() > 0) {
                    ArrayList<String> controlledFields = new ArrayList<>();
                    for (int j = 0; j < controlledFieldsJSON.length(); j++) {
                        JSONObject child = controlledFieldsJSON.getJSONObject(j);
                        controlledFields.add(child.optString("Id"));
                    }
                    optionInputListItem.setControlledFields(controlledFields);

                    if(optionInputListItem.isFieldRequirementControlled()) { //Controlled fields start as not required; the selected option's required fields are made required again below
                        _itemsToMakeNotRequired.addAll(controlledFields);
                    }
                }
                // Only plain List reads DefaultValue; ListMulti gets no default.
                if(field.getString("Type").equals("List")) {
                    String defaultValue = field.optString("DefaultValue", "");
                    if(StringHelper.isNotEmpty(defaultValue)) {
                        optionInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<OptionInputListItem.OptionInputListItemOption>() {
                            @Override
                            public OptionInputListItem.OptionInputListItemOption produce() {
                                return new OptionInputListItem.OptionInputListItemOption(defaultValue);
                            }
                        });
                    }
                } else if((field.getString("Type").equals("ListJobLocation") || field.getString("Type").equals("ListJobAddress")) && _job != null) {
                    // Job-based defaults exist only when the form belongs to a job, because _job
                    // stays null for other form types.
                    String defaultValue;
                    if(field.getString("Type").equals("ListJobLocation")) {
                        String jobLocationName = _job.getLocationName();
                        // An empty name or address counts as no default.
                        defaultValue = StringHelper.isNotEmpty(jobLocationName) ? jobLocationName : null;
                    } else /* ListJobAddress */ {
                        String jobAddressOneLine = _job.getFullAddressOneLine();
                        defaultValue = StringHelper.isNotEmpty(jobAddressOneLine) ? jobAddressOneLine : null;
                    }
                    if(defaultValue != null) {
                        optionInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<OptionInputListItem.OptionInputListItemOption>() {
                            @Override
                            public OptionInputListItem.OptionInputListItemOption produce() {
                                return new OptionInputListItem.OptionInputListItemOption(defaultValue);
                            }
                        });
                    }
                }

                String fieldValue = _fieldIdToValueMap.get(optionInputListItem.getId());
                if(fieldValue != null) {
                    // The saved text becomes the selected option by label; it is not checked
                    // against the option list here.
                    optionInputListItem.setValue(new OptionInputListItem.OptionInputListItemOption(fieldValue));
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<OptionInputListItem.OptionInputListItemOption> defaultValueProdcuer = optionInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        OptionInputListItem.OptionInputListItemOption defaultValueFromProducer = defaultValueProdcuer.produce();
                        optionInputListItem.setValue(defaultValueFromProducer);
                        // The option's label is what gets stored, the same text
                        // onOptionInputValueChange saves.
                        _defaultValuesToSave.add(new FormsDataD(_hid, optionInputListItem.getId(), optionInputListItem.getValueType(), defaultValueFromProducer.label));
                    }
                }

                if(field.getString("Type").equals("ListMulti")) {
                    // multiple selection mode
                    optionInputListItem.setSelectionMode(1);
                }

                if(field.getString("Type").equals("List") || field.getString("Type").equals("ListMulti")) {
                    // For these types "Fields" holds the options, each with a Name and optional
                    // RequiredFields and HideFields id lists.
                    JSONArray fieldRequirementsJSON = field.optJSONArray("Fields");
                    if (fieldRequirementsJSON != null && fieldRequirementsJSON.length() > 0) {
                        ArrayList<OptionInputListItem.OptionInputListItemOption> options = new ArrayList<>();
                        for (int j = 0; j < fieldRequirementsJSON.length(); j++) {
                            JSONObject option = fieldRequirementsJSON.getJSONObject(j);
                            // Options keep their JSON order, and that order matters: the first
                            // option has its own hiding rule below.
                            OptionInputListItem.OptionInputListItemOption optionData = new OptionInputListItem.OptionInputListItemOption(option.getString("Name"));
                            JSONArray requiredFieldsJSON = option.optJSONArray("RequiredFields");
                            if (requiredFieldsJSON != null && requiredFieldsJSON.length() > 0) {
                                ArrayList<String> requiredFields = new ArrayList<>();
                                for (int k = 0; k < requiredFieldsJSON.length(); k++) {
                                    JSONObject child = requiredFieldsJSON.getJSONObject(k);
                                    requiredFields.add(child.optString("Id"));
                                }
                                optionData.setRequiredFields(requiredFields);
                            }

                            JSONArray hideFieldsJSON = option.optJSONArray("HideFields");
                            if (hideFieldsJSON != null && hideFieldsJSON.length() > 0) {
                                ArrayList<String> hiddenFields = new ArrayList<>();
                                for (int k = 0; k < hideFieldsJSON.length(); k++) {
                                    JSONObject child = hideFieldsJSON.getJSONObject(k);
                                    hiddenFields.add(child.optString("Id"));
                                }
                                optionData.setHiddenFields(hiddenFields);
                            }
                            options.add(optionData);
                        }
                        optionInputListItem.setOptions(options);
                    }
                    // Matches the loaded or default value against the options; -1 (no value, or no
                    // matching option) leaves hiding and requirement untouched for this list, so
                    // with the override its controlled fields stay queued as not required.
                    int indexOfCurrentOption = optionInputListItem.getOptions().indexOf(optionInputListItem.getValue());
                    if(indexOfCurrentOption > -1) {
                        if(optionInputListItem.isFieldRequirementControlled()) {
                            _itemsToMakeRequired.addAll(optionInputListItem.getOptions().get(indexOfCurrentOption).getRequiredFields());
                            _itemsToMakeNotRequired.removeAll(optionInputListItem.getOptions().get(indexOfCurrentOption).getRequiredFields()); //keep the selected option's required fields from being made not required
                        }
                        // The first option hides every controlled field, the same rule
                        // onOptionInputValueChange applies on later changes.
                        if(indexOfCurrentOption == 0) {
                            _itemsToHide.addAll(optionInputListItem.getControlledFields());
                        } else {
                            _itemsToHide.addAll(optionInputListItem.getOptions().get(indexOfCurrentOption).getHiddenFields());
                        }
                    }
                }

                // These options are set after the matching above, so job location and address
                // lists never hide or require other fields.
                if(field.getString("Type").equals("ListJobLocation") && _job != null) {
                    List<Location> customerLocations = _job.CustomerLocations;
                    if (customerLocations != null && customerLocations.size() > 0) {
                        ArrayList<String> locationNames = new ArrayList<>();
                        // Names are deduplicated keeping first occurrence, e.g. locations named A,
                        // B, A give the options A and B.
                        for (Location l : customerLocations) {
                            String locationName = l.getName();
                            if(!locationNames.contains(locationName)) {
                                locationNames.add(locationName);
                            }
                        }
                        if(!locationNames.isEmpty()) {
                            ArrayList<OptionInputListItem.OptionInputListItemOption> options = new ArrayList<>();
                            for (String locationName : locationNames) {
                                OptionInputListItem.OptionInputListItemOption optionData = new OptionInputListItem.OptionInputListItemOption(locationName);
                                options.add(optionData);
                            }
                            optionInputListItem.setOptions(options);
                        }
                    }
                }
                if(field.getString("Type").equals("ListJobAddress") && _job != null) {
                    List<Location> customerJobLocations = _job.CustomerLocations;
                    if (customerJobLocations != null && customerJobLocations.size() > 0) {
                        ArrayList<String> addresses = new ArrayList<>();
                        for (Location l : customerJobLocations) {
                            // Addresses are deduplicated the same way on their single-line form.
                            String locationName = LocationAddressHolderKt.getAddressSingleLine(l);
                            if(!addresses.contains(locationName)) {
                                addresses.add(locationName);
                            }
                        }
                        if(!addresses.isEmpty()) {
                            ArrayList<OptionInputListItem.OptionInputListItemOption> options = new ArrayList<>();
                            for (String address : addresses) {
                                OptionInputListItem.OptionInputListItemOption optionData = new OptionInputListItem.OptionInputListItemOption(address);
                                options.add(optionData);
                            }
                            optionInputListItem.setOptions(options);
                        }
                    }
                }
                listItems.add(optionInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("Date")) {
                List<ListItem> listItems = _listItems;
                DateInputListItem dateInputListItem = new DateInputListItem(level, field.getString("Name"));
                dateInputListItem.setId(field.getString("Id"));
                dateInputListItem.setValueType(field.getString("Type"));
                dateInputListItem.setRequired(field.optBoolean("Required"));
                String defaultValue = field.optString("DefaultValue", "");
                // Only the default "now", ignoring case, is supported; the date is taken when the
                // producer runs, not when the JSON is read.
                if(StringHelper.isNotEmpty(defaultValue) && defaultValue.equalsIgnoreCase("now")) {
                    dateInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<LocalDate>() {
                        @Override
                        public LocalDate produce() {
                            return LocalDate.now();
                        }
                    });
                }
                String fieldValue = _fieldIdToValueMap.get(dateInputListItem.getId());
                if(fieldValue != null) {
                    // Saved dates use the LocalDate.toString form written by
                    // onDateInputValueChanged; text that does not parse throws out of scanLevel
                    // and ends the build in load's catch.
                    dateInputListItem.setValue(LocalDate.parse(fieldValue));
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<LocalDate> defaultValueProdcuer = dateInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        LocalDate defaultValueFromProducer = defaultValueProdcuer.produce();
                        dateInputListItem.setValue(defaultValueFromProducer);
                        _defaultValuesToSave.add(new FormsDataD(_hid, dateInputListItem.getId(), dateInputListItem.getValueType(), defaultValueFromProducer.toString()));
                    }
                }
                listItems.add(dateInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("Time")) {
                List<ListItem> listItems = _listItems;
                TimeInputListItem timeInputListItem = new TimeInputListItem(level, field.getString("Name"));
                timeInputListItem.setId(field.getString("Id"));
                timeInputListItem.setValueType(field.getString("Type"));
                timeInputListItem.setRequired(field.optBoolean("Required"));
                String defaultValue = field.optString("DefaultValue", "");
                if(StringHelper.isNotEmpty(defaultValue) && defaultValue.equalsIgnoreCase("now")) {
                    timeInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<LocalTime>() {
                        @Override
                        public LocalTime produce() {
                            return LocalTime.now();
                        }
                    });
                }
                String fieldValue = _fieldIdToValueMap.get(timeInputListItem.getId());
                if(fieldValue != null) {
                    // The time is parsed with the ISO local time parser into a LocalDateTime and
                    // reduced to its time, reading back what LocalTime.toString saved.
                    timeInputListItem.setValue(ISODateTimeFormat.localTimeParser().parseLocalDateTime(fieldValue).toLocalTime());
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<LocalTime> defaultValueProdcuer = timeInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        LocalTime defaultValueFromProducer = defaultValueProdcuer.produce();
                        timeInputListItem.setValue(defaultValueFromProducer);
                        _defaultValuesToSave.add(new FormsDataD(_hid, timeInputListItem.getId(), timeInputListItem.getValueType(), defaultValueFromProducer.toString()));
                    }
                }
                listItems.add(timeInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("DateTime")) {
                List<ListItem> listItems = _listItems;
                DateTimeInputListItem dateTimeInputListItem = new DateTimeInputListItem(level, field.getString("Name"));
                dateTimeInputListItem.setId(field.getString("Id"));
                dateTimeInputListItem.setValueType(field.getString("Type"));
                dateTimeInputListItem.setRequired(field.optBoolean("Required"));
                String defaultValue = field.optString("DefaultValue", "");
                if(StringHelper.isNotEmpty(defaultValue) && defaultValue.equalsIgnoreCase("now")) {
                    dateTimeInputListItem.setDefaultValueProducer(new RequiredLabeledInputListItem.DefaultValueProducer<LocalDateTime>() {
                        @Override
                        public LocalDateTime produce() {
                            return LocalDateTime.now();
                        }
                    });
                }
                String fieldValue = _fieldIdToValueMap.get(dateTimeInputListItem.getId());
                if(fieldValue != null) {
                    // Reads the ISO text written by LocalDateTime.toString in
                    // onDateTimeInputValueChanged.
                    dateTimeInputListItem.setValue(LocalDateTime.parse(fieldValue));
                } else if(!_formHeader.isDefaultValuesFilled()) {
                    RequiredLabeledInputListItem.DefaultValueProducer<LocalDateTime> defaultValueProdcuer = dateTimeInputListItem.getDefaultValueProdcuer();
                    if(defaultValueProdcuer != null) {
                        LocalDateTime defaultValueFromProducer = defaultValueProdcuer.produce();
                        dateTimeInputListItem.setValue(defaultValueFromProducer);
                        _defaultValuesToSave.add(new FormsDataD(_hid, dateTimeInputListItem.getId(), dateTimeInputListItem.getValueType(), defaultValueFromProducer.toString()));
                    }
                }
                listItems.add(dateTimeInputListItem);
                _listItems.add(new PaddingListItem(level));
            } else if (field.getString("Type").equals("Signature") || field.getString("Type").equals("SignaturePrompt") || field.getString("Type").equals("Photo") || field.getString("Type").equals("Drawing")) {
                List<ListItem> listItems = _listItems;
                // 1 - drawing, 2 - photo, 0 - signature
                int captureType = field.getString("Type").equals("Drawing") ? 1 :
                        field.getString("Type").equals("Photo") ? 2 : 0;
                // Capture fields take no default; their value is the stored file name.
                CaptureInputListItem captureInputListItem = new CaptureInputListItem(level, field.getString("Name"), captureType);
                captureInputListItem.setId(field.getString("Id"));
                captureInputListItem.setValueType(field.getString("Type"));
                captureInputListItem.setRequired(field.optBoolean("Required"));
                // optString without a fallback gives "" when the key is missing.
                captureInputListItem.setAgreementTitle(field.optString("AgreementTitle"));
                captureInputListItem.setAgreementText(field.optString("Agreement"));
                String fieldValue = _fieldIdToValueMap.get(captureInputListItem.getId());
                if(fieldValue != null) {
                    captureInputListItem.setValue(fieldValue);
                }
                listItems.add(captureInputListItem);
                _listItems.add(new PaddingListItem(level));
            }
        }
    }

    /**
     * Converts hiddenItem.position from a visible index into a full-list index, then records it,
     * clears its value and deletes its saved row on the DB thread, so a hidden field keeps no
     * data. The set is walked in ascending order so each earlier hidden block pushes the position
     * further: with 2-row blocks at 3 and 10, visible position 8 becomes 10 after the first and 12
     * after the second.
     */
    private void storeHiddenField(HiddenItem hiddenItem) {
        for(HiddenItem fieldData : _hiddenFields) {
            if(fieldData.position <= hiddenItem.position) {
                hiddenItem.position += fieldData.listItems.size();
            }
        }

        // Added only once its position is final, because the TreeSet orders by position; an item
        // with the same position as one already stored counts as a duplicate and is not added.
        _hiddenFields.add(hiddenItem);

        // The in-memory value is cleared here; updateFieldVisibility sets a fresh default if the
        // field is shown again.
        hiddenItem.inputItem.setValue(null);

        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                AppGlobal.getInstance().GC.getDBHelper().dbService().deleteFormDataD(_hid, hiddenItem.inputItem.getId(), AppGlobal.getInstance().GC);
            }
        });
    }

    /**
     * Hides the ids in itemsToHide by moving their rows into _hiddenFields, then reinserts each id
     * of itemsToMakeVisible found there, emitting a removed or inserted message per block. Ids
     * already hidden, already shown or absent from the list are passed over.
     */
    private void updateFieldVisibility(List<String> itemsToHide, List<String> itemsToMakeVisible) {
        // Copied because ids are removed as they are found, and callers may pass a list they still
        // use, such as an option item's controlled fields.
        List<String> itemsToHideCopy = new ArrayList<>(itemsToHide);

        if(itemsToHideCopy.size() > 0) {
            // Walks backward so cutting two rows at i leaves the indexes of rows still to visit
            // unchanged; index 0 is not checked.
            for (int i = _listItems.size() - 1; i > 0; i--) {
                ListItem l = _listItems.get(i);
                if (l instanceof RequiredLabeledInputListItem) {
                    RequiredLabeledInputListItem requiredLabeledInputListItem = (RequiredLabeledInputListItem) l;
                    String id = requiredLabeledInputListItem.getId();
                    if (itemsToHideCopy.contains(id)) {
                        // The input and the padding after it; subList views of both parallel lists
                        // are cut together.
                        List<ListItem> itemsToRemove = _listItems.subList(i, i + 2);
                        List<Integer> itemsToRemoveViewTypes = _positionToListItemViewType.subList(i, i + 2);
                        // HiddenItem copies both views, which keeps the rows after the clears
                        // below empty the views.
                        HiddenItem storedField = new HiddenItem(i, itemsToRemove, itemsToRemoveViewTypes, requiredLabeledInputListItem);
                        // One occurrence is removed per match so the loop can stop early once
                        // every id is found.
                        itemsToHideCopy.remove(id);

                        // Emitted before storeHiddenField, while position is still the visible
                        // index the view knows.
                        _itemRemovedPublisher.onNext(new ItemsChangeMessage(storedField.position, itemsToRemove.size()));

                        storeHiddenField(storedField);
                        itemsToRemove.clear();
                        itemsToRemoveViewTypes.clear();
                        if (itemsToHideCopy.isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }

        if(_hiddenFields.size() > 0) {
            if(itemsToMakeVisible.size() > 0) {
                for(int h = 0; h < itemsToMakeVisible.size(); h++) {
                    String key = itemsToMakeVisible.get(h);

                    HiddenItem itemFound = null;
                    int positionOffset = 0;

                    for(HiddenItem fieldData : _hiddenFields) {
                        // Found: its full position plus the negative offset gives the visible
                        // index. Example: 2-row blocks hidden at full positions 3 and 12; showing
                        // the second gives offset -2 and an insert at 10. Other hidden blocks keep
                        // their positions, since full-list positions already count the rows being
                        // shown.
                        if(key.equals(fieldData.inputItem.getId())) {
                            itemFound = fieldData;
                            _listItems.addAll(fieldData.position + positionOffset, fieldData.listItems);

                            _positionToListItemViewType.addAll(fieldData.position + positionOffset, fieldData.listItemViewTypes);

                            // The value cleared when hiding is replaced by a freshly produced
                            // default, which is also saved; a field without a producer comes back
                            // empty.
                            RequiredLabeledInputListItem.DefaultValueProducer defaultValueProdcuer = fieldData.inputItem.getDefaultValueProdcuer();
                            if(defaultValueProdcuer != null) {
                                Object defaultValue = defaultValueProdcuer.produce();
                                fieldData.inputItem.setValue(defaultValue);
                                AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(new FormsDataD(_hid, fieldData.inputItem.getId(), fieldData.inputItem.getValueType(), defaultValue.toString()), AppGlobal.getInstance().GC);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                            }

                            // Reports the visible index at which the rows went in.
                            _itemInsertedPublisher.onNext(new ItemsChangeMessage(fieldData.position + positionOffset, fieldData.listItems.size()));

                            break;
                        } else {
                            // Each hidden block passed that stays hidden lies before the target,
                            // so its rows are subtracted.
                            positionOffset -= fieldData.listItems.size();
                        }
                    }
                    // Removed after the for-each over the same set has ended.
                    if(itemFound != null) {
                        _hiddenFields.remove(itemFound);
                    }
                }
            }
        }
    }

    /**
     * Returns the first required input without a value, scanning visible rows only, so hidden
     * fields never block. The reported position is the row before it: an empty required input at 7
     * gives 6.
     */
    public RequiredInputCheckResult checkRequiredInputs() {
        for(int i = 0; i < _listItems.size(); i++) {
            ListItem l = _listItems.get(i);
            if(l instanceof RequiredLabeledInputListItem) {
                RequiredLabeledInputListItem requiredLabeledInputListItem = (RequiredLabeledInputListItem)l;
                if(requiredLabeledInputListItem.isRequired()) {
                    if(!requiredLabeledInputListItem.hasValue()) {
                        return new RequiredInputCheckResult(i - 1);
                    }
                }
            }
        }

        // allGood comes with invalidPosition 0.
        return new RequiredInputCheckResult(true);
    }

    /**
     * Runs on the calling thread, including the DB copy, and must be on the main thread because of
     * setValue. The copy becomes the form shown: its id goes into _hid and the stored preferences,
     * the form list is refreshed, every derived list and map is emptied, the view is told all rows
     * changed, and load rebuilds from the copy, since load appends rows to the existing lists.
     */
    public void copyForm() {
        _isLoading.setValue(true);

        FormsDataH copyFormResult = _gc.getDBHelper().copyForm(_formHeader, -DateUtils.getTimeAsInt(), null);

        _formHeader = copyFormResult;
        // The cached form is replaced before the id changes so lookups by the new id find the
        // copy.
        _gc.updateCachedForm(_formHeader);
        _hid = _formHeader.getHID();
        _gc.putPrfLong("VS_CUSTOM_FORMS_HID", _formHeader.getHID());
        _gc.putPrfString("VS_CUSTOM_FORMS_FID", _formHeader.getFID());

        _gc.refreshCFListView();

        _listItems.clear();
        _listItemTypeLevelCount.clear();
        _positionToListItemViewType.clear();
        _repeatableSectionTemplates.clear();
        _repeatableSectionInstanceCount.clear();
        _viewTypeToListItemTypeMap.clear();
        _viewTypeToListItemSectionLevelMap.clear();
        _itemsToMakeNotRequired.clear();
        _itemsToMakeRequired.clear();
        _itemsToHide.clear();
        _defaultValuesToSave.clear();
        _formActionListItem = null;
        _map.clear();
        _hiddenFields.clear();

        // Sent after emptying so the view drops its rows before load posts new ones.
        _allItemsChangedPublisher.onNext(new Object());

        load();
    }

    public Observable<Object> getAllItemsChangedPublisher() {
        return _allItemsChangedPublisher;
    }

    public String getFormName() {
        // Example: a regular job with job number text "J-12" and form name "Inspection" gives
        // "J-12 | Inspection"; a job that is not regular uses getEstimateNr instead; a form with
        // no job gives just its name, and before load the text is "Custom Form".
        return _formHeader != null ? (_job == null ? "" : _job.isRegular() ? _job.getJobNumText() + " | " : _job.getEstimateNr() + " | ") + _formHeader.getName() : "Custom Form";
    }

    public LiveData<Boolean> getIsLoading() {
        return _isLoading;
    }

    public LiveData<Boolean> getIsSyncing() {
        return _isSyncing;
    }

    public Observable<Integer> getItemChangedPublisher() {
        return _itemChangedPublisher;
    }

    public Observable<ItemsChangeMessage> getItemsInsertedPublisher() {
        return _itemInsertedPublisher;
    }

    public Observable<ItemsChangeMessage> getItemsRemovedPublisher() {
        return _itemRemovedPublisher;
    }

    public ListItem getListItem(int position) {
        return _listItems.get(position);
    }

    public int getListItemCount() {
        return _listItems.size();
    }

    public int getListItemViewType(int position) {
        // Valid only after load has created the view type list.
        return _positionToListItemViewType.get(position);
    }

    public int getListItemViewTypeSectionLevel(int viewType) {
        // A view type never assigned yields 0.
        return _viewTypeToListItemSectionLevelMap.get(viewType);
    }

    public SubmitOptions getSubmitOptions() {
        // Both flags come from the header, so this needs load to have run.
        return new SubmitOptions(_formHeader.JsonEmailOffice(), _formHeader.JsonEmailClient());
    }

    public int getViewTypeListItemType(int viewType) {
        return _viewTypeToListItemTypeMap.get(viewType);
    }

    public boolean isLoaded() {
        // True even when building the rows threw and left the list partial.
        return _isLoaded;
    }

    public boolean isSubmitted() {
        // False before the header is loaded.
        return _formHeader != null && _formHeader.isSubmited();
    }

    /**
     * Builds the list items from the form JSON on the DB thread.
     *
     * Repeatable sections get a template that is used to create new instances when added;
     * already added instances are built directly into the list.
     */
    public void load() {
        // A call while a load is pending returns at once; the flag clears in the finally of the
        // runnable.
        if(_isLoadingInternal) {
            return;
        }

        _isLoaded = false;
        _isLoadingInternal = true;

        // Everything below runs on the DB thread, so the view must not read the list until loading
        // is reported false.
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fresh lists so requirement changes from an earlier load are not applied
                    // again.
                    _itemsToMakeNotRequired = new ArrayList<>();
                    _itemsToMakeRequired = new ArrayList<>();

                    GlobalController controller = AppGlobal.getInstance().GC;
                    // Looked up by the current _hid, which copyForm or an id change may have
                    // replaced.
                    _formHeader = controller.findForm(_hid);
                    // Only job forms load a job; for others _job stays null and job-based lists
                    // get no options or defaults.
                    if(_formHeader.getType() == EnumSB.FormTypes.Job) {
                        _job = controller.findJob(_formHeader.getJobID());
                    }

                    List<FormsDataD> updatedD = controller.getDBHelper().dbService().getEnitiesDB(FormsDataD.getSelectByHIDSQL(_formHeader.getHID()), FormsDataD.class, null);

                    // One value per field id; if the DB returns two rows for an id, the later one
                    // wins.
                    _fieldIdToValueMap = new HashMap<>();
                    for(FormsDataD item : updatedD) {
                        _fieldIdToValueMap.put(item.getFieldId(), item.getFieldValue());
                    }

                    //Items of the repeatable section templates, only used to count view types:
                    LinkedList<ListItem> listItemRepeatableSections = new LinkedList<>();
                    JSONObject form = new JSONObject(_formHeader.getJson());
                    JSONArray formFields = form.getJSONArray("Fields");

                    // Only three kinds of top-level entries add rows: Section, a saved repeatable
                    // instance and a RepeatableSection template; other top-level types are passed
                    // over.
                    for(int i = 0; i < formFields.length(); i++) {
                        JSONObject field = formFields.getJSONObject(i);

                        // optString with "" keeps a missing Type from throwing.
                        if(field.optString("Type", "").equals("Section")) {
                            _listItems.add(new LabelListItem(0, field.getString("Name")));
                            _listItems.add(new DividerListItem(0));
                            _listItems.add(new PaddingListItem(1));
                            scanLevel(field.getJSONArray("Fields"), 1);
                            _listItems.add(new DividerListItem(0));
                            _listItems.add(new PaddingListItem(0));
                        } else if(field.optString("Type", "").startsWith("DeletableSection.") || field.optString("Type", "").startsWith("AddedSection")) {
                            //Previously added repeatable section instance
                            List<ListItem> previousListItems = _listItems;

                            // Swapped so the instance's rows gather in their own list, which is
                            // handed to the label item and then appended to the main list.
                            _listItems = new ArrayList<>();

                            String key = field.getString("Id");
                            // The template id is the part of the instance id before the first dot,
                            // e.g. "Parts.2" gives "Parts".
                            String templateId = key.split("\\.")[0];

                            // Counts loaded instances per template; onRepeatableSectionAddClicked
                            // passes this count to the template for the next instance.
                            Integer instanceCount = _repeatableSectionInstanceCount.get(templateId);
                            if(instanceCount == null) {
                                _repeatableSectionInstanceCount.put(templateId, 1);
                            } else {
                                _repeatableSectionInstanceCount.put(templateId, instanceCount + 1);
                            }

                            RepeatableSectionInstanceLabelListItem instanceLabelListItem = new RepeatableSectionInstanceLabelListItem(0, key, field.getString("Name"));

                            // Only the most recent instance of a template can be deleted, so each
                            // further instance turns the previous one's delete off.
                            if(_map.get(templateId) == null) {
                                _map.put(templateId, new ArrayList<>());
                            } else {
                                _map.get(templateId).get(_map.get(templateId).size() - 1).setAllowDelete(false);
                            }

                            _map.get(templateId).add(instanceLabelListItem);

                            // Instance layout: padding, label, padding, divider, padding at level
                            // 1, the fields at level 1, divider, padding.
                            _listItems.add(new PaddingListItem(0));
                            _listItems.add(instanceLabelListItem);
                            _listItems.add(new PaddingListItem(0));
                            _listItems.add(new DividerListItem(0));
                            _listItems.add(new PaddingListItem(1));
                            // Instances use the saved values and queue their defaults with the
                            // main list's, unlike templates.
                            scanLevel(field.getJSONArray("Fields"), 1);
                            _listItems.add(new DividerListItem(0));
                            _listItems.add(new PaddingListItem(0));

                            // The label gets this list of the instance's rows;
                            // onRepeatableSectionRemoveClicked reads the rows from the label to
                            // find and count them.
                            instanceLabelListItem.setItems(_listItems);

                            previousListItems.addAll(_listItems);

                            _listItems = previousListItems;
                        } else if(field.optString("Type", "").equals("RepeatableSection")) {
                            // Templates are built only for unsubmitted forms, since a submitted
                            // form offers no add row; submit removes the add rows of a form
                            // submitted while shown.
                            if(!_formHeader.isSubmited()) {
                                // The add block is exactly 5 rows with the add item third; submit
                                // removes it as 5 rows starting 2 above the add item, and
                                // onRepeatableSectionAddClicked inserts new instances 2 above it.
                                _listItems.add(new PaddingListItem(0));
                                _listItems.add(new DividerListItem(0));
                                _listItems.add(new RepeatableSectionAddListItem(1, field.getString("Id"), field.getString("Prompt")));
                                _listItems.add(new DividerListItem(0));
                                _listItems.add(new PaddingListItem(0));

                                // Saved values are blanked and defaults collected apart so the
                                // template rows start empty and their defaults travel with the
                                // template, to be saved per instance when one is added.
                                Map<String, String> previousFieldIdValueMap = _fieldIdToValueMap;
                                _fieldIdToValueMap = Collections.emptyMap();
                                List<FormsDataD> previousDefaultValuesToSave = _defaultValuesToSave;
                                _defaultValuesToSave = new ArrayList<>();

                                List<ListItem> previousListItems = _listItems;
                                _listItems = new ArrayList<>();
                                _listItems.add(new DividerListItem(0));
                                _listItems.add(new PaddingListItem(1));
                                scanLevel(field.getJSONArray("Fields"), 1);
                                _listItems.add(new DividerListItem(0));

                                // The template keeps its rows and its own default list; how
                                // instances are made from them is up to
                                // CustomFormRepeatableSectionTemplate.
                                CustomFormRepeatableSectionTemplate template = new CustomFormRepeatableSectionTemplate(field.getString("Id"), field.getString("Name"), _listItems, _defaultValuesToSave);
                                // Template rows are kept only to count view types, because an
                                // instance added later can use section levels or classes that no
                                // loaded row has.
                                listItemRepeatableSections.addAll(_listItems);
                                _repeatableSectionTemplates.put(field.getString("Id"), template);

                                _listItems = previousListItems;
                                _defaultValuesToSave = previousDefaultValuesToSave;
                                _fieldIdToValueMap = previousFieldIdValueMap;
                            }
                        }
                    }

                    // Footer label row, shown with its text as is.
                    _listItems.add(new LabelListItem(0, "* - required fields"));

                    _formActionListItem = new FormActionListItem();
                    // Applied before the row joins the list; no change notice is needed since the
                    // view has not been told of any rows yet.
                    applyFormActionsButtonVisibility();

                    _listItems.add(_formActionListItem);

                    _listItems.add(new PaddingListItem(0));

                    // Counting runs over the loaded rows, one placeholder instance label and all
                    // template rows, so every view type an added instance may need is reserved up
                    // front.
                    ArrayList<ListItem> withRepeatableSectionListItems = new ArrayList<>(_listItems);
                    // The placeholder reserves the level-0 instance label type even when no
                    // instance has been loaded.
                    withRepeatableSectionListItems.add(new RepeatableSectionInstanceLabelListItem(0, "", ""));
                    withRepeatableSectionListItems.addAll(listItemRepeatableSections);

                    // Example: SingleLineTextInputListItem rows at levels 1 and 2 give the class 3
                    // levels, 0 to 2; a class with no rows still gets 1.
                    for(Class<? extends ListItem> listItemClass : SupportedListItemClasses) {
                        int maxLevel = 0;
                        for (ListItem child : withRepeatableSectionListItems) {
                            Class<? extends ListItem> listItemClass2 = child.getClass();
                            if(listItemClass2.equals(listItemClass)) {
                                if (child.sectionLevel > maxLevel) {
                                    maxLevel = child.sectionLevel;
                                }
                            }
                        }
                        _listItemTypeLevelCount.put(listItemClass, 1 + maxLevel);
                    }

                    // View types are numbered consecutively per class in SupportedListItemClasses
                    // order, then per level. Example: Label with 3 levels takes 0 to 2, Divider
                    // with 1 takes 3, Padding with 3 takes 4 to 6.
                    int viewTypeCounter = 0;
                    for(int i = 0; i < SupportedListItemClasses.size(); i++) {
                        for(int j = 0; j < _listItemTypeLevelCount.get(SupportedListItemClasses.get(i)); j++) {
                            _viewTypeToListItemTypeMap.put(viewTypeCounter, i);
                            _viewTypeToListItemSectionLevelMap.put(viewTypeCounter, j);
                            viewTypeCounter++;
                        }
                    }

                    // A row's view type is the sum of the level counts of the classes before its
                    // class plus its level; with the counts above, a PaddingListItem at level 1
                    // gets 4 + 1 = 5. This needs every count first, hence the separate pass.
                    _positionToListItemViewType = new LinkedList<>();
                    for(int i = 0; i < _listItems.size(); i++) {
                        ListItem listItem = _listItems.get(i);
                        int index = SupportedListItemClasses.indexOf(listItem.getClass());
                        int offset = 0;
                        for(int k = 0; k < index; k++) {
                            offset += _listItemTypeLevelCount.get(SupportedListItemClasses.get(k));
                        }
                        _positionToListItemViewType.add(offset + listItem.sectionLevel);

                        if(listItem instanceof RequiredLabeledInputListItem) {
                            // Not-required wins when an id is queued both ways; the id then leaves
                            // both lists, so only the first row with that id is changed.
                            if(_itemsToMakeNotRequired.size() > 0 || _itemsToMakeRequired.size() > 0) {
                                String id = ((RequiredLabeledInputListItem)listItem).getId();
                                if(_itemsToMakeNotRequired.contains(id)) {
                                    ((RequiredLabeledInputListItem) listItem).setRequired(false);
                                    _itemsToMakeNotRequired.remove(id);
                                    _itemsToMakeRequired.remove(id);
                                } else if(_itemsToMakeRequired.contains(id)) {
                                    ((RequiredLabeledInputListItem) listItem).setRequired(true);
                                    _itemsToMakeNotRequired.remove(id);
                                    _itemsToMakeRequired.remove(id);
                                }
                            }
                        }
                    }

                    // Runs after the view types exist because hiding cuts
                    // _positionToListItemViewType along with _listItems.
                    updateFieldVisibility(_itemsToHide, Collections.emptyList());

                    // Defaults are written only on the first load of a header; the flag, set on
                    // the object and through SQL, stops later loads from producing them again.
                    if(!_formHeader.isDefaultValuesFilled()) {
                        // Each hidden id skips one queued default, since storeHiddenField has
                        // cleared that field's value and deleted its row.
                        List<String> itemsToHide = new ArrayList<>(_itemsToHide);
                        for(FormsDataD defaultFieldValue : _defaultValuesToSave) {
                            if(!itemsToHide.contains(defaultFieldValue.getFieldId())) {
                                controller.getDBHelper().dbService().saveFormDataD(defaultFieldValue, controller);
                            } else {
                                itemsToHide.remove(defaultFieldValue.getFieldId());
                            }
                        }
                        _formHeader.setDefaultValuesFilled(true);
                        controller.getDBHelper().dbService().executePlainSQL(_formHeader.getSetDefaultValuesFilledSql());
                    }
                } catch (Exception ignored) {
                } finally {
                    // Cleared even after a failure so a later load can run; any exception in the
                    // build, such as an unparsable saved date, ends it quietly with the rows built
                    // so far.
                    _isLoadingInternal = false;
                }

                // Each completed sync of this form refreshes the action buttons, redraws the
                // action row and updates the syncing flag. The filter reads _hid when an event
                // arrives, so an id change is followed.
                _subscriptions.add(BGUpdater.CustomFormSyncCompleted.filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long hid) throws Exception {
                        return hid == _hid;
                    }
                }).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long hid) throws Exception {
                        applyFormActionsButtonVisibility();
                        _itemChangedPublisher.onNext(_listItems.indexOf(_formActionListItem));
                        _isSyncing.postValue(_formHeader.isSubmited() && !_formHeader.isSynced());
                    }
                }));

                // postValue because this runs off the main thread; the loaded flag is set before
                // the loading LiveData turns false.
                _isLoaded = true;
                _isLoading.postValue(false);
                _isSyncing.postValue(_formHeader.isSubmited() && !_formHeader.isSynced());
            }
        });
    }

    /**
     * The value is read when the runnable runs on the DB thread, so it saves whatever the item
     * holds then, as String.valueOf of it.
     */
    public void onBooleanInputValueChanged(BooleanInputListItem booleanInputValueListItem) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, booleanInputValueListItem.getId(), booleanInputValueListItem.getValueType(),
                        String.valueOf(booleanInputValueListItem.getValue()));
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces a capture. A previously stored file for the field is deleted before the new name is
     * saved on the DB thread, and the row is updated and redrawn on the calling thread.
     */
    public void onCaptureInputCaptured(String fieldId, String fileName, String valueType) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
                 @Override
                 public void run() {
                     FormsDataD val = new FormsDataD(_hid, fieldId, valueType,
                             fileName);
                     try {
                         // The previous row for this field tells which file to delete; an empty
                         // stored name deletes nothing.
                         FormsDataD existing = AppGlobal.getInstance().GC.getDBHelper().dbService().getEntityDB(FormsDataD.getSelectByHIDAndFieldIdSQL(_hid, fieldId), FormsDataD.class);

                         if(existing != null && StringHelper.isNotEmpty(existing.getFieldValue())) {
                             AppGlobal.getInstance().deleteFile(existing.getFieldValue());
                         }
                         AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                     } catch (Exception ignored) {}
                 }
             });

        // Only the first row with this id is updated and redrawn; a hidden field is not in the
        // list, so only the DB row changes.
        for(int i = 0; i < _listItems.size(); i++) {
            ListItem l = _listItems.get(i);
            if(l instanceof RequiredLabeledInputListItem) {
                RequiredLabeledInputListItem requiredLabeledInputListItem = (RequiredLabeledInputListItem) l;
                if(requiredLabeledInputListItem.getId().equals(fieldId)) {
                    requiredLabeledInputListItem.setValue(fileName);
                    _itemChangedPublisher.onNext(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onCleared() {
        // Ends the id change and sync subscriptions, whose handlers refer back to this ViewModel.
        _subscriptions.dispose();
        super.onCleared();
    }

    public void onDateInputValueChanged(DateInputListItem dateInputListItem) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                // LocalDate.toString gives the ISO form that load parses back with
                // LocalDate.parse.
                FormsDataD val = new FormsDataD(_hid, dateInputListItem.getId(), dateInputListItem.getValueType(),
                        dateInputListItem.getValue().toString());
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onDateTimeInputValueChanged(DateTimeInputListItem dateTimeInputListItem) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, dateTimeInputListItem.getId(), dateTimeInputListItem.getValueType(),
                        dateTimeInputListItem.getValue().toString());
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used for a scanned value: saves it and selects it by label on the first option row with that
     * id, without the hide or requirement rules the other overload applies.
     */
    public void onOptionInputValueChange(String capturingListItemId, String scanValue, String valueType) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, capturingListItemId, valueType, scanValue);
                try {
                   AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        for(int i = 0; i < _listItems.size(); i++) {
            ListItem l = _listItems.get(i);
            if(l instanceof OptionInputListItem) {
                OptionInputListItem requiredLabeledInputListItem = (OptionInputListItem)l;
                if(requiredLabeledInputListItem.getId().equals(capturingListItemId)) {
                    requiredLabeledInputListItem.setValue(new OptionInputListItem.OptionInputListItemOption(scanValue));
                    _itemChangedPublisher.onNext(i);
                    break;
                }
            }
        }
    }

    /**
     * Downloads the form's PDF on the thread that subscribes and opens it unless the subscriber
     * has disposed meanwhile. Download or open failures are printed and the Completable still
     * completes, so subscribers never receive an error.
     */
    public Completable onPreview() {
        return Completable.create(emitter -> {
            try {
                String urlPDF = GetFormPDFWSParam.getUrl(_formHeader.getGuid(), AppGlobal.getInstance().GC);
                String pdfFileName = AppGlobal.getInstance().GC.getWSP().downloadFile(urlPDF, "PDF_PREVIEW_.pdf");
                //If user did not dispose in the meantime, then open the file:
                if(!emitter.isDisposed()) {
                    AppGlobal.getInstance().GC.getAppController().openKnownFile(pdfFileName, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Completes only for a subscriber still attached.
            if(!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Records a new instance in the header on the DB thread, builds the instance rows from the
     * template and inserts them above the add block; returns the insert position and row count for
     * the caller to notify its view. Without a template nothing is inserted and the count is 0,
     * though the header is still updated.
     */
    public ListItemChangeResult onRepeatableSectionAddClicked(RepeatableSectionAddListItem item) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    _formHeader.insertNewSection(item.getRepeatableSectionId());
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataH(_formHeader, true);
                } catch (Exception ignored) {
                }
            }
        });

        int insertPosition = _listItems.indexOf(item) - 2; //PaddingListItem > DividerListItem > RepeatableSectionAddListItem

        CustomFormRepeatableSectionTemplate template = _repeatableSectionTemplates.get(item.getRepeatableSectionId());

        int insertedCount = 0;

        if(template != null) {
            // The number of instances so far is passed to the template, e.g. 2 existing instances
            // give createInstance(2); a template with none yet gets 0.
            Integer sectionInstanceCounter = _repeatableSectionInstanceCount.get(item.getRepeatableSectionId());
            if (sectionInstanceCounter == null) {
                sectionInstanceCounter = 0;
            }
            CustomFormRepeatableSectionTemplate.RepeatableSectionInstance repeatableSectionInstance = template.createInstance(sectionInstanceCounter);

            // The instance's defaults are saved with the _hid current when the runnable runs.
            AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (FormsDataD valueToSave : repeatableSectionInstance.valuesToSave) {
                            valueToSave.setHID(_hid);
                            AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(valueToSave, AppGlobal.getInstance().GC);
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Ids the new instance starts hidden, decided by the template.
            List<String> itemsToHide = repeatableSectionInstance.itemsToHide;

            List<ListItem> listItemsToAdd = repeatableSectionInstance.items;

            List<Integer> listItemsToAddViewTypes = new ArrayList<>(listItemsToAdd.size());

            // Same offset plus level formula as load, so the types exist only for classes and
            // levels reserved there.
            for (int i = 0; i < listItemsToAdd.size(); i++) {
                ListItem listItem = listItemsToAdd.get(i);
                int index = SupportedListItemClasses.indexOf(listItem.getClass());
                int offset = 0;
                for (int k = 0; k < index; k++) {
                    offset += _listItemTypeLevelCount.get(SupportedListItemClasses.get(k));
                }
                listItemsToAddViewTypes.add(offset + listItem.sectionLevel);
            }

            // Hidden items after the insert point move by the whole instance, hidden rows
            // included, since their positions are full-list indexes.
            int fullInsertPosition = insertPosition;
            // Example: a 2-row block hidden at 5 and insertPosition 20 give a full position of 22;
            // a block hidden at 30 then moves to 30 plus the instance size.
            for (HiddenItem fieldData : _hiddenFields) {
                if (fieldData.position <= fullInsertPosition) {
                    fullInsertPosition += fieldData.listItems.size();
                }
            }
            for (HiddenItem fieldData : _hiddenFields) {
                // Strictly greater: a block at exactly the insert point keeps its position.
                if (fieldData.position > fullInsertPosition) {
                    fieldData.position += listItemsToAdd.size();
                }
            }

            // Fields the new instance hides are cut out before insertion, so the view is never
            // told about them and the returned count excludes them.
            if(itemsToHide.size() > 0) {
                // Backward walk as in updateFieldVisibility, so earlier indexes stay valid while
                // rows are cut.
                for (int i = listItemsToAdd.size() - 1; i > 0; i--) {
                    ListItem l = listItemsToAdd.get(i);
                    if (l instanceof RequiredLabeledInputListItem) {
                        RequiredLabeledInputListItem requiredLabeledInputListItem = (RequiredLabeledInputListItem) l;
                        String id = requiredLabeledInputListItem.getId();
                        if (itemsToHide.contains(id)) {
                            List<ListItem> itemsToRemove = listItemsToAdd.subList(i, i + 2);
                            List<Integer> itemsToRemoveViewTypes = listItemsToAddViewTypes.subList(i, i + 2);
                            // i + insertPosition is the visible index the row would have had;
                            // storeHiddenField turns it into a full-list index and also deletes
                            // any saved row for the field.
                            HiddenItem storedField = new HiddenItem(i + insertPosition, itemsToRemove, itemsToRemoveViewTypes, requiredLabeledInputListItem);

                            storeHiddenField(storedField);

                            itemsToRemove.clear();
                            itemsToRemoveViewTypes.clear();

                            itemsToHide.remove(id);

                            if (itemsToHide.isEmpty()) {
                                break;
                            }
                        }
                    }
                }
            }
            // Both parallel lists get the same rows at the same index.
            _positionToListItemViewType.addAll(insertPosition, listItemsToAddViewTypes);
            _listItems.addAll(insertPosition, listItemsToAdd);

            insertedCount = listItemsToAdd.size();

            // Only the newest instance stays deletable, so the previous last one is switched off
            // and redrawn if shown.
            List<RepeatableSectionInstanceLabelListItem> list = _map.get(item.getRepeatableSectionId());
            if (list == null) {
                list = new ArrayList<>();
                _map.put(item.getRepeatableSectionId(), list);
            } else if (list.size() > 0) {
                RepeatableSectionInstanceLabelListItem listItemDisallowDelete = list.get(list.size() - 1);
                listItemDisallowDelete.setAllowDelete(false);
                int idx = _listItems.indexOf(listItemDisallowDelete);
                if (idx > -1) {
                    _itemChangedPublisher.onNext(idx);
                }
            }

            list.add(repeatableSectionInstance.instanceLabelListItem);

            // Kept in step with load's counting so the next template instance gets the next
            // number.
            Integer counter = _repeatableSectionInstanceCount.get(item.getRepeatableSectionId());
            if (counter == null) {
                _repeatableSectionInstanceCount.put(item.getRepeatableSectionId(), 1);
            } else {
                _repeatableSectionInstanceCount.put(item.getRepeatableSectionId(), counter + 1);
            }
        }

        return new ListItemChangeResult(insertPosition, insertedCount);
    }

    /**
     * Deletes an instance: on the DB thread the header drops the section, its rows are deleted by
     * SQL and the header's in-memory fields under the instance id are removed; here the rows leave
     * both parallel lists and the hidden set is adjusted. Returns the visible start and count for
     * the caller to notify its view.
     */
    public ListItemChangeResult onRepeatableSectionRemoveClicked(RepeatableSectionInstanceLabelListItem item) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    _formHeader.removeNewSection(item.getId());
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataH(_formHeader, true);
                    try {
                        String deleteBySection = FormsDataD.getDeleteBySectionSQL(_formHeader.getHID(), item.getId());
                        AppGlobal.getInstance().GC.getDBHelper().dbService().executePlainSQL(deleteBySection);
                    } catch (Exception e) {
                    }

                    // The scan restarts after each removal so the index loop never skips an
                    // element shifted down; instance "Parts.2" matches field ids starting
                    // "Parts.2.".
                    boolean changed = true;
                    while (changed) {
                        changed = false;
                        for (int i = 0; i < _formHeader.fields.size(); i++) {
                            FormsDataD formDataD = (FormsDataD) _formHeader.fields.elementAt(i);
                            if (formDataD.getFieldId().startsWith(item.getId() + ".")) {
                                _formHeader.fields.remove(formDataD);
                                changed = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        String sectionId = item.getId().split("\\.")[0];
        List<RepeatableSectionInstanceLabelListItem> list = _map.get(sectionId);

        if(list != null && list.size() > 0) {
            // The one before the last becomes deletable again and is redrawn if shown.
            if(list.size() > 1) {
                RepeatableSectionInstanceLabelListItem iter = list.get(list.size() - 2);
                iter.setAllowDelete(true);
                int idx = _listItems.indexOf(iter);
                if(idx > -1) {
                    _itemChangedPublisher.onNext(idx);
                }
            }
            list.remove(item);
        }

        List<ListItem> itemsToRemove = item.getListItems();
        // The instance's first row gives its visible start.
        int positionStart = _listItems.indexOf(itemsToRemove.get(0));
        int itemsSize = itemsToRemove.size();

        // Hidden fields inside the instance are dropped from the set and their rows subtracted
        // from the visible count; hidden fields after it move back by the full instance size,
        // since their positions count hidden rows too. Example: a 12-row instance with one 2-row
        // field hidden removes 10 visible rows, and a block hidden after it moves back by 12.
        if(_hiddenFields.size() > 0) {
            // Hidden item positions include the hidden rows, so shift by the full section size
            int fullSectionSize = itemsSize;
            boolean updatePositions = false;
            int fullPositionStart = positionStart;
            for(HiddenItem fieldData : _hiddenFields) {
                if(fieldData.position <= fullPositionStart) {
                    fullPositionStart += fieldData.listItems.size();
                }
            }
            HiddenItem storedField = _hiddenFields.first();

            // Walked with first and higher, fetching the next element before any removal; lowering
            // every later position by the same amount keeps the set's order valid.
            while(storedField != null) {
                HiddenItem nextField = _hiddenFields.higher(storedField);
                // Once past the instance's full start, this and every later block is shifted.
                if(storedField.position > fullPositionStart) {
                    updatePositions = true;
                }
                if(itemsToRemove.contains(storedField.inputItem)) {
                    itemsSize -= storedField.listItems.size();
                    _hiddenFields.remove(storedField);
                    updatePositions = true;
                } else if(updatePositions) {
                    storedField.position -= fullSectionSize;
                }
                storedField = nextField;
            }
        }

        // Both parallel lists lose the same visible range.
        _listItems.subList(positionStart, positionStart + itemsSize).clear();
        _positionToListItemViewType.subList(positionStart, positionStart + itemsSize).clear();

        String sectionIdWithIndex = item.getId().split("\\.")[0];
        Integer counter = _repeatableSectionInstanceCount.get(sectionIdWithIndex);
        // A missing count becomes 0.
        if(counter == null) {
            _repeatableSectionInstanceCount.put(sectionIdWithIndex, 0);
        } else {
            _repeatableSectionInstanceCount.put(sectionIdWithIndex, counter - 1);
        }

        return new ListItemChangeResult(positionStart, itemsSize);
    }

    public void onTextInputValueChanged(RequiredLabeledInputListItem<String> textInputListItem) {
        // The value is read before posting, so a later edit cannot change what this save writes.
        final String value = textInputListItem.getValue();

        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, textInputListItem.getId(), textInputListItem.getValueType(),
                        value);
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onTimeInputValueChanged(TimeInputListItem timeInputListItem) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, timeInputListItem.getId(), timeInputListItem.getValueType(),
                        timeInputListItem.getValue().toString());
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submit(boolean sendToOffice, boolean sendToClient) {
        // Runs on the main thread because of setValue, and submits through the DB helper there.
        // The action row is redrawn and every add block is removed, since a submitted form takes
        // no new instances.
        _isSyncing.setValue(true);

        AppGlobal.getInstance().GC.getDBHelper().submitForm(_formHeader, sendToOffice, sendToClient);
        AppGlobal.getInstance().GC.refreshCFListView();
        applyFormActionsButtonVisibility();

        ArrayList<Integer> indexesToRemove = new ArrayList<>();

        for(int i = 0; i < _listItems.size(); i++) {
            ListItem listItem = _listItems.get(i);
            if(listItem instanceof RepeatableSectionAddListItem) {
                indexesToRemove.add(i);
            }
            if(listItem == _formActionListItem) {
                _itemChangedPublisher.onNext(i);
            }
        }

        // Removed from the last add item back, so earlier indexes stay valid; each block is 5 rows
        // starting 2 above the add item, e.g. add items at 10 and 30 remove 28 to 32 first, then 8
        // to 12.
        for(int i = indexesToRemove.size() - 1; i >= 0; i--) {
            int positionStart = indexesToRemove.get(i) - 2;
            int itemsSizeToRemove = 5;

            _listItems.subList(positionStart, positionStart + itemsSizeToRemove).clear();
            _positionToListItemViewType.subList(positionStart, positionStart + itemsSizeToRemove).clear();

            _itemRemovedPublisher.onNext(new ItemsChangeMessage(positionStart, itemsSizeToRemove));
        }
    }

    /**
     * Puts a scanned text into the first row with that id and saves it; the value comes as a
     * parameter, so the save does not depend on the row.
     */
    public void onTextInputValueChanged(final String capturingListItemId, final String scanValue, final String valueType) {
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, capturingListItemId, valueType,
                        scanValue);
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        for(int i = 0; i < _listItems.size(); i++) {
            ListItem l = _listItems.get(i);
            if(l instanceof RequiredLabeledInputListItem) {
                RequiredLabeledInputListItem requiredLabeledInputListItem = (RequiredLabeledInputListItem)l;
                if(requiredLabeledInputListItem.getId().equals(capturingListItemId)) {
                    requiredLabeledInputListItem.setValue(scanValue);
                    _itemChangedPublisher.onNext(i);
                    break;
                }
            }
        }
    }

    public void onOptionInputValueChange(OptionInputListItem optionInputListItem) {
        // The label is taken before posting so the save writes the choice made now.
        String valueToSave = optionInputListItem.getValue().label;
        AppGlobal.getInstance().GC.getAppController().postDBRunnable(new Runnable() {
            @Override
            public void run() {
                FormsDataD val = new FormsDataD(_hid, optionInputListItem.getId(), optionInputListItem.getValueType(), valueToSave);
                try {
                    AppGlobal.getInstance().GC.getDBHelper().dbService().saveFormDataD(val, AppGlobal.getInstance().GC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Above 0, the chosen option's HideFields are hidden and the rest of the controlled fields
        // shown. Example: controlled A, B, C with an option hiding B hides B and shows A and C.
        // The else branch also covers a value matching no option.
        int indexOfCurrentOption = optionInputListItem.getOptions().indexOf(optionInputListItem.getValue());
        List<String> itemsToHide;
        List<String> itemsToShow;
        if(indexOfCurrentOption > 0) {
            itemsToHide = new ArrayList<>();
            itemsToShow = new ArrayList<>(optionInputListItem.getControlledFields());
            for(String key : optionInputListItem.getOptions().get(indexOfCurrentOption).getHiddenFields()) {
                itemsToHide.add(key);
                itemsToShow.remove(key);
            }
        } else {
            //The first option hides all controlled fields.
            itemsToHide = optionInputListItem.getControlledFields();
            itemsToShow = new ArrayList<>();
        }

        // Ids already in the state asked for are passed over, so repeated choices emit nothing.
        updateFieldVisibility(itemsToHide, itemsToShow);

        // With the override, the chosen option's required fields become required and every other
        // controlled field not required; each changed row is redrawn, and the walk stops once both
        // sets are used. Example: controlled A, B, C with B required makes B required, A and C
        // not. Hidden fields are not in the list and keep their flag.
        if(optionInputListItem.isFieldRequirementControlled() && indexOfCurrentOption > -1) {
            ArrayList<String> fieldsToRequire = new ArrayList<>(optionInputListItem.getOptions().get(indexOfCurrentOption).getRequiredFields());
            ArrayList<String> fieldsToNotRequire = new ArrayList<>(optionInputListItem.getControlledFields());
            fieldsToNotRequire.removeAll(fieldsToRequire);

            for(int i = 0; i < _listItems.size(); i++) {
                ListItem l = _listItems.get(i);
                if(l instanceof RequiredLabeledInputListItem) {
                    RequiredLabeledInputListItem requiredLabeledInputListItem = (RequiredLabeledInputListItem)l;
                    String id = requiredLabeledInputListItem.getId();
                    if(fieldsToRequire.contains(id)) {
                        requiredLabeledInputListItem.setRequired(true);
                        _itemChangedPublisher.onNext(i);
                        fieldsToRequire.remove(id);
                        fieldsToNotRequire.remove(id);
                        if(fieldsToRequire.isEmpty() && fieldsToNotRequire.isEmpty()) {
                            break;
                        }
                    } else if(fieldsToNotRequire.contains(id)) {
                        requiredLabeledInputListItem.setRequired(false);
                        _itemChangedPublisher.onNext(i);
                        fieldsToRequire.remove(id);
                        fieldsToNotRequire.remove(id);
                        if(fieldsToRequire.isEmpty() && fieldsToNotRequire.isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Which recipients the header's submit settings enable, read by getSubmitOptions.
     */
    public static class SubmitOptions {
        public final boolean sendToOffice;
        public final boolean sendToClient;

        public SubmitOptions(boolean sendToOffice, boolean sendToClient) {
            this.sendToOffice = sendToOffice;
            this.sendToClient = sendToClient;
        }
    }

    /**
     * Non-static, so each instance holds a reference to the ViewModel; invalidPosition means
     * something only when allGood is false.
     */
    public class RequiredInputCheckResult {
        public final boolean allGood;
        public final int invalidPosition;

        public RequiredInputCheckResult(boolean allGood) {
            this.allGood = allGood;
            this.invalidPosition = 0;
        }

        public RequiredInputCheckResult(int invalidPosition) {
            this.allGood = false;
            this.invalidPosition = invalidPosition;
        }
    }

    /**
     * Returned by repeatable section add and remove so the caller can notify its view of the range
     * itself.
     */
    public static class ListItemChangeResult {
        public final int position;
        public final int count;

        public ListItemChangeResult(int position, int count) {
            this.position = position;
            this.count = count;
        }
    }

    /**
     * Carried by the inserted and removed publishers for range changes the view does not start
     * itself.
     */
    public static class ItemsChangeMessage {
        public final int position;
        public final int count;

        public ItemsChangeMessage(int position, int count) {
            this.position = position;
            this.count = count;
        }
    }

    /**
     * Orders hidden blocks by position; because TreeSet uses the comparator for equality, two
     * blocks with the same position count as one.
     */
    public static class HiddenItemSet extends TreeSet<HiddenItem> {
        public HiddenItemSet() {
            super(new Comparator<HiddenItem>() {
                @Override
                public int compare(HiddenItem o1, HiddenItem o2) {
                    return java.lang.Integer.compare(o1.position, o2.position);
                }
            });
        }
    }

    /**
     * A block of rows cut out of the visible list, with their view types and the input that
     * identifies it. position is an index in the full list counting every hidden row, and it is
     * only changed in ways that keep the set's order.
     */
    public static class HiddenItem {
        private int position;
        private final List<ListItem> listItems;
        private final List<Integer> listItemViewTypes;
        private final RequiredLabeledInputListItem inputItem;

        public HiddenItem(int position, List<ListItem> listItems, List<Integer> listItemViewTypes, RequiredLabeledInputListItem inputItem) {
            this.position = position;
            // Copies, because callers pass subList views that they clear right afterwards.
            this.listItems = new ArrayList<>(listItems);
            this.listItemViewTypes = new ArrayList<>(listItemViewTypes);
            this.inputItem = inputItem;
        }
    }
}
