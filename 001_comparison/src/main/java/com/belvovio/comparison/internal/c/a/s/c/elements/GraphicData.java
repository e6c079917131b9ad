package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlFragment;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlFragmentFactory;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

/**
 * <a:graphicData><xsd:element
 * maxOccurs="1" minOccurs="0" name="tbl" type="CT_Table"/><xsd:element
 * maxOccurs="1" minOccurs="0" name="chart"
 * type="CT_RelId"/><xsd:element
 * maxOccurs="1" minOccurs="0" name="relIds" type="CT_RelIds"/>
 * <xsd:element
 * maxOccurs="1" minOccurs="0" name="oleObj" type="CT_OleObject"/><xsd:element
 * maxOccurs="1" minOccurs="0" name="legacyDrawing"
 * type="CT_Compatibility"/></xsd:sequence><xsd:attribute
 * name="uri" type="s:ST_Xstring" use="required"/></xsd:complexType>
 */
public final class GraphicData extends OdfElementBase {
	/**
	 * Starts non-null, so write emits a uri attribute unless setUri(null) was called.
	 */
	private String uri = "";
	private XmlFragment fallback;
	private Table2 table;
	private ChartReferenceElement chart;
	private RelationshipReference6 chartEx;
	private DiagramRelationships smartArtRelIds;
	private OleObjectContainer oleObject;
	private ShapeCompatibility legacyDrawing;
	private SlideZoomElement slideZoom;
	private PresentationSummaryZoom summaryZoom;
	private SectionZoomListElement sectionZoom;
	private Scene3D model3d;

	/**
	 * The switches below depend on these positions. 0 is the only accepted attribute, 1 to 10 are
	 * the uri values that get typed parsing, and 11 to 19 are child local names. Reordering or
	 * inserting an entry shifts every case.
	 */
	private static final NameIndex knownNames = new NameIndex(
		"uri",
		"http://schemas.openxmlformats.org/drawingml/2006/table",
		"http://schemas.openxmlformats.org/drawingml/2006/chart",
		"http://schemas.microsoft.com/office/drawing/2014/chartex",
		"http://schemas.openxmlformats.org/drawingml/2006/diagram",
		"http://schemas.openxmlformats.org/presentationml/2006/ole",
		"http://schemas.openxmlformats.org/drawingml/2006/compatibility",
		"http://schemas.microsoft.com/office/powerpoint/2016/slidezoom",
		"http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom",
		"http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom",
		"http://schemas.microsoft.com/office/drawing/2017/model3d",
		"tbl", "chart", "relIds", "oleObj", "legacyDrawing",
		"sldZm", "summaryZm", "sectionZm", "model3d"
	);

	/**
	 * The uri attribute is read first because its value decides whether children become typed
	 * fields or stay as raw XML.
	 */
	GraphicData(XmlReader reader) {
		this();

		String defaultNs = reader.getNamespaceUri();

		while (reader.moveToNextAttribute()) {
			// Namespace declarations are not data attributes and would otherwise hit the
			// unknown-attribute error.
			if ("xmlns".equals(reader.getPrefix())) continue;

			// An attribute in the element's own namespace is matched by its local name, and any
			// other by its qualified name, so a prefixed uri from another namespace is rejected.
			// Every name except uri throws.
			switch (knownNames.indexOf(StringUtil.areEqual(reader.lookupNamespace(reader.getPrefix()), defaultNs) ? reader.getLocalName() : reader.getName())) {
				case 0: uri = reader.getValue(); break;
				default: throw new DuplicateElementException(StringUtil.concat("Unknown attribute \"", reader.getName(), "\""));
			}
		}

		// Moves back from the attribute nodes to the element, which isEmptyElement and
		// readOuterXml need.
		reader.moveToElement();

		// A self-closing element keeps only its uri and gets no child.
		if (reader.isEmptyElement()) return;

		// A uri outside the known list, including a missing one, keeps the whole element as a
		// fallback fragment instead of failing.
		switch (knownNames.indexOf(uri)) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				parseChildren(reader, new ElementHandler() {
					// Children are matched by local name only, whatever their prefix. An
					// unexpected child throws instead of being skipped.
					@Override
					public boolean handleElement(XmlReader childReader) {
						switch (knownNames.indexOf(reader.getLocalName())) {
							case 11: table = new Table2(reader); break;
							// Both chart kinds share the local name chart, so the uri picks the
							// field. Under any other uri the chart element is consumed and nothing
							// is stored.
							case 12: {
								switch (knownNames.indexOf(uri)) {
									case 2: chart = new ChartReferenceElement(reader); return true;
									case 3: chartEx = new RelationshipReference6(reader); return true;
								}
								return true;
							}
							case 13: smartArtRelIds = new DiagramRelationships(reader); break;
							case 14: oleObject = new OleObjectContainer(reader); break;
							case 15: legacyDrawing = new ShapeCompatibility(reader); break;
							case 16: slideZoom = new SlideZoomElement(reader); break;
							case 17: summaryZoom = new PresentationSummaryZoom(reader); break;
							case 18: sectionZoom = new SectionZoomListElement(reader); break;
							case 19: model3d = new Scene3D(reader); break;
							default: throw new DuplicateElementException(StringUtil.concat("Unknown element \"", reader.getLocalName(),"\""));
						}
						return true;
					}
				});
				break;
			default:
				// The fragment holds the element's outer XML, including its own tags and
				// attributes.
				fallback = new XmlFragmentFactory().createFragment();
				fallback.loadXml(reader.readOuterXml());
				break;
		}
	}

	/**
	 * Leaves every child null. The reading constructor calls this before filling fields.
	 */
	GraphicData(){ }

	/**
	 * Output order is fixed here rather than taken from the input, and the fallback goes after all
	 * typed children.
	 */
	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);

		if (uri != null) writer.writeAttribute("uri", uri);

		if ((chart != null)) {
			chart.write("c", writer, "chart");
		}
		if (chartEx != null) {
			chartEx.write("cx", writer, "chart");
		}
		if (table != null) {
			table.write("a", writer, "tbl");
		}
		if (smartArtRelIds != null) {
			smartArtRelIds.write("dgm", writer, "relIds");
		}
		if (oleObject != null) {
			oleObject.write("p", writer, "oleObj");
		}
		if (legacyDrawing != null) {
			legacyDrawing.write("com", writer, "legacyDrawing");
		}
		if (slideZoom != null) {
			slideZoom.write("pslz", writer, "sldZm");
		}
		if (sectionZoom != null) {
			sectionZoom.write("psez", writer, "sectionZm");
		}
		if (summaryZoom != null) {
			summaryZoom.write("psuz", writer, "summaryZm");
		}
		if (model3d != null) {
			model3d.write("am3d", writer, "model3d");
		}
		if (fallback != null) fallback.writeTo(writer);

		writer.writeEndElement();
	}

	/**
	 * Adds new data table.
	 *
	 * @return the new property object
	 */
	public final Table2 addTable(){
		// Each add method throws when its own slot is filled, then clears the other children so
		// only one kind is held. uri is not changed, so a later parse of the output accepts the
		// child only if uri is set to match.
		if ((table != null)) {
			throw new DuplicateElementException("Only one <table> element can be added.");
		}

		clearChildren();
		table = new Table2();
		return table;
	}

	/**
	 * Adds new object chart.
	 *
	 * @return the new property object
	 */
	public final ChartReferenceElement addChart() {
		if (chart != null) {
			throw new DuplicateElementException("Only one <chart> element can be added.");
		}

		clearChildren();
		chart = new ChartReferenceElement();
		return chart;
	}

	/**
	 * Adds new object chartEx.
	 *
	 * @return the new property object
	 */
	public final RelationshipReference6 addChartEx() {
		if (chartEx != null) {
			throw new DuplicateElementException("Only one <chart> element can be added.");
		}

		clearChildren();
		chartEx = new RelationshipReference6();
		return chartEx;
	}

	/**
	 * Adds new object smartArtRelIds.
	 *
	 * @return the new property object
	 */
	public final DiagramRelationships addSmartArtRelIds() {
		if ((smartArtRelIds != null)) {
			throw new DuplicateElementException("Only one <smartArtRelId> element can be added.");
		}

		clearChildren();
		smartArtRelIds = new DiagramRelationships();
		return smartArtRelIds;
	}

	/**
	 * Adds new oleObject.
	 *
	 * @return the new property object
	 */
	public final OleObjectContainer addOleObject() {
		if (oleObject != null) {
			throw new DuplicateElementException("Only one <oleObj> element can be added.");
		}

		clearChildren();
		oleObject = new OleObjectContainer();
		return oleObject;
	}

	/**
	 * Adds new slide zoom object. Description: Specifies the
	 * pointer to a Slide Zoom object. Parents: graphicData
	 *
	 * @return the new property object
	 */
	public final SlideZoomElement addSlideZoom() {
		if (slideZoom != null) {
			throw new DuplicateElementException("Only one <slideZoom> element can be added.");
		}

		clearChildren();
		slideZoom = new SlideZoomElement();
		return slideZoom;
	}

	/**
	 * Adds new section zoom.
	 *
	 * @return the new property object
	 */
	public final SectionZoomListElement addSectionZoom() {
		if (sectionZoom != null) {
			throw new DuplicateElementException("Only one <sectionZoom> element can be added.");
		}

		clearChildren();
		sectionZoom = new SectionZoomListElement();
		return sectionZoom;
	}

	/**
	 * Adds new summary zoom.
	 *
	 * @return the new property object
	 */
	public final PresentationSummaryZoom addSummaryZoom() {
		if (summaryZoom != null) {
			throw new DuplicateElementException("Only one <sectionZoom> element can be added.");
		}

		clearChildren();
		summaryZoom = new PresentationSummaryZoom();
		return summaryZoom;
	}

	/**
	 * Adds new legacyDrawing.
	 *
	 * @return the new property object
	 */
	public final ShapeCompatibility addLegacyDrawing() {
		if (legacyDrawing != null) {
			throw new DuplicateElementException("Only one <legacyDrawing> element can be added.");
		}

		clearChildren();
		legacyDrawing = new ShapeCompatibility();
		return legacyDrawing;
	}

	/**
	 * Adds new model3d.
	 *
	 * @param model3d the model 3D
	 */
	public final void setModel3d(Scene3D model3d){
		// Clears the other children before storing. Passing null leaves no typed child and no
		// fallback.
		clearChildren();
		this.model3d = model3d;
	}

	/**
	 * model3d and uri are left as they are, so a model3d survives any add or setFallback call and
	 * is written beside the new child.
	 */
	private void clearChildren() {
		fallback = null;
		table = null;
		chart = null;
		chartEx = null;
		smartArtRelIds = null;
		oleObject = null;
		legacyDrawing = null;
		slideZoom = null;
		sectionZoom = null;
		summaryZoom = null;
	}

	/**
	 * Returns fallback object.
	 *
	 * @return fallback
	 */
	public final XmlFragment getFallback() {
		return this.fallback;
	}

	/**
	 * Sets the fallback object.
	 *
	 * @param value the fallback.
	 */
	public final void setFallback(XmlFragment value) {
		// Replaces any typed child; only model3d is kept.
		clearChildren();
		this.fallback = value;
	}

	/**
	 * Returns the URI.
	 * <xsd:attribute
	 * name="uri" type="s:ST_Xstring"/>
	 */
	public final String getUri() {
		return this.uri;
	}

	/**
	 * Children are neither cleared nor checked against the new value.
	 */
	public final void setUri(String value) {
		this.uri = value;
	}

	/**
	 * Returns the table object.
	 *
	 * @return tbl
	 */
	public final Table2 getTable() {
		return this.table;
	}

	/**
	 * Returns the chart object.
	 *
	 * @return chart
	 */
	public final ChartReferenceElement getChart() {
		return this.chart;
	}

	/**
	 * Returns the chartEx object.
	 *
	 * @return chart
	 */
	public final RelationshipReference6 getChartEx() {
		return this.chartEx;
	}

	/**
	 * Returns the relIds object.
	 *
	 * @return relIds
	 */
	public final DiagramRelationships getSmartArtRelIds() {
		return this.smartArtRelIds;
	}

	/**
	 * Returns the oleObj object.
	 *
	 * @return oleObj
	 */
	public final OleObjectContainer getOleObject() {
		return this.oleObject;
	}

	/**
	 * Gets the slideZoom object. Description: Specifies the
	 * pointer to a Slide Zoom object. Parents: graphicData
	 *
	 * @return the slideZoom object
	 */
	public final SlideZoomElement getSlideZoom() {
		return this.slideZoom;
	}
	/**
	 * Gets the summaryZoom object.
	 *
	 * @return the summaryZoom object
	 */
	public final PresentationSummaryZoom getSummaryZoom() {
		return this.summaryZoom;
	}

	/**
	 * Gets the sectionZoom object.
	 *
	 * @return the sectionZoom object
	 */
	public final SectionZoomListElement getSectionZoom() {
		return this.sectionZoom;
	}

	/**
	 * Gets the model 3D.
	 *
	 * @return the model3d
	 */
	public final Scene3D getModel3d(){
		return this.model3d;
	}

	/**
	 * Gets the legacy drawing.
	 *
	 * @return the legacy drawing
	 */
	public final ShapeCompatibility getLegacyDrawing(){
		return this.legacyDrawing;
	}
}
