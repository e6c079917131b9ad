package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfArray;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfDictionary;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfObject;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.StringUtils;

/**
 * Represents a PDF document's widget field.
 */
class WidgetField extends FormFieldBase {

    /**
     * <p>
     * Gets value of field as string
     * </p>
     */
    @Override
    public String getValue() {
        return super.getValue();
    }

    /**
     * <p>
     * Gets export value of field.
     * </p>
     */
    @Override
    public String getExportValue() {
        // The export value is the kid's appearance state name, not its Opt text.
        return getAppearanceState(this.dictionary, this.index);
    }

    /**
     * <p>
     * Gets a value indicating whether widget field is selected by end-user
     * </p>
     */
    @Override
    public boolean isSelected() {
        return computeSelected();
    }


    /**
     * <p>
     * Gets index of field
     * </p>
     */
    @Override
    public int getIndex() {
        return index;
    }


    /**
     * <p>
     * Gets the first normal appearance state other than Off of the kid at the given 1-based index.
     * </p>
     *
     * @param searchDictionary the PdfDictionary for search
     * @param index            the int index
     * @return the String.
     */
    static String getAppearanceState(PdfDictionary searchDictionary, int index) {
        String retval = StringUtils.EMPTY;
        // index is 1-based into Kids; a kid with no AP dictionary yields an empty string.
        PdfObject valueState = searchDictionary.get("Kids").toArray().get((int) index - 1).toDictionary().get("AP");
        if (valueState != null && valueState.isDictionary()) {
            valueState = valueState.toDictionary().get("N");
            if (valueState.isDictionary()) {
                // Takes the first key other than Off in the dictionary's key order; if Off is the
                // only key, the result stays empty.
                for (String key : valueState.toDictionary().keys()) {
                    if (!"Off".equals(key)) {
                        retval = key;
                        break;
                    }
                }
            }
        }

        return retval;
    }


    /**
     * <p>
     * Gets the option text at the given 1-based index, or null.
     * </p>
     *
     * @param searchDictionary the PdfDictionary
     * @param index            the int index
     * @return the String.
     */
    static String getOptionValue(PdfDictionary searchDictionary, int index) {
        String retval = null;


        // Without an Opt entry the result is null.
        if (searchDictionary.containsKey("Opt")) {
            // An Opt entry may be a plain string or an array whose first element is the text; any
            // other form yields null.
            if (searchDictionary.get("Opt").isArray() && searchDictionary.get("Opt").toArray().get((int) index - 1).isString()) {
                retval = searchDictionary.get("Opt").toArray().get((int) index - 1).toPdfString().getText();
            } else if (searchDictionary.get("Opt").toArray().get((int) index - 1).isArray() && searchDictionary.get("Opt").toArray().get((int) index - 1).toArray().get(0).isString()) {
                retval = searchDictionary.get("Opt").toArray().get((int) index - 1).toArray().get(0).toPdfString().getText();
            }
        }


        return retval;
    }

    boolean computeSelected() {
        boolean retval = false;
        PdfArray optValueItems = dictionary.get("Kids").toArray();
        // Every kid is visited, but only the one at position index-1 can set the result.
        for (int i = 0; i < optValueItems.size(); i++) {
            PdfObject valueState = optValueItems.get(i).toDictionary().get("AS");
            if (valueState != null && valueState.isName()) {
                // That kid is selected when its AS entry is a name other than Off.
                if (!"Off".equals(valueState.toName().getName()) && ((int) index - 1) == i) {
                    retval = true;
                }
            }
        }

        return retval;
    }

    /**
     * <p>
     * Initializes a new instance of the WidgetField class.
     * </p>
     *
     * @param searchDictionary the PdfDictionary for search
     * @param index            the int index
     * @param form             the owning form
     */
    WidgetField(PdfDictionary searchDictionary, int index, FormField form) {
        super(searchDictionary, index, form);
    }

}
