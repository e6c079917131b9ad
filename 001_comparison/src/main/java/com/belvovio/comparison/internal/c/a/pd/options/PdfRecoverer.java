/*
 * Repairs a PDF held in a stream by copying it into memory and cutting it down to the span from
 * the first "%PDF-" header to the last "%%EOF" marker, then optionally rebuilding the xref through
 * XrefGenerator. recover creates workStream, which every trim and xref step reads and replaces,
 * and which saveToStream copies out, so recover has to run before those steps or a save. The steps
 * run in the order top, bottom, xref, and each rewinds the current work stream before reading it.
 * Each step appends a message to the log that getLog returns. Trimming both ends is on by default
 * and xref generation is off.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.TempFiles;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.repair.LogSource;
import com.belvovio.comparison.internal.c.a.pd.internal.repair.XrefGenerator;
import com.belvovio.comparison.internal.c.a.pd.internal.streaming.StreamSaveAction;
import com.belvovio.comparison.internal.c.a.pd.internal.streaming.StreamSaver;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.io.OutputStream;
import java.util.List;

public final class PdfRecoverer extends SaveableDocument implements LogSource {
	private Stream workStream;
	private Stream sourceStream;
	/**
	 * Messages appended by the recovery steps, in the order the steps ran.
	 */
	private ItemList<String> logItems = new ItemList<String>();
	private boolean trimTopEnabled;
	private boolean trimBottomEnabled;
	private boolean xrefEnabled;

    @Override
    public final List<String> getLog() {
        return ItemList.toJava(toIntArray());
    }
	/**
	 * Returns the live list itself rather than a copy, so anything added through it shows up in
	 * later getLog results.
	 */
	ItemList<String> toIntArray() {return logItems;}	

	public final boolean getTrimTop() {return trimTopEnabled;}
	
	public final void setTrimTop(boolean value) {trimTopEnabled = value;}
	
	public final boolean getTrimBottom() {return trimBottomEnabled;}
	
	public final void setTrimBottom(boolean value) {trimBottomEnabled = value;}
	
	public final boolean getGenerateXref() {return xrefEnabled;}
	
	public final void setGenerateXref(boolean value) {xrefEnabled = value;}
	
	/**
	 * Sets the defaults: trim both ends, no xref rebuild.
	 */
	public PdfRecoverer() {
	setTrimTop(true);
	setTrimBottom(true);
	setGenerateXref(false);
	}
	
	/**
	 * Recovers the given source, with the same defaults.
	 */
	public PdfRecoverer(Stream source) {
		this();
		sourceStream = source;
	}
	
	@Override
	public void save(String path) {
        // Disposes the file stream in finally, so the file is released even when copying fails.
        final FileStream outputStream = new FileStream(path, 2);
        try {
            saveToStream(outputStream);
        } finally {
            if (outputStream != null) {
                outputStream.dispose();
            }
        }
	}
	
    @Override
    public void save(final OutputStream stream) {
        // Both branches wrap saveToStream in a StreamSaveAction run by StreamSaver; only when
        // TempFiles.isFlagF() is set does the action also receive the text from
        // PdfBridge.getEmptyText.
        if (TempFiles.isFlagF()) {
            StreamSaver.run(new StreamSaveAction(stream, PdfBridge.getEmptyText("")) {
                        @Override
                        public void writeTo(final Stream outputStream) {
                            saveToStream(outputStream);
                        }
                    }
            );
        } else {
            StreamSaver.run(new StreamSaveAction(stream) {
                        @Override
                        public void writeTo(final Stream outputStream) {
                            saveToStream(outputStream);
                        }
                    }
            );
        }
	}
	
	@Override
	void saveToStream(Stream outputStream){ DateFormatter.copy(workStream, outputStream); }

	@Override
	public final void recover(){
		// Rewinds a seekable source so recovery starts at its first byte even if it was read
		// before; a non-seekable source is read from wherever it currently stands.
		if (sourceStream.canSeek()) {
			sourceStream.setPosition(0L);
		}
		
		// From here on only this in-memory copy is changed, and each step below swaps in a new
		// stream.
		workStream = DateFormatter.toMemoryStream(sourceStream);
		
		if (getTrimTop()) {
			trimTop();
		}
		
		if (getTrimBottom()) {
			trimBottom();
		}
		
		if (getGenerateXref()) {
			generateXref();
		}
	}

	@Override
	public final void trimTop() {
		// Rewinds the seekable work stream before its bytes are taken.
		resetPosition(workStream);
        byte[] workBytes = DateFormatter.toBytes(workStream);
        String headerTag = "%PDF-";
        // Example: with 3 junk bytes before "%PDF-1.4", headerIndex is 3 and the new stream covers
        // byte 3 to the end.
        int headerIndex = indexOfHeader(workBytes, headerTag);
		
		if (headerIndex >= 0) {
			toIntArray().addItem("Removed data from top of file");
			
			workStream = new MemoryStream(workBytes, headerIndex, workBytes.length - headerIndex);
		} else {
			toIntArray().addItem("Start of file not found");
		}
	}

	@Override
	public final void trimBottom() {
		resetPosition(workStream);
        byte[] workBytes = DateFormatter.toBytes(workStream);
        String eofTag = "%%EOF";
        // Example: in a 100-byte buffer with the last "%%EOF" at offset 90, the kept length is 90
        // + 5 = 95, dropping the trailing 5 bytes.
        int eofIndex = lastIndexOfEof(workBytes, eofTag);
		
		if (eofIndex >= 0)
		{
            toIntArray().addItem("Removed data from bottom of file");
			// Adding the tag length keeps the "%%EOF" marker itself in the result.
			workStream = new MemoryStream(workBytes, 0, eofIndex + eofTag.length());
		} else {
			toIntArray().addItem("End of file not found");
		}
	}

	/**
	 * Feeds the current work stream through XrefGenerator into a fresh memory stream, which then
	 * becomes the work stream.
	 */
	public final void generateXref() {
		toIntArray().addItem("Generating xref started");
		resetPosition(workStream);
        Stream outputStream = new MemoryStream();
		// If generation throws, workStream stays unchanged and only the start message is logged.
		XrefGenerator.generate(workStream, outputStream);
		workStream = outputStream;
		toIntArray().addItem("Generating xref completed");
	}

	private void resetPosition(Stream stream) {
		if (stream.canSeek()){
			stream.setPosition(0L);
		}
	}
	
	@Override
	public void close() {
		// Only drops the references here; this method does not close either stream.
		sourceStream = null;
		workStream = null;
		super.close();
	}

    /**
     * Tests each start offset by decoding the next pattern-length bytes with the default encoding
     * and comparing them to the pattern. Offsets run from 0 to bytes.length minus the pattern
     * length minus 1. So a header starting at the last possible offset is not matched, and input
     * no longer than the pattern gives -1.
     */
    private static int indexOfHeader(byte[] bytes, String patternText) {
        byte[] patternBytes = new byte[patternText.length()];
        for (int sourceIndex = 0; sourceIndex < bytes.length - patternText.length(); sourceIndex++) {
            for (int i = 0; i < patternText.length(); i++) {
                patternBytes[i] = bytes[sourceIndex + i];
            }
            if (StringFormatter.isEqual(Encoding.getDefault().decode(patternBytes), patternText)) {
                return sourceIndex;
            }
        }

        return -1;
    }

    /**
     * Scans backward from the last full-window offset down to offset 1, so offset 0 is never
     * returned. With several "%%EOF" markers, the cut falls after the final one.
     */
    private static int lastIndexOfEof(byte[] bytes, String patternText) {
        byte[] patternBytes = new byte[patternText.length()];
        for (int sourceIndex = bytes.length - patternText.length(); sourceIndex > 0; sourceIndex--) {
            for (int i = 0; i < patternText.length(); i++) {
                patternBytes[i] = bytes[sourceIndex + i];
            }
            if (StringFormatter.isEqual(Encoding.getDefault().decode(patternBytes), patternText)) {
                return sourceIndex;
            }
        }

        return -1;
    }
}
