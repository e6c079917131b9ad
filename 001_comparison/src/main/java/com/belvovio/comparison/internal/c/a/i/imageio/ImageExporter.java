/*
 * Base for exportable images that sends saving to a java.io.OutputStream through the DataStream
 * save overload declared by ImageExportable.
 */
package com.belvovio.comparison.internal.c.a.i.imageio;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.internal.export.StreamExport;
import com.belvovio.comparison.internal.c.a.i.internal.export.StreamExportCallback;
import com.belvovio.comparison.internal.c.a.i.internal.streams.SeekableOutputStream;

import java.io.OutputStream;

public abstract class ImageExporter implements ImageExportable {
	public static final byte MARKER = (byte) 0x21;
	private boolean flag;

	public boolean getFlag() {
		return this.flag;
	}

	public void setFlag(boolean value) {
		this.flag = value;
	}

	/**
	 * Saves image to stream.
	 *
	 * @param stream Destination stream.
	 */
	@Override
	public void save(OutputStream stream) {
		// A SeekableOutputStream already wraps a DataStream, so it is written to directly. Any
		// other stream goes through StreamExport, whose callback hands a DataStream to the same
		// overload.
		if (stream instanceof SeekableOutputStream) {
			this.save(((SeekableOutputStream) stream).getDataStream());
		} else {
			StreamExport.execute(new StreamExportCallback(stream) {
				@Override
				public void process(DataStream dataStream) {
					ImageExporter.this.save(dataStream);
				}
			});
		}
	}
}
