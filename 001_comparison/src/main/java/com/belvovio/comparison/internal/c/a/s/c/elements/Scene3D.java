/*
 * Models a 3D model element: two relationship ids read as attributes, plus shape properties,
 * camera, transform, an optional raster, extension list, viewport, ambient light and any number of
 * lights read from children. One name table indexes both attribute and child names, and the writer
 * reuses it to recover each NamedObject's concrete type from its tag. writeElement always uses the
 * am3d prefix and its own namespace, ignoring the prefix argument. It declares the r and a
 * prefixes when the writer does not yet know them, then writes children in a fixed order, with the
 * lights last in the order they were read.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.engine.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.engine.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class Scene3D extends OdfElementBase
{
	private String embedId;
	private String linkId;
	private ShapeProperties5 shapeProperties;
	private Scene3dElement camera;
	private Scene3D3 transform;
	private Model3DBlip raster;
	private ExtensionList4 extensionList;
	private NamedObject viewport;
	private LightingSettings ambientLight;
	private ItemList<NamedObject> lights;
	/**
	 * Indices 0 and 1 are attributes and 2 to 13 are child elements. The viewport tags 7 and 8 and
	 * the light tags 10 to 13 are stored in NamedObject and matched again on write, so the entries
	 * must not be reordered.
	 */
	private static final NameIndex attributes = new NameIndex(new String[]
	{
		"r:embed",
		"r:link",
		"spPr",
		"camera",
		"trans",
		"raster",
		"extLst",
		"objViewport",
		"winViewport",
		"ambientLight",
		"ptLight",
		"spotLight",
		"dirLight",
		"unkLight"
	});

	public Scene3D(XmlReader reader)
	{
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (attributes.indexOfName(name))
				{
					case 0:
						embedId = value;
						return true;
					case 1:
						linkId = value;
						return true;
				}
				return false;
			}
		}
		);
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				switch (attributes.indexOfName(reader.getLocalName()))
				{
					case 2:
						shapeProperties = new ShapeProperties5(reader);
						break;
					case 3:
						camera = new Scene3dElement(reader);
						break;
					case 4:
						transform = new Scene3D3(reader);
						break;
					case 5:
						raster = new Model3DBlip(reader);
						break;
					case 6:
						extensionList = new ExtensionList4(reader);
						break;
					case 7:
						// Both viewport kinds share one field, so a later viewport child replaces
						// an earlier one.
						viewport = new NamedObject("objViewport", new View3D2(reader));
						break;
					case 8:
						viewport = new NamedObject("winViewport", new WindowViewport(reader));
						break;
					case 9:
						ambientLight = new LightingSettings(reader);
						break;
					case 10:
						// Lights accumulate instead of replacing one another, which keeps document
						// order. Each is tagged with its element name so writeElement can cast it
						// back.
						Glow3D glow = new Glow3D(reader);
						lights.addItem(new NamedObject("ptLight", glow));
						break;
					case 11:
						SpotLight spotLight = new SpotLight(reader);
						lights.addItem(new NamedObject("spotLight", spotLight));
						break;
					case 12:
						LightRig lightRig = new LightRig(reader);
						lights.addItem(new NamedObject("dirLight", lightRig));
						break;
					case 13:
						SpacerElement spacer = new SpacerElement(reader);
						lights.addItem(new NamedObject("unkLight", spacer));
						break;
					// Child names outside indices 2 to 13 are left unhandled by returning false.
					default:
						return false;
				}
				return true;
			}
		});
	}

	public Scene3D()
	{
		// The empty constructor creates the three children that writeElement writes
		// unconditionally; the rest stay null and are skipped on write.
		initFields();

		shapeProperties = new ShapeProperties5();
		camera = new Scene3dElement();
		transform = new Scene3D3();
	}

	private void initFields()
	{
		// An empty string means no id: writeElement omits r:embed and r:link while they are empty,
		// and setEmbedId can supply one later.
		embedId = "";
		linkId = "";
		lights = new ItemList<NamedObject>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement("am3d", localName, "http://schemas.microsoft.com/office/drawing/2017/model3d");

		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeAttributeNs("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		if (!"".equals(embedId))
		{
			if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
				writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeAttribute("r:embed", embedId);
		}
		if (!"".equals(linkId))
		{
			if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
				writer.writeAttributeNs("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeAttribute("r:link", linkId);
		}

		shapeProperties.writeElement("am3d", writer, "spPr");
		camera.writeElement("am3d", writer, "camera");
		transform.writeElement("am3d", writer, "trans");

		if (raster != null)
			raster.writeElement("am3d", writer, "raster");
		if (extensionList != null)
			extensionList.writeElement("am3d", writer, "extLst");

		if (viewport != null)
		{
			switch (attributes.indexOfName(viewport.getId()))
			{
				case 7:
					((View3D2)viewport.getValue()).writeElement("am3d", writer, viewport.getId());
					break;
				case 8:
					((WindowViewport)viewport.getValue()).writeElement("am3d", writer, viewport.getId());
					break;
			}

		}

		if (ambientLight != null)
			ambientLight.writeElement("am3d", writer, "ambientLight");


		{
			// The iterator is disposed in finally when it implements Disposable, so it is released
			// even if writing a light throws.
			Iterator<NamedObject> iterator = lights.iterator();
			try
			{
				while (iterator.hasNext())
				{
					NamedObject item = iterator.next();
					switch (attributes.indexOfName(item.getId()))
					{
						case 10:
							((Glow3D)item.getValue()).writeElement("am3d", writer, item.getId());
							break;
						case 11:
							((SpotLight)item.getValue()).writeElement("am3d", writer, item.getId());
							break;
						case 12:
							((LightRig)item.getValue()).writeElement("am3d", writer, item.getId());
							break;
						case 13:
							((SpacerElement)item.getValue()).writeElement("am3d", writer, item.getId());
							break;
					}

				}
			}
			finally
			{
				if (TypeChecks.isInstance(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

	public final String getEmbedId()
	{
		return embedId;
	}

	public final void setEmbedId(String value)
	{
		embedId = value;
	}

	public final ShapeProperties5 getShapeProperties()
	{
		return shapeProperties;
	}

	public final Model3DBlip getRaster()
	{
		return raster;
	}

	public final NamedObject getViewport()
	{
		return viewport;
	}
}
