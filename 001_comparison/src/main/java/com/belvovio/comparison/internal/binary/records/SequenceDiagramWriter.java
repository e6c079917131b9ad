/*
 * Draws a sequence-diagram model onto the first page of a drawing. layout first enlarges the page
 * so the model fits, looks up a master for each shape name, then adds the title, participants (a
 * top and a bottom head joined by a connector), fragment boxes, message arrows and notes. Model
 * positions are in points and are divided by 72 to get the inch values passed to addShapeAt. Model
 * y grows downward, so every y is subtracted from the page height. This is why the page size must
 * be fixed before any shape is placed.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;
import com.belvovio.comparison.internal.binary.records.system.core.StringUtil;
import com.belvovio.comparison.internal.binary.records.system.core.ValueConverter;
import com.belvovio.comparison.internal.binary.records.system.core.drawing.MasterCollection;
import com.belvovio.comparison.internal.binary.records.templates.stencils.StencilFactory;

class SequenceDiagramWriter {
    private SequenceDiagramModel model;
    private static String solidRightArrowStyle = "message.solid.right.arrow";
    private static String dottedRightArrowStyle = "message.dotted.right.arrow";
    private static String solidLeftArrowStyle = "message.solid.left.arrow";
    private static String dottedLeftArrowStyle = "message.dotted.left.arrow";
    private static String noteShapeName = "note";
    private static String participantShapeName = "participant";
    private static String participantLineShapeName = "participant.line";
    private static String boxShapeName = "box";
    private static String boxElseShapeName = "box.else";
    private static String actorShapeName = "actor";
    private static String titleShapeName = "title";
    private static String dynamicConnectorName = "Dynamic connector";

    /**
     * Every master name used by the add methods; layout looks each one up in the stencil masters
     * before any shape is placed.
     */
    private static String[] allShapeNames =
            {solidRightArrowStyle, dottedRightArrowStyle, solidLeftArrowStyle,
                    dottedLeftArrowStyle, noteShapeName, participantShapeName, boxShapeName, boxElseShapeName, actorShapeName, titleShapeName,
                    participantLineShapeName, dynamicConnectorName};

    /**
     * When true, computeHeight reserves room for the bottom row of participant heads.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public SequenceDiagramWriter(SequenceDiagramModel model) {
        if (model == null) {
            throw new IllegalArgumentException("context");
        }
        this.model = model;
    }

    public VisioDocument layout(VisioDocument drawing) throws Exception {

        // Only the first page is used, and it is renamed "page1".
        DiagramPage page = (DiagramPage) drawing.getPages().get(0);

        page.setName("page1");
        page.setNameU("page1");

        // The page only grows: each size is replaced only when the model needs more than the page
        // already has.
        double targetWidth = computeWidth();
        double targetHeight = computeHeight();
        if (targetWidth > page.getSheet().getPageProps().getPageWidth().getValue())
            page.getSheet().getPageProps().getPageWidth().setValue(targetWidth);
        if (targetHeight > page.getSheet().getPageProps().getPageHeight().getValue())
            page.getSheet().getPageProps().getPageHeight().setValue(targetHeight);

        MasterCollection masters = StencilFactory.loadMasters();
        for (String outline : allShapeNames) {
            drawing.findMasterIdFrom(masters, outline);
        }

        addTitle(drawing, page);
        addParticipants(drawing, page);
        addFragments(drawing, page);
        addMessages(drawing, page);
        addNotes(drawing, page);

        return drawing;
    }

    /**
     * The last participant is taken as the right edge, so the width is (x + width + margin) / 72;
     * for x 500, width 100 and margin 40 that gives 640 / 72, about 8.89. With no participants,
     * 400.0 is returned as it stands, without dividing by 72.
     */
    private double computeWidth() {
        if (model.getParticipants().size() == 0) {
            return 400.0;
        }
        Participant last = (Participant) model.getParticipants().get(model.getParticipants().size() - 1);
        double x = last.getX();
        double width = last.getWidth();
        double ldWidth = model.getMarginWidth();
        return (width + x + ldWidth) / 72.0;
    }

    /**
     * Sums in int points and then converts; for a diagram height of 600, participant height 40 and
     * bottom margin 20, this gives 660 / 72, about 9.17.
     */
    private double computeHeight() {
        int target = model.getDiagramHeight();
        if (isEnabled())
            target += model.getParticipantHeight() + model.getBottomMargin();
        return target / 72.0;
    }

    private void addTitle(VisioDocument drawing, DiagramPage page) throws Exception {
        if (StringUtil.isNullOrEmpty(model.getTitle())) {
            return;
        }

        double titleWidth = 2.362204724409449;
        double titleHeight = 0.3937007874015748;

        // Centred horizontally at half the model width, with its top edge the top margin below the
        // page top; the y passed in is the centre, hence the extra half height.
        long diagramShapeId = drawing.addShapeAt(computeWidth() / 2.0,
                page.getSheet().getPageProps().getPageHeight().getValue() - model.getTopMargin() / 72.0 - titleHeight / 2.0,
                titleWidth, titleHeight, titleShapeName, 0);

        Shape drawingShape = page.getShapes().getShape(diagramShapeId);
        drawingShape.getText().getParagraphs().add(new TextParagraph(model.getTitle()));
    }


    private void addParticipants(VisioDocument drawing, DiagramPage page) throws Exception {
        // Participant heads move down by the title height only when there is a title.
        double top = StringUtil.isNullOrEmpty(model.getTitle()) ? 0.0 : model.getTitleHeight();
        for (Participant participant : (ArrayList<Participant>) model.getParticipants()) {
            // Horizontal centre of the participant in inches; x 144 and width 72 give 2 + 0.5 =
            // 2.5.
            double halfOfSelfOne = participant.getX() / 72.0 + participant.getWidth() / 72.0 / 2.0;
            double shapeHeight = page.getSheet().getPageProps().getPageHeight().getValue()
                    - (model.getTopMargin() + top + model.getParticipantHeight() / 2) / 72.0;

            Shape topShape;
            // Kind 0 uses the actor master, whose label goes to its first sub-shape and is
            // followed by refreshData; every other kind uses the participant master with the label
            // on the shape itself.
            switch (participant.getKind()) {
                case 0:
                    long actorId = drawing.addShapeAt(halfOfSelfOne, shapeHeight, participant.getWidth() / 72.0,
                            model.getParticipantHeight() / 72.0, actorShapeName, 0);
                    topShape = page.getShapes().getShape(actorId);
                    topShape.getShapes().get(0).getText().getParagraphs().add(new TextParagraph(participant.getLabel()));
                    topShape.refreshData();
                    break;
                default:
                    long participantId = drawing.addShapeAt(halfOfSelfOne, shapeHeight, participant.getWidth() / 72.0,
                            model.getParticipantHeight() / 72.0, participantShapeName, 0);
                    topShape = page.getShapes().getShape(participantId);
                    topShape.getText().getParagraphs().add(new TextParagraph(participant.getLabel()));
                    break;
            }

            // Centre of the bottom head: when the page height equals computeHeight, this reduces
            // to (bottomMargin + participantHeight / 2) / 72 above the page bottom.
            shapeHeight = page.getSheet().getPageProps().getPageHeight().getValue()
                    - (computeHeight() - model.getBottomMargin() / 72.0
                    - model.getParticipantHeight() / 2 / 72.0);
            Shape bottomShape;
            switch (participant.getKind()) {
                case 0:
                    long actorId = drawing.addShapeAt(halfOfSelfOne, shapeHeight, participant.getWidth() / 72.0,
                            model.getParticipantHeight() / 72.0, actorShapeName, 0);
                    bottomShape = page.getShapes().getShape(actorId);
                    bottomShape.getShapes().get(0).getText().getParagraphs().add(new TextParagraph(participant.getLabel()));
                    bottomShape.refreshData();
                    break;
                default:
                    long participantId = drawing.addShapeAt(halfOfSelfOne, shapeHeight, participant.getWidth() / 72.0,
                            model.getParticipantHeight() / 72.0, participantShapeName, 0);
                    bottomShape = page.getShapes().getShape(participantId);
                    bottomShape.getText().getParagraphs().add(new TextParagraph(participant.getLabel()));

            }

            // The connector is created at the origin and then glued from point 1 of the top head
            // to point 0 of the bottom head, forming the lifeline.
            long dynamicConnectorId = page.addShapeAtPosition(0.0, 0.0, dynamicConnectorName);
            page.connectShapes(topShape, 1, bottomShape, 0, page.getShapes().getShape(dynamicConnectorId));
        }
    }

    private void addFragments(VisioDocument drawing, DiagramPage page) throws Exception {
        for (int i = 0; i < model.getFragments().size(); i++)
            addFragment(drawing, page, (Fragment) model.getFragments().get(i), false);
    }

    /**
     * Recursive: shouldShow marks an else branch, drawn with the box.else master and only its
     * label. Other boxes get the fragment kind in their first sub-shape and the label in their
     * second.
     */
    private void addFragment(VisioDocument drawing, DiagramPage page, Fragment fragment, boolean shouldShow) throws Exception {
        double boxX;
        double boxY;
        double boxWidth;
        double boxHeight;

        // A fragment with a zero top or bottom is skipped together with its children and else
        // branch.
        if (fragment.getTop() == 0 || fragment.getBottom() == 0)
            return;

        // Converts the point rectangle to a centre and size in inches; left 100, right 300, top
        // 200 and bottom 400 give x 200/72, width 200/72, height 200/72 and y equal to page height
        // minus 300/72.
        boxX = (fragment.getLeft() + fragment.getRight()) / 72.0 / 2.0;
        boxY = page.getSheet().getPageProps().getPageHeight().getValue() - (fragment.getTop() + fragment.getBottom()) / 72.0 / 2.0;
        boxWidth = (fragment.getRight() - fragment.getLeft()) / 72.0;
        boxHeight = (fragment.getBottom() - fragment.getTop()) / 72.0;

        String shapeName = boxShapeName;
        if (shouldShow)
            shapeName = boxElseShapeName;

        long diagramShapeId = drawing.addShapeAt(boxX, boxY, boxWidth, boxHeight, shapeName, 0);

        Shape drawingShape = page.getShapes().getShape(diagramShapeId);
        if (shouldShow) {
            drawingShape.getShapes().get(0).getText().getParagraphs().add(new TextParagraph(fragment.getLabel()));
        } else {
            drawingShape.getShapes().get(0).getText().getParagraphs().add(new TextParagraph(
                    ValueConverter.format(Integer.valueOf(fragment.getKind()))));
            drawingShape.getShapes().get(1).getText().getParagraphs().add(new TextParagraph(fragment.getLabel()));
        }

        // Children are drawn after their parent, then the else branch, each going through the same
        // zero check.
        for (int j = 0; j < fragment.getChildren().size(); j++)
            addFragment(drawing, page, (Fragment) fragment.getChildren().get(j), false);
        if (fragment.getElseFragment() != null) {
            addFragment(drawing, page, fragment.getElseFragment(), true);
        }
    }


    private void addMessages(VisioDocument drawing, DiagramPage page) throws Exception {
        for (int i = 0; i < model.getMessages().size(); i++) {
            Message2 message = (Message2) model.getMessages().get(i);
            Participant from = findParticipant(message.getFrom());
            Participant to = findParticipant(message.getTo());

            // A message is dropped when either end cannot be matched to a participant.
            if (from != null && to != null) {
                // Ends are lifeline centres in int points. The sum divided by 144 is their
                // midpoint in inches: with 150 and 450 the left value is 600/144, about 4.17, and
                // the width is 300/72, also about 4.17.
                int startX = from.getX() + from.getWidth() / 2;
                int endX = to.getX() + to.getWidth() / 2;
                double left = (startX + endX) / 144.0;
                double shapeWidth = Math.abs(endX - startX) / 72.0;
                double shapeHeight = 0.4724409448818898;
                // The shape's centre sits 0.236 inches, half its height, below the message y.
                double shapeY =
                        page.getSheet().getPageProps().getPageHeight().getValue() - (message.getY() / 72.0 + 0.2362204724409449);

                long drawingMessageId = drawing.addShapeAt(left, shapeY, shapeWidth, shapeHeight,
                        arrowStyle(ValueConverter.format(Integer.valueOf(message.getArrowType())), startX, endX), 0);
                Shape arrowShape = page.getShapes().getShape(drawingMessageId);
                // All text parts are joined into one paragraph on the arrow's second sub-shape.
                if (message.getTextParts().size() > 0) {
                    String buddha = "";
                    for (int j = 0; j < message.getTextParts().size(); j++) {
                        buddha += ((TextPart) message.getTextParts().get(j)).getText();
                    }
                    arrowShape.getShapes().get(1).getText().getParagraphs().add(new TextParagraph(buddha));
                }
                arrowShape.refreshData();
            }
        }
    }

    /**
     * Picks the dotted styles when the type string contains "Dashed". The direction comes from the
     * x order, so a message to itself (startX equal to endX) gets a left style.
     */
    private String arrowStyle(String type, int startX, int endX) {
        String style = null;

        if (type.indexOf("Dashed") >= 0) {
            if (startX < endX)
                style = dottedRightArrowStyle;
            else
                style = dottedLeftArrowStyle;
        } else {
            if (startX < endX)
                style = solidRightArrowStyle;
            else
                style = solidLeftArrowStyle;
        }

        return style;
    }

    /**
     * Tries three passes in list order and returns the first match. It matches the exact name,
     * then the name with spaces turned into underscores, then the label with spaces turned into
     * underscores compared with either form. It returns null if nothing matches.
     */
    private Participant findParticipant(String name) {
        for (Participant participant : (ArrayList<Participant>) model.getParticipants()) {
            if (StringUtil.areEqual(participant.getName(), name)) {
                return participant;
            }
        }

        String underscoredName = StringUtil.replace(name, " ", "_");
        for (Participant participant : (ArrayList<Participant>) model.getParticipants()) {
            if (StringUtil.areEqual(participant.getName(), underscoredName)) {
                return participant;
            }
        }

        for (Participant participant : (ArrayList<Participant>) model.getParticipants()) {
            if (StringUtil.areEqual(StringUtil.replace(participant.getLabel(), " ", "_"), name)
                    || StringUtil.areEqual(StringUtil.replace(participant.getLabel(), " ", "_"), underscoredName))
                return participant;
        }

        return null;
    }

    private void addNotes(VisioDocument drawing, DiagramPage page) throws Exception {
        for (int i = 0; i < model.getNotes().size(); i++) {
            Note note = (Note) model.getNotes().get(i);
            double left;
            double top;
            double width;
            double height;

            if (note.getParticipants().size() == 0)
                continue;

            ArrayList<Participant> p = note.getParticipants();
            if (p.size() == 0)
                continue;

            width = 0;
            // Centre y of the note: the note's top plus half its height, flipped against the page
            // height.
            top = page.getSheet().getPageProps().getPageHeight().getValue() - (note.getY() + note.getHeight() / 2.0) / 72.0;
            // "right of" is checked before "left of". A side note is 160 points wide, with its
            // left edge 20 points right of the lifeline; x 100 and width 80 give a lifeline at
            // 140, a left edge at 160 and a centre of (160 + 80) / 72, about 3.33 inches.
            if (note.getPosition().indexOf("right of") >= 0) {
                Participant subject = p.get(0);
                left = subject.getX() + subject.getWidth() / 2 + 20;
                width = 160.0;
                left = (left + width / 2.0) / 72.0;
            } else if (note.getPosition().indexOf("left of") >= 0) {
                Participant subject = p.get(0);
                // The left edge sits 180 points left of the lifeline, so the 160-point note ends
                // 20 points before it.
                left = subject.getX() + subject.getWidth() / 2 - 180;
                width = 160.0;
                left = (left + width / 2.0) / 72.0;
            } else {
                // Any other position spans from 20 points left of the first participant's lifeline
                // to 20 points right of the last one's.
                left = p.get(0).getX() + p.get(0).getWidth() / 2 - 20;
                width = p.get(p.size() - 1).getX() + p.get(p.size() - 1).getWidth() / 2 + 20
                        - left;
                left = (left + width / 2.0) / 72.0;
            }
            // Width stays in points through the branches above and is converted only here.
            width = width / 72.0;
            height = note.getHeight() / 72.0;

            long diagramShapeId = drawing.addShapeAt(left, top, width, height, noteShapeName, 0);

            Shape noteShape = page.getShapes().getShape(diagramShapeId);
            if (note.getTextParts().size() > 0) {
                String buddha = "";
                for (int j = 0; j < note.getTextParts().size(); j++) {
                    buddha += ((TextPart) note.getTextParts().get(j)).getText();
                }
                noteShape.getText().getParagraphs().add(new TextParagraph(buddha));
            }
        }
    }
}
