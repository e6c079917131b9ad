/*
 * Serves as the base for PostScript values. Subclasses supply isEqualTo, compareValue, copy and
 * format, and this class builds equals, compareTo, toString and the static relational helpers on
 * top of them. Each extract helper checks the runtime type of a value and writes the unwrapped
 * value into slot 0 of a caller's one-element array. It returns whether the type matched, which
 * lets callers such as DeviceRgbColorSpace read numbers without casting. The flags field is
 * per-object state that is set and read from outside.
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

@CadSerializable
public abstract class PostScriptObject implements ApproxComparable<PostScriptObject>, Comparable {
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private int flags = 0;

	public final int getFlags() {
		return flags;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public static boolean isEqual(PostScriptObject a, PostScriptObject b) {
		return ObjectUtils.equals(a, b);
	}

	public static boolean isNotEqual(PostScriptObject a, PostScriptObject b) {
		return !ObjectUtils.equals(a, b);
	}

	/**
	 * These helpers call compareValue on a, so a null a throws a NullPointerException. Mismatched
	 * types throw whatever the subclass throws, which for arrays and booleans is ParseException2.
	 */
	public static boolean isLess(PostScriptObject a, PostScriptObject b) {
		return a.compareValue(b) < 0;
	}

	public static boolean isGreater(PostScriptObject a, PostScriptObject b) {
		return a.compareValue(b) > 0;
	}

	public static boolean isLessOrEqual(PostScriptObject a, PostScriptObject b) {
		return a.compareValue(b) <= 0;
	}

	public static boolean isGreaterOrEqual(PostScriptObject a, PostScriptObject b) {
		return a.compareValue(b) >= 0;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument, or one that is not a PostScriptObject, returns false. The same
		// reference returns true before isEqualTo runs.
		PostScriptObject other = TypeUtils.as(obj, PostScriptObject.class);
		if (ObjectUtils.refEquals(null, other)) {
			return false;
		}
		if (ObjectUtils.refEquals(this, other)) {
			return true;
		}
		return isEqualTo(other);
	}

	public abstract boolean isEqualTo(PostScriptObject other);

	@Override
	public String toString() {
		return format();
	}

	public abstract int compareValue(PostScriptObject other);

	@Override
	public final int compareTo(Object obj) {
		// null is considered as lesser than any instance.
		// If objA.CompareTo(objB) returns zero, objA and objB occupy the same position
		// in the sort order.
		if (ObjectUtils.refEquals(null, obj)) {
			return 1;
		}
		// Objects are the same.
		if (ObjectUtils.refEquals(this, obj)) {
			return 0;
		}
		// A non-PostScript argument throws ArgumentException2 instead of being compared.
		if (!TypeUtils.isInstance(obj, PostScriptObject.class)) {
			throw new ArgumentException2(StringUtils.format("Object must be of type {0}", new Object[] { "PostScriptObject" }));
		}
		return compareValue((PostScriptObject) obj);
	}

	/**
	 * On a type mismatch, slot 0 is reset to a neutral value (0, false, NaN or null), so no stale
	 * value remains. The array must have at least one slot.
	 */
	public static boolean extractInt(PostScriptObject obj, int[] result) {
		boolean success;
		if (TypeUtils.isInstance(obj, PsInteger.class)) {
			result[0] = ((PsInteger) obj).getValue2();
			success = true;
		} else {
			result[0] = 0;
			success = false;
		}
		return success;
	}

	public static boolean extractBoolean(PostScriptObject obj, boolean[] result) {
		boolean success;
		if (TypeUtils.isInstance(obj, PostScriptBoolean.class)) {
			result[0] = ((PostScriptBoolean) obj).getValue();
			success = true;
		} else {
			result[0] = false;
			success = false;
		}
		return success;
	}

	public static boolean extractDouble(PostScriptObject obj, double[] result) {
		boolean success;
		// Integers are widened, so PsInteger 1 yields 1.0 and true; any type other than PsInteger
		// or Real yields NaN and false.
		if (TypeUtils.isInstance(obj, PsInteger.class)) {
			result[0] = ((PsInteger) obj).getValue2();
			success = true;
		} else if (TypeUtils.isInstance(obj, Real.class)) {
			result[0] = ((Real) obj).getValue3();
			success = true;
		} else {
			result[0] = Double.NaN;
			success = false;
		}
		return success;
	}

	public static boolean extractFloat(PostScriptObject obj, float[] result) {
		boolean success;
		if (TypeUtils.isInstance(obj, PsInteger.class)) {
			result[0] = ((PsInteger) obj).getValue2();
			success = true;
		} else if (TypeUtils.isInstance(obj, Real.class)) {
			// A Real is narrowed to float, so digits beyond float precision are lost.
			result[0] = (float) ((Real) obj).getValue3();
			success = true;
		} else {
			result[0] = Float.NaN;
			success = false;
		}
		return success;
	}

	public static boolean extractArray(PostScriptObject obj, PostScriptObject[][] result) {
		boolean success;
		if (TypeUtils.isInstance(obj, PostScriptArray.class)) {
			// This is the backing array itself, so writes through result[0] change the
			// PostScriptArray.
			result[0] = ((PostScriptArray) obj).getElements();
			success = true;
		} else {
			result[0] = null;
			success = false;
		}
		return success;
	}

	public static boolean extractDictionary(PostScriptObject obj, Dictionary2<PostScriptObject, PostScriptObject>[] result) {
		boolean success;
		if (TypeUtils.isInstance(obj, PsDictionary.class)) {
			result[0] = ((PsDictionary) obj).getEntries();
			success = true;
		} else {
			result[0] = null;
			success = false;
		}
		return success;
	}

	public static boolean extractString(PostScriptObject obj, String[] result) {
		boolean success;
		// Four text-bearing types are accepted, checked in this order. Any other type, including
		// PostScriptBoolean, yields null and false.
		if (TypeUtils.isInstance(obj, Name.class)) {
			result[0] = ((Name) obj).getText();
			success = true;
		} else if (TypeUtils.isInstance(obj, PsHexString.class)) {
			result[0] = ((PsHexString) obj).getText();
			success = true;
		} else if (TypeUtils.isInstance(obj, PostScriptLiteral.class)) {
			result[0] = ((PostScriptLiteral) obj).getText();
			success = true;
		} else if (TypeUtils.isInstance(obj, Procedure.class)) {
			result[0] = ((Procedure) obj).getText();
			success = true;
		} else {
			result[0] = null;
			success = false;
		}
		return success;
	}

	/**
	 * This is placeholder text for types without a string form; PostScriptBoolean overrides it.
	 */
	public String getStringValue() {
		return "--nostringval--";
	}

	public abstract PostScriptObject copy();

	protected abstract String format();
}
