/*
 * Describes a span of a file by start and length as an immutable value. Equality compares both
 * numbers against a copy of the other value. The hash mixes the two numbers with a 397 multiplier,
 * and toString renders them as indented tags. clone and Clone both return a fresh copy.
 */
package com.belvovio.comparison.internal.c.a.n.b.chunks;

import com.belvovio.comparison.internal.document.render.engine.base.text.MessageBuilder;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Copyable;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.Equality;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.LongHelper;
import com.belvovio.comparison.internal.document.render.engine.base.runtime.StringHelper;
import com.belvovio.comparison.internal.document.render.engine.base.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.engine.base.common.MathUtil;
import com.belvovio.comparison.internal.document.render.engine.base.common.ValueStruct;
import com.belvovio.comparison.internal.document.render.engine.system.exceptions.NotImplementedException;

public class FileChunkRange extends ValueStruct implements Copyable<FileChunkRange> {
	private final long start;
	private final long length;

	/**
	 * The empty range has start 0 and length 0.
	 */
	public FileChunkRange() {
		this.start = 0L;
		this.length = 0L;
	}

	public FileChunkRange(long start, long length) {
		this.start = start;
		this.length = length;
	}

	public final long getStart() {
		return start;
	}

	public final long getLength() {
		return length;
	}

	public final boolean isEqualTo(FileChunkRange other) {
		return LongHelper.areEqual(this.getStart(), other.getStart()) && LongHelper.areEqual(this.getLength(), other.getLength());
	}

	@Override
	public boolean equals(Object obj) {
		if (Equality.referenceEquals(null, obj)) {
			return false;
		}

		// Accepts any object that MathUtil.isInstanceOf reports as this type, and compares against
		// a copy of it rather than the object itself.
		return MathUtil.isInstanceOf(obj, FileChunkRange.class) && isEqualTo(MathUtil.unboxAs(obj, FileChunkRange.class).copy());
	}

	@Override
	public int hashCode() {
		return (LongHelper.hash(this.getStart()) * 397) ^ LongHelper.hash(this.getLength());
	}

	@Override
	public String toString() {
		MessageBuilder content = new MessageBuilder();

		// {0} is the tag name and {1} the value; for a start of 5 this gives a line break,
		// <Start>, a line break and a tab, 5, a line break and </Start>.
		String tag = "\r\n<{0}>\r\n\t{1}\r\n</{0}>";

		content.append(StringHelper.format(Lcid.getInvariant(), tag, "Start", this.getStart()));
		content.append(StringHelper.format(Lcid.getInvariant(), tag, "Length", this.getLength()));

		// Replacing each line break with a break plus a tab moves the two child tags one level in
		// under FileChunkReference, and the closing tag then follows on its own line.
		return StringHelper.format(Lcid.getInvariant(), "<FileChunkReference>{0}\r\n</FileChunkReference>", content.replace("\r\n", "\r\n\t"));
	}

	public void assignFrom(FileChunkRange other) {
		throw new NotImplementedException();
	}

	/**
	 * Copies both long fields, so the result is an independent value equal to this one.
	 */
	public FileChunkRange copy() {
		return new FileChunkRange(this.start, this.length);
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object obj) {
		assignFrom((FileChunkRange) obj);
	}
}
