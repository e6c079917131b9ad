/*
 * Writes a shape's text frame out as style properties plus paragraphs, with list paragraphs
 * grouped into nested list elements. Both public entry points first copy frame settings (line
 * spacing, anchoring, margins, autofit) into a style through syncGraphicProperties. They then
 * write the paragraphs through addParagraphs, which hands each non-empty paragraph to
 * ParagraphFiller together with the list element it belongs to. addTextElements looks up an
 * existing style by name, while populateFrame creates a new style and records its name on the
 * frame element. List nesting is tracked with a map from each open list element to its numbering
 * depth.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.lang.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.lang.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.lang.NullArgumentException;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.DrawShape2;
import com.belvovio.comparison.internal.spreadsheet.model.GraphicProperties;
import com.belvovio.comparison.internal.spreadsheet.model.ListElement;
import com.belvovio.comparison.internal.spreadsheet.model.ParagraphProperties;
import com.belvovio.comparison.internal.spreadsheet.model.Style;
import com.belvovio.comparison.internal.spreadsheet.model.TextBox;

import java.util.Iterator;

class TextFrameBuilder {
    /**
     * Throws for a null text body or factory. The style is fetched by name from the writer's
     * styles before any paragraph is written.
     */
    public static void addTextElements(ShapeTextBody textBody, ChildElement.ActionFactory factory,
                                       String styleName, StyleWriter styleWriter) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (factory == null) throw new NullArgumentException("addTextElements");

        syncGraphicProperties(textBody, styleWriter.getStyles().get_Item(styleName));
        addParagraphs(textBody, factory, styleWriter);
    }

    /**
     * A paragraph counts as a list item when its bullet type is neither 0 nor -1. The bullet info
     * is cast to BulletInfo.
     */
    public static boolean hasListType(Paragraph2 paragraph) {
        BulletInfo bullet = (BulletInfo) paragraph.getBulletInfo();
        return bullet.getBulletType().getType() != 0 && bullet.getBulletType().getType() != -1;
    }

    public static void populateFrame(ShapeTextBody textBody, TextBox textBox,
                                     DrawShape2 frameElement, StyleWriter styleWriter) {
        if (textBody == null) throw new NullArgumentException("textFrame");
        if (frameElement == null) throw new NullArgumentException("frameElement");

        // A new style is created through the writer and its name is set on the frame element, so
        // the frame and the synced properties point to the same style.
        Style style = styleWriter.addStyle("pr", 10);
        frameElement.setPresentationStyleName(style.getStyleName());
        syncGraphicProperties(textBody, style);
        addParagraphs(textBody, textBox.getChildFactory(), styleWriter);
    }

    // Nests list elements by numbering depth while writing the paragraphs out.
    private static void addParagraphs(ShapeTextBody textBody, ChildElement.ActionFactory factory,
                                      StyleWriter styleWriter) {
        // With no paragraphs, no list element is ever created.
        if (textBody.getParagraphs().getCount() == 0) return;

        // Example with list paragraphs at depths 0, 1, 1, 0. The first opens a list at depth 0.
        // The second opens a child list inside that list's last item, if the list already has one,
        // and the third stays in it. The fourth returns to the depth-0 list through
        // findListAtDepth, which also removes the depth-1 entry.
        Dictionary<ListElement, Short> depthMap = new Dictionary<ListElement, Short>();
        ListElement currentList = null;
        for (Portion item : textBody.getParagraphs()) {
            Paragraph2 paragraph = (Paragraph2) item;
            boolean isList = hasListType(paragraph);
            // The first list paragraph after a non-list one opens a new top-level list and
            // restarts the depth map with that list alone.
            if (isList && currentList == null) {
                currentList = (ListElement) factory.createChild("list").getElement();
                depthMap.clear();
                depthMap.set_Item(currentList, paragraph.getNumbering().getDepth());
            } else if (isList) {
                // A deeper paragraph opens a child list inside the current list's last item; if
                // the list has no items yet, the paragraph stays in the current list. A shallower
                // paragraph moves back to the open list recorded at its depth, or to null if none
                // is recorded, and the next list paragraph then opens a new top-level list.
                if (depthMap.get_Item(currentList) < paragraph.getNumbering().getDepth()
                        && currentList.getItems().length > 0) {
                    currentList = (ListElement) currentList.getItems()[currentList.getItems().length - 1]
                            .getChildFactory().createChild("list").getElement();
                    depthMap.set_Item(currentList, paragraph.getNumbering().getDepth());
                } else if (depthMap.get_Item(currentList) > paragraph.getNumbering().getDepth())
                    currentList = findListAtDepth(paragraph.getNumbering().getDepth(), depthMap);
            } else
                currentList = null;

            // Empty paragraphs still update the list nesting above, but nothing is written for
            // them.
            if (StringUtil.isNullOrEmpty(paragraph.getText())) continue;
            ParagraphFiller.fill(paragraph, textBody, currentList, factory, styleWriter);
        }
    }

    // Returns the list at the given depth and drops the deeper ones from the map.
    private static ListElement findListAtDepth(short depth,
                                               Dictionary<ListElement, Short> depths) {
        // Deeper keys are gathered first and removed after the walk, so the map is never changed
        // while its iterator is in use. If several entries share the target depth, the last one
        // the iterator yields is returned.
        ListElement found = null;
        com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ListElement> toRemove =
                new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<ListElement>();
        Iterator<MapEntry<ListElement, Short>> iterator = depths.entryIterator();
        try {
            while (iterator.hasNext()) {
                MapEntry<ListElement, Short> entry = iterator.next();
                // The Short value is unboxed for this comparison with depth.
                if (entry.getValue() == depth)
                    found = entry.getKey();
                else if (entry.getValue() > depth)
                    toRemove.addItem(entry.getKey());
            }
        } finally {
            // An iterator that implements Disposable is released even when the walk throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        Iterator<ListElement> keys = toRemove.iterator();
        try {
            while (keys.hasNext())
                depths.removeItemByKey(keys.next());
        } finally {
            if (BitOps.isInstanceOf(keys, Disposable.class))
                ((Disposable) keys).dispose();
        }
        return found;
    }

    /**
     * Returns whether any anchoring or margin value was copied. Autofit code 2 does not count as a
     * change, but it still causes the graphic-properties child to be attached.
     */
    private static boolean syncGraphicProperties(ShapeTextBody textBody, Style style) {
        TextFrame frame = (TextFrame) textBody.getFrameFormat();
        // A line-spacing code of -1 means unset. Any other value creates a new
        // paragraph-properties child on the style on every call.
        if (frame.getCompatLnSpc() != -1)
            ((ParagraphProperties) style.getChildFactory()
                    .createChild("paragraph-properties").getElement())
                    .setFontIndependentLineSpacing(frame.getCompatLnSpc());

        boolean changed = false;
        GraphicProperties graphic = (GraphicProperties)
                TypeChecks.findChildElement("graphic-properties", style.getChildren());
        // When the style has no graphic-properties child, a detached one is built here and
        // attached at the end only if something was set on it.
        if (graphic == null) graphic = new GraphicProperties();

        // Frame anchoring codes 0 to 3 become graphic anchor types 1 to 4. Any other code, such as
        // -1, leaves the anchor untouched. TextFrameFiller.applyGraphicAnchoring maps these values
        // back.
        switch (frame.getAnchoringType()) {
            case 0:
                graphic.setAnchorType(1);
                changed = true;
                break;
            case 1:
                graphic.setAnchorType(2);
                changed = true;
                break;
            case 2:
                graphic.setAnchorType(3);
                changed = true;
                break;
            case 3:
                graphic.setAnchorType(4);
                changed = true;
                break;
        }

        // Missing margins are skipped. Present margins are converted by TypeChecks.toStoredUnit
        // before being stored.
        if (!DoubleUtil.isMissing(frame.getMarginLeft())) {
            graphic.setMarginLeft(TypeChecks.toStoredUnit(frame.getMarginLeft()));
            changed = true;
        }
        if (!DoubleUtil.isMissing(frame.getMarginRight())) {
            graphic.setMarginRight(TypeChecks.toStoredUnit(frame.getMarginRight()));
            changed = true;
        }
        if (!DoubleUtil.isMissing(frame.getMarginTop())) {
            graphic.setMarginTop(TypeChecks.toStoredUnit(frame.getMarginTop()));
            changed = true;
        }
        if (!DoubleUtil.isMissing(frame.getMarginBottom())) {
            graphic.setMarginBottom(TypeChecks.toStoredUnit(frame.getMarginBottom()));
            changed = true;
        }

        // Autofit code 2 sets both the flag and the mode to 1. TextFrameFiller.applyAutofit reads
        // that flag back as code 2.
        if (frame.getAutofitType() == 2) {
            graphic.setAutofitFlag((byte) 1);
            graphic.setAutofitMode((byte) 1);
        }

        // The lookup is repeated so that a graphic-properties child that already existed, and was
        // edited in place, is not added a second time.
        if ((changed || frame.getAutofitType() == 2)
                && TypeChecks.findChildElement("graphic-properties", style.getChildren()) == null)
            style.addChild(ChildElement.create("graphic-properties", graphic));
        return changed;
    }
}
