/*
 * Holds one chart axis element as a set of optional child objects and writes them back out; the
 * children come either from XML or from the creator methods. The reading constructor looks up each
 * child's local name in attributeNames and stores the child in the matching field. writeElement
 * emits the children in one fixed order, whatever order they were read in. Each child field stays
 * null until it is read or created, and the creator methods refuse to replace a child that already
 * exists. The crosses and crossesAt children share the single crossing field, tagged by name, so
 * at most one of them is kept.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.conversion.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ChartAxis extends ElementAccessor implements ElementProvider {
	/**
	 * writeElement writes this field without a null check, as it does scaling, axPos and crossAx,
	 * so it must be set before writing.
	 */
	private ValueElement11 axId;
	private Scaling scaling;
	private BooleanValue5 delete;
	private ValueElement9 axPos;
	private ShapePropertiesContainer majorGridlines;
	private ShapePropertiesContainer minorGridlines;
	private ChartTitle3 title;
	private NumberFormat numFmt;
	private CrossingType majorTickMark;
	private CrossingType minorTickMark;
	private LabelPosition2 tickLblPos;
	private ShapeProperties5 spPr;
	private TextProperties2 txPr;
	private ValueElement11 crossAx;
	/**
	 * Holds either a crosses child with an IntValueProperty value or a crossesAt child with a
	 * NumericValue3 value; the NamedObject id records which one, and writeElement uses that id to
	 * choose the cast.
	 */
	private NamedObject crossing;
	private BooleanValue5 auto;
	private ScalePercent lblOffset;
	private DayInterval baseTimeUnit;
	private NumericValue majorUnit;
	private DayInterval majorTimeUnit;
	private NumericValue minorUnit;
	private DayInterval minorTimeUnit;
	private ExtensionListElement extLst;
	/**
	 * Child names in the order writeElement emits them; positions 14 and 15 are the two crossing
	 * alternatives. The parser switch, the crossing write switch and getFontByName all use these
	 * positions, so reordering this list changes all three.
	 */
	private static final NameIndex attributeNames = new NameIndex(
			"axId", "scaling", "delete", "axPos",
			"majorGridlines", "minorGridlines",
			"title", "numFmt",
			"majorTickMark", "minorTickMark",
			"tickLblPos", "spPr", "txPr",
			"crossAx", "crosses",
			"crossesAt", "auto", "lblOffset",
			"baseTimeUnit", "majorUnit", "majorTimeUnit", "minorUnit",
			"minorTimeUnit", "extLst");

	/**
	 * Builds the axis from the children of the current element. Each recognised child replaces
	 * whatever its field held before, so if a child appears twice only its last occurrence is
	 * kept.
	 */
	public ChartAxis(final XmlReader reader) {
		this.parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(final XmlReader elementReader) {
				// The local name is mapped to its position in attributeNames; any result outside 0
				// to 23 goes to the default branch.
				switch (ChartAxis.attributeNames.indexOf(reader.getLocalName())) {
				case 0: {
					ChartAxis.this.axId = new ValueElement11(reader);
					break;
				}
				case 1: {
					ChartAxis.this.scaling = new Scaling(reader);
					break;
				}
				case 2: {
					ChartAxis.this.delete = new BooleanValue5(reader);
					break;
				}
				case 3: {
					ChartAxis.this.axPos = new ValueElement9(reader);
					break;
				}
				case 4: {
					ChartAxis.this.majorGridlines = new ShapePropertiesContainer(reader);
					break;
				}
				case 5: {
					ChartAxis.this.minorGridlines = new ShapePropertiesContainer(reader);
					break;
				}
				case 6: {
					ChartAxis.this.title = new ChartTitle3(reader);
					break;
				}
				case 7: {
					ChartAxis.this.numFmt = new NumberFormat(reader);
					break;
				}
				case 8: {
					ChartAxis.this.majorTickMark = new CrossingType(reader);
					break;
				}
				case 9: {
					ChartAxis.this.minorTickMark = new CrossingType(reader);
					break;
				}
				case 10: {
					ChartAxis.this.tickLblPos = new LabelPosition2(reader);
					break;
				}
				case 11: {
					ChartAxis.this.spPr = new ShapeProperties5(reader);
					break;
				}
				case 12: {
					ChartAxis.this.txPr = new TextProperties2(reader);
					break;
				}
				case 13: {
					ChartAxis.this.crossAx = new ValueElement11(reader);
					break;
				}
				// crosses and crossesAt both assign crossing, so when both appear the later one
				// wins.
				case 14: {
					ChartAxis.this.crossing = new NamedObject("crosses", new IntValueProperty(reader));
					break;
				}
				case 15: {
					ChartAxis.this.crossing = new NamedObject("crossesAt", new NumericValue3(reader));
					break;
				}
				case 16: {
					ChartAxis.this.auto = new BooleanValue5(reader);
					break;
				}
				case 17: {
					ChartAxis.this.lblOffset = new ScalePercent(reader);
					break;
				}
				case 18: {
					ChartAxis.this.baseTimeUnit = new DayInterval(reader);
					break;
				}
				case 19: {
					ChartAxis.this.majorUnit = new NumericValue(reader);
					break;
				}
				case 20: {
					ChartAxis.this.majorTimeUnit = new DayInterval(reader);
					break;
				}
				case 21: {
					ChartAxis.this.minorUnit = new NumericValue(reader);
					break;
				}
				case 22: {
					ChartAxis.this.minorTimeUnit = new DayInterval(reader);
					break;
				}
				case 23: {
					ChartAxis.this.extLst = new ExtensionListElement(reader);
					break;
				}
				// Returning false marks the child as not handled by this axis.
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	/**
	 * Creates only the four children that writeElement writes unconditionally; every other child
	 * stays null until a creator method or setter fills it.
	 */
	public ChartAxis() {
		this.axId = new ValueElement11();
		this.scaling = new Scaling();
		this.axPos = new ValueElement9();
		this.crossAx = new ValueElement11();
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String name) {
		writer.writeStartElement(prefix, name, null);
		this.axId.writeElement("c", writer, "axId");
		this.scaling.writeElement("c", writer, "scaling");
		if (this.delete != null) {
			this.delete.writeElement("c", writer, "delete");
		}
		this.axPos.writeElement("c", writer, "axPos");
		if (this.majorGridlines != null) {
			this.majorGridlines.writeElement("c", writer, "majorGridlines");
		}
		if (this.minorGridlines != null) {
			this.minorGridlines.writeElement("c", writer, "minorGridlines");
		}
		if (this.title != null) {
			this.title.writeElement("c", writer, "title");
		}
		if (this.numFmt != null) {
			this.numFmt.writeElement("c", writer, "numFmt");
		}
		if (this.majorTickMark != null) {
			this.majorTickMark.writeElement("c", writer, "majorTickMark");
		}
		if (this.minorTickMark != null) {
			this.minorTickMark.writeElement("c", writer, "minorTickMark");
		}
		if (this.tickLblPos != null) {
			this.tickLblPos.writeElement("c", writer, "tickLblPos");
		}
		if (this.spPr != null) {
			this.spPr.writeElement("c", writer, "spPr");
		}
		if (this.txPr != null) {
			this.txPr.writeElement("c", writer, "txPr");
		}
		this.crossAx.writeElement("c", writer, "crossAx");
		if (this.crossing != null) {
			// The id stored in crossing maps back to index 14 or 15, which decides whether the
			// value is cast to IntValueProperty or NumericValue3; the child is written under that
			// same id.
			switch (ChartAxis.attributeNames.indexOf(this.crossing.getId())) {
			case 14: {
				((IntValueProperty) this.crossing.getValue()).writeElement("c", writer, this.crossing.getId());
				break;
			}
			case 15: {
				((NumericValue3) this.crossing.getValue()).writeElement("c", writer, this.crossing.getId());
				break;
			}
			}
		}
		if (this.auto != null) {
			this.auto.writeElement("c", writer, "auto");
		}
		if (this.lblOffset != null) {
			this.lblOffset.writeElement("c", writer, "lblOffset");
		}
		if (this.baseTimeUnit != null) {
			this.baseTimeUnit.writeElement("c", writer, "baseTimeUnit");
		}
		if (this.majorUnit != null) {
			this.majorUnit.writeElement("c", writer, "majorUnit");
		}
		if (this.majorTimeUnit != null) {
			this.majorTimeUnit.writeElement("c", writer, "majorTimeUnit");
		}
		if (this.minorUnit != null) {
			this.minorUnit.writeElement("c", writer, "minorUnit");
		}
		if (this.minorTimeUnit != null) {
			this.minorTimeUnit.writeElement("c", writer, "minorTimeUnit");
		}
		if (this.extLst != null) {
			this.extLst.writeElement("c", writer, "extLst");
		}
		writer.writeEndElement();
	}

	@Override
	public ValueElement11 getRunProperties() {
		return this.axId;
	}

	@Override
	public Scaling getParagraphStyle() {
		return this.scaling;
	}

	/**
	 * Creates the delete child and returns it; a second call throws DuplicateElementException
	 * instead of replacing it. getBoldValue reads the same field without creating anything.
	 */
	@Override
	public BooleanValue5 getItalicValue() {
		if (this.delete != null) {
			throw new DuplicateElementException("Only one <delete> element can be added.");
		}
		this.delete = new BooleanValue5();
		return this.delete;
	}

	@Override
	public BooleanValue5 getBoldValue() {
		return this.delete;
	}

	@Override
	public ValueElement9 getColorValue() {
		return this.axPos;
	}

	@Override
	public ShapePropertiesContainer getFillA() {
		return this.majorGridlines;
	}

	/**
	 * Create-once method for majorGridlines; getFillA reads the field and returns null until this
	 * runs or a majorGridlines child is parsed.
	 */
	@Override
	public ShapePropertiesContainer getFillB() {
		if (this.majorGridlines != null) {
			throw new DuplicateElementException("Only one <majorGridlines> element can be added.");
		}
		this.majorGridlines = new ShapePropertiesContainer();
		return this.majorGridlines;
	}

	@Override
	public ShapePropertiesContainer getLineA() {
		return this.minorGridlines;
	}

	@Override
	public ShapePropertiesContainer getLineB() {
		if (this.minorGridlines != null) {
			throw new DuplicateElementException("Only one <minorGridlines> element can be added.");
		}
		this.minorGridlines = new ShapePropertiesContainer();
		return this.minorGridlines;
	}

	@Override
	public ChartTitle3 getEffectList() {
		return this.title;
	}

	/**
	 * Same create-once rule for the title child; getEffectList is the matching read-only accessor.
	 */
	@Override
	public ChartTitle3 getEffectListB() {
		if (this.title != null) {
			throw new DuplicateElementException("Only one <title> element can be added.");
		}
		this.title = new ChartTitle3();
		return this.title;
	}

	@Override
	public NumberFormat getTextSpacing() {
		return this.numFmt;
	}

	@Override
	public NumberFormat getTextSpacingB() {
		if (this.numFmt != null) {
			throw new DuplicateElementException("Only one <numFmt> element can be added.");
		}
		this.numFmt = new NumberFormat();
		return this.numFmt;
	}

	@Override
	public CrossingType getUnderlineValue() {
		return this.majorTickMark;
	}

	@Override
	public CrossingType getUnderlineValueB() {
		if (this.majorTickMark != null) {
			throw new DuplicateElementException("Only one <majorTickMark> element can be added.");
		}
		this.majorTickMark = new CrossingType();
		return this.majorTickMark;
	}

	@Override
	public CrossingType getStrikeValue() {
		return this.minorTickMark;
	}

	@Override
	public CrossingType getStrikeValueB() {
		if (this.minorTickMark != null) {
			throw new DuplicateElementException("Only one <minorTickMark> element can be added.");
		}
		this.minorTickMark = new CrossingType();
		return this.minorTickMark;
	}

	@Override
	public LabelPosition2 getHighlight() {
		return this.tickLblPos;
	}

	@Override
	public LabelPosition2 getHighlightB() {
		if (this.tickLblPos != null) {
			throw new DuplicateElementException("Only one <tickLblPos> element can be added.");
		}
		this.tickLblPos = new LabelPosition2();
		return this.tickLblPos;
	}

	@Override
	public ShapeProperties5 getCapValue() {
		return this.spPr;
	}

	@Override
	public ShapeProperties5 getCapValueB() {
		if (this.spPr != null) {
			throw new DuplicateElementException("Only one <spPr> element can be added.");
		}
		this.spPr = new ShapeProperties5();
		return this.spPr;
	}

	@Override
	public TextProperties2 getShadow() {
		return this.txPr;
	}

	@Override
	public TextProperties2 getShadowB() {
		if (this.txPr != null) {
			throw new DuplicateElementException("Only one <txPr> element can be added.");
		}
		this.txPr = new TextProperties2();
		return this.txPr;
	}

	@Override
	public ValueElement11 getTextFont() {
		return this.crossAx;
	}

	/**
	 * Returns null when neither crosses nor crossesAt is set; otherwise callers read getId to
	 * learn which alternative is held and cast getValue to match.
	 */
	@Override
	public NamedObject getSymbolFont() {
		return this.crossing;
	}

	@Override
	public BooleanValue5 getBoldFlag() {
		return this.auto;
	}

	/**
	 * Applies the same create-once rule to the auto child, and this method is final, so subclasses
	 * cannot change it.
	 */
	@Override
	public final BooleanValue5 getNode() {
		if (this.auto != null) {
			throw new DuplicateElementException("Only one <auto> element can be added.");
		}
		this.auto = new BooleanValue5();
		return this.auto;
	}

	@Override
	public ScalePercent getHyperlink() {
		return this.lblOffset;
	}

	@Override
	public ScalePercent getHyperlinkB() {
		if (this.lblOffset != null) {
			throw new DuplicateElementException("Only one <lblOffset> element can be added.");
		}
		this.lblOffset = new ScalePercent();
		return this.lblOffset;
	}

	@Override
	public DayInterval getBullet() {
		return this.baseTimeUnit;
	}

	@Override
	public DayInterval getBulletB() {
		if (this.baseTimeUnit != null) {
			throw new DuplicateElementException("Only one <baseTimeUnit> element can be added.");
		}
		this.baseTimeUnit = new DayInterval();
		return this.baseTimeUnit;
	}

	@Override
	public NumericValue getBulletSize() {
		return this.majorUnit;
	}

	@Override
	public NumericValue getBulletSizeB() {
		if (this.majorUnit != null) {
			throw new DuplicateElementException("Only one <majorUnit> element can be added.");
		}
		this.majorUnit = new NumericValue();
		return this.majorUnit;
	}

	@Override
	public DayInterval getBulletFont() {
		return this.majorTimeUnit;
	}

	@Override
	public DayInterval getBulletFontB() {
		if (this.majorTimeUnit != null) {
			throw new DuplicateElementException("Only one <majorTimeUnit> element can be added.");
		}
		this.majorTimeUnit = new DayInterval();
		return this.majorTimeUnit;
	}

	@Override
	public NumericValue getBulletColor() {
		return this.minorUnit;
	}

	@Override
	public NumericValue getBulletColorB() {
		if (this.minorUnit != null) {
			throw new DuplicateElementException("Only one <minorUnit> element can be added.");
		}
		this.minorUnit = new NumericValue();
		return this.minorUnit;
	}

	@Override
	public DayInterval getBulletChar() {
		return this.minorTimeUnit;
	}

	@Override
	public DayInterval getBulletCharB() {
		if (this.minorTimeUnit != null) {
			throw new DuplicateElementException("Only one <minorTimeUnit> element can be added.");
		}
		this.minorTimeUnit = new DayInterval();
		return this.minorTimeUnit;
	}

	/**
	 * Returns the extension list under the wider ChildContainerElement type.
	 */
	@Override
	public ChildContainerElement getLineSpacing() {
		return this.extLst;
	}

	/**
	 * Replaces extLst directly with no duplicate check. The value must be an ExtensionListElement
	 * or null, because any other ChildContainerElement fails the cast.
	 */
	@Override
	public void setLineSpacing(final ChildContainerElement value) {
		this.extLst = (ExtensionListElement) value;
	}

	/**
	 * Creates the crossing child by element name: "crosses" gets an IntValueProperty value and
	 * "crossesAt" gets a NumericValue3. The method throws if a crossing already exists, because
	 * the two alternatives share one field. Any other name also throws DuplicateElementException,
	 * with the name in the message.
	 */
	@Override
	public NamedObject getFontByName(final String name) {
		if (this.crossing != null) {
			throw new DuplicateElementException("Crossing already is initialized.");
		}
		switch (ChartAxis.attributeNames.indexOf(name)) {
		case 14: {
			this.crossing = new NamedObject("crosses", new IntValueProperty());
			break;
		}
		case 15: {
			this.crossing = new NamedObject("crossesAt", new NumericValue3());
			break;
		}
		default: {
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}
		}
		return this.crossing;
	}
}
