/*
 * Base for entity readers whose record is a raw body with optional fields. read and write only
 * delegate to readRowData and writeRowData. Each subclass then builds a more specific reader from
 * the decoded record in createObject. The style flag byte is the state the subclasses share:
 * readBody fills it, and createObject tests it to choose a factory type code.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.ObjectFactory;
import com.belvovio.comparison.internal.core.libs.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;

abstract class AbstractEntityBase extends CadEntity {
	
	private byte styleFlags;

    protected final byte getStyleFlags() {
		return styleFlags;
	}

	protected final void setStyleFlags(byte value) {
		styleFlags = value;
	}

	private ObjectFactory objectFactory;

	protected final ObjectFactory getObjectFactory() {
		return objectFactory;
	}

	protected AbstractEntityBase(CadEntityBase entity,
                                 int forecastOffset, ObjectContext objectContext,
                                 ObjectFactory objectFactory) {
		super(entity, forecastOffset, objectContext);
		this.objectFactory = objectFactory;
	}

	@Override
	public void read() {
		readRowData();
	}

	@Override
	public void write(CadBitStream os) {
		writeRowData(os);
	}

	public abstract ObjectReaderBase createObject();

	/**
	 * Gives the newly created reader this reader's color, extended data, handle, space mode, state
	 * and data, so it takes over the identity of the record that was just decoded.
	 */
	protected final void copyAttributesTo(CadEntity entity) {
		entity.getEntity().setColorId( getEntity().getColorId());	
		entity.getEntity().setXdataContainer( getEntity().getXdataContainer());
		entity.getEntity().setObjectHandle(getEntity().getObjectHandle());
		entity.getEntity().setSpaceMode(getEntity().getSpaceMode());

        entity.setEntityState(getEntityState());
        entity.setEntityData(entityData);
	}
}
