/*
 * Holds a form's root and an optional resource holder, and lists the three form encoding types.
 * dispose drops the root, then disposes and clears the resources. EncodingValue models a value as
 * either text (type 1) or a stored file (type 2). fromString always produces the text kind.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.html.HtmlFormElement;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.markup.html.common.runtime.util.KeywordList;
import com.belvovio.comparison.internal.storage.StoredFile;

public class EncodingHolder implements Disposable
{
	private static final KeywordList encodingTypes;

	static
	{
		encodingTypes =
				new KeywordList("application/x-www-form-urlencoded", "multipart/form-data", "text/plain");
	}

	private HtmlFormElement root;
	private ResourceHolder resources;

	public void dispose()
	{
		this.root = null;
		// The null check makes a second dispose call harmless, because the first call already
		// cleared the field.
		if (this.resources != null)
		{
			this.resources.dispose();
			this.resources = null;
		}
	}

	public static abstract class EncodingValue 
	{
		public abstract String getStringValue();

		public abstract int getType();

		public static EncodingValue fromString(String value)
		{
			return new TextEncodingValue(value);
		}

		private static class TextEncodingValue extends EncodingValue
		{
			private String value;

			public TextEncodingValue(String value)
			{
				this.value = value;
			}

			public String getStringValue()
			{
				return this.value;
			}

			public int getType()
			{
				return 1;
			}
		}

		private static class ObjectEncodingValue extends EncodingValue
		{
			private StoredFile inner;

			public String getStringValue()
			{
				// The text form of a file value is the stored file's toString result.
				return this.inner.toString();
			}

			public int getType()
			{
				return 2;
			}
		}
	}
}
