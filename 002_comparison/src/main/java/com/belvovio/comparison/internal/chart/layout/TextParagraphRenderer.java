/*
 * Turns a text block into drawn text. Lines are produced by building LineBuilder objects until the
 * block has no runs left. Drawing then walks every word of every line and creates one text element
 * per non-empty word. Each element is centred horizontally in its line and stacked vertically by
 * its word index times the line spacing. A single upright character in vertical text is wrapped in
 * a rotated group before it is added.
 */
package com.belvovio.comparison.internal.chart.layout;

import java.util.ArrayList;

import com.belvovio.comparison.internal.chart.layout.rendering.drawing.DrawingElement;
import com.belvovio.comparison.internal.chart.layout.rendering.drawing.ShapeGroup;
import com.belvovio.comparison.internal.chart.layout.rendering.drawing.TextElement;
import com.belvovio.comparison.internal.chart.layout.rendering.drawing.TextFont;
import com.belvovio.comparison.internal.chart.layout.system.core.collections.ListUtil;
import com.belvovio.comparison.internal.chart.layout.system.core.geometry.RectangleValue;
import com.belvovio.comparison.internal.chart.layout.system.core.geometry.transform.Border3;

class TextParagraphRenderer extends TextRendererBase {
    TextParagraphRenderer(TextBlock textBlock, float left, float top, float zoom, double[] scales) throws Exception {
        super(textBlock, left, top, zoom, scales);
    }

    @Override
    protected void createLines(double[] scales) throws Exception {
        // The loop ends only because each LineBuilder constructor removes runs from the block; all
        // lines share this.flags, whose first slot each line reads as its end-of-break state.
        while (this.block.getRuns().size() > 0) {
            // Only the first line gets true for the trim argument. Block spacing is in points and
            // is converted to device units by RESOLUTION / 72 before it is subtracted.
            LineBuilder lineBuilder = new LineBuilder(this.lines.size() == 0, this.flags, this.left, this.top - ((this.block.getSpacing() * RESOLUTION) / 72.0f), this.block, this.zoom, scales);
            lineBuilder.keepTogether = this.keepTogether;
            ListUtil.add(this.lines, lineBuilder);
        }
    }

    protected float toPoints(double d, float f) {
        return Units.scaleSize(d, f);
    }

    @Override
    void drawItems(ShapeGroup group) throws Exception {
        ShapeGroup buildRotatedBox;
        // f is declared outside both loops, so a vertical offset set by a kind-1 run carries over
        // to every later word and line.
        float f = 0.0f;
        for (int i = 0; i < this.lines.size(); i++) {
            TextLine textLine = (TextLine) this.lines.get(i);
            int wordIndex = 0;
            for (WordBox wordBox : (ArrayList<WordBox>) textLine.words) {
                if (wordBox != null) {
                    if (wordBox.run.kind == 1) {
                        // The offset is this run's top in points minus the largest top already
                        // applied, clamped at zero. For example, top 20pt with maxOffset 12 gives
                        // f = 8, and maxOffset becomes 20.
                        f = (this.top / RESOLUTION) * 72.0f;
                        f -= this.maxOffset;
                        if (f < 0.0f) {
                            f = 0.0f;
                        }
                        if (this.maxOffset < (this.top / RESOLUTION) * 72.0f) {
                            this.maxOffset = (this.top / RESOLUTION) * 72.0f;
                        }
                    }
                    DrawingColor color = DrawingColor.fromArgb(255, wordBox.run.style.getColorValue());
                    int fontStyle = wordBox.run.style.getFontStyle();
                    // Carriage returns are replaced by spaces in the run itself, so the change
                    // persists after drawing.
                    wordBox.run.text = wordBox.run.text.replace('\r', ' ');
                    String str = wordBox.run.text;
                    // Empty words produce no element and do not advance wordIndex.
                    if (str.length() != 0) {
                        // Size is floored at 0.1, and sub- or superscript text is further scaled
                        // by SCRIPT_SCALE.
                        float max = Math.max(0.1f, toPoints(wordBox.run.style.getDoubleSize(), this.zoom));
                        if (wordBox.run.style.isSubscript() || wordBox.run.style.isSuperscript()) {
                            max *= SCRIPT_SCALE;
                        }
                        TextFont font = TextFont.create(wordBox.run.style.getName(), max, fontStyle);
                        // x centres the word in the line: x + (line width − word width) / 2. y is
                        // line y + word top + carried offset + wordIndex × spacing, raised by the
                        // ascent.
                        TextElement textElement = new TextElement(font, color, new RectangleValue(textLine.x + ((textLine.width - wordBox.width) / 2.0f), textLine.y + wordBox.top + f + (wordIndex * textLine.spacing) + (-wordBox.ascent)), str, wordBox.run.style.isSuperscript(), wordBox.run.style.isSubscript());
                        buildRotatedBox = buildRotatedBox(textLine, wordBox, textElement);
                        textElement.underline = wordBox.run.style.getUnderline();
                        // Kind-4 runs get an element but are never added to the group, yet they
                        // still advance wordIndex.
                        if (wordBox.run.kind != 4) {
                            textElement.setHeight(wordBox.height);
                            if (buildRotatedBox != null) {
                                group.add((DrawingElement) buildRotatedBox);
                            } else {
                                group.add(textElement);
                            }
                        }
                        wordIndex++;
                    }
                }
            }
        }
    }

    // A single upright character in vertical text is drawn in its own rotated group.
    private ShapeGroup buildRotatedBox(TextLine textLine, WordBox wordBox, TextElement textElement) {
        ShapeGroup rotated = null;
        String text = textElement.getText();
        if (this.block.getFormat().getRotationAngle() == 255 && text.length() == 1 && CharClassifier.isUpright(text.charAt(0))) {
            float x = textElement.getLocation().getX();
            // The shifts move the character's centre so that, after the 90° turn, it sits where
            // the upright glyph would have been.
            float y = textElement.getLocation().getY() + wordBox.ascent - wordBox.height / 2.0f - wordBox.width / 2.0f;
            float shiftedX = x - (wordBox.height - wordBox.width) / 2.0f;
            rotated = new ShapeGroup();
            rotated.setTransform(new Border3(1.0f, 0.0f, 0.0f, 1.0f, shiftedX, y));
            // Rotation is about the group origin, and the element is placed at (0, −ascent) inside
            // it, so the group's translation alone sets the final position.
            rotated.getTransform().rotateAt(90.0f, new RectangleValue(0.0f, 0.0f));
            textElement.setLocation(new RectangleValue(0.0f, -wordBox.ascent));
            rotated.add(textElement);
        }
        return rotated;
    }
}
