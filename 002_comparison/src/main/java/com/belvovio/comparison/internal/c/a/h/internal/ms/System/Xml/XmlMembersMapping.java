/*
 * A members mapping that adds nothing to XmlMapping beyond a package-only constructor.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

public class XmlMembersMapping extends XmlMapping {

    XmlMembersMapping() {
    }
}
