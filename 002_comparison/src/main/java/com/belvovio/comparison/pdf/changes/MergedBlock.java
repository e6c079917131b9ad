/*
 * Merges a paragraph with further page blocks into one paragraph-like block. The constructor seeds
 * it from a ParagraphLayout, and addPart folds in later parts: ParagraphLayout parts contribute
 * inner items and text, while Section parts contribute a label and a style and set the image flag.
 * The parts list drives display and vertical shifting for the other parts. toTextItems turns the
 * block's lines into TextItem records. matchSegments assigns text segments by walking the block's
 * text and the parts' combined text together.
 */
package com.belvovio.comparison.pdf.changes;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.diff.TextItem;
import com.belvovio.comparison.pdf.diff.TextPart;

public class MergedBlock extends ParagraphLayout implements Styled
{
    /**
     * Every block passed in, starting with the seed paragraph. Only entries outside the
     * ParagraphLayout check are displayed and shifted separately.
     */
    private GenericList<PageBlock> parts;
    private boolean image;
    /**
     * Labels of the Section parts given to addPart, in the order added. Every TextItem built by
     * toTextItems is handed this list.
     */
    public GenericList<String> labels;
    private IPdfElement style;
    
    public boolean hasImage() {
        return this.image;
    }
    
    public void setImage(final boolean image) {
        this.image = image;
    }
    
    @Override
    public IPdfElement getStyle() {
        return this.style;
    }
    
    public void setStyle(final IPdfElement style) {
        this.style = style;
    }
    
    /**
     * The seed paragraph becomes the first part and supplies the page, name, line index, offset,
     * text mode, items, text and reference Y.
     */
    public MergedBlock(final ParagraphLayout paragraphLayout) {
        super(paragraphLayout.getNumberPage(), paragraphLayout.getName(), paragraphLayout.getLineIndex(), paragraphLayout.getOffset().aFB(), paragraphLayout.isTextMode());
        this.labels = new GenericList<String>();
        this.parts = new GenericList<PageBlock>();
        this.parts.addItem(paragraphLayout);
        this.getItems().c(paragraphLayout.getItems());
        this.setText(paragraphLayout.getText());
        this.setReferenceY(paragraphLayout.getReferenceY());
    }
    
    /**
     * Records the block as a part, then updates this block by kind. For a ParagraphLayout part,
     * items from index 1 to size-2 that fail the Positioned check go through insertBeforeEnd, so
     * the first and last items are never taken, and the part's text is appended. For a Section
     * part, the image flag is set, its label appended and the style replaced, so the last Section
     * added decides the style. Other blocks are only recorded.
     */
    public void addPart(final PageBlock block) {
        this.parts.addItem(block);
        if (b.j(block, ParagraphLayout.class)) {
            for (int i = 1; i < block.getItems().size() - 1; ++i) {
                if (!b.j(block.getItems().get_Item(i), Positioned.class)) {
                    this.insertBeforeEnd((PageObject)block.getItems().get_Item(i));
                }
            }
            this.setText(this.getText() + b.g(block, ParagraphLayout.class).getText());
        }
        else if (b.j(block, Section.class)) {
            this.setImage(true);
            this.labels.addItem(b.g(block, Section.class).getLabel());
            this.setStyle(b.g(block, Section.class).getStyle());
        }
    }
    
    /**
     * Builds one TextItem per line from a resume line onward. With no current line it starts at 0.
     * Otherwise it starts at the current line's number, or one past it when the block level
     * exceeds that line's end position: number 2, end position 40 and level 45 give a start of 3.
     * level is 1 when the am.equals test between the argument and the block name fails, else 0.
     */
    public GenericList<TextItem> toTextItems(final String s) {
        final GenericList textItems = new GenericList();
        int level = 0;
        if (!am.equals(s, this.getName())) {
            level = 1;
        }
        int number = 0;
        final TextPart currentLine = this.getCurrentLine();
        if (currentLine != null) {
            number = currentLine.getNumber();
            if (this.getLevel() > currentLine.getEndPosition()) {
                ++number;
            }
        }
        for (int i = number; i < this.getLines().size(); ++i) {
            final TextItem textItem = new TextItem();
            textItem.setBounds(this.getOrigin().aFB());
            textItem.setNumberPage(this.getNumberPage());
            textItem.setOffset(i);
            textItem.setText(((TextPart)this.getLines().get_Item(i)).getText());
            textItem.setLineIndex(((TextPart)this.getLines().get_Item(i)).getLineIndex());
            textItem.setStartPosition(((TextPart)this.getLines().get_Item(i)).getStartPosition());
            textItem.setEndPosition(((TextPart)this.getLines().get_Item(i)).getEndPosition());
            textItem.setPoint(((TextPart)this.getLines().get_Item(i)).getPoint());
            textItem.setLevel(level);
            textItem.setX(((TextPart)this.getLines().get_Item(i)).getX());
            textItem.setY(((TextPart)this.getLines().get_Item(i)).getY());
            textItem.setTypeChanged(this.getTypeChanged());
            textItem.setTextLines(this.labels);
            textItems.addItem(textItem);
        }
        return textItems;
    }
    
    /**
     * Items of the parts outside the ParagraphLayout check come first, then this block's own
     * items. ParagraphLayout parts add nothing here, since their content entered this block
     * through the constructor and addPart.
     */
    @Override
    public GenericList<PageObject> getDisplayItems() {
        final GenericList displayItems = new GenericList();
        for (int i = 0; i < this.parts.size(); ++i) {
            if (!b.j(this.parts.get_Item(i), ParagraphLayout.class)) {
                displayItems.c(this.parts.get_Item(i).getItems());
            }
        }
        displayItems.c(this.getItems());
        return displayItems;
    }
    
    /**
     * Shifts this block's own items through the superclass, then each part outside the
     * ParagraphLayout check, the same parts getDisplayItems draws on.
     */
    @Override
    public void shiftVertically(final double n) {
        super.shiftVertically(n);
        for (int i = 0; i < this.parts.size(); ++i) {
            if (!b.j(this.parts.get_Item(i), ParagraphLayout.class)) {
                this.parts.get_Item(i).shiftVertically(n);
            }
        }
    }
    
    // Collects the text segments that start both this block's text and the merged parts' text; returns the next index.
    public int matchSegments(int n, final GenericList<PositionedText> segments) {
        // text and partsText are consumed together. partsText is built through am.al from the
        // ParagraphLayout and TextRun parts, so Section parts add nothing to it.
        String text = this.getText();
        String partsText = "";
        for (int i = 0; i < this.parts.size(); ++i) {
            if (b.j(this.parts.get_Item(i), ParagraphLayout.class)) {
                partsText = am.al(partsText, b.g(this.parts.get_Item(i), ParagraphLayout.class).getText());
            }
            else if (b.j(this.parts.get_Item(i), TextRun.class)) {
                partsText = am.al(partsText, b.g(this.parts.get_Item(i), TextRun.class).getText());
            }
        }
        // Each pass reads segments[n] and then advances n, including the pass that ends the loop,
        // so segments must reach that far. A segment is kept only when the am.ap test passes on
        // both strings. A segment passing only on partsText is skipped without shortening text.
        while (text.length() > 0) {
            if (am.ap(text, segments.get_Item(n).getText()) && am.ap(partsText, segments.get_Item(n).getText())) {
                this.getTextSegments().addItem(segments.get_Item(n));
                text = am.substring(text, segments.get_Item(n).getText().length());
                partsText = am.substring(partsText, segments.get_Item(n).getText().length());
            }
            else if (!am.ap(text, segments.get_Item(n).getText()) && am.ap(partsText, segments.get_Item(n).getText())) {
                partsText = am.substring(partsText, segments.get_Item(n).getText().length());
            }
            else {
                text = "";
            }
            ++n;
        }
        // Styles and line links are refreshed only after all kept segments are in place.
        this.applyItemStyles();
        this.relinkLines();
        return n;
    }
    
    /**
     * Needs at least one label; labels grows through the Section branch of addPart.
     */
    public String getLastLabel() {
        return this.labels.get_Item(this.labels.size() - 1);
    }
}
