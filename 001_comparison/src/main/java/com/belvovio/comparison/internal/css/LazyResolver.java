/*
 * Defers the lookup of parts for one key until an accessor needs them, then caches the result;
 * with no source or no result, each accessor returns null.
 */
package com.belvovio.comparison.internal.css;

final class LazyResolver
{
	private PartResolver source;
	private ShapeAttributeSource key;
	private ResolvedParts cached;
	
	LazyResolver(final PartResolver source, final ShapeAttributeSource key) {
		this.source = source;
		this.key = key;
	}
	
	private ResolvedParts resolve() {
		// A null result is not cached, so find runs again on each later access.
		if (this.cached == null && this.source != null) {
			this.cached = this.source.find(this.key);
		}
		return this.cached;
	}
	
	public final EffectStyle getFirstPart() {
		if (this.resolve() == null) {
			return null;
		}
		return this.resolve().getEffectStyle();
	}
	
	public final LineFormat getSecondPart() {
		if (this.resolve() == null) {
			return null;
		}
		return this.resolve().getLineFormat();
	}
	
	public final SeriesList getThirdPart() {
		if (this.resolve() == null) {
			return null;
		}
		return this.resolve().getSeriesList();
	}
}
