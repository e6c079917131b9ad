/*
 * Copies eight settings from one gJ to another by reading each source getter and passing the value
 * to target.a, with one BoolUtils.runSafely Action per setting so each step is handed over
 * separately.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.gJ;

public class CustomPropertiesCopier {
	private CustomPropertiesCopier() {
	}

	public static void copy(final gJ target, final gJ source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// All eight steps call the same name a; Java chooses the overload from each
				// getter's declared return type, so one name can write different settings.
				target.a(source.mdZ());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.mea());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.meb());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.mec());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.med());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.mee());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.mef());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.a(source.meg());
			}
		});
	}
}
