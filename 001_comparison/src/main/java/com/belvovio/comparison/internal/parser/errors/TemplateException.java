package com.belvovio.comparison.internal.parser.errors;

import com.belvovio.comparison.internal.core.engine.layout.system.BitOps.Iterables;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.EmptyValues;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.SerializableType;
import com.belvovio.comparison.internal.core.engine.layout.system.xml.XmlMessageFormatter;

/**
 * Error which represents a problem with the format of a template string attempting to be formatted.
 * It acts like an ordinary {@link CoreException}, however it's message is formatted
 * using {@link XmlMessageFormatter}.
 */
@SerializableType
public class TemplateException extends CoreException {

	/**
	 * The template.
	 */
	private String template;
	/**
	 * The arguments.
	 */
	private String[] arguments;
	/**
	 * The message.
	 */
	private String message;

	/**
	 * Initializes a new instance of the TemplateException class.
	 */
	public TemplateException() {
		this(EmptyValues.EMPTY, (DocumentStyles) null);
	}

	/**
	 * Initializes a new instance of the TemplateException class.
	 *
	 * @param message        The message.
	 * @param innerException The cause of the error.
	 */
	public TemplateException(String message, RuntimeException innerException) {
		this("{0}", new String[]{message}, innerException);
	}

	/**
	 * Creates a {@link TemplateException} with a template string and no arguments.
	 *
	 * @param template The template to generate the error with.
	 *
	 * @return The newly-created {@link TemplateException}.
	 */
	public static TemplateException ofTemplate(String template) {
		return new TemplateException(template, Iterables.cast(null, String[].class));
	}

	/**
	 * Creates a {@link TemplateException} using a template string that expects a single argument and a substitution for that argument.
	 *
	 * @param template  The template.
	 * @param argument1 The argument.
	 *
	 * @return The newly-created {@link TemplateException}.
	 */
	public static TemplateException withArgument(String template, String argument1) {
		return new TemplateException(template, new String[]{argument1});
	}

	/**
	 * Creates a {@link TemplateException} using a template string that expects a pair of arguments and a substitution for those arguments.
	 *
	 * @param template  The template.
	 * @param argument1 The first argument.
	 * @param argument2 The second argument.
	 *
	 * @return The newly-created {@link TemplateException}.
	 */
	public static TemplateException withArguments(String template, String argument1, String argument2) {
		return new TemplateException(template, new String[]{argument1, argument2});
	}

	/**
	 * Creates a {@link TemplateException} using a template string that expects a single argument and a substitution for that arguments, and an {@link RuntimeException} representing a cause.
	 *
	 * @param template  The template.
	 * @param argument1 The argument.
	 * @param cause     The cause of the error.
	 *
	 * @return The newly-created {@link TemplateException}.
	 */
	public static TemplateException withCause(String template, String argument1, RuntimeException cause) {
		return new TemplateException(template, new String[]{argument1}, cause);
	}

	/**
	 * Creates a {@link TemplateException} given a template string and a series of arguments to substitute into
	 * the template.
	 *
	 * @param template  The template string to use for the error.
	 * @param arguments The set of arguments.
	 */
	private TemplateException(String template, String[] arguments) {
		this(template, arguments, null);
	}

	/**
	 * Creates a {@link TemplateException} given a template string, a cause {@link RuntimeException}, and a series of arguments to substitute into
	 * the template.
	 *
	 * @param template  The template string to use for the error.
	 * @param arguments The set of arguments.
	 * @param cause     The lower-level exception.
	 */
	private TemplateException(String template, String[] arguments, RuntimeException cause) {
		super(TemplateException.resolveMessage(template, arguments), cause);
		this.setHResult(-2146231997);
		this.template = template;
		this.arguments = arguments;
	}

	/**
	 * Resolves the message.
	 *
	 * @param template  The template.
	 * @param arguments The arguments.
	 *
	 * @return The resolved message.
	 */
	private static String resolveMessage(String template, String[] arguments) {
		try {
			String result = XmlMessageFormatter.format(template, arguments);
			if (result == null) {
				result = EmptyValues.concat(new String[]{"UNKNOWN(", template, ")"});
			}
			return result;
		} catch (FormatException e) {
			return EmptyValues.concat(new String[]{"UNKNOWN(", template, ")"});
		}
	}


	/**
	 * Gets the message.
	 *
	 * @return The message.
	 */
	@Override
	public String getMessage() {
		return this.message == null ? super.getMessage() : this.message;
	}
}
