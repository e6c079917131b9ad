/*
 * Creates the element object for a prefix, tag, namespace and parent. Each element class in this
 * package exposes one through its static createFactory, so a registry can map tag names to
 * concrete types.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;

public interface ElementFactory {
    Annotation createElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent);
}
