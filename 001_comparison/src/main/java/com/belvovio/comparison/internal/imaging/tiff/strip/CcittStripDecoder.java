/*
 * Decodes CCITT-compressed TIFF strips (RLE, Group 3 one- or two-dimensional, Group 4) into int
 * pixel arrays for a requested region. decode builds a RowDecoder, which at construction places a
 * FaxCodeReader at the region's first row and picks a row decoder by compression type.
 * PartitionHelper then splits the region and calls accept for each part. accept decodes that part
 * into an array through the shared BitStream and passes it through a RowAssembler, again after
 * partitioning, to the buffer handler. The code reader, the bit stream and the decoders' run and
 * position fields are shared by all parts, so their state carries from one part to the next.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.engine.core.imaging.shared.system.runtime.IntUtil;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.runtime.EnumHelper;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.runtime.StringUtils;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.runtime.ImageSizeException;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.runtime.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.ImageSettings;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.DecodingResult;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.PartitionHelper;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.data.ReaderContext;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.exceptions.codec.DecoderException;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.e.TileReaderBase;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.codecs.bits.BitStream;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.codecs.bits.CodeResult;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.codecs.bits.FaxCode;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.codecs.bits.FaxCodeReader;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.enums.TiffCompressions;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.io.StripSource;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.formats.tiff.tables.FaxCodeTables;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.handlers.IBufferHandler;
import com.belvovio.comparison.internal.engine.core.imaging.shared.system.library.graphics.raster.processing.pipeline.handlers.IFinishHandler;

/// Class to perform CCITT decode of the strips.
/// The region is split into parts and the rows of each part are decoded
/// and passed to the output.
public class CcittStripDecoder extends TileReaderBase {

	/**
	 * When positive, it caps the area (width times height) of each part handled in accept. Zero or
	 * a negative value turns the check off.
	 */
	private static int maxPixels;

	/// Gets the maximum number of pixels (in X by Y) to decompress bytes to when decoding a stream. If
	/// zero, there is no maximum.
	/// The default value is zero. If the stream exceeds the maximum, then
	/// ImageSizeException will be thrown.
	public static int getMaxPixels() {
		return maxPixels;
	}

	/// Additional information
	private final ImageSettings options;

	/// Initializes a new instance of the <see cref="CcittStripDecoder" /> class.
	/// options The main parameters.
	/// left The left.
	/// top The top.
	/// optionsImage The options.
	public CcittStripDecoder(
			ReaderContext options,
			int left,
			int top,
			ImageSettings optionsImage) {
		super(options, left, top);
		this.options = optionsImage;
	}

	/**
	 * Every call builds a new RowDecoder, so the code reader is positioned again from the
	 * destination's top row and no decoding state is reused between calls.
	 */
	@Override
	public void decode(StripSource source, IntRectangle destination, IBufferHandler bufferHandler) {
		RowDecoder decoder = new RowDecoder(this, source, bufferHandler, destination.copy());
		PartitionHelper.process(destination.copy(), decoder);
	}

	/// Class to decode the strip rows of a region.
	private static class RowDecoder implements IFinishHandler {
		private final RowDecoderBase decoder;
		private final IBufferHandler sink;

		public RowDecoder(
				CcittStripDecoder owner,
				StripSource source,
				IBufferHandler sink,
				IntRectangle region) {
			this.sink = sink;
			// The reader is given the image height, the strip count and the rows per strip, so it
			// can map a row number to its strip and encoded position.
			long[] stripOffsets = owner.getTiffOptions().getStripOffsets();
			int height = owner.getRowsPerStrip();
			FaxCodeReader reader = new FaxCodeReader(source.getStream(), owner.getTiffOptions(), owner.getHeight(), stripOffsets.length, height);
			// moveToRow returns the encoded offset of the region's first row, and the bit stream
			// starts from that offset. The last BitStream argument is true only when the
			// photometric tag equals 0.
			int encodedOffset = reader.moveToRow(region.getY());
			BitStream bitStream =
					new BitStream(region.copy(), owner.getWidth(), encodedOffset, owner.getTiffOptions().getPhotometric() == 0);
			ImageSettings options = owner.options;

			int compressionType = owner.getCompression();
			// Only compression values 2, 3 and 4 get a decoder, and any other value fails here
			// before any data is read.
			switch (compressionType) {
				case 2: // CCITT RLE
					this.decoder = new OneDimDecoder(owner.getWidth(), reader, bitStream, options, region.copy());
					break;
				case 3: // CCITT Group 3 fax
					long t4Options = owner.getTiffOptions().getT4Options();
					// bit 1: uncompressed mode
					if ((t4Options & 2) == 2) {
						// Uncompressed mode is rejected even when the two-dimension bit is also
						// set, because this check runs first.
						throw new DecoderException("Uncompressed mode is not supported for CcittFax3.");
					}

					// bit 0: two-dimension coding
					if ((t4Options & 1) == 1) {
						// With two-dimension coding each row carries its own mode bit after its
						// end-of-line code, which ModeThreeDecoder reads. Without it every row is
						// one-dimensional with an end-of-line code, handled by ModeTwoDecoder.
						this.decoder = new ModeThreeDecoder(owner.getWidth(), reader, bitStream, options, region.copy());
					} else {
						this.decoder = new ModeTwoDecoder(owner.getWidth(), reader, bitStream, options, region.copy());
					}

					break;
				case 4: // CCITT Group 4 fax
					this.decoder = new TwoDimStripDecoder(owner.getWidth(), reader, bitStream, options, region.copy());
					break;
				default:
					throw new DecoderException(StringUtils.concat("The compression ", EnumHelper.getName(TiffCompressions.class, compressionType), " is not supported"));
			}
		}

		@Override
		public void accept(IntRectangle region) {
			// Example: a part 100 wide and 8 high gives 800, so with maxPixels set to 500 it is
			// rejected before any bits are read.
			int rowSize = region.getWidth() * region.getHeight();
			if (maxPixels > 0) {
				if (rowSize > maxPixels) {
					throw new ImageSizeException();
				}
			}

			// The row decoder continues from where the previous part left the reader and bit
			// stream, and it fills a new array sized to this part.
			int[] rowData = decoder.decodeStrip(region.copy());
			// The decoded array is partitioned again, and RowAssembler cuts sub-arrays out of it
			// for each sub-region it receives.
			RowAssembler results = new RowAssembler(rowData, sink, region.copy());
			PartitionHelper.process(region.copy(), results);
		}

		/**
		 * The base class to decode a row of data.
		 */
		private static abstract class StreamDecoderBase {
			/**
			 * The code reader
			 */
			protected final FaxCodeReader codeReader;

			/**
			 * The bit stream
			 */
			protected final BitStream bitStream;

			/**
			 * The recovery mode
			 */
			private int recoveryMode;

			/**
			 * The background color
			 */
			private int backgroundColor;

			/**
			 * Initializes a new instance of the {@link StreamDecoderBase} class.
			 * codeReader The code reader.
			 * bitStream The bit stream.
			 * options The options.
			 */
			protected StreamDecoderBase(
					FaxCodeReader codeReader, BitStream bitStream, ImageSettings options) {
				// With null options recoveryMode stays 0, so every decoding error is thrown
				// instead of being recovered from.
				this.codeReader = codeReader;
				this.bitStream = bitStream;
				if (options != null) {
					this.recoveryMode = options.getDataRecoveryMode();
					this.backgroundColor = options.getBackgroundColor();
				}
			}

			/**
			 * Handles the error (starts recovery process or throws an exception)
			 *
			 * @param message The description of the exception.
			 * @throws DecoderException If data recovery is turned off.
			 */
			protected void handleError(String message) {
				// Mode 2 fills the bit stream with the background color up to the next row and
				// leaves the code reader where it is. Mode 1 asks the reader for the offset of the
				// next line it can find and fills up to that point. Any other value throws, naming
				// the strip index from the code reader.
				if (recoveryMode == 2) {
					bitStream.fillUntil(
							bitStream.getCurrentRow() + 1,
							backgroundColor);
				} else if (recoveryMode == 1) {
					int newOffset = codeReader.findNextLine(bitStream.getCurrentRow());
					bitStream.fillUntil(newOffset, backgroundColor);
				} else {
					throw new DecoderException(StringUtils.concat("Cannot decode strip ", IntUtil.toString(codeReader.getStripIndex()), ". Details: ", message));
				}
			}
		}

		/**
		 * Base class to decode the rows of a strip.
		 */
		private static abstract class RowDecoderBase extends StreamDecoderBase {
			/**
			 * The left bound
			 */
			private final int leftBound;

			/**
			 * The alignment flag
			 */
			private boolean atLeftBound;

			/**
			 * Initializes a new instance of the {@link RowDecoderBase} class.
			 * codeReader The code reader.
			 * bitStream The bit stream.
			 * options The options.
			 * region Current row rectangle (Height == 1).
			 */
			protected RowDecoderBase(
					FaxCodeReader codeReader,
					BitStream bitStream,
					ImageSettings options,
					IntRectangle region) {
				super(codeReader, bitStream, options);
				// The left edge of the whole decoding region is kept, so later parts can tell
				// whether they start at that edge.
				this.leftBound = region.getLeft();
			}

			/**
			 * Decodes the strip to pixels array.
			 * region The decoding region.
			 *
			 * @return The array of pixels.
			 */
			public int[] decodeStrip(IntRectangle region) {
				// A new array sized width times height is made for each call, and the bit stream
				// writes decoded runs straight into it.
				int[] rowData = new int[region.getWidth() * region.getHeight()];
				// This must be set before decodeRows, because alignToRefPosition reads it when
				// each row starts.
				this.atLeftBound = this.leftBound == region.getLeft();
				bitStream.setBuffer(rowData, region.copy());
				decodeRows();
				return rowData;
			}

			/**
			 * Reads the end of line code from data stream and parses it's data.
			 * codeReader The code reader.
			 *
			 * @return The information about end of line code.
			 */
			protected static DecodingResult readEol(FaxCodeReader codeReader) {
				// Works in three phases: scan one bit at a time until the next 11 bits are zero,
				// then skip whole zero bytes, then skip zero bits up to the closing 1 and consume
				// it. Example: for bits 0000 0000 0001 the first peek finds 11 zeros, the byte
				// test skips 8 zeros, the next byte is non-zero, then 3 zeros and the 1 are
				// skipped, so 12 bits are used. Status 2 marks the result as failed and keeps its
				// message. Any other non-zero status only stops scanning and still reports
				// success.
				boolean isExpectedZerosFound = true;
				DecodingResult decodingResult = new DecodingResult();
				decodingResult.success = true;

				// looking for eleven zeros
				while (true) {
					CodeResult result = codeReader.peek(11, false);
					result = result.copy();
					// status 2 is an error, status 0 is a success
					if (result.status == 2) {
						isExpectedZerosFound = false;
						decodingResult.message = result.message;
						decodingResult.success = false;
						break;
					} else if (result.status != 0) {
						isExpectedZerosFound = false;
						break;
					}

					if (codeReader.peekBits(11) == 0) {
						break;
					}

					// The window slides by one bit, so an end-of-line code is found even when it
					// does not start on a byte boundary.
					codeReader.skip(1);
				}

				if (isExpectedZerosFound) {
					// skipping zero fill bytes
					while (true) {
						CodeResult result = codeReader.peek(8, false);
						result = result.copy();
						if (result.status == 2) {
							isExpectedZerosFound = false;
							decodingResult.message = result.message;
							decodingResult.success = false;
							break;
						} else if (result.status != 0) {
							isExpectedZerosFound = false;
							break;
						}

						if (codeReader.peekBits(8) != 0) {
							break;
						}

						codeReader.skip(8);
					}

					if (isExpectedZerosFound) {
						// looking for one as end of eol code
						while (codeReader.peekBits(1) == 0) {
							codeReader.skip(1);
						}

						codeReader.skip(1);
					}
				}

				return decodingResult;
			}

			/**
			 * Decodes data rows.
			 */
			protected abstract void decodeRows();

			/**
			 * Checks the alignment. Moves the code reader to the current row,
			 * if this is the left border.
			 *
			 * @return <value>true</value> if alignement was performed;
			 * otherwise <value>false</value>.
			 */
			protected boolean alignToRefPosition() {
				boolean isAligned = false;
				// Realignment happens only for a part that starts at the region's left edge while
				// the reader and the bit stream are on the same row. The reader then jumps to that
				// row's encoded start. Callers treat a true result as having no usable
				// previous-row changes, so they reset their reference line.
				if (this.atLeftBound && (codeReader.getCurrentRow() == bitStream.getCurrentRow())) {
					int newOffset = bitStream.getCurrentRow();
					codeReader.moveToRow(newOffset);
					isAligned = true;
				}

				return isAligned;
			}
		}

		/**
		 * Class to pass the decoded pixels of a region to the output.
		 */
		private static class RowAssembler implements IFinishHandler {
			/**
			 * The actual output
			 */
			private final IBufferHandler output;

			/**
			 * The row data
			 */
			private final int[] rowData;

			/**
			 * The reference region
			 */
			private final IntRectangle refRegion = new IntRectangle();

			/**
			 * Initializes a new instance of the {@link RowAssembler} class.
			 * rowData Rows of data.
			 * output The output.
			 * region The row region (Height == 1).
			 */
			public RowAssembler(
					int[] rowData,
					IBufferHandler output,
					IntRectangle region) {
				this.output = output;
				this.rowData = rowData;
				region.copyTo(this.refRegion);
			}

			@Override
			public void accept(IntRectangle region) {
				// When the sub-region is the whole decoded part, the array is passed on without
				// being copied.
				if (IntRectangle.areEqual(region, this.refRegion)) {
					this.output.processBuffer(
							region.copy(),
							this.rowData,
							region.toPoint().copy(),
							new Dimensions(region.getRight(), region.getBottom()));
				} else {
					int newRowLength = region.getWidth();
					int size = newRowLength * region.getHeight();
					int[] newRowData = new int[size];
					// These are the first source row and the source row stride. Example: with a
					// reference region at left 0, top 10, width 100 and a sub-region at left 20,
					// top 12, width 30, height 2, the rows copy from 220 and 320 into 0 and 30.
					int startioIndex = region.getTop() - this.refRegion.getTop();
					int rowLength = this.refRegion.getWidth();

					if ((region.getLeft() == this.refRegion.getLeft())
							&& (region.getRight() == this.refRegion.getRight())) {
						// When the sub-region has the same left and right edges, its rows are
						// contiguous in the source, so a single copy starting at startioIndex
						// times rowLength is enough.
						ArrayHelper.copy(ArrayHelper.wrap(this.rowData), startioIndex * rowLength, ArrayHelper.wrap(newRowData), 0, size);
					} else {
						int startIndex = region.getLeft() - this.refRegion.getLeft();
						int rows = region.getHeight();
						for (int i = 0; i < rows; i++) {
							int index = startioIndex++ * rowLength + startIndex;
							ArrayHelper.copy(ArrayHelper.wrap(this.rowData), index, ArrayHelper.wrap(newRowData), i * newRowLength, newRowLength);
						}
					}

					// The dimensions passed are the sub-region's right and bottom edges, not its
					// width and height.
					this.output.processBuffer(
							region.copy(),
							newRowData,
							region.toPoint().copy(),
							new Dimensions(region.getRight(), region.getBottom()));
				}
			}
		}

		/**
		 * Base class to decode one-dimension coded rows.
		 */
		private static abstract class ModeDecoderBase extends RowDecoderBase {
			/**
			 * The row length
			 */
			private final int width;

			/**
			 * The pending make-up run length
			 */
			private int pendingRun;

			/**
			 * The column position
			 */
			private int columnPos;

			/**
			 * Initializes a new instance of the {@link ModeDecoderBase} class.
			 *
			 * @param width       The row length.
			 * @param codeReader  The code reader.
			 * @param bitStream   The bit stream.
			 * @param options     The options.
			 * @param destination The region to decode (can not be null).
			 */
			protected ModeDecoderBase(
					int width,
					FaxCodeReader codeReader,
					BitStream bitStream,
					ImageSettings options,
					IntRectangle destination) {
				super(codeReader, bitStream, options, destination.copy());
				this.width = width;
			}

			/**
			 * Decode one dimension row of data.
			 */
			protected void decodeOneDimRow() {
				if (bitStream.isAtRowStart()) {
					columnPos = 0;
				}

				boolean isReadOk = true;
				boolean isReading = true;
				// The current color of the bit stream picks the code table: white uses the white
				// table with a 12-bit peek, and black uses the black table with a 13-bit peek.
				int mode =
						bitStream.getColor();
				while ((columnPos < width) && isReading) {
					int codeMode =
							mode;
					int[] faxCodes = FaxCodeTables.getBlackCodes();
					int bitsCount = 13;
					if (codeMode == 0) {
						faxCodes = FaxCodeTables.getWhiteCodes();
						bitsCount = 12;
					}

					CodeResult result = codeReader.peek(bitsCount, true);
					result = result.copy();
					// A read error forces the column to the row end and clears isReadOk, so the
					// padding after the loop is skipped and recovery decides what the rest of the
					// row contains.
					if (result.status == 2) {
						handleError(result.message);
						isReading = false;
						columnPos = width;
						isReadOk = false;
						continue;
					}

					FaxCode code = result.status == 0
							? FaxCode.lookup(faxCodes, result.value)
							: FaxCode.empty();
					codeReader.skip(code.getBitLength() & 255);
					switch (code.getType()) {
						case /* Terminating */7:
						case /* Pcode */8: {
							// Example: a white make-up code of 64 followed by a terminating code
							// of 5 writes one white run of 69, then switches to black.
							int runLength = pendingRun + code.getRunLength();
							columnPos += runLength;
							pendingRun = 0;
							bitStream.writeRun(runLength);
							bitStream.toggleColor();
							mode =
									bitStream.getColor();
							break;
						}
						case /* Make64 */9:
						case /* Make64I1 */10:
						case /* Make64I2 */11:
							pendingRun += code.getRunLength();
							break;
						case /* Eol */12:
							isReading = false;
							break;
					}
				}

				// A row that ends early, for instance at an end-of-line code, is padded in the
				// current color. Example: width 100 with columnPos 90 writes a run of 10 more.
				if (isReadOk) {
					int delta = width - columnPos;
					if (delta > 0) {
						bitStream.writeRun(delta);
					}
				}
			}
		}

		/**
		 * Class to decode CCITT RLE coded stream (Mode 1).
		 */
		private static class OneDimDecoder extends ModeDecoderBase {
			/**
			 * Initializes a new instance of the {@link OneDimDecoder}
			 * class.
			 *
			 * @param width        The row length.
			 * @param codeReader   The code reader.
			 * @param bitStream    The bit stream.
			 * @param options      The options.
			 * @param destinations The region to decode (can not be null).
			 */
			public OneDimDecoder(
					int width,
					FaxCodeReader codeReader,
					BitStream bitStream,
					ImageSettings options,
					IntRectangle destinations) {
				super(width, codeReader, bitStream, options, destinations.copy());
			}

			/**
			 * Decodes data rows.
			 */
			@Override
			protected void decodeRows() {
				while (bitStream.hasMoreRows()) {
					// Once a row is complete, the next row starts and the reader's padding is
					// skipped, so every row's codes are read from the reader's next aligned
					// position.
					if (bitStream.isRowComplete()) {
						bitStream.startNextRow();
						alignToRefPosition();
						codeReader.skipPadding();
					}

					decodeOneDimRow();
				}
			}
		}

		/**
		 * Class to decode G3 coded stream (Mode2).
		 */
		private static class ModeTwoDecoder extends ModeDecoderBase {
			/**
			 * Initializes a new instance of the {@link ModeTwoDecoder}
			 * class.
			 *
			 * @param width       The row length.
			 * @param codeReader  The code reader.
			 * @param bitStream   The bit stream.
			 * @param options     The options.
			 * @param destination The region to decode (can not be null).
			 */
			public ModeTwoDecoder(
					int width,
					FaxCodeReader codeReader,
					BitStream bitStream,
					ImageSettings options,
					IntRectangle destination) {
				super(width, codeReader, bitStream, options, destination.copy());
			}

			/**
			 * Decodes data rows.
			 */
			@Override
			protected void decodeRows() {
				while (bitStream.hasMoreRows()) {
					if (bitStream.isRowComplete()) {
						bitStream.startNextRow();
						alignToRefPosition();
					}

					// Each row must begin with an end-of-line code. On failure, continue re-runs
					// the loop so that the row state left by recovery is checked again.
					if (bitStream.isAtRowStart()) {
						DecodingResult decodeResult = readEol(codeReader).copy();
						if (!decodeResult.success) {
							handleError(decodeResult.message);
							continue;
						}
					}

					decodeOneDimRow();
				}
			}
		}

		/**
		 * Class to decode G3 coded stream (Mode3).
		 */
		private static class ModeThreeDecoder extends ModeDecoderBase {
			/**
			 * The two dimension row decoder
			 */
			private final TwoDimRowDecoder twoDimDecoder;

			/**
			 * The coding mode flag read after the end of line code;
			 * set when the row is one-dimension coded
			 */
			private boolean twoDimMode;

			/**
			 * The reference row data
			 */
			private int[] reference;

			/**
			 * Initializes a new instance of the
			 * {@link ModeThreeDecoder} class.
			 *
			 * @param width        The row length.
			 * @param codeReader   The code reader.
			 * @param bitStream    The bit stream.
			 * @param options      The options.
			 * @param destinations The region to decode (can not be null).
			 */
			public ModeThreeDecoder(
					int width,
					FaxCodeReader codeReader,
					BitStream bitStream,
					ImageSettings options,
					IntRectangle destinations) {
				super(width, codeReader, bitStream, options, destinations.copy());
				twoDimDecoder = new TwoDimRowDecoder(bitStream, width, codeReader, options);
			}

			/**
			 * Decodes data rows.
			 */
			@Override
			protected final void decodeRows() {
				while (bitStream.hasMoreRows()) {
					if (bitStream.isRowComplete()) {
						// The changes of the row just finished are captured before the next row
						// starts, and they become the reference line for a two-dimension row. An
						// aligned left-edge part drops them, so a two-dimension row that follows
						// reports an error.
						reference = bitStream.getChanges();
						bitStream.startNextRow();
						boolean isLeftBound = alignToRefPosition();
						if (isLeftBound) {
							reference = null;
						}
					}

					if (bitStream.isAtRowStart()) {
						// at the row start the end of line code and the bit
						// indicating the row's coding mode are read
						DecodingResult decodeResult = readEol(codeReader).copy();
						if (!decodeResult.success) {
							handleError(decodeResult.message);
							continue;
						}

						CodeResult result =
								codeReader.peek(1, true);
						if (result.status != 0) {
							handleError(result.message);
							continue;
						} else {
							// A non-zero bit sends the row to the one-dimension decoder. A zero
							// bit hands the saved reference line to the two-dimension decoder,
							// which resets its positions.
							twoDimMode = result.value != 0;
							codeReader.skip(1);
							if (!twoDimMode) {
								this.twoDimDecoder.setReferenceLine(reference);
							}
						}
					}

					// The flag persists across calls, so a row that continues into the next part
					// keeps its coding mode.
					if (twoDimMode) {
						decodeOneDimRow();
					} else {
						twoDimDecoder.decodeRow();
					}
				}
			}
		}

		/**
		 * Class to decode the G4 coded stream.
		 */
		private static class TwoDimStripDecoder extends RowDecoderBase {
			/**
			 * The two dimension row decoder
			 */
			private final TwoDimRowDecoder twoDimDecoder;

			/**
			 * The row length
			 */
			private final int width;

			/**
			 * Initializes a new instance of the
			 * {@link TwoDimStripDecoder} class.
			 * width The row length.
			 * codeReader The code reader.
			 * bitStream The bit stream.
			 * options Options.
			 * destination The destination.
			 */
			public TwoDimStripDecoder(
					int width,
					FaxCodeReader codeReader,
					BitStream bitStream,
					ImageSettings options,
					IntRectangle destination) {
				super(codeReader, bitStream, options, destination.copy());
				this.twoDimDecoder = new TwoDimRowDecoder(bitStream, width, codeReader, options);
				// The first reference line is one run covering the whole row followed by a
				// zero-length run, so the first changing element falls at the row's end.
				this.twoDimDecoder.setReferenceLine(new int[] {width, 0});
				this.width = width;
			}

			/**
			 * Decodes data rows.
			 */
			@Override
			protected void decodeRows() {
				while (bitStream.hasMoreRows()) {
					if (bitStream.isRowComplete()) {
						// The bit stream's changes from the finished row become the reference for
						// the next row. At an aligned left edge, the starting line of one
						// full-width run is used again instead.
						int[] referenceLine = bitStream.getChanges();
						this.bitStream.startNextRow();
						boolean isLeftBound = this.alignToRefPosition();
						if (isLeftBound) {
							referenceLine = new int[] {this.width, 0};
						}

						twoDimDecoder.setReferenceLine(referenceLine);
					}

					this.twoDimDecoder.decodeRow();
				}
			}
		}

		/**
		 * Class to handle two-dimension row decoding.
		 */
		private static class TwoDimRowDecoder extends StreamDecoderBase {
			/**
			 * The row length
			 */
			private final int columns;

			/**
			 * The reference line
			 */
			private int[] reference;

			/**
			 * The change line index
			 */
			private int changeIndex;

			/**
			 * The reference position
			 */
			private int refPosition;

			/**
			 * The coding position
			 */
			private int codingPosition;

			/**
			 * Initializes a new instance of the
			 * {@link TwoDimRowDecoder} class.
			 * bitStream The bit stream.
			 * rowLength The row length.
			 * codeReader The code reader.
			 * options The options.
			 */
			public TwoDimRowDecoder(
					BitStream bitStream,
					int rowLength,
					FaxCodeReader codeReader,
					ImageSettings options) {
				super(codeReader, bitStream, options);
				this.columns = rowLength;
			}

			/**
			 * Sets new reference line for the decoding
			 * newReferenceLine The reference line.
			 */
			public void setReferenceLine(int[] newReferenceLine) {
				this.reference = newReferenceLine;
				this.changeIndex = 0;
				this.refPosition = 0;
				this.codingPosition = 0;
			}

			/**
			 * Decodes the row.
			 */
			public void decodeRow() {
				// The decoder reads 7-bit mode codes until the coding position reaches the row
				// length. Every error path sets that position to the row length, which ends the
				// row.
				FaxCode[] lastDecodings = new FaxCode[this.columns * 2];
				int decodingIndex = 0;
				if (this.reference != null) {
					while (this.codingPosition < this.columns) {
						CodeResult result = this.codeReader.peek(7, true);
						result = result.copy();
						if (result.status != 0) {
							this.handleError(result.message);
							this.codingPosition = this.columns;
							return;
						}

						int decodedValue = result.value;
						FaxCode code = FaxCode.lookup(FaxCodeTables.getModeCodes(), decodedValue);
						codeReader.skip(code.getBitLength() & 255);
						lastDecodings[decodingIndex++] = code;
						switch (code.getType()) {
							case /* Pass */1:
								// Pass mode needs two more reference runs. Example: with
								// refPosition 0, runs {10, 5} and codingPosition 3, refPosition
								// becomes 15 and a run of 12 is written in the same color, because
								// pass does not toggle it.
								if (this.changeIndex + 1 < this.reference.length) {
									this.refPosition = this.refPosition + this.reference[this.changeIndex++]; // a0
									this.refPosition = this.refPosition + this.reference[this.changeIndex++]; // b2

									int len = (this.refPosition - this.codingPosition);
									bitStream.writeRun(len);
									this.codingPosition = this.codingPosition + len;
								} else {
									this.handleError("Cannot do pass. There is no more changes exist.");
									this.codingPosition = this.columns;
								}
								break;
							case /* Horizontal */2: {
								// The first run is in the current color and the second in the
								// other color, so the peek widths follow them: white reads 12 bits
								// and black reads 13.
								int firstBitsCount = 13;
								int secondBitsCount = 12;
								if (bitStream.getColor() == 0) {
									firstBitsCount = 12;
									secondBitsCount = 13;
								}

								if (this.readRunSequence(firstBitsCount) && this.readRunSequence(secondBitsCount)) {
									// we have to find right b1 for the a1
									// reference.Length - 1 to skip last buffer bits
									while ((this.changeIndex < (this.reference.length - 1))
											&& ((this.refPosition + this.reference[this.changeIndex])
											<= this.codingPosition)) {
										this.refPosition =
												this.refPosition + this.reference[this.changeIndex++]; // a0
										this.refPosition = this.refPosition + this.reference[this.changeIndex++]; // b2
									}
								}
							}

							break;
							case /* Vertical0 */3:
								this.decodeVertical(0);
								break;
							case /* VerticalRight */4:
								this.decodeVertical(code.getRunLength());
								break;
							case /* VerticalLeft */5:
								this.decodeVertical(-code.getRunLength());
								break;
							case /* extension */12:
								// The rest of the row is filled in the current color and the
								// coding position is moved to the end.
								int toFill = this.columns - this.codingPosition;
								if (toFill > 0) {
									bitStream.writeRun(toFill);
									this.codingPosition = this.codingPosition + toFill;
								}

								break;
						}
					}
				} else {
					this.handleError("Cannot perform 2d decoding. Missing changes from previous row.");
					this.codingPosition = this.columns;
				}
			}

			/**
			 * Reads length values from the stream and skips this amount of pixels
			 * (color is defined by the current coding shift).
			 * bitsCount The count of bits to read for a code.
			 *
			 * @return <value>true</value> if successfully read;
			 * otherwise <value>false</value>
			 */
			private boolean readRunSequence(int bitsCount) {
				int pendingLen = 0;
				boolean isReadValues = true;
				boolean isReading = true;
				// The table follows the current color, which flips after each terminating code.
				// The second call of a horizontal pair therefore reads the other color's codes.
				int[] faxCodes = FaxCodeTables.getWhiteCodes();

				if (this.bitStream.getColor() == 1) {
					faxCodes = FaxCodeTables.getBlackCodes();
				}

				while (isReading) {
					CodeResult result =
							this.codeReader.peek(bitsCount, true).copy();
					int decodedValue = result.value;
					int decodedValueType = result.status;

					// A zero or negative value is treated like a failed read. The run is abandoned
					// and the row is ended.
					if (!(decodedValue > 0) || (decodedValueType != 0)) {
						this.handleError(result.message);
						this.codingPosition = this.columns;
						isReadValues = false;
						break;
					}

					FaxCode code = FaxCode.lookup(faxCodes, decodedValue);
					this.codeReader.skip(code.getBitLength() & 255);

					switch (code.getType()) {
						case /* Terminate */0:
						case /* Eol */12:
							this.handleError("EOL has been found");
							this.codingPosition = this.columns;
							isReading = false;
							isReadValues = false;

							break;
						case /* Terminating */7:
						case /* Pcode */8:

							// terminating length
							pendingLen += code.getRunLength();

							// The accumulated make-up lengths plus this terminating length become
							// a single run, and then the color switches for the next run.
							this.bitStream.writeRun(pendingLen);
							this.bitStream.toggleColor();

							this.codingPosition += pendingLen;
							isReading = false;
							break;
						case /* Make64 */9:
						case /* Make64I1 */10:
						case /* Make64I2 */11:

							// extended length
							pendingLen += code.getRunLength();
							break;
					}
				}

				return isReadValues;
			}

			/**
			 * Decodes the vertical.
			 * currentHeightOffset The current height offset.
			 */
			private void decodeVertical(int currentHeightOffset) {
				// b1 is the position of the next change in the reference line, and it stays at
				// refPosition when no runs are left.
				int b1 = this.refPosition;

				if (changeIndex < this.reference.length) {
					b1 += this.reference[this.changeIndex];
				}

				// After the row's start, or when the offset would move before column 0, b1 is
				// moved forward by pairs until both b1 and b1 plus the offset lie past the coding
				// position.
				if ((codingPosition > 0) || (b1 + currentHeightOffset < 0)) {
					// as missed run length can be larger, than this line
					// we should skip several current lines references
					int index = 1;

					// reference.Length - 1 to skip last buffer bits
					while ((this.changeIndex + index + 1) < this.reference.length) {
						if ((b1 > this.codingPosition)
								&& ((b1 + currentHeightOffset) > this.codingPosition)) {
							break;
						}

						b1 = b1 + this.reference[this.changeIndex + index++] + this.reference[this.changeIndex + index++];
					}
				}

				// Example: with refPosition 0, changeIndex 0, runs {10, 5}, codingPosition 0 and
				// offset +1, b1 is 10 and a1 is 11, so a run of 11 is written. refPosition then
				// moves to 10 with changeIndex 1, and because 10 plus 5 is greater than 11 no pair
				// is skipped.
				b1 = b1 + currentHeightOffset;

				// just sets black or white cursor to set position
				int diff = b1 - codingPosition;
				// A zero or backward step counts as an error only after some reference runs have
				// been used. At changeIndex 0 the run is written as it is.
				if ((diff <= 0) && (changeIndex > 0)) {
					this.handleError("Vertical code is incorrect.");
					this.codingPosition = this.columns;
				} else {
					this.bitStream.writeRun(diff);
					this.bitStream.toggleColor();
					this.codingPosition = b1;

					// When a left vertical code puts the coding position before refPosition, the
					// reference steps back one run so that b1 can again be found ahead of a0.
					if (this.refPosition > this.codingPosition) {
						// let's reset reference position to fit our current coding pos
						if (this.changeIndex == 0) {
							this.handleError("Cannot adjust reference position backwards. No more changes exist.");
							this.codingPosition = this.columns;
						} else {
							this.refPosition -= this.reference[--this.changeIndex];
						}
					} else {
						if (this.changeIndex < this.reference.length) {
							// let's move refPosition forward to it's own b1
							this.refPosition += this.reference[this.changeIndex++];

							// skip all changes already passed by the coding position
							while ((this.refPosition < this.columns) // finish iterations
									// if last correction
									// is applied (out
									// of row)
									&& (this.changeIndex < (this.reference.length - 1))
									&& ((this.refPosition + this.reference[this.changeIndex])
									<= this.codingPosition)) {
								this.refPosition =
										this.refPosition + this.reference[this.changeIndex++]; // a0
								this.refPosition = this.refPosition + this.reference[this.changeIndex++]; // b2
							}
						}
					}
				}
			}
		}
	}
}
