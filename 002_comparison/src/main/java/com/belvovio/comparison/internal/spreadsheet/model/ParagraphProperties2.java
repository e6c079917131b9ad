/*
 * Models paragraph-level properties: margins, indent, level, alignment, default tab size, font
 * alignment and four byte flags held as attributes, plus optional spacing, bullet, tab-list,
 * default-run and extension children. Parsing reads the attributes first in parseAttributes and
 * then the children in readContent. write emits them back in a fixed order, leaving out any
 * attribute still at its unset sentinel and any child that is still null. Each bullet group keeps
 * one ChildElement whose name decides which concrete class its element is cast to on write. The
 * factory objects built in initChildren let callers add an empty child, and a second add for the
 * same slot throws InvalidElementException.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.drawing.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.drawing.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.DoubleUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.MathHelper;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.drawing.shapes.base.lang.xml.XmlWriter;

public class ParagraphProperties2 extends FormElementBase
{
	/**
	 * Length fields (marginLeft, marginRight, indent, defaultTabSize) hold the parsed value
	 * divided by 12700; NaN marks them unset, because resetDefaults assigns it and write skips it.
	 */
	private double marginLeft;
	private double marginRight;
	private int level;
	private double indent;
	private int alignment;
	private double defaultTabSize;
	/**
	 * The four byte flags use -1 for unset; write turns 1 into "1" and any other value into "0".
	 */
	private byte rightToLeft;
	private byte eaLineBreak;
	private int fontAlignment;
	private byte latinLineBreak;
	private byte hangingPunctuation;
	/**
	 * Child fields stay null until a child is read or created through a factory, and write emits
	 * only the non-null ones.
	 */
	private SpacingElement lineSpacing;
	private SpacingElement spaceBefore;
	private SpacingElement spaceAfter;
	/**
	 * Each bullet group holds at most one alternative, and the ChildElement name records which
	 * one, for example "buClr" for a ColorChoice.
	 */
	private ChildElement bulletColor;
	private ChildElement bulletSize;
	private ChildElement bulletFont;
	private ChildElement bulletType;
	private TabStopList tabList;
	private RunProperties defaultRunProps;
	private ExtensionList3 extensionList;
	/**
	 * These factory and visitor objects are built in initChildren, and each calls back into a
	 * private create or apply method of this instance.
	 */
	private SpacingElement.SpacingHolder lineSpacingFactory;
	private SpacingElement.SpacingChild lineSpacingChild;
	private SpacingElement.SpacingHolder spaceBeforeFactory;
	private SpacingElement.SpacingChild spaceBeforeChild;
	private SpacingElement.SpacingHolder spaceAfterFactory;
	private SpacingElement.SpacingChild spaceAfterChild;
	private ChildElement.ActionFactory bulletColorFactory;
	private ChildElement.ActionFactory bulletSizeFactory;
	private ChildElement.ActionFactory bulletFontFactory;
	private ChildElement.ActionFactory bulletTypeFactory;
	private TabStopList.TabStopListProvider tabListFactory;
	private TabStopList.TabStopListBase tabListBase;
	private RunProperties.RunPropertiesProvider defaultRunPropsFactory;
	private RunProperties.RunPropertiesVisitor defaultRunPropsVisitor;
	private EffectContainer.EffectContainerFactory extensionListFactory;
	private EffectContainer.EffectContainerBase extensionListVisitor;

	/**
	 * One list serves both child names (positions 0 to 16) and attribute names (17 to 27). Every
	 * switch in this class matches on these positions, so inserting or reordering a name shifts
	 * all of them.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("lnSpc", "spcBef", "spcAft", "buClrTx", "buClr",
		"buSzTx", "buSzPct", "buSzPts", "buFontTx", "buFont", "buNone", "buAutoNum", "buChar", "buBlip", "tabLst",
		"defRPr", "extLst", "marL", "marR", "lvl", "indent", "algn", "defTabSz", "rtl", "eaLnBrk", "fontAlgn",
		"latinLnBrk", "hangingPunct");

	@Override
	protected void readContent(XmlReader reader)
	{
		String elementName = (reader.getName());
		parseAttributes(reader);
		if (reader.isNull())
		{
			return;
		}

		// unknown is true only right after an unrecognised child has been skipped.
		boolean unknown = false;

		// node type 15 closes the current element, node type 1 starts a child element
		while (((unknown && !reader.isEnd()) || reader.isStart()) &&
			(reader.getNodeType() != 15 ||
			!StringUtil.equals(reader.getName(), elementName)))
		{
			unknown = false;

			if (reader.getNodeType() == 1)
			{
				// A repeated child, or two alternatives from one bullet group, leaves the last one
				// read in the field; unlike the create methods, no duplicate check is made here.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getName()))
				{
					case 0:
						lineSpacing = new SpacingElement(reader);
						break;

					case 1:
						spaceBefore = new SpacingElement(reader);
						break;

					case 2:
						spaceAfter = new SpacingElement(reader);
						break;

					case 3:
						bulletColor = ChildElement.of("buClrTx", new EmptyTextElement(reader));
						break;

					case 4:
						bulletColor = ChildElement.of("buClr", new ColorChoice(reader));
						break;

					case 5:
						bulletSize = ChildElement.of("buSzTx", new EmptyElement3(reader));
						break;

					case 6:
						bulletSize = ChildElement.of("buSzPct", new PointsValueElement(reader));
						break;

					case 7:
						bulletSize = ChildElement.of("buSzPts", new PercentValueElement(reader));
						break;

					case 8:
						bulletFont = ChildElement.of("buFontTx", new EmptyFontElement(reader));
						break;

					case 9:
						bulletFont = ChildElement.of("buFont", new FontElement(reader));
						break;

					case 10:
						bulletType = ChildElement.of("buNone", new EmptyElementB(reader));
						break;

					case 11:
						bulletType = ChildElement.of("buAutoNum", new AutoNumberBullet(reader));
						break;

					case 12:
						bulletType = ChildElement.of("buChar", new CharBullet(reader));
						break;

					case 13:
						bulletType = ChildElement.of("buBlip", new PictureBullet(reader));
						break;

					case 14:
						tabList = new TabStopList(reader);
						break;

					case 15:
						defaultRunProps = new RunProperties(reader);
						break;

					case 16:
						extensionList = new ExtensionList3(reader);
						break;

					default:
						reader.skipElement();
						unknown = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getLocalName()))
			{
				continue;
			}

			// Names outside positions 17 to 27 fall through the switch and are ignored, so the
			// field keeps its previous value.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 17:
					// Example: a value that parseLength turns into 25400 is stored as 25400 /
					// 12700 = 2.0.
					marginLeft =
						(ValueConverter.parseLength(reader.getValue()) / (12700.0));
					break;

				case 18:
					marginRight =
						(ValueConverter.parseLength(reader.getValue()) / (12700.0));
					break;

				case 19:
					level = ValueConverter
						.parseInt(reader.getValue());
					break;

				case 20:
					indent =
						(ValueConverter.parseLength(reader.getValue()) / (12700.0));
					break;

				case 21:
					// alignment and fontAlignment are integer codes whose mapping to and from
					// names belongs to TextAlignment4 and FontAlignment.
					alignment = TextAlignment4.parse(reader.getValue());
					break;

				case 22:
					defaultTabSize =
						(ValueConverter.parseLength(reader.getValue()) / (12700.0));
					break;

				case 23:
					rightToLeft = (parseBoolean(reader.getValue()));
					break;

				case 24:
					eaLineBreak = (parseBoolean(reader.getValue()));
					break;

				case 25:
					fontAlignment = FontAlignment.parse(reader.getValue());
					break;

				case 26:
					latinLineBreak = (parseBoolean(reader.getValue()));
					break;

				case 27:
					hangingPunctuation = (parseBoolean(reader.getValue()));
					break;
			}
		}
		// Moves the reader back to the element so that isNull and the child loop in readContent
		// see the element rather than an attribute.
		reader.moveToElement();
	}

	/**
	 * Creates parser.
	 * 
	 * @param in - XML reader.
	 */
	public ParagraphProperties2(XmlReader in)
	{
		readElement(in);
	}

	/**
	 * Creates object without parsing.
	 */
	public ParagraphProperties2()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These sentinels are exactly what write tests to omit attributes: NaN for lengths, and -1
		// for level, the flags and fontAlignment.
		marginLeft = Double.NaN;
		marginRight = Double.NaN;
		level = (-1);
		indent = Double.NaN;
		// Unlike the other integer codes, alignment uses 0 as its unset value, so any alignment
		// code of 0 is omitted on write.
		alignment = 0;
		defaultTabSize = Double.NaN;
		rightToLeft = (-1);
		eaLineBreak = (-1);
		fontAlignment = (-1);
		latinLineBreak = (-1);
		hangingPunctuation = (-1);
	}

	@Override
	protected void initChildren()
	{
		// Each holder's create() goes through the matching private create method, so the
		// one-instance check also applies to children added from outside.
		lineSpacingFactory = new SpacingElement.SpacingHolder()
		{
			@Override
			public SpacingElement create()
			{
				return createLineSpacing();
			}
		};
		lineSpacingChild = new SpacingElement.SpacingChild()
		{
		};
		spaceBeforeFactory = new SpacingElement.SpacingHolder()
		{
			@Override
			public SpacingElement create()
			{
				return createSpaceBefore();
			}
		};
		spaceBeforeChild = new SpacingElement.SpacingChild()
		{
		};
		spaceAfterFactory = new SpacingElement.SpacingHolder()
		{
			@Override
			public SpacingElement create()
			{
				return createSpaceAfter();
			}
		};
		spaceAfterChild = new SpacingElement.SpacingChild()
		{
		};
		bulletColorFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String name)
			{
				return createBulletColor(name);
			}
		};
		bulletSizeFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String name)
			{
				return createBulletSize(name);
			}
		};
		bulletFontFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String name)
			{
				return createBulletFont(name);
			}
		};
		bulletTypeFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String name)
			{
				return createBulletType(name);
			}
		};
		tabListFactory = new TabStopList.TabStopListProvider()
		{
			@Override
			public TabStopList create()
			{
				return createTabList();
			}
		};
		tabListBase = new TabStopList.TabStopListBase()
		{
		};
		defaultRunPropsFactory = new RunProperties.RunPropertiesProvider()
		{
			@Override
			public RunProperties create()
			{
				return createDefaultRunProps();
			}
		};
		// copyFrom replaces defaultRunProps with the given object itself rather than copying its
		// fields.
		defaultRunPropsVisitor = new RunProperties.RunPropertiesVisitor()
		{
			@Override
			public void copyFrom(RunProperties x1)
			{
				applyRunProps(x1);
			}
		};
		extensionListFactory = new EffectContainer.EffectContainerFactory()
		{
			@Override
			public EffectContainer create()
			{
				return createExtensionList();
			}
		};
		// copyFrom hands the container to setExtensionList, which stores it in place of any
		// existing list.
		extensionListVisitor = new EffectContainer.EffectContainerBase()
		{
			@Override
			public void copyFrom(EffectContainer fl1)
			{
				setExtensionList(fl1);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName)
	{
		writer
			.writeStartElement(prefix, localName, null);
		// Lengths go back out by multiplying by 12700, rounding to an int and passing the result
		// through BitOps.maskBits with 14 before ValueConverter.toPoints; for example, 2.0 becomes
		// 25400 before masking.
		if (!(DoubleUtil.isNaN(marginLeft)))
		{
			writer.writeAttribute("marL", ValueConverter.toPoints(
				BitOps.maskBits((MathHelper
					.roundToInt((marginLeft * (12700)))), 14)));
		}
		if (!(DoubleUtil.isNaN(marginRight)))
		{
			writer.writeAttribute("marR", ValueConverter.toPoints(
				BitOps.maskBits((MathHelper
					.roundToInt((marginRight * (12700)))), 14)));
		}
		if (level != (-1))
		{
			writer.writeAttribute("lvl", ValueConverter.format(level));
		}
		if (!(DoubleUtil.isNaN(indent)))
		{
			writer.writeAttribute("indent", ValueConverter.toPoints(
				BitOps.maskBits((MathHelper
					.roundToInt((indent * (12700)))), 14)));
		}
		if (alignment != 0)
		{
			writer.writeAttribute("algn", TextAlignment4.toName(alignment));
		}
		if (!(DoubleUtil.isNaN(defaultTabSize)))
		{
			writer.writeAttribute("defTabSz", ValueConverter.toPoints(
				BitOps.maskBits((MathHelper
					.roundToInt((defaultTabSize * (12700)))), 14)));
		}
		if (rightToLeft != (-1))
		{
			writer.writeAttribute("rtl", rightToLeft == 1 ? "1" : "0");
		}
		if (eaLineBreak != (-1))
		{
			writer.writeAttribute("eaLnBrk", eaLineBreak == 1 ? "1" : "0");
		}
		if (fontAlignment != (-1))
		{
			writer.writeAttribute("fontAlgn", FontAlignment.toName(fontAlignment));
		}
		if (latinLineBreak != (-1))
		{
			writer.writeAttribute("latinLnBrk", latinLineBreak == 1 ? "1" : "0");
		}
		if (hangingPunctuation != (-1))
		{
			writer.writeAttribute("hangingPunct", hangingPunctuation == 1 ? "1" : "0");
		}

		// Children follow all attributes in a fixed order: line spacing, space before, space
		// after, bullet colour, size, font and type, tab list, default run properties, extension
		// list.
		if ((lineSpacing != null))
		{
			lineSpacing.write("a", writer, "lnSpc");
		}
		if ((spaceBefore != null))
		{
			spaceBefore.write("a", writer, "spcBef");
		}
		if ((spaceAfter != null))
		{
			spaceAfter.write("a", writer, "spcAft");
		}

		if ((bulletColor != null))
		{
			// The stored name picks the class to cast to; for example, "buClrTx" gives index 3 and
			// an EmptyTextElement. A name outside the group's positions writes nothing for that
			// group.
			switch (ATTRIBUTE_NAMES.indexOf(bulletColor.getName()))
			{
				case 3:
					((EmptyTextElement)bulletColor.getElement()).write("a", writer,
						bulletColor.getName());

					break;

				case 4:
					((ColorChoice)bulletColor.getElement()).write("a", writer,
						bulletColor.getName());

					break;
			}
		}

		if ((bulletSize != null))
		{
			// Example: a bulletSize named "buSzTx" has index 5 and is written as an EmptyElement3
			// under that name.
			switch (ATTRIBUTE_NAMES.indexOf(bulletSize.getName()))
			{
				case 5:
					((EmptyElement3)bulletSize.getElement()).write("a", writer, bulletSize.getName());

					break;

				case 6:
					((PointsValueElement)bulletSize.getElement()).write("a", writer,
						bulletSize.getName());

					break;

				case 7:
					((PercentValueElement)bulletSize.getElement()).write("a", writer,
						bulletSize.getName());

					break;
			}
		}

		if ((bulletFont != null))
		{
			switch (ATTRIBUTE_NAMES.indexOf(bulletFont.getName()))
			{
				case 8:
					((EmptyFontElement)bulletFont.getElement()).write("a", writer,
						bulletFont.getName());

					break;

				case 9:
					((FontElement)bulletFont.getElement()).write("a", writer, bulletFont.getName());

					break;
			}
		}

		if ((bulletType != null))
		{
			switch (ATTRIBUTE_NAMES.indexOf(bulletType.getName()))
			{
				case 10:
					((EmptyElementB)bulletType.getElement()).write("a", writer, bulletType.getName());

					break;

				case 11:
					((AutoNumberBullet)bulletType.getElement()).write("a", writer, bulletType.getName());

					break;

				case 12:
					((CharBullet)bulletType.getElement()).write("a", writer, bulletType.getName());

					break;

				case 13:
					((PictureBullet)bulletType.getElement()).write("a", writer, bulletType.getName());

					break;
			}
		}
		if ((tabList != null))
		{
			tabList.write("a", writer, "tabLst");
		}
		if ((defaultRunProps != null))
		{
			defaultRunProps.write("a", writer, "defRPr");
		}
		if ((extensionList != null))
		{
			extensionList.write("a", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/**
	 * Callers use the returned holder to add an empty lnSpc child; createLineSpacing enforces that
	 * only one can exist.
	 */
	public SpacingElement.SpacingHolder getLineSpacingFactory()
	{
		return lineSpacingFactory;
	}

	private SpacingElement createLineSpacing()
	{
		// Refusing a second instance means an existing child, whether parsed or added earlier, is
		// never silently replaced through the factory.
		if (lineSpacing != null)
		{
			throw new InvalidElementException("Only one <lnSpc> element can be added.");
		}
		lineSpacing = new SpacingElement();
		return lineSpacing;
	}

	public SpacingElement.SpacingHolder getSpaceBeforeFactory()
	{
		return spaceBeforeFactory;
	}

	private SpacingElement createSpaceBefore()
	{
		if (spaceBefore != null)
		{
			throw new InvalidElementException("Only one <spcBef> element can be added.");
		}
		spaceBefore = new SpacingElement();
		return spaceBefore;
	}

	public SpacingElement.SpacingHolder getSpaceAfterFactory()
	{
		return spaceAfterFactory;
	}

	private SpacingElement createSpaceAfter()
	{
		if (spaceAfter != null)
		{
			throw new InvalidElementException("Only one <spcAft> element can be added.");
		}
		spaceAfter = new SpacingElement();
		return spaceAfter;
	}

	public TabStopList.TabStopListProvider getTabListFactory()
	{
		return tabListFactory;
	}

	private TabStopList createTabList()
	{
		if (tabList != null)
		{
			throw new InvalidElementException("Only one <tabLst> element can be added.");
		}
		tabList = new TabStopList();
		return tabList;
	}

	public RunProperties.RunPropertiesProvider getDefaultRunPropsFactory()
	{
		return defaultRunPropsFactory;
	}

	private RunProperties createDefaultRunProps()
	{
		if (defaultRunProps != null)
		{
			throw new InvalidElementException("Only one <defRPr> element can be added.");
		}
		defaultRunProps = new RunProperties();
		return defaultRunProps;
	}

	/**
	 * Assigns the reference directly and replaces any existing default run properties, without the
	 * duplicate check that createDefaultRunProps makes.
	 */
	private void applyRunProps(RunProperties defaultRunProps)
	{
		this.defaultRunProps = defaultRunProps;
	}

	private EffectContainer createExtensionList()
	{
		if (extensionList != null)
		{
			throw new InvalidElementException("Only one <extLst> element can be added.");
		}
		extensionList = new ExtensionList3();
		return extensionList;
	}

	private void setExtensionList(EffectContainer container)
	{
		// The cast throws ClassCastException for any container that is not an ExtensionList3.
		this.extensionList = (ExtensionList3)container;
	}

	public ChildElement.ActionFactory getBulletTypeFactory()
	{
		return bulletTypeFactory;
	}

	private ChildElement createBulletType(String name)
	{
		// The duplicate check runs before the name lookup, so once a bullet type exists even a
		// wrong name gets the "already is initialized" error.
		if (bulletType != null)
		{
			throw new InvalidElementException("TextBullet already is initialized.");
		}
		// Example: create("buChar") finds index 12 and stores a new CharBullet named "buChar".
		// create("buClr") finds 4, which is not a bullet type, and throws "Wrong element: buClr".
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
			case 10:
				bulletType = ChildElement.of("buNone", new EmptyElementB());

				break;

			case 11:
				bulletType = ChildElement.of("buAutoNum", new AutoNumberBullet());

				break;

			case 12:
				bulletType = ChildElement.of("buChar", new CharBullet());

				break;

			case 13:
				bulletType = ChildElement.of("buBlip", new PictureBullet());

				break;

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ",name));
		}
		return bulletType;
	}

	public ChildElement.ActionFactory getBulletColorFactory()
	{
		return bulletColorFactory;
	}

	private ChildElement createBulletColor(String name)
	{
		if (bulletColor != null)
		{
			throw new InvalidElementException("TextBulletColor already is initialized.");
		}
		// Only positions 3 and 4 are accepted, and every other name throws
		// InvalidElementException.
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
			case 3:
				bulletColor = ChildElement.of("buClrTx", new EmptyTextElement());

				break;

			case 4:
				bulletColor = ChildElement.of("buClr", new ColorChoice());

				break;

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ",name));
		}
		return bulletColor;
	}

	public ChildElement.ActionFactory getBulletSizeFactory()
	{
		return bulletSizeFactory;
	}

	private ChildElement createBulletSize(String name)
	{
		if (bulletSize != null)
		{
			throw new InvalidElementException("TextBulletSize already is initialized.");
		}

		// Only positions 5 to 7 are accepted; a new empty element is stored under the requested
		// name.
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
			case 5:
				bulletSize = ChildElement.of("buSzTx", new EmptyElement3());

				break;

			case 6:
				bulletSize = ChildElement.of("buSzPct", (new PointsValueElement()));

				break;

			case 7:
				bulletSize = ChildElement.of("buSzPts", new PercentValueElement());

				break;

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ",name));
		}
		return bulletSize;
	}

	public ChildElement.ActionFactory getBulletFontFactory()
	{
		return bulletFontFactory;
	}

	private ChildElement createBulletFont(String name)
	{
		if (bulletFont != null)
		{
			throw new InvalidElementException("TextBulletTypeface already is initialized.");
		}
		// Only positions 8 and 9 are accepted; any other name throws.
		switch (ATTRIBUTE_NAMES.indexOf(name))
		{
			case 8:
				bulletFont = ChildElement.of("buFontTx", new EmptyFontElement());

				break;

			case 9:
				bulletFont = ChildElement.of("buFont", new FontElement());

				break;

			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ",name));
		}
		return bulletFont;
	}

	/**
	 * Left margin.
	 */
	public double getMarginLeft()
	{
		return marginLeft;
	}

	/**
	 * Left margin.
	 */
	public void setMarginLeft(double value)
	{
		// No validation is done: NaN leaves marL out of write output, and any other value is
		// written after scaling by 12700.
		marginLeft = value;
	}

	/**
	 * Right margin.
	 */
	public double getMarginRight()
	{
		return marginRight;
	}

	/**
	 * Right margin.
	 */
	public void setMarginRight(double value)
	{
		marginRight = value;
	}

	/**
	 * Level.
	 */
	public int getLevel()
	{
		return level;
	}

	/**
	 * Level.
	 */
	public void setLevel(int value)
	{
		// Setting -1 leaves lvl out of write output.
		level = value;
	}

	/**
	 * Indent.
	 */
	public double getIndent()
	{
		return indent;
	}

	/**
	 * Indent.
	 */
	public void setIndent(double value)
	{
		indent = value;
	}

	/**
	 * Text alignment.
	 */
	public int getAlignment()
	{
		return alignment;
	}

	/**
	 * Text alignment.
	 */
	public void setAlignment(int value)
	{
		// Setting 0 leaves algn out of write output.
		alignment = value;
	}

	/**
	 * Default tab size.
	 */
	public double getDefaultTabSize()
	{
		return defaultTabSize;
	}

	/**
	 * Default tab size.
	 */
	public void setDefaultTabSize(double value)
	{
		defaultTabSize = value;
	}

	/**
	 * Right to left.
	 */
	public byte getRightToLeft()
	{
		return rightToLeft;
	}

	/**
	 * Right to left.
	 */
	public void setRightToLeft(byte value)
	{
		// -1 leaves rtl out of the output, 1 writes "1", and any other value writes "0".
		rightToLeft = value;
	}

	/**
	 * EA line break.
	 */
	public byte getEaLineBreak()
	{
		return eaLineBreak;
	}

	/**
	 * EA line break.
	 */
	public void setEaLineBreak(byte value)
	{
		eaLineBreak = value;
	}

	/**
	 * Font alignment.
	 */
	public int getFontAlignment()
	{
		return fontAlignment;
	}

	/**
	 * Font alignment.
	 */
	public void setFontAlignment(int value)
	{
		// Setting -1 leaves fontAlgn out of write output.
		fontAlignment = value;
	}

	/**
	 * Latin line break.
	 */
	public byte getLatinLineBreak()
	{
		return latinLineBreak;
	}

	/**
	 * Latin line break.
	 */
	public void setLatinLineBreak(byte value)
	{
		latinLineBreak = value;
	}

	/**
	 * Hanging punctuation.
	 */
	public byte getHangingPunctuation()
	{
		return hangingPunctuation;
	}

	/**
	 * Hanging punctuation.
	 */
	public void setHangingPunctuation(byte value)
	{
		hangingPunctuation = value;
	}


	/**
	 * Returns null when no lnSpc child was read or created.
	 */
	public SpacingElement getLineSpacing()
	{
		return lineSpacing;
	}

	public SpacingElement getSpaceBefore()
	{
		return spaceBefore;
	}

	public SpacingElement getSpaceAfter()
	{
		return spaceAfter;
	}

	/**
	 * The wrapper's name tells which concrete class getElement holds; null means no bullet colour
	 * was read or created.
	 */
	public ChildElement getBulletColor()
	{
		return bulletColor;
	}

	public ChildElement getBulletSize()
	{
		return bulletSize;
	}

	public ChildElement getBulletFont()
	{
		return bulletFont;
	}

	public ChildElement getBulletType()
	{
		return bulletType;
	}

	public TabStopList getTabList()
	{
		return tabList;
	}

	public RunProperties getDefaultRunProps()
	{
		return defaultRunProps;
	}

	public static abstract class ParagraphPropertiesFactory extends ElementBase
	{
		/**
		 * Creates child object instance.
		 * 
		 * @return Child object instance.
		 */
		public abstract ParagraphProperties2 create();

		public ParagraphPropertiesFactory()
		{
		}
	}

	// Base class for children.
	public static abstract class ParagraphPropertiesChild extends ElementBase
	{
		public ParagraphPropertiesChild()
		{
		}
	}
}
