/*
 * Holds one CAD drawing in memory: header, symbol tables (layers, styles, line types, viewports,
 * views, UCSs, block records), block definitions, top-level entities and non-graphic objects. From
 * these it derives the page list, the drawing bounds and size, the unit type and the text strings,
 * and it writes itself out through a format writer. Layout records are built lazily from blocks
 * whose names mark model or paper space and from the CadLayout objects, cached in layoutRecords,
 * and dropped when setObjects replaces the objects. getLayouts, getActivePage and the
 * ACIDBLOCKREFERENCE expansion all read those records. Many collection getters return the result
 * of deepClone, while the Raw getters and the internal code work on the live fields. After
 * loading, resolveBlocksAndLayouts links block records to blocks, names blocks and inserts, and
 * only then expands references.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad;

import com.belvovio.comparison.internal.imaging.U;
import com.belvovio.comparison.internal.imaging.ag;
import com.belvovio.comparison.internal.codec.errors.resource.b;
import com.belvovio.comparison.internal.codec.options.aa;
import com.belvovio.comparison.internal.codec.options.y;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.as;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.k;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.z;
import com.belvovio.comparison.internal.c.a.cd.f.f.d_2;
import com.belvovio.comparison.internal.c.a.cd.f.f.v;
import com.belvovio.comparison.internal.c.a.cd.f.cache.A;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.D;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.R;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.X;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.u;
import com.belvovio.comparison.internal.cad.objects.C;
import com.belvovio.comparison.internal.cad.dwg.reader.bH;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.a;
import com.belvovio.comparison.internal.c.a.cd.f.hK.j;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.M;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ab;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.av;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aw;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.bE;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.bl;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcidBlockReferenceEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDimensionBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadInsertObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadThumbnailImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.dictionary.CadDictionary;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadField;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.field.CadFieldData;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadDoubleParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadShortParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.dwg.vbaproject.VbaProjectData;
import com.belvovio.comparison.internal.imaging.k_2;
import com.belvovio.comparison.internal.collections3.h;
import com.belvovio.comparison.internal.collections3.i;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.f;

import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/// <summary>
/// A class, representing a CAD drawing with its tables, blocks, entities and objects.
/// </summary>
public class CadImage extends ag implements com.belvovio.comparison.internal.imaging.T<CadEntityBase>, U<CadLayout, CadEntityBase>
{
	/**
	 * Returns the live map object held in cachedData, unlike the dictionary getters further down
	 * that return deepClone results.
	 */
	public final com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, byte[]> getCachedData()
	{
		return cachedData;
	}
	public final void setCachedData(com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, byte[]> value)
	{
		cachedData = value;
	}
	
	/**
	 * Dimension style dictionary
	 */
	private CadDimensionDictionary dimensionStyles;

	/**
	 * Gets thumbnail image of the drawing.
	 */
	private CadThumbnailImage thumbnailImage;
	
	/**
	 * Gets drawing header.
	 */
	private CadHeader header;

	/**
	 * Gets list of styles of the drawing.
	 */
	private CadStylesList styles;

	/**
	 * Gets line types Dictionary.
	 */
	private CadLineTypesDictionary lineTypes;

	/**
	 * Viewport Table List
	 */
	private CadVportList viewPorts;

	/**
	 * Views List
	 */
	private CadViewList views;

	/**
	 * UCS List
	 */
	private CadUcsList ucss;

	/**
	 * Gets AutoCAD Compatible CAD Application Data items.
	 */
	private CadAcdsList cadAcds;

	/**
	 * Appid Table
	 */
	private CadAppIdDictionary appIdTables;

	/**
	 * Stored and returned as given; nothing else in this class reads it.
	 */
	private int dataVersion;

	/**
	 * Gets height in pixels (DWG units)
	 */
	private int height;

	/**
	 * Gets image width in pixels (DWG units)
	 */
	private int width;

	/**
	 * Gets image depth in pixels (DWG units)
	 */
	private int depth;

	/**
	 * The minimum bounds point.
	 */
	private Cad3DPoint minPoint;

	/**
	 * The maximum bounds point.
	 */
	private Cad3DPoint maxPoint;

	/**
	 * Gets the default font for drawing.
	 */
	private String defaultFont;

	/**
	 * Public name handed to the format writer in c, together with specifiedEncoding.
	 */
	public String sourceName;

	/**
	 * Gets all drawing entities.
	 */
	public R entities;

	/**
	 * Gets any objects loaded from particular DWG file.
	 */
	public X objects;

	/**
	 * Array built from a deepClone of objects. getObjects returns this same array until it is null
	 * or internalObjectsChanged is true. setObjects rebuilds it and changeCustomProperty clears
	 * it.
	 */
	private CadBaseObject[] objectsCache;

	/**
	 * When true, every getObjects call rebuilds objectsCache instead of returning the stored
	 * array; this class only reads the flag and never assigns it.
	 */
	protected boolean internalObjectsChanged;

	/**
	 * Gets any layers present in drawing.
	 */
	public CadLayersList layers;

	/**
	 * Public array that starts empty after construction and is kept as given.
	 */
	public a[] pageMarkers;

	/**
	 * Stored and returned as given, with no processing in this class.
	 */
	private k viewSettings;

	/**
	 * Stored and returned as given, separately from the header's own version values.
	 */
	private int applicationVersion;

	/// <summary>
	/// Gets MaintenanceVersion
	/// </summary>
	private int maintenanceVersion;

	/// <summary>
	/// Gets FileEncoding
	/// </summary>	
	private k_2 fileEncoding = k_2.Default;

	/// <summary>
	/// Specified encoding
	/// </summary>	
	private k_2 specifiedEncoding = k_2.Default;

	/// <summary>
	/// Specified mif encoding
	/// </summary>	
	private int specifiedMifEncoding = 0;

	/**
	 * Gets the defaults line scale
	 */
	private float defaultLineWeight;

	/**
	 * Stores cached data of this Cad image.
	 */
	private com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, byte[]> cachedData;

	/**
	 * Stores cached list of layout entries for this Cad image.
	 */
	private D[] layoutRecords;

	/**
	 * releaseContents sets it to null; nothing else in this class reads or fills it.
	 */
	private com.belvovio.comparison.internal.c.a.cd.l.b.a.a<String, Integer> layoutNames = null;

	/**
	 * Whether the size has been computed by updateSize
	 */
	private boolean sizeComputed = false;

	/**
	 * Stores VbaProject data
	 */
	private VbaProjectData vbaProjectData;

	/**
	 * Protected so subclasses reach the live class list; getClassEntities returns a deepClone
	 * result instead.
	 */
	protected CadClassList _classEntities;

	/**
	 * Live list of block records. getBlocksTables returns it directly, so edits by callers and by
	 * expandAcidBlockReferences change this list itself.
	 */
	private CadBlockRecordList blockRecords;

	/**
	 * Block definitions keyed by block name. getBlockDictionaryRaw exposes this object, while
	 * getBlockEntities returns a deepClone result.
	 */
	private CadBlockDictionary blockDictionary;

	/**
	 * Starts every table, list and dictionary empty, so that getters, validators and layout
	 * building can run before any file data is set. The default line weight is 0.25 and
	 * sizeComputed stays false until updateSize runs. thumbnailImage, cadAcds, minPoint and
	 * maxPoint stay null until they are assigned.
	 */
	public CadImage()
	{
		setCachedData(new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, byte[]>());
		header = new CadHeader();
		layers = new CadLayersList();
		styles = new CadStylesList();
		setViewPorts(new CadVportList());

		lineTypes = new CadLineTypesDictionary();
		objects = new X();
		dimensionStyles = new CadDimensionDictionary();
		blockRecords = new CadBlockRecordList();
		blockDictionary = new CadBlockDictionary();
		_classEntities = new CadClassList();
		defaultLineWeight = 0.25f;
		sizeComputed = false;
		views = new CadViewList();
		ucss = new CadUcsList();
		appIdTables = new CadAppIdDictionary();
		entities = new R();
		pageMarkers = new a[0];
	}
	
	/**
	 * Becomes true after any updateSize call, even one where no bounds estimate was available.
	 */
	final public boolean isSizeComputed()
	{
		return sizeComputed;
	}

	final public int getDataVersion()
	{
		return dataVersion;
	}

	final public void setDataVersion(int value)
	{
		dataVersion = value;
	}

	/**
	 * Returns, in dictionary key order, the live blocks that getBlockSpaceType_internalized
	 * classes as model space (0) or paper space (1 or 2), skipping ordinary blocks (3).
	 * buildLayoutRecords uses these as the candidate pages.
	 */
	final CadBlockEntity[] getPageBlocks_internalized()
	{
		i<CadBlockEntity> retList = new i<CadBlockEntity>();

		Iterator keyIterator = getBlockDictionaryRaw().getKeys().iterator();
		try
		{
			while (keyIterator.hasNext())
			{
				String key = (String)keyIterator.next();
				if (getBlockSpaceType_internalized(key) != 3)
				{
					retList.addItem(getBlockDictionaryRaw().get_Item(key));
				}
			}
		}
		finally
		{
			// An iterator that is an ar is disposed even when the loop throws; every explicit
			// iterator loop in this class ends with this same guard.
			if (d.a(keyIterator, ar.class))
			{
				((ar)keyIterator).dispose();
			}
		}
		return retList.toArray(new CadBlockEntity[0]);
	}

	/**
	 * Gets Layout list for paper pages
	 */
	public final D[] getLayoutRecords()
	{
		// Built on first use and kept until setObjects or releaseContents clears it. If building
		// throws a RuntimeException, null is returned and the field stays null, so the next call
		// tries to build again.
		if (layoutRecords == null)
		{
			try
			{
				buildLayoutRecords();
			}
			catch (RuntimeException e)
			{
				return null;
			}
		}
		return layoutRecords;
	}

	/**
	 * Stores vbaProject data of this Cad image.
	 */
	public final VbaProjectData getVbaProjectData()
	{
		return vbaProjectData;
	}
	public final void setVbaProjectData(VbaProjectData value)
	{
		vbaProjectData = value;
	}

	/**
	 * Gets selected layout.
	 */
	public final CadLayout getActivePage()
	{
		// Returns the hni layout of the first record whose b is 1. That layout is null when the
		// record has no linked CadLayout, and null is also returned when no record has b 1.
		for (D rec : getLayoutRecords())
		{
			if (rec.b == 1) // space type 1 is the main paper space page
			{
				return rec.hni;
			}
		}

		return null;
	}

	/**
	 * Gets the defaults line scale
	 */
	public final float getDefaultLineWeight()
	{
		return defaultLineWeight;
	}
	public final void setDefaultLineWeight(float value)
	{
		defaultLineWeight = value;
	}

	/**
	 * Gets the default font for drawing.
	 */
	public final String getDefaultFont()
	{
		return defaultFont;
	}
	public final void setDefaultFont(String value)
	{
		defaultFont = value;
	}

	public final k getViewSettings()
	{
		return viewSettings;
	}
	public final void setViewSettings(k value)
	{
		viewSettings = value;
	}

	final public k_2 getFileEncoding()
	{
		return fileEncoding;
	}
	final public void setFileEncoding(k_2 value)
	{
		fileEncoding = value;
	}

	final public int getApplicationVersion()
	{
		return applicationVersion;
	}
	final public void setApplicationVersion(int value)
	{
		applicationVersion = value;
	}

	/// <returns>
	/// The image header MaintenanceVersion
	/// </returns>
	final public int getMaintenanceVersion()
	{
		return maintenanceVersion;
	}
	final public void setMaintenanceVersion(int value)
	{
		maintenanceVersion = value;
	}

	final public k_2 getSpecifiedEncoding()
	{
		return specifiedEncoding;
	}
	final public void setSpecifiedEncoding(k_2 value)
	{
		specifiedEncoding = value;
	}

	final public int getSpecifiedMifEncoding()
	{
		return specifiedMifEncoding;
	}
	final public void setSpecifiedMifEncoding(int value)
	{
		specifiedMifEncoding = value;
	}

	/**
	 * Gets line types Dictionary.
	 */
	final public CadLineTypesDictionary getLineTypes()
	{
		// Returns the result of deepClone rather than the field; getLineTypesRaw returns the field
		// itself, and setLineTypes replaces it without any check.
		return (CadLineTypesDictionary)this.lineTypes.deepClone();
	}
	final public void setLineTypes(CadLineTypesDictionary value)
	{
		this.lineTypes = value;
	}

	final public CadLineTypesDictionary getLineTypesRaw()
	{
		return lineTypes;
	}

	/**
	 * Gets Block Dictionary
	 */
	final public CadBlockDictionary getBlockEntities()
	{
		// Returns a deepClone result; code that must change the stored blocks, such as
		// tryRemoveEntity and expandAcidBlockReferences, goes through getBlockDictionaryRaw
		// instead.
		return (CadBlockDictionary)this.blockDictionary.deepClone();
	}
	final public void setBlockEntities(CadBlockDictionary value)
	{
		this.blockDictionary = value;
	}

	final public CadBlockDictionary getBlockDictionaryRaw()
	{
		return blockDictionary;
	}

	/**
	 * Gets list of 'AutoCAD Compatible DXF Class' items.
	 */
	final public CadClassList getClassEntities()
	{
		// Returns a deepClone result of the protected _classEntities field.
		return (CadClassList)this._classEntities.deepClone();
	}
	final public void setClassEntities(CadClassList value)
	{
		_classEntities = value;
	}

	/**
	 * Gets thumbnail image of the drawing.
	 */
	final public CadThumbnailImage getThumbnailImage()
	{
		return this.thumbnailImage;
	}
	final public void setThumbnailImage(CadThumbnailImage value)
	{
		this.thumbnailImage = value;
	}

	/**
	 * List of Block Tables
	 */
	final public CadBlockRecordList getBlocksTables()
	{
		// Returns the live list, unlike the dictionary and layer getters that clone.
		return this.blockRecords;
	}
	final public void setBlocksTables(CadBlockRecordList value)
	{
		this.blockRecords = value;
	}

	/**
	 * Gets dimension styles dictionary
	 */
	final public CadDimensionDictionary getDimensionStyles()
	{
		// Returns a deepClone result; the stored dictionary changes only through
		// setDimensionStyles.
		return (CadDimensionDictionary)this.dimensionStyles.deepClone();
	}
	final public void setDimensionStyles(CadDimensionDictionary value)
	{
		// The new dictionary is stored only if validateDimensionStyles finds in it every style
		// name used by a dimension entity. Otherwise b is thrown and the previous dictionary
		// stays.
		if (validateDimensionStyles(value))
		{
			this.dimensionStyles = value;
		}
		else
		{
			throw new b("Error in Dimensions");
		}
	}

	/**
	 * Gets drawing entities.
	 */
	final public Stream<CadEntityBase> getEntities()
	{
		// Streams the current top-level entities through e().a and casts each item back to
		// CadEntityBase. Several methods below collect this stream into a list to get a snapshot
		// of the top-level entities.
		Stream<CadEntityBase> stream = e().a(i.toJava(entities).stream().map(
			base -> base)).map(
				item -> (CadEntityBase)item);

		return stream;
	}
	final public void setEntities(List<CadEntityBase> value)
	{
		// Installs a fresh list holding the given entities, then passes each old entity that is
		// absent from it to tryRemoveEntity. Because entities already holds the new list at that
		// point, that call mainly drops the entity from every block, unless the entity's handle
		// passes Y.b and tryRemoveEntity returns at once. An old entity whose type
		// verifyEntityType rejects makes tryRemoveEntity throw v after the list has already been
		// replaced. A null value is refused with b.
		if (value != null)
		{
			R tidyUp_ent = entities ;
			// A null current list is treated as empty, so there is nothing to clean up.
			if (null == tidyUp_ent)
			{
				tidyUp_ent = new R();
			}
			R tidyUp = tidyUp_ent;
			entities = new R();
			entities.addRange(value.toArray(new CadEntityBase[0]));
			// remove links to old objects from modified structure
			for (int index = 0; index < tidyUp.size(); index++)
			{
				CadEntityBase me = tidyUp.get_Item(index);
				if (!entities.containsItem(me))
				{
					tryRemoveEntity(me);
				}
			}
		}
		else
		{
			throw new b("Invalid value for Entities");
		}
	}

	/**
	 * Converts the list with i.fromJava and goes through setEntities, so the same replacement and
	 * block clean-up rules apply.
	 */
	final public void setEntityList(i<CadEntityBase> value)
	{
		this.setEntities(i.fromJava(value));
	}

	/**
	 * Gets any objects loaded from particular DWG file.
	 */
	public final CadBaseObject[] getObjects()
	{
		// Rebuilds the array from a deepClone of objects only when none exists or
		// internalObjectsChanged is set; otherwise repeated calls return the same array instance.
		if (objectsCache == null || internalObjectsChanged)
		{
			objectsCache = ((X)objects.deepClone()).toArray(new CadBaseObject[0]);
		}
		return objectsCache;
	}
	public final void setObjects(CadBaseObject[] value)
	{
		// Refills the existing objects list in place, creating one if it is null, rather than
		// swapping in a new list. It then clears layoutRecords so that getLayouts rebuilds the
		// records from the new CadLayout objects. With more than one layout, reorderLayouts puts
		// the CadLayout objects in tab order, and any RuntimeException from that step is swallowed
		// so the objects are still stored. Last, objectsCache is rebuilt. A null value is refused
		// with b.
		if (value != null)
		{
			if (objects == null)
			{
				objects = new X();
			}

			objects.clear();
			objects.addRange(bl.g(value));
			layoutRecords = null;
			try
			{
				LinkedHashMap<String, CadLayout> layoutMap = getLayouts();
				if (layoutMap != null && layoutMap.size() > 1)
				{
					reorderLayouts();
				}
			}
			catch(RuntimeException ex)
			{
			}
			objectsCache = ((X)objects.deepClone()).toArray(new CadBaseObject[0]);
		}
		else
		{
			throw new b("Invalid value for Objects");
		}
	}

	/**
	 * Reports an invalid ACADVER header value instead of the original failure.
	 */
	@Override
	public void a(y options, RuntimeException originalException)
	{
		// Runs before the base handling and looks only at the first ACADVER header parameter. If
		// Y.b holds for its value, or if neither bH.b nor u.a accepts it, the wf(3) exception is
		// thrown in place of the incoming one. With no incoming exception, no header or no ACADVER
		// entry, control goes straight to super.a.
		if (originalException != null && getHeader() != null && getHeader().a().containsKey(CadHeaderAttribute.ACADVER))
		{
			List acadverHeaders = (List)getHeader().a().get_Item(CadHeaderAttribute.ACADVER);
			CadStringParameter acadverParameter = (CadStringParameter)acadverHeaders.get(0);
			if (Y.b(acadverParameter.getValue()) || (!bH.b(acadverParameter.getValue()) && !u.a(acadverParameter.getValue())))
			{
				throw new com.belvovio.comparison.internal.c.a.cd.f.ee.a().wf(3);
			}
		}

		super.a(options, originalException);
	}

	/**
	 * Gets image height in pixels (DWG units)
	 */
	@Override
	public int getHeight()
	{
		return height;
	}

	/**
	 * Gets image depth in pixels (DWG units)
	 */
	@Override
	public int getDepth()
	{
		return depth;
	}

	@Override
	public final boolean isCached()
	{
		// Returns true unconditionally; cacheData below has no body.
		return true;
	}

	/**
	 * Gets any layers present in drawing.
	 */
	public final CadLayersList getLayers()
	{
		// Returns a deepClone result; getLayersRaw returns the live list.
		return (CadLayersList)layers.deepClone();
	}
	public final void setLayers(CadLayersList value)
	{
		// The new list is stored only if validateLayers finds a layer for every entity. Otherwise
		// b is thrown, or the wf(3) exception when an entity has no layer name.
		if (validateLayers(value))
		{
			this.layers = value;
		}
		else
		{
			throw new b("Error in Layers");
		}
	}

	final public CadLayersList getLayersRaw()
	{
		return layers;
	}

	/**
	 * The maximum bounds point.
	 */
	public final Cad3DPoint getMaxPoint()
	{
		return maxPoint;
	}

	/**
	 * The minimum bounds point.
	 */
	public final Cad3DPoint getMinPoint()
	{
		return minPoint;
	}

	/**
	 * Gets list of styles of the drawing.
	 */
	public final CadStylesList getStyles()
	{
		return (CadStylesList)styles.deepClone();
	}
	public final void setStyles(CadStylesList value)
	{
		styles = value;
	}

	/**
	 * Gets width in pixels (DWG units)
	 */
	@Override
	public int getWidth()
	{
		return width;
	}

	/**
	 * Gets list of layouts.
	 */
	final public LinkedHashMap<String, CadLayout> getLayouts()
	{
		// Builds the records on demand, then maps each record's a name to its hni layout in record
		// order, so the model entry comes first. A layout value is null for records with no linked
		// CadLayout. A later record with the same name replaces the earlier value but keeps the
		// first position, as LinkedHashMap.put does. Each call creates a new map, and null is
		// returned when building throws.
		try
		{
			if (layoutRecords == null)
			{
				buildLayoutRecords();
			}

			LinkedHashMap<String, CadLayout> layouts = new LinkedHashMap<String, CadLayout>();
			for (D record : layoutRecords)
			{
				layouts.put(record.a, record.hni);
			}
			return layouts;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * Gets drawing header.
	 */
	final public CadHeader getHeader()
	{
		return header;
	}
	final public void setHeader(CadHeader value)
	{
		header = value;
	}

	/**
	 * Viewport Table List
	 */
	final public CadVportList getViewPorts()
	{
		return viewPorts;
	}
	final public void setViewPorts(CadVportList value)
	{
		viewPorts = value;
	}

	/**
	 * View Table
	 */
	final public CadViewList getViews()
	{
		return views;
	}
	final public void setViews(CadViewList value)
	{
		views = value;
	}

	/**
	 * UCS Table
	 */
	final public CadUcsList getUCSs()
	{
		return ucss;
	}
	final public void setUCSs(CadUcsList value)
	{
		ucss = value;
	}

	/**
	 * Gets AutoCAD Compatible CAD Application Data items.
	 */
	final public CadAcdsList getCadAcds()
	{
		return cadAcds;
	}
	final public void setCadAcds(CadAcdsList value)
	{
		cadAcds = value;
	}

	/**
	 * AppID table
	 */
	final public CadAppIdDictionary getAppIdTables()
	{
		return this.appIdTables;
	}
	final public void setAppIdTables(CadAppIdDictionary value)
	{
		this.appIdTables = value;
	}

	@Override
	public final void cacheData()
	{
	}

	/**
	 * Returns a string that contains all texts of the image.
	 *
	 * @return String representation of all texts of the image.
	 */
	@Override
	public String[] getStrings()
	{
		// Starts from the base class strings and hands a j built over that list to the a method of
		// each entity. Top-level entities are visited first, then the entities inside every block
		// from getBlockEntities. Entities that d.a cannot turn into a CadObjectBase are skipped.
		// The list is returned once all entities have been visited.
		i<String> result = new i<String>(bl.g(super.getStrings()));
		j coll = new j(result);

		Iterator entityIterator = getEntities().iterator();
		try
		{
			while (entityIterator.hasNext())
			{
				CadObjectBase entity = d.a((CadEntityBase)entityIterator.next(), CadObjectBase.class);

				if (entity == null)
				{
					continue;
				}
				entity.a(coll);
			}
		}
		finally
		{
			if (d.a(entityIterator, ar.class))
			{
				((ar)entityIterator).dispose();
			}
		}
		Iterator blockIterator = getBlockEntities().getValues().iterator();
		try
		{
			while (blockIterator.hasNext())
			{
				Iterator blockEntityIterator = ((CadBlockEntity)blockIterator.next()).getEntities().iterator();
				try
				{
					while (blockEntityIterator.hasNext())
					{
						CadObjectBase entity = d.a((CadEntityBase)blockEntityIterator.next(), CadObjectBase.class);

						if (entity == null)
						{
							continue;
						}
						entity.a(coll);
					}
				}
				finally
				{
					if (d.a(blockEntityIterator, ar.class))
					{
						((ar)blockEntityIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (d.a(blockIterator, ar.class))
			{
				((ar)blockIterator).dispose();
			}
		}
		return result.toArray(new String[0]);
	}
	private boolean validateDimensionStyles(CadDimensionDictionary tmpDimStyles)
	{
		// A null dictionary is rejected. Each dimension entity with a non-null style name must
		// find that name as a key; dimensions without a style name pass, and with no entities any
		// non-null dictionary passes. Example: one dimension using style "ISO-25" against a
		// dictionary keyed only "Standard" gives false, so setDimensionStyles throws b.
		if (tmpDimStyles == null)
		{
			return false;
		}
		if (null != entities)
		{
			for (CadEntityBase ent : entities)
			{
				if (ent == null || !d.b(ent, CadDimensionBase.class))
				{
					continue;
				}
				CadDimensionBase dim = (CadDimensionBase)ent;
				if (dim.getStyleName() != null && !tmpDimStyles.containsKey(dim.getStyleName()))
				{
					return false;
				}
			}
		}
		return true;
	}

	/// <summary>
	/// Checks that every entity refers to a layer of the list.
	/// </summary>
	private boolean validateLayers(CadLayersList tmpLayers)
	{
		// A null list is rejected. Every non-null entity must name a layer that getLayer finds in
		// the new list. An entity with a null layer name throws the wf(3) exception instead of
		// returning false.
		if (tmpLayers == null)
		{
			return false;
		}
		if (entities != null)
		{
			for (CadEntityBase em : entities)
			{
				if (em == null)
				{
					continue;
				}
				if (em.getLayerName() == null)
				{
					throw new com.belvovio.comparison.internal.c.a.cd.f.ee.a().wf(3);
				}

				if (tmpLayers.getLayer(em.getLayerName()) == null)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Update sizes of drawing based on set of entities
	 */
	public final void updateSize()
	{
		// The strict form replaces the bounds with the estimate outright.
		updateSize(true);
	}
	public final void updateSize(boolean strictLimits)
	{
		// The view twist of the active viewport is set to 0 while as.c estimates the bounds, then
		// restored at the end. The restore only runs when nothing between the two steps throws.
		double vpAngle = 0;
		CadVportTableObject activeViewPort = A.a(getViewPorts());
		if (activeViewPort != null)
		{
			vpAngle = activeViewPort.getViewTwistAngle();
			activeViewPort.setViewTwistAngle(0);
		}

		z baseEst = as.c(this, 0);
		if (baseEst != null)
		{
			if (strictLimits)
			{
				minPoint = new Cad3DPoint(baseEst.blF().auy(), baseEst.blF().auz());
				maxPoint = new Cad3DPoint(baseEst.blG().auy(), baseEst.blG().auz());
			}
			else
			{
				// In non-strict mode a coordinate moves only when the estimate lies strictly
				// inside the current range, so the bounds can shrink but never grow. Example: with
				// current x from 0 to 100, an estimated min x of 10 gives minX 10, while -5 keeps
				// 0. This branch reads the existing minPoint and maxPoint.
				double minX = (minPoint.getX() < baseEst.blF().auy() && baseEst.blF().auy() < maxPoint.getX()) ? baseEst.blF().auy() : minPoint.getX();
				double minY = (minPoint.getY() < baseEst.blF().auz() && baseEst.blF().auz() < maxPoint.getY()) ? baseEst.blF().auz() : minPoint.getY();
				minPoint = new Cad3DPoint(minX, minY);

				// maxX and maxY are checked against the minPoint just computed, not the previous
				// one.
				double maxX = (maxPoint.getX() > baseEst.blG().auy() && baseEst.blG().auy() > minPoint.getX()) ? baseEst.blG().auy() : maxPoint.getX();
				double maxY = (maxPoint.getY() > baseEst.blG().auz() && baseEst.blG().auz() > minPoint.getY()) ? baseEst.blG().auz() : maxPoint.getY();
				maxPoint = new Cad3DPoint(maxX, maxY);
			}
			// Width and height come from the bound differences through d.e with 14, and depth is
			// left as it was. When no estimate is available the sizes keep their old values, but
			// sizeComputed still becomes true.
			width = d.e(Double.valueOf(maxPoint.getX() - minPoint.getX()), 14);
			height = d.e(Double.valueOf(maxPoint.getY() - minPoint.getY()), 14);
		}

		if (activeViewPort != null)
		{
			activeViewPort.setViewTwistAngle(vpAngle);
		}
		sizeComputed = true;
	}

	/// <summary>
	/// Fills the bounds.
	/// </summary>
	public final void fillBounds()
	{
		// Runs the estimator's d step on this image. Nothing happens when as.c returns null, and
		// no size or bound field of this class is changed here.
		z est = as.c(this, 0);
		if (est != null)
		{
			est.d();
		}
	}

	/**
	 * Gets the entity bounds
	 *
	 * @param entity Source entity to calculate bounds for
	 */
	public final void getBounds(CadEntityBase entity)
	{
		// Delegates to entity.a with this image and 0 and returns nothing, so any result stays
		// inside the entity. A null entity throws NullPointerException.
		entity.a(this, 0);
	}

	/**
	 * Gets user's custom properties
	 *
	 * @return read-only custom properties
	 */
	@Override
	public Map<String, String> getCustomProperties()
	{
		// Copies the header.b() pairs into a new HashMap and wraps it unmodifiable. The map is a
		// snapshot: later changes made through the property methods below do not show in it, and
		// writing to it throws UnsupportedOperationException.
		Map<String, String> customProperties = new HashMap<String, String>();

		for (h<String, String> property : getHeader().b())
		{
			customProperties.put(property.getKey(), property.getValue());
		}

		return Collections.unmodifiableMap(customProperties);
	}

	/**
	 * Change custom property by name
	 *
	 * @param propertyName Property name
	 * @param value Property value
	 */
	public final void changeCustomProperty(String propertyName, String value)
	{
		// Names not already present are ignored, so this method cannot create a property;
		// addCustomProperty does that.
		if (!getHeader().b().containsKey(propertyName))
		{
			return;
		}
		String oldValue = getHeader().b().get_Item(propertyName);

		// Works on an array snapshot of objects. For each FIELD object whose field code matches
		// the name under Y.i, it follows soft owners: from the field to its defining field, then
		// to a dictionary, then to the owning dictionary. That dictionary's soft owner is the
		// handle of the text entity, searched among the top-level entities and, through inserts,
		// inside their blocks. A broken link at any step skips that field.
		CadBaseObject[] tmpObjects = objects.toArray(new CadBaseObject[0]);
		for (CadBaseObject obj : tmpObjects)
		{
			if (obj.getTypeName() == CadObjectTypeName.FIELD)
			{
				CadField cadField = (CadField)obj;
				if (Y.i(cadField.getFieldCodeString(), propertyName))
				{
					CadField fldDef = findObjectByHandle(CadField.class, cadField.getSoftOwner());
					if (fldDef == null)
					{
						continue;
					}
					CadDictionary dictEnt = findObjectByHandle(CadDictionary.class, fldDef.getSoftOwner());
					if (dictEnt == null)
					{
						continue;
					}

					CadDictionary dictEntCollection = findObjectByHandle(CadDictionary.class, dictEnt.getSoftOwner());
					if (dictEntCollection == null)
					{
						continue;
					}
					CadEntityBase mtext = findEntityByHandle(getBlockDictionaryRaw(), getEntities().toArray((int _arraySize) -> new CadEntityBase[_arraySize]), dictEntCollection.getSoftOwner());
					if (mtext == null)
					{
						continue;
					}
					// Only MTEXT and TEXT owners get their text rewritten with Y.a(text, oldValue,
					// value). Other entity types keep their text, but the field data below is
					// still updated.
					switch (mtext.getTypeName())
					{
						case MTEXT:
							CadMText cadMText = (CadMText)mtext;
							cadMText.setText(Y.a(cadMText.getText(), oldValue, value));
							break;
						case TEXT:
							CadText cadText = (CadText)mtext;
							cadText.setDefaultValue(Y.a(cadText.getDefaultValue(), oldValue, value));
							break;
					}

					Iterator childIterator = cadField.a().iterator();
					try
					{
						while (childIterator.hasNext())
						{
							CadFieldData children = (CadFieldData)childIterator.next();
							// A field data item is rewritten only when both its attribute 001 and
							// its attribute 302 pass the Y.e check against the old value.
							if (Y.e(children.getAttribute001(), oldValue) && Y.e(children.getAttribute302(), oldValue))
							{
								children.setAttribute001(Y.a(children.getAttribute001(), oldValue, value));
								children.setAttribute302(Y.a(children.getAttribute302(), oldValue, value));
							}
						}
					}
					finally
					{
						if (d.a(childIterator, ar.class))
						{
							((ar)childIterator).dispose();
						}
					}

					Iterator dataIterator = fldDef.a().iterator();
					try
					{
						while (dataIterator.hasNext())
						{
							CadFieldData data = (CadFieldData)dataIterator.next();
							if (null == data.getDoubleValue())
							{
								continue;
							}
						}
					}
					finally
					{
						if (d.a(dataIterator, ar.class))
						{
							((ar)dataIterator).dispose();
						}
					}
				}
			}
		}
		// objectsCache is cleared so the next getObjects builds a fresh array. The header value is
		// written last, after every linked text has been matched against the old value.
		objectsCache = null;
		getHeader().b().set_Item(propertyName, value);
	}

	/**
	 * Add custom property
	 *
	 * @param propertyName Property name
	 * @param value Property value
	 */
	public final void addCustomProperty(String propertyName, String value)
	{
		// Uses set_Item, so an existing name gets its value overwritten without touching linked
		// field texts, unlike changeCustomProperty.
		getHeader().b().set_Item(propertyName, value);
	}

	/**
	 * Removes custom property by name
	 *
	 * @param propertyName Property name
	 */
	public final void removeCustomProperty(String propertyName)
	{
		// Removes only the header entry; field objects and texts that show the value are left
		// unchanged.
		getHeader().b().removeItemByKey(propertyName);
	}

	/**
	 * Saves a Cad image to the stream.
	 *
	 * @param stream Where to save a Cad image.
	 */
	@Override
	protected void saveData(OutputStream stream)
	{
		// Wraps the OutputStream with f.f and hands it to c, which does the writing.
		c(f.f(stream));
	}

	/**
	 * Saves the image to the stream.
	 *
	 * @param stream Where to save the image.
	 */
	@Override
	protected void c(f stream)
	{
		if (stream == null)
		{
			// A null stream is refused with d_2 before any other step runs.
			throw new d_2("stream");
		}

		com.belvovio.comparison.internal.c.a.cd.f.fj.a.a(this).bqq().c();

		// create the format writer
		com.belvovio.comparison.internal.c.a.cd.f.hv.b cadWriter = com.belvovio.comparison.internal.c.a.cd.f.hv.a.a(stream, getDataStreamContainer(), this, specifiedEncoding, sourceName);
		// The writer comes from hv.a.a, given the stream, the data stream container, this image,
		// specifiedEncoding and sourceName. When that returns null, nothing is written and no
		// error is raised.
		if (cadWriter != null)
		{
			cadWriter.a();
		}
	}

	final public void updateUnitType()
	{
		// Maps the first INSUNITS short parameter to the inherited unitType: each value from 1 to
		// 20 selects one unit, for example 4 gives Millimeter and 6 gives Meter, while 0 or any
		// other value gives Unitless. A missing or empty header, or one without INSUNITS, also
		// gives Unitless.
		if (getHeader() != null && getHeader().a().size() != 0)
		{
			if (getHeader().a().containsKey(CadHeaderAttribute.INSUNITS))
			{
				List headers = (List)getHeader().a().get_Item(CadHeaderAttribute.INSUNITS);
				switch (((CadShortParameter)headers.get(0)).getValue())
				{
					case 1:
						unitType = aa.Inch;
						break;
					case 2:
						unitType = aa.Foot;
						break;
					case 3:
						unitType = aa.Mile;
						break;
					case 4:
						unitType = aa.Millimeter;
						break;
					case 5:
						unitType = aa.Centimenter;
						break;
					case 6:
						unitType = aa.Meter;
						break;
					case 7:
						unitType = aa.Kilometer;
						break;
					case 8:
						unitType = aa.MicroInch;
						break;
					case 9:
						unitType = aa.Mil;
						break;
					case 10:
						unitType = aa.Yard;
						break;
					case 11:
						unitType = aa.Angstrom;
						break;
					case 12:
						unitType = aa.Nanometer;
						break;
					case 13:
						unitType = aa.Micrometer;
						break;
					case 14:
						unitType = aa.Decimeter;
						break;
					case 15:
						unitType = aa.Decameter;
						break;
					case 16:
						unitType = aa.Hectometer;
						break;
					case 17:
						unitType = aa.Gigameter;
						break;
					case 18:
						unitType = aa.AstronomicalUnit;
						break;
					case 19:
						unitType = aa.LightYear;
						break;
					case 20:
						unitType = aa.Parsec;
						break;
					default:
						unitType = aa.Unitless;
						break;
				}
			}
			else
			{
				unitType = aa.Unitless;
			}
		}
		else
		{
			unitType = aa.Unitless;
		}
	}

	final public void updateBoundsFromHeader()
	{
		// Reads EXTMIN and EXTMAX, three double parameters each used as X, Y and Z, into minPoint
		// and maxPoint, then sizes the image from their differences. error is set when the header,
		// the estimator or either extent is missing, when min exceeds max in X or Y, or when ab.b
		// or baseEst.a flags any X or Y value. On error, updateSize(true) recomputes width, height
		// and bounds from the entities at the end.
		boolean error = false;

		double _height = 0, _width = 0, _depth = 0;

		z baseEst = as.c(this, 0);

		if (header == null || baseEst == null)
		{
			error = true;
		}
		else
		{
			if (header.a().containsKey(CadHeaderAttribute.EXTMAX) && header.a().containsKey(CadHeaderAttribute.EXTMIN))
			{
				List extMaxParams = (List)header.a().get_Item(CadHeaderAttribute.EXTMAX);
				List extMinParams = (List)header.a().get_Item(CadHeaderAttribute.EXTMIN);

				maxPoint = new Cad3DPoint(((CadDoubleParameter)extMaxParams.get(0)).getValue(), ((CadDoubleParameter)extMaxParams.get(1)).getValue(), ((CadDoubleParameter)extMaxParams.get(2)).getValue());

				minPoint = new Cad3DPoint(((CadDoubleParameter)extMinParams.get(0)).getValue(), ((CadDoubleParameter)extMinParams.get(1)).getValue(), ((CadDoubleParameter)extMinParams.get(2)).getValue());
				if (minPoint.getX() > maxPoint.getX() || minPoint.getY() > maxPoint.getY() || ab.b(minPoint.getX()) || ab.b(minPoint.getY()) || ab.b(maxPoint.getX()) || ab.b(maxPoint.getY()) || baseEst.a(minPoint.getX()) || baseEst.a(minPoint.getY()) || baseEst.a(maxPoint.getX()) || baseEst.a(maxPoint.getY()))
				{
					error = true;
				}

				List limMaxParams = null;
				List limMinParams = null;

				// LIMMIN and LIMMAX are read only as a fallback for a negative height or width.
				// Without both of them, a negative size sets error instead.
				if (header.a().containsKey(CadHeaderAttribute.LIMMAX) && header.a().containsKey(CadHeaderAttribute.LIMMIN))
				{
					limMaxParams = (List)header.a().get_Item(CadHeaderAttribute.LIMMAX);
					limMinParams = (List)header.a().get_Item(CadHeaderAttribute.LIMMIN);
				}
				_height = maxPoint.getY() - minPoint.getY();
				if (_height < 0)
				{
					if (limMaxParams != null && limMinParams != null)
					{
						_height = ((CadDoubleParameter)limMaxParams.get(1)).getValue() - ((CadDoubleParameter)limMinParams.get(1)).getValue();
					}
					else
					{
						error = true;
					}
				}

				_width = maxPoint.getX() - minPoint.getX();
				if (_width < 0)
				{
					if (limMaxParams != null && limMinParams != null)
					{
						_width = ((CadDoubleParameter)limMaxParams.get(0)).getValue() - ((CadDoubleParameter)limMinParams.get(0)).getValue();
					}
					else
					{
						error = true;
					}
				}

				// A negative depth has no limits fallback and always sets error.
				_depth = maxPoint.getZ() - minPoint.getZ();
				if (_depth < 0)
				{
					error = true;
				}
			}
			else
			{
				error = true;
			}
		}

		// Sizes above Integer.MAX_VALUE are clamped to Integer.MAX_VALUE - 1. Only height adds 0.5
		// before d.e; width and depth pass the raw difference. Example: EXTMIN (0, 0, 0) and
		// EXTMAX (420, 297, 0) give d.e(297.5) for height, d.e(420) for width and d.e(0) for
		// depth. If error then triggers updateSize, it replaces height and width but keeps this
		// depth.
		height = (_height + 0.5) > Integer.MAX_VALUE ? (Integer.MAX_VALUE - 1) : d.e(_height + 0.5);
		width = ((_width) > Integer.MAX_VALUE ? (Integer.MAX_VALUE - 1) : d.e(_width));
		depth = ((_depth) > Integer.MAX_VALUE ? (Integer.MAX_VALUE - 1) : d.e(_depth));

		if (error)
		{
			updateSize();
		}
	}

	/**
	 * Reorders the layout objects by their tab order.
	 */
	private void reorderLayouts()
	{
		// Collects the layouts from getLayouts under their layout names and sorts them by tab
		// order with av.a. It then writes them back, in order, into the slots of objects that
		// already hold a CadLayout. The set of objects does not change, only which layout sits in
		// which slot. Example: slots 2 and 5 holding layouts with tab orders 1 and 0 end up with
		// the tab-order-0 layout in slot 2.
		i<h<String, CadLayout>> layouts = new i<h<String, CadLayout>>();

		if (getLayouts() != null)
		{
			for (Map.Entry<String, CadLayout> layout : getLayouts().entrySet())
			{
				CadLayout value = (CadLayout)layout.getValue();
				layouts.addItem(new h<String, CadLayout>(value.getLayoutName(), value));
			}
		}
		layouts.sort(new bE<h<String, CadLayout>>()
		{
			@Override
			public int a(final h<String, CadLayout> h1, final h<String, CadLayout> h2)
			{
				return av.a(h1.getValue().getTabOrder(), h2.getValue().getTabOrder());
			}
		});

		int currentItem = 0;
		for (int index = 0; index < objects.size(); index++)
		{
			CadBaseObject obj = objects.get_Item(index);
			if (d.b(obj, CadLayout.class) && layouts.size() > currentItem)
			{
				objects.set_Item(index, layouts.get_Item(currentItem).getValue());
				currentItem++;
			}
		}
	}

	/**
	 * Removes supplied entity from image or expand it
	 *
	 * @param entity entity to be removed or expanded
	 */
	public void tryRemoveEntity(CadEntityBase entity)
	{
		// Null throws d_2. An entity that is not in the top-level list and whose handle passes Y.b
		// is ignored. Types outside verifyEntityType throw v. IMAGE entities go to removeImage,
		// which does nothing in this class, so they stay in entities unless a subclass overrides
		// it; other entities are removed from the top-level list. In both cases every block then
		// receives a(entity).
		if (entity == null)
		{
			throw new d_2("entity");
		}
		if (Y.b(entity.getObjectHandle()) && !entities.containsItem(entity))
		{
			return;
		}
		if (!verifyEntityType(entity.getTypeName()))
		{
			throw new v();
		}

		if (entity.getTypeName() == CadEntityTypeName.IMAGE)
		{
			removeImage(entity);
		}
		else
		{
			entities.removeItem(entity);
		}
		// remove the entity from all blocks as well
		Iterator blockIterator = getBlockDictionaryRaw().getValues().iterator();
		try
		{
			while (blockIterator.hasNext())
			{
				((CadBlockEntity)blockIterator.next()).a(entity);
			}
		}
		finally
		{
			if (d.a(blockIterator, ar.class))
			{
				((ar)blockIterator).dispose();
			}
		}
	}

	/**
	 * Empty in this class; subclasses can override it to handle IMAGE entities passed by
	 * tryRemoveEntity.
	 */
	protected void removeImage(CadEntityBase ent)
	{
	}


	/**
	 * Lists the entity types that tryRemoveEntity accepts. Any type not listed returns false,
	 * ACIDBLOCKREFERENCE for example, and makes tryRemoveEntity throw v. A new entity kind must be
	 * added here before it can be removed.
	 */
	protected final boolean verifyEntityType(CadEntityTypeName type)
	{
		switch (type)
		{
			case NONE:
			case MTEXT:
			case MLEADERSTYLE:
			case MULTILEADER:
			case TEXT:
			case ARC:
			case CIRCLE:
			case ATTDEF:
			case ATTRIB:
			case DIMENSION:
			case ELLIPSE:
			case HATCH:
			case LINE:
			case INSERT:
			case LWPOLYLINE:
			case POINT:
			case POLYLINE:
			case HELIX:
			case LIGHT:
			case MESH:
			case SHAPE:
			case SOLID:
			case SOLID3D:
			case SPLINE:
			case SURFACE:
			case VIEWPORT:
			case BODY:
			case IMAGE:
			case COORDINATIONMODEL:
			case CadCalloutData:
			case CadCalloutLine:
			case MLINE:
			case LEADER:
			case RAY:
			case SECTION:
			case REGION:
			case SUN:
			case OLEFRAME:
			case OLE2FRAME:
			case TOLERANCE:
			case ACAD_PROXY_ENTITY:
			case HEADER:
			case PLANESURFACE:
			case TRACE:
			case REVOLVEDSURFACE:
			case WIPEOUT:
			case XLINE:
			case EXTRUDEDSURFACE:
			case DGNUNDERLAY:
			case DWFUNDERLAY:
			case PDFUNDERLAY:
			case CadCallOutStyle:
			case LOFTEDSURFACE:
			case FACE3D:
			case SWEPTSURFACE:
			case UNDERLAY:
			case ACAD_TABLE:
			case SEQEND:
			case VERTEX:
				return true;
		}

		return false;
	}
	
	/**
	 * Sorts the entities, and the entities of the blocks referenced by handle, by the handle order objects.
	 */
	public final void linkLayoutEntities()
	{
		// Does nothing when there are no entities or no object that is a C with a non-empty byx().
		// The first such C orders the top-level entities through an ec.j comparer. Then every C
		// with a non-empty byy() gathers those handles into a set. Each block that owns at least
		// one entity with a handle in that set has its a list sorted with a comparer built from
		// that C, so a later C can sort the same block again.
		if (entities == null)
		{
			return;
		}

		CadBaseObject orderObject = objects.find(new M<CadBaseObject>()
		{
			@Override
			public boolean a(CadBaseObject obj)
			{
				return d.b(obj, C.class) && ((C)obj).byx().size() > 0;
			}
		});

		if (orderObject == null)
		{
			return;
		}

		com.belvovio.comparison.internal.c.a.cd.f.ec.j comparer = new com.belvovio.comparison.internal.c.a.cd.f.ec.j((C)orderObject);
		entities.sort(comparer);

		for (CadBaseObject obj : objects)
		{
			C table = d.a(obj, C.class);
			if (table == null || table.byy().size() == 0)
			{
				continue;
			}

			// Used only as a set: the values stay null, and the containsKey check keeps repeated
			// handles from a second addItem.
			com.belvovio.comparison.internal.c.a.cd.l.b.a.a<String, Object> blockHandleSet = new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<String, Object>();
			Iterator handleIterator = table.byy().iterator();
			try
			{
				while (handleIterator.hasNext())
				{
					String blockHandle = (String)handleIterator.next();
					if (!blockHandleSet.containsKey(blockHandle))
					{
						blockHandleSet.addItem(blockHandle, null);
					}
				}
			}
			finally
			{
				if (d.a(handleIterator, ar.class))
				{
					((ar)handleIterator).dispose();
				}
			}

			Iterator blockIterator = blockDictionary.getValues().iterator();
			try
			{
				while (blockIterator.hasNext())
				{
					CadBlockEntity block = d.a(blockIterator.next(), CadBlockEntity.class);
					if (block == null)
					{
						continue;
					}

					boolean needResort = false;
					Iterator entityIterator = block.getEntities().iterator();
					try
					{
						while (entityIterator.hasNext())
						{
							if (blockHandleSet.containsKey(((CadEntityBase)entityIterator.next()).getObjectHandle()))
							{
								needResort = true;
								break;
							}
						}

						if (needResort)
						{
							com.belvovio.comparison.internal.c.a.cd.f.ec.j blockComparer = new com.belvovio.comparison.internal.c.a.cd.f.ec.j(table);
							block.a.sort(blockComparer);
						}
					}
					finally
					{
						if (d.a(entityIterator, ar.class))
						{
							((ar)entityIterator).dispose();
						}
					}
				}
			}
			finally
			{
				if (d.a(blockIterator, ar.class))
				{
					((ar)blockIterator).dispose();
				}
			}
		}
	}

	public final void assignUids()
	{
		// Assigns negative ids from -1 downward through aw.b, in this order: top-level entities,
		// then objects, then the entities inside each block. Nulls are skipped without using up a
		// number. Example: two entities, one object and a block with one entity get -1, -2, -3 and
		// -4. Every call reassigns all ids from -1.
		int startUid = -1;

		for (CadEntityBase obj : entities)
		{
			if (obj != null)
			{
				obj.setUID(aw.b(startUid--));
			}
		}

		for (CadBaseObject obj : objects)
		{
			if (obj != null)
			{
				obj.setUID(aw.b(startUid--));
			}
		}

		Iterator blockIterator = getBlockDictionaryRaw().getValues().iterator();
		try
		{
			while (blockIterator.hasNext())
			{
				Iterator entityIterator = ((CadBlockEntity)blockIterator.next()).getEntities().iterator();
				try
				{
					while (entityIterator.hasNext())
					{
						CadEntityBase p = (CadEntityBase)entityIterator.next();
						if (p != null)
						{
							p.setUID(aw.b(startUid--));
						}
					}
				}
				finally
				{
					if (d.a(entityIterator, ar.class))
					{
						((ar)entityIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (d.a(blockIterator, ar.class))
			{
				((ar)blockIterator).dispose();
			}
		}
	}

	/**
	 * Updates links between blocks and block tables and expands block references of the layouts.
	 */
	public final void resolveBlocksAndLayouts()
	{
		// The order matters. linkBlockTables attaches block records and names before
		// expandAcidBlockReferences builds layout records and looks up blocks through those
		// records.
		linkBlockTables();
		expandAcidBlockReferences();
	}
	/**
	 * First attaches each block record to the raw-dictionary block of the same name, so that
	 * assignBlockName can find a block record for each block. It then names each block and the
	 * inserts inside it, and finally the top-level inserts, which do not rename their target
	 * blocks.
	 */
	private void linkBlockTables()
	{
		// link blocks with block definitions
		for (CadBlockTableObject tab : (Iterable<CadBlockTableObject>)getBlocksTables())
		{
			if (tab != null && !Y.b(tab.getBlockName()))
			{
				CadBlockEntity targetBlock = getBlockDictionaryRaw().get_Item(tab.getBlockName());
				if (null != targetBlock)
				{
					targetBlock.setCadBlockTableObject(tab);
				}
			}
		}

		// name blocks and update content linked with them
		Iterator blockIterator = getBlockDictionaryRaw().getValues().iterator();
		try
		{
			while (blockIterator.hasNext())
			{
				CadBlockEntity block = (CadBlockEntity)blockIterator.next();
				assignBlockName(block);
				attachInsertBlocks(block.a, true);
			}
		}
		finally
		{
			if (d.a(blockIterator, ar.class))
			{
				((ar)blockIterator).dispose();
			}
		}

		attachInsertBlocks(entities, false);
	}

	/**
	 * Passes the original block names to the insert objects of the list.
	 */
	private void attachInsertBlocks(R entityList, boolean assignInsertNames)
	{
		// For each insert whose name does not pass Y.b, the target block is looked up by that
		// name. Inside block content the target is named through assignBlockName first. The insert
		// then receives the target's original block name. This expects every such insert name to
		// exist in the block dictionary.
		for (CadEntityBase e : entityList)
		{
			CadInsertObject reference = d.a(e, CadInsertObject.class);
			if (reference == null || Y.b(reference.getName()))
			{
				continue;
			}

			CadBlockEntity innerBlock = getBlockDictionaryRaw().get_Item(reference.getName());
			if (assignInsertNames)
			{
				innerBlock.a(assignBlockName(innerBlock));
			}
			reference.a(innerBlock.getOriginalBlockName());
		}
	}

	private String assignBlockName(CadBlockEntity block)
	{
		// Only when Y.b holds for the block's current original name is a name resolved and stored
		// on both the block and its block record; otherwise the existing name stays. The original
		// name is returned either way, so repeated calls give the same result.
		if (Y.b(block.getOriginalBlockName()))
		{
			CadBlockTableObject blockTable = block.getCadBlockTableObject();
			String name = resolveBlockName(block, blockTable);
			block.a(name);
			if ((blockTable) != null)
			{
				blockTable.a(name);
			}
		}
		return block.getOriginalBlockName();
	}

	private String resolveBlockName(CadBlockEntity block, CadBlockTableObject blockTable)
	{
		// Defaults to the block's own name. If the block record has an AcDbBlockRepBTag xdata item
		// whose first 1005 value is not rejected by Y.b, the name of the block record with that
		// handle is used instead; 1005 is the DXF group code for a handle in extended data. When
		// several items or records match, the last match wins.
		String name = block.getName();

		if (blockTable != null && blockTable.getXdataContainer() != null && blockTable.getXdataContainer().a() != null)
		{
			Iterator xdataIterator = blockTable.getXdataContainer().a().iterator();
			try
			{
				while (xdataIterator.hasNext())
				{
					CadXdata extendedData = (CadXdata)xdataIterator.next();
					if (extendedData != null && "AcDbBlockRepBTag".equals(extendedData.getName()))
					{
						CadCodeValue codeValue = CadXdata.getFirstValue(extendedData, 1005);
						if (codeValue != null && !Y.b(codeValue.getValue()))
						{
							for (CadBlockTableObject btable : (Iterable<CadBlockTableObject>)getBlocksTables())
							{
								if (Y.e(btable.getObjectHandle(), codeValue.getValue()))
								{
									name = btable.getBlockName();
								}
							}
						}
					}
				}
			}
			finally
			{
				if (d.a(xdataIterator, ar.class))
				{
					((ar)xdataIterator).dispose();
				}
			}
		}
		return name;
	}

	/**
	 * Destroys all resources, connected with this image
	 */
	@Override
	protected void releaseContents()
	{
		// The base resources are released first, then every table, list and layout cache field is
		// set to null, so later getters that call deepClone on those fields throw. Styles are
		// cleared through getStyles and then dropped with setStyles(null), and CadObjectBase.u
		// runs last.
		super.releaseContents();

		entities = null;
		objects = null;
		appIdTables = null;
		blockDictionary = null;
		blockRecords = null;
		dimensionStyles = null;
		lineTypes = null;
		_classEntities = null;
		thumbnailImage = null;
		header = null;
		cadAcds = null;
		layers = null;
		viewPorts = null;
		views = null;
		ucss = null;
		layoutRecords = null;
		layoutNames = null;

		if (getStyles() != null)
		{
			getStyles().clear();
			setStyles(null);
		}

		CadObjectBase.u();
	}

	
	/**
	 * Chooses the first character of the model and paper space block names. It is "*" for AC1012
	 * and later by enum order, and "$" for earlier versions or whenever reading the version
	 * throws, for example when there is no header.
	 */
	final String getSpecialBlockPrefix_internalized()
	{
		try
		{
			if (getHeader().getAcadVersion().ordinal() >= CadAcadVersion.AC1012.ordinal())
			{
				return "*";
			}

			return "$";
		}
		catch (RuntimeException e)
		{
			return "$";
		}
	}

	/**
	 * Classifies a block name as 0 for model space, 1 for the main paper space, 2 for a further
	 * paper space block, or 3 for any other block. The reference names are built by Y.a from the
	 * prefix and MODEL_SPACE or PAPER_SPACE, and the name is compared after Y.n.
	 */
	final int getBlockSpaceType_internalized(String name)
	{
		String special1 = Y.a(new String[] {getSpecialBlockPrefix_internalized(), "MODEL_SPACE"});

		if (Y.e(Y.n(name), special1))
		{
			return 0;
		}

		String special2 = Y.a(new String[] {getSpecialBlockPrefix_internalized(), "PAPER_SPACE"});
		if (Y.b(Y.n(name), special2))
		{
			// A paper space match as long as the full reference name, such as "*PAPER_SPACE" in an
			// AC1012 or later drawing, gives 1; a longer name that Y.b accepts gives 2.
			return ((name.length() == special2.length()) ? 1 : 2);
		}

		return 3;
	}

	/**
	 * Gives the fallback page name for a block with no linked CadLayout: "Model" for 0, "Layout1"
	 * for 1, "Layout" plus the number from parseLayoutIndex for 2, and "Layout_" when that parse
	 * fails or for ordinary blocks.
	 */
	final String getPageBlockLayoutName_internalized(String blockName)
	{
		int blockType = getBlockSpaceType_internalized(blockName);
		if (blockType == 0)
		{
			return "Model";
		}
		else if (blockType == 1)
		{
			return "Layout1";
		}
		else if (blockType == 2)
		{
			int[] indexHolder = new int[] {0};
			boolean parsed = parseLayoutIndex(blockName, indexHolder);
			int layoutIndex = indexHolder[0];
			return (parsed) ? Y.a(new String[] {"Layout", aw.b(layoutIndex)}) : "Layout_";
		}

		return "Layout_";
	}

	/**
	 * Only names longer than 12 characters, the length of "*PAPER_SPACE" and "$PAPER_SPACE", are
	 * parsed. The text Y.e(blockName, 12) is read as an int by aw.a, and the stored index is that
	 * value plus 2, so a parsed 0 gives 2 and the name "Layout2", which follows the "Layout1"
	 * given to type 1. On failure the holder gets 0 and false is returned.
	 */
	private boolean parseLayoutIndex(String blockName, int[] layoutIndex)
	{
		if (blockName.length() > 12)
		{
			String deltaName = Y.e(blockName, 12);
			int[] indexHolder = new int[] {0};
			boolean parsed = aw.a(deltaName, indexHolder);
			int t = indexHolder[0];
			if (parsed)
			{
				layoutIndex[0] = t + 2;
				return true;
			}
		}

		layoutIndex[0] = 0;
		return false;
	}

	private void buildLayoutRecords()
	{
		// Builds one record per model or paper space block, carrying the block, its block record
		// and its CadLayout, then orders them: the model record first, then linked pages by tab
		// order, then unlinked ones. This first pass only notes whether a model (0) block and a
		// main paper (1) block exist.
		i<CadBlockEntity> pageBlocks = new i<CadBlockEntity>(bl.g(getPageBlocks_internalized()));
		i<D> records = new i<D>();

		boolean modelSpaceFound = false, paperSpaceFound = false;

		Iterator pageIterator = pageBlocks.iterator();
		try
		{
			while (pageIterator.hasNext())
			{
				int blockType = getBlockSpaceType_internalized(((CadBlockEntity)pageIterator.next()).getName());
				if (blockType == 0)
				{
					modelSpaceFound = true;
				}
				if (blockType == 1)
				{
					paperSpaceFound = true;
				}
			}
		}
		finally
		{
			if (d.a(pageIterator, ar.class))
			{
				((ar)pageIterator).dispose();
			}
		}

		// Without a model block, a placeholder record named "Model" with b 0 and no block, block
		// record or layout is added.
		if (!modelSpaceFound)
		{
			D rec = new D();
			rec.b = 0;
			rec.a = "Model";
			records.addItem(rec);
		}

		// Without a main paper block, a "Layout1" placeholder with b 1 is added only when some
		// top-level entity is in paper space.
		if (!paperSpaceFound)
		{
			boolean hasPaperSpace = false;
			for (CadEntityBase ent : entities)
			{
				if (ent.getSpaceMode() == CadEntitySpaceMode.PaperSpace)
				{
					hasPaperSpace = true;
					break;
				}
			}

			if (hasPaperSpace)
			{
				D layoutRec = new D();
				layoutRec.b = 1;
				layoutRec.a = "Layout1";
				records.addItem(layoutRec);
			}
		}

		i<CadLayout> layouts = new i<CadLayout>();
		if (objects != null)
		{
			for (CadBaseObject obj : objects)
			{
				if (d.b(obj, CadLayout.class))
				{
					layouts.addItem((CadLayout)obj);
				}
			}
		}

		if (layouts.size() > 0)
		{
			Iterator blockIterator = pageBlocks.iterator();
			try
			{
				while (blockIterator.hasNext())
				{
					CadBlockEntity block = (CadBlockEntity)blockIterator.next();
					CadLayout[] linkedLayout = {null};
					CadBlockTableObject[] linkedTable = {null};
					resolveLayoutAndTable(block, layouts, linkedLayout, linkedTable);

					CadLayout layout = linkedLayout[0];
					CadBlockTableObject table = linkedTable[0];

					int blockType = getBlockSpaceType_internalized(block.getName());

					D rec = new D();
					// The name comes from the linked layout, or from
					// getPageBlockLayoutName_internalized when no layout was found.
					rec.a = (layout != null) ? layout.getLayoutName() : getPageBlockLayoutName_internalized(block.getName());
					rec.b = blockType;
					rec.hng = table;
					rec.hni = layout;
					rec.hnh = block;

					records.addItem(rec);
				}
			}
			finally
			{
				if (d.a(blockIterator, ar.class))
				{
					((ar)blockIterator).dispose();
				}
			}
		}
		else
		{
			// With no CadLayout objects at all the result is an empty array and the placeholders
			// are discarded, so getLayouts returns an empty map and getActivePage returns null.
			layoutRecords = new D[0];
			return;
		}

		// Brings a b 0 record to index 0 by swapping, because the sorts below only handle the
		// records from index 1 on.
		if ((records.get_Item(0)).b != 0)
		{
			for (int index = 0; index < records.size(); index++)
			{
				if ((records.get_Item(index)).b == 0)
				{
					D t = records.get_Item(0);
					records.set_Item(0, records.get_Item(index));
					records.set_Item(index, t);
				}
			}
		}

		i<D> pages = new i<D>();
		for (int index = 1; index < records.size(); index++)
		{
			pages.addItem(records.get_Item(index));
		}

		// Records after the first are sorted so that those with a layout come before those
		// without, with linked ones ordered by tab order via av.a; unlinked records compare equal
		// to each other. Example: pages with tab orders 2 and 1 plus one unlinked page end as tab
		// 1, tab 2, then the unlinked page.
		pages.sort(new bE<D>()
		{
			@Override
			public int a(final D d1, final D d2)
			{
				if (d1 == d2)
				{
					return 0;
				}
				else if (d1.hni == null && d2.hni == null)
				{
					return 0;
				}
				else if (d1.hni != null && d2.hni == null)
				{
					return -1;
				}
				else if (d2.hni != null && d1.hni == null)
				{
					return +1;
				}
				else
				{
					return av.a(d1.hni.getTabOrder(), d2.hni.getTabOrder());
				}
			}
		});

		for (int index = 1; index < records.size(); index++)
		{
			records.set_Item(index, pages.get_Item(index - 1));
		}

		// Among unlinked records from index 1, the first one with b 1 is set aside as the paper
		// page, and the rest are collected for a second sort.
		i<D> anonimPages = new i<D>();
		int firstAnonimPage = -1, paperSpacePage = -1;
		for (int index = 1; index < records.size(); index++)
		{
			if ((records.get_Item(index)).hni == null)
			{
				if (firstAnonimPage == -1)
				{
					firstAnonimPage = index;
				}
				boolean isPaper = false;
				if ((records.get_Item(index)).b == 1 && paperSpacePage == -1)
				{
					isPaper = true;
					paperSpacePage = index;
				}
				if (!isPaper)
				{
					anonimPages.addItem(records.get_Item(index));
				}
			}
		}
		if (firstAnonimPage != -1)
		{
			// The main paper space record is swapped into the first unlinked slot, so it leads the
			// unlinked pages.
			if (paperSpacePage != -1)
			{
				D firstPage = records.get_Item(firstAnonimPage);
				records.set_Item(firstAnonimPage, records.get_Item(paperSpacePage));
				records.set_Item(paperSpacePage, firstPage);
			}

			// Orders the unlinked pages by the number parseLayoutIndex reads from their block
			// names: parsed names ascend via aw.a, and unparsed names go after them. Example:
			// suffixes that parse to 1 and 0 end with the 0 page first.
			anonimPages.sort(new bE<D>()
			{
				@Override
				public int a(final D d1, final D d2)
				{
					int[] firstHolder = new int[] {0};
					boolean firstParsed = parseLayoutIndex(d1.hnh.getName(), firstHolder);
					int first = firstHolder[0];
					int[] secondHolder = new int[] {0};
					boolean secondParsed = parseLayoutIndex(d2.hnh.getName(), secondHolder);
					int second = secondHolder[0];
					if (d1 == d2)
					{
						return 0;
					}
					else if (!firstParsed && !secondParsed)
					{
						return 0;
					}
					else if (!firstParsed)
					{
						return 1;
					}
					else if (!secondParsed)
					{
						return -1;
					}
					else
					{
						return aw.a(first, second);
					}
				}
			});

			// Writes the sorted pages back, in order, into the unlinked slots whose b is not 1,
			// leaving linked pages and the paper page where they are.
			int anonimInit = 0;
			for (int index = 1; index < records.size(); index++)
			{
				if ((records.get_Item(index)).hni == null && (records.get_Item(index)).b != 1)
				{
					records.set_Item(index, anonimPages.get_Item(anonimInit));
					anonimInit++;
				}
			}
		}

		layoutRecords = records.toArray(new D[0]);
	}

	/**
	 * For each block record whose block name matches the block's name under Y.e, stores it as the
	 * block record and looks for a layout. It first tries one whose block table record handle
	 * equals the record's handle, then one whose handle equals the record's hard pointer to a
	 * layout, and returns on the first hit. If no layout matches, later records with the same name
	 * are tried, and the last matching one stays with no layout.
	 */
	private void resolveLayoutAndTable(CadBlockEntity block, i<CadLayout> layouts, CadLayout[] linkedLayout, CadBlockTableObject[] linkedTable)
	{
		for (CadBlockTableObject table : (Iterable<CadBlockTableObject>)getBlocksTables())
		{
			if (Y.e(table.getBlockName(), block.getName()))
			{
				linkedTable[0] = table;

				Iterator recordIterator = layouts.iterator();
				try
				{
					while (recordIterator.hasNext())
					{
						CadLayout layout = (CadLayout)recordIterator.next();
						if (Y.e(layout.getBlockTableRecordHandle(), table.getObjectHandle()))
						{
							linkedLayout[0] = layout;
							return;
						}
					}
				}
				finally
				{
					if (d.a(recordIterator, ar.class))
					{
						((ar)recordIterator).dispose();
					}
				}

				Iterator pointerIterator = layouts.iterator();
				try
				{
					while (pointerIterator.hasNext())
					{
						CadLayout layout = (CadLayout)pointerIterator.next();
						if (Y.e(table.getHardPointerToLayout(), layout.getObjectHandle()))
						{
							linkedLayout[0] = layout;
							return;
						}
					}
				}
				finally
				{
					if (d.a(pointerIterator, ar.class))
					{
						((ar)pointerIterator).dispose();
					}
				}
			}
		}
	}

	/**
	 * For each layout record, replaces ACIDBLOCKREFERENCE entities with the content of the blocks
	 * they point to. A record with a block works on that block's entities. A record without one
	 * uses the top-level entities in model space for b 0 or paper space for b 1. A record with no
	 * block and any other b ends the whole method, so later records are not processed.
	 */
	private void expandAcidBlockReferences()
	{
		// expand the ACIDBLOCKREFERENCE entities of every layout into their block content
		for (D rec : getLayoutRecords())
		{
			boolean fromBlock = false;
			i entities = new i<>();
			i retainedEntities = new i<>();
			if (rec.hnh != null && rec.hnh.getEntities() != null)
			{
				// Block case: the candidates are the block entities kept by
				// z(CadAcidBlockReferenceEntity.class), and every entity whose type is not
				// ACIDBLOCKREFERENCE is retained.
				entities.addRange(new com.belvovio.comparison.internal.c.a.cd.f.vm.d(CadEntityBase.class, new i(rec.hnh.getEntities())).z(CadAcidBlockReferenceEntity.class).dPD());
				fromBlock = true;
				retainedEntities = new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadEntityBase.class, new i(rec.hnh.getEntities())).c(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<CadEntityBase, Boolean>()
				{
					@Override
					public Boolean a(CadEntityBase entity)
					{
						return entity.getTypeName() != CadEntityTypeName.ACIDBLOCKREFERENCE;
					}
				}).dPD();
			}
			else
			{
				CadEntitySpaceMode[] spaceModes = {CadEntitySpaceMode.ModelSpace};
				if (rec.b == 0)
				{
					spaceModes[0] = CadEntitySpaceMode.ModelSpace;
				}
				else if (rec.b == 1)
				{
					spaceModes[0] = CadEntitySpaceMode.PaperSpace;
				}
				else
				{
					return;
				}

				// Top-level case: the candidates are ACIDBLOCKREFERENCE entities in the chosen
				// space, and every top-level entity, in any space, whose handle is not a
				// candidate's handle is retained.
				entities = new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadEntityBase.class, i.fromJava(getEntities().collect(Collectors.toList()))).c(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<CadEntityBase, Boolean>()
				{
					@Override
					public Boolean a(CadEntityBase x)
					{
						return x.getSpaceMode() == spaceModes[0] && x.getTypeName() == CadEntityTypeName.ACIDBLOCKREFERENCE;
					}
				}).z(CadAcidBlockReferenceEntity.class).dPD();
				final i ids = new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadAcidBlockReferenceEntity.class, entities).b(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<CadAcidBlockReferenceEntity, String>()
				{
					@Override
					public String a(CadAcidBlockReferenceEntity x)
					{
						return x.getObjectHandle();
					}
				}).dPD();
				retainedEntities = new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadEntityBase.class, i.fromJava(getEntities().collect(Collectors.toList()))).c(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<CadEntityBase, Boolean>()
				{
					@Override
					public Boolean a(CadEntityBase x)
					{
						return !ids.containsItem(x.getObjectHandle());
					}
				}).dPD();
			}

			// A record changes only when the dPA check on its candidates passes.
			if (new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadAcidBlockReferenceEntity.class, entities).dPA())
			{
				final i expandedEntities = new i<>();
				Iterator acidIterator = entities.iterator();
				try
				{
					while (acidIterator.hasNext())
					{
						final CadAcidBlockReferenceEntity acidBlock = (CadAcidBlockReferenceEntity)acidIterator.next();
						// A reference is resolved through the block record whose handle equals its
						// block header handle, then through getBlockEntities by that record's
						// block name. If either lookup fails, the reference is skipped.
						CadBlockTableObject tableObject = findBlockTableObject(acidBlock);
						if (tableObject == null || !getBlockEntities().containsKey(tableObject.getBlockName()))
						{
							continue;
						}

						CadBlockEntity block = getBlockEntities().get_Item(tableObject.getBlockName());

						// Each entity of the referenced block is given the reference's viewport
						// handle and soft owner before it is collected. Inserts also take the
						// reference's insertion point, so every nested insert gets that same
						// point.
						for (CadEntityBase therm : block.getEntities())
						{
							if (d.b(therm, CadInsertObject.class))
							{
								((CadInsertObject)therm).setInsertionPoint(acidBlock.getInsertionPoint());
							}
							therm.d(acidBlock.getViewPortHandle());
							therm.setSoftOwner(acidBlock.getSoftOwner());
							expandedEntities.addItem(therm);
						}

						// When a top-level CadViewport has the reference's viewport handle, that
						// viewport is hidden with setVisible(0).
						if (!Y.b(acidBlock.getViewPortHandle())
								&& new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadEntityBase.class, i.fromJava(getEntities().collect(Collectors.toList()))).g(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<CadEntityBase, Boolean>()
						{
							@Override
							public Boolean a(CadEntityBase candidate)
							{
								return Y.e(candidate.getObjectHandle(), acidBlock.getViewPortHandle()) && d.b(candidate, CadViewport.class);
							}
						}))
						{
							((CadViewport)new com.belvovio.comparison.internal.c.a.cd.f.vm.d<>(CadEntityBase.class, i.fromJava(getEntities().collect(Collectors.toList()))).z(CadViewport.class).i(new com.belvovio.comparison.internal.c.a.cd.f.qu.h.b<CadViewport, Boolean>()
							{
								@Override
								public Boolean a(CadViewport viewport)
								{
									return Y.e(viewport.getObjectHandle(), acidBlock.getViewPortHandle()) && d.b(viewport, CadViewport.class);
								}
							})).setVisible((short)0);
						}
						// The expanded block and its block record are then removed from the raw
						// dictionary and from the live block records, so they no longer appear as
						// separate blocks.
						getBlockDictionaryRaw().remove(block.getName());
						getBlocksTables().removeItem(tableObject);
					}
				}
				finally
				{
					if (d.a(acidIterator, ar.class))
					{
						((ar)acidIterator).dispose();
					}
				}

				// The expanded entities are appended after the retained ones, and the result is
				// stored back into the record's block or becomes a new top-level list.
				retainedEntities.addRange(expandedEntities);
				if (fromBlock)
				{
					rec.hnh.setEntities(retainedEntities);
				}
				else
				{
					this.entities = new R();
					this.entities.addRange(((List<CadEntityBase>)retainedEntities).toArray(new CadEntityBase[0]));
				}
			}
		}
	}

	/**
	 * Searches the live block records in order and returns the first whose handle equals the
	 * reference's block header handle under Y.e, or null when none matches.
	 */
	private CadBlockTableObject findBlockTableObject(CadAcidBlockReferenceEntity acidBlock)
	{
		CadBlockTableObject tableObject = null;
		for (CadBlockTableObject t : (Iterable<CadBlockTableObject>)blockRecords)
		{
			if (Y.e(acidBlock.getBlockHeaderHandle(), t.getObjectHandle()))
			{
				tableObject = t;
				break;
			}
		}
		return tableObject;
	}

	/**
	 * Returns the first object with the handle if it is of the requested type. If the first object
	 * with that handle is of another type, the search stops and null is returned without looking
	 * further.
	 */
	private <T extends CadBaseObject> T findObjectByHandle(Class<T> type, String handle)
	{
		for (CadBaseObject obj : objects)
		{
			if (Y.e(obj.getObjectHandle(), handle))
			{
				if (d.b(obj, type))
				{
					return (T)obj;
				}
				else
				{
					break;
				}
			}
		}

		return null;
	}

	/**
	 * Depth-first search: each entity is checked by handle, and each INSERT is searched inside the
	 * block it names before the loop moves on. A match inside a block is therefore returned ahead
	 * of later top-level entities. Every insert name is expected to exist in blocks.
	 */
	private CadEntityBase findEntityByHandle(CadBlockDictionary blocks, CadEntityBase[] entities, String handle)
	{
		for (CadEntityBase obj : entities)
		{
			if (Y.e(obj.getObjectHandle(), handle))
			{
				return obj;
			}
			else if (obj.getTypeName() == CadEntityTypeName.INSERT)
			{
				CadInsertObject insert = (CadInsertObject)obj;
				CadBlockEntity childBlock = (CadBlockEntity)blocks.get_Item(insert.getName());

				CadEntityBase embeddedEntity = findEntityByHandle(blocks, childBlock.getEntities().toArray(new CadEntityBase[0]), handle);
				if (embeddedEntity != null)
				{
					return embeddedEntity;
				}
			}
		}

		return null;
	}

	/**
	 * Casts the argument to CadEntityBase and applies the same rules; an argument of another kind
	 * throws ClassCastException.
	 */
	public void tryRemoveEntity(com.belvovio.comparison.internal.c.a.cd.R entity)
	{
		tryRemoveEntity((CadEntityBase)entity);
	}

}
