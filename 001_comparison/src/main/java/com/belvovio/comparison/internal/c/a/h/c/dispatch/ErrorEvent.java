/*
 * Error event whose type is fixed to "error" and whose details come from an ErrorInit map. The
 * constructor copies message, file name, column, line and error from the map into private fields.
 * Entries missing from the map come back from the ErrorInit getters as empty strings, zero or
 * null. The constructors that take an Exception store it as the error, either by putting it into
 * the init map first or by overwriting the field after the copy.
 */
package com.belvovio.comparison.internal.c.a.h.c.dispatch;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Constructor;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.runtime.maps.DictionaryUtils;
import com.belvovio.comparison.internal.core.markup.html.runtime.system.common.StringUtils;

@Internal
@Exposed
public class ErrorEvent extends DomEvent
{
	private String message;

	@Exposed
	public String getMessage()
	{
		return message;
	}

	@Exposed
	private void setMessage(String value)
	{
		message = value;
	}

	private String fileName;

	@Exposed
	public String getFileName()
	{
		return fileName;
	}

	@Exposed
	private void setFileName(String value)
	{
		fileName = value;
	}

	private long lineNo;

	@Exposed
	public long getLineNo()
	{
		return lineNo;
	}

	@Exposed
	private void setLineNo(long value)
	{
		lineNo = value;
	}

	private long colNo;

	@Exposed
	public long getColNo()
	{
		return colNo;
	}

	@Exposed
	private void setColNo(long value)
	{
		colNo = value;
	}

	private Object error;

	@Exposed
	public Object getError()
	{
		return error;
	}

	@Exposed
	private void setError(Object value)
	{
		error = value;
	}

	public ErrorEvent(Exception error)
	{
		// The anonymous subclass puts the exception into the map before the delegated constructor
		// reads it, so getError returns the exception.
		this(new ErrorInit()
		{{
			setError(error);
		}});
	}

	@Constructor
	public ErrorEvent(ErrorInit init)
	{
		// The base constructor sets type, bubbles, cancelable, trusted and the time stamp before
		// the error-specific fields are copied.
		super("error", init);

		this.setMessage(init.getMessage());
		this.setFileName(init.getFileName());
		this.setColNo(init.getColNo());
		this.setLineNo(init.getLineNo());
		this.setError(init.getError());
	}

	/**
	 * The keys are spelled "filename", "lineno" and "colno", so a value stored under any other
	 * spelling is not found and its default is returned instead.
	 */
	public static class ErrorInit extends EventInit
	{
		public String getMessage()
		{
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, String.class, this,
					"message", StringUtils.EMPTY);
		}

		public String getFileName()
		{
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, String.class, this,
					"filename", StringUtils.EMPTY);
		}

		public void setFileName(String value)
		{
			this.set_Item("filename", value);
		}

		public long getLineNo()
		{
			// A stored value is read as a Long, and an absent key gives 0.
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, Long.class, this,
					"lineno", Long.valueOf(0L)).longValue();
		}

		public long getColNo()
		{
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, Long.class, this,
					"colno", Long.valueOf(0L)).longValue();
		}

		public Object getError()
		{
			// With no error stored, this returns null.
			return DictionaryUtils.getValueOrDefault(String.class, Object.class, Object.class, this,
					"error", (Object) null);
		}

		public void setError(Object value)
		{
			this.set_Item("error", value);
		}
	}

	public ErrorEvent(Exception error, ErrorInit init)
	{
		this(init);
		// This runs after this(init), so the given exception replaces any error the init map held.
		this.setError(error);
	}
}
