/*
 * Fills a notes slide from a binary presentation's root storage. loadNotesSlide finds the first
 * placeholder of type 1 on the notes host and reads the drawing's group-shape tree. It converts
 * the first parsed type-2 text body into that placeholder, then copies the color-map, font-scheme
 * and format-scheme records into the host's notes styles unless an exception was thrown.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.DrawingContainer;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.ppt.records.RootStorage;
import com.belvovio.comparison.internal.core.office.shapes.records.ShapeTree;
import com.belvovio.comparison.internal.ppt.records.TextBody;
import com.belvovio.comparison.internal.core.office.shapes.system.lang.InvalidOperationException;
import com.belvovio.comparison.internal.core.office.shapes.system.util.BitOps;

class NotesSlideLoader
{
    static void loadNotesSlide(final Slide2 notesSlide, final RootStorage oleRootStorage, final SlideContext parentDoc) {
        // The slide body's shape list must be a NotesHost for this cast.
        final NotesHost host = (NotesHost)notesSlide.getSlideBody().getShapeList();
        for (final IShape shape : host.getShapes()) {
            if (shape.getPlaceholder() == null || shape.getPlaceholder().getType() != 1) {
                continue;
            }
            final AutoFitShape shape2 = (AutoFitShape)shape;
            // These checks run only after a matching placeholder is found, so a notes slide
            // without one never throws here.
            if (oleRootStorage.getRootEntry() == null) {
                throw new CompareException("Notes_PPT loading error. NotesAtom record not found.");
            }
            final DrawingContainer drawing = oleRootStorage.getDrawingContainer();
            if (drawing == null) {
                throw new InvalidOperationException("Notes_PPT creating error. Drawing record not found.");
            }
            // When there is no group shape tree, the placeholder keeps its current text.
            final ShapeTree shapeCnt = drawing.getDrawingContainer().getGroupShape();
            if (shapeCnt != null) {
                for (int i = 0; i < shapeCnt.getChildren().size(); ++i) {
                    final GroupShape shp = BitOps.tryCast(shapeCnt.getChildren().get_Item(i), GroupShape.class);
                    if (shp != null) {
                        final TextBody text = shp.getTextBody();
                        // Children that are not a GroupShape, or whose text body is missing,
                        // unparsed or of another type, are skipped; the first match wins.
                        if (text == null || !text.getHeader().isParsed() || text.getType() != 2) {
                            continue;
                        }
                        shape2.setTextBody(TextFrameConverter.convert((Nestable)shape2, shp, parentDoc));
                        break;
                    }
                }
                // Every path after the first matching placeholder leaves the loop, so later type-1
                // placeholders are never filled.
                break;
            }
            break;
        }
        applyNotesStyles(host.getNotesStyles(), oleRootStorage);
    }
    
    static void applyNotesStyles(final NotesStyleHolder notesStyles, final RootStorage oleRootStorage) {
        notesStyles.setColorMap(oleRootStorage.getColorMapRecord());
        notesStyles.setFontScheme(oleRootStorage.getFontSchemeRecord());
        notesStyles.setFormatScheme(oleRootStorage.getFormatSchemeRecord());
    }
}
