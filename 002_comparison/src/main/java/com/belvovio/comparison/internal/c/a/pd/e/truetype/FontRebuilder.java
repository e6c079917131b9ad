/*
 * Rebuilds a complete sfnt font file from the three byte streams of a MicroTypeFont. build parses
 * the table directory of the main data. readTables copies every table out, replaces the decoded
 * ones (cvt, VDMX, hmtx, hdmx, glyf and loca) and patches head, maxp, hhea and OS/2 with the
 * values the glyph decoder reports. orderTables then fixes the output order, and assembleFont lays
 * the tables out after a fresh directory, computes checksums and writes the checksum adjustment
 * into head.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import java.util.Iterator;

import com.belvovio.comparison.internal.c.a.pd.e.diagnostics.Assertion;
import com.belvovio.comparison.internal.c.a.pd.e.dotnet.system.Array;
import com.belvovio.comparison.internal.c.a.pd.e.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.e.dotnet.system.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.e.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.interop.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.util.LongKeyedList;

class FontRebuilder {
	/**
	 * Holds the font directory and the table bytes; the offsets in its table records index into
	 * this array.
	 */
	private byte[] mainData;
	/**
	 * The extra and hint streams are consumed only by the glyph decoder, alongside the glyf table.
	 */
	private byte[] extraData;
	private byte[] hintData;

	/**
	 * Reparses mainData on each call, so every build works on freshly created table objects.
	 */
	public byte[] build() {
		return assembleFont(readTables(new SfntHeader(mainData)));
	}

	private SfntTable[] readTables(SfntHeader header) {
		Assertion.check(header != null, "Header can not be null");

		// head and OS/2 are always dereferenced below, and maxp and hhea are dereferenced whenever
		// hmtx, hdmx or glyf is present, so the input must carry them.
		MaxpTable maxp = null;
		Border head = null;
		ContentNode hhea = null;
		Os2Table os2 = null;
		int hdmxIndex = 0;
		int hmtxIndex = 0;
		int glyfIndex = 0;
		int locaIndex = 0;
		int i = 0;
		// The directory count is an unsigned 16-bit value, hence the mask before sizing the array.
		SfntTable[] tables = new SfntTable[header.tableCount & 0xFFFF];
		int glyfPresent = 0;
		boolean hdmxPresent = false;
		int hmtxPresent = 0;

		for (TableRecord entry : header.tableRecords) {
			// Table length is an unsigned 32-bit value; masking keeps it non-negative before it is
			// narrowed to an array size.
			byte[] tableData = new byte[(int) (entry.length & 0xFFFFFFFFL)];

			Array.copy(ArrayHelper.wrap(mainData), (int) (entry.offset & 0xFFFFFFFFL), ArrayHelper.wrap(tableData), 0,
					tableData.length);

			if (StringUtils.areEqual(entry.tag, "head")) {
				tables[i] = head = new Border(tableData);
			} else if (StringUtils.areEqual(entry.tag, "loca")) {
				// loca is only remembered here; its raw bytes fall through to the generic wrapper
				// and are replaced once glyf is decoded.
				locaIndex = i;
			} else if (StringUtils.areEqual(entry.tag, "cvt ")) {
				tables[i] = new SfntTable(entry.tag, DocumentFactory.decode(tableData));
			} else if (StringUtils.areEqual(entry.tag, "maxp")) {
				tables[i] = maxp = new MaxpTable(tableData);
			} else if (StringUtils.areEqual(entry.tag, "hdmx")) {
				// hdmx is built from hmtx, which may appear later in the directory, so it is
				// rebuilt after the loop.
				hdmxIndex = i;
				hdmxPresent = true;
			} else if (StringUtils.areEqual(entry.tag, "hhea")) {
				tables[i] = hhea = new ContentNode(tableData);
			} else if (StringUtils.areEqual(entry.tag, "hmtx")) {
				hmtxIndex = i;
				hmtxPresent = 1;
			} else if (StringUtils.areEqual(entry.tag, "glyf")) {
				glyfPresent = 1;
				glyfIndex = i;
			} else if (StringUtils.areEqual(entry.tag, "VDMX")) {
				tables[i] = new SfntTable(entry.tag, VdmxDecoder.decode(tableData));
			} else if (StringUtils.areEqual(entry.tag, "OS/2")) {
				tables[i] = os2 = new Os2Table(tableData);
			}

			// Any tag not given a typed or decoded table, including loca, hdmx, hmtx and glyf, is
			// kept as raw bytes for now.
			if (tables[i] == null) {
				tables[i] = new SfntTable(entry.tag, tableData);
			}

			i++;
		}

		// hmtx is rebuilt first because both the hdmx builder and the glyph decoder read it as an
		// HmtxTable; it needs the metric count from hhea.
		if (hmtxPresent != 0) {
			tables[hmtxIndex] = new HmtxTable(CssUtils.convertToInt(hhea.numberOfHMetrics, 8), tables[hmtxIndex].data);
		}

		if (hdmxPresent) {
			tables[hdmxIndex] = new SfntTable("hdmx", HdmxBuilder.build((HmtxTable) tables[hmtxIndex],
					tables[hdmxIndex].data, maxp.glyphCount, head.unitsPerEm));
		}

		// Called even when hdmx is absent, so the head flag always matches the input.
		head.setHasHdmx(hdmxPresent);

		// Decoding combines the glyf bytes with extraData and hintData and yields new loca and
		// glyf data, plus bounds that override the values stored in head, maxp and hhea.
		if (glyfPresent != 0) {
			GlyphDecoder.Result decoded = new GlyphDecoder(tables[glyfIndex].data, extraData, hintData)
					.decode(maxp.glyphCount & 0xFFFF, (HmtxTable) tables[hmtxIndex]);

			tables[locaIndex] = new SfntTable("loca", decoded.locaData);
			tables[glyfIndex] = new SfntTable("glyf", decoded.glyfData);
			// Uses format 1 when the decoder chose long loca offsets, otherwise 0.
			head.setIndexToLocFormat(decoded.longLocaFormat ? (short) 1 : 0);
			head.setXMin(decoded.xMin);
			head.setYMin(decoded.yMin);
			head.setXMax(decoded.xMax);
			head.setYMax(decoded.yMax);
			maxp.setMaxPoints(decoded.maxPoints);
			maxp.setMaxContours(decoded.maxContours);
			hhea.setDescender(decoded.descender);
			hhea.setMinLeftSideBearing(decoded.minLeftSideBearing);
			hhea.setMinRightSideBearing(decoded.minRightSideBearing);
			hhea.setXMaxExtent(decoded.xMaxExtent);

			// Widens the descender and ascender to cover the decoded bounds; for example, a
			// descender of -200 with yMin -250 becomes -250.
			if (hhea.getDescender() > decoded.yMin) {
				hhea.setDescender(decoded.yMin);
			}

			if (hhea.getAscender() < decoded.yMax) {
				hhea.setAscender(decoded.yMax);
			}
		}

		// Only OS/2 versions above 0 receive head's yMin as descent; by this point yMin reflects
		// the decoded glyph bounds whenever glyf was present.
		if (os2.getVersion() > 0) {
			os2.setDescent(head.getYMin());
		}

		return orderTables(tables);
	}

	/**
	 * The first pass places, in the fixed order of tableNames, the first table that carries each
	 * listed tag. The second pass appends the remaining tables in input order and skips any tag
	 * already placed, so a tag that appears twice keeps only its first table.
	 */
	private SfntTable[] orderTables(SfntTable[] tables) {
		String[] tableNames = new String[] { "head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap",
				"fpgm", "prep", "cvt ", "loca", "glyf", "kern", "name", "post", "gasp", };

		SfntTable[] orderedList = new SfntTable[tables.length];
		int i = 0;

		for (String table : tableNames) {
			for (int j = 0; j < tables.length; j++) {
				if (StringUtils.areEqual(tables[j].record.tag, table)) {
					orderedList[i++] = tables[j];
					break;
				}
			}
		}

		for (SfntTable entry : tables) {
			boolean skip = false;
			String tableName = entry.record.tag;

			for (int j = 0; j < i; j++) {
				if (StringUtils.areEqual(tableName, orderedList[j].record.tag)) {
					skip = true;
					break;
				}
			}

			if (!skip) {
				orderedList[i++] = entry;
			}
		}

		return orderedList;
	}

	private byte[] assembleFont(SfntTable[] tables) {
		Assertion.check(tables != null, "Tables can not be null");

		// The size is the 12-byte header plus 16 bytes per directory entry, then each table padded
		// to a multiple of 4. For example, 10 tables give 172 bytes before the data, and a 13-byte
		// table takes 16.
		int offset = 12 + 16 * tables.length;

		for (SfntTable table : tables) {
			offset += (int) ((table.record.length & 0xFFFFFFFFL) + 4L - 1L & ~3L);
		}

		byte[] buffer = new byte[offset];

		// Resets to the first data position for the write pass, which must pad exactly as the
		// sizing pass did.
		offset = 12 + 16 * tables.length;

		// The cursor is used only to read words back for checksums; the table bytes are copied
		// straight into buffer.
		BufferCursor writer = new BufferCursor(buffer);

		for (SfntTable table : tables) {
			// The record offset is set before the directory is written, and the cursor must sit at
			// the table start before computeChecksum reads from it.
			table.record.offset = offset;
			writer.seek(offset);

			Array.copy(ArrayHelper.wrap(table.data), 0, ArrayHelper.wrap(buffer), offset,
					ArrayHelper.wrap(table.data).getLength());

			// The checksum covers the length rounded up to 4 bytes, so the zero padding of the
			// fresh buffer is included.
			table.record.checksum = computeChecksum(writer, (int) (table.record.length & 0xFFFFFFFFL));

			offset += (int) ((table.record.length & 0xFFFFFFFFL) + 4L - 1L & ~3L);
		}

		// Computes the directory search fields. For 10 tables, entrySelector is floor(log2 10) =
		// 3, the power is 8, searchRange is 128 and rangeShift is 16*(10-8) = 32.
		int entrySelector = (int) (MathUtil.log(tables.length) / MathUtil.log(2.0));
		offset = (int) MathUtil.pow(2.0, entrySelector);

		ByteWriter header = new ByteWriter(buffer);
		header.writeInt32(0x00010000);
		header.writeUInt16(tables.length);
		header.writeUInt16(16 * (offset & 0xFFFF));
		header.writeUInt16(entrySelector);
		header.writeUInt16(16 * (tables.length - (offset & 0xFFFF)));

		Border head = null;
		LongKeyedList tableMap = new LongKeyedList();

		// Directory entries follow the key order of tableMap, keyed by numeric tag, which can
		// differ from the order in which the table data was laid out above.
		for (SfntTable table : tables) {
			tableMap.addItem(TableTag.toNumber(table.record.tag), table);
		}

		Iterator iterator = tableMap.getKeys().iterator();
		while (iterator.hasNext()) {
			SfntTable table = (SfntTable) tableMap.get_Item(((Long) iterator.next()).longValue());
			header.writeUInt32(TableTag.toNumber(table.record.tag));
			header.writeUInt32(table.record.checksum);
			header.writeUInt32(table.record.offset);
			header.writeUInt32(table.record.length);

			if (StringUtils.areEqual(table.record.tag, "head")) {
				head = (Border) table;
			}
		}

		// Checksum adjustment is written 8 bytes into the head table.
		header.seek((int) ((head.record.offset & 0xFFFFFFFFL) + 8L));
		// Rewinds to checksum the whole file, directory included, before the constant minus that
		// sum is stored.
		writer.seek(0);
		header.writeUInt32(0xB1B0AFBAL - (computeChecksum(writer, writer.getLength()) & 0xFFFFFFFFL));

		return buffer;
	}

	private long computeChecksum(BufferCursor data, int size) {
		long sum = 0;

		// Reads one word per 4 bytes, rounding size up; the running sum is cut to 32 bits before
		// each add.
		for (int i = 0; i < size; i += 4) {
			sum = (sum & 0xFFFFFFFFL) + (data.readUInt32() & 0xFFFFFFFFL);
		}

		return sum;
	}

	/**
	 * Turns all three streams into byte arrays up front, so build works only on in-memory data.
	 */
	public FontRebuilder(MicroTypeFont fontFile) {
		Assertion.check(fontFile != null, "MicroType Font can not be empty");

		mainData = StreamUtils.toByteArray(fontFile.mainData);
		extraData = StreamUtils.toByteArray(fontFile.extraData);
		hintData = StreamUtils.toByteArray(fontFile.hintData);
	}
}
