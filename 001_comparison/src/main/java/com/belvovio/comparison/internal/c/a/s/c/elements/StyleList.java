/*
 * Holds an ordered, mixed collection of style-related elements, each wrapped in a NamedObject that
 * pairs a tag name with the object built for it. The reader constructor maps each recognised child
 * tag to a specific element class. writeContent looks each stored name up again in the same table
 * to cast the value back and pick its output prefix, and createStyle builds an empty entry from a
 * tag name. All three switches depend on their case numbers matching positions in styleTags, so a
 * new tag has to be added to the table and to every switch at the same position.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class StyleList extends OdfElementBase {
    /**
     * Entries keep the order in which they were parsed or created, and the name inside each
     * NamedObject decides the cast and the prefix when writing.
     */
    private ItemList<NamedObject> styles;
    /**
     * The position in this table is the case number in the parse, write and create switches; for
     * example "gradient" is 14 and "table-template" is 23.
     */
    private static final NameIndex styleTags = new NameIndex("style", "list-style",
            "number-style", "currency-style", "percentage-style", "date-style",
            "time-style", "boolean-style", "text-style", "default-style",
            "outline-style", "notes-configuration", "bibliography-configuration",
            "linenumbering-configuration", "gradient", "linearGradient",
            "radialGradient", "hatch", "fill-image", "marker", "stroke-dash",
            "opacity", "presentation-page-layout", "table-template");

    public StyleList(XmlReader reader)
    {
        // The list has to exist before parsing, because the handler appends to it.
        initFields();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // Matches on the local name only, so the child's namespace prefix does not affect
                // which class is built.
                switch (styleTags.indexOf(reader.getLocalName()))
                {
                    // Each case builds its class straight from the reader and stores it under the
                    // same literal name as in styleTags, which writeContent later looks up again.
                    case 0:
                    {
                        StyleElement styleElement = new StyleElement(reader);
                        styles.addItem(new NamedObject("style", styleElement));
                        break;
                    }
                    case 1:
                    {
                        ListStyle2 listStyle = new ListStyle2(reader);
                        styles.addItem(new NamedObject("list-style", listStyle));
                        break;
                    }
                    case 2:
                    {
                        // Cases 2 to 8 hold the data-format styles, each parsed by its own class
                        // and all later written under the "number" prefix.
                        NumberStyle4 numberStyle = new NumberStyle4(reader);
                        styles.addItem(new NamedObject("number-style", numberStyle));
                        break;
                    }
                    case 3:
                    {
                        // currency-style and percentage-style go to two distinct classes,
                        // DataStyle and DataStyle2.
                        DataStyle currencyStyle = new DataStyle(reader);
                        styles.addItem(new NamedObject("currency-style", currencyStyle));
                        break;
                    }
                    case 4:
                    {
                        DataStyle2 percentageStyle = new DataStyle2(reader);
                        styles.addItem(new NamedObject("percentage-style", percentageStyle));
                        break;
                    }
                    case 5:
                    {
                        NumberStyleElement2 dateStyle = new NumberStyleElement2(reader);
                        styles.addItem(new NamedObject("date-style", dateStyle));
                        break;
                    }
                    case 6:
                    {
                        NumberStyleElement3 timeStyle = new NumberStyleElement3(reader);
                        styles.addItem(new NamedObject("time-style", timeStyle));
                        break;
                    }
                    case 7:
                    {
                        BooleanStyle booleanStyle = new BooleanStyle(reader);
                        styles.addItem(new NamedObject("boolean-style", booleanStyle));
                        break;
                    }
                    case 8:
                    {
                        // text-style is parsed by NumberStyle, a different class from the
                        // NumberStyle4 used for number-style in case 2.
                        NumberStyle textStyle = new NumberStyle(reader);
                        styles.addItem(new NamedObject("text-style", textStyle));
                        break;
                    }
                    case 9:
                    {
                        // default-style is parsed by StyleSet and written back under the "style"
                        // prefix.
                        StyleSet defaultStyle = new StyleSet(reader);
                        styles.addItem(new NamedObject("default-style", defaultStyle));
                        break;
                    }
                    case 10:
                    {
                        // Cases 10 to 13 are the outline, notes, bibliography and line numbering
                        // entries, all written back under the "text" prefix.
                        OutlineLevelStyles outlineStyles = new OutlineLevelStyles(reader);
                        styles.addItem(new NamedObject("outline-style", outlineStyles));
                        break;
                    }
                    case 11:
                    {
                        FootnoteConfig notesConfig = new FootnoteConfig(reader);
                        styles.addItem(new NamedObject("notes-configuration", notesConfig));
                        break;
                    }
                    case 12:
                    {
                        // bibliography-configuration is parsed by IndexSourceSection.
                        IndexSourceSection bibliographyConfig = new IndexSourceSection(reader);
                         styles.addItem(new NamedObject("bibliography-configuration", bibliographyConfig));
                        break;
                    }
                    case 13:
                    {
                        LineNumberingProperties lineNumbering = new LineNumberingProperties(reader);
                        styles.addItem(new NamedObject("linenumbering-configuration", lineNumbering));
                        break;
                    }
                    case 14:
                    {
                        // Cases 14 to 21 are the drawing resources; all of them except the two
                        // gradients in cases 15 and 16 are written under "draw".
                        GradientFill gradient = new GradientFill(reader);
                        styles.addItem(new NamedObject("gradient", gradient));
                        break;
                    }
                    case 15:
                    {
                        // linearGradient and radialGradient use the mixed-case names from
                        // styleTags and are parsed by GradientElement2 and GradientElement
                        // respectively.
                        GradientElement2 linearGradient = new GradientElement2(reader);
                        styles.addItem(new NamedObject("linearGradient", linearGradient));
                        break;
                    }
                    case 16:
                    {
                        GradientElement radialGradient = new GradientElement(reader);
                        styles.addItem(new NamedObject("radialGradient", radialGradient));
                        break;
                    }
                    case 17:
                    {
                        // hatch is parsed by DrawAttributesElement and fill-image, below, by
                        // DrawingHyperlink.
                        DrawAttributesElement hatch = new DrawAttributesElement(reader);
                        styles.addItem(new NamedObject("hatch", hatch));
                        break;
                    }
                    case 18:
                    {
                        DrawingHyperlink fillImage = new DrawingHyperlink(reader);
                        styles.addItem(new NamedObject("fill-image", fillImage));
                        break;
                    }
                    case 19:
                    {
                        ShapeGeometry marker = new ShapeGeometry(reader);
                        styles.addItem(new NamedObject("marker", marker));
                        break;
                    }
                    case 20:
                    {
                        StrokeDashStyle strokeDash = new StrokeDashStyle(reader);
                        styles.addItem(new NamedObject("stroke-dash", strokeDash));
                        break;
                    }
                    case 21:
                    {
                        // opacity is parsed by DrawShapeProperties2.
                        DrawShapeProperties2 opacity = new DrawShapeProperties2(reader);
                        styles.addItem(new NamedObject("opacity", opacity));
                        break;
                    }
                    case 22:
                    {
                        // presentation-page-layout is parsed by NamedStyle and table-template,
                        // below, by TableStyle.
                        NamedStyle pageLayout = new NamedStyle(reader);
                        styles.addItem(new NamedObject("presentation-page-layout", pageLayout));
                        break;
                    }
                    case 23:
                    {
                        TableStyle tableTemplate = new TableStyle(reader);
                        styles.addItem(new NamedObject("table-template", tableTemplate));
                        break;
                    }
                    // Returning false hands an unrecognised child back to parseChildren; every
                    // recognised case breaks to the shared return true below.
                    default:
                        return false;
                }
                // Reached only through a break from one of the 24 recognised cases.
                return true;
            }
        });
    }

    public StyleList()
    {
        initFields();
    }

    private void initFields()
    {
        styles = new ItemList<NamedObject>();
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            // Walks the entries in insertion order, so the output follows parse order followed by
            // any entries added through createStyle.
            Iterator<NamedObject> iterator = styles.iterator();
            try {
                while (iterator.hasNext()) {
                    NamedObject style = iterator.next();
                    // The stored id is looked up again in styleTags. An id outside the table
                    // matches no case, and that entry is passed over with nothing written.
                    switch (styleTags.indexOf(style.getId()))
                    {
                        // Each case casts to the class that the parse switch and createStyle store
                        // for that id and passes the id on as the element name; positions 0, 9 and
                        // 22 use the "style" prefix.
                        case 0:
                        {
                            ((StyleElement)style.getValue()).writeContent("style", writer, style.getId());
                            break;
                        }
                        case 1:
                        {
                            ((ListStyle2)style.getValue()).writeContent("text", writer, style.getId());
                            break;
                        }
                        case 2:
                        {
                            ((NumberStyle4)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 3:
                        {
                            ((DataStyle)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 4:
                        {
                            ((DataStyle2)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 5:
                        {
                            ((NumberStyleElement2)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 6:
                        {
                            ((NumberStyleElement3)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 7:
                        {
                            ((BooleanStyle)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 8:
                        {
                            ((NumberStyle)style.getValue()).writeContent("number", writer, style.getId());
                            break;
                        }
                        case 9:
                        {
                            ((StyleSet)style.getValue()).writeContent("style", writer, style.getId());
                            break;
                        }
                        case 10:
                        {
                            ((OutlineLevelStyles)style.getValue()).writeContent("text", writer, style.getId());
                            break;
                        }
                        case 11:
                        {
                            ((FootnoteConfig)style.getValue()).writeContent("text", writer, style.getId());
                            break;
                        }
                        case 12:
                        {
                            ((IndexSourceSection)style.getValue()).writeContent("text", writer, style.getId());
                            break;
                        }
                        case 13:
                        {
                            ((LineNumberingProperties)style.getValue()).writeContent("text", writer, style.getId());
                            break;
                        }
                        case 14:
                        {
                            ((GradientFill)style.getValue()).writeContent("draw", writer, style.getId());
                            break;
                        }
                        case 15:
                        {
                            ((GradientElement2)style.getValue()).writeContent("svg", writer, style.getId());
                            break;
                        }
                        case 16:
                        {
                            ((GradientElement)style.getValue()).writeContent("svg", writer, style.getId());
                            break;
                        }
                        case 17:
                        {
                            ((DrawAttributesElement)style.getValue()).writeContent("draw", writer, style.getId());
                            break;
                        }
                        case 18:
                        {
                            ((DrawingHyperlink)style.getValue()).writeContent("draw", writer, style.getId());
                            break;
                        }
                        case 19:
                        {
                            ((ShapeGeometry)style.getValue()).writeContent("draw", writer, style.getId());
                            break;
                        }
                        case 20:
                        {
                            ((StrokeDashStyle)style.getValue()).writeContent("draw", writer, style.getId());
                            break;
                        }
                        case 21:
                        {
                            ((DrawShapeProperties2)style.getValue()).writeContent("draw", writer, style.getId());
                            break;
                        }
                        case 22:
                        {
                            ((NamedStyle)style.getValue()).writeContent("style", writer, style.getId());
                            break;
                        }
                        case 23:
                        {
                            ((TableStyle)style.getValue()).writeContent("table", writer, style.getId());
                            break;
                        }
                    }
                }
            }
            finally {
                // Disposes the iterator if it is Disposable, even when a child's writeContent
                // throws.
                if (TypeChecks.isInstance(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Builds an empty element of the class mapped to the given tag name, appends it wrapped under
     * its canonical name, and returns the wrapper so the caller can fill in the value. For
     * example, createStyle("marker") appends a NamedObject named "marker" that holds a new
     * ShapeGeometry.
     */
    public final NamedObject createStyle(String name)
    {
        NamedObject namedObject;
        switch (styleTags.indexOf(name))
        {
            // Each case must build the same class that the parse switch builds for that position;
            // otherwise the cast in writeContent would not match.
            case 0:
            {
                namedObject = new NamedObject("style", new StyleElement());
                break;
            }
            case 1:
            {
                namedObject = new NamedObject("list-style", new ListStyle2());
                break;
            }
            case 2:
            {
                namedObject = new NamedObject("number-style", new NumberStyle4());
                break;
            }
            case 3:
            {
                namedObject = new NamedObject("currency-style", new DataStyle());
                break;
            }
            case 4:
            {
                namedObject = new NamedObject("percentage-style", new DataStyle2());
                break;
            }
            case 5:
            {
                namedObject = new NamedObject("date-style", new NumberStyleElement2());
                break;
            }
            case 6:
            {
                namedObject = new NamedObject("time-style", new NumberStyleElement3());
                break;
            }
            case 7:
            {
                namedObject = new NamedObject("boolean-style", new BooleanStyle());
                break;
            }
            case 8:
            {
                namedObject = new NamedObject("text-style", new NumberStyle());
                break;
            }
            case 9:
            {
                namedObject = new NamedObject("default-style", new StyleSet());
                break;
            }
            case 10:
            {
                namedObject = new NamedObject("outline-style", new OutlineLevelStyles());
                break;
            }
            case 11:
            {
                namedObject = new NamedObject("notes-configuration", new FootnoteConfig());
                break;
            }
            case 12:
            {
                namedObject = new NamedObject("bibliography-configuration", new IndexSourceSection());
                break;
            }
            case 13:
            {
                namedObject = new NamedObject("linenumbering-configuration", new LineNumberingProperties());
                break;
            }
            case 14:
            {
                namedObject = new NamedObject("gradient", new GradientFill());
                break;
            }
            case 15:
            {
                namedObject = new NamedObject("linearGradient", new GradientElement2());
                break;
            }
            case 16:
            {
                namedObject = new NamedObject("radialGradient", new GradientElement());
                break;
            }
            case 17:
            {
                namedObject = new NamedObject("hatch", new DrawAttributesElement());
                break;
            }
            case 18:
            {
                namedObject = new NamedObject("fill-image", new DrawingHyperlink());
                break;
            }
            case 19:
            {
                namedObject = new NamedObject("marker", new ShapeGeometry());
                break;
            }
            case 20:
            {
                namedObject = new NamedObject("stroke-dash", new StrokeDashStyle());
                break;
            }
            case 21:
            {
                namedObject = new NamedObject("opacity", new DrawShapeProperties2());
                break;
            }
            case 22:
            {
                namedObject = new NamedObject("presentation-page-layout", new NamedStyle());
                break;
            }
            case 23:
            {
                namedObject = new NamedObject("table-template", new TableStyle());
                break;
            }
            default:
                // A name outside styleTags throws before anything is added, so the list is left
                // unchanged.
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Reached only for a recognised name; the new entry goes after all existing ones.
        styles.addItem(namedObject);
        return namedObject;
    }

    /**
     * Returns the list field itself, so additions or removals made through it change what
     * writeContent emits.
     */
    public final ItemList<NamedObject> getStyles()
    {
        return styles;
    }
}
