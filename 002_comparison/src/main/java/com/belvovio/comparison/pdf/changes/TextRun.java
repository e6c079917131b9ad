/*
 * A page block whose text comes from a separate children list rather than from its items. For the
 * name "0", the children come from the XForm at the given index in the page's resources, and kind
 * records whether that XForm nests further XForms. advanceMatch steps over the text segments that
 * make up this run's text.
 */
package com.belvovio.comparison.pdf.changes;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonXFormBase;
import com.belvovio.comparison.pdf.contracts.objects.EditableText;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.PageShape;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

public class TextRun extends PageBlock
{
    private GenericList<PageObject> children;
    private boolean visible;
    private String label;
    private int index;
    /**
     * 0 for an XForm without nested XForms, 1 for one with nested XForms, 2 for any name other
     * than "0".
     */
    private int kind;
    
    public GenericList<PageObject> getChildren() {
        return this.children;
    }
    
    public void setChildren(final GenericList<PageObject> children) {
        this.children = children;
    }
    
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    public void setLabel(final String label) {
        this.label = label;
    }
    
    public void setIndex(final int index) {
        this.index = index;
    }
    
    private void setKind(final int kind) {
        this.kind = kind;
    }
    
    public TextRun(final int n, final String s, final int index, final ComparisonPageBase comparisonPageBase) {
        super(n, s);
        this.setVisible(false);
        this.setChildren(new GenericList<PageObject>());
        this.setIndex(index);
        // When the name is "0", index must be a valid position in the page's XForm list; for other
        // names the page is not read.
        if ("0".equals(s)) {
            this.getChildren().c(((ComparisonXFormBase)comparisonPageBase.getResources().getXForms().get_Item(index)).getContentItems());
            if (((ComparisonXFormBase)comparisonPageBase.getResources().getXForms().get_Item(index)).getResources().getXForms().size() == 0) {
                this.setKind(0);
            }
            else {
                this.setKind(1);
            }
        }
        else {
            this.setKind(2);
        }
    }
    
    // Moves the items from the last page shape onwards out of the given block into this one.
    public void moveTail(final PageBlock block) {
        // Same scan as in Section: with no PageShape in the block, only its last item moves.
        int size = block.getItems().size() - 1;
        for (int i = size; i >= 0; --i) {
            if (b.j(block.getItems().get_Item(i), PageShape.class)) {
                size = i;
                break;
            }
        }
        this.getItems().c(block.getItems().cl(size, block.getItems().size() - size));
        block.getItems().removeRange(size, block.getItems().size() - size);
    }
    
    /**
     * Only EditableText children contribute, joined through am.al in list order. Items are not
     * read, and with no such children the result is empty.
     */
    public String getText() {
        String s = "";
        for (int i = 0; i < this.getChildren().size(); ++i) {
            if (b.j(this.getChildren().get_Item(i), EditableText.class)) {
                s = am.al(s, b.g(this.getChildren().get_Item(i), EditableText.class).getText());
            }
        }
        return s;
    }
    
    // Skips the segments that make up this run's text and returns the next index.
    public int advanceMatch(int n, final GenericList<PositionedText> segments) {
        // With empty text the loop is skipped and n comes back unchanged. Otherwise each pass
        // advances n by one; a segment failing the am.ap test ends the loop but is still counted.
        // segments must hold enough entries to cover the whole text.
        String text = this.getText();
        while (text.length() > 0) {
            if (am.ap(text, segments.get_Item(n).getText())) {
                text = am.substring(text, segments.get_Item(n).getText().length());
            }
            else {
                text = "";
            }
            ++n;
        }
        return n;
    }
}
