/*
 * Copies page-level settings between lk objects: orientation through mmG(), a name through mmV(),
 * document properties through DocumentPropertiesCopier, and a paragraph under mmN().mpj() through
 * ParagraphCopier, each as one BoolUtils.runSafely Action.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.lk;

public class PageSetupCopier {
	/**
	 * Copies formatting from source to target.
	 *
	 * @param target Target formatting.
	 * @param source Source formatting.
	 */
	public static void copy(final lk target, final lk source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mmG().setOrientation(source.mmG().getOrientation());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.mmV().setName(source.mmV().getName());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				DocumentPropertiesCopier.copy(target.mmP(), source.mmP());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// ParagraphCopier does not wrap its last six steps, so any exception they raise
				// surfaces inside this Action.
				ParagraphCopier.copy(target.mmN().mpj(), source.mmN().mpj());
			}
		});
	}
}
