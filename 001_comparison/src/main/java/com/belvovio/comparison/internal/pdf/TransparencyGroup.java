package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;

/**
 * Represents transparency group settings.
 */
public final class TransparencyGroup {
	/**
	 * This is the page's Group dictionary, shared with the page rather than copied.
	 */
	private ArtifactFactory dictionary;

    /**
	 * Initializes a new instance of the  {@link TransparencyGroup}  class.
	 * 
	 * @param page Page on which this transparency group instance will be applied
	 */
	public TransparencyGroup(Page2 page) {
        // An existing group dictionary is reused unchanged, even if it lacks Type, S or CS.
        dictionary = page.getPageObject().getPageDictionary().getGroupDictionary();

        // Only a missing dictionary is created. It is attached under the page's Group key and then
        // filled in.
        if (dictionary == null) {
            dictionary = Flags.createDictionary((PdfDictionaryType) page.getPageObject());
            page.getPageObject().asDictionary().set("Group", dictionary);
            // Ensure that group dictionary contains all necessary info
            dictionary.set("Type", Flags.createName("Group"));
            dictionary.set("S", Flags.createName("Transparency"));
            // New groups start with DeviceRGB as the blending color space.
            setColorSpace(ColorSpace2.DeviceRGB);
        }
    }

	/**
	 * Sets blending color space for transparency group.
	 * 
	 * @param value ColorSpace instance to use in blending operation
	 */
    public void setColorSpace(ColorSpace2 value) {
        NameObject colorSpaceName = Flags.createName(ColorSpaceNames.getColorSpaceName(value));
        dictionary.set("CS", colorSpaceName);
    }

    /**
	 * Gets value indicating if page group defined as transparency group.
	 */
    public boolean isTransparencyGroup() {
        // Checks only that S is a name, not which name it is.
        return dictionary.get("S") instanceof NameObject;
    }

    /**
	 * Indicates if transparency group is opaque-deletable.
	 * By default returns  {@link PdfTriState#Undefined}. Indicates that Knockout property is undefined.
	 */
    public PdfTriState getKnockout() {
        // A present K entry is read as a boolean; a missing one yields Undefined.
        if (dictionary.containsKey("K")) {
            return dictionary.get("K").asBoolean().getValue() ? PdfTriState.True : PdfTriState.False;
        } else {
            return PdfTriState.Undefined;
        }
    }

    public void setKnockout(PdfTriState value) {
        // Undefined is stored as the absence of K, so getKnockout reports Undefined again
        // afterwards.
        if (value == PdfTriState.Undefined) {
            dictionary.remove("K");
        } else {
            boolean knockout = value == PdfTriState.True;
            dictionary.set("K", new PdfBoolean(knockout));
        }
    }
}
