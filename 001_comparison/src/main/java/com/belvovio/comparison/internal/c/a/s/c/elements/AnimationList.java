/*
 * Reads a container element whose children can be any of seven named kinds, and writes them back
 * out. The reading constructor matches each child's local name against a shared seven-name table,
 * builds the matching element type from the reader, and appends it to a list paired with that
 * name. writeElement walks the list and uses each stored name both to choose the cast and as the
 * child's element name. The name table, the parse switch and the write switch must therefore stay
 * in the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.engine.shared.system.runtime.types.XmlReader;

import java.util.Iterator;

public class AnimationList extends OdfElementBase {
    /**
     * Each entry pairs a child's name with its parsed element; the name later selects the cast
     * used when writing.
     */
    private ItemList<NamedObject> entries;
    /**
     * Positions here are the case numbers in both switches, 0 for show-shape through 6 for
     * animation-group, so a reordered or inserted name needs both switches updated or values are
     * cast to the wrong type.
     */
    private static final NameIndex attributes = new NameIndex("show-shape", "show-text", "hide-shape", "hide-text", "dim", "play", "animation-group");

    public AnimationList(XmlReader xmlReader) {
        // The list must exist before parseChildren runs, since the handler appends to it during
        // parsing.
        reset();
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                NamedObject namedObject;
                // Names outside the table reach default and return false as not handled; a
                // recognised child, even a repeated one, appends a new entry instead of replacing
                // an earlier one.
                switch (attributes.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        ShapeTransitionElement shapeTransition = new ShapeTransitionElement(xmlReader);
                        namedObject = new NamedObject("show-shape", shapeTransition);
                        entries.addItem(namedObject);
                        break;
                    }
                    case 1: {
                        SlideTransitionElement slideTransitionElement = new SlideTransitionElement(xmlReader);
                        namedObject = new NamedObject("show-text", slideTransitionElement);
                        entries.addItem(namedObject);
                        break;
                    }
                    case 2: {
                        PresentationAnimation presentationAnimation = new PresentationAnimation(xmlReader);
                        namedObject = new NamedObject("hide-shape", presentationAnimation);
                        entries.addItem(namedObject);
                        break;
                    }
                    case 3: {
                        SlideTransition slideTransition = new SlideTransition(xmlReader);
                        namedObject = new NamedObject("hide-text", slideTransition);
                        entries.addItem(namedObject);
                        break;
                    }
                    case 4: {
                        DrawShapeProperties drawShapeProperties = new DrawShapeProperties(xmlReader);
                        namedObject = new NamedObject("dim", drawShapeProperties);
                        entries.addItem(namedObject);
                        break;
                    }
                    case 5: {
                        PresentationAnimation2 presentationAnimation2 = new PresentationAnimation2(xmlReader);
                        namedObject = new NamedObject("play", presentationAnimation2);
                        entries.addItem(namedObject);
                        break;
                    }
                    case 6: {
                        AnimationGroup animationGroup = new AnimationGroup(xmlReader);
                        namedObject = new NamedObject("animation-group", animationGroup);
                        entries.addItem(namedObject);
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Starts with an empty list, so writing yields an element with no children.
     */
    public AnimationList() {
        reset();
    }

    private void reset() {
        entries = new ItemList<>();
    }

    /**
     * Each entry is written through its own writeElement with the prefix argument presentation and
     * its stored name as element name, so a parsed dim child comes back out through
     * DrawShapeProperties as dim.
     */
    @Override
    public void  writeElement (String string, XmlWriter xmlWriter, String string2) {
        xmlWriter.writeStartElement(string, string2, null);
        // The finally block releases the iterator if it is Disposable, whether the loop ends
        // normally or a child write throws.
        Iterator iterator = entries.enumerate();
        try {
            while (iterator.hasNext()) {
                NamedObject namedObject = (NamedObject) iterator.next();
                switch (attributes.indexOf(namedObject.getId())) {
                    case 0: {
                        ((ShapeTransitionElement)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 1: {
                        ((SlideTransitionElement)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 2: {
                        ((PresentationAnimation)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 3: {
                        ((SlideTransition)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 4: {
                        ((DrawShapeProperties)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 5: {
                        ((PresentationAnimation2)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 6: {
                        ((AnimationGroup)namedObject.getValue()).writeElement("presentation", xmlWriter, namedObject.getId());
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
            }
        }
        finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Reached only after the loop completes, so a throwing child write leaves the end tag
        // unwritten.
        xmlWriter.writeEndElement();
    }
}
