/*
 * Parses a CSS box-shadow token list into shadow layers and writes them back as CSS text. The
 * constructor walks the tokens once. A type-95 token sets inset, numeric tokens fill the layer's
 * lengths in order, and color tokens set its color. A type-34 token closes the current layer and
 * starts a new one. toCss then prints every layer in a fixed field order, no matter what order the
 * input used.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.text.StringBuilder;
import com.belvovio.comparison.internal.pdf.annotation2.system.collections.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.system.collections.List2;

public final class BoxShadow extends CssValue2
{
	/**
	 * One shadow. Both offsets are required; blurRadius, spreadRadius and color stay null when
	 * absent, and inset defaults to false.
	 */
	public static final class ShadowLayer
	{
		CssValueItem offsetX, offsetY, blurRadius, spreadRadius;
		CssRawTerm color;
		boolean inset;
	}

	/**
	 * Layers in source order; stays empty for the single-token form and for the no-argument
	 * constructor, so toCss then returns an empty string.
	 */
	private List2<ShadowLayer> shadowLayers = new ArrayList2<ShadowLayer>();

	public BoxShadow(List2<CssToken> tokens)
	{
		super(tokens.get_Item(0));

		// A lone token must be type 70 and produces no layers; any other lone token is rejected.
		if (tokens.size() == 1)
		{
			if (tokens.get_Item(0).type != 70)
			{
				throw new InvalidValueException(tokens.get_Item(0));
			}

			return;
		}
		// One-based slot for the next length: 1 offsetX, 2 offsetY, 3 blur, 4 spread; a fifth
		// length in one layer throws.
		final int[] index =
		{
			1
		};
		ShadowLayer layer = new ShadowLayer();
		for (CssToken token : tokens)
		{
			if (95 == token.type)
			{
				layer.inset = true;
			}
			else if ((token.type == 51) || (token.type == 52) || (token.type == 53) || (token.type == 54) || (token.type == 55) || (token.type == 56) || (token.type == 57) || (token.type == 58))
			{
				CssValueItem value = new ValueParser(false).parse(token);
				switch (index[0])
				{
					case 1:
					{
						layer.offsetX = value;
						break;
					}

					case 2:
					{
						layer.offsetY = value;
						break;
					}

					case 3:
					{
						layer.blurRadius = value;
						break;
					}

					case 4:
					{
						layer.spreadRadius = value;
						break;
					}

					default:
					{
						throw new InvalidValueException(token);
					}

				}

				// For "2px 3px 4px" the slots go 1, 2, 3, leaving index at 4 with spreadRadius
				// still null.
				index[0]++;
			}
			else if (token.type == 68 || token.type == 201 || token.type == 2)
			{
				Border border = new Border();
				CssValue[] value =
				{
					null
				};
				// parseColor returns its result through value[0]; a false return rejects the
				// token.
				if (!CssColorParser.parseColor(token, value))
				{
					throw new InvalidValueException(token);
				}

				layer.color = new CssRawTerm(token, value[0]);
			}
			else if (token.type == 34)
			{
				// A layer may not close without both offsets, so a separator first or two
				// separators in a row throw.
				if (layer.offsetX == null || layer.offsetY == null)
				{
					throw new InvalidValueException(token);
				}

				shadowLayers.addItem(layer);
				// Resetting index makes the next layer start again at offsetX.
				layer = new ShadowLayer();
				index[0] = 1;
			}
			else
			{
				throw new InvalidValueException(token);
			}

		}

		// The last layer has no closing separator, so it is checked and added here; an error
		// points at the final token.
		if (layer.offsetX == null || layer.offsetY == null)
		{
			throw new InvalidValueException(tokens.get_Item(tokens.size() - 1));
		}

		shadowLayers.addItem(layer);
	}

	public BoxShadow()
	{
		super(CssToken.empty());
	}

	/**
	 * For layers (inset, 1px, 2px, red) and (3px, 4px) the result is "inset 1px 2px red, 3px 4px".
	 */
	@Override protected final String toCss()
	{
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < shadowLayers.size(); i++)
		{
			ShadowLayer layer = shadowLayers.get_Item(i);
			if (layer.inset)
			{
				builder.appendFormat("{0}inset", builder.length() == 0 ? "" : " ");
			}

			// Argument {2} is the separator: a space only once the builder holds text, so after
			// the "," the next layer starts with a space.
			builder.appendFormat("{2}{0} {1}", layer.offsetX, layer.offsetY, builder.length() == 0 ? "" : " ");
			if (layer.blurRadius != null)
			{
				builder.appendFormat("{1}{0}", layer.blurRadius, builder.length() == 0 ? "" : " ");
			}

			if (layer.spreadRadius != null)
			{
				builder.appendFormat("{1}{0}", layer.spreadRadius, builder.length() == 0 ? "" : " ");
			}

			if (layer.color != null)
			{
				builder.appendFormat("{1}{0}", layer.color, builder.length() == 0 ? "" : " ");
			}

			if (i != shadowLayers.size() - 1)
			{
				builder.append(",");
			}

		}

		return builder.toString();
	}
}
