/*
 * Reads and writes a page setup's header and footer settings as a HeaderFooter element: one
 * HeaderFooterColor attribute plus child elements for the two margins, the six text slots and the
 * font. Reading matches each child element by its position in headerFooterNames and stores the
 * parsed value in the PageSetup given to the constructor. Writing emits the same nine children, in
 * that same order, from the same PageSetup. pageSetup is the only state the two directions share,
 * so reads go into the object the caller passed in and writes come from it.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.platform.collections.lookup.NameIndexMap;

class HeaderFooterSerializer extends ElementSerializer {
    /**
     * Positions in this map are the case labels in readElements, so inserting or reordering a name
     * here changes which reader each element reaches; the switch must be changed together with it.
     */
    private final static NameIndexMap headerFooterNames =
            new NameIndexMap("HeaderMargin", "FooterMargin", "HeaderLeft", "HeaderCenter",
                    "HeaderRight", "FooterLeft", "FooterCenter", "FooterRight", "HeaderFooterFont");
    /**
     * Target of every read and source of every write; assigned once in the constructor.
     */
    private PageSetup pageSetup;

    public HeaderFooterSerializer(PageSetup pageSetup, ContextHolder contextHolder) throws Exception {
        // The base serializer is set up on the page setup's document, so a null pageSetup fails
        // here before the field is assigned.
        super(pageSetup.getDocument(), contextHolder);
        this.pageSetup = pageSetup;
    }

    @Override
    protected void readElements() throws Exception {
        // One holder is reused for every child: readNextElement refills it on each pass, and the
        // switch uses only its name.
        final AttributeReader entry = new AttributeReader();
        while (this.getReader().readNextElement(entry, "HeaderFooter")) {
            // A name whose index matches no case reads nothing here, and the loop goes on to the
            // next element.
            switch (headerFooterNames.indexOf(entry.getName())) {
                case 0:
                    this.readHeaderMargin();
                    break;
                case 1:
                    this.readFooterMargin();
                    break;
                case 2:
                    this.readHeaderLeft();
                    break;
                case 3:
                    this.readHeaderCenter();
                    break;
                case 4:
                    this.readHeaderRight();
                    break;
                case 5:
                    this.readFooterLeft();
                    break;
                case 6:
                    this.readFooterCenter();
                    break;
                case 7:
                    this.readFooterRight();
                    break;
                case 8:
                    this.readHeaderFooterFont();
                    break;
            }
        }
    }

    @Override
    protected void writeElements() throws Exception {
        // All nine children are written on every call, whatever their values, in the same order as
        // headerFooterNames.
        this.writeHeaderMargin("HeaderMargin");
        this.writeFooterMargin("FooterMargin");
        this.writeHeaderLeft("HeaderLeft");
        this.writeHeaderCenter("HeaderCenter");
        this.writeHeaderRight("HeaderRight");
        this.writeFooterLeft("FooterLeft");
        this.writeFooterCenter("FooterCenter");
        this.writeFooterRight("FooterRight");
        this.writeHeaderFooterFont("HeaderFooterFont");
    }

    @Override
    protected void readAttributes() {
        // When the attribute is absent, the default text #000000 is parsed instead, so the color
        // is set on every read rather than kept.
        this.pageSetup.setHeaderFooterColor(FormulaFormatter.parseColor(this.getReader().readAttribute("HeaderFooterColor", "#000000")));
    }

    @Override
    protected void writeAttributes() throws Exception {
        this.getWriter().writeAttribute("HeaderFooterColor", FormulaFormatter.formatColor(this.pageSetup.getHeaderFooterColor()));
    }

    public void readHeaderMargin() throws Exception {
        // The Unit attribute is read before readDouble takes the element's value, mirroring
        // writeHeaderMargin. Its default is the current unit formatted back to text, so a missing
        // Unit re-parses the unit already held.
        this.pageSetup.getHeaderMargin().setUnit(FormulaFormatter.parseUnit(this.getReader().readAttribute("Unit", FormulaFormatter.formatUnit(this.pageSetup.getHeaderMargin().getUnit()))));
        this.pageSetup.getHeaderMargin().setValue(this.getReader().readDouble());
    }

    public void readFooterMargin() throws Exception {
        // Same steps as readHeaderMargin, applied to the footer margin.
        this.pageSetup.getFooterMargin().setUnit(FormulaFormatter.parseUnit(this.getReader().readAttribute("Unit", FormulaFormatter.formatUnit(this.pageSetup.getFooterMargin().getUnit()))));
        this.pageSetup.getFooterMargin().setValue(this.getReader().readDouble());
    }

    public void readHeaderLeft() throws Exception {
        // Each of the six text readers replaces one PageSetup string with the element's text;
        // writeElements emits them in header-then-footer, left-center-right order.
        this.pageSetup.setHeaderLeft(this.getReader().readString());
    }

    public void readHeaderCenter() throws Exception {
        this.pageSetup.setHeaderCenter(this.getReader().readString());
    }

    public void readHeaderRight() throws Exception {
        this.pageSetup.setHeaderRight(this.getReader().readString());
    }

    public void readFooterLeft() throws Exception {
        this.pageSetup.setFooterLeft(this.getReader().readString());
    }

    public void readFooterCenter() throws Exception {
        this.pageSetup.setFooterCenter(this.getReader().readString());
    }

    public void readFooterRight() throws Exception {
        this.pageSetup.setFooterRight(this.getReader().readString());
    }

    public void readHeaderFooterFont() {
        // Each attribute's default is the font's current value, so attributes missing from the
        // element leave those fields as they were; the setters act on the object returned by
        // getHeaderFooterFont.
        final FontSettings fontSettings = this.pageSetup.getHeaderFooterFont();
        fontSettings.setHeight(this.getReader().readIntAttribute("Height", fontSettings.getHeight()));
        fontSettings.setWidth(this.getReader().readIntAttribute("Width", fontSettings.getWidth()));
        fontSettings.setEscapement(this.getReader().readIntAttribute("Escapement", fontSettings.getEscapement()));
        fontSettings.setOrientation(this.getReader().readIntAttribute("Orientation", fontSettings.getOrientation()));
        fontSettings.setWeight(this.getReader().readIntAttribute("Weight", fontSettings.getWeight()));
        fontSettings.setItalic(this.getReader().readBoolAttribute("Italic", fontSettings.isItalic()));
        fontSettings.setUnderline(this.getReader().readBoolAttribute("Underline", fontSettings.isUnderline()));
        fontSettings.setStrikeOut(this.getReader().readBoolAttribute("StrikeOut", fontSettings.isStrikeOut()));
        // The five byte-valued fields use readByteAttribute, matching writeByteAttribute in
        // writeHeaderFooterFont.
        fontSettings.setCharSet(this.getReader().readByteAttribute("CharSet", fontSettings.getCharSet()));
        fontSettings.setOutPrecision(this.getReader().readByteAttribute("OutPrecision", fontSettings.getOutPrecision()));
        fontSettings.setClipPrecision(this.getReader().readByteAttribute("ClipPrecision", fontSettings.getClipPrecision()));
        fontSettings.setQuality(this.getReader().readByteAttribute("Quality", fontSettings.getQuality()));
        fontSettings.setPitchAndFamily(this.getReader().readByteAttribute("PitchAndFamily", fontSettings.getPitchAndFamily()));
        fontSettings.setFaceName(this.getReader().readAttribute("FaceName", fontSettings.getFaceName()));
    }

    public void writeHeaderMargin(final String key) throws Exception {
        // Unit goes out as an attribute of the open element before the number is written as its
        // content; writeEndElement then closes the element.
        this.getWriter().writeStartElement(key);
        this.getWriter().writeAttribute("Unit", FormulaFormatter.formatUnit(this.pageSetup.getHeaderMargin().getUnit()));
        this.getWriter().writeValue(this.pageSetup.getHeaderMargin().getValue());
        this.getWriter().writeEndElement();
    }

    public void writeFooterMargin(final String key) throws Exception {
        this.getWriter().writeStartElement(key);
        this.getWriter().writeAttribute("Unit", FormulaFormatter.formatUnit(this.pageSetup.getFooterMargin().getUnit()));
        this.getWriter().writeValue(this.pageSetup.getFooterMargin().getValue());
        this.getWriter().writeEndElement();
    }

    public void writeHeaderLeft(final String key) throws Exception {
        // Each text slot becomes one element holding the PageSetup string, under the key passed in
        // by writeElements.
        this.getWriter().writeElementString(key, this.pageSetup.getHeaderLeft());
    }

    public void writeHeaderCenter(final String key) throws Exception {
        this.getWriter().writeElementString(key, this.pageSetup.getHeaderCenter());
    }

    public void writeHeaderRight(final String key) throws Exception {
        this.getWriter().writeElementString(key, this.pageSetup.getHeaderRight());
    }

    public void writeFooterLeft(final String key) throws Exception {
        this.getWriter().writeElementString(key, this.pageSetup.getFooterLeft());
    }

    public void writeFooterCenter(final String key) throws Exception {
        this.getWriter().writeElementString(key, this.pageSetup.getFooterCenter());
    }

    public void writeFooterRight(final String key) throws Exception {
        this.getWriter().writeElementString(key, this.pageSetup.getFooterRight());
    }

    public void writeHeaderFooterFont(final String key) throws Exception {
        // These attribute names must match the ones readHeaderFooterFont looks up, or on reading
        // the fields fall back to the font's current settings.
        this.getWriter().writeStartElement(key);
        final FontSettings fontSettings = this.pageSetup.getHeaderFooterFont();
        this.getWriter().writeIntAttribute("Height", fontSettings.getHeight());
        this.getWriter().writeIntAttribute("Width", fontSettings.getWidth());
        this.getWriter().writeIntAttribute("Escapement", fontSettings.getEscapement());
        this.getWriter().writeIntAttribute("Orientation", fontSettings.getOrientation());
        this.getWriter().writeIntAttribute("Weight", fontSettings.getWeight());
        this.getWriter().writeBoolAttribute("Italic", fontSettings.isItalic());
        this.getWriter().writeBoolAttribute("Underline", fontSettings.isUnderline());
        this.getWriter().writeBoolAttribute("StrikeOut", fontSettings.isStrikeOut());
        this.getWriter().writeByteAttribute("CharSet", fontSettings.getCharSet());
        this.getWriter().writeByteAttribute("OutPrecision", fontSettings.getOutPrecision());
        this.getWriter().writeByteAttribute("ClipPrecision", fontSettings.getClipPrecision());
        this.getWriter().writeByteAttribute("Quality", fontSettings.getQuality());
        this.getWriter().writeByteAttribute("PitchAndFamily", fontSettings.getPitchAndFamily());
        this.getWriter().writeAttribute("FaceName", fontSettings.getFaceName());
        this.getWriter().writeEndElement();
    }
}
