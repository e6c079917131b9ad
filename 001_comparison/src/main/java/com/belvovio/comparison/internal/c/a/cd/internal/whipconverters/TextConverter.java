/*
 * Builds a TextItem from the glyphs element of a path drawable. The font descriptor comes from the
 * context with "Arial" as the fallback family. Size and origin fall back to zero when not finite.
 * The text width is measured with the built font, and the element's transform and clip are copied
 * to the item. The glyphs element is then given the context offset and nested as the item's only
 * child. Sources that are not path drawables with glyphs yield an empty CadSettingsObject.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.whipconverters;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.Border;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.Font2;
import com.belvovio.comparison.internal.c.a.cd.internal.graphics.MaterialBinding;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.cadrender.ExportContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvertbase.DwfWhipDrawableConverter;
import com.belvovio.comparison.internal.c.a.cd.internal.fonts.FontDescriptor;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.SizeF;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.internal.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.FloatParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.drawing.drawable.PathDrawable;
import com.belvovio.comparison.internal.drawing.path.GlyphsElement;
import com.belvovio.comparison.internal.c.a.cd.f.dwfconvert.DwfWhipTextConverter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;

public class TextConverter extends DwfWhipDrawableConverter {
	@Override
	public PathElement convert(DwfWhipDrawable source, ExportContext context) {
		PathDrawable node = TypeUtils.cast(source, PathDrawable.class);
		if (node == null) {
			return new CadSettingsObject();
		}
		GlyphsElement glyphs = TypeUtils.cast(node.getElement(), GlyphsElement.class);
		if (glyphs == null) {
			return new CadSettingsObject();
		}
		// The brush stays null when there is no fill, and the same brush is used again below for a
		// pen of width 0.5f.
		Border brush = null;
		if (glyphs.getFill() != null) {
			brush = glyphs.getFill();
		}
		float size = 0;
		// A NaN or infinite font size falls back to 0.
		if (!FloatParser.isNonFinite(glyphs.getFontSize())) {
			size = glyphs.getFontSize();
		}
		int styles = glyphs.getSimulations();
		String family = glyphs.getFontName();
		String text = glyphs.getUnicodeString();
		FontDescriptor descriptor = DwfWhipTextConverter.findOrCreateFont(context, text, family, "Arial", styles, true);
		Font2 font = new Font2(size, styles, descriptor);
		Vector3D origin = new Vector3D(0.0, 0.0);
		// Both coordinates must be finite, otherwise the origin stays at (0, 0).
		if (!NumberUtils.isNonFinite(glyphs.getOriginX()) && !NumberUtils.isNonFinite(glyphs.getOriginY())) {
			origin = new Vector3D(glyphs.getOriginX(), glyphs.getOriginY());
		}
		// Only the measured width is passed on, and the following argument is fixed at 0.0f.
		SizeF rect = font.measure(text).getBounds();
		TextItem component = new TextItem(font, brush, new MaterialBinding(brush, 0.5f), origin, text,
				rect.getWidth(), 0.0f);
		component.setTransform(glyphs.getTransform());
		component.setClip(glyphs.getClip());
		// This changes the source glyphs element itself by setting the context offset on it before
		// nesting it.
		glyphs.setOffset(context.offset);
		component.children.addItem(glyphs);
		return component;
	}
}
