/*
 * Loads a record-based table image. The stream is probed for a signature, then the table header is
 * read through a LineReader into a RecordData, and a RecordBuilder is created over the same reader
 * and parser. When the signature is 1, the stream is rescanned from the start as chunks to collect
 * metadata and the first data payload. Finally a RecordImage joins these pieces, the builder is
 * attached to it, and the load options are applied.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.chunkreaders.ChunkReader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.chunks.ChunkRecord;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.chunks.DataChunk;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.chunks.NameChunk;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.memory.BaseLoader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.memory.CadFormat;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.metadata.Metadata;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.metadatareader.MetadataReader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.options.LoadOptions;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.recorddata.LineReader;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.recorddata.RecordData;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.records.DecodeException;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.records.RecordBuilder;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.records.RecordImage;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.records.RecordParser;
import com.belvovio.comparison.internal.stream.events.OffsetStream;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.types.TypeUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class TableLoader extends BaseLoader implements LineProps {
	@Override
	public Image load(BinaryStream stream, DocumentNode options) {
		return loadTable(stream, options);
	}

	private Image loadTable(BinaryStream stream, DocumentNode loadOptions) {
		RecordData tableVM = new RecordData();

		// Rewinds before wrapping, so the OffsetStream and the probe start at the first byte.
		stream.seek(0, 0);

		OffsetStream resetStream = new OffsetStream(stream.getBaseStream());

		int tableSignature = 0;
		int[] signatureRef = { tableSignature };
		// Unlike in HeaderDetector, the signature is used here: it decides whether the chunk scan
		// below runs and is stored on the image.
		RecordParser.probe(resetStream, true, signatureRef);
		tableSignature = signatureRef[0];

		// The reader gets a second argument of 1024 * 1024 = 1,048,576 and shares the OffsetStream
		// with the parser.
		LineReader lr = new LineReader(resetStream, 1024 * 1024);
		RecordParser loader = new RecordParser(resetStream, getContext(), loadOptions);
		RecordData[] tableVMRef = { tableVM };
		// The header comes back through a one-element array, and a false status aborts the load
		// with DecodeException before any builder or image exists.
		boolean status = loader.getTables().read(lr, loader.getTables().getLayout(), tableVMRef);
		tableVM = tableVMRef[0];
		if (!status) {
			throw new DecodeException("ERROR : failed to read the header");
		}

		RecordBuilder tableLoader = new RecordBuilder(lr, loader);

		// Rewinds again because reading the header advanced the stream; the chunk scan reads the
		// base stream directly rather than the OffsetStream.
		stream.seek(0, 0);
		InputSource2 streamInput = stream.getBaseStream();

		Metadata xmpData = null;

		if (tableSignature == 1) {
			while (streamInput.getPosition() < streamInput.getLength()) {
				ChunkRecord base = ChunkReader.create(streamInput).readChunk(streamInput);

				// Each name chunk replaces xmpData, so the last one in the stream wins.
				if (TypeUtils.isInstance(base, NameChunk.class)) {
					String xmpName = ((NameChunk) base).getName().getValue();
					MetadataReader xmpReader = new MetadataReader(xmpName, false);
					xmpData = xmpReader.read();
				}

				if (base instanceof DataChunk) {
					DataChunk dataBase = (DataChunk) base;
					InputSource2 data = dataBase.getPayload();

					// Only the first non-null payload is copied, because later chunks find bytes
					// already set; its length is stored as an unsigned 32-bit value.
					if (tableVM.getBytes() == null && data != null) {
						byte[] bytes = (byte[]) CadFormat.getAllocator(0).allocate(byte.class, data.getLength());
						data.read(bytes, 0, bytes.length);
						tableVM.setBytes(bytes);
						tableVM.setLength(bytes.length & 0xFFFFFFFFL);
					}
				}
			}
		}

		RecordImage tableContainer = RecordImage.create(tableVM,
				loader.getTables().getLayout().getKind(), xmpData, tableSignature,
				loader.getTables(), tableLoader);
		// Attaching links the builder back to its container; options are applied only after this,
		// and only when the options object is a LoadOptions.
		tableLoader.attach(tableContainer);

		if (loadOptions != null && loadOptions.getTag() != null) {
			tableContainer.setTag(loadOptions.getTag());
		}
		if (loadOptions != null && loadOptions instanceof LoadOptions) {
			tableLoader.applyOptions((LoadOptions) loadOptions);
		}
		return tableContainer;
	}
}
