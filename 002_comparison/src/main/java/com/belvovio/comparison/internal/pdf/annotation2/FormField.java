/*
 * Wraps one node of a PDF form field tree and keeps its name and value either in private fields,
 * before the field has an annotation dictionary, or in the dictionary's T, TU, TM and V entries
 * afterwards. The static createField factory inspects FT, the Ff flag bits, Kids and the Parent
 * entry to pick the wrapper subclass for a dictionary. Children start as raw references from the
 * Kids array and are turned into wrappers on first access, then cached by partial name. A value
 * set through applyValue is written to V, redrawn through updateAppearances, copied into XFA data,
 * and passed on to a mirror field. When a calculate (C) action exists, recalculate runs its
 * JavaScript with a fields object built from the other fields' values, and a per-instance flag
 * blocks re-entry while it runs.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.FieldEnumerator;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ICollection;
import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.engine.lists.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.maps.StringKeyMap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfName;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.operators.Operators;
import com.belvovio.comparison.internal.pdf.annotation2.engine.script.ScriptEngineException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.script.ScriptException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.script.ScriptValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.formatting.DoubleFormatter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.MathUtil;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.TypeUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.Encoding;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.PointPosition;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.DictionaryUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xml.XmlElement;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xml.XmlSource;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FormField extends ChildWidget implements ICollection, Cloneable
{
	/**
	 * Parent handlers are turned off in the static block, so the script failures logged by
	 * recalculate reach only handlers attached directly to this logger.
	 */
	private final static Logger logger = Logger.getLogger(FormField.class.getName());

	static {
		logger.setUseParentHandlers(false);
	}
    /**
     * A private per-instance lock object, returned by getSyncRoot for the ICollection contract.
     */
    private Object syncRoot = new Object();
    /**
     * Holds the alternate name until the dictionary is built; applyEntries writes it as TU.
     */
    private String alternateName;
    /**
     * Holds the mapping name until the dictionary is built; applyEntries writes it as TM.
     */
    private String mappingName;
    private String partialName;
    /**
     * Re-entry guard for recalculate: it is cleared while a calculation runs, so a nested call on
     * the same instance, for example through getValue or a mirror chain, returns false instead of
     * recursing.
     */
    private boolean canRecalculate = true;

    /**
     * Compares against getValue, so on a calculated field with no cached value this comparison can
     * itself start a recalculation.
     */
    boolean valueEquals(String other) {
        return StringUtils.equals(getValue(), other);
    }

    /**
     * Hook for converting the value before it is stored in the XFA data; this class returns it
     * unchanged.
     */
    protected String toFieldValue(String value) {
        return value;
    }

    /**
     * Gets the field partial name.
     * 
     * @return The field name.
     */
    public String getPartialName() {
        // The getter and setter switch on the same test, so a name set before the dictionary
        // exists lives in partialName and is later copied to T by applyEntries.
        if (getAnnotationDict() == null) return partialName;
        else return DictionaryUtils.getString(getDictionary(), "T");
    }

    /**
     * Sets the field partial name.
     * 
     * @param value The field name.
     */
    public void setPartialName(String value) {
        if (getAnnotationDict() == null)
            partialName = value;
        else
            getDictionary().set("T", new PdfStringValue(getAnnotationDict(), value));
    }

    /**
     * Evaluated after the fields object and before the calculation script, so scripts that read
     * event or call AFMakeNumber find them defined; AFMakeNumber is just a Number conversion.
     */
    private String scriptPrelude = StringUtils.concat(new String[]{
            " var event = new Object(); \n",
            "function AFMakeNumber(value) { return Number(value); }"
    });

    /**
     * Builds a JavaScript object literal that maps the full name of each other FormField among
     * document.getOutlines() to its export value. For example, fields "a.b" with value "1,5" and
     * "c" with no value give var fields = {"a.b":"1.5",\n"c":""} followed by two newlines.
     */
    private String buildFieldsScript() {
        String script = StringUtils.EMPTY;

        for (PdfAnnotation a : (Iterable<PdfAnnotation>) document.getOutlines()) {
            if (!Operators.is(a, FormField.class)) continue;
            if (a == this) continue;

            FormField field = Operators.as(a, FormField.class);
            // A different wrapper object with the same dictionary object number stands for this
            // same field, so it is left out as well.
            if (field.getAnnotationDict().getObjectNumber() == this.getAnnotationDict().getObjectNumber())
                continue;

            // The separator is added only before a later entry, so the literal never ends in a
            // trailing comma.
            if (!StringUtils.equals(script, StringUtils.EMPTY))
                script = StringUtils.concat(script, ",\n");

            String exportValue = field.getExportValue();
            // Every comma becomes a point so that Number() can read decimal-comma input: "1,5"
            // turns into "1.5", and "1,000" turns into "1.000".
            exportValue = StringUtils.replace(exportValue, ',', '.');

            script = StringUtils.concat(script, StringUtils.concat(new String[]{
                    "\"", toScriptLiteral(field.getFullName()), "\"", ":", "\"", toScriptLiteral(exportValue), "\""
            }));
        }

        return StringUtils.concat(new String[]{"var fields = {", script, "}\n\n"});
    }

    private static String toScriptLiteral(String s) {
        if (s == null) return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The fields object is rebuilt on every run, so the script always sees the current values of
     * the other fields. Engine exceptions are not caught here and reach recalculate.
     */
    private String runScript(String script) {
        String fieldsScript = buildFieldsScript();
        ScriptValue ctx =
                JavaScriptEngine.getInstance(document).evaluate
                        (StringUtils.concat(new String[]{fieldsScript, scriptPrelude, script}));

        // With no evaluation context or no result, the method returns the empty string rather than
        // null, so recalculate then applies "" when the cached value differs from it.
        if (ctx != null && ctx.getResult() != null)
            return ctx.toString();
        else return StringUtils.EMPTY;
    }

    /**
     * Returns true only when the calculate script produced a value different from the cached one;
     * that value is then applied through applyValue. The finally block restores canRecalculate
     * even when the method returns early.
     */
    public boolean recalculate() {
        boolean r = false;
        if (canRecalculate) {
            canRecalculate = false;
            try {
                if (getRenderer() == null) return false;
                if (
                        getRenderer().getAction("C") != null
                ) {
                    PdfAction action = getRenderer().getAction("C");

                    // The C action must carry a JS entry; an action without one leaves the value
                    // untouched.
                    if (action != null && action.getDestination().containsKey("JS")) {
                        String script = null;
                        PdfObjectRef js = action.getDestination().get("JS");

                        // The JS entry may be a direct string or a stream. A stream is read in
                        // 1024-byte chunks into a growing buffer until read returns 0 or less.
                        if (js.toPdfString() != null) {
                            script = js.toPdfString().getString();
                        } else if (js.toStream() != null) {
                            FileSpec fs = js.toStream().getContents().openRead();

                            ByteBuffer2 buf = new ByteBuffer2();

                            // Rewinds to the start so the whole stream is read even if the stream
                            // was read before.
                            fs.seek(0L, 0);
                            byte[] data = new byte[1024];

                            int r2;

                            while ((r2 = fs.read(data, 0, ArrayHelper.wrap(data).getLength())) > 0) {
                                buf.write(data, 0, r2);
                            }

                            byte[] sc = buf.toArray();

                            // a leading FE FF marks UTF-16 text
                            if (Operators.toInt(sc[0], 6) == 0xFE && Operators.toInt
                                    (sc[1], 6) == 0xFF) {
                                // Drops the two mark bytes so only the text is decoded.
                                byte[] res = new byte[sc.length - 2];
                                for (int i = 0; i < res.length; i++) {
                                    res[i] = sc[i + 2];
                                }

                                // A zero first byte, as in 00 41 for the letter A, selects the
                                // big-endian decoder; otherwise the other Unicode decoder from
                                // getUnicode is used.
                                if (Operators.toInt(res[0], 6) == 0)
                                    script = PointPosition.getBigEndianUnicode().getString(res);
                                else script = PointPosition.getUnicode().getString(res);

                            } else {
                                // Without the mark, the whole buffer is decoded with the default
                                // encoding.
                                script = Encoding.getDefault().getString(buf.toArray());
                            }
                        }

                        // Empty or whitespace-only scripts are skipped, so the cached value stays
                        // as it was (null, if never set).
                        if (script != null && StringUtils.trim(script).length() > 0) {
                            try {
                                String recalculation = runScript(script);

                                // The comparison uses the cached field rather than getValue, which
                                // would trigger another calculation.
                                if (!StringUtils.equals(value, recalculation)) {
                                    r = true;
                                    applyValue(recalculation);
                                }
                            } catch (ScriptException e) {
                                // On a script failure only the cached value is reset to empty; V
                                // in the dictionary is not touched, and the method reports no
                                // change.
                                logger.log(Level.INFO, "Exception occur", e);
                                value = StringUtils.EMPTY;
                            }
                            catch (ScriptEngineException e) {
                                logger.log(Level.INFO, "Exception occur", e);
                                value = StringUtils.EMPTY;
                            }
                        }
                    }
                }
            } finally {
                canRecalculate = true;
            }
        }
        return r;
    }

    /**
     * This test decides whether getValue and getExportValue read the cached value or the V entry.
     */
    boolean hasCalculation() {
        if (getRenderer() == null)
            return false;
        return getRenderer().getAction("C") != null;
    }

    /**
     * Calculated fields report the cached value directly, so building the fields object for
     * another field's script never triggers this field's calculation. A null value becomes "".
     */
    private String getExportValue() {
        String result = StringUtils.EMPTY;

        result = hasCalculation() ? value : getValue();

        if (result == null) {
            result = StringUtils.EMPTY;
        }

        return result;
    }

    /**
     * Cached value. It is the only store while there is no dictionary, and it holds the last
     * computed result for calculated fields; applyValue always writes it.
     */
    String value;

    /**
     * Has three sources: the cached value when there is no dictionary, the lazily calculated value
     * when a C action exists, and otherwise the V entry of the dictionary.
     */
    public String getValue() {
        if (getAnnotationDict() == null)
            return value;

        if (hasCalculation()) {
            // Only a null cache triggers the calculation, so a failed script, which leaves "", is
            // not retried on the next read.
            if (value == null) {
                recalculate();
            }
            return value;
        }

        String str = DictionaryUtils.getString(getDictionary(), "V");

        // Buttons usually store V as a name rather than a string, hence the fallback.
        if (str == null) str = DictionaryUtils.getName(getDictionary(), "V");

        return str;
    }

    public void setValue(String value) {
        // The value is applied before any recalculation, so even a calculated field first receives
        // the given value.
        applyValue(value);
        if (!hasCalculation()) {

            if (document != null) {
                // the loop only repeats the calls in its condition
                for (int i = 1; i < document.getOutlines().size() && document.getOutlines().isValid(); i++) {
                }
            }
            recalculate();
        }
    }

    private String pendingName = null;
    /**
     * Next field in a mirror chain; every value applied here is forwarded to it through setValue.
     */
    private FormField mirrorField = null;
    private XmlSource xmlSource = null;
    private boolean sharedField = false;

    /**
     * These settings are per thread and shared by all fields on it. isFitIntoRectangle starts as
     * true and getMaxFontSize as -1.0 when unset on a thread.
     */
    private static final ThreadLocal<Boolean> fitIntoRectangleFlag = new ThreadLocal<Boolean>();
    private static final ThreadLocal<Double> maxFontSizeValue = new ThreadLocal<Double>();
    /**
     * Entries start as the references in the Kids array and are replaced in place by ChildWidget
     * wrappers as getKidAt creates them, so the list can mix both kinds.
     */
    private ArrayList2<Object> kids;
    /**
     * Cache from partial name to child wrapper. getKidAt and findChildByName fill it; findField
     * and removeField use it.
     */
    private StringKeyMap<String, Object> fieldsByName;
    /**
     * Set by createField when the dictionary is a field parent that is not a radio group.
     */
    private boolean kidsParent;

    @Override
    public int size() {
        // A field built with the no-argument constructor has no list, so it counts as having 0
        // children.
        if (kids == null)
            return 0;
        // Counts list entries whether or not they have been wrapped yet.
        return kids.size();
    }

    @Override
    public Object getSyncRoot() {
        return syncRoot;
    }

    /**
     * True for a Btn dictionary whose Ff has 0x8000 set (the Radio flag of PDF field flags) and
     * which has no Kids of its own.
     */
    private static boolean isRadioWidget(PdfDictionary dict) {
        boolean r = false;

        if (dict.containsKey("FT") && "Btn".equals
                (dict.get("FT").toName().toString())) {
            r = (getFieldFlags(dict) & 0x8000) != 0;

            if (r)
                r = !dict.containsKey("Kids");
        }

        return r;
    }

    /**
     * True only when Kids is present, non-empty, and every entry is a radio widget dictionary. The
     * loop stops at the first mismatch, so with three kids where the second is a text widget the
     * count is 1, not 3, and the result is false.
     */
    private static boolean isRadioGroup(PdfDictionary dict) {
        boolean r = false;

        if (dict.containsKey("Kids")) {

            PdfArray kids = dict.get("Kids").toArray();

            int count = 0;
            for (PdfObjectRef o : (Iterable<PdfObjectRef>) kids) {
                if (o.toDictionary() != null && isRadioWidget(o.toDictionary())) {
                    count++;
                } else {
                    break;
                }
            }
            if (count > 0) {
                r = count == kids.getCount();
            }
        }

        return r;
    }

    /**
     * Chooses the wrapper class for a field dictionary and returns null for null input, a null
     * object, a non-dictionary, or a type it does not handle. Field parents are handled first;
     * otherwise the type and flags are taken from the parent and replaced by the field's own FT
     * when present.
     */
    static ChildWidget createField(PdfFieldRef field, PdfDocument document) {
        if (field == null) return null;
        if (field.isNull()) return null;
        if (field.toDictionary() == null) return null;

        PdfDictionary parent = null;

        if (field.toDictionary().containsKey("Parent"))
            parent = Operators.as(field.toDictionary().
                    get("Parent").toReference().resolve(), PdfObjectRef.class).toDictionary();

        // Non-terminal nodes become a RadioButtonField when all kids are radio widgets, and a
        // plain FormField marked as a kids parent otherwise.
        if (isFieldParent(field.toDictionary())) {
            if (field.toDictionary() != null && isRadioGroup(field.toDictionary())) {
                return new RadioButtonField(field, document);
            } else {
                FormField formField = new FormField(field, document);
                formField.kidsParent = true;
                return formField;
            }
        }

        String ft = null;
        int fl = 0;

        // Inherited values matter only in the branch without its own FT, where they decide between
        // GroupedField and ChildWidget.
        if (field.toDictionary().containsKey("Parent") && parent.containsKey("FT")) {
            ft = parent.get("FT").toName().getName();
            fl = getFieldFlags(parent);
        }

        if (field.toDictionary().containsKey("FT")) {
            PdfObjectRef ftObj = field.toDictionary().find("FT");

            if (ftObj == null || !ftObj.isName()) {
                // An FT entry that is present but not a name is treated as a malformed dictionary.
                throw new AnnotationException("An attempt to create field using invalid dictionary.");
            }

            ft = ftObj.toName().getName();

            // For buttons, the 0x10000 Pushbutton flag wins over the 0x8000 Radio flag, and a
            // button with neither flag becomes a CheckBoxField.
            if ("Btn".equals(ft)) {
                if ((getFieldFlags(field) & 0x10000) != 0) {
                    return new PushButtonField(field, document);
                } else if ((getFieldFlags(field) & 0x8000) != 0) {

                    // A radio widget without Kids, under a parent whose kids are all radio
                    // widgets, is one option of that group and becomes a GroupedField; otherwise
                    // it becomes a standalone RadioButtonField.
                    if (!field.toDictionary().containsKey("Kids") && parent != null && isFieldParent(parent)) {

                        if (isRadioGroup(parent.toDictionary())) {

                            if (isRadioWidget(field.toDictionary())) return new GroupedField(field, document);
                        }
                    }


                    return new RadioButtonField(field, document);

                } else {
                    return new CheckBoxField(field, document);
                }

            } else if ("Tx".equals(ft)) {
                // Text fields are tested in this order: 0x2000, then 0x100000, then 0x2000000,
                // then a PMD key. The first match wins, so a field with both 0x2000 and 0x100000
                // set becomes a PolygonAnnotationBase.
                if ((getFieldFlags(field) & 0x2000) != 0) {
                    return new PolygonAnnotationBase(field, document);
                } else if ((getFieldFlags(field) & 0x100000) != 0) {
                    return new FileSpecEntry(field, document);
                } else if ((getFieldFlags(field) & 0x2000000) != 0) {
                    return new CombTextField(field, document);
                } else if (field.toDictionary().containsKey("PMD")) {
                    return new PageNumberArtifact(field, document);
                } else {
                    return new ObjectWrapper(field, document);
                }
            } else if ("Ch".equals(ft)) {
                // 0x20000 is the Combo flag; choice fields without it become a ListBoxField.
                if ((getFieldFlags(field) & 0x20000) != 0) {
                    return new ComboBoxField(field, document);
                } else {
                    return new ListBoxField(field, document);
                }
            } else if ("Sig".equals(ft)) {
                return new SignatureField(field, document);
            }

        } else {
            // Without its own FT, a dictionary inheriting a Btn type with the Radio flag is a
            // GroupedField. Anything else becomes a ChildWidget only when its Subtype is Widget,
            // and is null otherwise.
            if (!"Btn".equals(ft) || (fl & 0x8000) == 0) {
                PdfObjectRef obj = field.toDictionary().find("Subtype");

                if (obj != null && obj.isName() && "Widget".equals(obj.toName().getName())) {
                    return new ChildWidget(field, document);
                }
            } else {
                return new GroupedField(field, document);
            }
        }

        return null;
    }

    /**
     * Only entries of Kids that resolve as references are kept; they are wrapped later by
     * getKidAt.
     */
    FormField(PdfFieldRef field, PdfDocument document) {
        super(field, document);
        this.document = document;
        kids = new ArrayList2<Object>();

        if (field.toDictionary().containsKey("Kids") && field.toDictionary().get("Kids").isArray()) {
            for (PdfObjectRef o : (Iterable<PdfObjectRef>) (PdfArray) field.toDictionary().get("Kids")) {
                if (o.toReference() != null) kids.addItem(o.toReference());
            }
        }

        fieldsByName = new StringKeyMap<String, Object>();

    }

    @Override
    public void copyTo(ArrayHelper array, int index) {
        // Only Object[] or FormField[] targets are accepted.
        if (TypeUtils.getType(array) != Operators.typeOf(Object[].class) &&
                TypeUtils.getType(array) != Operators.typeOf(FormField[].class)) {
            throw new AnnotationException("Array can be only Object[] or Field[].");
        }

        // Iterating this walks the children through createIterator and fills consecutive slots
        // starting at index; EvaluationRestriction.cutByRestriction is applied to the array
        // afterwards.
        for (Object a : this) {
            array.setValue((FormField) a, index++);
        }

        EvaluationRestriction.cutByRestriction(array);
    }

    @Override
    public FieldEnumerator createIterator() {
        // iterator() delegates here, so every for-each over a FormField walks its kids list
        // through AcroFormFields.FieldIterator.
        return new AcroFormFields.FieldIterator(document, kids);
    }

    /**
     * An empty name denotes this field itself. Other names are resolved by
     * AcroFormFields.resolveField with the name cache, after EvaluationRestriction.check, and the
     * result gets this field's document.
     */
    private ChildWidget findField(String fqn) {
        if (StringUtils.equals(fqn, StringUtils.EMPTY))
            return this;

        EvaluationRestriction.check(fieldsByName);

        ChildWidget a = AcroFormFields.resolveField(fqn, fieldsByName, this);

        if (a != null) a.document = document;
        return a;
    }

    /**
     * Uses 1-based indexes: with 3 kids, 1 to 3 are valid and 0 or 4 throw. The first access to an
     * entry wraps its reference with createField, caches the wrapper by partial name, and stores
     * it back into the list so later calls return the same object.
     */
    private ChildWidget getKidAt(int i) {
        if (i > 0 && i <= size()) {
            EvaluationRestriction.checkIndex(i);
            ChildWidget a = Operators.as(kids.get_Item((i-1)), ChildWidget.class);

            if (a == null) {
                a = createField(Operators.as(kids.get_Item
                        (i-1), PdfFieldRef.class), document);
                FormField formField = Operators.as(a, FormField.class);
                if (formField != null && formField.getPartialName() != null)
                    fieldsByName.add(formField.getPartialName(), a);
                kids.set_Item(i-1, a);
            }

            a.document = document;

            return a;

        } else {
            throw new ArgumentOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the fields count.");
        }
    }

    /**
     * Copies values held before the dictionary existed into it. A value starting with '/' is
     * written as a name without the slash, so "/Yes" becomes the name Yes; other values are
     * written as strings.
     */
    void applyEntries(PdfDocumentRef annotationDocument) {

        if (partialName != null)
            getDictionary().add("T",
                    new PdfStringValue(annotationDocument, partialName));

        if (alternateName != null)
            getDictionary().add("TU",
                    new PdfStringValue(annotationDocument, alternateName));

        if (mappingName != null)
            getDictionary().add("TM",
                    new PdfStringValue(annotationDocument, mappingName));

        if (value != null) {
            if (value.length() > 0 && value.charAt(0) == '/')
                getDictionary().add("V",
                        new PdfName
                                (StringUtils.substring(value, 1)));
            else
                getDictionary().add("V", new PdfStringValue(annotationDocument, value));
        }

    }

    /**
     * Leaves kids and fieldsByName null; size treats that as no children and addKid creates the
     * list on demand.
     */
    FormField() {

    }

    @Override
    void buildAnnotationDictionary(PdfDocumentRef annotationDocument, Rectangle2 baseRect) {
        // The base dictionary must exist before applyEntries can add T, TU, TM and V to it.
        super.buildAnnotationDictionary(annotationDocument, baseRect);

        applyEntries(annotationDocument);
    }

    FormField (PdfPage page, Rectangle2 rect) {
        super(page, rect);
        kids = new ArrayList2<Object>();

        fieldsByName = new StringKeyMap<String, Object>();
    }

    /**
     * Makes sure this field and each child have a page before flattening, using 1-based page
     * indexes where 0 means not found. After flattening, the method removes the field from the
     * form and deletes ancestors whose Kids array is left empty.
     */
    @Override
    public void flatten() {
        if (getPageObject() == null) {
            int path = getPageIndex();
            if (path > 0) {
                setPage(document.getForms().getPage(path));
            }
        }


        for (ChildWidget fm : (Iterable<ChildWidget>) this) {
            if (fm.getPageObject() == null) {
                int pageNo = findPageIndex(fm);
                if (pageNo > 0)
                    fm.setPage(document.getForms().getPage(pageNo));
            }
            fm.flatten();
        }

        // If still no page is known, a multi-page document is searched for a ChildWidget
        // annotation whose T equals this field's partial name; a single-page document uses page 1.
        if (getPageObject() == null) {
            if (document.getForms().size() != 1) {
                for (PdfPage p : document.getForms()) {
                    for (PdfAnnotation a : (Iterable<PdfAnnotation>) p.getAnnotations()) {
                        if (Operators.is(a, ChildWidget.class)
                                && a.getDictionary().containsKey("T")
                                && StringUtils.equals
                                (a.getDictionary().get("T")
                                        .toPdfString().getString(), getPartialName())) {
                            setPage(p);
                            break;
                        }
                    }
                    if (getPageObject() != null) break;
                }
            }
            else
                setPage(document.getForms().getPage(1));
        }

        // The parent is captured before this field is flattened and deleted, so the ancestor walk
        // starts from it.
        FormField fld = getParentField();

        super.flatten();

        document.getOutlines().delete(this);

        FormField toRem = null;

        // Each ancestor whose Kids array has become empty is deleted. The walk moves to the next
        // parent before deleting, so it keeps climbing even after a removal.
        while (fld != null) {
            toRem = null;

            if (fld.getDictionary().containsKey("Kids")
                    && fld.getDictionary().get("Kids").toArray() != null
                    && fld.getDictionary().get("Kids").toArray()
                    .getCount() == 0) {
                toRem = fld;
            }

            fld = fld.getParentField();
            if (toRem != null) document.getOutlines().delete(toRem);
        }
    }

    public ChildWidget getField(String fqn) {
        return findField(fqn);
    }

    public ChildWidget getKid(int i) {
        return getKidAt(i);
    }

    private static boolean isWidgetAnnotation(PdfFieldRef field) {
        PdfObjectRef subt = field.toDictionary().find("Subtype");

        return subt != null && subt.isName() && "Widget".equals(subt.toName().getName());
    }

    /**
     * True when the dictionary has a non-empty Kids array and either has no FT or does not look
     * like a terminal field. If its first kid is a widget lacking FT or T, the kids are taken to
     * be this field's own widgets, and the result is false.
     */
    private static boolean isFieldParent(PdfDictionary d) {
        PdfDictionary field = d.toDictionary();
        //Is there a Kids array?
        PdfObjectRef obj = field.find("Kids");

        if (obj == null) {
            return false;
        }

        if (!obj.isArray())
            return false;

        if (obj.toArray().getCount() == 0)
            return false;

        if (field.find("FT") == null)
            return true;

        PdfFieldRef firstKid = Operators.as(obj.toArray().getItem(0), PdfFieldRef.class);

        if (isWidgetAnnotation(firstKid)) {
            //First kid is a widget annotation
            if (firstKid.toDictionary().find("FT") == null || !firstKid.toDictionary().containsKey("T")) {
                return false;
            }
        }

        return true;
    }

    /**
     * A cache hit is returned directly. Otherwise the children are searched linearly, creating
     * their wrappers along the way, and only a found result is cached, so a missing name is
     * searched again on each call.
     */
    FormField findChildByName(String name) {
        FormField result = null;

        if (!fieldsByName.containsKey(name)) {
            for (FormField f : (Iterable<FormField>) this) {
                if (f == null) continue;
                if (StringUtils.equals(f.getPartialName(), name)) {
                    result = f;
                    break;
                }
            }
            if (result != null) fieldsByName.add(name, result);
        } else {
            result = Operators.as(fieldsByName.get(name), FormField.class);
        }

        return result;
    }

    /**
     * Adds the child to both the dictionary's Kids array, creating that array when missing, and
     * the in-memory list. The name cache is not updated here.
     */
    void addKid(ChildWidget a) {
        if (!getDictionary().containsKey("Kids"))
            getDictionary().add("Kids", new PdfFieldList(getDictionary()));

        getDictionary().get("Kids").toArray().add
                (a.getAnnotationDict());

        if (kids == null)
            kids = new ArrayList2<Object>();

        kids.addItem(a);
    }

    /**
     * When fqn has a dot, name becomes the text before the first dot and the removal recurses into
     * that child with the rest. Without a dot, the named child itself is removed.
     */
    FormField removeField(String fqn) {
        String name = fqn, set = StringUtils.EMPTY;

        int i = StringUtils.indexOf(fqn, '.');

        if (i != -1) {
            name = StringUtils.substring(fqn, 0, i);
            set = StringUtils.substring(fqn, i + 1, fqn.length() - i - 1);
        }

        FormField f = findChildByName(name);

        FormField returnValue = null;

        if (StringUtils.equals(set, StringUtils.EMPTY)) {

            // The cache entry is dropped even when no child with that name was found.
            fieldsByName.removeItemByKey(name);
            returnValue = f;

            if (f != null) {
                getDictionary().get("Kids").toArray().remove(f.getAnnotationDict());

                // The list may still hold either the wrapper or the raw reference for this child,
                // so both forms are removed.
                if (kids.containsItem(f))
                    kids.removeItem(f);
                if (kids.containsItem(f.getAnnotationDict()))
                    kids.removeItem(f.getAnnotationDict());
            }
        } else {
            if (f != null) returnValue = f.removeField(set);
        }

        return returnValue;
    }

    /**
     * Caches the value, then, when a dictionary exists, writes or removes V, redraws appearances,
     * updates XFA data, and forwards the value to the mirror field.
     */
    void applyValue(String value) {
        this.value = value;
        if (getAnnotationDict() != null) {
            if (value != null) {
                boolean u = false;
                char[] data = value.toCharArray();

                // Any character below 0x20 or above 0x7F selects the PdfStringValue form with
                // argument 6: "Total" takes the other form, while a value containing ö takes this
                // one.
                for (char d : data) {
                    if (d < 0x20 || d > 0x7f) {
                        u = true;
                        break;
                    }
                } if (Operators.is(this, RadioButtonField.class)) {
                    u = false;
                }

                PdfDocumentRef ref = Operators.as(getAnnotationDict(), PdfDocumentRef.class);

                getDictionary().set("V",
                        u ? Operators.is(this, RadioButtonField.class) ?
                                new PdfName(value) :
                                new PdfStringValue(ref, value, 6) :
                                (Operators.is(this, RadioButtonField.class) ?
                                        new PdfName(value) :
                                        new PdfStringValue
                                                (ref, value, false)));
            } else if (getDictionary().containsKey("V")) {
                // Setting null removes V instead of writing an empty entry.
                getDictionary().remove("V");
            }

            updateAppearances();

            //update XFA data
            if (document != null && document.getOutlines().getType() == 1) {
                // The XFA data item keyed by the full name is rewritten only when it differs from
                // the current value, and any tpl:bind child with match='none' is removed from the
                // field node.
                if (!valueEquals(document.getOutlines().getRenderer()
                        .get_Item(getFullName())))
                    document.getOutlines().getRenderer().set_Item(getFullName(),
                            toFieldValue(value));
                XmlElement xmlField = document.getOutlines().getRenderer().getFieldNode(getFullName());

                if (xmlField != null) {

                    XmlElement e = xmlField.selectSingleNode("tpl:bind[@match='none']",
                            document.getOutlines().getRenderer().getNamespaceManager());

                    if (e != null) xmlField.removeChild(e);
                }
            }

            if (mirrorField != null) {
                // setValue on the mirror applies the value there and forwards it along the rest of
                // the chain.
                mirrorField.setValue(value);
            }

        }
    }


    @Override
    public void updateAppearances() {

        // Without a dictionary there is nothing to draw.
        if (getDictionary() == null) return;

        // A field with Kids draws the appearance of each child; a terminal field draws its own.
        if (getDictionary().containsKey("Kids")) {
            for (ChildWidget f : (Iterable<ChildWidget>) this) {
                appendAppearance(f);
            }
        } else {
            appendAppearance(this);
        }
    }

    /**
     * Appends the given field to the end of the mirror chain: after a.setMirror(b) and
     * a.setMirror(c) the chain is a→b→c. Passing the field itself is ignored.
     */
    void setMirror(FormField field) {
        if (field == this) return;
        if (mirrorField == null) mirrorField = field;
        else mirrorField.setMirror(field);
    }

    @Override
    public int getPageIndex() {
        // When the field's own widget is on no page, the first child with a positive page index
        // supplies it.
        int p = findPageIndex(this);

        if (p == 0 && size() > 0) {
            for (ChildWidget f : (Iterable<ChildWidget>) this) {
                if ((p = f.getPageIndex()) > 0) {
                    break;
                }
            }
        }

        return p;
    }

    /**
     * Returns the union of the Rect of each kid, all kids when targetIndex is 0, or only those on
     * that page otherwise. For example, (10,10,50,30) and (40,5,90,20) give (10,5,90,30); with no
     * matching kid the result is (0,0,0,0).
     */
    private Rectangle2 computeKidsRect(int targetIndex) {
        Rectangle2 r = null;
        double llx = 0, lly = 0, urx = 0, ury = 0;
        boolean first = true;
        for (ChildWidget f : (Iterable<ChildWidget>) this) {
            if (f.getDictionary().containsKey("Rect") &&
                    (targetIndex == 0 || f.getPageIndex() == targetIndex)) {
                Rectangle2 current =
                        f.getRect();

                if (first) {
                    llx = current.getLLX();
                    lly = current.getLLY();
                    urx = current.getURX();
                    ury = current.getURY();
                    first = false;
                }
                else {
                    llx = MathUtil.min(llx, current.getLLX());
                    lly = MathUtil.min(lly, current.getLLY());
                    urx = MathUtil.max(urx, current.getURX());
                    ury = MathUtil.max(ury, current.getURY());
                }
            }
        }
        r = new Rectangle2(llx, lly, urx, ury);
        return r;
    }

    @Override
    public Rectangle2 getRect() {
        if (getDictionary() == null) {
            return super.getRect();
        }
        // The field's own Rect takes priority; a parent without one reports the union of its kids
        // on all pages.
        if (getDictionary().containsKey("Rect")) {
            return super.getRect();
        } else if (size() > 0) {
            return computeKidsRect(0);
        } else return super.getRect();
    }

    /**
     * After storing the rectangle, the method redraws appearances for a form of type 0, or moves
     * the XFA field node for a form of type 1 and rebuilds that page's appearances.
     */
    @Override
    public void setRect(Rectangle2 rect) {
        super.setRect(rect);


        if (document != null) {
            int index = findPageIndex(this);

            if (document.getOutlines().getType() == 0) {
                updateAppearances();
            }

            if (document.getOutlines().getType() == 1) {
                XmlElement xmlField = document.getOutlines().getRenderer().getFieldNode(getFullName());
                if (xmlField != null) {
                    PdfPage p = document.getForms().getPage(index);
                    Point2 offset = document.getOutlines().getRenderer().getPageOffset(p);
                    BindingContext.Layout bindingContext =
                            new BindingContext.Layout(p, xmlField);

                    // Converts PDF coordinates to XFA layout: x and width are shifted by the page
                    // offset and the binding offset, and y is measured from the top edge. With
                    // page height 792, zero offsets and rect (100,700,200,720), this gives x=100,
                    // w=100, h=20 and y=792-700-20=72.
                    double x = rect.getLLX() - offset.getX() -
                            bindingContext.getOffset(),
                            y = p.getRect().getHeight() - (rect.getLLY() + offset.getY()),
                            w = rect.getURX() - rect.getLLX() +
                                    bindingContext.getOffset(),
                            h = rect.getURY() - rect.getLLY();

                    y -= h;

                    // Values are written with at most three decimals in the invariant culture, so
                    // a decimal point is always used, plus a px suffix.
                    xmlField.getAttributes().getNamedItem("x").setValue(
                            StringUtils.concat(new String[]{DoubleFormatter.format(x, "#.###", Culture.getInvariantCulture()), "px"}));
                    xmlField.getAttributes().getNamedItem("y").setValue(
                            StringUtils.concat(new String[]{DoubleFormatter.format(y, "#.###", Culture.getInvariantCulture()), "px"}));
                    xmlField.getAttributes().getNamedItem("w").setValue(
                            StringUtils.concat(new String[]{DoubleFormatter.format(w, "#.###", Culture.getInvariantCulture()), "px"}));
                    xmlField.getAttributes().getNamedItem("h").setValue(
                            StringUtils.concat(new String[]{DoubleFormatter.format(h, "#.###", Culture.getInvariantCulture()), "px"}));
                }
                document.getOutlines().buildAppearances(index);
            }
        }
    }

    FormField cloneField() {
        // cloneInternal turns CloneNotSupportedException into IllegalStateException, so callers
        // need no checked exception.
        return (FormField) cloneInternal();
    }

    public boolean isSharedField() {
        return sharedField;
    }

    public static boolean isFitIntoRectangle() {
        // An unset flag on the current thread is initialised to true on first read.
        if (fitIntoRectangleFlag.get() == null)
            fitIntoRectangleFlag.set(true);

        return fitIntoRectangleFlag.get();
    }

    public static void setFitIntoRectangle(boolean value) {
        fitIntoRectangleFlag.set(value);
    }

    public static double getMaxFontSize() {
        // An unset value on the current thread is initialised to -1.0 on first read.
        if (maxFontSizeValue.get() == null)
            maxFontSizeValue.set(-1.0);

        return maxFontSizeValue.get();
    }

    @Override
    boolean isAppearanceUpdatable() {
        // True only while isUpdatingAppearance reports an update in progress.
        if (isUpdatingAppearance())
            return true;
        return false;
    }

    /**
     * Returns null when there is no MK entry or MK is not a dictionary.
     */
    String getAppearanceCharacteristic(String entry) {
        if (getDictionary().containsKey("MK")) {
            PdfDictionary mk = Operators.as(getDictionary().get("MK"), PdfDictionary.class);
            if (mk != null) {
                return DictionaryUtils.getString(mk, entry);
            }
        }
        return null;
    }

    /**
     * Creates MK when missing and sets the entry as a string. For a FormField the method recurses
     * into every child, so setting an entry on a parent writes it into the MK of the whole
     * subtree.
     */
    static void setAppearanceCharacteristicRecursive
            (PdfAnnotation a,String entry, String value) {

        if (!a.getDictionary().containsKey("MK")) {
            a.getDictionary().add(
                    "MK", new PdfDictionaryCopy
                            (
                                    Operators.as(a.getDictionary(), PdfDocumentRef.class)
                            )
            );

        }

        a.getDictionary().get("MK").toDictionary().set(entry,
                new PdfStringValue
                        (a.getDictionary(), value));

        if (Operators.is(a, FormField.class)) {
            for (ChildWidget f : (Iterable<ChildWidget>) (Iterable) Operators.as(a, FormField.class)) {
                setAppearanceCharacteristicRecursive(f, entry, value);
            }
        }
    }

    void setCharacteristic(String entry, String value) {

        setAppearanceCharacteristicRecursive(this, entry, value);
    }

    Object cloneInternal() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public Iterator iterator() {
        return createIterator();
    }
}
