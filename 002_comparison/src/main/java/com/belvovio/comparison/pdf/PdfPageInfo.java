package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.core.lib.ms.runtime.Operators;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.core.lib.ms.system.io.MemoryStream;
import com.belvovio.comparison.internal.core.lib.ms.system.io.Stream;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation;
import com.belvovio.comparison.internal.pdf.annotation2.Matrix;
import com.belvovio.comparison.internal.pdf.annotation2.PdfPageElementLayout;
import com.belvovio.comparison.internal.core.lib.pd.Rectangle2;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.factory.RectangleAdapter;
import lombok.Getter;
import lombok.Setter;

/// <summary>
/// The pdf page content item
/// </summary>
public class PdfPageInfo implements IPdfElement {
    /// <summary>
    /// Current page
    /// </summary>
    private final ComparisonPageBase page;
    /// <summary>
    /// Gets the content item name
    /// </summary>
    @Getter
    /// <summary>
    /// Sets the content item name
    /// </summary>
    @Setter
    private String name;
    /// <summary>
    /// Gets the content item height
    /// </summary>
    @Getter
    /// <summary>
    /// Sets the content item height
    /// </summary>
    @Setter
    private double height;
    /// <summary>
    /// Gets the content item width
    /// </summary>
    @Getter
    /// <summary>
    /// Sets the content item width
    /// </summary>
    @Setter
    private double width;
    /// <summary>
    /// Lower left X of the content item
    /// </summary>
    private double llx;
    /// <summary>
    /// Lower left Y of the content item
    /// </summary>
    private double lly;
    /// <summary>
    /// Upper right X of the content item
    /// </summary>
    private double urx;
    /// <summary>
    /// Upper right Y of the content item
    /// </summary>
    private double ury;
    /// <summary>
    /// Gets the content item content
    /// </summary>
    @Getter
    /// <summary>
    /// Sets the content item content
    /// </summary>
    @Setter
    private Stream content;
    /// <summary>
    /// Gets the number page of content item
    /// </summary>
    @Getter
    /// <summary>
    /// Sets the number page of content item
    /// </summary>
    @Setter
    private int numberPage;
    /// <summary>
    /// Gets a value indicating whether the content item is visible
    /// </summary>
    /// <value>
    ///   <c>true</c> if visible; otherwise, <c>false</c>.
    /// </value>
    @Getter
    /// <summary>
    /// Sets a value indicating whether the content item is visible
    /// </summary>
    /// <value>
    ///   <c>true</c> if visible; otherwise, <c>false</c>.
    /// </value>
    @Setter
    private boolean visible;
    @Getter
    @Setter
    private int typeChanged;

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfPageInfo" /> class.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="layout">The layout.</param>
    /// <param name="page">The page.</param>
    /// <param name="nameHidden">The name hidden.</param>
    /// <param name="typeChanged"></param>
    public PdfPageInfo(Stream stream, PdfPageElementLayout layout, ComparisonPageBase page,
                       KeyValuePair<String, Boolean> nameHidden, int typeChanged) {
        // The source stream is copied into a new MemoryStream owned by this item, so later reads
        // of the content do not depend on the caller's stream.
        setContent(new MemoryStream());
        // The buffer is sized from the source length cast to int, so the whole stream is read into
        // memory at once.
        byte[] pageContentBytes = new byte[(int) stream.getLength()];
        // Rewinding first makes the copy cover the whole source whatever its current position was.
        stream.setPosition(0);
        stream.read(pageContentBytes, 0, pageContentBytes.length);

        Stream pageContent = getContent();
        pageContent.write(pageContentBytes, 0, pageContentBytes.length);
        // Rewound so that the first reader of getContent starts at the first copied byte.
        pageContent.setPosition(0);

        setName(nameHidden.getKey());
        // The pair's value is a "hidden" flag, so visibility is its inverse.
        setVisible(!nameHidden.getValue());

        // The bounds are copied field by field, so later changes to the layout do not reach this
        // item.
        setHeight(layout.getBounds().getHeight());
        setWidth(layout.getBounds().getWidth());
        setLLX(layout.getBounds().getLLX());
        setURX(layout.getBounds().getURX());
        setLLY(layout.getBounds().getLLY());
        setURY(layout.getBounds().getURY());
        this.page = page;
        // Page number is taken once at construction; setNumberPage can later make it differ from
        // page.getNumber().
        setNumberPage(page.getNumber());
        setTypeChanged(typeChanged);
    }

    @Override
    public double getLLX() {
        return llx;
    }

    @Override
    public void setLLX(double llx) {
        this.llx = llx;
    }

    @Override
    public double getLLY() {
        return lly;
    }

    @Override
    public void setLLY(double lly) {
        this.lly = lly;
    }

    @Override
    public double getURX() {
        return urx;
    }

    @Override
    public void setURX(double urx) {
        this.urx = urx;
    }

    @Override
    public double getURY() {
        return ury;
    }

    @Override
    public void setURY(double ury) {
        this.ury = ury;
    }

    /// <summary>
    /// Moves the content item down by the given value
    /// </summary>
    /// <param name="scale">The vertical offset.</param>
    @Override
    public void setScale(double scale) {
        // Both Y edges move by the same amount, so height is kept; e.g. lly 100, ury 150 and value
        // 20 give lly 80, ury 130.
        setLLY(getLLY() - scale);
        setURY(getURY() - scale);
    }

    /// <summary>
    /// Recalculates the size of a visible content item from the bounds of the XObject with the given index
    /// </summary>
    /// <param name="flag">The XObject index.</param>
    @Override
    public void setFlag(int flag) {
        // Hidden items keep their size. If computeBounds throws, the exception is swallowed before
        // any setter runs, so size and corners stay as before.
        if (isVisible()) {
            try {
                Rectangle2 tm = computeBounds(flag);
                setHeight(tm.getHeight());
                setWidth(tm.getWidth());
                // The lower-left corner is the anchor, and the upper-right corner is rebuilt from
                // it; e.g. llx 10, lly 20, width 30, height 40 give urx 40, ury 60.
                setURX(getLLX() + getWidth());
                setURY(getLLY() + getHeight());
            } catch (Exception ignore) {
            }
        }
    }

    /// <summary>
    /// Computes the bounds of content item
    /// </summary>
    /// <param name="count">The count.</param>
    /// <returns>Rectangle, which represents bounds of content item</returns>
    private Rectangle2 computeBounds(int count) {
        //get operation list
        GenericList operations = page.getContentItems();
        // Only the first resource item is used below, and it is read as a ComparisonXForm.
        GenericList res = page.getResources().getResourceItems();
        // Stays -1 when the page has no unnamed XObject operation.
        int xobjectIndex = -1;
        int current = 0;
        // Counts only XObject operations with a null name; count is zero-based. If there are fewer
        // than count + 1, the last one found is used.
        for (int i = 0; i < operations.size(); i++) {
            if (Operators.is(operations.get_Item(i), AppearanceOperation.XObjectOperation.class) &&
                    Operators.as(operations.get_Item(i), AppearanceOperation.XObjectOperation.class).getName() == null) {
                xobjectIndex = i;
                if (current == count) {
                    break;
                }
                current++;
            }
        }
        int trIndex = -1;
        // Searches back from the XObject, including its own index, for the nearest transform;
        // trIndex stays -1 if none precedes it.
        for (int i = xobjectIndex; i >= 0; i--) {
            if (Operators.is(operations.get_Item(i), AppearanceOperation.TransformOperation.class)) {
                trIndex = i;
                break;
            }
        }
        int reIndex = -1;
        // Same backward search for the nearest rectangle operation; reIndex stays -1 if none
        // precedes it.
        for (int i = xobjectIndex; i >= 0; i--) {
            if (Operators.is(operations.get_Item(i), AppearanceOperation.RectangleOperator.class)) {
                reIndex = i;
                break;
            }
        }
        Matrix pgMat = Operators.as(operations.get_Item(trIndex), AppearanceOperation.TransformOperation.class).getMatrix();
        Matrix matrix = Operators.as(res.get_Item(0), ComparisonXForm.class).document.getMatrix();
        Rectangle2 rectangle = Operators.as(res.get_Item(0), ComparisonXForm.class).document.getBounds();
        RectangleAdapter reRectangle = Operators.as(operations.get_Item(reIndex), RectangleAdapter.class);
        // Order matters: the form bounds go through the page transform first and the form matrix
        // second.
        Rectangle2 result = matrix.transformRectangle(pgMat.transformRectangle(rectangle));
        // The rectangle operation's origin is then added as a plain offset; e.g. x 5 moves both
        // LLX and URX right by 5.
        result.setLLX(result.getLLX() + reRectangle.getX());
        result.setURX(result.getURX() + reRectangle.getX());
        result.setLLY(result.getLLY() + reRectangle.getY());
        result.setURY(result.getURY() + reRectangle.getY());
        return result;
    }
}
