package com.belvovio.comparison.diagram2;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.Convert;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.binary.records.Char;
import com.belvovio.comparison.internal.binary.records.ColorValue;
import com.belvovio.comparison.internal.binary.records.Cp;
import com.belvovio.comparison.internal.binary.records.N;
import com.belvovio.comparison.internal.binary.records.Shape;
import com.belvovio.comparison.internal.binary.records.aN;
import com.belvovio.comparison.internal.binary.records.ad;
import com.belvovio.comparison.internal.binary.records.bW;
import com.belvovio.comparison.internal.binary.records.be;
import com.belvovio.comparison.internal.binary.records.DiagramPage;
import com.belvovio.comparison.internal.binary.records.ez;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.model.elements.CellLink;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.model.elements.Page2;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.ShapeBounds;
import com.belvovio.comparison.model.elements.ShapeConnector;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.model.elements.values.ComparisonBool;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Diagram Writer class (for save compare result to target diagram)
 * 
 */
public class DiagramWriter {
	/**
	 * Shapes with this exact title count as deleted. They are skipped when finding a page's last
	 * shape and when collecting group members.
	 */
	private static final String DeletedLineStyle = "delete";
	
	/**
	 * Checks whether the shape is the last non-deleted shape of its page.
	 *
	 * @param shape2 the shape2
	 * @return true if the shape is the last non-deleted shape of its page
	 */
	private static boolean isLastActiveChild(Shape2 shape2)
	{
		// Only shapes placed directly on a page can be its last active child. Shapes nested
		// elsewhere always return false.
		if (!(shape2.getParent() instanceof Page2)) {
			return false;
		}
		Page2 page2 = (Page2) shape2.getParent();
		// Scans backwards so the first non-deleted shape found is the page's last. An empty page,
		// or one where every shape is titled "delete", returns false.
		for (int i = page2.getShapes().size() - 1; i >= 0; --i)
		{
			if (page2.getShapes().get(i).getTitle().equals(DeletedLineStyle))
			{
				continue;
			}
			return page2.getShapes().get(i).equals(shape2);
		}
		return false;
	}

	/**
	 * Copies the connections.
	 *
	 * @param shape2 the shape2
	 * @param shape the shape
	 */
	private static void copyConnections(Shape2 shape2, Shape shape)
	{
		// Replaces rather than appends, so the shape holds exactly the source connectors in source
		// order.
		shape.getConnections().clear();

		for (ShapeConnector item : shape2.getShapeConnectors())
		{
			shape.getConnections().add(item.getConnectionInfo());
		}
	}

	/**
	 * Applies the connector.
	 *
	 * @param shape2 the shape2
	 * @param shapeId the shape id
	 * @param pageId the page id
	 * @param diagram the diagram
	 */
	private static void applyConnector(Shape2 shape2, long shapeId, int pageId, N diagram)
	{
		Shape2 ourShape = shape2;
		Page2 documentPage = (Page2) ourShape.getParent();
		long targetShapeId = 0; // shape to connect
		long originalShapeId = 0;
		int side = 0;
		int connectorCounter = 0;

		if (documentPage != null)
		{
			// Only links that start at this connector's own shape count. The first gives the
			// target shape and the side, the second gives the original shape, and any later links
			// are ignored. With no matching link, both ids stay 0.
			for (CellLink link : documentPage.getConnectors())
			{
				if (link.getFromSheet() != ourShape.getShapeId())
				{
					continue;
				}

				if (connectorCounter == 0)
				{
					targetShapeId = link.getToSheet();
					side = getConnectorSide(link);
				}
				else if (connectorCounter == 1)
				{
					originalShapeId = link.getToSheet();
					break;
				}
				++connectorCounter;
			}

			// connecting two shapes should be on the diagram
			if (!isConnectedPair(targetShapeId, originalShapeId, documentPage))
			{
				return;
			}

			connectShapeEnds(diagram, pageId, targetShapeId, originalShapeId, side, shapeId);
		}
	}

/**
 * Connect shapes two shape ends
 * @param diagram Visio diagram
 * @param pageId Index of result page
 * @param targetShapeId id of the target shape
 * @param originalShapeId id of the original shape
 * @param side value of side
 * @param shapeId id of the shape
 */
    private static void connectShapeEnds(N diagram, int pageId, long targetShapeId, long originalShapeId, int side, long shapeId)
    {
        try
        {
            switch (side)
            {
                case -1:
                    // For an end-side link, the argument order is swapped only when the original
                    // shape id is 1. In every other case the target shape is passed first.
                    if (originalShapeId == 1)
                    {
                        ((DiagramPage) diagram.ebk().get(pageId)).a(originalShapeId, 1, targetShapeId, 0, shapeId);
                    }
                    else
                    {
                        ((DiagramPage) diagram.ebk().get(pageId)).a(targetShapeId, 1, originalShapeId, 0, shapeId);
                    }

                    break;
                case 0:
                case 1:
                    ((DiagramPage) diagram.ebk().get(pageId)).a(targetShapeId, 1, originalShapeId, 0, shapeId);
                    break;
                // Side codes from getConnectorSide are -1, 0 or 1. Any other value is only logged
                // and leaves the shapes unconnected instead of failing.
                default:
                    ComparisonLogger.debug("185fc6ab764f - Unknown shape side");
                    break;
            }
        }
        catch (Exception e)
        {
            // Any failure while connecting is logged and rethrown as a ComparisonException.
            ComparisonLogger.error(e, "611801f8d826");
            throw new ComparisonException(e);
        }
    }

	/**
	 * Gets the side of the connector.
	 *
	 * @param link the cell link
	 * @return the side
	 */
	private static int getConnectorSide(CellLink link)
	{
		int side = 0;
		// Side is 1 when the "BeginX" test passes and -1 when only the "EndX" test passes.
		// Otherwise it is 0, which connectShapeEnds handles like 1.
		if (StringHelper.cf(link.getFromCell(), "BeginX"))
		{
			side = 1;
		}
		else if (StringHelper.cf(link.getFromCell(), "EndX"))
		{
			side = -1;
		}

		return side;
	}

	/**
	 * Check if the target and original shape connected properly
	 *
	 * @param targetShapeId id of the target shape
	 * @param originalShapeId id of the original shape
	 * @param documentPage Visio diagram Page
	 * @return true if target and original shape connected properly
	 */
    private static boolean isConnectedPair(long targetShapeId, long originalShapeId, Page2 documentPage)
    {
        // Equal ids, including both 0 when no link was found, are accepted without looking at the
        // page.
        if (targetShapeId == originalShapeId)
        {
            return true;
        }

        byte shapesFoundCounter = 0;

        for (Shape2 shape : documentPage.getShapes())
        {
            if (shape.getShapeId() == targetShapeId ||
                    shape.getShapeId() == originalShapeId && !StringHelper.cf(shape.getTitle(), DeletedLineStyle))
            {
                ++shapesFoundCounter;
            }

            // Counting stops as soon as two matching shapes are seen.
            if ((shapesFoundCounter & 0xFF) == 2)
            {
                return true;
            }
        }

        return false;
    }

	/**
	 * Applies some properties to the shape.
	 *
	 * @param shape the shape
	 * @param shape2 the shape2
	 */
	private static void applyShapeProperties(Shape shape, Shape2 shape2)
	{

		// fill-related props
		shape.getFill().getFillBkgnd().setValue(shape2.getProperties().getCellStyle().getFontName());
		shape.getFill().getFillForegnd().setValue(shape2.getProperties().getCellStyle().getBackgroundColor());

		shape.getFill().getFillPattern().setValue(shape2.getProperties().getCellStyle().getFontSize());
		shape.getFill().getFillBkgndTrans().setValue(shape2.getProperties().getCellStyle().getLineSpacing());

		shape.getFill().getShapeShdwShow().setValue(shape2.getProperties().getCellStyle().getTextAlignment());
		shape.getFill().getShapeShdwType().setValue(shape2.getProperties().getCellStyle().getVerticalAlignment());
		shape.getFill().getShdwBkgnd().setValue(shape2.getProperties().getCellStyle().getFontColor());

		// line-related props
		shape.getLine().eeI().setValue(shape2.getProperties().getBorder().getStyleName());
		shape.getLine().eeG().setValue(shape2.getProperties().getBorder().getLineWidth());
		shape.getLine().eeJ().setValue(shape2.getProperties().getBorder().getLineStyle());

		shape.getLine().eeK().setValue(shape2.getProperties().getBorder().getDashStyle());
		shape.getLine().eeL().setValue(shape2.getProperties().getBorder().getOpacity());

		// xForm1D-related props
		if (BoolUtils.allTrue(shape2.getProperties().getOneD(), StringHelper.cf(shape.getNameU(), StringHelper.uNY)))
		{
			shape.getXForm1D().elb().setValue(shape2.getProperties().getMargins().getMarginLeft());
			shape.getXForm1D().elc().setValue(shape2.getProperties().getMargins().getMarginTop());

			shape.getXForm1D().eld().setValue(shape2.getProperties().getMargins().getMarginRight());
			shape.getXForm1D().ele().setValue(shape2.getProperties().getMargins().getMarginBottom());
			shape.getXForm1D().setDel(shape2.getProperties().getMargins().getDel());

			applyGeometry(shape, shape2.getProperties().getGeometry());
		}

		// 2d-specific props
		if (shape2.getProperties().getTwoD())
		{
			applyGeometry(shape, shape2.getProperties().getGeometry());
		}

		shape.setName(shape2.getProperties().getNameHolder().getName());
		shape.setNameU(shape2.getProperties().getNameHolder().getNameU());

		// The result shape keeps the source shape id. buildGroupShape later passes source ids to
		// getShape on the result page.
		shape.setID(shape2.getShapeId());
		shape.setType(shape2.getProperties().getType());

		applyTextProperties(shape, shape2);
	}

	/**
	 * Applies the text block properties to the shape.
	 *
	 * @param shape the shape
	 * @param shape2 the shape2
	 */
	private static void applyTextProperties(Shape shape, Shape2 shape2)
	{
		// common props
		shape.getTextBlock().ejF().setValue(shape2.getProperties().getPageLayout().getTopMargin());
		shape.getTextBlock().ejz().setValue(shape2.getProperties().getPageLayout().getLeftMargin());

		shape.getTextBlock().ejA().setValue(shape2.getProperties().getPageLayout().getRightMargin());
		shape.getTextBlock().ejB().setValue(shape2.getProperties().getPageLayout().getBottomMargin());

		shape.getTextBlock().ejC().setValue(shape2.getProperties().getPageLayout().getHeaderDistance());
		shape.getTextBlock().ejE().setValue(shape2.getProperties().getPageLayout().getPaperName());

		shape.getTextBlock().ejH().setValue(shape2.getProperties().getPageLayout().getFooterDistance());
		shape.getTextBlock().ejG().setValue(shape2.getProperties().getPageLayout().getColumnCount());

		shape.getTextBlock().ejD().setValue(shape2.getProperties().getPageLayout().getPaperSize());
	}

	/**
	 * Applies geometry info to shape.
	 *
	 * @param shape the shape
	 * @param sb the shape bounds
	 */
	private static void applyGeometry(Shape shape, ShapeBounds sb)
	{
		// common properties for 1D/2D
		shape.getXForm().ekU().setValue(sb.getHeight());
		shape.getXForm().ekT().setValue(sb.getWidth());

		shape.getXForm().ekV().setValue(sb.getRight());
		shape.getXForm().ekW().setValue(sb.getBottom());

		shape.getXForm().ekY().setValue(sb.getFlipH());
		shape.getXForm().ekZ().setValue(sb.getFlipV());

		shape.getXForm().ekX().setValue(sb.getAngle());
		shape.getXForm().setDel(sb.getDel());

		shape.getXForm().ela().setValue(sb.getZOrder());

		// set shape position if applied to 1D shape
		if (StringHelper.cf(shape.getNameU(), StringHelper.uNY))
		{
			shape.getXForm().ekS().setValue(sb.getTop());
			shape.getXForm().ekS().setValue(sb.getTop());
		}
	}

	/**
	 * Copies the connector ids.
	 *
	 * @param page2 the page2
	 * @param page the page
	 */
	private static void copyConnectorIds(Page2 page2, DiagramPage page)
	{
		// Replaces the page's list, so it mirrors the source page's connectors one to one.
		page.efc().clear();
		for (CellLink link : page2.getConnectors())
		{
			page.efc().add(link.getConnection());
		}
	}

	/**
	 * Copies the char format of the text item to the char.
	 *
	 * @param textItem the text Item
	 * @param c the char object
	 */
	private static void applyCharFormat(TextItem textItem, Char c)
	{
		// Common properties
		c.getColor().setValue(textItem.getStyle().getFormat().getColor());
		c.getColorTrans().setValue(textItem.getStyle().getFormat().getIndent());
		c.getColor().setValue(textItem.getStyle().getFormat().getColor());
		c.getColorTrans().setValue(textItem.getStyle().getFormat().getIndent());

		c.getFont().setValue(textItem.getStyle().getFormat().getEffect());
		c.getFontName().setValue(textItem.getStyle().getFormat().getFontName());

		c.getFontScale().setValue(textItem.getStyle().getFormat().getSpacingAfter());
		c.getAsianFont().setValue(textItem.getStyle().getFormat().getCharSpacing());
		c.getAsianFontName().setValue(textItem.getStyle().getFormat().getTypeface());
		c.getComplexScriptFont().setValue(textItem.getStyle().getFormat().getSpaceBefore());
		c.getComplexScriptFontName().setValue(textItem.getStyle().getFormat().getLanguage());
		c.getComplexScriptSize().setValue(textItem.getStyle().getFormat().getLineSpacing());
		c.getLocalizeFont().setValue(textItem.getStyle().getFormat().getShadowType());

		c.getCase().setValue(textItem.getStyle().getFormat().getLineCount());
		c.getStyle().setValue(textItem.getStyle().getFormat().getHorizontalAlignment());

		c.getStrikethru().setValue(textItem.getStyle().getFormat().getVerticalAlignment());
		c.getDblUnderline().setValue(textItem.getStyle().getFormat().getKerning());
		c.getDoubleStrikethrough().setValue(textItem.getStyle().getFormat().getSuperscript());
		c.getOverline().setValue(textItem.getStyle().getFormat().getDirection());

		c.getUseVertical().setValue(textItem.getStyle().getFormat().getCapitalization());
		c.getSize().setValue(textItem.getStyle().getFormat().getLeftIndent());
		c.getHighlight().setValue(textItem.getStyle().getFormat().getWritingMode());

		c.getLetterspace().setValue(textItem.getStyle().getFormat().getTabWidth());
		// Whatever the source had, letter spacing ends up at 0.0 and font scale at 1.0.
		c.getLetterspace().setValue(0.0);
        c.getFontScale().setValue(1.0);
	}

	/**
	 * Create Char object with non-null style of Changed element
	 *
	 * @param options Visio Compare options
	 * @return new Char object with non-null style
	 */
	private static Char createChangedChar(CompareOptions options)
	{
		Char newChar = new Char();

		newChar.setIX(0);

		newChar.getColor().setValue(ColorValue2.fromAwtColor(options.getChangedItemStyle().getFontColor()).toHexString());
		newChar.getFont().setValue(14);
		newChar.getSize().setValue(0.3);

		return newChar;
	}

	/**
	 * Create black Char object with non-null style
	 *
	 * @return new char object with non-null style
	 */
	private static Char createBlackChar()
	{
		Char newChar = new Char();
		newChar.setIX(0);
		newChar.getColor().setValue(ColorValue2.fromAwtColor(Color.BLACK).toHexString());
		newChar.getFont().setValue(14);
		newChar.getSize().setValue(0.3);

		return newChar;
	}

	/**
	 * Adds Shape containing required text to diagram
	 *
	 * @param x a shape x position inside of diagram
	 * @param y a shape y position inside of diagram
	 * @param text string text to put into shape
	 * @param diagram Visio diagram
	 * @param pageId id of the page where we add shape
	 * @param page page where we add shape
	 * @param options Visio Compare options
	 */
	private static void addSummaryLine(double x, double y, String text, N diagram, int pageId, DiagramPage page, CompareOptions options)
	{
		// Check if the 'Rectangle' master exists; if not, load it from the master path
		boolean masterFound = false;
		String shapeMasterName = null;
		// Looks for an existing "Rectangle" master by name. It is loaded from the master path only
		// when none is found.
		for (Iterator iterator = diagram.ebj().iterator(); iterator.hasNext();) {
			bW master = (bW) iterator.next();
			String name = master.getName();
			if ("Rectangle".equals(name)) {
				masterFound = true;
				shapeMasterName = name;
				break;
			}
			ComparisonLogger.trace("master name '{}' is pretended to be equal to '{}'", name, "Rectangle");

		}

		// the master was not found so add the master from the master path
		if (!masterFound) {
			String shapeMasterPath = options.getDiagramMasterSetting().getMasterPath();

			try {
				diagram.aQ(shapeMasterPath, "Rectangle");
			} catch (Exception e) {
				ComparisonLogger.error(e, "a1ce88d69c98 - Error happened while adding master page, path = {}, shape = {}",
						shapeMasterPath, shapeMasterName);
				throw new ArgumentException2(
						"Error while creating shape. Try to use setUseSourceMaster(true) "
						+ "with custom value for getUserMasterPath(...). "
						+ "Invalid shape name: " + shapeMasterName);
			}

		}

		double height = 0.4;

		try {
			long shapeId;
			if (options.isExtendedSummaryPage()) {
				
				// Extended summaries use 0.4-high lines to fit the statistics. Otherwise each line
				// is 1.0 high.
				shapeId = diagram.a(x, y, 5.00, height, "Rectangle", pageId);
			} else {
				shapeId = diagram.a(x, y, 5.00, 1.0, "Rectangle", pageId);
			}
			Shape shape = page.getShapes().getShape(shapeId);

			shape.setType(1);

			// add text
			shape.getText().ejx().add(new Cp(Utils.roundFloatToInt(shapeId)));
			shape.getText().ejx().add(new ez(text));
		} catch (Exception e) {
			ComparisonLogger.error(e, "445ff9616347");
			throw new ComparisonException(e);
		}
	}

	/**
	 * Adds Shape containing required text to diagram
	 *
	 * @param x a shape x position inside of diagram
	 * @param y a shape y position inside of diagram
	 * @param text string text to put into shape
	 * @param diagram Visio diagram
	 * @param pageId id of the page where we add shape
	 * @param page page where we add shape
	 * @return y position of the added shape, lowered for multi-line path texts
	 */
	private static double addTextLine(double x, double y, String text, N diagram, int pageId, DiagramPage page)
	{
		double height = 0.4;
		double width = 5.00;
		int count = 0;
		try {
			// Path lines get their own 7.00-wide shape at a fixed left of 4.0, so the x argument
			// is not used for them. Every other line uses the 5.00 x 0.4 rectangle at (x, y).
			if (text.contains("Target file path") || text.contains("Source file path")) {
				Shape shape2d = new Shape();
				shape2d.getXForm().ekT().setValue(7.00);
				shape2d.getXForm().ekU().setValue(height);
				shape2d.getXForm().ekR().setValue(4.0);
				shape2d.getXForm().ekS().setValue(y);

				// Each full 50 characters adds one more line height and moves the shape down by
				// 0.2. For example, a 120-character path gives count 2, height 0.4 + 0.8 = 1.2,
				// the top lowered by 0.4, and a returned y of y - 0.8. A text of exactly 50
				// characters gets count 0.
				if (text.length() > 50) {
					count = text.length() / 50;
					shape2d.getXForm().ekU()
							.setValue(shape2d.getXForm().ekU().getValue() + (shape2d.getXForm().ekU().getValue() * count));
					shape2d.getXForm().ekS().setValue(shape2d.getXForm().ekS().getValue() - (0.2 * count));
				}

				long shapeId2d = diagram.a(shape2d, "Rectangle", pageId);
				Shape shape = page.getShapes().getShape(shapeId2d);
				shape.setType(1);

				// add text
				shape.getText().ejx().add(new Cp(Utils.roundFloatToInt(shapeId2d)));
				shape.getText().ejx().add(new ez(text));
				// The returned y includes the extra drop for wrapped path text, so the caller's
				// next line starts below it. Other texts return y unchanged.
				return y - (0.4 * count);
			} else {
				long shapeId = diagram.a(x, y, width, height, "Rectangle", pageId);
				Shape shape = page.getShapes().getShape(shapeId);

				shape.setType(1);

				// add text
				shape.getText().ejx().add(new Cp(Utils.roundFloatToInt(shapeId)));
				shape.getText().ejx().add(new ez(text));
			}

		} catch (Exception e) {
			ComparisonLogger.error(e, "dca752d00f7b");
			throw new ComparisonException(e);
		}
		return y;
	}

	/**
	 * Uses the master of the shape if it has one, otherwise ensures a master with the shape's name
	 *
	 * @param originalShape shape
	 * @param diagram Visio diagram
	 * @param options Visio Compare options
	 */
	private static void ensureMasterForShape(Shape2 originalShape, N diagram, CompareOptions options)
	{
		// A non-null data object must be a bW. It is used as the master instead of loading one by
		// name.
		if (originalShape.getData() != null) {
			diagram.ebj().b((bW) originalShape.getData());
		} else {
			ensureMasterByName(originalShape.getName(), diagram, options);
		}
	}

	/**
	 * Ensures that master with given name exists (if not then loads it from the user or default master path)
	 *
	 * @param masterName name of the master
	 * @param diagram Visio diagram
	 * @param options Visio Compare options
	 */
	private static void ensureMasterByName(String masterName, N diagram, CompareOptions options)
	{
		if (diagram.ebj().xr(masterName) != null) {
			return;
		}

		String userMasterPath = options.getUserMasterPath();
		try {
			// A user master path, when set, takes priority over the path from the master settings.
			if (userMasterPath != null) {
				diagram.aQ(userMasterPath, masterName);
			} else {
				diagram.aQ(options.getDiagramMasterSetting().getMasterPath(), masterName);
			}
		} catch (Exception e) {
			ComparisonLogger.error(e, "a1ce88d69c98 - Error happened while adding master page, path = {}, shape = {}",
					userMasterPath, masterName);
			// All master loading failures surface as the same ArgumentException2 message that names the shape,
			// and the original exception is only logged.
			throw new ArgumentException2(
					"Error while creating shape. Try to use setUseSourceMaster(true) "
					+ "with custom value for getUserMasterPath(...). "
					+ "Invalid shape name: " + masterName);
		}
	}

	/**
	 * Ensures that master with given name exists (if not then creates/loads master file using given options)
	 *
	 * @param originalShape shape
	 * @param diagram Visio diagram
	 * @param options Visio Compare options
	 */
	private static void ensureDerivedMaster(Shape2 originalShape, N diagram, CompareOptions options)
	{
		// With source masters enabled, the shape's own master is used. Otherwise a master with the
		// resolved name is loaded unless one already exists.
		if (options.getDiagramMasterSetting().isUseSourceMaster()) {
			ensureMasterForShape(originalShape, diagram, options);
		} else {
			String masterName = ComparisonUtils.resolveName(originalShape.getProperties().getNameHolder().getNameU(), originalShape.getData(), originalShape.getTypeName());
			bW sMaster = diagram.ebj().xr(masterName);

			// If master with this name already exists do nothing
			if (sMaster != null) {
				return;
			}

			// get path depending on user settings
			String shapeMasterPath;
			if (options.getUserMasterPath() != null) {
				shapeMasterPath = options.getUserMasterPath();
			} else {
				shapeMasterPath = options.getDiagramMasterSetting().getMasterPath();
			}

			try {
				diagram.aQ(shapeMasterPath, masterName);
			} catch (Exception e) {
				ComparisonLogger.error(e, "bfe366f61942 - Error happened while adding master page, path = {}, shape = {}",
						shapeMasterPath, masterName);
				throw new ArgumentException2(
						"Error while creating shape. Try to use setUseSourceMaster(true) "
						+ "with custom value for getUserMasterPath(...). "
						+ "Invalid shape name: " + masterName);
			}
		}
	}

	/**
	 * Apply strikethrough style to char value if needed (if flag == true)
	 *
	 * @param flag boolean value
	 * @param ch char value to modify
	 */
	private static void applyStrikethrough(boolean flag, Char ch)
	{
		if (flag) {
			ch.getStrikethru().setValue(2);
		}
	}

	/**
	 * Gets text of text item with decoration in accordance with compare options
	 *
	 * @param textItem text item
	 * @param options Visio Compare options
	 * @return string containing decorated result
	 */
	private static String getDecoratedText(TextItem textItem, CompareOptions options)
	{
		String docText;
		try {
			docText = textItem.getText();
			// With deleted content hidden, a deleted item still produces a run, but its text is
			// empty.
			if (textItem.getChangeType() == ChangeType.DELETED) {
				if (BoolUtils.allTrue(!options.isShowDeletedContent())) {
					docText ="";
				} else if (BoolUtils.anyTrue(!StringHelper.cf(options.getDeletedItemStyle().getStartStringSeparator(), ""),
								!StringHelper.cf(options.getDeletedItemStyle().getEndStringSeparator(), ""))) {
					docText = StringHelper.ae(options
							.getDeletedItemStyle().getStartStringSeparator(), docText,
							options.getDeletedItemStyle().getEndStringSeparator());
				}
			} else if (BoolUtils.anyTrue(BoolUtils.allTrue(textItem.getChangeType() == ChangeType.INSERTED,
							!StringHelper.cf(options.getInsertedItemStyle().getStartStringSeparator(), ""),
							!StringHelper.cf(options.getInsertedItemStyle().getEndStringSeparator(), "")))) {
				docText = StringHelper.ae(options
						.getInsertedItemStyle().getStartStringSeparator(), docText,
						options.getInsertedItemStyle().getEndStringSeparator());

			} else if (BoolUtils.anyTrue(BoolUtils.allTrue(textItem.getChangeType() == ChangeType.STYLE_CHANGED,
							!StringHelper.cf(options.getChangedItemStyle().getStartStringSeparator(), ""),
							!StringHelper.cf(options.getChangedItemStyle().getEndStringSeparator(), "")))) {
				docText = StringHelper.ae(options
						.getChangedItemStyle().getStartStringSeparator(), docText,
						options.getChangedItemStyle().getEndStringSeparator());
			}
		} catch (Exception e) {
			ComparisonLogger.error(e, "9a1ee79adc01");
			throw new ComparisonException(e);
		}

		return docText;
	}

	/**
	 * Font style bits of a char style value
	 */
	private enum FontStyle {
		BOLD(1), ITALIC(2), UNDERLINE(3), SMALL_CAPS(4);
		private final int bitValue;

		FontStyle(int value) {
			this.bitValue = value;
		}
		public int toInt() {
			return bitValue;
		}

	}
	
		/**
	 * Add needed font style to value described with char 
	 *
	 * @param flag boolean value describing necessity to add or not add style (true or false)
	 * @param style style to apply if needed (if flag == true)
	 * @param ch value to modify
	 */
	private static void applyFontStyleFlag(boolean flag, FontStyle style, Char ch)
	{
		if (!flag) {
			return;
		}

		// A negative style value is treated as 0 before the bit is set. The flags only ever add a
		// style and never clear one that is already present.
		int value = ch.getStyle().getValue();
		if (value < 0) {
			value = 0;
		}
		
		String binaryValue = Convert.ek(value, 2);
		
		// stretch binary value to size 4 
		// binary value contains bold, italic, underline, smallcaps props
		if (binaryValue.length() < 4) {
			int index = 4 - binaryValue.length();
			for (int i = 0; i < index; i++) {
				binaryValue = StringHelper.i(binaryValue, 0, "0");				
			}
		}
		// set the style bit and parse back
		int newStyle = Convert.by(
						StringHelper.i(StringHelper.H(binaryValue, binaryValue.length() - style.toInt(), 1),
									binaryValue.length() - style.bitValue, "1"), 2);
		ch.getStyle().setValue(newStyle);
	}

	/**
	 * Apply char style of item to a char object
	 *
	 * @param ci comparison item
	 * @param options Visio Compare options
	 * @param outputChar char to fill with style
	 */
	private static void applyChangeCharStyle(ComparisonItem ci, CompareOptions options, Char outputChar)
	{
		ChangeType changeType = ci.getChangeType();

		switch (changeType) {
		// Apply "inserted" style to char
		case INSERTED:

			outputChar.getColor().setValue(ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toHexString());
			applyFontStyleFlag(options.getInsertedItemStyle().isBold(), FontStyle.BOLD, outputChar);
			applyFontStyleFlag(options.getInsertedItemStyle().isItalic(), FontStyle.ITALIC, outputChar);
			applyFontStyleFlag(options.getInsertedItemStyle().isUnderline(), FontStyle.UNDERLINE, outputChar);
			applyStrikethrough(options.getInsertedItemStyle().isStrikethrough(), outputChar);
			break;

		// Apply "deleted" style to char
		case DELETED:
			// A hidden deletion also changes the item itself to NOT_MODIFIED. Later steps that
			// read the change type then see it as unchanged, and the char keeps the source format.
			if (!options.isShowDeletedContent()) {
				// Deleted content hidden
				ci.setChangeType(ChangeType.NOT_MODIFIED);
				return;
			}
			outputChar.getColor().setValue(ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toHexString());
			applyFontStyleFlag(options.getDeletedItemStyle().isBold(), FontStyle.BOLD, outputChar);
			applyFontStyleFlag(options.getDeletedItemStyle().isItalic(), FontStyle.ITALIC, outputChar);
			applyFontStyleFlag(options.getDeletedItemStyle().isUnderline(), FontStyle.UNDERLINE, outputChar);
			applyStrikethrough(options.getDeletedItemStyle().isStrikethrough(), outputChar);
			break;

		// Apply "Style Changed" style to char
		case STYLE_CHANGED:
			// Unlike hidden deletions, the change type is left as STYLE_CHANGED here.
			if (!options.isDetectStyleChanges()) {
				// Style changes are not shown unless the user enables their detection
				return;
			}

			outputChar.getColor().setValue(ColorValue2.fromAwtColor(options.getChangedItemStyle().getFontColor()).toHexString());
			applyFontStyleFlag(options.getChangedItemStyle().isBold(), FontStyle.BOLD, outputChar);
			applyFontStyleFlag(options.getChangedItemStyle().isItalic(), FontStyle.ITALIC, outputChar);
			applyFontStyleFlag(options.getChangedItemStyle().isUnderline(), FontStyle.UNDERLINE, outputChar);
			applyStrikethrough(options.getChangedItemStyle().isStrikethrough(), outputChar);
			break;

		// Skip other changes
		default:
			ComparisonLogger.trace("ChangeType {} was skipped", changeType);
			break;
		}
	}

	/**
	 * Gets the changed color by a specific change type. 
	 *
	 * @param changeType type of change
	 * @param options Visio Compare options
	 * @return color of the change
	 */
	private static Color getChangeColor(ChangeType changeType, CompareOptions options)
	{
		Color chosenFontColor;

		switch (changeType) {
		// "inserted" color
		case INSERTED:
			// We always show inserted content
			chosenFontColor = options.getInsertedItemStyle().getFontColor();
			return chosenFontColor;

			// "deleted" color
		case DELETED:
			if (!options.isShowDeletedContent()) {
				break;
			}

			chosenFontColor = options.getDeletedItemStyle().getFontColor();
			return chosenFontColor;

			// "Style Changed" color
		case STYLE_CHANGED:
			if (!options.isDetectStyleChanges()) {
				break;
			}

			chosenFontColor = options.getChangedItemStyle().getFontColor();
			return chosenFontColor;
		default:
			;
		}

		// Hidden deletions, undetected style changes and all other change types fall through to
		// the default color.
		return ColorValue2.fromDefault().toAwtColor();
	}

	/**
	 * Modifies line color of shape if neccessary
	 *
	 * @param shape shape to modify
	 * @param item corresponding comparison result item
	 * @param options Visio Compare options
	 */
	private static void applyChangeLineColor(Shape shape, ComparisonItem item, CompareOptions options)
	{
		String fontColorInHex = ColorValue2.fromAwtColor(getChangeColor(item.getChangeType(), options)).toHexString();
		if (!StringHelper.cf(fontColorInHex, "#000000")) {
			// Apply the change color unless it is black
			shape.getLine().eeI().setValue(fontColorInHex);
		}

		// The color is chosen before the reset. A hidden deletion has already resolved to the
		// default color, so the line keeps its source color.
		if (item.getChangeType() == ChangeType.DELETED && !options.isShowDeletedContent()) {
			item.setChangeType(ChangeType.NOT_MODIFIED);
		}
	}

	/**
	 * Copies the hyperlinks.
	 *
	 * @param shape2 the shape
	 * @param shape the shape
	 * @param options Visio Compare options
	 */
	private static void copyHyperlinks(Shape2 shape2, Shape shape, CompareOptions options)
	{
		// A null hyperlink list leaves the shape's hyperlinks as they are.
		if (shape2.getHyperlinks() == null) {
			return;
		}

		for (Hyperlink lk : shape2.getHyperlinks()) {
			// Needs a non-null parent on every hyperlink. The description gets the parent's change
			// type appended in angle brackets, for example "<INSERTED>".
			if (options.isMarkChangedContent()) {
				if (lk.getParent().getChangeType() != ChangeType.NOT_MODIFIED &&
						lk.getParent().getChangeType() != ChangeType.NONE) {
					lk.setChangeType(lk.getParent().getChangeType());
					String postfix = StringHelper.ae("<", lk.getParent().getChangeType().toString(), ">");
					lk.setDescription(StringHelper.ae(lk.getDescription(), postfix));
				}
			}

			// Hidden deleted hyperlinks are not copied to the shape at all.
			if (!options.isShowDeletedContent() && lk.getChangeType() == ChangeType.DELETED) {
				lk.setChangeType(ChangeType.NOT_MODIFIED);
				continue;
			}

			// Undetected style changes are still copied, but as NOT_MODIFIED.
			if (!(options.isDetectStyleChanges()) && lk.getChangeType() == ChangeType.STYLE_CHANGED) {
				lk.setChangeType(ChangeType.NOT_MODIFIED);
				String postfix = StringHelper.ae("<", ChangeType.STYLE_CHANGED.toString(), ">");
				lk.setDescription(StringHelper.O(lk.getDescription(), postfix, ""));
			}

			aN newHyperlink = new aN();
			newHyperlink.edx().setValue(lk.getAddress());
			newHyperlink.edy().setValue(lk.getTarget());
			newHyperlink.getDescription().setValue(lk.getDescription());
			newHyperlink.setName(lk.getName());

			shape.getHyperlinks().a(newHyperlink);
		}

	}

	/**
	 * Suppress appearance of hidden changes considering compare options
	 *
	 * @param item Visio document item
	 * @param options Visio Compare options
	 */
	private static void suppressHiddenChange(ComparisonItem item, CompareOptions options)
	{
		ChangeType changeType = item.getChangeType();

		switch (changeType) {
		// "deleted" item
		case DELETED:
			if (!options.isShowDeletedContent()) {
				// Deleted content hidden
				item.setChangeType(ChangeType.NOT_MODIFIED);
			}
			break;

		// "Style Changed" item
		case STYLE_CHANGED:
			if (!options.isDetectStyleChanges()) {
				// Style changes are not shown unless the user enables their detection
				item.setChangeType(ChangeType.NOT_MODIFIED);
			}
			break;
		// Skip other changes
		default:
			ComparisonLogger.trace("ChangeType {} was skipped", changeType);
			break;
		}
	}

	/**
	 * Syncs change type of some item with change type of its parent
	 *
	 * @param item Visio document item
	 */
	private static void syncChangeType(ComparisonItem item)
	{
		// A parent of type NONE, or no parent, leaves the item's own type. Any other parent type,
		// NOT_MODIFIED included, overwrites it.
		if (item.getParent() == null || item.getParent().getChangeType() == ChangeType.NONE) {
			return;
		}

		item.setChangeType(item.getParent().getChangeType());
	}

	/**
	 * Returns Char for the line telling that the files are equal
	 *
	 * @param options Visio Compare options
	 * @return result Char object
	 */
	private static Char createEqualChar(CompareOptions options)
	{
		Char newChar = new Char();

		newChar.setIX(0);

		newChar.getColor().setValue(ColorValue2.fromAwtColor(Color.BLACK).toHexString());
		newChar.getFont().setValue(14);
		newChar.getSize().setValue(0.4);

		return newChar;
	}

	/**
	 * Creates shape and applies text to it
	 *
	 * @param shape2 source shape
	 * @param options Visio Compare options
	 * @param diagram Visio diagram
	 * @param pageId id of the page where we create new shape
	 * @return new shape with or without text
	 */
	public final Shape createShape(Shape2 shape2, CompareOptions options, N diagram, int pageId)
	{
		try {
			// The change type is synced from the parent first, because the master, line color and
			// hyperlink steps below all read it.
			if (options.getMarkNestedContent()) {
				syncChangeType(shape2);
			}

			Shape shape;

			String shapeName = ComparisonUtils.resolveName(shape2.getProperties().getNameHolder().getNameU(), shape2.getData(), shape2.getTypeName());
			// The master must exist before a shape can be created from it by name.
			ensureDerivedMaster(shape2, diagram, options);

			// Page ids outside this range get a standalone Shape. It is filled in below but never
			// placed on a page.
			if (pageId >= 0 && pageId <= diagram.ebk().getCount()) {

				long shapeId=0;
				if (shape2.getProperties().getOneD()) {
					// Dynamic connectors are placed by their bounding box and then glued to their
					// end shapes. Other 1D shapes are placed by their begin and end points.
					if (StringHelper.cf(shapeName, "Dynamic connector")) {
						shapeId = diagram.a(
								shape2.getProperties().getGeometry().getLeft(),
								shape2.getProperties().getGeometry().getTop(),
								shape2.getProperties().getGeometry().getWidth(),
								shape2.getProperties().getGeometry().getHeight(),
								shapeName, pageId);

						applyConnector(shape2, shapeId, pageId, diagram);
					} else {
						shapeId = diagram.a(
								shape2.getProperties().getMargins().getMarginLeft(),
								shape2.getProperties().getMargins().getMarginTop(),
								shape2.getProperties().getMargins().getMarginRight(),
								shape2.getProperties().getMargins().getMarginBottom(),
								shapeName, pageId);
					}

				} else if (shape2.getProperties().getTwoD()) {
					shapeId = diagram.a(
							shape2.getProperties().getGeometry().getLeft(),
							shape2.getProperties().getGeometry().getTop(),
							shape2.getProperties().getGeometry().getWidth(),
							shape2.getProperties().getGeometry().getHeight(),
							shapeName, pageId);
				}
				// When the shape is neither 1D nor 2D, shapeId is still 0 at this lookup.
				shape = ((DiagramPage) diagram.ebk().get(pageId)).getShapes().getShape(shapeId);
			} else {
				shape = new Shape();
			}
			applyShapeProperties(shape, shape2);

			// copy hyperlinks and connect info
			copyHyperlinks(shape2, shape, options);
			copyConnections(shape2, shape);
			// This must run after copyHyperlinks. It may turn a hidden DELETED shape into
			// NOT_MODIFIED, and copyHyperlinks reads the parent's change type while this is still
			// the original.
			applyChangeLineColor(shape, shape2, options);

			addGroupedShapes(shape2, diagram, pageId, options);

			return shape;
		} catch (Exception e) {
			ComparisonLogger.error(e, "9617dcf08253");
			throw new ComparisonException(e);
		}

	}

	/**
	 * Group Shapes belonging to Tree
	 *
	 * @param shape2 shape belonging to shape tree to group
	 * @param diagram Visio diagram
	 * @param pageId id of the page where we create new shape
	 * @param options Visio Compare options
	 */
	private void addGroupedShapes(Shape2 shape2, N diagram, int pageId, CompareOptions options) {
		// Grouping runs once per page, when the page's last non-deleted shape is written. If
		// shapes are written in page order, every member is already on the result page by then and
		// can be looked up by id.
		if (isLastActiveChild(shape2)) {
			addGroupMembers(shape2, diagram, pageId, options);
		}
	}

	/**
	 * Group Shapes belonging to Tree and containing members of the same group
	 *
	 * @param shape2 shape belonging to shape tree to group
	 * @param diagram Visio diagram
	 * @param pageId id of the page where we create new shape
	 * @param options Visio Compare options
	 */
	private void addGroupMembers(Shape2 shape2, N diagram, int pageId, CompareOptions options) {
		if (!(shape2.getOwnerItem() instanceof Page2))
		{
			return;
		}

		for (TreeNode2 item : ((Page2) shape2.getOwnerItem()).getTree()){
			// This single-element list is a mutable flag shared through the buildGroupShape
			// recursion. It starts true and becomes false when a member shape cannot be found on
			// the result page. Group geometry is copied only while it stays true.
			List<Boolean> isSizeChanged = new ArrayList<>(Arrays.asList(true));

			Shape shape = buildGroupShape(item, diagram, pageId, isSizeChanged, options);
			copyHyperlinks(item.getShape(), shape, options);
			addRunText(item.getShape(), shape, options);

			// The group takes the tree node's geometry only if every member shape was found.
			if (isSizeChanged.get(0)) {
				applyGeometry(shape, item.getGeometry());
			}
		}

	}

	/**
	 * Build group shape by pageId includes tree node
	 *
	 * @param  node1 visio tree node
	 * @param pageId id of the page where we create new shape
	 * @param diagram Visio diagram
	 * @param list single-element holder telling whether all member shapes were found
	 * @param options Visio Compare options
	 * @return group Shape
	 */
	private Shape buildGroupShape(TreeNode2 node1, N diagram, int pageId, List<Boolean> list, CompareOptions options)
	{
		// Sized for the worst case, with one slot per child group and one per member shape.
		// Deleted or missing members leave trailing nulls, which groupShapes drops.
		Shape[] nodes = new Shape[node1.getShapes().size() + node1.getChildren().size()];

		int index = 0;
		if (!(node1.getChildren().isEmpty()))
		{
			for (TreeNode2 item : node1.getChildren())
			{
				Shape current = nodes[index] = buildGroupShape(item, diagram, pageId, list, options);
				copyHyperlinks(item.getShape(), current, options);
				addRunText(item.getShape(), current, options);

				if (list.get(0)) {
					applyGeometry(current, item.getGeometry());
				}

				// The flag is reset after each child, so a missing shape inside one child only
				// stops that child's geometry from being applied. This node's own shapes, checked
				// below, can still clear it for the caller.
				list.set(0, true);
				++index;
			}
		}

		for (Shape2 s : node1.getShapes())
		{
			if (s.getTitle().equals(DeletedLineStyle)) {
				continue;
			}

			// Members are looked up on the result page by their source shape ids.
			Shape shape = ((DiagramPage) diagram.ebk().get(pageId)).getShapes().getShape(s.getShapeId());

			if (shape != null) {
				nodes[index] = shape;
				++index;
			} else {
				list.set(0, false);
			}
		}
		Shape[] shapes = new Shape[index];
		return groupShapes(diagram, pageId, nodes, shapes);
	}

	/**
	 * Group shapes with pageId
	 *
	 * @param diagram Visio diagram
	 * @param pageId id of the page where we new create shape
	 * @param nodes nodes to add to group
	 * @param shapes shapes lists
	 * @return Group Shape
	 */
	private Shape groupShapes(N diagram, int pageId, Shape[] nodes, Shape[] shapes)
	{
		int index = 0;
		for (int i = 0; i < nodes.length; ++i)
		{
			if (nodes[i] == null) {
				// nodes may hold nulls for deleted or missing member shapes. Only non-null entries
				// are packed, in order, into shapes, so the caller must size shapes to exactly the
				// non-null count; buildGroupShape passes its running index for this.
				continue;
			}
			shapes[index] = nodes[i];
			++index;
		}
		try {
			return ((DiagramPage) diagram.ebk().get(pageId)).getShapes().group(shapes);
		} catch (Exception e) {
			ComparisonLogger.error(e, "6291b18e2522");
			throw new ComparisonException(e);
		}
	}

	/**
	 * Creates and returns page for the diagram
	 *
	 * @param page2 source page
	 * @param options Visio Compare options
	 * @return created page object
	 */
	public final DiagramPage createPage(Page2 page2, CompareOptions options)
	{
		if (options.getMarkNestedContent()) {
			syncChangeType(page2);
		}

		// create new page
		DiagramPage page = new DiagramPage();

		// set page props
		page.setID(page2.getId());
		// The character type flag is stored as the integer form of ComparisonBool.
		page.SM(ComparisonBool.fromBoolean(page2.getContent().getOutline().isVisible()).toInt());
		page.aL(page2.getContent().getContentType());

		page.setName(page2.getContent().getNameHolder().getName());
		page.setNameU(page2.getContent().getNameHolder().getNameU());

		// page cell props
		page.efe().egH().egs().setValue(page2.getContent().getFrame().getHeight());
		page.efe().egH().egr().setValue(page2.getContent().getFrame().getWidth());

		// common props
		page.efe().getXForm().ekU().setValue(page2.getContent().getFrame().getBounds().getHeight());
		page.efe().getXForm().ekT().setValue(page2.getContent().getFrame().getBounds().getWidth());

		page.efe().getXForm().ekX().setValue(page2.getContent().getFrame().getBounds().getAngle());
		page.efe().getXForm().setDel(page2.getContent().getFrame().getBounds().getDel());

		page.efe().getXForm().ekY().setValue(page2.getContent().getFrame().getBounds().getFlipH());
		page.efe().getXForm().ekZ().setValue(page2.getContent().getFrame().getBounds().getFlipV());

		page.efe().getXForm().ekV().setValue(page2.getContent().getFrame().getBounds().getRight());
		page.efe().getXForm().ekW().setValue(page2.getContent().getFrame().getBounds().getBottom());

		page.efe().getXForm().ekR().setValue(page2.getContent().getFrame().getBounds().getLeft());
		page.efe().getXForm().ekS().setValue(page2.getContent().getFrame().getBounds().getTop());

		page.efe().getXForm().ela().setValue(page2.getContent().getFrame().getBounds().getZOrder());

		// page sheet
		page.efe().egI().eht().setValue(page2.getContent().getFrame().getRotation());
		page.efe().egH().egE().setValue(page2.getContent().getOutline().getLineType());

		page.efe().egH().egy().setValue(page2.getContent().getOutline().getCapType());
		page.efe().egH().egw().setValue(page2.getContent().getOutline().getScaleX());

		page.efe().egH().egv().setValue(page2.getContent().getOutline().getScaleY());
		page.efe().egH().egC().setValue(page2.getContent().getOutline().getWeight());

		page.efe().egH().egt().setValue(page2.getContent().getOutline().getOffsetX());
		page.efe().egH().egu().setValue(page2.getContent().getOutline().getOffsetY());

		page.efe().egH().egD().setValue(page2.getContent().getOutline().getMiterLimit());
		page.efe().egH().egB().setValue(page2.getContent().getOutline().getDashType());

		page.efe().egH().egA().setValue(page2.getContent().getOutline().getAlignment());

		copyConnectorIds(page2, page);

		// Suppress appearance of hidden "deleted" and "Style Changed" changes
		suppressHiddenChange(page2, options);

		return page;
	}

	/**
	 * Creates char object with non-null formatting
	 *
	 * @param textItem text Item
	 * @param options Visio Compare options
	 * @param ix char index
	 * @return created char object
	 */
	public Char createRunChar(TextItem textItem, CompareOptions options, int ix)
	{
		int i = ix;
		Char outputChar = new Char();
		outputChar.setIX(i);

		applyCharFormat(textItem, outputChar);
		// The change style runs after the source format is copied, so its color and style bits
		// override the source values.
		applyChangeCharStyle(textItem, options, outputChar);

		return outputChar;
	}

	/**
	 * Creates char object with non-null formatting for specified target diagram
	 *
	 * @param textItem text Item
	 * @param options Visio Compare options
	 * @param ix char index
	 * @param resDiagram target Visio diagram
	 * @return created char object
	 */
	public final Char createRunCharInDiagram(TextItem textItem, CompareOptions options, int ix, N resDiagram)
	{
		if (resDiagram == null) {
			// A null target diagram is rejected with an exception that names the parameter.
			throw new ArgumentNullException2("resDiagram");
		}
		Char outputChar = new Char();
		outputChar.setIX(ix);

		applyCharFormat(textItem, outputChar);
		applyChangeCharStyle(textItem, options, outputChar);

		return outputChar;
	}

	/**
	 * Creates text element object with the decorated text of the item
	 *
	 * @param docItem text item (ComparisonItem)
	 * @param options Visio Compare options
	 * @return created text element object
	 */
	public ez createTextRun(TextItem docItem, CompareOptions options)
	{
		if (options.getMarkNestedContent()) {
			// The sync must come before decoration, since decoration depends on the change type.
			syncChangeType(docItem);
		}

		String textLine = getDecoratedText(docItem, options);

		return new ez(textLine);
	}

	/**
	 * Creates text element object with the decorated text of the item for specified diagram
	 *
	 * @param docItem text item (ComparisonItem) 
	 * @param options Visio Compare options
	 * @param finalDiagram target Visio diagram
	 * @return created text element object
	 */
	public final ez createTextRunInDiagram(TextItem docItem, CompareOptions options, N finalDiagram)
	{
		if (finalDiagram == null) {
			// A null target diagram is rejected with an exception that names the parameter.
			throw new ArgumentNullException2("finalDiagram");
		}

		// Sync change type with the parent element
		if (options.getMarkNestedContent()) {
			// The sync must come before decoration, since decoration depends on the change type.
			syncChangeType(docItem);
		}

		String textLine = getDecoratedText(docItem, options);

		return new ez(textLine);
	}

	/**
	 * Returns Char with param for deleted item
	 *
	 * @param options Visio Compare options
	 * @return Char object format according deleted items color, size 0.3 and other defaults
	 */
	private Char createDeletedChar(CompareOptions options)
	{
		Char newChar = new Char();

		newChar.setIX(0);

		newChar.getColor().setValue(ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toHexString());
		newChar.getFont().setValue(14);
		newChar.getSize().setValue(0.3);

		return newChar;
	}

	/**
	 * Returns Char object with param for inserted item
	 *
	 * @param options Visio Compare options
	 * @return Char object format according inserted items color, size 0.3 and other defaults
	 */
	private Char createInsertedChar(CompareOptions options)
	{
		Char newChar = new Char();

		newChar.setIX(0);

		newChar.getColor().setValue(ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toHexString());
		newChar.getFont().setValue(14);
		newChar.getSize().setValue(0.3);

		return newChar;
	}

	/**
	 * Returns Char object of Visio document summary title with set color, font and size 0.4
	 *
	 * @param options Visio Compare options
	 * @return Char object with non-null parameters
	 */
	private Char createSummaryTitleChar(CompareOptions options)
	{
		Char newChar = new Char();

		newChar.setIX(0);

		newChar.getColor().setValue(ColorValue2.fromAwtColor(options.getDefaultDeletedColor()).toHexString());
		newChar.getFont().setValue(14);
		newChar.getSize().setValue(0.4);

		return newChar;
	}

	/**
	 * Fill summaryPage
	 *
	 * @param diagram Visio diagram
	 * @param summaryPage page where to place summary
	 * @param summaryId id of the summary page
	 * @param addedCount quantity of added content items
	 * @param deletedCount quantity of deleted content items
	 * @param changedStyleCount quantity of changed style content items
	 * @param options Visio Compare options
	 */
	public final void buildSummaryPage(N diagram, DiagramPage summaryPage, int summaryId, int addedCount, int deletedCount, int changedStyleCount, CompareOptions options)
	{
		if (summaryPage == null) {
			// A page created here is filled and added to the diagram, but the caller's own
			// reference does not change.
			summaryPage = new DiagramPage();
		}

		// Every summary line is a "Rectangle" shape, so that master must exist before the first
		// line is added.
		ensureMasterByName("Rectangle", diagram, options);

		// apply props
		summaryPage.setID(summaryId);
		summaryPage.setName("Summary Page");
		// The page is added to the diagram before any line, because addSummaryLine places shapes
		// on page summaryId and then reads them back from summaryPage.
		diagram.ebk().c(summaryPage);
		// counter is the index of the shape most recently added to the summary page, and each
		// line's char is attached through getShapes().get(counter). The page must therefore start
		// without shapes, and every added line must advance counter by one.
		int counter = 0;
		double scale = 2.0;

		double initialX = 3;
		double initialY = 10;

		if (options.isExtendedSummaryPage()) {
			// Vertical step between lines. With the normal layout, lines sit at y = 10, 8, 6 and
			// so on; with the extended layout they sit at 10, 9.5, 9.0, leaving room for the
			// statistics below.
			scale = 0.5;
		}

		// add page title
		addSummaryLine(initialX + 1, initialY, "Summary Page", diagram, summaryId, summaryPage, options);
		// create title style
		summaryPage.getShapes().get(counter).getChars().add(createSummaryTitleChar(options));
		counter++;

		initialY -= scale;
		// add changes content 
		if (deletedCount == 0 && addedCount == 0 && changedStyleCount == 0) {
			addSummaryLine(initialX, initialY, "SOURCE AND TARGET FILES ARE EQUAL", diagram, summaryId, summaryPage, options);
			summaryPage.getShapes().get(counter).getChars().add(createEqualChar(options));
			counter++;
			initialY -= scale;
		} else {
			// This line appears only when there are changes but all three show options are off. In
			// that case none of the count lines below are added.
			if (!options.isShowInsertedContent() && !options.isShowDeletedContent() && !options.isDetectStyleChanges()) {
				addSummaryLine(initialX, initialY, "Show content option is disabled", diagram, summaryId, summaryPage, options);
				initialY -= scale;
				Char ch = new Char();
				ch.setIX(0);
				ch.setColor(new ColorValue(ColorValue2.fromAwtColor(Color.BLACK).toHexString(), Integer.MIN_VALUE));
				ch.setFont(new be(14, Integer.MIN_VALUE));
				ch.setSize(new ad(0.3, Integer.MIN_VALUE));
				summaryPage.getShapes().get(counter).getChars().add(ch);
				counter++;
			}

			if (options.isShowInsertedContent()) {
				addSummaryLine(initialX, initialY, "Inserted elements: " + addedCount, diagram, summaryId, summaryPage, options);
				summaryPage.getShapes().get(counter).getChars().add(createInsertedChar(options));
				counter++;
				initialY -= scale;
			}

			if (options.isShowDeletedContent()) {
				addSummaryLine(initialX, initialY, "Deleted elements: " + deletedCount, diagram, summaryId, summaryPage, options);
				summaryPage.getShapes().get(counter).getChars().add(createDeletedChar(options));
				counter++;
				initialY -= scale;
			}

			if (options.isDetectStyleChanges()) {
				addSummaryLine(initialX, initialY, "Style Changed elements: " + changedStyleCount, diagram, summaryId, summaryPage, options);
				summaryPage.getShapes().get(counter).getChars().add(createChangedChar(options));
				counter++;
				initialY -= scale;
			}
		}

		if (!options.isExtendedSummaryPage()) {
			return;
		}

		// Continues from the caller's counter and y, so the statistics chars are attached to the
		// statistics shapes.
		addExtendedStatistics(initialX, initialY, diagram, summaryPage, summaryId, counter, options);
	}

	/**
	 * Extended statistics
	 *
	 * @param initialX initial x position
	 * @param initialY initial y position
	 * @param diagram Visio diagram
	 * @param summaryPage page object where to add statistics
	 * @param summaryId id of the summary page
	 * @param counter index of the next shape on the summary page
	 * @param options Visio Compare options
	 */
	private void addExtendedStatistics(double initialX, double initialY, N diagram, DiagramPage summaryPage, int summaryId, int counter, CompareOptions options)
	{
		double scale = 0.5;
		initialY = addTextLine(initialX + 1, initialY, "Extended statistics", diagram, summaryId, summaryPage);
		// create title style
		summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
		counter++;

		initialY = addTextLine(initialX, initialY - scale, "Comparison date: " + options.getAdditionalSettings().getComparisonDate(), diagram, summaryId, summaryPage);
		// create title style
		summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
		counter++;

		initialY = addTextLine(initialX, initialY - scale, "Comparison time: " + options.getAdditionalSettings().getComparisonTime(), diagram, summaryId, summaryPage);
		// create title style
		summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
		counter++;

		initialY = addTextLine(initialX, initialY - scale, "Source file path: " + options.getAdditionalSettings().getSourcePath(), diagram, summaryId, summaryPage);
		// create title style
		summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
		counter++;

		// With more than one target, each path gets its own numbered line. Each line is placed
		// half a unit below the y returned for the previous line.
		if (options.getAdditionalSettings().getTargetPaths().size() > 1) {
			for (int index = 0; index < options.getAdditionalSettings().getTargetPaths().size(); index++) {
				initialY = addTextLine(initialX, initialY - scale, "Target file path (" + (index + 1) + "): " + options.getAdditionalSettings().getTargetPaths().get(index), diagram, summaryId, summaryPage);
				summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
				counter++;
			}
		} else {
			// At least one target path is required here. An empty list makes get(0) throw.
			initialY = addTextLine(initialX, initialY - scale, "Target file path: " + options.getAdditionalSettings().getTargetPaths().get(0), diagram, summaryId, summaryPage);
			summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
			counter++;
		}

		initialY = addTextLine(initialX, initialY - scale, "Comparison version: " + options.getAdditionalSettings().getComparisonVersion(), diagram, summaryId, summaryPage);
		// create title style
		summaryPage.getShapes().get(counter).getChars().add(createBlackChar());
	}

	/**
	 * Add text runs and their chars to the shape
	 *
	 * @param shape2 shape object to get text characters from
	 * @param shape resource shape object 
	 * @param options Visio Compare options
	 */
	private void addRunText(Shape2 shape2, Shape shape, CompareOptions options)
	{
		for (int c = 0; c < shape2.getTextRuns().size(); ++c)
		{
			// The run index c is passed both to the new Cp and as the char's IX, so each run's
			// text and format stay paired.
			shape.getText().ejx().add(new Cp(c));
			shape.getText().ejx().add(createTextRun(shape2.getTextRuns().get(c), options));
			shape.getChars().add(createRunChar(shape2.getTextRuns().get(c), options, c));
		}
	}
}
