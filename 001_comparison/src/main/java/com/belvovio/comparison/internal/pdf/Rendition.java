package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Base wrapper for a rendition dictionary.
 */
public class Rendition {

    /**
     * The source
     */
    ArtifactFactory source;

    /**
     * The known rendition subtypes.
     */
    private static final NameIndex knownKinds = new NameIndex("MR", "SR");

    /**
     * Initializes a new instance of the Rendition class
     *
     * @param source The source
     */
    Rendition(ArtifactFactory source) {
        this.source = source;
    }

    /**
     * Creates the rendition wrapper that matches the subtype stored under "S".
     *
     * @param dict the rendition dictionary
     * @return the rendition, or null when the dictionary is null
     */
    static Rendition create(ArtifactFactory dict) {
        if (dict == null) {
            return null;
        }

        // subtype stays null when "S" is absent or holds neither a name nor a string, and a null
        // subtype falls through to the exception below.
        String subtype = null;
        if (dict.hasKey("S")) {
            final PdfObject objectFromDict = dict.getDictionary().get("S");
            // A name is checked before a string, so both forms of the "S" entry are accepted with
            // the same text.
            if (objectFromDict.asName() != null) {
                subtype = objectFromDict.asName().getValue();
            } else if (objectFromDict.asString() != null) {
                subtype = objectFromDict.asString().getText();
            }
        }
        // Only "MR" and "SR" produce a wrapper; any other value, including a missing one, throws
        // rather than returning a plain Rendition.
        if ("MR".equals(subtype)) {
            return new DictionaryWrapper(dict);
        } else if ("SR".equals(subtype)) {
            return new AnnotationWrapper2(dict);
        } else {
            throw new InvalidUnitException(StringFormatter.concat("Invalid rendition type ", subtype));
        }
    }

}
