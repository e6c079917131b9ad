package com.belvovio.comparison.internal.parser.errors;

import com.belvovio.comparison.internal.core.engine.layout.system.BitOps.FieldLookup;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.CharUtils;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.FormatProvider;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.IntFormatter;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.SerializableType;
import com.belvovio.comparison.internal.core.engine.layout.system.globalization.Locales;
import com.belvovio.comparison.internal.core.engine.layout.system.xml.XmlMessageFormatter;
import com.belvovio.comparison.internal.core.engine.layout.system.xml.EmailType;
import com.belvovio.comparison.internal.core.engine.layout.system.xml.ShapeProperties;

/**
 * Error thrown when an XML processing error is encountered.
 */
@SerializableType
public class XmlParseException extends CoreException {

	/**
	 * The template.
	 */
	private String template;
	/**
	 * The arguments.
	 */
	private String[] arguments;
	/**
	 * The line.
	 */
	private int line;
	/**
	 * The column.
	 */
	private int column;
	/**
	 * The source uri.
	 */
	private String sourceUri;
	/**
	 * The message.
	 */
	private String message;
	/**
	 * The attribute names.
	 */
	private static final FieldLookup ATTRIBUTE_NAMES = new FieldLookup("sourceUri", "version");


	/**
	 * Initializes a new instance of the XmlParseException class.
	 */
	public XmlParseException() {
		this(null);
	}

	/**
	 * Initializes a new instance of the XmlParseException class.
	 *
	 * @param message The message.
	 */
	public XmlParseException(String message) {
		this(message, (DocumentStyles) null, 0, 0);
	}

	/**
	 * Initializes a new instance of the XmlParseException class.
	 *
	 * @param message   The message.
	 * @param innerException The innerException.
	 * @param lineNumber The line number.
	 * @param linePos   The line position.
	 */
	public XmlParseException(String message, RuntimeException innerException, int lineNumber, int linePos) {
		this(message, innerException, lineNumber, linePos, null);
	}

	/**
	 * Initializes a new instance of the XmlParseException class.
	 *
	 * @param message   The message.
	 * @param innerException The innerException.
	 * @param lineNumber The lineNumber.
	 * @param linePos   The linePos.
	 * @param sourceUri The sourceUri.
	 */
	public XmlParseException(String message, RuntimeException innerException, int lineNumber, int linePos, String sourceUri) {
		super(XmlParseException.buildMessage(message, lineNumber, linePos), innerException);
		this.setHResult(-2146232000);
		this.template = message == null ? "An XML error has occurred." : "{0}";
		this.arguments = new String[]{message};
		this.sourceUri = sourceUri;
		this.line = lineNumber;
		this.column = linePos;
	}

	/**
	 * Creates an XmlParseException.
	 *
	 * @param template  The format string.
	 * @param arguments The list of arguments to format the template with.
	 */
	public XmlParseException(String template, String[] arguments) {
		this(template, arguments, null, 0, 0, null);
	}

	/**
	 * Creates an XmlParseException.
	 *
	 * @param template  The format string.
	 * @param argument1 The argument to format the template with.
	 */
	public XmlParseException(String template, String argument1) {
		this(template, new String[]{argument1}, null, 0, 0, null);
	}

	/**
	 * Creates an XmlParseException.
	 *
	 * @param template  The format string.
	 * @param argument1 The argument to format the template with.
	 * @param sourceUri The sourceUri.
	 */
	public XmlParseException(String template, String argument1, String sourceUri) {
		this(template, new String[]{argument1}, null, 0, 0, sourceUri);
	}

	/**
	 * Creates an XmlParseException with the position taken from the line info.
	 *
	 * @param template  The format string.
	 * @param argument1 The argument to format the template with.
	 * @param emailType The line info, or null for no position.
	 */
	public XmlParseException(String template, String argument1, EmailType emailType) {
		this(template, new String[]{argument1}, emailType, null);
	}

	/**
	 * Creates an XmlParseException with the position taken from the line info.
	 *
	 * @param template  The format string.
	 * @param arguments The list of arguments to format the template with.
	 * @param emailType The line info, or null for no position.
	 * @param sourceUri The sourceUri.
	 */
	public XmlParseException(String template, String[] arguments, EmailType emailType, String sourceUri) {
		this(template, arguments, null, emailType == null ? 0 : emailType.getLine(), emailType == null ? 0 : emailType.getPosition(), sourceUri);
	}

	/**
	 * Creates an XmlParseException with a position specified.
	 *
	 * @param template  The format string.
	 * @param argument1 The argument.
	 * @param line      The line.
	 * @param column    The column.
	 */
	public XmlParseException(String template, String argument1, int line, int column) {
		this(template, new String[]{argument1}, null, line, column, null);
	}

	/**
	 * Creates an XmlParseException with a position specified.
	 *
	 * @param template  The format string.
	 * @param argument1 The argument.
	 * @param line      The line.
	 * @param column    The column.
	 * @param sourceUri The sourceUri.
	 */
	public XmlParseException(String template, String argument1, int line, int column, String sourceUri) {
		this(template, new String[]{argument1}, null, line, column, sourceUri);
	}

	/**
	 * Creates an XmlParseException with a position specified.
	 *
	 * @param template  The format string.
	 * @param arguments The list of arguments to format the template with.
	 * @param line      The line.
	 * @param column    The column.
	 */
	public XmlParseException(String template, String[] arguments, int line, int column) {
		this(template, arguments, null, line, column, null);
	}

	/**
	 * Creates an XmlParseException with a position specified.
	 *
	 * @param template  The format string.
	 * @param arguments The list of arguments to format the template with.
	 * @param line      The line.
	 * @param column    The column.
	 * @param sourceUri The sourceUri.
	 */
	public XmlParseException(String template, String[] arguments, int line, int column, String sourceUri) {
		this(template, arguments, null, line, column, sourceUri);
	}

	/**
	 * Creates an XmlParseException caused by another exception with a position specified.
	 *
	 * @param template   The format string.
	 * @param arguments  The list of arguments to format the template with.
	 * @param innerException The innerException.
	 * @param line       The line.
	 * @param column     The column.
	 */
	public XmlParseException(String template, String[] arguments, RuntimeException innerException, int line, int column) {
		this(template, arguments, innerException, line, column, null);
	}

	/**
	 * Creates an XmlParseException caused by another exception with a position specified.
	 *
	 * @param template   The format string.
	 * @param arguments  The list of arguments to format the template with.
	 * @param innerException The innerException.
	 * @param line       The line.
	 * @param column     The column.
	 * @param sourceUri  The sourceUri.
	 */
	public XmlParseException(String template, String[] arguments, RuntimeException innerException, int line, int column, String sourceUri) {
		super(XmlParseException.buildPositionMessage(template, arguments, line, column), innerException);
		this.setHResult(-2146232000);
		this.template = template;
		this.arguments = arguments;
		this.sourceUri = sourceUri;
		this.line = line;
		this.column = column;
	}

	/**
	 * Builds the message.
	 *
	 * @param template The template.
	 * @param line     The line.
	 * @param column   The column.
	 *
	 * @return The message.
	 */
	private static String buildMessage(String template, int line, int column) {
		if (template == null) {
			return XmlParseException.buildPositionMessage("An XML error has occurred.", null, line, column);
		}

		if (line == 0 && column == 0) {
			return template;
		}

		return XmlParseException.buildPositionMessage("{0}", new String[]{template}, line, column);
	}

	/**
	 * Builds the position message.
	 *
	 * @param template  The template.
	 * @param arguments The arguments.
	 * @param line      The line.
	 * @param column    The column.
	 *
	 * @return The position message.
	 */
	private static String buildPositionMessage(String template, String[] arguments, int line, int column) {
		try {
			String result;
			if (line == 0) {
				result = XmlMessageFormatter.format(template, arguments);
			} else {
				String lineString = IntFormatter.format(line, Locales.getCulture());
				String columnString = IntFormatter.format(column, Locales.getCulture());

				String format = XmlMessageFormatter.format(template, arguments);

				result = XmlMessageFormatter.format("{0} Line {1}, position {2}.", new String[]{format, lineString, columnString});
			}
			return result;
		} catch (FormatException e) {
			return EmptyValues.concat(new String[]{"UNKNOWN(", template, ")"});
		}
	}

	/**
	 * Builds the error message arguments for a character.
	 *
	 * @param text        The text containing the character.
	 * @param errorIndex  The index of the character to check (may include a following character if more can
	 *               be read).
	 *
	 * @return The array of strings to be used as arguments to the error message.
	 */
	public static String[] splitCharAt(String text, int errorIndex) {
		char first = text.charAt(errorIndex);
		char second = errorIndex + 1 < text.length() ? text.charAt(errorIndex + 1) : '\0';
		return XmlParseException.splitChars(first, second);
	}

	/**
	 * Builds the error message arguments for a character.
	 *
	 * @param text        The text containing the character.
	 * @param count       The number of characters in the text array.
	 * @param errorIndex  The index of the character to check (may include a following character if more can
	 *               be read).
	 *
	 * @return The array of strings to be used as arguments to the error message.
	 */
	public static String[] splitCharArrayAt(char[] text, int count, int errorIndex) {
		char first = text[errorIndex];
		char second = errorIndex + 1 < count ? text[errorIndex + 1] : '\0';
		return XmlParseException.splitChars(first, second);
	}


	/**
	 * Builds the error message arguments: the character text and its code.
	 *
	 * @param first  The first character.
	 * @param second The second character.
	 *
	 * @return A new array of strings with the character text and code.
	 */
	public static String[] splitChars(char first, char second) {
		String[] parts = new String[2];

		if (ShapeProperties.isLeadChar(first) && second != '\0') {
			int position = ShapeProperties.combine(second, first);
			parts[0] = EmptyValues.fromChars(new char[]{first, second});
			parts[1] = EmptyValues.format(Locales.getCulture(), "", Integer.valueOf(position));
		} else {
			if (first == '\0') {
				parts[0] = ".";
			} else {
				parts[0] = CharUtils.format(first, (FormatProvider) Locales.getCulture());
			}
			parts[1] = EmptyValues.format(Locales.getCulture(), "", Integer.valueOf(first));
		}
		return parts;
	}

	/**
	 * Gets the line number.
	 *
	 * @return The line.
	 */
	public final int getLine() {
		return this.line;
	}

	/**
	 * Gets the line position.
	 *
	 * @return The column.
	 */
	public final int getColumn() {
		return this.column;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public String getMessage() {
		return this.message == null ? super.getMessage() : this.message;
	}

	/**
	 * Gets the template.
	 *
	 * @return The template.
	 */
	public final String getTemplate() {
		return this.template;
	}
}
