/*
 * Copies four lock flags from a LockableFrame onto the shape's "lock" choice element, writing 1
 * for true and 2 for false. The extension value is always set to 2, whatever the frame holds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.ColorChoiceBase;
import com.belvovio.comparison.internal.spreadsheet.model.LockElement;

class LockSettingsApplier
{
	public static void applyLocks(ColorChoiceBase shape, LockableFrame lockableData)
	{
		LockElement lockElement = (LockElement)shape.getChoiceProvider()
		.getChoice("lock").getElement();
		lockElement.setExtension(2);
		lockElement.setAspectRatio(lockableData.getAspectRatioLocked() ? 1 : 2);
		lockElement.setPosition(lockableData.getPositionLocked() ? 1 : 2);
		lockElement.setSelection(lockableData.getSelectLocked() ? 1 : 2);
		lockElement.setGrouping(lockableData.getGroupingLocked() ? 1	: 2);
	}
}
