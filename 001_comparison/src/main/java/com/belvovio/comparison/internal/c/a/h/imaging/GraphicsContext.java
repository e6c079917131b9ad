/*
 * Drawing target used by the renderers in this package. They read its render state for page
 * validation, hand it to the rendering service, and call flush once when rendering ends, whether
 * or not it succeeded. It is Disposable, but those renderers only flush it and never dispose it,
 * so whoever created it must release it.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.lib.html.dom.Document;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.Disposable;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.drawing.PathStyle;
import com.belvovio.comparison.internal.core.lib.html.impl.common.system.drawing.Point;

public interface GraphicsContext extends Disposable {
	public GraphicsState2 getRenderState();

	public GraphicsState getGraphicsState();

	void saveState();

	void restoreState();

	void drawPage(Document document);

	void beginPath2();

	void setPathStyle(PathStyle value);

	void endPath();

	void applyNodeStyle(XmlElement2 node);

	boolean drawNode(XmlElement2 node, LayoutBounds rect);

	void fill(int windingMode);

	void stroke();

	void clip(int windingMode);

	void closePath();

	void moveTo(Point point);

	void lineTo(Point point);

	void curveTo(Point c1, Point c2, Point point);

	void setOpacity(int value);

	void setPaint(LayoutBounds bounds);

	void drawString(String s, Point origin);

	void drawText(String text, Point origin);

	void drawImage(byte[] data, int format, LayoutBounds rect);

	void flush();
}
