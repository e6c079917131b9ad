/*
 * Reads a container element that holds an ordered mix of effect and transform children, and writes
 * it back in the same order. One name index serves both passes: positions 0 and 1 are the type and
 * name attributes, and positions 2 to 31 are child element names. Parsing builds the matching
 * element object for each known child and stores it, with its element name, in a NamedObject list.
 * Writing looks that stored name up in the same index to pick the cast and write method, then
 * emits the child under that name with prefix "a".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.ooxml.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.ooxml.model.util.Operators;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.core.XmlReader;

import java.util.Iterator;

/**
 * Represents an object able to hold various effects, which can have their own children as well.
 */
public class EffectContainer2 extends OdfElementBase {
	/**
	 * Type code from TreeLayout; it defaults to the "sib" code and is written only when it
	 * differs.
	 */
	private int type;
	/**
	 * Optional container name; it stays null unless the name attribute is read, and null means the
	 * attribute is omitted on output.
	 */
	private String name;
	/**
	 * Children in document order, each paired with its element name so the writer can rebuild both
	 * the tag and the type; only the reading constructor fills this list.
	 */
	private ItemList<NamedObject> effects;
	/**
	 * Code for "sib" in TreeLayout, shared by the default and the output check.
	 */
	public static final int sibTypeCode = TreeLayout.fromName("sib");
	
	/**
	 * Each name's position is used as a switch case in the constructor and in writeElement, so
	 * inserting or reordering names shifts every later case and breaks both switches.
	 */
	private static final NameIndex attributeNames = new NameIndex("type", "name", "cont", "effect", "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod", "alphaModFix", "alphaOutset", "alphaRepl", "biLevel", "blend", "blur", "clrChange", "clrRepl", "duotone", "fill", "fillOverlay", "glow", "grayscl", "hsl", "innerShdw", "lum", "outerShdw", "prstShdw", "reflection", "relOff", "softEdge", "tint", "xfrm");
	
	public EffectContainer2(XmlReader reader) {
		// Defaults must be set before parsing, because the child handler appends to the effects
		// list created there.
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (attributeNames.indexOf(localName)) {
					case 0:
						// The type text becomes a code through TreeLayout.fromName and goes back
						// through TreeLayout.toName on output.
						type = TreeLayout.fromName(value);
						return true;
					case 1:
						name = value;
						return true;
					default:
						return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Each case builds the child object from the reader and appends it with its own
				// element name; for example, a blur child hits case 14, becomes a BlurEffect and
				// is stored as NamedObject("blur", ...).
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 2:
						{
							// A nested container is read by this same constructor, so containers
							// can nest to any depth, each with its own effect list.
							EffectContainer2 value = new EffectContainer2(reader);
							effects.addItem(new NamedObject("cont", value));
							break;
						}
					case 3:
						{
							ReferenceElement value = new ReferenceElement(reader);
							effects.addItem(new NamedObject("effect", value));
							break;
						}
					case 4:
						{
							ThresholdElement value = new ThresholdElement(reader);
							effects.addItem(new NamedObject("alphaBiLevel", value));
							break;
						}
					case 5:
						{
							PlainElement3 value = new PlainElement3(reader);
							effects.addItem(new NamedObject("alphaCeiling", value));
							break;
						}
					case 6:
						{
							AlphaFloorEffect value = new AlphaFloorEffect(reader);
							effects.addItem(new NamedObject("alphaFloor", value));
							break;
						}
					case 7:
						{
							ColorChoice5 value = new ColorChoice5(reader);
							effects.addItem(new NamedObject("alphaInv", value));
							break;
						}
					case 8:
						{
							ContentContainer value = new ContentContainer(reader);
							effects.addItem(new NamedObject("alphaMod", value));
							break;
						}
					case 9:
						{
							AmountTransform value = new AmountTransform(reader);
							effects.addItem(new NamedObject("alphaModFix", value));
							break;
						}
					case 10:
						{
							RotationElement value = new RotationElement(reader);
							effects.addItem(new NamedObject("alphaOutset", value));
							break;
						}
					case 11:
						{
							AlphaModulationElement value = new AlphaModulationElement(reader);
							effects.addItem(new NamedObject("alphaRepl", value));
							break;
						}
					case 12:
						{
							ImageThresholdElement value = new ImageThresholdElement(reader);
							effects.addItem(new NamedObject("biLevel", value));
							break;
						}
					case 13:
						{
							BlendElement value = new BlendElement(reader);
							effects.addItem(new NamedObject("blend", value));
							break;
						}
					case 14:
						{
							BlurEffect value = new BlurEffect(reader);
							effects.addItem(new NamedObject("blur", value));
							break;
						}
					case 15:
						{
							ColorChange value = new ColorChange(reader);
							effects.addItem(new NamedObject("clrChange", value));
							break;
						}
					case 16:
						{
							ColorElement6 value = new ColorElement6(reader);
							effects.addItem(new NamedObject("clrRepl", value));
							break;
						}
					case 17:
						{
							ColorChoice3 value = new ColorChoice3(reader);
							effects.addItem(new NamedObject("duotone", value));
							break;
						}
					case 18:
						{
							FillElement value = new FillElement(reader);
							effects.addItem(new NamedObject("fill", value));
							break;
						}
					case 19:
						{
							ShapeFillElement value = new ShapeFillElement(reader);
							effects.addItem(new NamedObject("fillOverlay", value));
							break;
						}
					case 20:
						{
							RotatedColor value = new RotatedColor(reader);
							effects.addItem(new NamedObject("glow", value));
							break;
						}
					case 21:
						{
							EmptyElement12 value = new EmptyElement12(reader);
							effects.addItem(new NamedObject("grayscl", value));
							break;
						}
					case 22:
						{
							HslColor value = new HslColor(reader);
							effects.addItem(new NamedObject("hsl", value));
							break;
						}
					case 23:
						{
							OuterShadow value = new OuterShadow(reader);
							effects.addItem(new NamedObject("innerShdw", value));
							break;
						}
					case 24:
						{
							ImageAdjustElement value = new ImageAdjustElement(reader);
							effects.addItem(new NamedObject("lum", value));
							break;
						}
					case 25:
						{
							OuterShadowEffect value = new OuterShadowEffect(reader);
							effects.addItem(new NamedObject("outerShdw", value));
							break;
						}
					case 26:
						{
							ShadowEffectElement value = new ShadowEffectElement(reader);
							effects.addItem(new NamedObject("prstShdw", value));
							break;
						}
					case 27:
						{
							GradientFill2 value = new GradientFill2(reader);
							effects.addItem(new NamedObject("reflection", value));
							break;
						}
					case 28:
						{
							OffsetTransform value = new OffsetTransform(reader);
							effects.addItem(new NamedObject("relOff", value));
							break;
						}
					case 29:
						{
							SoftEdgeEffect value = new SoftEdgeEffect(reader);
							effects.addItem(new NamedObject("softEdge", value));
							break;
						}
					case 30:
						{
							TintEffect value = new TintEffect(reader);
							effects.addItem(new NamedObject("tint", value));
							break;
						}
					case 31:
						{
							ShapeTransform value = new ShapeTransform(reader);
							effects.addItem(new NamedObject("xfrm", value));
							break;
						}
					// Names outside positions 2 to 31, including the type and name attribute
					// names, return false and nothing is stored.
					default:
						return false;
				}
				// Every matched case breaks out of the switch to this shared return.
				return true;
			}
		});
	}
	
	/**
	 * Creates an empty container with the "sib" type, no name and no effects.
	 */
	public EffectContainer2() {
		initDefaults();
	}
	
	private void initDefaults() {
		type = sibTypeCode;
		effects = new ItemList<NamedObject>();
	}
	
	/**
	 * Serializes this object to an XML element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.startElement(prefix, localName, null);
		// Both attributes are optional on output: type is skipped at its default, and name is
		// skipped when null.
		if (type != sibTypeCode) {
			writer.writeAttribute("type", TreeLayout.toName(type));
		}
		if (name != null) {
			writer.writeAttribute("name", name);
		}
		// The list is walked in insertion order, so children are written in the order they were
		// read.
		Iterator iterator = effects.getIterator();
		try {
			while (iterator.hasNext()) {
				NamedObject value = (NamedObject)iterator.next();
				// The stored id is looked up again to pick the cast; because ids come only from
				// cases 2 to 31 of the parser, every stored entry matches one of these cases. The
				// child classes expose different write methods (write, writeContent, serialize,
				// writeAttributes and writeXml), and each is called with prefix "a" and the stored
				// id as the element name.
				switch (attributeNames.indexOf(value.getId())) {
					case 2:
						((EffectContainer2)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 3:
						((ReferenceElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 4:
						((ThresholdElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 5:
						((PlainElement3)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 6:
						((AlphaFloorEffect)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 7:
						((ColorChoice5)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 8:
						((ContentContainer)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 9:
						((AmountTransform)value.getValue()).write("a", writer, value.getId());
						break;
					case 10:
						((RotationElement)value.getValue()).writeContent("a", writer, value.getId());
						break;
					case 11:
						((AlphaModulationElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 12:
						((ImageThresholdElement)value.getValue()).write("a", writer, value.getId());
						break;
					case 13:
						((BlendElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					// For example, NamedObject("blur", ...) gives 14 here and is written by
					// BlurEffect.writeElement as a:blur.
					case 14:
						((BlurEffect)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 15:
						((ColorChange)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 16:
						((ColorElement6)value.getValue()).serialize("a", writer, value.getId());
						break;
					case 17:
						((ColorChoice3)value.getValue()).write("a", writer, value.getId());
						break;
					case 18:
						((FillElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 19:
						((ShapeFillElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 20:
						((RotatedColor)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 21:
						((EmptyElement12)value.getValue()).serialize("a", writer, value.getId());
						break;
					case 22:
						((HslColor)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 23:
						((OuterShadow)value.getValue()).serialize("a", writer, value.getId());
						break;
					case 24:
						((ImageAdjustElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 25:
						((OuterShadowEffect)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 26:
						((ShadowEffectElement)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 27:
						((GradientFill2)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 28:
						((OffsetTransform)value.getValue()).writeAttributes("a", writer, value.getId());
						break;
					case 29:
						((SoftEdgeEffect)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 30:
						((TintEffect)value.getValue()).writeElement("a", writer, value.getId());
						break;
					case 31:
						((ShapeTransform)value.getValue()).writeXml("a", writer, value.getId());
						break;
				}
			}
		} finally {
			// The iterator is disposed if it implements Disposable, whether or not a child write
			// throws.
			if (Operators.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}
		}
		// The container is closed after all children, so an empty effect list still produces a
		// start and an end element.
		writer.endElement();
	}
}
