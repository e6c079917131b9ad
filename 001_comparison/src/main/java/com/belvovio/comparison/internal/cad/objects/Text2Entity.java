/*
 * Parses a code-11 text record: after the base class's points it reads a style handle, two ignored
 * ints, four doubles, five int flags and two strings, all through the LayoutSettings passed in.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;

/**
 * Text entity of graphic data (type code 11).
 */
class Text2Entity extends GraphicObjectBase {
    private LayoutSettings handleSource;
    private double textHeight;
    private String text;
    private boolean backwards;
    private boolean upsideDown;
    private boolean vertical;
    private boolean bold;
    private boolean underlined;

    public Text2Entity(byte[] data, LayoutSettings source) {
        super (data);
        handleSource = source;
        setCode(11);
    }

    public final void setTextHeight(double tmpTextHeight)
    {
        this.textHeight = tmpTextHeight;
    }

    public final void setText(String tmpText)
    {
        this.text = tmpText;
    }

    public final void setBackwards(boolean tmpBackwards)
    {
        this.backwards = tmpBackwards;
    }

    public final void setUpsideDown(boolean tmpUpsideDown)
    {
        this.upsideDown = tmpUpsideDown;
    }

    public final void setVertical(boolean tmpVertical)
    {
        this.vertical = tmpVertical;
    }

    public final void setBold(boolean tmpBold)
    {
        this.bold = tmpBold;
    }

    public final void setUnderlined(boolean tmpUnderlined)
    {
        this.underlined = tmpUnderlined;
    }

    @Override
    public void parseFields()
    {
        // Must come first, because the points open the payload and everything below follows them.
        super.parseFields();
        this.setStyleHandle(this.readString(handleSource));

        // two values that are read and not kept
        readInt();
        readInt();

        this.setRotation(this.readDouble());
        this.setObliqueAngle(this.readDouble());
        this.setWidthFactor(this.readDouble());
        // Text height appears in this variant only; TextEntity reads no height.
        this.setTextHeight(this.readDouble());

        // Each flag takes a full int, and any nonzero value counts as true.
        this.setBackwards(readInt() != 0);
        this.setUpsideDown(readInt() != 0);
        this.setVertical(readInt() != 0);
        this.setBold(readInt() != 0);
        this.setUnderlined(readInt() != 0);
        // Two strings follow in a row; the first becomes the base class's textValue and the second
        // this class's own text.
        this.setTextValue(readString(handleSource));

        this.setText(readString(handleSource));
    }
}
