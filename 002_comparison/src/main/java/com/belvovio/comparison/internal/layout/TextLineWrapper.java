/*
 * Breaks one line of text runs at the first overflow or line break, changing the fragment's runs
 * in place and returning a new TextFragment for the remainder, or null when everything fits.
 * fragWidth holds the width used so far. Whole runs are added with TextWrapper.measureElementWidth
 * while they fit; the run that overflows is then measured word by word with
 * metaDoc.metaDocument.measureText. The markers "\r\n", "\n" and "#$NL" are padded with spaces so
 * they split out as their own words and force a break.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.TextFragment;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.system.lang.StringUtils;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.text.StringBuilder;
import com.belvovio.comparison.internal.shared.engine.pdf.platform.util.CssUtils;

/**
 * Wraps text into line fragments for layout.
 */
public final class TextLineWrapper
{
	/**
	 * Wraps the specified text.
	 *
	 * @param metaDoc
	 *            Current meta document.
	 * @param fragment
	 *            Text fragment.
	 * @param width
	 *            Width of available space.
	 * @return The remaining part of the text fragment.
	 */
	public static TextFragment wrap(PdfDocument metaDoc, TextFragment fragment, float width)
	{
		// No runs, or a single run with null or empty content, leaves nothing to wrap.
		if(fragment.runs == null || fragment.runs.size() == 0)
			return null;

		if (fragment.runs.size() == 1 && StringUtils.isNullOrEmpty(fragment.runs.get(0).getContent()))
			return null;

		char[] seps = { ' ', '\t' };

		float fragWidth = 0;

		for (int ir = 0, nr = fragment.runs.size(); ir < nr; ir++) {
			TextRun run = fragment.runs.get(ir);

			if(run.getContent() == null || StringUtils.equals(run.getContent(), ""))
				continue;

			boolean lineBreak = false;
			// "\r\n" is checked before "\n" because it contains one. For example, "a\r\nb" becomes
			// "a \r\n b", never with the inner "\n" padded again.
			if (StringUtils.indexOf(run.getContent(), "\r\n") >= 0)
			{
				lineBreak = true;
				run.setContent(StringUtils.replace(run.getContent(), "\r\n", " \r\n "));
			}
			else if (StringUtils.indexOf(run.getContent(), "\n") >= 0)
			{
				lineBreak = true;
				run.setContent(StringUtils.replace(run.getContent(), "\n", " \n "));
			}
			else if (StringUtils.indexOf(run.getContent(), "#$NL") >= 0)
			{
				lineBreak = true;
				run.setContent(StringUtils.replace(run.getContent(), "#$NL", " #$NL "));
			}

			String[] elements = new String[0];

			if (run.getEmbeddedElement() == null)
				elements = StringUtils.split(run.getContent(), seps);

			// Every run after the first measured one gets a leading space, so the gap between runs
			// counts toward the line width.
			if (fragWidth != 0 && run.getContent() != null)
				run.setContent(StringUtils.concat(new String[]{ " ", run.getContent() }));

			float runWidth = TextWrapper.measureElementWidth(metaDoc, run);

			// A run that fits strictly inside width and holds no break is taken whole; any other
			// run is examined word by word.
			if ((runWidth + fragWidth < width) && !lineBreak)
			{
				fragWidth += runWidth;
				ArrayHelper.wrap(elements).getLength();
			}
			else
			{
				// A run with an embedded element is not split into words, so the break goes before
				// the whole run.
				if (run.getEmbeddedElement() != null)
				{
					TextFragment nextFragment = new TextFragment();
					if (nextFragment.runs == null) {
						nextFragment.runs = new LineBreakMarker();
					}

					fragment.runs.insert(fragment.runs.indexOf(run), nextFragment.runs);

					return nextFragment;
				}

				String[] words = StringUtils.split(run.getContent(), seps);

				for (int iw = 0; iw < ArrayHelper.wrap(words).getLength(); iw++)
				{
					String word = words[iw];

					// The space removed by split is put back for every word after the first, so
					// its width includes the gap.
					if (iw > 0)
						word = StringUtils.concat(new String[]{ " ", word });

					boolean newLineBreak = false;

					String wt = StringUtils.trim(word, new char[]{ ' ' });
					// A word that is only a break marker is blanked and forces the break at this
					// position.
					if (StringUtils.equals(wt, "\r\n") || StringUtils.equals(wt, "\n") || StringUtils.equals(wt, "#$NL"))
					{
						newLineBreak = true;
						words[iw] = "";
						word = "";
					}

					float wordwidth = metaDoc.metaDocument.measureText(word, run.getTextStyle());

					// There is a 0.05 tolerance. With width 100 and fragWidth 80, a word of 20.03
					// gives 100.03, which fits; a word of 20.1 breaks.
					if (wordwidth + fragWidth >= width+0.05f || newLineBreak)
					{
						// If the first word overflows, ir steps back so the cleanup below starts
						// from the previous run, and the whole run moves to the next line.
						if (iw == 0)
						{
							ir--;
						}
						else
						{
							// Words before iw stay in run and the rest go to a clone, each joined
							// with single spaces. For example, with words aa, bb, cc and iw 2, the
							// parts are "aa bb" and "cc".
							StringBuilder sb = new StringBuilder();

							boolean firstSb = true;
							for (int index = 0; index < iw; index++)
							{
								if (!firstSb)
									sb.append(" ");

								sb.append(words[index]);
								firstSb = false;
							}

							String part1 = sb.toString();

							if (part1.length() > 0)
							{
							}

							sb = new StringBuilder();

							firstSb = true;
							for (int index = iw; index < ArrayHelper.wrap(words).getLength(); index++)
							{
								if (!firstSb)
									sb.append(" ");

								sb.append(words[index]);
								firstSb = false;
							}

							String part2 = sb.toString();

							TextRun run1 = (TextRun)CssUtils.castTo(run.completeClone(), TextRun.class);

							run.setContent(part1);
							run1.setContent(part2);

							fragment.runs.insert(run, run1);
						}

						TextFragment nextFragment = new TextFragment();
						if (nextFragment.runs == null) {
							nextFragment.runs = new LineBreakMarker();
						}

						if (iw == 0) {
							fragment.runs.insert(fragment.runs.indexOf(run), nextFragment.runs);
						} else {
							fragment.runs.insert(run, nextFragment.runs);
						}

						final char[] sep = { ' ' };
						// Walks back from ir, emptying runs that hold only spaces, and stops at
						// the first run with other text. Null or empty runs are passed over.
						for (int i = ir; i >= 0; i--) {
							if (!StringUtils.isNullOrEmpty(fragment.runs.get(i).getContent())) {
								if (StringUtils.trim(fragment.runs.get(i).getContent(), sep).length() == 0) {
									metaDoc.metaDocument.measureText(fragment.runs.get(i).getContent(), fragment.runs.get(i).getTextStyle());
									fragment.runs.get(i).setContent("");
								} else {
									break;
								}
							}
						}

						// ir is -1 when the first word of the first run overflows, so it is
						// clamped before indexing.
						if (ir < 0)
							ir = 0;

						if (fragment.runs.size() > 0 && fragment.runs.get(ir).getContent() != null)
							fragment.runs.get(ir).setContent(StringUtils.trimEnd(fragment.runs.get(ir).getContent()));

						// Restores the padded " \n " to "\n" in the new fragment's first run and
						// trims leading spaces and tabs, so that line starts with text.
						nextFragment.runs.get(0).setContent(StringUtils.replace(nextFragment.runs.get(0).getContent(), " \n ", "\n"));
						nextFragment.runs.get(0).setContent(StringUtils.trimStart(nextFragment.runs.get(0).getContent(), ' ', '\t'));

						return nextFragment;
					}
					else
					{
						fragWidth += wordwidth;
					}
				}
			}
		}

		// Every run fit, so there is no remainder.
		return null;
	}
}
