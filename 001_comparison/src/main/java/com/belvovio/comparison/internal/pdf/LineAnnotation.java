/*
 * Maps the entries of a line annotation's dictionary (endpoints, line endings, interior colour,
 * leader and caption settings, intent and measure) to typed properties, and moves them to and from
 * an XFDF "line" element. readXfdfExtras parses attributes and calls the setters, which write into
 * getEngineDict. writeXfdfExtras reads back only the entries that are present. setStartPoint and
 * setEndPoint each rebuild the whole four-number L array, reading the other endpoint from the
 * current array. createNormalAppearance sizes the form bounds around both endpoints, and
 * buildAppearanceCommands emits the stroke and line-ending operators.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.InvalidAnnotationException;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XfdfWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.XmlTextReader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.StringSource;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetCmykColor;
import com.belvovio.comparison.internal.c.a.pd.operators.SetDashPattern;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetGraphicsState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 Class which represents line annotation.
*/
public final class LineAnnotation extends MarkupAnnotation
{
	/**
	 * Shared logger; the getters that swallow read errors log them at INFO level.
	 */
	private static final Logger logger = Log.getLogger(LineAnnotation.class.getName());
	/**
	 * Cached wrapper for the Measure dictionary; getMeasure fills it lazily and setMeasure
	 * replaces it.
	 */
	private Measure measure = null;

	/**
	 * Opens a "line" element and writes the base attributes, then one attribute per dictionary
	 * entry present, then the measure child, then the remaining entries.
	 */
	@Override
	void writeXfdfExtras(XfdfWriter writer)
	{
		writer.writeStartElement("line");

		writeXfdf(writer);

        // L is required: without it the start and end attributes cannot be produced, so the export
        // fails with InvalidAnnotationException instead of writing zeros.
        if (!getEngineDict().containsKey("L"))
        {
            throw new InvalidAnnotationException("There is a problem with an annotation. Required entry is absent.");
        }

        // Writes the endpoints as "x,y", for example "10,20", which readXfdfExtras splits on the
        // comma.
        writer.writeAttribute("start",StringFormatter.format(engineHelper, "{0},{1}", getStartPoint().getX(), getStartPoint().getY()));
		writer.writeAttribute("end",StringFormatter.format(engineHelper, "{0},{1}", getEndPoint().getX(), getEndPoint().getY()));

        // Both head and tail are written from the single LE array, index 0 for head and 1 for
        // tail.
        if (getEngineDict().containsKey("LE"))
        {
            writer.writeAttribute("head",LineEndingStyles.toName(getHeadStyle()));
            writer.writeAttribute("tail",LineEndingStyles.toName(getTailStyle()));
        }

        // Guarded because getInteriorColor returns null when IC is absent.
        if (getEngineDict().containsKey("IC"))
        {
            writer.writeAttribute("interior-color",getInteriorColor().toString());
        }

        if (getEngineDict().containsKey("LL"))
        {
            writer.writeAttribute("leaderLength",DoubleFormatter.parse(getLeaderLength(), engineHelper));
        }

        if (getEngineDict().containsKey("LLE"))
        {
            writer.writeAttribute("leaderExtend",DoubleFormatter.parse(getLeaderExtend(), engineHelper));
        }

        if (getEngineDict().containsKey("Cap"))
        {
            writer.writeAttribute("caption", isCaption() ? "yes" : "no");
        }

        if (getEngineDict().containsKey("IT"))
        {
            writer.writeAttribute("intent",LineIntentConverter.toXfdfString(getIntent()));
        }

        if (getEngineDict().containsKey("LLO"))
        {
            writer.writeAttribute("leader-offset",DoubleFormatter.parse(getLeaderOffset(), engineHelper));
        }

        if (getEngineDict().containsKey("CP"))
        {
            writer.writeAttribute("caption-style",CaptionStyleConverter.toName(getCaptionStyle()));
        }

        if (getEngineDict().containsKey("CO"))
        {
            writer.writeAttribute("caption-offset-h",DoubleFormatter.parse(getCaptionOffset().getX(), engineHelper));
            writer.writeAttribute("caption-offset-v",DoubleFormatter.parse(getCaptionOffset().getY(), engineHelper));
        }

        // Border attributes are written only when a BS entry exists.
        if (getEngineDict().containsKey("BS"))
        {
            getBorder().writeAttributes(writer);
        }

        // All line attributes are written before the measure child element is opened.
        if (getEngineDict().containsKey("Measure"))
        {
            writer.writeStartElement("measure");
            getMeasure().writeTo(writer);
            writer.writeEndElement(); // measure
        }

        writeXfdfEntries(writer);

        writer.writeEndElement(); // line
	}

	/**
	 * Mirrors writeXfdfExtras, calling the setters for each attribute present and leaving entries
	 * without an attribute untouched.
	 */
	@Override
	void readXfdfExtras(AttributeReader reader)
	{
		readXfdf(reader);

        // The start point is read before the end point. setStartPoint copies the current end from
        // L (zero if L is absent), and setEndPoint then copies the start just stored, so both
        // values survive.
        if (reader.hasAttribute("start"))
        {
            // The value must hold at least two comma-separated numbers, because elements 0 and 1
            // are read without a length check.
            String[] splitValues = StringFormatter.split(reader.getAttribute("start"), new char[] {','});
            double x = DoubleFormatter.parse(splitValues[0], engineHelper);
            double y = DoubleFormatter.parse(splitValues[1], engineHelper);
            setStartPoint(new Point2(x, y));
        }

        if (reader.hasAttribute("end"))
        {
            String[] splitValues = StringFormatter.split(reader.getAttribute("end"), new char[] {','});
            double x = DoubleFormatter.parse(splitValues[0], engineHelper);
            double y = DoubleFormatter.parse(splitValues[1], engineHelper);
            setEndPoint(new Point2(x, y));
        }

        if (reader.hasAttribute("head"))
        {
            setHeadStyle(LineEndingStyles.fromName(reader.getAttribute("head")));
        }

        if (reader.hasAttribute("tail"))
        {
            setTailStyle(LineEndingStyles.fromName(reader.getAttribute("tail")));
        }

        if (reader.hasAttribute("interior-color"))
        {
            setInteriorColor(PdfColor.parse(reader.getAttribute("interior-color")));
        }

        if (reader.hasAttribute("leaderLength"))
        {
            setLeaderLength(DoubleFormatter.parse(reader.getAttribute("leaderLength"), engineHelper));
        }

        if (reader.hasAttribute("leaderExtend"))
        {
            setLeaderExtend(DoubleFormatter.parse(reader.getAttribute("leaderExtend"), engineHelper));
        }

        if (reader.hasAttribute("caption"))
        {
            // Only the exact string "yes" turns the caption on; any other value stores false.
            setCaption("yes".equals(reader.getAttribute("caption")));
        }

        if (reader.hasAttribute("intent"))
        {
            setIntent(LineIntentConverter.fromName(reader.getAttribute("intent")));
        }

        if (reader.hasAttribute("leader-offset"))
        {
            setLeaderOffset(DoubleFormatter.parse(reader.getAttribute("leader-offset"), engineHelper));
        }

        if (reader.hasAttribute("caption-style"))
        {
            setCaptionStyle(CaptionStyleConverter.fromName(reader.getAttribute("caption-style")));
        }

        // The caption offset is set only when both components are given; a lone horizontal or
        // vertical value is ignored.
        if (reader.hasAttribute("caption-offset-h") && reader.hasAttribute("caption-offset-v"))
        {
            double x = DoubleFormatter.parse(reader.getAttribute("caption-offset-h"), InvariantCulture.getCulture());
            double y = DoubleFormatter.parse(reader.getAttribute("caption-offset-v"), InvariantCulture.getCulture());
            setCaptionOffset(new Point2(x, y));
        }

        // BS entry
        setBorder(new AnnotationBorder(this));
        // A new AnnotationBorder replaces any existing one before its attributes are read, whether
        // or not border attributes are present.
        getBorder().readAttributes(reader);
        addExtraAttributes(MarkupAnnotationReader.readMarkupProperties(reader));
	}

	/**
	 * Besides the base handling, parses a "measure" value holding serialized XML into a new
	 * Measure.
	 */
	@Override
	protected void addExtraAttributes(Dictionary2<String, String> attributes)
	{
		super.addExtraAttributes(attributes);
        if (attributes.containsKey("measure"))
        {
            XmlTextReader reader = new XmlTextReader(new StringSource(attributes.get_Item("measure")));
            reader.setFullParse(true);

            // setMeasure runs before reading so the new Measure's dictionary is already stored
            // under the Measure key when readFrom fills it.
            setMeasure(new Measure(this));
            // Advances to the opening "measure" element so readFrom starts at its content.
            while (reader.hasNext())
            {
                // 1 = element node
                if (reader.getNodeType() == 1 && "measure".equals(reader.getName()))
                {
                    break;
                }
            }
            getMeasure().readFrom(reader);
            // Skips past the closing "measure" element so nothing is left unconsumed in the
            // reader.
            while (reader.hasNext())
            {
                // 15 = end element node
                if (reader.getNodeType() == 15 && "measure".equals(reader.getName()))
                {
                    break;
                }
            }
        }
	}

	/**
	 Gets a start point of the line annotation.
	*/
	public Point2 getStartPoint()
	{        
		// Any exception while reading L, such as an absent entry or a short array, is logged, and
		// the origin is returned.
		try
        {
            ArrayObject ot = getEngineDict().getItem("L").asArray();
			return new Point2(ot.get(0).asNumber().getValue(), ot.get(1).asNumber().getValue());
        }
        catch (Exception e)
        {
        	logger.log(Level.INFO, "Exception occur.", e);
        }

		return Point2.zero();
	}
	/**
	 Sets a start point of the line annotation.
	*/
	public void setStartPoint(Point2 value)
	{
		// L holds four numbers [x1 y1 x2 y2]; this keeps x2 and y2 from the current end point.
		ArrayObject arr = new PdfArray(getEngineObj());
        arr.add(new PdfNumber(value.getX()));
        arr.add(new PdfNumber(value.getY()));
        arr.add(new PdfNumber(getEndPoint().getX()));
        arr.add(new PdfNumber(getEndPoint().getY()));
        getEngineDict().setItem("L", arr);
	}

	/**
	 Gets a head line ending style.
	*/
	public LineEndingStyle getHeadStyle()
	{
		// LE index 0 is the head; an absent LE yields None, and so does an unrecognized name via
		// fromName.
		if (getEngineDict().containsKey("LE") && getEngineDict().getEntry("LE").asArray() != null)
        {
			return LineEndingStyles.fromName(getEngineDict().getItem("LE").asArray().get(0).asName().toString());
        }

		return LineEndingStyle.None;
	}
	/**
	 Sets a head line ending style.
	*/
	public void setHeadStyle(LineEndingStyle value)
	{
		// An existing LE array is reused only when it has exactly two entries. Otherwise a fresh
		// [None None] array replaces it, so the tail also becomes None.
		ArrayObject lineEndings = null;
        if (getEngineDict().containsKey("LE"))
        {
            lineEndings = getEngineDict().getItem("LE").asArray();
            if (lineEndings.size() != 2)
                lineEndings = null;
        }

        if (lineEndings == null)
        {
            lineEndings = new PdfArray(getEngineDict());
            lineEndings.add(new PdfName("None"));
            lineEndings.add(new PdfName("None"));
            getEngineDict().setItem("LE", lineEndings);
        }

        lineEndings.setSize(0);
        lineEndings.set(new PdfName(LineEndingStyles.toName(value)), 0);

        // Regenerates the appearance so the drawn ending matches the new style.
        updateAppearances();
	}

	/**
	 Gets an end point of the line annotation.
	*/
	public Point2 getEndPoint()
	{
		// Unlike getStartPoint, this checks for an L array first and returns the origin without
		// logging.
		if (getEngineDict().containsKey("L") && getEngineDict().getEntry("L").asArray() != null)
        {
            ArrayObject ot = getEngineDict().getItem("L").asArray();
            return new Point2(ot.get(2).asNumber().getValue(), ot.get(3).asNumber().getValue());
        }

        return Point2.zero();
	}
	/**
	 Sets an end point of the line annotation.
	*/
	public void setEndPoint(Point2 value)
	{
		// Keeps x1 and y1 from the current start point and replaces only elements 2 and 3 of L.
		ArrayObject arr = new PdfArray(getEngineObj());
        arr.add(new PdfNumber(getStartPoint().getX()));
        arr.add(new PdfNumber(getStartPoint().getY()));
        arr.add(new PdfNumber(value.getX()));
        arr.add(new PdfNumber(value.getY()));
        getEngineDict().setItem("L", arr);
	}

	/**
	 Gets a tail line ending style.
	*/
	public LineEndingStyle getTailStyle()
	{
		// LE index 1 is the tail; an absent LE yields None.
		if (getEngineDict().containsKey("LE") && getEngineDict().getEntry("LE").asArray() != null)
        {
			return LineEndingStyles.fromName(getEngineDict().getItem("LE").asArray().get(1).asName().toString());
        }

        return LineEndingStyle.None;
	}
	/**
	 Sets a tail line ending style.
	*/
	public void setTailStyle(LineEndingStyle value)
	{
		// Same reuse rule as setHeadStyle: LE is kept only with two entries, else rebuilt as [None
		// None].
		ArrayObject lineEndings = null;
        if (getEngineDict().containsKey("LE"))
        {
            lineEndings = getEngineDict().getItem("LE").asArray();
            if (lineEndings.size() != 2)
                lineEndings = null;
        }

        if (lineEndings == null)
        {
            lineEndings = new PdfArray(getEngineDict());
            lineEndings.add(new PdfName("None"));
            lineEndings.add(new PdfName("None"));
            getEngineDict().setItem("LE", lineEndings);
        }

        lineEndings.setSize(1);
        lineEndings.set(new PdfName(LineEndingStyles.toName(value)), 1);

        updateAppearances();
	}

	/**
	 Gets an interior line color.
	*/
	public PdfColor getInteriorColor()
	{
		// Builds the colour from one component per IC array entry, so the array length sets the
		// number of components; null when IC is absent.
		if (getEngineDict().containsKey("IC"))
        {
            ArrayObject arr = getEngineDict().getItem("IC").asArray();
            double[] rgbColor = new double[arr.size()];
            for (int i = 0; i < arr.size(); i++)
                rgbColor[i] = arr.get(i).asNumber().getValue();

            return new PdfColor(rgbColor);
        }

        return null;
	}
	/**
	 Sets an interior line color.
	*/
	public void setInteriorColor(PdfColor value)
	{
		// Stores each component of the colour as a number in a new IC array, replacing the
		// previous one.
		ArrayObject arr = new PdfArray(getEngineDict());

        for (double item : value.getComponents())
        {
            arr.add(new PdfNumber(item));
        }

        getEngineDict().setItem("IC", arr);
	}

	/**
	 Gets a line leader length.
	*/
	public double getLeaderLength()
	{
		// A PdfException while reading LL is logged and 0 returned.
		try
        {
			return getEngineDict().getItem("LL").asNumber().getValue();
        }
		catch (PdfException e)
        {
			logger.log(Level.INFO, "Exception occur.", e);
        }      
		return 0;
	}
	/**
	 Sets a line leader length.
	*/
	public void setLeaderLength(double value)
	{
		getEngineDict().setItem("LL", new PdfNumber(value));
	}

	/**
	 Gets a line leader extend.
	*/
	public double getLeaderExtend()
	{
		// Passes 0.0 as the value used when LLE is missing.
		return DateFormatter.getDoubleOrDefault(getEngineDict(), "LLE", 0.0);
	}
	/**
	 Sets a line leader extend.
	*/
	public void setLeaderExtend(double value)
	{
		getEngineDict().setItem("LLE", new PdfNumber(value));
	}

	/**
	 Gets a value indicating whether the line has a caption.
	*/
	public boolean isCaption()
	{
		// Passes false as the value used when Cap is missing.
		return DateFormatter.getBooleanOrDefault(getEngineDict(), "Cap", false);
	}
	/**
	 Sets a value indicating whether the line has a caption.
	*/
	public void setCaption(boolean value)
	{
		getEngineDict().setItem("Cap", new PdfBoolean(value));
	}

	/**
	 Gets a leader line offset.
	*/
	public double getLeaderOffset()
	{
		// Passes 0.0 as the value used when LLO is missing.
		return DateFormatter.getDoubleOrDefault(getEngineDict(), "LLO", 0.0);
	}
	/**
	 Sets a leader line offset.
	*/
	public void setLeaderOffset(double value)
	{
		getEngineDict().setItem("LLO", new PdfNumber(value));
	}

	/**
	 Gets the caption offset from its normal position.
	*/
	public Point2 getCaptionOffset()
	{
		// CO is read as [horizontal vertical]; a PdfException is logged and the origin returned.
		try
        {
            ArrayObject ot = getEngineDict().getItem("CO").asArray();
            return new Point2(ot.get(0).asNumber().getValue(), ot.get(1).asNumber().getValue());
        }
        catch (PdfException e)
        {
        	logger.log(Level.INFO, "Exception occur.", e);
        }
            
        return Point2.zero();
	}
	/**
	 Sets the caption offset from its normal position.
	*/
	public void setCaptionOffset(Point2 value)
	{
		ArrayObject arr = new PdfArray(getEngineDict());
        arr.add(new PdfNumber(value.getX()));
        arr.add(new PdfNumber(value.getY()));
        getEngineDict().setItem("CO", arr);
	}

	/**
	 Gets the caption style.
	*/
	public CaptionStyle getCaptionStyle()
	{
		// The CP name, or the helper's fallback when CP is missing, is converted to a
		// CaptionStyle.
		return CaptionStyleConverter.fromName(DateFormatter.getNameOrDefault(getEngineDict(), "CP"));
	}
	/**
	 Sets the caption style.
	*/
	public void setCaptionStyle(CaptionStyle value)
	{
		getEngineDict().setItem("CP", new PdfName(CaptionStyleConverter.toName(value)));
	}

	/**
	 Gets the measurement properties for this annotation.
	*/
	public Measure getMeasure()
	{
		// Wraps the Measure dictionary on first access only; later calls return the same instance
		// until setMeasure replaces it.
		if (measure == null)
        {
            if (getEngineDict().containsKey("Measure") && getEngineDict().getEntry("Measure").asDictionary() != null)
            {
                measure = new Measure(getEngineDict().getEntry("Measure").asDictionary());
            }
        }
        return measure;
	}
	/**
	 Sets the measurement properties for this annotation.
	*/
	public void setMeasure(Measure value)
	{
		// null removes the Measure entry; otherwise the Measure's own dictionary is stored,
		// keeping the dictionary and the cached field in step.
		if (value == null)
			getEngineDict().removeItem("Measure");
		else
			getEngineDict().setItem("Measure", value.getDictionary());

		measure = value;
	}

	@Override
	public void accept(FormFieldContainer visitor)
	{
		visitor.addItem(this);
	}

	/**
	 * Wraps an existing annotation object belonging to the given document.
	 */
	LineAnnotation(PdfIndirectObject obj, PdfDocument doc)
	{
		super(obj, doc);
	}

	/**
	 Gets a value indicating the line annotation intent.
	*/
	public LineIntent getIntent()
	{
		return LineIntentConverter.fromName(DateFormatter.getNameOrDefault(getEngineDict(), "IT"));
	}
	/**
	 Sets a value indicating the line annotation intent.
	*/
	public void setIntent(LineIntent value)
	{
		// Undefined has no PDF name, so it leaves any stored IT unchanged rather than removing it.
		if (value != LineIntent.Undefined)
			getEngineDict().setItem("IT", new PdfName(LineIntentConverter.toPdfName(value)));
	}

	@Override
	boolean needsAppearance()
	{
		return true;
	}

	/**
	 * Padding around the endpoints, five times the symbol size; a symbol size of 2 gives 10.
	 */
	private double getHandleSize()
	{
		return getSymbolSize() * 5;
	}

	/**
	 Moves the line so that its lower-left corner matches the given rectangle and updates the annotation rectangle.
	*/
	@Override
	void onPageAttached(Page2 page, DoubleRectangle rect)
	{
		double minX = MathUtils.min(getStartPoint().getX(), getEndPoint().getX());
        double minY = MathUtils.min(getStartPoint().getY(), getEndPoint().getY());

        double offsetX = rect.getLlx() - minX;
        double offsetY = rect.getLly() - minY;

        // setStartPoint runs first, and setEndPoint then reads the moved start from L, so the
        // shift is not lost.
        setStartPoint(new Point2(getStartPoint().getX() + offsetX, getStartPoint().getY() + offsetY));
        setEndPoint(new Point2(getEndPoint().getX() + offsetX, getEndPoint().getY() + offsetY));

        double handleSize = getHandleSize();
        setRect(new DoubleRectangle(
            rect.getLlx() - handleSize,
            rect.getLly() + handleSize,
            rect.getUrx() - handleSize,
            rect.getUry() + handleSize));
	}

	/**
	 * Sets the form bounds to the endpoints' box padded by the handle size. The matrix moves the
	 * lower-left corner to the origin. For example, points (10,20) and (50,5) with handle 10 give
	 * BBox (0,-5,60,30) and translation (0,5).
	 */
	@Override
	FormXObject createNormalAppearance(String state, PdfAnnotation annot)
	{
		FormXObject xObj = super.createNormalAppearance(state, annot);

        double handleSize = getHandleSize();

        xObj.setBBox(new DoubleRectangle(
            MathUtils.min(getStartPoint().getX(), getEndPoint().getX()) - handleSize,
            MathUtils.min(getStartPoint().getY(), getEndPoint().getY()) - handleSize,
            MathUtils.max(getStartPoint().getX(), getEndPoint().getX()) + handleSize,
            MathUtils.max(getStartPoint().getY(), getEndPoint().getY()) + handleSize));

        xObj.setMatrix(new Matrix2(1, 0, 0, 1, -xObj.getBBox().getLlx(), -xObj.getBBox().getLly()));

        // The annotation rectangle is set to the same padded box.
        annot.setRect(xObj.getBBox());

        return xObj;
	}

	/**
	 * Builds the operators that stroke the line and draw its endings inside one saved graphics
	 * state.
	 */
	protected ItemList<PdfObject> buildAppearanceCommands(PdfAnnotation.ChoiceItem state, PdfAnnotation annot)
	{
		ItemList<PdfObject> ap = new ItemList<PdfObject>();

        ap.addItem(new SaveState());

        ap.addItem(new SetRgbColor(getColor().toAwtColor()));
        ap.addItem(new SetCmykColor(getColor().toAwtColor()));

        // A graphics-state resource named TransGs is selected only when opacity is below 1.
        if (getOpacity() < 1)
        {
            ap.addItem(new SetGraphicsState("TransGs"));
        }

        // Unit direction from start to end. For (10,20) to (40,60) the difference is (30,40), the
        // length is 50 and the direction is (0.6,0.8). When both endpoints coincide, the length is
        // 0 and the components become NaN.
        double dx = getEndPoint().getX() - getStartPoint().getX();
        double dy = getEndPoint().getY() - getStartPoint().getY();
        double len = MathUtils.sqrt(dx * dx + dy * dy);
        double vx = dx / len, vy = dy / len;

        // The step is scaled by the border width, so width 2 turns (0.6,0.8) into (1.2,1.6).
        if (getBorder() != null)
        {
            vx *= getBorder().getWidth();
            vy *= getBorder().getWidth();
        }

        // An end that has a line ending is pulled inward by one step so the stroke does not run
        // through the ending.
        Point2 startPoint = getStartPoint();
        if (getHeadStyle() != LineEndingStyle.None)
            startPoint = new Point2(getStartPoint().getX() + vx, getStartPoint().getY() + vy);

        Point2 endPoint = getEndPoint();
        if (getTailStyle() != LineEndingStyle.None)
            endPoint = new Point2(getEndPoint().getX() - vx, getEndPoint().getY() - vy);

        // Inner points lie one more step inward and serve as the anchors for the endings.
        Point2 innerStartPoint = new Point2(startPoint.getX() + vx, startPoint.getY() + vy);
        Point2 innerEndPoint = new Point2(endPoint.getX() - vx, endPoint.getY() - vy);

        if (getBorder() != null)
        {
            ap.addItem(new LineWidth(getBorder().getWidth()));
            if (getBorder().getDashArray() != null)
            {
                ap.addItem(new SetDashPattern(getBorder().getDashArray().getValues(), 0));
            }
            ap.addItem(new LineWidth(getBorder().getWidth()));
        }

        ap.addItem(new MoveTo(startPoint.getX(), startPoint.getY()));
        ap.addItem(new LineTo(endPoint.getX(), endPoint.getY()));
        ap.addItem(new StrokePath());

        // The head switch draws arrows at the inner start point, pointing away from the inner end.
        switch (getHeadStyle())
        {
            case None:
                break;

            case OpenArrow:
                ap.addRange(buildArrowhead(innerStartPoint, innerEndPoint, false));
                break;

            case ClosedArrow:
                ap.addRange(buildArrowhead(innerStartPoint, innerEndPoint, true));
                break;

            default:
                ap.addRange(buildLineEnding(innerEndPoint, innerStartPoint, getTailStyle()));
                break;
        }

        // The tail switch draws arrows at the inner end point, with the arguments swapped so the
        // arrow faces the opposite way.
        switch (getTailStyle())
        {
            case None:
                break;

            case OpenArrow:
                ap.addRange(buildArrowhead(innerEndPoint, innerStartPoint, false));
                break;

            case ClosedArrow:
                ap.addRange(buildArrowhead(innerEndPoint, innerStartPoint, true));
                break;

            default:
                ap.addRange(buildLineEnding(innerStartPoint, innerEndPoint, getHeadStyle()));
                break;
        }

        // Restores the state saved first, so the colour, width and dash settings do not leak past
        // this appearance.
        ap.addItem(new RestoreState());

        return ap;
	}

	/**
	 * Draws a two-barb arrow at start whose barbs reach toward end; when filled is true the
	 * outline is closed back to its first barb and then stroked.
	 */
	final ItemList<PdfObject> buildArrowhead(Point2 start, Point2 end, boolean filled)
	{
		double arrowLength = 22;
        double arrowWidth = 2.1;
        double arrowAngle = 0.16;

        ItemList<PdfObject> ap = new ItemList<PdfObject>();
        
		// 22 degrees in radians
        double beta = 0.3839724354387525;

        // The barb vector is the unit direction scaled by the symbol size times 2.1. With symbol
        // size 2 and direction (0.6,0.8), it is (2.52,3.36).
        double dx = end.getX() - start.getX();
        double dy = end.getY() - start.getY();

        double len = MathUtils.sqrt(dx * dx + dy * dy);
        double vx = getSymbolSize() * arrowWidth * dx / len;
        double vy = getSymbolSize() * arrowWidth * dy / len;

        // w1 and w2 are that vector rotated by beta in opposite directions, giving the two barb
        // tips on either side of the line.
        double wx1 = MathUtils.cos(beta) * vx + MathUtils.sin(beta) * vy;
        double wy1 = -MathUtils.sin(beta) * vx + MathUtils.cos(beta) * vy;
        double wx2 = MathUtils.cos(-beta) * vx + MathUtils.sin(-beta) * vy;
        double wy2 = -MathUtils.sin(-beta) * vx + MathUtils.cos(-beta) * vy;

        if (getBorder() != null && getBorder().getDashArray() != null)
        {
            ap.addItem(new SetDashPattern(getBorder().getDashArray().getValues(), 0));
        }
        ap.addItem(new MoveTo(start.getX() + wx2, start.getY() + wy2));
        // The tip sits 0.16 of the barb vector behind start, on the side away from end.
        ap.addItem(new LineTo(start.getX() - arrowAngle * vx, start.getY() - arrowAngle * vy));
        ap.addItem(new LineTo(start.getX() + wx1, start.getY() + wy1));
        if (filled)
            ap.addItem(new LineTo(start.getX() + wx2, start.getY() + wy2));

        ap.addItem(new StrokePath());

        return ap;
	}

	/**
	 Represents type of the annotation.
	*/
	@Override
	public AnnotationType getAnnotationType()
	{
		return AnnotationType.Line;
	}

	/**
	 Changes annotation after resize.

	 @param transform The resize matrix.
	*/
	@Override
	public void changeAfterResize(Matrix2 transform)
	{
		setStartPoint(transform.transformPoint(getStartPoint()));
        setEndPoint(transform.transformPoint(getEndPoint()));

        updateAppearances();
	}

	/**
	 * The extra appearance content is exactly the operator list from buildAppearanceCommands.
	 */
	@Override
	protected List addExtraAttributesContent(PdfAnnotation.ChoiceItem state, PdfAnnotation annot)
	{
		return buildAppearanceCommands(state, annot);
	}
}
