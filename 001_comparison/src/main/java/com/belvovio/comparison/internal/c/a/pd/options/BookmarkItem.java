/*
 * Holds the settings of one bookmark (title, style, target page, position, and action and
 * destination type names) and turns it, with its children, into an OutlineItem of a given
 * PdfDocument. toOutlineItem looks up the action type name in ACTION_TYPES to choose an action or
 * a plain destination. It then copies the style fields and recurses into every child, so the whole
 * subtree is built against the same document. createDestination turns the target page and position
 * fields into a destination object for the GoTo and default cases.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.FitBoundingBox;
import com.belvovio.comparison.internal.pdf.FitBoundingHorizontal;
import com.belvovio.comparison.internal.pdf.FitBoundingVertical;
import com.belvovio.comparison.internal.pdf.FitDestination;
import com.belvovio.comparison.internal.pdf.FitHorizontal;
import com.belvovio.comparison.internal.pdf.FitRectangle;
import com.belvovio.comparison.internal.pdf.FitVertical;
import com.belvovio.comparison.internal.pdf.GoToAction;
import com.belvovio.comparison.internal.pdf.LaunchAction;
import com.belvovio.comparison.internal.pdf.OutlineItem;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.PdfDestination;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.RemoteGoToAction;
import com.belvovio.comparison.internal.pdf.XyzDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

import java.awt.Color;
import java.util.Iterator;

public final class BookmarkItem  {

    /**
     * Builds the item under the document's outline root. Page targets are 1-based: pageIndex must
     * lie between 1 and the document's page count. For a 3-page document, 0 or 4 yield an item
     * with no action and no destination, while the title, color, open and bold state and children
     * are still copied.
     */
    public OutlineItem toOutlineItem(PdfDocument document) {
        OutlineItem outlineItem = new OutlineItem(document.getOutlines());
        Page2 page = null;
        // The index in ACTION_TYPES picks the branch: GoToR, GoTo, Launch and Named are 0 to 3.
        // Every other result, including a destination type name stored here, reaches the default
        // branch, which sets a destination instead of an action.
        switch (ACTION_TYPES.indexOf(this.actionType)) {
            case 0:
                // The remote target takes the raw page index with no range check against this
                // document, since the page lies in another file.
                outlineItem.setAction(new RemoteGoToAction(this.getFileName(), new FitDestination(this.getPageIndex())));
                break;
            case 1:
                if (this.getPageIndex() > 0 && this.getPageIndex() <= document.getSecurity().size()) {
                    page = document.getSecurity().getPageAt(this.getPageIndex());
                    outlineItem.setAction(new GoToAction(this.createDestination(page)));
                }
                break;
            case 2:
                outlineItem.setAction(new LaunchAction(this.getFileName()));
                break;
            // Named bookmarks get no action or destination here.
            case 3:
                break;
            default:
                if (this.getPageIndex() > 0 && this.getPageIndex() <= document.getSecurity().size()) {
                    page = document.getSecurity().getPageAt(this.getPageIndex());
                    outlineItem.setDest(this.createDestination(page));
                }
        }

        outlineItem.setOpen(this.isOpen());
        outlineItem.setBold(this.isBold());
        outlineItem.setColor(this.getColor());
        outlineItem.setTitle(this.getTitle());
        // Children are converted depth-first with the same document, each child's subtree being
        // finished before the next child is read.
        if (this.getChildren() != null) {
            ItemList<OutlineItem> list = new ItemList<OutlineItem>();
            Iterator iterator = this.getChildren().iterator();

            while (iterator.hasNext()) {
                // The child container yields untyped items; each must be a BookmarkItem or this
                // cast throws.
                BookmarkItem item = (BookmarkItem) iterator.next();
                list.addItem(item.toOutlineItem(document));
            }

            // The converted children are attached in the order the iterator returned them.
            PdfBridge.setEtList(outlineItem, list);
        }

        return outlineItem;
    }

    /**
     * Maps the destination type name to a destination class through the same table, whose
     * destination names sit at indexes 4 to 11. Action names and names not in the table fall back
     * to FitH.
     */
    private PdfDestination createDestination(Page2 destPage) {
        switch (ACTION_TYPES.indexOf(this.getDestinationType())) {
            case 4:
                return new XyzDestination(destPage, this.leftPosition, this.topPosition, this.level);
            case 5:
                return new FitDestination(destPage);
            case 6:
                // FitH takes a top coordinate counted from the page bottom, so topPosition is
                // treated as a distance from the page top. With a media box height of 792 and
                // topPosition 100, the value passed is 692.
                return new FitHorizontal(destPage, (int) destPage.getMediaBoxEntry().getHeight() - this.topPosition);
            case 7:
                return new FitVertical(destPage, this.leftPosition);
            case 8:
                return new FitRectangle(destPage, this.leftPosition, this.zoom, this.rightBound, this.topPosition);
            case 9:
                return new FitBoundingBox(destPage);
            case 10:
                return new FitBoundingHorizontal(destPage, (int) destPage.getMediaBoxEntry().getHeight() - this.topPosition);
            case 11:
                return new FitBoundingVertical(destPage, this.getLeftPosition());
            default:
                return new FitHorizontal(destPage, (int) destPage.getMediaBoxEntry().getHeight() - this.topPosition);
        }
    }

    public boolean isOpen() {
        return this.open;
    }

    public TextRecordData getChildren() {
        return this.children;
    }


    public void setDestinationName(String value) {
        this.destinationName = value;
    }

    public boolean isBold() {
        return this.bold;
    }

    public String getDestinationType() {
        return this.destinationType;
    }

    public int getLeftPosition() {
        return this.leftPosition;
    }

    public void setLeftPosition(int value) {
        this.leftPosition = value;
    }

    public void setTopPosition(int value) {
        this.topPosition = value;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public String getFileName() {
        return this.fileName;
    }


    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }


    public Color getColor() {
        return this.color;
    }

    /**
     * New items start black (RGB value 0) with an empty child list.
     */
    public BookmarkItem() {
        this.color = new Color(0);
        this.children = new TextRecordData();
    }

    private String actionType;
    private boolean open;
    private TextRecordData children;
    private boolean bold;
    private String destinationName;
    private String destinationType;
    private int pageIndex;
    private String fileName;
    private String title;
    private Color color;
    private int leftPosition;
    private int zoom;
    private int rightBound;
    private int topPosition;
    private int level;

    /**
     * Action names fill indexes 0 to 3 and destination names fill 4 to 11. Both switches in this
     * class depend on this order, so inserting a name shifts every case label after it.
     */
    private static final NameIndex ACTION_TYPES = new NameIndex("GoToR", "GoTo", "Launch", "Named", "XYZ", "Fit", "FitH", "FitV", "FitR", "FitB", "FitBH", "FitBV");

}
