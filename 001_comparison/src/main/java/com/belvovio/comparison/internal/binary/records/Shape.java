package com.belvovio.comparison.internal.binary.records;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class Shape
{
	/**
	 * Long.MIN_VALUE marks an ID that has not been assigned; isEmpty tests for this exact value,
	 * and copy, ungroup and copyChildIds overwrite it.
	 */
	private long id = Long.MIN_VALUE;
	/**
	 * Starts at 0, which isEmpty requires; copy transfers the source's value unchanged.
	 */
	private int del = 0;
	/**
	 * Explicit owning document; getDiagram returns it when set and otherwise falls back to the
	 * page's document.
	 */
	private VisioDocument diagram;
	/**
	 * Page that holds this shape; markModified calls, z-order, connector rerouting, field
	 * resolution, centerDrawing and ungroup all go through it, and centerDrawing and ungroup need
	 * it to be non-null.
	 */
	private DiagramPage page;
	/**
	 * Page exposed through getBackgroundPage and setBackgroundPage; resolveFieldValue starts from
	 * it when it resolves PAGENUMBER() and PAGENAME(), before any Pages[...] reference replaces
	 * it.
	 */
	private DiagramPage zIndexPage;
	private Shape parentShape;
	private Shape masterShape;
	private Master master;
	/**
	 * Defaults to Guid.EMPTY; isEmpty compares against that value with Guid.areEqual rather than
	 * by reference.
	 */
	private com.belvovio.comparison.internal.c.a.d.b.a.Guid uniqueID = com.belvovio.comparison.internal.c.a.d.b.a.Guid.EMPTY;
	private String name = "";
	private String nameU = "";
	/**
	 * Integer.MIN_VALUE marks an unset type. Code in this class tests the values 0 (set by
	 * convertToGroup and checked by refreshData and getDisplayText), 2 (skipped by getZIndexValue)
	 * and 3 (setWidth and setHeight also resize the foreign image).
	 */
	private int type = Integer.MIN_VALUE;
	/**
	 * The three style sheets are compared by their NameU in isConnectorShape and are cloned, not
	 * shared, by copy.
	 */
	private StyleSheet lineStyle;
	private StyleSheet fillStyle;
	private StyleSheet textStyle;
	/**
	 * Container handed to every section constructor so each section is bound to this shape; every
	 * constructor assigns it before anything else runs.
	 */
	private ElementContainer behavior;
	/**
	 * Direct child shapes, the list used by refreshData, copy, ungroup, getMaxLineWeight and
	 * hasChildContainer.
	 */
	private ShapeCollection shapes;
	/**
	 * Separate collection returned only by getChildShapes; no method here adds to it.
	 */
	private ShapeCollection childShapes;
	private TextFormat text;
	private XForm xForm;
	private LineShape line;
	private Fill fill;
	private ShapeGeometry geometry;
	/**
	 * Package-private with a getter but no setter; created by initDefaults and ensureDefaults.
	 */
	CustomStyleFormat threeDFormat;
	private XForm1D xForm1D;
	private Event event;
	private LayerMembership layerMem;
	private Foreign foreign;
	private TextBlock textBlock;
	private TextXForm textXForm;
	private Align align;
	private Protection protection;
	private Help help;
	private GeometryFormat misc;
	private Image image;
	private GlowFormat group;
	private Layout layout;
	private CharCollection chars;
	private ParaCollection paras;
	private Tabs tabs;
	private ScratchCollection scratchs;
	private ConnectionCollection connections;
	private ConnectionABCDCollection connectionABCDs;
	private ContainerProperties containerProps;
	private FieldCollection fields;
	private ControlCollection controls;
	private GeometryList geoms;
	private ShapeList acts;
	private FormulaCollection users;
	private Props props;
	private Hyperlinks hyperlinks;
	private SmartTagDefCollection smartTagDefs;
	/**
	 * Free-form strings returned for DATA1(), DATA2() and DATA3() field formulas, on this shape
	 * and, through resolveReference, on other shapes; "" is the state isEmpty expects.
	 */
	private String data1 = "";
	private String data2 = "";
	private String data3 = "";
	private String clippingPath = "";
	private ForeignData foreignData;
	private RichMedia richMedia;
	private PageData themeRef = null;
	/**
	 * When true, hasText reports text without inspecting the text content.
	 */
	private boolean textFlag = false;
	private int flagA = 0;
	private int flagB = 0;
	private ArrayList relatedList;
	/**
	 * Optional provider; while it is null, getControlData and getActiveXControl both return null.
	 */
	ControlDataProvider controlDataProvider = null;
	private com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF[] pathSegments;
	private boolean visible = true;
	int zIndexA = -1;
	int zIndexB = -1;
	ArrayList shapeList = null;
	ArrayList inheritList = null;
	ArrayList pendingList = null;
	/**
	 * Caches filled by the *Cached getters below; each is computed once and kept until
	 * clearInheritCache resets all of them together, so any edit that changes resolved values must
	 * be followed by that call.
	 */
	private LineShape inheritLineCache = null;
	private Fill inheritFillCache = null;
	private XForm inheritXForm = null;
	private Event inheritEvent = null;
	private XForm1D inheritXForm1D = null;
	private LayerMembership inheritLayerMem = null;
	private TextXForm inheritTextXForm = null;
	private TextBlock inheritTextBlock = null;
	private GlowFormat inheritGroup = null;
	private GeometryFormat inheritMisc = null;
	private Protection inheritProtection = null;
	private Help inheritHelp = null;
	private Layout inheritLayout = null;
	private ControlCollection inheritControls = null;
	private GeometryList inheritGeoms = null;
	private ParaCollection inheritParas = null;
	private Tabs inheritTabs = null;
	private CharCollection inheritChars = null;
	private FormulaCollection inheritUsers = null;
	private Props inheritProps = null;
	private ShapeList inheritActions = null;
	private Hyperlinks inheritHyperlinks = null;
	private FieldCollection inheritFields = null;
	private ScratchCollection inheritScratchs = null;
	private ConnectionCollection inheritConnections = null;
	
	/**
	 * Delegates with no carrier, so the behavior has no parent container and every section is
	 * created by initDefaults.
	 */
	public Shape()
	{
		this(null);
	}
	
	/**
	 * The flag is not read; the call chain reaches the two-argument constructor, which skips
	 * initDefaults and leaves every section null.
	 */
	Shape(boolean empty)
	{
		this(null, empty);
	}
	
	/**
	 * The boolean is not read; only the behavior is set, so sections stay null until a lazy
	 * getter, a setter or ensureDefaults fills them, and isEmpty requires them to be filled first.
	 */
	Shape(ElementContainer carrier, boolean elemID)
	{
		this.behavior = new ShapeBehavior(this, carrier);
	}
	
	/**
	 * The behavior must exist before initDefaults runs, because every section constructor there
	 * receives it.
	 */
	Shape(ElementContainer carrier)
	{
		this.behavior = new ShapeBehavior(this, carrier);
		this.initDefaults();
	}
	
	ElementContainer getBehavior()
	{
		return this.behavior;
	}
	
	String kindName()
	{
		return "Shape";
	}
	
	/**
	 * True only when every identity field still holds its sentinel or default and every section
	 * reports empty; line and fill count as empty when their isValid() returns true. The sections
	 * are dereferenced directly, so they must have been created by initDefaults or ensureDefaults;
	 * clippingPath, childShapes, geometry, threeDFormat, richMedia and containerProps are not
	 * consulted.
	 */
	boolean isEmpty()
	{
		return this.id == Long.MIN_VALUE && this.del == 0 && this.masterShape == null && com.belvovio.comparison.internal.c.a.d.b.a.Guid.areEqual(this.uniqueID, com.belvovio.comparison.internal.c.a.d.b.a.Guid.EMPTY) && "".equals(this.name) && "".equals(this.nameU) && this.master == null && this.type == Integer.MIN_VALUE && this.lineStyle == null && this.fillStyle == null && this.textStyle == null && this.shapes.isEmpty() && this.text.isEmpty() && this.xForm.isEmpty() && this.line.isValid() && this.fill.isValid() && this.xForm1D.isEmpty() && this.event.isEmpty() && this.layerMem.isEmpty() && this.foreign.isEmpty() && this.textBlock.isEmpty() && this.textXForm.isEmpty() && this.align.isEmpty() && this.protection.isEmpty() && this.help.isEmpty() && this.misc.isEmpty() && this.image.isEmpty() && this.group.isEmpty() && this.layout.isEmpty() && this.chars.isEmpty() && this.paras.isEmpty() && this.tabs.isEmpty() && this.scratchs.isEmpty() && this.connections.isEmpty() && this.connectionABCDs.isEmpty() && this.fields.isEmpty() && this.controls.isEmpty() && this.geoms.isEmpty() && this.acts.isEmpty() && this.users.isEmpty() && this.props.isEmpty() && this.hyperlinks.isEmpty() && this.smartTagDefs.isEmpty() && "".equals(this.data1) && "".equals(this.data2) && "".equals(this.data3) && this.foreignData.isEmpty();
	}
	
	public long getID()
	{
		return this.id;
	}
	
	public void setID(long value)
	{
		this.id = value;
	}
	
	public int getDel()
	{
		return this.del;
	}
	
	public void setDel(int value)
	{
		this.del = value;
	}
	
	public com.belvovio.comparison.internal.c.a.d.b.a.Guid getUniqueID()
	{
		return this.uniqueID;
	}
	
	public void setUniqueID(com.belvovio.comparison.internal.c.a.d.b.a.Guid value)
	{
		this.uniqueID = value;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String value)
	{
		this.name = value;
	}
	
	public String getNameU()
	{
		return this.nameU;
	}
	
	public void setNameU(String value)
	{
		this.nameU = value;
	}
	
	public int getType()
	{
		return this.type;
	}
	
	public void setType(int value)
	{
		this.type = value;
	}
	
	public StyleSheet getLineStyle()
	{
		return this.lineStyle;
	}
	
	public void setLineStyle(StyleSheet value)
	{
		this.lineStyle = value;
	}
	
	public StyleSheet getFillStyle()
	{
		return this.fillStyle;
	}
	
	public void setFillStyle(StyleSheet value)
	{
		this.fillStyle = value;
	}
	
	public StyleSheet getTextStyle()
	{
		return this.textStyle;
	}
	
	public void setTextStyle(StyleSheet value)
	{
		this.textStyle = value;
	}
	
	/**
	 * Lazily creates an empty collection bound to this shape on first access, so this getter never
	 * returns null; getText, getXForm, getLine, getFill, getLayout and the collection getters
	 * below follow the same pattern, while getters such as getXForm1D and getEvent return the
	 * field as stored.
	 */
	public ShapeCollection getShapes()
	{
		if (this.shapes == null)
			this.shapes = new ShapeCollection(this.getBehavior());
		return this.shapes;
	}
	
	void setShapes(ShapeCollection value)
	{
		this.shapes = value;
	}
	
	public TextFormat getText()
	{
		if (this.text == null)
			this.text = new TextFormat(this.getBehavior());
		return this.text;
	}
	
	public void setText(TextFormat value)
	{
		this.text = value;
	}
	
	public XForm getXForm()
	{
		if (this.xForm == null)
			this.xForm = new XForm(this.getBehavior());
		return this.xForm;
	}
	
	public void setXForm(XForm value)
	{
		this.xForm = value;
	}
	
	public LineShape getLine()
	{
		if (this.line == null)
			this.line = new LineShape(this.getBehavior());
		return this.line;
	}
	
	void setLine(LineShape value)
	{
		this.line = value;
	}
	
	public Fill getFill()
	{
		if (this.fill == null)
			this.fill = new Fill(this.getBehavior());
		return this.fill;
	}
	
	void setFill(Fill value)
	{
		this.fill = value;
	}
	
	/**
	 * A context is built for this shape on its page and getFillValues is run only for its effect
	 * on that context, since its return value is unused; the answer is the context's hasThemeFill.
	 */
	public boolean hasThemeColor() throws Exception
	{
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		ctx.getFillValues();
		return ctx.hasThemeFill();
	}
	
	/**
	 * Returns the largest XOffset value among this shape's resolved line and the resolved lines of
	 * its direct children; grandchildren are not visited. Example: own 0.01 with children at 0.02
	 * and 0.005 gives 0.02.
	 */
	double getMaxLineWeight() throws Exception
	{
		double weight = this.getInheritLine().getXOffset().getValue();
		for (Shape shape : this.getShapes())
		{
			LineShape line = shape.getInheritLine();
			if (line.getXOffset().getValue() > weight)
				weight = line.getXOffset().getValue();
		}
		return weight;
	}
	
	/**
	 * Starts from the merged character rows and swaps each for the row ShapeContext computes at
	 * the same index; remove followed by insert at i keeps the count and order. A new context is
	 * built for every row.
	 */
	public CharCollection getInheritChars() throws Exception
	{
		CharCollection r = ShapeMerger.mergeChars(this);
		for (int i = 0; i < r.getCount(); i++)
		{
			Char c1 = r.get(i);
			Char c2 = new ShapeContext(this, this.getPage(), false).getCharacter(i);
			r.remove(c1);
			r.insert(i, c2);
		}
		return r;
	}
	
	/**
	 * The getInherit* methods from here on build a fresh result on every call; the *Cached
	 * variants further down keep one result per shape.
	 */
	public Props getInheritProps() throws Exception
	{
		Props r = ShapeMerger.mergeProps(this);
		return r;
	}
	
	public FieldCollection getInheritFields() throws Exception
	{
		FieldCollection r = ShapeMerger.mergeFields(this);
		return r;
	}
	
	public ShapeList getInheritActs() throws Exception
	{
		ShapeList r = ShapeMerger.mergeActs(this);
		return r;
	}
	
	/**
	 * Merged rows are renumbered in order, so three hyperlinks end up with IDs 1, 2 and 3 whatever
	 * IDs they carried before.
	 */
	public Hyperlinks getInheritHyperlinks() throws Exception
	{
		Hyperlinks r = ShapeMerger.mergeHyperlinks(this);
		for (int i = 0; i < r.getCount(); i++)
		{
			((Hyperlink)r.get(i)).setID(i + 1);
		}
		return r;
	}
	
	public XForm getInheritXForm() throws Exception
	{
		XForm r = ShapeMerger.mergeXForm(this);
		return r;
	}
	
	public XForm1D getInheritXForm1D() throws Exception
	{
		XForm1D r = ShapeMerger.mergeXForm1D(this);
		return r;
	}
	
	public GeometryFormat getInheritMisc() throws Exception
	{
		GeometryFormat r = ShapeMerger.mergeMisc(this);
		return r;
	}
	
	public Protection getInheritProtection() throws Exception
	{
		Protection r = ShapeMerger.mergeProtection(this);
		return r;
	}
	
	public Event getInheritEvent() throws Exception
	{
		Event r = ShapeMerger.mergeEvent(this);
		return r;
	}
	
	public LayerMembership getInheritLayerMem() throws Exception
	{
		LayerMembership r = ShapeMerger.mergeLayerMem(this);
		return r;
	}
	
	public Help getInheritHelp() throws Exception
	{
		Help r = ShapeMerger.mergeHelp(this);
		return r;
	}
	
	public Layout getInheritLayout() throws Exception
	{
		Layout r = ShapeMerger.mergeLayout(this);
		return r;
	}
	
	public ControlCollection getInheritControls() throws Exception
	{
		ControlCollection r = ShapeMerger.mergeControls(this);
		return r;
	}
	
	public ConnectionCollection getInheritConnections() throws Exception
	{
		ConnectionCollection r = ShapeMerger.mergeConnections(this);
		return r;
	}
	
	public ScratchCollection getInheritScratchs() throws Exception
	{
		ScratchCollection r = ShapeMerger.mergeScratchs(this);
		return r;
	}
	
	public GlowFormat getInheritGroup() throws Exception
	{
		GlowFormat r = ShapeMerger.mergeGroup(this);
		return r;
	}
	
	/**
	 * Same renumbering as getInheritHyperlinks: merged user rows get IDs 1 to n in merged order.
	 */
	public FormulaCollection getInheritUsers() throws Exception
	{
		FormulaCollection r = ShapeMerger.mergeUsers(this);
		for (int i = 0; i < r.getCount(); i++)
		{
			((UserProperty)r.get(i)).setID(i + 1);
		}
		return r;
	}
	
	/**
	 * The text transform comes from ShapeTransformUtil using a context on the current page rather
	 * than from ShapeMerger.
	 */
	public TextXForm getInheritTextXForm() throws Exception
	{
		return ShapeTransformUtil.computeTextXForm(this, new ShapeContext(this, this.getPage(), false));
	}
	
	/**
	 * Geometry is taken straight from a new context's getGeometries, with no merge step.
	 */
	public GeometryList getInheritGeoms() throws Exception
	{
		return new ShapeContext(this, this.getPage(), false).getGeometries();
	}
	
	public ParaCollection getInheritParas() throws Exception
	{
		ParaCollection e = ShapeMerger.mergeParas(this);
		
		return e;
	}
	
	public Tabs getInheritTabs() throws Exception
	{
		Tabs e = ShapeMerger.mergeTabs(this);
		return e;
	}
	
	public TextBlock getInheritTextBlock() throws Exception
	{
		TextBlock r = ShapeMerger.mergeTextBlock(this);
		return r;
	}
	
	/**
	 * Builds a new LineShape from the context's resolved line values; unlike getInheritLine, a
	 * non-empty layer color overrides the line's own color.
	 */
	LineShape computeInheritLine() throws Exception
	{
		LineShape res = new LineShape(this.getBehavior());
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		LineProperties lineValues = ctx.getLine2();
		Color lineColor = lineValues.getColor();
		// With a layer color present, the line color comes from the context's layer paint instead
		// of lineValues.
		if (ctx.getLayerColor() != null && !ctx.getLayerColor().isEmpty())
		{
			com.belvovio.comparison.internal.c.a.d.a.d.ColorPaint color = ctx.getLayerPaint();
			res.getLineColor().setValue(Units.toColorValue(color.getColor()));
		}
		else
		{
			res.getLineColor().setValue(Units.toColorValue(lineColor));
		}
		res.getMiterLimit().setValue(lineValues.getMiterLimit());
		res.getDashType().setValue(lineValues.getDashType());
		res.getXOffset().setValue(lineValues.getXOffset());
		res.getBeginArrow().setValue(lineValues.getBeginArrow());
		res.getJoinType().setValue(lineValues.getJoinType());
		res.getEndArrow().setValue(lineValues.getEndArrow());
		res.getCapType().setValue(lineValues.getCapType());
		// Transparency mode 0 is written as 2 and any other mode as 1.
		res.getTransparency().setValue((lineValues.getTransparencyMode() == 0) ? 2 : 1);
		return res;
	}
	
	/**
	 * Same cell copy as computeInheritLine, but the color is always the line's own resolved color
	 * and any layer color is ignored.
	 */
	public LineShape getInheritLine() throws Exception
	{
		LineShape res = new LineShape(this.getBehavior());
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		LineProperties lineValues = ctx.getLine2();
		Color lineColor = lineValues.getColor();
		res.getLineColor().setValue(Units.toColorValue(lineColor));
		res.getMiterLimit().setValue(lineValues.getMiterLimit());
		res.getDashType().setValue(lineValues.getDashType());
		res.getXOffset().setValue(lineValues.getXOffset());
		res.getBeginArrow().setValue(lineValues.getBeginArrow());
		res.getJoinType().setValue(lineValues.getJoinType());
		res.getEndArrow().setValue(lineValues.getEndArrow());
		res.getCapType().setValue(lineValues.getCapType());
		res.getTransparency().setValue((lineValues.getTransparencyMode() == 0) ? 2 : 1);
		return res;
	}
	
	/**
	 * Builds a new Fill from the context's resolved fill and shadow values; when a layer color is
	 * set it replaces the foreground color.
	 */
	Fill computeInheritFill() throws Exception
	{
		Fill res = new Fill(this.getBehavior());
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		ShapeBounds fillValues = ctx.getFillValues();
		Color fillColor = fillValues.getForeColor();
		if (ctx.getLayerColor() != null && !ctx.getLayerColor().isEmpty())
		{
			com.belvovio.comparison.internal.c.a.d.a.d.FillType fillType = ctx.getFillPaint();
			com.belvovio.comparison.internal.c.a.d.a.d.ColorPaint color = ctx.getLayerPaint();
			// With a layer color and a fill paint of kind 0, white is used instead of the layer
			// paint; any other kind takes the layer paint's color.
			if (fillType.getKind() == 0)
				color = com.belvovio.comparison.internal.c.a.d.a.d.ColorPaint.fromColor(Color.getWhite());
			res.getFillForegnd().setValue(Units.toColorValue(color.getColor()));
		}
		else
		{
			// An empty color leaves the new Fill's foreground cell untouched rather than writing
			// an empty color; the background below follows the same rule.
			if (!fillColor.isEmpty())
				res.getFillForegnd().setValue(Units.toColorValue(fillColor));
		}
		if (!fillValues.getBackColor().isEmpty())
			res.getFillBkgnd().setValue(Units.toColorValue(fillValues.getBackColor()));
		res.getFillPattern().setValue(fillValues.getFillPattern());
		res.getFillForegndTrans().setValue(fillValues.getForeTransparency());
		res.getFillBkgndTrans().setValue(fillValues.getBackTransparency());
		
		// Shadow cells are copied one by one from the resolved values; the two shadow colors below
		// are written only when present and non-empty.
		res.getShapeShdwShow().setValue(fillValues.getShadowShow().getValue());
		res.getShdwPattern().setValue(fillValues.getShadowPattern());
		res.getShapeShdwOffsetX().setValue(fillValues.getShadowOffsetX());
		res.getShapeShdwOffsetY().setValue(fillValues.getShadowOffsetY());
		res.getShapeShdwScaleFactor().setValue(fillValues.getShadowScaleFactor());
		res.getShapeShdwObliqueAngle().setValue(fillValues.getShadowObliqueAngle());
		
		res.getShapeShdwType().setValue(fillValues.getShadowType().getValue());
		if (fillValues.getShadowForeColor() != null && !fillValues.getShadowForeColor().isEmpty())
			res.getShdwForegnd().setValue(Units.toColorValue(fillValues.getShadowForeColor()));
		if (fillValues.getShadowBackColor() != null && !fillValues.getShadowBackColor().isEmpty())
			res.getShdwBkgnd().setValue(Units.toColorValue(fillValues.getShadowBackColor()));
		// The gradient object is taken directly from the resolved values' gradient, cast to
		// ShapeGradient.
		if (fillValues.getGradient() != null)
		{
			new ShapeGradient(this.getFill().getGradientData());
			res.setGradient((ShapeGradient)fillValues.getGradient().getValue());
		}
		
		return res;
	}
	
	/**
	 * Same as computeInheritFill without the layer-color branch: the foreground is the fill's own
	 * resolved color whenever that color is non-empty.
	 */
	public Fill getInheritFill() throws Exception
	{
		Fill res = new Fill(this.getBehavior());
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		ShapeBounds fillValues = ctx.getFillValues();
		Color fillColor = fillValues.getForeColor();
		if (!fillColor.isEmpty())
			res.getFillForegnd().setValue(Units.toColorValue(fillColor));
		if (!fillValues.getBackColor().isEmpty())
			res.getFillBkgnd().setValue(Units.toColorValue(fillValues.getBackColor()));
		res.getFillPattern().setValue(fillValues.getFillPattern());
		res.getFillForegndTrans().setValue(fillValues.getForeTransparency());
		res.getFillBkgndTrans().setValue(fillValues.getBackTransparency());
		
		res.getShapeShdwShow().setValue(fillValues.getShadowShow().getValue());
		res.getShdwPattern().setValue(fillValues.getShadowPattern());
		res.getShapeShdwOffsetX().setValue(fillValues.getShadowOffsetX());
		res.getShapeShdwOffsetY().setValue(fillValues.getShadowOffsetY());
		res.getShapeShdwScaleFactor().setValue(fillValues.getShadowScaleFactor());
		res.getShapeShdwObliqueAngle().setValue(fillValues.getShadowObliqueAngle());
		
		res.getShapeShdwType().setValue(fillValues.getShadowType().getValue());
		if (fillValues.getShadowForeColor() != null && !fillValues.getShadowForeColor().isEmpty())
			res.getShdwForegnd().setValue(Units.toColorValue(fillValues.getShadowForeColor()));
		if (fillValues.getShadowBackColor() != null && !fillValues.getShadowBackColor().isEmpty())
			res.getShdwBkgnd().setValue(Units.toColorValue(fillValues.getShadowBackColor()));
		if (fillValues.getGradient() != null)
		{
			new ShapeGradient(this.getFill().getGradientData());
			res.setGradient((ShapeGradient)fillValues.getGradient().getValue());
		}
		
		return res;
	}
	
	/**
	 * Not lazy: returns null when the shape was built without initDefaults and no XForm1D has been
	 * set, which getOneD and getTwoD treat as a 2-D shape.
	 */
	public XForm1D getXForm1D()
	{
		return this.xForm1D;
	}
	
	public void setXForm1D(XForm1D value)
	{
		this.xForm1D = value;
	}
	
	public Event getEvent()
	{
		return this.event;
	}
	
	public void setEvent(Event value)
	{
		this.event = value;
	}
	
	public LayerMembership getLayerMem()
	{
		return this.layerMem;
	}
	
	void setLayerMem(LayerMembership value)
	{
		this.layerMem = value;
	}
	
	public Foreign getForeign()
	{
		return this.foreign;
	}
	
	void setForeign(Foreign value)
	{
		this.foreign = value;
	}
	
	public TextBlock getTextBlock()
	{
		return this.textBlock;
	}
	
	void setTextBlock(TextBlock value)
	{
		this.textBlock = value;
	}
	
	public TextXForm getTextXForm()
	{
		return this.textXForm;
	}
	
	void setTextXForm(TextXForm value)
	{
		this.textXForm = value;
	}
	
	public Align getAlign()
	{
		return this.align;
	}
	
	void setAlign(Align value)
	{
		this.align = value;
	}
	
	public Protection getProtection()
	{
		return this.protection;
	}
	
	void setProtection(Protection value)
	{
		this.protection = value;
	}
	
	public Help getHelp()
	{
		return this.help;
	}
	
	void setHelp(Help value)
	{
		this.help = value;
	}
	
	public GeometryFormat getMisc()
	{
		return this.misc;
	}
	
	void setMisc(GeometryFormat value)
	{
		this.misc = value;
	}
	
	public Image getImage()
	{
		return this.image;
	}
	
	void setImage(Image value)
	{
		this.image = value;
	}
	
	public GlowFormat getGroup()
	{
		return this.group;
	}
	
	void setGroup(GlowFormat value)
	{
		this.group = value;
	}
	
	public Layout getLayout()
	{
		if (this.layout == null)
			this.layout = new Layout(this.getBehavior());
		return this.layout;
	}
	
	void setLayout(Layout value)
	{
		this.layout = value;
	}
	
	public CharCollection getChars()
	{
		if (this.chars == null)
			this.chars = new CharCollection(this.getBehavior());
		return this.chars;
	}
	
	void setChars(CharCollection value)
	{
		this.chars = value;
	}
	
	public ParaCollection getParas()
	{
		if (this.paras == null)
			this.paras = new ParaCollection(this.getBehavior());
		return this.paras;
	}
	
	void setParas(ParaCollection value)
	{
		this.paras = value;
	}
	
	public ScratchCollection getScratchs()
	{
		if (this.scratchs == null)
			this.scratchs = new ScratchCollection(this.getBehavior());
		return this.scratchs;
	}
	
	void setScratchs(ScratchCollection value)
	{
		this.scratchs = value;
	}
	
	public ConnectionCollection getConnections()
	{
		if (this.connections == null)
			this.connections = new ConnectionCollection(this.getBehavior());
		return this.connections;
	}
	
	void setConnections(ConnectionCollection value)
	{
		this.connections = value;
	}
	
	/**
	 * Creates ContainerProperties only when the merged user rows contain msvStructureType with the
	 * value "Container", and then keeps that instance. In every other case the field is returned
	 * as it stands, which is null unless setContainerProperties assigned one earlier.
	 */
	public ContainerProperties getContainerProperties() throws Exception
	{
		FormulaCollection tmpUser = this.getInheritUsers();
		if (tmpUser.getCount() > 0)
		{
			UserProperty userProp = tmpUser.getByName("msvStructureType");
			if (userProp != null && "Container".equals(userProp.getValue().getVal()))
			{
				if (this.containerProps == null)
					this.containerProps = new ContainerProperties(this);
			}
		}
		return this.containerProps;
	}
	
	public void setContainerProperties(ContainerProperties value)
	{
		this.containerProps = value;
	}
	
	public ConnectionABCDCollection getConnectionABCDs()
	{
		if (this.connectionABCDs == null)
			this.connectionABCDs = new ConnectionABCDCollection(this.getBehavior());
		return this.connectionABCDs;
	}
	
	public FieldCollection getFields()
	{
		if (this.fields == null)
			this.fields = new FieldCollection(this.getBehavior());
		return this.fields;
	}
	
	void setFields(FieldCollection value)
	{
		this.fields = value;
	}
	
	public ControlCollection getControls()
	{
		if (this.controls == null)
			this.controls = new ControlCollection(this.getBehavior());
		return this.controls;
	}
	
	void setControls(ControlCollection value)
	{
		this.controls = value;
	}
	
	public GeometryList getGeoms()
	{
		if (this.geoms == null)
			this.geoms = new GeometryList(this.getBehavior());
		return this.geoms;
	}
	
	void setGeoms(GeometryList value)
	{
		this.geoms = value;
	}
	
	public ShapeList getActs()
	{
		if (this.acts == null)
			this.acts = new ShapeList(this.getBehavior());
		return this.acts;
	}
	
	void setActs(ShapeList value)
	{
		this.acts = value;
	}
	
	public FormulaCollection getUsers()
	{
		if (this.users == null)
			this.users = new FormulaCollection(this.getBehavior());
		return this.users;
	}
	
	void setUsers(FormulaCollection value)
	{
		this.users = value;
	}
	
	public Props getProps()
	{
		if (this.props == null)
			this.props = new Props(this.getBehavior());
		return this.props;
	}
	
	public void setProps(Props value)
	{
		this.props = value;
	}
	
	public Hyperlinks getHyperlinks()
	{
		if (this.hyperlinks == null)
			this.hyperlinks = new Hyperlinks(this.getBehavior());
		return this.hyperlinks;
	}
	
	void setHyperlinks(Hyperlinks value)
	{
		this.hyperlinks = value;
	}
	
	public SmartTagDefCollection getSmartTagDefs()
	{
		if (this.smartTagDefs == null)
			this.smartTagDefs = new SmartTagDefCollection(this.getBehavior());
		return this.smartTagDefs;
	}
	
	void setSmartTagDefs(SmartTagDefCollection value)
	{
		this.smartTagDefs = value;
	}
	
	public Tabs getTabsCollection()
	{
		if (this.tabs == null)
			this.tabs = new Tabs(this.getBehavior());
		return this.tabs;
	}
	
	void setTabsCollection(Tabs value)
	{
		this.tabs = value;
	}
	
	public String getData1()
	{
		return this.data1;
	}
	
	public void setData1(String value)
	{
		this.data1 = value;
	}
	
	public String getData2()
	{
		return this.data2;
	}
	
	public void setData2(String value)
	{
		this.data2 = value;
	}
	
	public String getData3()
	{
		return this.data3;
	}
	
	public void setData3(String value)
	{
		this.data3 = value;
	}
	
	public String getClippingPath()
	{
		return this.clippingPath;
	}
	
	public void setClippingPath(String value)
	{
		this.clippingPath = value;
	}
	
	public ForeignData getForeignData()
	{
		if (this.foreignData == null)
			this.foreignData = new ForeignData(this.getBehavior());
		return this.foreignData;
	}
	
	void setForeignData(ForeignData value)
	{
		this.foreignData = value;
	}
	
	public Shape getMasterShape()
	{
		return this.masterShape;
	}
	
	public void setMasterShape(Shape master)
	{
		this.masterShape = master;
	}
	
	public Master getMaster()
	{
		return this.master;
	}
	
	public void setMaster(Master master)
	{
		this.master = master;
	}
	
	public Shape getParentShape()
	{
		return this.parentShape;
	}
	
	public void setParentShape(Shape parent)
	{
		this.parentShape = parent;
	}
	
	/**
	 * Walks parentShape links upward to a shape without a parent; a shape that has no parent
	 * returns itself.
	 */
	public Shape getRootShape()
	{
		Shape parent = this.findRootShape();
		return parent;
	}
	
	/**
	 * Only the type changes, to 0; child shapes and sections are not touched.
	 */
	public void convertToGroup()
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		this.setType(0);
	}
	
	/**
	 * Recursive, one call per ancestor level; the parent chain is expected to end, since a cycle
	 * would recurse without bound.
	 */
	private Shape findRootShape()
	{
		if (this.getParentShape() != null)
		{
			return this.getParentShape().findRootShape();
		}
		return this;
	}
	
	/**
	 * Explicit diagram first, then the page's document; when both are null the result is null.
	 */
	public VisioDocument getDiagram()
	{
		if (this.diagram != null)
		{
			return this.diagram;
		}
		if (this.page != null)
		{
			return this.page.getDocument();
		}
		return this.diagram;
	}
	
	public void setDiagram(VisioDocument diagram)
	{
		this.diagram = diagram;
	}
	
	public DiagramPage getPage()
	{
		return this.page;
	}
	
	public void setPage(DiagramPage value)
	{
		this.page = value;
	}
	
	ArrayList getRelatedList()
	{
		return this.relatedList;
	}
	
	void setRelatedList(ArrayList value)
	{
		this.relatedList = value;
	}
	
	/**
	 * Maps the layout's (RouteStyle, LineRouteExt) pair to a connector kind: (anything but 1, 1)
	 * gives 1, (1, 1) gives 0, (1, 2) gives 2, and every other pair gives Integer.MIN_VALUE. Each
	 * kind written by setConnectorsType reads back as the same number. The layout field is used
	 * directly, so it must already exist.
	 */
	public int getConnectorsType()
	{
		if (this.layout.getRouteStyle().getValue() != 1 && this.layout.getLineRouteExt().getValue() == 1)
		{
			return 1;
		}
		if (this.layout.getRouteStyle().getValue() == 1 && this.layout.getLineRouteExt().getValue() == 1)
		{
			return 0;
		}
		if (this.layout.getRouteStyle().getValue() == 1 && this.layout.getLineRouteExt().getValue() == 2)
		{
			return 2;
		}
		return Integer.MIN_VALUE;
	}
	
	/**
	 * Non-connector shapes are left unchanged and the page is not marked. The index goes into
	 * JumpCode and the value into JumpStyle; only an index of 2 also adds jump crossings on the
	 * page.
	 */
	public void setConnectorJumpValue(int shapeIndex, int value) throws Exception
	{
		if (!this.isConnectorShape())
		{
			return;
		}
		if (this.getPage() != null)
			this.getPage().markModified(8);
		this.getLayout().getJumpCode().setValue(shapeIndex);
		this.getLayout().getJumpStyle().setValue(value);
		if (shapeIndex == 2)
		{
			ConnectorsHelper.addJumpCrossings(this, this.getPage(), value);
		}
	}
	
	/**
	 * Rebuilds the connector geometry for the requested kind and writes the matching layout pair:
	 * 0 writes (1, 1), 1 writes (16, 1) and centers the text pin, 2 writes (1, 2). Any other value
	 * only marks the page modified. The layout field is used directly, so it must already exist.
	 */
	public void setConnectorsType(int value) throws Exception
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		switch (value)
		{
			case 0:
				ConnectorsHelper.buildTextGeometry(this);
				this.layout.getRouteStyle().setValue(1);
				this.layout.getLineRouteExt().setValue(1);
				break;
			case 1:
				ConnectorsHelper.buildStraightGeometry(this);
				// Text pin at half the width and height, e.g. a 3.0 by 1.0 shape gets TxtPinX 1.5
				// and TxtPinY 0.5.
				this.getTextXForm().getTxtPinX().setValue(this.getXForm().width().getValue() / 2.0);
				this.getTextXForm().getTxtPinY().setValue(this.getXForm().height().getValue() / 2.0);
				this.layout.getRouteStyle().setValue(16);
				this.layout.getLineRouteExt().setValue(1);
				break;
			case 2:
				ConnectorsHelper.buildNurbsGeometry(this);
				this.layout.getRouteStyle().setValue(1);
				this.layout.getLineRouteExt().setValue(2);
				break;
		}
	}
	
	/**
	 * A new ShapeFormulaResolver is created per call, so no resolver state survives between calls;
	 * the methods below that use one follow the same pattern.
	 */
	public int getRelationFlag(Shape shape)
	{
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		return resolver.getRelationFlag(this, shape);
	}
	
	public CellsFormatLoader getRelationShapeCollection()
	{
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		return resolver.getRelationShapes(this);
	}
	
	/**
	 * -1.7976931348623157E308 is -Double.MAX_VALUE, used here as the unset marker for a
	 * coordinate. The shape is 1-D when an XForm1D exists and at least one of BeginX, BeginY, EndX
	 * and EndY differs from that marker.
	 */
	public boolean getOneD()
	{
		return this.getXForm1D() != null && (this.getXForm1D().getBeginX().getValue() != -1.7976931348623157E308 || this.getXForm1D().getBeginY().getValue() != -1.7976931348623157E308 || this.getXForm1D().getEndX().getValue() != -1.7976931348623157E308 || this.getXForm1D().getEndY().getValue() != -1.7976931348623157E308);
	}
	
	/**
	 * Exact complement of getOneD: true when there is no XForm1D or all four endpoints still hold
	 * the marker.
	 */
	public boolean getTwoD()
	{
		return this.getXForm1D() == null || (this.getXForm1D().getBeginX().getValue() == -1.7976931348623157E308 && this.getXForm1D().getBeginY().getValue() == -1.7976931348623157E308 && this.getXForm1D().getEndX().getValue() == -1.7976931348623157E308 && this.getXForm1D().getEndY().getValue() == -1.7976931348623157E308);
	}
	
	/**
	 * Both branches install a new XForm1D. A false argument then sets BeginX to 0, which differs
	 * from the marker, so getOneD becomes true; for getTwoD to read true after a true argument, a
	 * new XForm1D's coordinates must read as the marker.
	 */
	public void setTwoD(boolean value)
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		if (value)
		{
			this.setXForm1D(new XForm1D(this.getBehavior()));
		}
		else
		{
			this.setXForm1D(new XForm1D(this.getBehavior()));
			this.getXForm1D().getBeginX().setValue(0d);
		}
	}
	
	/**
	 * Delegates to the provider with this shape and its document; without a provider the result is
	 * null.
	 */
	public byte[] getControlData() throws Exception
	{
		if (controlDataProvider != null)
			return controlDataProvider.getControlData(this, this.getDiagram());
		return null;
	}
	
	public RenderingSettings getActiveXControl() throws Exception
	{
		if (controlDataProvider != null)
			return controlDataProvider.getActiveXControl(this, this.getDiagram());
		
		return null;
	}
	
	public int getZOrderIndex()
	{
		return this.getZIndexValue();
	}
	
	/**
	 * Position of this shape on its page, counting only shapes whose type is not 2. Example: page
	 * shapes of types [0, 2, 0] with this shape last give index 1. Returns 0 when there is no page
	 * or shape list, and -1 when the shape is not in the page's top-level list.
	 */
	int getZIndexValue()
	{
		if (this.getPage() == null || this.getPage().getShapes() == null)
			return 0;
		int index = -1;
		for (int i = 0; i < this.getPage().getShapes().getCount(); i++)
		{
			Shape shape = this.getPage().getShapes().get(i);
			if (shape.getType() != 2)
			{
				index += 1;
				if (shape == this)
					return index;
			}
		}
		return -1;
	}
	
	/**
	 * Each field's stored value is replaced in place by the text resolveFieldValue derives from
	 * that value and the field's formula.
	 */
	void resolveFields() throws Exception
	{
		FieldCollection fields = this.getFields();
		for (Field field : fields)
		{
			field.getValue().setVal(this.resolveFieldValue(field.getValue().getVal(), field));
		}
	}
	
	ShapeCollection getChildShapes()
	{
		return this.childShapes;
	}
	
	DiagramPage getBackgroundPage()
	{
		return this.zIndexPage;
	}
	
	void setBackgroundPage(DiagramPage value)
	{
		this.zIndexPage = value;
	}
	
	com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF[] getPathSegments()
	{
		return this.pathSegments;
	}
	
	void setPathSegments(com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF[] value)
	{
		this.pathSegments = value;
	}
	
	/**
	 * True when any of the shape's three style sheets, or any of its master shape's three, has the
	 * NameU "Connector".
	 */
	boolean isConnectorShape()
	{
		return this.getFillStyle() != null && "Connector".equals(this.getFillStyle().getNameU()) || this.getLineStyle() != null && "Connector".equals(this.getLineStyle().getNameU()) || this.getTextStyle() != null && "Connector".equals(this.getTextStyle().getNameU()) || this.getMasterShape() != null && this.getMasterShape().getFillStyle() != null && "Connector".equals(this.getMasterShape().getFillStyle().getNameU()) || this.getMasterShape() != null && this.getMasterShape().getLineStyle() != null && "Connector".equals(this.getMasterShape().getLineStyle().getNameU()) || this.getMasterShape() != null && this.getMasterShape().getTextStyle() != null && "Connector".equals(this.getMasterShape().getTextStyle().getNameU());
	}
	
	/**
	 * Turns a field's formula into display text; out is the current value and is returned
	 * unchanged when no rule matches. PAGECOUNT() is first replaced by the count of pages whose
	 * type is not 2, quotes and ampersands are removed, SHAPETEXT(...) is replaced by a referenced
	 * shape's text, and a chain of checks then handles PAGENUMBER(), PAGENAME(), TITLE(),
	 * DATA1-3(), CREATOR() and sheet references. An "Inh" formula is finally resolved through the
	 * master's field with the same IX.
	 */
	String resolveFieldValue(String out, Field field) throws Exception
	{
		String source = out;
		int pageIndex = 0;
		boolean isTitle = true;
		
		// Page used by the page functions below; a Pages[...] reference inside SHAPETEXT replaces
		// it.
		DiagramPage tmp = this.getBackgroundPage();
		int pageCount = 0;
		// Counts every page except those of type 2, e.g. three pages of which one has type 2 give
		// 2.
		Iterator pageIterator = this.getDiagram().getPages().iterator();
		while (pageIterator.hasNext())
		{
			if (((DiagramPage)pageIterator.next()).getPageType() != 2)
			{
				pageCount++;
			}
		}
		// A formula mentioning PAGECOUNT( is treated as text to assemble, not as a number to
		// evaluate, in the PAGENUMBER() branch.
		if (field.getValue().getFormulaValue().getFormulaText().indexOf("PAGECOUNT(") != -1)
		{
			isTitle = false;
		}
		String formula = field.getValue().getFormulaValue().getFormulaText();
		formula = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.replace(formula, "PAGECOUNT()", com.belvovio.comparison.internal.c.a.d.b.a.IntFormatter.format(pageCount));
		// After stripping quotes and ampersands, a formula such as "Page "&PAGENUMBER()&" of
		// "&PAGECOUNT() with four counted pages becomes Page PAGENUMBER() of 4.
		formula = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.replace(formula, "\"", "");
		formula = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.replace(formula, "&", "");
		
		int startIndex = formula.indexOf("SHAPETEXT(");
		if (startIndex != -1)
		{
			// The search starts at startIndex + 9, the position of the opening bracket, since
			// "SHAPETEXT" has nine characters.
			int endIndex = ValueResolver.findClosingBracket(formula, startIndex + 9);
			
			// text between "SHAPETEXT(" and its closing bracket
			String referenceStr = formula.substring(startIndex + 10, startIndex + 10 + (endIndex - startIndex - 10));
			referenceStr.indexOf("Pages");
			referenceStr.indexOf("Sheet.");
			referenceStr.indexOf("!");
			// A Pages[name] reference sets tmp to the page getByName finds, which the sheet lookup
			// and the later page functions then use.
			com.belvovio.comparison.internal.c.a.d.b.a.f.a.Match m = com.belvovio.comparison.internal.c.a.d.b.a.f.a.Regex.match(referenceStr, "Pages\\[([^\\]]+)\\]");
			if (m.isSuccess())
			{
				String pageRef = m.getGroups().get(1).getValue();
				tmp = this.getDiagram().getPages().getByName(pageRef);
			}
			// Sheet.N selects shape ID N, searched first on tmp including nested children, then on
			// this shape's own page.
			m = com.belvovio.comparison.internal.c.a.d.b.a.f.a.Regex.match(referenceStr, "Sheet\\.(\\d+)");
			if (m.isSuccess())
			{
				String shapeRef = m.getGroups().get(1).getValue();
				// The fallback needs this shape's page whenever tmp is null or does not hold the
				// shape.
				Shape shapes = tmp == null ? null : tmp.getShapes().getShapeIncludingChild(com.belvovio.comparison.internal.c.a.d.a.c.NumberParser.parseInt(shapeRef));
				if (shapes == null)
				{
					shapes = this.getPage().getShapes().getShapeIncludingChild(com.belvovio.comparison.internal.c.a.d.a.c.NumberParser.parseInt(shapeRef));
				}
				if (shapes != null)
				{
					String tempValue = shapes.getPureText();
					tempValue = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.trim(tempValue, '\n');
					// The whole SHAPETEXT(...) call, bracket included, is replaced by the shape's
					// text with newlines trimmed; the second substring reduces to everything after
					// endIndex. Example: "SHAPETEXT(Sheet.5!TheText) cm" with shape 5 reading
					// Width becomes "Width cm".
					formula = formula.substring(0, 0 + startIndex) + tempValue + formula.substring(endIndex + 1, (endIndex + 1) + ((formula.length() - 1) - endIndex));
				}
			}
		}
		// Only the first matching branch of this chain runs; PAGENUMBER() is checked before
		// PAGENAME() and the exact-match functions.
		startIndex = formula.indexOf("PAGENUMBER()");
		if (startIndex != -1)
		{
			int pageNumber = 0;
			// The number is the 1-based index of tmp, e.g. index 1 gives 2; with no tmp, or a tmp
			// of type 2, it stays 0.
			if (tmp != null && tmp.getPageType() != 2)
			{
				pageNumber = tmp.getPageIndex() + 1;
			}
			String tmpValue = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.replace(formula, "PAGENUMBER()", com.belvovio.comparison.internal.c.a.d.b.a.IntFormatter.format(pageNumber));
			// Without PAGECOUNT( the substituted text is evaluated and its integer part kept, e.g.
			// PAGENUMBER()+1 on page index 0 becomes 1+1 and yields "2"; a NaN result keeps the
			// incoming value. With PAGECOUNT( the substituted text is used as is, giving "Page 2
			// of 4" for the earlier example on page index 1.
			if (isTitle)
			{
				ShapeAdapter txt = new ShapeAdapter(this);
				double value = new ValueResolver(txt).evaluate(tmpValue);
				if (!Double.isNaN(value))
				{
					source = com.belvovio.comparison.internal.c.a.d.b.a.IntFormatter.format((int)value);
				}
			}
			else
			{
				source = tmpValue;
			}
		}
		else if ((startIndex = formula.indexOf("PAGENAME()")) != -1)
		{
			// The name comes from this shape's page when tmp is null and from tmp otherwise, using
			// Name and falling back to NameU when Name is null or empty; with no page at all it
			// stays "".
			String name = "";
			if (tmp == null)
			{
				DiagramPage page = this.getPage();
				if (page != null)
				{
					name = (page.getName() != null && page.getName().length() > 0) ? page.getName() : page.getNameU();
				}
			}
			else
			{
				if (tmp != null)
				{
					name = (tmp.getName() != null && tmp.getName().length() > 0) ? tmp.getName() : tmp.getNameU();
				}
			}
			source = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.replace(formula, "PAGENAME()", name);
		}
		else if ("TITLE()".equals(formula))
		{
			// TITLE(), DATA1-3() and CREATOR() match only when they make up the whole cleaned
			// formula, so "TITLE() x" falls through to the reference check.
			source = this.getDiagram().getDocumentProps().getTitle();
		}
		else if ("DATA1()".equals(formula))
		{
			source = this.getData1();
		}
		else if ("DATA2()".equals(formula))
		{
			source = this.getData2();
		}
		else if ("DATA3()".equals(formula))
		{
			source = this.getData3();
		}
		else if ("CREATOR()".equals(formula))
		{
			source = this.getDiagram().getDocumentProps().getCreator();
		}
		else if (!"Inh".equals(formula) && !"DOCLASTEDIT()".equals(formula))
		{
			// "Inh" and DOCLASTEDIT() keep the incoming value; other formulas are resolved as
			// references only when they contain "!" and no bracket, e.g. Sheet.3!Prop.Cost.
			if (formula.indexOf("!") != -1 && formula.indexOf("(") == -1)
			{
				source = this.resolveReference(out, formula);
			}
		}
		// Runs after the chain above and can override its result; it applies only when the field's
		// raw formula text is exactly "Inh" and the shape has a master shape with fields.
		if ("Inh".equals(field.getValue().getFormulaValue().getFormulaText()) && this.getMasterShape() != null && this.getMasterShape().getFields() != null)
		{
			ShapeAdapter txt = new ShapeAdapter(this);
			ValueResolver vr = new ValueResolver(txt);
			// The master field is matched by IX, not by position.
			Field inherited = this.getMasterShape().getFields().getByIX(field.getIX());
			if (inherited != null)
			{
				if (inherited.getValue().getFormulaValue().getFormulaText().indexOf("User.ValueText") != -1)
				{
					String inheritedText = vr.evaluateText(this, inherited.getValue().getFormulaValue());
					// An empty evaluated text returns the result so far instead of replacing it.
					if ("".equals(inheritedText))
					{
						return source;
					}
					source = inheritedText;
				}
				else if (!"Inh".equals(inherited.getValue().getFormulaValue().getFormulaText()))
				{
					// Called on this shape with the master's field; since that field's formula is
					// not "Inh", the nested call does not reach this block again, so the recursion
					// is one level deep.
					source = this.resolveFieldValue(source, inherited);
				}
			}
		}
		return source;
	}
	
	/**
	 * Resolves a target!property reference. Example: "Sheet.3!Prop.Cost" splits into target
	 * "Sheet.3" and prop "Prop.Cost", giving type "Prop", property name "Cost" and shape ID 3. A
	 * user row named Cost on this shape sets the fallback result, and shape 3's Prop row named
	 * Cost, when found, is returned directly.
	 */
	private String resolveReference(String source, String expr)
	{
		String result = source;
		int index = expr.indexOf("!") + 1;
		String target = expr.substring(0, 0 + (index - 1));
		String prop = expr.substring(index);
		
		if (prop.indexOf(".") != -1)
		{
			String type = prop.substring(0, 0 + prop.indexOf("."));
			String propName = prop.substring(prop.indexOf(".") + 1);
			// Only the part before a second dot is kept, so "Prop.Cost.Value" still looks up
			// "Cost".
			if (propName.indexOf(".") != -1)
				propName = propName.substring(0, 0 + propName.indexOf("."));
			if (this.getUsers() != null)
			{
				// Every matching user row overwrites result, so the last one in order wins.
				for (Iterator iterator = this.getUsers().iterator(); iterator.hasNext();)
				{
					UserProperty usr = (UserProperty)iterator.next();
					if (com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.areEqual(usr.getName(), propName))
						result = usr.getValue().getVal();
				}
			}
			
			index = target.indexOf(".") + 1;
			if (index != -1)
			{
				// Text after the first dot of the target is the shape ID; non-numeric text such as
				// "Sheet.A" skips the lookup.
				String targetShape = target.substring(index);
				if (com.belvovio.comparison.internal.c.a.d.a.d.FormulaUtils.isNumeric(targetShape))
				{
					int shapeId = com.belvovio.comparison.internal.c.a.d.a.c.NumberParser.parseInt(targetShape);
					if (this.getPage() != null)
					{
						Shape shape = this.getPage().getShapes().getShape(shapeId);
						// Only the "Prop" type is looked up on the other shape; other types keep
						// the user-row value.
						if (shape != null && "Prop".equals(type) && shape.getProps() != null)
						{
							DocProperty p1 = shape.getProps().getByName(propName);
							if (p1 != null)
							{
								return p1.getValue().getVal();
							}
						}
					}
				}
			}
		}
		// Second pass for targets containing a dot: DATA1-3() return the other shape's strings,
		// and a TheText property under a SHAPETEXT target returns that shape's text.
		if (target.indexOf(".") != -1)
		{
			index = target.indexOf(".") + 1;
			if (index != -1)
			{
				String targetShape = target.substring(index);
				if (com.belvovio.comparison.internal.c.a.d.a.d.FormulaUtils.isNumeric(targetShape))
				{
					int shapeId = com.belvovio.comparison.internal.c.a.d.a.c.NumberParser.parseInt(targetShape);
					if (this.getPage() != null)
					{
						Shape shape = this.getPage().getShapes().getShape(shapeId);
						if (shape != null)
						{
							if ("DATA1()".equals(prop))
							{
								return shape.getData1();
							}
							else if ("DATA2()".equals(prop))
							{
								return shape.getData2();
							}
							else if ("DATA3()".equals(prop))
							{
								return shape.getData3();
							}
							else if (prop.indexOf("TheText") != -1 && target.indexOf("SHAPETEXT") != -1)
							{
								// The other shape's text is returned only when it does not already
								// contain the incoming value; otherwise result is kept.
								if (shape.getText() != null && shape.getText().getContent().getText().indexOf(source) == -1)
								{
									return shape.getText().getContent().getText();
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Bounding box of the shape: a rectangle from the origin with the resolved width and height
	 * scaled by 72 is mapped through the transform built from the computed XForm. The z-order
	 * moves and the contain and intersect tests all compare boxes built this way.
	 */
	com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF computeBounds() throws Exception
	{
		XForm xForm = ShapeTransformUtil.computeXForm(this);
		return ShapeTransformUtil.createTransform(xForm)
					.transformRectangle(new com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF(new com.belvovio.comparison.internal.c.a.d.b.a.b.PointF(0f, 0f), new com.belvovio.comparison.internal.c.a.d.b.a.b.SizeF((float)xForm.width().getValue() * 72.0F, (float)xForm.height().getValue() * 72.0F)));
	}
	
	RichMedia getRichMediaRef()
	{
		return this.richMedia;
	}
	
	/**
	 * Applies the preset to the document theme and then to this shape's RichMedia; the variant and
	 * quick-style setters below touch only the RichMedia.
	 */
	public void setPresetTheme(int value) throws Exception
	{
		this.getDiagram().getTheme().applyPresetTheme(value);
		RichMedia media = this.getRichMediaRef();
		PageData.setPresetTheme(media, value);
	}
	
	public void setPresetThemeVariant(int value)
	{
		RichMedia media = this.getRichMediaRef();
		PageData.setPresetThemeVariant(media, value);
	}
	
	public void setPresetThemeQuickStyle(int value)
	{
		RichMedia media = this.getRichMediaRef();
		PageData.setPresetThemeQuickStyle(media, value);
	}
	
	/**
	 * Passes the shape itself rather than its RichMedia to PageData.
	 */
	public void setPresetThemeStyleMatrics(int quickStyle, int variant)
	{
		PageData.setPresetThemeStyleMatrics(this, quickStyle, variant);
	}
	
	/**
	 * A true textFlag short-circuits to true; otherwise the answer is whether the text content
	 * string is non-empty.
	 */
	boolean hasText()
	{
		if (!this.textFlag && this.getText() != null)
		{
			return this.getText().getContent().getText().length() > 0;
		}
		return this.textFlag;
	}
	
	void setTextFlag(boolean value)
	{
		this.textFlag = value;
	}
	
	/**
	 * A candidate only when the shape has a parent, exactly one geometry section, three coordinate
	 * rows in that section, and both NoFill and NoShow values of 2.
	 */
	boolean isContainerCandidate()
	{
		GeometryList geoms = this.getGeoms();
		if (geoms != null && geoms.getCount() == 1)
		{
			Geometry2 selectedGeom = (Geometry2)geoms.get(0);
			if (selectedGeom.getCoordinates().getCount() == 3)
			{
				if (this.getParentShape() != null && selectedGeom.getNoFill().getValue() == 2 && selectedGeom.getNoShow().getValue() == 2)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Stops at the first direct child that is a candidate; an empty child list gives false.
	 */
	boolean hasChildContainer()
	{
		if (this.getShapes() == null)
		{
			return false;
		}
		boolean containerFlag = false;
		for (Shape s : this.getShapes())
		{
			if (s.isContainerCandidate())
			{
				containerFlag = true;
				break;
			}
		}
		return containerFlag;
	}
	
	public int getFlagA()
	{
		return this.flagA;
	}
	
	public void setFlagA(int value)
	{
		this.flagA = value;
	}
	
	public int getFlagB()
	{
		return this.flagB;
	}
	
	public void setFlagB(int value)
	{
		this.flagB = value;
	}
	
	boolean isVisible()
	{
		return this.visible;
	}
	
	void setVisible(boolean value)
	{
		this.visible = value;
	}
	
	/**
	 * Drops every cached resolved value at once; the next *Cached call recomputes from the current
	 * cells.
	 */
	void clearInheritCache()
	{
		inheritLineCache = null;
		inheritFillCache = null;
		inheritXForm = null;
		inheritEvent = null;
		inheritXForm1D = null;
		inheritLayerMem = null;
		inheritTextXForm = null;
		inheritTextBlock = null;
		inheritGroup = null;
		inheritMisc = null;
		inheritProtection = null;
		inheritHelp = null;
		inheritLayout = null;
		inheritControls = null;
		inheritGeoms = null;
		inheritParas = null;
		inheritTabs = null;
		inheritChars = null;
		inheritUsers = null;
		inheritProps = null;
		inheritActions = null;
		inheritHyperlinks = null;
		inheritScratchs = null;
		inheritConnections = null;
		inheritFields = null;
	}
	
	/**
	 * Computes once through getInheritFields and then returns the same object, so a caller that
	 * changes the returned collection changes the cache as well; the getters below follow this
	 * pattern.
	 */
	FieldCollection getInheritFieldsCached() throws Exception
	{
		if (inheritFields == null)
		{
			inheritFields = getInheritFields();
		}
		return inheritFields;
	}
	
	ScratchCollection getInheritScratchsCached() throws Exception
	{
		if (inheritScratchs == null)
		{
			inheritScratchs = getInheritScratchs();
		}
		return inheritScratchs;
	}
	
	ConnectionCollection getInheritConnectionsCached() throws Exception
	{
		if (inheritConnections == null)
		{
			inheritConnections = getInheritConnections();
		}
		return inheritConnections;
	}
	
	ShapeList getInheritActsCached() throws Exception
	{
		if (inheritActions == null)
		{
			inheritActions = getInheritActs();
		}
		return inheritActions;
	}
	
	Hyperlinks getInheritHyperlinksCached() throws Exception
	{
		if (inheritHyperlinks == null)
		{
			inheritHyperlinks = getInheritHyperlinks();
		}
		return inheritHyperlinks;
	}
	
	Props getInheritPropsCached() throws Exception
	{
		if (inheritProps == null)
		{
			inheritProps = getInheritProps();
		}
		return inheritProps;
	}
	
	FormulaCollection getInheritUsersCached() throws Exception
	{
		if (inheritUsers == null)
		{
			inheritUsers = getInheritUsers();
		}
		return inheritUsers;
	}
	
	/**
	 * Character defaults from the first Char of the document's first style sheet are applied to
	 * each row once, when the cache is filled, and only if the document has at least one style
	 * sheet.
	 */
	CharCollection getInheritCharsCached() throws Exception
	{
		if (inheritChars == null)
		{
			inheritChars = getInheritChars();
			for (Char ch : inheritChars)
			{
				if (this.getDiagram().getStyleSheets().getCount() > 0)
				{
					RangeList.applyCharDefaults(ch, this.getDiagram().getStyleSheets().get(0).getChars().get(0), this.getDiagram());
				}
			}
		}
		return inheritChars;
	}
	
	ParaCollection getInheritParasCached() throws Exception
	{
		if (inheritParas == null)
		{
			inheritParas = getInheritParas();
		}
		return inheritParas;
	}
	
	Tabs getInheritTabsCached() throws Exception
	{
		if (inheritTabs == null)
		{
			inheritTabs = getInheritTabs();
		}
		return inheritTabs;
	}
	
	GeometryList getInheritGeomsCached() throws Exception
	{
		if (inheritGeoms == null)
		{
			inheritGeoms = getInheritGeoms();
		}
		return inheritGeoms;
	}
	
	ControlCollection getInheritControlsCached() throws Exception
	{
		if (inheritControls == null)
		{
			inheritControls = getInheritControls();
		}
		return inheritControls;
	}
	
	Layout getInheritLayoutCached() throws Exception
	{
		if (inheritLayout == null)
		{
			inheritLayout = getInheritLayout();
		}
		return inheritLayout;
	}
	
	Help getInheritHelpCached() throws Exception
	{
		if (inheritHelp == null)
		{
			inheritHelp = getInheritHelp();
		}
		return inheritHelp;
	}
	
	Protection getInheritProtectionCached() throws Exception
	{
		if (inheritProtection == null)
		{
			inheritProtection = getInheritProtection();
		}
		return inheritProtection;
	}
	
	GeometryFormat getInheritMiscCached() throws Exception
	{
		if (inheritMisc == null)
		{
			inheritMisc = getInheritMisc();
		}
		return inheritMisc;
	}
	
	GlowFormat getInheritGroupCached() throws Exception
	{
		if (inheritGroup == null)
		{
			inheritGroup = getInheritGroup();
		}
		return inheritGroup;
	}
	
	TextBlock getInheritTextBlockCached() throws Exception
	{
		if (inheritTextBlock == null)
		{
			inheritTextBlock = getInheritTextBlock();
		}
		return inheritTextBlock;
	}
	
	TextXForm getInheritTextXFormCached() throws Exception
	{
		if (inheritTextXForm == null)
		{
			inheritTextXForm = getInheritTextXForm();
		}
		return inheritTextXForm;
	}
	
	LayerMembership getInheritLayerMemCached() throws Exception
	{
		if (inheritLayerMem == null)
		{
			inheritLayerMem = getInheritLayerMem();
		}
		return inheritLayerMem;
	}
	
	XForm1D getInheritXForm1DCached() throws Exception
	{
		if (inheritXForm1D == null)
		{
			inheritXForm1D = getInheritXForm1D();
		}
		return inheritXForm1D;
	}
	
	Event getInheritEventCached() throws Exception
	{
		if (inheritEvent == null)
		{
			inheritEvent = getInheritEvent();
		}
		return inheritEvent;
	}
	
	XForm getInheritXFormCached() throws Exception
	{
		if (inheritXForm == null)
		{
			inheritXForm = getInheritXForm();
		}
		return inheritXForm;
	}
	
	/**
	 * Built from ShapeContext.computeLine rather than through either public line getter, then
	 * completed from the line of the document's first style sheet when one exists.
	 */
	LineShape getInheritLineCached() throws Exception
	{
		if (inheritLineCache == null)
		{
			inheritLineCache = (new ShapeContext(this, this.getPage(), false)).computeLine();
			if (this.getDiagram().getStyleSheets().getCount() > 0)
			{
				RangeList.applyLineDefaults(inheritLineCache, this.getDiagram().getStyleSheets().get(0).getLine(), this.getDiagram());
			}
		}
		return inheritLineCache;
	}
	
	/**
	 * The resolved fill is built in three steps: a normal context computes the fill; when that
	 * context uses a theme shadow, a second context built with the flag true supplies the shadow
	 * cells; finally the fill defaults of the first style sheet are applied.
	 */
	Fill computeFillCached() throws Exception
	{
		if (inheritFillCache == null)
		{
			ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
			inheritFillCache = ctx.computeFill();
			if (ctx.usesThemeShadow())
			{
				// Only shadow cells are taken from the second fill; fill colors, pattern and
				// transparencies stay as the first context computed them.
				Fill tempF = (new ShapeContext(this, this.getPage(), true)).computeFill();
				inheritFillCache.getShapeShdwBlur().setValue(tempF.getShapeShdwBlur().getValue());
				inheritFillCache.getShdwForegnd().setValue(tempF.getShdwForegnd().getValue());
				inheritFillCache.getShdwForegndTrans().setValue(tempF.getShdwForegndTrans().getValue());
				inheritFillCache.getShdwPattern().setValue(tempF.getShdwPattern().getValue());
				
				inheritFillCache.getShapeShdwOffsetX().setValue(tempF.getShapeShdwOffsetX().getValue());
				inheritFillCache.getShapeShdwOffsetY().setValue(tempF.getShapeShdwOffsetY().getValue());
				inheritFillCache.getShapeShdwShow().setValue(tempF.getShapeShdwShow().getValue());
				inheritFillCache.getShapeShdwType().setValue(tempF.getShapeShdwType().getValue());
				inheritFillCache.getShapeShdwBlur().setValue(tempF.getShapeShdwBlur().getValue());
				inheritFillCache.getShapeShdwObliqueAngle().setValue(tempF.getShapeShdwObliqueAngle().getValue());
				inheritFillCache.getShapeShdwScaleFactor().setValue(tempF.getShapeShdwScaleFactor().getValue());
				
				inheritFillCache.getShdwBkgnd().setValue(tempF.getShdwBkgnd().getValue());
				inheritFillCache.getShdwBkgndTrans().setValue(tempF.getShdwBkgndTrans().getValue());
			}
			// Defaults are applied after the theme shadow copy, so they see the merged cells.
			if (this.getDiagram().getStyleSheets().getCount() > 0)
			{
				RangeList.applyFillDefaults(inheritFillCache, this.getDiagram().getStyleSheets().get(0).getFill(), this.getDiagram());
			}
		}
		return inheritFillCache;
	}
	
	/**
	 * Turns this shape into a copy of the given one. XForm, names, type, data strings and del are
	 * always taken from the source, while most other sections are replaced only when the source's
	 * section has content, so sections the source lacks keep this shape's current value. Child
	 * shapes and the master shape are copied recursively, and style sheets and master are cloned
	 * rather than shared.
	 */
	public void copy(Shape shape) throws Exception
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		
		// A source on a page gets its page collection's base ID added, e.g. base 1000 and ID 5
		// give 1005; a source without a page keeps its ID.
		id = shape.getPage() == null ? shape.getID() : (shape.getPage().getShapes().getBaseID() + shape.getID());
		type = shape.type;
		this.setName(shape.getName());
		this.setNameU(shape.getNameU());
		// The fresh XForm is replaced at once by the clone, so the result carries the source's
		// values.
		this.setXForm(new XForm(this.getBehavior()));
		this.setXForm((XForm)shape.getXForm().deepClone());
		
		if (shape.getXForm1D() != null && !shape.getXForm1D().isEmpty())
		{
			this.setXForm1D(new XForm1D(this.getBehavior()));
			this.setXForm1D((XForm1D)shape.getXForm1D().deepClone());
		}
		if (shape.textXForm != null && !shape.textXForm.isEmpty())
		{
			textXForm = new TextXForm(this.getBehavior());
			textXForm = (TextXForm)shape.textXForm.deepClone();
		}
		if (shape.getTextBlock() != null && !shape.getTextBlock().isEmpty())
		{
			textBlock = new TextBlock(this.getBehavior());
			this.setTextBlock((TextBlock)shape.getTextBlock().deepClone());
		}
		if (shape.align != null && !shape.align.isEmpty())
		{
			align = new Align(this.getBehavior());
			align = (Align)shape.align.deepClone();
		}
		
		// Each collection is rebuilt with this shape's behavior as owner and filled with each
		// source row's deepClone result.
		if (shape.getChars() != null && shape.getChars().getCount() > 0)
		{
			chars = new CharCollection(this.getBehavior());
			for (Char charState : shape.getChars())
			{
				Char c1 = new Char();
				c1 = (Char)charState.deepClone();
				chars.add(c1);
			}
		}
		if (shape.getConnections() != null && shape.getConnections().getCount() > 0)
		{
			connections = new ConnectionCollection(this.getBehavior());
			for (Connection connish : shape.getConnections())
			{
				Connection c1 = new Connection();
				c1 = (Connection)connish.deepClone();
				connections.add(c1);
			}
		}
		if (shape.getConnectionABCDs() != null && shape.getConnectionABCDs().getCount() > 0)
		{
			connectionABCDs = new ConnectionABCDCollection(this.getBehavior());
			for (ConnectionABCD connish : shape.getConnectionABCDs())
			{
				ConnectionABCD c1 = new ConnectionABCD();
				c1 = (ConnectionABCD)connish.deepClone();
				connectionABCDs.add(c1);
			}
		}
		if (shape.getControls() != null && shape.getControls().getCount() > 0)
		{
			controls = new ControlCollection(this.getBehavior());
			for (Control controlState : shape.getControls())
			{
				Control c1 = new Control();
				c1 = (Control)controlState.deepClone();
				controls.add(c1);
			}
		}
		data1 = shape.data1;
		data2 = shape.data2;
		data3 = shape.data3;
		del = shape.del;
		if (shape.event != null && !shape.event.isEmpty())
		{
			event = new Event(this.getBehavior());
			event = (Event)shape.event.deepClone();
		}
		if (shape.getFields() != null && shape.getFields().getCount() > 0)
		{
			fields = new FieldCollection(this.getBehavior());
			for (Field fish : shape.getFields())
			{
				Field f1 = new Field();
				f1 = (Field)fish.deepClone();
				fields.add(f1);
			}
		}
		if (shape.getGeoms() != null && shape.getGeoms().getCount() > 0)
		{
			geoms = new GeometryList(this.getBehavior());
			for (Iterator iterator = shape.getGeoms().iterator(); iterator.hasNext();)
			{
				Geometry2 fish = (Geometry2)iterator.next();
				Geometry2 g1 = new Geometry2();
				g1 = (Geometry2)fish.deepClone();
				geoms.append(g1);
			}
		}
		if (shape.getHyperlinks() != null && shape.getHyperlinks().getCount() > 0)
		{
			hyperlinks = new Hyperlinks(this.getBehavior());
			for (Iterator iterator = shape.getHyperlinks().iterator(); iterator.hasNext();)
			{
				Hyperlink fish = (Hyperlink)iterator.next();
				Hyperlink f1 = new Hyperlink();
				f1 = (Hyperlink)fish.deepClone();
				hyperlinks.append(f1);
			}
		}
		// Each child becomes a new Shape bound to this shape's behavior and filled by a recursive
		// copy, so nested groups are copied to any depth.
		if (shape.getShapes() != null && shape.getShapes().getCount() > 0)
		{
			shapes = new ShapeCollection(this.getBehavior());
			for (Shape fishShape : shape.getShapes())
			{
				Shape s1 = new Shape(this.getBehavior());
				s1.copy(fishShape);
				shapes.add(s1);
			}
		}
		if (shape.getText() != null && !shape.getText().isEmpty())
		{
			text = new TextFormat();
			text = (TextFormat)shape.getText().deepClone();
		}
		
		if (shape.getTabsCollection() != null && shape.getTabsCollection().getCount() > 0)
		{
			tabs = new Tabs(this.getBehavior());
			Iterator iterator = shape.getTabsCollection().iterator();
			while (iterator.hasNext())
			{
				// Each tab row is itself iterable over TextRun entries; a new TabModel is built
				// per row and filled with clones of those runs.
				Iterable fish = (TabModel)iterator.next();
				TabModel t1 = new TabModel(this.getBehavior());
				for (TextRun f1 : (Iterable<TextRun>)fish)
				{
					TextRun f2 = new TextRun(this.getBehavior());
					f2 = (TextRun)f1.deepClone();
					t1.append(f2);
				}
				tabs.append(t1);
			}
		}
		// Style sheets are cloned, so the copy holds its own StyleSheet objects; isConnectorShape
		// compares them by NameU and is unaffected.
		if (shape.getLineStyle() != null)
		{
			lineStyle = new StyleSheet();
			lineStyle = (StyleSheet)shape.lineStyle.deepClone();
		}
		if (shape.getFillStyle() != null)
		{
			fillStyle = new StyleSheet();
			fillStyle = (StyleSheet)shape.getFillStyle().deepClone();
		}
		if (shape.getTextStyle() != null)
		{
			textStyle = new StyleSheet();
			textStyle = (StyleSheet)shape.getTextStyle().deepClone();
		}
		// Line and fill are copied only when the source's isValid() returns false, the opposite of
		// the state isEmpty treats as empty.
		if (shape.line != null && !shape.line.isValid())
		{
			line = new LineShape(this.getBehavior());
			line = (LineShape)shape.line.deepClone();
		}
		if (shape.fill != null && !shape.fill.isValid())
		{
			fill = new Fill(this.getBehavior());
			fill = (Fill)shape.fill.deepClone();
		}
		// The master is cloned; the ID set on the temporary Master is replaced together with it by
		// the clone.
		if (shape.master != null)
		{
			this.setMaster(new Master());
			this.getMaster().setID(shape.master.getID());
			this.setMaster((Master)shape.master.deepClone());
		}
		
		// The master shape is copied recursively into a new Shape, so the copy holds its own
		// master shape object.
		if (shape.masterShape != null)
		{
			masterShape = new Shape(this.getBehavior());
			masterShape.copy(shape.masterShape);
		}
		
		if (shape.paras != null && shape.paras.getCount() > 0)
		{
			paras = new ParaCollection(this.getBehavior());
			for (Iterator iterator = shape.paras.iterator(); iterator.hasNext();)
			{
				ParaFormat fish = (ParaFormat)iterator.next();
				ParaFormat p1 = new ParaFormat();
				p1 = (ParaFormat)fish.deepClone();
				paras.append(p1);
			}
		}
		if (shape.props != null && shape.props.getCount() > 0)
		{
			props = new Props(this.getBehavior());
			for (Iterator iterator = shape.props.iterator(); iterator.hasNext();)
			{
				DocProperty fish = (DocProperty)iterator.next();
				DocProperty p1 = new DocProperty();
				// Properties use cloneProperty instead of deepClone.
				p1 = fish.cloneProperty();
				props.append(p1);
			}
		}
		
		// Layout is cloned whenever the source's layout field is non-null, even when it is empty.
		if (shape.layout != null)
		{
			layout = new Layout(this.getBehavior());
			layout = (Layout)shape.getLayout().deepClone();
		}
		
		if (shape.users != null && shape.users.getCount() > 0)
		{
			users = new FormulaCollection(this.getBehavior());
			for (Iterator iterator = shape.users.iterator(); iterator.hasNext();)
			{
				UserProperty fish = (UserProperty)iterator.next();
				UserProperty p1 = new UserProperty();
				p1 = (UserProperty)fish.deepClone();
				users.append(p1);
			}
		}
		if (shape.foreign != null && !shape.foreign.isEmpty())
		{
			foreign = new Foreign(this.getBehavior());
			foreign = (Foreign)shape.foreign.deepClone();
		}
		
		// ForeignData is cloned only when the source has a value; the image and object byte arrays
		// below are then set to new arrays of the same length and filled with System.arraycopy.
		if (shape.foreignData != null && shape.foreignData.getValue() != null)
		{
			foreignData = new ForeignData(this.getBehavior());
			foreignData = (ForeignData)shape.foreignData.deepClone();
		}
		if (shape.foreignData != null && shape.foreignData.getImageData() != null)
		{
			byte[] imgTemp = shape.foreignData.getImageData();
			foreignData.setImageData(new byte[imgTemp.length]);
			System.arraycopy(imgTemp, 0, foreignData.getImageData(), 0, imgTemp.length);
		}
		// Object data also takes over the object type and is passed to applyObjectData after the
		// copy.
		if (shape.foreignData != null && shape.foreignData.getObjectData() != null)
		{
			byte[] imgTemp = shape.foreignData.getObjectData();
			foreignData.setObjectData(new byte[imgTemp.length]);
			foreignData.setObjectType(shape.foreignData.getObjectType());
			System.arraycopy(imgTemp, 0, foreignData.getObjectData(), 0, imgTemp.length);
			foreignData.applyObjectData(imgTemp);
		}
		
		if (shape.richMedia != null && !shape.richMedia.isEmpty())
		{
			richMedia = new RichMedia(this.getBehavior());
			richMedia = (RichMedia)shape.richMedia.deepClone();
		}
		
	}
	
	/**
	 * Moves this shape up past the nearest later sibling whose bounds intersect it, skipping
	 * non-overlapping ones. Example: siblings [A, B, C, D] with this = B, C disjoint and D
	 * overlapping: B is removed giving [A, C, D] and inserted at 3, giving [A, C, D, B]. Nothing
	 * moves when no later sibling overlaps.
	 */
	public void bringForward() throws Exception
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		ShapeCollection shapes = resolver.getSiblingShapes();
		int index = shapes.indexOf(this);
		// Not in the list, or already last: nothing moves, though the page has already been marked
		// modified.
		if (index < 0 || index == shapes.getCount() - 1)
			return;
		
		com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF bounds = this.computeBounds();
		for (int test = index + 1; test < shapes.getCount(); test++)
		{
			Shape othShape = shapes.get(test);
			com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF othBounds = othShape.computeBounds();
			if (!bounds.intersectsWith(othBounds))
				continue;
			
			// Inserting at test after the removal places the shape just after the overlapping
			// sibling, because that sibling has shifted down by one.
			shapes.removeAt(index);
			shapes.insert(test, this);
			break;
		}
	}
	
	/**
	 * Mirror of bringForward: the shape moves just before the nearest earlier overlapping sibling.
	 * Example: [A, B, C, D] with this = D, C disjoint and B overlapping gives [A, D, B, C].
	 */
	public void sendBackward() throws Exception
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		ShapeCollection shapes = resolver.getSiblingShapes();
		int index = shapes.indexOf(this);
		if (index <= 0)
			return;
		
		com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF bounds = this.computeBounds();
		for (int test = index - 1; test >= 0; test--)
		{
			Shape othShape = shapes.get(test);
			com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF othBounds = othShape.computeBounds();
			if (!bounds.intersectsWith(othBounds))
				continue;
			
			shapes.removeAt(index);
			shapes.insert(test, this);
			break;
		}
	}
	
	/**
	 * Moves to the end of the sibling list regardless of overlap; getCount after the removal is
	 * the last position.
	 */
	public void bringToFront()
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		ShapeCollection shapes = resolver.getSiblingShapes();
		int index = shapes.indexOf(this);
		if (index < 0 || index == shapes.getCount() - 1)
			return;
		
		shapes.removeAt(index);
		shapes.insert(shapes.getCount(), this);
	}
	
	/**
	 * Moves to index 0 regardless of overlap; a shape already first or not found stays where it
	 * is.
	 */
	public void sendToBack()
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		ShapeCollection shapes = resolver.getSiblingShapes();
		int index = shapes.indexOf(this);
		if (index <= 0)
			return;
		
		shapes.removeAt(index);
		shapes.insert(0, this);
	}
	
	public ConnectorRule getConnectorRule() throws Exception
	{
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		return resolver.getConnectorRule(this);
	}
	
	public long[] connectedShapes(int connectorIndex, String outputFormat) throws Exception
	{
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		return resolver.getConnectedShapes(connectorIndex, outputFormat);
	}
	
	public boolean isInGroup()
	{
		if (this.getParentShape() != null)
			return true;
		return false;
	}
	
	/**
	 * True when either box contains the other, so the test is symmetric.
	 */
	public boolean isContain(Shape shape) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF sourceBound = this.computeBounds();
		com.belvovio.comparison.internal.c.a.d.b.a.b.RectangleF targetBound = shape.computeBounds();
		if (sourceBound.contains(targetBound) || targetBound.contains(sourceBound))
			return true;
		return false;
	}
	
	public boolean isIntersect(Shape shape) throws Exception
	{
		if (this.computeBounds().intersectsWith(shape.computeBounds()))
			return true;
		return false;
	}
	
	/**
	 * Compares the IDs from the resolver's connected-shape list for connector index 0 with the
	 * other shape's ID.
	 */
	public boolean isConnected(Shape shape) throws Exception
	{
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		long[] tmpLst = resolver.getConnectedShapes(0, null);
		for (int i=0; i<tmpLst.length; i++)
		{
			if (tmpLst[i] == shape.getID())
				return true;
		}
		return false;
	}
	
	/**
	 * Places the pin at the middle of the page, e.g. an 8.5 by 11 page gives pin (4.25, 5.5); the
	 * shape must be on a page.
	 */
	public void centerDrawing()
	{
		this.getXForm().pinX().setValue(this.getPage().getPageSheet().getPageProps().getPageWidth().getValue() / 2.0);
		this.getXForm().pinY().setValue(this.getPage().getPageSheet().getPageProps().getPageHeight().getValue() / 2.0);
	}
	
	/**
	 * Same ID comparison as isConnected, but against the glued shapes for section 0 with no
	 * intersect shape.
	 */
	public boolean isGlued(Shape shape) throws Exception
	{
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		long[] tmpLst = resolver.getGluedShapes(0, null, null);
		for (int i=0; i<tmpLst.length; i++)
		{
			if (tmpLst[i] == shape.getID())
				return true;
		}
		return false;
	}
	
	public void refreshData() throws Exception
	{
		CalculateOptions opt = new CalculateOptions();
		this.refreshData(opt);
	}
	
	/**
	 * Recalculates the shape's cells. Option type 0 is the light pass: a shape whose own or master
	 * width formula contains TEXTWIDTH(TheText) recalculates geometry, text, text transform, text
	 * block and characters and then refreshes its children, while any other shape passes the call
	 * to its children only when its type is 0. Every other option type recalculates all sections
	 * in order, refreshes each child and reroutes connectors unless the shape is 1-D.
	 */
	public void refreshData(CalculateOptions options) throws Exception
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		int style = options.getType();
		ShapeAdapter txt = new ShapeAdapter(this);
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		if (style == 0)
		{
			if (this.getXForm().width().getFormula().getFormulaText().indexOf("TEXTWIDTH(TheText)") != -1 || (this.getMasterShape() != null && this.getMasterShape().getXForm().width().getFormula().getFormulaText().indexOf("TEXTWIDTH(TheText)") != -1))
			{
				resolver.calculateGeometry(ctx, this, txt);
				resolver.calculateText(this, txt);
				resolver.calculateTextXForm(this, txt);
				resolver.calculateTextBlock(this, txt);
				resolver.calculateChars(this, txt);
				for (Shape shish : this.getShapes())
				{
					shish.refreshData(options);
				}
			}
			else
			{
				if (this.getType() == 0)
				{
					for (Shape shish : this.getShapes())
					{
						shish.refreshData(options);
					}
				}
			}
		}
		else
		{
			// Geometry is calculated first and recalculated by ShapeInheritance after the text
			// transform, before events, protection, transform and the remaining sections.
			resolver.calculateGeometry(ctx, this, txt);
			resolver.calculateLine(this, txt);
			resolver.calculateFill(this, txt);
			resolver.calculateText(this, txt);
			resolver.calculateTextXForm(this, txt);
			ShapeInheritance.recalculateGeometry(this, txt);
			resolver.calculateEvents(this, txt);
			resolver.calculateProtection(this, txt);
			resolver.calculateXForm(this, txt);
			resolver.calculateTextBlock(this, txt);
			resolver.calculateChars(this, txt);
			resolver.calculateUsers(this, txt);
			resolver.calculateProps(this, txt);
			resolver.calculateControls(this, txt);
			resolver.calculateConnections(this, txt);
			// Children get the no-argument overload, so they use default options rather than the
			// caller's.
			for (Shape shish : this.getShapes())
			{
				shish.refreshData();
			}
			if (!this.getOneD())
			{
				resolver.rerouteConnectors();
			}
		}
	}
	
	/**
	 * Marks the page modified before the query, then asks a new resolver for the glued shapes.
	 */
	public long[] gluedShapes(int section, String outputFormat, Shape intersectShape) throws Exception
	{
		if (this.getPage() != null)
		{
			this.getPage().markModified(8);
		}
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		return resolver.getGluedShapes(section, outputFormat, intersectShape);
	}
	
    public long[] dependsOnShapes() throws Exception
    {
    	ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
    	return resolver.getDependsOnShapes(this);
    }
    
	/**
	 * Sets the width, also resizes the foreign image for type 3, and recomputes transform, size
	 * and geometry. A 1-D shape with a master gets inherited formulas and EndX set to BeginX plus
	 * the width, e.g. BeginX 1.0 and width 2.5 give EndX 3.5; a 1-D shape whose width formula
	 * contains EndX-BeginX gets the same EndX plus a full refreshData; any other shape has its
	 * XForm formulas emptied. The transform is calculated last.
	 */
	public void setWidth(double value) throws Exception
	{
		if (this.getPage() != null)
		{
			this.getPage().markModified(8);
		}
		this.getXForm().width().setValue(value);
		if (this.getType() == 3)
		{
			this.getForeign().getImgWidth().setValue(value);
		}
		ShapeAdapter txt = new ShapeAdapter(this);
		ShapeInheritance.recalculateTransform(this, txt);
		ShapeInheritance.recalculateSize(this, txt);
		ShapeInheritance.recalculateGeometry(this, txt);
		if (this.getOneD() && this.getMasterShape() != null)
		{
			FormulasHelper.setInheritedFormulas(this.getXForm());
			this.getXForm1D().getEndX().setValue(this.getXForm1D().getBeginX().getValue() + value);
		}
		else if (this.getOneD() && this.getXForm().width().getFormula().getFormulaText().indexOf("EndX-BeginX") != -1)
		{
			// refreshData runs here with default options, before the final calculateXForm.
			this.getXForm1D().getEndX().setValue(this.getXForm1D().getBeginX().getValue() + value);
			this.refreshData();
		}
		else
		{
			FormulasHelper.setEmptyFormulas(this.getXForm());
		}
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		resolver.calculateXForm(this, txt);
	}
	
	/**
	 * Sets the height, syncs the foreign image height for type 3, then runs size and geometry
	 * passes with the adapter reset between them. A 1-D shape with a master gets inherited
	 * formulas and others empty formulas; unlike setWidth, no endpoint is changed. The transform
	 * is then calculated twice and the text transform once, each with a new resolver.
	 */
	public void setHeight(double value) throws Exception
	{
		if (this.getPage() != null)
		{
			this.getPage().markModified(8);
		}
		this.getXForm().height().setValue(value);
		if (this.getType() == 3)
		{
			this.getForeign().getImgHeight().setValue(value);
		}
		ShapeAdapter txt = new ShapeAdapter(this);
		ShapeInheritance.recalculateTransform(this, txt);
		ShapeInheritance.recalculateSize(this, txt);
		// The adapter is reset before each of the three geometry passes and again before the
		// second transform calculation.
		txt.reset();
		ShapeInheritance.recalculateGeometry(this, txt);
		txt.reset();
		ShapeInheritance.recalculateGeometry(this, txt);
		txt.reset();
		ShapeInheritance.recalculateGeometry(this, txt);
		ShapeInheritance.recalculateSize(this, txt);
		if (this.getOneD() && this.getMasterShape() != null)
		{
			FormulasHelper.setInheritedFormulas(this.getXForm());
		}
		else
		{
			FormulasHelper.setEmptyFormulas(this.getXForm());
		}
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		resolver.calculateXForm(this, txt);
		txt.reset();
		resolver = new ShapeFormulaResolver(this);
		resolver.calculateXForm(this, txt);
		resolver = new ShapeFormulaResolver(this);
		resolver.calculateTextXForm(this, txt);
	}
	
	/**
	 * The angle formula is cleared so the new value stands as a constant, then updateFormulas
	 * recalculates the transform.
	 */
	public void setAngle(double value) throws Exception
	{
		if (this.getPage() != null)
		{
			this.getPage().markModified(8);
		}
		this.getXForm().angle().setValue(value);
		this.getXForm().angle().getFormula().setFormulaText("");
		this.updateFormulas();
	}
	
	/**
	 * Recalculates the transform; only a shape without a master has its XForm formulas emptied
	 * before calculateXForm runs.
	 */
	private void updateFormulas() throws Exception
	{
		ShapeAdapter txt = new ShapeAdapter(this);
		
		ShapeInheritance.recalculateTransform(this, txt);
		if (this.getMaster() == null)
		{
			FormulasHelper.setEmptyFormulas(this.getXForm());
		}
		ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
		resolver.calculateXForm(this, txt);
	}
	
	/**
	 * Sets the pin to absolute coordinates, then reroutes connectors unless the shape is 1-D.
	 */
	public void moveTo(double x, double y) throws Exception
	{
		if (this.getPage() != null)
		{
			this.getPage().markModified(8);
		}
		if (this.getXForm() == null)
			this.setXForm(new XForm(this.getBehavior()));
		this.getXForm().pinX().setValue(x);
		this.getXForm().pinY().setValue(y);
		if (!this.getOneD())
		{
			ShapeFormulaResolver resolver = new ShapeFormulaResolver(this);
			resolver.rerouteConnectors();
		}
		if (this.getType() == 0)
		{
		}
	}
	
	/**
	 * Offsets the current pin, e.g. pin (2.0, 3.0) moved by (0.5, -1.0) goes to (2.5, 2.0).
	 */
	public void move(double x, double y) throws Exception
	{
		this.moveTo(this.getXForm().pinX().getValue() + x, this.getXForm().pinY().getValue() + y);
	}
	
	ShapeGeometry getGeometry()
	{
		return this.geometry;
	}
	
	/**
	 * Concatenates the shape's text content: paragraph values as they are and, for field entries,
	 * the displayed part of the value. When the shape has no content, the master shape's content
	 * is used instead, with field entries looked up in this shape's own fields. The result goes
	 * through TextNormalizer.
	 */
	String getTextValue()
	{
		StringBuilder stringBuilder = new StringBuilder();
		if (this.getText() != null && this.getText().getContent().getCount() > 0)
		{
			for (int i = 0; i < this.getText().getContent().getCount(); i++)
			{
				FormatTxt content = this.getText().getContent().get(i);
				if (content instanceof TextParagraph)
				{
					stringBuilder.append(content.getValue());
				}
				else if (content instanceof Fld)
				{
					// the displayed field text sits between '>' and the following '<'
					String val = content.getValue();
					int sPos = val.indexOf(">");
					// Without a '>' or without a '<' after it, the field entry adds nothing, e.g.
					// "x>42<y" adds 42 while "42" adds nothing.
					if (sPos != -1)
					{
						String rhs = val.substring(sPos+1);
						sPos = rhs.indexOf("<");
						if (sPos != -1)
						{
							stringBuilder.append(rhs.substring(0, 0+sPos));
						}
					}
				}
			}
		}
		else if (this.getMasterShape() != null && this.getMasterShape().getText() != null && this.getMasterShape().getText().getContent().getCount() > 0)
		{
			// Fallback: paragraphs come from the master, but field values come from this shape's
			// own fields, matched by field index.
			for (int i = 0; i < this.getMasterShape().getText().getContent().getCount(); i++)
			{
				FormatTxt content = this.getMasterShape().getText().getContent().get(i);
				if (content instanceof TextParagraph)
				{
					stringBuilder.append(content.getValue());
				}
				else if (content instanceof Fld)
				{
					Fld fld = (Fld)content;
					if (this.getFields() != null)
					{
						Field field = this.getFields().getByFieldIndex(fld.getFieldIndex());
						if (field != null)
						{
							String val = field.getValue().getVal();
							int sPos = val.indexOf(">");
							if (sPos != -1)
							{
								String rhs = val.substring(sPos+1);
								sPos = rhs.indexOf("<");
								if (sPos != -1)
								{
									stringBuilder.append(rhs.substring(0, 0+sPos));
								}
							}
							else
							{
								// Unlike the first branch, a value without '>' is appended whole.
								stringBuilder.append(val);
							}
						}
					}
				}
			}
		}
		return com.belvovio.comparison.internal.c.a.d.a.d.TextNormalizer.normalize(com.belvovio.comparison.internal.c.a.d.b.a.StringBuilderHelper.toString(stringBuilder));
	}
	
	/**
	 * A shape of type 0 whose own or master group display mode is 1 takes its text from the shape
	 * findTextSourceShape picks; when none is found, or in any other case, the shape's own text is
	 * used.
	 */
	public String getDisplayText()
	{
		if (this.getType() == 0 && (this.getGroup().getDisplayMode().getValue() == 1 || (this.getMasterShape() != null && this.getMasterShape().getGroup().getDisplayMode().getValue() == 1)))
		{
			
			Shape src = ShapeFormulaResolver.findTextSourceShape(this);
			if (src != null)
			{
				return src.getTextValue();
			}
		}
		return this.getTextValue();
	}
	
	/**
	 * Same text as getTextValue, without the group redirection of getDisplayText;
	 * resolveFieldValue uses it for SHAPETEXT.
	 */
	public String getPureText()
	{
		return this.getTextValue();
	}
	
	/**
	 * Fills "Inh" formulas in source's geometry rows with the formula text of the matching rows in
	 * target's master shape. Sections and rows are matched by IX, only cells whose formula text is
	 * exactly "Inh" are replaced, and rows without a match are skipped. Target must have a master
	 * shape.
	 */
	void copyInheritedGeoms(Shape source, Shape target)
	{
		for (Iterator iterator = source.getGeoms().iterator(); iterator.hasNext();)
		{
			Geometry2 geoObj = (Geometry2)iterator.next();
			Geometry2 inheritedGeo = target.getMasterShape().getGeoms().getByIX(geoObj.getIX());
			if (inheritedGeo != null)
			{
				for (Coordinate geoElement : geoObj.getCoordinates())
				{
					// The matched row is cast to the same class as geoElement, so rows matched by
					// IX are expected to share a type.
					Coordinate inh = inheritedGeo.getCoordinates().getByIX(geoElement.getIX());
					if (inh == null)
					{
						continue;
					}
					// Cells checked per row type: X and Y for MoveTo, LineTo, GeometryMoveTo and
					// GeometryLineTo2; also A for ArcTo and SplineKnot; A and B for RelQuadBezTo;
					// A to D for EllipticalArcTo, SplineStart, Ellipse, RelEllipticalArcTo and
					// RelCubicBezTo; Polyline for PolylineSegment. Row types not listed are left
					// alone.
					if (geoElement instanceof MoveTo)
					{
						MoveTo tmpMT = (MoveTo)geoElement;
						MoveTo mt = (MoveTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof LineTo)
					{
						LineTo tmpMT = (LineTo)geoElement;
						LineTo mt = (LineTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof EllipticalArcTo)
					{
						EllipticalArcTo tmpMT = (EllipticalArcTo)geoElement;
						EllipticalArcTo mt = (EllipticalArcTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getB().getFormula().getFormulaText()))
							{
								tmpMT.getB().getFormula().setFormulaText(mt.getB().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getC().getFormula().getFormulaText()))
							{
								tmpMT.getC().getFormula().setFormulaText(mt.getC().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getD().getFormula().getFormulaText()))
							{
								tmpMT.getD().getFormula().setFormulaText(mt.getD().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof ArcTo)
					{
						ArcTo tmpMT = (ArcTo)geoElement;
						ArcTo mt = (ArcTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof SplineStart)
					{
						SplineStart tmpMT = (SplineStart)geoElement;
						SplineStart mt = (SplineStart)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getB().getFormula().getFormulaText()))
							{
								tmpMT.getB().getFormula().setFormulaText(mt.getB().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getC().getFormula().getFormulaText()))
							{
								tmpMT.getC().getFormula().setFormulaText(mt.getC().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getD().getFormula().getFormulaText()))
							{
								tmpMT.getD().getFormula().setFormulaText(mt.getD().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof SplineKnot)
					{
						SplineKnot tmpMT = (SplineKnot)geoElement;
						SplineKnot mt = (SplineKnot)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof Ellipse)
					{
						Ellipse tmpMT = (Ellipse)geoElement;
						Ellipse mt = (Ellipse)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getB().getFormula().getFormulaText()))
							{
								tmpMT.getB().getFormula().setFormulaText(mt.getB().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getC().getFormula().getFormulaText()))
							{
								tmpMT.getC().getFormula().setFormulaText(mt.getC().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getD().getFormula().getFormulaText()))
							{
								tmpMT.getD().getFormula().setFormulaText(mt.getD().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof PolylineSegment)
					{
						PolylineSegment tmpMT = (PolylineSegment)geoElement;
						PolylineSegment mt = (PolylineSegment)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getPolyline().getFormula().getFormulaText()))
							{
								tmpMT.getPolyline().getFormula().setFormulaText(mt.getPolyline().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof GeometryMoveTo)
					{
						GeometryMoveTo tmpMT = (GeometryMoveTo)geoElement;
						GeometryMoveTo mt = (GeometryMoveTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof GeometryLineTo2)
					{
						GeometryLineTo2 tmpMT = (GeometryLineTo2)geoElement;
						GeometryLineTo2 mt = (GeometryLineTo2)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof RelEllipticalArcTo)
					{
						RelEllipticalArcTo tmpMT = (RelEllipticalArcTo)geoElement;
						RelEllipticalArcTo mt = (RelEllipticalArcTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getB().getFormula().getFormulaText()))
							{
								tmpMT.getB().getFormula().setFormulaText(mt.getB().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getC().getFormula().getFormulaText()))
							{
								tmpMT.getC().getFormula().setFormulaText(mt.getC().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getD().getFormula().getFormulaText()))
							{
								tmpMT.getD().getFormula().setFormulaText(mt.getD().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof RelCubicBezTo)
					{
						RelCubicBezTo tmpMT = (RelCubicBezTo)geoElement;
						RelCubicBezTo mt = (RelCubicBezTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getB().getFormula().getFormulaText()))
							{
								tmpMT.getB().getFormula().setFormulaText(mt.getB().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getC().getFormula().getFormulaText()))
							{
								tmpMT.getC().getFormula().setFormulaText(mt.getC().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getD().getFormula().getFormulaText()))
							{
								tmpMT.getD().getFormula().setFormulaText(mt.getD().getFormula().getFormulaText());
							}
						}
					}
					else if (geoElement instanceof RelQuadBezTo)
					{
						RelQuadBezTo tmpMT = (RelQuadBezTo)geoElement;
						RelQuadBezTo mt = (RelQuadBezTo)inh;
						if (mt != null)
						{
							if ("Inh".equals(tmpMT.getX().getFormula().getFormulaText()))
							{
								tmpMT.getX().getFormula().setFormulaText(mt.getX().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getY().getFormula().getFormulaText()))
							{
								tmpMT.getY().getFormula().setFormulaText(mt.getY().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getA().getFormula().getFormulaText()))
							{
								tmpMT.getA().getFormula().setFormulaText(mt.getA().getFormula().getFormulaText());
							}
							if ("Inh".equals(tmpMT.getB().getFormula().getFormulaText()))
							{
								tmpMT.getB().getFormula().setFormulaText(mt.getB().getFormula().getFormulaText());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies child IDs from source onto target by position, recursing into each pair; children
	 * beyond the shorter list and null entries are skipped.
	 */
	private void copyChildIds(Shape source, Shape target)
	{
		if (source.getShapes() == null || source.getShapes().getCount() == 0)
			return;
		if (target.getShapes() == null || target.getShapes().getCount() == 0)
			return;
		for (int i = 0; i < source.getShapes().getCount(); i++)
		{
			if (i >= target.getShapes().getCount())
				break;
			Shape child1 = source.getShapes().get(i);
			Shape child2 = target.getShapes().get(i);
			if (child1 == null || child2 == null)
				continue;
			child2.setID(child1.getID());
			copyChildIds(child1, child2);
		}
	}
	
	/**
	 * Replaces this group with its direct children as top-level page shapes. Each child becomes a
	 * new Shape built from a copy of its master shape overlaid with a copy of the child, keeps its
	 * own ID and nested IDs, loses its master links, takes "Inh" geometry formulas from the
	 * master, and has its pin mapped through the group's transform. The group itself is then
	 * removed from the page, which must be set.
	 */
	public void ungroup() throws Exception
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		
		ShapeContext ctx = new ShapeContext(this, this.getPage(), false);
		for (Shape child : this.getShapes())
		{
			Shape shape = new Shape(child.getBehavior());
			if (child.getMasterShape() != null)
			{
				// Copying the master shape first and the child second leaves the master's values
				// in sections that copy skips for an empty child, such as geometry or text, while
				// XForm, names and data always come from the child.
				shape.copy(child.getMasterShape());
			}
			shape.copy(child);
			// copy may have added a page base ID; this restores the child's own ID.
			shape.setID(child.getID());
			this.copyChildIds(child, shape);
			// Master links are cleared on the new shape, so copyInheritedGeoms below reads the
			// master through the original child.
			shape.setMaster(null);
			shape.setMasterShape(null);
			if (child.getMasterShape() != null)
			{
				this.copyInheritedGeoms(shape, child);
			}
			
			// Pin coordinates are scaled by 72, mapped through the group's transform from the
			// context, and divided by 72 again, so the new pin stays in the XForm's units.
			com.belvovio.comparison.internal.c.a.d.b.a.b.PointF pt = ctx.getTransform().transformPoint(new com.belvovio.comparison.internal.c.a.d.b.a.b.PointF(((float)(child.getXForm().pinX().getValue() * 72.0)), (float)(child.getXForm().pinY().getValue() * 72.0)));
			shape.getXForm().pinX().setValue(pt.getX() / 72.0);
			// Pin, width and height formulas are cleared so the new values stand as constants on
			// the page rather than being recomputed from group-relative formulas.
			shape.getXForm().pinX().getFormula().setFormulaText("");
			shape.getXForm().pinY().setValue(pt.getY() / 72.0);
			shape.getXForm().pinY().getFormula().setFormulaText("");
			shape.getXForm().width().getFormula().setFormulaText("");
			shape.getXForm().height().getFormula().setFormulaText("");
			
			// A child whose angle isValid() returns true takes the group's angle; otherwise it
			// keeps its own angle.
			shape.getXForm().angle().setValue(child.getXForm().angle().isValid() ? this.getXForm().angle().getValue() : child.getXForm().angle().getValue());
			
			this.getPage().getShapes().add(shape);
		}
		this.getPage().getShapes().remove(this);
	}
	
	/**
	 * Replaces whole paragraphs whose text, after trimming newline and carriage-return characters,
	 * equals oldValue; partial matches and field entries are left unchanged.
	 */
	public void replaceText(String oldValue, String newValue)
	{
		if (this.getPage() != null)
			this.getPage().markModified(8);
		for (int i = 0; i < this.getText().getContent().getCount(); i++)
		{
			FormatTxt content = this.getText().getContent().get(i);
			if (content instanceof TextParagraph)
			{
				String txt = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.trim(content.getValue(), '\n');
				txt = com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.trim(txt, '\r');
				if (com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.areEqual(txt, oldValue))
				{
					((TextParagraph)content).setText(newValue);
				}
			}
		}
	}
	
	public CustomStyleFormat getThreeDFormat()
	{
		return this.threeDFormat;
	}
	
	/**
	 * Writes into a memory buffer, rewinds it and copies it to the caller's stream; only the
	 * buffer is closed here, not the caller's stream.
	 */
	public void toPdf(OutputStream stream) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream pdf = new com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream();
		try
		{
			this.writePdf(pdf);
			pdf.seek((long) 0, 0);
			pdf.copyTo(stream);
		}
		finally
		{
			if (pdf != null)
				pdf.close();
		}
	}
	
	/**
	 * The file stream is closed in finally even when rendering throws.
	 */
	public void toPdf(String fileName) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.FileStream pdf = new com.belvovio.comparison.internal.c.a.d.b.a.d.FileStream(fileName, 2);
		try
		{
			this.writePdf(pdf);
		}
		finally
		{
			if (pdf != null)
				pdf.close();
		}
	}
	
	/**
	 * Renders this shape alone with PageRenderer onto a PDF canvas backed by a memory buffer,
	 * finishes the canvas, then writes the whole buffer to stream in one call.
	 */
	void writePdf(com.belvovio.comparison.internal.c.a.d.b.a.d.Stream stream) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream pdf = new com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream();
		try
		{
			PageContext page = new PageContext();
			PageRenderer renderer = new PageRenderer(this.getDiagram(), page);
			com.belvovio.comparison.internal.c.a.d.a.d.PdfRenderOptions converter = new com.belvovio.comparison.internal.c.a.d.a.d.PdfRenderOptions();
			com.belvovio.comparison.internal.c.a.d.a.d.PdfRenderer canvas = new com.belvovio.comparison.internal.c.a.d.a.d.PdfRenderer(pdf, converter);
			canvas.draw((com.belvovio.comparison.internal.c.a.d.a.d.RenderedPage)renderer.renderShape(this));
			canvas.finish();
			stream.write(pdf.toArray(), 0, pdf.toArray().length);
		}
		finally
		{
			if (pdf != null)
				pdf.close();
		}
	}
	
	/**
	 * Same pattern as toPdf: the file is opened and closed here while writeImage does the
	 * rendering.
	 */
	public void toImage(String fileName, ShapeImageOptions options) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.FileStream stream = new com.belvovio.comparison.internal.c.a.d.b.a.d.FileStream(fileName, 2);
		try
		{
			this.writeImage(stream, options);
		}
		finally
		{
			if (stream != null)
				stream.close();
		}
	}
	
	/**
	 * Buffered so the image is fully written before any byte reaches the caller's stream.
	 */
	public void toImage(OutputStream stream, ShapeImageOptions options) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream memoryStream = new com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream();
		try
		{
			this.writeImage(memoryStream, options);
			memoryStream.seek((long)0, 0);
			memoryStream.copyTo(stream);
		}
		finally
		{
			if (memoryStream != null)
				memoryStream.close();
		}
	}
	
	/**
	 * Renders the shape and hands the result to PageExporter.saveImage with the caller's options.
	 */
	void writeImage(com.belvovio.comparison.internal.c.a.d.b.a.d.Stream stream, ShapeImageOptions options) throws Exception
	{
		PageRenderer renderer = new PageRenderer(this.getDiagram(), options);
		com.belvovio.comparison.internal.c.a.d.a.d.RenderedShape img = renderer.renderShape(this);
		PageExporter.saveImage(img, options, stream);
	}
	
	/**
	 * Differs from writeImage only in calling PageExporter.writeImage with true as the last
	 * argument.
	 */
	void writeImageWithFlag(com.belvovio.comparison.internal.c.a.d.b.a.d.Stream stream, ShapeImageOptions options) throws Exception
	{
		PageRenderer renderer = new PageRenderer(this.getDiagram(), options);
		com.belvovio.comparison.internal.c.a.d.a.d.RenderedShape img = renderer.renderShape(this);
		PageExporter.writeImage(img, options, stream, true);
	}
	
	/**
	 * SVG is written to a file through writeSvg; the file is closed in finally.
	 */
	public void toSvg(String fileName, SVGSaveOptions options) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.FileStream stream = new com.belvovio.comparison.internal.c.a.d.b.a.d.FileStream(fileName, 2);
		try
		{
			this.writeSvg(stream, options);
		}
		finally
		{
			if (stream != null)
				stream.close();
		}
	}
	
	/**
	 * Renders the shape and writes it with an SvgWriter configured from options, passing the
	 * document as well.
	 */
	void writeSvg(com.belvovio.comparison.internal.c.a.d.b.a.d.Stream stream, SVGSaveOptions options) throws Exception
	{
		PageRenderer renderer = new PageRenderer(this.getDiagram(), options);
		com.belvovio.comparison.internal.c.a.d.a.d.RenderedShape img = renderer.renderShape(this);
		com.belvovio.comparison.internal.c.a.d.a.d.SvgWriter svg = new com.belvovio.comparison.internal.c.a.d.a.d.SvgWriter(options);
		svg.write(this.getDiagram(), img, stream);
	}
	
	/**
	 * HTML output to a path is left entirely to PageExporter, which receives the path, document
	 * and shape.
	 */
	public void toHTML(String fullPath, FrameOptions options) throws Exception
	{
		PageExporter.saveHtml(fullPath, options, this.getDiagram(), this);
	}
	
	void writeHtml(com.belvovio.comparison.internal.c.a.d.b.a.d.Stream stream, FrameOptions options) throws Exception
	{
		PageExporter.writeHtml(stream, options, this.getDiagram(), this);
	}
	
	/**
	 * Buffers writeHtml output in memory before copying it to the caller's stream.
	 */
	public void toHTML(OutputStream stream, FrameOptions options) throws Exception
	{
		com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream memoryStream = new com.belvovio.comparison.internal.c.a.d.b.a.d.MemoryStream();
		try
		{
			this.writeHtml(memoryStream, options);
			memoryStream.seek((long)0, 0);
			memoryStream.copyTo(stream);
		}
		finally
		{
			if (memoryStream != null)
				memoryStream.close();
		}
	}
	
	/**
	 * Replaces every section field with a new empty instance bound to this behavior, discarding
	 * any previous content; the carrier constructor relies on it.
	 */
	void initDefaults()
	{
		shapes = new ShapeCollection(this.getBehavior());
		childShapes = new ShapeCollection(this.getBehavior());
		text = new TextFormat(this.getBehavior());
		xForm = new XForm(this.getBehavior());
		line = new LineShape(this.getBehavior());
		fill = new Fill(this.getBehavior());
		geometry = new ShapeGeometry(this.getBehavior());
		threeDFormat = new CustomStyleFormat(this.getBehavior());
		xForm1D = new XForm1D(this.getBehavior());
		event = new Event(this.getBehavior());
		layerMem = new LayerMembership(this.getBehavior());
		foreign = new Foreign(this.getBehavior());
		textBlock = new TextBlock(this.getBehavior());
		textXForm = new TextXForm(this.getBehavior());
		align = new Align(this.getBehavior());
		protection = new Protection(this.getBehavior());
		help = new Help(this.getBehavior());
		misc = new GeometryFormat(this.getBehavior());
		image = new Image(this.getBehavior());
		group = new GlowFormat(this.getBehavior());
		layout = new Layout(this.getBehavior());
		chars = new CharCollection(this.getBehavior());
		paras = new ParaCollection(this.getBehavior());
		tabs = new Tabs(this.getBehavior());
		scratchs = new ScratchCollection(this.getBehavior());
		connections = new ConnectionCollection(this.getBehavior());
		connectionABCDs = new ConnectionABCDCollection(this.getBehavior());
		fields = new FieldCollection(this.getBehavior());
		controls = new ControlCollection(this.getBehavior());
		geoms = new GeometryList(this.getBehavior());
		acts = new ShapeList(this.getBehavior());
		users = new FormulaCollection(this.getBehavior());
		props = new Props(this.getBehavior());
		hyperlinks = new Hyperlinks(this.getBehavior());
		smartTagDefs = new SmartTagDefCollection(this.getBehavior());
		foreignData = new ForeignData(this.getBehavior());
		richMedia = new RichMedia(this.getBehavior());
	}
	
	/**
	 * Creates only the sections that are still null and keeps existing content; this gives a shape
	 * built by the two-argument constructor the sections that isEmpty and the non-lazy getters
	 * need.
	 */
	void ensureDefaults()
	{
		if (shapes == null)
			shapes = new ShapeCollection(this.getBehavior());
		if (childShapes == null)
			childShapes = new ShapeCollection(this.getBehavior());
		if (text == null)
			text = new TextFormat(this.getBehavior());
		if (xForm == null)
			xForm = new XForm(this.getBehavior());
		if (line == null)
			line = new LineShape(this.getBehavior());
		if (fill == null)
			fill = new Fill(this.getBehavior());
		if (geometry == null)
			geometry = new ShapeGeometry(this.getBehavior());
		if (threeDFormat == null)
			threeDFormat = new CustomStyleFormat(this.getBehavior());
		if (xForm1D == null)
			xForm1D = new XForm1D(this.getBehavior());
		if (event == null)
			event = new Event(this.getBehavior());
		if (layerMem == null)
			layerMem = new LayerMembership(this.getBehavior());
		if (foreign == null)
			foreign = new Foreign(this.getBehavior());
		if (textBlock == null)
			textBlock = new TextBlock(this.getBehavior());
		if (textXForm == null)
			textXForm = new TextXForm(this.getBehavior());
		if (align == null)
			align = new Align(this.getBehavior());
		if (protection == null)
			protection = new Protection(this.getBehavior());
		if (help == null)
			help = new Help(this.getBehavior());
		if (misc == null)
			misc = new GeometryFormat(this.getBehavior());
		if (image == null)
			image = new Image(this.getBehavior());
		if (group == null)
			group = new GlowFormat(this.getBehavior());
		if (layout == null)
			layout = new Layout(this.getBehavior());
		if (chars == null)
			chars = new CharCollection(this.getBehavior());
		if (paras == null)
			paras = new ParaCollection(this.getBehavior());
		if (tabs == null)
			tabs = new Tabs(this.getBehavior());
		if (scratchs == null)
			scratchs = new ScratchCollection(this.getBehavior());
		if (connections == null)
			connections = new ConnectionCollection(this.getBehavior());
		if (connectionABCDs == null)
			connectionABCDs = new ConnectionABCDCollection(this.getBehavior());
		if (fields == null)
			fields = new FieldCollection(this.getBehavior());
		if (controls == null)
			controls = new ControlCollection(this.getBehavior());
		if (geoms == null)
			geoms = new GeometryList(this.getBehavior());
		if (acts == null)
			acts = new ShapeList(this.getBehavior());
		if (users == null)
			users = new FormulaCollection(this.getBehavior());
		if (props == null)
			props = new Props(this.getBehavior());
		if (hyperlinks == null)
			hyperlinks = new Hyperlinks(this.getBehavior());
		if (smartTagDefs == null)
			smartTagDefs = new SmartTagDefCollection(this.getBehavior());
		if (foreignData == null)
			foreignData = new ForeignData(this.getBehavior());
		if (richMedia == null)
			richMedia = new RichMedia(this.getBehavior());
	}
	
	/**
	 * Container that ties sections to their Shape: its emptiness is the shape's emptiness and its
	 * element name carries the shape's ID.
	 */
	class ShapeBehavior extends ElementContainer
	{
		private Shape shape;
		
		ShapeBehavior(Shape shape, ElementContainer carrier)
		{
			// kindName() supplies "Shape" as the kind passed to ElementContainer.
			super(shape.kindName(), carrier);
			this.shape = shape;
		}
		
		@Override
		boolean isEmpty()
		{
			// Delegates to Shape.isEmpty, so the container is empty exactly when the shape is.
			return this.getOwner().isEmpty();
		}
		
		Shape getOwner()
		{
			return this.shape;
		}
		
		@Override
		protected String getElementName()
		{
			// Appends the owner's current ID in brackets, e.g. ID 12 adds "[12]"; an unassigned ID
			// shows Long.MIN_VALUE.
			return super.getElementName() + com.belvovio.comparison.internal.c.a.d.b.a.StringUtil.format("[{0}]", new Object[] {Long.valueOf(this.getOwner().getID())});
		}
	}
}
