/*
 * Builds a PDF content stream as text in a ContentBuffer, which getContent and toString expose.
 * Most drawing and text methods append operands, then an operator, then the newline byte. Next to
 * the bytes, a GraphicsState mirrors text position, leading, font size and string encoder so later
 * calls can compute from them. saveState pushes a copy of that state and restoreState pops it, so
 * the two must be called in matching pairs. Text can only be shown after setFontAndSize, and
 * setFontAndSize and beginTemplate need a non-null PdfContentWriter.
 */
package com.belvovio.comparison.internal.layout;

public class ContentStreamWriter
{
    /**
     * Current text state; restoreState replaces the whole object with the saved copy, so a
     * reference held to the old object no longer tracks later changes.
     */
    protected GraphicsState graphicsState;
    /**
     * Collects every operator this instance writes; the static escape helpers build their own
     * ContentBuffer instances instead.
     */
    protected ContentBuffer buffer;
    /**
     * Stays null when the constructor receives null; checkWriterAvailable then makes
     * setFontAndSize and beginTemplate throw.
     */
    private PdfContentWriter writer;
    /**
     * Saved GraphicsState copies used last-in first-out: saveState adds at the end and
     * restoreState reads and removes the last item.
     */
    private com.belvovio.comparison.internal.c.a.pd.e.hp.a_2 stateStack;
    /**
     * Byte written after each operator; the constructor sets 10, a line feed.
     */
    protected int newline;
    private static com.belvovio.comparison.internal.c.a.pd.e.hp.b abbreviations;

    public ContentStreamWriter(final PdfContentWriter writer) {
        this.buffer = new ContentBuffer();
        this.graphicsState = new GraphicsState();
        this.newline = 10;
        this.stateStack = new com.belvovio.comparison.internal.c.a.pd.e.hp.a_2();
        if (null != writer) {
            this.writer = writer;
        }
    }
    
    @Override
    public String toString() {
        return this.buffer.toString();
    }
    
    public final byte[] getContent() {
        return this.buffer.toByteArray();
    }
    
    /**
     * Leading is kept in graphicsState so newLineShowText can lower textY by it; e.g. leading 14
     * moves textY from 700 to 686.
     */
    public final void setTextLeading(final float n) {
        this.graphicsState.leading = n;
        this.buffer.appendFloat(n).appendString(" TL").appendByte(this.newline);
    }
    
    // Always writes the fixed pattern "[3] 0 d"; the arguments are not used.
    public final void setDashPattern(final float a, final float a2) {
        this.buffer.appendString("[").appendFloat(3.0f).appendString("] ").appendFloat(0.0f).appendString(" d").appendByte(this.newline);
    }
    
    // Always writes line cap style 0; the argument is not used.
    public final void setLineCap(final int n) {
        this.buffer.appendInt(0).appendString(" J").appendByte(this.newline);
    }
    
    public final void setLineWidth(final float n) {
        this.buffer.appendFloat(n).appendString(" w").appendByte(this.newline);
    }
    
    /**
     * W only marks the current path for clipping; it takes effect with the next path-painting
     * operator, such as endPath, stroke or fill.
     */
    public final void clip() {
        this.buffer.appendString("W").appendByte(this.newline);
    }
    
    public final void setGrayFill(final float n) {
        this.buffer.appendFloat(n).appendString(" g").appendByte(this.newline);
    }
    
    public final void resetGrayFill() {
        this.buffer.appendString("0 g").appendByte(this.newline);
    }
    
    /**
     * Clamps each component into [0, 1], then writes the three separated by spaces with no
     * operator or line feed; callers append RG or rg. E.g. (1.2, -0.1, 0.5) is written as 1, 0 and
     * 0.5.
     */
    private void writeRgbClamped(float n, float n2, float n3) {
        if (n < 0.0f) {
            n = 0.0f;
        }
        else if (n > 1.0f) {
            n = 1.0f;
        }
        if (n2 < 0.0f) {
            n2 = 0.0f;
        }
        else if (n2 > 1.0f) {
            n2 = 1.0f;
        }
        if (n3 < 0.0f) {
            n3 = 0.0f;
        }
        else if (n3 > 1.0f) {
            n3 = 1.0f;
        }
        this.buffer.appendFloat(n).appendChar(' ').appendFloat(n2).appendChar(' ').appendFloat(n3);
    }
    
    /**
     * Writes the same 0 g line as resetGrayFill.
     */
    public final void setGrayFillBlack() {
        this.buffer.appendString("0 g").appendByte(this.newline);
    }
    
    /**
     * Same clamping as writeRgbClamped, for four components; callers append K or k.
     */
    private void writeCmykClamped(float n, float n2, float n3, float n4) {
        if (n < 0.0f) {
            n = 0.0f;
        }
        else if (n > 1.0f) {
            n = 1.0f;
        }
        if (n2 < 0.0f) {
            n2 = 0.0f;
        }
        else if (n2 > 1.0f) {
            n2 = 1.0f;
        }
        if (n3 < 0.0f) {
            n3 = 0.0f;
        }
        else if (n3 > 1.0f) {
            n3 = 1.0f;
        }
        if (n4 < 0.0f) {
            n4 = 0.0f;
        }
        else if (n4 > 1.0f) {
            n4 = 1.0f;
        }
        this.buffer.appendFloat(n).appendChar(' ').appendFloat(n2).appendChar(' ').appendFloat(n3).appendChar(' ').appendFloat(n4);
    }
    
    public final void moveTo(final float a, final float a2) {
        this.buffer.appendFloat(a).appendChar(' ').appendFloat(a2).appendString(" m").appendByte(this.newline);
    }
    
    public final void lineTo(final float a, final float a2) {
        this.buffer.appendFloat(a).appendChar(' ').appendFloat(a2).appendString(" l").appendByte(this.newline);
    }
    
    /**
     * Operands follow the re operator's order: x, y, width, height.
     */
    public final void rectangle(final float a, final float a2, final float a3, final float a4) {
        this.buffer.appendFloat(a).appendChar(' ').appendFloat(a2).appendChar(' ').appendFloat(a3).appendChar(' ').appendFloat(a4).appendString(" re").appendByte(this.newline);
    }
    
    /**
     * n ends the path without painting it, which applies a pending clip with no visible stroke or
     * fill.
     */
    public final void endPath() {
        this.buffer.appendString("n").appendByte(this.newline);
    }
    
    public final void stroke() {
        this.buffer.appendString("S").appendByte(this.newline);
    }
    
    public final void fill() {
        this.buffer.appendString("f").appendByte(this.newline);
    }
    
    /**
     * BT starts with an identity text matrix, so the mirrored position restarts at the origin.
     */
    public final void beginText() {
        this.graphicsState.textX = 0.0f;
        this.graphicsState.textY = 0.0f;
        this.buffer.appendString("BT").appendByte(this.newline);
    }
    
    public final void endText() {
        this.buffer.appendString("ET").appendByte(this.newline);
    }
    
    /**
     * Copies field by field: the encoder reference is shared with the current state, while the
     * four floats are copied by value.
     */
    public final void saveState() {
        this.buffer.appendString("q").appendByte(this.newline);
        final GraphicsState copy = new GraphicsState();
        copy.encoder = this.graphicsState.encoder;
        copy.textX = this.graphicsState.textX;
        copy.textY = this.graphicsState.textY;
        copy.leading = this.graphicsState.leading;
        copy.fontSize = this.graphicsState.fontSize;
        this.stateStack.addItem(copy);
    }
    
    /**
     * Makes the most recently saved copy the current state. Q is appended before the depth check,
     * so on an unbalanced call the buffer already holds it when the exception is thrown.
     */
    public final void restoreState() {
        this.buffer.appendString("Q").appendByte(this.newline);
        final int n;
        if ((n = this.stateStack.size() - 1) < 0) {
            throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.B("Unbalanced save/restore state operators.");
        }
        this.graphicsState = (GraphicsState)this.stateStack.get_Item(n);
        this.stateStack.removeAt(n);
    }
    
    /**
     * Builds a new StringEncoder on every call and records the size, which showTextAligned uses to
     * measure width. The line written is a slash, the font name, the size and Tf.
     */
    public void setFontAndSize(final EncodingSource source, final float fontSize) {
        this.checkWriterAvailable();
        this.graphicsState.fontSize = fontSize;
        this.graphicsState.encoder = new StringEncoder(source);
        this.buffer.appendString("/").appendString(source.getFontName()).appendChar(' ').appendFloat(fontSize).appendString(" Tf").appendByte(this.newline);
    }
    
    /**
     * Encodes s with the current encoder and writes the bytes as a parenthesized literal string;
     * the caller appends the showing operator.
     */
    private void writeTextWithFont(final String s) {
        if (this.graphicsState.encoder == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.g("Font and size must be set before writing any text");
        }
        appendLiteralString(this.graphicsState.encoder.encode(s), this.buffer);
    }
    
    /**
     * No space is written between the closing parenthesis and Tj, because the parenthesis already
     * ends the operand.
     */
    public final void showText(final String s) {
        this.writeTextWithFont(s);
        this.buffer.appendString("Tj").appendByte(this.newline);
    }
    
    /**
     * The ' operator moves to the next line by the leading before showing, so textY is lowered by
     * leading first to stay in step; textX is left as is.
     */
    public final void newLineShowText(final String s) {
        this.graphicsState.textY -= this.graphicsState.leading;
        this.writeTextWithFont(s);
        this.buffer.appendString("'").appendByte(this.newline);
    }
    
    // Writes an identity text matrix translated to (n, n2).
    public final void setTextMatrix(final float n, final float n2) {
        // Sets the mirrored position absolutely, unlike moveText, which adds to it.
        this.graphicsState.textX = n;
        this.graphicsState.textY = n2;
        this.buffer.appendFloat(1.0f).appendChar(' ').appendFloat(0.0f).appendByte(32).appendFloat(0.0f).appendByte(32).appendFloat(1.0f).appendByte(32).appendFloat(n).appendByte(32).appendFloat(n2).appendString(" Tm").appendByte(this.newline);
    }
    
    /**
     * Offsets are relative; e.g. from (100, 700), moveText(10, -14) leaves textX at 110 and textY
     * at 686.
     */
    public final void moveText(final float textX, final float textY) {
        this.graphicsState.textX += textX;
        this.graphicsState.textY += textY;
        this.buffer.appendFloat(textX).appendChar(' ').appendFloat(textY).appendString(" Td").appendByte(this.newline);
    }
    
    /**
     * Escapes bytes for a literal string without adding parentheses. CR becomes backslash-r; (, )
     * and backslash get a backslash (byte 92) in front; every other byte, LF included, comes out
     * unchanged.
     */
    public static ContentBuffer escapeBytes(final byte[] array) {
        final ContentBuffer contentBuffer = new ContentBuffer();
        for (int i = 0; i < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(array).m6(); i++) {
            final byte b = array[i];
            switch (b & 0xFF) {
                case 10: {
                    contentBuffer.appendString("\n");
                    break;
                }
                case 13: {
                    contentBuffer.appendString("\\r");
                    break;
                }
                case 40:
                case 41:
                case 92: {
                    contentBuffer.appendByte(92).appendByte(b & 0xFF);
                    break;
                }
                default: {
                    contentBuffer.appendByte(b & 0xFF);
                    break;
                }
            }
        }
        return contentBuffer;
    }
    
    /**
     * Char counterpart of escapeBytes with the same rules, returning the result as a String.
     */
    public static String escapeString(final String s) {
        final ContentBuffer contentBuffer = new ContentBuffer();
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            switch (c) {
                case '\n': {
                    contentBuffer.appendString("\n");
                    break;
                }
                case '\r': {
                    contentBuffer.appendString("\\r");
                    break;
                }
                case '(':
                case ')':
                case '\\': {
                    contentBuffer.appendByte(92).appendByte(c);
                    break;
                }
                default: {
                    contentBuffer.appendByte(c);
                    break;
                }
            }
        }
        return contentBuffer.toString();
    }
    
    /**
     * Returns the bytes wrapped in parentheses, escaped by appendLiteralString.
     */
    static byte[] toLiteralString(final byte[] array) {
        final ContentBuffer contentBuffer;
        appendLiteralString(array, contentBuffer = new ContentBuffer());
        return contentBuffer.toByteArray();
    }
    
    /**
     * Only (, ) and backslash are escaped here; unlike escapeBytes, CR and LF pass through
     * unchanged. E.g. the bytes a(b become (a\(b).
     */
    private static void appendLiteralString(final byte[] array, final ContentBuffer contentBuffer) {
        contentBuffer.appendByte(40);
        for (int i = 0; i < com.belvovio.comparison.internal.c.a.pd.e.d.a.y.bd(array).m6(); ++i) {
            final byte b = array[i];
            switch (b & 0xFF) {
                default: {
                    contentBuffer.appendByte(b & 0xFF);
                    continue;
                }
                case 40:
                case 41:
                case 92: {
                    contentBuffer.appendByte(92).appendByte(b & 0xFF);
                    continue;
                }
            }
        }
        contentBuffer.appendString(")");
    }
    
    // Always centers the text horizontally at n2; the alignment and n4 are not used.
    public final void showTextAligned(final int n, final String s, final float n2, final float n3, final float n4) {
        // An encoder is needed both to write the text and to measure it through encoder.source.
        if (this.graphicsState.encoder == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.g("Font and size must be set before writing any text");
        }
        // x is n2 minus half the string width at the current font size; e.g. n2 = 300 and a width
        // of 80 give x = 260, with y = n3.
        this.setTextMatrix(n2 - this.graphicsState.encoder.source.getStringWidth(s, this.graphicsState.fontSize) / 2.0f, n3);
        this.showText(s);
    }
    
    /**
     * Needs a writer. The returned AppearanceStream is bound to that writer and sized n by n2;
     * nothing is written to this buffer.
     */
    public final AppearanceStream beginTemplate(final float n, final float n2) {
        this.checkWriterAvailable();
        final AppearanceStream appearanceStream;
        (appearanceStream = new AppearanceStream(this.writer)).setWidth(n);
        appearanceStream.setHeight(n2);
        return appearanceStream;
    }
    
    /**
     * ColorTypeHelper picks the branch: type 1 is treated as a GrayColor and written with G, and
     * any type other than 1 or 2 is written as RGB.
     */
    public final void setStrokeColor(final RgbColor rgbColor) {
        switch (ColorTypeHelper.getColorType(rgbColor)) {
            case 2: {
                final CmykColor2 cmykColor = (CmykColor2)rgbColor;
                this.writeCmykClamped(0.0f, 0.0f, 0.0f, 0.0f);
                this.buffer.appendString(" K").appendByte(this.newline);
                return;
            }
            case 1: {
                this.buffer.appendFloat(((GrayColor)rgbColor).gray).appendString(" G").appendByte(this.newline);
                return;
            }
            default: {
                final int red = rgbColor.getRed();
                final int green = rgbColor.getGreen();
                final int blue = rgbColor.getBlue();
                // Each channel is masked to 0..255 and scaled to 0..1; e.g. red 255, green 128 and
                // blue 0 become 1, about 0.502 and 0.
                this.writeRgbClamped((red & 0xFF) / 255.0f, (green & 0xFF) / 255.0f, (blue & 0xFF) / 255.0f);
                this.buffer.appendString(" RG").appendByte(this.newline);
            }
        }
    }
    
    /**
     * Same dispatch as setStrokeColor but with the lowercase fill operators; the gray case goes
     * through setGrayFill.
     */
    public final void setFillColor(final RgbColor rgbColor) {
        switch (ColorTypeHelper.getColorType(rgbColor)) {
            case 2: {
                final CmykColor2 cmykColor = (CmykColor2)rgbColor;
                this.writeCmykClamped(0.0f, 0.0f, 0.0f, 0.0f);
                this.buffer.appendString(" k").appendByte(this.newline);
                return;
            }
            case 1: {
                this.setGrayFill(((GrayColor)rgbColor).gray);
                return;
            }
            default: {
                final int red = rgbColor.getRed();
                final int green = rgbColor.getGreen();
                final int blue = rgbColor.getBlue();
                final int alpha = rgbColor.color.m13() & 0xFF;
                this.writeRgbClamped((red & 0xFF) / 255.0f, (green & 0xFF) / 255.0f, (blue & 0xFF) / 255.0f);
                this.buffer.appendString(" rg").appendByte(this.newline);
                // The masked alpha lies in 0..255, so any value below 255 adds a second line
                // ending in ca, built from alpha / 255; e.g. 128 gives about 0.502. Fully opaque
                // colors add nothing.
                if (alpha != 255) {
                    this.buffer.appendString(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] { com.belvovio.comparison.internal.c.a.pd.e.d.a.x.m6(alpha / 255.0f), " ca" })).appendByte(this.newline);
                }
            }
        }
    }
    
    /**
     * Guards the operations that depend on the writer.
     */
    protected final void checkWriterAvailable() {
        if (this.writer == null) {
            throw new com.belvovio.comparison.internal.c.a.pd.e.d.a.g("The writer in PdfContentByte is null.");
        }
    }
    
    // Abbreviations of inline image dictionary keys.
    static {
        final float[] array = new float[] { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f };
        // Each stored form already includes the leading slash and a trailing space.
        ContentStreamWriter.abbreviations = new com.belvovio.comparison.internal.c.a.pd.e.hp.b();
        ContentStreamWriter.abbreviations.addItem(PdfName.BITS_PER_COMPONENT, "/BPC ");
        ContentStreamWriter.abbreviations.addItem(PdfName.COLOR_SPACE, "/CS ");
        ContentStreamWriter.abbreviations.addItem(PdfName.DECODE, "/D ");
        ContentStreamWriter.abbreviations.addItem(PdfName.DECODE_PARMS, "/DP ");
        ContentStreamWriter.abbreviations.addItem(PdfName.FILTER, "/F ");
        ContentStreamWriter.abbreviations.addItem(PdfName.HEIGHT, "/H ");
        ContentStreamWriter.abbreviations.addItem(PdfName.IMAGE_MASK, "/IM ");
        ContentStreamWriter.abbreviations.addItem(PdfName.INTERPOLATE, "/I ");
        ContentStreamWriter.abbreviations.addItem(PdfName.WIDTH, "/W ");
    }
    
    /**
     * saveState copies exactly these five fields, so a field added here must also be copied there;
     * otherwise restoreState brings back a state where that field holds its default value.
     */
    static final class GraphicsState
    {
        public StringEncoder encoder;
        /**
         * textX and textY are changed only by beginText, setTextMatrix, moveText and
         * newLineShowText; they are never read back from the buffer.
         */
        public float textX = 0.0f;
        public float textY = 0.0f;
        public float leading = 0.0f;
        /**
         * Set by setFontAndSize and read by showTextAligned when measuring string width.
         */
        public float fontSize;
    }
}
