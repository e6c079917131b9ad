package com.belvovio.comparison.internal.c.a.w;

/**
 * Provides the ability to merge a document that contains merge fields with a data source.
 */
public class ReportingEngine {

	private com.belvovio.comparison.internal.c.a.w.internal.EngineCore typeTable = new com.belvovio.comparison.internal.c.a.w.internal.EngineCore();

	private KnownTypeSet knownTypes = new KnownTypeSet(typeTable);

	private static long[] typeFlags = new long[] {com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.toLong(1, 1), com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.toLong(2, 2), com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.toLong(4, 4)};

	/**
	 * Gets a hash code for this instance.
	 */
	@Override
	public final int hashCode() {
		// Uses identity hashing, consistent with the identity result that equals returns.
		return super.hashCode();
	}


	@Override
	public final boolean equals(Object obj) {
		// obj is cast with tryCast to Object[] and passed to the type table first, but the return
		// value is still plain identity equality.
		typeTable.registerArguments(com.belvovio.comparison.internal.c.a.w.internal.FontMatcher.tryCast(obj, Object[].class));
		return super.equals(obj);
	}
}
