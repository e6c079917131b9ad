/*
 * Adds markup data to a PDF annotation: title, subject, opacity, creation date, rich and plain
 * contents, a popup and a reply link. Each of these lives as an entry in the annotation's engine
 * dictionary and is read back from it on every get. writeXfdf and writeXfdfEntries emit the
 * entries as XFDF attributes and child elements, and readXfdf and addExtraAttributes restore them.
 * A reply target read from XFDF is kept as a name first and resolved later by refreshAppearance
 * against the page's annotations. Shape builders turn a line ending style into path operators
 * sized from the border width, and createLineEndingShape picks the builder.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.lang.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.XfdfElement;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.TextReaderWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StringInputStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDash;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides properties and methods to add and manipulate additional information associated with an existing annotation.
 */
public abstract class MarkupAnnotation extends PdfAnnotation implements XfdfElement
{
    /**
     * Used only by getInReplyTo, to log a failed lookup of the reply target.
     */
    private static final Logger logger3 = Log.getLogger(MarkupAnnotation.class.getName());

    /**
     * Popup cache: getPopup fills it lazily from the Popup entry, and setPopup sets it directly.
     */
    private PopupAnnotation popup;
    /**
     * Reply target name taken from the XFDF inreplyto attribute; it stays set until
     * refreshAppearance matches it against annotation names on the page.
     */
    private String inReplyToName = null;

    /**
     * Wraps an existing engine object, so initCreationDate adds a date only when the dictionary
     * has none.
     */
    MarkupAnnotation(PdfIndirectObject engineObj, PdfDocument document)
    {
        super(engineObj, document);
        initCreationDate();
    }

    /**
     * Builds a new annotation on a page, which gets a CreationDate of the current time.
     */
    protected MarkupAnnotation(Page2 page, DoubleRectangle rect)
    {
        super(page, rect);
        initCreationDate();
    }

    /**
     * Does not call initCreationDate, so no creation date is stamped.
     */
    public MarkupAnnotation()
    {
    }

    @Override
    protected void writeXfdf(XfdfWriter xfdfWriter)
    {
        // The base attributes come first, then the markup ones, in a fixed order.
        super.writeXfdf(xfdfWriter);

        if (getTitle() != null)
        {
            xfdfWriter.writeAttribute("title", getTitle());
        }

        // Attributes are written only when their key exists in the dictionary, so defaults such as
        // opacity 1.0 are left out instead of written explicitly.
        if (getEngineDict().hasKey("CreationDate"))
        {
            xfdfWriter.writeAttribute("creationdate", DateFormatter.getString(getEngineDict(), "CreationDate"));
        }

        if (getEngineDict().hasKey("CA"))
        {
            xfdfWriter.writeAttribute("opacity", DoubleFormatter.format(getOpacity(), engineHelper));
        }

        if (getEngineDict().hasKey("Subj"))
        {
            xfdfWriter.writeAttribute("subject", getSubject());
        }

        if (getInReplyTo() != null)
        {
            xfdfWriter.writeAttribute("inreplyto", getInReplyTo().getName());
        }

        // The dictionary stores the short name (see setReplyType), but XFDF gets the full name,
        // and readXfdf parses it back.
        if (getEngineDict().hasKey("RT"))
        {
            xfdfWriter.writeAttribute("replyType", ReplyTypeConverter.getFullName(getReplyType()));
        }
    }

    @Override
    protected void writeXfdfEntries(XfdfWriter xfdfWriter)
    {
        // Rich contents win over plain contents, so at most one of the two contents elements is
        // written.
        if (getRichContents() != null)
        {
            xfdfWriter.writeStart("contents-richtext");
            // The escaped rich text has every carriage return and line feed removed so the value
            // stays on one line.
            xfdfWriter.writeValue(StringFormatter
                .replace(StringFormatter.replace(DateFormatter.escapeXml(getRichContents()), "\r", StringFormatter.EMPTY),
                    "\n", StringFormatter.EMPTY));
            xfdfWriter.writeEnd();
        }
        else if (getContents() != null)
        {
            xfdfWriter.writeStart("contents");
            xfdfWriter.writeContent(getContents());
            xfdfWriter.writeEnd();
        }

        // The popup is written as a nested element after the contents.
        if (getPopup() != null)
        {
            getPopup().writeElement(xfdfWriter);
        }
    }

    @Override
    protected void readXfdf(AttributeReader attributeReader)
    {
        super.readXfdf(attributeReader);

        if (attributeReader.hasAttribute("title"))
        {
            setTitle(attributeReader.getAttribute("title"));
        }

        if (attributeReader.hasAttribute("creationdate"))
        {
            String s = attributeReader.getAttribute("creationdate");

            // The date string is stored exactly as read, with no parsing.
            getEngineDict().set("CreationDate", new PdfTextLiteral(getEngineDict(), s));
        }

        if (attributeReader.hasAttribute("opacity"))
        {
            setOpacity(DoubleFormatter.parse(attributeReader.getAttribute("opacity"), engineHelper));
        }

        if (attributeReader.hasAttribute("subject"))
        {
            setSubject(attributeReader.getAttribute("subject"));
        }

        // Only the name can be kept here, since the target may not be loaded yet. Registering with
        // the document lets refreshAppearance later turn the name into an IRT link.
        if (attributeReader.hasAttribute("inreplyto"))
        {
            inReplyToName = attributeReader.getAttribute("inreplyto");
            ((PdfDocumentBase)document).registerAnnotation(this);
        }

        if (attributeReader.hasAttribute("replyType"))
        {
            setReplyType(ReplyTypeConverter.parseReplyType(attributeReader.getAttribute("replyType")));
        }
    }

    /**
     * Scans the page annotations for the first one whose name equals inReplyToName and links to
     * it. If none matches, IRT is left unchanged.
     */
    @Override
    void refreshAppearance()
    {
        for (PdfAnnotation a : getPage().getAnnotations())
        {
            if (StringFormatter.areEqual(a.getName(), inReplyToName))
            {
                setInReplyTo(a);
                break;
            }
        }
    }

    @Override
    protected void addExtraAttributes(Dictionary2<String, String> irtDict)
    {
        // Rich text is handled before plain contents, so a "contents" entry, when present,
        // replaces the text built from the rich text.
        if (irtDict.containsKey("contents-richtext"))
        {
            String s = DateFormatter.unescapeXml(irtDict.get_Item("contents-richtext"));

            // Without an XML declaration the string is given one so XmlReader parses it as a
            // document.
            if (!StringFormatter.startsWith(s, "<?xml"))
            {
                s = StringFormatter.concat(new String[]{"<?xml version=\"1.0\"?>", s});
            }

            setRichContents(s);

            XmlReader reader = new XmlReader(new StringInputStream(s));
            reader.setIgnoreWhitespace(true);

            String richText = "";
            // Only text nodes are kept, joined in document order. For "<p>Hi <b>there</b></p>"
            // this gives "Hi there", with markup dropped.
            while (reader.read())
            {
                // node type 3 is a text node
                if (reader.getNodeType() == 3)
                {
                    richText = StringFormatter.concat(richText, reader.getValue());
                }
            }
            // The extracted text is appended to whatever contents were already set.
            setContents(StringFormatter.concat(new String[]{getContents(), richText}));
        }
        if (irtDict.containsKey("contents"))
        {
            setContents(irtDict.get_Item("contents"));
        }
        if (irtDict.containsKey("popup"))
        {
            XmlReader reader = new XmlReader(new StringInputStream(irtDict.get_Item("popup")));
            reader.setIgnoreWhitespace(true);
            // Moves the reader onto the popup element before readElement consumes it.
            reader.read();
            // The popup starts with a zero rectangle; readElement is expected to supply its real
            // geometry.
            setPopup(new PopupAnnotation(getPage(), DoubleRectangle.zero()));
            // The popup's Parent entry points back at this annotation's engine object, and the
            // popup is added to the page's annotation list before its own data is read.
            getPopup().getEngineDict().set("Parent", getEngineObj());
            getPage().getAnnotations().add(getPopup());
            getPopup().readElement(reader);
        }
    }

    /// <summary>
    /// This method inits date of creation.
    /// </summary>
    private void initCreationDate()
    {
        // Does nothing when there is no dictionary or a date already exists, so loaded annotations
        // keep their original date.
        if (getEngineDict() != null && !getEngineDict().hasKey("CreationDate"))
        {
            String s = DateFormatter.getString(DateTime.now().toPdfString());
            getEngineDict().put("CreationDate", new PdfTextLiteral(getEngineObj(), s));
        }
    }

    /// <summary>
    /// Returns the annotation title stored under the T key.
    /// </summary>
    @Override
    public String getTitle()
    {
        return DateFormatter.getString(getEngineDict(), "T");
    }

    @Override
    public void setTitle(String value)
    {
        // A null title is stored as an empty string rather than removing the T entry.
        String s;
        if (value == null)
        {
            s = StringFormatter.EMPTY;
        }
        else
        {
            s = value;
        }
        getEngineDict().set("T", new PdfTextLiteral(getEngineObj(), s));
        // Unlike setSubject, changing the title triggers an appearance update.
        updateAppearance(this);
    }

    /// <summary>
    /// Returns the rich text contents stored under the RC key.
    /// </summary>
    public final String getRichContents()
    {
        return extractRichText(getEngineDict());
    }

    /**
     * Static so it can read any dictionary-like artifact. It returns null when RC is missing or is
     * neither a string nor a dictionary.
     */
    public static String extractRichText(ArtifactFactory artifact)
    {
        if (artifact.hasKey("RC"))
        {
            String result = null;

            if (TypeHelper.isInstance(artifact.getObject("RC"), PdfString.class))
            {
                result = DateFormatter.getString(artifact, "RC");
            }
            else if (TypeHelper.isInstance(artifact.getObject("RC"), PdfDictionary.class))
            {
                // A dictionary-valued RC is read as raw text through a reader that is disposed in
                // the finally block even if reading fails.
                TextReaderWrapper reader = new TextReaderWrapper(DateFormatter.getRawString(artifact, "RC"));
                try
                {
                    result = reader.readToEnd();
                }
                finally
                {
                    if (reader != null)
                    {
                        reader.dispose();
                    }
                }
            }

            return result;
        }

        return null;
    }

    public void setRichContents(String value)
    {
        // Stores the value as a text literal and refreshes appearances.
        getEngineDict().set("RC", new PdfTextLiteral(getEngineDict(), value));
        updateAppearances();
    }

    /// <summary>
    /// This property sets and returns a text string that identifies the subject of the annotation.
    /// </summary>
    public String getSubject()
    {
        return DateFormatter.getString(getEngineDict(), "Subj");
    }

    public void setSubject(String value)
    {
        // Null is stored as an empty string; no appearance update follows.
        String s;
        if (value == null)
        {
            s = StringFormatter.EMPTY;
        }
        else
        {
            s = value;
        }
        getEngineDict().set("Subj", new PdfTextLiteral(getEngineObj(), s));
    }

    /// <summary>
    /// This property specifies the pop-up annotation associated with this annotation.
    /// </summary>
    public PopupAnnotation getPopup()
    {
        // The Popup entry is resolved only once: after the first lookup the cached field is
        // returned, and without an engine object only the field is returned.
        if (getEngineObj() != null)
        {
            if (popup == null)
            {
                if (getEngineDict().hasKey("Popup"))
                {
                    popup =
                        (PopupAnnotation)createAnnotation(getEngineDict().getObject("Popup").getReference(), getPage());
                }
            }
        }

        return popup;
    }

    /**
     * value must be non-null, since its engine object is read to write the Popup entry.
     */
    public void setPopup(PopupAnnotation value)
    {
        popup = value;
        getEngineDict().set("Popup", popup.getEngineObj());
    }

    public double getOpacity()
    {
        // A missing CA entry reads as fully opaque, 1.0.
        return DateFormatter.getDouble(getEngineDict(), "CA", 1.0);
    }

    public void setOpacity(double value)
    {
        getEngineDict().set("CA", new PdfNumber(value));
        updateAppearances();
    }

    /// <summary>
    /// This property gets the annotation that this annotation is in reply to.
    /// </summary>
    public PdfAnnotation getInReplyTo()
    {
        // Tries up to three ways to find the target, returning the first hit. A reference is
        // matched by object number among markup annotations. The IRT object is compared by
        // identity with each annotation's NM entry. The NM string of the IRT dictionary is
        // compared with annotation names.
        try
        {
            if (getEngineDict().hasKey("IRT"))
            {
                PdfObject irt = getEngineDict().getObject("IRT");
                if (irt != null)
                {
                    if (irt.isReference())
                    {
                        int number = irt.getReference().getObjectNumber();

                        for (PdfAnnotation a : getPage().getAnnotations())
                        {
                            if (TypeHelper.isInstance(a, MarkupAnnotation.class))
                            {
                                // Compares object numbers only, not generation numbers.
                                if (a.getEngineObj().getObjectNumber() == number)
                                {
                                    return a;
                                }
                            }
                        }
                    }

                    if (getEngineDict().getObject("IRT") != null)
                    {
                        for (PdfAnnotation a : getPage().getAnnotations())
                        {
                            // This is an identity comparison of object instances, not a comparison
                            // of their text.
                            if (irt == a.getEngineDict().getObject("NM"))
                            {
                                return a;
                            }
                        }
                    }
                }

                ArtifactFactory obj = getEngineDict().getObject("IRT").getDictionary();

                if (obj.getObject("NM") != null)
                {
                    String s = "";

                    // Only a string or name NM is compared; any other type leaves the lookup
                    // empty.
                    if (obj.hasKey("NM")
                        && (obj.getItem("NM").asPdfString() != null || obj.getItem("NM").asPdfName() != null))
                    {
                        s = obj.getObject("NM").toString();

                        for (PdfAnnotation a : getPage().getAnnotations())
                        {
                            if (StringFormatter.areEqual(a.getName(), s))
                            {
                                return a;
                            }
                        }
                    }

                }
            }
        }
        catch (ArgumentException2 ex)
        {
            logger3.log(Level.INFO, "Exception occur.", ex);
        }
        return null;
    }

    public void setInReplyTo(PdfAnnotation value)
    {
        // value must be non-null; its engine object is stored directly as the IRT entry.
        getEngineDict().set("IRT", value.getEngineObj());
    }

    public ReplyType getReplyType()
    {
        // The RT entry may be missing, and its value is handed to the parser as is.
        return ReplyTypeConverter.parseReplyType(DateFormatter.getValue(getEngineDict(), "RT"));
    }

    public void setReplyType(ReplyType value)
    {
        String s = ReplyTypeConverter.getShortName(value);
        // Stored as a PDF name holding the short form of the reply type.
        getEngineDict().set("RT", new PdfName(s));
    }

    /**
     * Returns a two-segment stroke with its tip at startPoint. Each wing is the unit vector from
     * start toward end, scaled to 4.5 times the symbol size and rotated by its angle in degrees.
     * If start and end coincide, norm is zero and the coordinates become NaN.
     */
    final ItemCollection<Operator> createArrowShape(Point2D3 startPoint, Point2D3 endPoint, double leftAngle,
                                                    double rightAngle, boolean fillColor)
    {
        ItemList pdfObjects = new ItemList<>();
        double leftRad = Math.PI * leftAngle / 180.0;
        double rightRad = Math.PI * rightAngle / 180.0;

        double x2 = endPoint.getX() - startPoint.getX();
        double y2 = endPoint.getY() - startPoint.getY();

        double norm = NumberRounder.sqrt(x2 * x2 + y2 * y2);
        // With border width 1 the symbol size is 2, so each wing is 9 units long.
        double size4 = getSymbolSize() * 4.5;

        // direction vector scaled to the arrow length, then rotated by each angle
        x2 = size4 * x2 / norm;
        y2 = size4 * y2 / norm;

        // Applies the rotation matrix to the scaled direction. For start (0,0), end (10,0) and 30
        // degrees, (9,0) becomes about (7.79,-4.5), and -30 degrees gives (7.79,4.5).
        double x2Left = x2 * NumberRounder.cos(leftRad) + y2 * NumberRounder.sin(leftRad);
        double y2Left = -x2 * NumberRounder.sin(leftRad) + y2 * NumberRounder.cos(leftRad);
        double x2Right = x2 * NumberRounder.cos(rightRad) + y2 * NumberRounder.sin(rightRad);
        double y2Right = -x2 * NumberRounder.sin(rightRad) + y2 * NumberRounder.cos(rightRad);

        // A dashed border makes the ending dashed too, starting at phase 0.
        if (getBorder() != null && getBorder().getDash() != null)
        {
            pdfObjects.addItem(new SetDash(getBorder().getDash().getPattern(), 0));
        }

        // The path runs from the right wing tip through startPoint to the left wing tip, so the
        // tip sits at the vertex.
        pdfObjects.add(new MoveTo(startPoint.getX() + x2Right, startPoint.getY() + y2Right));
        pdfObjects.add(new LineTo(startPoint.getX(), startPoint.getY()));
        pdfObjects.add(new LineTo(startPoint.getX() + x2Left, startPoint.getY() + y2Left));
        // When fillColor is set, a third segment returns to the right wing tip, closing the
        // triangle outline; the path is still only stroked.
        if (fillColor)
        {
            pdfObjects.add(new LineTo(startPoint.getX() + x2Right, startPoint.getY() + y2Right));
        }

        pdfObjects.add(new StrokePath());

        return pdfObjects;
    }

    final ItemCollection<Operator> createSlashShape(Point2D3 startPoint, Point2D3 endPoint)
    {
        // Angles 120 and -60 point the wings in opposite directions, giving one straight line
        // through startPoint at 60 degrees to the line direction.
        return createArrowShape(startPoint, endPoint, -60, 120, false);
    }

    final ItemCollection<Operator> createButtShape(Point2D3 startPoint, Point2D3 endPoint)
    {
        // Angles of plus and minus 90 give a straight line through startPoint, perpendicular to
        // the line, 9 times the symbol size long.
        return createArrowShape(startPoint, endPoint, 90, -90, false);
    }

    final double getSymbolSize()
    {
        // Without a border the size defaults to 2. Otherwise it is twice the border width, for
        // example 6 for width 3.
        int size = 2;

        if (getBorder() != null)
        {
            size = getBorder().getWidth() * 2;
        }
        return size;
    }

    final ItemCollection<Operator> createReverseArrowShape(Point2D3 startPoint, Point2D3 endPoint, boolean fillColor)
    {
        // At plus and minus 150 degrees the wings point away from endPoint, so the head faces the
        // other way.
        return createArrowShape(startPoint, endPoint, 150, -150, fillColor);
    }

    final ItemCollection<Operator> createArrowHeadShape(Point2D3 startPoint, Point2D3 endPoint, boolean fillColor)
    {
        // Wings at plus and minus 30 degrees from the line direction form a 60-degree head.
        return createArrowShape(startPoint, endPoint, 30, -30, fillColor);
    }

    final ItemCollection<Operator> createSquareShape(Point2D3 point)
    {
        ItemList pdfObjects = new ItemList<>();
        // Half the side length is 1.5 times the symbol size, so the default is a 6 by 6 square
        // centred on point.
        double size = getSymbolSize() * 1.5;

        pdfObjects.add(new MoveTo(point.getX() - size, point.getY() - size));
        pdfObjects.add(new LineTo(point.getX() + size, point.getY() - size));
        pdfObjects.add(new LineTo(point.getX() + size, point.getY() + size));
        pdfObjects.add(new LineTo(point.getX() - size, point.getY() + size));
        pdfObjects.add(new LineTo(point.getX() - size, point.getY() - size));
        pdfObjects.add(new ClosePath());
        pdfObjects.add(new StrokePath());

        return pdfObjects;
    }

    final ItemCollection<Operator> createDiamondShape(Point2D3 point)
    {
        ItemList pdfObjects = new ItemList<>();
        // The distance from the centre to each vertex equals the symbol size, so the default
        // diamond is 4 units across.
        double size = getSymbolSize();

        pdfObjects.add(new MoveTo(point.getX() - size, point.getY()));
        pdfObjects.add(new LineTo(point.getX(), point.getY() + size));
        pdfObjects.add(new LineTo(point.getX() + size, point.getY()));
        pdfObjects.add(new LineTo(point.getX(), point.getY() - size));
        pdfObjects.add(new LineTo(point.getX() - size, point.getY()));
        pdfObjects.add(new ClosePath());
        pdfObjects.add(new StrokePath());

        return pdfObjects;
    }

    final ItemCollection<Operator> createCircleShape(Point2D3 point)
    {
        ItemList pdfObjects = new ItemList<>();
        // control point distance for approximating a quarter circle with a cubic Bezier curve
        double t = 4.0 / 3 * (NumberRounder.sqrt(2) - 1);

        double xc = point.getX();
        double yc = point.getY();
        // The radius is 1.5 times the symbol size, 3 by default. The x and y radii are equal, so
        // the shape is a circle.
        double xr = getSymbolSize() * 1.5;
        double yr = xr;
        double t1 = yr / xr;

        // Starts at the rightmost point and goes counterclockwise through the top, left and bottom
        // quarter arcs back to the start.
        pdfObjects.add(new MoveTo(xc + xr, yc));
        pdfObjects.add(new CurveTo(xc + xr, yc + yr * t, xc + xr * t, yc + yr, xc, yc + yr));
        pdfObjects.add(new CurveTo(xc - xr * t, yc + yr, xc - xr, yc + yr * t, xc - xr, yc));
        pdfObjects.add(new CurveTo(xc - xr, yc - yr * t, xc - xr * t, yc - yr, xc, yc - yr));
        pdfObjects.add(new CurveTo(xc + xr * t, yc - yr, xc + xr, yc - yr * t, xc + xr, yc));
        pdfObjects.add(new ClosePath());
        pdfObjects.add(new StrokePath());

        return pdfObjects;
    }

    final ItemCollection<Operator> createLineEndingShape(Point2D3 startPoint, Point2D3 endPoint,
                                                         LineEndingStyle lineEndingStyle)
    {
        ItemCollection<Operator> p;
        // Circle, Square and Diamond use only startPoint as their centre. The other styles also
        // need endPoint for direction.
        switch (lineEndingStyle)
        {
            case OpenArrow:
                p = createArrowHeadShape(startPoint, endPoint, false);
                break;
            case ClosedArrow:
                p = createArrowHeadShape(startPoint, endPoint, true);
                break;
            case Circle:
                p = createCircleShape(startPoint);
                break;
            case Square:
                p = createSquareShape(startPoint);
                break;
            case Diamond:
                p = createDiamondShape(startPoint);
                break;
            case Slash:
                p = createSlashShape(startPoint, endPoint);
                break;
            case Butt:
                p = createButtShape(startPoint, endPoint);
                break;
            case ROpenArrow:
                p = createReverseArrowShape(startPoint, endPoint, false);
                break;
            case RClosedArrow:
                p = createReverseArrowShape(startPoint, endPoint, true);
                break;
            // Any other style, such as no ending, gives an empty operator list, so nothing is
            // drawn.
            default:
                p = new ItemList<Operator>();
                break;
        }
        return p;
    }
}
