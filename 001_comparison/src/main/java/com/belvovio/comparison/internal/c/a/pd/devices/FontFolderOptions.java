/*
 * Renders one page through a DefaultContentRenderer into a RenderResult, using a size, origin,
 * resolution, render mode, flags and page box fixed at construction. render first clamps the crop
 * box into the media box and builds a keyed RenderParams set. It then renders under a lock on the
 * document and retries retryable failures as the document's retry policy directs. Unless the
 * document carries a page flag, drawWatermark then draws a text line from DateFormatter onto the
 * result. The flags object is kept by reference, so marks the caller sets on it before render are
 * honored.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PageBoxType;
import com.belvovio.comparison.internal.pdf.AnnotationFlags;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.exceptions.ArgumentException;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderParams;
import com.belvovio.comparison.internal.c.a.pd.internal.color.RenderResult;
import com.belvovio.comparison.internal.c.a.pd.internal.color.OperatorFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.renderparams.DefaultRenderParams;
import com.belvovio.comparison.internal.c.a.pd.internal.renderparams.GraphicsRenderParams;
import com.belvovio.comparison.internal.c.a.pd.internal.geometry.Vector2;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.DoubleBox;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFace;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontProgram;
import com.belvovio.comparison.internal.c.a.pd.internal.fontmanagement.FontManager;
import com.belvovio.comparison.internal.c.a.pd.internal.fontloading.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.raster.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.renderers.DefaultContentRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.AnnotationStateValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.LineWidthValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.RectValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.NamedEntriesValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.MarkerValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.OutputRef;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.IntPairValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.IntValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.FlagsValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.BoolValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.PositionValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.SizeValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.PageBoxValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.OffsetValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.FlagValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.VerticalAlignValue;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.TextAlignValue;
import com.belvovio.comparison.internal.c.a.pd.internal.render.ContentRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.Graphics2;
import com.belvovio.comparison.internal.c.a.pd.internal.retry.RenderRetry;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;

import java.util.logging.Level;
import java.util.logging.Logger;

class FontFolderOptions {
	private static final Logger LOGGER = Log.getLogger(FontFolderOptions.class.getName());
	private int width;
	private int height;
	private Point2 origin;
	private Page2 page;
	private DocumentStyles resolution;
	private Graphics2 graphics = null;
	private float lineWidth = 1;
	private int clipWidth;
	private int clipHeight;
	private int elementCount;
	private RectF rect = new RectF();
	private boolean markerEnabled = false;
	private boolean flagEnabled = false;
	private VerticalAlignment verticalAlignment;
	private TextAlignment2 textAlignment;
	private int mode = 0;
	private AnnotationFlags flags = new AnnotationFlags();
	private PageBoxType boxType = PageBoxType.CropBox;

	/**
	 * The flags object is stored, not copied, so clearing its signed mark when the producer
	 * metadata equals the given name also changes it for the caller that owns it.
	 */
	public FontFolderOptions(final Page2 page, final Point2 offset, final int width, final int height,
			final DocumentStyles dpi, final int mode, final AnnotationFlags flags) {
		this.setOrigin(offset);
		this.page = page;
		this.setWidth(width);
		this.setHeight(height);
		this.setResolution(dpi);
		this.mode = mode;
		this.flags = flags;
		if ("Aspose.Pdf.EpubToPdfConverter".equals(page.getDocument().getContext().getMetadata().getProducer())) {
			this.flags.setSigned(false);
		}
	}

	/**
	 * Like the seven-argument constructor, but also chooses the page box used for rendering and
	 * for placing the drawn text; otherwise CropBox is used.
	 */
	public FontFolderOptions(final Page2 page, final Point2 offset, final int width, final int height,
			final DocumentStyles dpi, final int mode, final AnnotationFlags flags, final PageBoxType type) {
		this(page, offset, width, height, dpi, mode, flags);
		this.boxType = type;
	}

	/**
	 * Convenience overload that discards the output reference the renderer fills.
	 */
	public RenderResult render() {
		OutputRef[] ref = { null };
		return this.render(ref);
	}

	public RenderResult render(final OutputRef[] outputRef) {
		ContentRenderer renderer = new DefaultContentRenderer();
		RenderResult result = null;
		// keep the crop box inside the media box
		DoubleBox cropBox = page.getPageObject().getBoxes().getCropBox();
		if (cropBox != null) {
			DoubleBox mediaBox = page.getPageObject().getBoxes().getMediaBox();
			if (cropBox.getLlx() < mediaBox.getLlx()) {
				cropBox.setLlx(mediaBox.getLlx());
			}

			if (cropBox.getLly() < mediaBox.getLly()) {
				cropBox.setLly(mediaBox.getLly());
			}

			if (cropBox.getUrx() > mediaBox.getUrx()) {
				cropBox.setUrx(mediaBox.getUrx());
			}

			if (cropBox.getUry() > mediaBox.getUry()) {
				cropBox.setUry(mediaBox.getUry());
			}
		}

		RenderRetry retry = RenderRetry.forPolicy(page.getDocument().getContext().getSettings().getRetryPolicy());
		// A null flags object turns both fixed-size and printable off.
		renderer.setFixedSize(flags != null ? flags.isFixedSize() : false);
		renderer.setPrintable(flags != null ? flags.isPrintable() : false);
		renderer.setFlags(flags);
		// Cleared so the caller never sees a stale reference before the renderer fills it.
		outputRef[0] = null;

		// action 2 ends the loop, 1 rethrows, anything else retries
		int action;
		do {
			// Reset on each pass so a successful render ends the loop.
			action = 2;

			try {

				RenderParams params;
				// Params are rebuilt on every attempt, so a retry starts from a fresh set rather
				// than reusing the previous attempt's.
				if (graphics != null) {
					params = new GraphicsRenderParams(this.graphics);
				} else {
					params = new DefaultRenderParams();
				}

				// Key 12 holds the annotation state; key 18 is added only when the flags carry
				// named entries.
				if (flags != null) {
					params.put(12,
							(AnnotationStateValue) (new AnnotationStateValue(this.flags.isHidden(), this.flags.isLocked(),
									this.flags.getBorderWidth(), this.flags.getOpacity(), this.flags.isNoView(),
									this.flags.isHiddenFlag())));
					if (PdfBridge.getNamedEntries(flags) != null) {
						params.put(18,
								(NamedEntriesValue) (new NamedEntriesValue(PdfBridge.getNamedEntries(flags))));
					}
				}

				// Without a resolution, both axes fall back to 72.
				float res_x = resolution != null ? resolution.getX() : 72f;
				float res_y = resolution != null ? resolution.getY() : 72f;

				params.put(13,
						(PositionValue) (new PositionValue(new Vector2(res_x, res_y))));
				// Size goes in only when both dimensions are non-zero; ByteStringConverter passes
				// 0, so none is sent from there.
				if (getWidth() != 0 && getHeight() != 0) {
					params.put(6, (SizeValue) (new SizeValue(getWidth(), getHeight())));
				}
				params.put(2, (PageBoxValue) (new PageBoxValue(boxType)));
				// Keys 9, 11, 4, 0, 16, 15, 8, 14 and 5 are set only for graphics-based params,
				// which need a non-null graphics object.
				if (params instanceof GraphicsRenderParams) {
					params.put(9,
							(RectValue) (new RectValue(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom())));
					// Compares raw bits, so origin (0.0, 0.0) sends no offset, while -0.0 on
					// either axis does.
					if (Double.doubleToRawLongBits(getOrigin().getX()) != 0L
							|| Double.doubleToRawLongBits(getOrigin().getY()) != 0L) {
						params.put(11,
								(OffsetValue) (new OffsetValue(getOrigin().getX(), getOrigin().getY())));
					}

					if (clipWidth != 0 && clipHeight != 0) {
						params.put(4,
								(IntPairValue) (new IntPairValue(clipWidth, clipHeight)));
					}

					if (markerEnabled) {
						params.put(0, (MarkerValue) (new MarkerValue()));
					}

					if (flagEnabled) {
						params.put(16, (FlagValue) (new FlagValue()));
					}

					if (verticalAlignment != VerticalAlignment.None) {
						VerticalAlignValue alignValue;
						// Bottom and Center map to themselves; every other value, Top included,
						// becomes Top.
						switch (verticalAlignment) {
							case Bottom:
								alignValue = (new VerticalAlignValue(VerticalAlignment.Bottom));
								break;
							case Center:
								alignValue = new VerticalAlignValue(VerticalAlignment.Center);
								break;
							default:
								alignValue = (new VerticalAlignValue(VerticalAlignment.Top));
						}

						params.put(15, (VerticalAlignValue) alignValue);
					}

					if (textAlignment != TextAlignment2.None) {
						TextAlignValue alignValue1;
						// Right and Center map to themselves; any other value becomes Left.
						switch (textAlignment) {
							case Right:
								alignValue1 = (new TextAlignValue(TextAlignment2.Right));
								break;
							case Center:
								alignValue1 = (new TextAlignValue(TextAlignment2.Center));
								break;
							default:
								alignValue1 = (new TextAlignValue(TextAlignment2.Left));
						}

						params.put(8, (TextAlignValue) alignValue1);
					}

					params.put(14,
							(LineWidthValue) (new LineWidthValue(this.lineWidth)));
					if (elementCount != 0) {
						params.put(5, (IntValue) (new IntValue(elementCount)));
					}
				}

				// True only for mode 0, which is what ByteStringConverter passes.
				params.put(7, (BoolValue) (new BoolValue(this.mode == 0)));
				// The code chosen depends on the open mark, which ByteStringConverter sets for
				// 24-bit output.
				params.put(17,
						(FlagsValue) (new FlagsValue(PdfBridge.isOpen(flags) ? 137224 : 2498570)));

				// Renders that share a document run one at a time, since they use its context.
				synchronized (page.getDocument()) {
					result = renderer.render(page.getDocument().getContext(), page.getPageObject(), params, outputRef);
				}

				if (result != null) {
					// Text is drawn only when the renderer returned a result and the document
					// lacks the page flag.
					if (!PdfBridge.hasPageFlag(this.page.getDocument())) {
						drawWatermark(result);
					}
				}
			} catch (RuntimeException e) {
				// Every runtime exception is logged first. Non-retryable ones then propagate at
				// once; for retryable ones the policy decides: 1 rethrows, 2 stops and returns
				// whatever result holds (null if no render call has returned yet), and anything
				// else loops.
				LOGGER.log(Level.INFO, "Exception occur.", e);
				if (!RenderRetry.isRetryable(e)) {
					throw e;
				}


				action = retry.nextAction();
				if (action == 1) {
					throw e;
				}
			}
		} while (action != 2);

		return result;
	}

	// draws a line of text near the top-left corner of the page box
	private void drawWatermark(RenderResult result) {
		// This one box drives both the text size and its position: the media box when so
		// configured, otherwise the crop box.
		DoubleBox box = boxType == PageBoxType.MediaBox
				? this.page.getPageObject().getBoxes().getMediaBox()
				: page.getPageObject().getBoxes().getCropBox();
		float width = (float) NumberRounder.roundUp(box.getUrx(), box.getLlx()) - (float) NumberRounder.roundDown(box.getLlx(), box.getUrx());
		// Tries three fonts in order and throws ArgumentException only when all three are missing.
		FontFace ff = FontManager.getInstance().findFont("OpenSansRegular");
		if (ff == null) {
			ff = FontManager.getInstance().findFont("Arial");
			if (ff == null) {
				ff = FontManager.getInstance().findFont("DejaVu Serif");
			}
			if (ff == null) {
				throw new ArgumentException("No suitable system fonts found");
			}
		}
		FontProgram font = Flags.createFont(ff);
		// Text scales with box width against a 400-unit base. For a rounded width of 612, the
		// scale is 1.53 and the font size 12.24, placed 20 units right of the left edge and 22.95
		// below the top edge.
		double scale = width / 400f;
		double fontSize = 8 * scale;
		// Saving and restoring state brackets the font, color and matrix changes so they stay
		// within this added text.
		result.beginContent();
		result.saveState();
		result.getTextSettings().setFont(font);
		result.getTextSettings().setSize(fontSize);
		result.getColors().setFill(new ColorValue((byte) 255, (byte) 0, (byte) 100));
		result.getColors().setStroke(new ColorValue((byte) 255, (byte) 0, (byte) 100));
		// Translation-only matrix: the left edge plus 20 and the top edge minus 15 times the
		// scale.
		result.getTextSettings().getTextMatrix().setMatrix(OperatorFactory.createMatrix(
				1.0F, 0.0F, 0.0F, 1.0F,
				TypeHelper.roundTo(Double.valueOf(boxType == PageBoxType.MediaBox
						? page.getPageObject().getBoxes().getMediaBox().getLlx()
						: page.getPageObject().getBoxes().getCropBox().getLlx()), 14) + 20.0F,
				TypeHelper.roundTo(Double.valueOf((boxType == PageBoxType.MediaBox
						? page.getPageObject().getBoxes().getMediaBox().getUry()
						: page.getPageObject().getBoxes().getCropBox().getUry()) - 15.0 * scale), 14),
				0));
		result.appendOperator(OperatorFactory.createOperator(result,
				DateFormatter.forDocument(page.getDocument()), font, fontSize), null);
		result.restoreState();
		result.endContent();
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Point2 getOrigin() {
		return origin;
	}

	public void setOrigin(Point2 origin) {
		this.origin = origin;
	}

	/**
	 * A null resolution makes render use 72 on both axes.
	 */
	public void setResolution(DocumentStyles resolution) {
		this.resolution = resolution;
	}
}
