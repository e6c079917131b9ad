/*
 * Models a light rig element: two attributes (enabled and an angle) and up to five child elements
 * for color, illuminance, position, look-at target and an extension list. Both constructors reset
 * the attribute defaults and create empty color, illuminance, position and look-at objects, so
 * those four are never null and are always written. Parsing replaces a default child object with
 * one read from the reader when the matching element is found. writeElement requires the angle to
 * have been set and writes extLst only when one was read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.ValueConverter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class LightRig extends ElementBase
{
	private boolean enabled;
	private float angularRad;
	private ColorChoice2 color;
	private Fraction2 illuminance;
	private OffsetElement position;
	private OffsetElement lookAt;
	private ExtensionList4 extensions;
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		// One NameIndex serves both attributes (indexes 0 and 1) and child element names (indexes
		// 2 to 6).
		ATTRIBUTE_NAMES = new NameIndex("enabled", "angularRad", "clr", "illuminance", "pos", "lookAt", "extLst");
	}
	
	public LightRig(XmlReader reader)
	{
		resetDefaults();
		color = new ColorChoice2();
		illuminance = new Fraction2();
		position = new OffsetElement();
		lookAt = new OffsetElement();
		parseAttributes(reader, new AttributeHandler() {
			
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
					case 0:
						enabled = ValueConverter.parseBoolean(value);
						return true;
					case 1:
						// The attribute holds an integer in 60000ths; for example "120000" becomes
						// 2.0 here, and writeElement multiplies by 60000 to get 120000 back.
						angularRad = ValueConverter.parseInt(value) / 60000.0F;
						return true;
				}
				return false;
			}
		});
		parseChildren(reader, new ChildHandler() {
			
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Child element names share the index space with attributes, so cases start at 2
				// for "clr".
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
					case 2:
						color = new ColorChoice2(reader);
						return true;
					case 3:
						illuminance = new Fraction2(reader);
						return true;
					case 4:
						position = new OffsetElement(reader);
						return true;
					case 5:
						lookAt = new OffsetElement(reader);
						return true;
					case 6: 
						extensions = new ExtensionList4(reader);
						return true;
				}
				return false;
			}
		});
	}
	
	public LightRig()
	{
		resetDefaults();
		color = new ColorChoice2();
		illuminance = new Fraction2();
		position = new OffsetElement();
		lookAt = new OffsetElement();
	}
	
	private void resetDefaults()
	{
		// NaN marks the angle as never set, which writeElement checks before writing.
		enabled = true;
		angularRad = Float.NaN;
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// Enabled defaults to true, so it is written only when false, always as "0".
		if (enabled != true)
		{
			writer.writeAttribute("enabled", enabled ? "1" : "0");
		}
		
		// The angle has no default; an instance whose angle was never parsed or set fails this
		// check.
		Trace.assertWithMessage(!FloatHelper.isNaN(angularRad), "Required property \"AngularRad\" is uninitialized.");
		// The stored angle is scaled back to 60000ths and rounded to the nearest integer before
		// formatting.
		writer.writeAttribute("angularRad", ValueConverter.formatInt(TypeChecks.castNumeric(MathUtil.round(angularRad * 60000.0F), 14)));
		color.writeElement("am3d", writer, "clr");
		illuminance.writeTo("am3d", writer, "illuminance");
		position.writeContent("am3d", writer, "pos");
		lookAt.writeContent("am3d", writer, "lookAt");
		// The extension list is the only child left null by the constructors, so it is optional on
		// output.
		if (extensions != null)
		{
			extensions.writeElement("am3d", writer, "extLst");
		}
		writer.writeEndElement();
	}
}
