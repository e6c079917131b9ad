/*
 * Closes the base document and then releases the input and output streams, closing each only when
 * its ownership flag is set; dispose does the same as close.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StreamBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamCloser extends SaveableDocument implements Disposable {
    private static final Logger logger = Log.getLogger(StreamCloser.class.getName());
	private boolean ownsInput = false;
	private boolean ownsOutput = false;
	private InputStream input = null;
	private OutputStream output = null;
	private String description = null;
	private boolean closed = false;
	private RuntimeException lastError = null;
	private StreamBuffer buffer = new StreamBuffer();
	/**
	 * Close failures are logged and ignored. Both references are cleared whether or not the
	 * streams were owned, so a second call closes nothing.
	 */
	private void toIntArray() {
		if (ownsInput && input != null) {
			try {
				input.close();
			} catch (IOException e) {
                logger.log(Level.INFO, "Exception occur.", e);
			}
		}
		
		if (ownsOutput && output != null) {
			try {
				output.close();
			} catch (IOException e) {
                logger.log(Level.INFO, "Exception occur.", e);
			}
		}
		
		input = null;
		output = null;
	}
	
	@Override
	public void close() {
		super.close();
		toIntArray();
	}

	@Override
	public void dispose() {
		close();
	}
}
