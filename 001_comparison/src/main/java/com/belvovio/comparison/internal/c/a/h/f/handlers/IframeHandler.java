/*
 * Renders an iframe element and then points the processor at the frame's content document, so
 * processing continues with that document. canEnter records border and overflow attributes, either
 * on a newly opened node or on the current start tag, depending on the element's style. leave
 * repeats the same style test to decide between one and two endElement calls.
 */
package com.belvovio.comparison.internal.c.a.h.f.handlers;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.core.engine.html.rendering.util.lang.TiffImageException;
import com.belvovio.comparison.internal.core.engine.html.rendering.util.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.fo.AttributeList;
import com.belvovio.comparison.internal.c.a.h.f.walk.ElementRenderer;
import com.belvovio.comparison.internal.css.value.ColorValue2;
import com.belvovio.comparison.internal.css.value.IntUnitValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.engine.html.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlIFrameElement;

/**
 * A handler for &lt;iframe&gt; HTML elements.
 */
public class IframeHandler extends ElementRenderer {
	@Override
	public boolean canEnter(XmlElement2 xmlNode) {
		AttributeList attributes = new AttributeList();
		// Only frameborder equal to "1" adds the gray 204,204,204 solid border of width
		// IntUnitValue(1, 9); any other value, or no attribute, adds no border.
		if (xmlNode.hasAttribute("frameborder") && "1".equals(xmlNode.getAttribute("frameborder"))) {
			attributes.setBorderColor(ColorValue2.createRgb(204.0F, 204.0F, 204.0F));
			attributes.setBorderWidth(new IntUnitValue(1, 9));
			attributes.setBorderStyle(CssValues.Constants.solid);
		}

		attributes.setOverflowX(CssValues.Constants.hidden);
		attributes.setOverflowY(CssValues.Constants.hidden);

		CssStyle cssStyle = xmlNode.getChildNodesView();
		// A node of its own is opened only when width and height are both not auto and position is
		// static; otherwise the attributes are applied after finishStartTag without opening a
		// node.
		if (CssValue.isNotEqual(cssStyle.getProperty("width"), CssValues.Constants.auto)
				&& CssValue.isNotEqual(cssStyle.getProperty("height"), CssValues.Constants.auto)
				&& CssValue.isEqual(cssStyle.getProperty("position"), CssValues.Constants.staticPosition)) {
			this.getContext().getRecorder().openNode(xmlNode).applyAttributes(attributes).finishStartTag();
		} else {
			this.getContext().getRecorder().finishStartTag().applyAttributes(attributes);
		}

		// Getting the IFRAME contents
		HtmlIFrameElement element = TypeUtils.castTo(xmlNode, HtmlIFrameElement.class);
		// A node that is not an HtmlIFrameElement is rejected with TiffImageException before the
		// processor's document is replaced.
		if (element == null)
			throw new TiffImageException("wrong node");
		HtmlDocument doc = element.getContentDocument();
		this.getContext().getProcessor().setDocument(doc);

		return true;
	}

	@Override
	public void leave(XmlElement2 xmlNode) {
		CssStyle cssStyle = xmlNode.getChildNodesView();

		this.getContext().getRecorder().endElement();

		// This test must stay identical to the one in canEnter, because the second endElement here
		// balances the openNode done there.
		if (CssValue.isNotEqual(cssStyle.getProperty("width"), CssValues.Constants.auto)
				&& CssValue.isNotEqual(cssStyle.getProperty("height"), CssValues.Constants.auto)
				&& CssValue.isEqual(cssStyle.getProperty("position"), CssValues.Constants.staticPosition)) {
			this.getContext().getRecorder().endElement();
		}
	}
}
