/*
 * Maps a numeric TIFF field type code to the creator for the matching typed value object, then has
 * that creator build one for a given tag id. The lookup table is filled once in the static
 * initializer when the class loads and is only read afterwards. All callers therefore share the
 * same twelve creator instances. Codes 1 through 12 each have an entry, and any other code makes
 * createInstance return null, which callers must check.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory;

import com.belvovio.comparison.internal.c.a.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffDataType;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffAsciiCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffByteCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffDoubleCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffFloatCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffLongCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffRationalCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSByteCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSLongCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSRationalCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffSShortCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffShortCreator;
import com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.instancefactory.creators.TiffUndefinedCreator;

public class TiffTagFactory {
    /**
     * Shared by every call; none of the registered creators has fields, so one instance per type
     * code can serve all lookups.
     */
    private final static Dictionary<Integer, ITiffTagCreator> concreteCreators;
    // Creators keyed by TIFF field type code.
    static {
        // Keys are the codes 1 to 12, each added once; a new type needs both a creator class and a
        // line here, or its code falls through to null.
        concreteCreators = new Dictionary<Integer, ITiffTagCreator>();
        concreteCreators.set_Item(2, new TiffAsciiCreator());
        concreteCreators.set_Item(1, new TiffByteCreator());
        concreteCreators.set_Item(12, new TiffDoubleCreator());
        concreteCreators.set_Item(11, new TiffFloatCreator());
        concreteCreators.set_Item(4, new TiffLongCreator());
        concreteCreators.set_Item(5, new TiffRationalCreator());
        concreteCreators.set_Item(6, new TiffSByteCreator());
        concreteCreators.set_Item(3, new TiffShortCreator());
        concreteCreators.set_Item(9, new TiffSLongCreator());
        concreteCreators.set_Item(10, new TiffSRationalCreator());
        concreteCreators.set_Item(8, new TiffSShortCreator());
        concreteCreators.set_Item(7, new TiffUndefinedCreator());
    }

    /**
     * Example: createInstance(3, 256) finds TiffShortCreator and returns new TiffShortType(256),
     * while createInstance(13, 256) or a negative code returns null; tagId is only forwarded,
     * never inspected here.
     */
    public static TiffDataType createInstance(int dataType, int tagId) {
        // Checking first sends unknown codes to the null return rather than asking get_Item for a
        // key the table does not hold.
        if (concreteCreators.containsKey(dataType)) {
            return concreteCreators.get_Item(dataType).createInstance(tagId);
        }

        return null;
    }
}
