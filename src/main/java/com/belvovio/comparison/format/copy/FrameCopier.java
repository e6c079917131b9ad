/*
 * Copies eight values from one fd to another, each as a separate BoolUtils.runSafely Action, then
 * passes the lRN() sub-object to ColorFormatCopier. ParagraphCopier calls it first, for the frame
 * under mlO().
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.fd;

public class FrameCopier {
	private FrameCopier() {
	}

	public static void copy(final fd target, final fd source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.cw(source.kdH());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.gC(source.lPq());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.e(source.lRM());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.setHeight(source.getHeight());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.gV(source.lRQ());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.gW(source.lRR());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.fR(source.lRO());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.gU(source.lRP());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// The color copy runs last, after every direct value is set, and is wrapped like
				// them, so the lRN() lookups also happen inside runSafely.
				ColorFormatCopier.copy(target.lRN(), source.lRN());
			}
		});
	}
}
