package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.hashing.HashHelper;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/// <summary>
	/// Represents a linear range defined by a start offset and a delta offset.
	/// </summary>
	class RangeVector extends AbstractHolder
	{
		/// The starting offset
		public Offset start = new Offset();
		/// The offset added over the full range
		public Offset delta = new Offset();

		/**
		 * Both fields start as fresh Offsets, so evaluate on a default instance works without a
		 * null check.
		 */
		public RangeVector()
		{
		}

		public RangeVector(Offset start, Offset delta)
		{
			// The values are copied into this object's own fields, so the caller's Offsets are not
			// held.
			start.copyTo(this.start);
			delta.copyTo(this.delta);
		}

		/// <summary>
		/// Interpolates an offset from the start along the delta according to the progress value
		/// </summary>
		/// <param name="t">progress value in which the offset is interpolated</param>
		/// <returns>interpolated offset</returns>
		public final Offset evaluate(float t)
		{
			// Gives start at t = 0 and start + delta at t = 1. Example: start (10,0), delta (4,2),
			// t = 0.5 gives (12,1).
			return Offset.add(start, Offset.multiply(delta, t));
		}

		/// <summary>
		/// Interpolates two vectors in the range 0..1
		/// </summary>
		/// <param name="first">starting vector</param>
		/// <param name="second">destination vector</param>
		/// <param name="t">value in range 0..1</param>
		/// <returns>interpolated vector</returns>
		public static Offset lerp(Offset first, Offset second, float t)
		{
			// t is not clamped here, so values outside 0..1 extrapolate past first or second.
			return Offset.add(first, Offset.multiply(Offset.subtract(second, first), t));
		}

		/// <summary>
		/// Copies this vector's start and delta into another vector
		/// </summary>
		/// <param name="vector">target vector</param>
		public void copyFrom(RangeVector vector)
		{
			// Despite the name, this writes this vector's start and delta into the argument;
			// copy() depends on that direction.
			start.copyTo(vector.start);
			delta.copyTo(vector.delta);
		}
		/// <summary>
		/// Copies vector
		/// </summary>
		/// <returns>A copy of the vector</returns>
		public RangeVector copy()
		{
			RangeVector copy = new RangeVector();
			copyFrom(copy);
			return copy;
		}

		/// <summary>
		/// Returns a copy of this range object
		/// </summary>
		@Override
		public Object clone()
		{
			return copy();
		}
		/// <summary>
		/// Returns a hash code for this range object
		/// </summary>
		@Override
		public int hashCode()
		{
			// The hash uses the same two fields that equalsComponents compares, so equal ranges
			// hash alike.
			return HashHelper.combine(start, delta);
		}
		private boolean equalsComponents(RangeVector range)
		{
			return ShapeTypeUtils.areEqual(range.start, start)
				&& ShapeTypeUtils.areEqual(range.delta, delta);
		}
		/// <summary>
		/// Indicates whether the current object is equal to another object of the same type.
		/// </summary>
		/// <param name="obj">An object to compare with this object</param>
		@Override
		public boolean equals(Object obj)
		{
			// A null argument is never equal.
			if (ShapeTypeUtils.isSameReference(null, obj))
			{
				return false;
			}
			if (ShapeTypeUtils.isSameReference(this, obj))
			{
				return true;
			}
			if (!(obj instanceof RangeVector))
			{
				return false;
			}
			RangeVector range = (RangeVector)obj;
			return equalsComponents(range);
		}

		/// <summary>
		/// Creates a new object that is a copy of the current instance.
		/// </summary>
		/// <returns>A new object that is a copy of this instance.</returns>
		@Override
		public Object Clone()
		{
			// Clone and clone both return the same deep copy.
			return copy();
		}

	}
