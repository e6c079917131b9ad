/*
 * Drawing target for the renderers: each of them validates getOptions().getPageSetup() before
 * loading any document and calls flush() in a finally block once rendering ends. The other members
 * cover document and page brackets, saving and restoring graphic state, building paths from points
 * and curves, filling, stroking, clipping, text and images; dispose comes from l5f.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.rendering;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.l66p.l13h;
import com.belvovio.comparison.internal.c.a.pd.internal.l66p.l14p;
import com.belvovio.comparison.internal.c.a.pd.internal.l66p.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;

public interface IDevice extends l5f {
    RenderingOptions getOptions();

    GraphicContext getGraphicContext();

    void saveGraphicContext();

    void restoreGraphicContext();

    void beginDocument(Document document);

    void endDocument();

    void beginPage(l14p pageSize);

    void endPage();

    boolean beginElement(Element box, l13h clipRect);

    void endElement(Element box);

    void closePath();

    void moveTo(l2t point);

    void lineTo(l2t point);

    void addRect(l13h rectangle);

    void cubicBezierTo(l2t controlPoint1, l2t controlPoint2, l2t endPoint);

    void stroke();

    void fill(int fillMode);

    void clip(int fillMode);

    void strokeAndFill(int fillMode);

    void fillText(String text, l2t location);

    void strokeText(String text, l2t location);

    void drawImage(byte[] data, int type, l13h rect);

    void flush();
}
