/*
 * Loads a whole document stream as text into a DocumentModel, then runs a fixed series of part
 * readers over it. visit stores the context and stream in fields, and readAllParts builds the
 * model once. Each step looks up a RowTable by name and hands it, with the same Context, to a
 * reader whose read method fills that context. Values set by one reader are therefore there for
 * every reader that runs after it.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.formats.fields.common.io.DataStream;
import com.belvovio.comparison.internal.core.formats.fields.common.text.TextCodec;
import com.belvovio.comparison.internal.core.formats.fields.common.util.ObjectConverter;

class DocumentReader implements Visitor {
	
	/**
	 * Set only by visit and read by the part methods below, so those methods depend on visit
	 * having run first.
	 */
	private Context context;
	private DataStream input;
	private DocumentModel document;
	 
	@Override
	public void visit(Context context, DataStream input) {
		this.context = context;
		this.input = input;
		
		readAllParts();
	}

	private void readAllParts() {
		// The model is built once per visit from the full text. Every later step only looks up
		// tables in it.
		document = new DocumentModel(readAllBytes(input));
		
		// The steps run in this fixed order. All readers write into one context, so moving a step
		// can change what a later reader finds there.
		readCoreParts();
		readStyleParts();
		readSheetParts();
		readCellParts();
		readChartParts();
		readDrawingParts();
		readNamedParts();
		readExtraParts();
	}
	
	private void readCoreParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new CoreReader(context, table).read();
		
		table = document.getTable(StringDecoder.decode(new byte[]{}));
		new DocPropsReader(context, table).read();
	}

	private void readStyleParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new SpreadsheetPropertyReader(context, table).read();
	}

	private void readSheetParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new CellGraphBuilder(context, table).read();
	}

	private void readCellParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new TaskReader(context, table).read();
	}

	private void readChartParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new ObjectPropertyLoader(context, table).read();
	}

	private void readDrawingParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new SecondaryReader(context, table).read();
		
		table = document.getTable(StringDecoder.decode(new byte[]{}));
		new ElementLoader(context, table).read();
	}

	private void readNamedParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new AssignmentReader(context, table).read();
		
		table = document.getTable(StringDecoder.decode(new byte[]{}));
		new TableLoader(context, table).read();
		
		table = document.getTable(StringDecoder.decode(new byte[]{}));
		new StyleLoader(context, table).read();
	}

	private void readExtraParts() {
		RowTable table = document.getTable(StringDecoder.decode(new byte[]{}));
		new ExternalLinkReader(context, table).read();
	}

	// Reads the whole stream from the start and decodes it as text.
	private String readAllBytes(DataStream source) {
		// The buffer is sized from the stream length cast to int, and the read loop fills it front
		// to back.
		byte[] data = new byte[(int) source.getLength()];
		int remain = ObjectConverter.toInt(Long.valueOf(source.getLength()), 11);
		int i = 0;
		// Seeking to offset 0 first means the result does not depend on where the caller left the
		// stream.
		source.seek(0L, 0);
		while (remain > 0) {
			int len = source.read(data, i, remain);
			// A read of zero bytes ends the loop early. Any bytes not filled stay zero in the
			// buffer and are still decoded.
			if (len == 0)
				break;
			
			i += len;
			remain -= len;
		}
		return TextCodec.getDefault().getString(data);
	}
}
