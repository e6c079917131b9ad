/*
 * Models a text body as an ordered mix of 35 kinds of child element, from p and table to drawing
 * shapes and change marks, converted between XML and objects. The reader constructor matches each
 * child's local name against TAG_NAMES, builds the matching class and stores it in a NamedObject
 * whose id is that name. write walks the same list, casts each value back to its class and writes
 * it under its id with the prefix for its kind: text, table, draw or dr3d. Because the id carries
 * the tag name, each parsed child is written back with the tag it was read from.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.office.formats.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.engine.office.formats.system.array.xml.XmlReader;

import java.util.Iterator;

public class TextBodyElement extends OdfElementBase
{
    /**
     * Children in the order the handler received them; nothing outside the class can add to or
     * read the list, so only the reader constructor fills it.
     */
    private ItemList<NamedObject> children;
    /**
     * Thirty-five local names; a name's position is the case number in both the parse and write
     * switches, so adding a kind means a name here and a case with the same number in each switch.
     */
    private static final NameIndex TAG_NAMES;
    
    public TextBodyElement(final XmlReader reader) {
        // Created before parseChildren, since the handler appends to it on every recognised child.
        this.initChildren();
        this.parseChildren(reader, new ElementHandler(){
            public boolean handleElement(final XmlReader childReader) {
                // Example: a child text:p has local name p, index 1, so it becomes a
                // TextParagraphElement stored under id p; the prefix plays no part in the match.
                switch (TextBodyElement.TAG_NAMES.indexOf(reader.getLocalName())) {
                    // The h tag is parsed by ListItem; the stored id, not the class, records that
                    // it was h.
                    case 0: {
                        final ListItem listItem = new ListItem(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("h", listItem));
                        return true;
                    }
                    case 1: {
                        final TextParagraphElement textParagraphElement = new TextParagraphElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("p", textParagraphElement));
                        return true;
                    }
                    // list is parsed by ListStyle and numbered-paragraph by ListLevelElement; both
                    // are written back under prefix text.
                    case 2: {
                        final ListStyle listStyle = new ListStyle(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("list", listStyle));
                        return true;
                    }
                    case 3: {
                        final ListLevelElement listLevelElement = new ListLevelElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("numbered-paragraph", listLevelElement));
                        return true;
                    }
                    // table is parsed here like any other child; on write it is the one kind that
                    // takes prefix table.
                    case 4: {
                        final TableElement tableElement = new TableElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("table", tableElement));
                        return true;
                    }
                    // a is parsed by HyperlinkElement2 and written under prefix draw, not text.
                    case 5: {
                        final HyperlinkElement2 hyperlinkElement2 = new HyperlinkElement2(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("a", hyperlinkElement2));
                        return true;
                    }
                    case 6: {
                        final SectionElement sectionElement = new SectionElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("section", sectionElement));
                        return true;
                    }
                    // soft-page-break is handled by PlainElement7 like the other kinds, so it
                    // keeps its position among the other children.
                    case 7: {
                        final PlainElement7 plainElement7 = new PlainElement7(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("soft-page-break", plainElement7));
                        return true;
                    }
                    // Indexes 8 to 14 are the index and bibliography kinds, each with its own
                    // class and all written under prefix text.
                    case 8: {
                        final TableOfContentsEntry tableOfContentsEntry = new TableOfContentsEntry(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("table-of-content", tableOfContentsEntry));
                        return true;
                    }
                    case 9: {
                        final TableOfContentsIndex tableOfContentsIndex = new TableOfContentsIndex(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("illustration-index", tableOfContentsIndex));
                        return true;
                    }
                    case 10: {
                        final TableIndex tableIndex = new TableIndex(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("table-index", tableIndex));
                        return true;
                    }
                    case 11: {
                        final TextIndexSection textIndexSection = new TextIndexSection(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("object-index", textIndexSection));
                        return true;
                    }
                    case 12: {
                        final TableOfContents tableOfContents = new TableOfContents(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("user-index", tableOfContents));
                        return true;
                    }
                    case 13: {
                        final AlphabeticalIndexSourceElement alphabeticalIndexSourceElement = new AlphabeticalIndexSourceElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("alphabetical-index", alphabeticalIndexSourceElement));
                        return true;
                    }
                    case 14: {
                        final SectionStyle sectionStyle = new SectionStyle(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("bibliography", sectionStyle));
                        return true;
                    }
                    // Indexes 15 to 29 and 31 are drawing kinds, all written under prefix draw.
                    case 15: {
                        final DrawShape4 drawShape4 = new DrawShape4(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("rect", drawShape4));
                        return true;
                    }
                    case 16: {
                        final LineShape2 lineShape2 = new LineShape2(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("line", lineShape2));
                        return true;
                    }
                    // polyline, polygon, regular-polygon, path, circle and ellipse each have their
                    // own class; which one is built depends only on the local name.
                    case 17: {
                        final DrawShapeElement drawShapeElement = new DrawShapeElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("polyline", drawShapeElement));
                        return true;
                    }
                    case 18: {
                        final DrawShapeProps drawShapeProps = new DrawShapeProps(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("polygon", drawShapeProps));
                        return true;
                    }
                    case 19: {
                        final ShapeElement shapeElement = new ShapeElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("regular-polygon", shapeElement));
                        return true;
                    }
                    case 20: {
                        final DrawShape drawShape = new DrawShape(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("path", drawShape));
                        return true;
                    }
                    case 21: {
                        final DrawShape3 drawShape2 = new DrawShape3(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("circle", drawShape2));
                        return true;
                    }
                    case 22: {
                        final DrawArc drawArc = new DrawArc(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("ellipse", drawArc));
                        return true;
                    }
                    // A g child is parsed by GroupShape2, so a nested drawing group is read by
                    // that class rather than by this one.
                    case 23: {
                        final GroupShape2 groupShape2 = new GroupShape2(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("g", groupShape2));
                        return true;
                    }
                    case 24: {
                        final DrawPage drawPage = new DrawPage(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("page-thumbnail", drawPage));
                        return true;
                    }
                    case 25: {
                        final DrawFrame2 drawFrame2 = new DrawFrame2(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("frame", drawFrame2));
                        return true;
                    }
                    // measure, caption, connector and control follow the same pattern, each stored
                    // under its own tag name.
                    case 26: {
                        final DrawingShape drawingShape = new DrawingShape(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("measure", drawingShape));
                        return true;
                    }
                    case 27: {
                        final CaptionShape captionShape = new CaptionShape(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("caption", captionShape));
                        return true;
                    }
                    case 28: {
                        final ConnectorElement connectorElement = new ConnectorElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("connector", connectorElement));
                        return true;
                    }
                    case 29: {
                        final DrawControlElement drawControlElement = new DrawControlElement(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("control", drawControlElement));
                        return true;
                    }
                    // scene is the only kind written under prefix dr3d.
                    case 30: {
                        final Scene3D2 scene3D2 = new Scene3D2(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("scene", scene3D2));
                        return true;
                    }
                    // custom-shape is parsed by DrawShapeElement3 and, like the other drawing
                    // kinds, written under draw.
                    case 31: {
                        final DrawShapeElement3 drawShapeElement2 = new DrawShapeElement3(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("custom-shape", drawShapeElement2));
                        return true;
                    }
                    // change, change-start and change-end all parse to TrackedChange; only the id
                    // set here tells them apart on write.
                    case 32: {
                        final TrackedChange trackedChange = new TrackedChange(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("change", trackedChange));
                        return true;
                    }
                    case 33: {
                        final TrackedChange trackedChange2 = new TrackedChange(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("change-start", trackedChange2));
                        return true;
                    }
                    case 34: {
                        final TrackedChange trackedChange3 = new TrackedChange(reader);
                        TextBodyElement.this.children.addItem(new NamedObject("change-end", trackedChange3));
                        return true;
                    }
                    // An unlisted local name returns false, leaving parseChildren to treat that
                    // child as unhandled; it is not added to the list, so write never emits it.
                    default: {
                        return false;
                    }
                }
            }
        });
    }
    
    /**
     * Builds an empty body; since the list has no mutators, write then emits just the start and
     * end element.
     */
    public TextBodyElement() {
        this.initChildren();
    }
    
    private void initChildren() {
        this.children = new ItemList<NamedObject>();
    }
    
    /**
     * Example: a body read from one p child and then one table child writes the start element with
     * the caller's prefix and name, then p under text and table under table, then the end element.
     */
    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        final Iterator<NamedObject> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject namedObject = iterator.next();
                // The switch has no default, so an id outside TAG_NAMES would be skipped without
                // output; ids set by the parser are all listed.
                switch (TextBodyElement.TAG_NAMES.indexOf(namedObject.getId())) {
                    // Indexes 0 to 3, that is h, p, list and numbered-paragraph, use prefix text.
                    case 0: {
                        ((ListItem)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 1: {
                        ((TextParagraphElement)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 2: {
                        ((ListStyle)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 3: {
                        ((ListLevelElement)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // table keeps its own prefix table.
                    case 4: {
                        ((TableElement)namedObject.getValue()).write("table", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // a is written under draw even though the kinds around it use text.
                    case 5: {
                        ((HyperlinkElement2)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // section, soft-page-break and the index kinds 8 to 14 return to prefix text.
                    case 6: {
                        ((SectionElement)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 7: {
                        ((PlainElement7)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 8: {
                        ((TableOfContentsEntry)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 9: {
                        ((TableOfContentsIndex)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 10: {
                        ((TableIndex)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 11: {
                        ((TextIndexSection)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 12: {
                        ((TableOfContents)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 13: {
                        ((AlphabeticalIndexSourceElement)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // bibliography is parsed by SectionStyle and written back under text with its
                    // own tag.
                    case 14: {
                        ((SectionStyle)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // From rect through custom-shape every kind uses draw except scene at index
                    // 30.
                    case 15: {
                        ((DrawShape4)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 16: {
                        ((LineShape2)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 17: {
                        ((DrawShapeElement)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 18: {
                        ((DrawShapeProps)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 19: {
                        ((ShapeElement)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 20: {
                        ((DrawShape)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 21: {
                        ((DrawShape3)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 22: {
                        ((DrawArc)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 23: {
                        ((GroupShape2)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 24: {
                        ((DrawPage)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 25: {
                        ((DrawFrame2)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 26: {
                        ((DrawingShape)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 27: {
                        ((CaptionShape)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 28: {
                        ((ConnectorElement)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 29: {
                        ((DrawControlElement)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 30: {
                        ((Scene3D2)namedObject.getValue()).write("dr3d", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 31: {
                        ((DrawShapeElement3)namedObject.getValue()).write("draw", xmlWriter, namedObject.getId());
                        continue;
                    }
                    // The three TrackedChange cases differ only by the id passed as the element
                    // name, which reproduces change, change-start or change-end as read.
                    case 32: {
                        ((TrackedChange)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 33: {
                        ((TrackedChange)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                    case 34: {
                        ((TrackedChange)namedObject.getValue()).write("text", xmlWriter, namedObject.getId());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even if a child write throws, disposing the iterator when it is Disposable
            // before the exception leaves write.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }
    
    static {
        // Order matters: each position must equal the case number used for that name in both
        // switches above.
        TAG_NAMES = new NameIndex("h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end");
    }
}
