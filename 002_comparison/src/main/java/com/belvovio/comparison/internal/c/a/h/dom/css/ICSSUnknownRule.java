package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * The interface represents a rule. This particular type of rule is used to
 * represent syntactically correct rules that are unknown to the parser.
 **/
@DOMNameAttribute
@DOMObjectAttribute()
public interface ICSSUnknownRule extends ICSSRule {

}
