/*
 * A text block centered at the bottom of the page, 10 units up, whose text has each # replaced by
 * the formatted page number at render time. The shown number is the page number plus startNumber
 * minus 1, so with the default start of 1, page 3 prints 3.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.PageNumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public final class PageNumberAnnotation extends TextBlock {
	public PageNumberAnnotation(String text) {
		super((String) null);
		this.text = text;

		this.setHorizontalAlignment(HorizontalAlignment.Center);
		this.setVerticalAlignment(VerticalAlignment.Bottom);
		this.setBottomMargin(10);
	}
	
	private String text;
	
	private int startNumber = 1;
	
	public int getStartNumber()
	{
		return startNumber;
	}
	
	private NumberingStyle numberingStyle = NumberingStyle.NumeralsArabic;
	
	public NumberingStyle getNumberingStyle()
	{
		return numberingStyle;
	}
	
	@Override
	public void render(Page2 page)
	{
		this.setValue(StringFormatter.replace(text, "#", PageNumberFormatter.formatNumber(this.getNumberingStyle(), page.getPageNumber() + this.getStartNumber() - 1)));
		super.render(page);
	}

	public PageNumberAnnotation()
	{
		this("#");
	}
}
