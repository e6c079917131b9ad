package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.units.MeasureUnit;
import com.belvovio.comparison.internal.imaging.engine.cad.core.files.DataSourceFactory;
import com.belvovio.comparison.internal.imaging.engine.cad.core.cadmatch.BoundsCalculator;
import com.belvovio.comparison.internal.imaging.engine.cad.core.drawing.ColorValue;
import com.belvovio.comparison.internal.imaging.engine.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.engine.cad.core.errors.ExceptionBuilder;
import com.belvovio.comparison.internal.imaging.engine.cad.core.exceptions.UnsupportedFeatureException;
import com.belvovio.comparison.internal.imaging.engine.cad.core.messages.MessageParser;
import com.belvovio.comparison.internal.imaging.engine.cad.core.visitors.StringCollector;
import com.belvovio.comparison.internal.imaging.engine.cad.core.util.ArrayUtils;
import com.belvovio.comparison.internal.imaging.engine.cad.core.util.Disposable;
import com.belvovio.comparison.internal.imaging.engine.cad.base.exceptions.PassThroughException;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.CadDictionary;
import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.engine.cad.system.io.DataSource;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/// <summary>
/// Cutting file
/// </summary>
public final class CF2Image extends Image
{
    /// <summary>
    /// Gets a value indicating whether this instance is cached.
    /// </summary>
    /// <value>
    /// <c>true</c> if this instance is cached; otherwise, <c>false</c>.
    /// </value>
    @Override
    public boolean isCached()
    {
        // Reports cached unconditionally, while cacheData itself throws
        // UnsupportedFeatureException.
        return true;
    }

    /// <summary>
    /// Gets the maximum point.
    /// </summary>
    /// <value>
    /// The maximum point.
    /// </value>
    public Cad3DPoint getMaxPoint()
    {
        return this.maxPoint;
    }

    /// <summary>
    /// Gets the minimum point.
    /// </summary>
    /// <value>
    /// The minimum point.
    /// </value>
    public Cad3DPoint getMinPoint()
    {
        return this.minPoint;
    }

    /// <summary>
    /// Gets the height.
    /// </summary>
    @Override
    public int getHeight()
    {
        // minPoint and maxPoint are only set by updateSize in this class, so calling this before
        // updateSize throws NullPointerException. For example, max Y 120.5 and min Y 20 pass 100.5
        // to toInt32.
        return TypeUtils.toInt32(Double.valueOf(this.maxPoint.getY() - this.minPoint.getY()), 14);
    }

    /**
     * Gets the width.
     */
    @Override
    public int getWidth()
	{
		// Same precondition as getHeight, using the X extent of the bounds.
		return TypeUtils.toInt32(Double.valueOf(this.maxPoint.getX() - this.minPoint.getX()), 14);
	}

    /// <summary>
    /// Gets the oder secton.
    /// </summary>
    /// <value>
    /// The oder secton.
    /// </value>
    public final CF2Order getOrderSecton()
    {
        return this.order;
    }

    /// <summary>
    /// Gets the aux secton.
    /// </summary>
    /// <value>
    /// The aux secton.
    /// </value>
    public final CF2Aux getAuxSecton()
    {
        return this.aux;
    }

    /// <summary>
    /// Gets the main secton.
    /// </summary>
    /// <value>
    /// The main secton.
    /// </value>
    public final CF2Main getMainSecton()
    {
        return this.main;
    }

    /// <summary>
    /// Gets the sub sectons.
    /// </summary>
    /// <value>
    /// The sub sectons.
    /// </value>
    public final List<CF2Sub> getSubSectons()
    {
        return GenericList.toJava(subSectionList());
    }
    public final GenericList<CF2Sub> subSectionList()
    {
        // A new list is built from the dictionary values on every call. Register subsections in
        // subSections instead.
        return new GenericList<CF2Sub>(subSections.getValues());
    }

    /// <summary>
    /// Gets the line type colors.
    /// </summary>
    /// <value>
    /// The line type colors.
    /// </value>
    public final CadDictionary<Integer, ColorValue> getLineTypeColors()
    {
        return this.lineTypeColors;
    }

    /// <summary>
    /// Structural description of Order section
    /// </summary>
    public CF2Order order;

    /// <summary>
    /// Structural auxiliary section description
    /// </summary>
    public CF2Aux aux;

    /// <summary>
    /// Structural description of Main section
    /// </summary>
    public CF2Main main;

    /// <summary>
    /// Structural description of sub-sections
    /// </summary>
    public CadDictionary<String, CF2Sub> subSections = new CadDictionary<String, CF2Sub>();

    /// <summary>
    /// The min point
    /// </summary>
    Cad3DPoint minPoint;

    /// <summary>
    /// The max point
    /// </summary>
    Cad3DPoint maxPoint;

    /// <summary>
    /// Collection of standard messages
    /// </summary>
    public CadDictionary<Integer, CadDictionary<String, CF2StandardMessage>> messages = new CadDictionary<Integer, CadDictionary<String, CF2StandardMessage>>();

    /// <summary>
    /// How to display work order in its native format
    /// </summary>
    CF2OrderOutputDescribing orderOutputDescribing = null;

    /// <summary>
    /// How to display the cutting tools of this file in its native format
    /// </summary>
    CF2LinesOutputDescribing linesOutputDescribing = null;

    /// <summary>
    /// The line type colors
    /// </summary>
    public CadDictionary<Integer, ColorValue> lineTypeColors = new CadDictionary<Integer, ColorValue>();

    /**
     * Initializes a new instance of the <see cref="CF2Image"/> class.
     */
    public CF2Image()
	{
		// Keys mirror the CF2LineTypes codes: 0 to 4, 40 to 46, and 99. Codes 5 to 39 and 47 to 98
		// get no entry. Code 46 (Dimensions) shares the default color with code 0.
		lineTypeColors.addItem(0, ColorValue.defaultColor);
		lineTypeColors.addItem(1, ColorValue.cuttingColor);
		lineTypeColors.addItem(2, ColorValue.scoringColor);
		lineTypeColors.addItem(3, ColorValue.punchingRulerColor);
		lineTypeColors.addItem(4, ColorValue.combinedCuttingStripColor);
		lineTypeColors.addItem(40, ColorValue.instructionsColor);
		lineTypeColors.addItem(41, ColorValue.cornerPunchingKnifeColor);
		lineTypeColors.addItem(42, ColorValue.punchingKnifeColor);
		lineTypeColors.addItem(43, ColorValue.appliedButNotBurnedColor);
		lineTypeColors.addItem(44, ColorValue.burnedButNotCarryRulersColor);
		lineTypeColors.addItem(45, ColorValue.wavyKnifeColor);
		lineTypeColors.addItem(46, ColorValue.defaultColor);
		lineTypeColors.addItem(99, ColorValue.perforatorColor);
	}

    /// <summary>
    /// Gets or sets the m order output describing.
    /// </summary>
    /// <value>
    /// The m order output describing.
    /// </value>
    public final CF2OrderOutputDescribing getOrderOutputDescribing()
    {
        return this.orderOutputDescribing;
    }
    public final void setOrderOutputDescribing(CF2OrderOutputDescribing value)
    {
        this.orderOutputDescribing = value;
    }

    /// <summary>
    /// Gets or sets the m lines output describing.
    /// </summary>
    /// <value>
    /// The m lines output describing.
    /// </value>
    public final CF2LinesOutputDescribing getLinesOutputDescribing()
    {
        return this.linesOutputDescribing;
    }
    public final void setLinesOutputDescribing(CF2LinesOutputDescribing value)
    {
        this.linesOutputDescribing = value;
    }

    /// <summary>
    /// Loads the message file.
    /// </summary>
    /// <param name="filename">The filename.</param>
    public final void loadMessageFile(String filename)
    {
        DataSource dataSource = DataSourceFactory.open(filename, 3, 1, 1);
        try
        {
            loadMessages(dataSource);
        }
        finally
        {
            // release the data source opened on the file
            if (TypeUtils.isInstance(dataSource, Disposable.class))
            {
                ((Disposable) dataSource).dispose();
            }
        }
    }

    /// <summary>
    /// Loads the message file.
    /// </summary>
    /// <param name="messageFileStream">Stream of message file data.</param>
    public final void loadMessageFile(InputStream messageFileStream)
    {
        loadMessages(DataSource.fromStream(messageFileStream));
    }

    /**
     * Loads the messages.
     *
     * @param dataSource The data source.
     */
    public final void loadMessages(DataSource dataSource)
    {
        try
		{
			// messages is replaced wholesale only when parsing succeeds. After a failure the
			// previous collection is kept.
			this.messages = (new MessageParser(dataSource)).parse();
		}
		catch (RuntimeException ex)
		{
			// PassThroughException is rethrown unchanged. Any other runtime failure becomes the
			// builder's exception for code 128.
			if (TypeUtils.isOfType(ex, PassThroughException.class))
			{
				throw ex;
			}
			throw new ExceptionBuilder().create(128);
		}
    }

    @Override
    public void cacheData()
    {
        // This image type does not support caching, saving or loading through the base pipeline.
        // All three overrides throw.
        throw new UnsupportedFeatureException();
    }

    /**
     * Saves the data.
     *
     * @param stream The stream.
     */
    @Override
    protected void saveData(OutputStream stream)
    {
        throw new UnsupportedFeatureException();
    }

    @Override
    protected void processData(DataSource sourse)
    {
        throw new UnsupportedFeatureException();
    }

    /**
     * Updates the size.
     */
    public final void updateSize()
    {
        // Call this after the drawn elements are in place. Bounds are taken from a
        // BoundsCalculator over this image, and getWidth and getHeight depend on them.
        BoundsCalculator container = new BoundsCalculator(this);
        this.maxPoint = container.getMaxPoint();
        this.minPoint = container.getMinPoint();
    }

    /**
     * Sets the type of the measure unit.
     *
     * @param type The type.
     */
    public final void setMeasureUnit(MeasureUnit type)
	{
		// Writes the unitType field inherited from Image. The value is not checked.
		this.unitType = type;
	}

    /**
     * Gets the strings.
     */
    @Override
    public String[] getStrings()
	{
		// Starts from the base class strings, then appends those collected from the drawn
		// elements.
		GenericList<String> strings = new GenericList<String>(ArrayUtils.asList(super.getStrings()));
		StringCollector collector = new StringCollector(strings);

		// Only the main section is walked, not the subsections. A null main section throws here.
		Iterator iterator = this.getMainSecton().drawnElementList().iterator();
		try
		{
			while (iterator.hasNext())
			{
				((CF2DrawnElement) iterator.next()).accept(collector);
			}
		}
		finally
		{
			// release the iterator if it holds resources
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// An empty String[0] template makes toArray allocate an array of the exact size.
		return strings.toArray(new String[0]);
	}
}
