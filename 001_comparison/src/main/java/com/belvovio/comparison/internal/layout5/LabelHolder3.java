/*
 * Subclass of AbstractTable over Row that adds only a private static label string, decoded when
 * the class loads.
 */
package com.belvovio.comparison.internal.layout5;

class LabelHolder3 extends AbstractTable<Row> {

	private static final String label = StringDecoder.decode(new byte[]{});

}
