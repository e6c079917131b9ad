/*
 * Serializes a list of entries into a binary table through a RecordStream's writer: a fixed
 * header, then one descriptor record per entry, and separate name-plus-value records. Every record
 * starts with the entry's formatted name, encoded by the TextEncoder and preceded by its byte
 * length. Entries are fetched by list position, and each entry's name id is written as its
 * position in the shared NameIndex.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.TextEncoder;
import com.belvovio.comparison.internal.formatting.NameFormatter;
import com.belvovio.comparison.internal.codec.io.stream.internal.BinaryWriter;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;

import java.util.ArrayList;

final class EntryTableWriter implements TableWriter {
	
	private ArrayList<EntryInfo> entries;
	
	private NameIndex nameTable;
	
	private TextEncoder encoder;
	
	
	EntryTableWriter(ArrayList<EntryInfo> entries, NameIndex nameTable, TextEncoder encoder) {
		super();
		this.entries = entries;
		this.nameTable = nameTable;
		this.encoder = encoder;
	}

	@Override
	public final void writeHeader(RecordStream dst) throws Exception {
		BinaryWriter os = dst.getWriter();
		os.writeInt(SIG_HEADER);
		os.writeInt(HEADER_SIZE);
		os.writeInt(1);
		os.writeByte((byte) 1);
		os.writeByte((byte) 1);
		os.writeByte((byte) 1);
		os.writeByte((byte) 0);
		os.writeByte((byte) 2);
		os.writeByte((byte) 1);
		os.writeByte((byte) 2);
		os.writeByte((byte) 0);
		os.writeByte((byte) 3);
		os.writeByte((byte) 1);
		os.writeByte((byte) 4);
		os.writeByte((byte) 0);
		os.writeByte((byte) 4);
		os.writeByte((byte) 1);
		os.writeByte((byte) 8);
		os.writeByte((byte) 0);
		os.writeByte((byte) 21);
		os.writeByte((byte) 1);
		os.writeByte((byte) 16);
		os.writeByte((byte) 0);
		os.writeByte((byte) 22);
		os.writeByte((byte) 1);
		os.writeByte((byte) 32);
		os.writeByte((byte) 0);
		os.writeByte((byte) 23);
		os.writeByte((byte) 1);
		os.writeByte((byte) 64);
		os.writeByte((byte) 0);
		os.writeByte((byte) 0);
		os.writeByte((byte) 0);
		os.writeByte((byte) 0);
		os.writeByte((byte) 1);
	}

	@Override
	public final void writeEntry(RecordStream dst, int n) throws Exception {
		BinaryWriter os = dst.getWriter();
		EntryInfo ii = entries.get(n);
		byte[] name = encoder.encode(entryName(ii));
		os.writeByte((byte)name.length);
		os.writeBytes(name);
		
		// start with every field marked present, then clear the bits of missing optional values
		byte flags = 127;
		// Example: optional value missing gives 111; if the range is also missing, 111 & 0x1f
		// gives 15.
		if (ii.getOptionalValue() == -1) {
			flags = 111;
		}
		if (ii.getRangeStart() == -1 || ii.getRangeEnd() == -1) {
			flags &= 0x1f;
		}
		os.writeByte(flags);
		os.writeBytes(IntEncoder.toBytes(ii.getKind()));
		os.writeBytes(IntEncoder.toBytes(ii.getLength()));
		os.writeBytes(IntEncoder.toBytes(nameTable.indexOf(ii.getNameId())));
		// Stored one lower, so a count of 3 is written as 2.
		os.writeBytes(IntEncoder.toBytes(ii.getCount() - 1));
		// These tests match the flag tests above, so the flag byte tells a reader which trailing
		// fields follow.
		if (ii.getOptionalValue() != -1) {
			os.writeBytes(IntEncoder.toBytes(ii.getOptionalValue()));
		}
		if (ii.getRangeStart() != -1 && ii.getRangeEnd() != -1) {
			os.writeBytes(IntEncoder.toBytes(ii.getRangeStart()));
			os.writeBytes(IntEncoder.toBytes(ii.getRangeEnd()));
		}
	}

	@Override
	public final void writeEntryValue(RecordStream dst, int entry, int value) throws Exception {
		BinaryWriter os = dst.getWriter();
		EntryInfo ii = entries.get(entry);
		byte[] name = encoder.encode(entryName(ii));
		os.writeByte((byte)name.length);
		os.writeBytes(name);

		// The value is passed in by the caller, not read from the entry.
		os.writeInt32(value);
	}

	@Override
	public final int getEntryCount() {
		return entries.size();
	}

	@Override
	public final int getNameCount() {
		return nameTable.getNames().size();
	}

	
	private static final int HEADER_SIZE = 44;
	private static final int SIG_HEADER = 1413564248;

	/**
	 * Both record kinds use this method, so an entry's name is encoded the same way in each.
	 */
	private static String entryName(EntryInfo ii) {
		return NameFormatter.format(ii.getName(), ii.getFlags(), false);
	}
}
