/*
 * Gives a presentation part plus its master, layout and theme parts as LineFormat3 values.
 */
package com.belvovio.comparison.internal.shapes;

interface SlideParts
{
	IFill getPresentation();

	LineFormat3 getSlideMaster();

	LineFormat3 getNotesMaster();

	LineFormat3 getHandoutMaster();

	LineFormat3 getLayout();

	LineFormat3 getTheme();

	LineFormat3 getNotesTheme();
}
