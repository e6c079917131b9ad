/*
 * Parses a code-38 text record whose strings are read with readWideString rather than readString.
 * After the base class's points it reads, in order, the style handle, two alignment ints, four
 * doubles, seven flags, two ints, then the font name, the text and the big font name. Each field
 * can only be found once the fields before it have been read at their exact widths, so the call
 * order in parseFields is the record layout.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;

/**
 * Unicode text entity of graphic data (type code 38).
 */
public class TextUn2Entity extends GraphicObjectBase {

    private LayoutSettings handleSource;

    public final void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }
    /**
     * Kept as the raw int; no range is checked.
     */
    private int horizontalAlignment;

    public final void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }
    private int verticalAlignment;

    private double lineSpacingFactor;
    public final void setLineSpacingFactor(double lineSpacingFactor) {
        this.lineSpacingFactor = lineSpacingFactor;
    }

    private boolean backwards;
    public final void setBackwards(boolean backwards) {
        this.backwards = backwards;
    }

    private boolean upsideDown;
    public final void setUpsideDown(boolean upsideDown) {
        this.upsideDown = upsideDown;
    }

    private boolean vertical;
    public final void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    private boolean bold;
    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    private boolean italic;
    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    private boolean underlined;
    public final void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    private boolean strikethrough;
    public final void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    private int lineSpacingStyle;
    public final void setLineSpacingStyle(int lineSpacingStyle) {
        this.lineSpacingStyle = lineSpacingStyle;
    }

    private int drawingDirection;
    public final void setDrawingDirection(int drawingDirection) {
        this.drawingDirection = drawingDirection;
    }

    private String fontName;
    public final void setFontName(String fontName) {
        this.fontName = fontName;
    }

    private String bigFontName;
    /**
     * Stays null until parseFields assigns it.
     */
    public final String getBigFontName() {
        return bigFontName;
    }
    public final void setBigFontName(String bigFontName) {
        this.bigFontName = bigFontName;
    }


    public TextUn2Entity(byte[] data, LayoutSettings source)
    {
        super(data);
        handleSource = source;
        setCode(38);
    }

    @Override
    public void parseFields()
    {
        super.parseFields();
        // The handle sits right after the points, as in Text2Entity, but is read as a wide string.
        this.setStyleHandle(this.readWideString(handleSource));

        this.setHorizontalAlignment(this.readInt());
        this.setVerticalAlignment(this.readInt());

        this.setRotation(this.readDouble());
        this.setObliqueAngle(this.readDouble());
        this.setWidthFactor(this.readDouble());
        // Line spacing factor takes the fourth double slot, where Text2Entity has text height.
        this.setLineSpacingFactor(this.readDouble());
        // Seven int flags, each true when nonzero; italic and strikethrough exist here but not in
        // Text2Entity.
        this.setBackwards(this.readInt() != 0);
        this.setUpsideDown(this.readInt() != 0);
        this.setVertical(this.readInt() != 0);
        this.setBold(this.readInt() != 0);
        this.setItalic(this.readInt() != 0);
        this.setUnderlined(this.readInt() != 0);
        this.setStrikethrough(this.readInt() != 0);
        // Style and direction stay raw ints, with no mapping or check.
        this.setLineSpacingStyle(this.readInt());
        this.setDrawingDirection(this.readInt());
        this.setFontName(this.readWideString(handleSource));
        // The text sits between the two font names, so it must be read second of the three.
        this.setTextValue(this.readWideString(handleSource));
        this.setBigFontName(this.readWideString(handleSource));
    }
}
