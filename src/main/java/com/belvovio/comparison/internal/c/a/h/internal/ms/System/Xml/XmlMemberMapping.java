/*
 * An empty public type with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

public class XmlMemberMapping {
}
