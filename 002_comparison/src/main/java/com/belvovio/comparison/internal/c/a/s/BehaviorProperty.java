/*
 * Maps property name strings to shared BehaviorProperty instances through a static registry. Class
 * initialization builds one built-in instance per fixed name below, and each constructor registers
 * its instance unless the name is already present, so the first instance for a name wins.
 * getOrCreateByValue is the public way in: it returns the registered instance for an exact name or
 * makes, and thereby registers, a custom one. Equality and hash codes depend only on the name
 * string, never on the custom flag.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

public class BehaviorProperty implements IBehaviorProperty
{
	/**
	 * Keyed by the exact name string. This field and lock must stay declared above the constants:
	 * static fields initialize in source order, so moving them below would leave registry null
	 * when the first constant's constructor runs.
	 */
	private static final Dictionary<String, BehaviorProperty> registry = new Dictionary<String, BehaviorProperty>();

	/**
	 * Guards only the check-then-add in the constructor, so two instances built at once for one
	 * name cannot both be stored.
	 */
	private static final Object lock = new Object();
	private final String value;

	/**
	 * True for instances made by getOrCreateByValue for a name not yet registered, false for the
	 * built-ins; it takes no part in equals or hashCode.
	 */
	private final boolean custom;
	public final String getValue()
	{
		return this.value;
	}

	/**
	 * Compares names only, so two instances for the same name, one of them left unregistered
	 * because another got there first, still count as equal. other must be non-null;
	 * equals(Object) checks that first.
	 */
	protected final boolean equals(BehaviorProperty other)
	{
		return StringUtil.equals(this.value, other.value);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectEquals.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}
		// Only an object whose type matches this one's exactly reaches the name comparison; any
		// other object, even one returning the same text from getValue, is unequal.
		if (ObjectEquals.getType(obj) != ObjectEquals.getType(this))
		{
			return false;
		}
		return equals((BehaviorProperty) obj);
	}

	@Override
	public int hashCode()
	{
		// Hashes the name alone, matching equals; a null name hashes to 0.
		return (this.value != null ? this.value.hashCode() : 0);
	}

	/**
	 * For example, getOrCreateByValue("fill.color") returns the built-in FILL_COLOR instance,
	 * whose custom flag is false. A first call with "myprop" finds no entry and builds a custom
	 * instance, whose constructor stores it, so a second call with "myprop" returns that same
	 * object. Calling this method also forces class initialization, so every built-in is
	 * registered before the lookup.
	 */
	public static BehaviorProperty getOrCreateByValue(String value)
	{
		String name = StringUtil.intern(value);
		// This read is not under lock; if two threads miss for the same name at once, both build
		// instances, the constructor stores only one, and both results still compare equal by
		// name.
		if (registry.containsKey(name))
		{
			return registry.get_Item(name);
		}
		// The constructor does the registering, so nothing here needs to add the new instance.
		return new BehaviorProperty(name, true);
	}

	/**
	 * Class initialization runs each of these constructors once, filling the registry with every
	 * fixed name; they are reached from outside only through getOrCreateByValue with the exact
	 * name. All names here are distinct, so each constant becomes the entry for its own name.
	 */
	private static final BehaviorProperty PPT_X = new BehaviorProperty("ppt_x");
	private static final BehaviorProperty PPT_Y = new BehaviorProperty("ppt_y");
	private static final BehaviorProperty PPT_W = new BehaviorProperty("ppt_w");
	private static final BehaviorProperty PPT_H = new BehaviorProperty("ppt_h");
	private static final BehaviorProperty PPT_C = new BehaviorProperty("ppt_c");
	private static final BehaviorProperty PPT_R = new BehaviorProperty("ppt_r");
	private static final BehaviorProperty X_SHEAR = new BehaviorProperty("xshear");
	private static final BehaviorProperty Y_SHEAR = new BehaviorProperty("yshear");
	private static final BehaviorProperty IMAGE = new BehaviorProperty("image");
	/**
	 * These names mix case, ScaleX and ScaleY, while most others are lower case; each is
	 * registered exactly as spelled.
	 */
	private static final BehaviorProperty SCALE_X = new BehaviorProperty("ScaleX");
	private static final BehaviorProperty SCALE_Y = new BehaviorProperty("ScaleY");
	/**
	 * The single-letter name r is its own entry, distinct from ppt_r above.
	 */
	private static final BehaviorProperty RADIUS = new BehaviorProperty("r");
	private static final BehaviorProperty FILL_COLOR_SHORT = new BehaviorProperty("fillcolor");
	/**
	 * Names from here on use a dotted prefix, such as style., imageData., fill., stroke., shadow.,
	 * skew. and extrusion., followed by the member name.
	 */
	private static final BehaviorProperty STYLE_OPACITY = new BehaviorProperty("style.opacity");
	private static final BehaviorProperty STYLE_ROTATION = new BehaviorProperty("style.rotation");
	private static final BehaviorProperty STYLE_VISIBILITY = new BehaviorProperty("style.visibility");
	private static final BehaviorProperty STYLE_COLOR = new BehaviorProperty("style.color");
	private static final BehaviorProperty STYLE_FONT_SIZE = new BehaviorProperty("style.fontSize");
	private static final BehaviorProperty STYLE_FONT_WEIGHT = new BehaviorProperty("style.fontWeight");
	private static final BehaviorProperty STYLE_FONT_STYLE = new BehaviorProperty("style.fontStyle");
	private static final BehaviorProperty STYLE_FONT_FAMILY = new BehaviorProperty("style.fontFamily");
	private static final BehaviorProperty STYLE_TEXT_EFFECT_EMBOSS = new BehaviorProperty("style.textEffectEmboss");
	private static final BehaviorProperty STYLE_TEXT_SHADOW = new BehaviorProperty("style.textShadow");
	private static final BehaviorProperty STYLE_TEXT_TRANSFORM = new BehaviorProperty("style.textTransform");
	private static final BehaviorProperty STYLE_TEXT_DECORATION_UNDERLINE = new BehaviorProperty("style.textDecorationUnderline");
	private static final BehaviorProperty STYLE_TEXT_EFFECT_OUTLINE = new BehaviorProperty("style.textEffectOutline");
	private static final BehaviorProperty STYLE_TEXT_DECORATION_LINE_THROUGH = new BehaviorProperty("style.textDecorationLineThrough");
	private static final BehaviorProperty STYLE_S_ROTATION = new BehaviorProperty("style.sRotation");
	private static final BehaviorProperty IMAGE_DATA_CROP_TOP = new BehaviorProperty("imageData.cropTop");
	private static final BehaviorProperty IMAGE_DATA_CROP_BOTTOM = new BehaviorProperty("imageData.cropBottom");
	private static final BehaviorProperty IMAGE_DATA_CROP_LEFT = new BehaviorProperty("imageData.cropLeft");
	private static final BehaviorProperty IMAGE_DATA_CROP_RIGHT = new BehaviorProperty("imageData.cropRight");
	private static final BehaviorProperty IMAGE_DATA_GAIN = new BehaviorProperty("imageData.gain");
	private static final BehaviorProperty IMAGE_DATA_BLACK_LEVEL = new BehaviorProperty("imageData.blacklevel");
	private static final BehaviorProperty IMAGE_DATA_GAMMA = new BehaviorProperty("imageData.gamma");
	private static final BehaviorProperty IMAGE_DATA_GRAYSCALE = new BehaviorProperty("imageData.grayscale");
	private static final BehaviorProperty IMAGE_DATA_CHROMAKEY = new BehaviorProperty("imageData.chromakey");
	private static final BehaviorProperty FILL_ON = new BehaviorProperty("fill.on");
	private static final BehaviorProperty FILL_TYPE = new BehaviorProperty("fill.type");
	private static final BehaviorProperty FILL_COLOR = new BehaviorProperty("fill.color");
	private static final BehaviorProperty FILL_OPACITY = new BehaviorProperty("fill.opacity");
	private static final BehaviorProperty FILL_COLOR2 = new BehaviorProperty("fill.color2");
	private static final BehaviorProperty FILL_METHOD = new BehaviorProperty("fill.method");
	private static final BehaviorProperty FILL_OPACITY2 = new BehaviorProperty("fill.opacity2");
	private static final BehaviorProperty FILL_ANGLE = new BehaviorProperty("fill.angle");
	private static final BehaviorProperty FILL_FOCUS = new BehaviorProperty("fill.focus");
	/**
	 * Some names carry a second dot for a coordinate, as in fill.focusposition.x; the whole dotted
	 * string is one key, not a nested lookup.
	 */
	private static final BehaviorProperty FILL_FOCUS_POSITION_X = new BehaviorProperty("fill.focusposition.x");
	private static final BehaviorProperty FILL_FOCUS_POSITION_Y = new BehaviorProperty("fill.focusposition.y");
	private static final BehaviorProperty FILL_FOCUS_SIZE_X = new BehaviorProperty("fill.focussize.x");
	private static final BehaviorProperty FILL_FOCUS_SIZE_Y = new BehaviorProperty("fill.focussize.y");
	private static final BehaviorProperty STROKE_ON = new BehaviorProperty("stroke.on");
	private static final BehaviorProperty STROKE_COLOR = new BehaviorProperty("stroke.color");
	private static final BehaviorProperty STROKE_WEIGHT = new BehaviorProperty("stroke.weight");
	private static final BehaviorProperty STROKE_OPACITY = new BehaviorProperty("stroke.opacity");
	private static final BehaviorProperty STROKE_LINE_STYLE = new BehaviorProperty("stroke.linestyle");
	private static final BehaviorProperty STROKE_DASH_STYLE = new BehaviorProperty("stroke.dashstyle");
	private static final BehaviorProperty STROKE_FILL_TYPE = new BehaviorProperty("stroke.filltype");
	private static final BehaviorProperty STROKE_SRC = new BehaviorProperty("stroke.src");
	private static final BehaviorProperty STROKE_COLOR2 = new BehaviorProperty("stroke.color2");
	private static final BehaviorProperty STROKE_IMAGE_SIZE_X = new BehaviorProperty("stroke.imagesize.x");
	private static final BehaviorProperty STROKE_IMAGE_SIZE_Y = new BehaviorProperty("stroke.imagesize.y");
	/**
	 * Arrow names are camel case, as in stroke.startArrowWidth, while the stroke names above are
	 * all lower case; each is registered exactly as spelled.
	 */
	private static final BehaviorProperty STROKE_START_ARROW = new BehaviorProperty("stroke.startArrow");
	private static final BehaviorProperty STROKE_END_ARROW = new BehaviorProperty("stroke.endArrow");
	private static final BehaviorProperty STROKE_START_ARROW_WIDTH = new BehaviorProperty("stroke.startArrowWidth");
	private static final BehaviorProperty STROKE_START_ARROW_LENGTH = new BehaviorProperty("stroke.startArrowLength");
	private static final BehaviorProperty STROKE_END_ARROW_WIDTH = new BehaviorProperty("stroke.endArrowWidth");
	private static final BehaviorProperty STROKE_END_ARROW_LENGTH = new BehaviorProperty("stroke.endArrowLength");
	private static final BehaviorProperty SHADOW_ON = new BehaviorProperty("shadow.on");
	private static final BehaviorProperty SHADOW_TYPE = new BehaviorProperty("shadow.type");
	private static final BehaviorProperty SHADOW_COLOR = new BehaviorProperty("shadow.color");
	private static final BehaviorProperty SHADOW_COLOR2 = new BehaviorProperty("shadow.color2");
	private static final BehaviorProperty SHADOW_OPACITY = new BehaviorProperty("shadow.opacity");
	private static final BehaviorProperty SHADOW_OFFSET_X = new BehaviorProperty("shadow.offset.x");
	private static final BehaviorProperty SHADOW_OFFSET_Y = new BehaviorProperty("shadow.offset.y");
	private static final BehaviorProperty SHADOW_OFFSET2_X = new BehaviorProperty("shadow.offset2.x");
	private static final BehaviorProperty SHADOW_OFFSET2_Y = new BehaviorProperty("shadow.offset2.y");
	private static final BehaviorProperty SHADOW_ORIGIN_X = new BehaviorProperty("shadow.origin.x");
	private static final BehaviorProperty SHADOW_ORIGIN_Y = new BehaviorProperty("shadow.origin.y");
	/**
	 * The matrix entries follow the pattern group.matrix.xtox through ytoy plus perspectiveX and
	 * perspectiveY; skew repeats the same set below under its own prefix.
	 */
	private static final BehaviorProperty SHADOW_MATRIX_X_TO_X = new BehaviorProperty("shadow.matrix.xtox");
	private static final BehaviorProperty SHADOW_MATRIX_X_TO_Y = new BehaviorProperty("shadow.matrix.xtoy");
	private static final BehaviorProperty SHADOW_MATRIX_Y_TO_X = new BehaviorProperty("shadow.matrix.ytox");
	private static final BehaviorProperty SHADOW_MATRIX_Y_TO_Y = new BehaviorProperty("shadow.matrix.ytoy");
	private static final BehaviorProperty SHADOW_MATRIX_PERSPECTIVE_X = new BehaviorProperty("shadow.matrix.perspectiveX");
	private static final BehaviorProperty SHADOW_MATRIX_PERSPECTIVE_Y = new BehaviorProperty("shadow.matrix.perspectiveY");
	private static final BehaviorProperty SKEW_ON = new BehaviorProperty("skew.on");
	private static final BehaviorProperty SKEW_OFFSET_X = new BehaviorProperty("skew.offset.x");
	private static final BehaviorProperty SKEW_OFFSET_Y = new BehaviorProperty("skew.offset.y");
	private static final BehaviorProperty SKEW_ORIGIN_X = new BehaviorProperty("skew.origin.x");
	private static final BehaviorProperty SKEW_ORIGIN_Y = new BehaviorProperty("skew.origin.y");
	private static final BehaviorProperty SKEW_MATRIX_X_TO_X = new BehaviorProperty("skew.matrix.xtox");
	private static final BehaviorProperty SKEW_MATRIX_X_TO_Y = new BehaviorProperty("skew.matrix.xtoy");
	private static final BehaviorProperty SKEW_MATRIX_Y_TO_X = new BehaviorProperty("skew.matrix.ytox");
	private static final BehaviorProperty SKEW_MATRIX_Y_TO_Y = new BehaviorProperty("skew.matrix.ytoy");
	private static final BehaviorProperty SKEW_MATRIX_PERSPECTIVE_X = new BehaviorProperty("skew.matrix.perspectiveX");
	private static final BehaviorProperty SKEW_MATRIX_PERSPECTIVE_Y = new BehaviorProperty("skew.matrix.perspectiveY");
	/**
	 * Extrusion names give three coordinates, x, y and z, for viewpoint, orientation and
	 * rotationcenter, while rotationangle has only x and y.
	 */
	private static final BehaviorProperty EXTRUSION_ON = new BehaviorProperty("extrusion.on");
	private static final BehaviorProperty EXTRUSION_TYPE = new BehaviorProperty("extrusion.type");
	private static final BehaviorProperty EXTRUSION_RENDER = new BehaviorProperty("extrusion.render");
	private static final BehaviorProperty EXTRUSION_VIEWPOINT_ORIGIN_X = new BehaviorProperty("extrusion.viewpointorigin.x");
	private static final BehaviorProperty EXTRUSION_VIEWPOINT_ORIGIN_Y = new BehaviorProperty("extrusion.viewpointorigin.y");
	private static final BehaviorProperty EXTRUSION_VIEWPOINT_X = new BehaviorProperty("extrusion.viewpoint.x");
	private static final BehaviorProperty EXTRUSION_VIEWPOINT_Y = new BehaviorProperty("extrusion.viewpoint.y");
	private static final BehaviorProperty EXTRUSION_VIEWPOINT_Z = new BehaviorProperty("extrusion.viewpoint.z");
	private static final BehaviorProperty EXTRUSION_PLANE = new BehaviorProperty("extrusion.plane");
	private static final BehaviorProperty EXTRUSION_SKEW_ANGLE = new BehaviorProperty("extrusion.skewangle");
	private static final BehaviorProperty EXTRUSION_SKEW_AMOUNT = new BehaviorProperty("extrusion.skewamt");
	private static final BehaviorProperty EXTRUSION_BACK_DEPTH = new BehaviorProperty("extrusion.backdepth");
	private static final BehaviorProperty EXTRUSION_FORE_DEPTH = new BehaviorProperty("extrusion.foredepth");
	private static final BehaviorProperty EXTRUSION_ORIENTATION_X = new BehaviorProperty("extrusion.orientation.x");
	private static final BehaviorProperty EXTRUSION_ORIENTATION_Y = new BehaviorProperty("extrusion.orientation.y");
	private static final BehaviorProperty EXTRUSION_ORIENTATION_Z = new BehaviorProperty("extrusion.orientation.z");
	private static final BehaviorProperty EXTRUSION_ORIENTATION_ANGLE = new BehaviorProperty("extrusion.orientationangle");
	private static final BehaviorProperty EXTRUSION_COLOR = new BehaviorProperty("extrusion.color");
	private static final BehaviorProperty EXTRUSION_ROTATION_ANGLE_X = new BehaviorProperty("extrusion.rotationangle.x");
	private static final BehaviorProperty EXTRUSION_ROTATION_ANGLE_Y = new BehaviorProperty("extrusion.rotationangle.y");
	private static final BehaviorProperty EXTRUSION_LOCK_ROTATION_CENTER = new BehaviorProperty("extrusion.lockrotationcenter");
	private static final BehaviorProperty EXTRUSION_AUTO_ROTATION_CENTER = new BehaviorProperty("extrusion.autorotationcenter");
	private static final BehaviorProperty EXTRUSION_ROTATION_CENTER_X = new BehaviorProperty("extrusion.rotationcenter.x");
	private static final BehaviorProperty EXTRUSION_ROTATION_CENTER_Y = new BehaviorProperty("extrusion.rotationcenter.y");
	private static final BehaviorProperty EXTRUSION_ROTATION_CENTER_Z = new BehaviorProperty("extrusion.rotationcenter.z");
	private static final BehaviorProperty EXTRUSION_COLOR_MODE = new BehaviorProperty("extrusion.colormode");

	/**
	 * Built-in constructor: marks the instance as not custom.
	 */
	private BehaviorProperty(String value)
	{
		this(value, false);
	}

	/**
	 * Every instance passes through here. The fields are set before registration so a stored
	 * instance is complete; the synchronized check-then-add keeps the first instance for a name
	 * and leaves any later one unstored, though that one still works and compares equal by name.
	 */
	private BehaviorProperty(String value, boolean custom)
	{
		this.value = value;
		this.custom = custom;
		synchronized (lock) {
			if (!registry.containsKey(value)) {
				registry.addItem(value, this);
			}
		}
	}

}
