/*
 * Extends the multi-leader codec with extra fields: a style block for each leader line, a short
 * value after each leader node, and the top and bottom attachment values after the plane. Each
 * read override has a write counterpart that handles the same fields in the same order.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderContextData;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.ObjectContext;

public class MLeaderCodecExtended extends MLeaderCodec {

    public MLeaderCodecExtended(CadMLeaderContextData leaderContext, ObjectContext context) {
        super(leaderContext, context);
    }

    @Override
    protected void readLeaderLineTail() {
        // Reads the leader line's type, color, weight, arrow size and flags into the model in the
        // same order that writeLeaderLineExtras emits them.
        this.getContextData().getLeaderNode().getLeaderLine().setLeaderType(this.readBitShort());
        this.getContextData().getLeaderNode().getLeaderLine().setColor(this.readCmColor());
        this.getContextData().getLeaderNode().getLeaderLine().setWeight(this.readBitLong());
        this.getContextData().getLeaderNode().getLeaderLine().setArrowSize(this.readBitDouble());
        this.getContextData().getLeaderNode().getLeaderLine().setFlags(this.readBitLong());
    }

    @Override
    protected void writeLeaderLineExtras() {
        Writer.writeBitShort(this.getContextData().getLeaderNode().getLeaderLine().getLeaderType());
        Writer.writeCmColor(this.getContextData().getLeaderNode().getLeaderLine().getColor());
        Writer.writeBitLong(this.getContextData().getLeaderNode().getLeaderLine().getWeight());
        Writer.writeBitDouble(this.getContextData().getLeaderNode().getLeaderLine().getArrowSize());
        Writer.writeBitLong(this.getContextData().getLeaderNode().getLeaderLine().getFlags());
    }

    @Override
    protected void readLeaderNodeTail() {
        // The node's trailing short is consumed and discarded; writeLeaderNodeTrailer writes 0 in
        // its place.
        this.readBitShort();
    }

    @Override
    protected void writeLeaderNodeTrailer() {
        Writer.writeBitShort((short) 0);
    }

    @Override
    protected void readTrailer() {
        // Top is read before bottom. writeTrailer keeps that order, and swapping either side would
        // exchange the two values.
        this.getContextData().setStyleTopAttachment(this.readBitShort());
        this.getContextData().setStyleBottomAttachment(this.readBitShort());
    }

    @Override
    protected void writeTrailer() {
        Writer.writeBitShort(this.getContextData().getStyleTopAttachment());
        Writer.writeBitShort(this.getContextData().getStyleBottomAttachment());
    }
}
