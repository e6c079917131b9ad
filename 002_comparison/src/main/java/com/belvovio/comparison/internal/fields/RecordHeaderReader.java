/*
 * Reads one record header from a SourceDocument and turns it into block-processing objects. The
 * constructor taking a SourceDocument reads every field at once through readFields, after which
 * createStrategy picks a Strategy from kind and createBlock builds a BlockBase from type, length,
 * size and mode. The no-argument constructor reads nothing, so fields keep their defaults: kind 0
 * then yields a PlainStrategy, type 0 a block with zero length and size, and getData returns null.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.core.base.engine.runtime.data.access.fields.SourceDocument;
import com.belvovio.comparison.internal.core.base.engine.runtime.system.LongReader;
import com.belvovio.comparison.internal.core.base.engine.runtime.system.NumberRounder;
import com.belvovio.comparison.internal.core.base.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.base.engine.runtime.system.TypeConverter;
import com.belvovio.comparison.internal.core.base.engine.runtime.errors.FormatException;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.BlockBase;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.DeflateStrategy;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.LzwStrategy;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.PlainStrategy;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.RleStrategy;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.SimpleBlock;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.Strategy;
import com.belvovio.comparison.internal.core.base.engine.runtime.blocks.StoreStrategy;

class RecordHeaderReader {
	
	
	public RecordHeaderReader(SourceDocument reader) {
		this.reader = reader;
		// Reading happens in the constructor, so a bad field throws before the object exists.
		this.readFields();
	}
	
	public RecordHeaderReader() {
	}
	
	
	public byte[] getData() {
		return this.data;
	}

	
	public Strategy createStrategy()
	{
		Strategy strategy;
		// Kinds 0 to 4 each map to one strategy; any other value throws LinkStateException.
		switch (kind) {
			case 0: strategy = new PlainStrategy();
				break;
			case 1: strategy = new DeflateStrategy();
				break;
			case 2: strategy = new LzwStrategy();
				break;
			case 3: strategy = new RleStrategy();
				break;
			case 4: strategy = new StoreStrategy();
				break;
			default: throw new LinkStateException(XorStringDecoder.decode(new byte[] {}));
		}
		
		return strategy;
	}
	
	public BlockBase createBlock() {
		switch (this.type)
		{
			case 0:
			{
				BlockBase block = new SimpleBlock();
				// The low 32 bits are cast to int before multiplying by 8 in int arithmetic: a
				// length of 3 gives 24, and values from 2^28 upward wrap.
				block.setLength((int)(this.length & 0xFFFFFFFFL) * 8);
				block.setSize((int)(this.size & 0xFFFFFFFFL));
				block.setMode(this.mode);
				block.setCount(1);
				return block;
			}
			default: break;
		}
		// Only type 0 has a block layout; other types fall through to this exception.
		throw new LinkStateException(XorStringDecoder.decode(new byte[] {}));
	}

	private void readFields()
	{
		// Each value comes from reader.readField with a decoded key; the four numeric fields go
		// through LongReader.
		this.offset = LongReader.read(this.reader.readField(XorStringDecoder.decode(new byte[] {})));
		this.length = LongReader.read(this.reader.readField(XorStringDecoder.decode(new byte[] {})));
		this.size = LongReader.read(this.reader.readField(XorStringDecoder.decode(new byte[] {})));
		this.checksum = LongReader.read(this.reader.readField(XorStringDecoder.decode(new byte[] {})));
		
		try {
			this.type = (int)TypeConverter.convert(BitUtils.typeOf(IntegerTypeBinding.class), this.reader.readField(XorStringDecoder.decode(new byte[] {})));
		}
		catch(FormatException e) {
			// A FormatException from converting the type is rethrown as LinkStateException with it
			// as the cause.
			throw new LinkStateException(XorStringDecoder.decode(new byte[] {}), e);
		}
		
		// mode becomes 1 when the field matches the decoded pattern and 4 otherwise.
		this.mode = StringUtils.matches(this.reader.readField(XorStringDecoder.decode(new byte[] {})), XorStringDecoder.decode(new byte[] {})) ? 1 : 4;
		try {
			this.kind = (int)TypeConverter.convert(BitUtils.typeOf(StringDecoderKind.class), this.reader.readField(XorStringDecoder.decode(new byte[] {})));
		}
		catch(FormatException e) {
			throw new LinkStateException(XorStringDecoder.decode(new byte[] {}), e);
		}
		
		this.data = NumberRounder.readBytes(this.reader.readField(XorStringDecoder.decode(new byte[] {})));
	}
	
	private SourceDocument reader;
	private long offset;
	private long length;
	private long size;
	private long checksum;
	private int type;
	private int mode;
	private int kind;
	private byte[] data;
}
