package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.factory.PdfFactory;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfBoolean;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfName;

/**
 * Specifies that the group of drawings should be transparent.
 */
public final class TransparencyGroup
{
    /**
     * Group dictionary.
     */
    private PdfDictionary group;

    /**
     * Initializes a new instance of the <see cref="TransparencyGroup"/> class.
     * 
     * @param page Page whose content must become transparent.
     */
    public TransparencyGroup(ElementContext page)
    {
        // An existing group dictionary is reused as is. Defaults are written only when no group
        // exists.
        group = page.document.getCatalog().getGroup();
        if (group == null)
        {
            group = PdfFactory.createDictionary(page.document);
            ((PdfFieldRef)page.document.getCatalog()).getDictionary().put("Group", group);
            group.put("Type", PdfFactory.createName("Group"));
            group.put("S", PdfFactory.createName("Transparency"));
            // New groups get color space code 0. Calling setColorSpace later overwrites CS.
            setColorSpace(0);
        }
    }

    /**
     * Sets the color space of group of drawings.
     * 
     * @param value the value
     */
    public void setColorSpace(int value)
    {
        // Each call replaces any previous CS entry.
        PdfName colorSpaceValue = PdfFactory.createName(ColorSpaceNames.getName(value));
        group.put("CS", colorSpaceValue);
    }

    /**
     * Returns 2 if knockout is set, 1 if it is cleared, 0 if it is not defined.
     * 
     * @return the value
     */
    public int isKnockout()
    {
        // This is a tri-state result: 0 when K is absent, 1 when K is false, 2 when K is true.
        if (group.containsKey("K"))
        {
            return group.get("K").asBoolean().getValue() ? 2 : 1;
        }
        return 0;
    }

    /**
     * A value of 0 removes K and 2 stores true. Any other nonzero value, including 1, stores
     * false.
     */
    public void setKnockout(int value)
    {
        if (value == 0)
        {
            group.remove("K");
        }
        else
        {
            group.put("K", new PdfBoolean(value == 2));
        }
    }
}
