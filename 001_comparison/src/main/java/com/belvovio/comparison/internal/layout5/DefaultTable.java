/*
 * An AbstractTable over DocumentContext whose static name comes from Defaults.EmptyValues.concat
 * on an empty array.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.Defaults;

class DefaultTable extends AbstractTable<DocumentContext> {
    private static final String name = Defaults.EmptyValues.concat(new String[0]);
}
