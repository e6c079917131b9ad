/*
 * Reads and writes the activeX control element of a presentation part for an OleObject.
 * readActiveX scans the element for an ocx node in the activeX namespace and copies its flags,
 * caption, index, optional properties and binary data into the shape. writeActiveX does the
 * reverse: it stores the shape's binary data as a new part, records its relationship id, and emits
 * the ocx element with the shape's properties.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.core.engine.shapes.opc.PartProperties;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.ControlCaption;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.HexFormatter;
import com.belvovio.comparison.internal.core.engine.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.schema.ActiveXControlSerializer;
import com.belvovio.comparison.internal.core.engine.shapes.schema.PropertyEntry;

class ActiveXRecordHandler extends PresentationNodeBase
{
	void readActiveX(OleObject shape)
	{
		readStart();
		while (getReader().hasNext())
		{
			if (getReader().getNodeType() == 1
				&& "http://schemas.microsoft.com/office/2006/activeX".equals(getReader().getNamespaceUri())
				&& getReader().getLocalName().equals("ocx"))
			{
				ActiveXControlSerializer ocx = new ActiveXControlSerializer(getReader());
				ControlInfo control = ((OleObjectAccess)shape).getControlInfo();
				control.setFlags(ocx.getFlags());
				((OleObjectAccess)shape).setCaption(new ControlCaption(ocx.getCaption()));
				// Properties are copied only when flags equals 1; any other value leaves the
				// shape's property collection unchanged.
				if (ocx.getFlags() == 1)
				{
					for (PropertyEntry entry : ocx.getProperties())
					{
                        shape.getProperties().add(entry.getName(), entry.getValue());
					}
				}
				control.setIndex(ocx.getIndex());
				// Binary data is loaded only when the ocx names a part id, and that part is marked
				// loaded after its content is copied to the shape.
				if (ocx.getPartId() != null)
				{
					PackagePart2 part = getWriterContext().getPartRegistry().getPart(ocx.getPartId()).getPackagePart();
					((OleObjectAccess)shape).setData(part.getContent());
					part.setLoaded(true);
				}
			}
		}
		readEnd();
	}

	void writeActiveX(OleObject shape)
	{
		writeStart();
		ActiveXControlSerializer ocx = new ActiveXControlSerializer();
		writeControlData(shape, ocx);
		// Unlike reading, properties are written whatever the flags value, one PropertyEntry per
		// key.
		if (shape.getProperties() != null)
		{
			for (String propName : shape.getProperties().getKeys())
			{
				PropertyEntry entry = ocx.properties.addProperty();
				entry.setName(propName);
				entry.setValue(shape.getProperties().get_Item(propName));
			}
		}
		ocx.write(null, getNamespace(), "ocx");
		writeEnd();
	}

	/**
	 * Copies flags and index, and creates a bin part only when the shape carries data. The new
	 * part's name is built from the hex form of the layout context's current id. The relationship
	 * id of that part becomes the ocx part id.
	 */
	private void writeControlData(OleObject shape, ActiveXControlSerializer ocx)
	{
		ControlInfo control = ((OleObjectAccess)shape).getControlInfo();
		ocx.setFlags(control.getFlags());
		ocx.setIndex(control.getIndex());

		if (((OleObjectAccess)shape).getData() != null)
		{
			PackagePart2 bin = getLayoutContext().getPartFactory().createPart(
				StringUtil.concat("/ppt/activeX/activeX", HexFormatter.toHex(getLayoutContext().currentCommentId()), ".bin"),
				null, new PartProperties());
			bin.setContent(((OleObjectAccess)shape).getData());
			ocx.setPartId(getLayoutContext().getPartRegistry().getRelationship(bin).getId());

		}

		// The class id is wrapped in braces on every write.
		ocx.setClassId(StringUtil.concatObjects("{", shape.getClassId(), "}"));
	}

	/**
	 * One constructor passes format settings to the base, the other an export context.
	 */
	public ActiveXRecordHandler(PackagePart2 part, ChartFormatSettings settings)
	{
		super(part, settings);
	}

	public ActiveXRecordHandler(PackagePart2 part, PresentationExportContext context)
	{
		super(part, context);
	}
}
