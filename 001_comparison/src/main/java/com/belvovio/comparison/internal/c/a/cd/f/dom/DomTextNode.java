/*
 * Extends DomCharacterData like DomText does, and adds no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

public interface DomTextNode extends DomCharacterData {
}
