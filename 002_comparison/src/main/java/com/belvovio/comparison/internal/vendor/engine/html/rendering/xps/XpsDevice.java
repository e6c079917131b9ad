package com.belvovio.comparison.internal.vendor.engine.html.rendering.xps;

import com.belvovio.comparison.internal.vendor.engine.html.dom.DomConstants;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.Drawing.SizeF;
import com.belvovio.comparison.internal.vendor.engine.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.vendor.engine.html.internal.packaging.XpsPackage;
import com.belvovio.comparison.internal.vendor.engine.html.internal.hyperlinks.HyperlinkInfo;
import com.belvovio.comparison.internal.c.a.h.NameConverter;
import com.belvovio.comparison.internal.c.a.h.rendering.Device;
import com.belvovio.comparison.internal.c.a.h.rendering.GraphicContext;

/**
 * Result of the rendering operation is output to xps (document with fixed layout).
 */
public class XpsDevice extends Device<XpsDevice.XpsGraphicContext, XpsRenderingOptions> {
    /**
     * Collects path segments. Every clip, fill, strokeAndFill and stroke call reads the data and
     * then clears it, so each path is emitted once.
     */
    private XpsPathBuilder pathBuilder = new XpsPathBuilder();
    /**
     * The package and docWriter are created together in beginDocument and set to null together
     * after a flush that saves.
     */
    private XpsPackage xpsPackage;
    private XpsDocumentWriter docWriter;

    /**
     * Restore GraphicContext at defined state.
     */
    @Override
    public void restoreGraphicContext() {
        // Each clip pushes one writer state. All of them are popped before the base restore so the
        // writer's state stack and the counter stay in step.
        while (getGraphicContext().getSaveStateCount() != 0) {
            docWriter.getPageWriter().restoreState();
            getGraphicContext().setSaveStateCount(getGraphicContext().getSaveStateCount() - 1);
        }

        super.restoreGraphicContext();
    }

    /**
     * Adds to the current path a line from the last point in
     * the path to the specified point (x, y).
     *
     * @param pt Point which line is drawn to.
     */
    @Override
    public void lineTo(PointF pt) {
        pathBuilder.lineTo(pt.Clone());
    }

    /**
     * Move position drawing
     *
     * @param pt New drawing position.
     */
    @Override
    public void moveTo(PointF pt) {
        pathBuilder.moveTo(pt.Clone());
    }

    /**
     * Draws a cubic bezier curve defined by the current
     * position and the supplied three points (control points,
     * and destination point).
     *
     * @param pt1 first control point.
     * @param pt2 second control point.
     * @param pt3 destination point.
     */
    @Override
    public void cubicBezierTo(PointF pt1, PointF pt2, PointF pt3) {
        pathBuilder.cubicBezierTo(pt1.Clone(), pt2.Clone(), pt3.Clone());
    }

    /**
     * Adds rectangle to the current path.
     *
     * @param rect Rectangle to add to path.
     */
    @Override
    public void addRect(RectangleF rect) {
        pathBuilder.addRect(rect.Clone());
    }

    /**
     * Closes the current sub-path.
     */
    @Override
    public void closePath() {
        pathBuilder.close();
    }

    /**
     * Sets current path as clip region.
     *
     * @param mode Fill mode.
     */
    @Override
    public void clip(int mode) {
        String s = pathBuilder.getPathData();
        docWriter.getPageWriter().clipPath(s, getGraphicContext(), mode);
        pathBuilder.clear();
        // Counting this clip lets restoreGraphicContext pop exactly as many writer states as clips
        // pushed.
        getGraphicContext().setSaveStateCount(getGraphicContext().getSaveStateCount() + 1);
    }

    /**
     * Fill current path with current color.
     *
     * @param mode Fill mode.
     */
    @Override
    public void fill(int mode) {
        String s = pathBuilder.getPathData();
        // Fill mode 1 prefixes the data with "F 1 ", the XPS nonzero fill rule; other modes pass
        // the data unchanged. The last argument is 2 here, 3 in strokeAndFill and 1 in stroke.
        docWriter.getPageWriter()
                .drawPath(mode == 1 ? StringExtensions.concat(new String[]{"F 1 ", s}) : s, getGraphicContext(), 2);
        pathBuilder.clear();
    }

    /**
     * Fill current path with current color and paint it by current pen.
     *
     * @param mode Fill mode.
     */
    @Override
    public void strokeAndFill(int mode) {
        String s = pathBuilder.getPathData();
        docWriter.getPageWriter()
                .drawPath(mode == 1 ? StringExtensions.concat(new String[]{"F 1 ", s}) : s, getGraphicContext(), 3);
        pathBuilder.clear();
    }

    /**
     * Paints pixels along the boundary of the current path
     * by current pen.
     */
    @Override
    public void stroke() {
        // Stroke has no fill rule, so the path data is passed without a prefix.
        docWriter.getPageWriter().drawPath(pathBuilder.getPathData(), getGraphicContext(), 1);
        pathBuilder.clear();
    }

    /**
     * Render text using current font.
     *
     * @param text Text which will rendering.
     * @param pt   Point to render text at.
     */
    @Override
    public void fillText(String text, PointF pt) {
        docWriter.getPageWriter().drawText(text, pt.Clone(), getGraphicContext(), false);
    }

    /**
     * Render text with defined font.
     *
     * @param text Text which will rendering.
     * @param pt   Point to render text at.
     */
    @Override
    public void strokeText(String text, PointF pt) {
        // Stroked text is not rendered by this device.
    }

    /**
     * This method invokes when document rendering starting.
     *
     * @param document Document which will rendering.
     */
    @Override
    public void beginDocument(Document document) {
        super.beginDocument(document);
        // A new package is built only when none exists, so a second beginDocument before flush
        // keeps writing into the same package.
        if (xpsPackage == null) {
            xpsPackage = new XpsPackage();
            docWriter = new XpsDocumentWriter(xpsPackage);
            docWriter.configure(getOptions());
        }

        // Drops any segments left from earlier drawing so the document starts with an empty path.
        pathBuilder.clear();
    }

    /**
     * This method invokes just before element will rendering.
     *
     * @param element Element which will rendering.
     * @param rect    Element bound.
     */
    @Override
    public boolean beginElement(Element element, RectangleF rect) {
        // The tag name is normalized before comparison. endElement runs the same test, so starts
        // and stops pair up.
        if (NameConverter.convert(element.getTagName()).equals(DomConstants.TagNames.HYPERLINK)) {
            startRenderHyperlink(element, rect.Clone());
        }

        // Always returns true, whatever the element.
        return true;
    }

    /**
     * This method invokes just before page will rendering.
     *
     * @param size Page size.
     */
    @Override
    public void beginPage(SizeF size) {
        super.beginPage(size.Clone());

        // The writer page must be started before its content and background are written. endPage
        // closes the writer page before calling the base class.
        docWriter.startPage(size.getWidth(), size.getHeight());
        docWriter.beginPageContent(size.Clone());
        initPageBackground(size.Clone());
    }

    /**
     * This method invokes when page rendered.
     */
    @Override
    public void endPage() {
        docWriter.endPage();
        super.endPage();
    }

    /**
     * This method invokes when the rendered document is flushed to the output stream.
     */
    @Override
    public void flush() {
        // Nothing is written unless rendering started; in that case the package is kept. After a
        // save both objects are cleared, so the next beginDocument builds a fresh package.
        if (getRenderingStarted()) {
            docWriter.finish();
            xpsPackage.save(getOutputStream());

            docWriter = null;
            xpsPackage = null;
        }

        super.flush();
    }

    /**
     * This method invokes when element completed rendering.
     *
     * @param element Element which will rendering.
     */
    @Override
    public void endElement(Element element) {
        if (NameConverter.convert(element.getTagName()).equals(DomConstants.TagNames.HYPERLINK)) {
            stopRenderHyperlink(element);
        }
    }

    /**
     * Render Image
     *
     * @param data Data of image.
     * @param type Type of image.
     * @param rect Destination rectangle.
     */
    @Override
    public void drawImage(byte[] data, int type, RectangleF rect) {
        docWriter.getPageWriter().drawImage(data, type, rect.Clone(), getGraphicContext());
    }

    /**
     * Start to render hyperlink
     *
     * @param element Element which will rendering.
     * @param rect    Hyperlink bound.
     */
    private void startRenderHyperlink(Element element, RectangleF rect) {
        // Only elements with href register a hyperlink. stopRenderHyperlink tests the same
        // attribute, so each addHyperlink is matched by one endHyperlink.
        if (element.hasAttribute("href")) {
            String attribute = element.getAttribute("href");
            docWriter.getPageWriter().addHyperlink(new HyperlinkInfo(rect.Clone(), attribute));
        }
    }

    /**
     * Stop render hyperlink.
     *
     * @param element Element which will rendering.
     */
    private void stopRenderHyperlink(Element element) {
        if (element.hasAttribute("href")) {
            docWriter.getPageWriter().endHyperlink();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getExtension() {
        return ".xps";
    }

    /**
     * Return graphiccontext type.
     */
    @Override
    protected Class<XpsGraphicContext> getGraphicContextCalss() {
        return XpsGraphicContext.class;
    }


    /**
     * Provide GraphicContext for the xps.
     */
    public static class XpsGraphicContext extends GraphicContext {
        private int saveStateCount;

        public int getSaveStateCount() {
            return this.saveStateCount;
        }

        public void setSaveStateCount(int saveStateCount) {
            this.saveStateCount = saveStateCount;
        }

        @Override
        public GraphicContext deepClone() {
            XpsDevice.XpsGraphicContext clone = (XpsDevice.XpsGraphicContext) super.deepClone();
            // A clone starts with zero saved states, so restoring through the clone never pops
            // states that were pushed for the original.
            clone.setSaveStateCount(0);
            return clone;
        }
    }
}
