/*
 * Wraps a text body `ek` and rebuilds its paragraph structure on every getParagraphs call. It
 * walks the body's child nodes in order: a `no` node starts a new ParagraphElement, and any other
 * node becomes a Run holding a FontFormat and text taken from the body. getChildren calls
 * getParagraphs, so each call yields new objects.
 */
package com.belvovio.comparison.cells.model;

import com.belvovio.comparison.cells.model.changes.ColumnChange;
import com.belvovio.comparison.cells.model.changes.CellText;
import com.belvovio.comparison.cells.model.changes.ComparisonChange;
import com.belvovio.comparison.cells.model.changes.RangeChange;
import com.belvovio.comparison.cells.style.FontFormat;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.sheet.layout.CharacterRun;
import com.belvovio.comparison.internal.sheet.layout.ek;
import com.belvovio.comparison.internal.sheet.layout.no;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * TextBody Change Element.
 */
public class TextBodyElement extends RangeChange {
	private final ek textBody;

	/**
	 * Creates new instance of TextBodyElement class.
	 * @param bodySource source text body
	*/
	public TextBodyElement(ek bodySource) {
		this.textBody = bodySource;
		setStyleChanges(new ArrayList<>());
	}

	/**
	 * Type of element
	 * @return String
	*/
	@Override
	public String getDescription() {
		return "TextBody";
	}

	/**
	 * Paragraphs of the text body with their runs.
	 * @return List<CellText>
	*/
	@Override
	public List<CellText> getParagraphs() {

		// A null body gives an empty, immutable list.
		if (textBody == null)
			return Collections.emptyList();

		List<CellText> resultList = new ArrayList<CellText>();
		ParagraphElement currentParagraph = null;
		List<ColumnChange> runList = null;

		Iterator enumerator = textBody.iterator();
		while (enumerator.hasNext()) {
			// Each child is cast to CharacterRun, so a child of any other type throws
			// ClassCastException.
			CharacterRun childNode = (CharacterRun) enumerator.next();
			no paragraph = childNode instanceof no ? (no) childNode : null;
			// childNode is paragraph
			if (paragraph != null) {
				// A paragraph is closed with its runs only when the next one starts; the last one
				// is closed after the loop.
				if (currentParagraph != null) {
					currentParagraph.setRuns(runList.toArray(new ColumnChange[0]));
					resultList.add(currentParagraph);
				}

				currentParagraph = new ParagraphElement(paragraph);
				runList = new ArrayList<ColumnChange>();
			} else {
				CharacterRun run = childNode;
				if (run != null) {
					// The run's text is built from the whole body text using the run's ka() and
					// getLength().
					ColumnChange f = new Run(new FontFormat(childNode.ks()), StringHelper.I(textBody.getText(), childNode.ka(), childNode.getLength()), ChangeType.NONE);
					// Runs that come before the first paragraph node are dropped, because runList
					// is still null then.
					if (runList != null)
						runList.add(f);
				}
			}
		}

		// A body with no paragraph nodes returns an empty list, even if it held runs.
		if (currentParagraph == null)
			return resultList;

		currentParagraph.setRuns(runList.toArray(new ColumnChange[0]));
		resultList.add(currentParagraph);
		return resultList;
	}

	/**
	 * Source shape
	 * @return Object
	*/
	@Override
	public Object getContent() {
		return textBody;
	}

	/**
	 * TextBody sub-changes list.
	 * @return List<ComparisonChange>
	*/
	@Override
	public java.util.List<ComparisonChange> getChildren()
	{
		return new ArrayList<ComparisonChange>(getParagraphs());
	}
}
