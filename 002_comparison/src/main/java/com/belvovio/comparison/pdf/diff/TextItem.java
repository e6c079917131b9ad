/*
 * Describes one piece of compared text with its page, offset, point, change type and F frame and
 * bounds, and applies a diff result to the page layout. consumeSegment finds the ParagraphLayout
 * whose frame matches this item's bounds, takes the TextPart at this item's offset, marks that
 * line's items and advances the layout. skipSegment only advances the layout past the line.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.contracts.objects.TextObject;

/**
 * Text Item class
 *
 */
public class TextItem {
    /**
     * Set once in the constructor from F.aFA() with no public setter. The layout lookups in
     * consumeSegment and skipSegment use bounds, not this field.
     */
    private F frame = new F();

    public F getFrame() {
        return frame.aFB();
    }

    private void setFrame(F value) {
        frame = value.aFB();
    }

    private F bounds = new F();

    public F getBounds() {
        return bounds.aFB();
    }

    public void setBounds(F value) {
        bounds = value.aFB();
    }

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    private double x;

    public void setX(double value) {
        x = value;
    }

    private double y;

    public void setY(double value) {
        y = value;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    private int numberPage;

    public int getNumberPage() {
        return numberPage;
    }

    public void setNumberPage(int value) {
        numberPage = value;
    }

    /**
     * Index of this item's line in the matched layout's getLines(). Both consumeSegment and
     * skipSegment read the TextPart at this index, so it must lie within that list.
     */
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    private int lineIndex;

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int value) {
        lineIndex = value;
    }

    private int startPosition;

    public void setStartPosition(int value) {
        startPosition = value;
    }

    private int endPosition;

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int value) {
        endPosition = value;
    }

    private int typeChanged;

    public int getTypeChanged() {
        return typeChanged;
    }

    public void setTypeChanged(int value) {
        typeChanged = value;
    }

    private Positioned point;

    public Positioned getPoint() {
        return point;
    }

    public void setPoint(Positioned value) {
        point = value;
    }

    private GenericList<String> textLines;

    public GenericList<String> getTextLines() {
        return textLines;
    }

    public void setTextLines(GenericList<String> value) {
        textLines = value;
    }

    public TextItem() {
        setFrame(F.aFA().aFB());
        setTypeChanged(0);
    }

    /**
     * Returns the value of layout.updateHeight(), or 0 when the lookup leaves layout null.
     */
    public double consumeSegment(GenericList<Container2> items, int changeType, ChangeContext changes) {
        double heightInserted = 0;
        // get Layout
        Object itemRes = ItemFinder.findContainerByFrame(items, getBounds().aFB());
        ParagraphLayout layout = (ParagraphLayout) b.g(itemRes, ParagraphLayout.class);
        // text segment does not present already
        if (layout == null)
            return heightInserted;

        TextPart part = (TextPart) layout.getLines().get_Item(getOffset());
        // update height
        heightInserted = layout.updateHeight();
        // The layout's end position moves one past this line's last item, so the next segment
        // continues after it; a part ending at 7 sets it to 8.
        layout.setEndPosition(part.getEndPosition() + 1);
        // move to line last item;
        if (layout.getItems2().size() > 0) {
            // The loop starts from the layout's item index as it stands before moveToLineEndOf is
            // called with the part's number, and it runs through the part's toIndex inclusive.
            for (int i = layout.getItemIndex(); i <= part.getToIndex(); i++)
                ((PositionedText) layout.getItems2().get_Item(i)).setTypeChanged(changeType);
            layout.moveToLineEndOf(part.getNumber());
        }
        // try delete
        if (changeType == 3 && getTextLines() != null && getTextLines().size() > 0) {

            if (changes.getTags().size() == 0)
                changes.setOpacity(getPoint().getY());

            changes.getTags().c(getTextLines());
        }
        // set attributes
        for (int i = part.getStartPosition(); i <= part.getEndPosition(); i++) {
            Object item = layout.getItems().get_Item(i);

            if (b.j(item, EditableText.class)) {
                b.g(item, ITypeChanged.class).setTypeChanged(changeType);
            } else if (b.j(item, TextObject.class)) {
                b.g(item, ITypeChanged.class).setTypeChanged(changeType);
            }
        }
        // set change type to item
        if (layout.getLines().size() == 1)
            layout.setTypeChanged(changeType);
        else
            layout.setTypeChanged(1);

        return heightInserted;
    }

    /**
     * Uses the same lookup as consumeSegment but only moves the layout's end position past the
     * line, changing no types, and it does nothing when layout is null.
     */
    public void skipSegment(GenericList<Container2> items) {
        // get Layout
        Object itemRes = ItemFinder.findContainerByFrame(items, getBounds().aFB());
        ParagraphLayout layout = (ParagraphLayout) b.g(itemRes, ParagraphLayout.class);
        // text segment does not present already
        if (layout == null)
            return;
        TextPart part = (TextPart) layout.getLines().get_Item(getOffset());
        layout.setEndPosition(part.getEndPosition() + 1);
    }

    public boolean sameTextAndPosition(TextItem it) {
        // The texts must pass am.equals, and both point coordinates must differ by under 1e-7 as
        // measured by aB.abs. Both items need a non-null point, because getPoint() is dereferenced
        // directly.
        double tolerance = 0.0000001;
        if (am.equals(getText(), it.getText()) && aB.abs(getPoint().getX() - it.getPoint().getX()) < tolerance && aB.abs(getPoint().getY() - it.getPoint().getY()) < tolerance)
            return true;
        return false;
    }

    public boolean sameTextAndPage(TextItem it) {
        if (am.equals(getText(), it.getText()) && getNumberPage() == it.getNumberPage())
            return true;
        return false;
    }

    public boolean hasText() {
        // Returns true when the text is present and non-empty.
        return getText() != null && getText().length() > 0;
    }
}
