/*
 * Builds an EmfSpecialNode whose code is a single int read through PrimitiveReader.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.emf.model.EmfSpecialNode;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadAux {
	public static EmfSpecialNode readAux(StreamReader reader) {
		EmfSpecialNode object = new EmfSpecialNode();
		object.setCode(PrimitiveReader.readInt(reader));
		return object;
	}
}
