/*
 * Keeps a paragraph's keep-with-next and keep-together flags. Each setter acts only on a real
 * change, and then invalidates the owner's listener when the owner is a ChangeNotifier.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.lang.BitOps;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class ParagraphPagination extends AbstractLockHolder
{
	private boolean keepWithNext;
	private boolean keepTogether;
	private Paragraph owner;

	public ParagraphPagination(Paragraph owner)
	{
		this.owner = owner;
	}

	public final boolean getKeepWithNext()
	{
		return this.keepWithNext;
	}

	public final void setKeepWithNext(boolean value)
	{
		if (!ChecksumFormat.objectEquals(this.keepWithNext, value))
		{
			this.keepWithNext = value;
			notifyChanged();
		}
	}

	final boolean getKeepTogether()
	{
		return this.keepTogether;
	}

	final void setKeepTogether(boolean value)
	{
		if (!ChecksumFormat.objectEquals(this.keepTogether, value))
		{
			this.keepTogether = value;
			notifyChanged();
		}
	}

	/**
	 * An owner that is not a ChangeNotifier gets no notification, but the new flag is still
	 * stored.
	 */
	private void notifyChanged()
	{
		if (BitOps.isInstance(this.owner, ChangeNotifier.class))
			((ChangeNotifier) this.owner).getListener().invalidate();
	}
}
