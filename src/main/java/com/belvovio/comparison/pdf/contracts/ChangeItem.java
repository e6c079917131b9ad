/*
 * Describes one change: the positioned text elements it covers, its text, and a change type that
 * can be read and set.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;

public interface ChangeItem {
	public GenericList<PositionedText> getElementList();

	public String getText();

	public int getTypeChanged();

	public void setTypeChanged(int value);
}
