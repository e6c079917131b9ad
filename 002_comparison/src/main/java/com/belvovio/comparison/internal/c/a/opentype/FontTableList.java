/*
 * Subclass of the collections Document type that adds no members.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontTableList extends com.belvovio.comparison.internal.render.core.runtime.collections.Document
{
}
