/*
 * Builds java.awt fonts from decoded font records. applyDescriptor turns a FontDescriptor into a
 * TextAttribute map: family, size, weight, posture and kerning, plus an optional width. It builds
 * an unrotated font and a rotated copy when the descriptor gives an angle. Some fields are
 * measured through the renderer's Graphics, so that renderer must already be usable when a
 * descriptor is applied. applyTo later installs one of the two fonts on a renderer, and deepClone
 * copies the decoded flags.
 */
package com.belvovio.comparison.internal.font.settings;

import com.belvovio.comparison.internal.lang.DeepCloneable;
import com.belvovio.comparison.internal.util.BitOps;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains font attributes decoded from wmf font description records.
 * 
 */
public final class TextFont implements DeepCloneable
{
	/**
	 * Builds a font straight from family, style and size, with no rotation, scale 0 and charset 1.
	 */
	public TextFont(String family, int style, int size)
	{
		this.scale = 0;
		this.font = this.rotatedFont = new Font(family, style, size);
		this.family = family;
		this.charset = 1;
	}

	/**
	 * Maps a font weight value to a <code>TextAttribute</code> weight.
	 */
	static Float weightAttribute(int weight)
	{
		// Buckets the weight by hundreds: below 300 is extra light, 300–399 demilight, 400–499
		// regular, 500–599 medium, 600–699 demibold, 700–799 bold, 800–899 extrabold, and 900 or
		// more ultrabold. For example, 650 gives demibold.
		if (weight < 400)
		{
			if (weight < 300)
			{
				return TextAttribute.WEIGHT_EXTRA_LIGHT;
			}
			else
			{
				return TextAttribute.WEIGHT_DEMILIGHT;
			}
		}
		else if (weight < 700)
		{
			if (weight < 500)
				return TextAttribute.WEIGHT_REGULAR;
			else if (weight < 600)
				return TextAttribute.WEIGHT_MEDIUM;
			else
				return TextAttribute.WEIGHT_DEMIBOLD;
		}
		else if (weight < 800)
		{
			return TextAttribute.WEIGHT_BOLD;
		}
		else if (weight < 900)
		{
			return TextAttribute.WEIGHT_EXTRABOLD;
		}
		else
		{
			return TextAttribute.WEIGHT_ULTRABOLD;
		}
	}

	public TextFont(GraphicsRenderer render, FontInfo info)
	{
		this.applyDescriptor(render, info.descriptor, info);
	}

	public TextFont(GraphicsRenderer render, FontDescriptor descriptor)
	{
		this.applyDescriptor(render, descriptor, null);
	}

	private void applyDescriptor(GraphicsRenderer render, FontDescriptor descriptor, FontInfo info)
	{
		// Escapement is in tenths of a degree, so 900 gives a scale of 90.
		scale = ((float) (descriptor.escapement)) / 10;

		// For a descriptor read by readCompact, orientation equals escapement, so the angle is 0.
		float angle = ((float) (descriptor.orientation - descriptor.escapement)) / 10;

		switch (descriptor.quality)
		{
			case 3:
				outlined = true;
				break;
			case 4:
				shadowed = true;
				break;
			case 5:
				embossed = true;
				break;
			case 1:
			case 2:
			default:
				break;

		}

		Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();

		this.charset = BitOps.charsetOf(descriptor.charSet, 6);

		this.family = descriptor.faceName;

		// faceName is null when readCompact kept raw bytes. Those bytes are decoded with the
		// charset computed just above, so the charset must be set first.
		if (this.family == null)
		{
			this.family = render.decodeText(this.charset, descriptor.faceBytes);
		}

		if (!"".equals(this.family))
		{
			attributes.put(TextAttribute.FAMILY, this.family);
		}
		else
		{
			String name;

			// generic family from the high nibble of pitch and family
			switch (descriptor.pitchAndFamily & 0xF0)
			{
				case 0x10:
					name = "serif";
					break;
				case 0x20:
					name = "sansserif";
					break;
				case 0x30:
					name = "monospaced";
					break;
				case 0x40:
					name = "script";
					break;
				case 0x50:
					name = "decorative";
					break;
				case 0x00:
				default:
					name = "";
					break;
			}

			// For example, 0x32 gives monospaced; a zero or unlisted nibble stores an empty
			// family.
			attributes.put(TextAttribute.FAMILY, name);

			this.family = name;
		}

		Float size = null;

		// A positive height is divided by 1.2, so 24 gives 20. A negative height is the size
		// itself, so -12 gives 12. Zero adds no SIZE, leaving the Font default.
		if (descriptor.height > 0)
		{
			size = new Float((descriptor.height / 1.2f));
		}
		else if (descriptor.height < 0)
		{
			size = new Float((-descriptor.height));
		}

		if (size != null)
			attributes.put(TextAttribute.SIZE, size);

		// A weight of 0 adds no WEIGHT attribute.
		if (descriptor.weight != 0)
		{
			attributes.put(TextAttribute.WEIGHT, TextFont.weightAttribute(descriptor.weight));
		}

		if (descriptor.italic != 0)
		{
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		}
		else
		{
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}

		attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

		this.underlined = descriptor.underline != 0;
		this.strikeout = descriptor.strikeout != 0;

		// The font is built here first so its metrics can be measured before a width attribute is
		// added.
		this.font = new Font(attributes);

		if (descriptor.ascent != 0 && size != null)
		{
			Graphics g = render.getGraphics();

			FontMetrics mt = g.getFontMetrics(this.font);

			int[] widths = mt.getWidths();

			float avg = 0f;

			for (int i = 0; i < widths.length; i++)
			{
				avg += widths[i];
			}

			avg = avg / widths.length;

			// Scales glyph width so the average of the widths from getWidths matches ascent. For
			// example, ascent 8 over an average of 10 gives 0.8, and the font is then rebuilt with
			// it.
			attributes.put(TextAttribute.WIDTH, new Float(descriptor.ascent / avg));

			this.font = new Font(attributes);
		}

		// Angles within 0.05 degrees count as none, and rotatedFont then shares the same Font.
		if (Math.abs(angle) > 0.05)
		{
			this.rotatedFont = this.font.deriveFont(AffineTransform.getRotateInstance(Math.toRadians(angle)));
		}
		else
		{
			this.rotatedFont = this.font;
		}
	}

	/* Font family name */
	String family;

	/* Font charset id */
	int charset;

	/* Fonts */
	Font font;

	Font rotatedFont;

	float scale;

	boolean underlined;

	boolean strikeout;

	boolean outlined = false;

	boolean shadowed = false;

	boolean embossed = false;

	/**
	 * @param graphics use this font on graphics context
	 * @param rotated if 2 the rotated version is used
	 */
	public void applyTo(GraphicsRenderer graphics, int rotated)
	{
		// Only a value of 2 selects the rotated font; any other value uses the unrotated one.
		Font font = rotated == 2 ? this.rotatedFont : this.font;

		graphics.getGraphics().setFont(font);
	}

	public String getFamily()
	{
		return family;
	}

	public int getCharset()
	{
		return charset;
	}

	public Font getFont()
	{
		return font;
	}

	public float getScale()
	{
		return scale;
	}

	public boolean isUnderlined()
	{
		return underlined;
	}

	public boolean isStrikeout()
	{
		return strikeout;
	}

	public boolean isOutlined()
	{
		return outlined;
	}

	public boolean isShadowed()
	{
		return shadowed;
	}

	public boolean isEmbossed()
	{
		return embossed;
	}

	@Override
	public Object deepClone()
	{
		TextFont clone = new TextFont(this.family, this.font.getStyle(), this.font.getSize());

		clone.charset = this.charset;
		clone.scale = this.scale;
		clone.underlined = this.underlined;
		clone.strikeout = this.strikeout;
		clone.outlined = this.outlined;
		clone.shadowed = this.shadowed;
		clone.embossed = this.embossed;
		// The Font made by the constructor is replaced, so the clone shares this instance's Font
		// objects while the other fields are copied.
		clone.font = this.font;
		clone.rotatedFont = this.rotatedFont;

		return clone;
	}
}
