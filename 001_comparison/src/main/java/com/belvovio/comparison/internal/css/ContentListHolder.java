/*
 * Contract for an object that exposes a read-write list of diagram handles.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.HandleList;

interface ContentListHolder
{
	HandleList<DiagramHandle> getItems();
	void setItems(HandleList<DiagramHandle> value);
}
