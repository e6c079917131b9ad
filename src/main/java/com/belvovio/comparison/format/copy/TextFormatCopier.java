/*
 * Copies text formatting between hd objects: two direct values, then grouped settings under mfs(),
 * mft() and mfr(), a color under mfq(), and two color formats under mfs() through
 * ColorFormatCopier. Every one of its nineteen steps is a separate BoolUtils.runSafely Action.
 * BoundsCopier, ElementCopier and TextFrameCopier call it for their text sub-objects, and
 * ParagraphCopier copies two of its settings by hand.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.hd;

public class TextFormatCopier {
	/**
	 * Copies formatting from source to target.
	 *
	 * @param target Target formatting.
	 * @param source Source formatting.
	 */
	public static void copy(final hd target, final hd source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// hf/mfp is the same pair ParagraphCopier copies by hand for its portion format.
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
				// Each mft() step calls mft() again on both objects; the eight steps in this
				// group, including the two under lRS(), read and write through whatever those
				// calls return.
				target.mft().kX(source.mft().mmj());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mft().kU(source.mft().mmg());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mft().kW(source.mft().mmi());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mft().kV(source.mft().mmh());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mft().bbt(source.mft().mme());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mft().bbu(source.mft().mmf());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// lRS() sits one level below mft(), so each of these two steps needs both lookups
				// to succeed on each side.
				target.mft().lRS().b(source.mft().lRS().mmc());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mft().lRS().aoA(source.mft().lRS().lNk());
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
				// Only the color value is moved here, through setColor, whereas StyleCopier copies
				// the whole mfq() format through ColorFormatCopier.
				target.mfq().setColor(source.mfq().getColor());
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
