/*
 * Copies run-level formatting from one SlidePortion to another by taking the PortionFormat that
 * each returns from mmt() and moving its settings across. It copies 23 direct values, then
 * delegates custom properties, two line formats and two text formats to CustomPropertiesCopier,
 * LineFormatCopier and TextFormatCopier. Every step is a separate BoolUtils.runSafely Action. A
 * null target or a null source run makes the call do nothing.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.SlidePortion;
import com.belvovio.comparison.internal.shapes.PortionFormat;

/**
 * Static helper that copies text-frame run settings between SlidePortion instances. It cannot be
 * instantiated.
 */
public class TextFrameCopier {
	private TextFrameCopier() {
	}

	/**
	 * Copies formatting from source to target.
	 *
	 * @param target Target formatting (may be null).
	 * @param source Source formatting.
	 */
	public static void copy(final SlidePortion target, final SlidePortion source) {
		// With a null target the method returns before touching source, so copy(null, null) does
		// nothing; a null source with a non-null target throws NullPointerException at the mmt()
		// call below, outside any runSafely.
		if (target != null) {
			// The one-element final arrays give the anonymous Actions a final variable to capture;
			// mmt() is read once per side, and every step writes through that one reference.
			final PortionFormat[] targetRun = {target.mmt()};
			final PortionFormat[] sourceRun = {source.mmt()};
			// Only the source run is tested; the target run is used as mmt() returned it, and each
			// step dereferences it inside its own runSafely call.
			if (sourceRun[0] != null) {
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].aoD(sourceRun[0].lQq());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						// c is called twice, here with lQl and later with mjO, and b likewise with
						// lQk and mjN; Java picks each overload from the getter's declared return
						// type.
						targetRun[0].c(sourceRun[0].lQl());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].b(sourceRun[0].lQk());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].jU(sourceRun[0].lQn());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gD(sourceRun[0].lPY());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].jT(sourceRun[0].lQi());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gE(sourceRun[0].lPZ());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gI(sourceRun[0].lQd());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						// b and c with mjN and mjO mirror the same pair of steps in BoundsCopier.
						targetRun[0].b(sourceRun[0].mjN());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].c(sourceRun[0].mjO());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gM(sourceRun[0].lQh());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gL(sourceRun[0].lQg());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].jV(sourceRun[0].lQo());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gF(sourceRun[0].lQa());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].aoC(sourceRun[0].lQp());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].a(sourceRun[0].lQj());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gG(sourceRun[0].lQb());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gH(sourceRun[0].lQc());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].GU(sourceRun[0].mmy());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].jW(sourceRun[0].lQr());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gK(sourceRun[0].lQf());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].d(sourceRun[0].lQm());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						targetRun[0].gJ(sourceRun[0].lQe());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						// The remaining five steps delegate nested formats: LineFormatCopier runs
						// for lPU and lPO, and TextFormatCopier runs for lPW and lPr.
						CustomPropertiesCopier.copy(targetRun[0].lPs(), sourceRun[0].lPs());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						LineFormatCopier.copy(targetRun[0].lPU(), sourceRun[0].lPU());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						TextFormatCopier.copy(targetRun[0].lPW(), sourceRun[0].lPW());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						LineFormatCopier.copy(targetRun[0].lPO(), sourceRun[0].lPO());
					}
				});
				BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
						// lPr goes last; TextFormatCopier wraps each of its own nineteen steps, so
						// this outer Action mainly covers the two lPr() lookups.
						TextFormatCopier.copy(targetRun[0].lPr(), sourceRun[0].lPr());
					}
				});
			}
		}
	}
}
