/*
 * Turns a list of diagram change components into a saveable result document, a flat list of
 * ChangeInfo records, and a place to accept or reject those changes. The document is built by
 * DocumentBuilder on first use and cached; saveResult may rescale it to a paper size or save a
 * summary instead. getChanges walks the component tree depth-first, giving each component a
 * sequential id and appending it to changeList, so that changeList.get(id) finds the component.
 * updateChanges renumbers the tree the same way, copies the caller's accept/reject actions onto
 * the matching records, edits the components, and then rebuilds the document from them.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.Document;
import com.belvovio.comparison.core.ResultDocument;
import com.belvovio.comparison.common.Conditions;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.coordinates.CoordinateConverter;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.diagram.builders.DocumentBuilder;
import com.belvovio.comparison.diagram.builders.SummaryPageHelper;
import com.belvovio.comparison.diagram.model.Connector;
import com.belvovio.comparison.diagram.model.DiagramComponent;
import com.belvovio.comparison.diagram.model.GroupInfo;
import com.belvovio.comparison.diagram.model.HyperlinkComponent;
import com.belvovio.comparison.diagram.model.PageComponent;
import com.belvovio.comparison.diagram.model.ShapeComponent;
import com.belvovio.comparison.diagram.model.TextComponent;
import com.belvovio.comparison.internal.c.a.a.a.aU;
import com.belvovio.comparison.internal.c.a.a.a.as;
import com.belvovio.comparison.internal.c.a.a.a.b_2;
import com.belvovio.comparison.internal.c.a.a.a.bf;
import com.belvovio.comparison.internal.c.a.a.d.e;
import com.belvovio.comparison.internal.visio.records.N;
import com.belvovio.comparison.internal.visio.records.Shape;
import com.belvovio.comparison.internal.visio.records.ShapeCollection;
import com.belvovio.comparison.internal.visio.records.cl;
import com.belvovio.comparison.internal.visio.records.cm;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.ApplyChangeOptions;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.GetChangeOptions;
import com.belvovio.comparison.options.PaperDimensions;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.ComparisonAction;
import com.belvovio.comparison.result.PageInfo;
import com.belvovio.comparison.result.Rectangle;
import com.belvovio.comparison.result.StyleChangeInfo;
import com.belvovio.comparison.utils.common.ListHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Result of a diagram comparison: holds the change components and the options used to compare
 * them.
 */
public class ChangeDocumentResult extends ResultDocument {

	/**
	 * The caller's list, kept without copying; it is both the source for building the document and
	 * the root of every change traversal.
	 */
	private final List<DiagramComponent> sourceChanges;
	private final CompareOptions compareOptions;
	/**
	 * Fixed width/height pairs per A-series size; computeScaleFactors divides these by the page's
	 * values times 96.
	 */
	private final Map<PaperSize, PaperDimensions> paperSizes = new EnumMap<PaperSize, PaperDimensions>(com.belvovio.comparison.options.enums.PaperSize.class);
	
	/**
	 * Set when the traversal enters a page, and shared by every ChangeInfo recorded after that
	 * until the next page is entered.
	 */
	private PageInfo currentPageInfo;
	/**
	 * Built lazily by getDocument, replaced by rebuildDocument and disposed by close.
	 */
	private N document;
	/**
	 * 1-based page number reported in PageInfo; reset by getChanges and advanced after each page's
	 * children are visited.
	 */
	private int pageCounter = 1;
	/**
	 * Next id to hand out, so an id equals the component's position in pre-order traversal.
	 */
	private int changeCounter;
	/**
	 * Components in id order; acceptChange and rejectChange index it directly by ChangeInfo id, so
	 * it must be refilled by the same traversal that assigned the ids.
	 */
	private List<DiagramComponent> changeList;

	/**
	 * Creates the result for the given compare options and diagram changes.
	 */
	public ChangeDocumentResult(final CompareOptions compareOptions, final List<DiagramComponent> changes) {
		// The same table is registered for every instance; sizes not listed here, such as DEFAULT,
		// get no entry.
		paperSizes.put(PaperSize.A0, new PaperDimensions(3185, 4504));
		paperSizes.put(PaperSize.A1, new PaperDimensions(2252, 3185));
		paperSizes.put(PaperSize.A2, new PaperDimensions(1593, 2252));
		paperSizes.put(PaperSize.A3, new PaperDimensions(1126, 1593));
		paperSizes.put(PaperSize.A4, new PaperDimensions(796, 1126));
		paperSizes.put(PaperSize.A5, new PaperDimensions(561, 796));
		paperSizes.put(PaperSize.A6, new PaperDimensions(398, 561));
		paperSizes.put(PaperSize.A7, new PaperDimensions(281, 398));
		paperSizes.put(PaperSize.A8, new PaperDimensions(199, 281));
		
		// Starts as a copy of the top-level changes; getChanges appends to it, and matchChanges
		// replaces it with an empty list before renumbering.
		this.changeList = new ArrayList<DiagramComponent>(changes);
		this.sourceChanges = changes;
		this.compareOptions = compareOptions;
	}

	/**
	 * Returns the live list, so its contents change after getChanges or updateChanges.
	 */
	public final List<DiagramComponent> getChangeList() {
		return changeList;
	}

	/**
	 * Runs assignShapeIds on every page returned by dJL() of the built document.
	 */
	private void assignIdsToSlides(cm slides) {
		for (final cl page : (Iterable<cl>) slides) {
			assignShapeIds(page.getShapes());
		}
	}

	/**
	 * Numbers shapes 1, 2, 3… in collection order, restarting at 1 on each page, so ids are unique
	 * only within a page.
	 */
	private void assignShapeIds(ShapeCollection list) {
		int i = 1;
		for (final Shape shape : (Iterable<Shape>) list) {
			shape.setID(i);
			i++;
		}
	}

	/**
	 * Builds on first call only; shape ids are assigned here, right after that first build.
	 */
	private N getDocument() {
		if (this.document == null) {
			this.document = this.buildDocument();
			this.assignIdsToSlides(document.dJL());
		}
		return this.document;
	}

	/**
	 * Creates a new document from the current state of sourceChanges, so edits made by
	 * accept/reject show up in the next build.
	 */
	private N buildDocument() {
		DocumentBuilder builder = new DocumentBuilder();
		return builder.build(this.sourceChanges, this.compareOptions);
	}

	@Override
	public void saveResult(OutputStream stream, Document source, Document target, SaveOptions saveOptions) {
		// getDocument must run first, because scaleToPaperSize reads the document field directly
		// and would find it null otherwise.
		N document = this.getDocument();
		// With the DEFAULT paper size the cached document is saved with its original dimensions.
		if(this.compareOptions.getPaperSize() != PaperSize.DEFAULT) {
			this.scaleToPaperSize();
		}

		// Created before the try so the finally block can dispose it whichever branch runs.
		N summary = new N();
		try {
			// The summary-only file is written only when both summary flags are set; in every
			// other case the full cached document is saved.
			if (this.compareOptions.getGenerateSummaryPage() && this.compareOptions.isShowOnlySummaryPage()) {
				// Empties the page collection of the new document so that only what
				// SummaryPageHelper adds is saved.
				summary.dJL().clear();
				SummaryPageHelper.addSummaryPage(this.compareOptions, summary, this.sourceChanges);
				summary.save(stream, 15);
			} else {
				document.save(stream, 15);
			}
		} catch (Exception e) {
			ComparisonLogger.error(e, "da384399c953");
			throw new ComparisonException(e);
		} finally {
			// Only the temporary summary is disposed; the main document stays cached for later
			// calls.
			summary.dispose();
		}
	}

	/**
	 * Multiplies each page's dimensions and each shape's size, position and text by per-page
	 * factors, editing the cached document in place.
	 */
	private void scaleToPaperSize() {
		try {
			for (cl page : (Iterable<cl>) document.dJL()) {
				// One-element arrays serve as out parameters so computeScaleFactors can return
				// both factors.
				double[] scaleHeight = new double[1];
				double[] scaleWidth = new double[1];
				this.computeScaleFactors(scaleHeight, scaleWidth, this.compareOptions.getPaperSize(), page);
				// The value read through dOQ() is scaled by the width factor and the one through
				// dOR() by the height factor, matching how computeScaleFactors derives each factor
				// from the same values.
				page.dNE().dPg().dOQ().setValue(page.dNE().dPg().dOQ().getValue() * scaleWidth[0]);
				page.dNE().dPg().dOR().setValue(page.dNE().dPg().dOR().getValue() * scaleHeight[0]);

				for (Shape shape : (Iterable<Shape>) page.getShapes()) {
					// Width and height are taken from the XForm values dTE and dTF, and the
					// position from dTC and dTD, each multiplied by the matching factor.
					shape.setWidth(shape.getXForm().dTE().getValue() * scaleWidth[0]);
					shape.setHeight(shape.getXForm().dTF().getValue() * scaleHeight[0]);
					shape.moveTo(shape.getXForm().dTC().getValue() * scaleWidth[0],
							shape.getXForm().dTD().getValue() * scaleHeight[0]);
					// Text is scaled by the width factor only, whatever the height factor is.
					this.scaleTextSizes(scaleWidth, shape);
				}
			}
		} catch (Exception e) {
			ComparisonLogger.error(e, "531eb4b9f7bd");
			throw new ComparisonException(e);
		}
	}

	/**
	 * Scales font size and letter spacing of each character entry by the width factor; entries
	 * whose size is not positive are left untouched, spacing included, and shapes without chars
	 * are skipped.
	 */
	private void scaleTextSizes(double[] scaleWidth, Shape shape) {
		if (shape.getChars() != null) {
			for (int i = 0; i < shape.getChars().getCount(); i++) {
				if (shape.getChars().get(i).getSize().getValue() > 0.0D) {
					shape.getChars().get(i)
							.getSize().setValue(shape.getChars().get(i).getSize().getValue() * scaleWidth[0]);
					shape.getChars().get(i)
							.getLetterspace().setValue(shape.getChars().get(i).getLetterspace().getValue() * scaleWidth[0]);
				}
			}
		}
	}

	/**
	 * Factor = paper dimension / (page value × 96); for A4 with a dOQ() value of 8.5 the width
	 * factor is 796 / (8.5 × 96) = 796 / 816 ≈ 0.975. Both start at 0, so a paper size missing
	 * from the table leaves both factors at 0.
	 */
	private void computeScaleFactors(double[] scaleHeight, double[] scaleWidth, PaperSize paperSize, cl page) {
		scaleHeight[0] = 0.0D;
		scaleWidth[0] = 0.0D;
		for (Map.Entry<PaperSize, PaperDimensions> paperSizePair : paperSizes.entrySet()) {
			if (paperSizePair.getKey() == paperSize) {
                scaleHeight[0] = (paperSizePair.getValue().getHeight()) / (page.dNE().dPg().dOR().getValue() * 96.0D);
                scaleWidth[0] = (paperSizePair.getValue().getWidth()) / (page.dNE().dPg().dOQ().getValue() * 96.0D);
            }
		}
    }

	@Override
	public InputStream getStream() {
		N document = this.getDocument();
		// try-with-resources closes the memory stream after toInputStream has produced the
		// returned stream.
		try (com.belvovio.comparison.utils.MemoryOutputStream stream = new com.belvovio.comparison.utils.MemoryOutputStream()) {
		    document.save(stream, 15);
		    return stream.toInputStream();
		} catch (Exception e) {
			ComparisonLogger.error(e, "72e36845c173");
		    throw new ComparisonException(e);
		}
	}

	@Override
	public ChangeInfo[] getChanges(GetChangeOptions getOptions) {
		List<ChangeInfo> result = new ArrayList<ChangeInfo>();
		changeCounter = 0;
		pageCounter = 1;
		collectChanges(this.sourceChanges, result, getOptions, null, null);
		return result.toArray(new ChangeInfo[] {});
	}

	/**
	 * Pre-order walk: each component gets an id and is appended to changeList before its children.
	 * Pages descend into shapes and then nested page components; shapes descend into texts and
	 * then hyperlinks. The source and target texts found at one level are inherited by the
	 * children and by later siblings.
	 */
	private void collectChanges(List<DiagramComponent> changes, List<ChangeInfo> result, GetChangeOptions getOptions,
			String initialSourceText, String initialTargetText) {
		String sourceText = initialSourceText;
		String targetText = initialTargetText;
		// Iterating a copy keeps the loop independent of changes made to the passed list during
		// the walk.
		List<DiagramComponent> cList = new ArrayList<DiagramComponent>(changes);
		
		for (DiagramComponent change : cList) {
			// Parents always get smaller ids than their children, e.g. page 0, its first shape 1,
			// that shape's first text 2.
			change.setId(changeCounter++);
			if(changeList != null) {
				changeList.add(change);
			}
			// One-element arrays let extractTexts replace the strings; components it does not
			// handle, such as plain texts, keep the texts inherited from their shape.
			String[] sourceArr = { sourceText };
			String[] targetArr = { targetText };
			extractTexts(change, sourceArr, targetArr);
			sourceText = sourceArr[0];
			targetText = targetArr[0];
			
			// Only inserted and deleted components, and style changes when style detection is on,
			// produce a record; unmodified components are still numbered and descended into.
			if ( Conditions.anyOf(change.getChangeType() == ChangeType.DELETED, change.getChangeType() == ChangeType.INSERTED)
					|| Conditions.allOf(change.getChangeType() == ChangeType.STYLE_CHANGED, this.compareOptions.isDetectStyleChanges())) {
				this.addChangeInfo(result, getOptions, sourceText, targetText, change);
			}

			if (change instanceof PageComponent) {
				// Width and height are truncated to int for PageInfo.
				this.currentPageInfo = new PageInfo(this.pageCounter, (int) ((PageComponent) change).getWidth(),
						(int) ((PageComponent) change).getHeight());
				this.collectChanges(new ArrayList<DiagramComponent>(((PageComponent) change).getShapes()), result, getOptions, sourceText, targetText);
				this.collectChanges(new ArrayList<DiagramComponent>(((PageComponent) change).getPageComponents()), result, getOptions, sourceText, targetText);
				// Incremented after the nested page components are visited, so those nested pages
				// advance the counter first.
				this.pageCounter++;
			} else if (change instanceof ShapeComponent) {
				this.collectChanges(new ArrayList<DiagramComponent>(((ShapeComponent) change).getTexts()), result, getOptions, sourceText,
						targetText);
				// Hyperlinks may be null and are skipped then, while texts are always visited.
				if (((ShapeComponent) change).getHyperlinks() != null) {
					this.collectChanges(new ArrayList<DiagramComponent>(((ShapeComponent) change).getHyperlinks()), result, getOptions,
							sourceText, targetText);
				}
			}
		}
	}

	/**
	 * A filter of NONE accepts every change type; any other filter keeps only records of exactly
	 * that type.
	 */
	private void addChangeInfo(List<ChangeInfo> result, GetChangeOptions getOptions, String sourceText,
			String targetText, DiagramComponent change) {
		if (getOptions.getFilter() == ChangeType.NONE || getOptions.getFilter() == change.getChangeType()) {
			ChangeInfo info = new ChangeInfo();
			// New records start with action NONE; callers set ACCEPT or REJECT before passing them
			// to updateChanges.
			info.setComparisonAction(ComparisonAction.NONE);
			info.setId(change.getId());
			this.fillChangeText(change, info);
			info.setType(change.getChangeType());
			info.setComponentType(change.getComponentType());
			info.setStyleChanges(change.getStyleChanges());
			info.setPageInfo(currentPageInfo);
			info.setSourceText(sourceText);
			info.setTargetText(targetText);
			result.add(info);
			// The box is set after the record is already in the list, which is fine because the
			// list holds the same object.
			fillChangeBox(change, info);
		}
	}

	/**
	 * Texts use their text and hyperlinks their description; a shape's text is all of its inner
	 * texts joined in order with Utils.concatText, starting from null.
	 */
	private void fillChangeText(DiagramComponent change, ChangeInfo info) {
		if (change instanceof TextComponent) {
			TextComponent textChange = (TextComponent) change;
			info.setText(textChange.getText());
		}

		if (change instanceof HyperlinkComponent) {
			HyperlinkComponent textChange = (HyperlinkComponent) change;
			info.setText(textChange.getDescription());
		}

		if (change instanceof ShapeComponent) {
			for (TextComponent inner : ((ShapeComponent) change).getTexts()) {
				info.setText(Utils.concatText(info.getText(), inner.getText()));
			}
		}

	}

	/**
	 * Boxes are computed only with isCalculateCoordinates on; a text uses its parent shape's
	 * bounds, a page its full size from the origin, and a shape its own bounds.
	 */
	private void fillChangeBox(DiagramComponent change, ChangeInfo info) {
		if (compareOptions.isCalculateCoordinates() && change instanceof TextComponent) {
			ShapeComponent groupShape = (DiagramShape) ((DiagramText) change).getParent();
			info.setBox(new Rectangle(this.toPixelRectangle(groupShape.getX(), groupShape.getY(),
					groupShape.getWidth(), groupShape.getHeight())));
		}

		if (compareOptions.isCalculateCoordinates() && change instanceof PageComponent) {
			PageComponent page = (PageComponent) change;
			info.setBox(new Rectangle(this.toPixelRectangle(0, 0, page.getWidth(), page.getHeight())));
		}

		if (compareOptions.isCalculateCoordinates() && change instanceof ShapeComponent) {
			ShapeComponent groupShape = (ShapeComponent) change;
			info.setBox(new Rectangle(this.toPixelRectangle(groupShape.getX(), groupShape.getY(), groupShape.getWidth(),
					groupShape.getHeight())));
		}
	}

	/**
	 * Builds a fresh converter for each call, initialised with the same rectangle it then converts
	 * from inches to pixel coordinates.
	 */
	private Rectangle toPixelRectangle(float x, float y, float width, float height) {
		CoordinateConverter transformationCache = new com.belvovio.comparison.common.coordinates.DefaultCoordinateConverter(0, 0);
		transformationCache.initialize(new Rectangle(x, y, width, height));
		return transformationCache.convert(new Rectangle(x, y, width, height),
				com.belvovio.comparison.common.coordinates.ConversionType.INCHES_TO_PIXEL_COORDINATES);
	}

	/**
	 * For shapes both texts are reset, then inserted shapes give only a target text, deleted ones
	 * only a source text, and other shapes join their inner texts. A style change with style
	 * detection on and no text differences falls back to the shape text on both sides.
	 */
	private void extractTexts(DiagramComponent change, String[] sourceText, String[] targetText) {
		if (change instanceof ShapeComponent) {
			sourceText[0] = null;
			targetText[0] = null;
			if (change.getChangeType() == ChangeType.INSERTED) {
				targetText[0] = ((ShapeComponent) change).getText();
			} else if (change.getChangeType() == ChangeType.DELETED) {
				sourceText[0] = ((ShapeComponent) change).getText();
			} else {
				this.joinTexts(((ShapeComponent) change).getTexts(), sourceText, targetText);
			}
			
			if ( Conditions.allOf(sourceText[0] == null, targetText[0] == null, change.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges())) {
				sourceText[0] = ((ShapeComponent) change).getText();
				targetText[0] = ((ShapeComponent) change).getText();
			}
		}

		// Hyperlink descriptions have their markers stripped before use, which changes the
		// component itself; for other change types the inherited texts stay as they were.
		if (change instanceof HyperlinkComponent) {
			stripMarkers((HyperlinkComponent) change);
			if (change.getChangeType() == ChangeType.INSERTED) {
				targetText[0] = ((HyperlinkComponent) change).getDescription();
				sourceText[0] = null;
			} else if (change.getChangeType() == ChangeType.DELETED) {
				sourceText[0] = ((HyperlinkComponent) change).getDescription();
				targetText[0] = null;
			} else if (change.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges()) {
				sourceText[0] = ((HyperlinkComponent) change).getDescription();
				targetText[0] = ((HyperlinkComponent) change).getDescription();
			}
		}
	}

	/**
	 * Inserted texts go to the target only, deleted texts to the source only, and the rest to
	 * both. Example: "A" unmodified and "B" inserted give source "A" and target concat("A", "B").
	 * If no inner text is modified, both results are cleared so an unchanged shape carries no
	 * text.
	 */
	private void joinTexts(List<TextComponent> textChanges, String[] sourceText, String[] targetText) {
		boolean hasModifications = false;
		for (DiagramComponent hcl : textChanges) {
			TextComponent inner = (TextComponent) hcl;
			
			if (Conditions.anyOf(inner.getChangeType() == ChangeType.INSERTED, inner.getChangeType() == ChangeType.DELETED,
					inner.getChangeType() == ChangeType.STYLE_CHANGED && compareOptions.isDetectStyleChanges())) {
				hasModifications = true;
			}
			if (inner.getChangeType() == ChangeType.INSERTED) {
				targetText[0] = Utils.concatText(targetText[0], inner.getText());
			} else if (inner.getChangeType() == ChangeType.DELETED) {
				sourceText[0] = Utils.concatText(sourceText[0], inner.getText());
			} else {
				sourceText[0] = Utils.concatText(sourceText[0], inner.getText());
				targetText[0] = Utils.concatText(targetText[0], inner.getText());
			}
		}
		
		if (!hasModifications) {
			sourceText[0] = null;
			targetText[0] = null;
		}
	}

	@Override
	public void updateChanges(SaveOptions changeSaveOptions, ApplyChangeOptions revertOptions) {
		ComparisonLogger.trace("Start updating changes.");
		this.applyChanges(revertOptions.getChanges());
		ComparisonLogger.trace("End updating changes.");
		this.rebuildDocument();
	}

	@Override
	public void close() {
		super.close();
		if (document != null) {
			document.dispose();
			document = null;
		}
		currentPageInfo = null;
	}

	/**
	 * Only ACCEPT and REJECT change anything; records with any other action are skipped.
	 */
	private void applyChanges(ChangeInfo[] allChanges) {
		final List<ChangeInfo> matchedChanges = this.matchChanges(allChanges);

		for (final ChangeInfo change : matchedChanges) {
			if (change == null) {
				continue;
			}
			if (change.getComparisonAction() == ComparisonAction.ACCEPT) {
				this.acceptChange(change);
			} else if (change.getComparisonAction() == ComparisonAction.REJECT) {
				this.rejectChange(change);
			}
		}
	}

	private void rebuildDocument() {
		this.document = this.buildDocument();
	}

	/**
	 * Empties changeList and resets the id counter, then reruns the traversal with default options
	 * so ids and changeList line up again. Each fresh record whose id equals a caller record's id
	 * (checked with as.equals) takes that caller record's action; caller records with no matching
	 * id are dropped, and the result follows traversal order.
	 */
	private List<ChangeInfo> matchChanges(ChangeInfo[] allChanges) {
		changeList = new ArrayList<DiagramComponent>();
		changeCounter = 0;
		final ChangeInfo[] pres = this.getChanges(new GetChangeOptions());
		final List<ChangeInfo> result = new ArrayList<ChangeInfo>();

		for (ChangeInfo matched : pres) {
			for (ChangeInfo change : allChanges) {
				if (as.equals(change.getId(), matched.getId())) {
					matched.setComparisonAction(change.getComparisonAction());
					result.add(matched);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Accepting a deletion removes the component: everything but text is marked "delete",
	 * connected shapes are marked too below HIGH detail, a hyperlink is taken out of its shape,
	 * and text is blanked. Accepting an insertion keeps it and only clears markers and the change
	 * state. Accepting a style change on a shape also settles its hyperlink changes and group
	 * changes.
	 */
	private void acceptChange(final ChangeInfo change) {
		final DiagramComponent component = this.changeList.get(change.getId());
		if (change.getType() == ChangeType.DELETED) {
			if (component instanceof TextComponent) {
			} else {
				component.setAction("delete");
			}

			if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.HIGH) {
				markLinkedCellsDeleted(component);
			}

			removeFromHyperlinks(component);
			this.clearText(component);
			resetChange(component);
			clearEmptyHyperlinkChanges(component);
		} else if (change.getType() == ChangeType.INSERTED) {
			cleanDescription(component);
			resetChange(component);
			clearEmptyHyperlinkChanges(component);
		} else if (change.getType() == ChangeType.STYLE_CHANGED) {
			if (component instanceof DiagramShape) {
				DiagramShape groupShape = (DiagramShape) component;

				// HYPERLINK
				this.processInnerChanges(groupShape.getHyperlinks(), ComparisonAction.ACCEPT);

				// GROUP
				this.processGroup(groupShape.getShapeStyle().getGroupInfo(),
						(PageComponent) groupShape.getParent(), ComparisonAction.ACCEPT);
			}
			cleanDescription(component);
			resetChange(component);
			clearEmptyHyperlinkChanges(component);
		}
	}

	/**
	 * Only 2-D shapes (getOneD false) that have connections are handled; the shapes at the other
	 * end of connectors pointing to this shape are marked deleted.
	 */
	private void markLinkedCellsDeleted(final DiagramComponent component) {

		if (component instanceof ShapeComponent) {
			ShapeComponent componentItem = (ShapeComponent) component;
			if (!componentItem.getShapeStyle().getOneD()) {
				if (componentItem.getConnectionInfo().getConnectedIds().isEmpty()) {
					return;
				} else {
					PageComponent page = (PageComponent) componentItem.getParent();
					// Delete shapes connected to this shape
					List<Long> linkedComponentIds = new ArrayList<Long>();
					collectLinkedIds(componentItem, page, linkedComponentIds);
					markCellsDeleted(page, linkedComponentIds);
				}
			}
		}

	}

	private void markCellsDeleted(PageComponent page, List<Long> linkedIds) {
		for (Long linkedId : linkedIds) {
			// The boxed id is converted to long with e.m before comparing with sheet ids.
			long linkedIdItem = e.m(linkedId, long.class);
			for (ShapeComponent pageItem : page.getShapes()) {
				if (pageItem.getSheetId() == linkedIdItem) {
					pageItem.setAction("delete");
					resetChange(pageItem);
				}
			}
		}
	}

	/**
	 * Collects the from-sheet of every connector on the page whose to-sheet is this shape;
	 * duplicates are kept.
	 */
	private void collectLinkedIds(ShapeComponent componentItem, PageComponent page, List<Long> linkedIds) {
		for (Connector conn : page.getConnections()) {
			if (conn.getToSheet() != componentItem.getSheetId()) {
				continue;
			}
			linkedIds.add(conn.getFromSheet());
		}

	}

	private void clearText(final DiagramComponent component) {
		if (component instanceof TextComponent) {
			((TextComponent) component).setText("");
		}
	}

	/**
	 * Clears style changes and marks the component NOT_MODIFIED so later traversals stop reporting
	 * it.
	 */
	private void resetChange(DiagramComponent item) {
		item.setStyleChanges(new ArrayList<StyleChangeInfo>());
		item.setChangeType(ChangeType.NOT_MODIFIED);
	}

	/**
	 * After a hyperlink is settled, its source-side shape is marked NOT_MODIFIED when it has no
	 * style changes and all of its remaining hyperlinks are unmodified.
	 */
	private void clearEmptyHyperlinkChanges(DiagramComponent item) {
		if (item instanceof HyperlinkComponent) {
			ShapeComponent sourceShape = (ShapeComponent) ((HyperlinkComponent) item).getSourceParent();
			if (sourceShape.getStyleChanges().isEmpty() && (sourceShape.getHyperlinks() != null) && ListHelper
					.allMatch(sourceShape.getHyperlinks(), new aU() {
						public boolean isNotModified(HyperlinkComponent change) {
							return change.getChangeType() == ChangeType.NOT_MODIFIED;
						}

						@Override
						public boolean invoke(Object o) {
							return isNotModified((HyperlinkComponent) o);
						}
					})) {
				sourceShape.setChangeType(ChangeType.NOT_MODIFIED);
			}
		}
	}

	private void cleanDescription(DiagramComponent component) {
		if (component instanceof HyperlinkComponent) {
			this.stripMarkers((HyperlinkComponent) component);
		}
	}

	/**
	 * Each of the three marker strings is passed to bf.N together with an empty string, and the
	 * result is stored back as the description.
	 */
	private void stripMarkers(HyperlinkComponent textChange) {
		textChange.setDescription(bf.N(textChange.getDescription(), "<Inserted>", ""));
		textChange.setDescription(bf.N(textChange.getDescription(), "<Deleted>", ""));
		textChange.setDescription(bf.N(textChange.getDescription(), "<StyleChanged>", ""));
	}

	/**
	 * Deleted hyperlinks are taken from their source-side parent's list, all others from their
	 * parent's list.
	 */
	private void removeFromHyperlinks(DiagramComponent component) {

		if (component instanceof HyperlinkComponent) {
			HyperlinkComponent hc = (HyperlinkComponent) component;
			ShapeComponent item;
			if (hc.getChangeType() == ChangeType.DELETED) {
				item = (ShapeComponent) hc.getSourceParent();
			} else {
				item = (ShapeComponent) hc.getParent();
			}

			item.getHyperlinks().remove(hc);
		}

	}

	/**
	 * Mirrors acceptChange: rejecting a deletion keeps the component, rejecting an insertion
	 * removes it the way an accepted deletion does, and rejecting a style change writes the old
	 * style values back.
	 */
	private void rejectChange(final ChangeInfo change) {
		final DiagramComponent component = this.changeList.get(change.getId());
		if (change.getType() == ChangeType.DELETED) {
			this.cleanDescription(component);
			this.resetChange(component);
			this.clearEmptyHyperlinkChanges(component);
		} else if (change.getType() == ChangeType.INSERTED) {
			if (component instanceof TextComponent) {
			} else {
				component.setAction("delete");
			}

			if (this.compareOptions.getDetalisationLevel() != DetalisationLevel.HIGH) {
				markLinkedCellsDeleted(component);
			}

			removeFromHyperlinks(component);
			this.clearText(component);
			this.resetChange(component);
			clearEmptyHyperlinkChanges(component);
		} else if (change.getType() == ChangeType.STYLE_CHANGED) {
			cleanDescription(component);
			revertStyle(component);
			resetChange(component);
			clearEmptyHyperlinkChanges(component);
		}
	}

	/**
	 * Chooses the style object by component type and writes each recorded old value back by
	 * property name with Utils.setPropertyValue. For shapes it first rejects hyperlink changes and
	 * group changes.
	 */
	private void revertStyle(DiagramComponent component) {
		// Revert style changes depending on component type
		Object style = null;
		if (component instanceof TextComponent) {
			style = ((TextComponent) component).getTextStyle();
		}
		if (component instanceof ShapeComponent) {
			style = ((ShapeComponent) component).getShapeStyle();

			// HYPERLINK
			this.processInnerChanges(((DiagramShape) component).getHyperlinks(), ComparisonAction.REJECT);

			// GROUP
			this.revertGroupInfo(((ShapeComponent) component));

		}
		if (component instanceof PageComponent) {
			style = ((PageComponent) component).getPageStyle();
		}
		if (style != null) {
			for (StyleChangeInfo styleChanges : component.getStyleChanges()) {
				Utils.setPropertyValue(style, styleChanges.getPropertyName(), styleChanges.getOldValue());
			}

		}
	}

	/**
	 * Only style entries for which bf.co(name, "GroupInfo") holds are restored, using their old
	 * and new group values.
	 */
	private void revertGroupInfo(ShapeComponent component) {
		for (StyleChangeInfo styleChanges : component.getStyleChanges()) {
			if (bf.co(styleChanges.getPropertyName(), "GroupInfo")) {
				restoreGroup((PageComponent) component.getParent(), (GroupInfo) styleChanges.getOldValue(),
						(GroupInfo) styleChanges.getNewValue());
			}
		}
	}

	/**
	 * Takes the new group out of the list that holds it (the page's top-level groups, or its
	 * parent group's children) and puts the old group at the front of that same list. A null new
	 * group just re-adds the old one at top level. Then the old group's members get their style
	 * changes rejected.
	 */
	private void restoreGroup(PageComponent component, GroupInfo oldInfo, GroupInfo newInfo) {
		if (newInfo == null) {
			if (oldInfo != null) {
				component.getGroups().add(0, oldInfo);
			}
		} else {
			GroupInfo parent = newInfo.getParentGroup();
			if (parent == null) {
				component.getGroups().remove(newInfo);
				if (oldInfo != null) {
					component.getGroups().add(0, oldInfo);
				}
			} else {
				parent.getChildGroups().remove(newInfo);
				if (oldInfo != null) {
					parent.getChildGroups().add(0, oldInfo);
				}
			}
		}

		this.processGroup(oldInfo, component, ComparisonAction.REJECT);
	}

	/**
	 * Accept drops GroupInfo entries from the shape's style changes; reject first sets the shape's
	 * group info back to each entry's old value, then drops those entries. Shapes without style
	 * changes are left alone.
	 */
	private void applyStyleAction(ShapeComponent component, ComparisonAction action) {
		if (Conditions.allOf(action == ComparisonAction.ACCEPT, !component.getStyleChanges().isEmpty())) {
			List<StyleChangeInfo> styleChanges = new ArrayList<StyleChangeInfo>(component.getStyleChanges());
			ListHelper.removeWhere(styleChanges, new aU() {
				public boolean isGroupInfo(StyleChangeInfo change) {
					return bf.co(change.getPropertyName(), "GroupInfo");
				}

				@Override
				public boolean invoke(Object o) {
					return isGroupInfo((StyleChangeInfo) o);
				}
			});
			this.setStyleChanges(component, styleChanges);
		} else if (Conditions.allOf(action == ComparisonAction.REJECT, !component.getStyleChanges().isEmpty())) {
			List<StyleChangeInfo> styleChanges = new ArrayList<StyleChangeInfo>(component.getStyleChanges());
			for (StyleChangeInfo styleChange : styleChanges) {
				if (bf.co(styleChange.getPropertyName(), "GroupInfo")) {
					component.getShapeStyle().setGroupInfo((GroupInfo) styleChange.getOldValue());
				}
			}

			ListHelper.removeWhere(styleChanges, new aU() {
				public boolean isGroupInfo(StyleChangeInfo change) {
					return bf.co(change.getPropertyName(), "GroupInfo");
				}

				@Override
				public boolean invoke(Object o) {
					return isGroupInfo((StyleChangeInfo) o);
				}
			});
			this.setStyleChanges(component, styleChanges);
		}
	}

	/**
	 * An emptied list turns a pure style change into NOT_MODIFIED, while inserted or deleted
	 * components keep their change type with an empty list.
	 */
	private void setStyleChanges(ShapeComponent component, List<StyleChangeInfo> styleChanges) {
		if (!styleChanges.isEmpty()) {
			component.setStyleChanges(styleChanges);
		} else {
			if (component.getChangeType() == ChangeType.STYLE_CHANGED) {
				this.resetChange(component);
			} else {
				component.setStyleChanges(new ArrayList<StyleChangeInfo>());
			}
		}
	}

	/**
	 * Visits child groups depth-first before applying the action to the group's own members; a
	 * null group does nothing.
	 */
	private void processGroup(GroupInfo sourceItem, PageComponent targetItem, ComparisonAction action) {

		if (sourceItem == null) {
			return;
		}

		if (!sourceItem.getChildGroups().isEmpty()) {
			for (GroupInfo innerGroup : sourceItem.getChildGroups()) {
				this.processGroup(innerGroup, targetItem, action);
			}
		}

		this.applyToGroupMembers(sourceItem, targetItem, action);
	}

	/**
	 * Members marked "delete" are skipped; each remaining one is matched to the page's own shape
	 * object with the same sheet id, and only the first match is changed.
	 */
	private void applyToGroupMembers(GroupInfo sourceGroup, PageComponent component, ComparisonAction action) {
		for (ShapeComponent member : sourceGroup.getMemberShapes()) {
			if (!"delete".equals(member.getAction())) {
				for (ShapeComponent pageMember : component.getShapes()) {
					if (member.getSheetId() == pageMember.getSheetId()) {
						this.applyStyleAction(pageMember, action);
						break;
					}
				}
			}
		}
	}

	/**
	 * On accept, inserted hyperlinks become unmodified and deleted ones are removed; on reject the
	 * roles swap. Any other action returns at once. Removals are collected and done after the
	 * first pass so the list is not changed while it is being iterated.
	 */
	private void processInnerChanges(List<HyperlinkComponent> items, ComparisonAction comparisonAction) {
		final List<HyperlinkComponent> removedChanges = new ArrayList<HyperlinkComponent>();
		// One-element final arrays let the anonymous handlers read the chosen types.
		final ChangeType[] removed = new ChangeType[1];
		final ChangeType[] added = new ChangeType[1];

		if (comparisonAction == ComparisonAction.ACCEPT) {
			removed[0] = ChangeType.DELETED;
			added[0] = ChangeType.INSERTED;
		} else if (comparisonAction == ComparisonAction.REJECT) {
			added[0] = ChangeType.DELETED;
			removed[0] = ChangeType.INSERTED;
		} else {
			return;
		}

		ListHelper.forEach(items, new b_2() {
			public void handle(HyperlinkComponent t) {
				if (t.getChangeType() == added[0]) {
					t.setChangeType(ChangeType.NOT_MODIFIED);
					ChangeDocumentResult.this.stripMarkers(t);
				} else if (t.getChangeType() == removed[0]) {
					removedChanges.add(t);
				}
			}

			@Override
			public void invoke(Object o) {
				handle((HyperlinkComponent) o);
			}
		});

		ListHelper.forEach(removedChanges, new b_2() {
			public void removeItem(HyperlinkComponent t) {
				items.remove(t);
			}

			@Override
			public void invoke(Object o) {
				removeItem((HyperlinkComponent) o);
			}
		});
	}
}
