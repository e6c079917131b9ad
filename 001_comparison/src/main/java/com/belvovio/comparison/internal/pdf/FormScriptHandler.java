/*
 * Serves form script calls against a PDF document. registerMembers declares the script-visible
 * functions and properties, and invokeFunction looks up each called name's position in the fixed
 * functionIndex table and switches on that number. Number and percent formatting read the current
 * event's value through the FormEvent given to the two-argument constructor, which is also the
 * only constructor that creates the formatters. Field lookups go through findField, which turns
 * failures into null, while field creation and removal change the document's form collection
 * directly. A call that matches no case, or reaches one that ends without a return, yields
 * undefined.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.script.ScriptValue;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptObject;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

class FormScriptHandler extends ScriptObject {
    private static final Logger logger = Log.getLogger(FormScriptHandler.class.getName());
    private PdfDocument document;
    /**
     * Event whose value the formatting functions read and which get_event returns; it stays null
     * when the one-argument constructor is used.
     */
    private FormEvent page = null;
    private NumberFormatter numberFormatter;
    private PercentFormatter percentFormatter;
    /**
     * Positions in this array are the case numbers used in invokeFunction and in the inner SUM/PRD
     * switch, so reordering or inserting names changes which branch each call reaches.
     */
    private static final NameIndex functionIndex = new NameIndex(new String[]
                                                                        {
            "AFNumber_Format", "AFPercent_Format", "AFParseDateEx",
            "AFSimple_Calculate", "getField", "addField",
            "get_numPages", "get_event", "removeField",
            "SUM", "PRD"
                                                                        });

    public FormScriptHandler(PdfDocument o) {
        document = o;
    }

    public FormScriptHandler(PdfDocument owner, FormEvent page) {
        document = owner;
        this.page = page;
        numberFormatter = new NumberFormatter();
        percentFormatter = new PercentFormatter();
    }

    @Override
    public void registerMembers() {
        registerFunction("addField");
        registerFunction("getField");
        registerProperty("numPages", 1);
        registerFunction("removeField");
        registerFunction("AFSimple_Calculate");
        registerFunction("AFParseDateEx");
        registerProperty("event", 1);
        registerFunction("AFNumber_Format");
        registerFunction("AFPercent_Format");
        registerFunction("AFDate_FormatEx");
    }

    /**
     * Looks a field up by name in the document's forms. It returns null when the field is missing
     * or is not a FormField, or when the lookup throws a RuntimeException; that exception is
     * logged and passed to DateFormatter.handleException instead of propagating.
     */
    private FormField findField(String name) {
        FormField field = null;
        try {
            field = (FormField) TypeHelper.tryCast(this.document.getForms().get_Item(name), FormField.class);
        } catch (RuntimeException exception) {
            logger.log(Level.INFO, "Exception occur.", exception);
            DateFormatter.handleException(exception);
        }

        return field;
    }

    @Override
    protected ScriptValue invokeFunction(String name, ScriptValue target, ScriptValue[] parameters) {
        FormField field = null;
        Object control = null;
        int index = 0;
        switch (functionIndex.indexOf(name)) {
        case 0:
            // AFNumber_Format needs at least six arguments: 0 to 2 are read as integers, 4 as a
            // string, and 5 is compared with "true". Argument 3 is never read, and the current
            // event's value is passed last.
            return createString(this.numberFormatter.formatNumber(parameters[0].toInt32(),
                                             parameters[1].toInt32(), parameters[2].toInt32(),
                                             parameters[4].toString(),
                                             "true".equals(parameters[5].toString()),
                                             this.page.getEventValue().getValue()));

        case 1:
            // The third argument is optional; with fewer than three arguments the flag stays
            // false.
            boolean flag = false;
            if (parameters.length >= 3)
                flag = "true".equals(parameters[2].toString());

            return createString(this.percentFormatter.formatPercent(parameters[0].toInt32(),
                                                  parameters[1].toInt32(), flag,
                                                  this.page.getEventValue().getValue()));

        case 2:
            // AFParseDateEx does no parsing here and always yields an empty string.
            return createString("");

        case 3:
            String operation = parameters[0].toString();
            int numberOfFields = parameters[1].get(createString("length")).toInt32();
            // PRD starts from 1 so that the first multiplication keeps the first value; every
            // other operation starts from 0.
            double summ = 0;

            if ("PRD".equals(operation))
                summ = 1;

            // Cleared as soon as a field has a non-null value, before parsing. A field holding
            // unparseable text therefore still makes the result a number rather than null.
            boolean isEmptyField = true;

            for (int i = 0; i < numberOfFields; i++) {
                FormField userField = findField(parameters[1].get(createNumber(i)).toString());
                if (userField == null) {
                    continue;
                }
                String stringValue = EnumValueHelper.getStringValue(userField);
                if (stringValue == null) {
                    continue;
                }
                // Commas become dots so that decimal-comma input parses under the invariant
                // culture. For example, "1,5" becomes 1.5, so SUM over "1,5" and "2" gives 3.5 and
                // PRD gives 3.
                stringValue = StringFormatter.replace(stringValue, ",", ".");
                double dValue = 0;
                isEmptyField = false;
                double[] parameterOut = new double[] { dValue };
                boolean parsed = DoubleFormatter.tryParse(stringValue, 32,
                                                      InvariantCulture.getCulture(), parameterOut);
                dValue = parameterOut[0];

                if (!parsed) {
                    continue;
                }

                // Only the operation names at positions 9 (SUM) and 10 (PRD) of functionIndex
                // change the total; any other name leaves it at its starting value.
                switch (functionIndex.indexOf(operation))
                {
                case 9:
                    summ += dValue;
                    break;
                case 10:
                    summ *= dValue;
                    break;
                }
            }

            // No listed field had a value, so the script gets null instead of 0 or 1.
            if (isEmptyField) {
                return createValue(null);
            }

            return createNumber(summ);

        case 4:
            field = findField(parameters[0].toString());
            // Wraps the field, which may be null, keyed by its ReferenceComparer hash.
            return wrapObject(field, ReferenceComparer.getHashCode(field));

        case 5:
            String name1 = parameters[0].toString();
            String s = parameters[1].toString();
            // This local int shadows the page field for the rest of the switch, which is why
            // get_event uses this.page. It is a zero-based page index, hence the +1 below.
            int page = parameters[2].toInt32();

            new ItemList<>();
            double[] corners = new double[4];
            int i = 0;

            // Fills the rectangle corners from the elements of the fourth argument, in order.
            for (; i < parameters[3].toNumber(); i++) {
                corners[index++] = parameters[3].get(
                        createNumber(i)).toNumber();
            }

            Page2 page2 = document.getSecurity().getPage(page + 1);
            DoubleRectangle rect = new DoubleRectangle(corners[0], corners[1], corners[2], corners[3]);

            // An unrecognised type string leaves control null, so nothing is added and undefined
            // is returned.
            if ("text".equals(s)) {
                control = new TextWidget(page2, rect);
            } else if ("button".equals(s)) {
                control = new PushButtonField(page2, rect);
            } else if ("combobox".equals(s)) {
                control = new ComboBoxAnnotation2(page2, rect);
            } else if ("listbox".equals(s)) {
                control = new ListBoxWidget(page2, rect);
            } else if ("radiobutton".equals(s)) {
                control = new RadioButtonField2(page2, rect);
            } else if ("signature".equals(s)) {
                control = new PdfSignatureField(page2, rect);
            }

            if (control != null) {
                ((FormField)control).setPartialName(name1);
                // The field is named before it is added to the forms, on the same one-based page
                // used to build its widget.
                document.getForms().add((FormField) control, page + 1);
                return wrapObject(control, ReferenceComparer.getHashCode(control));
            }

            return createUndefined();

        case 6:
            return createNumber(document.getSecurity().size());

        case 7:
            return wrapObject(this.page, ReferenceComparer.getHashCode(this.page));

        case 8:
            String name3 = parameters[0].toString();
            // Removing a name that is missing or is not a FormField does nothing; either way, the
            // break leads to undefined.
            FormField field3 = (FormField) TypeHelper.tryCast(document.getForms().getFieldByName(name3), FormField.class);
            if (field3 != null) {
                document.getForms().delete(field3);
            }
            break;
        }

        return createUndefined();
    }

}
