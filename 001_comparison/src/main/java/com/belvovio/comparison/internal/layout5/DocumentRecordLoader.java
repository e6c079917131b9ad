/*
 * Decodes a document's fixed-layout binary records into the object returned by getTarget(). Each
 * overridden read method takes one ByteSlice, reads values at fixed byte offsets and stores them
 * on the target, handing each helper its own copy of the slice. One TableRecordReader serves both
 * readPageSetup and readReferences. readReferences matches keys against the sections that
 * readEntries last stored in that reader, so the page setup must be read before the references.
 * readMergedCells ends by reading the default options from the record at the current index.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;

/// <summary>
/// The document record reader.
/// </summary>
class DocumentRecordLoader extends RecordReaderBase
{
	/**
	 * Shared by readPageSetup and readReferences, and keeps the sections from readEntries so that
	 * readReferences can link to them.
	 */
	private final TableRecordReader tableReader;

	/// <summary>
	/// Initializes a new instance of the <see cref="T:com.belvovio.comparison.internal.layout5.DocumentRecordLoader" /> class.
	/// </summary>
	/// <param name="record">The records.</param>
	DocumentRecordLoader(IntegerMap<Integer, ByteSlice> record)
	{
		super(record);
		this.tableReader = new TableRecordReader();
	}

	/// <summary>Reads the columns.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readColumns(ByteSlice ms)
	{
		int i = 0;
		// The entry count is an unsigned 16-bit value at offset 8, and the entries start at offset
		// 16.
		int j = BinaryValueConverter.readUShort(ms.copy(), 8) & 65535;
		int offset = 16;
		RecordReader5 recordReader = new FieldLayout();

		while (i < j)
		{
			// Each entry begins with its own byte length. A length of 0 ends the loop early, and
			// without this check the offset would never advance.
			int size = BinaryValueConverter.readUShort(ms.copy(), offset) & 65535;
			if (size == 0)
				break;
			// The layout type sits 12 bytes into the entry and the body starts 4 bytes in. For the
			// first entry, the size is at 16, the type at 28 and the body is read from 20.
			int layoutType = BinaryValueConverter.readUShort(ms.copy(), offset + 12) & 65535;
			Element3 layout = recordReader.readRecordAt(ms.copy(), offset + 4, layoutType);
			if (layout != null)
			{
				SortedItem item = new SortedItem();
				// Keys are 1-based entry positions, and i still advances when no layout is
				// returned, so the keys can have gaps (for example 1, 3).
				item.setSortKey(i + 1);
				item.setParent(layout);
				getTarget().getSortedItems().insert(item);
			}

			i++;
			offset += size;
		}

	}

	/// <summary>Reads layout of page.</summary>
	/// <param name="ms">The ms.</param>
	/// <param name="b">Passed on to <see cref="M:com.belvovio.comparison.internal.layout5.TableRecordReader.readEntries" />.</param>
	@Override
	protected void readPageSetup(ByteSlice ms, boolean b)
	{
		// b selects the start offset of the section records inside TableRecordReader.
		getTarget().setEntries(tableReader.readEntries(ms.copy(), b));
	}


	/// <summary>Reads the section references.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readReferences(ByteSlice ms)
	{
		getTarget().setReferences(tableReader.readReferences(ms.copy()));
	}

	/// <summary>Reads borders.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readBorders(ByteSlice ms)
	{
		// Thirteen borders are read at offsets 99 to 219 in steps of 10, each paired with the
		// number passed beside it. The order of these adds sets the order of the Borders
		// collection.
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 99, 3));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 109, 4));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 119, 7));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 129, 8));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 139, 1));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 149, 2));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 159, 0));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 169, 9));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 179, 13));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 189, 14));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 199, 10));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 209, 11));
		getTarget().getBorders().addItem(super.readBorder(ms.copy(), 219, 12));
	}

	/// <summary>Reads secondary rendering settings</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readSheetSettings(ByteSlice ms)
	{
		// The base settings are read first, and the lines below then set further fields on the
		// same render options.
		super.readSheetSettings(ms.copy());

		RenderOptions2 settings = getTarget().getRenderOptions();

		// Four type and size byte pairs at bytes 64 to 71 are read in the order A, D, B, C, each
		// byte taken as unsigned.
		settings.setTypeA(TypeCodeTable.fromCode(ms.byteAt(64) & 255).getCode());
		settings.setSizeA(ms.byteAt(65) & 255);
		settings.setTypeD(TypeCodeTable.fromCode(ms.byteAt(66) & 255).getCode());
		settings.setSizeD(ms.byteAt(67) & 255);
		settings.setTypeB(TypeCodeTable.fromCode(ms.byteAt(68) & 255).getCode());
		settings.setSizeB(ms.byteAt(69) & 255);
		settings.setTypeC(TypeCodeTable.fromCode(ms.byteAt(70) & 255).getCode());
		settings.setSizeC(ms.byteAt(71) & 255);

		// The number of dates is stored at offset 50. The dates start at 72 and are 2 bytes apart,
		// so a count of 3 reads offsets 72, 74 and 76. Reading stops early if the offset reaches
		// the end of the slice.
		int num = BinaryValueConverter.readUShort(ms.copy(), 50) & 65535;

		if (num > 0)
		{
			int i=0;
			int offset = 72;

			while (i < num && offset < ms.size())
			{
				Date4 date = BinaryValueConverter.readDate(ms.copy(), offset);
				settings.getItems().addItem(date.getValue());
				i++;
				offset += 2;
			}

		}

	}


	/// <summary>Reads the cell formats, 16 bytes each.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readRowInfo(ByteSlice ms)
	{

		// Only whole 16-byte records are read, so a 40-byte slice yields two cell formats at
		// offsets 0 and 16.
		int num = ms.size() / 16;
		int offset = 0;

		for (int i=0; i<num; i++)
		{
			getTarget().getCellXfs().addItem(super.readCellXf(ms.copy(), offset));
			offset += 16;
		}

	}

	/// <summary>Reads the cell styles and drops the missing ones.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readDataValidation(ByteSlice ms)
	{
		// Seventeen styles are read at offsets 26 to 90 in steps of 4, each paired with the number
		// beside it.
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 26, 12));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 30, 0));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 34, 2));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 38, 1));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 42, 5));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 46, 3));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 50, 9));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 54, 8));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 58, 15));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 62, 16));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 66, 17));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 70, 13));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 74, 14));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 78, 18));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 82, 19));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 86, 20));
		getTarget().getCellStyles().addItem(readCellStyle(ms.copy(), 90, 7));
		// Null results are removed afterwards, so the list can end up shorter than 17 and later
		// styles move up in position.
		getTarget().getCellStyles().removeIf(new com.belvovio.comparison.internal.layout5.base.system.Predicate() {
                 /// <summary>Tests whether the specified value is 'null'.</summary>
                 /// <param name="style">The style of the cell.</param>
                 /// <returns>True if style is 'null' otherwise false.</returns>
                 public boolean isNull(LayoutSettings3 style) {
                         return style == null;
                 }
				
                @Override
                 public boolean test(Object style) {
                         return isNull((LayoutSettings3)style);
                 }
         });

	}


	/// <summary>Reads the merged cells.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readMergedCells(ByteSlice ms)
	{
		// A single flag byte holds both option sets: bits 1 and 8 belong to the primary set, and
		// bits 2 and 16 to the secondary set.
		byte num = ms.byteAt(228);

		RenderOptions3 primary = new RenderOptions3();
		primary.setAntialias((num & 1 & 255) != 0);
		primary.setSmooth((num & 8 & 255) != 0);
		primary.setQuality(ms.byteAt(242));
		primary.setScale(ms.byteAt(246) & 255);
		primary.setResolution(BinaryValueConverter.readUShort(ms.copy(), 250) & 65535);
		// The spacing byte is shifted down by 32 before normalizeMode is applied. The secondary
		// set reads its spacing from 254 instead of 256.
		primary.setSpacing(normalizeMode((ms.byteAt(256) & 255) - 32));

		getTarget().setPrimaryOptions(primary);

		RenderOptions3 secondary = new RenderOptions3();

		secondary.setAntialias((num & 2 & 255) != 0);
		secondary.setSmooth((num & 16 & 255) != 0);
		secondary.setQuality(ms.byteAt(244));
		secondary.setScale(ms.byteAt(248) & 255);
		secondary.setResolution(BinaryValueConverter.readUShort(ms.copy(), 252) & 65535);
		secondary.setSpacing(normalizeMode((ms.byteAt(254) & 255) - 32));

		getTarget().setSecondaryOptions(secondary);

		// Runs after both option sets have been stored on the target.
		this.dispatchRecords();

	}

	/// <summary>Reads the default options from the record at the current index, if present.</summary>
	private void dispatchRecords()
	{
		// A missing record at the current index yields an empty slice. The method then returns
		// early and leaves the default options unset.
		ByteSlice ms = DictionaryUtils.getValueOrDefault(getRecords(), Integer.valueOf(getIndex()), ByteSlice.EMPTY.copy()).copy();

		if (!ms.isNonEmpty())
			return;

		RenderOptions3 settings = new RenderOptions3();
		settings.setAntialias((ms.byteAt(48) & 255) != 0);
		settings.setSmooth((ms.byteAt(60) & 255) != 0);
		settings.setQuality(ms.byteAt(30));
		settings.setScale(ms.byteAt(32) & 255);
		settings.setResolution(BinaryValueConverter.readUShort(ms.copy(), 34) & 65535);
		// This record's spacing is shifted down by 20, not by the 32 used for the primary and
		// secondary sets.
		settings.setSpacing(normalizeMode((ms.byteAt(36) & 255) - 20));

		getTarget().setDefaultOptions(settings);

	}

	/// <summary>Reads the option flags, the alignment and the default style.</summary>
	/// <param name="ms">The ms.</param>
	@Override
	protected void readCharts(ByteSlice ms)
	{
		// Each option is true when its byte is nonzero. The alignment (byte 1163) and the default
		// style code (byte 1153) are read unsigned.
		getTarget().setOptionA((ms.byteAt(1156) & 255) != 0);
		getTarget().setOptionB((ms.byteAt(1158) & 255) != 0);
		getTarget().setOptionC((ms.byteAt(1160) & 255) != 0);
		getTarget().setOptionD((ms.byteAt(1186) & 255) != 0);
		getTarget().setOptionE((ms.byteAt(1188) & 255) != 0);
		getTarget().setAlignment(ms.byteAt(1163) & 255);
		getTarget().setDefaultStyle(TypeCodeTable.fromCode(ms.byteAt(1153) & 255).getCode());
	}

}
