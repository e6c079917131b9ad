/*
 * Attribute node contract: a named string value that can be rewritten, plus a specified flag.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Attr extends Node2 {

	String getValue();

	String getName();

	void setValue(String value);

	boolean isSpecified();
}
