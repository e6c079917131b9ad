/*
 * Declares the marker interfaces for tokens, formats, key providers and tags, and fills three
 * static registries once, when the class is loaded. Formats are keyed by the name each one reports
 * through getFormat, a list holds the token handlers, and key providers are keyed by the key they
 * report. A few private Token classes are nested here as well.
 */
package com.belvovio.comparison.internal.core.shared.markup.foundation.tokens;

import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.shared.markup.foundation.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.svg.DocumentElement;

public class TokenRegistry {

	/**
	 * A regex matching a comma that is not preceded by a backslash, found with a negative
	 * lookbehind; for example, splitting a,b\,c gives a and b\,c.
	 */
	public static String SPLIT_COMMA = "(?<!\\\\)" + ',';

	public static interface Token {
	}

	public static interface Format {
		public String getFormat();
	}

	public static interface KeyProvider {
		public Object getKey();
	}

	public static interface Tag {
	}

	/**
	 * Filled only in the static block below, before any other code can use the class.
	 */
	private static ItemMap<String, Format> formatsByName;
	private static ElementList<TokenHandler> tokens;
	private static ItemMap<String, KeyProvider> keyProvidersByName;
	static {
		formatsByName = new ItemMap<String, Format>();
		{
			// Each format is registered under the name it reports, so a key always matches its
			// format's getFormat().
			Format format = new SimpleToken.SimpleFormat();
			formatsByName.addItem(format.getFormat(), format);
		}
		{
			Format format = new NamedToken.NamedFormat();
			formatsByName.addItem(format.getFormat(), format);
		}
		{
			Format format = new ListToken.ListFormat();
			formatsByName.addItem(format.getFormat(), format);
		}
		{
			Format format = new IfToken.IfFormat();
			formatsByName.addItem(format.getFormat(), format);
		}
		tokens = new ElementList<TokenHandler>();
		// One TokenHandler is registered.
		tokens.addItem(new TokenHandler());

		keyProvidersByName = new ItemMap<String, KeyProvider>();
		{
			KeyProvider keyProvider = new DocumentElement.ElementKeyProvider();
			// The provider's key is cast to String; a key of any other type would throw
			// ClassCastException while the class is loading.
			keyProvidersByName.addItem((String) keyProvider.getKey(), keyProvider);
		}
	}

	private static class PlainToken implements Token {
	}

	private static class ConditionalToken implements Token {
	}

	private static class ItemWrapper implements Token {
		private ElementList<Token> items;

		@Override
		public String toString() {
			// Prints the wrapped tokens using the list's own toString.
			return this.items.toString();
		}
	}

	private static class LoopToken implements Token {
	}
}
