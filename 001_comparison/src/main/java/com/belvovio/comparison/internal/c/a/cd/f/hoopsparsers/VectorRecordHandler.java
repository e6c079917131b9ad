/*
 * Extends the float-array read for a RevolvedSurface. After the base handler's nine floats and the
 * preset end tangents 0 and 1, two more floats are read and replace those end tangents. Attach is
 * inherited, so the surface joins the top context's profile list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.RevolvedSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

/**
 * HOOPS parsing implementation.
 */
public class VectorRecordHandler extends FloatArrayRecordHandler {
    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new RevolvedSurface();
    }

    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        // The base read must succeed first, because it allocates the end-tangent array that the
        // loop below writes into.
        if (!super.read(parser, item))
            return false;
        if (parser == null)
            return false;
        RevolvedSurface profile = TypeUtils.tryCast(item, RevolvedSurface.class);
        if (profile == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            for (int k = 0; k < getArrayLength(); k++) {
                profile.getEndTangents()[k] = parser.getReader().readFloat();
            }
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }
}
