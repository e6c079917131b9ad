/*
 * Static helpers prepare a parsed SVG element tree for rendering: they gather CSS from style
 * elements and linked stylesheets, register fonts and id-indexed elements, swap reference nodes
 * for resolved ones, push inheritable presentation attributes down to children, and compute output
 * size and viewBox placement. Most walk children with getChildren().getEnumerator(), recursing
 * into each child and disposing the iterator in a finally block when it is Disposable.
 * inheritAttributes threads one define dictionary through its whole pre-order walk, so an svg, g
 * or use node whose xlink:href names "#id" feeds its attributes into an element with that id that
 * is visited later.
 */
package com.belvovio.comparison.internal.svg.style2;

import com.belvovio.comparison.internal.core.engine.shapes.base.collections.Dictionary;
import com.belvovio.comparison.internal.core.engine.shapes.base.collections.DictionaryEntry;
import com.belvovio.comparison.internal.core.engine.shapes.base.collections.ItemList;
import com.belvovio.comparison.internal.core.engine.shapes.base.collections.KeyValueMap;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.SvgDefaults;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.SvgElement;
import com.belvovio.comparison.internal.core.engine.shapes.common.fonts.FontFaceList;
import com.belvovio.comparison.internal.core.engine.shapes.common.fonts.SvgFont;
import com.belvovio.comparison.internal.core.engine.shapes.common.geometry.RectangleF;
import com.belvovio.comparison.internal.core.engine.shapes.common.geometry.SizeF;
import com.belvovio.comparison.internal.core.engine.shapes.common.htmlcss.ResourceWrapper;
import com.belvovio.comparison.internal.core.engine.shapes.common.htmlcss.StyleParser;
import com.belvovio.comparison.internal.core.engine.shapes.common.io.Encoding;
import com.belvovio.comparison.internal.core.engine.shapes.common.io.TextBuffer;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.TextContent;
import com.belvovio.comparison.internal.core.engine.shapes.common.parsing.DocumentParser;
import com.belvovio.comparison.internal.core.engine.shapes.common.references.ReferenceResolver;
import com.belvovio.comparison.internal.core.engine.shapes.common.resources.LineReader;
import com.belvovio.comparison.internal.core.engine.shapes.common.resources.ResourceResponse;
import com.belvovio.comparison.internal.core.engine.shapes.common.text.TokenMatcher;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.engine.shapes.common.viewport.PreserveAspect;
import com.belvovio.comparison.internal.core.engine.shapes.common.viewport.ViewportContext;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class SvgHelper {
	public static boolean isValidValue(String value)
	{
		// Both blank checks run on the trimmed text, so null, "" and "   " all yield false, and so
		// does a value matching "none" under comparison mode 3.
		return value != null && !StringUtil.isNullOrEmpty(StringUtil.trim(value)) && !StringUtil.equalsWithMode("none", StringUtil.trim(value), (short) 3);
	}

	public static String stripWhitespace(String input)
	{
		// Removes these four characters everywhere in the string, not only at the ends, so "1
		// 2\n3" becomes "123"; other whitespace characters are kept.
		input = StringUtil.replace(input, " ", StringUtil.EMPTY);
		input = StringUtil.replace(input, "\r", StringUtil.EMPTY);
		input = StringUtil.replace(input, "\n", StringUtil.EMPTY);
		input = StringUtil.replace(input, "\t", StringUtil.EMPTY);
		return input;
	}

	public static void writeStyles(SvgElement element, RenderingSettings renderingProperties, boolean useDocumentFontSource)
	{
		// A style element's child texts are concatenated into one sheet, and each child is
		// expected to be a TextContent.
		if ("style".equals(element.tagName))
		{
			TextBuffer styles = new TextBuffer();
			Iterator node = element.getChildren().getEnumerator();
			try
			{
				while (node.hasNext())
				{
					DictionaryEntry item =
							(DictionaryEntry)node.next();
					styles.append(((TextContent)item.getValue()).text);
				}
			}
			finally
			{
				{
					if (TypeChecks.is(node, Disposable.class))
					{
						((Disposable) node).dispose();
					}
				}
			}
			// The sheet is added before any descent, so stylesheets reach renderingProperties in
			// document order.
			renderingProperties.addStyleSheet(styles.toString());
		}

		// The walk continues into every element's children, style included; useDocumentFontSource
		// is only passed down.
		Iterator node = element.getChildren().getEnumerator();
		try
		{
			while (node.hasNext())
			{
				DictionaryEntry item =
						(DictionaryEntry)node.next();
				writeStyles((SvgElement)item.getValue(), renderingProperties, useDocumentFontSource);
			}
		}
		finally
		{
			{
				if (TypeChecks.is(node, Disposable.class))
				{
					((Disposable) node).dispose();
				}
			}
		}
	}

	public static void collectFontFaces(SvgElement node, FontRegistry registry, ResourceLoader resourceLoader)
	{
		// A font-face list is handed to collectEmbeddedFonts and an SvgFont is registered
		// directly; in both cases that subtree is not walked further.
		if (TypeChecks.isInstance(node, FontFaceList.class))
		{
			collectEmbeddedFonts((FontFaceList)node, registry, resourceLoader);
			return;
		}

		if (TypeChecks.isInstance(node, SvgFont.class))
		{
			registry.addFont((SvgFont)node);
			return;
		}

		Iterator child = node.getChildren().getEnumerator();
		try
		{
			while (child.hasNext())
			{
				DictionaryEntry el =
						(DictionaryEntry)child.next();
				SvgElement elem = (SvgElement)el.getValue();

				// The child's subtree is processed first, so descendants' ids are registered
				// before the child's own id.
				SvgHelper.collectFontFaces(elem, registry, resourceLoader);

				// Only non-empty ids that are not yet registered are added, so the first element
				// with a given id wins and later duplicates are ignored; the node passed in at the
				// top is never registered itself.
				if (!StringUtil.isNullOrEmpty(elem.getId()) && !registry.getElementsById().containsKey(elem.getId()))
				{
					registry.getElementsById().addItem(elem.getId(), elem);
				}
			}
		}
		finally
		{
			{
				if (TypeChecks.is(child, Disposable.class))
				{
					((Disposable) child).dispose();
				}
			}
		}
	}

	public static void resolveReferences(SvgElement node, FontRegistry registry)
	{
		// An index loop is used because children are replaced in place through setElement.
		for (int i = 0; i < node.getChildren().getCount(); i++)
		{
			SvgElement child = node.getChildren().getElement(i);
			// Post-order: a reference node's own children are resolved before the node itself is
			// swapped for the result of resolve.
			SvgHelper.resolveReferences(child, registry);

			ReferenceResolver reference = TypeChecks.as(child, ReferenceResolver.class);
			if (reference != null)
			{
				node.getChildren().setElement(i, reference.resolve(registry));
			}
		}
	}

	public static void inheritAttributes(SvgElement node, boolean overrideExisting, Dictionary<String, KeyValueMap<String, String>> define)
	{
		// A defs subtree is skipped entirely, neither changed nor descended into.
		if ("defs".equals(node.tagName))
		{
			return;
		}

		// Names are wrapped in commas so a lookup of ",fill," matches whole entries only and does
		// not match inside ",fill-rule,".
		String inheritable = ",x,y,width,height,fill,fill-rule,fill-opacity,stroke,stroke-width,stroke-opacity,font-size,font-family,font-weight,font-variant,opacity,cap-height,rotate,text-anchor,x,y,glyph-orientation-horizontal,glyph-orientation-vertical,bounding-box-width,bounding-box-height,view-clip-id,clip-path,color,visibility,display,transform,";
		String parentUrl = StringUtil.EMPTY;
		String id = StringUtil.EMPTY;
		ItemList<String> specialNodes = new ItemList<>(ArrayBase.asGenericList(new String[]{"svg", "g", "use"}));

		if (node.attributes.hasAttribute("xlink:href"))
		{
			String url = node.attributes.getAttribute("xlink:href").toString();
			// Only same-document references on svg, g or use are recorded, keyed by the id without
			// its '#', so "#logo" stores this node's attributes under "logo".
			if (specialNodes.containsItem(node.tagName) && StringUtil.startsWith(url, "#"))
			{
				define.set_Item(StringUtil.remove(url, 0, 1), node.attributes);
			}
		}

		if (node.attributes.hasAttribute("id"))
		{
			id = node.attributes.getAttribute("id").toString();
			// This works only when the referring node was visited earlier in the pre-order walk,
			// because define is filled as the walk goes.
			if (define.containsKey(id))
			{
				Iterator definedItems = define.get_Item(id).getEnumerator();
				try
				{
					while (definedItems.hasNext())
					{
						DictionaryEntry entry =
								(DictionaryEntry)definedItems.next();
						// Copied attributes never overwrite the target's own values.
						if (!node.attributes.hasAttribute((String)entry.getKey()))
						{
							node.attributes.setAttribute((String)entry.getKey(), (String)entry.getValue());
						}
					}
				}
				finally
				{
					{
						if (TypeChecks.is(definedItems, Disposable.class))
						{
							((Disposable) definedItems).dispose();
						}
					}
				}
			}
		}

		// Width and height are mirrored into the bounding-box keys, which are in the inheritable
		// list, so children receive the container's size.
		if (node.attributes.hasAttribute("width") && specialNodes.containsItem(node.tagName))
		{
			node.attributes.setAttribute("bounding-box-width", node.attributes.getAttribute("width").toString());
		}

		if (node.attributes.hasAttribute("height") && specialNodes.containsItem(node.tagName))
		{
			node.attributes.setAttribute("bounding-box-height", node.attributes.getAttribute("height").toString());
		}

		// "inherit" takes the parent's color, or black when the parent has none; this runs before
		// the currentColor step so that step never copies "inherit".
		if (node.attributes.hasAttribute("color") && StringUtil.areEqual("inherit", node.attributes.getAttribute("color")))
		{
			node.attributes.setAttribute("color", node.getParent().attributes.hasAttribute("color") ? node.getParent().attributes.getAttribute("color") : "black");
		}

		if ("text".equals(node.tagName))
		{
			// A text element with neither fill nor stroke gets a black fill.
			if (!node.attributes.hasAttribute("fill") && !node.attributes.hasAttribute("stroke"))
			{
				node.attributes.addAttribute("fill", "#000000");
			}
		}

		String[] referencedColors = {"fill", "stroke", "stop-color", "flood-color", "lighting-color"};
		for(String referenced : referencedColors)
		{
			if (node.attributes.hasAttribute(referenced) && "currentColor".equals(node.attributes.getAttribute(referenced)))
			{
				// currentColor resolves to this node's color, which may have come from a parent in
				// an earlier pass, or to black.
				node.attributes.setAttribute(referenced, node.attributes.hasAttribute("color") ? node.attributes.getAttribute("color") : "black");
			}
		}

		// Every attribute, including those added above, is checked; inheritable ones go to the
		// direct children, and the recursive call below pushes them on to deeper levels.
		Iterator local = node.attributes.getEnumerator();
		try
		{
			while (local.hasNext())
			{
				DictionaryEntry attr =
						(DictionaryEntry)local.next();

				String localKey = attr.getKey().toString();
				String localValue = attr.getValue().toString();

				// Plain attributes are matched by name; style and class are parsed as
				// property:value declarations.
				if (!"style".equals(attr.getKey().toString()) && !"class".equals(attr.getKey().toString()))
				{
					if (TokenMatcher.contains(inheritable, StringUtil.concat(",", attr.getKey().toString(), ","), true))
					{
						propagateAttribute(node, localKey, localValue, overrideExisting);
					}
				}
				else
				{
					String style = StringUtil.EMPTY;
					if ("style".equals(attr.getKey().toString()))
					{
						style = attr.getValue().toString();
					}
					else if ("class".equals(attr.getKey().toString()))
					{
						// Class styles are looked up in a newly created RenderingSettings.
						RenderingSettings cssReader = new RenderingSettings();
						style = cssReader.getClassStyle(attr.getValue().toString());
					}

					String[] props = StringUtil.split(style, new String[]{";"}, 1);

					for (String prop : props)
					{
						String[] pair = StringUtil.split(prop, new String[]{":"}, 1);

						// Declarations without a colon, such as a bare "fill", are skipped.
						if (pair.length < 2)
						{
							continue;
						}

						String localkey = StringUtil.trim(pair[0]);
						String localval = StringUtil.trim(pair[1]);

						if (TokenMatcher.contains(inheritable, StringUtil.concat(",", localkey, ","), true))
						{
							propagateAttribute(node, localkey, localval, overrideExisting);
						}
					}
				}
			}
		}
		finally
		{
			{
				if (TypeChecks.is(local, Disposable.class))
				{
					((Disposable) local).dispose();
				}
			}
		}

		// Children are visited only after this node has pushed its values to them, so values
		// cascade from the root down.
		Iterator child = node.getChildren().getEnumerator();
		try
		{
			while (child.hasNext())
			{
				DictionaryEntry el =
						(DictionaryEntry)child.next();
				SvgElement elem = (SvgElement)el.getValue();

				SvgHelper.inheritAttributes(elem, overrideExisting, define);
			}
		}
		finally
		{
			{
				if (TypeChecks.is(child, Disposable.class))
				{
					((Disposable) child).dispose();
				}
			}
		}
	}

	public static void propagateAttribute(SvgElement parent, String localKey, String localValue, boolean overrideExisting)
	{
		// Only direct children are changed; deeper levels are handled when inheritAttributes
		// recurses.
		Iterator el = parent.getChildren().getEnumerator();
		try
		{
			while (el.hasNext())
			{
				DictionaryEntry elm =
						(DictionaryEntry)el.next();

				SvgElement child = (SvgElement)elm.getValue();

				// The parent's transform is prepended, so a parent value "translate(10,0)" and a
				// child value "scale(2)" become "translate(10,0) scale(2)".
				if ("transform".equals(localKey))
				{
					if (child.attributes.hasAttribute("transform"))
					{
						String tr = child.attributes.getAttribute("transform").toString();
						child.attributes.setAttribute(localKey, StringUtil.concat(localValue, " ", tr));
					}
					else
					{
						child.attributes.setAttribute(localKey, localValue);
					}
				}
				else if ("x".equals(localKey) || "y".equals(localKey))
				{
					// x and y come only from g, svg, symbol or image parents and only fill a
					// missing value; overrideExisting does not apply to them.
					if (("g".equals(parent.tagName) || "svg".equals(parent.tagName) || "symbol".equals(parent.tagName) || "image".equals(parent.tagName)) && !((SvgElement)elm.getValue()).attributes.hasAttribute(localKey))
					{
						((SvgElement)elm.getValue()).attributes.addAttribute(localKey, localValue);
					}
				}
				else if (!"clip-path".equals(localKey))
				{
					// A missing value is always filled; an existing one is replaced only when
					// overrideExisting is true.
					if (!((SvgElement)elm.getValue()).attributes.hasAttribute(localKey) || overrideExisting)
					{
						// The existing value is removed before addAttribute writes the parent's
						// value.
						if (overrideExisting && ((SvgElement)elm.getValue()).attributes.hasAttribute(localKey))
						{
							((SvgElement)elm.getValue()).attributes.removeAttribute(localKey);
						}

						((SvgElement)elm.getValue()).attributes.addAttribute(localKey, localValue);
					}
				}

				// The bounding-box keys are always overwritten on the child, whatever
				// overrideExisting says.
				if ("bounding-box-width".equals(localKey))
				{
					((SvgElement)elm.getValue()).attributes.setAttribute("bounding-box-width", localValue);
				}

				if ("bounding-box-height".equals(localKey))
				{
					((SvgElement)elm.getValue()).attributes.setAttribute("bounding-box-height", localValue);
				}
			}
		}
		finally
		{
			{
				if (TypeChecks.is(el, Disposable.class))
				{
					((Disposable) el).dispose();
				}
			}
		}
	}

	public static void processStyleElements(SvgElement node, ResourceLoader resourceLoader, StyleNode ruleNode)
	{
		// The text of a style element is parsed into rules, and its children are not walked
		// further.
		if ("style".equals(node.tagName))
		{
			TextBuffer styles = new TextBuffer();
			Iterator item = node.getChildren().getEnumerator();
			try
			{
				while (item.hasNext())
				{
					DictionaryEntry entry =
							(DictionaryEntry)item.next();
					styles.append(((TextContent)entry.getValue()).text);
				}
			}
			finally
			{
				{
					if (TypeChecks.is(item, Disposable.class))
					{
						((Disposable) item).dispose();
					}
				}
			}

			ruleNode.addRules(new StyleParser().configure(null, new ResourceWrapper(resourceLoader)).parse(styles.toString()));

			return;
		}

		if ("link".equals(node.tagName))
		{
			// Only a link with type text/css, rel stylesheet and an href is loaded; any other link
			// is skipped, and no link is descended into.
			if (node.attributes.hasAttribute("type") && "text/css".equals(node.attributes.getAttribute("type")) && node.attributes.hasAttribute("rel") && "stylesheet".equals(node.attributes.getAttribute("rel")) && node.attributes.hasAttribute("href"))
			{
				ResourceResponse resource = resourceLoader.load(node, new LineReader(node.attributes.getAttribute("href")));
				// The loaded bytes are decoded with the default encoding, not with the encoding of
				// the response.
				String styles = Encoding.getDefault().getString(resource.getContent());
				ruleNode.addRules(new StyleParser().configure(null, new ResourceWrapper(resourceLoader)).parse(styles));
			}
			return;
		}

		Iterator child = node.getChildren().getEnumerator();
		try
		{
			while (child.hasNext())
			{
				DictionaryEntry el =
						(DictionaryEntry)child.next();
				SvgElement elem = (SvgElement)el.getValue();
				// Null children are skipped.
				if (elem != null)
				{
					SvgHelper.processStyleElements(elem, resourceLoader, ruleNode);
				}
			}
		}
		finally
		{
			{
				if (TypeChecks.is(child, Disposable.class))
				{
					((Disposable) child).dispose();
				}
			}
		}
	}

	public static void resolveSize(SvgElement svg, OdfParseException unitConverter, SizeF[] calculatedSize, ViewportContext vc)
	{
		// calculatedSize is a one-slot array whose element is updated in place; the width
		// attribute is used only when its converted value is larger than the current width.
		if (svg.attributes.hasAttribute("width") && unitConverter.convert(svg.attributes.getAttribute("width"), "width", svg) > calculatedSize[0].getWidth())
		{
			calculatedSize[0].setWidth(unitConverter.convert(svg.attributes.getAttribute("width"), "width", svg));
		}
		else if (calculatedSize[0].getWidth() <= 0)
		{
			if (SvgDefaults.defaultWidth == -1)
			{
				calculatedSize[0].setWidth((vc != null) ? (vc.getBounds(unitConverter)).getWidth() : 500F);
			}
			else
			{
				calculatedSize[0].setWidth(SvgDefaults.defaultWidth);
			}
		}

		// Height follows the same rules as width, with its own default.
		if (svg.attributes.hasAttribute("height") && unitConverter.convert(svg.attributes.getAttribute("height"), "height", svg) > calculatedSize[0].getHeight())
		{
			calculatedSize[0].setHeight(unitConverter.convert(svg.attributes.getAttribute("height"), "height", svg));
		}
		else if (calculatedSize[0].getHeight() <= 0)
		{
			if (SvgDefaults.defaultHeight == -1)
			{
				calculatedSize[0].setHeight((vc != null) ? (vc.getBounds(unitConverter)).getHeight() : 500F);
			}
			else
			{
				calculatedSize[0].setHeight(SvgDefaults.defaultHeight);
			}
		}
	}

	private static void collectEmbeddedFonts(FontFaceList fontFace, FontRegistry registry, ResourceLoader resourceLoader)
	{
		Iterator child = fontFace.getChildren().getEnumerator();
		try
		{
			while (child.hasNext())
			{
				DictionaryEntry el =
						(DictionaryEntry)child.next();
				SvgElement elem = (SvgElement)el.getValue();

				// Only font-face-src children are examined, and inside them only font-face-uri
				// elements with an xlink:href.
				if ("font-face-src".equals(elem.tagName))
				{
					Iterator source = elem.getChildren().getEnumerator();
					try
					{
						while (source.hasNext())
						{
							DictionaryEntry sourceEntry =
									(DictionaryEntry)source.next();
							SvgElement uri = (SvgElement)sourceEntry.getValue();

							if ("font-face-uri".equals(uri.tagName) && uri.attributes.hasAttribute("xlink:href"))
							{
								// the part before '#' locates the font file, the part after it is the font id
								String[] parts = StringUtil.splitOnChar(uri.attributes.getAttribute("xlink:href"), '#');
								// Without a loader, external font references are ignored.
								if (resourceLoader != null)
								{
									ResourceResponse resource = resourceLoader.load(uri, new LineReader(parts[0]));
									if (resource != null)
									{
										// The fetched file is decoded with the encoding of the
										// response, parsed, and searched for a font whose id is
										// the fragment.
										SvgFont font = findFont(DocumentParser.parse(resource.getEncoding().getString(resource.getContent())).rootElement, parts[1]);
										if (font != null)
										{
											registry.addFont(font);
										}
									}
								}
							}
						}
					}
					finally
					{
						{
							if (TypeChecks.is(source, Disposable.class))
							{
								((Disposable) source).dispose();
							}
						}
					}
				}
			}
		}
		finally
		{
			{
				if (TypeChecks.is(child, Disposable.class))
				{
					((Disposable) child).dispose();
				}
			}
		}
	}

	private static SvgFont findFont(SvgElement node, String id)
	{
		// Depth-first pre-order search that returns the first font element whose id matches; such
		// a node is assumed to be an SvgFont.
		if ("font".equals(node.tagName) && StringUtil.areEqual(node.attributes.getAttribute("id"), id))
		{
			return (SvgFont)node;
		}

		if (node.hasChildren())
		{
			Iterator child = node.getChildren().getEnumerator();
			try
			{
				while (child.hasNext())
				{
					SvgFont font = findFont((SvgElement)((DictionaryEntry)child.next()).getValue(), id);
					if (font != null)
					{
						return font;
					}
				}
			}
			finally
			{
				{
					if (TypeChecks.is(child, Disposable.class))
					{
						((Disposable) child).dispose();
					}
				}
			}
		}

		// Null means no element in this subtree matched.
		return null;
	}

	public static boolean isRenderableElement(SvgElement node)
	{
		// These twelve tag names are reported as not directly renderable; any other tag returns
		// true.
		if ("style".equals(node.tagName)
				|| "defs".equals(node.tagName)
				|| "tref".equals(node.tagName)
				|| "altGlyph".equals(node.tagName)
				|| "pattern".equals(node.tagName)
				|| "symbol".equals(node.tagName)
				|| "marker".equals(node.tagName)
				|| "clipPath".equals(node.tagName)
				|| "mask".equals(node.tagName)
				|| "filter".equals(node.tagName)
				|| "feFlood".equals(node.tagName)
				|| "feBlend".equals(node.tagName))
		{
			return false;
		}

		return true;
	}

	public static boolean matchesMediaQuery(SvgElement node)
	{
		// Only the inline style attribute is checked; an element without one always matches.
		if (!node.attributes.hasAttribute("style"))
		{
			return true;
		}

		String[] props = StringUtil.split(node.attributes.getAttribute("style").toString(), new String[]{";"}, 1);

		for (String prop : props)
		{
			String[] pair = StringUtil.split(prop, new String[]{":"}, 1);

			String key = StringUtil.trim(pair[0]);
			String val = StringUtil.EMPTY;
			if (pair.length > 1)
			{
				val = StringUtil.trim(pair[1]);
			}

			// The check is a substring test, so "screen and (color)" passes while "speech" fails;
			// declarations that are not about media are ignored.
			if ("media".equals(key)
					&& !StringUtil.contains(val, "all")
					&& !StringUtil.contains(val, "print")
					&& !StringUtil.contains(val, "screen"))
			{
				return false;
			}
		}
		return true;
	}

	public static String extractUrlReference(String input)
	{
		String result = StringUtil.EMPTY;
		// Every "url(" is removed, then a leading '#', then everything from the first ')', so
		// "url(#grad1)" becomes "grad1"; the string left after removing "url(" is expected to be
		// non-empty, since its first character is read unchecked.
		result = StringUtil.replace(input, "url(", StringUtil.EMPTY);

		if (result.charAt(0) == '#')
		{
			result = StringUtil.remove(result, 0, 1);
		}

		int endIndex = StringUtil.indexOf(result, ')');
		// A ')' at index 0 is left in place, because only a positive index truncates.
		if (endIndex > 0)
		{
			result = StringUtil.substring(result, 0, endIndex);
		}

		return result;
	}

	/**
	 * Align viewport to the specified region
	 *
	 */
	public static RectangleF alignViewBox(PreserveAspect align, RectangleF viewBox, RectangleF vpReg)
	{
		// The result is the viewBox mapped into vpReg: an offset from the region origin plus a
		// scale per axis.
		float offsetX, offsetY, scaleX, scaleY;
		offsetX = vpReg.getX();
		offsetY = vpReg.getY();
		scaleX = 1.0f;
		scaleY = 1.0f;

		int aligning = align.getAlign();
		// An empty viewBox keeps scale 1 and places it at the region origin.
		if (!viewBox.isEmpty())
		{
			scaleX = vpReg.getWidth() / viewBox.getWidth();
			scaleY = vpReg.getHeight() / viewBox.getHeight();

			// With align 0 the two axes keep independent scales; any other value uses one scale,
			// the smaller of the two to fit or the larger to slice.
			if (aligning != 0)
			{
				if (!align.isSlice())
				{
					scaleX = MathUtil.min(scaleX, scaleY);
				}
				else
				{
					scaleX = MathUtil.max(scaleX, scaleY);
				}

				// For example, viewBox (0,0,100,50) in region (0,0,200,200) gives scales 2 and 4;
				// fitting uses 2, and align 5 yields offsets 0 and 50, giving the rectangle
				// (0,50,200,100).
				scaleY = scaleX;
				// Align horizontal
				if (aligning == 8 || aligning == 5 || aligning == 2)
				{
					offsetX += vpReg.getWidth() / 2.0f;
					offsetX -= scaleX * (viewBox.getX() + viewBox.getWidth() / 2.0f);
				}
				else if (aligning == 9 || aligning == 6 || aligning == 3)
				{
					offsetX += vpReg.getWidth();
					offsetX -= scaleX * viewBox.getWidth();
				}

				// Align vertical
				if (aligning == 6 || aligning == 5 || aligning == 4)
				{
					offsetY += vpReg.getHeight() / 2.0f;
					offsetY -= scaleY * (viewBox.getY() + viewBox.getHeight() / 2.0f);
				}
				else if (aligning == 9 || aligning == 8 || aligning == 7)
				{
					offsetY += vpReg.getHeight();
					offsetY -= scaleY * viewBox.getHeight();
				}
			}
		}

		// The viewBox origin is added back to the offsets; with slice in the example above the
		// scale is 4, and align 5 gives (-100,0,400,200).
		return new RectangleF((offsetX + viewBox.getX()), (offsetY + viewBox.getY()), (viewBox.getWidth() * scaleX), (viewBox.getHeight() * scaleY));
	}
}
