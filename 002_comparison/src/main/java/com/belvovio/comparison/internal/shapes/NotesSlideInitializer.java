/*
 * Sets up a newly created notes host with its standard placeholder shapes. It zeroes the notes
 * shape's margins and bounds, gives it a new ShapeEffects layout and empty names. It then appends
 * three AutoFitShape placeholders in order: a slide image, a notes body, and a slide number whose
 * text is a single paragraph holding a slidenum field.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.lang.Guid;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class NotesSlideInitializer
{
    static void initPlaceholders(final NotesHost host) {
        host.notesShape.getProperties().setMargins(0.0, 0.0, 0.0, 0.0);
        host.notesShape.getProperties().setBounds(new Rect(0.0f, 0.0f, 0.0f, 0.0f));
        host.notesShape.layout = new ShapeEffects(host.notesShape);
        host.notesShape.setAlternativeText("");
        host.notesShape.setName("");
        // Each placeholder is created by addEmptyShape and reset to defaults before its own
        // settings are applied; updateState is called after all its settings are in place.
        final AutoFitShape slideImg = ((ShapeCollection4)host.notesShape.getShapes()).addEmptyShape();
        slideImg.resetDefaults();
        slideImg.setAlternativeText("");
        slideImg.setName("Slide Image Placeholder 1");
        // Only the image placeholder also locks rotation and aspect ratio; the other two lock
        // grouping alone.
        slideImg.setPlaceholder((byte)0, (byte)0, (byte)14, 0L, false);
        slideImg.getShapeFill().setGroupingLocked(true);
        slideImg.getShapeFill().setRotateLocked(true);
        slideImg.getShapeFill().setAspectRatioLocked(true);
        slideImg.updateState();
        final AutoFitShape notesPlaceholder = ((ShapeCollection4)host.notesShape.getShapes()).addEmptyShape();
        notesPlaceholder.resetDefaults();
        notesPlaceholder.setAlternativeText("");
        notesPlaceholder.setName("Notes Placeholder 2");
        notesPlaceholder.setPlaceholder((byte)0, (byte)0, (byte)1, 1L, false);
        notesPlaceholder.getShapeFill().setGroupingLocked(true);
        notesPlaceholder.setText("");
        // Autofit type 1 is set only on the notes body.
        notesPlaceholder.getTextFrame().getAutofit().setAutofitType((byte)1);
        notesPlaceholder.updateState();
        final AutoFitShape slideNumber = ((ShapeCollection4)host.notesShape.getShapes()).addEmptyShape();
        slideNumber.resetDefaults();
        slideNumber.setAlternativeText("");
        slideNumber.setName("Slide Number Placeholder 3");
        slideNumber.setPlaceholder((byte)0, (byte)2, (byte)5, 10L, false);
        slideNumber.getShapeFill().setGroupingLocked(true);
        slideNumber.setText("");
        // Existing paragraphs are cleared so the slide number holds exactly the one paragraph
        // built below.
        slideNumber.getTextFrame().getParagraphs().clear();
        final Paragraph2 paragraph = new Paragraph2();
        final ShapeText field = new ShapeText();
        field.addField("slidenum");
        ((ShapeEffectFormat)field.getFieldProperties()).addEffect(new Guid("6101C5E1-D8E9-464D-A93E-CE21651935A7"));
        field.getRunProperties().setLanguageId("en-US");
        field.getRunProperties().setSmartTagClean(false);
        // The field shows 1 as its initial text, and an empty en-US run follows it in the same
        // paragraph.
        field.setTextInternal("1");
        paragraph.getPortions().add(field);
        final ShapeText static1 = new ShapeText();
        static1.getRunProperties().setLanguageId("en-US");
        paragraph.getPortions().add(static1);
        slideNumber.getTextFrame().getParagraphs().add(paragraph);
        slideNumber.updateState();
    }
}
