/*
 * Annotation that carries 3D artwork. On construction it builds a PDF3DArtwork from its dictionary
 * and takes a preview image from the normal appearance. The preview can be cleared.
 * deleteResources removes the appearance images and objects and then lets the artwork release its
 * 3D stream.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.ByteBufferStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineAnnotation;

/**
 * 3D Stream annotation.
 * 
 */
public final class PDF3DAnnotation extends Annotation {
	PDF3DView view;
	int version = 1;

	private XForm appearanceForm;
	private Stream imageStream;
	private PDF3DArtwork artwork;

	PDF3DAnnotation(EngineAnnotation obj, IDocument doc) {
		super(obj, doc);

		// The artwork constructor reads this annotation's 3DV entry and may set view, so it runs
		// before anything else here uses view.
		artwork = new PDF3DArtwork(obj, doc, this);
		artwork.annotation = this;
		if (getAppearance().containsKey("N")) {
			// With exactly one appearance image, that image is saved into a new in-memory stream.
			if (getNormalAppearance().getResources().getImages().size() == 1) {
				imageStream = new ByteBufferStream();
				getNormalAppearance().getResources().getImages().get_Item(1)
						.save(imageStream);
			} else if (getNormalAppearance().getResources().getImages().size() != 0) {
				// With several images, the name given to the first Do operator picks the image. If
				// several images carry that name, the last one wins.
				String s = getNormalAppearance().getContents().getOperators()
						.findOperator("Do").getOperand(0).getValue().toString();
				for (int i = 1; i <= getNormalAppearance().getResources()
						.getImages().size(); i++) {
					if (StringExtensions.areEqual(getNormalAppearance()
							.getResources().getImages().get_Item(i).getName(),
							s)) {
						imageStream = getNormalAppearance().getResources()
								.getImages().get_Item(i).engineStream.getContent().getStream();
					}
				}
			}
		}
	}

	/**
	 * Gets the type of the object.
	 * 
	 * @return An integer value that represents the object type.
	 */
	@Override
	public int getAnnotationType() {
		return 27;
	}

	/**
	 * Clear image for thumbnail.
	 */

	public void clearImagePreview() {
		// Deletes the images of the normal appearance form when it has any, and then clears every
		// appearance entry.
		appearanceForm = getAppearance().getForm("N");
		if (appearanceForm != null) {
			if (appearanceForm.getResources().getImages().size() != 0) {
				appearanceForm.getResources().getImages().delete();
			}
		}

		getAppearance().clear();
	}

	/***
	 * Deletes the appearance images and objects of this annotation.
	 */
	@Override
	void deleteResources() {
		// The appearance object is taken before its images are deleted, then removed from its
		// registrar. The artwork is released last.
		EngineAnnotation ann = getNormalAppearance().engineObject;
		getNormalAppearance().getResources().getImages().delete();

		ann.getRegistrar().remove(ann);

		artwork.release();
	}
}
