/*
 * Holds up to three NotesStyle children, titleStyle, bodyStyle and otherStyle, plus an optional
 * extLst, with no attributes of its own. readChildren dispatches each child by its childTags index
 * to the matching NotesStyle or ExtLst reader constructor and skips anything else. For each of the
 * four slots, initChildren builds a supplier that creates the slot's object once and a listener
 * that overwrites the slot. Those hooks route to the private create and set methods. write emits
 * only the filled slots, each under prefix p.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.openxml.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.ElementBase;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.InvalidElementException;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.StringUtil;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.openxml.shapes.base.core.xml.XmlWriter;

public class TextStyles extends FormElementBase
{
	public TextStyles(XmlReader reader)
	{
		readElement(reader);
	}

	public TextStyles()
	{
		init();
	}

	@Override
	protected void readChildren(XmlReader reader)
	{
		// Captured before the reader moves, for the closing-tag test in the loop.
		String localName = reader.getLocalName();

		readAttributes(reader);

		if (reader.isEmptyElement())
		{
			return;
		}

		// Reads child elements until the closing tag of this element.
		boolean goToNextElement = false;
		// After skip() the reader is already on the next node, so read() is bypassed; it runs
		// again once the flag is cleared or input has ended.
		while ((goToNextElement && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), localName)))
		{
			goToNextElement = false;

			switch (reader.getNodeType())
			{
				case 1:
					switch (TextStyles.childTags.indexOf(reader.getLocalName()))
					{
						case 0:
							// A repeated titleStyle, bodyStyle, otherStyle or extLst child
							// replaces the earlier one, while the matching create method would
							// throw instead.
							titleStyle = new NotesStyle(reader);
							break;

						case 1:
							bodyStyle = new NotesStyle(reader);
							break;

						case 2:
							otherStyle = new NotesStyle(reader);
							break;

						case 3:
							extensionList = new ExtLst(reader);
							break;

						default:
							// Unknown children are skipped whole, and node types other than 1 fall
							// through the outer switch untouched.
							goToNextElement = true;
							reader.skip();
							break;
					}
					break;
			}
		}
	}

	/**
	 * The element's attributes are ignored and write emits none.
	 */
	private void readAttributes(XmlReader reader)
	{
	}

	/**
	 * Nothing to reset: all four slots start null until read or created, and write omits null
	 * slots.
	 */
	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
		titleStyleSupplier = new NotesStyle.TextStyleSupplier()
		{
			@Override
			public NotesStyle create()
			{
				return createTitleStyle();
			}
		};
		// Each listener replaces its slot unconditionally; handing it null removes that slot from
		// the output.
		titleStyleListener = new NotesStyle.TextStyleListener()
		{
			@Override
			public void handle(NotesStyle value)
			{
				setTitleStyle(value);
			}
		};

		bodyStyleSupplier = new NotesStyle.TextStyleSupplier()
		{
			@Override
			public NotesStyle create()
			{
				return createBodyStyle();
			}
		};
		bodyStyleListener = new NotesStyle.TextStyleListener()
		{
			@Override
			public void handle(NotesStyle value)
			{
				setBodyStyle(value);
			}
		};

		otherStyleSupplier = new NotesStyle.TextStyleSupplier()
		{
			@Override
			public NotesStyle create()
			{
				return createOtherStyle();
			}
		};
		otherStyleListener = new NotesStyle.TextStyleListener()
		{
			@Override
			public void handle(NotesStyle value)
			{
				setOtherStyle(value);
			}
		};

		extensionSupplier = new EffectContainer.EffectContainerFactory()
		{
			@Override
			public EffectContainer create()
			{
				return createExtensionList();
			}
		};
		extensionListener = new EffectContainer.EffectContainerBase()
		{
			@Override
			public void copyFrom(EffectContainer value)
			{
				setExtensionList(value);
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
		writer.writeStartElement(prefix, localName, null);
		// The order is fixed here, so children read as otherStyle then titleStyle are written back
		// titleStyle first.
		if (this.titleStyle != null)
		{
			this.titleStyle.write("p", writer, "titleStyle");
		}
		if (this.bodyStyle != null)
		{
			this.bodyStyle.write("p", writer, "bodyStyle");
		}
		if (this.otherStyle != null)
		{
			this.otherStyle.write("p", writer, "otherStyle");
		}
		if (this.extensionList != null)
		{
			this.extensionList.write("p", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public NotesStyle.TextStyleSupplier getTitleStyleSupplier()
	{
		return titleStyleSupplier;
	}

	/**
	 * Throws InvalidElementException while titleStyle is filled; the body and other creators
	 * follow the same rule for their slots.
	 */
	private NotesStyle createTitleStyle()
	{
		if (titleStyle != null)
		{
			throw new InvalidElementException("Only one <titleStyle> element can be added.");
		}
		titleStyle = new NotesStyle();
		return (NotesStyle) titleStyle;
	}

	private void setTitleStyle(NotesStyle titleStyle)
	{
		this.titleStyle = titleStyle;
	}

	public NotesStyle.TextStyleSupplier getBodyStyleSupplier()
	{
		return bodyStyleSupplier;
	}

	private NotesStyle createBodyStyle()
	{
		if (bodyStyle != null)
		{
			throw new InvalidElementException("Only one <bodyStyle> element can be added.");
		}
		bodyStyle = new NotesStyle();
		return (NotesStyle) bodyStyle;
	}

	private void setBodyStyle(NotesStyle bodyStyle)
	{
		this.bodyStyle = bodyStyle;
	}

	public NotesStyle.TextStyleSupplier getOtherStyleSupplier()
	{
		return otherStyleSupplier;
	}

	private NotesStyle createOtherStyle()
	{
		if (otherStyle != null)
		{
			throw new InvalidElementException("Only one <otherStyle> element can be added.");
		}
		otherStyle = new NotesStyle();
		return (NotesStyle) otherStyle;
	}

	private void setOtherStyle(NotesStyle otherStyle)
	{
		this.otherStyle = otherStyle;
	}

	public EffectContainer.EffectContainerBase getExtensionListener()
	{
		return extensionListener;
	}

	private EffectContainer createExtensionList()
	{
		if (extensionList != null)
		{
			throw new InvalidElementException("Only one <extLst> element can be added.");
		}
		extensionList = new ExtLst();
		return (EffectContainer) extensionList;
	}

	private void setExtensionList(EffectContainer extensionList)
	{
		// Accepts only an ExtLst or null; other EffectContainer types throw ClassCastException.
		this.extensionList = (ExtLst) extensionList;
	}

	private NotesStyle titleStyle;

	private NotesStyle bodyStyle;

	private NotesStyle otherStyle;

	private ExtLst extensionList;

	private NotesStyle.TextStyleSupplier titleStyleSupplier;

	private NotesStyle.TextStyleListener titleStyleListener;

	private NotesStyle.TextStyleSupplier bodyStyleSupplier;

	private NotesStyle.TextStyleListener bodyStyleListener;

	private NotesStyle.TextStyleSupplier otherStyleSupplier;

	private NotesStyle.TextStyleListener otherStyleListener;

	private EffectContainer.EffectContainerFactory extensionSupplier;

	private EffectContainer.EffectContainerBase extensionListener;

	/**
	 * Index order drives the readChildren cases: 0 titleStyle, 1 bodyStyle, 2 otherStyle, 3
	 * extLst. It does not set the write order, which is hard-coded.
	 */
	private static final NameIndex childTags = new NameIndex(
			new String[] { "titleStyle", "bodyStyle", "otherStyle", "extLst" });

	public NotesStyle getTitleStyle()
	{
		return titleStyle;
	}

	public NotesStyle getBodyStyle()
	{
		return bodyStyle;
	}

	public NotesStyle getOtherStyle()
	{
		return otherStyle;
	}

	public EffectContainer getExtensionList()
	{
		return extensionList;
	}

	public static abstract class TextStylesListener extends ElementBase
	{
	}

	public static abstract class TextStylesSupplier extends ElementBase
	{
		public abstract TextStyles create();
	}
}
