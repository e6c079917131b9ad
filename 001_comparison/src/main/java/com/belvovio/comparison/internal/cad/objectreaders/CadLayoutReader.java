/*
 * Reads a layout object from a bit-coded object stream into a CadLayout, writes it back in the
 * same field order, and later links its handle references to other parsed objects. read consumes
 * the fixed fields in strict sequence and then collects every remaining handle reference in
 * readTrailer. resolveReferences turns those references into owner, block and viewport handles on
 * the layout, and writeTrailer emits the same list again. Empty protected hooks mark fixed points
 * in the sequence where subclasses add or skip version-specific fields, and each read hook needs a
 * matching write hook.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadLayoutUcsOrthographicType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotPaperUnits;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotRotation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotStandardScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.runtime.CadAttribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.engine.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Layout reader
 */
class CadLayoutReader extends ObjectReaderBase
{
	/**
	 * The layout being filled by read and emitted by write; the constructor stores the same
	 * instance it hands to the base class.
	 */
	private CadLayout layout;

	/**
	 * Instance counter
	 */
	private static int instanceCount;

	/**
	 * Sort index
	 */
	private int sortIndex;

	/**
	 * Handle references (collected while reading the trailer)
	 */
	private ItemList<CadHandleInfo> handleReferences;

	public CadLayoutReader(CadLayout version, int index, ObjectContext context)
	{
		super(version, index, context);
		layout = version;
		// Starts empty and is filled only by readTrailer; resolveReferences and writeTrailer both
		// walk it in the order the references were read.
		handleReferences = new ItemList<CadHandleInfo>();

		// The counter is static and is never reset in this code, so the first reader constructed
		// gets sort index 1, the next 2, and so on across all layouts.
		instanceCount++;
		sortIndex = instanceCount;
	}

	/**
	 * Gets layout being read
	 * @return Returns layout
	 */
	@CadAttribute(value = "CadLayout")
	public final CadLayout getLayout()
	{
		return layout;
	}
	
	/**
	 * Gets sort index of this reader, taken from the instance counter
	 * @return Returns sort index
	 */
	@CadAttribute(value = "SortIndex")
	public final int getSortIndex()
	{
		return sortIndex;
	}

	/**
	 * Adds layout to the document context
	 */
	@Override
	public void collectInto(CadDocumentContext documentContext)
	{
		// Only registers the layout with the document; handle links are filled later by
		// resolveReferences.
		documentContext.getLayouts().addItem(layout);
	}

	/**
	 * Reads Layout
	 */
	@Override
	public void read()
	{
		// Every field below is consumed in stream order and write emits the same sequence, so
		// adding a field on one side needs the matching call at the same spot on the other.
		layout.setObjectHandle(CadHandleUtils.createHandle(getHandle(), "X"));

		readExtendedObjectData(layout.getXdataContainer());

		// Base-class hooks are empty, so this reads nothing unless a subclass overrides it.
		readExtraHeader();

		layout.setNumreactors(readBitLong());

		readExtraPlotData();

		layout.setStorageFlag(getBitContext().readFlag());
		layout.setPageSetupName(readText());
		layout.setPrinterOrConfigurationFileName(readText());
		layout.setPlotLayoutFlag(readBitShort());

		layout.setLeftSideSize(readBitDouble());
		layout.setBottomSize(readBitDouble());
		layout.setRightSideSize(readBitDouble());
		layout.setTopSize(readBitDouble());
		layout.getPlotPaperSize().setWidth(readBitDouble());
		layout.getPlotPaperSize().setHeight(readBitDouble());
		layout.setPaperSize(readText());

		readBitDouble2(layout.getPlotOrigin());

		// Each short is used directly as an enum ordinal, so a value outside the constant range,
		// including a negative one, throws ArrayIndexOutOfBoundsException and stops the read;
		// write reverses this with ordinal().
		layout.setPlotPaperUnits(CadPlotPaperUnits.values()[readBitShort()]);
		layout.setPlotRotation(CadPlotRotation.values()[readBitShort()]);
		layout.setPlotType(CadPlotType.values()[readBitShort()]);

		readBitDouble2(layout.getPlotWindowArea1());
		readBitDouble2(layout.getPlotWindowArea2());

		// One subclass overrides this hook to consume an extra text entry at exactly this point.
		readPlotStyleName();

		layout.setCustomPrintScaleNumerator(readBitDouble());
		layout.setCustomPrintScaleDenominator(readBitDouble());
		layout.setCurrentStyleSheet(readText());

		layout.setStandardScaleType(CadPlotStandardScaleType.values()[readBitShort()]);
		layout.setStandardScaleTypeFactor(readBitDouble());

		readBitDouble2(layout.getPaperImageOrigin());

		readLayoutExtra();

		// Text fields go through readText, which subclasses may redirect, so the source of strings
		// can change without touching this sequence.
		layout.setLayoutName(readText());
		layout.setTabOrder(readBitShort());
		layout.setControlFlag(readBitShort());

		readBitDouble3(layout.getUcsOrigin());
		// Limits are raw row doubles while the neighbouring points are bit-coded, and write uses
		// writeRowDouble2 at the same position.
		readRowDouble2(layout.getMinLimits());
		readRowDouble2(layout.getMaxLimits());
		readBitDouble3(layout.getInsertionBasePoint());
		readBitDouble3(layout.getUcsXAxis());
		readBitDouble3(layout.getUcsYAxis());
		layout.setElevation(readBitDouble());

		layout.setUcsOrthographicType(CadLayoutUcsOrthographicType.values()[readBitShort()]);

		readBitDouble3(layout.getMinExtents());
		readBitDouble3(layout.getMaxExtents());

		readExtentsExtra();

		// Handle references come last because readTrailer consumes everything up to the reserved
		// end of the bit array.
		readTrailer();
	}

	/**
	 * Writes Layout
	 */
	@Override
	public void write(CadBitStream stream)
	{
		// Field values go through Writer, and the stream argument is used only by writeTrailer;
		// the order must mirror read exactly.
		Writer.writeExtendedObjectData(layout.getXdataContainer());

		writeExtraHeader();

		// reactor count
		Writer.writeBitLong(layout.getNumreactors());

		writeExtraPlotData();

		// storage flag
		getStreamWriter().writeFlag(false);

		writeText(layout.getPageSetupName());
		writeText(layout.getPrinterOrConfigurationFileName());
		Writer.writeBitShort(layout.getPlotLayoutFlag());
		Writer.writeBitDouble(layout.getLeftSideSize());
		Writer.writeBitDouble(layout.getBottomSize());
		Writer.writeBitDouble(layout.getRightSideSize());
		Writer.writeBitDouble(layout.getTopSize());
		Writer.writeBitDouble(layout.getPlotPaperSize().getWidth());
		Writer.writeBitDouble(layout.getPlotPaperSize().getHeight());
		writeText(layout.getPaperSize());
		Writer.writeBitDouble2(layout.getPlotOrigin());
		Writer.writeBitShort((short) layout.getPlotPaperUnits().ordinal());
		Writer.writeBitShort((short) layout.getPlotRotation().ordinal());
		Writer.writeBitShort((short) layout.getPlotType().ordinal());
		Writer.writeBitDouble2(layout.getPlotWindowArea1());
		Writer.writeBitDouble2(layout.getPlotWindowArea2());

		writePlotStyleName();

		Writer.writeBitDouble(layout.getCustomPrintScaleNumerator());
		Writer.writeBitDouble(layout.getCustomPrintScaleDenominator());
		writeText(layout.getCurrentStyleSheet());
		Writer.writeBitShort((short) layout.getStandardScaleType().ordinal());
		Writer.writeBitDouble(layout.getStandardScaleTypeFactor());
		Writer.writeBitDouble2(layout.getPaperImageOrigin());

		writeLayoutExtra();

		writeText(layout.getLayoutName());
		Writer.writeBitShort(layout.getTabOrder());
		Writer.writeBitShort(layout.getControlFlag());
		Writer.writeBitDouble3(layout.getUcsOrigin());
		Writer.writeRowDouble2(layout.getMinLimits());
		Writer.writeRowDouble2(layout.getMaxLimits());
		Writer.writeBitDouble3(layout.getInsertionBasePoint());
		Writer.writeBitDouble3(layout.getUcsXAxis());
		Writer.writeBitDouble3(layout.getUcsYAxis());
		Writer.writeBitDouble(layout.getElevation());
		Writer.writeBitShort((short) layout.getUcsOrthographicType().ordinal());
		Writer.writeBitDouble3(layout.getMinExtents());
		Writer.writeBitDouble3(layout.getMaxExtents());

		writeExtentsExtra();

		writeTrailer(stream);
	}

	/**
	 * Resolves the handle references of the layout
	 */
	@Override
	public void resolveReferences(CadObjectCollection entityCollection)
	{
		// The base class resolves its own references first; each collected handle is then looked
		// up, and handles with no matching object are skipped.
		super.resolveReferences(entityCollection);

		Iterator<CadHandleInfo> iterator__ = handleReferences.iterator();
try {
 while (iterator__.hasNext())
{
CadHandleInfo hiInfo = iterator__.next();
			ObjectReaderBase obj = entityCollection.findByHandle(hiInfo.getValue());
			if (obj == null)
			{
				continue;
			}

			// A code-3 reference to a DictionaryObject becomes the hard owner, then falls into the
			// code-4 check below and continues, so it is never also taken as a soft owner.
			if (hiInfo.getCode() == 3 && TypeUtils.isInstance((obj), DictionaryObject.class))
			{
				layout.setHardOwner(CadHandleUtils.createHandle(TypeUtils.cast(obj, DictionaryObject.class).getHandle(), "X"));
			}

			if (hiInfo.getCode() != 4)
			{
				continue;
			}

			// For code-4 references, a block entity sets the block table record handle, and a
			// later one overwrites it. An EntityList fills the last active viewport handle only
			// while that field is null or empty, so the first one wins. Viewport geometry is
			// ignored, and any other type becomes the soft owner, with the last one winning.
			if (TypeUtils.isInstance((obj), BlockEntityBase.class))
			{
				layout.setBlockTableRecordHandle(CadHandleUtils.createHandle(TypeUtils.cast(obj, BlockEntityBase.class).getHandle(), "X"));
			}
			else if (TypeUtils.isInstance((obj), EntityList.class) && StringUtils.isNullOrEmpty(layout.getLastActiveViewportHandle()))
			{
				layout.setLastActiveViewportHandle(CadHandleUtils.createHandle(TypeUtils.cast(obj, EntityList.class).getHandle(), "X"));
			}
			else if (TypeUtils.isInstance((obj), ViewportGeometryObject.class))
			{
				// viewport readers leave the layout unchanged
			}
			else
			{
				layout.setSoftOwner(CadHandleUtils.createHandle((obj).getHandle(), "X"));
			}
		}
	} finally {
		// Iterators that implement Disposable are released even if a lookup throws.
		if (TypeUtils.isAssignable(iterator__, Disposable.class)) {
			((Disposable)iterator__).dispose();
		}
	}
}

	protected void readExtraHeader()
	{
	}

	protected void readExtraPlotData()
	{
	}

	protected void readPlotStyleName()
	{
	}

	protected void readLayoutExtra()
	{
	}

	protected void readExtentsExtra()
	{
	}

	protected void writeExtraHeader()
	{
	}

	protected void writeExtraPlotData()
	{
	}

	protected void writePlotStyleName()
	{
	}

	protected void writeLayoutExtra()
	{
	}

	protected void writeExtentsExtra()
	{
	}

	@Override
	protected void readTrailer()
	{
		// stop 24 bits before the end of the bit array
		int oneBitReserve = 24;
		// For a 1000-bit array, handle references are read while the offset is below 976.
		while (getOffset() < getBitArray().getLength() - oneBitReserve)
		{
			handleReferences.addItem(readHandleReference());
		}
	}
	
	@Override
	protected void writeTrailer(CadBitStream stream)
	{
		Iterator<CadHandleInfo> iterator__ = handleReferences.iterator();
try {
 while (iterator__.hasNext())
{
CadHandleInfo handle = iterator__.next();
			// The raw references are written back as read; handles set on the layout by
			// resolveReferences are not used here.
			Writer.writeHandleReference(handle);
		}
	} finally {
		if (TypeUtils.isAssignable(iterator__, Disposable.class)) {
			((Disposable)iterator__).dispose();
		}
	}
}

	@Override
	public String readText()
	{
		// Every readText call in read funnels through this one point.
		return readVersionedText();
	}

	@Override
	public void writeText(String  str)
	{
		writeVersionedText(str);
	}
}
