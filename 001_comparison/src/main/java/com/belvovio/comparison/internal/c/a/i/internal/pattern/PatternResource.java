/*
 * Describes a pattern resource entry with a name, a ResourceName block and a color, and writes it
 * as a header followed by a body whose size getLength predicts. The color is written through
 * RenderingSettings using the owner's color mode, or 3 when there is no owner.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pattern;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging.effects.ByteUtil;
import com.belvovio.comparison.internal.core.api.imaging.internal.descriptors.RenderingSettings;
import com.belvovio.comparison.internal.linelayout.StreamUtil;

public class PatternResource extends LayerSet {
    public static final int TYPE_ID = 1399800687;

    private ResourceName block;
    private String name;
    private ArgbColor color = new ArgbColor();

    public PatternResource() {
        this.name = "\0";
        block = new ResourceName("null");
    }

    public PatternResource(ArgbColor color) {
        this();
        this.setColor(color);
    }

    public final ArgbColor getColor() {
        return this.color.copy();
    }

    public final void setColor(ArgbColor value) {
        this.color = value.copy();
    }

    @Override
    public int getKind() {
        return 943868237;
    }

    @Override
    public int getId() {
        return PatternResource.TYPE_ID;
    }

    @Override
    public int getLength() {
        // Mirrors writeBody: 4 for the leading int 16, 4 plus two bytes per name character for the
        // padded name, then the block's own length, with 4 more for the int 1 before the rendering
        // settings.
        int length = 4 + (4 + this.name.length() * 2) + block.getLength();
        length += 4;
        return length + RenderingSettings.create(this.getColor(), this.getDepth()).getLength();
    }

    @Override
    public int getHeaderSize() {
        return 6;
    }

    public final short getDepth() {
        return getOwner() != null ? getOwner().getColorMode() : 3;
    }

    @Override
    public void writeBody(OffsetStream s, int version) {
        writeHeader(s);
        // The start position is taken after writeHeader, so the position handed to patchLength
        // marks the beginning of the body.
        long blockStart = s.getPosition();
        s.write(ByteUtil.intBytes(16));
        StreamUtil.writePaddedString(s, this.name);
        block.writeTo(s);
        s.write(ByteUtil.intBytes(1));
        RenderingSettings.create(this.getColor(), this.getDepth()).writeTo(s);
        LineReader.patchLength(s, blockStart);
    }

    /**
     * Name and block are replaced together, and getLength then reflects both new values.
     */
    public final void setNameAndBlock(String value, ResourceName block) {
        this.name = value;
        this.block = block;
    }
}
