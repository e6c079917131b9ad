/*
 * Blob property whose setBytes stores the bytes and then, when sink is non-null, asks it to
 * reload. getBytesView returns whatever getBytes returns.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ResizableBlock extends BlobProperty implements BinaryPayload {
	private ItemList sink;

	public ResizableBlock(int id, int value) {
		super(id, value);
	}

	@Override
	public byte[] getBytes() {
		return super.getBytes();
	}

	@Override
	protected void setBytes(byte[] value) {
		super.setBytes(value);
		if (this.sink != null)
			this.sink.reload();
	}

	@Override
	public byte[] getBytesView() {
		return getBytes();
	}
}
