/*
 * Holds the parts of a hyperlink field (address, sub-address, screen tip and target), either
 * parsed from field code text or rendered back to it. parse feeds the code through
 * FieldCodeParser, with this class as the switch provider. toString writes " HYPERLINK " followed
 * by only the non-empty parts, each quoted through CharClassifier. getHRef joins the address and
 * sub-address through UrlUtil. Every setter rejects null, so each part is a string that starts
 * empty.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.UrlUtil;

final class HyperlinkField implements FieldSwitchProvider
{
	private String address = "";
	private String subAddress = "";
	private String screenTip = "";
	private String target = "";
	private static final AttributeIndex switchTable = new AttributeIndex("\\m", "\\n", "\\l", "\\o", "\\t");

	HyperlinkField()
	{
	}

	HyperlinkField(String address, String subAddress, String screenTip, String target)
	{
		setAddress(address);
		setSubAddress(subAddress);
		setScreenTip(screenTip);
		setTarget(target);
	}

	static HyperlinkField parse(String fieldCode) throws Exception
	{
		HyperlinkField field = new HyperlinkField();
		FieldCodeParser parser = new FieldCodeParser(fieldCode, field);
		field.setAddress(parser.getArgumentValue(0, true, true));
		field.setSubAddress(parser.getSwitchArgument("\\l", true));
		// \n sets the target to _blank, but a present \t still overrides it on the next check.
		if( parser.hasSwitch("\\n") )
			field.setTarget("_blank");
		field.setScreenTip(parser.getSwitchArgument("\\o", true));
		// Without \n the target comes from \t, so _blank survives only when \n is present and \t
		// is absent.
		if( parser.hasSwitch("\\t") || !parser.hasSwitch("\\n") )
			field.setTarget(parser.getSwitchArgument("\\t", true));
		return field;
	}

	@Override
	public final String toString()
	{
		StringBuilder builder;
		CharUtil.append(builder = new StringBuilder(), " HYPERLINK ");
		HyperlinkField self = this;
		// Parts are appended in a fixed order and skipped when empty. The address is written
		// without a switch and quoted with quoteAddress; the other parts follow their switch and
		// use quoteText.
		if( StringUtil.hasValue(address) )
		{
			Object[] args = new Object[1];
			HyperlinkField owner = this;
			args[0] = CharClassifier.quoteAddress(address);
			CharUtil.appendFormat(builder, "{0} ", args);
		}
		self = this;
		if( StringUtil.hasValue(subAddress) )
		{
			Object[] args = new Object[1];
			HyperlinkField owner = this;
			args[0] = CharClassifier.quoteText(subAddress);
			CharUtil.appendFormat(builder, "\\l {0} ", args);
		}
		self = this;
		if( StringUtil.hasValue(screenTip) )
		{
			Object[] args = new Object[1];
			HyperlinkField owner = this;
			args[0] = CharClassifier.quoteText(screenTip);
			CharUtil.appendFormat(builder, "\\o {0} ", args);
		}
		self = this;
		if( StringUtil.hasValue(target) )
		{
			Object[] args = new Object[1];
			HyperlinkField owner = this;
			args[0] = CharClassifier.quoteText(target);
			CharUtil.appendFormat(builder, "\\t {0} ", args);
		}
		return builder.toString();
	}

	@Override
	public final int getSwitchType(String switchName)
	{
		// \l, \o and \t, the switches parse reads arguments from, map to 2; \m and \n map to 1;
		// any other switch maps to 0.
		switch( switchTable.indexOf(switchName) )
		{
			case 0 :
			case 1 :
				return 1;
			case 2 :
			case 3 :
			case 4 :
				return 2;
			default :
				return 0;
		}
	}

	@Override
	public final int getTranslatableArgumentType(int argumentIndex)
	{
		return 0;
	}

	final void setAddress(String value)
	{
		CharUtil.checkNotNull((Object) value, "value");
		address = value;
	}

	final void setSubAddress(String value)
	{
		CharUtil.checkNotNull((Object) value, "value");
		subAddress = value;
	}

	final String getScreenTip()
	{
		return screenTip;
	}

	final void setScreenTip(String value)
	{
		CharUtil.checkNotNull((Object) value, "value");
		screenTip = value;
	}

	final String getTarget()
	{
		return target;
	}

	final void setTarget(String value)
	{
		CharUtil.checkNotNull((Object) value, "value");
		target = value;
	}

	/**
	 * Only the address and sub-address contribute; the screen tip and target are ignored.
	 */
	final String getHRef()
	{
		HyperlinkField self = this;
		String addressValue = address;
		HyperlinkField owner = this;
		return UrlUtil.buildHref(addressValue, subAddress);
	}
}
