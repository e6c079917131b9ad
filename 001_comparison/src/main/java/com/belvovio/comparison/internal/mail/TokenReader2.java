/*
 * Reads JSON-style objects into mail model objects through JsonReader's readObject, passing a
 * callback that looks up each property name in the shared tokens table and reads the value for the
 * matching index. Every reader returns its object through a one-element array and creates it only
 * when the first property arrives, so an object with no properties yields null. The map readers
 * call the single-object readers once per property and store each result under its property name.
 * readResourceCache ties these together: a block map, a type-codes map, two address lists and a
 * type check.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.util.EncodingSelector;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.enumsupport.io.TextReader;

class TokenReader2 extends JsonReader {
	/**
	 * This table is shared with BlockReader and TypeCodesReader, and the same index is read
	 * differently by each: 3 is a name list for TypeCodesReader but a block map here. Reordering
	 * the entries therefore changes every reader.
	 */
	static final EncodingSelector tokens = new EncodingSelector(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}),
			StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));

	public final void readDualAccumulator(final TextReader reader, final DualAccumulator[] result) {
		final DualAccumulator[] values = { null };
		readObject(reader, new FunctionDelegate() {
			public boolean onProperty( String name) {
				String[] value = { null };
				if (values[0] == null) {
					values[0] = new DualAccumulator();
				}
				// The value is read as a string before the switch, so properties with other names
				// are consumed as well.
				TokenReader2.this.readString(reader, value);
				switch (tokens.indexOf(name)) {
				case 0:
					values[0].mergeFirstInto(AddressList.parse(value[0]).getValue());
					break;
				case 1:
					values[0].mergeSecondInto(AddressList.parse(value[0]).getValue());
					break;
				}
				return true;
			}

			@Override
			public boolean invoke( Object value1val) {
				return onProperty((String) value1val);
			}
		});
		result[0] = values[0];
	}

	public final void readTypeCodes(final TextReader reader, final TypeCodes2[] codes) {
		final TypeCodes2[] holder = { null };
		readObject(reader, new TypeCodesReader(this, holder, reader));
		codes[0] = holder[0];
	}

	public final void readTypeCodesMap(final TextReader reader, final Dictionary2<String, TypeCodes2> codesMap) {
		readObject(reader, new FunctionDelegate() {
			public boolean onProperty( String name) {
				TypeCodes2[] codes = { null };
				TokenReader2.this.readTypeCodes(reader, codes);
				// A null result means the nested object had no properties, and it is left out of
				// the map.
				if (codes[0] != null) {
					codes[0].setName(name);
					codesMap.addItem(name, codes[0]);
				}
				return true;
			}

			@Override
			public boolean invoke( Object nameval) {
				return onProperty((String) nameval);
			}
		});
	}

	public final void readBlock(final TextReader reader, final Block2[] block) {
		final Block2[] holder = { null };
		readObject(reader, new BlockReader(this, holder, reader));
		block[0] = holder[0];
	}

	public final void readBlockMap(final TextReader reader, final Dictionary2<String, Block2> blocks) {
		readObject(reader, new FunctionDelegate() {
			public boolean onProperty( String name) {
				Block2[] block = { null };
				TokenReader2.this.readBlock(reader, block);
				// Empty nested blocks leave null and are skipped, as with type codes.
				if (block[0] != null) {
					block[0].setName(name);
					blocks.addItem(name, block[0]);
				}
				return true;
			}

			@Override
			public boolean invoke( Object nameval) {
				return onProperty((String) nameval);
			}
		});
	}

	public final void readResourceCache(final TextReader reader, final ResourceCache[] result) {
		final ResourceCache[] cache = { null };
		readObject(reader, new FunctionDelegate() {
			public boolean onProperty( String name) {
				String[] value = { null };
				if (cache[0] == null) {
					cache[0] = new ResourceCache();
				}
				switch (tokens.indexOf(name)) {
				case 3:
					TokenReader2.this.readBlockMap(reader, cache[0].getNamedBlocks());
					break;
				case 5:
					TokenReader2.this.readString(reader, value);
					// Guards the object's type marker: any value other than ResourceCache.EMPTY
					// aborts the read with a ConnectionException naming both types.
					if (!ResourceCache.EMPTY.equals(value[0])) {
						throw new ConnectionException(StringUtils.format("'{0}' object type has been read, but '{1}' is expected", new Object[] { value[0], ResourceCache.EMPTY }));
					}
					break;
				case 6:
					TokenReader2.this.readString(reader, value);
					cache[0].copyLeftTo(AddressList.parse(value[0]).getValue());
					break;
				case 7:
					TokenReader2.this.readString(reader, value);
					cache[0].copyRightTo(AddressList.parse(value[0]).getValue());
					break;
				case 8:
					TokenReader2.this.readTypeCodesMap(reader, cache[0].getNamedEntries());
					break;
				}
				return true;
			}

			@Override
			public boolean invoke( Object nameval) {
				return onProperty((String) nameval);
			}
		});
		// This stays null if the object had no properties.
		result[0] = cache[0];
	}
}
