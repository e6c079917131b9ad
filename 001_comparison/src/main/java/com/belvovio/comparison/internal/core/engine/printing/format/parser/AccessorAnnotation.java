/*
 * Decodes a binary pcl command stream: the header picks the byte order, then the parser turns each
 * byte into an operator, an operand, an attribute id or embedded data. Operands are built first
 * and then tagged by the attribute id that follows them, which pushes them onto a shared stack. An
 * operator byte then creates its command from a registry of factories and runs it against the
 * stacked operands. Each command's output tokens are written only when the next operator or an
 * escape byte arrives, so embedded data read after the operator can still be attached to it. The
 * byte order lives in a static field, so readHeader must run before createReader or readValues
 * rely on it.
 */
package com.belvovio.comparison.internal.core.engine.printing.format.parser;

import com.belvovio.comparison.internal.core.engine.printing.format.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.printing.format.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.printing.format.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.printing.format.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.printing.format.exceptions.StateException;
import com.belvovio.comparison.internal.core.engine.printing.format.exceptions.io.StreamException;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.AttributeIds;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.BoxOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.ByteArrayOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.FloatArrayOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.FloatOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.IntBoxOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.IntPointOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.IntegerArrayOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.IntegerOperand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.Operand;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.OperandTypeNames;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.OperandTypes;
import com.belvovio.comparison.internal.core.engine.printing.format.operands.PointOperand;
import com.belvovio.comparison.internal.core.engine.document.render.pcl6.PclCommand;
import com.belvovio.comparison.internal.core.engine.printing.format.platform.Diagnostics;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ScriptInvoker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.printing.format.structures.CadStack;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.graphics.operators.BeginSectionOperator;
import com.belvovio.comparison.internal.graphics.operators.ChannelSpacingOperator;
import com.belvovio.comparison.internal.graphics.operators.ChannelValueOperator;
import com.belvovio.comparison.internal.graphics.operators.CharSpacingOperator;
import com.belvovio.comparison.internal.graphics.operators.ClearClipOperator;
import com.belvovio.comparison.internal.graphics.operators.ClearItemsOperator;
import com.belvovio.comparison.internal.graphics.operators.ColorOperator;
import com.belvovio.comparison.internal.graphics.operators.ColorSpaceOperator;
import com.belvovio.comparison.internal.graphics.operators.DashOperator;
import com.belvovio.comparison.internal.graphics.operators.EndSectionOperator;
import com.belvovio.comparison.internal.graphics.operators.FlagListOperator;
import com.belvovio.comparison.internal.graphics.operators.GraphicsStateResetOperator;
import com.belvovio.comparison.internal.graphics.operators.ImageDrawOperator;
import com.belvovio.comparison.internal.graphics.operators.ImageMatrixOperator;
import com.belvovio.comparison.internal.graphics.operators.LineCapOperator;
import com.belvovio.comparison.internal.graphics.operators.LineWidthOperator;
import com.belvovio.comparison.internal.graphics.operators.LineWidthOperator2;
import com.belvovio.comparison.internal.graphics.operators.MatrixOperator;
import com.belvovio.comparison.internal.graphics.operators.MiterLimitOperator;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.NoOpOperator;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator100;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator101;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator102;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator103;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator104;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator125;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator127;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator86;
import com.belvovio.comparison.internal.core.engine.printing.format.operators.Operator99;
import com.belvovio.comparison.internal.graphics.operators.OffsetOperator;
import com.belvovio.comparison.internal.graphics.operators.PositionOperator;
import com.belvovio.comparison.internal.graphics.operators.RenderingFlagListOperator;
import com.belvovio.comparison.internal.graphics.operators.RenderingIntentOperator;
import com.belvovio.comparison.internal.graphics.operators.ScaleOperator;
import com.belvovio.comparison.internal.graphics.operators.ScaleOperator2;
import com.belvovio.comparison.internal.graphics.operators.ShowPathOperator;
import com.belvovio.comparison.internal.graphics.operators.TranslateOperator;
import com.belvovio.comparison.internal.graphics.operators.XObjectOperator;
import com.belvovio.comparison.internal.c.a.cd.f.textops.TextArrayOperator;
import com.belvovio.comparison.internal.c.a.cd.f.textops.TextShowOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pclsettings.EmptyOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pclsettings.FillAttributesOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pclsettings.ParameterSetOperator;
import com.belvovio.comparison.internal.core.engine.printing.format.pclsettings.ResetOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pclsettings.UnitsPerMeasureOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.ArcOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.ClosePathOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.CurveFillOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.CurveOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.EllipseFillOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.EllipseOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.FilledRectangleOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.FillOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.LineToOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.MoveToOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.NewPathOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.PageStartOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.PolygonOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.PolylineOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.RectangleFillOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.RectangleOperator;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.RectangleOperator2;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.StrokeOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.BeginScanOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.EndPageOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.PageSetupOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.PclRasterOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.PclRasterStreamOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.SetCharacterOperator;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.SetFontOperator;
import com.belvovio.comparison.internal.core.engine.printing.format.blockops.Operator91;
import com.belvovio.comparison.internal.core.engine.printing.format.blockops.Operator92;
import com.belvovio.comparison.internal.core.engine.printing.format.blockops.Operator93;
import com.belvovio.comparison.internal.core.engine.printing.format.blockops.Operator94;
import com.belvovio.comparison.internal.core.engine.printing.format.blockops.Operator95;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator79;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator80;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator81;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator82;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator83;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator84;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator85;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator168;
import com.belvovio.comparison.internal.core.engine.printing.format.auxops.Operator169;
import com.belvovio.comparison.internal.units.measure.ScaledMetrics;
import com.belvovio.comparison.internal.units.measure.TokenReader;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

public class AccessorAnnotation extends BaseParser {
	/**
	 * Static byte order chosen by readHeader: 0 for little endian and 1 for big endian. Every
	 * instance shares it, and createReader and readValues read it, so one header sets the byte
	 * order for all later readers.
	 */
	public static int byteOrder = 0;
	/**
	 * text, first and second hold the three semicolon-separated fields of the header line in
	 * order. The first field is kept as text and the other two are parsed as integers.
	 */
	protected String text;
	protected int first;
	protected int second;
	/**
	 * Maps an operator byte to a factory for its command. It is filled once by registerCommands
	 * and read by processOperator, which makes a new command for each occurrence of that operator.
	 */
	protected CadMap<Integer, GeometryHandle> commandRegistry;
	/**
	 * The current pcl operands
	 */
	protected CadStack<Operand> operands = new CadStack<>();

	/**
	 * Static list that every instance shares. It records each operator id that produced no
	 * command, whether because it had no registry entry or because the factory returned null. An
	 * id is added each time it is met.
	 */
	private static ItemCollection<Integer> unhandledIds = new ItemList<>();
	/**
	 * The current attribute
	 */
	protected Operand currentAttribute;

	/**
	 * The current command
	 */
	protected PclCommand currentCommand;

	/**
	 * The registry is built here, so each parser can dispatch operators as soon as it exists.
	 */
	public AccessorAnnotation(PclParser pclParser) {
		super(pclParser);
		registerCommands();
	}

	/**
	 * Read pcl header
	 *
	 * @param stream The stream to read header data
	 * @return The byte order of pcl data
	 */
	public final int readHeader(InputSource2 stream) {
		// Collects the header line one character at a time. Each byte is cast straight to a char,
		// so only single-byte text comes through as written.
		TextBuilder headerText = new TextBuilder();

		try {
			// The first byte is the byte-order marker. setByteOrder updates the static field, and
			// the next byte is skipped unread.
			setByteOrder(stream.readByte());
			stream.readByte(); // The second header byte is ignored.

			int c;
			// Reading stops at the first carriage return or line feed, and that byte is consumed
			// but not kept. For example, the bytes A;1;2 followed by a line feed give the text
			// "A;1;2".
			while ((c = stream.readByte()) != '\n' && c != '\r') {
				headerText.append((char) c);
			}
		} catch (StreamException exc) {
			// If reading fails, the error is handed on and parsing continues with whatever header
			// text was gathered up to that point.
			handleError(exc);
		}

		// The three fields are taken in order. For "A;1;2", text becomes "A", first becomes 1 and
		// second becomes 2.
		TokenReader tokenizer = new TokenReader(headerText.toString(), ";");
		text = tokenizer.nextToken();
		first = NumberParser.parseInt(tokenizer.nextToken());
		second = NumberParser.parseInt(tokenizer.nextToken());
		// Returns the static value. If the marker was not recognised, this is whatever byte order
		// was in force before.
		return byteOrder;
	}

	/**
	 * Parse pcl commands and write to output.
	 *
	 * @param reader The stream to read pcl commands from.
	 */
	public final boolean parseCommands(ByteStreamReader reader) {
		try {
			int value = -1;
			long offset = 0;
			// Each byte is masked to 0..255 and then sorted by range. The ranges are checked in
			// order: operator, operand, attribute id, embedded data. Any byte outside them only
			// updates the local offset.
			while ((value = reader.readByte() & 0xFF) != -1) {
				// An escape byte ends this binary section. The pending command's tokens are
				// written and the command is dropped, so nothing from this section carries over
				// into whatever reads next.
				if (value == 27) { // Escape character
					flushOperatorList();
					currentCommand = null;
					// Moves the source back one byte, so the escape byte is still in the stream
					// for the code that reads next.
					reader.getSource().seek(-1L, 1);
					return true;
				} else if (value >= 0x41 && value <= 0xBF) {// Operator range.
					// Bytes 0x41..0xBF are operators. Every key in commandRegistry lies inside
					// this range.
					processOperator(value);
				} else if (value >= 0xC0 && value <= 0xF7) { // Operand range
					// Bytes 0xC0..0xF7 start an operand value. The value is only held in
					// currentAttribute until an attribute id tags it.
					readOperand(value, reader);
				} else if (value >= 0xF8 && value <= 0xF9) { // Attribute id range
					// Bytes 0xF8..0xF9 give an attribute id for the operand read just before. The
					// operand must come first, or readAttribute throws.
					readAttribute(value, reader);
				} else if (value >= 0xFA && value <= 0xFB) { // Embedded data range
					// Bytes 0xFA..0xFB introduce a block of embedded data for the command created
					// by the most recent operator.
					readEmbeddedData(value, reader);
				} else {
					offset = reader.getSource().getPosition();
				}
			}
		} catch (StreamException exc) {
			handleError(exc);
		} catch (ThreadInterruptedError exc) {
			handleError(exc);
		}

		// Reports true both when an escape byte ends the loop and after a handled stream or
		// interruption error.
		return true;
	}

	/**
	 * Execute pcl command
	 *
	 * @param id The id of command
	 */
	protected final void processOperator(int id) {
		// Locks on this parser, so the flush, the creation of the command, its execution and the
		// clearing of the operand stack happen as one step against other synchronized users of
		// this instance.
		synchronized (this) {
			// The previous command is flushed before it is replaced. Its tokens are written only
			// now because readEmbeddedData may have given it data after it ran.
			flushOperatorList();

			// Cleared first, so a missing registry entry or a null command leaves no earlier
			// command in place to receive embedded data.
			currentCommand = null;
			if (commandRegistry.containsKey(id)) {
				GeometryHandle creator = commandRegistry.get_Item(id);
				// Each occurrence of an operator gets a fresh command from its factory, called
				// with no arguments.
				PclCommand command = ((PclCommand) ScriptInvoker.invoke(creator, new Object[0]));
				if (command != null) {
					// The command reads its arguments from the operands pushed since the last
					// operator.
					command.executeAll(operands);
					currentCommand = command;
				}
			}

			if (currentCommand == null) {
				// Reached when the id has no registry entry or its factory returned null.
				unhandledIds.addItem(id);
			}

			// Operands never carry over to the next operator, whether or not a command consumed
			// them.
			operands.clear();
		}
	}

	/**
	 * Read pcl operand.
	 */
	protected final void readOperand(int operandId, ByteStreamReader reader) {
		// Picks the decoder by comparing the operand byte with type codes from OperandTypes, from
		// 4 up to 28, skipping 8. Each branch reads a fixed number of values in the reader's byte
		// order and stores the result in currentAttribute. A byte that matches no branch reads
		// nothing and leaves currentAttribute as it was.
		if (operandId == OperandTypes.typeCode(4)) { // Real32
			FloatOperand op = new FloatOperand();
			op.setValue(reader.readFloat());
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(5)) { // Real32 array
			FloatArrayOperand op = new FloatArrayOperand();
			// Arrays are prefixed by their own length operand. That length is decoded before any
			// elements are read, and the array is sized from it.
			int len = readArrayLength(reader);
			float[] array = new float[len];
			for (int i = 0; i < len; i++) {
				array[i] = reader.readFloat();
			}

			op.setValues(array);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(6)) { // Real32 box
			BoxOperand op = new BoxOperand();
			float x0 = reader.readFloat();
			float y0 = reader.readFloat();
			float x1 = reader.readFloat();
			float y1 = reader.readFloat();
			// A box is read as four values in the order x1, y1, x2, y2 and stored in that same
			// order.
			op.setX1(x0);
			op.setY1(y0);
			op.setX2(x1);
			op.setY2(y1);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(7)) { // Real32 point
			PointOperand op = new PointOperand();
			float x = reader.readFloat();
			float y = reader.readFloat();
			op.setX(x);
			op.setY(y);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(9)) { // Sint16
			// Integer operands carry their type code, so operands of width 16, 32 or 8 bits can be
			// told apart later even though all are stored as int.
			IntegerOperand op = new IntegerOperand(9);
			op.setValue(reader.readShort());
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(10)) { // Sint16 array
			IntegerArrayOperand op = new IntegerArrayOperand(10);
			int len = readArrayLength(reader);
			int[] array = new int[len];
			for (int i = 0; i < len; i++) {
				array[i] = reader.readShort();
			}

			op.setValues(array);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(11)) { // Sint16 box
			IntBoxOperand op = new IntBoxOperand(11);
			int x0 = reader.readShort();
			int y0 = reader.readShort();
			int x1 = reader.readShort();
			int y1 = reader.readShort();
			op.setX1(x0);
			op.setY1(y0);
			op.setX2(x1);
			op.setY2(y1);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(12)) { // Sint16 point
			IntPointOperand op = new IntPointOperand(12);
			int x = reader.readShort();
			int y = reader.readShort();
			op.setX(x);
			op.setY(y);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(13)) { // Sint32
			IntegerOperand op = new IntegerOperand(13);
			op.setValue(reader.readInt());
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(14)) { // Sint32 array
			IntegerArrayOperand op = new IntegerArrayOperand(14);
			int len = readArrayLength(reader);
			int[] array = new int[len];
			for (int i = 0; i < len; i++) {
				array[i] = reader.readInt();
			}

			op.setValues(array);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(15)) { // Sint32 box
			IntBoxOperand op = new IntBoxOperand(15);
			int x0 = reader.readInt();
			int y0 = reader.readInt();
			int x1 = reader.readInt();
			int y1 = reader.readInt();
			op.setX1(x0);
			op.setY1(y0);
			op.setX2(x1);
			op.setY2(y1);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(16)) { // Sint32 point
			IntPointOperand op = new IntPointOperand(16);
			int x = reader.readInt();
			int y = reader.readInt();
			op.setX(x);
			op.setY(y);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(17)) { // Ubyte
			IntegerOperand op = new IntegerOperand(17);
			// Masking keeps unsigned bytes positive. For example, the byte 0xFF gives 255 rather
			// than -1.
			op.setValue(reader.readByte() & 0xFF);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(18)) { // Ubyte array
			ByteArrayOperand op = new ByteArrayOperand(18);
			int len = readArrayLength(reader);
			byte[] array = new byte[len];
			for (int i = 0; i < len; i++) {
				array[i] = reader.readByte();
			}

			op.setValue(array);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(19)) { // Ubyte box
			IntBoxOperand op = new IntBoxOperand(19);
			int x0 = reader.readByte() & 0xFF;
			int y0 = reader.readByte() & 0xFF;
			int x1 = reader.readByte() & 0xFF;
			int y1 = reader.readByte() & 0xFF;
			op.setX1(x0);
			op.setY1(y0);
			op.setX2(x1);
			op.setY2(y1);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(20)) { // Ubyte point
			IntPointOperand op = new IntPointOperand(20);
			int x = reader.readByte() & 0xFF;
			int y = reader.readByte() & 0xFF;
			op.setX(x);
			op.setY(y);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(21)) { // Uint16
			IntegerOperand op = new IntegerOperand(21);
			// Masking keeps unsigned 16-bit values positive. For example, 0xFFFF gives 65535.
			op.setValue(reader.readUShort() & 0xFFFF);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(22)) { // Uint16 array
			IntegerArrayOperand op = new IntegerArrayOperand(22);
			int len = readArrayLength(reader);
			int[] array = new int[len];
			for (int i = 0; i < len; i++) {
				array[i] = reader.readUShort() & 0xFFFF;
			}

			op.setValues(array);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(23)) { // Uint16 box
			IntBoxOperand op = new IntBoxOperand(23);
			int x0 = reader.readUShort() & 0xFFFF;
			int y0 = reader.readUShort() & 0xFFFF;
			int x1 = reader.readUShort() & 0xFFFF;
			int y1 = reader.readUShort() & 0xFFFF;
			op.setX1(x0);
			op.setY1(y0);
			op.setX2(x1);
			op.setY2(y1);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(24)) { // Uint16 point
			IntPointOperand op = new IntPointOperand(24);
			int x = reader.readUShort() & 0xFFFF;
			int y = reader.readUShort() & 0xFFFF;
			op.setX(x);
			op.setY(y);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(25)) { // Uint32
			IntegerOperand op = new IntegerOperand(25);
			// Uint32 values are narrowed to int by the cast, which keeps the low 32 bits. A value
			// above Integer.MAX_VALUE therefore turns negative, and 4294967295 becomes -1.
			op.setValue((int) reader.readLong());
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(26)) { // Uint32 array
			IntegerArrayOperand op = new IntegerArrayOperand(26);
			int len = readArrayLength(reader);
			int[] array = new int[len];
			for (int i = 0; i < len; i++) {
				array[i] = (int) reader.readLong();
			}

			op.setValues(array);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(27)) { // Uint32 box
			IntBoxOperand op = new IntBoxOperand(27);
			int x0 = (int) reader.readLong();
			int y0 = (int) reader.readLong();
			int x1 = (int) reader.readLong();
			int y1 = (int) reader.readLong();
			op.setX1(x0);
			op.setY1(y0);
			op.setX2(x1);
			op.setY2(y1);
			currentAttribute = op;
		} else if (operandId == OperandTypes.typeCode(28)) { // Uint32 point
			IntPointOperand op = new IntPointOperand(28);
			int x = (int) reader.readLong();
			int y = (int) reader.readLong();
			op.setX(x);
			op.setY(y);
			currentAttribute = op;
		}
	}

	/**
	 * Read array length operand
	 *
	 * @param reader The stream to read operand
	 * @return The array length
	 */
	protected static int readArrayLength(ByteStreamReader reader) {
		// The length operand has its own type byte. Only typeCode(17) (Ubyte) and typeCode(21)
		// (Uint16) are accepted, so an array can hold at most 255 or 65535 elements. For example,
		// a Ubyte length of 3 before a Real32 array reads three floats.
		int len = 0;
		int op = reader.readByte() & 0xFF;
		if (op == OperandTypes.typeCode(17)) {
			len = reader.readByte() & 0xFF;
		} else if (op == OperandTypes.typeCode(21)) {
			len = reader.readUShort() & 0xFFFF;
		} else {
			// Any other type byte stops parsing with an error that names the byte in hexadecimal.
			throw new ParseException2(StringUtils.concat(new String[]{"Invalid type of array length: ", HandleParser.toRadixString(op, 16)}));
		}

		return len;
	}

	/**
	 * Read pcl command attribute
	 *
	 * @param operandId The attribute id of operand
	 * @param reader    The stream to read operand
	 */
	protected final void readAttribute(int operandId, ByteStreamReader reader) {
		// An attribute id always tags the operand read before it, so it is an error if no operand
		// has been read yet.
		if (currentAttribute == null) {
			throw new StateException("Current Attribute is null.");
		}

		int attributeId;
		// The width of the id comes from the marker: typeCode(0) is followed by a one-byte id and
		// typeCode(1) by an unsigned 16-bit id.
		if (operandId == OperandTypes.typeCode(0)) {
			attributeId = reader.readByte() & 0xFF;
		} else if (operandId == OperandTypes.typeCode(1)) {
			attributeId = reader.readUShort() & 0xFFFF;
		} else {
			throw new ParseException2(StringUtils.concat(new String[]{"Invalid type of attribute ID: ", HandleParser.toRadixString(operandId, 16)}));
		}

		// The raw id is translated by AttributeIds before it is stored on the operand, so commands
		// see only the translated id.
		attributeId = AttributeIds.resolve(attributeId);
		currentAttribute.setAttributeId(attributeId);
		// Only tagged operands reach the stack. An operand value with no attribute id after it is
		// never passed to a command.
		operands.push(currentAttribute);
	}

	/**
	 * Read embedded data
	 *
	 * @param operandId The data type
	 * @param reader    The stream to read embedded data
	 */
	protected final void readEmbeddedData(int operandId, ByteStreamReader reader) {
		// The length is read first, and its encoding depends on the marker byte. The bytes are
		// then read in full before anything is attached.
		int len = readEmbeddedLength(operandId, reader);
		byte[] data = readEmbeddedBytes(reader, len);
		// Data that arrives when no command exists is read and thrown away. This keeps the stream
		// in step even though the data is not used.
		if (currentCommand != null) {
			currentCommand.setData(data);
		}
	}

	/**
	 * Read embedded data in blocks so that memory grows with the data actually present
	 *
	 * @param reader The stream to read embedded data
	 * @param len    The declared data length
	 * @return The embedded data
	 */
	private static byte[] readEmbeddedBytes(ByteStreamReader reader, int len) {
		// Data of up to 64 KiB is read in one call. Larger lengths are read in 64 KiB blocks, so
		// the buffer only grows as bytes actually arrive.
		final int blockSize = 65536;
		if (len <= blockSize) {
			return reader.readBytes(len);
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int remaining = len;
		// For a length of 150000, the blocks requested are 65536, 65536 and 18928.
		while (remaining > 0) {
			int requested = Math.min(remaining, blockSize);
			byte[] block = reader.readBytes(requested);
			// An empty or null block ends the read. The result is then shorter than the declared
			// length instead of padded.
			if (block == null || block.length == 0) {
				break;
			}
			buffer.write(block, 0, block.length);
			remaining -= block.length;
			// A short block is read as the end of the available data. For example, if only 70000
			// of 150000 bytes are present, the blocks are 65536 and 4464, and 70000 bytes are
			// returned.
			if (block.length < requested) {
				break;
			}
		}

		return buffer.toByteArray();
	}

	/**
	 * Read embedded length operand
	 *
	 * @param operandId The operand type
	 * @param reader    The stream to read operand
	 */
	protected static int readEmbeddedLength(int operandId, ByteStreamReader reader) {
		int len = 0;
		// typeCode(3) gives a one-byte length of 0..255. typeCode(2) gives a wider length, which
		// is checked before it is used as an array size.
		if (operandId == OperandTypes.typeCode(3)) {
			len = reader.readByte() & 0xFF;
		} else if (operandId == OperandTypes.typeCode(2)) {
			long value = reader.readLong();
			// The length must fit in a non-negative int, because it sizes a Java array. A negative
			// value or one above Integer.MAX_VALUE is rejected.
			if (value < 0 || value > Integer.MAX_VALUE) {
				throw new ParseException2(StringUtils.concat(new String[]{"Invalid embedded data length: ", String.valueOf(value)}));
			}
			len = (int) value;
		} else {
			throw new ParseException2(StringUtils.concat(new String[]{"Invalid type of embedded data length: ", HandleParser.toRadixString(operandId, 16)}));
		}

		return len;
	}

	/**
	 * Map operator id to the corresponding type of commands.
	 */
	@Override
	void registerCommands() {
		// A new map is made on each call. Each operator byte maps to a factory that creates its
		// command class with no arguments.
		commandRegistry = new Dictionary2<>();
		// The keys run from 65 to 185 and are all inside the 0x41..0xBF operator range that
		// parseCommands checks. The order in which they are added has no effect on lookup.
		commandRegistry.addItem(73, TypeUtils.factoryOf(TextShowOperator.class));
		commandRegistry.addItem(72, TypeUtils.factoryOf(TextArrayOperator.class));

		commandRegistry.addItem(96, TypeUtils.factoryOf(BeginSectionOperator.class));
		commandRegistry.addItem(97, TypeUtils.factoryOf(EndSectionOperator.class));
		commandRegistry.addItem(148, TypeUtils.factoryOf(ChannelSpacingOperator.class));
		commandRegistry.addItem(99, TypeUtils.factoryOf(Operator99.class));
		commandRegistry.addItem(100, TypeUtils.factoryOf(Operator100.class));
		commandRegistry.addItem(86, TypeUtils.factoryOf(Operator86.class));
		commandRegistry.addItem(125, TypeUtils.factoryOf(Operator125.class));
		commandRegistry.addItem(101, TypeUtils.factoryOf(Operator101.class));
		commandRegistry.addItem(102, TypeUtils.factoryOf(Operator102.class));
		commandRegistry.addItem(103, TypeUtils.factoryOf(Operator103.class));
		commandRegistry.addItem(127, TypeUtils.factoryOf(Operator127.class));
		commandRegistry.addItem(104, TypeUtils.factoryOf(Operator104.class));
		commandRegistry.addItem(98, TypeUtils.factoryOf(ColorSpaceOperator.class));
		commandRegistry.addItem(105, TypeUtils.factoryOf(ClearClipOperator.class));
		commandRegistry.addItem(106, TypeUtils.factoryOf(ImageDrawOperator.class));
		commandRegistry.addItem(146, TypeUtils.factoryOf(LineWidthOperator.class));
		commandRegistry.addItem(88, TypeUtils.factoryOf(LineCapOperator.class));
		commandRegistry.addItem(107, TypeUtils.factoryOf(TranslateOperator.class));
		commandRegistry.addItem(108, TypeUtils.factoryOf(ScaleOperator.class));
		commandRegistry.addItem(87, TypeUtils.factoryOf(ShowPathOperator.class));
		commandRegistry.addItem(110, TypeUtils.factoryOf(DashOperator.class));
		commandRegistry.addItem(111, TypeUtils.factoryOf(XObjectOperator.class));
		commandRegistry.addItem(109, TypeUtils.factoryOf(ImageMatrixOperator.class));
		commandRegistry.addItem(113, TypeUtils.factoryOf(CharSpacingOperator.class));
		commandRegistry.addItem(112, TypeUtils.factoryOf(MatrixOperator.class));
		commandRegistry.addItem(114, TypeUtils.factoryOf(RenderingIntentOperator.class));
		commandRegistry.addItem(115, TypeUtils.factoryOf(MiterLimitOperator.class));
		commandRegistry.addItem(126, TypeUtils.factoryOf(ChannelValueOperator.class));
		commandRegistry.addItem(116, TypeUtils.factoryOf(GraphicsStateResetOperator.class));

		commandRegistry.addItem(117, TypeUtils.factoryOf(PositionOperator.class));
		commandRegistry.addItem(118, TypeUtils.factoryOf(OffsetOperator.class));

		commandRegistry.addItem(119, TypeUtils.factoryOf(ScaleOperator2.class));
		commandRegistry.addItem(128, TypeUtils.factoryOf(ClearItemsOperator.class));
		commandRegistry.addItem(120, TypeUtils.factoryOf(FlagListOperator.class));

		commandRegistry.addItem(121, TypeUtils.factoryOf(ColorOperator.class));
		commandRegistry.addItem(122, TypeUtils.factoryOf(LineWidthOperator2.class));
		commandRegistry.addItem(123, TypeUtils.factoryOf(NoOpOperator.class));
		commandRegistry.addItem(124, TypeUtils.factoryOf(RenderingFlagListOperator.class));

		commandRegistry.addItem(67, TypeUtils.factoryOf(FillAttributesOperator.class));
		commandRegistry.addItem(65, TypeUtils.factoryOf(UnitsPerMeasureOperator.class));
		commandRegistry.addItem(71, TypeUtils.factoryOf(EmptyOperator.class));

		commandRegistry.addItem(68, TypeUtils.factoryOf(ParameterSetOperator.class));
		commandRegistry.addItem(66, TypeUtils.factoryOf(ResetOperator.class));
		commandRegistry.addItem(145, TypeUtils.factoryOf(ArcOperator.class));
		commandRegistry.addItem(147, TypeUtils.factoryOf(CurveOperator.class));
		commandRegistry.addItem(149, TypeUtils.factoryOf(CurveFillOperator.class));
		commandRegistry.addItem(150, TypeUtils.factoryOf(EllipseOperator.class));
		commandRegistry.addItem(151, TypeUtils.factoryOf(EllipseFillOperator.class));

		commandRegistry.addItem(132, TypeUtils.factoryOf(NewPathOperator.class));
		commandRegistry.addItem(152, TypeUtils.factoryOf(RectangleOperator.class));
		commandRegistry.addItem(153, TypeUtils.factoryOf(RectangleFillOperator.class));
		commandRegistry.addItem(155, TypeUtils.factoryOf(PolygonOperator.class));
		commandRegistry.addItem(157, TypeUtils.factoryOf(PolylineOperator.class));
		commandRegistry.addItem(133, TypeUtils.factoryOf(PageStartOperator.class));
		commandRegistry.addItem(134, TypeUtils.factoryOf(ClosePathOperator.class));
		commandRegistry.addItem(158, TypeUtils.factoryOf(RectangleOperator2.class));
		commandRegistry.addItem(159, TypeUtils.factoryOf(FilledRectangleOperator.class));
		commandRegistry.addItem(160, TypeUtils.factoryOf(FillOperator.class));
		commandRegistry.addItem(161, TypeUtils.factoryOf(StrokeOperator.class));
		commandRegistry.addItem(162, TypeUtils.factoryOf(MoveToOperator.class));
		commandRegistry.addItem(163, TypeUtils.factoryOf(LineToOperator.class));

		commandRegistry.addItem(176, TypeUtils.factoryOf(SetCharacterOperator.class));
		commandRegistry.addItem(179, TypeUtils.factoryOf(SetFontOperator.class));
		commandRegistry.addItem(182, TypeUtils.factoryOf(BeginScanOperator.class));
		commandRegistry.addItem(178, TypeUtils.factoryOf(PageSetupOperator.class));
		commandRegistry.addItem(181, TypeUtils.factoryOf(EndPageOperator.class));
		// Two command classes share the names NoOpOperator and ResetOperator, so the entries for
		// 184 and 185 use fully qualified names to pick the ones in the pcl package.
		commandRegistry.addItem(184, TypeUtils.factoryOf(com.belvovio.comparison.internal.core.engine.printing.format.pcl.NoOpOperator.class));
		commandRegistry.addItem(177, TypeUtils.factoryOf(PclRasterOperator.class));
		commandRegistry.addItem(180, TypeUtils.factoryOf(PclRasterStreamOperator.class));
		commandRegistry.addItem(185, TypeUtils.factoryOf(com.belvovio.comparison.internal.core.engine.printing.format.pcl.ResetOperator.class));

		commandRegistry.addItem(91, TypeUtils.factoryOf(Operator91.class));
		commandRegistry.addItem(93, TypeUtils.factoryOf(Operator93.class));
		commandRegistry.addItem(94, TypeUtils.factoryOf(Operator94.class));
		commandRegistry.addItem(92, TypeUtils.factoryOf(Operator92.class));
		commandRegistry.addItem(95, TypeUtils.factoryOf(Operator95.class));
		commandRegistry.addItem(82, TypeUtils.factoryOf(Operator82.class));

		commandRegistry.addItem(79, TypeUtils.factoryOf(Operator79.class));
		commandRegistry.addItem(84, TypeUtils.factoryOf(Operator84.class));
		commandRegistry.addItem(81, TypeUtils.factoryOf(Operator81.class));
		commandRegistry.addItem(83, TypeUtils.factoryOf(Operator83.class));
		commandRegistry.addItem(80, TypeUtils.factoryOf(Operator80.class));
		commandRegistry.addItem(85, TypeUtils.factoryOf(Operator85.class));

		commandRegistry.addItem(168, TypeUtils.factoryOf(Operator168.class));
		commandRegistry.addItem(169, TypeUtils.factoryOf(Operator169.class));

	}

	/**
	 * Determine byte order
	 *
	 * @param value The byte order marker
	 */
	private static void setByteOrder(int value) {
		// The marker 0x29 sets little endian and 0x28 sets big endian.
		if (value == 0x29) {
			byteOrder = 0; // little endian
		} else if (value == 0x28) {
			byteOrder = 1; // big endian
		} else {
			// For any other marker the static field is left unchanged and only a diagnostic is
			// written. Until some header sets a valid marker, reading stays little endian, since
			// the field starts at 0.
			Diagnostics.getInstance().writeLine(StringUtils.concat(new Object[]{"Byte order is unknown: ", (char) value, ". Use LittleEndian reading."}));
		}
	}

	/**
	 * Write operator list to the output
	 */
	private void flushOperatorList() {
		// Does nothing when no command is pending, or when the command produces no token list.
		if (currentCommand != null) {
			ItemCollection<Token> list = currentCommand.toOperatorList();
			if (list != null) {
				Iterator iterator = list.iterator();
				try {
					while (iterator.hasNext()) {
						Token token = (Token) iterator.next();
						// Tokens are written to the shared output in the order the command's list
						// gives them.
						context.getOutput().write(token);
					}
				} finally {
					// If the iterator is Disposable, it is released even when a write throws.
					if (TypeUtils.isInstance(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}
			}
		}
	}

	/**
	 * Create byte stream reader depending on byte order
	 *
	 * @param stream The stream to read data
	 */
	public static ByteStreamReader createReader(final InputSource2 stream) {
		// The reader is chosen from the static byte order when it is created. Later changes to
		// byteOrder do not affect a reader that already exists.
		ByteStreamReader reader = null;
		if (byteOrder == 1) {
			reader = new ScaledMetrics(stream); // big endian
		} else {
			reader = new ByteStreamReader(stream); // little endian
		}

		return reader;
	}

	/**
	 * Read byte array as the specified type
	 *
	 * @param data     The byte array
	 * @param length   The array length
	 * @param dataType The data type
	 */
	public static float[] readValues(byte[] data, int length, int dataType) {
		// Decodes length values from data as the given element type and widens each one to float.
		// For example, with little endian order the bytes FF FF give -1 as Sint16 and 65535 as
		// Uint16. A single byte 0x80 gives -128 as Sbyte and 128 as Ubyte.
		float[] values = new float[length];
		ByteStreamReader reader = createReader(new MemoryStream(data));

		try {
			// dataType codes 0..3 select Ubyte, Sbyte, Uint16 and Sint16. Any other code is
			// rejected before anything is read.
			if (dataType == 3) { // Sint16
				for (int i = 0; i < length; i++) {
					values[i] = reader.readShort();
				}
			} else if (dataType == 2) { // Uint16
				for (int i = 0; i < length; i++) {
					values[i] = reader.readUShort() & 0xFFFF;
				}
			} else if (dataType == 1) { // Sbyte
				for (int i = 0; i < length; i++) {
					values[i] = reader.readSByte();
				}
			} else if (dataType == 0) { // Ubyte
				for (int i = 0; i < length; i++) {
					values[i] = reader.readByte() & 0xFF;
				}
			} else {
				throw new ArgumentException2(StringUtils.concat(new String[]{
						"Only Sint16, Uint16, Sbyte and Ubyte data types are supported, but it is ",
						OperandTypeNames.nameOf(dataType)}));
			}

			return values;
		} catch (StreamException exc) {
			// A stream error while decoding is rethrown as ParseException2 with the original error
			// kept as its cause, so callers handle a single parse exception type.
			throw new ParseException2("Exception catched: ", exc);
		}
	}
}
