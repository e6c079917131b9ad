/*
 * Lays out an HTML string as PDF page content that may run over several pages. The first
 * layoutPart call imports the HTML through layoutHtml. That import sizes the first part to the
 * space left on the current page and later parts to a full page, stores the parts in pendingParts
 * and sets laidOut. Each call then measures the first pending part; if it fits above the bottom
 * margin it is drawn through drawPart and removed, and currentY moves down. The caller repeats on
 * new pages until layoutPart returns true.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.shaded.render.pd.engine.encoding.PointPosition;
import com.belvovio.comparison.internal.shaded.render.pd.engine.geometry.LengthValue;
import com.belvovio.comparison.internal.shaded.render.pd.engine.geometry.Matrix;
import com.belvovio.comparison.internal.shaded.render.pd.engine.graphics.operators.ContentPart;
import com.belvovio.comparison.internal.shaded.render.pd.engine.graphics.operators.LayoutEngine;
import com.belvovio.comparison.internal.shaded.render.pd.engine.graphics.operators.OperatorCollection;
import com.belvovio.comparison.internal.shaded.render.pd.engine.htmlimport.HtmlImporter;
import com.belvovio.comparison.internal.shaded.render.pd.engine.htmlimport.ImportSettings;
import com.belvovio.comparison.internal.shaded.render.pd.engine.htmlimport.PageDimensions;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.PageSetup;
import com.belvovio.comparison.internal.shaded.render.pd.engine.imaging.GlyphMetrics;
import com.belvovio.comparison.internal.shaded.render.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.shaded.render.pd.engine.util.CssUtils;

public final class HtmlTextBlock extends ParagraphProperties {
    private String html;
    private boolean laidOut;
    /**
     * Parts still to place, in order; layoutPart always works on index 0 and removes it only after
     * drawing it.
     */
    private ArrayList2<ContentPart> pendingParts = new ArrayList2<ContentPart>();
    private HtmlLoadOptions htmlOptions;

    void setPendingParts(ArrayList2<ContentPart> value) {
        pendingParts = value;
    }

    public HtmlTextBlock(String html) {
        this.html = html;
    }

    /**
     * Prepends a translation by the negated origin of the part's measured box, so content measured
     * at x=12, y=30 starts at 0,0 before placeContent positions it at the target metrics; the
     * part's operator list is replaced by this translated copy.
     */
    private ArrayList2<AppearanceOperation> drawPart(GlyphMetrics partMetrics, ContentPart part,
                                  PdfPage page, GlyphMetrics metrics) {
        OperatorCollection operations = new OperatorCollection();
        operations.concatenate(new Matrix(1F, 0F, 0F, 1F, -partMetrics.getX(), -partMetrics.getY()));
        for (int i = 0; i < part.getOperatorCount(); i++) {
            operations.add(part.getOperator(i));
        }
        part.clearOperators();
        part.setOperators(operations);
        // Only needed when the page already has content: it keeps graphics state left by that
        // content from affecting the placed part.
        if (page.getContents().size() > 0) {
            // wrap the page operators in save/restore graphics state
            page.getOperators().insertFirst(new AppearanceOperation.SaveGraphicsState());
            page.getOperators().add(new AppearanceOperation.RestoreGraphicsState());
            page.getOperators().updateData();
        }
        return page.placeContent(part, metrics.copy(), true, false, false);
    }

    /**
     * currentX and currentY are one-element in/out arrays. Returns false when nothing can go here
     * (under 10 units of height, or the part too tall for the room left), otherwise true only if
     * the part just handled was the last.
     */
    boolean layoutPart(double[] currentX, double[] currentY,
                                  boolean skipOutput, double width, double height,
                                  ArrayList2<AppearanceOperation> operations, PdfPage page,
                                  Margins margins, LayoutRegion entry) {

        currentY[0] -= getMargin().getTop();
        ContentPart part = null;
        boolean hasMore;
        if (page.getPageSettings().getTextState().getFont() != null) {
            if (page.getResources().getFonts() == null)
                page.getResources().initFonts(true);
            String[] params = {null};
            page.getResources().getFonts().add(page.getPageSettings().getTextState().getFont(), params);

            String s = params[0];

        }

        if (laidOut && pendingParts.size() > 0) {
            part = pendingParts.get_Item(0);
            hasMore = pendingParts.size() > 1;
        } else {
            // Example: currentY 700 after the top margin and a bottom margin of 50 turn a height
            // of 0 into 650.
            width -= margins.getRight() + margins.getLeft();
            if (height == 0) {
                height = currentY[0] - margins.getBottom();
            }

            if (entry != null) {
                height -= page.getPageSettings().getMargin().getBottom();
            }

            // Nothing is imported, so a later call tries the whole layout again.
            if (height < 10)
                return false;
            double regionHeight = 0;
            if (entry != null) {
                regionHeight = entry.getHeight();
            }
            // Parts after the first get the page's usable height minus the layout region's height.
            final ContentPart[] parts = layoutHtml(width, height, page.getPageSettings().getPureHeight() - regionHeight);
            laidOut = true;
            pendingParts = new ArrayList2<ContentPart>();
            for (int i = 0; i < parts.length; i++) {
                pendingParts.addItem(parts[i]);
            }

            part = parts[0];

            hasMore = parts.length > 1;
        }
        LayoutEngine engine = new LayoutEngine();
        GlyphMetrics metrics = engine.measure(part).copy();

        // The part stays first in pendingParts, so the next call, on a new page, resumes with it.
        if ((currentY[0] - metrics.getHeight()) < margins.getBottom()) {
            return false;
        }

        GlyphMetrics boundsRect = new GlyphMetrics(CssUtils.convert(Double.valueOf(currentX[0] + getMargin().getLeft()), 14),
                    CssUtils.convert(Double.valueOf(currentY[0]), 14) - metrics.getHeight(),
                    metrics.getWidth() > part.getWidth() ? part.getWidth() : metrics.getWidth(),
                            metrics.getHeight());

        if (!skipOutput) {
            // Raw bits of zero mean a positive 0.0; the part is then not drawn but is still
            // removed and bordered.
            if (Float.floatToRawIntBits(boundsRect.getWidth()) != 0 && Float.floatToRawIntBits(boundsRect.getHeight()) != 0) {
                operations.addRange(drawPart(metrics.copy(), part, page, boundsRect.copy()));
            }
            pendingParts.removeItem(part);
            applyBorder(page, new Rectangle2(boundsRect.getX(), boundsRect.getY(), boundsRect.getX()
                    + boundsRect.getWidth(), boundsRect.getY() + boundsRect.getHeight()));
        }
        // The cursor moves even with skipOutput, when the part stays pending.
        currentY[0] -= (double) metrics.getHeight();
        return !hasMore;
    }

    private ContentPart[] layoutHtml(double width, double height, double pageHeight) {

        HtmlLoadOptions options = htmlOptions;
        if ((options == null)) {
            options = new HtmlLoadOptions();
        }

        ImportSettings loadOptions = ImportHelper.createSettings(width, height, null, 1, options, null);
        // Removes the default body margin so content starts at the part's origin.
        loadOptions.getStyle().addCss("body {margin: 0}"); //css reset
        PageDimensions firstPageSize = new PageDimensions(new LengthValue(14, (float)width),
                new LengthValue(14, (float)height));
        PageDimensions secondPageSize = new PageDimensions(new LengthValue(14, (float)width),
                new LengthValue(14, (float)pageHeight));
        loadOptions.getStyle().setFirstPage(new PageSetup(firstPageSize));
        loadOptions.getStyle().setLeftPage(new PageSetup(secondPageSize));
        loadOptions.getStyle().setRightPage(new PageSetup(secondPageSize));
        HtmlImporter loader = ImportHelper.createImporter();
        byte[] data = PointPosition.getDefault().getBytes(html);
        ByteBuffer2 stream = new ByteBuffer2(data);
        return loader.importHtml(stream, loadOptions).getParts();
    }

    /**
     * Lays out in a 1000 by 1000 space and returns the first part's measured width, the content's
     * preferred width up to that limit.
     */
    double measureSample() {
        ContentPart[] body = layoutHtml(1000, 1000, 1000);
        return new LayoutEngine().measure(body[0]).copy().getWidth();
    }

    @Override
    public Object deepClone() {
        // The clone gets its own pendingParts list holding the same parts, so parts taken from one
        // stay pending in the other. htmlOptions is not copied.
        HtmlTextBlock currentClone = new HtmlTextBlock(html);
        // Copying laidOut with the parts makes the clone resume instead of importing again.
        currentClone.laidOut = this.laidOut;
        ArrayList2<ContentPart> clonedParts = new ArrayList2<ContentPart>();
        for (int i = 0; i < this.pendingParts.size(); i++) {
            clonedParts.addItem(this.pendingParts.get_Item(i));
        }
        currentClone.setPendingParts(clonedParts);
        return currentClone;
    }
}
