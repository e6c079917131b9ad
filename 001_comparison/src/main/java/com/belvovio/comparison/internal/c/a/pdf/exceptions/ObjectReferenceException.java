/*
 * An ArgumentException2 for a broken object reference. Its message embeds the object ID and
 * generation number, and it records whether the reference table was repaired. Instances come only
 * from the static create method; the flag is read through ByteConverter.isRepaired.
 */
package com.belvovio.comparison.internal.c.a.pdf.exceptions;

import com.belvovio.comparison.internal.formatting.StringFormatter;

public class ObjectReferenceException extends ArgumentException2 {

	/**
	 * Set once in the constructor; package-private so ByteConverter can read it.
	 */
	final boolean refTableRepaired;

	private ObjectReferenceException(int objectId, int generation, ArgumentException2 inner,
			boolean refTableRepaired) {
		super(StringFormatter.format(
				"Object reference corrupted. Object ID: {0}, Generation Number: {1}. Use PdfFileSanitization.RebuildXrefAndTrailer() to try fixing problem.",
				new Object[] { Integer.valueOf(objectId), Integer.valueOf(generation) }), inner);

		this.refTableRepaired = refTableRepaired;
	}

	/**
	 * With the repaired flag set, the exception carries an inner ArgumentException2; without it,
	 * the cause is null. For example, create(12, 0, false) gives a message naming Object ID 12 and
	 * Generation Number 0, with no cause.
	 */
	static ObjectReferenceException create(int objectId, int generation, boolean refTableRepaired) {
		if (refTableRepaired) {
			return new ObjectReferenceException(objectId, generation,
					new ArgumentException2("Reference table is not repaired"), true);
		}

		return new ObjectReferenceException(objectId, generation, null, false);
	}
}
