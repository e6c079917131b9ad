/*
 * Models a presentation slide master. It reads the preserve attribute and up to eight child parts
 * from an XmlReader, lets callers build the optional parts with add methods, and writes the whole
 * element back as a p-prefixed element with its namespace declarations. The cSld and clrMap parts
 * are written on every output: the no-argument constructor creates both, while the reading
 * constructor sets them only when those children appear in the input. The other parts stay null
 * until they are read or added, and null parts are skipped on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.xml.XmlReader;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/// <summary>
/// A Presentation Document Slide Master Part
/// </summary>
public class SlideMaster extends OdfElementBase
{
	/**
	 * False by default, and written out only when true.
	 */
	private boolean preserve;

	private CommonSlideData commonSlideData;

	private ColorScheme2 colorMap;

	private SlideLayoutIdList layoutIdList;

	private Transition2 transition;

	private TimingElement timing;

	private HeaderFooter2 headerFooter;

	private ListStyles textStyles;

	private ModifiableExtensionList extensionList;

	/**
	 * Slot 0 is the preserve attribute and slots 1 to 8 are child elements; the case labels in
	 * both handlers depend on this order.
	 */
	private static final NameIndex childNames = new NameIndex("preserve", "cSld", "clrMap", "sldLayoutIdLst", "transition", "timing", "hf", "txStyles", "extLst");

	public SlideMaster(final XmlReader reader)
	{
		this.initDefaults();
		// Any attribute other than preserve is reported as unhandled by returning false.
		this.parseAttributes(reader, new AttributeValueHandler() { @Override
		public boolean handleAttribute(final String name, final String value) { switch (SlideMaster.childNames.indexOf(name)) { case 0:
			preserve = ValueConverter.parseBoolean(value);
			return true;
		default:
			return false;
	} } });
		// A repeated child replaces the earlier one, so the last occurrence wins.
		this.parseChildren(reader, new ElementHandler() { @Override
		public boolean handleElement(final XmlReader element) { switch (SlideMaster.childNames.indexOf(reader.getCurrentName())) { case 1:
			commonSlideData = new CommonSlideData(reader);
			break;
		case 2:
			colorMap = new ColorScheme2(reader);
			break;
		case 3:
			layoutIdList = new SlideLayoutIdList(reader);
			break;
		case 4:
			transition = new Transition2(reader);
			break;
		case 5:
			timing = new TimingElement(reader);
			break;
		case 6:
			headerFooter = new HeaderFooter2(reader);
			break;
		case 7:
			textStyles = new ListStyles(reader);
			break;
		case 8:
			extensionList = new ModifiableExtensionList(reader);
			break;
		default:
			return false;
	} return true; } });
	}

	public SlideMaster()
	{
		this.initDefaults();
		// These two parts are created up front because writeElement writes them without null
		// checks.
		this.commonSlideData = new CommonSlideData();
		this.colorMap = new ColorScheme2();
	}

	private void initDefaults()
	{
		this.preserve = false;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String localName)
	{
		// The prefix argument is ignored: the element is always written with prefix p in the
		// presentationml namespace.
		writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");

		// Each namespace is declared only when lookupPrefix finds no prefix already bound to it.
		// This keeps nested output from repeating xmlns attributes that an enclosing element has
		// already declared.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeNsAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeNsAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
		{
			writer.writeNsAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
		}

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
		{
			writer.writeNsAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		}

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
		{
			writer.writeNsAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
		}

		if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
		{
			writer.writeNsAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
		}

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
		{
			writer.writeNsAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");
		}

		if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
		{
			writer.writeNsAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
		}

		if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2012/main") == null)
		{
			writer.writeNsAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
		}

		if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2015/09/main") == null)
		{
			writer.writeNsAttribute("xmlns", "p159", null, "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
		}

		// Inside this branch the conditional always yields "1", so false is expressed only by
		// leaving preserve out.
		if (this.preserve)
		{
			writer.writeAttribute("preserve", this.preserve ? "1" : "0");
		}

		// The two required parts come first and are written without null checks. The optional
		// parts follow in the fixed order sldLayoutIdLst, transition, timing, hf, txStyles,
		// extLst.
		this.commonSlideData.writeElement("p", writer, "cSld");
		this.colorMap.writeElement("p", writer, "clrMap");

		if (this.layoutIdList != null)
		{
			this.layoutIdList.writeElement("p", writer, "sldLayoutIdLst");
		}

		if (this.transition != null)
		{
			this.transition.writeElement("p", writer, "transition");
		}

		if (this.timing != null)
		{
			this.timing.writeElement("p", writer, "timing");
		}

		if (this.headerFooter != null)
		{
			this.headerFooter.writeElement("p", writer, "hf");
		}

		if (this.textStyles != null)
		{
			this.textStyles.writeElement("p", writer, "txStyles");
		}

		if (this.extensionList != null)
		{
			this.extensionList.writeElement("p", writer, "extLst");
		}

		writer.writeEndElement();
	}

	/**
	 * Each add method builds its part only when it is absent and returns it. A second call throws
	 * DuplicateElementException instead of replacing the first part.
	 */
	public final SlideLayoutIdList addLayoutIdList()
	{
		if (this.layoutIdList != null)
		{
			throw new DuplicateElementException("Only one <sldLayoutIdLst> element can be added.");
		}

		this.layoutIdList = new SlideLayoutIdList();
		return this.layoutIdList;
	}

	public final Transition2 addTransition()
	{
		if (this.transition != null)
		{
			throw new DuplicateElementException("Only one <transition> element can be added.");
		}

		this.transition = new Transition2();
		return this.transition;
	}

	public final TimingElement addTiming()
	{
		if (this.timing != null)
		{
			throw new DuplicateElementException("Only one <timing> element can be added.");
		}

		this.timing = new TimingElement();
		return this.timing;
	}

	public final HeaderFooter2 addHeaderFooter()
	{
		if (this.headerFooter != null)
		{
			throw new DuplicateElementException("Only one <hf> element can be added.");
		}

		this.headerFooter = new HeaderFooter2();
		return this.headerFooter;
	}

	public final ListStyles addTextStyles()
	{
		if (this.textStyles != null)
		{
			throw new DuplicateElementException("Only one <txStyles> element can be added.");
		}

		this.textStyles = new ListStyles();
		return this.textStyles;
	}

	/**
	 * The argument is cast to ModifiableExtensionList, so passing any other ChildContainerElement
	 * type throws ClassCastException. A null argument passes the cast and clears the list.
	 */
	public final void setExtensionList(final ChildContainerElement oc)
	{
		this.extensionList = (ModifiableExtensionList)oc;
	}

	///	<summary>
	///	Gets or sets a Preserve Attribute
	///	</summary>
	public final boolean isPreserve()
	{
		return this.preserve;
	}

	public final void setPreserve(final boolean z)
	{
		this.preserve = z;
	}

	///	<summary>
	///	Gets a Common Slide Data
	///	</summary>
	public final CommonSlideData getCommonSlideData()
	{
		return this.commonSlideData;
	}

	///	<summary>
	///	Gets a Color Mapping
	///	</summary>
	public final ColorScheme2 getColorMap()
	{
		return this.colorMap;
	}

	///	<summary>
	///	Gets a Slide Layout List
	///	</summary>
	public final SlideLayoutIdList getLayoutIdList()
	{
		return this.layoutIdList;
	}

	///	<summary>
	///	Gets a Transition Properties
	///	</summary>
	public final Transition2 getTransition()
	{
		return this.transition;
	}

	///	<summary>
	///	Gets a TimeNodes Information
	///	</summary>
	public final TimingElement getTiming()
	{
		return this.timing;
	}

	///	<summary>
	///	Gets a Header Footer Inclusion Information
	///	</summary>
	public final HeaderFooter2 getHeaderFooter()
	{
		return this.headerFooter;
	}

	///	<summary>
	///	Gets a TextBody Styles Information
	///	</summary>
	public final ListStyles getTextStyles()
	{
		return this.textStyles;
	}

	///	<summary>
	///	Gets an Extension List
	///	</summary>
	public final ChildContainerElement getExtensionList()
	{
		return this.extensionList;
	}
}
