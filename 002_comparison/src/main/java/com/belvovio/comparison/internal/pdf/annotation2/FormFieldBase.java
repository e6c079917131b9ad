package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfArray;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfDictionary;

/**
 * Represent class for base form field
 */
abstract class FormFieldBase {

    protected PdfDictionary dictionary;

    /**
     * 1-based position of this field among its parent's kids; getValue subtracts 1 before
     * indexing.
     */
    protected int index;

    protected FormField document;

    /**
     * <p>
     * Gets value of field as string
     * </p>
     */
    public String getValue() {
        PdfArray optValueItems = OptionNodeBase.findOptionItem(dictionary);
        if (optValueItems != null) {
            // An option that is an array gives its first element as the value; otherwise the
            // option itself is turned into text.
            if (optValueItems.get((int) index - 1).isArray()) {
                return optValueItems.get((int) index - 1).toArray().get((int) 0).toString();
            } else {
                return optValueItems.get((int) index - 1).toString();
            }
        } else {
            // A dictionary with no option array has no value.
            return null;
        }

    }
    /**
     * <p>
     * Gets export value of field
     * </p>
     */
    public String getExportValue() {
        return "";
    }

    /**
     * <p>
     * Gets a value indicating whether field is selected by end-user
     * </p>
     */
    public boolean isSelected() {
        return false;
    }
    /**
     * <p>
     * Gets index of field
     * </p>
     *
     * @return index in document
     */
    public int getIndex() {
        return index;
    }

    /**
     * <p>
     * Initializes the field.
     * </p>
     *
     * @param content [PdfDictionary] of option
     * @param num [int] 1-based index of object
     * @param parent the owning form
     */
    FormFieldBase(PdfDictionary content, int num, FormField parent) {
        dictionary = content;
        index = num;
        document = parent;
    }

}
