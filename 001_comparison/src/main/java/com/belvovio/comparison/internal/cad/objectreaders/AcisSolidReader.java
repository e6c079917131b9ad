/*
 * Reads the ACIS solid-model payload of a CAD object from the bit stream into its
 * CadObjectWithAcisData target. readAcisData picks one of two layouts from a bit short version:
 * length-prefixed records (version 1) or a raw byte run ended by a terminator pattern, handled by
 * readSatData (version 2). Both layouts fill one shared byte collection that is then copied into
 * the target. Unless the reader is a LoadFormatInfo, flagged sections after the payload add
 * AcisEntry and AcisSubobject items built from this reader. Text goes through the base's versioned
 * helpers, and the trailer read first seeks to the owner handle offset.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.StreamReadException;
import com.belvovio.comparison.internal.c.a.cd.f.gk.AcisEntry;
import com.belvovio.comparison.internal.c.a.cd.f.gk.AcisSubobject;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectWithAcisData;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class AcisSolidReader extends StyleContainer {
	private CadObjectWithAcisData acisObject;
	/**
	 * Compared against the first bytes of version-2 data; a mismatch anywhere in that window
	 * changes which terminators readSatData looks for.
	 */
	private final byte[] binaryFileSignature;
	/**
	 * Terminator looked for when the leading bytes matched binaryFileSignature.
	 */
	private final byte[] satEndPattern;
	/**
	 * Either this pattern or acisEndPattern ends the data when the leading bytes differed from
	 * binaryFileSignature.
	 */
	private final byte[] asmEndPattern;
	private final byte[] acisEndPattern;

	protected final CadObjectWithAcisData getAcisObject() {
		return acisObject;
	}

	protected final void setAcisObject(CadObjectWithAcisData acisObject) {
		this.acisObject = acisObject;
	}

	public AcisSolidReader(CadObjectWithAcisData data, int typeCode, ObjectContext context) {
		super(data, typeCode, context);
		this.binaryFileSignature = new byte[]{65, 67, 73, 83, 32, 66, 105, 110, 97, 114, 121, 70, 105, 108, 101};
		this.satEndPattern = new byte[]{69, 110, 100, 14, 2, 111, 102, 14, 4, 65, 67, 73, 83, 13, 4, 100, 97, 116, 97};
		this.asmEndPattern = new byte[]{69, 110, 100, 45, 111, 102, 45, 65, 83, 77, 45, 100, 97, 116, 97};
		this.acisEndPattern = new byte[]{69, 110, 100, 45, 111, 102, 45, 65, 67, 73, 83, 45, 100, 97, 116, 97};
		this.setAcisObject(data);
	}

	@Override
	public boolean readAcisData() {
		boolean bInfoBit;
		// Reads one bit by hand: the old offset is kept, the offset is advanced, and the bit at
		// the kept offset picks the branch. A set bit means no payload follows, so only that bit
		// is consumed before the method returns true.
		long offset = this.getOffset();
		this.setOffset(offset + 1L);
		if (!this.getBitArray().getBit(offset)) {
			offset = this.getOffset();
			this.setOffset(offset + 1L);
			// This second bit is only a starting value for the flag later passed to b(); both
			// accepted version branches overwrite it.
			bInfoBit = this.getBitArray().getBit(offset);
			short c = this.readBitShort();
			ItemCollection<Byte> bytes = new ItemList<>();
			switch (c) {
				case 1:
					bInfoBit = true;
					long length = 0L;
					ItemCollection<byte[]> records = new ItemList<>();

					byte[] rc;
					do {
						// Each record starts with its byte length, and a zero or negative length
						// ends the list. The length is checked against the bytes left before the
						// array is allocated: for example, 800 bits remaining at the offset allow
						// at most 100 bytes.
						length = this.readBitLong();
						if (length > 0L) {
							if (length > (this.getBitArray().getBitLength() - this.getOffset()) / 8L) {
								throw new ParseException2("Invalid ACIS record length");
							}
							rc = new byte[(int) length];

							for (int i = 0; (long) i < length; ++i) {
								rc[i] = this.readRowChar();
							}

							records.addItem(rc);
						}
					} while (length > 0L);

					// Records are flattened in read order into the shared byte collection; the
					// iterator is disposed in finally when it supports it.
					Iterator iterator = records.iterator();

					try {
						while (iterator.hasNext()) {
							rc = (byte[]) iterator.next();

							for (byte b : rc) {
								bytes.addItem(Byte.valueOf(b));
							}
						}
					} finally {
						if (TypeUtils.isAssignable(iterator, Disposable.class)) {
							((Disposable) iterator).dispose();
						}

					}
					break;
				case 2:
					// For version 2 the flag comes from readSatData, which returns true when the
					// leading bytes differ from the signature.
					bInfoBit = this.readSatData(bytes);
					break;
				default:
					throw new ParseException2(StringUtils.concat(new String[]{
							"Unknown object version for ", ObjectUtils.getType(this.getAcisObject()).getName()
					}));
			}

			// A new array sized to the collected byte count is passed to a(), and the collected
			// bytes are then copied in order into the array that s() returns.
			this.getAcisObject().a(new byte[bytes.size()]);
			byte[] buffer = this.getAcisObject().s();
			int count = 0;
			Iterator byteIterator = bytes.iterator();

			while (byteIterator.hasNext()) {
				byte b = (Byte) byteIterator.next();
				buffer[count++] = b;
			}

			this.getAcisObject().b(bInfoBit);
			// A LoadFormatInfo reader stops right after the payload and reports true without
			// reading the trailing sections.
			if (TypeUtils.isInstanceOf(this, LoadFormatInfo.class)) {
				return true;
			} else {
				// In this optional section, an inner flag guards a 3D point that is read and
				// discarded, and then one bit long is read and discarded.
				if (this.readBit()) {
					if (this.readBit()) {
						this.readBitDouble3(new Cad3DPoint());
					}

					this.readBitLong();
					// When flagged, two counted lists follow: first the AcisEntry items, then as
					// many readAcisSubobjects calls as the second count gives.
					if (this.readBit()) {
						int itemCount = this.readBitLong();

						for (int i = 0; i < itemCount; ++i) {
							this.getAcisObject().a.addItem(new AcisEntry(this));
						}

						itemCount = this.readBitLong();

						for (int i = 0; i < itemCount; ++i) {
							this.readAcisSubobjects();
						}
					}
				}

				// The last bit read becomes the return value.
				return this.readBit();
			}
		} else {
			return true;
		}
	}

	@Override
	public String readText() {
		return this.readVersionedText();
	}

	@Override
	public void writeText(String value) {
		this.writeVersionedText(value);
	}

	/**
	 * Each call builds one AcisSubobject from the reader's current position and appends it to the
	 * target's h collection.
	 */
	protected void readAcisSubobjects() {
		this.getAcisObject().h.addItem(new AcisSubobject(this));
	}

	@Override
	protected void readTrailer() {
		// Moves to the owner handle offset before the base trailer logic reads.
		this.seekToOwnerHandle();
		super.readTrailer();
	}

	@Override
	protected void writeTrailer(CadBitStream writer) {
		// Flushes any pending string table and records the writer position before the base trailer
		// is written.
		this.markWrittenOffset();
		super.writeTrailer(writer);
	}

	// Collects raw ACIS bytes until the matching end-of-data marker is read;
	// returns true when the data does not start with the binary file signature.
	private boolean readSatData(ItemCollection<Byte> bytes) {
		// Each pass reads one byte and appends it, terminator bytes included. For the first
		// binaryFileSignature.length bytes only the signature comparison runs. After that, one
		// matched counter tracks progress through whichever terminator applies, and any byte that
		// does not match resets the counter to zero.
		boolean bInfoBit = false;
		int position = 0;
		int matched = 0;

		try {
			boolean finished = true;

			do {
				byte c = this.readRowChar();
				if (position < this.binaryFileSignature.length) {
					if (!bInfoBit && (this.binaryFileSignature[position] & 255) != (c & 255)) {
						bInfoBit = true;
					}
				} else if (bInfoBit) {
					if ((c & 255) == (this.acisEndPattern[matched] & 255)) {
						++matched;
						if (matched == this.acisEndPattern.length) {
							finished = false;
						}
					} else if ((c & 255) == (this.asmEndPattern[matched] & 255)) {
						++matched;
						if (matched == this.asmEndPattern.length) {
							finished = false;
						}
					} else {
						matched = 0;
					}
				} else if ((c & 255) == (this.satEndPattern[matched] & 255)) {
					++matched;
					if (matched == this.satEndPattern.length) {
						finished = false;
					}
				} else {
					matched = 0;
				}

				++position;
				bytes.addItem(Byte.valueOf(c));
			} while (finished);
		} catch (StreamReadException ex) {
			throw new ParseException2("Unknown Solid3D data structure, must be ACIS SAB/SAT data");
		}

		return bInfoBit;
	}
}
