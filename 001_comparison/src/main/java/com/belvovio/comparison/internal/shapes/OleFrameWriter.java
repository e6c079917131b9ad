/*
 * Writes an embedded OLE object into a draw frame as an object-ole child, with an optional image
 * child for its preview. The class id comes from a fixed, case-insensitive table keyed by program
 * id. When the registry is initialized, icon data and preview are embedded inline as Base64;
 * otherwise the object and preview are referenced by href, registered through the registry where
 * needed.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.s.c.elements.DrawFrame;
import com.belvovio.comparison.internal.c.a.s.c.elements.DrawFrame2;
import com.belvovio.comparison.internal.c.a.s.c.elements.EmbeddedObject2;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.core.format.shapes.platform.system.ConvertUtil;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

class OleFrameWriter
{
	public static void writeOleFrame(EmbeddedOleObject oleFrame,
		DrawFrame2 frameElement, MediaRegistry registry)
	{
		// A null object or frame fails fast, before any child element is added to the frame.
		if (oleFrame == null)
		{
			throw new ArgumentNullException2("oleFrame");
		}
		if (frameElement == null)
		{
			throw new ArgumentNullException2("frameElement");
		}

		EmbeddedObject2 embeddedObject =
			(EmbeddedObject2) frameElement.addShapeElement("object-ole")
				.getElement();
		// An unknown, null or empty program id yields EMPTY, and then no class id attribute is
		// written.
		Identifier clsid = getClassIdForProgId(oleFrame.getProgId()).cloneValue();
		if (Identifier.notEqual(clsid, Identifier.EMPTY))
		{
			embeddedObject.setClassId(StringUtil.normalize(clsid.toString()));
		}

		// With an initialized registry the object data is embedded inline instead of being linked.
		if (registry.isInitialized())
		{
			embeddedObject.setBinaryData(ConvertUtil.toBase64(oleFrame.getIconData()));

			OleImagePlaceholder placeholder = oleFrame.getContainer().getImagePlaceholder();
			// A placeholder with a title but no shape gets an image created from that title, so
			// the check below can then find a shape.
			if (!StringUtil.isNullOrEmpty(placeholder.getTitle())
				&& placeholder.getShape() == null)
			{
				placeholder.setShape(((ImageFactory) placeholder.getOwner().getImageFactory())
					.createImage(placeholder.getTitle(), null));
			}

			// The image child is added only when a shape exists, either from before or created
			// just above.
			if (placeholder.getShape() != null)
			{
				DrawFrame imgFrame =
					(DrawFrame) frameElement.addShapeElement("image").getElement();
				imgFrame.setBinaryData(ConvertUtil.toBase64(placeholder.getShape()
					.getBinaryData()));
			}
		}
		else
		{
			// Linked form: the object element gets type 1, and actuate 1 only when actuateOnLoad
			// is set.
			embeddedObject.setType(1);
			if (oleFrame.actuateOnLoad)
			{
				embeddedObject.setActuate(1);
			}

			// A loaded object links to an href built from its display text; otherwise its icon
			// data is registered and the returned reference is used, with show set to 1.
			if (oleFrame.isLoaded())
			{
				embeddedObject.setHref(Compare.toHref(oleFrame.getDisplayText()));
			}
			else
			{
				embeddedObject.setHref(registry.addOleObject(oleFrame
					.getIconData()));
				embeddedObject.setShow(1);
			}

			// The preview shape is cast to ImageData, registered as a picture and linked with
			// actuate and show both set to 1.
			ImageData preview =
				(ImageData) oleFrame.getContainer().getImagePlaceholder().getShape();
			if (preview != null)
			{
				DrawFrame imgFrame =
					(DrawFrame) frameElement.addShapeElement("image").getElement();
				imgFrame.setHref(registry.addPicture(preview));
				imgFrame.setActuate(1);
				imgFrame.setShow(1);
			}
		}
	}

	private static Identifier getClassIdForProgId(String progId)
	{
		// Null or empty ids return EMPTY without consulting the table.
		if (StringUtil.isNullOrEmpty(progId))
		{
			return Identifier.EMPTY;
		}

		// Starts from EMPTY, which is returned unchanged when no entry matches.
		Identifier clsid = Identifier.EMPTY.cloneValue();
		// Each branch compares the lowercased id, so an id differing from an entry only in letter
		// case maps to the same fixed identifier; entries are distinct, so branch order does not
		// change the result.
		if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "paint.picture"))
		{
			clsid =
				new Identifier("D3E34B21-9D75-101A-8c3d-00aa001a1652");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "excel.sheet.8"))
		{
			clsid =
				new Identifier("00020820-0000-0000-C000-000000000046");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "excel.chart.8"))
		{
			clsid =
				new Identifier("00020821-0000-0000-C000-000000000046");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "excel.sheet.12"))
		{
			clsid =
				new Identifier("00020830-0000-0000-C000-000000000046");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId),
			"excel.sheetmacroenabled.12"))
		{
			clsid =
				new Identifier("00020832-0000-0000-C000-000000000046");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId),
			"excel.sheetbinarymacroenabled.12"))
		{
			clsid =
				new Identifier("00020833-0000-0000-C000-000000000046");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "word.document.8"))
		{
			clsid =
				new Identifier("00020906-0000-0000-C000-000000000046");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "word.document.12"))
		{
			clsid =
				new Identifier("F4754C9B-64F5-4B40-8AF4-679732AC0607");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "powerpoint.show.12"))
		{
			clsid =
				new Identifier("CF4F55F4-8F87-4D47-80BB-5808164BB3F8");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "powerpoint.show.8"))
		{
			clsid =
				new Identifier("64818D10-4F9B-11CF-86EA-00AA00B929E8");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "powerpoint.slide.12"))
		{
			clsid =
				new Identifier("048EB43E-2059-422F-95E0-557DA96038AF");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId),
			"word.opendocumenttext.12"))
		{
			clsid =
				new Identifier("1B261B22-AC6A-4E68-A870-AB5080E8687B");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId),
			"excel.opendocumentspreadsheet.12"))
		{
			clsid =
				new Identifier("EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId),
			"powerpoint.opendocumentpresentation.12"))
		{
			clsid =
				new Identifier("C282417B-2662-44B8-8A94-3BFF61C50900");
		}
		else if (StringUtil.areEqual(StringUtil.toLowerCase(progId), "msphotoed.3"))
		{
			clsid =
				new Identifier("11943940-36DE-11CF-953E-00C0A84029E9");
		}
		return clsid;
	}
}
