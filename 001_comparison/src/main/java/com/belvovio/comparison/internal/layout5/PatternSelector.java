/*
 * Picks one of the stride values given at construction by probing a stream. For each stride it
 * reads heightA integers spaced that many bytes apart and counts the ones that are out of range or
 * repeated. Each stride's result is kept in a Candidate. pickBest returns the stride of a single
 * complete candidate, otherwise the stride with the highest error-free percentage.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.ArrayCopy;
import com.belvovio.comparison.internal.layout5.system.core.ObjUtil;
import com.belvovio.comparison.internal.layout5.system.io.ByteStream;
import com.belvovio.comparison.internal.layout5.system.io.DtdResource;
import com.belvovio.comparison.internal.layout5.system.runtime.Base;
import com.belvovio.comparison.internal.layout5.system.runtime.Factory;
import com.belvovio.comparison.internal.layout5.system.runtime.Operators;

import java.util.HashSet;

final class PatternSelector {

	private final byte[] wordBytes;

	public PatternSelector(byte[] wordBytes) {
		this.wordBytes = wordBytes;
	}

	
	/**
	 * Wraps the bytes in a stream and closes it in the finally block, even when selectIndex
	 * throws.
	 */
	final int readAt(byte[] data, int heightA) {
		ByteStream stream = new ByteStream(data);
		try {
			return selectIndex(stream, heightA);
		} finally {
			if (stream != null)
				stream.close();
		}
	}

	
	final int selectIndex(DtdResource stream, int heightA) {
		// Without a stream, the first stride byte, read unsigned, is returned without probing.
		if (stream == null)
			return wordBytes[0] & 0xff;

		stream.seek(8L, 0);

		// The first value is skipped, the second one is the upper bound for valid indices.
		BinaryValueConverter.readInt(stream);
		int widthA = BinaryValueConverter.readInt(stream);

		Candidate[] candidates = (Candidate[]) ArrayCopy.checked(ArrayCopy.newArray(
				Operators.as(Candidate.class), wordBytes.length));

		HashSet<Integer> set = new HashSet<>();

		for (int i = 0; i < wordBytes.length; ++i) {
			int errorCounter = 0;

			set.clear();

			int heightB = wordBytes[i] & 0xff;

			int j = 0;
			// Probe n reads the integer at 16 + n * heightB + 4; a stride of 24, for example,
			// reads at 20, 44, 68 and so on. The loop stops exactly when j reaches heightA, so
			// complete is true whenever heightA is not negative.
			for (int k = 16; j < heightA; k += heightB) {
				j++;
				stream.seek(k + 4, 0);
				int index = BinaryValueConverter.readInt(stream);
				// A value outside 0 to widthA - 1 is an error, and so is a repeat. The set is
				// cleared for each stride, so repeats are counted only within one stride.
				if ((index < 0) || (index >= widthA)) {
					++errorCounter;
				} else {
					if (set.contains(index))
						++errorCounter;
					else
						set.add(index);
				}
			}

			// The stride is stored as index, the error count as hits and the probe count as total.
			candidates[i] = new Candidate(heightB, errorCounter,
					heightA, j == heightA);
		}

		// Rewinds to the start so that the caller finds the stream where reading began.
		stream.seek(0L, 0);

		return pickBest(candidates);
	}

	/**
	 * Holds one stride's probe result. Two candidates are equal only when all four fields match.
	 */
	private static class Candidate extends Base {

		private int index;
		private boolean complete;

		private int hits = 0;
		private int total = 0;

		public Candidate() {
		}

		public Candidate(int index, int hits, int total, boolean complete) {
			this();
			setIndex(index);

			this.hits = hits;
			this.total = total;

			setComplete(complete);
		}

		public Candidate copy() {
			Candidate candidate = new Candidate();
			copyTo(candidate);
			return candidate;
		}

		public void copyTo(Candidate candidate) {
			candidate.hits = hits;
			candidate.total = total;
			candidate.index = index;
			candidate.complete = complete;
		}

		private boolean sameAs(Candidate other) {

			return (other.hits == hits)
					&& (other.total == total)
					&& (other.index == index)
					&& (other.complete == complete);
		}

		@Override
		public Object clone() {

			return copy();
		}

		@Override
		public boolean equals(Object obj) {

			if (ObjUtil.refEquals(null, obj))
				return false;

			if (ObjUtil.refEquals(this, obj))
				return true;

			if (!(obj instanceof Candidate))
				return false;

			return sameAs((Candidate) obj);
		}

		public final int getIndex() {
			return index;
		}

		private void setIndex(int value) {
			index = value;
		}

		public final boolean isComplete() {
			return complete;
		}

		private void setComplete(boolean value) {
			complete = value;
		}

		/**
		 * Gives the share of probes without error, using integer division. For example, 3 errors
		 * in 12 probes gives 100 - 25 = 75, and 1 error in 3 gives 100 - 33 = 67.
		 */
		public final int getPercent() {
			return 100 - (100 * hits / total);
		}

		@Override
		public Object Clone() {

			return copy();
		}
	}

	// A single complete candidate wins; otherwise the one with the highest percentage.
	private static int pickBest(Candidate[] candidates) {
		// Starts at the last candidate, so that stride is returned when no percentage is above 0.
		// distinctIndex stays -1 when no candidate is complete and becomes -2 when more than one
		// is. Only a strictly higher percentage replaces the best, so ties keep the earlier
		// candidate.
		int bestIndex = candidates.length - 1;
		int distinctIndex = -1;
		int bestPercent = 0;
		for (int i = 0; i < candidates.length; ++i) {
			if (candidates[i].isComplete())
				distinctIndex = (distinctIndex == -1) ? i : -2;

			if (candidates[i].getPercent() > bestPercent) {
				bestIndex = i;
				bestPercent = candidates[i].getPercent();
			}
		}

		if (distinctIndex >= 0)
			return candidates[distinctIndex].getIndex();

		return candidates[bestIndex].getIndex();
	}

	static {
		// Registers with Operators a factory that makes empty Candidate instances.
		Operators.register(PatternSelector.Candidate.class,
				new Factory() {
					public Candidate createCandidate() {
						return new Candidate();
					}

					@Override
					public Object create() {
						return createCandidate();
					}
				});
	}
}
