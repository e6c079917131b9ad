/*
 * Scans a quotes node list in one pass. OPEN_QUOTE and CLOSE_QUOTE set their flags. A token of
 * type 21 or 22 supplies quoteText. The item right after such a token is read as a QUOTES_NONE or
 * QUOTES_AUTO keyword that picks openQuoteType.
 */
package com.belvovio.comparison.internal.css.value;

import com.belvovio.comparison.internal.core.api.pd.engine.css.CssConstants.Keywords;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNode;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssNodeList;
import com.belvovio.comparison.internal.core.api.pd.engine.css.CssToken;
import com.belvovio.comparison.internal.core.api.pd.engine.collections.Iterator2;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.CssUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.utils.EnumBase;

public class QuotesValue extends CssValue {
	private String quoteText;
	private boolean hasOpenQuote;
	private boolean hasCloseQuote;
	private QuotesType openQuoteType;

	public QuotesValue(CssNode node) {
		super(node);

		Iterator2 it = CssUtils.cast(node, CssNodeList.class).getEnumerator();
		while (it.hasNext()) {
			CssNode item = (CssNode) it.next();
			if (Keywords.OPEN_QUOTE == item) {
				hasOpenQuote = true;
			} else if (Keywords.CLOSE_QUOTE == item) {
				hasCloseQuote = true;
			} else if (item.getNodeType() == 1
					&& (((CssToken) item).getType() == 21 || ((CssToken) item).getType() == 22)) {
				quoteText = ((CssToken) item).getString();
				// The item after the string is consumed here, so it is never tested as an open or
				// close quote keyword. A later string replaces quoteText and may change
				// openQuoteType.
				if (it.hasNext()) {
					CssNode keyword = (CssNode) it.next();
					if (Keywords.QUOTES_NONE == keyword) {
						openQuoteType = QuotesType.noneQuotes;
					} else if (Keywords.QUOTES_AUTO == keyword) {
						openQuoteType = QuotesType.autoQuotes;
					}
				}
			}
		}
	}

	/**
	 * Enumeration with two values, none as 0 and auto as 1. initNames runs after both static
	 * instances exist, so both are present when names are set up.
	 */
	public static class QuotesType extends EnumBase<QuotesType> {
		public static int NONE_TYPE_ID = 0;
		public static QuotesType noneQuotes = new QuotesType(NONE_TYPE_ID);
		public static int autoTypeId = 1;
		public static QuotesType autoQuotes = new QuotesType(autoTypeId);

		static {
			initNames(QuotesType.class);
		}

		protected QuotesType() {
			super();
		}

		protected QuotesType(int value) {
			super(value);
		}

	}
}
