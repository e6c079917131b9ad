/*
 * Fills a ProfileBase from nine consecutive floats, three each for control weights, start tangents
 * and mid points. Before those reads it gives the profile a two-element end-tangent array preset
 * to 0 and 1. Attach adds the profile to the profile list of the top ParseContext when the stack
 * is non-empty, then calls RecordParser's attach.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.cad.geometry.solids.ProfileBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

/**
 * HOOPS parsing implementation.
 */
public abstract class FloatArrayRecordHandler extends RecordParser {
    /**
     * Parameter dimension.
     */
    final int getDimension() {
        return 3;
    }

    /**
     * Array elements count.
     */
    final int getArrayLength() {
        return 2;
    }

    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        ProfileBase profile = TypeUtils.tryCast(item, ProfileBase.class);
        if (profile == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            // The end-tangent array is replaced before any float is read, so it already holds 0
            // and 1 even if a later read fails and the method returns false.
            profile.setEndTangents(new float[getArrayLength()]);
            if (getArrayLength() > 1) {
                profile.getEndTangents()[0] = 0F;
                profile.getEndTangents()[1] = 1F;
            }
            // Order matters: the stream holds the weights, then the start tangents, then the mid
            // points, each getDimension() floats long.
            profile.setControlWeights(parser.getReader().readFloats(getDimension()));
            profile.setStartTangents(parser.getReader().readFloats(getDimension()));
            profile.setMidPoints(parser.getReader().readFloats(getDimension()));
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Attaches item to the classes object tree.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        ProfileBase profile = TypeUtils.tryCast(item, ProfileBase.class);
        if (profile == null)
            return false;
        if (parser.getStack().size() > 0) {
            ((ParseContext) parser.getStack().peek()).getProfiles().addItem(profile);
        }
        return super.attach(parser, item);
    }
}
