/*
 * Models a PDF radio-button form field: a field dictionary whose kid widgets carry appearance
 * dictionaries keyed by state name, with "Off" as the off state. The state names come from the
 * appearance keys with their prefix removed. They are cached until regenerateAppearance clears
 * them, and the on and off names are derived from them. setValue and setActiveState write V and
 * then push AS down to every widget through the recursive setStateActive. Each appearance stream
 * is a form XObject filled by buildContent, which draws either two stroked diagonals for Cross or
 * one glyph from the ZapfDingbats resource chosen by the caption character. addOptionAt places a
 * new widget on a page, renames its on-state through applyExportValue, redraws it and resets the
 * caches; for static forms the chosen value is also mirrored into the document's form value table.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetStrokeColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates a radio button field.
 */
public class RadioButtonField extends FormField {

    /**
     * Height of the widget that addOption(String) creates directly below the lowest existing
     * widget of the field.
     */
    private static final double optionSpacing = 16.0;
    /**
     * Lazily built list of state names with their "D."/"N." style prefix removed; null means not
     * built yet, and regenerateAppearance sets it back to null.
     */
    private ArrayList<String> allowedStates = null;
    /**
     * Resource name under which each appearance stream registers ZapfDingbats; buildContent's
     * SetFont refers to the same name, so the two must stay equal.
     */
    private static String zapfFontResource = "ZaDb";

    /**
     * Maps the first character of the first ShowText2 operator in the XObject to a mark style;
     * only that first match matters, because every switch branch returns or throws. A null XObject
     * or one with no text operator yields defStyle, an unknown character throws
     * InvalidUnitException, and an empty text string fails in charAt. The accepted characters are
     * the ones writeStyle emits.
     */
    static MarkType readStyle(FormXObject xobj, MarkType defStyle) {
        if (xobj != null) {
            // find the mark char that is currently used
            ElementCollector collector = new ElementCollector(new ShowText2());
            xobj.getContents().add(collector);

            for (PdfOperator o : collector.getMatches()) {
                ShowText2 st = (ShowText2) o;
                switch (st.getText().charAt(0)) {
                    case 'l':
                        return MarkType.Circle;
                    case 'H':
                        return MarkType.Star;
                    case '8':
                        return MarkType.Cross;
                    case '4':
                        return MarkType.Check;
                    case 'n':
                        return MarkType.Square;
                    case 'u':
                        return MarkType.Diamond;
                    default:
                        throw new InvalidUnitException("Unrecognized style");
                }
            }
            return defStyle;
        }
        return defStyle;
    }

    /**
     * Swaps the text of the XObject's single ShowText2 operator for the character of the given
     * style, so readStyle later returns the same style. When there are zero or several text
     * operators, nothing is changed.
     */
    static void writeStyle(FormXObject XObject, MarkType Style) {
        if (XObject != null) {

            ElementCollector findCheck = new ElementCollector(new ShowText2());

            XObject.getContents().add(findCheck);
            if (findCheck.getMatches().size() == 1) {
                ShowText2 showtext = TypeHelper.castTo(findCheck.getMatches().get(0), ShowText2.class);
                switch (Style) {
                    case Circle:
                        // The replacement operator is built with the old operator's index; the
                        // same pattern repeats for each style below.
                        XObject.getContents().replace(new PdfOperator[]{new ShowText2(showtext.getIndex(), "l")}); // circle
                        break;
                    case Star:
                        XObject.getContents().replace(new PdfOperator[]{new ShowText2(showtext.getIndex(), "H")}); // star
                        break;
                    case Cross:
                        XObject.getContents().replace(new PdfOperator[]{new ShowText2(showtext.getIndex(), "8")}); // cross
                        break;
                    case Check:
                        XObject.getContents().replace(new PdfOperator[]{new ShowText2(showtext.getIndex(), "4")}); // check
                        break;
                    case Square:
                        XObject.getContents().replace(new PdfOperator[]{new ShowText2(showtext.getIndex(), "n")}); // square
                        break;
                    case Diamond:
                        XObject.getContents().replace(new PdfOperator[]{new ShowText2(showtext.getIndex(), "u")}); // diamond
                        break;
                    default:
                        throw new InvalidUnitException("Unrecongined style value");
                }
            }
        }
    }

    /**
     * Keeps only the text after the last dot: "N.Yes" gives "Yes", "a.b.c" gives "c", and a name
     * without a dot comes back unchanged.
     */
    private String stripNamePrefix(String name) {
        //strip leading fully qualified name stuff from button strings
        int i = StringExtensions.lastIndexOf(name, '.');
        return i >= 0 ? StringExtensions.substring(name, i + 1) : name;
    }

    /**
     * Builds the list once and returns that same list object on later calls, so callers see and
     * share the cache. Names keep the order of first appearance, and duplicates are dropped, so
     * "D.Yes" and "N.Yes" contribute a single "Yes".
     */
    public java.util.List<String> getAllowedStates() {
        if (allowedStates == null) {
            new Dictionary2<>();
            allowedStates = new ArrayList<String>();

            // radio button dictionaries will be the parent
            // need to look at appearance for each kid
            if (getStates() != null) {
                // Keys arrive in prefixed form such as "N.Off" and are stripped before the
                // duplicate check.
                for (String state : getStates().getKeys()) {
                    String nonp = stripNamePrefix(state);
                    if (!allowedStates.contains(nonp)) {
                        allowedStates.add(nonp);
                    }
                }
            } else if (size() > 0) {
                // Reached only when the field itself has no states, for example a parent whose
                // appearances live on its kid widgets; the union is taken over all kids.
                for (PdfAnnotation w : this) {
                    if ((w).getStates() != null) {
                        for (String state : (w).getStates().getKeys()) {
                            String nonp = stripNamePrefix(state);
                            if (!allowedStates.contains(nonp)) {
                                allowedStates.add(nonp);
                            }
                        }
                    }
                }
            }
        }
        return allowedStates;
    }

    /**
     * Clears the allowed-state cache and the inherited states field so that the next
     * getAllowedStates call rebuilds from current appearances; addOptionAt calls this after
     * binding a new widget.
     */
    final void regenerateAppearance() {
        allowedStates = null;
        states = null;
    }

    /**
     * Priority is "Yes" if it is allowed, otherwise the last allowed name that is neither "Off"
     * nor "No", otherwise "Yes". For ["Off","Red","Blue"] the loop overwrites val twice and
     * returns "Blue"; for ["Off"] it returns "Yes".
     */
    public String getOnState() {
        // if it exists, find the "Yes" key
        String val = null;
        for (String state : getAllowedStates()) {
            if ("Yes".equals(state)) {
                val = state;
            }
        }
        if (val == null) {
            for (String state : getAllowedStates()) {
                if (!"Off".equals(state) && !"No".equals(state)) {
                    val = state;
                }
            }
        }
        if (val == null) {
            // if it doesn't exist, then include Yes
            val = "Yes";
        }
        return val;
    }
    
    /**
     * Returns "No" when that name is allowed and "Off" otherwise, so ["No","Yes"] gives "No" and
     * ["Off","Yes"] gives "Off".
     */
    String getOffStateName() {
        //else find the "No"
        String val = "Off";
        for (String state : getAllowedStates()) {
            if ("No".equals(state)) {
                val = state;
            }
        }
        return val;
    }

    /**
     * Derived from the field's CA character; a missing or empty caption reads as Check through
     * styleFromChar.
     */
    public MarkType getStyle() {
        return (styleFromChar(getNormalCaption()));
    }

    /**
     * Stores the style's character as the caption, then redraws so the new glyph appears in the
     * streams.
     */
    public void setStyle(MarkType value) {
        setNormalCaption(styleToChar(value));
        updateAppearances();
    }

    /**
     * Starts from the field's own active state; when kids exist, the last kid whose state is not
     * "Off" overrides it. A kid returning null also passes the test and yields null, and when
     * every kid is "Off" the field's own state is kept.
     */
    @Override
    public String getActiveState() {
        String val = super.getActiveState();
        if (size() > 0) {
            for (PdfAnnotation w : this) {
                if (!"Off".equals(w.getActiveState())) {
                    val = w.getActiveState();
                }
            }
        }
        return val;
    }

    @Override
    public void setActiveState(String value) {
        // With kids, each kid's AS is set through setStateActive; without kids the superclass sets
        // the field's own state. setValue below then writes V and runs setStateActive again.
        if (size() > 0) {
            setStateActive(this, value, true);
        } else {
            super.setActiveState(value);
        }
        setValue(value);
    }

    /**
     * True when the active state equals the derived on-state; for example active "Yes" with
     * on-state "Yes" gives true, and "Off" gives false.
     */
    public boolean getChecked() {

        return StringExtensions.equals(getActiveState(), getOnState());
    }

    public void setChecked(boolean value) {
        // Value and active state are written with the same name, either the on-state or the off
        // name ("No" or "Off").
        setValue(value ? getOnState() : getOffStateName());
        setActiveState(value ? getOnState() : getOffStateName());

        // An "Off" value is stored as "0" and any other value is stored as is, so "Yes" stays
        // "Yes" and an off name of "No" stays "No".
        String valueToStore = "Off".equals(getValue()) ? "0" : getValue();
        if (document.getForms().getFormType() == FormType.Static) {
            // The form value table is written only when the stored entry differs, and only for
            // static forms.
            if (!StringExtensions.equals(document.getForms().getValues().get_Item(getFullName()), valueToStore)) {
                document.getForms().getValues().set_Item(getFullName(), valueToStore);
            }
        }
    }

    /**
     * Wraps an existing field object that is already part of the given document.
     */
    RadioButtonField(PdfIndirectObject annotation, PdfDocument document) {
        super(annotation, document);
    }

    /**
     * The first character of this caption selects the mark glyph and the style reported by
     * getStyle.
     */
    public String getNormalCaption() {
        return getStringEntry("CA");
    }

    void setNormalCaption(String value) {
        setStringEntry("CA", value);
    }

    /**
     * Resolves the style from the widget-specific caption, so widgets of one field can show
     * different marks.
     */
    private MarkType getStyleOf(PdfAnnotation widget) {
        return (styleFromChar(getCaptionOf(widget)));
    }

    /**
     * Looks first at the widget's own CA, then at CA inside the widget's MK dictionary, and
     * otherwise falls back to the field's CA; an MK without CA also falls back.
     */
    private String getCaptionOf(PdfAnnotation widget) {
        if ((widget).getEngineDict().containsKey("CA")) {
            return (widget).getStringEntry("CA");
        } else if ((widget).getEngineDict().containsKey("MK")) {
            ArtifactFactory mkDict = ((widget).getEngineDict().get("MK")).asDictionary();
            if (mkDict.containsKey("CA")) {
                return DateFormatter.getStringValue(mkDict, "CA");
            }
        }
        return getNormalCaption();
    }

    public RadioButtonField(Page page, DoubleRectangle rect) {
        super(page, rect);
    }

    public RadioButtonField(PdfDocument doc, DoubleRectangle rect) {
        super(doc, rect);
    }

    /**
     * Used by deepClone and by the document constructor below, which completes the setup
     * afterwards.
     */
    @Deprecated
    public RadioButtonField() {
    }
    
    public RadioButtonField(PdfDocument doc) {
        this();
        // The document is assigned before initialize runs, so it is already in place during
        // initialization.
        document = doc;
        initialize(doc);
    }

    @Override
    void initializeDictionaries(PdfDictionaryType type) {
        // After the base setup, marks the field as a button ("Btn"), sets annotation flags to 4
        // and sets a border style dictionary with style S and width 1.
        super.initializeDictionaries(type);

        getEngineDict().setEntry("FT", new PdfName("Btn"));
        getEngineDict().setEntry("F", new PdfNumber(4.0));
        PdfDictionary bs = new PdfDictionary(type);
        bs.put("S", new PdfName("S"));
        bs.put("W", new PdfNumber(1.0));
        getEngineDict().setEntry("BS", bs);
        PdfDictionary mk = new PdfDictionary(type);
        // BG gets the single number 1; MK is installed only when the dictionary has none, so an
        // existing MK is preserved.
        PdfArray BGArray = new PdfArray(type);
        mk.put("BG", BGArray);
        PdfArray colorArray = new PdfArray(type);
        colorArray.add((PdfObject) new PdfNumber(0.0));
        BGArray.add((PdfObject) new PdfNumber(1.0));

        if (!getEngineDict().containsKey("MK")) {
            getEngineDict().setEntry("MK", mk);
        }

        // AP is always replaced with an empty dictionary, so any earlier appearances are discarded
        // before the four streams below are added.
        PdfDictionary ap = new PdfDictionary(getEngineObj());
        getEngineDict().setEntry("AP", ap);

        // V and AS default to "Off" only when absent, keeping existing values.
        if (!(getEngineDict().containsKey("V"))) {
            getEngineDict().setEntry("V", new PdfName("Off"));
        }
        if (!(getEngineDict().containsKey("AS"))) {
            getEngineDict().setEntry("AS", new PdfName("Off"));
        }
        // Adds off and on streams under both the D and N prefixes; keys are built as prefix, dot,
        // state name, for example "N.Yes" when the on-state is "Yes".
        getStates().add("D.Off", createAppearanceStream(false, this));
        getStates().add(StringExtensions.format("{0}.{1}", new Object[]{"D", getOnState()}), createAppearanceStream(true, this));
        getStates().add("N.Off", createAppearanceStream(false, this));
        getStates().add(StringExtensions.format("{0}.{1}", new Object[]{"N", getOnState()}), createAppearanceStream(true, this));
    }

    @Override
    void updateAppearance(PdfAnnotation widget) {

        ArtifactFactory apps;

        // For the field itself the derived on-state is used; for a separate widget it is replaced
        // by the widget's own non-Off key, so each option keeps its export name.
        String onstate = getOnState();
        if (widget != this) {
            ArtifactFactory existingStates = null;

            apps = (widget).getEngineDict().get("AP").asDictionary();
            // The D subdictionary is preferred over N; if neither exists, the field-level on-state
            // stays.
            if (apps.containsKey("D")) {
                existingStates = apps.get("D").asDictionary();
            } else if (apps.containsKey("N")) {
                existingStates = apps.get("N").asDictionary();
            }

            if (existingStates != null) {
                // take the state of the widget that is not off
                for (String state : existingStates.getKeys()) {
                    // Keeps the last non-Off key, so a widget with keys "Off" and "Choice2" is
                    // redrawn under "D.Choice2" and "N.Choice2".
                    onstate = "Off".equals(state) ? onstate : state;
                }
            }
        }
        (widget).getAppearance().add("D.Off", createAppearanceStream(false, widget));
        (widget).getAppearance().add(StringExtensions.format("{0}.{1}", new Object[]{"D", onstate}), createAppearanceStream(true, widget));
        (widget).getAppearance().add("N.Off", createAppearanceStream(false, widget));
        (widget).getAppearance().add(StringExtensions.format("{0}.{1}", new Object[]{"N", onstate}), createAppearanceStream(true, widget));
    }

    /**
     * The bounding box is the widget's size placed at the origin, and the matrix is the rotation
     * from the field characteristics. Content is built between enterScope and exitScope, and the
     * finally block guarantees exitScope runs even if buildContent throws.
     */
    private FormXObject createAppearanceStream(boolean On, PdfAnnotation widget) {
        FormXObject result = FormXObject.create(getEngineObj());
        result.setBBox(new DoubleRectangle(0.0, 0.0, widget.getBoundingRect().getWidth(), widget.getBoundingRect().getHeight()));
        result.setMatrix(Matrix2.fromMatrix(Matrix2.rotation(getCharacteristics().getRotation())));
        result.getResources().getFonts().add(zapfFontResource, "ZapfDingbats");
        PdfDocumentBase.enterScope();
        try {
            result.getContents().addAll(buildContent(new PdfAnnotation.ChoiceItem(On), widget));
        } finally {
            PdfDocumentBase.exitScope();
        }
        return result;
    }

    @Override
    boolean needsAppearance() {
        // An appearance is reported as needed only while the field is updating.
        return isUpdating();
    }

    @Override
    protected java.util.List<PdfOperator> buildContent(PdfAnnotation.ChoiceItem item, PdfAnnotation widget) {
        // checkBound is the shorter side minus twice the border width, and the glyph box is
        // checkBound/1.5, centred. Example: a 20 by 14 widget with border 1 gives checkBound 12
        // and a box of 8, so x = (20-8)/2 = 6 and y = (14-8)/2 = 3, with font size 12.
        DoubleRectangle rect = widget.getBoundingRect();
        double borderWidth = 0.0;
        if (getBorder() != null) {
            borderWidth = getBorder().getWidth();
        }
        double checkBound = NumberRounder.min(rect.getHeight(), rect.getWidth()) - (2 * borderWidth);
        // centre the mark inside the widget
        double x = (rect.getWidth() - checkBound / 1.5) / 2;
        double y = (rect.getHeight() - checkBound / 1.5) / 2;

        // The mark is wrapped in SaveState/RestoreState after the base elements; an unchecked item
        // yields only the base elements plus that empty save/restore pair.
        java.util.List<PdfOperator> operators = createBaseElements(item, widget);
        operators.add(new SaveState());
        Color borderColor = Color.BLACK;
        if (getColor() != null) {
            borderColor = getColor().toAwtColor();
        }
        Color lineColor = Color.BLACK;
        if ((getCharacteristics().getBackgroundColor().getAlpha() & 0xff) != 0) {
            getCharacteristics().getBackgroundColor();
        }

        if (item.isChecked()) {
            // The cross is stroked with two lines inset 2 units from the widget edges regardless
            // of border width; other styles are drawn as text.
            if (getStyleOf(widget) == MarkType.Cross) {
                // bottom-left to top-right
                operators.add(new SetStrokeColor(borderColor));
                operators.add(new MoveTo(2.0, 2.0));
                operators.add(new LineTo(widget.getBoundingRect().getWidth() - 2.0, widget.getBoundingRect().getHeight() - 2.0));
                operators.add(new StrokePath());
                // top-left to bottom-right
                operators.add(new MoveTo(widget.getBoundingRect().getWidth() - 2.0, 2.0));
                operators.add(new LineTo(2.0, widget.getBoundingRect().getHeight() - 2.0));
                operators.add(new StrokePath());
            } else {  // mark drawn as a font glyph
                // The glyph uses the field colour, or black when none is set.
                operators.add(new SetRgbColor(borderColor));
                operators.add(new BeginText());
                operators.add(new MoveTextPosition(x, y));
                operators.add(new SetFont(zapfFontResource, checkBound));
                String Type = getCaptionOf(widget);

                // A null or empty caption falls back to the character that styleToChar produces
                // for Check.
                if (Type == null || StringExtensions.equals(Type, StringExtensions.Empty)) {
                    Type = String.valueOf((char) 0x34);
                }
                // Only the first character of the caption is shown.
                Type = StringExtensions.substring(Type, 0, 1);
                operators.add(new ShowText2(Type));
                operators.add(new EndText());
            }
        }

        operators.add(new RestoreState());

        return operators;
    }

    /**
     * Sets AS on a widget that has states to theState when one of its keys ends with it, otherwise
     * to "Off"; then recurses into kids when the widget is a field with kids. In that case the
     * result is true only if some kid matched, and asking for "Off" is always reported as found.
     */
    private boolean setStateActive(PdfAnnotation widget, String theState, boolean globalSearch) {
        boolean found = false;
        if ((widget).getStates() != null) {
            String active = "Off";
            for (String state : (widget).getStates().getKeys()) {
                // the states include a type prefix that defines a specific
                // image type (D - Down; R - Rollover; N - Not pressed
                // we only care to check the part that defines what is being displayed. 
                int index = StringExtensions.indexOf(state, theState);
                // indexOf finds the first occurrence, and the end check then requires that
                // occurrence to finish the key. "N.Yes" with "Yes" gives index 2 and 2+3 = 5, a
                // match; "N.YesYes" gives index 2 and 5 is not 8, so it does not match.
                if (index != -1 && (state.length() == (index + theState.length()))) {
                    active = theState;
                    found = true;
                    break;
                }
            }

            (widget).getEngineDict().put("AS", new PdfName(active));
        }
        // The kids' results replace the widget's own result, which is why found is reset first.
        if (widget instanceof FormField && TypeHelper.castTo(widget, FormField.class).size() > 0) {
            found = false;
            for (WidgetAnnotation child : TypeHelper.castTo(widget, FormField.class)) {
                if (setStateActive(child, theState, false)) {
                    found = true;
                }
            }
        }
        if ("Off".equals(theState)) {
            found = true;
        }

        return found;
    }

    @Override
    public String getValue() {
        return super.getValue();
    }

    @Override
    public void setValue(String value) {
        // Without an engine object, the value is kept through setBaseValue only, and no dictionary
        // is touched.
        if (getEngineObj() == null) {
            super.setBaseValue(value);
            return;
        }

        // A null value removes V and leaves the widgets' AS entries unchanged.
        if (value == null) {
            if (getEngineDict().containsKey("V")) {
                getEngineDict().remove("V");
            }
            return;
        }

        getEngineDict().setEntry("V", new PdfName(value));

        // iterate through the kids and set the ones that are checked or not
        setStateActive(this, value, true);

        if (document != null && document.getForms().getFormType() == FormType.Static) {

            // Static forms also record the formatted value in the form value table when the stored
            // entry is not already the same.
            if (!isSameAsStored(document.getForms().getValues().get_Item(getFullName()))) {
                document.getForms().getValues().set_Item(getFullName(), formatValue(value));
            }
        }


    }

    /**
     * For the six styles this is the inverse of styleFromChar; any other value yields a character
     * that styleFromChar reads back as Check through its default branch.
     */
    static String styleToChar(MarkType style) {
        switch (style) {
            case Circle:
                return String.valueOf((char) 0x6C); // 'l'
            case Cross:
                return String.valueOf((char) 0x038);
            case Check:
                return String.valueOf((char) 0x034);
            case Star:
                return String.valueOf((char) 0x048);
            case Square:
                return String.valueOf((char) 0x6E);
            case Diamond:
                return String.valueOf((char) 0x75);
            default:
                return String.valueOf((char) 0x20);
        }
    }

    /**
     * Null, empty or unrecognised input gives Check; only the first character is examined.
     */
    static MarkType styleFromChar(String s) {
        MarkType Style = MarkType.Check;
        if (s != null) {
            if (s.length() > 0) {
                switch (s.charAt(0)) {
                    case (char) 0x38:
                        return MarkType.Cross;
                    case (char) 0x048:
                        return MarkType.Star;
                    case (char) 0x6C:  // 'l'
                        return MarkType.Circle;
                    case (char) 0x6E:
                        return MarkType.Square;
                    case (char) 0x75:
                        return MarkType.Diamond;
                    case (char) 0x034:
                    default:
                        return MarkType.Check;
                }
            }
        }

        return Style;
    }

    @Override
    public Object deepClone() {
        // The clone is built with the no-argument constructor and receives only the name, width
        // and height; no dictionaries or widgets are copied.
        RadioButtonField clone = new RadioButtonField();
        clone.setName(getName());
        clone.setWidth(getWidth());
        clone.setHeight(getHeight());
        return clone;
    }

    /**
     * Returns the first key other than "Off" in getKeys order, or "Yes" when "Off" is the only key
     * or there are no keys.
     */
    private static String getOnValue(ArtifactFactory subdictionary) {
        String onValue = "Yes";
        for (String key : subdictionary.getKeys()) {
            if (!"Off".equals(key)) {
                onValue = key;
                break;
            }
        }

        return onValue;
    }

    public final String getExportValue() {
        String val = "Yes";
        // The export value is read from the AP N subdictionary only, and stays "Yes" when that
        // entry is not a dictionary.
        PdfObject N = getEngineDict().getEntry("AP", "N");
        if (N.asDictionary() != null) {
            val = getOnValue(N.asDictionary());
        }

        return val;
    }

    public final void setExportValue(String value) {
        applyExportValue(this, value);
    }

    /**
     * Searches for an on value in a RadioButtonField and changes it.
     *
     * @param field The radio button field to change.
     * @param newOn The new on value.
     */
    private static void applyExportValue(WidgetAnnotation field, String newOn) {
        // defensive
        if (!field.getEngineDict().containsKey("AP")) {
            return;
        }
        ArtifactFactory ap = field.getEngineDict().get("AP").asDictionary();
        if (ap == null) {
            return;
        }
        // For each appearance subdictionary, moves the stream stored under the current on-key to
        // newOn. The loop stops at the first subdictionary already using newOn, so later ones are
        // not examined. Example: N holding "Off" and "Yes" with newOn "Red" ends with "Off" and
        // "Red".
        for (String k : ap.getKeys()) {
            ArtifactFactory apDict = ap.get(k).asDictionary();
            if (apDict == null) {
                continue;
            }
            String current = getOnValue(apDict);
            if (StringExtensions.equals(current, newOn)) {
                break;
            } else if (apDict.containsKey(current)) {
                apDict.put(newOn, apDict.get(current));
                apDict.remove(current);
            }


            // An AS naming the old on-key is renamed too, so a checked widget stays checked under
            // its new export name.
            if (field.getEngineDict().containsKey("AS") && (field.getEngineDict().get("AS").asName() != null) && StringExtensions.equals(field.getEngineDict().get("AS").asName().getValue(), current)) {
                field.getEngineDict().put("AS", new PdfName(newOn));
            }
        }
    }

    public final void addOption(String optionName) {
        // Finds the lowest lower-left y among the field and its widgets and places the new option
        // just below it. Example: field at 700 and widgets at 684 and 668 give bottom 668 and a
        // new rectangle from 652 to 668 with the field's x range.
        double bottom = getRect().getLly();
        for (WidgetAnnotation widget : this) {
            if (widget.getRect().getLly() <= bottom) {
                bottom = widget.getRect().getLly();
            }
        }

        DoubleRectangle newRect = new DoubleRectangle(getRect().getLlx(), bottom - optionSpacing, getRect().getUrx(), bottom);

        addOptionAt(optionName, getPage(), newRect);
    }

    public final void addOption(String optionName, DoubleRectangle rect) {
        addOptionAt(optionName, getPage(), rect);
    }

    public final void addOption(String optionName, int page, DoubleRectangle rect) {
        // The page number is resolved through getPageAt before delegating.
        addOptionAt(optionName, document.getSecurity().getPageAt(page), rect);
    }

    final void addOptionAt(String newOption, Page page, DoubleRectangle rect) {
        // Order matters: the field is initialised, the widget is created, given its page in P and
        // added to the page's annotations, then matched among this field's kids by object number.
        // Only a matched kid is renamed to newOption and redrawn, and the caches are cleared in
        // every case.
        ensureInitialized();

        // create the new widget
        PdfIndirectObject widget = createWidget(rect);

        // add a reference to the "P" on the widget
        widget.getDictionary().put("P", TypeHelper.castTo(page.getPageObject(), PdfIndirectObject.class));

        // add it to the page
        page.getAnnotations().add(new WidgetAnnotation(widget, document));

        // bind it to the RadioButtonGroup
        for (WidgetAnnotation widget1 : this) {
            // Widgets are matched by indirect object number, not by identity.
            if ((widget1).getEngineObj().getNumber() == widget.getNumber()) {
                // set the export value on the widget appearances
                applyExportValue(widget1, newOption);
                updateAppearance(widget1);
                break;
            }
        }

        regenerateAppearance();
    }

    final boolean isWidget() {
        // True for a dictionary that has Type but no Kids, and false when there is no engine
        // dictionary.
        return getEngineDict() != null && !getEngineDict().containsKey("Kids") && getEngineDict().containsKey("Type");
    }
}
