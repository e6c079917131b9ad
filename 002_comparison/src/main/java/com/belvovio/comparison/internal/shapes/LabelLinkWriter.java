/*
 * Reads and writes a label's picture reference and link path as three records in a
 * ColorSchemeAtom's color-scheme list: an image FlaggedLongRecord, a path BlobProperty and a flags
 * FlaggedLongRecord. The caller supplies the three record indices. In both directions
 * ColorEffectWriter handles the remaining properties after the links.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.shapes.platform.system.text.StringDecoder;
import com.belvovio.comparison.internal.ppt.records.BlobProperty;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;

// Label link writer translating between ChartElement and color scheme records.
class LabelLinkWriter
{
	// Deserialize image reference and link path from color scheme records.
	static void readLinks(ChartElement label,
						  ColorSchemeAtom scheme,
						  int imageIndex, int pathIndex, int flagIndex,
						  SlideContext slideContext)
	{
		// Resolve image reference by slide index.
		FlaggedLongRecord imgRec = BitOps.cast(scheme.getColorSchemes().getRecordAt(imageIndex), FlaggedLongRecord.class);

		if (imgRec != null)
		{
			long refValue = imgRec.getValue();

			// If bits 16–31 of the low 32 bits are all set, only the low 16 bits are kept, so
			// 0xFFFF0003 becomes 3 before the index conversion.
			if ((refValue & 4294967295L & 4294901760L) == 4294901760L)
			{
				refValue &= 65535L;
			}

			int slideIdx = BitOps.toIndex(refValue, 10);

			// The converted index is one-based, since slideIdx - 1 selects the slide. An index
			// past the root-node count leaves the image reference unchanged.
			if (slideIdx <= slideContext.getSlideSource().getRootNodes().size())
			{
				SlideInfo targetSlide = (SlideInfo) slideContext.getSlideSource().getRootNodes().get_Item(slideIdx - 1);
				label.setImageRef(targetSlide.getCachedImage());
			}
		}

		// Restore link path from blob + flags.
		BlobProperty pathBlob = BitOps.cast(scheme.getColorSchemes().getRecordAt(pathIndex), BlobProperty.class);
		FlaggedLongRecord flagsRec = BitOps.cast(scheme.getColorSchemes().getRecordAt(flagIndex), FlaggedLongRecord.class);

		if (pathBlob != null && flagsRec != null)
		{
			// The path is read only when the flags contain 1 or 2. writeLinks stores 14, which
			// includes 2, so its own output passes this test.
			if ((flagsRec.getValue() & 4294967295L & 1L) != 0L || (flagsRec.getValue() & 4294967295L & 2L) != 0L)
			{
				StringDecoder charWriter = new StringDecoder();
				char[] pathStr = charWriter.decode(pathBlob.getData());
				// Stays null when decoding yields nothing, which clears any link path the label
				// held.
				String stringPath = null;

				// Strip trailing null.
				if (pathStr != null && pathStr.length > 0)
				{
					if (pathStr[pathStr.length - 1] == '\0')
					{
						stringPath = StringUtil.fromCharRange(pathStr, 0, pathStr.length - 1);
					}
					else
					{
						stringPath = StringUtil.fromChars(pathStr);
					}
				}

				label.setLinkPathLong(stringPath);
			}
		}

		// Read the remaining properties from the color scheme.
		ColorEffectWriter.applyOpacity(label, scheme, slideContext);
	}

	// Serialize label link to color scheme records.
	static void writeLinks(ChartElement label,
						   ColorSchemeAtom scheme,
						   int imageIndex, int pathIndex, int flagIndex,
						   SlideDrawingContext drawCtx)
	{
		// All three slots are cleared first, so old records do not remain, even when a null label
		// ends the method on the next step.
		scheme.getColorSchemes().removeAt(imageIndex);
		scheme.getColorSchemes().removeAt(pathIndex);
		scheme.getColorSchemes().removeAt(flagIndex);

		if (label == null) return;

		// An image reference takes priority over a link path; only one of the two kinds of record
		// is written.
		if (label.getImageRef() != null)
		{
			FlaggedLongRecord imageLink = new FlaggedLongRecord(imageIndex, true, 0L);
			scheme.getColorSchemes().add(imageLink);
			drawCtx.writeRecord(imageLink, label.getImageRef());
		}
		else if (label.getLinkPathLong() != null && !"".equals(label.getLinkPathLong()))
		{
			BlobProperty linkPathRef = new BlobProperty(pathIndex, label.getLinkPathLong());
			scheme.getColorSchemes().add(linkPathRef);

			// The image reference is null in this branch, so the flags become 2 | 4 | 8 = 14.
			long flagsValue = 2L;
			flagsValue |= label.getImageRef() == null ? 4L : 0L;
			flagsValue |= 8L;

			FlaggedLongRecord linkRefs = new FlaggedLongRecord(flagIndex, flagsValue);
			scheme.getColorSchemes().add(linkRefs);
		}
		else
		{
			// With neither an image nor a path, the image slot points at the slide cache's
			// no-image picture.
			FlaggedLongRecord fakeImageLink = new FlaggedLongRecord(imageIndex, true, 0L);
			scheme.getColorSchemes().add(fakeImageLink);
			drawCtx.writeRecord(fakeImageLink, ((ImageCache) label.getSlideInfo().getImageCache()).getNoImage());
		}

		ColorEffectWriter.writeEffects(label.getEffects(), scheme);
	}
}
