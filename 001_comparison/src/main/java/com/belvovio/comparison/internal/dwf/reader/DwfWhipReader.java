/*
 * Parses a DWF WHIP stream into drawable objects. The constructor runs the input through
 * Base64Codec.toMemoryStream into a memory stream and wraps the copy in a BinaryDataReader, which
 * serves both as the byte source (with push-back through unreadBytes) and as the progress
 * callback. The text and binary primitives here (numbers, quoted strings, points, colors, hex
 * bytes, depth counting) are called back by DwfWhipOpcodeParser while it parses each object.
 * readDrawables pulls objects one at a time through readNextObject, which runs each one through a
 * fixed chain of process steps. Those steps keep running state (color, visibility, font, layer
 * index, named value, view ports by name, version) and stamp it onto later drawables.
 */
package com.belvovio.comparison.internal.dwf.reader;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.bytes.AsciiChars;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.bytes.ByteReader;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.containers.CadStack;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.conversion.ArrayConverter;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ColorAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.FlagAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.GraphicsProperties;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.NamedValueObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.VersionObject;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.BinaryDataReader;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.DataReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.dictionaries.ZlibCallback;
import com.belvovio.comparison.internal.thirdparty.cad.engine.impl.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.cad.engine.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.thirdparty.cad.engine.fileformats.dwf.whip.objects.DwfWhipLogicalBox;
import com.belvovio.comparison.internal.thirdparty.cad.engine.fileformats.dwf.whip.objects.DwfWhipLogicalPoint;
import com.belvovio.comparison.internal.thirdparty.cad.engine.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.thirdparty.cad.engine.fileformats.dwf.whip.objects.DwfWhipViewPort;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipContourSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text.DwfWhipText;
import com.belvovio.comparison.internal.thirdparty.cad.engine.fileformats.dwf.whip.objects.service.DwfWhipFont;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.util.Iterator;

/**
 * Holds one parsing cursor: quote and escape flags, parenthesis depth and the current point
 * persist between primitive calls, so the order in which the opcode parser calls them matters.
 */
public class DwfWhipReader implements DwfWhipReader2
{

	/** 
	 Constructor.
	 
	 @param stream Input stream with DWF data.
	*/
	public DwfWhipReader(InputSource2 stream, boolean isContourMode)
	{
		// The contour stack is set before initStream, so it exists even though initStream can
		// throw ArgumentNullException2 for a null stream.
		setContourSets(new CadStack<DwfWhipContourSet>());
		initStream(stream);
		this.isContourMode = isContourMode;
	}

	@Override
	public final void setPosition(int value)
	{
		// Forwards straight to the BinaryDataReader that initStream installed as progress
		// callback.
		progressCallback.onProgress(value);
	}

	public final ElementHolder getCurrentSomething()
	{
		return currentSomething;
	}

	public final void setCurrentSomething(ElementHolder value)
	{
		currentSomething = value;
	}

	@Override
	public final boolean atStart()
	{
		// Returns the flag written by setHeaderRead; initStream resets it to false.
		return endOfStream;
	}

	@Override
	public final void setHeaderRead(boolean value)
	{
		endOfStream = value;
	}
	private boolean endOfStream;

	@Override
	public final int readByte()
	{
		// Reports the current parenthesis depth without consuming input.
		return depth;
	}

	@Override
	public final GraphicsProperties getContext()
	{
		return currentState;
	}

	private void setCurrentState(GraphicsProperties value)
	{
		currentState = value;
	}
	private GraphicsProperties currentState;

	private CadStack<DwfWhipContourSet> contourSets;

	public final CadStack<DwfWhipContourSet> getContourSets()
	{
		return contourSets;
	}

	private void setContourSets(CadStack<DwfWhipContourSet> value)
	{
		contourSets = value;
	}

	private DwfWhipViewPort savedViewPort;

	final DwfWhipViewPort getSavedViewPort()
	{
		return savedViewPort;
	}

	final void setSavedViewPort(DwfWhipViewPort value)
	{
		savedViewPort = value;
	}

	public final ItemList<DwfWhipDrawable> readDrawables()
	{
		// Each call parses from the current stream position and appends to the same drawables
		// field, so repeated calls return one growing list.
		Iterator<DwfWhipObject> iterator = readAllObjects().iterator();
		try
		{ 
			while (iterator.hasNext())
			{
				DwfWhipObject o = iterator.next();
					DwfWhipDrawable dwfWhipDrawable = TypeUtils.tryCast(o, DwfWhipDrawable.class);
					// Visibility here is the value processDrawable stamped from the last
					// FlagAttribute seen before this drawable.
					if (dwfWhipDrawable != null && dwfWhipDrawable.isVisible())
					{
						drawables.addItem(dwfWhipDrawable);
					}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable, even when the loop
			// throws.
			if (TypeUtils.implementsType(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		return this.drawables;
	}

	private DwfWhipViewPort currentViewPort = null;
	private ItemList<DwfWhipDrawable> drawables = new ItemList<DwfWhipDrawable>();

	@Override
	public final int getOffset()
	{
		// Reads four raw bytes as a color; the byte order depends on the minor version last
		// recorded by processProperties. Example bytes 10,20,30,40: minor 30 gives
		// CreateABGR(40,30,20,10), minor 33 gives CreateABGR(40,10,20,30).
		byte[] array = this.readBytes(4);
		if (this.getContext().getVersion().getMinor() < 33)
		{
			return CadColor.CreateABGR(array[3] & 0xff, array[2] & 0xff, array[1] & 0xff, array[0] & 0xff);
		}
		return CadColor.CreateABGR(array[3] & 0xff, array[0] & 0xff, array[1] & 0xff, array[2] & 0xff);
	}

	public final int readColorIndex(boolean inBytes)
	{
		// Accepts either four comma-separated components or, when inBytes is true, a single color
		// map index.
		int num = this.readShort();
		byte[] array = this.readBytes(1);
		if (HandleParser.toChar(array[0]) == ',')
		{
			if (num >= 0 && num <= 255)
			{
				int num2 = this.readShort();
				if (num2 >= 0 && num2 <= 255)
				{
					if (HandleParser.toChar(this.readBytes(1)[0]) != ',')
					{
						throw new ParseException2("Corrupted file");
					}
					int num3 = this.readShort();
					if (num3 >= 0 && num3 <= 255)
					{
						if (HandleParser.toChar(this.readBytes(1)[0]) != ',')
						{
							throw new ParseException2("Corrupted file");
						}
						int num4 = this.readShort();
						if (num4 >= 0 && num4 <= 255)
						{
							// The fourth component is passed first. Example "255,0,128,64" gives
							// CreateABGR(64,255,0,128). Each component must lie in 0..255, and
							// every separator must be a comma that directly follows the digits.
							return CadColor.CreateABGR((byte) num4 & 0xff, (byte) num & 0xff, (byte) num2 & 0xff, (byte) num3 & 0xff);
						}
						throw new ParseException2("Corrupted file");
					}
					else
					{
						throw new ParseException2("Corrupted file");
					}
				}
				else
				{
					throw new ParseException2("Corrupted file");
				}
			}
			else
			{
				throw new ParseException2("Corrupted file");
			}
		}
		else
		{
			// The index form is allowed only with inBytes; readIntArray passes false, so each of
			// its entries must use the four-component form.
			if (!inBytes)
			{
				throw new ParseException2("Corrupted file");
			}
			if (num >= 0 && num < this.getContext().getColorMap().getColors().length)
			{
				int result = this.getContext().getColorMap().getColors()[num];
				// The byte after the index was not a comma, so it is pushed back for the next
				// reader.
				this.unreadBytes(array);
				return result;
			}
			throw new ParseException2("Corrupted file");
		}
	}

	@Override
	public final int[] readIntArray(int count)
	{
		int[] array = new int[count];
		for (int i = 0; i < count; i++)
		{
			array[i] = this.readColorIndex(false);
		}
		return array;
	}

	@Override
	public final int getLength()
	{
		// A nonzero first byte is the count itself (1..255). Zero means an extended count: 256
		// plus a 16-bit value from the next two bytes, so a value of 10 there gives 266.
		byte[] array = this.readBytes(1);
		if ((array[0] & 0xff) != 0)
		{
			return array[0] & 0xff;
		}
		return 256 + ByteReader.readInt16(this.readBytes(2), true);
	}

	@Override
	public final byte[] readBytes(int number)
	{
		if (this.byteStream != null)
		{
			// Returns null when no stream is set; most callers index the result directly.
			return this.byteStream.read(number);
		}
		return null;
	}

	@Override
	public final byte[] peekBytes(int len)
	{
		// Despite its name, this consumes input: each output byte comes from two hex characters,
		// and whitespace may come before each pair.
		byte[] out = new byte[len];
		byte[] buffer;
		for (int i = 0; i < len; i++)
		{
			this.skipWhitespace();
			buffer = this.readBytes(2);
			byte[] value = {out[i]};
			addHexDigit(value, buffer[0]);
			out[i] = value[0];
			// The first digit becomes the high nibble. Example "3F": 3 shifted gives 0x30, then
			// adding F (15) gives 0x3F = 63.
			out[i] = (byte) ((out[i] & 0xff) << 4);
			value[0] = out[i];
			addHexDigit(value, buffer[1]);
			out[i] = value[0];
		}
		return out;
	}

	@Override
	public final String readString(int maxLen)
	{
		return this.readText(maxLen, false);
	}

	/**
	 * Adds the value of one hex digit to t[0] in place; the one-element array lets the caller get
	 * the updated byte back. '0'-'9' subtract 48, 'A'-'F' subtract 55 and 'a'-'f' subtract 87, all
	 * giving 0..15.
	 */
	private static void addHexDigit(byte[] t, byte value)
	{
		if ((value & 0xff) >= 48 && (value & 0xff) <= 57)
		{
			t[0] = (byte) ((t[0] & 0xff) + ((byte) ((value & 0xff) - 48) & 0xff));
		}
		else if ((value & 0xff) >= 65 && (value & 0xff) <= 70)
		{
			t[0] = (byte) ((t[0] & 0xff) + ((byte) ((value & 0xff) - 55) & 0xff));
		}
		else if ((value & 0xff) >= 97 && (value & 0xff) <= 102)
		{
			t[0] = (byte) ((t[0] & 0xff) + ((byte) ((value & 0xff) - 87) & 0xff));
		}
		else
		{
			throw new ParseException2("Corrupted file");
		}
	}

	@Override
	public final String readText(int maxLen, boolean paren)
	{
		// The buffer is replaced on every call, so nothing carries over between tokens; quote and
		// escape flags do carry over.
		this.charBuffer = new ItemList<Character>();
		if (this.charBuffer.size() == 0 && !this.inQuotes)
		{
			this.skipWhitespace();
		}
		for (;;)
		{
			byte[] array = this.readBytes(1);
			char c = HandleParser.toChar(array[0]);
			this.charBuffer.addItem(c);
			// The limit counts every buffered char, including the terminator. With maxLen 3, "abc
			// " throws because the space makes four buffered chars.
			if (this.charBuffer.size() > maxLen)
			{
				break;
			}
			// An escaped character is kept literally and skips all delimiter checks below.
			if (this.escapeNext)
			{
				this.escapeNext = false;
			}
			else
			{
				// 39 - '
				// 40 - (
				// 41 - )
				// 123 - {
				// 32 - space
				// 9 - tab
				// 10 - \n
				// 13 - \r
				// 92 - \
				// 39 - '
				// 34 - "
				switch (c)
				{
				case '\t':
				case '\n':
				case '\r':
				case ' ':
				case ')':
					// Inside quotes, whitespace and ')' are ordinary characters of the string.
					if (!this.inQuotes)
					{
						this.unreadBytes(array);
						// Remove the terminating char
						this.charBuffer.removeAt(this.charBuffer.size() - 1);
						char[] text = ArrayConverter.toCharArray(this.charBuffer);
						return StringUtils.title(text);
					}
					break;
				case '(':
					// Open paren must either be first char or have been
					// indicated with the 'paren'
					if (!this.inQuotes && (!paren || this.charBuffer.size() != 1))
					{
						throw new ParseException2("Corrupted file");
					}
					break;
				case '\'':
				case '"':
					// The closing quote must match the opening one. Example 'ab c' returns "ab c"
					// after StringUtils.title, with the buffer size checked against maxLen at each
					// char, including the closing quote.
					if (c == (this.quoteChar & 0xff) && this.inQuotes)
					{
						this.charBuffer.removeAt(this.charBuffer.size() - 1);
						this.inQuotes = false;
						this.quoteChar = 0;
						return StringUtils.title(ArrayConverter.toCharArray(this.charBuffer));
					}
					// Only a quote as the first char opens a quoted string, and quoteChar is fixed
					// to the first quote byte seen until a string closes.
					if (this.charBuffer.size() == 1)
					{
						if ((this.quoteChar & 0xff) == 0)
						{
							this.quoteChar = array[0];
						}
						if (array[0] == this.quoteChar)
						{
							this.charBuffer.clear();
							this.inQuotes = true;
						}
					}
					// Once a quote character is stored, a single quote after the first buffered
					// character throws outside a quoted string.
					if (!this.inQuotes && (this.quoteChar & 0xff) != 0 && c == '\'' && this.charBuffer.size() > 1)
					{
						throw new ParseException2("Corrupted file");
					}
					break;
				case '{':
					if (!this.inQuotes)
					{
						throw new ParseException2("Corrupted file");
					}
					break;
				case '\\':
					// The backslash itself is dropped from the result.
					this.charBuffer.removeAt(this.charBuffer.size() - 1);
					this.escapeNext = true;
					break;
				default:
					break;
				}
			}
		}
		throw new ParseException2("Corrupted file");
	}

	@Override
	public final int readShort()
	{
		int sign = 1, result = 0;
		// Whitespace is allowed both before and after an optional '+' or '-'. Example " -42,"
		// returns -42 and pushes the comma back.
		this.skipWhitespace();
		byte[] bytes = readBytes(1);
		char sign_char = HandleParser.toChar(bytes[0]);
		if (sign_char == '-')
		{
			sign = -1;
		}
		else if (sign_char != '+')
		{
			this.unreadBytes(bytes);
		}
		this.skipWhitespace();
		byte[] array = this.readBytes(1);
		if (!AsciiChars.isDigit(array[0]))
		{
			throw new ParseException2("Corrupted file");
		}
		result = (array[0] & 0xff) - (AsciiChars.ZERO & 0xff);
		while (AsciiChars.isDigit(array[0]))
		{
			array = this.readBytes(1);
			if (!AsciiChars.isDigit(array[0]))
			{
				break;
			}
			result = result * 10 + ((array[0] & 0xff) - (AsciiChars.ZERO & 0xff));
		}
		// The first non-digit is pushed back so the caller can check the separator.
		this.unreadBytes(array);
		result *= sign;
		return result;
	}

	@Override
	public final double readDouble()
	{
		int sign = 1;
		double result = 0, multiplier = 0.1;
		// Parses an optional sign, integer digits, an optional fraction after '.' or ',', and an
		// optional exponent after 'e' or 'E'.
		this.skipWhitespace();
		byte[] bytes = readBytes(1);
		char sign_char = HandleParser.toChar(bytes[0]);
		if (sign_char == '-')
		{
			sign = -1;
		}
		else if (sign_char != '+')
		{
			this.unreadBytes(bytes);
		}
		this.skipWhitespace();
		byte[] array = this.readBytes(1);
		char c0 = HandleParser.toChar(array[0]);
		if (c0 == '.' || c0 == ',')
		{
			this.unreadBytes(array);
		}
		if (!AsciiChars.isDigit(array[0]))
		{
			throw new ParseException2("Corrupted file");
		}
		result = (array[0] & 0xff) - (AsciiChars.ZERO & 0xff);
		boolean readNext = true, readFrac = true;
		while (readNext)
		{
			array = this.readBytes(1);
			c0 = HandleParser.toChar(array[0]);
			if (!AsciiChars.isDigit(array[0]))
			{
				break;
			}
			result = result * 10.0 + ((array[0] & 0xff) - (AsciiChars.ZERO & 0xff));
		}
		// A comma is taken as a decimal separator, so "1,2" reads as 1.2, not as two values.
		if (c0 == '.' || c0 == ',')
		{
			while (readFrac)
			{
				array = this.readBytes(1);
				c0 = HandleParser.toChar(array[0]);
				if (!AsciiChars.isDigit(array[0]))
				{
					break;
				}
				// Each fraction digit is scaled by the next power of ten. Example "3.25e2": 3,
				// then 0.2 and 0.05 give 3.25, and exponent 2 gives 325.
				result += ((array[0] & 0xff) - (AsciiChars.ZERO & 0xff)) * multiplier;
				multiplier *= 0.1;
			}
		}
		if (c0 == 'e' || c0 == 'E')
		{
			// The exponent is read with readShort, so it may carry its own sign.
			int exponent = readShort();
			result *= MathUtils.pow(10.0, exponent);
		}
		else
		{
			// Without an exponent, the stop char is pushed back; after an exponent, readShort has
			// already pushed back its own stop char.
			this.unreadBytes(array);
		}

		return result * sign;
	}

	@Override
	public final DwfWhipLogicalBox readBox()
	{
		DwfWhipLogicalPoint value = this.readPoint();
		// The two points may be separated by whitespace.
		this.skipWhitespace();
		DwfWhipLogicalPoint value2 = this.readPoint();
		return new DwfWhipLogicalBox(value, value2);
	}

	@Override
	public final DwfWhipLogicalPoint readPoint()
	{
		int x = this.readShort();
		byte[] array = this.readBytes(1);
		// The comma must come right after x, because readShort pushes back the first non-digit;
		// whitespace is skipped only before y.
		if (HandleParser.toChar(array[0]) == ',')
		{
			int y = this.readShort();
			return new DwfWhipLogicalPoint(x, y);
		}
		throw new ParseException2("Corrupted file");
	}

	@Override
	public final DwfWhipLogicalPoint[] readPoints(int number, int fractionBits)
	{
		// Bytes per coordinate: fractionBits 32 gives 4 bytes, so each point takes 8 bytes.
		int num = fractionBits / 8;
		DwfWhipLogicalPoint[] array = new DwfWhipLogicalPoint[number];
		if (number == 0)
		{
			// A count of zero returns null rather than an empty array.
			return null;
		}
		int i = 0;
		// Reading points by four at a time
		while (i <= number - 4)
		{
			// Four points are read in one block of num*8 bytes (four points of two coordinates
			// each) and then split into x and y slices. Example: 6 points gives one block of four,
			// then two points read one coordinate at a time.
			byte[] array2 = this.readBytes(num * 8);
			int val = 0;
			byte[] array3 = new byte[num];
			for (int j = 0; j < 4; j++)
			{
				ArrayUtils.copy(array2, val, array3, 0, num);
				val += num;
				int x = ByteReader.readInt(array3);
				ArrayUtils.copy(array2, val, array3, 0, num);
				val += num;
				int y = ByteReader.readInt(array3);
				array[i + j] = new DwfWhipLogicalPoint(x, y);
			}
			i += 4;
		}
		for (; i < number; i++)
		{
			int x = ByteReader.readInt(this.readBytes(num));
			int y = ByteReader.readInt(this.readBytes(num));
			array[i] = new DwfWhipLogicalPoint(x, y);
		}
		return array;
	}

	@Override
	public final void skipWhitespace()
	{
		byte[] ch;
		do
		{
			// Stops at the first non-whitespace byte and pushes it back, so the next read starts
			// on it.
			ch = this.readBytes(1);
		}
		while (AsciiChars.isWhitespace(ch[0]));
		this.unreadBytes(ch);
	}

	@Override
	public final void unreadBytes(byte[] b)
	{
		// Without a stream, pushing back does nothing.
		if (byteStream == null)
		{
			return;
		}
		byteStream.unread(b);
	}

	@Override
	public final int readCount()
	{
		// Increments the shared depth and returns the new value; skipBytes relies on this to track
		// nesting.
		return ++depth;
	}

	public final int decrementDepth()
	{
		return --depth;
	}

	@Override
	public final int readFlags()
	{
		// Returns the counter before incrementing it, so the first call gives 0.
		return counter++;
	}

	@Override
	public final void skipBytes(int aboveDepth)
	{
		// Consumes input until a ')' outside quotes brings depth down to aboveDepth or below.
		// Example: depth 2, aboveDepth 1 and input "(a)b)": '(' raises depth to 3, the first ')'
		// gives 2 and continues, and the second ')' gives 1 and returns.
		for (;;)
		{
			byte[] curChar = readBytes(1);

			char currentChar = HandleParser.toChar(curChar[0]);

			if (escapeNext)
			{
				escapeNext = false;
			}
			else
			{
				switch (currentChar)
				{
				case '{':
					// Open curly braces have no significance in skipping

					break;
				// Only single quotes toggle here, and the flag is the same inQuotes that readText
				// uses.
				case '\'':
					// A single quote during skipping causes us to toggle
					// the 'inQuotes' flag. Basically, we don't care
					// if we have an open quote immediately after an
					// open quote.
					inQuotes = !inQuotes;
					break;
				case '(':

					// An open parenthesis outside of a quoted string
					// increases our depth.
					if (!inQuotes)
					{
						this.readCount();
					}
					break;
				case '\\':
					// A single slash causes the next char to be escaped.
					escapeNext = true;
					break;
				case ')':
					// A close parenthesis outside of quotes needs to
					// decrement our depth and quit if necessary.
					if (!inQuotes && decrementDepth() <= aboveDepth)
					{
						return;
					}
					break;
				}
			}
		}
	}

	@Override
	public final DwfWhipLogicalPoint readDeltaPoint(DwfWhipLogicalPoint delta)
	{
		DwfWhipLogicalPoint result = new DwfWhipLogicalPoint();
		// Delta coordinates add up into an absolute position. Example: current (10,5) plus delta
		// (3,-2) gives (13,3), which becomes the new current point.
		result.setX(this.currentPoint.getX() + delta.getX());
		result.setY(this.currentPoint.getY() + delta.getY());
		this.currentPoint = result;
		return result;
	}

	@Override
	public final DwfWhipLogicalPoint readAbsolutePoint(DwfWhipLogicalPoint absolute)
	{
		// The reverse of readDeltaPoint: from (13,3), absolute (20,20) returns delta (7,17), and
		// the passed instance becomes the current point.
		DwfWhipLogicalPoint result = new DwfWhipLogicalPoint(absolute.getX()
				- this.currentPoint.getX(), absolute.getY()
				- this.currentPoint.getY());
		this.currentPoint = absolute;
		return result;
	}

	private DwfWhipObject readNextObject()
	{
		if (currentObject != null)
		{
			if (!currentObject.isMaterialized())
			{
			}
			currentObject = null;
		}

		// The opcode parser reads through this reader's primitives, so cursor state advances
		// during parse and materialize.
		objectFactory.parse(this,false);

		// A null object ends readAllObjects' loop; the process steps below still receive it.
		currentObject = objectFactory.createObject(getContext());
		if (currentObject != null)
		{
			currentObject.bind(objectFactory,this);
			currentObject.materialize(this,null);
		}

		// The order of these steps is fixed: named value before view port, so a view port's own
		// named value wins. Font comes before text, so text gets the font just updated, and the
		// layer step runs after the drawable step.
		processContourSet(currentObject);

		processViewPort(currentObject);

		processProperties(currentObject);

		processVisibility(currentObject);

		processLineWeight(currentObject);

		processDrawable(currentObject);

		processFont(currentObject);

		processText(currentObject);

		processLayer(currentObject);

		// A group is skipped and the next object is read in its place.
		DwfWhipGroup dwfWhipGroup = (DwfWhipGroup) TypeUtils.tryCast(currentObject,
				DwfWhipGroup.class);
		// Group objects are not handed out to the caller
		if (dwfWhipGroup != null)
		{
			currentObject = null;
			// Each group triggers one more recursive read, and its result is returned in the
			// group's place.
			return this.readNextObject();
		}
		return currentObject;
	}

	private void processViewPort(DwfWhipObject obj)
	{
		// Process the view port
		DwfWhipViewPort dwfWhipViewPort = TypeUtils.tryCast(obj, DwfWhipViewPort.class);
		if (dwfWhipViewPort != null)
		{
			// The view port becomes the saved one first; the branches below may replace or clear
			// it.
			this.setSavedViewPort(dwfWhipViewPort);
			if (dwfWhipViewPort.getNamedValue() != null)
			{
				this.currentContourSet = dwfWhipViewPort.getNamedValue();
			}


			if (dwfWhipViewPort.getContourSet() == null || dwfWhipViewPort.getContourSet().getContourNumber() == 0)
			{
				if (!StringUtils.getTypeName(dwfWhipViewPort.getName().getAsciiString()))
				{
					// A view port without contours but with a name that fails getTypeName takes
					// the stored view port of that name and shares it.
					setSavedViewPort(this.viewPortsByName.get_Item(dwfWhipViewPort.getName().getAsciiString()));
					dwfWhipViewPort.setSharedViewPort(this.getSavedViewPort());
				}
				else
				{
					// Unnamed view ports without contours reset the saved view port
					this.setSavedViewPort((DwfWhipViewPort) null);
				}
			}
			else if (!StringUtils.getTypeName(dwfWhipViewPort.getName().getAsciiString()))
			{
				// A view port with contours is stored under its name, replacing any earlier one;
				// if the name passes getTypeName, it stays saved from above but is not stored.
				if (this.viewPortsByName.containsKey(dwfWhipViewPort.getName().getAsciiString()))
				{
					// We replace the old copy;
					this.viewPortsByName.set_Item(dwfWhipViewPort.getName().getAsciiString(), dwfWhipViewPort);
				}
				else
				{
					this.viewPortsByName.addItem(dwfWhipViewPort.getName().getAsciiString(), dwfWhipViewPort);
				}
				this.setSavedViewPort(dwfWhipViewPort);
			}
		}
	}

	final void processContourSet(DwfWhipObject obj)
	{
		// Process the named value object
		NamedValueObject namedValueObject = TypeUtils.tryCast(obj, NamedValueObject.class);
		if (namedValueObject != null)
		{
			// A fresh holder is made for each named value, so earlier holders returned by
			// getCurrentSomething are not changed.
			this.setCurrentSomething(new ElementHolder());
			this.getCurrentSomething().setName(namedValueObject.getName().getAsciiString());
			this.getCurrentSomething().setValue(namedValueObject.getValue());
			// This named value is stamped onto every later drawable until another named value or a
			// view port carrying one replaces it.
			this.currentContourSet = namedValueObject;
		}
	}

	private void processProperties(DwfWhipObject obj)
	{
		// Get the version
		VersionObject dwfWhipVersion = TypeUtils.tryCast(obj, VersionObject.class);
		if (dwfWhipVersion != null)
		{
			// The version's fields are copied into the shared context, which getOffset checks for
			// byte order.
			this.getContext().getVersion().setMajor(dwfWhipVersion.getMajor());
			this.getContext().getVersion().setMinor(dwfWhipVersion.getMinor());
			this.getContext().getVersion().setVersion(dwfWhipVersion.getVersion());
		}
	}

	private void processVisibility(DwfWhipObject obj)
	{
		// Process visibility
		FlagAttribute dwfWhipVisibility = TypeUtils.tryCast(obj, FlagAttribute.class);
		if (dwfWhipVisibility != null)
		{
			// Visibility persists and applies to all following drawables.
			this.visible = dwfWhipVisibility.isVisible();
		}
	}

	private void processLineWeight(DwfWhipObject obj)
	{
		// Process the color
		ColorAttribute dwfWhipLineWeight = TypeUtils.tryCast(obj, ColorAttribute.class);
		if (dwfWhipLineWeight != null)
		{
			// Color persists; each later drawable receives it in processDrawable.
			this.currentColor = dwfWhipLineWeight.getColor();
		}
	}

	private void processLayer(DwfWhipObject obj)
	{
		// Drawables get the index of the last layer object seen. Example: layer number 3 followed
		// by a line gives the line index 3.
		if (TypeUtils.isInstance(obj, DwfWhipDrawable.class))
		{
			((DwfWhipDrawable) TypeUtils.tryCast(obj, DwfWhipDrawable.class)).setLayerIndex(this.layerIndex);
		}
		else
		{
			// Process layers
			DwfWhipLayer dwfWhipLayer = TypeUtils.tryCast(obj, DwfWhipLayer.class);
			if (dwfWhipLayer != null)
			{
				// The index changes even when the layer is not added to the layers list.
				this.layerIndex = dwfWhipLayer.getNumber();
				if (!StringUtils.getTypeName(dwfWhipLayer.getName().getAsciiString()))
				{
					this.layers.addItem(dwfWhipLayer);
				}
			}
		}
	}

	private void processDrawable(DwfWhipObject obj)
	{
		// Process the Drawable
		DwfWhipDrawable dwfWhipDrawable = TypeUtils.tryCast(obj, DwfWhipDrawable.class);
		if (dwfWhipDrawable != null)
		{
			// Color and visibility come from earlier attribute objects; line weight and style come
			// from the shared context.
			dwfWhipDrawable.setArgb(this.currentColor);
			dwfWhipDrawable.setVisible(this.visible);
			dwfWhipDrawable.setLineWeight(this.getContext().getLineWeight());

			dwfWhipDrawable.setLineStyle(this.getContext().getLineStyle());

			// Save the current contour set to the drawable
			dwfWhipDrawable.setNamedValue(this.currentContourSet);
		}
	}

	private void processFont(DwfWhipObject obj)
	{
		//
		// Font objects causes attributes to be filled in for subsequent
		// text objects. Therefore, we need to remember the current font
		// and keep attributes up-to-date.
		//
		DwfWhipFont dwfWhipFont = TypeUtils.tryCast(obj, DwfWhipFont.class);
		if (dwfWhipFont != null)
		{
			if (this.currentFont != null)
			{
				// Missing font values are inherited from the previous font. Example: a font giving
				// only a height takes its rotation and name from the one before.
				if (dwfWhipFont.getRotation() == null)
				{
					dwfWhipFont.setRotation(this.currentFont.getRotation());
				}
				if (dwfWhipFont.getHeight() == null)
				{
					dwfWhipFont.setHeight(this.currentFont.getHeight());
				}
			}
			if (dwfWhipFont.getName() == null && this.currentFont != null)
			{
				if (this.currentFont.getName() != null)
				{
					dwfWhipFont.setName(this.currentFont.getName());
				}
			}
			// The merged font becomes the base for the next font and for text objects.
			this.currentFont = dwfWhipFont;
		}
	}

	private void processText(DwfWhipObject obj)
	{
		// Text objects need a little bit of help in terms of font information.
		DwfWhipText dwfWhipText = TypeUtils.tryCast(obj, DwfWhipText.class);
		if (dwfWhipText != null && this.currentFont != null)
		{
			dwfWhipText.setFont(this.currentFont);
		}
	}

	/* Reads all objects and returns them */
	private ItemList<DwfWhipObject> readAllObjects()
	{
		ItemList<DwfWhipObject> itemList = new ItemList<DwfWhipObject>();
		DwfWhipObject dwfWhipObject;
		// Stops at the first null object from readNextObject.
		while ((dwfWhipObject = this.readNextObject()) != null)
		{
			itemList.addItem(dwfWhipObject);
		}
		return itemList;
	}

	private void initStream(InputSource2 stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException2("stream");
		}
		MemoryStream memoryStream = null;
		// The stream's monitor is held while it is rewound and copied, so code synchronizing on
		// the same object cannot move it in between.
		synchronized (stream)
		{
			stream.seek(0L, 0);
			memoryStream = Base64Codec.toMemoryStream(stream);
			memoryStream.toArray();
		}

		this.setHeaderRead(false);
		// The copy is rewound so parsing starts from its first byte.
		memoryStream.seek(0L, 0);
		BinaryDataReader binaryDataReader = new BinaryDataReader(memoryStream);
		// The same BinaryDataReader serves as both byte source and progress callback.
		byteStream = binaryDataReader;
		progressCallback = binaryDataReader;
		this.objectFactory = new DwfWhipOpcodeParser();
		this.setCurrentState(new GraphicsProperties(38));
	}

	/**
	 * Replaced on every readText call.
	 */
	private ItemList<Character> charBuffer = new ItemList<Character>();

	private DataReader byteStream;

	private DwfWhipOpcodeParser objectFactory;

	private ZlibCallback progressCallback;

	private int counter;

	private DwfWhipFont currentFont;

	/**
	 * Shared by readText and skipBytes, so an open quote persists across calls.
	 */
	private boolean inQuotes;

	private boolean escapeNext;

	private boolean isContourMode = false;

	private DwfWhipObject currentObject;

	/**
	 * Nesting depth changed by readCount, decrementDepth and skipBytes, and reported by readByte.
	 */
	private int depth;

	/**
	 * Base point for readDeltaPoint and readAbsolutePoint; each call moves it.
	 */
	private DwfWhipLogicalPoint currentPoint = new DwfWhipLogicalPoint();

	private NamedValueObject currentContourSet;

	/**
	 * Drawables start visible until a FlagAttribute says otherwise.
	 */
	private boolean visible = true;

	/**
	 * Drawables get the default color until a ColorAttribute arrives.
	 */
	private int currentColor = CadColor.defaultColor().toArgb();

	private int layerIndex;

	/**
	 * Collects layer objects whose name fails getTypeName, in stream order.
	 */
	public ItemList<DwfWhipLayer> layers = new ItemList<DwfWhipLayer>();

	/**
	 * Zero while no quote char is recorded.
	 */
	private byte quoteChar;
	/**
	 * View ports with contours, keyed by ASCII name, for later lookup by contour-less view ports
	 * of the same name.
	 */
	private Dictionary2<String, DwfWhipViewPort> viewPortsByName = new Dictionary2<String, DwfWhipViewPort>();
	private ElementHolder currentSomething;
}
