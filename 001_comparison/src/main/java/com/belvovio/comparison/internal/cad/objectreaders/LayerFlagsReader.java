/*
 * Reads and writes a packed flag short for a layer, moving bits between their stream positions and
 * the CadLayerTable's flags, off state, plot flag and line weight. Reading sets colorNegated,
 * which the inherited hasExtraData then applies to the color. After the inherited reference pass,
 * the first code-5 reactor whose raw value names a HandledObjectReader replaces the plot style
 * handle.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadValueCodec;
import com.belvovio.comparison.internal.vendor.lib.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadLayerTable;

import java.util.Iterator;

public class LayerFlagsReader extends LayerEntryReader {
	public LayerFlagsReader(CadLayerTable layerTable, int offset, ObjectContext context) {
		super(layerTable, offset, context);
	}

	@Override
	protected void readLayerExtra() {
		short flags = readBitShort();
		applyFlags(flags);
	}

	@Override
	protected void writeLayerExtra() {
		short flags = getLayerTable().getFlags();
		short packed = 0;
		// Table bits map to stream bits as 1→1, 2→4 and 4→8, with off→2 and plot→0x10. For
		// example, table flags 5 on an off layer with no plot give 1|8|2 = 11 before the line
		// weight is OR'd in.
		if ((flags & 1) != 0) {
			packed |= 1;
		}

		if ((flags & 2) != 0) {
			packed |= 4;
		}

		if ((flags & 4) != 0) {
			packed |= 8;
		}

		// Relies on the color id still being negative, which holds because hasHandles calls this
		// hook before restoring it.
		if (isOff()) {
			packed |= 2;
		}

		if (NullCoalescer.coalesce(getLayerTable().getPlotFlag(), false).booleanValue()) {
			packed |= 0x10;
		}

		// A null line weight is packed as 0, just as a null plot flag counts as false above.
		packed |= CadValueCodec.packLength(NullCoalescer.coalesce(getLayerTable().getLineWeight(), (short) 0).shortValue());
		Writer.writeBitShort(packed);
	}

	private void applyFlags(short flags) {
		short layerFlags = 0;
		// Inverse of writeLayerExtra: stream value 0x0B (1|2|8) yields table flags 5, colorNegated
		// true and plot flag false.
		if ((flags & 1) != 0) {
			layerFlags |= 1;
		}

		if ((flags & 4) != 0) {
			layerFlags |= 2;
		}

		if ((flags & 8) != 0) {
			layerFlags |= 4;
		}

		colorNegated = (flags & 2) != 0;

		getLayerTable().setFlags(layerFlags);
		getLayerTable().setPlotFlag((flags & 0x10) == 0x10);
		getLayerTable().setLineWeight(CadValueCodec.unpackLength(flags));
	}

	@Override
	public void resolveReferences(CadObjectCollection objects) {
		// The full inherited pass runs first, so the plot style handle set below wins over the one
		// that pass stored.
		super.resolveReferences(objects);
		Iterator iterator = getReactors().iterator();
		try {
			while (iterator.hasNext()) {
				CadHandleInfo handle = (CadHandleInfo) iterator.next();
				if (handle.getCode() == 5) {
					// Looked up by raw value and formatted from the reader's own handle, unlike
					// the inherited pass, which uses resolveHandle and the container's handle.
					// Only the first match is used.
					HandledObjectReader plotStyleReader = TypeUtils.safeCast(objects.findByHandle(handle.getValue()), HandledObjectReader.class);
					if (plotStyleReader != null) {
						getLayerTable().setPlotStyleHandle(CadHandleUtils.format(plotStyleReader.getHandle(), "X"));
						return;
					}
				}
			}
			return;
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}
}
