/*
 * Defines a header page stamp with Pagination category, Header kind and top vertical alignment.
 * prepareForm links the bound dictionary into a form XObject as PieceInfo. The package constructor
 * rebuilds a header from an existing artifact dictionary and its references.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;

/**
 * Represents a header stamp.
 */
public class HeaderArtifact extends PageStamp {
	/**
	 * Initializes a new instance of {@link HeaderArtifact}.
	 */
	public HeaderArtifact() {
		super(StampCategory.Pagination, StampKind.Header);
		verticalAlign = VerticalAlignment.Top;
	}

	@Override
	PageStamp copy() {
		return new HeaderArtifact();
	}

	@Override
	void prepareForm(FormXObject ap) {
		// Leaves the form unchanged when no bound dictionary is present, so no PieceInfo entry is
		// written.
		if (getBoundDict() == null) {
			return;
		}
		ap.engineObject.asDictionary().add("PieceInfo", getBoundDict());
	}

	HeaderArtifact(ArtifactCollection artifacts, RenderContext ctx, ItemList<ArtifactReference> refKids,
			ArtifactFactory header) {
		super(artifacts, ctx, refKids, header);
	}
}
