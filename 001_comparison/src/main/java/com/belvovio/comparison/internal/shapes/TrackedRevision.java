/*
 * Extends AnnotationBase with settable collapsed, expanded, deleted and inserted flags and a
 * settable revision id. The title and the binary content are read-only.
 */
package com.belvovio.comparison.internal.shapes;

public interface TrackedRevision extends AnnotationBase
{
	boolean isCollapsed();
	void setCollapsed(boolean value);
	boolean isExpanded();
	void setExpanded(boolean value);
	boolean isDeleted();
	void setDeleted(boolean value);
	int getRevisionId();
	void setRevisionId(int value);
	boolean isInserted();
	void setInserted(boolean value);
	String getTitle();
	BinaryContent getBinary();
}
