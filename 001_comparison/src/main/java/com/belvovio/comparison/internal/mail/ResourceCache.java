package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

public class ResourceCache {
	public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[] {});
	private AddressList leftBuffer = new AddressList();
	private AddressList rightBuffer = new AddressList();
	private final Dictionary2<String, ProcessNode> namedEntries = new Dictionary2<String, ProcessNode>();
	private final Dictionary2<String, Block2> namedBlocks = new Dictionary2<String, Block2>();

	/**
	 * The target must not be null, since its addAll is called directly.
	 */
	void copyLeftTo(AddressList target) {
		target.addAll(this.leftBuffer);
	}

	void copyRightTo(AddressList target) {
		target.addAll(this.rightBuffer);
	}

	public final Dictionary2<String, ProcessNode> getNamedEntries() {
		return this.namedEntries;
	}

	public final Dictionary2<String, Block2> getNamedBlocks() {
		return this.namedBlocks;
	}
}
