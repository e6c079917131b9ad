package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfArray;
import com.belvovio.comparison.internal.bundled.core.pd.impl.objects.PdfDictionary;
import com.belvovio.comparison.internal.bundled.core.pd.impl.runtime.lang.StringUtils;

/**
 * <p>
 * Option node whose children are the widgets in its Kids array.
 * </p>
 *
 */
class AcroFormFields2 extends OptionNodeBase {
    /**
     * <p>
     * Gets the number of kids, or 0 if there are none.
     * </p>
     *
     * @return the int.
     */
    @Override
    public int getVersion() {
        if (content.containsKey("Kids")) {
            return this.content.get("Kids").toArray().size();
        } else {
            return 0;
        }

    }

    /**
     * <p>
     * Find children node by index
     * </p>
     *
     * @param index the int
     * @return the FormFieldBase
     */
    @Override
    public FormFieldBase findNodeByIndex(int index) {
        // The index goes through unchecked as a 1-based kid position.
        return new WidgetField(this.content, index, this.owner);
    }

    /**
     * <p>
     * Find children node by name
     * </p>
     *
     * @param name the String name
     * @return the matching field, or null.
     */
    @Override
    public FormFieldBase findNodeByName(String name) {
        return searchField(name);
    }

    /**
     * <p>
     * Finds the kid whose option value, or else whose appearance state, equals the name.
     * </p>
     *
     * @param name the name to search for
     * @return the matching field, or null.
     */
    private FormFieldBase searchField(String name) {
        FormFieldBase field = null;
        PdfArray optValueItems = content.get("Kids").toArray();
        // Option text takes priority: every kid is checked by Opt before any is checked by
        // appearance state.
        for (int i = 1; i <= optValueItems.size(); i++) {
            if (StringUtils.areEqual(WidgetField.getOptionValue(this.content, i), name)) {
                return new WidgetField(this.content, i, this.owner);
            }
        }

        // Second pass by appearance state; the first match in kid order wins.
        for (int i = 1; i <= optValueItems.size(); i++) {
            if (StringUtils.areEqual(WidgetField.getAppearanceState(this.content, i), name)) {
                return new WidgetField(this.content, i, this.owner);
            }
        }

        // Null when no kid matches by either Opt text or appearance state.
        return field;
    }

    /**
     * <p>
     * Initializes a new instance of the AcroFormFields2 class from given
     * arguments
     * </p>
     *
     * @param content the PdfDictionary
     * @param owner   the owning form
     */
    AcroFormFields2(PdfDictionary content, FormField owner) {
        super(content, owner);

    }
}
