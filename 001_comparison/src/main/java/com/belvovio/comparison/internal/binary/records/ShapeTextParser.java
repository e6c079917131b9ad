/*
 * Turns a shape's text element stream into the item list of the shape's TextFormat, then copies
 * the list's combined text to the result. Plain text runs become TextParagraph items, and cp, pp,
 * tp and fld elements become references carrying their IX attribute. An error in one entry is
 * reported and the reader deactivated instead of the exception propagating.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.util.collections.lookup.NameIndexMap;

class ShapeTextParser extends ElementParser {
    private TextFormat text;
    private Shape shape;
    /**
     * Order matters: each name's position, 0 to 3, selects its case in the switch of
     * parseTextElements.
     */
    private static final NameIndexMap ELEMENT_TAGS =
            new NameIndexMap(new String[]{"cp", "pp", "tp", "fld"});

    public ShapeTextParser(Shape shape, ContextHolder context)
            throws Exception {
        super(shape.getText().getParent(), context);

        this.text = shape.getText();
        this.shape = shape;
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlerRegistry().register("cp", new AttributeLoader[]{new AttributeLoader(this, "LoadCp")});
        getHandlerRegistry().register("pp", new AttributeLoader[]{new AttributeLoader(this, "LoadPp")});
        getHandlerRegistry().register("tp", new AttributeLoader[]{new AttributeLoader(this, "LoadTp")});
        getHandlerRegistry().register("fld", new AttributeLoader[]{new AttributeLoader(this, "LoadFld")});
    }

    @Override
    protected void parseTextElements() throws Exception {
        ReaderEntry entry = new ReaderEntry();
        entry.setValue("");
        BooleanRef cursor = new BooleanRef();
        cursor.setValue(false);

        getReader().setActive(true);
        // Reads within the text parent's element, refilling the cursor flag and entry on each
        // call.
        while (getReader().readNext(cursor, entry, text.getParent().getElementName())) {
            try {
                // A set flag means the entry holds plain text instead of an element name.
                if (cursor.getValue()) {
                    text.getItems().add(new TextParagraph(entry.getValue()));

                    continue;
                }

                // A name outside the four tags matches no case and is skipped.
                switch (ELEMENT_TAGS.indexOf(entry.getValue())) {
                    case 0:
                        readCpElement();
                        break;
                    case 1:
                        readPpElement();
                        break;
                    case 2:
                        readTpElement();
                        break;
                    case 3:
                        readFldElement();
                        break;
                }
            } catch (Exception ex) {
                // The reported message names the failing entry and the parent's display name,
                // followed by the exception's own message.
                ErrorThrower.report(ResourceStrings.format("elemerr2", entry.getValue(), text.getParent().getDisplayName()) + ex.getMessage());
                getReader().setActive(false);
            }
        }
        getReader().setActive(false);
    }

    @Override
    protected void finishParsing() throws Exception {
        // Reads the items parseTextElements added, so the result holds only what that loop
        // collected.
        getResult().setText(text.getItems().getText());
    }

    public void readCpElement() {
        // Integer.MIN_VALUE marks a missing IX attribute, and such an element adds no item; the
        // pp, tp and fld readers follow the same rule.
        int i = getReader().getInt("IX", Integer.MIN_VALUE);
        if (i != Integer.MIN_VALUE) {
            text.getItems().add(new TextBreak(i));
        }
    }

    public void readPpElement() {
        int i = getReader().getInt("IX", Integer.MIN_VALUE);
        if (i != Integer.MIN_VALUE) {
            text.getItems().add(new PolylinePointFormat(i));
        }
    }

    public void readTpElement() {
        int i = getReader().getInt("IX", Integer.MIN_VALUE);
        if (i != Integer.MIN_VALUE) {
            text.getItems().add(new TabPropertiesRef(i));
        }
    }

    public void readFldElement() throws Exception {
        int ix = getReader().getInt("IX", Integer.MIN_VALUE);

        if (ix != Integer.MIN_VALUE) {
            // Unlike the other references, a field item also keeps the shape.
            text.getItems().add(new Fld(ix, shape));
        }

        ReaderEntry entry = new ReaderEntry();
        entry.setValue("");
        BooleanRef cursor = new BooleanRef();

        // A fresh entry and cursor are used, so this read, bounded by fld, leaves the outer loop's
        // entry untouched.
        getReader().readNext(cursor, entry, "fld");
    }
}
