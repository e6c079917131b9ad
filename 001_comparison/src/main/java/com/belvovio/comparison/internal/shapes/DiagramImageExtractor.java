/*
 * Finds, for one image or for every image in a presentation, the largest rendered version the
 * export produces. Slides, masters and layouts are walked, down through group shapes, covering
 * pictures, picture fills, picture bullets and backgrounds. Each matching source is rendered alone
 * into a new one-slide document and saved with format 13. The base64 data URIs in that output are
 * then decoded, and the one whose aspect ratio is nearest the source image is picked. Two
 * dictionaries carry the shared state down the calls: one holds the chosen bytes per image, the
 * other the pixel area each choice was made on.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.api.shapes.lib.io.ByteStream;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.lib.regex.ColorMatch;
import com.belvovio.comparison.internal.core.api.shapes.lib.regex.Regex;
import com.belvovio.comparison.internal.core.api.shapes.lib.regex.RegexMatches;
import com.belvovio.comparison.internal.core.api.shapes.lib.text.Encoding;
import com.belvovio.comparison.internal.core.api.shapes.runtime.system.ArrayConverter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;

import java.util.Iterator;

class DiagramImageExtractor {
	/**
	 * attempt is also the export padding passed down to renderToPng, and only the value 5 returns
	 * null without rendering. The whole presentation is scanned even though only the entry for
	 * image is read. The result is null when that image produced no candidate.
	 */
	static byte[] findBestImage(SlideContent slides, ImageData2 image, int attempt) {
		if (attempt == 5) {
			return null;
		} else {
			Dictionary2<ImageData2, byte[]> images = collectImages(slides, image, attempt);
			// A single-element array serves as the out parameter for tryGetValue.
			byte[][] rendered = new byte[][]{null};
			return images.tryGetValue(image, rendered) ? rendered[0] : null;
		}
	}

	private static Dictionary2<ImageData2, byte[]> collectImages(SlideContent slides, ImageData2 image, int attempt) {
		Dictionary2<ImageData2, byte[]> images = new Dictionary2();
		Dictionary2<ImageData2, Long> sizes = new Dictionary2();
		// Slides are scanned first, then masters, then layouts, all with the same slide width and
		// height. considerImage replaces an entry only on a strictly larger area, so on equal
		// areas the candidate found earliest in this order is kept.
		Iterator scopes = slides.getSlides().getIterator();

		try {
			while(scopes.hasNext()) {
				RenderableNode scope = (RenderableNode)scopes.next();
				collectFromShape(scope, ((SlideSize2)slides.getSlideSize()).getDimensions().getWidthValue(), ((SlideSize2)slides.getSlideSize()).getDimensions().getHeightValue(), image, attempt, images, sizes);
			}
		} finally {
			// The iterator is disposed in finally, and only when it implements Disposable, so an
			// exception from collectFromShape still releases it.
			if (TypeChecks.isInstanceOf(scopes, Disposable.class)) {
				((Disposable)scopes).dispose();
			}

		}

		scopes = slides.getMasterSlides().getIterator();

		try {
			while(scopes.hasNext()) {
				ShapeItem scope = (ShapeItem)scopes.next();
				collectFromShape(scope, ((SlideSize2)slides.getSlideSize()).getDimensions().getWidthValue(), ((SlideSize2)slides.getSlideSize()).getDimensions().getHeightValue(), image, attempt, images, sizes);
			}
		} finally {
			if (TypeChecks.isInstanceOf(scopes, Disposable.class)) {
				((Disposable)scopes).dispose();
			}

		}

		scopes = slides.getLayoutSlides().getIterator();

		try {
			while(scopes.hasNext()) {
				ConnectorItem scope = (ConnectorItem)scopes.next();
				collectFromShape(scope, ((SlideSize2)slides.getSlideSize()).getDimensions().getWidthValue(), ((SlideSize2)slides.getSlideSize()).getDimensions().getHeightValue(), image, attempt, images, sizes);
			}
		} finally {
			if (TypeChecks.isInstanceOf(scopes, Disposable.class)) {
				((Disposable)scopes).dispose();
			}

		}

		return images;
	}

	/**
	 * Null content, meaning the export yielded no candidate, is ignored. Otherwise the content is
	 * decoded to read its size. It is stored when the image has no entry yet or when its area is
	 * strictly larger. For example, a stored 200x100 (20000) is replaced by 300x100 (30000) but
	 * not by 100x200 (also 20000).
	 */
	private static void considerImage(ImageData2 image, byte[] content, Dictionary2<ImageData2, byte[]> results, Dictionary2<ImageData2, Long> areas) {
		if (content != null) {
			Document2 document = StreamFactory.fromBytes(content);

			try {
				// Both sides are widened to long before multiplying, so large dimensions cannot
				// overflow int.
				long area = (long)document.getWidth() * (long)document.getHeight();
				Long[] currentBest = new Long[]{0L};
				boolean isFirstImage = !areas.tryGetValue(image, currentBest) || area > currentBest[0];
				if (isFirstImage) {
					areas.set_Item(image, area);
					results.set_Item(image, content);
				}

			} finally {
				 document.dispose();
			}
		}
	}

	/**
	 * Shapes are collected first, then the container's own background when its fill type is 4 and
	 * a picture is set. The background image is rendered at the slide's width and height.
	 */
	private static void collectFromShape(RenderContext2 container, float width, float height, ImageData2 image, int padding, Dictionary2<ImageData2, byte[]> results, Dictionary2<ImageData2, Long> areas) {
		collectFromNodes(container.getShapes(), image, padding, results, areas);
		IFillFormat fillFormat = container.getBackground().getFillFormat();
		if (fillFormat.getFillType() == 4 && fillFormat.getPictureFillFormat().getPicture() != null) {
			ImageData2 frame = fillFormat.getPictureFillFormat().getPicture().getImage();
			// A null image means every image is collected; otherwise only the identical instance
			// counts, since the comparison is by reference.
			if (frame != null && (image == null || image == frame)) {
				considerImage(frame, renderPlaced(frame, width, height, padding), results, areas);
			}
		}

	}

	/**
	 * Each item can contribute from three sources: its picture, its picture fill and the picture
	 * bullets in its text. Each source renders the whole item, so one item may be rendered several
	 * times. Group shapes are descended into recursively, reaching nested shapes at any depth.
	 */
	private static void collectFromNodes(ItemCollection4 container, ImageData2 image, int padding, Dictionary2<ImageData2, byte[]> results, Dictionary2<ImageData2, Long> areas) {
		Iterator items = container.getIterator();

		try {
			while(items.hasNext()) {
				PageInfo2 item = (PageInfo2)items.next();
				ImageRefShape imageRefShape = (ImageRefShape) TypeChecks.asType(item, ImageRefShape.class);
				if (imageRefShape != null && imageRefShape.getPictureFormat().getPicture() != null) {
					collectFromItem(imageRefShape.getPictureFormat().getPicture().getImage(), item, image, padding, results, areas);
				}

				if (item.getFillFormat().getFillType() == 4 && item.getFillFormat().getPictureFillFormat().getPicture() != null) {
					collectFromItem(item.getFillFormat().getPictureFillFormat().getPicture().getImage(), item, image, padding, results, areas);
				}

				TextElement textElement = (TextElement)TypeChecks.asType(item, TextElement.class);
				if (textElement != null && textElement.getTextFrame() != null) {
					Iterator paragraphs = textElement.getTextFrame().getParagraphs().getIterator();

					try {
						while(paragraphs.hasNext()) {
							TextParagraph paragraph = (TextParagraph)paragraphs.next();
							TextRunProps props = paragraph.getParagraphFormat().getBullet().getFormat();
							// Only bullets whose format type is 3 and that have a picture set
							// contribute.
							if (props.getType() == 3 && props.getPictureSource().getPictureFill().getPicture() != null) {
								collectFromItem(props.getPictureSource().getPictureFill().getPicture().getImage(), item, image, padding, results, areas);
							}
						}
					} finally {
						if (TypeChecks.isInstanceOf(paragraphs, Disposable.class)) {
							((Disposable)paragraphs).dispose();
						}

					}
				}

				GroupShape groupShape = (GroupShape)TypeChecks.asType(item, GroupShape.class);
				if (groupShape != null) {
					collectFromNodes(groupShape.getShapes(), image, padding, results, areas);
				}
			}
		} finally {
			if (TypeChecks.isInstanceOf(items, Disposable.class)) {
				((Disposable)items).dispose();
			}

		}

	}

	/**
	 * Uses the same image filter as the background path, but renders the whole item rather than
	 * the bare image.
	 */
	private static void collectFromItem(ImageData2 imageData, PageInfo2 item, ImageData2 image, int padding, Dictionary2<ImageData2, byte[]> results, Dictionary2<ImageData2, Long> areas) {
		if (imageData != null && (image == null || image == imageData)) {
			considerImage(imageData, renderItem(imageData, item, padding), results, areas);
		}
	}

	/**
	 * Adds the item to the first slide of a new document and exports it. The nested finally blocks
	 * release both the stream and the document if rendering throws.
	 */
	private static byte[] renderItem(ImageData2 image, PageInfo2 item, int padding) {
		PresentationDoc document = new PresentationDoc();

		byte [] result;
		try {
			ByteStream ms = new ByteStream();

			try {
				document.getSlides().get(0).getShapes().addShape(item);
				result = renderToPng(document, ms, image, padding);
			} finally {
				ms.dispose();
			}
		} finally {
			document.dispose();

		}

		return result;
	}

	/**
	 * Builds a new document with the source slide's size whose first slide has the image as its
	 * background, then exports it. The candidates are still compared against the original image's
	 * aspect ratio.
	 */
	private static byte[] renderPlaced(ImageData2 image, float width, float height, int padding) {
		PresentationDoc document = new PresentationDoc();

		byte[] result;
		try {
			ByteStream ms = new ByteStream();

			try {
				// The image is added by its binary data, so fillImageData is a new entry in this
				// document, not the source object.
				ImageData2 fillImageData = document.getImages().addImage(image.getBinaryData());
				document.getSlideSize().setSize(width, height, 0);
				RenderableNode shape = document.getSlides().get(0);
				shape.getBackground().setType((byte)1);
				shape.getBackground().getFillFormat().setFillType((byte)4);
				shape.getBackground().getFillFormat().getPictureFillFormat().setPictureFillMode(1);
				shape.getBackground().getFillFormat().getPictureFillFormat().getPicture().setImage(fillImageData);
				byte[] pngBytes = renderToPng(document, ms, image, padding);
				result = pngBytes;
			} finally {
				ms.dispose();
			}
		} finally {
			document.dispose();

		}

		return  result;
	}

	/**
	 * Saves with format 13 and the given padding enabled, then scans the saved bytes as text.
	 */
	private static byte[] renderToPng(PresentationDoc document, ByteStream ms, ImageData2 image, int padding) {
		HtmlExportOptions options = new HtmlExportOptions();
		options.setPadding(padding);
		options.setPaddingEnabled( true);
		document.save(ms, 13, options);
		byte[] html = ms.toArray();
		return pickClosestImage(html, image);
	}

	/**
	 * Decodes every PNG or JPEG base64 data URI in the text and keeps the one whose
	 * width-to-height ratio is closest to the source image's. Ratios within 1e-4 of each other
	 * count as a tie, and the larger area wins. Example: for a 400x200 source (ratio 2.0), a
	 * 100x50 candidate is taken first with difference 0. A later 800x400 candidate ties on ratio
	 * and replaces it because 320000 > 5000.
	 */
	private static byte[] pickClosestImage(byte[] html, ImageData2 image) {
		// Group 1 captures the base64 text up to the next quote character.
		RegexMatches matches = Regex.matches(Encoding.getDefault().getString(html), "data:image/(?:png|jpeg);base64,\\s*([^\\\"']+)");
		byte[] bestContent = null;
		long bestMatchArea = -1L;
		double bestAspectDiff = Double.MAX_VALUE;
		double imageAspectRatio = (double)image.getWidth() / (double)image.getHeight();
		Iterator it = matches.iterator();

		try {
			while(it.hasNext()) {
				ColorMatch match = (ColorMatch)it.next();
				byte[] content = ArrayConverter.fromBase64String(match.getGroups().get(1).getValue());
				Document2 document = StreamFactory.fromBytes(content);

				try {
					double aspectDiff = MathUtil.abs((double)document.getWidth() / (double)document.getHeight() - imageAspectRatio);
					long area = (long)document.getWidth() * (long)document.getHeight();
					if (aspectDiff < bestAspectDiff || MathUtil.abs(aspectDiff - bestAspectDiff) < 1.0E-4 && area > bestMatchArea) {
						bestContent = content;
						bestAspectDiff = aspectDiff;
						bestMatchArea = area;
					}
				} finally {
					document.dispose();
				}
			}
		} finally {
			if (TypeChecks.isInstanceOf(it, Disposable.class)) {
				((Disposable)it).dispose();
			}

		}

		// Returns null when no data URI was found; otherwise the winner is re-encoded.
		return bestContent == null ? null : toPngBytes(bestContent);
	}

	/**
	 * Decodes the chosen bytes and saves them again with format 6, so every result goes through
	 * the same save format whether the data URI held PNG or JPEG.
	 */
	private static byte[] toPngBytes(byte[] content) {
		Document2 document = StreamFactory.fromBytes(content);

		byte[] result;
		try {
			ByteStream ms = new ByteStream();

			try {
				document.save(ms.toOutputStream(), 6);
				result = ms.toArray();
			} finally {
				ms.dispose();
			}
		} finally {
			if (document != null) {
				document.dispose();
			}

		}


		return result;
	}
}
