/*
 * Turns raw bytes, auxiliary bytes and a property table into a ReportItem through fixed steps.
 * parse stores the inputs and lets the subclass's buildContent prepare its state. It then runs
 * readType, readName, readLabels, applyHighlight, applyExtra and finish in that order. readType
 * may swap the item for a subtype chosen by a 16-bit type code, so every later step writes to the
 * swapped object. Properties must be set before the steps run, and the handler must also be set
 * for type codes 14 and 15.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.styles.Style;

abstract class AbstractItemParser {
	private byte[] rawData;
	private byte[] auxData;
	private IndexTable<Integer, byte[]> attributes;
	private IndexTable<Integer, byte[]> properties;
	private HashLookupTable<Integer, Style> styleMap;
	private AbstractFormatReader handler;
	private byte[] extraData;
	protected ReportItem item;

	protected byte[] getRawData()
	{
		return this.rawData;
	}
	protected byte[] getAuxData()
	{
		return this.auxData;
	}
	protected void setExtraData(byte[] value)
	{
		this.extraData = value;
	}

	protected IndexTable<Integer, byte[]> getAttributes()
	{
		return this.attributes;
	}
	protected IndexTable<Integer, byte[]> getProperties()
	{
		return this.properties;
	}
	protected void setProperties(IndexTable<Integer, byte[]> value)
	{
		properties = value;
	}

	protected AbstractFormatReader getHandler()
	{
		return this.handler;
	}
	protected void setHandler(AbstractFormatReader value)
	{
		this.handler = value;
	}

	public ReportItem parse(byte[] raw, byte[] aux, IndexTable<Integer, byte[]> props, HashLookupTable<Integer, Style> styles)
	{
		this.item = new ReportItem();
		// An empty props table returns a bare ReportItem before any input is stored, so fields
		// from an earlier call keep their values and no step runs.
		if (props.getKeys().size() == 0)
		{
			return this.item;
		}

		rawData = raw;
		auxData = aux;
		attributes = props;
		styleMap = styles;
		// buildContent runs after the inputs are stored and before the steps, so the steps see
		// whatever properties, handler and extra data it set through the setters.
		this.buildContent();

		runSteps();
		return this.item;
	}

	private void runSteps()
	{
		// readType must come first because it can replace the item, and finish must come last
		// because it copies the name that readName sets.
		this.readType();
		this.readName();
		this.readLabels();
		this.applyHighlight();
		this.applyExtra();
		finish();
	}

	protected abstract void buildContent();
	protected abstract ProjectDataReader createRegistry();

	protected PageSetupParser createDecoder()
	{
		return new PageSetupParser();
	}

	protected void applyHighlight() {
		// The highlight flag comes from byte 7 of property 574619655 run through BitUtils.toInt
		// with 6; any nonzero result turns it on, and a missing property leaves the item
		// unchanged.
		byte[] source = this.getProperties().containsKey(574619655) ? this.getProperties().get(574619655) : null;

		if (source != null) {
			this.item.setHighlightFilter(BitUtils.toInt(Byte.valueOf(source[7]), 6) != 0);
		}
	}

	protected void readType() {
		// The type code is the 16-bit value at offset 112 of the auxiliary bytes; an unmatched
		// code without property 574619695 keeps the plain ReportItem.
		int type = BitUtils.toInt(ByteReader.readInt16(this.getAuxData(), 112), 8);
		if (type == 1) {
			this.item = new ListItem();
			this.createRegistry().loadAll(BitUtils.cast(this.item, ListItem.class), styleMap);
		}
		else if (type == 14) {
			this.item = new LinkFormat();
			this.getHandler().init(this.item, this.getProperties());
		}
		else if (type == 15) {
			this.item = new NodeItem();
			this.getHandler().init(this.item, this.getProperties());
		}
		else if (properties.containsKey(574619695)) {
			this.item = new TimelineSettings();
			readSubItems();
		}

		// Only bit mask 8 of raw byte 8 counts: a converted value of 12 gives 12 & 8 = 8, so it is
		// shown; 4 gives 0, so it is hidden.
		this.item.setShowInMenu((BitUtils.toInt(Byte.valueOf(getRawData()[8]), 6) & 8) != 0);
		// Unknown type codes fall back to category 2
		this.item.setCategory(typeCodes.containsKey(type) ? typeCodes.get(type).intValue() : 2);
	}

	protected void readName()
	{
		// The name is decoded from offset 4, and the type is re-read from offset 112 so the item
		// holds the raw code readType switched on.
		this.item.setName(ByteReader.decodeFrom(this.getAuxData(), 4));
		this.item.setType(BitUtils.toInt(ByteReader.readInt16(this.getAuxData(), 112), 8));
	}

	protected void readLabels()
	{
		// Each of the three optional properties is decoded as ASCII, and an absent key stores
		// null.
		final String label = (this.getProperties().containsKey(574619658)) ? ByteReader.decodeAscii(this.getProperties().get(574619658)) : null;
		this.item.setLabel(label);

		final String comment = getProperties().containsKey(574619659)
				? ByteReader.decodeAscii(getProperties().get(574619659)) : null;

		this.item.setComment(comment);

		final String predefined = (this.getProperties().containsKey(574619672))
				? ByteReader.decodeAscii(this.getProperties().get(574619672)) : null;

		this.item.setPredefined(predefined);
	}

	protected void applyExtra()
	{
		// extraData is set only through setExtraData, so when a subclass never calls it, header
		// and footer parsing is skipped.
		if (this.extraData != null) {
			new HeaderFooterParser().load(this.extraData, this.item.getSettings());
		}
	}
	
	// Maps an item type code to its category
	private static HashLookupTable<Integer, Integer> typeCodes = createTypeCodes();
	
	/**
	 * The table covers codes 1 to 15 except 9; codes 2, 3 and 13 map to 2, the same as the
	 * fallback.
	 */
	private static HashLookupTable<Integer, Integer> createTypeCodes() {
		HashLookupTable<Integer, Integer> hashTypeCodes = new HashLookupTable<Integer, Integer>();
		hashTypeCodes.put(7, 1);
		hashTypeCodes.put(Integer.valueOf(13), 2);
		hashTypeCodes.put(Integer.valueOf(1), 0);
		hashTypeCodes.put(Integer.valueOf(2), 2);
		hashTypeCodes.put(Integer.valueOf(3), 2);
		hashTypeCodes.put(Integer.valueOf(6), 1);
		hashTypeCodes.put(Integer.valueOf(8), 1);
		hashTypeCodes.put(Integer.valueOf(15), 1);
		hashTypeCodes.put(Integer.valueOf(12), 1);
		hashTypeCodes.put(Integer.valueOf(10), 0);
		hashTypeCodes.put(Integer.valueOf(4), 0);
		hashTypeCodes.put(Integer.valueOf(11), 0);
		hashTypeCodes.put(Integer.valueOf(5), 0);
		hashTypeCodes.put(Integer.valueOf(14), 0);
		return hashTypeCodes;
	}

	private void finish() {
		// Page setup is loaded through createDecoder, which subclasses may override, and only when
		// property 574619657 is present.
		if (this.properties.containsKey(574619657)) {
			createDecoder().load(this.properties.get(574619657), item.getSettings());
		}

		item.getSettings().setName(item.getName());
	}

	private void readSubItems() {
		// Reached only from readType after the key has been checked, so the property value is
		// present.
		new SubItemReader((TimelineSettings)this.item).encodeBytes(this.properties.get(574619695));
	}
}
