/*
 * Copies sixteen properties from one gA to another, such as author, category, keywords, subject
 * and title, plus several under short names. Each value is read from the source getter and written
 * to the target setter inside its own BoolUtils.runSafely Action, so every property is a separate
 * step. PageSetupCopier reaches this class through the mmP() sub-object.
 */
package com.belvovio.comparison.format.copy;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.BoolUtils.Action;
import com.belvovio.comparison.internal.shapes.gA;

/**
 * The private constructor leaves the static copy method as the only way to use this class.
 */
public class DocumentPropertiesCopier {
	private DocumentPropertiesCopier() {
	}

	public static void copy(final gA target, final gA source) {
		BoolUtils.runSafely(new Action() {
			@Override
			public void invoke() {
				// Steps run in source order, one property per Action; nothing here reads a value
				// back from target, so each step depends only on its own getter and setter.
				target.apD(source.mdk());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setAuthor(source.getAuthor());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setCategory(source.getCategory());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				// The comments value is read through getComments but written through dG rather
				// than a name-matched setter.
				target.dG(source.getComments());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.dJ(source.mt());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.dI(source.ms());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.dH(source.mr());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setHyperlinkBase(source.getHyperlinkBase());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setKeywords(source.getKeywords());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.dL(source.mB());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.dM(source.mC());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.apC(source.mdi());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.bax(source.mdq());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.Gn(source.mdj());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setSubject(source.getSubject());
			}
		});
		BoolUtils.runSafely(new Action() {
					@Override
					public void invoke() {
				target.setTitle(source.getTitle());
			}
		});
	}
}
