/*
 * Reads and writes a layer record and resolves its references into a CadLayerTable. hasExtraData
 * takes the name from the label, runs the readLayerExtra hook and reads the color. When the hook
 * has set colorNegated, it stores the color id as negative to mark the layer off. hasHandles
 * writes through the writeLayerExtra hook, turns the id positive again and writes the color.
 * resolveReferences maps reactor handles onto owner, line type, plot style and material handles,
 * and collectInto adds the table to the document's layer list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadxdata.CadColorRgb;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

import java.util.Iterator;

public class LayerEntryReader extends OwnedObjectBase {
	private final CadLayerTable layerTable;
	/**
	 * Set by a subclass's readLayerExtra and tested right after it in hasExtraData.
	 */
	protected boolean colorNegated;

	public LayerEntryReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);
		this.layerTable = layerTable;
	}

	public final CadLayerTable getLayerTable() {
		return layerTable;
	}

	@Override
	public boolean hasExtraData() {
		getLayerTable().setName(getLabel());

		// Runs before the color is read: the hook consumes its own bits first and may set
		// colorNegated, which the steps below test.
		readLayerExtra();
		CadColorRgb color = readCmColorRgb();
		getLayerTable().setColorId(color.getColorIndex());
		getLayerTable().setAttribute420(color.getTrueColor());
		// a negative color id marks the layer as off
		if (colorNegated) {
			// Id 7 becomes -7 and id 0 becomes -1, because -0 is the same as 0. An id that is
			// already negative is left as it is.
			if (getLayerTable().getColorId() > 0) {
				getLayerTable().setColorId((short) (getLayerTable().getColorId() * -1));
			} else if (getLayerTable().getColorId() == 0) {
				getLayerTable().setColorId((short) -1);
			}
		}
		return true;
	}

	protected boolean isOff() {
		return getLayerTable().getColorId() < 0;
	}

	@Override
	public boolean hasHandles() {
		// Runs before the color is restored, so an overriding writeLayerExtra still sees isOff()
		// as true.
		writeLayerExtra();
		if (isOff()) {
			// Undoes the read-side negation: -7 goes back to 7 and -1 back to 0, so 0 round-trips
			// through -1. The layer table itself is changed, so isOff() is false afterwards.
			if (getLayerTable().getColorId() < -1) {
				getLayerTable().setColorId((short) (getLayerTable().getColorId() * -1));
			} else if (getLayerTable().getColorId() == -1) {
				getLayerTable().setColorId((short) 0);
			}
		}

		Writer.writeColor(getLayerTable().getColorId()); // color
		return true;
	}

	@Override
	public void collectInto(CadDocumentContext documentContext) {
		documentContext.getLayers().addItem(getLayerTable());
	}

	@Override
	public void resolveReferences(CadObjectCollection objects) {
		super.resolveReferences(objects);
		// Each reactor handle is tried against the types below in order. A match that reaches a
		// continue skips the later checks.
		Iterator iterator = getReactors().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handle = (CadHandleInfo) iterator.next();
				// Code 3 is looked up by raw value, while the type checks below use resolveHandle,
				// so one handle can set both the hard owner and another field.
				if (handle.getCode() == 3) {
					ObjectReaderBase owner = objects.findByHandle(handle.getValue());
					if (owner != null) {
						getLayerTable().setHardOwner(owner.getContainer().getObjectHandle());
					}
				}

				ObjectReaderBase reader = objects.findByHandle(resolveHandle(handle));
				// Any handle code sets the soft owner here, unlike the code-5 checks that follow.
				if (TypeUtils.isOfType(reader, LayerTableObjectReader.class)) {
					LayerTableObjectReader layerTableReader = (LayerTableObjectReader) reader;
					getLayerTable().setSoftOwner(layerTableReader.getLayerTable().getObjectHandle());
					continue;
				}

				if (TypeUtils.isOfType(reader, LineTypeObjectReader.class)) {
					if (handle.getCode() == 5) {
						LineTypeObjectReader lineTypeReader = (LineTypeObjectReader) reader;
						getLayerTable().setLineTypeName(lineTypeReader.getLineTypeTable().getName());
						continue;
					}

				}

				if (TypeUtils.isOfType(reader, HandledObjectReader.class)) {
					if (handle.getCode() == 5) {
						HandledObjectReader plotStyleReader = (HandledObjectReader) reader;
						getLayerTable().setPlotStyleHandle(plotStyleReader.getContainer().getObjectHandle());
						continue;
					}
				}

				if (TypeUtils.isOfType(reader, MaterialObject.class)) {
					if (handle.getCode() == 5) {
						MaterialObject materialReader = (MaterialObject) reader;
						getLayerTable().setMaterialHanlde(materialReader.getContainer().getObjectHandle());
					}
				}
			}
		} finally {
			// Releases the iterator even when a cast or lookup in the loop throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	@Override
	public String readText() {
		return readVersionedText();
	}

	@Override
	public void writeText(String value) {
		writeVersionedText(value);
	}

	@Override
	protected String textValue() {
		// Returns the layer name that hasExtraData copied from the label.
		return getLayerTable().getName();
	}

	@Override
	protected boolean flagValueF() {
		return false;
	}

	@Override
	protected boolean flagValueG() {
		return false;
	}

	/**
	 * Empty hooks here; LayerFlagsReader overrides them to read and write a packed flag short.
	 */
	protected void readLayerExtra() {
	}

	protected void writeLayerExtra() {
	}
}
