/*
 * Turns a CSS content value into a list of ContentItem entries that getCssText joins back into
 * text. The constructor reads the quotes node to pick quote strings and walks the value list item
 * by item. Quote keywords move the nesting depth held through ContentCounter's static get and set.
 * That depth outlives one constructor call, so the order in which ContentValue objects are built
 * decides which quote pair each gets. The normal and none cases leave items null and yield empty
 * text.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssConstants.Keywords;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.c.a.h.c.events.CssNodeList;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssToken;
import com.belvovio.comparison.internal.core.api.pd.engine.style.properties.ContentCounter;
import com.belvovio.comparison.internal.core.api.pd.engine.terms.CssString;
import com.belvovio.comparison.internal.core.api.pd.engine.system.lang.CssParser;
import com.belvovio.comparison.internal.core.api.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.text.StringBuilder;
import com.belvovio.comparison.internal.core.api.pd.engine.regex.Regex;
import com.belvovio.comparison.internal.core.api.pd.engine.regex.RegexMatch;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.Iterator2;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.List2;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.CssUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.globalization.CharsetCode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentValue extends CssValue {
	private boolean isNormal;
	private boolean isNone;
	private ArrayList2<ContentItem> items;

	public ContentValue(CssNode value, CssNode quotes) {
		super(value);

		// When quotes is the CLOSE_QUOTE keyword, a pair of empty strings stands in for the quote
		// list. Otherwise the quotes node is cast to a list of alternating open and close strings.
		CssNodeList quoteList = null;
		if (quotes == Keywords.CLOSE_QUOTE) {
			quoteList = new CssNodeList(new CssString(""), new CssString(""));
		} else {
			quoteList = CssUtils.cast(quotes, CssNodeList.class);
		}
		if (Keywords.CLOSE_QUOTE == value) {
			isNormal = true;
		} else if (Keywords.NONE == value) {
			isNone = true;
		} else {
			// Items are filled only in this branch, so getItems returns null for the normal and
			// none cases.
			items = new ArrayList2<ContentItem>();
			Iterator2 itemIt = ((CssNodeList) value).getEnumerator();
			while (itemIt.hasNext()) {
				CssNode item = (CssNode) itemIt.next();
				// The open quote takes its text at the depth before the increment. At depth 0 it
				// uses list entry 0, and the depth then becomes 1.
				if (Keywords.OPEN_QUOTE_MARK == item) {
					int oldCounter = ContentCounter.get();
					ContentCounter.set(oldCounter + 1);
					getItems().addItem(new ContentItem(4, resolveOpen(quoteList, oldCounter)));
				} else if (Keywords.CLOSE_QUOTE_MARK == item) {
					// A close quote steps the depth back first and then resolves at the new depth,
					// so it pairs with the open quote of the same level. At depth 0 the depth is
					// left alone and the item gets no text.
					if (ContentCounter.get() != 0) {
						ContentCounter.set(ContentCounter.get() - 1);
						getItems().addItem(new ContentItem(5, resolveClose(quoteList, ContentCounter.get())));
					} else {
						getItems().addItem(new ContentItem(5));
					}
				} else if (Keywords.NO_OPEN_QUOTE == item) {
					ContentCounter.set(ContentCounter.get() + 1);
					getItems().addItem(new ContentItem(6));
				} else if (Keywords.NO_CLOSE_QUOTE == item) {
					if (ContentCounter.get() != 0) {
						ContentCounter.set(ContentCounter.get() - 1);
					}
					getItems().addItem(new ContentItem(7));
				} else {
					// Other tokens are kept only for token types 21, 22, 24 and 25, as item types
					// 0, 1, 3 and 2. Every other token is dropped.
					switch (((CssToken) item).getType()) {
					case 21:
						getItems().addItem(new ContentItem(0, item));
						break;
					case 22:
						getItems().addItem(new ContentItem(1, item));
						break;
					case 24:
						getItems().addItem(new ContentItem(3, item));
						break;
					case 25:
						getItems().addItem(new ContentItem(2, item));
						break;
					default:
						break;
					}
				}

			}
		}
	}

	public boolean isNormal() {
		return isNormal;
	}

	public boolean isNone() {
		return isNone;
	}

	public List2<ContentItem> getItems() {
		return items;
	}

	@Override
	public String getCssText() {
		if (isNormal() || isNone()) {
			return StringUtils.EMPTY;
		} else {
			StringBuilder returnString = new StringBuilder();
			for (int i = 0; i < items.size(); i++) {
				returnString.append(items.get_Item(i).getText());
			}
			return returnString.toString();
		}
	}

	/**
	 * Open strings sit at even positions. Example with four strings: depth 0 gives index 0 and
	 * depth 1 gives index 2. At depth 2, 4 is at least size 4, so the last open string at index 2
	 * is reused.
	 */
	private String resolveOpen(CssNodeList quotes, int oldCounter) {
		if (oldCounter * 2 >= quotes.size()) {
			return quotes.get(quotes.size() - 2).getCssText();
		}
		return quotes.get(oldCounter * 2).getCssText();
	}

	/**
	 * Close strings sit at odd positions. Example with four strings: depth 0 gives index 1 and
	 * depth 1 gives index 3. At depth 3, 7 is at least 4, so index 3 is used.
	 */
	private String resolveClose(CssNodeList quotes, int oldCounter) {
		if (oldCounter * 2 + 1 >= quotes.size()) {
			return quotes.get(quotes.size() - 1).getCssText();
		}
		return quotes.get(oldCounter * 2 + 1).getCssText();
	}

	public static class ContentItem {
		private int type;
		private CssNode value;
		private String text;

		/**
		 * The escape pattern matches a backslash, then one to six hex digits or line-break
		 * characters, then any whitespace after them.
		 */
		static Regex unicodeEscapePattern = new Regex("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*", 0);
		static Regex multipleSpacePattern = new Regex("[ ]{2,}", 0);
		private static char backslash = '\\';
		private static String backslashString = "\\";

		public ContentItem(int type) {
			this.type = type;
		}

		public ContentItem(int type, String text) {
			this.type = type;
			this.text = text;
		}

		public ContentItem(int type, CssNode value) {
			this(type);
			this.value = value;
		}

		public int getType() {
			return type;
		}

		public CssNode getValue() {
			return value;
		}

		public String getText() {
			// Types 1, 2 and 3 return the token string unchanged. Type 0 is decoded. Types 4 and 5
			// return the resolved quote text. Types 6 and 7, and any other type, return null.
			if (3 == getType() || 2 == getType() || 1 == getType()) {
				return ((CssToken) getValue()).getString();
			} else if (0 == getType()) {
				String text = ((CssToken) getValue()).getString();
				String decoded = new String(text);
				if (StringUtils.indexOf(text, backslash) != -1) {
					RegexMatch m;
					// Each loop step matches the escape pattern at offset i and moves i forward by
					// the match length. The first match found in decoded is replaced by the
					// decoded code point. A zero-length match ends the loop.
					for (int i = 0; i < text.length(); i += m.getLength()) {
						m = unicodeEscapePattern.match(text, i);
						if (m.getLength() == 0) {
							break;
						}
						String cp = unescapeCodepoint(m);
						decoded = decoded.replaceFirst(Pattern.quote(m.getValue()), Matcher.quoteReplacement(cp));

					}
					// Backslashes left after decoding are removed.
					text = StringUtils.replace(decoded, backslashString, StringUtils.EMPTY);

				}
				// Runs of two or more spaces become one space, whether or not any escape was
				// decoded.
				return multipleSpacePattern.replace(text, " ");
			} else if (4 == getType()) {
				return text;
			} else if (5 == getType()) {
				return text;
			}
			return null;
		}

		/**
		 * Drops the leading backslash of the match and parses the rest as hex through
		 * CssParser.tryParseCodePoint. The parsed number comes back through the one-element array.
		 */
		private static String unescapeCodepoint(RegexMatch m) {
			int[] result = { 0 };
			boolean success = CssParser.tryParseCodePoint(StringUtils.substring(m.getValue(), 1), 515, CharsetCode.HEX,
					result);
			int number = result[0];
			if (success) {
				return StringUtils.repeat(CssUtils.toRadixString(Integer.valueOf(number), 9), 1);
			}
			return StringUtils.EMPTY; // completely remove invalid unicode escape
		}
	}
}
