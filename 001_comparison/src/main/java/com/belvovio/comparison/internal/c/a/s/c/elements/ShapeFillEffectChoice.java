/*
 * Keeps at most one fill and one effect for a shape, each held as a NamedObject that pairs the
 * child element name with its parsed element. The reading constructor sorts children into the two
 * slots by name, and a later child of the same kind replaces the earlier one. writeTo turns the
 * stored name back into an index to cast the value to the type that was stored, then calls its
 * write method, fill first and effect second. The create methods fill an empty slot with a new
 * element of the named kind, for building from code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.common.platform.lang.xml.XmlReader;

public class ShapeFillEffectChoice extends ElementBase {
	private NamedObject fillProperties;
	private NamedObject effectProperties;

	/**
	 * Indices 0 to 5 name fill kinds and 6 and 7 name effect kinds; every switch in this class
	 * depends on this order.
	 */
	private static final NameIndex choiceNames = new NameIndex("noFill", "solidFill",
			"gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag");

	public ShapeFillEffectChoice(XmlReader reader) {
		parseChildren(reader, new ChildHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				switch (choiceNames.indexOf(reader.getLocalName())) {
				case 0:
					fillProperties = new NamedObject("noFill", new DrawingNamespaceElement(reader));
					break;
				case 1:
					fillProperties = new NamedObject("solidFill", new ColorChoice4(reader));
					break;
				case 2:
					fillProperties = new NamedObject("gradFill", new GradientFill3(reader));
					break;
				case 3:
					fillProperties = new NamedObject("blipFill", new BlipFillElement(reader));
					break;
				case 4:
					fillProperties = new NamedObject("pattFill", new PatternFill(reader));
					break;
				case 5:
					fillProperties = new NamedObject("grpFill", new EmptyElement(reader));
					break;
				case 6:
					effectProperties = new NamedObject("effectLst", new EffectList(reader));
					break;
				case 7:
					effectProperties = new NamedObject("effectDag", new EffectContainer2(reader));
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public ShapeFillEffectChoice() {
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String elementName) {
		// Both children are written with the a prefix, whatever prefix is given for the outer
		// element.
		writer.writeStartElement(prefix, elementName, null);

		if (fillProperties != null) {
			// The id was set in this class from the same names, so the index picks the type that
			// was stored. Each cast must match that type, and the write method differs by type:
			// write, writeElement or writeTo.
			switch (choiceNames.indexOf(fillProperties.getId())) {
			case 0:
				((DrawingNamespaceElement) fillProperties.getValue()).writeTo("a", writer, fillProperties.getId());
				break;
			case 1:
				((ColorChoice4) fillProperties.getValue()).write("a", writer, fillProperties.getId());
				break;
			case 2:
				((GradientFill3) fillProperties.getValue()).writeTo("a", writer, fillProperties.getId());
				break;
			case 3:
				((BlipFillElement) fillProperties.getValue()).writeElement("a", writer, fillProperties.getId());
				break;
			case 4:
				((PatternFill) fillProperties.getValue()).writeTo("a", writer, fillProperties.getId());
				break;
			case 5:
				((EmptyElement) fillProperties.getValue()).writeTo("a", writer, fillProperties.getId());
				break;
			default:
				break;
			}
		}

		if (effectProperties != null) {
			switch (choiceNames.indexOf(effectProperties.getId())) {
			case 6:
				((EffectList) effectProperties.getValue()).writeTo("a", writer, effectProperties.getId());
				break;
			case 7:
				((EffectContainer2) effectProperties.getValue()).writeTo("a", writer, effectProperties.getId());
				break;
			default:
				break;
			}
		}

		writer.writeEndElement();
	}

	public final NamedObject createEffectProperties(String name) {
		// Only one effect may exist; a second call throws rather than replacing the first.
		if (effectProperties != null) {
			throw new DuplicateElementException("EffectProperties already is initialized.");
		}

		// Only indices 6 and 7 are effects. A fill name such as solidFill gives 1 and falls to the
		// default, which also throws DuplicateElementException.
		switch (choiceNames.indexOf(name)) {
		case 6:
			effectProperties = new NamedObject("effectLst", new EffectList());
			break;
		case 7:
			effectProperties = new NamedObject("effectDag", new EffectContainer2());
			break;
		default:
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}

		// The same pair is both stored and returned, so changes made to its value through getValue
		// show up in writeTo.
		return effectProperties;
	}

	public final NamedObject createFillProperties(String name) {
		// Only one fill may exist; a second call throws rather than replacing the first.
		if (fillProperties != null) {
			throw new DuplicateElementException("FillProperties already is initialized.");
		}

		// Only indices 0 to 5 are fills; effectLst gives 6 and throws here.
		switch (choiceNames.indexOf(name)) {
		case 0:
			fillProperties = new NamedObject("noFill", new DrawingNamespaceElement());
			break;
		case 1:
			fillProperties = new NamedObject("solidFill", new ColorChoice4());
			break;
		case 2:
			fillProperties = new NamedObject("gradFill", new GradientFill3());
			break;
		case 3:
			fillProperties = new NamedObject("blipFill", new BlipFillElement());
			break;
		case 4:
			fillProperties = new NamedObject("pattFill", new PatternFill());
			break;
		case 5:
			fillProperties = new NamedObject("grpFill", new EmptyElement());
			break;
		default:
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}

		return fillProperties;
	}

	public final NamedObject getFillProperties() {
		return fillProperties;
	}

	public final NamedObject getEffectProperties() {
		return effectProperties;
	}
}
