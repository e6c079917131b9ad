/*
 * Holds the layout settings shared by page elements: alignment, margin, hyperlink, z-order,
 * page-flow flags, an id and an extras object. The settings are saved with writeAttributes and
 * restored one attribute at a time with readAttribute, which routes each attribute name through a
 * fixed name table into the matching setter. writeAttributes only emits values that differ from
 * their defaults, so anything absent on read keeps its field default. A single static dirty flag
 * is shared by every instance and is raised whenever a z-index is set, including during reading.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lookup.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.BooleanConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;

public abstract class BaseElement implements DeepCloneable {
    /**
     * Top and Left are the defaults that writeAttributes leaves out, so changing them changes what
     * gets saved.
     */
    private VerticalAlignment verticalAlignment = VerticalAlignment.Top;
    private TextAlignment2 horizontalAlignment = TextAlignment2.Left;
    private BoxInsets margin;
    private Hyperlink hyperlink;
    private int zIndex;
    private String id;
    private boolean firstParagraphInColumn;
    private boolean keptWithNext;
    private boolean inNewPage;
    private boolean inLineParagraph;
    /**
     * This flag is static, so it is one flag for all elements of every subclass rather than one
     * per element.
     */
    private static boolean dirty;
    private ElementExtras extras;

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment value) {
        verticalAlignment = value;
    }

    public TextAlignment2 getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(TextAlignment2 value) {
        horizontalAlignment = value;
    }

    public BoxInsets getMargin() {
        // The margin is created on first access, so getMargin never returns null, even after
        // setMargin(null). writeAttributes and readAttribute rely on this.
        if (margin == null) {
            margin = new BoxInsets();
        }

        return margin;
    }

    public void setMargin(BoxInsets value) {
        margin = value;
    }

    String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public boolean isFirstParagraphInColumn() {
        return firstParagraphInColumn;
    }

    public void setFirstParagraphInColumn(boolean value) {
        firstParagraphInColumn = value;
    }

    public boolean isKeptWithNext() {
        return keptWithNext;
    }

    public final void setKeptWithNext(boolean value) {
        keptWithNext = value;
    }

    public boolean isInNewPage() {
        return inNewPage;
    }

    public void setInNewPage(boolean value) {
        inNewPage = value;
    }

    public boolean isInLineParagraph() {
        return inLineParagraph;
    }

    public void setInLineParagraph(boolean value) {
        inLineParagraph = value;
    }

    public Hyperlink getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(Hyperlink value) {
        hyperlink = value;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int value) {
        // The shared dirty flag is raised before the value is stored, even when the new value
        // equals the old one.
        setDirty(true);
        zIndex = value;
    }

    static boolean isDirty() {
        return dirty;
    }

    static void setDirty(boolean dirty) {
        BaseElement.dirty = dirty;
    }

    ElementExtras getExtras() {
        return extras;
    }

    void setExtras(ElementExtras extras) {
        this.extras = extras;
    }

    @Override
    public Object deepClone() {
        return null;
    }

    /**
     * The arrays act as output parameters and only element 0 is written. When isX is true, x[0]
     * receives value; otherwise y[0] receives xy. The other array is left untouched.
     */
    void assignCoordinate(double[] x, double[] y, double value, double xy, boolean isX) {
        if (isX) {
            x[0] = value;
        } else {
            y[0] = xy;
        }
    }

    void writeHyperlink(Page2 page, DoubleRectangle rect) {
        // Elements without a hyperlink add nothing to the page.
        if (getHyperlink() == null) {
            return;
        }

        ParagraphLayout.addBox(page, rect, getHyperlink());
    }

    protected void writeAttributes(AttributeWriter writer) {
        // Each flag is written only when it is true. A missing attribute therefore reads back as
        // false.
        if (getId() != null)
            writer.writeAttribute("ID", getId());

        if (isInLineParagraph())
            writer.writeAttribute("IsInLineParagraph", BooleanConverter.toString(isInLineParagraph()));

        if (isInNewPage())
            writer.writeAttribute("IsInNewPage", BooleanConverter.toString(isInNewPage()));

        if (isKeptWithNext())
            writer.writeAttribute("IsKeptWithNext", BooleanConverter.toString(isKeptWithNext()));

        if (isFirstParagraphInColumn())
            writer.writeAttribute("IsFirstParagraphInColumn", BooleanConverter.toString(isFirstParagraphInColumn()));

        // Alignments are written by their toString name only when they differ from Left or Top.
        if (getHorizontalAlignment() != TextAlignment2.Left)
            writer.writeAttribute("HorizontalAlignment", getHorizontalAlignment().toString());

        if (getVerticalAlignment() != VerticalAlignment.Top)
            writer.writeAttribute("VerticalAlignment", getVerticalAlignment().toString());

        if (getZIndex() != 0)
            writer.writeAttribute("ZIndex", Base64Converter.toString(getZIndex()));

        // getMargin creates an empty margin when none exists, so an unset margin is skipped rather
        // than failing on null.
        if (!getMargin().isEmpty()) {
            writer.writeStartElement("Margin");
            getMargin().writeTo(writer);
            writer.writeEndElement();
        }

        if (getHyperlink() != null) {
            writer.writeStartElement("Hyperlink");
            getHyperlink().writeTo(writer);
            writer.writeEndElement();
        }
    }

    /**
     * Each entry's position is its case number in readAttribute, and both "Id" and "id" map to
     * setId. Reordering or inserting entries shifts every case after that point.
     */
    private static final NameIndex propertyIndex = new NameIndex(
            "Id", "id", "IsInLineParagraph", "IsInNewPage", "IsKeptWithNext",
            "IsFirstParagraphInColumn", "ZIndex", "HorizontalAlignment", "VerticalAlignment",
            "Margin", "Hyperlink");

    protected void readAttribute(AttributeReader reader) {
        // Any index outside 0 to 10 falls through to default, so unrecognised attribute names are
        // ignored.
        switch (propertyIndex.indexOf(reader.getName())) {
            case 0:
            case 1:
                setId(reader.getValue());
                break;

            case 2:
                setInLineParagraph(NumberFormatter.toBoolean(reader.getValue()));
                break;

            case 3:
                setInNewPage(NumberFormatter.toBoolean(reader.getValue()));
                break;

            case 4:
                setKeptWithNext(NumberFormatter.toBoolean(reader.getValue()));
                break;

            case 5:
                setFirstParagraphInColumn(NumberFormatter.toBoolean(reader.getValue()));
                break;

            case 6:
                // Going through setZIndex means that reading a ZIndex attribute also raises the
                // shared dirty flag.
                setZIndex(NumberFormatter.toInt32(reader.getValue()));
                break;

            case 7:
                setHorizontalAlignment(TextAlignment2.valueOf(reader.getValue()));
                break;

            case 8:
                setVerticalAlignment(VerticalAlignment.valueOf(reader.getValue()));
                break;

            case 9:
                // Margin values are read into the existing margin object, or a freshly created
                // one, instead of replacing it.
                getMargin().readFrom(reader);
                break;

            case 10:
                // Any existing hyperlink is replaced by a new UriAction2 before reading, so a
                // hyperlink restored here is always of that type.
                setHyperlink(new UriAction2());
                getHyperlink().readFrom(reader);
                break;

            default:
                break;
        }
    }
}
