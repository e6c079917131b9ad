/*
 * Registers Writer as 0, Reader as 1 and Undefined as 2; ZlibStream.getPosition branches on the
 * same values 0 and 1.
 */
package com.belvovio.comparison.internal.dictionaries;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class StreamDirection extends EnumBase {
	private StreamDirection() {
	}


	static {
		register(new EnumDefinition(StreamDirection.class, Integer.class) {
			{
				addConstant("Writer", 0L);
				addConstant("Reader", 1L);
				addConstant("Undefined", 2L);
			}
		});

	}
}
