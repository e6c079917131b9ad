package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.StringIntMap;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.Collection;

final class LinkField
{
	private String linkTarget = "";
	private String linkPath = "";
	private String linkAnchor = "";
	private boolean mergeFlag;
	private int formatIndex;
	private int lineCount;

	/**
	 * codeTable maps each switch to its code. codeSet lists the same six switches in a different
	 * order, so its index is only tested for a match and is never used as the code.
	 */
	private static StringIntMap codeTable;
	private static final KeywordTable codeSet;
	static
	{
		codeTable = new StringIntMap();
		codeTable.add("\\p", 0);
		codeTable.add("\\b", 1);
		codeTable.add("\\h", 2);
		codeTable.add("\\r", 3);
		codeTable.add("\\t", 4);
		codeTable.add("\\u", 5);
		codeSet = new KeywordTable("\\b", "\\h", "\\p", "\\r", "\\t", "\\u");
	}

	static String buildLinkField(FieldSpec field) throws Exception
	{
		StringBuilder builder = new StringBuilder();
		TypeCast.appendFormat(builder, " LINK {0} {1} {2} ", new Object[] {
			field.getCode(), 
			CharScript.escape(field.getTarget()),
			CharScript.escape(field.getAnchor())});

		if (field.isMerge()) TypeCast.appendFormat(builder, "{0} ", new Object[] {"\\a"});
		// \f is written only for a nonzero index. This matches the reading side, which leaves
		// formatIndex at 0 when \f is absent.
		if (field.getFormatIndex() != 0) TypeCast.appendFormat(builder, "{0} {1} ", new Object[] {"\\f", field.getFormatIndex()});
		// Codes outside 0 to 5 fall back to \p. For example, code 4 writes \t and code 9 writes
		// \p.
		TypeCast.append(builder, codeToName(field.getCodeValue()));
		return builder.toString();
	}

	static LinkField parse(String text)
	{
		LinkField field = new LinkField();

		FieldParser parser = new FieldParser(text, new FieldInfo());
		field.setLinkTarget(parser.getField(0, true, true));
		field.setLinkPath(parser.getField(1, true, true));
		field.setLinkAnchor(parser.getField(2, true, true));

		field.mergeFlag = parser.hasFlag("\\a");

		int index;
		// tryParseInt reports failure as Integer.MIN_VALUE, so a missing or non-numeric \f value
		// leaves formatIndex at 0.
		if ((index = NumberFormatter2.tryParseInt(parser.getValue("\\f", true))) != Integer.MIN_VALUE)
			field.formatIndex = index;

		field.lineCount = extractValue(parser.getValues());
		return field;
	}

	static LinkField fromNode(FieldNode node)
	{
		node.reset();
		FieldInfo info = (FieldInfo)NodeComparerHelper.processNode(node);

		LinkField field = new LinkField();
		field.setLinkTarget(info.getCode());
		field.setLinkPath(info.getTarget());
		field.setLinkAnchor(info.getAnchor());

		field.mergeFlag = info.isMerge();

		int index;
		if ((index = NumberFormatter2.tryParseInt(info.getFormatText())) != Integer.MIN_VALUE)
			field.formatIndex = index;

		field.lineCount = extractValue(info.getTokens().getValues());
		return field;
	}

	/**
	 * Every token is checked, and each of the six switches overwrites the result, so the last one
	 * wins. Tokens \b then \r give 3. No switch at all gives 0, the same code as \p.
	 */
	private static int extractValue(Collection<FieldItem> items)
	{
		int result = 0;
		for (FieldItem item : items)
		{
			String value = StringFormatter.normalize(item.getText());

			switch (codeSet.indexOf(value))
			{
				case 0: case 1: case 2: case 3: case 4: case 5:
					result = lookupCode(value);
					break;
			}
		}

		return result;
	}

	private static int lookupCode(String code)
	{
		return codeTable.get(code, 0);
	}

	private static String codeToName(int code)
	{
		return codeTable.getKey(code, "\\p");
	}

	final String getLinkTarget()
	{
		return linkTarget;
	}

	private void setLinkTarget(String value)
	{
		// Null becomes an empty string, so the getters never return null.
		linkTarget = value != null ? value : "";
	}

	final String getLinkPath()
	{
		return linkPath;
	}

	private void setLinkPath(String value)
	{
		linkPath = value != null ? value : "";
	}

	final String getLinkAnchor()
	{
		return linkAnchor;
	}

	private void setLinkAnchor(String value)
	{
		linkAnchor = value != null ? value : "";
	}

	final boolean getMergeFlag()
	{
		return mergeFlag;
	}

	final int getFormatIndex()
	{
		return formatIndex;
	}

	final int getLineCount()
	{
		return lineCount;
	}
}
