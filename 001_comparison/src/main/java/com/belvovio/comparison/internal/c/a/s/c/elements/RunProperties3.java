/*
 * Models a run-properties element as up to forty optional children, each stored in its own field
 * by a type that parses and writes that child. The reading constructor looks up each child's local
 * name in propertyNames and fills the field for that position. writeElement then emits every
 * non-null field under prefix w with the same local name, in table order rather than input order.
 * Fields that were never seen stay null and produce no output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class RunProperties3 extends OdfElementBase
{
	/**
	 * Every field stays null until its child element is read, and a null field is omitted on
	 * output.
	 */
	private WidthValue styleRef;
	private RunFonts fonts;
	/**
	 * This and the following toggles all share ValElement and differ only by the tag they are read
	 * from and written to.
	 */
	private ValElement bold;
	private ValElement boldCs;
	private ValElement italic;
	private ValElement italicCs;
	private ValElement caps;
	private ValElement smallCaps;
	private ValElement strike;
	private ValElement doubleStrike;
	private ValElement outline;
	private ValElement shadow;
	private ValElement emboss;
	private ValElement imprint;
	private ValElement noProof;
	private ValElement snapToGrid;
	private ValElement vanish;
	private ValElement webHidden;
	private ColorElement5 color;
	private WValElement spacing;
	private WordValueElement2 width;
	/**
	 * kern, size and sizeCs all use LongWValue.
	 */
	private LongWValue kern;
	private IntValueElement4 position;
	private LongWValue size;
	private LongWValue sizeCs;
	private WordValueElement highlight;
	private WordColor underline;
	private ValueElement20 effect;
	private TextBorder border;
	private ThemeColorElement shading;
	private ValueWithId fitText;
	private WordValue2 vertAlign;
	private ValElement rtl;
	private ValElement cs;
	private WValElement2 emphasis;
	private RunFonts2 lang;
	private EastAsianLayout eastAsianLayout;
	private ValElement specVanish;
	private ValElement oMath;
	/**
	 * Filled from rPrChange, the last entry of propertyNames and the last child written.
	 */
	private RunPropertiesWrapper revision;
	
	/**
	 * Forty names at positions 0 to 39. A name's position is its case label in the constructor, so
	 * inserting a name anywhere but the end requires renumbering every later case.
	 */
	private static final NameIndex propertyNames;
	static
	{
		propertyNames = new NameIndex
			(
				"rStyle",
				"rFonts",
				"b",
				"bCs",
				"i",
				"iCs",
				"caps",
				"smallCaps",
				"strike",
				"dstrike",
				"outline",
				"shadow",
				"emboss",
				"imprint",
				"noProof",
				"snapToGrid",
				"vanish",
				"webHidden",
				"color",
				"spacing",
				"w",
				"kern",
				"position",
				"sz",
				"szCs",
				"highlight",
				"u",
				"effect",
				"bdr",
				"shd",
				"fitText",
				"vertAlign",
				"rtl",
				"cs",
				"em",
				"lang",
				"eastAsianLayout",
				"specVanish",
				"oMath",
				"rPrChange"
			);
	}
	
	/**
	 * Each matched child replaces whatever its field held, so if a tag appears twice only its last
	 * occurrence is kept.
	 */
	public RunProperties3(final XmlReader reader)
	{
		this.parseChildren
			(
				reader,
				new ElementHandler()
				{
					@Override
					public boolean handleElement(XmlReader elementReader)
					{
						// Unlisted names return false and are left to parseChildren; listed names
						// return true once the field's constructor has read the child.
						switch (propertyNames.indexOf(reader.getLocalName()))
						{
							case 0:
								styleRef = new WidthValue(reader);
								break;
							case 1:
								fonts = new RunFonts(reader);
								break;
							// Cases 2 to 17 all build a ValElement; only the case number decides
							// which field receives it. For example, i at position 4 goes to
							// italic.
							case 2:
								bold = new ValElement(reader);
								break;
							case 3:
								boldCs = new ValElement(reader);
								break;
							case 4:
								italic = new ValElement(reader);
								break;
							case 5:
								italicCs = new ValElement(reader);
								break;
							case 6:
								caps = new ValElement(reader);
								break;
							case 7:
								smallCaps = new ValElement(reader);
								break;
							case 8:
								strike = new ValElement(reader);
								break;
							case 9:
								doubleStrike = new ValElement(reader);
								break;
							case 10:
								outline = new ValElement(reader);
								break;
							case 11:
								shadow = new ValElement(reader);
								break;
							case 12:
								emboss = new ValElement(reader);
								break;
							case 13:
								imprint = new ValElement(reader);
								break;
							case 14:
								noProof = new ValElement(reader);
								break;
							case 15:
								snapToGrid = new ValElement(reader);
								break;
							case 16:
								vanish = new ValElement(reader);
								break;
							case 17:
								webHidden = new ValElement(reader);
								break;
							case 18:
								color = new ColorElement5(reader);
								break;
							case 19:
								spacing = new WValElement(reader);
								break;
							// The tag w at position 20 fills width.
							case 20:
								width = new WordValueElement2(reader);
								break;
							case 21:
								kern = new LongWValue(reader);
								break;
							case 22:
								position = new IntValueElement4(reader);
								break;
							// sz and szCs, at positions 23 and 24, fill size and sizeCs.
							case 23:
								size = new LongWValue(reader);
								break;
							case 24:
								sizeCs = new LongWValue(reader);
								break;
							case 25:
								highlight = new WordValueElement(reader);
								break;
							case 26:
								underline = new WordColor(reader);
								break;
							case 27:
								effect = new ValueElement20(reader);
								break;
							case 28:
								border = new TextBorder(reader);
								break;
							case 29:
								shading = new ThemeColorElement(reader);
								break;
							case 30:
								fitText = new ValueWithId(reader);
								break;
							case 31:
								vertAlign = new WordValue2(reader);
								break;
							case 32:
								rtl = new ValElement(reader);
								break;
							case 33:
								cs = new ValElement(reader);
								break;
							case 34:
								emphasis = new WValElement2(reader);
								break;
							case 35:
								lang = new RunFonts2(reader);
								break;
							case 36:
								eastAsianLayout = new EastAsianLayout(reader);
								break;
							case 37:
								specVanish = new ValElement(reader);
								break;
							case 38:
								oMath = new ValElement(reader);
								break;
							// rPrChange fills revision through RunPropertiesWrapper.
							case 39:
								revision = new RunPropertiesWrapper(reader);
								break;
							default:
								return false;
						}
						return true;
					}
				}
			);
	}
	
	/**
	 * Leaves every property null, so writeElement on a new instance emits only the empty wrapper
	 * element.
	 */
	public RunProperties3()
	{
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// Children come out in the order of these blocks, which follows propertyNames, whatever
		// order they were read in.
		writer.writeStartElement(prefix, localName, null);
		// Each block passes the same local name the constructor matched, so the output reads back
		// into the same field.
		if (this.styleRef != null)
		{
			this.styleRef.writeElement("w", writer, "rStyle");
		}
		if (this.fonts != null)
		{
			this.fonts.writeElement("w", writer, "rFonts");
		}
		if (this.bold != null)
		{
			this.bold.writeElement("w", writer, "b");
		}
		if (this.boldCs != null)
		{
			this.boldCs.writeElement("w", writer, "bCs");
		}
		if (this.italic != null)
		{
			this.italic.writeElement("w", writer, "i");
		}
		if (this.italicCs != null)
		{
			this.italicCs.writeElement("w", writer, "iCs");
		}
		if (this.caps != null)
		{
			this.caps.writeElement("w", writer, "caps");
		}
		if (this.smallCaps != null)
		{
			this.smallCaps.writeElement("w", writer, "smallCaps");
		}
		if (this.strike != null)
		{
			this.strike.writeElement("w", writer, "strike");
		}
		if (this.doubleStrike != null)
		{
			this.doubleStrike.writeElement("w", writer, "dstrike");
		}
		if (this.outline != null)
		{
			this.outline.writeElement("w", writer, "outline");
		}
		if (this.shadow != null)
		{
			this.shadow.writeElement("w", writer, "shadow");
		}
		if (this.emboss != null)
		{
			this.emboss.writeElement("w", writer, "emboss");
		}
		if (this.imprint != null)
		{
			this.imprint.writeElement("w", writer, "imprint");
		}
		if (this.noProof != null)
		{
			this.noProof.writeElement("w", writer, "noProof");
		}
		if (this.snapToGrid != null)
		{
			this.snapToGrid.writeElement("w", writer, "snapToGrid");
		}
		if (this.vanish != null)
		{
			this.vanish.writeElement("w", writer, "vanish");
		}
		if (this.webHidden != null)
		{
			this.webHidden.writeElement("w", writer, "webHidden");
		}
		if (this.color != null)
		{
			this.color.writeElement("w", writer, "color");
		}
		if (this.spacing != null)
		{
			this.spacing.writeElement("w", writer, "spacing");
		}
		if (this.width != null)
		{
			// Local name w under prefix w yields the element w:w, which reads back into width.
			this.width.writeElement("w", writer, "w");
		}
		if (this.kern != null)
		{
			this.kern.writeElement("w", writer, "kern");
		}
		if (this.position != null)
		{
			this.position.writeElement("w", writer, "position");
		}
		if (this.size != null)
		{
			// size and sizeCs are written as sz and szCs, not under their field names.
			this.size.writeElement("w", writer, "sz");
		}
		if (this.sizeCs != null)
		{
			this.sizeCs.writeElement("w", writer, "szCs");
		}
		if (this.highlight != null)
		{
			this.highlight.writeElement("w", writer, "highlight");
		}
		if (this.underline != null)
		{
			// underline goes out as u; border and shading below go out as bdr and shd.
			this.underline.writeElement("w", writer, "u");
		}
		if (this.effect != null)
		{
			this.effect.writeElement("w", writer, "effect");
		}
		if (this.border != null)
		{
			this.border.writeElement("w", writer, "bdr");
		}
		if (this.shading != null)
		{
			this.shading.writeElement("w", writer, "shd");
		}
		if (this.fitText != null)
		{
			this.fitText.writeElement("w", writer, "fitText");
		}
		if (this.vertAlign != null)
		{
			this.vertAlign.writeElement("w", writer, "vertAlign");
		}
		if (this.rtl != null)
		{
			this.rtl.writeElement("w", writer, "rtl");
		}
		if (this.cs != null)
		{
			this.cs.writeElement("w", writer, "cs");
		}
		if (this.emphasis != null)
		{
			// emphasis is written under the tag em.
			this.emphasis.writeElement("w", writer, "em");
		}
		if (this.lang != null)
		{
			this.lang.writeElement("w", writer, "lang");
		}
		if (this.eastAsianLayout != null)
		{
			this.eastAsianLayout.writeElement("w", writer, "eastAsianLayout");
		}
		if (this.specVanish != null)
		{
			this.specVanish.writeElement("w", writer, "specVanish");
		}
		if (this.oMath != null)
		{
			this.oMath.writeElement("w", writer, "oMath");
		}
		if (this.revision != null)
		{
			// revision is written last as rPrChange, after every other property.
			this.revision.writeElement("w", writer, "rPrChange");
		}
		// Closes the wrapper opened at the start, after all present children have been written.
		writer.writeEndElement();
	}
}
