/*
 * Collects raw bytes from the input into a growing buffer and, at end of data, pushes them onto
 * the host pipeline as one BytesValue. The buffer starts at 80 bytes and grows by 80 whenever it
 * is full. Once more than 320 bytes are held, each further byte is accepted only while the last
 * token on the pipeline is a header-only record.
 */
package com.belvovio.comparison.internal.pcl.parser;

import com.belvovio.comparison.internal.core.api.pcl.format.errors.PclException;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.api.pcl.format.records.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.BytesValue;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.api.pcl.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.api.pcl.runtime.io.InputSource;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;

public class BinaryDataParser implements Parser {
	private static void resetState() {
	}
	private int length = 0;

	private PclParser context;

	private byte[] buffer;

	public BinaryDataParser() {
		initialize();
	}

	private void initialize() {
		buffer = new byte[80];
		resetState();
	}

	public boolean isEmpty() {
		return length < 1;
	}

	private boolean isBufferFull() {
		return length == buffer.length;
	}

	public BinaryDataParser(PclParser hostParser) {
		this.context = hostParser;
		initialize();
	}

	public boolean processByte(int currentByte, InputSource input)
	{

		// End of data: flush whatever has been collected
		if (currentByte == -1)
		{
			// End of data with nothing collected pushes nothing and still returns true.
			if (length > 0) {
				flushBuffer();
				buffer = new byte[80];
				length = 0;
			}

			return true;
		}

		// Example: the 81st byte finds length 80 equal to the capacity, so the buffer grows to 160
		// bytes before the byte is stored.
		if (isBufferFull()) {
			growBuffer();
		}

		buffer[length] = (byte) currentByte;
		length++;

		// After a long run of data, only continue if the last token is a header-only record
		if (length > 320)
		{
			// The token is pulled and pushed straight back, so this only peeks at the pipeline's
			// last entry; a false result still leaves the new byte stored.
			Token lastToken = (Token) context.getPipeline().pull();
			context.getPipeline().push(lastToken);

			if (TypeUtils.isInstanceOf(lastToken, HeaderOnlyRecordData.class))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Only the first length bytes are copied, so unused capacity is never pushed.
	 */
	private void flushBuffer() {
		BytesValue data = new BytesValue();
		data.setBytes(new byte[this.length]);
		ArrayUtils.copy(this.buffer, 0, data.getBytes(), 0, data.getBytes().length);
		try {
			this.context.getPipeline().push(data);
		} catch (ThreadInterruptedError e) {
			throw new PclException("Exception catched: ", e);
		}
	}

	private void growBuffer() {
		byte[] newBuffer = new byte[buffer.length + 80];
		ArrayUtils.copy(buffer, 0, newBuffer, 0, buffer.length);
		buffer = newBuffer;
	}

}
