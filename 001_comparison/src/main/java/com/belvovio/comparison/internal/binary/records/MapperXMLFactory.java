package com.belvovio.comparison.internal.binary.records;

/**
 * XML Mapper Factory
 *
 * Creates XML mappers for document items.
 **/
class MapperXMLFactory {

	/**
	 * Returns event xml mapper. 
	 * 
	 * @param eventItem
	 * @param cache
	 * @return EventMapperXML - Event mapper.
	 */
	public EventMapperXML createEventMapperXML(Event eventItem, ContextHolder cache) throws Exception {
		return new EventMapperXML(eventItem, cache);
	}

	/**
	 * Returns geometry xml mapper. 
	 * 
	 * @param geomItem
	 * @param cache
	 * @return MessageStreamReader - Geometry mapper.
	 */
	public MessageStreamReader createGeomMapperXML(GeometrySection geomItem, ContextHolder cache) throws Exception {
		// Geometry sections are mapped by MessageStreamReader, not by a class named like the other
		// mappers.
		return new MessageStreamReader(geomItem, cache);
	}

	/**
	 * Returns act xml mapper. 
	 * 
	 * @param actItem
	 * @param cache
	 * @return ActMapperXML - Act mapper.
	 */
	public ActMapperXML createActMapperXML(ButtonRecordData actItem, ContextHolder cache) throws Exception {
		return new ActMapperXML(actItem, cache);
	}

	/**
	 * Returns layout xml mapper. 
	 * 
	 * @param layout
	 * @param cache
	 * @return LayoutMapperXML - Layout mapper.
	 */
	public LayoutMapperXML createLayoutMapperXML(Layout layout, ContextHolder cache) throws Exception {
		return new LayoutMapperXML(layout, cache);
	}

	/**
	 * Returns pagelayout xml mapper. 
	 * 
	 * @param rootData
	 * @param cache
	 * @return PageLayoutMapperXML - PageLayout mapper.
	 */
	public PageLayoutMapperXML createPageLayoutMapperXML(NumericValue rootData, ContextHolder cache) throws Exception {
		// Page layout mapping takes a NumericValue as its root data.
		return new PageLayoutMapperXML(rootData, cache);
	}

	/**
	 * Returns page props xml mapper. 
	 * 
	 * @param propSection
	 * @param cache
	 * @return PagePropsMapperXML - PageProps mapper.
	 */
	public PagePropsMapperXML createPagePropsMapperXML(PageProperties propSection, ContextHolder cache) throws Exception {
		return new PagePropsMapperXML(propSection, cache);
	}

	/**
	 * Returns protection xml mapper. 
	 * 
	 * @param protSection
	 * @param cache
	 * @return ProtectionMapperXML - Protection mapper.
	 */
	public ProtectionMapperXML createProtectionMapperXML(Protection protSection, ContextHolder cache) throws Exception {
		return new ProtectionMapperXML(protSection, cache);
	}

	/**
	 * Returns textblock xml mapper. 
	 * 
	 * @param paragraphRange
	 * @param cache
	 * @return TextBlockMapperXML - TextBlock mapper.
	 */
	public TextBlockMapperXML createTextBlockMapperXML(LineFormat paragraphRange, ContextHolder cache) throws Exception {
		return new TextBlockMapperXML(paragraphRange, cache);
	}


}
