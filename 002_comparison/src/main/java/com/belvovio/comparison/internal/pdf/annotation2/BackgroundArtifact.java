/*
 * Builds background content for a page, an optional solid fill over the whole page rectangle
 * followed by the operators of an optional form file, and places it near the start of the page's
 * operators.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.annotation2.core.generic.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.core.graphics.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.core.objects.PdfDictionary;

public class BackgroundArtifact extends Artifact
{
	private DisplayMode backgroundValue = DisplayMode.getEmpty();
	private FileSpec backgroundForm = null;

	public BackgroundArtifact()
	{
		super(0, 3);
	}

	BackgroundArtifact(ArtifactCollection parentArtifacts, ArtifactContext artifactContext, ArrayList2<AppearanceOperation> operators, PdfDictionary propDict)
	{
		super(parentArtifacts, artifactContext, operators, propDict);
	}

	private ArrayList2<AppearanceOperation> buildBackgroundContent()
	{
		ArrayList2<AppearanceOperation> result = new ArrayList2<AppearanceOperation>();

		// The fill is emitted only when a display value was set; the rectangle runs from the
		// origin to the page's width and height, e.g. 0,0 to 612 by 792 for a page of that size.
		if (DisplayMode.notEquals(backgroundValue, DisplayMode.getEmpty()))
		{
			result.addItem(new AppearanceOperation.SetFillColor(backgroundValue.getValue()));
			result.addItem(new AppearanceOperation.RectangleOperator(0.0, 0.0, annotation.getPage().getRect().getWidth(), annotation.getPage().getRect().getHeight()));
			result.addItem(new AppearanceOperation.FillOperator());
		}

		// When a form is set, its operators follow the fill operators.
		if (backgroundForm != null)
		{
			result.addAll(annotation.getPage().createFormOperators(backgroundForm, new Rectangle2(0.0, 0.0, annotation.getPage().getRect().getWidth(), annotation.getPage().getRect().getHeight()), null, false, false));
		}

		return result;
	}

	@Override
	ArrayList2<AppearanceOperation> buildFormContents()
	{
		ArrayList2<AppearanceOperation> result = new ArrayList2<AppearanceOperation>();
		result.addAll(buildBackgroundContent());
		return result;
	}

	@Override
	void insertContents(OperatorCollection operators)
	{
		// Inserting at index 1 rather than appending puts the background before all later page
		// operators, so content drawn afterwards paints over it.
		operators.insert(1, buildContents());
	}
}
