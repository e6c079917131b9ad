/*
 * Turns a pair of raw record buffers into an Element4, or a subclass of it chosen by record type,
 * and fills it with title, strings, visibility, style and sub-records. load() stores its inputs,
 * calls the subclass's buildRecord(), then runs loadRecord(), which reads the fields in a fixed
 * order. The property map, settings and extra data are set only through protected setters, so they
 * must be in place before loadRecord() runs. The element made in load() may be replaced in
 * createElement(), and every reader after that step works on the replacement.
 */
package com.belvovio.comparison.internal.layout5;

abstract class AbstractStage
{
	/**
	 * Maps record type to the value passed to setLevel2; createElement falls back to 2 for types
	 * not listed, so type 7 gives 1 and type 9 gives 2.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer> LEVEL_BY_TYPE = com.belvovio.comparison.internal.layout5.
		AbstractStage.buildLevelMap();
	private ByteSlice primaryData = new ByteSlice();
	private ByteSlice secondaryData = new ByteSlice();
	private ByteSlice extraData = new ByteSlice();
	private DocumentContext document;
	/**
	 * If this map is null, loadRecord stops after the first title read.
	 */
	private com.belvovio.comparison.internal.layout5.system.generic.IntegerMap<Integer, ByteSlice> propertyMap;
	private SettingsBase settings;
	private IndexedCache<ByteSlice> cache;
	private Element4 element;
	private VersionedMap versionMap;
	private int index;

	protected AbstractStage(DocumentContext document)
	{
		setDocument(document);
	}

	protected final ByteSlice getPrimaryData()
	{
		return primaryData.copy();
	}

	private void setPrimaryData(ByteSlice data)
	{
		primaryData = data.copy();
	}

	private ByteSlice getSecondaryData()
	{
		return secondaryData.copy();
	}

	private void setSecondaryData(ByteSlice data)
	{
		secondaryData = data.copy();
	}

	protected abstract RecordReaderBase getRecordReader();

	protected abstract RecordReader4 getSubRecordReader();

	protected RecordParser6 createRecordParser()
	{
		return new RecordParser6();
	}

	protected final ByteSlice getExtraData()
	{
		return extraData.copy();
	}

	protected final void setExtraData(ByteSlice data)
	{
		extraData = data.copy();
	}

	private DocumentContext getDocument()
	{
		return document;
	}

	private void setDocument(DocumentContext document)
	{
		this.document = document;
	}

	protected final com.belvovio.comparison.internal.layout5.system.generic.IntegerMap<Integer, ByteSlice> getPropertyMap()
	{
		return propertyMap;
	}

	protected final void setPropertyMap(com.belvovio.comparison.internal.layout5.system.generic.IntegerMap<Integer, ByteSlice> map)
	{
		propertyMap = map;
	}

	/**
	 * Tests bit 3 (mask 8) of byte 8 of the secondary buffer; createElement uses the result as the
	 * locked state.
	 */
	protected boolean isFlagged()
	{
		return (getSecondaryData().byteAt(8) & 255 & 8) != 0;
	}

	protected final SettingsBase getSettings()
	{
		return settings;
	}

	protected final void setSettings(SettingsBase settings)
	{
		this.settings = settings;
	}

	protected final IndexedCache<ByteSlice> getCache()
	{
		return cache;
	}

	private void setCache(IndexedCache<ByteSlice> cache)
	{
		this.cache = cache;
	}

	protected final Element4 getElement()
	{
		return element;
	}

	private void setElement(Element4 element)
	{
		this.element = element;
	}

	/**
	 * Reads an unsigned 16-bit value at byte offset 112 of the primary buffer; createElement picks
	 * the element class, z-order and level from it.
	 */
	protected int getRecordType()
	{
		return BinaryValueConverter.readUShort(getPrimaryData().copy(), 112) & 65535;
	}

	protected abstract void buildRecord();

	private static com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer> buildLevelMap()
	{
		com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer> map = new com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer>();
		map.addItem(7, 1);
		map.addItem(13, 2);
		map.addItem(1, 0);
		map.addItem(2, 2);
		map.addItem(3, 2);
		map.addItem(6, 1);
		map.addItem(8, 1);
		map.addItem(15, 1);
		map.addItem(12, 1);
		map.addItem(10, 0);
		map.addItem(4, 0);
		map.addItem(11, 0);
		map.addItem(5, 0);
		map.addItem(14, 0);
		return map;
	}

	private void loadRecord()
	{
		// This first title read goes to the element made in load(), so a record without properties
		// still comes back titled.
		readTitle();
		if (getPropertyMap() == null)
		{
			return;
		}

		// createElement may install a new element, which is why the title is read again on the
		// next line.
		createElement();
		readTitle();
		readStrings();
		readVisibility();
		readExtra();
		readStyle();
		applyRecords();
	}

	private void readStrings()
	{
		String text = DictionaryUtils.getStringValue(getPropertyMap(), 574619658);
		getElement().setText(text);
		getElement().setName(DictionaryUtils.getStringValue(getPropertyMap(), 574619659));
		getElement().setAlias(DictionaryUtils.getStringValue(getPropertyMap(), 574619672));
	}

	protected void readTitle()
	{
		getElement().setTitle(BinaryValueConverter.readRemainingString(getPrimaryData().copy(), 4));
	}

	private void applyRecords()
	{
		if (getCache() == null)
		{
			return;
		}

		// Sub-records are read only when load() received a non-null cache.
		getSubRecordReader().readRecords(getElement(), getCache());
	}

	private void readExtra()
	{
		if (getExtraData().size() > 0)
		{
			new StringPropertyReader().read(getExtraData().copy(), getElement().getStyle());
		}
	}

	private void readStyle()
	{
		ByteSlice defaultValue = new ByteSlice();
		ByteSlice[] holder = {defaultValue};
		// tryGetValue reports the value through the one-slot holder array; the style parser runs
		// only when the key exists, but the title is applied to the style in every case.
		boolean found = getPropertyMap().tryGetValue(574619657, holder);
		ByteSlice value = holder[0];
		if (found)
		{
			createRecordParser().load(value.copy(), getElement().getStyle());
		}

		getElement().getStyle().applyTitle(getElement().getTitle());
	}

	private void readTable()
	{
		// Reached only after createElement has installed a ShapeOptions, so the cast holds.
		new TableReader((ShapeOptions) getElement()).readData(((ByteSlice) getPropertyMap().get_Item(574619695)).copy());
	}

	public final Element4 load(ByteSlice secondary, ByteSlice primary, IndexedCache<ByteSlice> cache, VersionedMap versions, int index)
	{
		// Index and buffers are stored before buildRecord(), because the subclass step and every
		// reader after it read them through the getters.
		this.index = index;
		setElement(new Element4(index));
		setSecondaryData(secondary.copy());
		setPrimaryData(primary.copy());
		setCache(cache);
		versionMap = versions;
		buildRecord();
		loadRecord();
		return getElement();
	}

	private void createElement()
	{
		int type = getRecordType();
		// Types 1, 14 and 15 get their own element classes; any other type keeps the plain
		// Element4 unless the property that readTable reads is present.
		switch (type)
		{
			case 1:
				setElement(new DocumentOptions(index));
				getElement().setLayer(getDocument());
				getRecordReader().process(com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.castTo(getElement(), DocumentOptions.class), versionMap);
				break;

			case 14:
				setElement(new IndexedRecord(index));
				// Types 14 and 15 need settings supplied through setSettings beforehand.
				getSettings().load(getElement(), getPropertyMap());
				break;

			case 15:
				setElement(new TableRecord(index));
				getSettings().load(getElement(), getPropertyMap());
				break;

			default:
				if (getPropertyMap().containsKey(574619695))
				{
					setElement(new ShapeOptions(index));
					readTable();
				}

				break;
		}

		// These three settings apply to whichever element the switch left in place.
		getElement().setLocked(isFlagged());
		getElement().setZOrder(type);
		getElement().setLevel2(DictionaryUtils.getValueOrDefault(LEVEL_BY_TYPE, type, 2));
	}

	private void readVisibility()
	{
		// A missing key yields an empty slice and an early return; otherwise byte 7 being non-zero
		// means visible, and the signed 16-bit value at offset 35 becomes the type.
		ByteSlice data = DictionaryUtils.getValueOrDefault(getPropertyMap(), 574619655, ByteSlice.EMPTY.copy()).copy();
		if (!data.isNonEmpty())
		{
			return;
		}

		getElement().setVisible((data.byteAt(7) & 255) != 0);
		getElement().setType(BinaryValueConverter.readShort(data.copy(), 35));
	}
}
