/*
 * Decodes and encodes the multi-leader context data held in a CadMLeaderContextData. read() first
 * runs the inherited read, then takes the text or block content, the frame plane and the trailer
 * from the stream. write() sends the whole record through the shared Writer: the leader node, its
 * leader line and points, the content properties, the text or block branch, the plane and the
 * trailer. Subclasses add fields by overriding the empty trailer hooks, which must stay in step on
 * both sides. Strings do not go in the bit stream; they go in a separate list with its own cursor.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMLeaderContextData;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.types.TypeUtils;

import java.util.Iterator;

/**
 * Reads and writes the context data of a multi-leader object.
 */
public class MLeaderCodec extends MLeaderContextReader {

    public MLeaderCodec(CadMLeaderContextData leaderContext, ObjectContext context) {
        super(leaderContext, context);
    }

    @Override
    public void read() {
        // The inherited read runs first, so the stream sits at the start of the content branch
        // when this method goes on. The fields below have no tags, so they must be read in exactly
        // the order write emits them after the hasMText flag.
        super.read();

        // The text and block branches are exclusive, so the stream carries either the text fields
        // or the block flag, never both.
        if (this.leaderContext.hasMText()) {
            this.readBitDouble3(this.leaderContext.getTextNormalDirection());
            this.readBitDouble3(this.leaderContext.getTextLocationPoint());
            this.readBitDouble3(this.leaderContext.getTextDirectionPoint());
            // The stream holds the rotation in radians and the model keeps it in degrees; for
            // example, a stored value of π/2 becomes 90. write converts back with
            // degreesToRadians.
            this.leaderContext.setTextRotation(AngleConversion.radiansToDegrees(this.readBitDouble()));
            this.leaderContext.setTextWidth(this.readBitDouble());
            this.leaderContext.a(this.readBitDouble());
            this.leaderContext.setTextLineSpacingFactor(this.readBitDouble());
            this.leaderContext.setTextLineSpacingStyle(this.readBitShort());
            this.leaderContext.setTextColor(this.readCmColor());
            this.leaderContext.setTextAttachmentType(this.readBitShort());
            this.leaderContext.setTextFlowDirection(this.readBitShort());
            this.leaderContext.setTextBackgroundColor(this.readCmColor());
            this.leaderContext.setTextBackgroundScaleFactor(this.readBitDouble());
            this.leaderContext.setTextBackgroundTransparency(this.readBitLong());
            this.leaderContext.setTextBackgroundColorOn(this.readBit());
            this.leaderContext.setTextBackgroundFillOn(this.readBit());
            this.leaderContext.setTextColumnType(this.readBitShort());
            this.leaderContext.setUseTextAutoheight(this.readBit());
            this.leaderContext.setColumnWidth(this.readBitDouble());
            this.leaderContext.setTextColumnGutterWidth(this.readBitDouble());
            this.leaderContext.setTextColumnFlowReversed(this.readBit());
            // This long value and the bit after word break are consumed and dropped. write emits 0
            // and false in their places, so the field positions on both sides stay the same.
            this.readBitLong();
            this.leaderContext.setTextUseWordBreak(this.readBit());
            this.readBit();
        } else {
            // The block flag is read only when there is no MText; if it is false, no block fields
            // follow.
            this.leaderContext.setBlock(this.readBit());
            if (this.leaderContext.hasBlock()) {
                this.readBitDouble3(this.leaderContext.getBlockContentNormalDirection());
                this.readBitDouble3(this.leaderContext.getBlockContentPosition());
                this.readBitDouble3(this.leaderContext.getBlockContentScale());
                // the remaining block values are read and skipped
                this.readBitDouble();
                this.readCmColor();
                // Sixteen doubles are consumed here, matching the sixteen zeros that write emits.
                for (int i = 0; i < 16; i++) {
                    this.readBitDouble();
                }
            }
        }

        // The plane fields follow both branches, so they are read on every path.
        this.readBitDouble3(this.leaderContext.getPlaneOriginPoint());
        this.readBitDouble3(this.leaderContext.getPlaneXAxisDirection());
        this.readBitDouble3(this.leaderContext.getPlaneYAxisDirection());

        this.leaderContext.setPlaneNormalReversed(this.readBit());
        // A hook that reads nothing here; a subclass overrides it to read fields after the plane
        // flag, and it must match writeTrailer.
        this.readTrailer();
    }

    @Override
    public void write(CadBitStream stream) {
        // Writer is used without an instance, so every later write in this method and in the
        // overridden hooks goes to this stream; it must be set before the first write.
        Writer.setOutput(stream);

        // Exactly one leader node is always emitted. The count is still written so the layout
        // matches a node collection.
        int rootCount = 1;
        Writer.writeBitLong(rootCount);
        for (int i = 0; i < rootCount; i++) {
            // The two presence bits come before their values, but both vectors are written whether
            // or not the bits are set.
            Writer.writeBit(this.leaderContext.getLeaderNode().hasSetLastLeaderLinePoint());
            Writer.writeBit(this.leaderContext.getLeaderNode().hasSetDoglegVector());

            Writer.writeBitDouble3(this.leaderContext.getLeaderNode().getLastLeaderLinePoint());
            Writer.writeBitDouble3(this.leaderContext.getLeaderNode().getDoglegVector());
            // A zero long is written between the node vectors and the branch index.
            Writer.writeBitLong(0);
            Writer.writeBitLong(this.leaderContext.getLeaderNode().getBranchIndex());
            Writer.writeBitDouble(this.leaderContext.getLeaderNode().getDogLegLength());

            // Leader lines collection
            int count = 1;
            // Exactly one leader line is always written for the node, even though the layout
            // allows a count.
            Writer.writeBitLong(count);
            for (int k = 0; k < count; k++) {
                // The points count is taken from the same collection that is then iterated, so the
                // count matches the number of points written. If the collection is empty, the
                // count is 0 and no points follow.
                int pointsCount = this.leaderContext.getLeaderNode().getLeaderLine().c().size();
                Writer.writeBitLong(pointsCount);
                Iterator iterator = this.leaderContext.getLeaderNode().getLeaderLine().c().iterator();
                try {
                    while (iterator.hasNext()) {
                        Cad3DPoint pt = (Cad3DPoint) iterator.next();
                        Writer.writeBitDouble3(pt);
                    }
                } finally {
                    // Disposes the iterator when it implements Disposable, even if a write throws.
                    if (TypeUtils.as(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // A zero long is written before the leader line index.
                Writer.writeBitLong(0);
                Writer.writeBitLong(this.leaderContext.getLeaderNode().getLeaderLine().getLeaderLineIndex());

                // A per-line hook after the line index; it is empty here and the extended codec
                // writes line style fields in it.
                this.writeLeaderLineExtras();
            }

            // A per-node hook after all leader lines; it is empty here.
            this.writeLeaderNodeTrailer();
        }

        // Content properties
        Writer.writeBitDouble(this.leaderContext.getContentScale());
        Writer.writeBitDouble3(this.leaderContext.getBasePoint());

        Writer.writeBitDouble(this.leaderContext.getTextHeight());
        Writer.writeBitDouble(this.leaderContext.getArrowHeadSize());
        Writer.writeBitDouble(this.leaderContext.getTextLandingGap());

        Writer.writeBitShort(this.leaderContext.getTextLeftAttachmentType());
        Writer.writeBitShort(this.leaderContext.getTextRightAttachmentType());
        Writer.writeBitShort(this.leaderContext.c());
        Writer.writeBitShort(this.leaderContext.d());
        // This flag decides the branch below, and read() relies on it through hasMText(), so it
        // must stay consistent with the fields that follow.
        Writer.writeBit(this.leaderContext.hasMText());

        if (this.leaderContext.hasMText()) {
            Writer.writeBitDouble3(this.leaderContext.getTextNormalDirection());
            Writer.writeBitDouble3(this.leaderContext.getTextLocationPoint());
            Writer.writeBitDouble3(this.leaderContext.getTextDirectionPoint());

            // Turns the model's degrees back into radians; for example, 180 becomes π.
            Writer.writeBitDouble(AngleConversion.degreesToRadians(this.leaderContext.getTextRotation()));
            Writer.writeBitDouble(this.leaderContext.getTextWidth());
            // A null from g() is written as 0.0 rather than failing on unboxing.
            Writer.writeBitDouble(NullCoalescer.coalesce(this.leaderContext.g(), 0.0).doubleValue());
            Writer.writeBitDouble(this.leaderContext.getTextLineSpacingFactor());
            Writer.writeBitShort(this.leaderContext.getTextLineSpacingStyle());
            Writer.writeCmColor(this.leaderContext.getTextColor());
            Writer.writeBitShort(this.leaderContext.getTextAttachmentType());
            Writer.writeBitShort(this.leaderContext.getTextFlowDirection());
            Writer.writeCmColor(this.leaderContext.getTextBackgroundColor());
            Writer.writeBitDouble(this.leaderContext.getTextBackgroundScaleFactor());
            Writer.writeBitLong(this.leaderContext.getTextBackgroundTransparency());
            Writer.writeBit(this.leaderContext.getTextBackgroundColorOn());
            Writer.writeBit(this.leaderContext.getTextBackgroundFillOn());

            Writer.writeBitShort(this.leaderContext.getTextColumnType());
            Writer.writeBit(this.leaderContext.getUseTextAutoheight());
            Writer.writeBitDouble(this.leaderContext.getColumnWidth());
            Writer.writeBitDouble(this.leaderContext.getTextColumnGutterWidth());
            Writer.writeBit(this.leaderContext.getTextColumnFlowReversed());
            // These placeholders fill the positions that read() skips after the column flow flag
            // and after word break.
            Writer.writeBitLong(0);
            Writer.writeBit(this.leaderContext.getTextUseWordBreak());
            Writer.writeBit(false);
        } else {
            Writer.writeBit(this.leaderContext.hasBlock());

            if (this.leaderContext.hasBlock()) {
                Writer.writeBitDouble3(this.leaderContext.getBlockContentNormalDirection()); // blockContentNormalDirection
                Writer.writeBitDouble3(this.leaderContext.getBlockContentPosition()); // blockContentPosition
                Writer.writeBitDouble3(this.leaderContext.getBlockContentScale()); // blockContentScale
                // The block values that read() discards are written as zeros and a zero color, so
                // the block branch keeps its full length.
                Writer.writeBitDouble(0.0);
                Writer.writeCmColor(0);

                for (int i = 0; i < 16; i++) {
                    Writer.writeBitDouble(0.0);
                }
            }
        }

        // Leader text frame properties
        Writer.writeBitDouble3(this.leaderContext.getPlaneOriginPoint());
        Writer.writeBitDouble3(this.leaderContext.getPlaneXAxisDirection());
        Writer.writeBitDouble3(this.leaderContext.getPlaneYAxisDirection());
        Writer.writeBit(this.leaderContext.getPlaneNormalReversed());

        // A hook after the plane flag; it is empty here and must mirror readTrailer.
        this.writeTrailer();
    }

    @Override
    public String readText() {
        // Text is taken from the string list, not from the bit stream.
        return this.readString();
    }

    @Override
    public void writeText(String str) {
        this.writeString(str);
    }

    /**
     * A subclass fills this to read extra fields after the plane flag.
     */
    protected void readTrailer() {
    }

    protected void writeLeaderLineExtras() {
    }

    protected void writeLeaderNodeTrailer() {
    }

    protected void writeTrailer() {
    }

    public final CadMLeaderContextData getContextData() {
        return this.leaderContext;
    }

    /**
     * Returns the string at the current cursor and advances the cursor by one. Strings therefore
     * come back in the order writeString appended them.
     */
    protected final String readString() {
        String s = this.getSArr().get(this.getStrIndex());
        this.setStrIndex(this.getStrIndex() + 1);
        return s;
    }

    /**
     * Appends without touching the read cursor, so writing always adds to the end of the list.
     */
    protected final void writeString(String str) {
        this.getSArr().add(str);
    }
}
