/*
 * Reads and writes one block definition and, once every object is loaded, ties it to a block
 * reference and to the objects inside the block. resolveReferences runs in two passes over the
 * document collection. The first pass claims one unassigned BlockReferenceReader for this block.
 * The second pass starts after this definition's own handle and hands the block entity to each
 * following object, tracking nesting depth until this block's end marker. readEntityData stores
 * the index as a code 5 handle info, then reads the base point and the optional name and xref path
 * selected by flag bits.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

import java.util.Iterator;

/**
 * Reader of a block definition.
 * 
 */
public class CadBlockDefinition extends CadBlockRecord {

	// ---< Props >--------------------------------------------------

	private int index;

	/**
	 * Gets the index.
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * Sets the index.
	 */
	public final void setIndex(int value) {
		index = value;
	}

	/**
	 * Written through setNested; no getter in this class reads it.
	 */
	private boolean nested;

	/**
	 * Sets a value indicating whether this block definition is nested.
	 */
	public final void setNested(boolean value) {
		nested = value;
	}

	// ---< Ctor >---------------------------------------------------

	/**
	 * Initializes a new instance of the {@link CadBlockDefinition} class.
	 *
	 * @param blockNameEntity
	 *            The block name entity.
	 * @param position
	 *            The position.
	 * @param objectContext
	 *            The object context.
	 */
	public CadBlockDefinition(CadBlockNameEntity blockNameEntity, int position, ObjectContext objectContext) {
		super(blockNameEntity, position, objectContext);
	}

	// ---< Utils >---------------------------------------------------

	@Override
	public void read() {
		// Unlike CadBlockWithRefs, no string table is loaded first, so readText here reads
		// versioned text straight from the stream.
		readObject();
	}

	@Override
	public void write(CadBitStream writer) {
		writeObject(writer);
	}

	@Override
	public void resolveReferences(CadObjectCollection documentObjects) {
		// The base call runs first, so the block entity's layer name is already copied from the
		// base entity before references are matched.
		super.resolveReferences(documentObjects);
		// Try find block reference reader
		Iterator referenceIterator = documentObjects.iterator();
		// The try/finally disposes the iterator only when it implements Disposable, so a break
		// from the loop still releases it.
		try {
			while (referenceIterator.hasNext()) {
				ObjectReaderBase cadObject = (ObjectReaderBase) referenceIterator.next();
				// If this block's name is null, any unassigned reference with block index -1
				// matches. Otherwise the reference's current block name or its original name must
				// equal this name. The loop breaks at the first match, so each definition claims
				// at most one reference.
				if (TypeUtils.is(cadObject, BlockReferenceReader.class)) {
					BlockReferenceReader linkAndObjectRefReader = TypeUtils
							.as(cadObject, BlockReferenceReader.class);

					// Unassigned reference whose block name matches this block
					if (linkAndObjectRefReader.getBlockIndex() == -1 && !linkAndObjectRefReader.isBlockAssigned()
							&& (getBlockEntity().getName() == null
									|| StringUtils.equals(linkAndObjectRefReader.getReference().getBlockName(),
											getBlockEntity().getName())
									|| StringUtils.equals(linkAndObjectRefReader.getOriginalBlockName(),
											getBlockEntity().getName()))) {
						// When the match came through the original name or a null name, this
						// overwrites the block's name with the reference's current block name.
						getBlockEntity().setName(linkAndObjectRefReader.getReference().getBlockName());
						getBlockEntity().setSoftOwner(linkAndObjectRefReader.getReference().getObjectHandle());
						// Mark the reference as assigned
						linkAndObjectRefReader.setBlockAssigned(true);
						break;
					}
				}
			}
		} finally {
			if (TypeUtils.implementsInterface(referenceIterator, Disposable.class)) {
				((Disposable) referenceIterator).dispose();
			}
		}

		// depth counts block records opened after this definition. The scan ends when depth drops
		// to -1, that is, at the end marker that closes this block.
		int depth = 0;
		boolean found = false;
		Iterator objectIterator = documentObjects.iterator();
		try {
			while (objectIterator.hasNext()) {
				ObjectReaderBase cadObjectReaderBase = (ObjectReaderBase) objectIterator.next();
				// Skip objects up to and including this block definition
				if (!found) {
					// The definition's own entry sets found and is skipped by the continue, so
					// visiting starts with the object right after it.
					if (cadObjectReaderBase.getHandle() == getHandle())
						found = true;
					continue;
				}
				// If end block found on own level
				if (depth == 0 && TypeUtils.is(cadObjectReaderBase, BlockEndReader.class)) {
					BlockEndReader blockEndReader = (BlockEndReader) cadObjectReaderBase;
					getBlockEntity().setEndBlockHandle(blockEndReader.getBlockEnd().getObjectHandle());
					// Get layer
					LayerEntryReader layerEntryReader = TypeUtils
							.as(documentObjects.findByHandle(
									((CadHandleInfo) blockEndReader.getHandleInfos().get_Item(0)).getValue()),
									LayerEntryReader.class);
					if (layerEntryReader != null)
						getBlockEntity().setEndBlockLayerName(layerEntryReader.getLayerTable().getName());
				}
				// If nested block found
				if (TypeUtils.is(cadObjectReaderBase, CadBlockRecord.class)) {
					// Only blocks on own level are filled
					if (depth == 0)
						cadObjectReaderBase.visitBlock(getBlockEntity());
					// Ordinary objects inside a nested block still fall to the else branch and are
					// visited. Only nested block records at depth 1 or more are left unvisited.
					depth++;
				}
				// If block end found
				else if (TypeUtils.is(cadObjectReaderBase, BlockEndReader.class)) {
					depth--;
				}
				// Fill object with block reference
				else {
					cadObjectReaderBase.visitBlock(getBlockEntity());
				}
				// If own block end reached
				if (depth == -1)
					return;
			}
		} finally {
			if (TypeUtils.implementsInterface(objectIterator, Disposable.class)) {
				((Disposable) objectIterator).dispose();
			}
		}
	}

	// ---< Utils >--------------------------------------------------

	@Override
	protected boolean readEntityData(byte elevationFlag, short startExtrusionFlag, double elevation, double thickness) {
		// The handle is formatted with the "X" format of CadHandleUtils.
		getBlockEntity().setBlockHandle(CadHandleUtils.formatNumber(getHandle(), "X"));

		CadHandleInfo group = new CadHandleInfo();
		group.setCode(5);
		// The index is packed into slot 0 of the packer. Any later unpack of this code 5 value has
		// to use the same slot.
		group.setValue((long) valuePacker.pack(getIndex(), 0));
		handleInfoList.addItem(group);

		readRowDouble2(getBlockEntity().getBasePoint());
		// Only X and Y are read raw. Z comes from the elevation argument passed in.
		getBlockEntity().getBasePoint().setZ(elevation);

		// Bit 0x0004 makes the name present and bit 0x0002 makes the xref path present. Either bit
		// may be set without the other.
		if ((startExtrusionFlag & 0x0004) > 0)
			getBlockEntity().setName(readVarText(getVersion()));
		if ((startExtrusionFlag & 0x0002) > 0)
			getBlockEntity().setXRefPathName(readVarText(getVersion()));

		return true;
	}

	@Override
	protected boolean writeEntityData(CadBitStream writer, byte elevationFlag, short startExtrusionFlag, double elevation,
			double thickness) {
		// The fields are written in the same order and under the same flag bits as readEntityData,
		// so the flags passed here must match those the stream was read with.
		Writer.writeRawDouble2(getBlockEntity().getBasePoint());

		if ((startExtrusionFlag & 0x0004) > 0)
			Writer.writeUnicodeText(getBlockEntity().getName());
		if ((startExtrusionFlag & 0x0002) > 0)
			Writer.writeUnicodeText(getBlockEntity().getXRefPathName());

		return true;
	}
}
