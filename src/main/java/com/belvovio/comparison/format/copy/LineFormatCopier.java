/*
 * Copies line formatting from one iT to another: fourteen direct values such as miter limit and
 * width, then the nested style under mkl(). Every step is its own BoolUtils.runSafely Action.
 * BoundsCopier, ElementCopier and TextFrameCopier use it for their line sub-objects.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.iT;

public class LineFormatCopier {
	public static void copy(final iT target, final iT source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// Each setter receives the source value exactly as returned; no conversion or
				// range check happens here.
				target.hr(source.mkr());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hx(source.mkx());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.ht(source.mkt());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hv(source.mkv());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hp(source.mkp());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.cb(source.mko());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.ho(source.mkn());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hy(source.mky());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hu(source.mku());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hw(source.mkw());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hs(source.mks());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setMiterLimit(source.getMiterLimit());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.hq(source.mkq());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setWidth(source.getWidth());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				// StyleCopier.copy also copies mkl().mfq() through ColorFormatCopier, and the next
				// step then writes that format's color again.
				StyleCopier.copy(target.mkl(), source.mkl());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				// This step runs after StyleCopier.copy, so the color set here is the last value
				// this method writes to target.mkl().mfq().
				target.mkl().mfq().setColor(source.mkl().mfq().getColor());
			}
		});
	}
}
