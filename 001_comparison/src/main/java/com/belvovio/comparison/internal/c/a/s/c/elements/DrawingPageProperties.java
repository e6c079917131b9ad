package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Duration2;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.Convert;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Holds the fill, transition and display attributes of a drawing page.
/// </summary>
public class DrawingPageProperties extends OdfElementBase {
	private int fillType;
	private String fillColor;
	private String secondaryFillColor;
	private String fillGradientName;
	/**
	 * The sentinel 0xFFFFFFFF marks an unset step count. writeElement compares only the low 32
	 * bits, so any value whose low 32 bits are all ones is never written.
	 */
	private long gradientStepCount;
	private String fillHatchName;
	/**
	 * Tri-state flag, like the display and background bytes below: -1 means unset and is not
	 * written, 1 writes "true", and any other value writes "false".
	 */
	private byte fillHatchSolid;
	private String fillImageName;
	private int repeatStyle;
	private String fillImageWidth;
	private String fillImageHeight;
	private String fillImageRefPointX;
	private String fillImageRefPointY;
	private int fillImageRefPoint;
	private String tileRepeatOffset;
	private String opacity;
	private String opacityName;
	private int fillRule;
	private int transitionType;
	private int transitionStyle;
	private int transitionSpeed;
	private String smilType;
	private String smilSubtype;
	private int smilDirection;
	private String fadeColor;
	private Duration2 duration;
	private int visibility;
	private int backgroundSize;
	private byte backgroundObjectsVisible;
	private byte backgroundVisible;
	private byte displayHeader;
	private byte displayFooter;
	private byte displayPageNumber;
	private byte displayDateTime;
	private MediaPlaybackElement sound;
	private ItemList<ChildElement2> children;

	/**
	 * Default direction. writeElement leaves out smil:direction while the value equals this index.
	 */
	public static final int FORWARD_DIRECTION = DirectionType.parseIndex("forward");
	/**
	 * Reference duration. initDefaults copies it into each instance, and writeElement leaves out
	 * presentation:duration while the stored value equals it.
	 */
	public static final Duration2 DEFAULT_DURATION = Duration2.DEFAULT_VALUE.copy();

	public DrawingPageProperties() {
		// initDefaults copies DEFAULT_DURATION into this object, so the object has to exist before
		// that call.
		duration = new Duration2();
		initDefaults();
	}

	/**
	 * Reads the attributes of the current element, then its children up to the matching end tag.
	 */
	public DrawingPageProperties(final XmlReader reader) {
		duration = new Duration2();
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// Case numbers are positions in ATTRIBUTE_NAMES, so that list and this switch must
				// change together. Enum-valued attributes go through their parse methods and are
				// stored as indices.
				switch (DrawingPageProperties.ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					fillType = FillType.fillTypeIndex(value);
					return true;

				case 1:
					fillColor = value;
					return true;

				case 2:
					secondaryFillColor = value;
					return true;

				case 3:
					fillGradientName = value;
					return true;

				case 4:
					gradientStepCount = OdfElementBase.parseUnsignedLong(value);
					return true;

				case 5:
					fillHatchName = value;
					return true;

				case 6:
					fillHatchSolid = OdfElementBase.parseBoolean(value);
					return true;

				case 7:
					fillImageName = value;
					return true;

				case 8:
					repeatStyle = ImageRepeat.parseImageRepeat(value);
					return true;

				case 9:
					fillImageWidth = value;
					return true;

				case 10:
					fillImageHeight = value;
					return true;

				case 11:
					fillImageRefPointX = value;
					return true;

				case 12:
					fillImageRefPointY = value;
					return true;

				case 13:
					fillImageRefPoint = RefPointValues.parse(value);
					return true;

				case 14:
					tileRepeatOffset = value;
					return true;

				case 15:
					opacity = value;
					return true;

				case 16:
					opacityName = value;
					return true;

				case 17:
					fillRule = FillRuleValues.parse(value);
					return true;

				case 18:
					transitionType = UpdateModes.parseUpdateMode(value);
					return true;

				case 19:
					transitionStyle = TransitionKinds.parseIndex(value);
					return true;

				case 20:
					transitionSpeed = TransitionSpeedValues.parse(value);
					return true;

				case 21:
					smilType = value;
					return true;

				case 22:
					smilSubtype = value;
					return true;

				case 23:
					smilDirection = DirectionType.parseIndex(value);
					return true;

				case 24:
					fadeColor = value;
					return true;

				case 25:
					// The parsed duration is copied into the existing instance rather than
					// replacing it.
					OdfElementBase.parseDuration(value).copyTo(duration);
					return true;

				case 26:
					visibility = VisibilityEnum2.parse(value);
					return true;

				case 27:
					backgroundSize = BorderModeEnum.parse(value);
					return true;

				case 28:
					backgroundObjectsVisible = OdfElementBase.parseBoolean(value);
					return true;

				case 29:
					backgroundVisible = OdfElementBase.parseBoolean(value);
					return true;

				case 30:
					displayHeader = OdfElementBase.parseBoolean(value);
					return true;

				case 31:
					displayFooter = OdfElementBase.parseBoolean(value);
					return true;

				case 32:
					displayPageNumber = OdfElementBase.parseBoolean(value);
					return true;

				case 33:
					displayDateTime = OdfElementBase.parseBoolean(value);
					return true;

				}

				// Names outside the list are reported as not handled.
				return false;
			}
		});

		// A self-closing element has no children and no end tag to wait for.
		if (reader.isEmptyElement()) {
			return;
		}

		final String elementName = reader.getLocalName();

		// Node type 15 is the end tag of this element, node type 1 a child element.
		boolean consumed = false;
		// When the previous child parser left the reader on the next node, that node is examined
		// without another read; otherwise the reader advances. The loop ends at the end tag with
		// this element's local name, or when read() returns false.
		while ((consumed && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), elementName))) {
			consumed = false;
			if (reader.getNodeType() == 1) {
				// Children are looked up by local name, so of the entries in ATTRIBUTE_NAMES only
				// the unprefixed "sound" can match here.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 34:

					// Only one sound is kept, and a later sound child replaces an earlier one.
					// consumed stays false, so the next pass reads.
					sound = new MediaPlaybackElement(reader);
					break;
				default:
					// Every other child element is kept whole and written back after the sound
					// element. consumed tells the loop that the reader is already past it.
					children.addItem(new ChildElement2(reader));
					consumed = true;
				}

			}
		}
	}

	/**
	 * These defaults are also the "unset" markers that writeElement checks: 0 for enum indices,
	 * null for strings, -1 for the tri-state bytes, and FORWARD_DIRECTION and DEFAULT_DURATION for
	 * direction and duration.
	 */
	private void initDefaults() {
		this.fillType = 0;
		this.gradientStepCount = 0xFFFFFFFFL;
		this.fillHatchSolid = -1;
		this.repeatStyle = 0;
		this.fillImageRefPoint = 0;
		this.fillRule = 0;
		this.transitionType = 0;
		this.transitionStyle = 0;
		this.transitionSpeed = 0;
		this.smilDirection = FORWARD_DIRECTION;
		DEFAULT_DURATION.copyTo(this.duration);
		this.visibility = 0;
		this.backgroundSize = 0;
		this.backgroundObjectsVisible = -1;
		this.backgroundVisible = -1;
		this.displayHeader = -1;
		this.displayFooter = -1;
		this.displayPageNumber = -1;
		this.displayDateTime = -1;

		// Created here so the parsing constructor can add children without a null check.
		this.children = new ItemList<ChildElement2>();
	}

	/**
	 * Writes only attributes that differ from their unset values, in a fixed order. Then it writes
	 * the sound element, then the other children in the order they were read or added. A sound
	 * element that came after other children in the source therefore moves to the front.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		if (this.fillType != 0) {
			writer.writeAttributeString("draw:fill", FillType.fillTypeName(this.fillType));
		}
		if (this.fillColor != null) {
			writer.writeAttributeString("draw:fill-color", this.fillColor);
		}
		if (this.secondaryFillColor != null) {
			writer.writeAttributeString("draw:secondary-fill-color", this.secondaryFillColor);
		}
		if (this.fillGradientName != null) {
			writer.writeAttributeString("draw:fill-gradient-name", this.fillGradientName);
		}
		// Example: the default 0xFFFFFFFF is skipped, while 12 is written as "12".
		if ((this.gradientStepCount & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttributeString("draw:gradient-step-count", Convert.toString(this.gradientStepCount));
		}
		if (this.fillHatchName != null) {
			writer.writeAttributeString("draw:fill-hatch-name", this.fillHatchName);
		}
		if (this.fillHatchSolid != -1) {
			writer.writeAttributeString("draw:fill-hatch-solid", (this.fillHatchSolid == 1) ? "true" : "false");
		}
		if (this.fillImageName != null) {
			writer.writeAttributeString("draw:fill-image-name", this.fillImageName);
		}
		if (this.repeatStyle != 0) {
			writer.writeAttributeString("style:repeat", ImageRepeat.formatImageRepeat(this.repeatStyle));
		}
		if (this.fillImageWidth != null) {
			writer.writeAttributeString("draw:fill-image-width", this.fillImageWidth);
		}
		if (this.fillImageHeight != null) {
			writer.writeAttributeString("draw:fill-image-height", this.fillImageHeight);
		}
		if (this.fillImageRefPointX != null) {
			writer.writeAttributeString("draw:fill-image-ref-point-x", this.fillImageRefPointX);
		}
		if (this.fillImageRefPointY != null) {
			writer.writeAttributeString("draw:fill-image-ref-point-y", this.fillImageRefPointY);
		}
		if (this.fillImageRefPoint != 0) {
			writer.writeAttributeString("draw:fill-image-ref-point", RefPointValues.format(this.fillImageRefPoint));
		}
		if (this.tileRepeatOffset != null) {
			writer.writeAttributeString("draw:tile-repeat-offset", this.tileRepeatOffset);
		}
		if (this.opacity != null) {
			writer.writeAttributeString("draw:opacity", this.opacity);
		}
		if (this.opacityName != null) {
			writer.writeAttributeString("draw:opacity-name", this.opacityName);
		}
		if (this.fillRule != 0) {
			writer.writeAttributeString("svg:fill-rule", FillRuleValues.format(this.fillRule));
		}
		if (this.transitionType != 0) {
			writer.writeAttributeString("presentation:transition-type", UpdateModes.formatUpdateMode(this.transitionType));
		}
		if (this.transitionStyle != 0) {
			writer.writeAttributeString("presentation:transition-style", TransitionKinds.formatName(this.transitionStyle));
		}
		if (this.transitionSpeed != 0) {
			writer.writeAttributeString("presentation:transition-speed", TransitionSpeedValues.format(this.transitionSpeed));
		}
		if (this.smilType != null) {
			writer.writeAttributeString("smil:type", this.smilType);
		}
		if (this.smilSubtype != null) {
			writer.writeAttributeString("smil:subtype", this.smilSubtype);
		}
		if (this.smilDirection != FORWARD_DIRECTION) {
			writer.writeAttributeString("smil:direction", DirectionType.toName(this.smilDirection));
		}
		if (this.fadeColor != null) {
			writer.writeAttributeString("smil:fadeColor", this.fadeColor);
		}
		if (Duration2.notEquals(this.duration, DEFAULT_DURATION)) {
			writer.writeAttributeString("presentation:duration", (OdfElementBase.formatDuration(duration.copy())));
		}
		if (this.visibility != 0) {
			writer.writeAttributeString("presentation:visibility", VisibilityEnum2.format(this.visibility));
		}
		if (this.backgroundSize != 0) {
			writer.writeAttributeString("draw:background-size", BorderModeEnum.format(this.backgroundSize));
		}
		if (this.backgroundObjectsVisible != -1) {
			writer.writeAttributeString("presentation:background-objects-visible", (this.backgroundObjectsVisible == 1) ? "true" : "false");
		}
		if (this.backgroundVisible != -1) {
			writer.writeAttributeString("presentation:background-visible", (this.backgroundVisible == 1) ? "true" : "false");
		}
		if (this.displayHeader != -1) {
			writer.writeAttributeString("presentation:display-header", (this.displayHeader == 1) ? "true" : "false");
		}
		if (this.displayFooter != -1) {
			writer.writeAttributeString("presentation:display-footer", (this.displayFooter == 1) ? "true" : "false");
		}
		if (this.displayPageNumber != -1) {
			writer.writeAttributeString("presentation:display-page-number", (this.displayPageNumber == 1) ? "true" : "false");
		}
		if (this.displayDateTime != -1) {
			writer.writeAttributeString("presentation:display-date-time", (this.displayDateTime == 1) ? "true" : "false");
		}

		if (this.sound != null) {
			this.sound.writeElement("presentation", writer, "sound");
		}

		{
			Iterator<ChildElement2> childIterator = this.children.getEnumerator();
			try {
				while (childIterator.hasNext()) {
					childIterator.next().writeElement("", writer, "");
				}
			} finally {
				// The iterator is released only when it implements Disposable. This runs even if a
				// child write throws.
				if (TypeChecks.isInstanceOf(childIterator, Disposable.class)) {
					((Disposable) childIterator).dispose();
				}
			}
		}

		writer.writeEndElement();
	}

	/// <summary>
	/// Gets a value of the 'draw:fill' attribute.
	/// </summary>
	public final int getFillType() {
		return this.fillType;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill' attribute.
	/// </summary>
	public final void setFillType(int value) {
		// 0 is the unset value, so setting it drops draw:fill from the output.
		this.fillType = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-color' attribute.
	/// </summary>
	public final String getFillColor() {
		return this.fillColor;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-color' attribute.
	/// </summary>
	public final void setFillColor(String value) {
		this.fillColor = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-gradient-name' attribute.
	/// </summary>
	public final String getFillGradientName() {
		return this.fillGradientName;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-gradient-name' attribute.
	/// </summary>
	public final void setFillGradientName(String value) {
		this.fillGradientName = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-image-name' attribute.
	/// </summary>
	public final String getFillImageName() {
		return this.fillImageName;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-image-name' attribute.
	/// </summary>
	public final void setFillImageName(String value) {
		this.fillImageName = value;
	}

	/// <summary>
	/// Gets a value of the 'style:repeat' attribute.
	/// </summary>
	public final int getRepeatStyle() {
		return this.repeatStyle;
	}

	/// <summary>
	/// Sets a value of the 'style:repeat' attribute.
	/// </summary>
	public final void setRepeatStyle(int value) {
		this.repeatStyle = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-image-width' attribute.
	/// </summary>
	public final String getFillImageWidth() {
		return this.fillImageWidth;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-image-width' attribute.
	/// </summary>
	public final void setFillImageWidth(String value) {
		this.fillImageWidth = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-image-height' attribute.
	/// </summary>
	public final String getFillImageHeight() {
		return this.fillImageHeight;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-image-height' attribute.
	/// </summary>
	public final void setFillImageHeight(String value) {
		this.fillImageHeight = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-image-ref-point-x' attribute.
	/// </summary>
	public final String getFillImageRefPointX() {
		return this.fillImageRefPointX;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-image-ref-point-x' attribute.
	/// </summary>
	public final void setFillImageRefPointX(String value) {
		this.fillImageRefPointX = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-image-ref-point-y' attribute.
	/// </summary>
	public final String getFillImageRefPointY() {
		return this.fillImageRefPointY;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-image-ref-point-y' attribute.
	/// </summary>
	public final void setFillImageRefPointY(String value) {
		this.fillImageRefPointY = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:fill-image-ref-point' attribute.
	/// </summary>
	public final int getFillImageRefPoint() {
		return this.fillImageRefPoint;
	}

	/// <summary>
	/// Sets a value of the 'draw:fill-image-ref-point' attribute.
	/// </summary>
	public final void setFillImageRefPoint(int value) {
		this.fillImageRefPoint = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:opacity' attribute.
	/// </summary>
	public final String getOpacity() {
		return this.opacity;
	}

	/// <summary>
	/// Sets a value of the 'draw:opacity' attribute.
	/// </summary>
	public final void setOpacity(String value) {
		this.opacity = value;
	}

	/// <summary>
	/// Gets a value of the 'draw:opacity-name' attribute.
	/// </summary>
	public final String getOpacityName() {
		return this.opacityName;
	}

	/// <summary>
	/// Sets a value of the 'draw:opacity-name' attribute.
	/// </summary>
	public final void setOpacityName(String value) {
		this.opacityName = value;
	}

	/// <summary>
	/// Gets a value of the 'presentation:visibility' attribute.
	/// </summary>
	public final int getVisibility() {
		return this.visibility;
	}

	/// <summary>
	/// Sets a value of the 'presentation:visibility' attribute.
	/// </summary>
	public final void setVisibility(int value) {
		this.visibility = value;
	}

	/// <summary>
	/// Get a value of the "presentation:background-objects-visible" attribute.
	/// </summary>
	public final byte getBackgroundObjectsVisible() {
		return this.backgroundObjectsVisible;
	}

	/// <summary>
	/// Sets a value of the "presentation:background-objects-visible" attribute.
	/// </summary>
	public final void setBackgroundObjectsVisible(byte value) {
		// -1 drops the attribute from the output, 1 writes "true", and any other value writes
		// "false".
		this.backgroundObjectsVisible = value;
	}

	/// <summary>
	/// Sets a value of the "presentation:background-visible" attribute.
	/// </summary>
	public final void setBackgroundVisible(byte value) {
		this.backgroundVisible = value;
	}

	/// <summary>
	/// Sets a value of the "presentation:display-header" attribute.
	/// </summary>
	public final void setDisplayHeader(byte value) {
		this.displayHeader = value;
	}

	/// <summary>
	/// Gets a value of the "presentation:display-footer" attribute.
	/// </summary>
	public final byte getDisplayFooter() {
		return this.displayFooter;
	}

	/// <summary>
	/// Sets a value of the "presentation:display-footer" attribute.
	/// </summary>
	public final void setDisplayFooter(byte value) {
		this.displayFooter = value;
	}

	/// <summary>
	/// Gets a value of the "presentation:display-page-number" attribute.
	/// </summary>
	public final byte getDisplayPageNumber() {
		return this.displayPageNumber;
	}

	/// <summary>
	/// Sets a value of the "presentation:display-page-number" attribute.
	/// </summary>
	public final void setDisplayPageNumber(byte value) {
		this.displayPageNumber = value;
	}

	/// <summary>
	/// Gets a value of the "presentation:display-date-time" attribute.
	/// </summary>
	public final byte getDisplayDateTime() {
		return this.displayDateTime;
	}

	/// <summary>
	/// Sets a value of the "presentation:display-date-time" attribute.
	/// </summary>
	public final void setDisplayDateTime(byte value) {
		this.displayDateTime = value;
	}

	/**
	 * The order fixes the case numbers in the constructor, so inserting a name shifts every case
	 * after it. Index 34, "sound", is matched against child element names, not attributes.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:fill", "draw:fill-color", "draw:secondary-fill-color", "draw:fill-gradient-name", "draw:gradient-step-count", "draw:fill-hatch-name", "draw:fill-hatch-solid", "draw:fill-image-name", "style:repeat", "draw:fill-image-width", "draw:fill-image-height", "draw:fill-image-ref-point-x", "draw:fill-image-ref-point-y", "draw:fill-image-ref-point", "draw:tile-repeat-offset", "draw:opacity", "draw:opacity-name", "svg:fill-rule", "presentation:transition-type", "presentation:transition-style",
			"presentation:transition-speed", "smil:type", "smil:subtype", "smil:direction", "smil:fadeColor", "presentation:duration", "presentation:visibility", "draw:background-size", "presentation:background-objects-visible", "presentation:background-visible", "presentation:display-header", "presentation:display-footer", "presentation:display-page-number", "presentation:display-date-time", "sound");
}
