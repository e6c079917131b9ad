package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.tools.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;

/**
 * Page stamp whose value is limited by a minimum, a maximum and a parity.
 */
public abstract class  AbstractPageElement extends PageStamp {

    private int minValue = 1;

    private int maxValue = 0;

    private int parity = 0;

    /**
     * Applies an accepted value.
     *
     * @param value the value.
     */
    abstract void applyValue(int value);

    /**
     * Applies the value when it meets the parity and range limits.
     *
     * @param value the value
     * @return true if the value was applied
     */
    final boolean trySetValue(int value) {
        // Parity 0 accepts any value, 1 accepts only even values and any other non-zero parity
        // only odd ones. With parity 1, 4 passes and 5 is rejected.
        if (getParity() != 0 && (value & 1) != (getParity() == 1 ? 0 : 1)) {
            return false;
        }
        // minValue starts at 1, so 0 and negative values are rejected unless the minimum is
        // lowered.
        if (value < getMinValue()) {
            return false;
        }
        // A maximum of 0 or less means no upper limit.
        if (getMaxValue() > 0 && value > getMaxValue()) {
            return false;
        }
        // applyValue runs only after all three checks pass; a false result leaves the stamp
        // unchanged.
        applyValue(value);
        return true;
    }

    /**
     * Gets a value indicating minimal allowed value for value property.
     */
    public final int getMinValue() {
        return minValue;
    }

    /**
     * Gets a value indicating maximal allowed value for value property.
     */
    public final int getMaxValue() {
        return maxValue;
    }

    /**
     * Gets a value indicating whether even or odd values only allowed.
     */
    public final int getParity() {
        return parity;
    }

    /**
     * Class constructor.
     *
     * @param section Collection to add the stamp to after creation.
     * @param renderContext render context
     * @param items The items
     * @param resources the resources
     */
    AbstractPageElement(ArtifactCollection section, RenderContext renderContext, ItemList<ContentItem> items, ArtifactFactory resources) {
        super(section, renderContext, items, resources);
    }

    /**
     * Class constructor.
     *
     * @param stampCategory of stamp to create.
     * @param stampType of stamp to create.
     */
    AbstractPageElement(StampCategory stampCategory, StampKind stampType) {
        super(stampCategory, stampType);
    }

    /**
     * Copies the form's dictionary and adds a compound type entry holding the
     * given private name and the current modification date.
     *
     * @param form The form
     * @param name compound name
     * @return the copied dictionary
     */
    final com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject buildCompoundField(FormXObject form, String name) {

        // The form's dictionary must be a PdfDictionaryType, or the cast throws
        // ClassCastException.
        PdfDictionaryType ff = (PdfDictionaryType) form.engineObj.getDictionary();
        ArtifactFactory resNew = Flags.createCopy(ff);

        // compound is copied from resNew before the ADBE_CompoundType entry is added, so the
        // compound entry does not contain itself.
        ArtifactFactory compound = Flags.createCopy((PdfDictionaryType) resNew);
        compound.put("Private", new PdfName(name));
        PdfTextLiteral pm = new PdfTextLiteral(resNew);
        Flags.setDate(DateTime.now().toPdfString(), pm);
        compound.put("LastModified", pm);

        // Only the copy receives the entry; ff is not written to here.
        resNew.put("ADBE_CompoundType", compound);
        return resNew;
    }

    @Override
    double zeroOffset(double elementHeight) {
        return -elementHeight;
    }

    @Override
    double negateOffset(double elementHeight) {
        return 0;
    }
}
