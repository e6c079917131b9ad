/*
 * Header handler for a paragraph reader with a field layout table: it writes font properties from
 * the content bounds, then, when the session has a document, marks it with whether the section
 * bounds are a hidden range and with a flag cleared when the section bounds match a fixed bit
 * mask.
 */
package com.belvovio.comparison.internal.layout5;

final class VisibilityHandler extends ParagraphReader {
    public VisibilityHandler(Document2 stylesLayout) {
        super(stylesLayout);
        setLayoutTable(new FieldLayoutTable());
    }

    @Override
    protected void writeHeader(ComparisonSession context, ByteSlice sectionBounds, ByteSlice contentBounds) {
        writeFontProperties(context, contentBounds.copy());
        LayoutNode root = context.getDocument();
        // With no document, only the font properties are written.
        if (root == null) {
            return;
        }

        root.setProperty(TypeTags.objectTag92.getKey(), (Object) new BooleanPair(getOwner().getSettings().getHiddenRanges().contains(sectionBounds.copy())));
        BitMaskKey mask = new BitMaskKey(9, (byte) 1);
        root.setFlag(new BooleanPair(!mask.matches(sectionBounds.copy())));
    }
}
