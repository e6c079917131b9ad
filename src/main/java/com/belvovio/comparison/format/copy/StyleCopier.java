/*
 * Copies style settings between iR objects: two direct values, one value under mfs(), five under
 * mfr(), and three color formats through ColorFormatCopier. Each step is its own
 * BoolUtils.runSafely Action. LineFormatCopier uses this class for the style under mkl().
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.iR;

public class StyleCopier {
	/**
	 * Copies formatting from source to target.
	 *
	 * @param target Target formatting.
	 * @param source Source formatting.
	 */
	public static void copy(final iR target, final iR source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// The first eight steps match TextFormatCopier's hf, hg, mfs and mfr steps; this
				// class skips the mft() group and copies mfq() with ColorFormatCopier instead of
				// setColor.
				target.hf(source.mfp());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hg(source.mfu());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mfs().hA(source.mfs().mlW());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mfr().hi(source.mfr().mgZ());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mfr().kG(source.mfr().mgX());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.mfr().hh(source.mfr().mgY());
			}
		});
				BoolUtils.runSafely(new Action() {
				@Override
				public void invoke() {
				target.mfr().baR(source.mfr().mgV());
			}
		});
				BoolUtils.runSafely(new Action() {
				@Override
				public void invoke() {
				target.mfr().baS(source.mfr().mgW());
			}
		});
				BoolUtils.runSafely(new Action() {
				@Override
				public void invoke() {
				// mfq() is copied here as a whole color format; LineFormatCopier writes its color
				// once more after this method returns.
				ColorFormatCopier.copy(target.mfq(), source.mfq());
			}
		});
				BoolUtils.runSafely(new Action() {
				@Override
				public void invoke() {
				ColorFormatCopier.copy(target.mfs().mlX(), source.mfs().mlX());
			}
		});
				BoolUtils.runSafely(new Action() {
				@Override
				public void invoke() {
				ColorFormatCopier.copy(target.mfs().mlY(), source.mfs().mlY());
			}
		});
	}
}
