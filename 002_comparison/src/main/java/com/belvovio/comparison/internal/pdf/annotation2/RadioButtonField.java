package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.engine.collections.GenericDictionary;
import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.IndexRangeException;
import com.belvovio.comparison.internal.c.a.pd.engine.core.lang.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.c.a.pd.engine.objects.StringValue;
import com.belvovio.comparison.internal.c.a.pd.engine.utils.CssUtils;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * RadioButton field class.
 */
public final class RadioButtonField extends ChoiceField {
    private static final Logger logger = Logger.getLogger(RadioButtonField.class.getName());

    static {
        logger.setUseParentHandlers(false);
    }
    /**
     * Cached names of the normal appearance states, except "Off".
     */
    private ArrayList2<String> optionValues = null;
    /**
     * Controls whether all options are switched off before one is selected.
     */
    private boolean autoSetValue = true;
    /**
     * Counts active setSelected calls. A call that starts while another is still running returns
     * at once. The finally block keeps the counter balanced even when an index is rejected.
     */
    private int settingDepth = 0;

    /**
     * Checks whether the option with the specified value is the selected one.
     */
    @Override
    protected boolean valueEquals(String value) {
        try {
            // The first option whose value matches decides the result. Any later options with the
            // same value are ignored.
            final int selected = getSelected();
            for (OptionItem op : (Iterable<OptionItem>) getOptionList()) {
                if (StringUtils.areEqual(op.getValue(), value)) {
                    if (op.getIndex() == selected) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
            // If no option carries this value, the inherited comparison is used. Any exception is
            // reported as "not equal".
            return super.valueEquals(value);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
            return false;
        }
    }

    /**
     * Returns the value of the selected option.
     */
    @Override
    protected String toFieldValue(String value) {
        try {
            // The argument is returned only if this lookup throws. Otherwise the selected option's
            // value replaces it.
            final OptionItem op = getOptionList().get(getSelected());
            return op.getValue();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception occur", e);
            return value;
        }
    }

    /**
     * Gets the radio style of the first option.
     */
    int buildFieldsScript() {
        if (size() > 0) {
            // Kids are 1-based, so index 1 is the first option widget.
            return CssUtils.safeCast(getKid(1), GroupedField.class).getRadioStyle();
        }
        return 0;
    }

    /**
     * Sets the style for contained GroupedField (radio button options) objects.
     *
     * @param style The style.
     */
    void setRadioStyle(int style) {
        final Iterator<ChildWidget> iter = iterator();
        while (iter.hasNext()) {
            final GroupedField groupedField = CssUtils.safeCast(iter.next(), GroupedField.class);
            groupedField.setRadioStyle(style);
        }
    }

    /**
     * Sets a new appearance style of the field for unselected items.
     *
     * @param style The style.
     */
    public void setStyle(int style) {
        if (this.size() != 0) {
            for (ChildWidget childWidget : (Iterable<ChildWidget>) this) {
                // Each option's appearance is rebuilt right after its style changes, so it matches
                // the new style.
                CssUtils.safeCast(childWidget, GroupedField.class).setStyle(style);
                childWidget.updateAppearances();
            }
        }
    }

    /**
     * Gets the selected (checked) list item (RadioButton field only).
     *
     * @return The 1-based index of the selected item, or -1 if none is selected.
     */
    @Override
    public int getSelected() {
        if (getDictionary().containsKey("Kids")) {
            int res = -1;
            // The option list is 1-based. The first selected option wins.
            for (int index = 1; index <= getOptionList().size(); index++) {
                final OptionItem option = getOptionList().get(index);
                if (option.getSelected()) {
                    return index;
                }
            }
            return res;
        }
        // Fields without Kids have no widgets, so the index is derived from the active appearance
        // state.
        return getSelectedIndexFromState();
    }

    /**
     * Sets the selected (checked) list item (RadioButton field only).
     *
     * @param index The 1-based index, or -1 to select nothing.
     */
    @Override
    public void setSelected(int index) {
        if (settingDepth > 0) {
            return;
        }
        // The guard is raised before any state changes, so nested calls become no-ops.
        settingDepth++;

        try {
            if (this.getDictionary().containsKey("Kids")) {
                // -1 writes "Off" as the value and turns off every kid.
                if (index == -1) {
                    applyValue("Off");
                    final Iterator<ChildWidget> iter = iterator();
                    while (iter.hasNext()) {
                        iter.next().setActiveState("Off");
                    }
                } else if ((index > 0) && (index <= this.size())) {
                    // With autoSetValue false the other kids keep their state, so more than one
                    // can stay on.
                    if (autoSetValue) {
                        final Iterator<ChildWidget> iter2 = iterator();
                        while (iter2.hasNext()) {
                            iter2.next().setActiveState("Off");
                        }
                    }

                    // The kid's own on-state name becomes the field value, so value and appearance
                    // stay matched.
                    final String state = getKid(index).getOnStateName();
                    getKid(index).setActiveState(state);
                    applyValue(state);
                } else {
                    // Only Kids-based fields reject an out-of-range index. The branch without Kids
                    // maps it to "Off".
                    throw new IndexRangeException("Invalid index: index should be in the range [1..n] where n equals to the radio button values");
                }
            } else {
                setValueByIndex(index);
            }
        } finally {
            settingDepth--;
        }
    }

    /**
     * Gets the sorted names of the normal appearance states, except "Off".
     *
     * @return The state names.
     */
    private ArrayList2<String> getOptionValuesList() {
        if (optionValues == null) {
            optionValues = new ArrayList2<String>();
            if (getDictionary().containsKey("AP")) {
                final PdfDictionary appearanceDict = getDictionary().getEntry("AP").toDictionary();
                if ((appearanceDict != null) && appearanceDict.containsKey("N")) {
                    final PdfDictionary apThese = appearanceDict.getEntry("N").toDictionary();
                    if (apThese != null) {
                        for (String key : (GenericDictionary.KeyCollection<String, ?>) apThese.getKeys()) {
                            // "Off" is excluded, so every listed name is an on-state.
                            if (!"Off".equals(key)) {
                                optionValues.addItem(key);
                            }
                        }
                        // Sorting makes positions follow name order, not dictionary order. For
                        // AP/N keys Off, B, A the list is [A, B].
                        optionValues.sort();
                    }
                }
            }
        }
        return optionValues;
    }

    /**
     * For RadioButtonField without Kids selected index can be defined from List
     * of AP/N keys and ActiveState
     *
     * @return The 1-based index, or -1 if the field is off.
     */
    private int getSelectedIndexFromState() {
        int res = -1;
        final String text = getActiveState();
        if (!"Off".equals(text)) {
            final int index = getOptionValuesList().indexOf(text);
            // Converts the list position to the 1-based index. With the list [A, B], active state
            // "B" gives 2.
            res = index + 1;
        }
        return res;
    }

    /**
     * For RadioButtonField without Kids set selected index can be defined from
     * List of AP/N keys and ActiveState
     *
     * @param value Value index to set
     */
    private void setValueByIndex(int value) {
        if (value == -1) {
            this.setValue("Off");
        } else {
            final ArrayList2<String> list = getOptionValuesList();
            // Out-of-range indexes switch the field off rather than throwing.
            if ((value < 1) || (value > list.size())) {
                this.setValue("Off");
            } else {
                // The index is 1-based, while the list is 0-based.
                this.setValue(CssUtils.safeCast(list.get_Item(value - 1), String.class));
            }
        }
    }

    @Override
    public OptionCollection getOptionList() {
        return new OptionCollection(new AcroFormFields2(getDictionary(), this));
    }

    /**
     * Initializes a new instance of the class.
     */
    RadioButtonField(PdfFieldRef artifact, PdfDocument document) {
        super(artifact, document);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param page The page.
     * @param rect The rectangle.
     */
    public RadioButtonField(PdfPage page, Rectangle2 rect) {
        super(page, rect);
    }

    /**
     * Applies entries specified for the annotation.
     */
    @Override
    void applyEntries(PdfDocumentRef documentRef) {
        // Call inherited function
        super.applyEntries(documentRef);
        // Removed after the inherited call, so whatever it wrote for these keys does not remain.
        getDictionary().remove("Type");
        getDictionary().remove("Subtype");

        getDictionary().add("FT", new StringValue("Btn"));
        // Radio and NoToggleToOff flags
        getDictionary().add("Ff", new PdfNumberValue(49152.0));
        getDictionary().add("Opt", new PdfFieldList(documentRef));

        final PdfDictionaryCopy borderDict = new PdfDictionaryCopy(documentRef);
        borderDict.put("S", new StringValue("S"));
        // Border style S (solid) with width 0, so no border is drawn.
        borderDict.put("W", new PdfNumberValue(0D));
        getDictionary().put("BS", borderDict);

        final PdfDictionaryCopy mkDict = new PdfDictionaryCopy(documentRef);

        final PdfFieldList bgList = new PdfFieldList(documentRef);
        mkDict.put("BG", bgList);

        // TP 0 means caption only, and the one-entry BG array gives a gray background of 1, which
        // is white.
        mkDict.put("TP", new PdfNumberValue(0D));
        bgList.add(new PdfNumberValue(1D));

        getDictionary().put("MK", mkDict);

        // Appearances are built last, after all entries above are in place.
        updateAppearances();
    }

    /**
     * Updates the appearances.
     */
    @Override
    public void updateAppearances() {
        // Runs before the kid loop, so the parent holds FT and Ff when the kids are redrawn.
        ensureInheritedFields();
        for (int index = 1; index <= this.size(); index++) {
            CssUtils.safeCast(getKid(index), GroupedField.class).updateAppearances();
        }
    }

    /**
     * Adds a preconfigured option widget.
     *
     * @param option The option.
     */
    public void addWidget(GroupedField option) {
        // Calls the inherited addOption so that this class's override does not lay out and create
        // a second widget.
        super.addOption(option.getExportValue());

        if (option.getDictionary() == null) {
            option.initFromDocument(document, option.getRect());
        }

        final PdfFieldRef wfr = option.getAnnotationDict();
        // An AP dictionary is created only when the option has none or has a non-dictionary entry.
        // An existing one is kept.
        if ((!wfr.toDictionary().containsKey("AP")) || (wfr.toDictionary().getEntry("AP").toDictionary() == null)) {
            wfr.toDictionary().put("AP", new PdfDictionaryCopy((PdfDocumentRef) CssUtils.safeCast(this.getAnnotationDict(), PdfDocumentRef.class)));
        }

        if (getDictionary().containsKey("P")) {
            wfr.toDictionary().put("P", getDictionary().getEntry("P"));
        }

        // Links the widget back to this field as its parent.
        wfr.toDictionary().put("Parent", this.getAnnotationDict());
        wfr.toDictionary().put("F", new PdfNumberValue(4D)); // F_PRINT
        // New widgets start unselected. Use setSelected to turn one on.
        wfr.toDictionary().put("AS", new StringValue("Off"));

        option.updateAppearances();
        addKid(option);

        // Set after addKid, so the option refers back to this field only once it is a kid.
        option.radioButton = this;
    }

    /**
     * Adds the option widget at the necessary position.
     *
     * @param option The option.
     * @param rect   The rect.
     */
    public void addOptionWidget(String option, Rectangle2 rect) {
        // Inherited call, because the override here would call back into this method.
        super.addOption(option);
        // Create new annotation
        final GroupedField wf = new GroupedField(getPageObject(), rect);
        wf.setOptionName(option);
        wf.setRect(rect);
        // Make sure the page has an annotations array
        if (getPageObject().pageEngine.getPageInfo().getAnnotations() == null) {
            getPageObject().pageEngine.getPageInfo().setAnnotations(new PdfFieldList((PdfDocumentRef) CssUtils.safeCast(getPageObject().pageEngine, PdfDocumentRef.class)));
        }

        if (wf.getDictionary() == null) {
            // Must run before getAnnotationDict, which is used next to register the widget on the
            // page.
            wf.initFromPage(getPageObject(), wf.getRect());
        }

        getPageObject().pageEngine.getPageInfo().getAnnotations().add(wf.getAnnotationDict());

        final PdfFieldRef wfr = wf.getAnnotationDict();

        // Unlike addWidget, AP is always replaced with a new dictionary here.
        wfr.toDictionary().put("AP", new PdfDictionaryCopy((PdfDocumentRef) CssUtils.safeCast(this.getAnnotationDict(), PdfDocumentRef.class)));
        wfr.toDictionary().put("P", getDictionary().getEntry("P"));

        wfr.toDictionary().put("Parent", this.getAnnotationDict());
        // 4 is the Print flag, the same value addWidget uses.
        wfr.toDictionary().put("F", new PdfNumberValue(4D));
        wfr.toDictionary().put("AS", new StringValue("Off"));

        wf.updateAppearances();

        addKid(wf);
    }

    /**
     * Adds the specified option below the existing ones.
     *
     * @param option The option.
     */
    @Override
    public void addOption(String option) {
        final double optionOffset = 16.;
        // Starts from the field's top edge. Each kid's bottom edge pushes the start lower.
        double offset = getRect().getURY();

        for (ChildWidget wf : (Iterable<ChildWidget>) this) {
            if (wf.getRect().getLLY() <= offset) {
                offset = wf.getRect().getLLY();
            }
        }

        // Each new option is 16 units tall and sits below the lowest kid. With URY 700 and a
        // lowest kid bottom of 684, the new rectangle spans y 668 to 684.
        addOptionWidget(option, new Rectangle2(getRect().getLLX(), offset - optionOffset, getRect().getURX(), offset));
    }

    /**
     * The page index is taken from the first kid.
     */
    @Override
    public int getPageIndex() {
        // A field without kids reports page index 0.
        if (size() > 0) {
            return ((FormField) getKid(1)).getPageIndex();
        } else {
            return 0;
        }
    }

    /**
     * Ensures the inherited fields.
     */
    private void ensureInheritedFields() {
        // Copy inheritable field values from the first kid if not set already
        if (size() > 0) {
            // Only missing entries are copied. Values already on the field are kept.
            if (!getDictionary().containsKey("Ff")) {
                getDictionary().put("Ff", getKid(1).getDictionary().getEntry("Ff"));
            }

            if (!getDictionary().containsKey("FT")) {
                getDictionary().put("FT", getKid(1).getDictionary().getEntry("FT"));
            }
        }
    }

    /**
     * Gets the value.
     *
     * @return The value.
     */
    @Override
    public String getValue() {
        return super.getValue();
    }

    /**
     * Sets the value.
     *
     * @param value The value.
     */
    @Override
    public void setValue(String value) {
        // Without Kids, values are checked against the appearance cache.
        if (!getDictionary().containsKey("Kids")) {
            // Only values with a matching appearance are accepted
            boolean exists = false;
            for (String key : (Iterable<String>) getAppearanceCache().getNames()) {
                // The name must end with a dot followed by the value. "N.A" matches "A", but
                // "N.BA" does not.
                if (StringUtils.endsWith(key, StringUtils.concat(new String[]{".", value}))) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // Any value without a matching appearance is replaced by "Off".
                value = "Off";
            }

            setActiveState(value);
            applyValue(value);
        } else {
            super.setValue(value);
        }
    }

    void setAutoSetValue(boolean value) {
        // Controls whether setSelected first turns off every kid.
        autoSetValue = value;
    }
}
