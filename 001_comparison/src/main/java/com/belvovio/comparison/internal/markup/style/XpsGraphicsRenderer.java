/*
 * Renders laid-out page content into an XPS package by turning path-building calls into geometry
 * strings and handing them to an XpsWriter canvas. Geometry builds up in the path through moveTo,
 * lineTo, curveTo, setPaint and closePath. A clip, fill, setOpacity or stroke call then consumes
 * it and clears it. The first drawPage creates the DocumentPackage and writer; flush completes and
 * saves them, then drops both so a later drawPage starts a new package. Anchor elements that have
 * an href open a link in drawNode and close it in applyNodeStyle.
 */
package com.belvovio.comparison.internal.markup.style;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.engine.core.html.dom.names.ElementNames;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.engine.core.html.rendering.GraphicsState;
import com.belvovio.comparison.internal.engine.core.html.system.annotations.ByteConverter;
import com.belvovio.comparison.internal.engine.core.html.system.packaging.DocumentPackage;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.StringUtils;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.drawing.LayoutBounds;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.drawing.PageStyle;
import com.belvovio.comparison.internal.engine.core.html.system.platform.lang.drawing.PointF;

public class XpsGraphicsRenderer extends BaseRenderer<XpsGraphicsRenderer.XpsGraphicsState, XpsOptions>
{
    /**
     * Graphics state that also counts how many clips were pushed on the canvas while it was
     * current, so restoring it can undo exactly those.
     */
    public static class XpsGraphicsState extends GraphicsState {

        // Number of clip levels pushed on the canvas
        private int depth;

        public int getDepth() {
            return depth;
        }

        public void setDepth(int value) {
            depth = value;
        }

        /**
         * The copy's depth is reset to 0, so a saved state owns no clips yet and restoreState pops
         * only clips pushed after the save, never those counted by outer states.
         */
        @Override
        public GraphicsState copy() {
            XpsGraphicsState state = (XpsGraphicsState) super.copy();
            state.setDepth(0);
            return state;
        }

        /**
         * Delegates to copy, so a deep clone also starts at depth 0.
         */
        @Override
        public Object deepClone() {
            return copy();
        }
    }

    private PathGeometry path;
    private DocumentPackage device;
    private XpsWriter renderer;

    @Override
    protected String getExtension() {
        return ".xps";
    }

    @Override
    protected Class<XpsGraphicsState> getGraphicContextType() {
        return XpsGraphicsState.class;
    }

    /**
     * Pops one canvas clip per counted level before the base restore; e.g. two clip calls since
     * the last save leave depth 2 and cause two popClip calls.
     */
    @Override
    public void restoreState() {
        while (this.getGraphicsState().getDepth() != 0) {
            this.renderer.getCanvas().popClip();
            this.getGraphicsState().setDepth(this.getGraphicsState().getDepth() - 1);
        }

        super.restoreState();
    }

    @Override
    public void lineTo(PointF point) {
        path.lineTo(point.getPoint());
    }

    @Override
    public void moveTo(PointF point) {
        path.moveTo(point.getPoint());
    }

    @Override
    public void curveTo(PointF firstControlPoint, PointF secondControlPoint, PointF endPoint) {
        path.curveTo(firstControlPoint.getPoint(), secondControlPoint.getPoint(), endPoint.getPoint());
    }

    /**
     * Adds the rectangle to the current path instead of setting a paint; it is drawn only by a
     * later fill, stroke or clip.
     */
    @Override
    public void setPaint(LayoutBounds paint) {
        path.addRectangle(paint.getRectangle());
    }

    @Override
    public void closePath() {
        path.close();
    }

    /**
     * The geometry is pushed as a clip and then cleared so it is not drawn again. Incrementing
     * depth lets restoreState pop this clip later.
     */
    @Override
    public void clip(int fillRule) {
        String geometryData = path.getData();
        renderer.getCanvas().pushClip(geometryData, getGraphicsState(), fillRule);
        path.clear();
        getGraphicsState().setDepth(getGraphicsState().getDepth() + 1);
    }

    @Override
    public void fill(int fillRule) {
        String geometryData = path.getData();
        // A fillRule of 1 prefixes "F 1 ", which in XPS path markup selects the nonzero fill rule;
        // any other value leaves the geometry with the default even-odd rule.
        renderer.getCanvas().drawPath(
                fillRule == 1 ? StringUtils.concat("F 1 ", geometryData) : geometryData,
                getGraphicsState(), 2);
        path.clear();
    }

    @Override
    public void setOpacity(int value) {
        String geometryData = path.getData();
        // Uses the same prefix rule as fill, with value acting as the fill rule.
        renderer.getCanvas().drawPath(
                value == 1 ? StringUtils.concat("F 1 ", geometryData) : geometryData,
                getGraphicsState(), 3);
        path.clear();
    }

    @Override
    public void stroke() {
        renderer.getCanvas().drawPath(path.getData(), getGraphicsState(), 1);
        path.clear();
    }

    @Override
    public void drawString(String text, PointF point) {
        renderer.getCanvas().drawText(text, point.getPoint(), getGraphicsState(), false);
    }

    @Override
    public void drawText(String text, PointF point) {
    }

    @Override
    public void drawPage(HtmlDocument document) {
        super.drawPage(document);

        // Writer and package are created only when none exist, i.e. on the first page after
        // construction or after a flush.
        if (device == null) {
            device = new DocumentPackage();
            renderer = new XpsWriter(device);
            renderer.setRenderState(getRenderState());
        }

        // Clears leftover geometry so nothing from a previous page is drawn on this one.
        path.clear();
    }

    /**
     * Returns true for every node, anchors included.
     */
    @Override
    public boolean drawNode(XmlElement2 node, LayoutBounds rclip) {
        if (HtmlElementName.valueOf(node.getQualifiedName()).equalsByHash(ElementNames.ANCHOR)) {
            startLink(node, rclip);
        }
        return true;
    }

    @Override
    public void setPathStyle(PageStyle style) {
        super.setStyle(style.getStyle());

        // The page size is set before the style and background are applied to the writer.
        renderer.setPageSize(style.getWidth(), style.getHeight());

        renderer.applyStyle(style.getStyle());
        drawBackground(style.getStyle());
    }

    @Override
    public void endPath() {
        // The writer finishes its path before the base class ends the path.
        renderer.finishPath();
        super.endPath();
    }

    @Override
    public void flush() {
        // Only a started renderer writes output; both references are nulled afterwards so the next
        // drawPage builds a fresh package.
        if (isStarted()) {
            renderer.complete();
            device.save(getOutput());
            renderer = null;
            device = null;
        }

        super.flush();
    }

    @Override
    public void applyNodeStyle(XmlElement2 node) {
        // Closes the link opened in drawNode; both sides test for href, so begin and end calls
        // stay paired.
        if (HtmlElementName.valueOf(node.getQualifiedName()).equalsByHash(ElementNames.ANCHOR)) {
            endLink(node);
        }
    }

    @Override
    public void drawImage(byte[] data, int type, LayoutBounds rect) {
        renderer.getCanvas().drawImage(data, type, rect.getRectangle(), this.getGraphicsState());
    }

    /**
     * The link covers the element's layout rectangle; elements without href produce no link.
     */
    private void startLink(XmlElement2 linkElement, LayoutBounds rect) {
        if (linkElement.hasAttribute("href")) {
            String target = linkElement.getAttribute("href");
            renderer.getCanvas().beginLink(new ByteConverter(rect.getRectangle(), target));
        }
    }

    private void endLink(XmlElement2 linkElement) {
        if (linkElement.hasAttribute("href")) {
            renderer.getCanvas().endLink();
        }
    }
}
