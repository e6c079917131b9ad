/*
 * Turns a PDF artifact (t_2) into a HeaderFooterElement made of single-run paragraph blocks.
 * parseArtifact walks the artifact's llw() objects in order and keeps font, text and position
 * state set by T, aE and av objects. At each y object it emits a TextSegment run from that state,
 * and it groups the runs against the artifact's text lines. computeLineBounds gives each block its
 * bounds, and computeBounds merges all block bounds into one padded region. convert wraps
 * parseArtifact so that any exception surfaces as ArtifactParseException, and extractText supplies
 * text when the artifact itself reports none.
 */
package com.belvovio.comparison.layoutbuilder;

import com.belvovio.comparison.common.exceptions.parsing.ArtifactParseException;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.regex.i;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pdf.operators.T;
import com.belvovio.comparison.internal.c.a.pdf.operators.aE;
import com.belvovio.comparison.internal.c.a.pdf.operators.av;
import com.belvovio.comparison.internal.c.a.pdf.operators.y;
import com.belvovio.comparison.internal.pdf.t_2;
import com.belvovio.comparison.elements.BoundingQuad;
import com.belvovio.comparison.elements.HeaderFooterElement;
import com.belvovio.comparison.elements.Paragraph;
import com.belvovio.comparison.elements.PositionPoint;
import com.belvovio.comparison.elements.TextSegment;
import com.belvovio.comparison.layout.TextStyle;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.Point2;
import com.belvovio.comparison.render.model.parts.BlockPlacement;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains functionality for converting pdf artifact to header/footer.
 */

public class TextArtifactConverter {

    /**
     * Extract Pdf text from list of objects
     */
    private static String extractText(t_2 artifact) {
        // Concatenates, through StringHelper.cG, the getText() of every aE object in llw() order;
        // other objects are skipped, and an artifact with no aE objects yields the initial value.
        String text = "";
        for (PdfObject pdfElement : artifact.llw()) {
            if (pdfElement instanceof aE) {
                text = StringHelper.cG(text, ((aE) pdfElement).getText());
            }
        }
        return text;
    }

    /**
     * Method to compute bounds for header/footer from the list of blocks
     * 
     * @param headerFooterBlocks List of {@link Block} objects.
     * 
     * @return {@link Bounds} of the header/footer, or null if the list is empty
     */
    private static Bounds computeBounds(List<Block> headerFooterBlocks) {
        // An empty list returns null, so callers must accept a missing region; otherwise the loop
        // visits every block, including the first one that seeded the extremes.
        if (!headerFooterBlocks.isEmpty()) {
            Bounds firstBounds = headerFooterBlocks.get(0).getBounds();
            //setting the initial values
            double minX = firstBounds.getCornerA().getX();
            double minY = firstBounds.getCornerC().getY();
            double maxX = firstBounds.getCornerB().getX();
            double maxY = firstBounds.getCornerD().getY();
            // Corner A supplies the left edge and top, corner B the right edge and corner D the
            // bottom, so a smaller Y is treated as higher on the page.
            for (Block block : headerFooterBlocks) {
                Bounds bounds = block.getBounds();
                Point2 leftTop = bounds.getCornerA();
                Point2 rightTop = bounds.getCornerB();
                Point2 leftBottom = bounds.getCornerD();
                double currentMinX = leftTop.getX();
                double currentMinY = leftTop.getY();
                double currentMaxX = rightTop.getX();
                double currentMaxY = leftBottom.getY();
                if (currentMinX < minX) {
                    minX = currentMinX;
                }
                if (currentMaxX > maxX) {
                    maxX = currentMaxX;
                }
                if (currentMinY < minY) {
                    minY = currentMinY;
                }
                if (currentMaxY > maxY) {
                    maxY = currentMaxY;
                }
            }
            // extend the bounds by 3 above the top and by 3 below the bottom
            PositionPoint leftTopRef = new PositionPoint(minX, minY - 3);
            PositionPoint rigthBottomRef = new PositionPoint(maxX, maxY);
            PositionPoint rightTopRef = new PositionPoint(maxX, minY);
            PositionPoint leftBottomRef = new PositionPoint(minX, maxY + 3);
            // BoundingQuad receives left top, right bottom, right top and left bottom in that
            // order, the same argument order computeLineBounds uses.
            return new BoundingQuad(leftTopRef, rigthBottomRef, rightTopRef, leftBottomRef);
        }
        return null;
    }

    /**
     * Replaces the block's bounds with a box built from its runs' positions, and a block with no
     * runs keeps its bounds unchanged; both callers pass exactly one run, so the box is that run's
     * point extended downward by its font size.
     */
    private static void computeLineBounds(Block headerFooterRow) {
        if (!headerFooterRow.getRuns().isEmpty()) {
            //setting the initial values
            double minY = headerFooterRow.getRuns().get(0).getY();
            double minX = headerFooterRow.getRuns().get(0).getX();
            double maxY = headerFooterRow.getRuns().get(0).getY();
            double maxX = headerFooterRow.getRuns().get(0).getX();

            // Every run's format must be a CharacterStyle, or this cast throws ClassCastException.
            double lineHeight = ((CharacterStyle) headerFooterRow.getRuns().get(0).getFormat()).getFontSize();

            for (ChangeDetail run : headerFooterRow.getRuns()) {
                if (run.getY() > maxY)
                    maxY = run.getY();
                if (run.getY() < minY)
                    minY = run.getY();
                if (run.getX() > maxX)
                    maxX = run.getX();
                if (run.getX() < minX)
                    minX = run.getX();

                if (((CharacterStyle) run.getFormat()).getFontSize() > lineHeight)
                    lineHeight = ((CharacterStyle) run.getFormat()).getFontSize();
            }

            // Runs at (10, 700) with size 12 and (50, 700) with size 14 give minX 10, maxX 50,
            // minY = maxY = 700 and lineHeight 14, so the corners are (10, 700), (50, 714), (50,
            // 700) and (10, 714); the right edge is the largest run X, not where that run's text
            // ends.
            PositionPoint bounds1 = new PositionPoint(minX, minY);
            PositionPoint bounds2 = new PositionPoint(maxX, maxY + lineHeight);
            PositionPoint bounds3 = new PositionPoint(maxX, minY);
            PositionPoint bounds4 = new PositionPoint(minX,
                    maxY + lineHeight); // the bottom is the lowest run position plus the largest font size

            BoundingQuad boundingQuad = new BoundingQuad(bounds1, bounds2, bounds3, bounds4);

            headerFooterRow.setBounds(boundingQuad);
        }
    }

    /**
     * Convert pdf artifact to {@link HeaderFooterElement} object
     * 
     * @param artifact Artifact for converting to Header/Footer.
     * 
     * @return Header/Footer object. 
     * 
     * @throws ArtifactParseException if the artifact cannot be parsed
     */
    public final HeaderFooterElement convert(t_2 artifact) {
        // Any exception from parsing, runtime ones included, is logged and replaced by an
        // ArtifactParseException built without a cause, so the original stack trace survives only
        // in the log.
        try {
            return parseArtifact(artifact);
        } catch (Exception ex) {
            ComparisonLogger.error(ex, "49427c16827e");
            throw new ArtifactParseException();
        }
    }

    public final HeaderFooterElement parseArtifact(t_2 artifact) {
        ComparisonLogger.trace("9e11cec6a592 - Executing code which uses Regular Expressions");
        if (artifact == null) {
            ComparisonLogger.warning("58d712c9e2ae - artifact is null");
            return null;
        }
        String[] artifactLines;
        String artifactText = null;
        // A NullPointerException from getText is logged at trace level and handled like a null
        // text, so the text falls back to extractText.
        try {
            artifactText = artifact.getText();
        } catch (NullPointerException ex) {
            ComparisonLogger.trace(ex, "9ce5ae8961b8");
        }
        // if artifact text is null, trying to extract it ourself
        if (artifactText == null) {
            ComparisonLogger.debug("5309c4e02761 - artifact text is null, trying to extract text from artifact contexts");
            String textStr = extractText(artifact);
            // Both branches pass the text and the \r\n separator to i.eI; currentLine later
            // indexes the resulting array while runs are grouped.
            artifactLines = i.eI(textStr, "\r\n");
        } else {
            artifactLines = i.eI(artifactText, "\r\n");
        }

        // to track what line we currently inside
        int currentLine = 0;
        // Collects the text of every run emitted so far and is checked against the current entry
        // of artifactLines after each run.
        StringBuilder currentLineText = new StringBuilder();

        List<Block> headerFooter = new ArrayList<>();
        List<ChangeDetail> runsInLine = new ArrayList<>();

        // other placement properties of the artifact
        String currentText = StringHelper.uNY;
        double fontSize = 0.0f;
        String fontFamily = StringHelper.uNY;
        double posX = 0;
        double posY = 0;
        for (PdfObject elementChild : artifact.llw()) {
            if (elementChild instanceof y) {
                // Each y object copies the current state into a new TextSegment, and fontSize is
                // narrowed to float for the style.
                ChangeDetail run = new TextSegment(currentText);
                run.setX(posX);
                run.setY(posY);
                run.setFormat(new TextStyle());
                ((CharacterStyle) run.getFormat()).setFontName(fontFamily);
                ((CharacterStyle) run.getFormat()).setFontSize((float) fontSize);

                currentLineText.append(currentText);

                runsInLine.add(run);
                // When StringHelper.cf accepts the accumulated text against the current line, each
                // buffered run becomes its own Paragraph with HEADER_FOOTER style and per-run
                // bounds; the buffer is then reset and the next line becomes current.
                if (StringHelper.cf(currentLineText.toString(), artifactLines[currentLine])) {
                    for (ChangeDetail run2 : runsInLine) {
                        Block row = new Paragraph();
                        row.setRuns(new ArrayList<>());
                        row.getRuns().add(run2);
                        row.setStyle(BlockPlacement.HEADER_FOOTER);
                        computeLineBounds(row);
                        headerFooter.add(row);
                    }
                    currentLine++;
                    runsInLine = new ArrayList<>();
                }
            } else {
                // updating the properties of the current artifact
                if (elementChild instanceof T) {
                    T pdfSetFont = (T) elementChild;
                    fontSize = pdfSetFont.in();
                    fontFamily = pdfSetFont.getName();
                } else if (elementChild instanceof aE) {
                    currentText = ((aE) elementChild).getText();
                } else if (elementChild instanceof av) {
                    av pdfSetTextMatrix = (av) elementChild;
                    posX = pdfSetTextMatrix.lrq().lsF();
                    posY = pdfSetTextMatrix.lrq().lsG();
                }
            }
        }
        // if some lines of text are not added to header/footer
        addRemainingLines(headerFooter, runsInLine);
        return new HeaderFooterElement(headerFooter, computeBounds(headerFooter));
    }

    /**
     * Builds one HEADER_FOOTER Paragraph per run, exactly as parseArtifact does after a line
     * match; an empty list adds nothing.
     */
    private void addRemainingLines(List<Block> headerFooter, List<ChangeDetail> runsInLine) {
        if (!runsInLine.isEmpty()) {
            for (ChangeDetail run2 : runsInLine) {
                Block row = new Paragraph();
                row.setRuns(new ArrayList<>());
                row.getRuns().add(run2);
                row.setStyle(BlockPlacement.HEADER_FOOTER);
                computeLineBounds(row);
                headerFooter.add(row);
            }
        }
    }
}
