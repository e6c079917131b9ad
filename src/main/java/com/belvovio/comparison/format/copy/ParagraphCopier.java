/*
 * Copies paragraph formatting between kO objects: the frame under mlO() through FrameCopier,
 * fourteen direct values including alignment, then a few settings of the PortionFormat under
 * mlQ(). The first fifteen steps are separate BoolUtils.runSafely Actions. The portion-format
 * steps run directly, so an exception there ends the method and reaches the caller.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.kO;
import com.belvovio.comparison.internal.shapes.PortionFormat;

public class ParagraphCopier {
	/**
	 * Copies formatting from source to target.
	 *
	 * @param target Target formatting.
	 * @param source Source formatting.
	 */
	public static void copy(final kO target, final kO source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				FrameCopier.copy(target.mlO(), source.mlO());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.setAlignment(source.getAlignment());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.fS(source.mlP());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.kM(source.mjr());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hj(source.mjk());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.bba(source.mjt());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hm(source.mjn());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.kL(source.mjq());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hl(source.mjm());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.kJ(source.mjo());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.kK(source.mjp());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hk(source.mjl());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.ja(source.kwu());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hY(source.jJe());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.kI(source.mjj());
			}
		});
		// source.mlQ() is read once and held, while target.mlQ() is fetched again for each of the
		// six writes below.
		PortionFormat style = source.mlQ();
		// These four setters match four of the 23 direct PortionFormat steps in TextFrameCopier,
		// so only part of that format is carried over here.
		target.mlQ().a(style.lQj());
		target.mlQ().jT(style.lQi());
		target.mlQ().gD(style.lPY());
		target.mlQ().gE(style.lPZ());
		// Only hf/mfp and the mfq color of lPr() are copied, the same pair TextFormatCopier copies
		// first and near its end.
		target.mlQ().lPr().hf(style.lPr().mfp());
		target.mlQ().lPr().mfq().setColor(style.lPr().mfq().getColor());
	}
}
