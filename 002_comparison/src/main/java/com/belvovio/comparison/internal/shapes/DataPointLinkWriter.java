/*
 * Moves a label's picture reference, link path, blip effects and label format between a
 * ChartElement and an OOXML HyperlinkData element. Loading resolves names through the settings'
 * PartRegistry. Saving writes exactly one relationship id, for the picture part, the link path or
 * the slide's no-image placeholder. Both directions cast the label to LabelHolderShape to reach
 * its format.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.drawingml.HyperlinkData;
import com.belvovio.comparison.internal.opc.contenttypes.ImageContentType;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.shapes.opc.PartItem;
import com.belvovio.comparison.internal.opc.contenttypes.PartRegistry;

// Series point label link writer translating between ChartElement and OOXML data labels.
class DataPointLinkWriter
{
	// Deserialize link data from OOXML HyperlinkData.
	static void loadLinkData(ChartElement label,
							 HyperlinkData linkData,
							 ChartFormatSettings settings)
	{
		// A missing element leaves the label untouched, including its effects and format.
		if (linkData == null) return;

		PartRegistry registry = settings.getPartRegistry();

		// Resolve image from part name.
		if (linkData.getPartName() != null && linkData.getPartName().length() > 0)
		{
			PartItem part = registry.findPart(linkData.getPartName());

			if (part != null)
			{
				// The image is found through the registered part's relationship id, not through
				// the part name.
				label.setImageRef(settings.resolveRelationship(part.getRelId()));
			}
		}

		// Resolve link path.
		label.setLinkPathLong(linkData.getLinkPath());

		if (label.getLinkPathLong() != null && label.getLinkPathLong().length() > 0)
		{
			// If the path names a registered part, that part's URI replaces it; otherwise the path
			// read from the element is kept as is.
			PartItem part = registry.findPart(label.getLinkPathLong());
			if (part != null)
				label.setLinkPathLong(part.getPartUri());
		}

		// Deserialize effects.
		BlipEffectsConverter.readEffects(label.getEffects(), linkData.getEffectArray(), settings);

		// Transfer label format.
		((LabelHolderShape) label).getLabelHolder().setLabelFormat(linkData.getLabelFormat());
	}

	// Serialize label link to OOXML HyperlinkData.Ref.
	static void saveLinkDataWrapper(ChartElement label,
								   HyperlinkData.Ref linkDataWrapper,
								   PresentationExportContext context)
	{
		if (label == null) return;
		// A null label returns before the wrapper is read, so the wrapper may be null in that
		// case.
		saveLinkData(label, linkDataWrapper.getLinkData(), context);
	}

	// Serialize label link to OOXML HyperlinkData.
	static void saveLinkData(ChartElement label,
							 HyperlinkData linkData,
							 PresentationExportContext context)
	{
		if (label == null) return;

		PackagePart2 part = null;

		if (label.getImageRef() != null)
		{
			part = context.ensurePicturePart(label.getImageRef());
		}

		// This branch is skipped when the label has an image but ensurePicturePart yields no part,
		// so the link path or the placeholder is used instead.
		if (part != null)
		{
			linkData.setRelId(context.getOpcPackage().getRelationship(part).getId());
		}
		else if (label.getLinkPathLong() != null)
		{
			linkData.setLinkRelId(context.getOpcPackage().addRelationship(
				ImageContentType.relationshipType.getUri(),
				label.getLinkPathLong(),
				(byte) 1
			).getId());
		}
		else
		{
			// With neither an image nor a path, the slide cache's no-image picture is referenced,
			// so the element still gets a relationship id.
			linkData.setRelId(context.getOpcPackage().getRelationship(
				context.getPicturePart(((ImageCache) label.getSlideInfo().getImageCache()).getNoImage())
			).getId());
		}

		BlipEffectsConverter.writeEffectList(label.getEffects(), linkData.getEffectList(), context);
		linkData.getLabelFormatHolder().setLabelFormat(((LabelHolderShape) label).getLabelHolder().getLabelFormat());
	}
}
