/*
 * Runs a PDF JavaScript action against form fields. The script text comes from the action's JS
 * entry, either as a string or as a stream decoded according to its leading bytes, and is handed
 * to a ScriptEngine with several host objects registered on it. FieldFunctionHandler supplies
 * document-level functions and properties such as getField, addField and event.
 * FieldPropertyHandler and its subclass FieldTypeProvider expose field properties, and
 * VisibilityHandler with DisplayHandler supply the display constants that set_display consumes.
 * Every handler dispatches by looking up the member name in the shared FUNCTION_NAMES table. When
 * a target field is given, its value is copied into a FieldValueHolder before the script runs and
 * written back afterwards.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.lib.engine.pdf.core.bindings.GlobalScriptObject;
import com.belvovio.comparison.internal.lib.engine.pdf.core.bindings.ScriptConstant;
import com.belvovio.comparison.internal.lib.engine.pdf.core.bindings.ScriptObjectType;
import com.belvovio.comparison.internal.lib.engine.pdf.core.collections.Enumerable;
import com.belvovio.comparison.internal.lib.engine.pdf.core.collections.GenericList;
import com.belvovio.comparison.internal.lib.engine.pdf.core.dictionaries.EntryReader;
import com.belvovio.comparison.internal.lib.engine.pdf.core.globalization.Culture;
import com.belvovio.comparison.internal.lib.engine.pdf.core.helpers.Operators;
import com.belvovio.comparison.internal.lib.engine.pdf.core.io.MemoryStream;
import com.belvovio.comparison.internal.lib.engine.pdf.core.io.Stream;
import com.belvovio.comparison.internal.lib.engine.pdf.core.javascript.ScriptEngine;
import com.belvovio.comparison.internal.lib.engine.pdf.core.javascript.ScriptValue;
import com.belvovio.comparison.internal.lib.engine.pdf.core.platform.base.Converter;
import com.belvovio.comparison.internal.lib.engine.pdf.core.platform.base.DecimalConverter;
import com.belvovio.comparison.internal.lib.engine.pdf.core.platform.base.Rounding;
import com.belvovio.comparison.internal.lib.engine.pdf.core.platform.base.StringHelper;
import com.belvovio.comparison.internal.lib.engine.pdf.core.platform.base.TypeHelper;
import com.belvovio.comparison.internal.lib.engine.pdf.core.platform.base.TypeInfo;
import com.belvovio.comparison.internal.lib.engine.pdf.core.text.Encoding;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FormScriptHandler extends PdfAction {
    private static final Logger logger = Logger.getLogger(FormScriptHandler.class.getName());

    static {
        // With parent handlers off, the INFO records logged below reach only handlers attached to
        // this logger, and this class attaches none.
        logger.setUseParentHandlers(false);
    }

    /**
     * Each handler's switch uses a name's position in this list as its case label (get_value is 0,
     * removeField is 16), so reordering or inserting names changes which branch runs. Property
     * accessors appear with get_ or set_ prefixes because that is the form in which handlers
     * receive them.
     */
    private static final com.belvovio.comparison.internal.lib.engine.pdf.core.helpers.StringSwitch FUNCTION_NAMES = new com.belvovio.comparison.internal.lib.engine.pdf.core.helpers.StringSwitch(
        "get_value", "set_value", "get_defaultValue", "getArray", "AFNumber_Format",
        "get_textSize", "set_textSize", "set_alignment", "set_readonly", "set_display",
        "AFParseDateEx", "AFSimple_Calculate", "getField", "addField", "get_numPages",
        "get_event", "removeField"
    );

    /**
     * Reads two leading bytes. When they equal 254 and 255, the array returned by toArray is
     * copied from index 2 and decoded big-endian if its first byte is 0, otherwise with the
     * alternate encoding. Any other start decodes the whole array with the default encoding. The
     * source must be a MemoryStream or the cast throws ClassCastException.
     */
    static String readPdfString(com.belvovio.comparison.internal.lib.engine.pdf.core.io.Stream source) {
        byte[] b = new byte[2];
        source.read(b, 0, 2);
        if (Operators.convert(Byte.valueOf(b[0]), 6) == 254
                && Operators.convert(Byte.valueOf(b[1]), 6) == 255) {
            byte[] buf = ((MemoryStream)source).toArray();
            byte[] strBuf = new byte[buf.length - 2];
            for (int i = 0; i < strBuf.length; i++) strBuf[i] = buf[i + 2];
            if (Operators.convert(Byte.valueOf(strBuf[0]), 6) == 0)
                return Encoding.getBigEndianEncoding().decode(strBuf);
            else
                return Encoding.getAlternateEncoding().decode(strBuf);
        }
        return Encoding.getDefaultEncoding().decode(((MemoryStream)source).toArray());
    }

    /**
     * Prefers the JS entry as a plain string. Only when that is null is the entry read as a stream
     * and decoded with the same two-byte test as readPdfString. Returns null when the entry is
     * neither, and executeScript then passes that null to the engine.
     */
    public String getScript() {
        String res = EntryReader.getString(getDestination(), "JS");
        if (res == null) {
            Stream stream = EntryReader.getStream(getDestination(), "JS");
            if (stream != null) {
                byte[] head = new byte[2];
                stream.read(head, 0, 2);
                if (Operators.convert(Byte.valueOf(head[0]), 6) == 0xfe &&
                        Operators.convert(Byte.valueOf(head[1]), 6) == 0xff) {
                    byte[] bufDec = ((MemoryStream)stream).toArray();
                    byte[] strBuf = new byte[bufDec.length - 2];
                    for (int i = 0; i < strBuf.length; i++)
                        strBuf[i] = bufDec[i + 2];
                    if (Operators.convert(Byte.valueOf(strBuf[0]), 6) == 0)
                        return Encoding.getBigEndianEncoding().decode(strBuf);
                    return Encoding.getAlternateEncoding().decode(strBuf);
                }
                return Encoding.getDefaultEncoding().decode(((MemoryStream)stream).toArray());
            }
            return null;
        }
        return res;
    }

    /**
     * Uses the field's value member when hasRawValue() reports one, otherwise the result of
     * getValue().
     */
    private static String getFieldText(FormField field) {
        return field.hasRawValue() ? field.value : field.getValue();
    }

    FormScriptHandler(com.belvovio.comparison.internal.lib.engine.pdf.core.objects.PdfDictionary js) {
        loadDictionary(js);
    }

    /**
     * Registers the same six handlers as executeScript, but FieldFunctionHandler gets no
     * FieldValueHolder, so its event property wraps null in a context built here.
     */
    static ScriptEngine createScriptContext(PdfDocument pdf) {
        ScriptEngine jsContext = new ScriptEngine();
        jsContext.register(new FieldPropertyHandler());
        jsContext.register(new FieldTypeProvider());
        jsContext.register(new FieldFunctionHandler(pdf));
        jsContext.register(new VisibilityHandler());
        jsContext.register(new DisplayHandler());
        jsContext.register(new FieldValueHandler());
        return jsContext;
    }

    /**
     * The holder is created before the handlers so that the event property can expose it. Any
     * RuntimeException from registration or execution is logged and swallowed. When a holder
     * exists, its text is still written back, so a failing script leaves the field at the value
     * read at the start or at whatever the script assigned before it failed.
     */
    void executeScript(PdfDocument pdf, FormField target) {
        FieldValueHolder fieldValueHolder = null;
        try {
            ScriptEngine jsContext = new ScriptEngine();
            if (target != null) {
                fieldValueHolder = new FieldValueHolder(target);
            }
            jsContext.register(new FieldPropertyHandler());
            jsContext.register(new FieldTypeProvider());
            jsContext.register(new FieldFunctionHandler(pdf, fieldValueHolder));
            jsContext.register(new VisibilityHandler());
            jsContext.register(new DisplayHandler());
            jsContext.register(new FieldValueHandler());
            jsContext.execute(getScript());
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }
        if (target != null && fieldValueHolder != null) {
            target.setValue(fieldValueHolder.getText());
        }
    }

    /**
     * Wraps a field value string so JS scripts can both read and write it.
     */
    static class FieldValueHolder {

        private String text;

        private FormField field;

        /**
         * text starts as the field's getValue() and changes only through setText; the field itself
         * is untouched until executeScript copies text back.
         */
        public FieldValueHolder(FormField field) {
            this.field = field;
            this.text = this.field.getValue();
        }

        public String getText() {
            return this.text;
        }

        public void setText(String value) {
            this.text = value;
        }

        public FormField getField() {
            return this.field;
        }
    }

    /**
     * Exposes a FieldValueHolder to scripts as an object with a single value property: get_value
     * returns the holder's text and set_value replaces it.
     */
    static class FieldValueHandler extends ScriptObjectType {

        public static final TypeInfo valueFieldType = Operators.typeInfoOf(FieldValueHolder.class);

        public FieldValueHandler() {
        }

        @Override
        public TypeInfo getWrappedType() {
            return valueFieldType;
        }

        @Override
        public void registerMembers() {
            addProperty("value", 3);
        }

        @Override
        protected ScriptValue invoke(String name, ScriptValue thisValue, ScriptValue[] args) {
            FieldValueHolder instance = (FieldValueHolder)thisValue.getHostObject();
            switch (FUNCTION_NAMES.indexOf(name)) {
                case 0:
                    return toScriptString(instance.getText());
                case 1:
                    // Any script value, numbers included, is stored in its toString form.
                    instance.setText(args[0].toString());
                    break;
            }
            return undefinedValue();
        }
    }

    /**
     * Global functions and properties for the whole document. document serves field lookup and
     * page access, and fieldValue is non-null only when executeScript had a target field.
     */
    private static class FieldFunctionHandler extends GlobalScriptObject {

        private PdfDocument document;

        private FieldValueHolder fieldValue = null;

        public FieldFunctionHandler(PdfDocument doc) {
            document = doc;
        }

        public FieldFunctionHandler(PdfDocument doc, FieldValueHolder fieldValue) {
            this.document = doc;
            this.fieldValue = fieldValue;
        }

        @Override
        public void registerMembers() {
            addMethod("addField");
            addMethod("getField");
            addProperty("numPages", 1);
            addMethod("removeField");
            addMethod("AFSimple_Calculate");
            addMethod("AFParseDateEx");
            addProperty("event", 1);
            addMethod("AFNumber_Format");
        }

        /**
         * Looks up the full name through the outline collection and casts the result to FormField.
         * A failing lookup or cast is logged and yields null, so callers must handle null.
         */
        private FormField findField(String fullName) {
            FormField element = null;
            try {
                element = Operators.castTo(this.document.getOutlines().getByName(fullName), FormField.class);
            } catch (RuntimeException e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
            return element;
        }

        @Override
        protected ScriptValue invoke(String name, ScriptValue thisValue, ScriptValue[] args) {
            int fieldNamesArrayLength, j;
            String fieldFullName;
            FormField formField;
            switch (FUNCTION_NAMES.indexOf(name)) {
                // Ignores its arguments and returns an empty string.
                case 10: // AFParseDateEx
                    return toScriptString("");
                // Expects a name, a type, a zero-based page index and a four-number rectangle. The
                // index is shifted by one for both getPage and the add call, so index 0 targets
                // the page numbered 1.
                case 13: // addField
                    FormField field = null;
                    fieldFullName = args[0].toString();
                    String type = args[1].toString();
                    j = (int)args[2].toInt();
                    new GenericList<>();
                    double[] rectArray = new double[4];
                    int ii = 0;
                    // Copies the rectangle values in enumeration order into slots 0 to 3, which
                    // Rectangle2 receives in the same order.
                    for (Object value : (Enumerable)args[3]) {
                        rectArray[ii++] = ((ScriptValue)value).toDouble();
                    }
                    PdfPage page = this.document.getForms().getPage(j + 1);
                    Rectangle2 rectangle = new Rectangle2(rectArray[0], rectArray[1], rectArray[2], rectArray[3]);
                    // The type string selects the field class, and "text" creates an
                    // ObjectWrapper. An unrecognized type leaves field null, so nothing is added
                    // and undefined is returned.
                    if ("text".equals(type)) {
                        field = new ObjectWrapper(page, rectangle);
                    }
                    else if ("button".equals(type)) {
                        field = new ButtonField(page, rectangle);
                    }
                    else if ("combobox".equals(type)) {
                        field = new ComboBoxField(page, rectangle);
                    }
                    else if ("listbox".equals(type)) {
                        field = new ListBoxField(page, rectangle);
                    }
                    else if ("radiobutton".equals(type)) {
                        field = new RadioButtonField(page, rectangle);
                    }
                    else if ("signature".equals(type)) {
                        field = new SignatureField(page, rectangle);
                    }
                    if (field != null) {
                        field.setPartialName(fieldFullName);
                        this.document.getOutlines().add(field, j + 1);
                        return wrap(field, TypeHelper.getTypeInfo(field));
                    }
                    return undefinedValue();
                case 12: // getField
                    fieldFullName = args[0].toString();
                    formField = findField(fieldFullName);
                    // A name that is not found gives null, which is still passed to wrap.
                    return wrap(formField, TypeHelper.getTypeInfo(formField));
                case 16: // removeField
                    fieldFullName = args[0].toString();
                    // Uses getField on the outlines rather than findField, so lookup exceptions
                    // are not caught here; a missing name is a no-op.
                    formField = document.getOutlines().getField(fieldFullName);
                    if (formField != null)
                        document.getOutlines().remove(formField);
                    break;
                case 15: // get_event
                    // Wraps the FieldValueHolder so scripts can read and set event.value, which is
                    // the value executeScript later writes into the target field.
                    return wrap(fieldValue, TypeHelper.getTypeInfo(fieldValue));
                case 11: // AFSimple_Calculate
                    // args[1] is enumerated once only to count its items, then each item is
                    // fetched by numeric index. PRD starts from 1.0 and SUM from 0.0; any other
                    // operation matches neither branch and returns 0.0. Fields that are missing,
                    // have null text or fail to parse are skipped. Example, with a culture reading
                    // the dot as decimal separator: SUM over "2" and "3,5" turns the comma into a
                    // dot, parses 3.5 and returns 5.5. PRD over an empty list returns 1.0.
                    String operation = args[0].toString();
                    fieldNamesArrayLength = 0;
                    for (Object item : (Enumerable)args[1]) fieldNamesArrayLength++;
                    double result = ("PRD".equals(operation)) ? 1.0 : 0.0;
                    for (j = 0; j < fieldNamesArrayLength; j++) {
                        String fieldName = args[1].get(toScriptValue(Double.valueOf(j))).toString();
                        FormField field2 = findField(fieldName);
                        if (field2 != null) {
                            String fieldValue = getFieldText(field2);
                            if (fieldValue != null) {
                                fieldValue = StringHelper.replace(fieldValue, ",", ".");
                                double[] number = { 0 };
                                if (Converter.tryParseDouble(fieldValue, 32, Culture.getCurrentCulture(), number)) {
                                    double value2 = number[0];
                                    if ("SUM".equals(operation)) {
                                        result += value2;
                                    }
                                    else if ("PRD".equals(operation)) {
                                        result *= value2;
                                    }
                                }
                            }
                        }
                    }
                    return toScriptValue(result);
                // Formats the target field's getValue(), not the holder's text, so a value set
                // through event.value earlier in the same script is not seen here. Null or empty
                // text becomes "0" and commas become dots. The text is then converted to a decimal
                // with the current culture's number format, passed with precision to
                // Rounding.round, and formatted with that same format.
                case 4: // AFNumber_Format
                    int precision = (int)args[0].toInt();
                    int seperator = (int)args[1].toInt();
                    int currency = (int)args[2].toInt();
                    String currencyPre = args[4].toString();
                    String currencyPost = args[5].toString();
                    String value = fieldValue.getField().getValue();
                    if (value == null || value.length() == 0)
                        value = "0";
                    value = StringHelper.replace(value, ",", ".");
                    return toScriptString(Converter.format(Rounding.round(DecimalConverter.toDecimal(value,
                            Culture.getCurrentCulture().getNumberFormat()), precision),
                            Culture.getCurrentCulture().getNumberFormat()));
                // numPages is the size of the document's form page collection, returned as a
                // double.
                case 14: // numPages
                    return toScriptValue(Double.valueOf(this.document.getForms().size()));
            }
            return undefinedValue();
        }
    }

    /**
     * Binds the members of FieldPropertyHandler to ObjectWrapper, the class addField creates for
     * "text", and reports FormField as its base type.
     */
    private static class FieldTypeProvider extends FieldPropertyHandler {
        private static final TypeInfo textFieldType = Operators.typeInfoOf(ObjectWrapper.class);

        private static final TypeInfo fieldType2 = Operators.typeInfoOf(FormField.class);

        private FieldTypeProvider() {
            super();
        }

        @Override
        protected TypeInfo getBaseType() {
            return fieldType2;
        }

        @Override
        public TypeInfo getWrappedType() {
            return textFieldType;
        }
    }

    /**
     * Script-side view of a FormField. Each property access or function call arrives through
     * invoke and is mapped to a case through FUNCTION_NAMES.
     */
    private static class FieldPropertyHandler extends ScriptObjectType {
        public static final TypeInfo fieldType = Operators.typeInfoOf(FormField.class);

        @Override
        public void registerMembers() {
            addProperty("value", 3);
            addProperty("textSize", 3);
            addProperty("alignment", 2);
            addProperty("readonly", 2);
            addProperty("display", 2);
            addFunction("AFNumber_Format");
            addFunction("getArray");
            addProperty("defaultValue", 1);
        }

        @Override
        public TypeInfo getWrappedType() {
            return fieldType;
        }

        @Override
        protected ScriptValue invoke(String name, ScriptValue thisValue, ScriptValue[] args) {
            FormField field = (FormField)thisValue.getHostObject();
            switch (FUNCTION_NAMES.indexOf(name)) {
                case 2: // get_defaultValue
                    // Returns the DV entry's text only when the key exists and holds a text
                    // object; otherwise it falls through to undefined.
                    if (field.getDictionary().containsKey("DV")) {
                        if (field.getDictionary().get("DV").toTextObject() != null)
                            return toScriptString(field.getDictionary().get("DV").toTextObject().getText());
                    }
                    break;
                case 1: // set_value
                    // The argument's type name is checked so that assigning undefined clears the
                    // field to an empty string instead of storing the string form of undefined.
                    String value = args[0].getTypeName();
                    if ("undefined".equals(value)) {
                        field.setValue("");
                    }
                    else {
                        field.setValue(args[0].toString());
                    }
                    break;
                case 0: // get_value
                    String calcValue = getFieldText(field);
                    return toScriptString(calcValue);
                case 6: // set_textSize
                    // updateAppearances runs straight after the font size change, so the
                    // appearance is regenerated with the new size.
                    field.getTextStyle().setFontSize(args[0].toDouble());
                    field.updateAppearances();
                    break;
                case 5: // get_textSize
                    return toScriptValue(field.getTextStyle().getFontSize());
                case 3: // getArray
                    // The array is sized by field.size() and filled by iterating the field as a
                    // collection of child FormFields. Each child is wrapped with its own runtime
                    // type info.
                    ScriptValue[] items = new ScriptValue[field.size()];
                    int i = 0;
                    for (FormField value2 : (Iterable<FormField>) field) {

                        ScriptValue fieldObj = wrap(
                                value2, TypeHelper.getTypeInfo(value2));
                        items[i++] = fieldObj;
                    }
                    return toScriptArray(items);
                // Unlike the document-level version, this formats getFieldText of the field the
                // function is called on and has no default for empty text. Example: "1,25" becomes
                // "1.25" before the decimal conversion.
                case 4:{ // AFNumber_Format
                    int precision = (int)args[0].toInt();
                    int seperator = (int)args[1].toInt();
                    int currency = (int)args[2].toInt();
                    String currencyPre = args[4].toString();
                    String currencyPost = args[5].toString();
                    String value2 = getFieldText(field);
                    value2 = StringHelper.replace(value2, ",", ".");
                    return toScriptString(Converter.format(Rounding.round(DecimalConverter.toDecimal(value2,
                            Culture.getCurrentCulture().getNumberFormat()), precision),
                            Culture.getCurrentCulture().getNumberFormat()));
                }
                case 7: // set_alignment
                    // Maps center to 2, left to 1 and right to 3; any other string leaves the
                    // alignment unchanged.
                    String alignament = args[0].toString();
                    if ("center".equals(alignament)) {
                        field.setHorizontalAlignment_Annotation_New(2);
                    }
                    else if ("left".equals(alignament))
                    {
                        field.setHorizontalAlignment_Annotation_New(1);
                    }
                    else if ("right".equals(alignament))
                    {
                        field.setHorizontalAlignment_Annotation_New(3);
                    }
                    break;
                case 8: // set_readonly
                    // The argument is coerced with toBoolean, so script truthiness decides the
                    // flag.
                    boolean readOnly = args[0].toBoolean();
                    field.setReadOnly(readOnly);
                    break;
                case 9: // set_display
                    // The number matches the VisibilityHandler constants: visible 1, hidden 2,
                    // noView 3, noPrint 4. Case 2 sets bit 0x2, case 3 sets 0x20, and case 4
                    // clears 0x4, since -5 equals ~4; for flags 0x6, noPrint gives 0x2. Any other
                    // number, such as the 0 returned for unknown names, changes nothing.
                    switch (Operators.convert(args[0].toDouble(), 14)) {
                        case 1:
                            // Clears the hidden bit 0x2.
                            field.setFlags(field.getFlags() & ~2);
                            break;
                        case 2:
                            field.setFlags(field.getFlags() | 0x2);
                            break;
                        case 3:
                            field.setFlags(field.getFlags() | 0x20);
                            break;
                        case 4:
                            field.setFlags(field.getFlags() & -5);
                            break;
                    }
                    break;
            }
            return undefinedValue();
        }
    }

    /**
     * Carries no state; it serves only as the host type that VisibilityHandler's members bind to.
     */
    private static class Placeholder {

    }

    /**
     * Publishes the single static Placeholder instance under the global name display, so scripts
     * can write display.hidden and the like.
     */
    private static class DisplayHandler extends ScriptConstant {
        private static Placeholder displayState = new Placeholder();

        public DisplayHandler() {
            super("display", displayState);
        }
    }

    /**
     * Attaches the four visibility properties to Placeholder objects. Each getter returns a fixed
     * number that set_display's switch understands, and any other name yields 0.0.
     */
    private static class VisibilityHandler extends ScriptObjectType {
        private static final TypeInfo visibilityType = Operators.typeInfoOf(Placeholder.class);

        public VisibilityHandler() {
        }

        @Override
        public void registerMembers() {
            addProperty("visible", 1);
            addProperty("hidden", 1);
            addProperty("noPrint", 1);
            addProperty("noView", 1);
        }

        @Override
        public TypeInfo getWrappedType() {
            return visibilityType;
        }

        @Override
        protected ScriptValue invoke(String name, ScriptValue thisValue, ScriptValue[] args) {
            if ("get_noView".equals(name)) {
                return toScriptValue(3.0);
            }
            if ("get_hidden".equals(name)) {
                return toScriptValue(2.0);
            }
            if ("get_visible".equals(name)) {
                return toScriptValue(1.0);
            }
            if ("get_noPrint".equals(name)) {
                return toScriptValue(4.0);
            }
            return toScriptValue(0.0);
        }
    }
}
