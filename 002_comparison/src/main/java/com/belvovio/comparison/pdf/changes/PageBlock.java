/*
 * Base container for a run of page objects on one page, carrying a name, a level and origin and
 * offset values. shiftVertically and shiftMarkers subtract an amount from object coordinates,
 * choosing per object which coordinate to change. Subclasses override shiftVertically and
 * getDisplayItems to include the objects of merged or nested parts.
 */
package com.belvovio.comparison.pdf.changes;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.c.b;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.SizedRegion;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;

public class PageBlock
{
    private F origin;
    private F offset;
    /**
     * Held by reference: getItems and getDisplayItems hand out this same list, so changes made by
     * callers reach the block.
     */
    private GenericList<PageObject> items;
    private int numberPage;
    private String name;
    /**
     * A plain int that defaults to 0; MergedBlock compares it with a line's end position.
     */
    private int level;
    
    /**
     * Offset keeps the F created here; only the other constructor sets it.
     */
    public PageBlock(final int numberPage, final String s) {
        this.origin = new F();
        this.offset = new F();
        this.setItems(new GenericList<PageObject>());
        this.setOrigin(F.aFA().aFB());
        this.setNumberPage(numberPage);
        this.setName(s);
    }
    
    public PageBlock(final int numberPage, final String s, final F offset) {
        this.origin = new F();
        this.offset = new F();
        this.setItems(new GenericList<PageObject>());
        this.setOrigin(F.aFA().aFB());
        this.setNumberPage(numberPage);
        this.setName(s);
        this.setOffset(offset.aFB());
    }
    
    /**
     * Subtracts n once per item, using the first check that matches. For TransformedObject and
     * MatrixRegion, the matrix f term always drops by n. For MovablePoint and MovableRegion, Y
     * drops only while it exceeds n: with n = 10, Y 30 becomes 20 but Y 8 stays 8, so this call
     * never brings those coordinates to zero or below.
     */
    public void shiftVertically(final double n) {
        for (int i = 0; i < this.getItems().size(); ++i) {
            if (b.j(this.getItems().get_Item(i), TransformedObject.class)) {
                b.g(this.getItems().get_Item(i), TransformedObject.class).getMatrix().setF(b.g(this.getItems().get_Item(i), TransformedObject.class).getMatrix().getF() - n);
            }
            else if (b.j(this.getItems().get_Item(i), MatrixRegion.class)) {
                b.g(this.getItems().get_Item(i), MatrixRegion.class).getMatrix().setF(b.g(this.getItems().get_Item(i), MatrixRegion.class).getMatrix().getF() - n);
            }
            else if (b.j(this.getItems().get_Item(i), MovablePoint.class)) {
                if (b.g(this.getItems().get_Item(i), MovablePoint.class).getY() > n) {
                    b.g(this.getItems().get_Item(i), MovablePoint.class).setY(b.g(this.getItems().get_Item(i), MovablePoint.class).getY() - n);
                }
            }
            else if (b.j(this.getItems().get_Item(i), MovableRegion.class) && b.g(this.getItems().get_Item(i), MovableRegion.class).getY() > n) {
                b.g(this.getItems().get_Item(i), MovableRegion.class).setY(b.g(this.getItems().get_Item(i), MovableRegion.class).getY() - n);
            }
        }
    }
    
    /**
     * Unlike shiftVertically, this subtracts n from the Y of every SizedRegion item with no lower
     * bound and leaves all other kinds alone.
     */
    public void shiftMarkers(final double n) {
        for (int i = 0; i < this.getItems().size(); ++i) {
            if (b.j(this.getItems().get_Item(i), SizedRegion.class)) {
                b.g(this.getItems().get_Item(i), SizedRegion.class).setY(b.g(this.getItems().get_Item(i), SizedRegion.class).getY() - n);
            }
        }
    }
    
    public F getOrigin() {
        return this.origin.aFB();
    }
    
    private void setOrigin(final F origin) {
        this.origin = origin.aFB();
    }
    
    public F getOffset() {
        return this.offset.aFB();
    }
    
    public void setOffset(final F offset) {
        this.offset = offset.aFB();
    }
    
    public GenericList<PageObject> getItems() {
        return this.items;
    }
    
    public void setItems(final GenericList<PageObject> items) {
        this.items = items;
    }
    
    public int getNumberPage() {
        return this.numberPage;
    }
    
    public void setNumberPage(final int numberPage) {
        this.numberPage = numberPage;
    }
    
    public String getName() {
        return this.name;
    }
    
    public void setName(final String name) {
        this.name = name;
    }
    
    public int getLevel() {
        return this.level;
    }
    
    public void setLevel(final int level) {
        this.level = level;
    }
    
    public void addElement(final PageObject pageObject) {
        this.getItems().addItem(pageObject);
    }
    
    /**
     * Here this is the items list itself; subclasses add the items of their parts.
     */
    public GenericList<PageObject> getDisplayItems() {
        return this.getItems();
    }
}
