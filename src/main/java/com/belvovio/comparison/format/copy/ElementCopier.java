/*
 * Copies the settings of one SlideTableCell onto another: seven direct values first, then six line
 * formats and a text format found under lSy(), and finally an object format under lNB(). Each step
 * is an Action passed to BoolUtils.runSafely. The nested formats go through LineFormatCopier,
 * TextFormatCopier and ObjectFormatCopier, so a single cell copy fans out into those copiers' own
 * per-setting steps.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.SlideTableCell;

public class ElementCopier {
	private ElementCopier() {
	}

	public static void copy(final SlideTableCell target, final SlideTableCell source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.Fx(source.lSu());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.lw(source.lSr());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.lr(source.lSp());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.lq(source.lSo());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.ls(source.lSq());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.gY(source.lSt());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.gX(source.lSs());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// Each of the six line formats calls lSy() anew on both cells; LineFormatCopier
				// wraps its own steps, so this Action mainly covers those lookups.
				LineFormatCopier.copy(target.lSy().lSV(), source.lSy().lSV());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				LineFormatCopier.copy(target.lSy().lSW(), source.lSy().lSW());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				LineFormatCopier.copy(target.lSy().lSX(), source.lSy().lSX());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				LineFormatCopier.copy(target.lSy().lSS(), source.lSy().lSS());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				LineFormatCopier.copy(target.lSy().lSU(), source.lSy().lSU());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				LineFormatCopier.copy(target.lSy().lST(), source.lSy().lST());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				TextFormatCopier.copy(target.lSy().lPr(), source.lSy().lPr());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// The object format is reached through lNB().mpb() on each cell, not through lSy()
				// like the formats above.
				ObjectFormatCopier.copy(target.lNB().mpb(), source.lNB().mpb());
			}
		});
	}
}
