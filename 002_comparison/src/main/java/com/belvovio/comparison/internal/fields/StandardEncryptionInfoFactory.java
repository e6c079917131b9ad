/*
 * Supplies record index 1 and, on each getParser call, a new StandardEncryptionInfo over the
 * context given at construction.
 */
package com.belvovio.comparison.internal.fields;

class StandardEncryptionInfoFactory extends ObjectRecordLoader {

	private Context source;

	public StandardEncryptionInfoFactory(Context source) {
		this.source = source;
	}

	@Override
	protected int getRecordIndex() {
		return 1;
	}
	
	@Override
	protected ChainedRecordReader getParser() {
		return new StandardEncryptionInfo(this.source);
	}
	
}
