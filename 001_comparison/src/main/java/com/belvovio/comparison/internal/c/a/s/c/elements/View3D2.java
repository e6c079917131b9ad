/*
 * Holds a 3D viewport size and an optional extension list. The reading constructor converts the
 * viewportSz attribute from EMU to points and parses an extLst child, and writeElement converts
 * the size back and writes both. NaN marks the size as not yet set, and writing asserts that it
 * has been set.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StyleNode;

public class View3D2 extends OdfElementBase
{
	private double viewportSize;
	private ExtensionList4 extensionList;
	/**
	 * Index 0 is the viewportSz attribute and index 1 the extLst child, so each callback accepts
	 * only its own index.
	 */
	private static final NameIndex attributeNames = new NameIndex("viewportSz", "extLst");
	
	public View3D2(final XmlReader reader)
	{
		initViewport();
		final OdfElementBase.AttributeValueHandler attributeHandler = new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String name, final String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        // stored in points, serialized in EMU
                        View3D2.this.viewportSize = XmlConvert.parseInteger(value) / 12700.0;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        };
		this.parseAttributes(reader, attributeHandler);
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (View3D2.attributeNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        View3D2.this.extensionList = new ExtensionList4(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
	}
	
	public View3D2() {
        this.initViewport();
    }
	
	private void initViewport() {
        // NaN rather than 0 lets an unset size be told apart from a real size of zero.
        this.viewportSize = Double.NaN;
    }
	
	@Override
    public void writeElement(final String outerPrefix, final XmlWriter writer, final String elementName) {
        writer.writeStartElement(outerPrefix, elementName, null);
        Trace.assertWithMessage(!StyleNode.isNaN(this.viewportSize), "Required property \"ViewportSz\" is uninitialized.");
        // Example: 10.0 points gives round(10.0 * 12700.0) = 127000, the value that was read in;
        // 10.5 points gives 133350.
        writer.writeAttribute("viewportSz", XmlConvert.formatNumber(TypeChecks.castToType((Object)MathUtil.round(this.viewportSize * 12700.0), 14)));
        if (this.extensionList != null) {
            // The extension list is written under the am3d prefix with the local name extLst, and
            // only when one was read or set.
            this.extensionList.writeElement("am3d", writer, "extLst");
        }
        writer.writeEndElement();
    }

	public final double getViewportSize() {
		return viewportSize;
	}

	public final void setViewportSize(double value) {
		viewportSize = value;
	}
}
