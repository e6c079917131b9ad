package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockNameEntity;

/**
 * Reader of a block header; base class of the other block readers.
 * 
 */
public class CadBlockRecord extends CadEntity {

	// ---< Properties >---------------------------------------------

	private final CadBlockNameEntity nameEntity;
	/**
	 * Created in the constructor and never replaced. It is linked back to the name entity it was
	 * built from.
	 */
	private final CadBlockEntity blockEntity;

	/**
	 * Gets the block entity.
	 */
	public final CadBlockEntity getBlockEntity() {
		return blockEntity;
	}

	// ---< Ctor >---------------------------------------------------

	/**
	 * Initializes a new instance of the {@link CadBlockRecord} class.
	 *
	 * @param blockNameEntity
	 *            The block name entity.
	 * @param position
	 *            The position.
	 * @param objectContext
	 *            The object context.
	 */
	public CadBlockRecord(CadBlockNameEntity blockNameEntity, int position, ObjectContext objectContext) {
		super(blockNameEntity, position, objectContext);
		this.nameEntity = blockNameEntity;
		this.blockEntity = new CadBlockEntity();
		this.blockEntity.setCadBlockNameEntity(nameEntity);
	}

	// ---< Utils >---------------------------------------------------

	@Override
	public boolean readObjectData() {
		// The block handle comes from the name entity's handle, not from this reader's handle.
		blockEntity.setName(readText());
		blockEntity.setBlockHandle(nameEntity.getObjectHandle());
		return true;
	}

	@Override
	protected boolean writeObjectData(CadBitStream writer) {
		// Only the name is written. The block handle is rebuilt on read.
		writeText(blockEntity.getName());
		return true;
	}

	@Override
	public void addToContext(CadDocumentContext documentContext) {
		// Blocks are keyed by name. A null or empty name is never registered.
		String key = getBlockEntity().getName();
		if (!StringUtils.isNullOrEmpty(key)) {
			CadBlockEntity[] addedBlock = { null };
			boolean result = documentContext.getBlocks().tryGetValue(key, addedBlock);
			CadBlockEntity added = addedBlock[0];
			if (result) {
				// An existing entry is replaced only when it lacks a soft owner and this one has
				// one. Otherwise the block registered first keeps the key.
				if (StringUtils.isNullOrEmpty(added.getSoftOwner())
						&& !StringUtils.isNullOrEmpty(getBlockEntity().getSoftOwner()))
					// Replace a registered block that has no soft owner
					documentContext.getBlocks().set_Item(key, getBlockEntity());
			} else
				// Add new block
				documentContext.getBlocks().addItem(key, getBlockEntity());
		}
	}

	@Override
	public String readText() {
		// Text goes through readText and writeText so that subclasses can change where strings
		// come from. CadBlockWithRefs uses a string table.
		return readVersionedText();
	}

	@Override
	public void writeText(String text) {
		writeVersionedText(text);
	}

	@Override
	public void resolveReferences(CadObjectCollection documentObjects) {
		super.resolveReferences(documentObjects);
		// Runs after the base resolution, so it copies whatever layer name that call left on the
		// base entity.
		blockEntity.setLayerName(getBaseEntity().getLayerName());
	}
}
