package com.belvovio.comparison.internal.imaging.core.properties;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Digest
{
		private GlobalIdFactory buffer = new GlobalIdFactory();

		private static final int[] permutation = {};

		/**
		 * Initializes a new instance of the Digest class.
		 */
		public Digest()
		{
				this(null);
		}

		/**
		 * Initializes a new instance of the Digest class.
		 * 
		 * @param digest The digest.
		 */
		public Digest(GlobalIdFactory digest)
		{
				GlobalIdFactory root = digest != null ? digest : Digest.shuffle(GlobalIdFactory.DEFAULT_SEED.newSeed());
				root.copyTo(this.buffer);
		}

		/**
		 * Gets the text value of the current instance.
		 * 
		 * @return The text value of the current instance.
		 */
		public final String toText()
		{
				return StringUtils.language(this.buffer.toString());
		}

		// Increments the bytes at the permutation positions, carrying on while a byte wraps around.
		private static GlobalIdFactory shuffle(GlobalIdFactory digest)
		{
				byte[] x = digest.getBytes();
				boolean carry = true;
				for (int offset = 0; offset < permutation.length && carry; offset++)
				{
						int index = permutation[offset];
						int nextByte = (x[index]++);
						carry = ((nextByte & 0xff) > (x[index] & 0xff));
				}

				return new GlobalIdFactory(x);
		}

		private void reseed()
		{
				Digest.shuffle(this.buffer.newSeed()).copyTo(this.buffer);
		}

		/**
		 * Generates the next seed and returns it as text.
		 * 
		 * @return The generated seed text.
		 */
		public final String nextText()
		{
				this.reseed();
				return this.toText();
		}
}
