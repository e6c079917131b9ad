/*
 * Copies a set of layout values and three nested formats from one lY object to another, reading
 * each value from source and passing it to the matching target setter. Each of the fourteen steps
 * is its own Action handed to BoolUtils.runSafely, so runSafely receives every step separately
 * rather than the batch as a whole. The last three steps pass sub-objects to TextFormatCopier,
 * CustomPropertiesCopier and LineFormatCopier, which repeat the same per-step pattern one level
 * down.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.lY;

public class BoundsCopier {
	/**
	 * Copies formatting from source to target.
	 *
	 * @param target Target formatting.
	 * @param source Source formatting.
	 */
	public static void copy(final lY target, final lY source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.setX(source.getX());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.setY(source.getY());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.a(source.mca());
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
				// b is called here and again with mjN below; Java picks the overload from the
				// declared type each getter returns.
				target.b(source.mnS());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.aA(source.eBw());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.hE(source.mnX());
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
				target.hb(source.HK());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.c(source.mjO());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				target.b(source.mjN());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// TextFormatCopier wraps each of its own steps, so this outer Action mainly covers
				// the lPr() lookups on both objects.
				TextFormatCopier.copy(target.lPr(), source.lPr());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				CustomPropertiesCopier.copy(target.lPs(), source.lPs());
			}
		});
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				LineFormatCopier.copy(target.lPO(), source.lPO());
			}
		});
	}
}
