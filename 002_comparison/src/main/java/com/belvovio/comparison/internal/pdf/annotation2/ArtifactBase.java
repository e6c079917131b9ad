/*
 * Keeps a reference to an artifact's dictionary and resolves additional actions by name from its
 * "AA" dictionary, returning null when no "AA" dictionary exists and otherwise the action that
 * PdfAction.createAction builds from the named entry.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.helpers.DictionaryUtils;
import com.belvovio.comparison.internal.pdf.annotation2.core.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.core.objects.PdfFieldRef;

public abstract class ArtifactBase
{
	PdfFieldRef artifactDictionary;

	PdfAction getAdditionalAction(String name)
	{
		PdfDictionary actionDict;
		if ((actionDict = DictionaryUtils.getDictionary(artifactDictionary.asDictionary(), "AA")) != null)
		{
			PdfAction action = PdfAction.createAction(DictionaryUtils.getDictionary(actionDict, name));
			return action;
		}

		return null;
	}

	ArtifactBase(PdfFieldRef artifactDictionary1)
	{
		this.artifactDictionary = artifactDictionary1;
	}
}
