package com.belvovio.comparison.internal.sheet.layout;

//  Class used for writing the Items information to the document.
class ItemRecordWriter {
	private byte version = 0x03;
	private Workbook context;
	private ItemInfo source;
	private Connection2 item;
	private BinaryWriter writer;
	private int blockSize = 512;
	/**
	 * Shared by countChunks callers and writeStringChunks. The chunk counts written in
	 * writeDescriptor match the records that follow only because both use this value. Example: a
	 * 450-char name counts 450/203 = 2 plus 1 for the 44-char remainder, so 3 chunks.
	 */
	private static int textChunkLength = 203;

	// Initialize a new instance of the <see cref="ItemRecordWriter"/> class.
	// <param name="context">The context.</param>
	// <param name="source">The source.</param>
	// <param name="writer">The writer.</param>
	// <param name="version">The version of the file being written.</param>
	ItemRecordWriter(Workbook context, ItemInfo source, BinaryWriter writer, byte version) {
		this.source = source;
		this.context = context;
		this.writer = writer;
		// Looks up the item for this source; writeRecord replaces it with its argument.
		this.item = context.getProperties().getItem(source.getItemIndex());
		this.version = version;
	}

	// Initialize a new instance of the <see cref="ItemRecordWriter"/> class.
	// <param name="context">The context.</param>
	// <param name="writer">The writer.</param>
	ItemRecordWriter(Workbook context, BinaryWriter writer) {
		// source stays null and version keeps its default of 0x03. writeRecord never reads source,
		// but writeBlock and the methods it calls do.
		this.context = context;
		this.writer = writer;
	}

	// Writes a record.
	// <param name="item">The item.</param>
	void writeRecord(Connection2 item) throws Exception {
		// Set the item.
		this.item = item;
		// Have to collect some intermediate information.
		boolean hasPayload = false;
		// Read once; the payload tag at the end of the record uses this copy.
		Object payload = this.item.payload;
		// hasPayload is true only for a non-empty String. An Integer or empty-string payload
		// leaves it false, which sets link flag 0x10 and lets the connection names below be
		// written.
		if ((this.item.payload != null) && (this.item.payload instanceof String))
			hasPayload = !com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty((String) this.item.payload);
	// #region Header
	// #region Lengths
		// Write the header
		writer.write((int) 0x876);
		// Write the size of the header record
		writer.write(0x876, 4);
	// #endregion
	// #region Values
		// Remainder is item specific
		writer.write(this.item.typeCode, 2);
		// Box flags
		int flags = 0;
		// Visible
		if (item.isVisible()) flags |= 0x1;
		// Cell flags (different values for specific columns)
		boolean parsedName = false;
		// Items with typeCode 4 must be CellItem instances, or this cast throws
		// ClassCastException. The same holds for 1 and 5 with OleDbConnection and for 6 with
		// ChartItem in the switches below.
		if (item.typeCode == 4) {
			CellItem cItem = (CellItem) item;
			// Calculated from a formula?
			if (cItem.isCalculated()) flags |= 0x2;
			// Ignore parsing on names, if  empty names
			parsedName = !com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(cItem.sourceName);
			// Flag 0x4 and the extra sourceName string written after the title are both driven by
			// parsedName, so they always appear together.
			if (parsedName) flags |= 0x4;
		}
		// Deleted
		if (item.isDeleted()) flags |= 0x8;
		// Is link
		if (item.isLinked() || !hasPayload) flags |= 0x10;
		// Read only
		if (item.isReadOnly()) flags |= 0x20;
		// Marked
		if (item.isMarked()) flags |= 0x40;
		// Hidden
		if (item.isHidden()) flags |= 0x80;
		// Locked
		if (item.isLocked()) flags |= 0x100;
		// Write flags
		writer.write(flags, 2);
		// Number of associated links
		int links = this.item.links != null ? this.item.links.getCount() : 0;
		// Only write links for linked items
		if (!this.item.isLinked()) links = 0;
		// Write link count
		writer.write(links, 4);
		// Write flags
		flags = 0;
		// Selected
		if (item.isSelected()) flags |= 0x1;
		// NEW
		if (item.isNew()) flags |= 0x2;
		if (item.typeCode == 4) {
			CellItem cItem = (CellItem) item;
			// Parsed
			if (cItem.isParsed()) flags |= 0x4;
			// Cell is formula?
			if (cItem.isFormula()) flags |= 0x80;
		}
		// Unaffected, in another spreadsheet, or in the connection
		if (item.unaffected) flags |= 0x10;
		// Write second level flags
		writer.write(flags, 2);
		// Some common values
		writeFlags(writer, this.item);
		// Branch values
		writer.write(this.item.branchStart);
		writer.write(this.item.branchMiddle);
		writer.write(this.item.branchEnd);
		writer.write(this.item.reservedValue, 2);
		// Box alignment flags
		writeAlignmentFlags(false, writer, this.item);
		// Write level alignment
		writeAlignment();
		// Write kind flags
		writeKind();
		// Write empty byte
		writer.writePadding(0x1);
		// Next comes a few strings
		writeChunkedString((String) this.item.visibleName, blockSize);
		writeChunkedString((String) this.item.alternateName, blockSize);
		writeChunkedString((String) this.item.extraText, blockSize);
		writeChunkedString((String) this.item.getLabel(), blockSize);
		writeChunkedString((String) this.item.getTitle(), blockSize);
		// Parsed name (if different)
		if (parsedName) {
			String tn2c = null;
			if (this.item.typeCode == 4) tn2c = ((CellItem) this.item).sourceName;
			writeChunkedString((String) tn2c, blockSize);
		}
		// If there are links, write the links
		if (links > 0 && this.item.isLinked()) {
			ItemCollection lnkList = this.item.ensureLinks();
			// links was forced to 0 unless isLinked, so the count written above equals the number
			// of entries written here.
			for (int i = 0; i < links; i++) {
				writeItem(lnkList.getEntry(i));
			}
		}
	// #endregion
	// #region ItemSpecific
		switch ((int) this.item.typeCode) {
			case 1:
				OleDbConnection citem = (OleDbConnection) this.item;
				// Without a payload the connection name is written; with one, an empty string, a
				// zero length, takes its place.
				writeChunkedString(hasPayload ? null : citem.connectionName, blockSize);
				break;
			case 4:
				CellItem ctitem = (CellItem) this.item;
				writeOptionalString((String) ctitem.getCellName(), blockSize);
				// Write link
				writeOptionalString((String) ctitem.getLink(), blockSize);
				break;
			case 5:
				OleDbConnection coitem = (OleDbConnection) this.item;
				writer.write(this.item.ensureExtraData().id, 4);
				// If connection string, write the string, not the name
				boolean wConnection = !hasPayload && !com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(coitem.connectionName);
				// Write flag
				writer.write(wConnection ? 1 : 0, 2);
				// The block is the same size either way. With a connection it holds a 2-byte flag,
				// a 2-byte zero and 6 bytes of padding; without one, the flag and 8 bytes of
				// padding. Both give 10 bytes before the extra 2-byte padding.
				if (wConnection) {
					// False by default
					writer.write(0x0, 2);
				}
				// Write padding
				writer.writePadding(0x2 * (0x4 - (wConnection ? 0x1 : 0x0)));
				// Write padding
				writer.writePadding(0x2);
				// Write strings
				if (wConnection)
					writeChunkedString((String) coitem.connectionName, blockSize);
				break;
			case 6:
				// Chart series data
				writeChart(true, writer, this.item);
				break;
		}
	// #endregion
	// #region StringValuesInReverseOrder
		// Write primary name
		String tname = null;
		if (this.item.typeCode == 1 || this.item.typeCode == 5)
			if (!hasPayload) tname = ((OleDbConnection) this.item).getName2();
		// Written as a long string even when tname is null, which leaves just a zero piece count.
		writeLongString((String) tname, blockSize);
		// Last check the secondary string name
		String tname2 = null;
		if (this.item.typeCode == 1)
			if (!hasPayload) tname2 = ((OleDbConnection) this.item).connectionName;
		writeOptionalString((String) tname2, blockSize);
	// #region If table
		// Write table name
		String tempTable = null;
		if (this.item.typeCode == 4) tempTable = ((CellItem) this.item).getTableName();
		writeOptionalString((String) tempTable, blockSize);
	// #endregion
	// #region Payload
		// Last write the appropriate payload
		if (payload == null) {
			// Tag byte: 0 for no payload, 1 followed by a chunked string, 2 followed by the value
			// in 2 bytes. Any other payload type gets tag 0, like null. An empty String payload
			// still gets tag 1 followed by a zero length.
			writer.write((byte) 0);
		} else if (payload instanceof String) {
			writer.write((byte) 1);
			writeChunkedString((String) payload, blockSize);
		} else if (payload instanceof Integer) {
			writer.write((byte) 2);
			writer.write((int) (Integer) payload, 2);
		} else {
			// Default value is just to write nothing as a string.
			writer.write((byte) 0);
		}
	// #endregion
	// #endregion
	// #region Footer
		// End the record
		writer.endRecord();
	// #endregion
	}

	/**
	 * Writes a 4-byte length taken from String.length(), a char count, and then the text in pieces
	 * of at most chunkSize chars. Null and empty both write just a zero length. Example: 1100
	 * chars with chunkSize 512 are written as 512, 512 and 76.
	 */
	private void writeChunkedString(String value, int chunkSize) throws Exception {
		// If null or empty
		if (com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(value)) {
			writer.write((int) 0x0, 4);
			return;
		}

		// Write the length in bytes
		writer.write(value.length(), 4);
		// Write the string
		for (int i = 0; i < value.length(); i = i + chunkSize) {
			// Using >= sends a last piece that ends exactly at the end through substring(i), which
			// stops the loop.
			if (i + chunkSize >= value.length()) {
				writer.write((String) value.substring(i));
				break;
			} else {
				// The end index works out to i + chunkSize.
				writer.write((String) value.substring(i, i + (i + chunkSize) - i));
			}
		}
	}

	private void writeOptionalString(String value, int chunkSize) throws Exception {
		if (com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(value)) {
			writer.write(0x0, 2);
		} else {
			writer.write(0x1, 2);
			writeChunkedString(value, chunkSize);
		}
	}

	/**
	 * Writes a 2-byte piece count, then each piece as a chunked string with its own 4-byte length.
	 * Text no longer than chunkSize stays one piece; longer text is cut into 115-char pieces.
	 * Example: 600 chars with chunkSize 512 give ceil(600/115) = 6 pieces, five of 115 and one of
	 * 25. Null or empty writes only a zero count.
	 */
	private void writeLongString(String value, int chunkSize) throws Exception {
		if (com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(value)) {
			writer.write(0x0, 2);
			return;
		}
		// Set the chunk size for the string
		chunkSize = value.length() <= chunkSize ? chunkSize : 115;
		// Figure out the number of chunks needed to write the string
		int chunks = (int) Math.ceil((double) value.length() / (double) chunkSize);
		// Write the chunk count
		writer.write(chunks, 2);
		// Write the string
		for (int i = 0; i < value.length(); i = i + chunkSize) {
			if (i + chunkSize >= value.length()) {
				writeChunkedString((String) value.substring(i), chunkSize);
				break;
			} else {
				writeChunkedString((String) value.substring(i, i + (i + chunkSize) - i), chunkSize);
			}
		}
	}

	/**
	 * Row index 2 writes 3 and row index 3 writes 2. Any index outside 0..3 writes 0.
	 */
	private void writeKind() {
		int kflags = 0;
		switch (item.getRowIndex()) {
			case 0x0:
				kflags = 0x0;
				break;
			case 0x1:
				kflags = 0x1;
				break;
			case 0x2:
				kflags = 0x3;
				break;
			case 0x3:
				kflags = 0x2;
				break;
		}
		// Write kind
		writer.write((byte) kflags);
	}

	/**
	 * Shared by writeRecord and writeExtended. Types other than 1, 4, 5 and 7 write 0.
	 */
	private static void writeFlags(BinaryWriter writer, Connection2 item) {
		//  Build flags
		int flags = 0;
		switch ((int) item.typeCode) {
			case 1:
				flags = 0x2;
				break;
			case 4:
				flags = buildFlags(item);
				break;
			case 5:
				flags = buildStyleFlags(item);
				break;
			case 7:
				// If a bounding parenthesis is present
				if (item.bracketed) flags |= 0x1;
				break;
		}
		// Write the flags
		writer.write(flags, 2);
	}

	/**
	 * Levels 1..3 become 0..2. Any other level also writes 0, the same as level 1.
	 */
	private void writeAlignment() {
		int level = 0;
		switch (item.level) {
			case 1:
				level = 0x0;
				break;
			case 2:
				level = 0x1;
				break;
			case 3:
				level = 0x2;
				break;
		}
		// Write the value
		writer.write((int) level, 4);
	}

	// Writes a Block record
	void writeBlock() throws Exception {
		// If cell
		switch ((int) item.getTypeCode()) {
			// Skip cells without a value
			case 4:
				// A cell without a value produces no records at all, not even the name header.
				if (((CellItem) item).cellValue == null) return;
				break;
		}
		// Write the name header
		writeNameHeader();
		// Write strings and lengths
		writeDescriptor(writer, item);
		// Write the box
		if (source.boxValues != null) writer.writeArray(source.boxValues);
		// Records come in this order: name header, descriptor, raw box values, this header,
		// extended record, connection-string subrecord, footer, table. The subrecord is written
		// under the same test that writeExtended uses for its 0x1 flag, so the flag and the record
		// agree.
		writeSecondaryHeader();
		// Write the extended information
		writeExtended(writer, item);
		// Write the connection string, if available
		if ((item.typeCode == 5) && (((OleDbConnection) item).getConnectionString() != null))
			writeSubrecord(writer, item, textChunkLength);
		// Write the footer
		writeFooter();
		// Write a table description
		writeTable();
	}

	// Writes the header string.
	// <param name="first">The first.</param>
	// <param name="second">The second.</param>
	// <param name="value">The value.</param>
	// <param name="writer">The writer.</param>
	static void writeHeaderString(byte first, byte second, String value, BinaryWriter writer) throws Exception {
		// Record identifier
		writer.write(0x864);
		// Record size
		writer.write((int) 0x864, 4);
		// Flag
		writer.write((byte) first);
		// Flag
		writer.write((byte) second);
		// Write the string length
		writer.write(value.length(), 4);
		// Empty word
		writer.writePadding(0x2);
		// Write the string
		writer.write(value);
		// End the record
		writer.endRecord();
	}

	// Writes the header values.
	// <param name="first">The first.</param>
	// <param name="second">The second.</param>
	// <param name="value">The value.</param>
	// <param name="writer">The writer.</param>
	static void writeHeaderInt(byte first, byte second, int value, BinaryWriter writer) throws Exception {
		// Record identifier
		writer.write(0x864);
		// Record size
		writer.write((int) 0x864, 4);
		// Flag
		writer.write((byte) first);
		// Flag
		writer.write((byte) second);
		// Write the value
		writer.write(value, 4);
		// Write padding
		writer.writePadding(0x2);
		// End the record
		writer.endRecord();
	}

	/**
	 * saveName must be non-null, since writeHeaderString calls value.length(). fullName and
	 * sheetName are checked only for null, so an empty one still gets a record, while an empty
	 * visibleName is skipped. A chartIndex of -1 means no chart record.
	 */
	private void writeFooter() throws Exception {
		// Start by writing the save name
		writeHeaderString((byte) 0x5, (byte) 0x0, (String) source.saveName, writer);
		// Need to track if header records written
		boolean wroteRecordAfter = false;
		// First check the full name
		if (source.fullName != null) {
			wroteRecordAfter = true;
			writeHeaderString((byte) 6, (byte) 4, (String) source.fullName, writer);
		}
		// Second check for visible name
		if (!com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(item.visibleName)) {
			wroteRecordAfter = true;
			writeHeaderString((byte) 6, (byte) 5, (String) item.visibleName, writer);
		}
		// Third check for spreadsheet name
		if (source.sheetName != null) {
			wroteRecordAfter = true;
			writeHeaderString((byte) 6, (byte) 6, (String) source.sheetName, writer);
		}
		// Last check for chart data
		if (source.chartIndex != -1) {
			wroteRecordAfter = true;
			writeHeaderInt((byte) 6, (byte) 7, source.chartIndex, writer);
		}
		// If records were written after, write a minus 1 header byte
		if (wroteRecordAfter) {
			// (byte) 0xffffffff is 0xFF, or -1. The 6/-1 record closes the group of 6/x records
			// and is written only if one of them was; 5/-1 always closes the footer.
			writeHeaderInt((byte) 6, (byte) 0xffffffff, (int) 0x0, writer);
		}
		writeHeaderInt((byte) 5, (byte) 0xffffffff, (int) 0x0, writer);
	}

	// Writes a name header.
	private void writeNameHeader() throws Exception {
		// Write the record type
		writer.write((int) 0x1AD);
		// Box identifiers
		short idFlags = 0x0;
		// Print out if full length name is used or not
		if (source.usesFullName())  idFlags |= 0x1;
		// Print out if name only is used
		if (source.usesNameOnly()) idFlags |= 0x2;
		// Print out if the save date is used
		if (source.usesSaveDate()) idFlags |= 0x4;
		// Print out if object status is if being used
		if (source.usesObjectStatus()) idFlags |= 0x8;
		// Print out if data range size is used
		if (source.usesDataRangeSize()) idFlags |= 0x10;
		// Print out if cross-spreadsheet reference is used
		if (source.usesCrossReference()) idFlags |= 0x20;
		// Only for spreadsheets without a workbook
		if (source.getWorkbookMode() == 0x1) idFlags |= 0x40;
		// Frame or no cross-spreadsheet reference
		if (source.isFrame()) idFlags |= 0x80;
		// Unaffected, in another spreadsheet, or in the connection
		if (source.unaffected) idFlags |= 0x100;
		// New names
		if (source.hasNewNames()) idFlags |= 0x200;
		// Obsolete names
		if (source.hasObsoleteNames()) idFlags |= 0x400;
		// Only for spreadsheets with a workbook
		if (source.getWorkbookMode() == 0x2) idFlags |= 0x1000;
		// Write the flags
		writer.write(idFlags, 2);
		// Write the save version
		writer.write(source.saveVersion, 2);
		// Write more information about the box
		short extInfo = 0x0;
		// Settings
		if (source.hasSettings()) extInfo |= 0x1;
		// Self overlap
		if (source.isSelfOverlapping()) extInfo |= 0x2;
		// Next to diagram
		if (source.isNextToDiagram()) extInfo |= 0x4;
		// Hover links are used
		if (source.usesHoverLinks()) extInfo |= 0x8;
		// Own navigation system
		if (source.hasOwnNavigation()) extInfo |= 0x10;
		// Hyperlink data.
		if (source.hasHyperlinkData()) extInfo |= 0x20;
		// Write this extra information's flags
		writer.write(extInfo, 2);
		// Write the padding word
		writer.writePadding(0x4);
		// Write the name of the box
		String title = source.getName();
		// Use the payload name after the '!' if present
		if ((this.item.payload != null) && (this.item.payload instanceof String)) {
			// Only the text after the first '!' is kept: payload "Data!Range1" gives "Range1".
			// Without '!' the whole payload is used, and an empty payload gives an empty title.
			title = (String) this.item.payload;
			int index = title.indexOf((char) '!');
			if (index != -1) title = title.substring(index + 1);
		}
		// Write the name of the box
		writer.write(title);
		// Write the padding word
		writer.writePadding(0x2);
		// End the record
		writer.endRecord();
	}

	private void writeSecondaryHeader() throws Exception {
		// Write record type
		writer.write((int) 0x802);
		// Write length
		writer.write((int) 0x802, 4);
		// Write empty word
		writer.write(0x0, 2);
		// Some short header values
		short shortMore = 0x0;
		// Active
		if (source.active) shortMore |= 0x1;
		// Write the short flags
		writer.write(shortMore, 2);
		// More flags
		int more = 0x0;
		// Function spreadsheet description
		if (source.hasFunctionDescription()) more |= 0x1;
		// Control
		if (source.isControl()) more |= 0x2;
		// Animations
		if (source.hasAnimations()) more |= 0x10;
		// Release or design mode
		if (source.isDesignMode()) more |= 0x40;
		// Edit or navigation mode
		if (source.isEditMode()) more |= 0x80;
		// Write the flags
		writer.write((int) more, 4);
		// Write padding elements
		writer.write((int) 0x0, 2);
		// Constant values 16 and 0
		writer.write((byte) 0x10);
		writer.write((byte) 0x0);
		// Write name
		writer.write((String) source.getName());
		// Write padding element
		writer.writePadding(0x2);
		// End the record
		writer.endRecord();
	}

	// Return the number of chunks required.
	private static int countChunks(String value, int chunkSize) {
		// Get the length of the string
		int length = value.length();
		// Calculate the number of chunks
		return length/chunkSize + (length % chunkSize == 0 ? 0 : 1);
	}

	// Writes more descriptive header information.
	// <param name="writer">The writer.</param>
	// <param name="item">The item.</param>
	static void writeDescriptor(BinaryWriter writer, Connection2 item) throws Exception {
		// Record type
		writer.write(0xdc);
		// Data or table name chunks
		int firstNameChunks = 0;
		// Connection name chunks
		int connectionNameChunks = 0;
		// Meta name chunks
		int metaNameChunks = 0;
		// Connection associated with the table name
		int tableConnectionNameChunks = 0;
		// Flags
		short boxFlags = (short) item.typeCode;
		// Some quick access checks to the extra string fields
		// Only for tables and tables with protected ranges
		boolean isTable = false;
		// Only for OLAP connections
		boolean hasConnName = false;
		// Only for OLAP connections and OLEDB with names
		boolean hasDataName = false;
		// Only for OLEDB tables with names
		boolean hasMetaName = false;
		// Count strings
		switch ((int) item.getTypeCode()) {
			case 4:
				CellItem cItem = (CellItem) item;
				isTable = true;
				// getCellName must be non-null, since countChunks calls length(); an empty name
				// counts 0 chunks. Example: 203 chars make 1 chunk, 204 make 2.
				firstNameChunks = countChunks((String) cItem.getCellName(), textChunkLength);
				if (!com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(cItem.getTableName()))
					tableConnectionNameChunks = countChunks((String) cItem.getTableName(), textChunkLength);
				break;
			case 6:
			case 103:
				break;
			default:
				// Every type code other than 4, 6 and 103 must be an OleDbConnection here, or the
				// cast throws.
				OleDbConnection oItem = (OleDbConnection) item;
				if (!com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(oItem.getName2())) {
					// Set the flag
					hasDataName = true;
					firstNameChunks = countChunks((String) oItem.getName2(), textChunkLength);
				}
				// Type 1 always sets hasConnName, even with an empty connectionName. The count is
				// then 0, and writeStringChunks writes only the whole-string record.
				if (item.typeCode == 1) {
					// Set the flag
					hasConnName = true;
					if (!com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(oItem.connectionName))
						connectionNameChunks = countChunks((String) oItem.connectionName, textChunkLength);
				} else {
					if (!com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(oItem.metaName)) {
						// Set the flag
						hasMetaName = true;
						metaNameChunks = countChunks((String) oItem.metaName, textChunkLength);
					}
				}
				break;
		}
	// #region Cleanup
		// Set prexisting flags
		// Connection name string
		if (hasConnName) boxFlags |= 0x8;
		// Data name string
		if (hasDataName) boxFlags |= 0x10;
		// Meta name string
		if (hasMetaName) boxFlags |= 0x20;
		// Table name
		if (isTable) boxFlags |= 0x40;
		// Visible
		if (item.isVisible()) boxFlags |= 0x80;
		// Calculated from a formula?
		if (item.typeCode == 4)
			if (((CellItem) item).isCalculated())
				boxFlags |= 0x100;
	// #endregion
		// Write flags
		writer.write(boxFlags, 2);
		// Number of associated links
		int links = 0;
		if (item.links != null) links = item.links.getCount();
		// Write link count
		writer.write((int) (links), 2);
		// Write first name chunk count
		writer.write((int) firstNameChunks, 2);
		// Write table connection name chunk count
		writer.write((int) tableConnectionNameChunks, 2);
		// Write meta name chunk count
		writer.write((int) metaNameChunks, 2);
		// Write connection name chunk count
		writer.write((int) connectionNameChunks, 2);
		// End the record
		writer.endRecord();
		// Counts are written as first, table connection, meta, connection, but the string records
		// follow as data name, connection name, cell and table name, links, meta name.
		// firstNameChunks serves both the data name and the cell name, which never occur together.
		if (hasDataName)
			writeStringChunks(((OleDbConnection) item).getName2(), firstNameChunks, writer);
		// Connection name
		if (hasConnName)
			writeStringChunks(((OleDbConnection) item).connectionName, connectionNameChunks, writer);
		// Write the strings
		if (isTable) {
			CellItem cItem = (CellItem) item;
			// Cell name
			writeStringChunks((String) cItem.getCellName(), firstNameChunks, writer);
			if (tableConnectionNameChunks != 0)
				writeStringChunks((String) cItem.getTableName(), tableConnectionNameChunks, writer);
		}
		// If there are links, write the links
		if (links > 0) {
			ItemCollection lnkList = item.ensureLinks();
			ItemEntry e = null;
			for (int i = 0; i < links; i++) {
				// Each link name gets a chunk count of 1. Names up to 203 chars make one record;
				// longer ones make one 203-char record plus the whole-string record.
				e = lnkList.getEntry(i);
				// Write the item
				writeStringChunks(e.name, 0x1, writer);
				// Write the entry
				writeEntry(e, writer);
			}
		}
		if (hasMetaName && (metaNameChunks != 0))
			writeStringChunks(((OleDbConnection) item).metaName, metaNameChunks, writer);
	}

	// Writes an item.
	// <param name="e">The e.</param>
	private void writeItem(ItemEntry e) throws Exception {
		// Item string, always long
		writeChunkedString(e.name, blockSize);
		// Empty variables
		int type = 0;
		int val = 0x0;
		// Kind of awkward
		int uflags = 0x0;
		boolean bval = false;
		// Figure out the type
		switch (e.getType()) {
			case 1:
				type = 0x0;
				// Not sure what to do with this yet, right now 1 seems to mean its an
				// empty string
				if (com.belvovio.comparison.internal.sheet.layout.records.util.text.StringComparer.isNullOrEmpty(e.getText())) uflags = 0x1;
				break;
			default:
				type = 0x1;
				if (e.getValue() != null) {
					switch (TypeResolver.resolve(e.getValue().getClass())) {
						// Number
						case 14:
							val = 0x1;
							break;
						// Boolean
						case 3:
							val = 0x4;
							bval = (Boolean) e.getValue();
							break;
						// Integer
						case 9:
							val = 0x800;
							break;
						// Other
						default:
							val = 0x2;
							break;
					}
				} else {
					val = 0x2;
				}
				break;
		}
		// Write the type
		writer.write((byte) type);
		// Write padding
		writer.writePadding(0x1);
		// Write the index
		writer.write(e.index, 2);
		// Write flags
		writer.write((int) (e.resolved ? 0x1 : 0x0), 2);
		// The value area is always 8 bytes before any string: a double, an int plus 4 padding
		// bytes, a boolean byte plus 7 padding bytes, or 8 padding bytes followed by the text.
		// This branch follows entryType, while the type byte above follows getType().
		if (e.entryType == 0x1) {
			// Write the string
			writeChunkedString((String) e.getText(), blockSize);
		} else {
			// 0 - string, 1 (01) - number, 4 - boolean
			if (val == 1) {
				// val 1 requires e.value to be a Double for this cast.
				writer.write((double) (Double) e.value);
			} else if (val == 0x800) {
				writer.write((int) (Integer) e.value, 4);
				writer.writePadding(0x4);
			} else if (val == 0x4) {
				writer.write((byte) ((bval) ? 1 : 0));
				writer.writePadding(7);
			} else {
				// Get the string
				writer.writePadding(0x8);
				String value = e.value == null ? "" : com.belvovio.comparison.internal.sheet.layout.records.util.text.StringBuilderUtils.format(e.getValue());
				writer.write((String) value);
			}
		}
	}

	// Writes an entry record.
	// <param name="e">The e.</param>
	// <param name="writer">The writer.</param>
	static void writeEntry(ItemEntry e, BinaryWriter writer) throws Exception {
		// Record type
		writer.write(0xdc);
		// Write the index
		writer.write(e.index, 2);
		// Entry flags
		int uFlag = 0x0;
		// Entry is resolved
		if (e.resolved) uFlag |= 0x8;
		// Item type and matching flags
		int type = 0x0;
		int val = 0x0;
		boolean bval = false;
		// Entry type
		switch (e.getType()) {
			case 1:
				type = 0x0;
				break;
			case 0:
				type = 0x2;
				break;
			default:
				type = 0x1;
				if (e.getValue() != null) {
					switch (TypeResolver.resolve(e.getValue().getClass())) {
						// Number
						case 14:
							val = 0x1;
							break;
						// Boolean
						case 3:
							val = 0x4;
							bval = (Boolean) e.getValue();
							break;
						// Integer
						case 9:
							val = 0x800;
							break;
						// Other
						default:
							val = 0x2;
							break;
					}
				} else {
					val = 0x2;
				}
				break;
		}
		// Write both flags
		writer.write(uFlag | type, 2);
		// Write the value flags
		writer.write(val, 2);
		// Write the value of the entry
		writer.write((int) (bval ? 1 : 0), 2);
		// Type 0 (getType 1) writes the value as text, and type 1 writes it by value kind. Type 2
		// (getType 0) needs e.getValue() to be a byte[].
		if (type == 0x0) {
			// Write the value of the entry as a length string
			String value = e.value == null ? "" : com.belvovio.comparison.internal.sheet.layout.records.util.text.StringBuilderUtils.format(e.getValue());
			writer.write((String) value);
		} else if (type == 0x1) {
			// 0 - string, 1 (01) - number, 4 - boolean
			if (val == 0x1) {
				writer.write((double) (Double) e.value);
			} else if (val == 0x2) {
				// Write the string
				String value = e.value == null ? "" : com.belvovio.comparison.internal.sheet.layout.records.util.text.StringBuilderUtils.format(e.getValue());
				int written = writer.write((String) value);
				// A zero byte follows when the count returned by write is even.
				if (written%2 == 0) writer.write((byte) 0);
			} else if (val != 0x4) {
				// Only val 0x800 reaches this line, and it needs an Integer. A boolean, val 4,
				// writes nothing more, because its value already went into the 2-byte slot above.
				writer.write((int) (Integer) e.value, 4);
			}
		} else {
			writer.write((byte[]) (byte[]) e.getValue());
		}
		// End the record
		writer.endRecord();
	}

	// Builds the cell flags.
	// <param name="item">The item.</param>
	// <returns>System.Int32.</returns>
	private static int buildFlags(Connection2 item) {
		// Cast the item
		CellItem cell = (CellItem) item;
		int flags = 0;
		if (cell.hasBitOne()) flags |= 0x1;
		if (cell.hasBitTwo()) flags |= 0x2;
		if (cell.hasBitFour()) flags |= 0x4;
		if (cell.hasBitEight()) flags |= 0x8;
		if (cell.hasBitSixteen()) flags |= 0x10;
		if (cell.hasBitThirtyTwo()) flags |= 0x20;
		return flags;
	}

	// <summary>
	// Builds the style flags.
	// </summary>
	// <param name="item">The item.</param>
	// <returns>System.Int32.</returns>
	private static int buildStyleFlags(Connection2 item) {
		int flags = 0;
		// Convert item connection type to flags
		switch ((int) ((OleDbConnection) (item)).getConnectionType()) {
			case 1:
				flags = 0x1;
				break;
			case 2:
				flags = 0x2;
				break;
			case 3:
				flags = 0x3;
				break;
			case 4:
				flags = 0x4;
				break;
			case 5:
				flags = 0x5;
				break;
		}
		// Connection types 1..5 fill the low three bits with the same value; other types leave
		// them 0. Without extraData only those bits are returned.
		ItemStyle style = item.extraData;
		// Return the type flags only if no item style
		if (style == null) return flags;
		// Set the flags for the item
		if (style.reservedBit) flags |= 0x8;
		if (!style.isDefault()) flags |= 0x10;
		if (style.showHyperlinks) flags |= 0x20;
		if (style.hasImage()) flags |= 0x800;
		return flags;
	}

	// <summary>
	// Writes the alignment flags.
	// </summary>
	// <param name="top">if set to <c>true</c> [top].</param>
	// <param name="writer">The writer.</param>
	// <param name="item">The item.</param>
	private static void writeAlignmentFlags(boolean top, BinaryWriter writer, Connection2 item) {
		// Alignment
		int flags = 0;
		// With top false, as writeRecord calls it, every item is mapped. With top true, as
		// writeExtended calls it, only cells are, and other items write 0. Alignment 0 becomes 3;
		// values outside 0..2 write 0.
		boolean map = false;
		if (top) {
			if (item.typeCode == 4) map = true;
		} else map = true;
		if (map)
			switch (item.alignment) {
				case 0:
					flags = 0x3;
					break;
				case 1:
					flags = 0x1;
					break;
				case 2:
					flags = 0x2;
					break;
			}
		// Write the flags
		writer.write(flags, 2);
	}

	// Writes the extended information.
	// <param name="writer">The writer.</param>
	// <param name="item">The item.</param>
	static void writeExtended(BinaryWriter writer, Connection2 item) throws Exception {
		// Write the long box record
		writer.write(0x803);
		// Write the length
		writer.write((int) 0x803, 4);
		// Both have the same
		writer.write(item.typeCode, 2);
		// Write box flags for type
		short bflags = 0;
		// Selected
		if (item.isSelected()) bflags |= 0x1;
		// Locked
		if (!item.isLocked()) bflags |= 0x2;
		if (item.typeCode == 4) {
			CellItem ccitem = (CellItem) item;
			// Parsed
			if (ccitem.isParsed()) bflags |= 0x4;
			// Cell is formula?
			if (ccitem.isFormula()) bflags |= 0x80;
		}
		// Bit 0x2 here is set when the item is not locked, while writeRecord sets 0x100 when it is
		// locked.
		writer.write(bflags, 2);
		// Write the flags
		writeFlags(writer, item);
		// Write flexible flags
		short sflags = 0;
		// Chart flag
		if (item.getTypeCode() == 6) sflags |= 0x1;
		// Write the flags
		writer.write(sflags, 2);
		// Branch values
		writer.write(item.branchStart);
		writer.write(item.branchMiddle);
		writer.write(item.branchEnd);
		// Write padding
		writer.writePadding(0x3);
		// Flag for an available connection string
		boolean more = false;
		// Must match the test in writeBlock that writes the connection-string subrecord: typeCode
		// 5 with a non-null connection string.
		if ((item.typeCode == 5)&&(((OleDbConnection) item).getConnectionString() != null))
			more = true;
		// Write flags
		writer.write((int) (more ? 0x1 : 0x0), 2);
		// Write empty
		writer.write(0x0, 2);
		writer.write(item.reservedValue, 2);
		// Write alignment flags
		writeAlignmentFlags(true, writer, item);
		// Write the link entry count
		int lcount = 0;
		// Get the correct link count
		if (item.links != null) lcount = item.links.getCount();
		writer.write((int) (lcount), 2);
		// Write each set of link flags
		if (lcount > 0) {
			// Counts every link whether or not isLinked, unlike writeRecord.
			for (int i = 0; i < lcount; i++) {
				// Get the link
				ItemEntry e = item.links.getEntry(i);
				// Build the flags
				int uflags = 0;
				// getType 1 maps to 0, 0 to 2 and 2 to 1. Other types write 0 apart from the
				// shared bit 0x8.
				switch (e.getType()) {
					case 1:
						uflags = 0x0;
						break;
					case 0:
						uflags = 0x2;
						break;
					case 2:
						uflags = 0x1;
						break;
				}
				// Shared entry
				if (e.shared) uflags |= 0x8;
				// Write the flags
				writer.write(uflags, 2);
			}
		}
		// End the record
		writer.endRecord();
		// Charts get a full 0x805 record after this one closes; writeRecord embeds the same data
		// without the type id or endRecord.
		if (item.getTypeCode() == 6)
			writeChart(false, writer, item);
	}

	// <summary>
	// Writes the subrecord.
	// </summary>
	// <param name="writer">The writer.</param>
	// <param name="item">The item.</param>
	// <param name="chunkSize">The chunk size.</param>
	static void writeSubrecord(BinaryWriter writer, Connection2 item, int chunkSize) throws Exception {
		// Record type
		writer.write(0x80a);
		// Record size
		writer.write((int) 0x80a, 4);
		// Flags
		int flags = 0x0;
		// Visible
		if (item.isVisible()) flags |= 0x1;
		// Write flags
		writer.write(flags, 2);
		// Write the chunks
		int chunks = countChunks((String) ((OleDbConnection) item).getConnectionString(), chunkSize);
		// Write the count
		writer.write((int) (chunks), 2);
		// Write the empty word
		writer.writePadding(0x4);
		// End the record
		writer.endRecord();
		// If chunks exist, write them
		if (chunks != 0)
			writeStringChunksSized(((OleDbConnection) item).getConnectionString(), chunks, writer, chunkSize);
	}

	// <summary>
	// Writes the table.
	// </summary>
	private void writeTable() throws Exception {
		// Skipped unless the table info has a page break or rows or columns are non-null.
		if (!(((source.tableInfo != null)&&(source.tableInfo.hasPageBreak))||(source.rows != null)||(source.columns != null)))
			return;
		// Write header
		writer.write((int) 0x806);
		writer.write((int) 0x806, 2);
		// Flag
		writer.write((byte) 0x1);
		// Flags
		writer.write((byte) 0x0);
		// Get the box
		Box rect = source.tableInfo == null ? source.getDefaultBox() : source.getTableInfo().getBounds();
		// Write the box
		writer.write(rect);
		// Write the size of this information
		int size = 28;
		// Write the row count
		int rowcount = source.rows == null ? 0 : source.rows.getCount();
		// Write the sub-element start, which is the long version
		writer.write(size, 2);
		// Write the size of each sub-element
		writer.write((int) 0xc, 2);
		// Write the box flags
		int flags = 0;
		int exFlags = 0;
		// Has auto filter
		if (source.hasAutoFilter()) flags |= 0x1;
		// Filter mode
		if (source.isFilterMode()) flags |= 0x2;
		// Protection
		if (source.isProtected()) flags |= 0x4;
		// Write some more flags
		if (source.tableInfo != null) {
			// Page break
			if (source.getTableInfo().hasPageBreak) exFlags |= 0x10;
			// Show total
			if (source.getTableInfo().showsTotal()) exFlags |= 0x20;
			// Has headers
			if (source.getTableInfo().hasHeaders()) exFlags |= 0x40;
		}
		if (source.hasExtraOption()) exFlags |= 0x80;
		// Sort state
		if (source.hasSortState()) exFlags |= 0x200;
		// Write list flags
		exFlags |= source.getListFlags() << 10;
		// getListFlags was shifted to bit 10, above the sort state bit: list flags of 1 add 0x400.
		writer.write(flags, 2);
		writer.write(exFlags, 2);
		int lflags = source.tableInfo == null ? 0 : source.getTableInfo().listFlags & 0xff;
		writer.write((int) lflags, 4);
		// Write the column count
		int colcount = source.columns == null ? 0 : source.columns.getCount();
		writer.write((int) colcount, 4);
		// Write the row count
		writer.write((int) rowcount, 4);
		// Write the UID
		writer.write(source.uid, 4);
		// Write the links count
		writer.write(source.linkCount, 2);
		// Write the number of documents with connection strings
		writer.write(source.connectionCount, 2);
		// Write header height for newer versions
		if ((version & 0xff) >= 0x03)
			writer.write(source.getHeaderHeight(), 4);
		// Scan for rows
		if (rowcount > 0) {
			// Row names go inside the table record before it ends; columns follow afterwards as
			// separate 0x807 records. The header height above is written only from version 3 on,
			// which is the default.
			for (int i = 0; i < rowcount; i++) {
				RowEntry entry = source.rows.getAt(i);
				// Write the value
				writer.write(entry.name);
			}
		}
		// End the record
		writer.endRecord();
		// Scan for columns
		if (colcount > 0) {
			for (int i = 0; i < colcount; i++) {
				RowEntry entry = source.columns.getAt(i);
				// Write the column data
				writeRow(entry);
			}
		}
	}

	// <summary>
	// Writes the row.
	// </summary>
	// <param name="entry">The entry.</param>
	private void writeRow(RowEntry entry) throws Exception {
		// Write header
		writer.write((int) 0x807);
		writer.write((int) 0x807, 4);
		// Flags
		int flags = 0;
		if (entry.isEnabled()) flags |= 0x1;
		if (entry.isSelected()) flags |= 0x2;
		// Sort order is added above these three bits, from bit 3: order 2 adds 0x10.
		if (entry.isFiltered()) flags |= 0x4;
		// Add sort order
		flags |= entry.getSortOrder() << 3;
		// Custom icon ID
		if (entry.hasCustomIcon()) flags |= 0x800;
		// Border
		if (entry.hasBorder()) flags |= 0x2000;
		// Multiple aliases
		if (entry.hasMultipleAliases()) flags |= 0x8000;
		// Write the flags
		writer.write(flags, 4);
		// Write index and UID
		writer.write(entry.index, 4);
		// version & 0xff reads the byte unsigned, so 0x80 and above count as high versions. From 4
		// on, a uid follows the index, with -1 meaning the index is reused: index 7 with uid -1
		// writes 7 twice.
		if ((version & 0xff) >= 0x04) {
			int uid = entry.uid == -1 ? entry.index : entry.uid;
			writer.write((int) uid, 4);
		}
		// Write the string
		writer.write(entry.name);
		// End the record
		writer.endRecord();
	}

	// <summary>
	// Writes the series data.
	// </summary>
	// <param name="subrecord">if set to <c>true</c> than show as subrecord instead of full.</param>
	// <param name="writer">The writer.</param>
	// <param name="item">The item.</param>
	private static void writeChart(boolean subrecord, BinaryWriter writer, Connection2 item) throws Exception {
		// Cast to series data
		ChartItem ser = (ChartItem) item;
		// Write box
		if (!subrecord)
			writer.write(0x805);
		// Written in both modes, so an embedded chart still carries this 4-byte field.
		writer.write((int) 0x805, 4);
		// Start with a basic flag that if present seems to indicate the chart type
		int flags = 0x1;
		// A 2D chart
		if (ser.is2D()) flags |= 0x2;
		// Check the type of chart
		switch (ser.getChartType()) {
			case 0:
				break;
			case 1:
				flags |= 0x4;
				break;
			case 2:
				flags |= 0x8;
				// Also changes the chart item itself while it is being written.
				ser.applyType(2);
				break;
			default:
				flags |= 0x1;
				break;
		}
		// Single point flags
		if (ser.isSinglePoint()) flags |= 0x10;
		// Always set, as is 0x1 above, so the default case adds nothing. The series type flag
		// below goes in from bit 5: a flag of 3 becomes 0x60.
		flags |= 0x8000;
		// Series type
		int type = ChartItem.getTypeFlag(ser.seriesType);
		// Shift the type into place
		flags |= type << 5;
		// Write the flags
		writer.write(flags, 4);
		// Write the label count
		writer.write(ser.labelCount, 4);
		// Create the line flags
		flags = 0x0;
		// Horizontal lines
		if (ser.hasHorizontalLines()) flags |= 0x1;
		// Vertical lines
		if (ser.hasVerticalLines()) flags |= 0x2;
		// Axes
		if (ser.hasAxes()) flags |= 0x4;
		// Secondary axes lines
		if (ser.hasSecondaryAxes()) flags |= 0x8;
		// Titles
		if (ser.hasTitles()) flags |= 0x10;
		// Markers
		if (ser.hasMarkers()) flags |= 0x20;
		// Write the line flags
		writer.write(flags, 4);
		// Write the property count
		int pcount = ser.properties == null ? 0 : ser.properties.getCount();
		writer.write((int) pcount, 4);
		// Write the axis check box selection
		writer.write((byte) ser.axisCheck);
		// Write the axis with selection
		writer.write((byte) ser.axisSelection);
		// Write properties
		if (pcount > 0) {
			// Get the property
			for (int i = 0; i < pcount; i++) {
				PropertyEntry p = ser.ensureProperties().getProperty(i);
				// Write the item
				writer.write(p.key, 4);
				// And the value
				writer.write(p.value, 4);
			}
		}
		// Write the trailing value
		writer.write(ser.trailer);
		// End the box
		if (!subrecord) writer.endRecord();
	}

	// Writes a simple string array.
	// <param name="value">The value.</param>
	// <param name="chunkCount">The chunk count.</param>
	// <param name="writer">The writer.</param>
	static void writeStringChunks(String value, int chunkCount, BinaryWriter writer) throws Exception {
		// Counter
		int current = 0;
		// Fetch remaining characters and length up to textChunkLength
		for (int i = 0; i < chunkCount; i++) {
			// Out of bounds, end
			if (current + textChunkLength >= value.length()) {
				// Write the footer
				writeSimpleString(value.substring(current), writer);
				// Returns as soon as a chunk reaches the end, so the closing 0xcd record with the
				// whole string is written only when chunkCount is too small to cover the text.
				// Example: 450 chars with chunkCount 3 give records of 203, 203 and 44 chars. With
				// chunkCount 1 they give one 203-char record followed by a 0xcd record holding all
				// 450 chars. A chunkCount of 0 writes only the whole-string record.
				return;
			} else {
				// Write the string
				writeSimpleString(value.substring(current, current + ((current + textChunkLength) - current)), writer);
				current += textChunkLength;
			}
		}
		// Write the actual record
		// Name record
		writer.write((int) 0xcd);
		// Write the whole string
		writer.write(value);
		// End the record
		writer.endRecord();
	}

	// <summary>
	// Writes the simple string.
	// </summary>
	// <param name="chunk">The chunk.</param>
	// <param name="writer">The writer.</param>
	private static void writeSimpleString(String chunk, BinaryWriter writer) throws Exception {
		// Write the identifier
		writer.write((int) 0xcd);
		// Write the string
		writer.write(chunk);
		// End the record
		writer.endRecord();
	}

	// <summary>
	// Writes the string chunks sized
	// </summary>
	// <param name="value">The value.</param>
	// <param name="chunkCount">The chunk count.</param>
	// <param name="writer">The writer</param>
	// <param name="length">The max string length.</param>
	private static void writeStringChunksSized(String value, int chunkCount, BinaryWriter writer, int length) throws Exception {
		// Counter
		int current = 0;
		// An empty connection string counts 0 chunks, and writeSubrecord then writes no text
		// records at all.
		for (int i = 0; i < chunkCount; i++) {
			// Out of bounds, end
			if (current + length >= value.length()) {
				// Write the footer
				writeSimpleText(value.substring(current), writer);
				// With the count that countChunks gives, as writeSubrecord passes it, the last
				// chunk always ends here. The trailing 0x804 whole-string record follows only when
				// chunkCount is smaller than the text needs.
				return;
			} else {
				// Write the string
				writeSimpleText(value.substring(current, current + ((current + length) - current)), writer);
				current += length;
			}
		}
		// Write the actual record
		// Connection record
		writer.write(0x804);
		// Otherwise write the longstring value
		writer.write((int) 0x804, 4);
		// Write the whole string
		writer.write(value);
		// End the record
		writer.endRecord();
	}

	// <summary>
	// Writes the simple text
	// </summary>
	// <param name="chunk">The chunk.</param>
	// <param name="writer">The writer.</param>
	private static void writeSimpleText(String chunk, BinaryWriter writer) throws Exception {
		// Write the identifier
		writer.write(0x804);
		// Write the length
		writer.write((int) 0x804, 4);
		// Write the string
		writer.write(chunk);
		// End the record
		writer.endRecord();
	}
}
