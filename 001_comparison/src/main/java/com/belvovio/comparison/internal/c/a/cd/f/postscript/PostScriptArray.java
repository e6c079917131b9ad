/*
 * Wraps a fixed-length array of PostScript objects and provides length, indexed read and write,
 * subrange extraction, and copying into a range or over the leading slots. It can also expand a
 * procedure over every element into a rewound stream. The indexing and copying methods first throw
 * ParseException2 when the backing array is null, and ArgumentException2 when the index is not a
 * PsInteger. copy returns the same instance, and equality and hashing go by the identity of the
 * backing array. Together these mean that all copies of an array share storage and compare equal.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.postscript.callbacks.BinaryConsumer;
import com.belvovio.comparison.internal.postscript.callbacks.BinaryOperation;
import com.belvovio.comparison.internal.postscript.callbacks.LengthProvider;
import com.belvovio.comparison.internal.postscript.callbacks.Resolver;
import com.belvovio.comparison.internal.postscript.callbacks.ValueConsumer;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStreamWriter;

import java.util.Arrays;

@CadSerializable
public class PostScriptArray extends PostScriptObject implements ValueConsumer, Resolver,
		BinaryOperation, BinaryConsumer, LengthProvider {
	/**
	 * This is the backing storage. Its length never changes after construction, and every write
	 * goes into it in place.
	 */
	private final PostScriptObject[] elements;

	public PostScriptArray() {
		this.elements = new PostScriptObject[0];
	}

	/**
	 * Slots start as null until acceptPair, acceptSwapped or accept fills them; format prints an
	 * unfilled slot as "null".
	 */
	public PostScriptArray(int length) {
		this.elements = new PostScriptObject[length];
	}

	/**
	 * The caller's array is kept as is, not copied, so later writes through either reference are
	 * seen by both.
	 */
	public PostScriptArray(PostScriptObject[] elements) {
		this.elements = elements;
	}

	@Override
	public PostScriptObject getLength() {
		if (elements == null) {
			throw new ParseException2("Incorrect object in PostScript array.");
		}
		return new PsInteger(elements.length);
	}

	@Override
	public final PostScriptObject get(PostScriptObject index) {
		if (elements == null) {
			throw new ParseException2("Incorrect object in PostScript array.");
		}

		PsInteger inputObjectIndex = TypeUtils.as(index, PsInteger.class);
		if (inputObjectIndex == null) {
			throw new ArgumentException2("Incorrect index object for PostScript array.", "inputParameter");
		}

		// Valid indexes run from 0 to length - 1. For a length of 3, indexes 0, 1 and 2 pass,
		// while 3 and -1 throw.
		if ((elements.length - 1 < inputObjectIndex.getValue2()) || (inputObjectIndex.getValue2() < 0)) {
			throw new ArgumentOutOfRangeException2("inputParameter", "Incorrect index object for PostScript array.");
		}

		return elements[inputObjectIndex.getValue2()];
	}

	/**
	 * Returns count elements starting at index as a new PostScriptArray. Because the index check
	 * requires index < length, even a count of 0 throws on an empty array.
	 */
	@Override
	public final PostScriptObject apply(PostScriptObject index, PostScriptObject count) {
		if (elements == null) {
			throw new ParseException2("Incorrect object in PostScript array.");
		}

		PsInteger inputObjectIndex = TypeUtils.as(index, PsInteger.class);
		if (inputObjectIndex == null) {
			throw new ArgumentException2("Incorrect index object for PostScript array.", "inputParameterIndex");
		}

		if ((elements.length - 1 < inputObjectIndex.getValue2()) || (inputObjectIndex.getValue2() < 0)) {
			throw new ArgumentOutOfRangeException2("inputParameterIndex",
					"Incorrect index object for PostScript array.");
		}

		PsInteger inputObjectCount = TypeUtils.as(count, PsInteger.class);
		if (inputObjectCount == null) {
			throw new ArgumentException2("Incorrect count object for PostScript array.", "inputParameterCount");
		}

		// The range must end within the array. For example, index 2 with count 3 on a length of 5
		// gives 5, which is allowed and returns elements 2 to 4, while count 4 gives 6 and throws.
		if ((elements.length < inputObjectIndex.getValue2() + inputObjectCount.getValue2())
				|| (inputObjectCount.getValue2() < 0)) {
			throw new ArgumentOutOfRangeException2("inputParameterCount",
					"Incorrect count object for PostScript array.");
		}

		// The stream builds a fresh array, so later writes to this array do not appear in the
		// result, although both share the element objects.
		return new PostScriptArray(Arrays.stream(elements).skip(inputObjectIndex.getValue2())
				.limit(inputObjectCount.getValue2()).toArray(PostScriptObject[]::new));
	}

	@Override
	public final void acceptPair(PostScriptObject index, PostScriptObject value) {
		if (elements == null) {
			throw new ParseException2("Incorrect object in PostScript array.");
		}

		PsInteger inputObjectIndex = TypeUtils.as(index, PsInteger.class);
		if (inputObjectIndex == null) {
			throw new ArgumentException2("Incorrect index object for PostScript array.", "inputParameter");
		}

		if ((elements.length - 1 < inputObjectIndex.getValue2()) || (inputObjectIndex.getValue2() < 0)) {
			throw new ArgumentOutOfRangeException2("inputParameter", "Incorrect index object for PostScript array.");
		}

		elements[inputObjectIndex.getValue2()] = value;
	}

	/**
	 * Takes the elements of the PostScriptArray passed as values and hands them to
	 * ArrayUtils.copy, writing them into this array starting at index. For example, index 1 with a
	 * two-element source on a length of 4 targets slots 1 and 2.
	 */
	@Override
	public final void acceptSwapped(PostScriptObject index, PostScriptObject values) {
		if (elements == null) {
			throw new ParseException2("Incorrect object in PostScript array.");
		}

		PsInteger inputObjectIndex = TypeUtils.as(index, PsInteger.class);
		if (inputObjectIndex == null) {
			throw new ArgumentException2("Incorrect index object for PostScript array.", "inputParameter");
		}

		if ((elements.length - 1 < inputObjectIndex.getValue2()) || (inputObjectIndex.getValue2() < 0)) {
			throw new ArgumentOutOfRangeException2("inputParameter", "Incorrect index object for PostScript array.");
		}

		PostScriptArray inputValues = TypeUtils.as(values, PostScriptArray.class);
		if (inputValues == null) {
			throw new ArgumentException2("Incorrect value object for PostScript array.", "inputValue");
		}

		PostScriptObject[] input = inputValues.getElements();
		if (input == null) {
			throw new ArgumentException2("Incorrect value object for PostScript array.", "inputValue");
		}

		// An empty source passes this check, but the index must still be valid.
		if (elements.length < inputObjectIndex.getValue2() + input.length) {
			throw new ArgumentOutOfRangeException2("inputValue", "Incorrect value object for PostScript array.");
		}

		ArrayUtils.copy(input, 0, elements, inputObjectIndex.getValue2(), input.length);
	}

	// Writes every element followed by the procedure text into a stream rewound to its start.
	@Override
	public final InputSource2 resolve(Procedure procedure) {
		if (this.elements == null) {
			// A null backing array returns null here instead of throwing, unlike the other
			// operations.
			return null;
		}

		MemoryStream ms = new MemoryStream();
		MemoryStreamWriter sw = new MemoryStreamWriter(ms);
		for (PostScriptObject item : this.elements) {
			sw.write(" {0} {1}", item, procedure.getText());
		}

		sw.write(" ");
		sw.flush();

		// Writing leaves the position at the end of the stream, so it is rewound; otherwise a
		// reader would start past all the written text.
		ms.seek(0L, 0);
		return ms;
	}

	/**
	 * Needs a PostScriptArray no longer than this one and hands its elements to
	 * ArrayUtils.copyFromStart with a count equal to their number. For example, a two-element
	 * source on a length of 4 targets slots 0 and 1.
	 */
	@Override
	public final void accept(PostScriptObject source) {
		if (elements == null) {
			throw new ParseException2("Incorrect object in PostScript array.");
		}

		PostScriptArray inputValue = TypeUtils.as(source, PostScriptArray.class);
		if (inputValue == null) {
			throw new ArgumentException2("Incorrect input object for PostScript array.", "inputObject");
		}

		PostScriptObject[] input = inputValue.getElements();
		if ((input == null) || (input.length > elements.length)) {
			throw new ArgumentException2("Incorrect input object for PostScript array.", "inputObject");
		}

		ArrayUtils.copyFromStart(input, elements, input.length);
	}

	@Override
	public boolean isEqualTo(PostScriptObject other) {
		PostScriptArray otherArray = TypeUtils.as(other, PostScriptArray.class);
		if (otherArray == null) {
			return false;
		}
		// This compares the backing arrays by reference, not their contents. Two separately built
		// arrays with equal elements are therefore unequal, while an array and its copy are equal.
		return getElements() == otherArray.getElements();
	}

	@Override
	public int compareValue(PostScriptObject other) {
		if (TypeUtils.isInstance(other, PostScriptArray.class)) {
			// Arrays are ordered by length alone, through PsInteger comparison; a non-array
			// argument throws ParseException2.
			return getLength().compareValue(((PostScriptArray) other).getLength());
		}
		throw new ParseException2("Incorrect type for comparing with array value.");
	}

	@Override
	public int hashCode() {
		// This uses the identity hash of the backing array, which matches the reference comparison
		// in isEqualTo.
		return elements.hashCode();
	}

	public final PostScriptObject[] getElements() {
		return elements;
	}

	/**
	 * The same instance is returned, so a copy shares storage and sees every later write.
	 */
	@Override
	public PostScriptObject copy() {
		return this;
	}

	/**
	 * Produces "[a b c]" from each element's toString. A null or empty backing array yields an
	 * empty string rather than "[]".
	 */
	@Override
	protected String format() {
		PostScriptObject[] elements = getElements();
		if ((elements == null) || (elements.length == 0)) {
			return StringUtils.EMPTY;
		}

		String retVal = String.valueOf('[') + elements[0];
		for (int i = 1; i < elements.length; i++) {
			retVal = StringUtils.concat(retVal, String.valueOf(' ') + elements[i]);
		}

		return StringUtils.concat(retVal, String.valueOf(']'));
	}
}
