package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.documents.shared.runtime.system.xml.XmlValueConverter;
import com.belvovio.comparison.internal.engine.documents.shared.runtime.system.xml.XmlReader;

// Presentation view properties: the lastView and showComments attributes and
// the view child elements (normal, slide, outline, notes text, sorter, notes,
// grid spacing and extension list).
public class PresentationViewProperties extends OdfElementBase {
	// region Fields
	private int lastView;
	private boolean showComments;
	private ViewSettings normalViewProperties;
	private SlideViewProperties2 slideViewProperties;
	private PresentationViewProperties2 outlineViewProperties;
	private DefaultShapeProperties notesTextViewProperties;
	private ChartPart sorterViewProperties;
	private SlideViewElement notesViewProperties;
	private Extent gridSpacing;
	private ParagraphContainer extensionList;
	/**
	 * The default lastView. writeElement omits the lastView attribute when the value equals this.
	 */
	public static final int SLIDE_VIEW = ViewTypeCodec.parseViewType("sldView");
	// endregion

	// region Constants
	private static final NameIndex ELEMENT_NAMES = new NameIndex("lastView", "showComments", "normalViewPr",
			"slideViewPr", "outlineViewPr", "notesTextViewPr", "sorterViewPr", "notesViewPr", "gridSpacing", "extLst");
	// endregion

	public PresentationViewProperties(XmlReader reader) {
		// Defaults are set first, so attributes missing from the source keep them.
		initDefaults();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// Only indexes 0 and 1 are attributes. Indexes 2 to 9 in the same table are child
				// element names.
				switch (ELEMENT_NAMES.indexOf(name)) {
				case 0:
					lastView = ViewTypeCodec.parseViewType(value);
					return true;
				case 1:
					showComments = XmlValueConverter.parseBoolean(value);
					return true;
				}
				return false;
			}
		});

		// A self-closing element has no children and no end tag to wait for.
		if (reader.isEmptyElement()) {
			return;
		}

		// Kept so the loop stops at this element's own end tag and not at a nested one with
		// another name.
		String rootName = reader.getLocalName();
		// Reads the child elements until the end tag (node type 15) of this element.
		// Child parsers that leave the reader on the next node set "advanced".
		boolean advanced = false;
		// When the last child parser already left the reader on the next node, that node is
		// handled without calling hasNextElement, which would step past it. The loop ends at an
		// end tag named like the root.
		while ((advanced || reader.hasNextElement())
				&& (reader.getEventType() != 15 || !StringUtil.sameName(reader.getLocalName(), rootName))) {
			// Cleared on every pass, so only the child just parsed can set it.
			advanced = false;
			// node type 1: start element
			if (reader.getEventType() == 1) {
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 2:
					normalViewProperties = new ViewSettings(reader);
					continue;
				case 3:
					slideViewProperties = new SlideViewProperties2(reader);
					continue;
				case 4:
					outlineViewProperties = new PresentationViewProperties2(reader);
					continue;
				case 5:
					notesTextViewProperties = new DefaultShapeProperties(reader);
					// This parser and the sorterViewPr parser leave the reader on the following
					// node, so the loop must not advance again.
					advanced = true;
					continue;
				case 6:
					sorterViewProperties = new ChartPart(reader);
					advanced = true;
					continue;
				case 7:
					notesViewProperties = new SlideViewElement(reader);
					continue;
				case 8:
					gridSpacing = new Extent(reader);
					continue;
				case 9:
					extensionList = new ParagraphContainer(reader);
					continue;
				default:
					// Unknown children are skipped whole. skipElement leaves the reader on the
					// next node.
					reader.skipElement();
					advanced = true;
					continue;
				}
			}
		}
	}

	// <summary>
	// Initializes a new instance of the {@link PresentationViewProperties} class.
	// </summary>
	public PresentationViewProperties() {
		initDefaults();
	}

	// <summary>
	// Initializes default property values.
	// </summary>
	private void initDefaults() {
		// These are exactly the values writeElement leaves out, so a default instance writes
		// neither attribute.
		lastView = SLIDE_VIEW;
		showComments = true;
	}

	// <summary>
	// Writes an element to the target writer using the specified context.
	// </summary>
	// <param name="prefix">The element name prefix</param>
	// <param name="writer">The target writer.</param>
	// <param name="localName">Element name.</param>
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		// The prefix argument is not used. The element is always written as "p" in the
		// presentationml namespace.
		writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");
		// The a and r prefixes are declared only when the writer does not already map them, which
		// avoids repeated declarations on nested output.
		if (writer.getPrefixOf("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
			writer.writeAttributeNs("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}

		if (writer.getPrefixOf("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeAttributeNs("xmlns", "r", null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		if (lastView != SLIDE_VIEW) {
			writer.writeAttributeString("lastView", ViewTypeCodec.formatViewType(lastView));
		}

		// showComments is written only when false, so its value here is always "0".
		if (!showComments) {
			writer.writeAttributeString("showComments", showComments ? "1" : "0");
		}

		// Children are written in this fixed order whatever order they were read in.
		if (normalViewProperties != null) {
			normalViewProperties.writeElement("p", writer, "normalViewPr");
		}

		if (slideViewProperties != null) {
			slideViewProperties.writeElement("p", writer, "slideViewPr");
		}

		if (outlineViewProperties != null) {
			outlineViewProperties.writeElement("p", writer, "outlineViewPr");
		}

		if (notesTextViewProperties != null) {
			notesTextViewProperties.writeElement("p", writer, "notesTextViewPr");
		}

		if (sorterViewProperties != null) {
			sorterViewProperties.writeElement("p", writer, "sorterViewPr");
		}

		if (notesViewProperties != null) {
			notesViewProperties.writeElement("p", writer, "notesViewPr");
		}

		if (gridSpacing != null) {
			gridSpacing.writeElement("p", writer, "gridSpacing");
		}

		if (extensionList != null) {
			extensionList.writeElement("p", writer, "extLst");
		}

		writer.writeEndElement();
	}

	// <summary>
	// Adds and initializes a {@link ViewSettings} object to the container.
	// </summary>
	// <returns>{@link ViewSettings} object.</returns>
	// <exception cref="DuplicateElementException">Only one instance of
	// <c>normalViewPr</c> can be added to context.</exception>
	public final ViewSettings addNormalViewProperties() {
		// Throws whether the existing element came from parsing or an earlier add call.
		if (normalViewProperties != null) {
			throw new DuplicateElementException("Only one <normalViewPr> element can be added.");
		}
		normalViewProperties = new ViewSettings();
		return normalViewProperties;
	}

	// <summary>
	// Adds and initializes a {@link SlideViewProperties2} object to the container.
	// </summary>
	// <returns>{@link SlideViewProperties2} object.</returns>
	// <exception cref="DuplicateElementException">Only one instance of
	// <c>slideViewPr</c> can be added to context.</exception>
	public final SlideViewProperties2 addSlideViewProperties() {
		if (slideViewProperties != null) {
			throw new DuplicateElementException("Only one <slideViewPr> element can be added.");
		}
		slideViewProperties = new SlideViewProperties2();
		return slideViewProperties;
	}

	// <summary>
	// Adds and initializes a {@link SlideViewElement} object to the container.
	// </summary>
	// <returns>{@link SlideViewElement} object.</returns>
	// <exception cref="DuplicateElementException">Only one instance of
	// <c>notesViewPr</c> can be added to container.</exception>
	public final SlideViewElement addNotesViewProperties() {
		if (notesViewProperties != null) {
			throw new DuplicateElementException("Only one <notesViewPr> element can be added.");
		}
		notesViewProperties = new SlideViewElement();
		return notesViewProperties;
	}

	// <summary>
	// Adds and initializes a {@link Extent} object to the container.
	// </summary>
	// <returns>{@link Extent} object.</returns>
	// <exception cref="DuplicateElementException">Only one instance of
	// <c>gridSpacing</c> can be added to container.</exception>
	public final Extent addGridSpacing() {
		if (gridSpacing != null) {
			throw new DuplicateElementException("Only one <gridSpacing> element can be added.");
		}
		gridSpacing = new Extent();
		return gridSpacing;
	}

	// region Properties

	// <summary>
	// Gets or sets the XSD.xml.<c>lastView</c> attribute.
	// </summary>
	public final int getLastView() {
		return lastView;
	}

	/**
	 * A value equal to SLIDE_VIEW is not written out.
	 */
	public final void setLastView(int value) {
		lastView = value;
	}

	// <summary>
	// Gets or sets the XSD.xml.<c>showComments</c> attribute.
	// </summary>
	public final boolean isShowComments() {
		return showComments;
	}

	public final void setShowComments(boolean value) {
		showComments = value;
	}

	// <summary>
	// Gets XSD.xml.<c>normalViewPr</c> child element.
	// </summary>
	public final ViewSettings getNormalViewProperties() {
		return normalViewProperties;
	}

	// <summary>
	// Gets XSD.xml.<c>slideViewPr</c> child element.
	// </summary>
	public final SlideViewProperties2 getSlideViewProperties() {
		return slideViewProperties;
	}

	// <summary>
	// Gets XSD.xml.<c>outlineViewPr</c> child element.
	// </summary>
	public final PresentationViewProperties2 getOutlineViewProperties() {
		return outlineViewProperties;
	}

	// <summary>
	// Gets XSD.xml.<c>notesViewPr</c> child element.
	// </summary>
	public final SlideViewElement getNotesViewProperties() {
		return notesViewProperties;
	}

	// <summary>
	// Gets XSD.xml.<c>gridSpacing</c> child element.
	// </summary>
	public final Extent getGridSpacing() {
		return gridSpacing;
	}
}
