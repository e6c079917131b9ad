/*
 * Models a form element: its attributes map one-to-one onto getters and setters with fixed
 * fallback values, and its controls are found by walking the form's own subtree with a tag-name
 * filter built from a shared list.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.markup.html.collections.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNamesFilter;
import com.belvovio.comparison.internal.core.markup.html.framework.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.dom.Document;
import com.belvovio.comparison.internal.dom.QualifiedName;

@Internal
@Exposed
public class HtmlFormElement extends HtmlElement implements ColorProvider
{
	/**
	 * Tag names a node must have to count as a form control; INPUT and OBJECT are included, LABEL
	 * is not.
	 */
	private static volatile String[] FormElements = {"BUTTON", "FIELDSET", "KEYGEN", "OUTPUT", "SELECT", "TEXTAREA", "INPUT", "OBJECT"};
	public HtmlFormElement(QualifiedName name, Document owner)
	{
		super(name, owner);
	}
	@Exposed
	public NamedNodeListBase getElements() 
	{
		// A new ElementList rooted at this form is built on every call, so only elements inside
		// the form's subtree are counted.
		return new ElementList(this, new TagNamesFilter(FormElements));
	}
	@Exposed
	public int getLength() 
	{
		// Builds a fresh list just to count it, so each call walks the subtree again.
		return getElements().getLength();
	}
	@Exposed
	public String getName() {
		return getAttributeOrDefault("name", StringUtils.EMPTY);
	}
	@Exposed
	public void setName(String value) {
		setAttribute("name", value);
	}
	@Exposed
	public String getAcceptCharset() {
		// With no accept-charset attribute the reported value is the literal "UNKNOWN", not an
		// empty string.
		return getAttributeOrDefault("accept-charset", "UNKNOWN");
	}
	@Exposed
	public void setAcceptCharset(String value) {
		setAttribute("accept-charset", value);
	}
	@Exposed
	public String getAction() {
		return getAttributeOrDefault("action", StringUtils.EMPTY);
	}
	@Exposed
	public void setAction(String value) {
		setAttribute("action", value);
	}
	@Exposed
	public String getEnctype() {
		// A missing enctype falls back to the URL-encoded form type, unlike method and target,
		// which fall back to empty strings.
		return getAttributeOrDefault("enctype", "application/x-www-form-urlencoded");
	}
	@Exposed
	public void setEnctype(String value) {
		setAttribute("enctype", value);
	}
	@Exposed
	public String getMethod() {
		return getAttributeOrDefault("method", StringUtils.EMPTY);
	}
	@Exposed
	public void setMethod(String value) {
		setAttribute("method", value);
	}
	@Exposed
	public String getTarget() {
		return getAttributeOrDefault("target", StringUtils.EMPTY);
	}
	@Exposed
	public void setTarget(String value) {
		setAttribute("target", value);
	}
	@Exposed
	public void submit()
	{
	}
	@Exposed
	public void reset()
	{
	}
}
