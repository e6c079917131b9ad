/*
 * Specialises AbstractTable for TextRun items, adding only a private static label computed at
 * class load.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;

class ItemListBase extends AbstractTable<TextRun>
{
	private static final String label = Defaults.EmptyValues.concat(new String[] {});
}
