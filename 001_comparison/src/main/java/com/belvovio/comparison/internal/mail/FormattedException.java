package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.lang.Environment;
import com.belvovio.comparison.internal.mail.platform.lang.SerializableAttribute;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.exceptions.BaseRuntimeException;

/**
 * Error with formatted message.
 * 
 */
@SerializableAttribute
public class FormattedException extends BaseRuntimeException
{
	private Object payload;
	private final String innerExceptionSuffix = StringSwitchMap.decode(new byte[]{});
	private String message = StringUtils.EMPTY;
	private String details =  StringUtils.EMPTY;
	private String location =  StringUtils.EMPTY;
	private String hint =  "";
	private static final String CLASS_NAME_PREFIX = StringSwitchMap.decode(new byte[]{});

	/**
	 * Instantiates a new formatted exception.
	 */
	public FormattedException()
	{
		super();
	}

	/**
	 * Instantiates a new formatted exception.
	 * 
	 * @param message
	 *            the message
	 */
	public FormattedException(String message)
	{
		super(message);
		this.message = message;
	}

	/**
	 * Instantiates a new formatted exception.
	 * 
	 * @param template
	 *            the message template
	 * @param args
	 *            The message arguments
	 */
	public FormattedException(String template, Object... args)
	{
		this(StringUtils.format(template, args));
	}

	/**
	 * Instantiates a new formatted exception.
	 * 
	 * @param template
	 *            the message template
	 * @param arg
	 *            The message argument
	 */
	public FormattedException(String template, String arg)
	{
		this(StringUtils.format(template, new Object[] { arg }));
	}

	/**
	 * Initializes a new instance of the {@link FormattedException} class with
	 * the specified error message
	 * 
	 * @param message
	 *            The error message
	 * @param cause
	 *            The cause of inner exception
	 */
	public FormattedException(String message, Throwable cause)
	{
		super(message, cause);
		this.message = message;
	}

	/**
	 * Initializes a new instance of the {@link FormattedException} class with
	 * the cause exception
	 * 
	 * @param cause
	 *            The cause exception
	 */
	public FormattedException(Throwable cause)
	{
		super(cause == null ? null : cause.getMessage(), cause);
		this.message = cause == null ? null : cause.getMessage();
	}

	@Override
	public String getMessage()
	{
		if (StringUtils.isNullOrEmpty(this.location))
		{
			return this.message;
		}
		return StringUtils.concat(new String[] { this.message, Environment.getNewLine(), Environment.getNewLine(),
				StringSwitchMap.decode(new byte[]{}), Environment.getNewLine(), StringSwitchMap.decode(new byte[]{}),
				this.location.replace("\\", StringSwitchMap.decode(new byte[]{})) + StringSwitchMap.decode(new byte[]{}) + getHint(),
				StringSwitchMap.decode(new byte[]{}), Environment.getNewLine(), this.details });

	}
	
	/**
	 * Sets the message to FormattedException.
	 * 
	 * @param message
	 *            the message
	 */
	void setMessage(String message)
	{
		this.message = message;
	}
	
	@Override
	public String toString() {
		String text = getMessage();
		String name = getTypeInfo().getName();
		ParamBuilder sb = new ParamBuilder(StringUtils.isNullOrEmpty(text) ? name : StringUtils.concat(new String[] { name, ": ", text }));
		if (getInnerException() != null) {
			sb.appendLine().append(StringSwitchMap.decode(new byte[]{})).append(getInnerException().toString()).appendLine().append(this.innerExceptionSuffix);
		}
		if (getStackTrace() != null) {
			sb.appendLine().appendStackTrace(getStackTrace());
		}
		return sb.toString();
	}

	public final Object getPayload()
	{
		return payload;
	}

	final void setPayload(Object payload)
	{
		this.payload = payload;
	}

	final String getHint()
	{
		return this.hint;
	}

	final void setHint(String hint)
	{
		this.hint = hint;
	}

	final boolean reportOnce(String location, String details)
	{
		if (!StringUtils.isNullOrEmpty(getHint()))
		{
			this.location = location;
			this.details = details;

			boolean result = KeywordRegistry.getRegistryA() != null 
					? KeywordRegistry.getRegistryA().handle(this, joinKey(location, getHint()))
					: KeywordRegistry.matchesKeyword(this, joinKey(location, getHint()));
			if (result && KeywordRegistry.getRegistryB() != null) {
				KeywordRegistry.getRegistryB().write(getMessage());
			}
			
			return result;
		}
		
		return false;
	}

	final boolean reportFrom(String details)
	{
		return reportOnce(findCallerKey(), details);
	}

	/**
	 * Joins the location and the hint with a backslash.
	 * 
	 * @param location
	 *            The place that caused the exception
	 * @param hint
	 *            The hint of the exception
	 * @return The joined string.
	 */
	private static String joinKey(String location, String hint)
	{
		return StringUtils.concat(new String[] { location, "\\", hint });
	}

	/**
	 * Key place of exception: the outermost stack frame whose text starts with
	 * the class name prefix, as class and method joined by a backslash.
	 */
	private static String findCallerKey()
	{
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

		for (int index = stacks.length - 1; index >= 0; --index)
		{
			StackTraceElement stack = stacks[index];
			String step = stack.toString().toLowerCase();
			if (!step.startsWith(CLASS_NAME_PREFIX) || step.contains(StringSwitchMap.decode(new byte[]{}))) continue;
			String msgPrefix = stack.getClassName().replace(CLASS_NAME_PREFIX, "");
			String key = msgPrefix + "\\" + stack.getMethodName();
			return key;
		}
		return "\\";
	}
}
