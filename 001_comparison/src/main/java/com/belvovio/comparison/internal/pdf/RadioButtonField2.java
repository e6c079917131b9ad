/*
 * Models a radio-button group as a form field whose kids are RadioButtonWidget annotations, each
 * with an on-state name besides "Off". Selection is a 1-based index. With a Kids entry it is read
 * from and written to the widgets' active states and the field value. Without Kids it maps onto
 * the sorted non-"Off" state names of the field's own AP/N dictionary. New options either wrap a
 * supplied widget or create one stacked below the others, wiring Parent, P, the print flag and an
 * "Off" start state before the kid is attached, while style, shape and position changes are
 * applied to every widget in turn.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IndexOutOfRangeException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class RadioButtonField2 extends ChoiceField {
    private static final Logger LOGGER = Log.getLogger(RadioButtonField2.class.getName());
    /**
     * Lazily built, sorted list of non-"Off" appearance state names; null until getOptionValues
     * first runs, and not rebuilt afterwards within this class.
     */
    private ItemList<String> optionValues = null;
    /**
     * When true, choosing an index first switches every widget Off, so only the chosen one stays
     * on.
     */
    private boolean autoDeselect = true;
    /**
     * Re-entrancy counter for setSelected; while it is above zero, calls return at once and change
     * nothing.
     */
    private int updateDepth = 0;

    /**
     * Finds the first option whose value equals the given one and reports whether its index is the
     * selected one, e.g. options A(1), B(2) with selection 2 give true for "B" and false for "A".
     * Only when no option matches does the base check decide, and any exception is logged and read
     * as no match.
     */
    @Override
    protected boolean matchesValue(String value) {
        try {
            int selectedIndex = this.getSelected();
            Iterator<ChoiceOption> iterator;
            ChoiceOption option;
            for (iterator = this.getOptions().iterator(); iterator.hasNext(); ) {
                option = iterator.next();
                if (StringFormatter.isEqual(option.getValue(), value)) {
                    return option.getIndex() == selectedIndex;
                }
            }
            return super.matchesValue(value);
        } catch (Exception catchedEx) {
            LOGGER.log(Level.INFO, "Exception occur.", catchedEx);
            return false;
        }
    }

    /**
     * Looks up the option at getSelected() and returns its value; any exception during the lookup
     * is logged and the supplied fallback is returned instead.
     */
    @Override
    protected String getSelectedValueOr(String or) {
        try {
            return this.getOptions().getOption(this.getSelected()).getValue();
        } catch (Exception catchedEx) {
            LOGGER.log(Level.INFO, "Exception occur.", catchedEx);
            return or;
        }
    }

    /**
     * Reports the first widget's box shape (1 square, 2 circle, 0 unset) as refreshed by
     * regenerateAppearance; an empty group yields 0.
     */
    int getStyleIndex() {
        return size() > 0 ? TypeHelper.castTo(get_Item(1),
                RadioButtonWidget.class).regenerateAppearance() : 0;
    }

    void setStyleIndex(int value) {
        Iterator<WidgetAnnotation> widget = iterator();
        while (widget.hasNext()) {
            TypeHelper.castTo(widget.next(), RadioButtonWidget.class).setBoxShape(value);
        }
    }

    /**
     * Each widget gets the new caption style and is redrawn right away, so its mark matches; an
     * empty group is left untouched.
     */
    public void setStyle(MarkType value) {
        if (size() == 0) return;

        Iterator<WidgetAnnotation> widget = this.iterator();
        while (widget.hasNext()) {
            WidgetAnnotation item = widget.next();
            TypeHelper.castTo(item, RadioButtonWidget.class).setStyle(value);
            item.updateAppearances();
        }
    }

    /**
     * With Kids, scans options 1..n and returns the first whose isSelected holds, or -1 if none;
     * without Kids the index comes from the field's own active state.
     */
    @Override
    public int getSelected() {
        if (getEngineDict().hasKey("Kids")) {
            for (int i = 1; i <= getOptions().size(); i++) {
                if (getOptions().getOption(i).isSelected())
                    return i;
            }
            return -1;
        } else
            return computeSelectedIndex();
    }

    @Override
    public void setSelected(int value) {
        // A call arriving while another is still running is ignored, so only the outer call's
        // state changes apply.
        if (updateDepth > 0) return;

        updateDepth += 1;
        try {
            if (this.getEngineDict().hasKey("Kids")) {
                if (value == -1) {
                    setEngineValue("Off");
                    Iterator<WidgetAnnotation> widget = iterator();
                    while (widget.hasNext()) {
                        widget.next().setActiveState("Off");
                    }
                } else {
                    // Valid indexes are 1..size(), the widget count; with three widgets 3 is
                    // accepted while 0 or 4 throw.
                    if (value > 0 && value <= this.size()) {
                        if (autoDeselect) {
                            Iterator<WidgetAnnotation> widget = iterator();
                            while (widget.hasNext()) {
                                widget.next().setActiveState("Off");
                            }
                        }

                        // The chosen widget's own checked-state name becomes both its active state
                        // and the field value, keeping field and kid in step.
                        String onValue = get_Item(value).getCheckedStateName();
                        get_Item(value).setActiveState(onValue);
                        setEngineValue(onValue);
                    } else
                        throw new IndexOutOfRangeException(
                                "Invalid index: index should be in the range [1..n] where n equals to the radio button values");
                }
            } else
                applySelectedIndex(value);
        } finally {
            // Decremented in finally so an exception, such as the range error above, does not
            // leave later calls blocked.
            updateDepth -= 1;
        }
    }

    /**
     * Collects the keys of the field's AP/N dictionary except "Off" and sorts them; their order
     * defines the indexes used when there are no Kids, and without AP or N the list stays empty.
     */
    private ItemList<String> getOptionValues() {
        if (optionValues == null) {
            optionValues = new ItemList<String>();
            if (getEngineDict().hasKey("AP")) {
                ArtifactFactory N;
                ArtifactFactory AP = getEngineDict().get("AP").getDictionary();
                if (AP != null && AP.hasKey("N") && (N = AP.get("N").getDictionary()) != null) {
                    Iterator<String> it = N.getKeys().iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (!"Off".equals(key))
                            optionValues.addItem(key);
                    }
                    optionValues.sort();
                }
            }
        }
        return optionValues;
    }

    /**
     * Maps the active state to a 1-based index, e.g. states B and A sort to [A, B], so active "B"
     * gives 1 + 1 = 2; "Off" gives -1.
     */
    private int computeSelectedIndex() {
        int selected = -1;
        String activeStateName = this.getActiveState();
        if (!"Off".equals(activeStateName))
            selected = getOptionValues().indexOf(activeStateName) + 1;
        return selected;
    }

    /**
     * Reverse mapping: index 2 over [A, B] sets "B", while -1 or any index outside 1..size sets
     * "Off" instead of failing.
     */
    private void applySelectedIndex(int index) {
        if (index == -1) {
            TypeHelper.castTo(this, ChoiceField.class).setValue("Off");
        } else {
            ItemList<String> values = getOptionValues();
            if (index >= 1 && index <= values.size()) {
                TypeHelper.castTo(this, ChoiceField.class).setValue(values.get_Item(index - 1));
            } else {
                TypeHelper.castTo(this, ChoiceField.class).setValue("Off");
            }
        }
    }

    /**
     * A new OptionList wrapper is built over the field dictionary on every call.
     */
    @Override
    public OptionList getOptions() {
        return new OptionList(new PageTreeNode(this.getEngineDict(), this));
    }


    RadioButtonField2(PdfIndirectObject entry, PdfDocument context) {
        super(entry, context);
    }

    public RadioButtonField2(Page2 container, DoubleRectangle rect) {
        super(container, rect);
    }

    /**
     * Turns the base dictionary into a radio field: Type and Subtype go, FT becomes Btn and Ff is
     * 16384 + 32768. It then adds an empty Opt array, a solid zero-width border, a white
     * gray-level background with caption-only placement, and builds appearances last so they see
     * these entries.
     */
    @Override
    void initDictionary(PdfDictionaryType container) {
        super.initDictionary(container);
        this.getEngineDict().remove("Type");
        this.getEngineDict().remove("Subtype");
        this.getEngineDict().setEntry("FT", new PdfName("Btn"));
        // NoToggleToOff and Radio field flags
        this.getEngineDict().setEntry("Ff", new PdfNumber(49152.0));
        this.getEngineDict().setEntry("Opt", new PdfArray(container));
        // Border style and appearance characteristics
        PdfDictionary bs = new PdfDictionary(container);
        bs.put("S", new PdfName("S"));
        bs.put("W", new PdfNumber(0.0));
        this.getEngineDict().put("BS", bs);
        PdfDictionary mk = new PdfDictionary(container);
        PdfArray bg = new PdfArray(container);
        mk.put("BG", bg);
        mk.put("TP", new PdfNumber(0.0));
        bg.add((PdfPrimitive) new PdfNumber(1.0));
        this.getEngineDict().put("MK", mk);
        this.updateAppearances();
    }

    /**
     * Missing FT and Ff are copied from the first widget before each widget's appearance is
     * rebuilt in order 1..size().
     */
    @Override
    public void updateAppearances() {
        this.syncFieldFlags();
        for (int i = 1; i <= this.size(); i++) {
            RadioButtonWidget widget = TypeHelper.castTo(this.get_Item(i), RadioButtonWidget.class);
            widget.updateAppearances();
        }
    }

    /**
     * Attaches an existing widget: its export value is added as an option, its dictionary is
     * created on this field's page if absent, and it gets an AP dictionary if it lacks a usable
     * one. P is copied only when the field has it, while Parent, print flag 4 and state "Off" are
     * always set before drawing and adding the kid.
     */
    public void addWidget(RadioButtonWidget sibling) {
        super.addOption(sibling.getExportValue());
        if (sibling.getEngineDict() == null)
            sibling.initFromPage(this.page, sibling.getRect());
        PdfIndirectObject obj = sibling.getEngineObj();
        if (!obj.getDictionary().hasKey("AP") || obj.getDictionary().get("AP").getDictionary() == null)
            obj.getDictionary().put("AP", new PdfDictionary(
                    (PdfDictionaryType) TypeHelper.castTo(this.getEngineObj(), PdfDictionaryType.class)));
        if (this.getEngineDict().hasKey("P"))
            obj.getDictionary().put("P", this.getEngineDict().get("P"));
        obj.getDictionary().put("Parent", this.getEngineObj());
        obj.getDictionary().put("F", new PdfNumber(4.0));
        obj.getDictionary().put("AS", new PdfName("Off"));
        sibling.updateAppearances();
        this.addKid((WidgetAnnotation) sibling);
        sibling.parentField = this;
    }

    /**
     * Creates a widget for the value on the field's page, first making sure the page has an
     * annotation array to append it to. Unlike addWidget, the AP dictionary is always replaced and
     * P is copied unconditionally.
     */
    public void addOption(String value, DoubleRectangle rect) {
        super.addOption(value);
        RadioButtonWidget widget = new RadioButtonWidget(this.getPage(), rect);
        widget.setExportValue(value);
        widget.setRect(rect);
        if (this.getPage().getPageObject().getLayoutCache().getAnnotations() == null) {
            this.getPage().getPageObject().getLayoutCache().setAnnotations(
                    new PdfArray((PdfDictionaryType) TypeHelper.castTo(this.getPage().getPageObject(), PdfDictionaryType.class)));
        }
        if (widget.getEngineDict() == null)
            widget.initFromPage(this.getPage(), widget.getRect());
        this.getPage().getPageObject().getLayoutCache().getAnnotations().add(widget.getEngineObj());
        PdfIndirectObject obj = widget.getEngineObj();
        obj.getDictionary().put("AP", new PdfDictionary(
                (PdfDictionaryType) TypeHelper.castTo(this.getEngineObj(), PdfDictionaryType.class)));
        obj.getDictionary().put("P", this.getEngineDict().get("P"));
        obj.getDictionary().put("Parent", this.getEngineObj());
        // Print flag
        obj.getDictionary().put("F", new PdfNumber(4.0));
        // Set the default appearance state to 'Off'
        obj.getDictionary().put("AS", new PdfName("Off"));
        widget.updateAppearances();
        this.addKid((WidgetAnnotation) widget);
    }

    /**
     * Places the new widget in a 16-unit band just below the lowest widget, spanning the field's
     * width. E.g. field ury 700 with widgets whose lly are 680 and 664 gives yPos 664 and a band
     * from 648 to 664; with no widgets it sits under the field's top edge.
     */
    @Override
    public void addOption(String value) {
        final int Y_WIDTH_OFFSET = 16;
        double yPos = this.getRect().getUry();
        Iterator<WidgetAnnotation> widget = iterator();
        while (widget.hasNext()) {
            WidgetAnnotation item = widget.next();
            if (item.getRect().getLly() <= yPos)
                yPos = item.getRect().getLly();
        }
        this.addOption(value, new DoubleRectangle(this.getRect().getLlx(), yPos - Y_WIDTH_OFFSET,
                this.getRect().getUrx(), yPos));
    }

    /**
     * Shifts every widget by the same delta so the reference corner lands on the point, e.g.
     * corner (100, 500) to (120, 450) moves a widget at (110, 520) to (130, 470) with its size
     * unchanged.
     */
    @Override
    public void setPosition(Point2 value) {
        Point2 source = this.getTopLeft();
        Iterator<WidgetAnnotation> widget = iterator();
        while (widget.hasNext()) {
            WidgetAnnotation item = widget.next();
            double xPos = value.getX() + item.getRect().getLlx() - source.getX();
            double yPos = value.getY() + item.getRect().getLly() - source.getY();
            item.setRect(
                    new DoubleRectangle(xPos, yPos, xPos + item.getRect().getWidth(), yPos + item.getRect().getHeight()));
        }
    }

    /**
     * Returns the smallest llx and the smallest lly over all widgets, taken independently, so the
     * point need not be any single widget's corner; the first widget seeds both, and an empty
     * group gives (0, 0).
     */
    private Point2 getTopLeft() {
        int i = 0;
        double urx = 0, ury = 0;
        Iterator<WidgetAnnotation> widget = iterator();
        while (widget.hasNext()) {
            WidgetAnnotation item = widget.next();
            if (i == 0) {
                urx = item.getRect().getLlx();
                ury = item.getRect().getLly();
            } else {
                if (urx > item.getRect().getLlx())
                    urx = item.getRect().getLlx();
                if (ury > item.getRect().getLly())
                    ury = item.getRect().getLly();
            }
            i += 1;
        }
        return new Point2(urx, ury);
    }

    /**
     * The group's page is its first widget's page; with no widgets the base lookup is used.
     */
    @Override
    public int getPageIndex() {
        return size() > 0 ? this.get_Item(1).getPageIndex() : super.getPageIndex();
    }

    /**
     * Existing field entries are never overwritten, and an empty group copies nothing.
     */
    private void syncFieldFlags() {
        if (size() > 0) {
            if (!this.getEngineDict().hasKey("Ff"))
                this.getEngineDict().put("Ff", this.get_Item(1).getEngineDict().get("Ff"));
            if (!this.getEngineDict().hasKey("FT"))
                this.getEngineDict().put("FT", this.get_Item(1).getEngineDict().get("FT"));
        }
    }

    @Override
    public String getValue() {
        return super.getValue();
    }

    /**
     * Without Kids, a value is accepted only if some appearance state key ends in "." plus the
     * value (a key such as "N.Yes" matches "Yes"), otherwise "Off" is used. The chosen name
     * becomes both active state and field value, and with Kids the base class handles it.
     */
    @Override
    public void setValue(String value) {
        if (!getEngineDict().hasKey("Kids")) {
            boolean found = false;
            // Check whether the state value exists
            Iterator<String> key = getStates().getKeys().iterator();
            while (key.hasNext()) {
                if (StringFormatter.endsWith(key.next(), StringFormatter.concat(new String[]{".", value}))) {
                    found = true;
                    break;
                }
            }
            if (!found)
                value = "Off";
            setActiveState(value);
            setEngineValue(value);
        } else super.setValue(value);
    }

    void setAutoDeselect(boolean value) {
        autoDeselect = value;
    }
}
