package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

// / <summary>
// / Represents the HTML paragraph element.
// / </summary>
@Internal
@Exposed
public class HtmlParagraphElement extends HtmlElement
{
	public HtmlParagraphElement(QualifiedName name, Document owner) {
		super(name, owner);
	}

	@Exposed
	public String getAlign() {
		return getAttributeOrDefault("align", StringUtils.EMPTY);
	}

	@Exposed
	public void setAlign(String align) {
		setAttribute("align", align);
	}
}
