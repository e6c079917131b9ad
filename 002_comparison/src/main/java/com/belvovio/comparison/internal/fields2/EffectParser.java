/*
 * Reads effect elements from an XML reader into Effect objects and collects them in an EffectList.
 * parseEffectList walks the children of the current element and passes each one to parseEffect,
 * which maps its local name through the NAMES index. Unknown elements are skipped and yield null,
 * and the list drops them. Each effect takes its settings from attributes, with each attribute
 * name dispatched through the same index. Most effects then read a color from the element, while
 * fillOverlay reads nested fill elements instead.
 */
package com.belvovio.comparison.internal.fields2;

final class EffectParser extends AxisElementBase {
	/**
	 * DocumentPartReaderBase instance
	 */
	private DocumentPartReaderBase reader;
	/**
	 * Element and attribute names looked up by index
	 */
	private static final com.belvovio.comparison.internal.datetime.AttributeIndex NAMES = new com.belvovio.comparison.internal.datetime.AttributeIndex("blur", "fillOverlay",
			"glow", "innerShdw", "shadow", "outerShdw", "prstShdw", "reflection", "softEdge", "blipFill", "gradFill",
			"grpFill", "pattFill", "noFill", "solidFill", "blurRad", "dist", "dir", "sx", "sy", "kx", "ky", "algn",
			"rotWithShape", "prst", "stA", "stPos", "endA", "endPos", "fadeDir", "tl", "t", "tr", "l", "ctr", "r", "bl",
			"b", "br", "none");

	/**
	 * Initializes new instance of EffectParser.
	 *
	 * @param reader DocumentPartReaderBase instance
	 */
	private EffectParser(DocumentPartReaderBase reader) {
		this.reader = reader;
	}

	/**
	 * Parse Effect list
	 *
	 * @param reader DocumentPartReaderBase instance
	 * @return EffectList instance
	 */
	static EffectList parseEffects(DocumentPartReaderBase reader) throws Exception {
		return parseEffectList(reader, false);
	}

	/**
	 * Parse Effect list
	 *
	 * @param reader DocumentPartReaderBase instance
	 * @param isGrouped flag if list is grouped
	 *
	 * @return EffectList instance
	 */
	static EffectList parseEffectList(DocumentPartReaderBase reader, boolean isGrouped) throws Exception {
		EffectList effectList = new EffectList(isGrouped);

		String localName = reader.getXmlReader().getLocalName();
		// The loop repeats readChild with the parent's local name until it returns false, handling
		// one child per pass.
		while (reader.getXmlReader().readChild(localName)) {
			Effect effect = parseEffect(reader);
			if (effect != null) {
				effectList.add(effect);
			}

		}

		return effectList;
	}

	/**
	 * @param reader DocumentPartReaderBase instance
	 * @return Effect instance, or null for an unknown element
	 */
	static Effect parseEffect(DocumentPartReaderBase reader) throws Exception {
		Effect effect = null;

		EffectParser category = new EffectParser(reader);

		// Positions 0 to 8 of NAMES are the effect element names. Any other name, including the
		// fill and attribute names, falls to default, is skipped, and leaves effect null.
		int i = category.NAMES.indexOf(reader.getXmlReader().getLocalName());
		switch (i) {
		case 0:
			BlurEffect blurEffect = new BlurEffect();
			effect = blurEffect;
			// rad is read as a double defaulting to 0, truncated to int by the cast, then passed
			// through CharUtil.convert. grow defaults to true when the attribute is absent.
			blurEffect.setRadius(com.belvovio.comparison.internal.datetime.CharUtil.convert((int) reader.getXmlReader().getAttributeDouble("rad", 0.0D)));
			blurEffect.setGrow(reader.getXmlReader().getAttributeBoolean("grow", true));
			break;
		case 1:
			FillOverlayEffect fillOverlayEffect = new FillOverlayEffect();
			effect = fillOverlayEffect;
			fillOverlayEffect.setBlendMode(DmlValueParser.parseBlendMode(reader.getXmlReader().getAttributeString("blend", "")));
			while (reader.getXmlReader().readChild("fillOverlay")) {
				// Only children at NAMES positions 9 to 14 (blipFill through solidFill) become
				// fills; every other child is skipped.
				switch (category.NAMES.indexOf(reader.getXmlReader().getLocalName())) {
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					fillOverlayEffect.addFill(FillParser.parseFill(reader));
					break;
				default:
					skipElement(reader.getXmlReader());
					break;
				}
			}
			break;
		case 2:
			GlowEffect glowEffect = new GlowEffect();
			effect = glowEffect;
			glowEffect.setRadius(reader.getXmlReader().getAttributeDouble("rad", 0.0D));
			// moveToElement is called after the attribute read and before ColorParser reads the
			// same element. The inner, outer and preset shadow cases follow the same pattern.
			reader.getXmlReader().moveToElement();
			glowEffect.setColor(ColorParser.parseColor(reader.getXmlReader(), reader.getContext()));
			break;
		case 3:
			InnerShadowEffect innerShadow = new InnerShadowEffect();
			effect = innerShadow;
			// Attributes are walked one at a time and dispatched by name. blurRad, dist and dir
			// are read as ints, and any other attribute goes to skipChild.
			while (reader.getXmlReader().moveToNextAttribute()) {
				switch (category.NAMES.indexOf(reader.getXmlReader().getLocalName())) {
				case 15:
					innerShadow.setBlurRadius(reader.getXmlReader().getIntValue());
					break;
				case 16:
					innerShadow.setDistance(reader.getXmlReader().getIntValue());
					break;
				case 17:
					innerShadow.setDirection(new Angle(reader.getXmlReader().getIntValue()));
					break;
				default:
					skipChild(reader.getXmlReader());
					break;
				}
			}

			reader.getXmlReader().moveToElement();
			innerShadow.setColor(ColorParser.parseColor(reader.getXmlReader(), reader.getContext()));
			break;
		// Both shadow and outerShdw elements produce an OuterShadowEffect with identical attribute
		// handling.
		case 4:
		case 5:
			OuterShadowEffect outerShadow = new OuterShadowEffect();
			effect = outerShadow;
			while (reader.getXmlReader().moveToNextAttribute()) {
				switch (category.NAMES.indexOf(reader.getXmlReader().getLocalName())) {
				case 15:
					outerShadow.setBlurRadius(reader.getXmlReader().getIntValue());
					break;
				case 16:
					outerShadow.setDistance(reader.getXmlReader().getIntValue());
					break;
				case 17:
					outerShadow.setDirection(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 18:
					// sx and sy go through PercentageParser with the reader's context, while the
					// skews and direction are wrapped as Angle from int values.
					outerShadow.setScaleX(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 19:
					outerShadow.setScaleY(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 20:
					outerShadow.setSkewX(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 21:
					outerShadow.setSkewY(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 22:
					outerShadow.setAlignment(parseAlignment(reader.getXmlReader().getValue()));
					break;
				case 23:
					outerShadow.setRotateWithShape(reader.getXmlReader().getBooleanValue());
					break;
				default:
					skipChild(reader.getXmlReader());
					break;
				}
			}

			reader.getXmlReader().moveToElement();
			outerShadow.setColor(ColorParser.parseColor(reader.getXmlReader(), reader.getContext()));
			break;
		case 6:
			PresetShadowEffect presetShadow = new PresetShadowEffect();
			effect = presetShadow;
			// prst is converted by parsePresetShadow. blurRad has no case here, so it goes to
			// skipChild like any unrecognised attribute.
			while (reader.getXmlReader().moveToNextAttribute()) {
				switch (category.NAMES.indexOf(reader.getXmlReader().getLocalName())) {
				case 16:
					presetShadow.setDistance(reader.getXmlReader().getIntValue());
					break;
				case 17:
					presetShadow.setDirection(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 24:
					presetShadow.setPreset(DmlValueParser.parsePresetShadow(reader.getXmlReader().getValue()));
					break;
				default:
					skipChild(reader.getXmlReader());
					break;
				}
			}

			reader.getXmlReader().moveToElement();
			presetShadow.setColor(ColorParser.parseColor(reader.getXmlReader(), reader.getContext()));
			break;
		case 7:
			ReflectionEffect reflection = new ReflectionEffect();
			effect = reflection;
			// Reflection accepts the outer-shadow attributes plus stA, stPos, endA, endPos and
			// fadeDir. The default branch sits in the middle of the switch but still catches only
			// names with no case.
			while (reader.getXmlReader().moveToNextAttribute()) {
				switch (category.NAMES.indexOf(reader.getXmlReader().getLocalName())) {
				case 15:
					reflection.setBlurRadius(reader.getXmlReader().getIntValue());
					break;
				case 16:
					reflection.setDistance(reader.getXmlReader().getIntValue());
					break;
				case 17:
					reflection.setDirection(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 18:
					reflection.setScaleX(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 19:
					reflection.setScaleY(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 20:
					reflection.setSkewX(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 21:
					reflection.setSkewY(new Angle(reader.getXmlReader().getIntValue()));
					break;
				case 22:
					reflection.setAlignment(parseAlignment(reader.getXmlReader().getValue()));
					break;
				case 23:
					reflection.setRotateWithShape(reader.getXmlReader().getBooleanValue());
					break;
				default:
					skipChild(reader.getXmlReader());
					break;
				case 25:
					reflection.setStartOpacity(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 26:
					reflection.setStartPosition(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 27:
					reflection.setEndOpacity(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 28:
					reflection.setEndPosition(PercentageParser.parse(reader.getXmlReader().getValue(), reader.getContext()));
					break;
				case 29:
					reflection.setFadeDirection(new Angle(reader.getXmlReader().getIntValue()));
					break;
				}
			}

			// moveToElement is still called after the attribute walk, but reflection reads no
			// color.
			reader.getXmlReader().moveToElement();
			break;
		case 8:
			SoftEdgeEffect softEdge = new SoftEdgeEffect();
			effect = softEdge;
			// softEdge keeps rad as a double defaulting to 0, without the int conversion that blur
			// applies.
			softEdge.setRadius(reader.getXmlReader().getAttributeDouble("rad", 0.0D));
			break;
		default:
			skipElement(reader.getXmlReader());
		}

		return effect;
	}

	/**
	 * Maps an alignment name to its index, defaulting to 0.
	 *
	 * @param value alignment name
	 * @return alignment index
	 */
	private static int parseAlignment(String value) {
		// For example, ctr is at index 34 and maps to 4, and none maps to 9. Any value not in the
		// list gets 0, the same result as tl.
		int index = NAMES.indexOf(value);
		switch (index) {
		case 30:
			return 0;
		case 31:
			return 1;
		case 32:
			return 2;
		case 33:
			return 3;
		case 34:
			return 4;
		case 35:
			return 5;
		case 36:
			return 6;
		case 37:
			return 7;
		case 38:
			return 8;
		case 39:
			return 9;
		default:
			return 0;
		}
	}
}
