/*
 * Keeps a float read from the trans attribute and an int read from size, and writes each back only
 * when it differs from its default. trans accepts either a percent string or an integer in
 * thousandths, and is written back in whichever form the writer's usePercentages flag selects.
 * init sets the defaults for both constructors before any attribute is read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.Convert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TransitionElement extends OdfElementBase {
	private float trans;
	private int size;
	private static final NameIndex NAMES = new NameIndex("trans", "size");

	public TransitionElement(XmlReader reader) {
		init();
		readAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String element, String value) {
				switch (TransitionElement.NAMES.indexOf(element)) {
				// For example, "50%" gives 50.0 and "50000" gives 50000 / 1000 = 50.0, so both
				// spellings end up as the same value.
				case 0:
					// percent values are kept as they are, plain numbers are thousandths
					TransitionElement.this.trans = (value.charAt(value.length() - 1) == '%')
							? (float) (Convert.toDouble(StringUtil.substring(value, 0, value.length() - 1)))
							: (Convert.toInt32(value) / 1000.0f);
					return true;
				case 1:
					// The result of Convert.toChar is stored in the int field.
					TransitionElement.this.size = Convert.toChar(value);
					return true;
				}
				return false;
			}
		});
		readToEnd(reader);
	}

	public TransitionElement() {
		init();
	}

	private void init() {
		this.trans = 0.0f;
		// 97 is the default; write omits size while its low 16 bits still equal 97.
		this.size = 97;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A trans of 0 is never written, so an explicit 0 in the input is dropped on output.
		if (this.trans != 0.0f) {
			if (writer.usePercentages) {
				writer.writeAttribute("trans", StringUtil.concat(Convert.floatToString(this.trans), "%"));
			} else {
				// Without percentages the value goes back to thousandths: 50.0 becomes
				// round(50000.0) = 50000.
				writer.writeAttribute("trans",
						Convert.intToString(TypeChecks.convert(MathUtil.round(this.trans * 1000.0f), 14)));
			}
		}
		if ((this.size & 0xFFFF) != 97) {
			writer.writeAttribute("size", Convert.charToString(this.size));
		}
		writer.writeEndElement();
	}

}
