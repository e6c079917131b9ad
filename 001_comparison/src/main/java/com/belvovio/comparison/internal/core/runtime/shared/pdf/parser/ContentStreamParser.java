/*
 * Turns a PDF content stream into a sequence of objects, one per call to hasNext, which reads the
 * next token from the lexer of the shared PdfContentStream and stores it as the current item that
 * next then returns. Operands become names, strings, numbers, booleans, null, arrays and
 * dictionaries, and operators become interned PdfName values. Inline images get extra handling: BI
 * gathers its key/value pairs until the ID token, whose raw bytes are read up to a whitespace-EI
 * marker that passes a look-ahead check. References written as number, generation and R are
 * resolved through the document's object cache. Callers must call hasNext before each next.
 */
package com.belvovio.comparison.internal.core.runtime.shared.pdf.parser;

import com.belvovio.comparison.internal.core.runtime.shared.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.runtime.shared.exceptions.FormatException2;
import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;
import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.core.runtime.shared.pdf.io.ByteStream;
import com.belvovio.comparison.internal.core.lib.shared.impl.pdf.PdfCosParser;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.ObjectId;
import com.belvovio.comparison.internal.pdf.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.objects.PdfBoolean;
import com.belvovio.comparison.internal.pdf.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.XrefEntry;
import com.belvovio.comparison.internal.c.a.s.c.operators.PdfName;
import com.belvovio.comparison.internal.core.runtime.shared.pdf.text.Encoding;
import com.belvovio.comparison.internal.core.runtime.shared.pdf.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.runtime.shared.util.strings.RectangleKind;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ContentStreamParser implements Enumerator<Object> {
	/**
	 * Owner of the lexer and the object cache; every read here moves that lexer's position.
	 */
	private final PdfContentStream document;

	/**
	 * Token last read by hasNext; it is set to null at end of input.
	 */
	private Object current;

	@Override
	public final Object next() {

		// Reads nothing: the token stored by hasNext comes back again on every call until hasNext
		// runs again.
		return current;
	}

	private void setCurrent(Object value) {
		current = value;
	}

	public ContentStreamParser(PdfContentStream document) {
		this.document = document;
	}

	@Override
	public final void dispose() {
	}

	/**
	 * Reads exactly one token, chosen by its first character, and stores it in current.
	 */
	@Override
	public final boolean hasNext() {
		document.getLexer().skipWhitespaceAndComments();
		if (document.getLexer().isAtEnd()) {
			setCurrent(null);
			return false;
		}

		char peek = document.getLexer().peekChar();
		switch (peek) {
		case '/':
			// Name
			setCurrent(document.getLexer().readName());
			break;
		case '(':
			// literal string
			setCurrent(document.getLexer().readString());
			break;
		case '<': {
			// dictionary or hex string
			document.getLexer().readByte();
			peek = document.getLexer().peekChar();
			document.getLexer().unreadByte();

			if (peek == '<') {
				setCurrent(parseDictionary());
			} else {
				setCurrent(document.getLexer().readString());
			}
			break;
		}
		case '[': {
			// array
			setCurrent(parseArray());
			break;
		}
		case ']': {
			// not expected to be here mb was not read if unknown operator was found.
			document.getLexer().readByte();
			setCurrent(PdfObject.createNull());
			break;
		}
		case '+':
		case '-':
		case '.':
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			// parseNumber consumes the peeked character itself, so it must not be read here first.
			setCurrent(parseNumber(peek));
			break;
		case 't': {
			// The read is bounded by the length of "true"; any other word that begins with t is
			// kept as an operator name.
			String word = document.getLexer().readBoundedToken(4);
			if (("true").equals(word)) {
				setCurrent(PdfBoolean.createTrue());
			} else {
				// as operator we return PdfName
				setCurrent(PdfName.intern(word));
			}
			break;
		}

		case 'f': {
			String word = document.getLexer().readBoundedToken(5);

			if (("false").equals(word)) {
				setCurrent(PdfBoolean.createFalse());
			} else {
				// as operator we return PdfName
				setCurrent(PdfName.intern(word));
			}
			break;
		}

		case 'n': {
			String word = document.getLexer().readRegularToken();

			if ("null".equals(word)) {
				setCurrent(PdfObject.createNull());
			} else {
				// "n" operator is expected (maybe others operators also exists)
				setCurrent(PdfName.intern(word));
			}
			break;
		}
		// Every token starting with B goes here; parseInlineImage returns a plain name and does
		// extra work only for BI.
		case 'B':
			// Begin Inline Image Object
			setCurrent(parseInlineImage());
			break;
		case 'I':
			// Begin Inline Image Data
			setCurrent(parseInlineImageData());
			break;
		case 'R': {
			String word = document.getLexer().readRegularToken();

			if ("R".equals(word)) {
				// A lone R becomes an XrefEntry with no object id; it is not folded with the
				// numbers before it.
				setCurrent(new XrefEntry(null));
			} else {
				// single "R" operator is expected
				setCurrent(PdfName.intern(word));
			}
			break;
		}

		default:

			// as operator readed as name

			String keyword = readKeyword();
			// Only a keyword that is not blank is stored as a name.
			if (StringUtil.trim(keyword).length() > 0) {
				setCurrent(PdfName.intern(keyword));
			}
		}

		if (next() == null) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the number text from the peeked first character and the digits that follow, with at
	 * most one decimal point. Minus signs after the first are consumed but dropped, so "5-3" reads
	 * as 53, and a leading "--5" reads as -5.
	 */
	private Object parseNumber(char c) {
		TextBuffer sb = new TextBuffer();
		sb.append(c);

		// read floating number
		document.getLexer().readByte();

		if (c == '-' && document.getLexer().peekChar() == 45) {
			// 2 dash stands together --> move forward
			document.getLexer().readByte();
		}

		// A number that starts with '.' takes no second point, so ".5.2" yields .5 and leaves ".2"
		// for the next token.
		boolean firstDecimal = c != '.';

		char next;
		while (RectangleKind.isDigit((next = document.getLexer().peekChar())) || (firstDecimal && next == '.')
				|| next == '-'

		) {
			if (next != '-') {
				// minus is ignored in the middle
				sb.append(next);
			}
			document.getLexer().readByte();

			if (firstDecimal && next == '.') {
				// only one decimal point is accepted
				firstDecimal = false;
			}
		}
		return PdfNumber.parse(sb.toString());
	}

	private Object parseInlineImage() {
		// BI operator is read and its key-value pairs are collected into a dictionary

		String bi = document.getLexer().readRegularToken();

		PdfName op = PdfName.intern(bi);

		// "BI" operator requires some additional processing
		if ("BI".equals(bi)) {

			PdfDictionary dict = new PdfDictionary();
			// The dictionary is attached before it is filled, so the pairs added below show up on
			// op.
			op.setColorSpace(dict);
			// collect all key-value pairs until next operator "ID" read
			while (hasNext() && TypeChecks.is(next(), FilterName.class)) {

				// next key
				FilterName name = (FilterName) next();

				if (!hasNext()) {
					break;
				}

				// next value
				dict.putIfAbsent(name, (PdfObject) next());
			}

			// the following ID operator carries the image data
			PdfName idName = TypeChecks.as(next(), PdfName.class);

			if (idName != null) {
				op.setData(idName.getData());
			}
		}

		return op;
	}

	private Object parseInlineImageData() {
		// ID operator is read and followed by the inline image data

		String id = StringUtil.concat(RectangleKind.charToString((char) document.getLexer().readByte()), (char) document.getLexer().readByte());

		if (!("ID").equals(id)) {
			String msg = StringUtil.format("Expected operator is 'ID', but actual='{0}' at stream position {1}", id,
					document.getLexer().getPosition());

			throw new FormatException2(msg);
		}

		// Only one whitespace byte is skipped, so any later whitespace is kept as image data.
		if (PdfCosParser.isWhitespace(document.getLexer().peekChar())) {
			// skip the single whitespace before the binary data
			document.getLexer().readByte();
		}

		PdfName inlineDataOp = PdfName.intern("ID");

		inlineDataOp.setData(readInlineImageBytes());

		return inlineDataOp;
	}

	/**
	 * Collects bytes until end of input, whitespace, '[', '<', '(', '/', the array end or an ASCII
	 * digit. A digit ends a keyword except right after 'd', so "d0" and "d1" are read as whole
	 * keywords.
	 */
	private String readKeyword() {
		document.getLexer().skipWhitespaceAndComments();

		TextBuffer buffer = new TextBuffer(4);

		int nextInt = document.getLexer().peekByte();
		while ((nextInt != -1) && !PdfCosParser.isWhitespace(nextInt) && !PdfCosParser.isArrayEnd(nextInt)
				&& (nextInt != '[') && (nextInt != '<') && (nextInt != '(') && (nextInt != '/')
				&& ((nextInt < 48) || (nextInt > 57))) {
			// these characters can't appear within a keyword, and tell us that
			// what we've got so far can't be a keyword
			char next = (char) document.getLexer().readByte();
			nextInt = document.getLexer().peekByte();
			buffer.append(next);
			if (next == 'd') {
				// d0 and d1 are operators that can appear in Type 3 font
				// CharProcs
				if ((nextInt == '0') || (nextInt == '1')) {
					buffer.append((char) document.getLexer().readByte());
					nextInt = document.getLexer().readByte();
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Slides a three-byte window over the input and writes out the oldest byte until the window
	 * holds whitespace, 'E', 'I' and isEndOfInlineImage accepts it. Example: bytes A, B, space, E,
	 * I, space give A and B, and the lexer stops right after the I.
	 */
	private byte[] readInlineImageBytes() {
		// over the image till "EI" 

		ByteStream outStream = new ByteStream();

		int lastby4 = document.getLexer().readByte();
		int lastby3 = document.getLexer().readByte();
		int lastby2 = document.getLexer().readByte();
		while (lastby4 >= 0 && !isEndOfInlineImage(lastby4, lastby3, lastby2)) {
			outStream.writeByte((byte) lastby4);
			lastby4 = lastby3;
			lastby3 = lastby2;
			lastby2 = document.getLexer().readByte();
		}
		return outStream.toArray();
	}

	private boolean isEndOfInlineImage(int b4, int b3, int b2) {
		if (PdfCosParser.isSpaceOrEol(b4) && b3 == 'E' && b2 == 'I') {

			if (document.getLexer().isAtEnd()) {
				// end of stream
				return true;
			}
			return PdfCosParser.isSpaceOrEol(document.getLexer().peekChar()) && isPlausibleInlineData(document.getLexer());
		}
		return false;
	}

	/**
	 * Scratch buffer for the ten look-ahead bytes; each call to isPlausibleInlineData overwrites
	 * it.
	 */
	private final byte[] probeBuffer = new byte[10];

	/**
	 * Reads up to ten bytes after the EI and then moves back by the same count. It returns false
	 * if any byte is 1 to 8 or 11 to 31 other than 13, since binary bytes mean the EI was inside
	 * image data.
	 */
	private boolean isPlausibleInlineData(PdfCosParser lexer) {
		int length = lexer.readBytes(probeBuffer);
		boolean textBasedData = true;
		int startWordIndex = -1;
		int endWordIndex = -1;

		if (length > 0) {

			for (int i = 0; i < length; i++) {
				byte byteValue = probeBuffer[i];
				if ((byteValue & 0xFF) != 0 && (byteValue & 0xFF) < 9
						|| (byteValue & 0xFF) > 10 && (byteValue & 0xFF) < 32 && (byteValue & 0xFF) != 13) {
					// data contains binary bytes
					textBasedData = false;
					break;
				}

				// Finds the first word, where the bytes 0, 9, 10, 13 and 32 count as whitespace.
				if (textBasedData) {
					// locate the first word
					if (startWordIndex == -1) {
						if ((byteValue & 0xFF) == 0 || (byteValue & 0xFF) == 9 || (byteValue & 0xFF) == 32 || (byteValue & 0xFF) == 10
								|| (byteValue & 0xFF) == 13) {
							// white space
						} else {
							// word start
							startWordIndex = i;
						}
					} else if (endWordIndex == -1) {
						if ((byteValue & 0xFF) == 0 || (byteValue & 0xFF) == 9 || (byteValue & 0xFF) == 32 || (byteValue & 0xFF) == 10
								|| (byteValue & 0xFF) == 13) {
							// word end
							endWordIndex = i;
						}
					}
				}
			}

			if (textBasedData) {
				if (endWordIndex != -1 && startWordIndex != -1) {
					// word detected. Let's check common PDF operators that may be here in text data
					String word = StringUtil.substring(Encoding.getDefault().getString(probeBuffer), startWordIndex,
							endWordIndex - startWordIndex);
					// A complete first word must be Q, EMC or S. For example, "\nQ\nq 1 0 0"
					// passes, while "\nBT /F1 12" fails.
					textBasedData = "Q".equals(word) || "EMC".equals(word) || "S".equals(word); // check next possible operator
				}
				// With a full ten-byte window, an unfinished word is taken to run to the end of
				// the window. A word longer than three characters rejects the EI.
				if (length == 10) { // check last length correction
					if (startWordIndex != -1 && endWordIndex == -1) { // word was started but not finished --> this not
																		// allowed in text and may
																		// signal about apply filters
						endWordIndex = 10;
					}
					if (endWordIndex != -1 && startWordIndex != -1 && endWordIndex - startWordIndex > 3) {
						// word too long --> this not allowed in text and may signal about apply filters
						textBasedData = false;
					}
				}
			}
			// The probe bytes are put back so the lexer still sits right after the EI.
			lexer.skipBack((int) length);
			return textBasedData;
		}
		return textBasedData;
	}

	/**
	 * Reads "<<", then one entry for each '/'. Any other character goes to readUntilEndKeyword,
	 * which skips it. If that skipping reaches endstream, endobj or end of input, the partial
	 * dictionary is returned without ">>" being consumed.
	 */
	private PdfDictionary parseDictionary() {
		Trace.assertWithMessage((char) document.getLexer().readByte() == '<',
				"Dictionary should start from <<");
		Trace.assertWithMessage((char) document.getLexer().readByte() == '<',
				"Dictionary should start from <<");
		document.getLexer().skipWhitespaceAndComments();

		PdfDictionary dict = new PdfDictionary();

		boolean eof = false;

		while (!eof) {
			document.getLexer().skipWhitespaceAndComments();

			char next = document.getLexer().peekChar();
			if (next == '>') {
				eof = true;
			} else if (next == '/') {
				// name
				parseDictionaryEntry(dict);
			} else if (readUntilEndKeyword()) {
				// if end of stream reached
				return dict;
			}
		}

		// Consumes the closing ">>"; the loop stopped only by peeking at the first '>'.
		Trace.assertTrue((char) document.getLexer().readByte() == '>');
		Trace.assertTrue((char) document.getLexer().readByte() == '>');

		return dict;
	}

	/**
	 * Skips bytes up to the next '/' or '>', which is put back so the dictionary loop sees it.
	 * Returns true when "endstream", "endobj" or end of input comes first.
	 */
	private boolean readUntilEndKeyword() {
		int next = document.getLexer().readByte();

		while (next != -1 && next != '/' && next != '>') {
			// check all the characters to avoid unexpected "endstream", "endobj"
			if (next == 'e') {
				if (document.getLexer().readByte() == 'n' && document.getLexer().readByte() == 'd') {

					boolean endStreamDetected = false;
					boolean endObjDetected = false;

					next = document.getLexer().readByte();
					if (next == 's') {
						if (document.getLexer().readByte() == 't' && document.getLexer().readByte() == 'r'
								&& document.getLexer().readByte() == 'e' && document.getLexer().readByte() == 'a'
								&& document.getLexer().readByte() == 'm') {
							endStreamDetected = true;
						}
					} else if (next == 'o' && document.getLexer().readByte() == 'b' && document.getLexer().readByte() == 'j') {
						endObjDetected = true;
					}

					if (endStreamDetected || endObjDetected) {
						// if end keyword detected
						return true;
					}
				}
			}
			next = document.getLexer().readByte();
		}

		if (next == -1) {
			// if end of stream reached
			return true;
		}

		document.getLexer().unreadByte();
		return false;
	}

	private void parseDictionaryEntry(PdfDictionary dict) {
		// читаем имя
		// dictionary keys should be a name
		FilterName name = document.getLexer().readName();

		PdfObject obj = parseValueWithReference();

		document.getLexer().skipWhitespaceAndComments();
		if (document.getLexer().peekChar() == 'd') {

			// a trailing "def" keyword is skipped, any other token is put back
			String kw = document.getLexer().readRegularToken();
			if (kw != null && !("def").equals(kw)) {
				// Rewinds by the token's length so the token is read again later.
				long pos = document.getLexer().getPosition() - kw.length();
				document.getLexer().setPosition(pos);
			} else {
				document.getLexer().skipWhitespaceAndComments();
			}
		}

		// Values that parse to null are left out of the dictionary.
		if (obj != null) {
			dict.put(name, obj);
		}
	}

	/**
	 * A digit after a value means an indirect reference. For example, "/F 8 0 R" reads 8, then 0,
	 * consumes the R and returns the cached XrefEntry for object 8 with generation 0. Both values
	 * are cast to PdfNumber.
	 */
	private PdfObject parseValueWithReference() {
		PdfObject obj = parseDirectObject();

		document.getLexer().skipWhitespaceAndComments();
		char c = document.getLexer().peekChar();

		// возможна ссылка вида 8 0 R
		if (c >= '0' && c <= '9') {
			PdfObject generation = parseDirectObject();

			document.getLexer().skipWhitespaceAndComments();
			// "R"
			Trace.assertTrue((char) document.getLexer().readByte() == 'R');

			obj = getOrCreateReference(((PdfNumber) obj).getInt(), ((PdfNumber) generation).getInt());
		}
		return obj;
	}

	private PdfObject parseDirectObject() {
		PdfObject practicalValue = null;

		document.getLexer().skipWhitespaceAndComments();

		char c = document.getLexer().peekChar();

		if (c == -1) {
			return null;
		}

		switch (c) {
		case '\uFFFF':
			practicalValue = null;
			break;

		case '[':
			practicalValue = parseArray();
			break;
		case '/': {
			practicalValue = document.getLexer().readName();
			break;
		}
		case '<': {
			// dictionary or hex string
			document.getLexer().readByte();
			c = document.getLexer().peekChar();
			document.getLexer().unreadByte();

			if (c == '<') {
				practicalValue = parseDictionary();
				document.getLexer().skipWhitespaceAndComments();

			} else {
				practicalValue = document.getLexer().readString();
			}
			break;
		}
		case '(':
			practicalValue = document.getLexer().readString();

			break;
		case 'R':
			// Only the R byte is consumed; the numbers before it are folded in by parseArray.
			document.getLexer().readByte();
			practicalValue = new XrefEntry(null);
			break;

		case 't': {
			String word = document.getLexer().readBoundedToken(4);
			if (("true").equals(word)) {
				practicalValue = PdfBoolean.createTrue();
			}
			Trace.assertTrue(("true").equals(word));
			break;
		}

		case 'f': {
			String word = document.getLexer().readBoundedToken(5);

			if (("false").equals(word)) {
				practicalValue = PdfBoolean.createFalse();
			}

			Trace.assertTrue(("false").equals(word));
			break;
		}

		case 'n': {
			String word = document.getLexer().readRegularToken();

			Trace.assertWithMessage(("null").equals(word), "'nul' string is expected");

			practicalValue = PdfObject.createNull();
			break;
		}

		default:
			if (RectangleKind.isDigit(c) || c == '-' || c == '+' || c == '.') {
				// parseRealNumber also accepts exponents and does not drop minus signs.
				practicalValue = parseRealNumber();
				break;
			}

			long pos = document.getLexer().getPosition();
			String word = document.getLexer().readRegularToken();

			Trace.assertWithMessage(!StringUtil.isNullOrEmpty(word), "Unknown dir object ");
			if (("endobj").equals(word) || ("endstream").equals(word)) {
				document.getLexer().setPosition(pos);
			}
		}

		return practicalValue;
	}

	/**
	 * Parses elements until ']' or end of input. An R element takes the two numbers before it: "[1
	 * 0 R]" adds 1 and 0, then drops both and adds the reference entry for object 1 with
	 * generation 0.
	 */
	private PdfArray parseArray() {
		char next = (char) document.getLexer().readByte();

		Trace.assertWithMessage(next == '[', StringUtil.format("expected='[' actual='{0}'", (next)));

		PdfArray array = new PdfArray();

		document.getLexer().skipWhitespaceAndComments();

		char c;
		while (((c = document.getLexer().peekChar()) > 0) && (c != ']') && !document.getLexer().isAtEnd()) {
			PdfObject object = parseDirectObject();

			if (TypeChecks.is(object, XrefEntry.class)) {

				Object refObject = null;
				PdfObject lastObject = array.getResolved(array.size() - 1);
				if (TypeChecks.is(lastObject, PdfNumber.class)) {
					PdfNumber generation = TypeChecks.as(lastObject, PdfNumber.class);
					array.removeAt(array.size() - 1);

					PdfObject lastObject2 = array.getResolved(array.size() - 1);
					if (TypeChecks.is(lastObject2, PdfNumber.class)) {
						PdfNumber generationId = TypeChecks.as(lastObject2, PdfNumber.class);

						array.removeAt(array.size() - 1);
						refObject = getOrCreateReference(generationId.getInt(), generation.getInt());
					}
				}

				object = (PdfObject) refObject;

			}
			if (object != null) {
				array.add(object);
			} else {
				// When an element is null and endobj or endstream follows, the array is returned
				// without a ']'.
				String kw = document.getLexer().peekToken();
				if (("endobj").equals(kw) || ("endstream").equals(kw)) {
					// just stop without error. Maybe document was damaged with
					// early brackets or corresponding operators
					return array;
				}
			}
			document.getLexer().skipWhitespaceAndComments();
		}

		// Consumes the closing ']'.
		document.getLexer().readByte(); // reads the bracket

		document.getLexer().skipWhitespaceAndComments();
		return array;
	}

	/**
	 * The cache belongs to the PdfContentStream, so every reference with the same number and
	 * generation in that document gets the same XrefEntry.
	 */
	private XrefEntry getOrCreateReference(long objectNumber, int generation) {
		ObjectId key = new ObjectId(objectNumber, generation);

		Object refObject;

		if (document.getObjectCache().containsKey(key)) {
			refObject = document.getObjectCache().get_Item(key);
		} else {
			refObject = new XrefEntry(objectNumber, generation);
			document.getObjectCache().addItem(key, (XrefEntry) refObject);
		}

		return (XrefEntry) refObject;
	}

	// 213.74168 -500.25 m
	private PdfNumber parseRealNumber() {

		char c;
		// Reads bytes while they are digits, signs, '.', 'E' or 'e', so "1.5e3" stays one token;
		// unlike parseNumber, every minus sign is kept.
		TextBuffer sb = new TextBuffer();

		while (RectangleKind.isDigit((c = (char) document.getLexer().readByte())) || c == '-' || c == '+' || c == '.' || c == 'E'
				|| c == 'e') {
			sb.append(c);
		}

		if (c != -1) {
			// Puts back the byte that ended the number so the next token starts there.
			document.getLexer().unreadByte();
		}

		return PdfNumber.parse(sb.toString());
	}

	/**
	 * The parser only moves forward and cannot be rewound.
	 */
	@Override
	public final void reset() {

		throw new NotSupportedException2();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
