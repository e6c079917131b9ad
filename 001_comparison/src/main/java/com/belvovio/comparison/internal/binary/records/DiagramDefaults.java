/*
 * Fills a new diagram document with its starting content, and offers helpers that copy a colour
 * scheme onto fill and line sections and build a default shape. initDocument sets the document's
 * user names and version, creates five stylesheets and links them, then adds a 25-colour palette,
 * a 23-font table and one A4 page. The sheets are created in the order No Style, Text Only, None,
 * Normal, Guide, and linkStyleSheets fetches them by the numbers 0 to 4, so that creation order
 * and those numbers must stay in step. The class has no fields and every method is static, so all
 * results land in the objects passed in or in new objects added to their collections.
 * createDefaultShape sizes its shape from the page's width and height, so the page needs its size
 * set first, as createDefaultPage and configurePage do.
 */
package com.belvovio.comparison.internal.binary.records;

/**
 * Initializes default values for a new diagram
 */
class DiagramDefaults
{
	/**
	 * Order matters here: createStyleSheets must finish before anything reads the stylesheet
	 * collection by number. Colours, fonts and the page only append to their own collections and
	 * do not depend on the sheets.
	 */
	public static void initDocument(VisioDocument diagram)
	{
		// Base document defaults
		diagram.getUsers2().setNameU("TheDoc");
		diagram.getUsers2().setName("TheDoc");
		// The version is stored as the literal string "201", not parsed from anything.
		diagram.setVersion("201");

		// Standard stylesheets
		createStyleSheets(diagram);
		// The colour collection itself is passed, unlike the other helpers, which take the whole
		// document.
		addDefaultColors(diagram.getColors());
		addDefaultFonts(diagram);
		createDefaultPage(diagram);
	}

	// ========================================
	// Style Application
	// ========================================

	public static void applyFillStyle(Fill fill, ColorScheme colorScheme)
	{
		// Both conditions must hold to skip. For example, mode 1 with a non-default fill type
		// still falls through and rewrites the pattern. When the method returns early, neither the
		// pattern nor the colours of the fill are touched.
		if ((colorScheme.getMode().getValue() == 1) && colorScheme.getFillType().isDefault())
		{
			return;
		}

		// Fill type 0 maps to pattern 28. Every other value, 3 included, lands on pattern 40, so a
		// scheme with fill type 5 also gets 40.
		switch (colorScheme.getFillType().getValue())
		{
			case 0:
			{
				fill.getFillPattern().setValue(28);
				break;
			}
			case 3:
			{
				fill.getFillPattern().setValue(40);
				break;
			}
			default:
			{
				fill.getFillPattern().setValue(40);
				break;
			}
		}
		// The pattern above is set even when this check fails. With zero or one colour, the fill
		// keeps its old foreground and background. With two or more, colour 0 becomes the
		// foreground, colour 1 the background, and any further colours are ignored.
		if (colorScheme.getColors().getCount() >= 2)
		{
			fill.getFillForegnd().setValue(colorScheme.getColors().getItem(0).color.getValue());
			fill.getFillBkgnd().setValue(colorScheme.getColors().getItem(1).color.getValue());
		}
	}

	/**
	 * Unlike applyFillStyle, this has no early return on mode. Every branch of the switch writes
	 * pattern 1, so the line pattern ends up 1 whatever the fill type.
	 */
	public static void applyLineStyle(LineShape lineShape, ColorScheme colorScheme)
	{
		switch (colorScheme.getFillType().getValue())
		{
			case 0:
			{
				lineShape.getLinePattern().setValue(1);
				break;
			}
			case 3:
			{
				lineShape.getLinePattern().setValue(1);
				break;
			}
			default:
			{
				lineShape.getLinePattern().setValue(1);
				break;
			}
		}

		// Two colours are required even though only the first is read. A scheme with exactly one
		// colour leaves the line colour unchanged.
		if (colorScheme.getColors().getCount() >= 2)
		{
			lineShape.getLineColor().setValue(colorScheme.getColors().getItem(0).color.getValue());
		}
	}

	// ========================================
	// Stylesheet Creation
	// ========================================

	private static void createStyleSheets(VisioDocument diagram)
	{
		// Create the standard stylesheet set
		createNoStyleSheet(diagram);
		// These five calls add the sheets in the order that linkStyleSheets relies on when it
		// fetches them by number.
		createTextOnlySheet(diagram);
		createNoneSheet(diagram);
		createNormalSheet(diagram);
		createGuideSheet(diagram);
		// This must run last, after all five sheets exist in the collection.
		linkStyleSheets(diagram);
	}

	/**
	 * Builds the root sheet that gives a literal value to every cell it touches and uses no "Inh"
	 * formula. It is the only sheet that carries both a character row and a paragraph row. Normal
	 * points its fill, line and text styles here, and the other sheets reach it through Normal.
	 */
	private static void createNoStyleSheet(VisioDocument diagram)
	{
		// The sheet is built against the collection's owner document but only joins the collection
		// at the end of the method, where add hands back its ID.
		StyleSheet sheet = new StyleSheet(diagram.getStyleSheets().getOwnerDocument());
		sheet.setName("No Style");
		sheet.setNameU("No Style");
		sheet.getStyleProp().getEnableFillProps().setValue(2);
		sheet.getStyleProp().getEnableLineProps().setValue(2);
		sheet.getStyleProp().getEnableTextProps().setValue(2);
		// Each event cell gets value 0.0 paired with the literal formula text "No Formula". The
		// same pairing is repeated for all six event cells.
		sheet.getEvent().getEventDblClick().setValue(0.0);
		sheet.getEvent().getEventDblClick().getUfe().setFormula("No Formula");
		sheet.getEvent().getEventDrop().setValue(0.0);
		sheet.getEvent().getEventDrop().getUfe().setFormula("No Formula");
		sheet.getEvent().getEventMultiDrop().setValue(0.0);
		sheet.getEvent().getEventMultiDrop().getUfe().setFormula("No Formula");
		sheet.getEvent().getEventXFMod().setValue(0.0);
		sheet.getEvent().getEventXFMod().getUfe().setFormula("No Formula");
		sheet.getEvent().getTheData().setValue(0.0);
		sheet.getEvent().getTheData().getUfe().setFormula("No Formula");
		sheet.getEvent().getTheText().setValue(0.0);
		sheet.getEvent().getTheText().getUfe().setFormula("No Formula");
		sheet.getGroup().getDisplayMode().setValue(2);
		sheet.getGroup().getIsSnapTarget().setValue(2);
		sheet.getGroup().getIsTextEditTarget().setValue(2);
		sheet.getGroup().getSelectMode().setValue(1);
		sheet.getImage().getBlur().setValue(0.0);
		sheet.getImage().getBrightness().setValue(0.5);
		sheet.getImage().getContrast().setValue(0.5);
		sheet.getImage().getDenoise().setValue(0.0);
		sheet.getImage().getGamma().setValue(1.0);
		sheet.getImage().getSharpen().setValue(0.0);
		sheet.getImage().getTransparency().setValue(0.0);
		sheet.getLayout().getConFixedCode().setValue(0);
		sheet.getLayout().getConLineJumpCode().setValue(0);
		sheet.getLayout().getConLineJumpDirX().setValue(0);
		sheet.getLayout().getConLineJumpDirY().setValue(0);
		sheet.getLayout().getConLineJumpStyle().setValue(0);
		sheet.getLayout().getConLineRouteExt().setValue(0);
		sheet.getLayout().getConLineRouteStyle().setValue(0);
		sheet.getLayout().getShapeFixedCode().setValue(0);
		sheet.getLayout().getShapePlaceFlip().setValue(0);
		sheet.getLayout().getShapePlaceStyle().setValue(0);
		sheet.getLayout().getShapePlowCode().setValue(0);
		sheet.getLayout().getShapeRouteStyle().setValue(0);
		sheet.getMisc().getBegTrigger().setValue(0.0);
		sheet.getMisc().getCalendar().setValue(0);
		sheet.getMisc().getDropOnPageScale().setValue(1.0);
		sheet.getMisc().getDynFeedback().setValue(0);
		sheet.getMisc().getEndTrigger().setValue(0.0);
		sheet.getMisc().getGlueType().setValue(0);
		sheet.getMisc().getLangID().setValue(1033);
		sheet.getMisc().getObjType().setValue(0);
		sheet.getMisc().getWalkPreference().setValue(0);
		// Each X and Y pair of page-layout spacing cells gets the same value, so horizontal and
		// vertical spacing match.
		sheet.getPageLayout().getAvenueSizeX().setValue(0.2952755905511811);
		sheet.getPageLayout().getAvenueSizeY().setValue(0.2952755905511811);
		sheet.getPageLayout().getBlockSizeX().setValue(0.19685039370078738);
		sheet.getPageLayout().getBlockSizeY().setValue(0.19685039370078738);
		sheet.getPageLayout().getLineAdjustFrom().setValue(0);
		sheet.getPageLayout().getLineAdjustTo().setValue(0);
		sheet.getPageLayout().getLineJumpCode().setValue(1);
		sheet.getPageLayout().getLineJumpFactorX().setValue(0.66666666666667);
		sheet.getPageLayout().getLineJumpFactorY().setValue(0.66666666666667);
		sheet.getPageLayout().getLineJumpStyle().setValue(0);
		sheet.getPageLayout().getLineRouteExt().setValue(0);
		sheet.getPageLayout().getLineToLineX().setValue(0.09842519685039369);
		sheet.getPageLayout().getLineToLineY().setValue(0.09842519685039369);
		sheet.getPageLayout().getLineToNodeX().setValue(0.09842519685039369);
		sheet.getPageLayout().getLineToNodeY().setValue(0.09842519685039369);
		sheet.getPageLayout().getPageLineJumpDirX().setValue(0);
		sheet.getPageLayout().getPageLineJumpDirY().setValue(0);
		sheet.getPageLayout().getPlaceDepth().setValue(0);
		sheet.getPageLayout().getPlaceFlip().setValue(0);
		sheet.getPageLayout().getPlaceStyle().setValue(0);
		sheet.getPageLayout().getRouteStyle().setValue(0);
		sheet.getPrintProps().getPageBottomMargin().setValue(0.25);
		sheet.getPrintProps().getPageLeftMargin().setValue(0.25);
		sheet.getPrintProps().getPageRightMargin().setValue(0.25);
		sheet.getPrintProps().getPageTopMargin().setValue(0.25);
		sheet.getPrintProps().getPagesX().setValue(1);
		sheet.getPrintProps().getPagesY().setValue(1);
		// Paper kind 9 and source 7 are the same numbers createDefaultPage writes into the page's
		// print settings.
		sheet.getPrintProps().getPaperKind().setValue(9);
		sheet.getPrintProps().getPaperSource().setValue(7);
		sheet.getPrintProps().getPrintPageOrientation().setValue(1);
		sheet.getPrintProps().getScaleX().setValue(1.0);
		sheet.getPrintProps().getScaleY().setValue(1.0);
		sheet.getProtection().getLockFormat().setValue(1);
		sheet.getRulerGrid().getXGridDensity().setValue(8);
		sheet.getRulerGrid().getXGridOrigin().setValue(0.0);
		sheet.getRulerGrid().getXGridSpacing().setValue(0.0);
		sheet.getRulerGrid().getXRulerDensity().setValue(32);
		sheet.getRulerGrid().getXRulerOrigin().setValue(0.0);
		sheet.getRulerGrid().getYGridDensity().setValue(8);
		sheet.getRulerGrid().getYGridOrigin().setValue(0.0);
		sheet.getRulerGrid().getYGridSpacing().setValue(0.0);
		sheet.getRulerGrid().getYRulerDensity().setValue(32);
		sheet.getRulerGrid().getYRulerOrigin().setValue(0.0);
		sheet.getLine().getLineWeight().setValue(0.01);
		sheet.getLine().getLineColor().setValue("0");
		sheet.getLine().getLinePattern().setValue(1);
		sheet.getLine().getRounding().setValue(0.0);
		sheet.getLine().getEndArrowSize().setValue(2);
		sheet.getLine().getBeginArrow().setValue(0);
		sheet.getLine().getEndArrow().setValue(0);
		sheet.getLine().getLineCap().setValue(0);
		sheet.getLine().getBeginArrowSize().setValue(2);
		sheet.getLine().getLineColorTrans().setValue(0.0);
		sheet.getFill().getFillForegnd().setValue("1");
		sheet.getFill().getFillBkgnd().setValue("0");
		sheet.getFill().getFillPattern().setValue(1);
		sheet.getFill().getShdwForegnd().setValue("0");
		sheet.getFill().getShdwBkgnd().setValue("1");
		sheet.getFill().getShdwPattern().setValue(0);
		sheet.getFill().getFillForegndTrans().setValue(0.0);
		sheet.getFill().getFillBkgndTrans().setValue(0.0);
		sheet.getFill().getShdwForegndTrans().setValue(0.0);
		sheet.getFill().getShdwBkgndTrans().setValue(0.0);
		sheet.getFill().getShapeShdwType().setValue(0);
		sheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		sheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		sheet.getFill().getShapeShdwScaleFactor().setValue(1.0);
		sheet.getTextBlock().getLeftMargin().setValue(0.0);
		sheet.getTextBlock().getRightMargin().setValue(0.0);
		sheet.getTextBlock().getTopMargin().setValue(0.0);
		sheet.getTextBlock().getBottomMargin().setValue(0.0);
		sheet.getTextBlock().getVerticalAlign().setValue(1);
		sheet.getTextBlock().getTextBkgnd().setValue("0");
		sheet.getTextBlock().getDefaultTabStop().setValue(0.5905511811023622);
		sheet.getTextBlock().getTextDirection().setValue(0);
		sheet.getTextBlock().getTextBkgndTrans().setValue(0.0);

		// A single character-format row. Font value 3 is a plain number written to the cell and is
		// not looked up in the font table here.
		Char character = new Char();
		character.getAsianFont().setValue(0);
		character.getCase().setValue(0);
		character.getColorTrans().setValue(0.0);
		character.getComplexScriptFont().setValue(0);
		character.getComplexScriptSize().setValue(-1.0);
		character.getLetterspace().setValue(0.0);
		character.getFont().setValue(3);
		character.getColor().setValue("0");
		character.getStyle().setValue(0);
		character.getFontScale().setValue(1.0);
		// 0.1666666666666667 is 1/6.
		character.getSize().setValue(0.1666666666666667);
		character.getLangID().setValue(1033);
		// The row is added first and then given the index that add returns, so its IX always
		// matches where the collection placed it.
		character.setIX(sheet.getChars().add(character));

		ParaFormat paraFormat = new ParaFormat();
		paraFormat.getBullet().setValue(0);
		paraFormat.getBulletFont().setValue(0);
		paraFormat.getBulletFontSize().setValue(-1.0);
		paraFormat.getIndFirst().setValue(0.0);
		paraFormat.getIndLeft().setValue(0.0);
		paraFormat.getIndRight().setValue(0.0);
		paraFormat.getSpLine().setValue(-1.2);
		paraFormat.getHorzAlign().setValue(1);
		paraFormat.getLocalizeBulletFont().setValue(0);
		paraFormat.getSpAfter().setValue(0.0);
		paraFormat.getSpBefore().setValue(0.0);
		paraFormat.getTextPosAfterBullet().setValue(0.0);
		// Paragraph rows follow the same add-then-set-IX pattern as the character row above.
		paraFormat.setIX(sheet.getParas().add(paraFormat));

		// The sheet's ID is whatever add returns. Nothing in this class reads that ID back;
		// linkStyleSheets uses the numbers 0 to 4 instead.
		sheet.setID(diagram.getStyleSheets().add(sheet));
	}

	/**
	 * Nearly every fill, line, tab-stop and paragraph cell is paired with the formula "Inh", while
	 * the text-block margins, vertical alignment, background, direction and horizontal alignment
	 * carry plain values. Compared with No Style, vertical alignment and horizontal alignment drop
	 * from 1 to 0. This sheet has a paragraph row but no character row.
	 */
	private static void createTextOnlySheet(VisioDocument diagram)
	{
		StyleSheet sheet = new StyleSheet(diagram.getStyleSheets().getOwnerDocument());
		sheet.setName("Text Only");
		sheet.setNameU("Text Only");
		sheet.getStyleProp().getEnableFillProps().setValue(2);
		sheet.getStyleProp().getEnableLineProps().setValue(2);
		sheet.getStyleProp().getEnableTextProps().setValue(2);
		sheet.getFill().getFillForegnd().setValue("1");
		sheet.getFill().getFillForegnd().getUfe().setFormula("Inh");
		sheet.getFill().getFillBkgnd().setValue("0");
		sheet.getFill().getFillBkgnd().getUfe().setFormula("Inh");
		sheet.getFill().getFillPattern().setValue(1);
		sheet.getFill().getFillPattern().getUfe().setFormula("Inh");
		sheet.getFill().getShdwForegnd().setValue("0");
		sheet.getFill().getShdwForegnd().getUfe().setFormula("Inh");
		sheet.getFill().getShdwBkgnd().setValue("1");
		sheet.getFill().getShdwBkgnd().getUfe().setFormula("Inh");
		sheet.getFill().getShdwPattern().setValue(0);
		sheet.getFill().getShdwPattern().getUfe().setFormula("Inh");
		sheet.getFill().getFillForegndTrans().setValue(0.0);
		sheet.getFill().getFillForegndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getFillBkgndTrans().setValue(0.0);
		sheet.getFill().getFillBkgndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShdwForegndTrans().setValue(0.0);
		sheet.getFill().getShdwForegndTrans().getUfe().setFormula("Inh");
		// Shadow background transparency is 1.0 here, where No Style uses 0.0.
		sheet.getFill().getShdwBkgndTrans().setValue(1.0);
		sheet.getFill().getShdwBkgndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwType().setValue(0);
		sheet.getFill().getShapeShdwType().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetX().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetY().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		sheet.getFill().getShapeShdwObliqueAngle().getUfe().setFormula("Inh");
		// Shadow scale factor is 0.0 here, where No Style uses 1.0.
		sheet.getFill().getShapeShdwScaleFactor().setValue(0.0);
		sheet.getFill().getShapeShdwScaleFactor().getUfe().setFormula("Inh");
		sheet.getLine().getLineWeight().setValue(0.01);
		sheet.getLine().getLineWeight().getUfe().setFormula("Inh");
		sheet.getLine().getLineColor().setValue("0");
		sheet.getLine().getLineColor().getUfe().setFormula("Inh");
		sheet.getLine().getLinePattern().setValue(1);
		sheet.getLine().getLinePattern().getUfe().setFormula("Inh");
		sheet.getLine().getRounding().setValue(0.0);
		sheet.getLine().getRounding().getUfe().setFormula("Inh");
		sheet.getLine().getEndArrowSize().setValue(2);
		sheet.getLine().getEndArrowSize().getUfe().setFormula("Inh");
		sheet.getLine().getBeginArrow().setValue(0);
		sheet.getLine().getBeginArrow().getUfe().setFormula("Inh");
		sheet.getLine().getEndArrow().setValue(0);
		sheet.getLine().getEndArrow().getUfe().setFormula("Inh");
		sheet.getLine().getLineCap().setValue(0);
		sheet.getLine().getLineCap().getUfe().setFormula("Inh");
		sheet.getLine().getBeginArrowSize().setValue(2);
		sheet.getLine().getBeginArrowSize().getUfe().setFormula("Inh");
		sheet.getLine().getLineColorTrans().setValue(0.0);
		sheet.getLine().getLineColorTrans().getUfe().setFormula("Inh");
		sheet.getTextBlock().getLeftMargin().setValue(0.0);
		sheet.getTextBlock().getRightMargin().setValue(0.0);
		sheet.getTextBlock().getTopMargin().setValue(0.0);
		sheet.getTextBlock().getBottomMargin().setValue(0.0);
		sheet.getTextBlock().getVerticalAlign().setValue(0);
		sheet.getTextBlock().getTextBkgnd().setValue("0");
		sheet.getTextBlock().getDefaultTabStop().setValue(0.590551181102362);
		sheet.getTextBlock().getDefaultTabStop().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTextDirection().setValue(0);
		sheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		// Only a paragraph row is added; this sheet has no character section.
		ParaFormat paraFormat = new ParaFormat();
		paraFormat.getBullet().setValue(0);
		paraFormat.getBullet().getUfe().setFormula("Inh");
		paraFormat.getBulletFont().setValue(0);
		paraFormat.getBulletFont().getUfe().setFormula("Inh");
		paraFormat.getBulletFontSize().setValue(-1.0);
		paraFormat.getBulletFontSize().getUfe().setFormula("Inh");
		paraFormat.getIndFirst().setValue(0.0);
		paraFormat.getIndFirst().getUfe().setFormula("Inh");
		paraFormat.getIndLeft().setValue(0.0);
		paraFormat.getIndLeft().getUfe().setFormula("Inh");
		paraFormat.getIndRight().setValue(0.0);
		paraFormat.getIndRight().getUfe().setFormula("Inh");
		paraFormat.getSpLine().setValue(-1.2);
		paraFormat.getSpLine().getUfe().setFormula("Inh");
		paraFormat.getHorzAlign().setValue(0);
		paraFormat.getLocalizeBulletFont().setValue(0);
		paraFormat.getSpAfter().setValue(0.0);
		paraFormat.getSpAfter().getUfe().setFormula("Inh");
		paraFormat.getSpBefore().setValue(0.0);
		paraFormat.getSpBefore().getUfe().setFormula("Inh");
		paraFormat.getTextPosAfterBullet().setValue(0.0);
		paraFormat.getTextPosAfterBullet().getUfe().setFormula("Inh");
		paraFormat.setIX(sheet.getParas().add(paraFormat));

		sheet.setID(diagram.getStyleSheets().add(sheet));
	}

	/**
	 * Holds only fill and line cells, with no text block, character or paragraph sections. Every
	 * cell but the two patterns carries "Inh".
	 */
	private static void createNoneSheet(VisioDocument diagram)
	{
		StyleSheet sheet = new StyleSheet(diagram.getStyleSheets().getOwnerDocument());
		sheet.setName("None");
		sheet.setNameU("None");
		sheet.getStyleProp().getEnableFillProps().setValue(2);
		sheet.getStyleProp().getEnableLineProps().setValue(2);
		sheet.getStyleProp().getEnableTextProps().setValue(2);
		sheet.getFill().getFillForegnd().setValue("1");
		sheet.getFill().getFillForegnd().getUfe().setFormula("Inh");
		sheet.getFill().getFillBkgnd().setValue("0");
		sheet.getFill().getFillBkgnd().getUfe().setFormula("Inh");
		// The fill pattern is 0 and has no "Inh" formula, so it is set on this sheet rather than
		// marked as inherited, unlike the fill cells around it.
		sheet.getFill().getFillPattern().setValue(0);
		sheet.getFill().getShdwForegnd().setValue("0");
		sheet.getFill().getShdwForegnd().getUfe().setFormula("Inh");
		sheet.getFill().getShdwBkgnd().setValue("1");
		sheet.getFill().getShdwBkgnd().getUfe().setFormula("Inh");
		sheet.getFill().getShdwPattern().setValue(0);
		sheet.getFill().getShdwPattern().getUfe().setFormula("Inh");
		sheet.getFill().getFillForegndTrans().setValue(0.0);
		sheet.getFill().getFillForegndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getFillBkgndTrans().setValue(0.0);
		sheet.getFill().getFillBkgndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShdwForegndTrans().setValue(0.0);
		sheet.getFill().getShdwForegndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShdwBkgndTrans().setValue(1.0);
		sheet.getFill().getShdwBkgndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwType().setValue(0);
		sheet.getFill().getShapeShdwType().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetX().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetY().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		sheet.getFill().getShapeShdwObliqueAngle().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwScaleFactor().setValue(0.0);
		sheet.getFill().getShapeShdwScaleFactor().getUfe().setFormula("Inh");
		sheet.getLine().getLineWeight().setValue(0.01);
		sheet.getLine().getLineWeight().getUfe().setFormula("Inh");
		sheet.getLine().getLineColor().setValue("0");
		sheet.getLine().getLineColor().getUfe().setFormula("Inh");
		// The line pattern is likewise 0 without "Inh", the other locally set cell on this sheet.
		sheet.getLine().getLinePattern().setValue(0);
		sheet.getLine().getRounding().setValue(0.0);
		sheet.getLine().getRounding().getUfe().setFormula("Inh");
		sheet.getLine().getEndArrowSize().setValue(2);
		sheet.getLine().getEndArrowSize().getUfe().setFormula("Inh");
		sheet.getLine().getBeginArrow().setValue(0);
		sheet.getLine().getBeginArrow().getUfe().setFormula("Inh");
		sheet.getLine().getEndArrow().setValue(0);
		sheet.getLine().getEndArrow().getUfe().setFormula("Inh");
		sheet.getLine().getLineCap().setValue(0);
		sheet.getLine().getLineCap().getUfe().setFormula("Inh");
		sheet.getLine().getBeginArrowSize().setValue(2);
		sheet.getLine().getBeginArrowSize().getUfe().setFormula("Inh");
		sheet.getLine().getLineColorTrans().setValue(0.0);
		sheet.getLine().getLineColorTrans().getUfe().setFormula("Inh");
		sheet.setID(diagram.getStyleSheets().add(sheet));
	}

	/**
	 * Touches only the style-enable cells and the text block. The four margins are given a value
	 * and unit 50 but no formula, and the rest of the text block is marked "Inh".
	 */
	private static void createNormalSheet(VisioDocument diagram)
	{
		StyleSheet sheet = new StyleSheet(diagram.getStyleSheets().getOwnerDocument());
		sheet.setName("Normal");
		sheet.setNameU("Normal");
		sheet.getStyleProp().getEnableFillProps().setValue(2);
		sheet.getStyleProp().getEnableLineProps().setValue(2);
		sheet.getStyleProp().getEnableTextProps().setValue(2);
		// 0.05555555555555555 is 1/18. All four margins get this same value.
		sheet.getTextBlock().getLeftMargin().setValue(0.05555555555555555);
		sheet.getTextBlock().getLeftMargin().getUfe().setUnit(50);
		sheet.getTextBlock().getRightMargin().setValue(0.05555555555555555);
		sheet.getTextBlock().getRightMargin().getUfe().setUnit(50);
		sheet.getTextBlock().getTopMargin().setValue(0.05555555555555555);
		sheet.getTextBlock().getTopMargin().getUfe().setUnit(50);
		sheet.getTextBlock().getBottomMargin().setValue(0.05555555555555555);
		sheet.getTextBlock().getBottomMargin().getUfe().setUnit(50);
		sheet.getTextBlock().getVerticalAlign().setValue(1);
		sheet.getTextBlock().getVerticalAlign().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTextBkgnd().setValue("0");
		sheet.getTextBlock().getTextBkgnd().getUfe().setFormula("Inh");
		sheet.getTextBlock().getDefaultTabStop().setValue(0.590551181102362);
		sheet.getTextBlock().getDefaultTabStop().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTextDirection().setValue(0);
		sheet.getTextBlock().getTextDirection().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		sheet.getTextBlock().getTextBkgndTrans().getUfe().setFormula("Inh");
		sheet.setID(diagram.getStyleSheets().add(sheet));
	}

	/**
	 * The cells without "Inh" are the ones this sheet sets for itself: line weight 0 with unit 50,
	 * grey colour "#7f7f7f", pattern 23, fill pattern 0, the three permeable layout cells,
	 * NonPrinting, top and bottom text margins, vertical alignment 2, character colour "#0000ff"
	 * and size 0.125. Everything else is marked "Inh". In linkStyleSheets this sheet's styles
	 * point to Normal.
	 */
	private static void createGuideSheet(VisioDocument diagram)
	{
		StyleSheet sheet = new StyleSheet(diagram.getStyleSheets().getOwnerDocument());
		sheet.setName("Guide");
		sheet.setNameU("Guide");
		sheet.getStyleProp().getEnableFillProps().setValue(2);
		sheet.getStyleProp().getEnableLineProps().setValue(2);
		sheet.getStyleProp().getEnableTextProps().setValue(2);
		// This is the only cell in this sheet with a unit set; its weight is 0.0, where the other
		// sheets use 0.01.
		sheet.getLine().getLineWeight().setValue(0.0);
		sheet.getLine().getLineWeight().getUfe().setUnit(50);
		sheet.getLine().getLineColor().setValue("#7f7f7f");
		sheet.getLine().getLinePattern().setValue(23);
		sheet.getLine().getRounding().setValue(0.0);
		sheet.getLine().getRounding().getUfe().setFormula("Inh");
		sheet.getLine().getEndArrowSize().setValue(2);
		sheet.getLine().getEndArrowSize().getUfe().setFormula("Inh");
		sheet.getLine().getBeginArrow().setValue(0);
		sheet.getLine().getBeginArrow().getUfe().setFormula("Inh");
		sheet.getLine().getEndArrow().setValue(0);
		sheet.getLine().getEndArrow().getUfe().setFormula("Inh");
		sheet.getLine().getLineCap().setValue(0);
		sheet.getLine().getLineCap().getUfe().setFormula("Inh");
		sheet.getLine().getBeginArrowSize().setValue(2);
		sheet.getLine().getBeginArrowSize().getUfe().setFormula("Inh");
		sheet.getLine().getLineColorTrans().setValue(0.0);
		sheet.getLine().getLineColorTrans().getUfe().setFormula("Inh");
		sheet.getFill().getFillForegnd().setValue("1");
		sheet.getFill().getFillForegnd().getUfe().setFormula("Inh");
		sheet.getFill().getFillBkgnd().setValue("0");
		sheet.getFill().getFillBkgnd().getUfe().setFormula("Inh");
		sheet.getFill().getFillPattern().setValue(0);
		sheet.getFill().getShdwForegnd().setValue("0");
		sheet.getFill().getShdwForegnd().getUfe().setFormula("Inh");
		sheet.getFill().getShdwBkgnd().setValue("1");
		sheet.getFill().getShdwBkgnd().getUfe().setFormula("Inh");
		sheet.getFill().getShdwPattern().setValue(0);
		sheet.getFill().getShdwPattern().getUfe().setFormula("Inh");
		sheet.getFill().getFillForegndTrans().setValue(0.0);
		sheet.getFill().getFillForegndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getFillBkgndTrans().setValue(0.0);
		sheet.getFill().getFillBkgndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShdwForegndTrans().setValue(0.0);
		sheet.getFill().getShdwForegndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShdwBkgndTrans().setValue(1.0);
		sheet.getFill().getShdwBkgndTrans().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwType().setValue(0);
		sheet.getFill().getShapeShdwType().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwOffsetX().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetX().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwOffsetY().setValue(0.0);
		sheet.getFill().getShapeShdwOffsetY().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		sheet.getFill().getShapeShdwObliqueAngle().getUfe().setFormula("Inh");
		sheet.getFill().getShapeShdwScaleFactor().setValue(0.0);
		sheet.getFill().getShapeShdwScaleFactor().getUfe().setFormula("Inh");
		sheet.getLayout().getConFixedCode().setValue(0);
		sheet.getLayout().getConFixedCode().getUfe().setFormula("Inh");
		sheet.getLayout().getConLineJumpCode().setValue(0);
		sheet.getLayout().getConLineJumpCode().getUfe().setFormula("Inh");
		sheet.getLayout().getConLineJumpDirX().setValue(0);
		sheet.getLayout().getConLineJumpDirX().getUfe().setFormula("Inh");
		sheet.getLayout().getConLineJumpDirY().setValue(0);
		sheet.getLayout().getConLineJumpDirY().getUfe().setFormula("Inh");
		sheet.getLayout().getConLineJumpStyle().setValue(0);
		sheet.getLayout().getConLineJumpStyle().getUfe().setFormula("Inh");
		sheet.getLayout().getConLineRouteExt().setValue(0);
		sheet.getLayout().getConLineRouteExt().getUfe().setFormula("Inh");
		sheet.getLayout().getConLineRouteStyle().setValue(0);
		sheet.getLayout().getConLineRouteStyle().getUfe().setFormula("Inh");
		sheet.getLayout().getShapeFixedCode().setValue(0);
		sheet.getLayout().getShapeFixedCode().getUfe().setFormula("Inh");
		// The three permeable cells get value 2 with no formula, and no other sheet in this class
		// writes them.
		sheet.getLayout().getShapePermeablePlace().setValue(2);
		sheet.getLayout().getShapePermeableX().setValue(2);
		sheet.getLayout().getShapePermeableY().setValue(2);
		sheet.getLayout().getShapePlaceFlip().setValue(0);
		sheet.getLayout().getShapePlaceFlip().getUfe().setFormula("Inh");
		sheet.getLayout().getShapePlaceStyle().setValue(0);
		sheet.getLayout().getShapePlaceStyle().getUfe().setFormula("Inh");
		sheet.getLayout().getShapePlowCode().setValue(0);
		sheet.getLayout().getShapePlowCode().getUfe().setFormula("Inh");
		sheet.getLayout().getShapeRouteStyle().setValue(0);
		sheet.getLayout().getShapeRouteStyle().getUfe().setFormula("Inh");
		sheet.getMisc().getBegTrigger().setValue(0.0);
		// Begin and end triggers use "No Formula" here, where the surrounding misc cells use
		// "Inh".
		sheet.getMisc().getBegTrigger().getUfe().setFormula("No Formula");
		sheet.getMisc().getCalendar().setValue(0);
		sheet.getMisc().getCalendar().getUfe().setFormula("Inh");
		sheet.getMisc().getDropOnPageScale().setValue(1.0);
		sheet.getMisc().getDropOnPageScale().getUfe().setFormula("Inh");
		sheet.getMisc().getDynFeedback().setValue(0);
		sheet.getMisc().getDynFeedback().getUfe().setFormula("Inh");
		sheet.getMisc().getEndTrigger().setValue(0.0);
		sheet.getMisc().getEndTrigger().getUfe().setFormula("No Formula");
		sheet.getMisc().getGlueType().setValue(0);
		sheet.getMisc().getGlueType().getUfe().setFormula("Inh");
		sheet.getMisc().getLangID().setValue(1033);
		sheet.getMisc().getLangID().getUfe().setFormula("Inh");
		// NonPrinting is written only on this sheet, with no formula attached.
		sheet.getMisc().getNonPrinting().setValue(2);
		sheet.getMisc().getObjType().setValue(0);
		sheet.getMisc().getObjType().getUfe().setFormula("Inh");
		sheet.getMisc().getWalkPreference().setValue(0);
		sheet.getMisc().getWalkPreference().getUfe().setFormula("Inh");
		sheet.getTextBlock().getLeftMargin().setValue(0.05555555555555555);
		sheet.getTextBlock().getLeftMargin().getUfe().setUnit(50);
		sheet.getTextBlock().getLeftMargin().getUfe().setFormula("Inh");
		sheet.getTextBlock().getRightMargin().setValue(0.05555555555555555);
		sheet.getTextBlock().getRightMargin().getUfe().setUnit(50);
		sheet.getTextBlock().getRightMargin().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTopMargin().setValue(0.0);
		sheet.getTextBlock().getBottomMargin().setValue(0.0);
		sheet.getTextBlock().getVerticalAlign().setValue(2);
		sheet.getTextBlock().getTextBkgnd().setValue("0");
		sheet.getTextBlock().getTextBkgnd().getUfe().setFormula("Inh");
		sheet.getTextBlock().getDefaultTabStop().setValue(0.5905511811023622);
		sheet.getTextBlock().getDefaultTabStop().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTextDirection().setValue(0);
		sheet.getTextBlock().getTextDirection().getUfe().setFormula("Inh");
		sheet.getTextBlock().getTextBkgndTrans().setValue(0.0);
		sheet.getTextBlock().getTextBkgndTrans().getUfe().setFormula("Inh");

		Char character = new Char();
		character.getAsianFont().setValue(0);
		character.getAsianFont().getUfe().setFormula("Inh");
		character.getCase().setValue(0);
		character.getCase().getUfe().setFormula("Inh");
		character.getFont().setValue(3);
		character.getFont().getUfe().setFormula("Inh");
		// Character colour "#0000ff" has no "Inh" formula and overrides the black "0" used in No
		// Style.
		character.getColor().setValue("#0000ff");
		character.getColorTrans().setValue(0.0);
		character.getColorTrans().getUfe().setFormula("Inh");
		character.getComplexScriptFont().setValue(0);
		character.getComplexScriptFont().getUfe().setFormula("Inh");
		character.getComplexScriptSize().setValue(-1.0);
		character.getComplexScriptSize().getUfe().setFormula("Inh");
		character.getLetterspace().setValue(0.0);
		character.getLetterspace().getUfe().setFormula("Inh");
		character.getStyle().setValue(0);
		character.getStyle().getUfe().setFormula("Inh");
		character.getFontScale().setValue(1.0);
		character.getFontScale().getUfe().setFormula("Inh");
		// 0.125 is 1/8, smaller than No Style's 1/6, and is set locally without "Inh".
		character.getSize().setValue(0.125);
		character.getLangID().setValue(1033);
		character.getLangID().getUfe().setFormula("Inh");
		character.setIX(sheet.getChars().add(character));

		sheet.setID(diagram.getStyleSheets().add(sheet));
	}

	/**
	 * Fetches sheets by the numbers 0 to 4, which match the creation order No Style, Text Only,
	 * None, Normal, Guide only if get returns sheets in the order they were added. Sheets 1, 2 and
	 * 4 take their fill, line and text styles from Normal (3). Normal takes them from No Style
	 * (0), so each chain ends at sheet 0. Sheet 0 gets no parent.
	 */
	private static void linkStyleSheets(VisioDocument diagram)
	{
		diagram.getStyleSheets().get(1).setFillStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(1).setTextStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(1).setLineStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(2).setFillStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(2).setLineStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(2).setTextStyle(diagram.getStyleSheets().get(3));
		// This is the only block that points at sheet 0; the other three blocks point at Normal.
		diagram.getStyleSheets().get(3).setFillStyle(diagram.getStyleSheets().get(0));
		diagram.getStyleSheets().get(3).setLineStyle(diagram.getStyleSheets().get(0));
		diagram.getStyleSheets().get(3).setTextStyle(diagram.getStyleSheets().get(0));
		diagram.getStyleSheets().get(4).setFillStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(4).setLineStyle(diagram.getStyleSheets().get(3));
		diagram.getStyleSheets().get(4).setTextStyle(diagram.getStyleSheets().get(3));
	}

	// ========================================
	// Document Infrastructure
	// ========================================

	public static void addDefaultColors(ColorEntryCollection collection)
	{
		// Add standard color palette
		String[] vmlColors = new String[]
		{
			"#000000", "#FFFFFF", "#FF0000", "#00FF00", "#0000FF", "#FFFF00",
			"#FF00FF", "#00FFFF", "#800000", "#008000", "#000080", "#808000",
			"#800080", "#008080", "#C0C0C0", "#E6E6E6", "#CDCDCD", "#B3B3B3",
			"#9A9A9A", "#808080", "#666666", "#4D4D4D", "#333333", "#1A1A1A",
			"#7F7F7F"
		};

		// Each of the 25 hex strings is parsed by ColorConverter.fromHex into a new entry. The
		// entry's IX is taken from add's return value, so entries receive their indices in array
		// order.
		for (String vmlColor : vmlColors)
		{
			ColorEntry colorEntry = new ColorEntry(collection.getOwnerDocument());
			colorEntry.setColor(com.belvovio.comparison.internal.binary.diagram.records.drawing.common.colors.ColorConverter.fromHex(vmlColor));
			colorEntry.setIX(collection.add(colorEntry));
		}
	}

	/**
	 * The table holds 23 names, including Arial but no Calibri. That matters to the font fallback
	 * in createDefaultShape.
	 */
	public static void addDefaultFonts(VisioDocument diagram)
	{
		// Add the default font table
		String[] vmlFonts = new String[]
		{
			"Arial Unicode MS", "Symbol", "Wingdings", "Arial", "SimSun", "PMingLiU",
			"MS PGothic", "Dotum", "Sylfaen", "Estrangelo Edessa", "Vrinda",
			"Shruti", "Mangal", "Tunga", "Sendnya", "Raavi", "Dhenu", "Latha",
			"Gautami", "Cordia New", "MS Farsi", "Gulim", "Times New Roman"
		};

		// Each font's ID comes from add's return value, in array order, following the same pattern
		// as the colour entries.
		for (String fontName : vmlFonts)
		{
			Font font = new Font(diagram.getFonts().getOwnerDocument());
			font.setName(fontName);
			font.setID(diagram.getFonts().add(font));
		}
	}

	/**
	 * Adds exactly one page, names it after its ID and sets A4 size plus print settings. Unlike
	 * configurePage, it leaves the drawing and page scales untouched.
	 */
	public static void createDefaultPage(VisioDocument diagram)
	{
		// Create the default page
		DiagramPage page = new DiagramPage(diagram.getPages().getOwnerDocument());
		// The ID must be set before the name, because the name is built from it. If addPage
		// returns 0, the page is named "Page-0", and Name is then copied from NameU so both match.
		page.setID(diagram.getPages().addPage(page));
		page.setNameU("Page-" + page.getID());
		page.setName(page.getNameU());

		// A4 portrait format by default (210 x 297 mm)
		page.getSheet().getPageProps().getPageWidth().setValue(8.26771653543307);
		// 11.69291338582677 is 297 divided by 25.4, just as the width above is 210 divided by
		// 25.4.
		page.getSheet().getPageProps().getPageHeight().setValue(11.69291338582677);

		// Print settings
		page.getSheet().getPrintProps().getPaperKind().setValue(9);
		// PrintGrid is written only on the page, not on any stylesheet. The paper kind, source and
		// orientation repeat No Style's values.
		page.getSheet().getPrintProps().getPaperSource().setValue(7);
		page.getSheet().getPrintProps().getPrintGrid().setValue(1);
		page.getSheet().getPrintProps().getPrintPageOrientation().setValue(1);
	}

	/**
	 * Gives an existing page A4 size and sets both scales, but neither adds the page to a document
	 * nor touches its print settings.
	 */
	public static void configurePage(DiagramPage page)
	{
		// A4 portrait format by default (210 x 297 mm)
		page.getSheet().getPageProps().getPageWidth().setValue(8.26771653543307);
		page.getSheet().getPageProps().getPageHeight().setValue(11.69291338582677);
		// Drawing scale and page scale get the same value, 1/25.4, so their ratio is 1.
		page.getSheet().getPageProps().getDrawingScale().setValue(0.03937007874015748);
		page.getSheet().getPageProps().getPageScale().setValue(0.03937007874015748);
	}

	/**
	 * Builds a rectangular band the full width of the page and one twelfth of its height, centred
	 * on the page, with fill, line, one character row, one geometry section and text. The ID is
	 * one above the page's current maximum at the time of the call. The shape is returned without
	 * being added to page.getShapes(). Page width and height must already be set, because every
	 * size and position here is derived from them.
	 */
	public static Shape createDefaultShape(DiagramPage page, VisioDocument diagram)
	{
		// Create a new shape object
		Shape shape = new Shape(page.getShapes().getParentDocument());
		shape.setDiagram(diagram);
		shape.setType(1);

		// Get shape name
		shape.setNameU(diagram.getLabel());

		// Set shape ID
		shape.setID(page.getShapes().getMaxId() + 1L);

		// Set default geometry and dimensions (centered on page, full page width)
		shape.getXForm().getPinX().setValue(page.getSheet().getPageProps().getPageWidth().getValue() / 2.0);
		// On an A4 page (8.2677 by 11.6929), this gives PinX 4.134, PinY 5.846, Width 8.268 and
		// Height 0.974.
		shape.getXForm().getPinY().setValue(page.getSheet().getPageProps().getPageHeight().getValue() / 2.0);
		shape.getXForm().getWidth().setValue(page.getSheet().getPageProps().getPageWidth().getValue());
		shape.getXForm().getHeight().setValue(page.getSheet().getPageProps().getPageHeight().getValue() / 12.0);
		shape.getXForm().getLocPinX().setValue(page.getSheet().getPageProps().getPageWidth().getValue() / 2.0);
		// Page height divided by 24 is half of the shape height (page height divided by 12), and
		// LocPinX is half the width. The local pin therefore sits at the shape's own centre, for
		// example 4.134 by 0.487 on A4, which places the band's centre on the page centre.
		shape.getXForm().getLocPinY().setValue(page.getSheet().getPageProps().getPageHeight().getValue() / 24.0);
		shape.getXForm().getAngle().setValue(0.0);
		shape.getXForm().getFlipX().setValue(1);
		shape.getXForm().getFlipY().setValue(1);
		shape.getXForm().getResizeMode().setValue(0);

		// Set default fill/line background, foreground and opacity fields
		shape.getFill().getFillForegnd().setValue("#ffffff");
		shape.getFill().getFillBkgnd().setValue("#000000");
		shape.getFill().getFillPattern().setValue(1);
		shape.getFill().getShdwForegnd().setValue("#000000");
		shape.getFill().getShdwBkgnd().setValue("#ffffff");
		shape.getFill().getShdwPattern().setValue(0);
		// Both fill transparencies are 1.0 on the shape, where every stylesheet in this class uses
		// 0.0.
		shape.getFill().getFillForegndTrans().setValue(1.0);
		shape.getFill().getFillBkgndTrans().setValue(1.0);
		shape.getFill().getShdwForegndTrans().setValue(0.0);
		shape.getFill().getShdwBkgndTrans().setValue(0.0);
		shape.getFill().getShapeShdwType().setValue(0);
		shape.getFill().getShapeShdwOffsetX().setValue(0.0);
		shape.getFill().getShapeShdwOffsetY().setValue(0.0);
		shape.getFill().getShapeShdwObliqueAngle().setValue(0.0);
		shape.getFill().getShapeShdwScaleFactor().setValue(1.0);

		// 0.01041666666666667 is 1/96, slightly thicker than the 0.01 used in the stylesheets.
		shape.getLine().getLineWeight().setValue(0.01041666666666667);
		shape.getLine().getLineColor().setValue("#000000");
		// Line pattern 0 on the shape matches the None sheet rather than No Style's 1.
		shape.getLine().getLinePattern().setValue(0);
		shape.getLine().getRounding().setValue(0.0);
		shape.getLine().getEndArrowSize().setValue(2);
		shape.getLine().getBeginArrow().setValue(0);
		shape.getLine().getEndArrow().setValue(0);
		shape.getLine().getLineCap().setValue(0);
		shape.getLine().getBeginArrowSize().setValue(2);
		shape.getLine().getLineColorTrans().setValue(0.0);

		// Use the base stylesheet as default
		shape.setTextStyle(diagram.getStyleSheets().getStyleSheet(0));
		// All three style links use getStyleSheet(0), the same number linkStyleSheets gives No
		// Style, but through a different getter.
		shape.setLineStyle(diagram.getStyleSheets().getStyleSheet(0));
		shape.setFillStyle(diagram.getStyleSheets().getStyleSheet(0));

		// Create default char section on the shape
		Char character = new Char(shape.getOwnerDocument());
		// Unlike the stylesheet rows, this row's IX is set to 0 after adding instead of being
		// taken from add's return value.
		shape.getChars().add(character);
		character.setIX(0);

		// Default font settings
		Font calibriFont = diagram.getFonts().findByName("Calibri");
		// The font ID is chosen by a fallback chain: a font named Calibri if the table has one,
		// otherwise Arial's ID. If neither exists, the literal ID 1 is used. A table filled only
		// by addDefaultFonts has Arial but no Calibri.
		if (calibriFont == null)
		{
			Font arialFont = diagram.getFonts().findByName("Arial");
			if (arialFont == null)
			{
				character.getFont().setValue(1);
			}
			else
			{
				character.getFont().setValue(arialFont.getID());
			}
		}
		else
		{
			character.getFont().setValue(calibriFont.getID());
		}
		// The FontName cell is "Calibri" whichever ID the chain above picked, so name and ID can
		// disagree when the Arial or literal-1 branch ran.
		character.getFontName().setValue("Calibri");
		character.getColor().setValue("#a5a5a5");
		// Character size 0.25 on the shape is larger than any stylesheet's size here.
		character.getSize().setValue(0.25);

		// Create a geometry section for our default shape
		Geometry2 geom = new Geometry2();
		// The four No* flags are all 0. The section's IX is fixed at 0, and its rows are numbered
		// from 1 below.
		geom.getNoFill().setValue(0);
		geom.getNoLine().setValue(0);
		geom.getNoShow().setValue(0);
		geom.getNoSnap().setValue(0);
		geom.setIX(0);
		shape.getGeoms().add(geom);

		// Create begin coordinate
		BeginCoordinate begin = new BeginCoordinate();
		// The five rows, IX 1 to 5, start at the local origin and trace the rectangle
		// counter-clockwise: bottom, right, top, left. Their coordinates read the XForm width and
		// height set above, so on A4 the corners are (0,0), (8.268,0), (8.268,0.974) and
		// (0,0.974).
		begin.setIX(1);
		begin.getX().setValue(0.0);
		begin.getY().setValue(0.0);
		geom.getRows().add(begin);

		// Draw bottom edge, left to right
		GeometryLineTo geometryLineTo2 = new GeometryLineTo();
		geometryLineTo2.setIX(2);
		geometryLineTo2.getX().setValue(shape.getXForm().getWidth().getValue());
		geometryLineTo2.getY().setValue(0.0);
		geom.getRows().add(geometryLineTo2);

		// Draw right edge, bottom to top
		GeometryLineTo geometryLineTo3 = new GeometryLineTo();
		geometryLineTo3.setIX(3);
		geometryLineTo3.getX().setValue(shape.getXForm().getWidth().getValue());
		geometryLineTo3.getY().setValue(
			shape.getXForm().getHeight().getValue());
		geom.getRows().add(geometryLineTo3);

		// Draw top edge, right to left
		GeometryLineTo geometryLineTo4 = new GeometryLineTo();
		geometryLineTo4.setIX(4);
		geometryLineTo4.getX().setValue(0.0);
		geometryLineTo4.getY().setValue(
			shape.getXForm().getHeight().getValue());
		geom.getRows().add(geometryLineTo4);

		// Draw left edge, top to bottom
		GeometryLineTo geometryLineTo5 = new GeometryLineTo();
		geometryLineTo5.setIX(5);
		geometryLineTo5.getX().setValue(0.0);
		geometryLineTo5.getY().setValue(0.0);
		// The last row returns to (0,0), closing the outline that began at the BeginCoordinate
		// row.
		geom.getRows().add(geometryLineTo5);

		// Create a text object for our default shape.
		shape.getText().getTextItems().add(new TextBreak(0));
		// The text gets a TextBreak(0) item followed by a paragraph holding the document label.
		// That is the same label used for the shape's NameU above.
		String defaultText = diagram.getLabel();
		shape.getText().getTextItems().add(new TextParagraph(defaultText));

		// The caller receives a fully built shape and is responsible for placing it in the page's
		// shape collection.
		return shape;
	}
}
