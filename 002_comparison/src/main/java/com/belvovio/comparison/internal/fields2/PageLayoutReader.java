/*
 * Builds a MasterPageStyle from a page-layout element in two passes over the context's reader. The
 * first pass reads the attributes: it takes the name and reports page-usage as unsupported. The
 * second pass reads the child elements, which fill in the layout properties and the header and
 * footer styles. The finished style is added to the context's styles with the current style
 * origin.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;

final class PageLayoutReader
{
	private static final AttributeIndex PAGE_LAYOUT_ATTRS = new AttributeIndex(
		"page-layout-properties", "header-style", "footer-style");
	
	static void read(OdfContext context) throws Exception
	{
		MasterPageStyle style = new MasterPageStyle();
		XmlReader _r = context.getReader();
		while (_r.moveToNextAttribute())
		{
			if ("name".equals(_r.getLocalName()))
				style.setName(_r.getValue());
			else if ("page-usage".equals(_r.getLocalName()))
				context.reportUnsupported(
					256,
					false,
					"style:page-layout");
		}
		_r = context.getReader();
		while (_r.readChild("page-layout"))
		{
			String val = _r.getLocalName();
			switch (PAGE_LAYOUT_ATTRS.indexOf(val))
			{
				// page-layout-properties
				case 0:
					PageLayoutPropertiesReader.read(context, style);
					break;
				// header-style
				case 1:
					style.setHeaderStyle(BorderWriter.readStyle(context, val));
					break;
				// footer-style
				case 2:
					style.setFooterStyle(BorderWriter.readStyle(context, val));
					break;
				default:
					// Children not in the index are skipped rather than reported.
					_r.skip();
					break;
			}
		}
		context.getStyles().add(style,
			context.getStyleOrigin(), true);
	}
}
