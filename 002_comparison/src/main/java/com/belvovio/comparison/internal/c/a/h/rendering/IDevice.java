package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.SizeF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

/**
 * Interface for the render devices.
 *
 */
public interface IDevice extends IDisposable {
    /**
     * Gets the rendering options.
     * 
     * @return The rendering options.
     */
    RenderingOptions getOptions();

    /**
     * Gets the graphic context to use.
     * 
     * @return The current graphic context.
     */
    GraphicContext getGraphicContext();

    /**
     * Pushes the currently used graphic context. The currently used graphic
     * context will be the newest graphic context offered by the device at the
     * time getGraphicContext() is called again next.
     */
    void saveGraphicContext();

    /**
     * Pops the currently used graphic context. The currently used graphic
     * context will be the newest graphic context offered by the device at the
     * time getGraphicContext() is called again next.
     */
    void restoreGraphicContext();

    /**
     * Tries to begins a document instance. This method might not be called if
     * the output device doesn't need document specific data to start with, like
     * it could be the case with a zip file.
     * 
     * @param document
     *            The document to be rendered.
     */
    void beginDocument(com.belvovio.comparison.internal.c.a.h.dom.Document document);

    /**
     * Ends a document. This method will be called if the device is used in a
     * document rendering context. The method might not be called if the device
     * is only used in a single device context.
     */
    void endDocument();

    /**
     * Begins a new page. This method will be called if the device is used in
     * a document rendering context.
     * 
     * @param size
     *            The size of the page in the specified units.
     */
    void beginPage(SizeF size);

    /**
     * Ends a page instance.
     */
    void endPage();

    /**
     * Begins the rendering of the specified element.
     * 
     * @param el
     *            The element to be rendered.
     * @param rect
     *            The bounds of the element.
     * @return true if the element is fully rendered and no child elements shall
     *         be rendered, false if the children of the element shall also be
     *         rendered.
     */
    boolean beginElement(Element el, RectangleF rect);

    /**
     * Ends the rendering of the specified element. Each BeginElement call with
     * false as the result is followed by a EndElement call in the precisely
     * correct order, i.e. parameters will always match.
     * 
     * @param el
     *            The element to be rendered.
     */
    void endElement(Element el);

    /**
     * Closes the active path by connecting the ending point to the starting
     * point.
     */
    void closePath();

    /**
     * Set the current position.
     * 
     * @param p
     *            The new current position of the device.
     */
    void moveTo(PointF p);

    /**
     * Together with moveTo and closePath, these methods build the active path that stroke, fill,
     * clip and strokeAndFill then use.
     */
    void lineTo(PointF p);

    void addRect(RectangleF rect);

    void cubicBezierTo(PointF cp1, PointF cp2, PointF p);

    void stroke();

    /**
     * fillMode is a plain int. The accepted values are set by the implementation, not by this
     * interface.
     */
    void fill(int fillMode);

    void clip(int fillMode);

    void strokeAndFill(int fillMode);

    void fillText(String text, PointF location);

    void strokeText(String text, PointF location);

    void drawImage(byte[] mime, int width, RectangleF rect);

    /**
     * Both renderers call this in a finally block, so implementations also see it after a failed
     * or partial render.
     */
    void flush();
}
