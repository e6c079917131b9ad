/*
 * Serializes an SvgFilter and its primitives into indented SVG filter markup, one tag per line.
 * serializeFilter writes the filter element and hands each primitive to writeNode. writeNode picks
 * the SVG tag from the primitive's type, writes nested children for component-transfer, lighting
 * and merge primitives, and builds combined pair attributes such as stdDeviation itself. Every tag
 * gets its attributes from buildAttributes, which reflects over readable properties, drops
 * ignored, default or excluded ones, and renames the rest through the static rule table. It then
 * formats and escapes each value with formatAttributeValue. The rule table is filled once in the
 * static initializer and only read afterwards.
 */
package com.belvovio.comparison.internal.vendor.core.graphics.internal.filterexport;

import com.belvovio.comparison.internal.vendor.core.graphics.lang.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.vendor.core.graphics.lang.collections.generic.OrderedDictionary;
import com.belvovio.comparison.internal.vendor.core.graphics.lang.EnumBase;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.colors.ColorFormatter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.BlendFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.ColorMatrixFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.ComponentTransferFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.CompositeFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.ConvolveMatrixFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.DiffuseLightingFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.DisplacementMapFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.DropShadowFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.FilterInputType;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.FilterRegion;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.FloodFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.GaussianBlurFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.ImageFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.InputFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.LengthUnit;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.MergeFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.MorphologyFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.NonRenderedFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.OffsetFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.SerializationIgnore;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.SourceInputFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.SpecularLightingFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.SvgFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.TileFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.filters.TurbulenceFilter;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.globalization.Culture;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.primitives.FilterPrimitive;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.reflection.PropertyMember;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.runtime.Operators;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.sequences.Sequence;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.Conversions;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.DateTimeValue;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.DecimalValue;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.FormattableValue;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.Strings;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.TypeDescriptor;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.system.Types;
import com.belvovio.comparison.internal.vendor.core.graphics.internal.text.TextBuilder;

import java.util.Iterator;
import java.util.Objects;

public final class SvgFilterWriter {
    /**
     * Rules per element class, looked up by the target's exact runtime class. The FilterPrimitive
     * entry is also applied as the base rule set to every object whose attributes are built, and a
     * class with no entry gets empty rules.
     */
    private static final OrderedDictionary<Class<?>, ElementRules> rulesByType = new OrderedDictionary<>();

    static {
        // Base rules: the two aliases turn source and source2 into the SVG input attributes in and
        // in2, and a property named filters is never written as an attribute.
        ElementRules primitive = new ElementRules();
        AttributeAlias inAlias = new AttributeAlias();
        inAlias.setName("source");
        inAlias.setAlias("in");
        AttributeAlias in2Alias = new AttributeAlias();
        in2Alias.setName("source2");
        in2Alias.setAlias("in2");
        // Alias names are matched, ignoring case, against the property name with a lower-case first
        // letter. The alias text is written exactly as given.
        primitive.setAliases(new ItemCollection<AttributeAlias>(new AttributeAlias[] { inAlias, in2Alias }));
        primitive.setExcludedNames(new ItemCollection<String>(new String[] { "filters" }));
        rulesByType.addItem(FilterPrimitive.class, primitive);

        // Flood rules: color and opacity become flood-color and flood-opacity. Because the renamed
        // name ends in color, an Integer value is then formatted through ColorFormatter.
        ElementRules colorRules = new ElementRules();
        AttributeAlias floodColor = new AttributeAlias();
        floodColor.setName("color");
        floodColor.setAlias("flood-color");
        AttributeAlias floodOpacity = new AttributeAlias();
        floodOpacity.setName("opacity");
        floodOpacity.setAlias("flood-opacity");
        colorRules.setAliases(new ItemCollection<AttributeAlias>(new AttributeAlias[] { floodColor, floodOpacity }));
        rulesByType.addItem(FloodFilter.class, colorRules);

        ElementRules keepSource = new ElementRules();
        // Always-written names are compared against the raw property name, before lower-casing or
        // aliasing, and skip only the default-value check.
        keepSource.setAlwaysWritten(new ItemCollection<String>(new String[] { "Source" }));
        // Blend, displacement-map, color-matrix and source-input rules each keep a Source property
        // even when it holds its default value. A Source that prints as Filter is still dropped,
        // because that check runs first in buildAttributes.
        rulesByType.addItem(BlendFilter.class, keepSource);

        ElementRules keepSource2 = new ElementRules();
        keepSource2.setAlwaysWritten(new ItemCollection<String>(new String[] { "Source" }));
        rulesByType.addItem(DisplacementMapFilter.class, keepSource2);

        ElementRules keepSource3 = new ElementRules();
        keepSource3.setAlwaysWritten(new ItemCollection<String>(new String[] { "Source" }));
        rulesByType.addItem(ColorMatrixFilter.class, keepSource3);

        // The same lightingColor alias object is shared by the diffuse and specular rules. A
        // property named light is left out of the attribute list; writeNode writes the light
        // source as a nested element instead.
        ElementRules diffuseRules = new ElementRules();
        AttributeAlias lightingColor = new AttributeAlias();
        lightingColor.setName("lightingColor");
        lightingColor.setAlias("lighting-color");
        diffuseRules.setAliases(new ItemCollection<AttributeAlias>(new AttributeAlias[] { lightingColor }));
        diffuseRules.setExcludedNames(new ItemCollection<String>(new String[] { "light" }));
        rulesByType.addItem(DiffuseLightingFilter.class, diffuseRules);

        ElementRules specularRules = new ElementRules();
        specularRules.setAliases(new ItemCollection<AttributeAlias>(new AttributeAlias[] { lightingColor }));
        specularRules.setExcludedNames(new ItemCollection<String>(new String[] { "light" }));
        rulesByType.addItem(SpecularLightingFilter.class, specularRules);

        // Drop shadow reuses the flood aliases. Its stdDeviationX and stdDeviationY properties are
        // excluded because writeNode writes one combined stdDeviation attribute, and Dx and Dy are
        // written even when zero.
        ElementRules dropShadowRules = new ElementRules();
        dropShadowRules.setAliases(new ItemCollection<AttributeAlias>(new AttributeAlias[] { floodColor, floodOpacity }));
        dropShadowRules.setExcludedNames(new ItemCollection<String>(new String[] { "stdDeviationX", "stdDeviationY" }));
        dropShadowRules.setAlwaysWritten(new ItemCollection<String>(new String[] { "Dx", "Dy" }));
        rulesByType.addItem(DropShadowFilter.class, dropShadowRules);

        // Gaussian blur excludes the separate deviations for the same reason: writeNode emits the
        // combined stdDeviation attribute.
        ElementRules gaussianRules = new ElementRules();
        gaussianRules.setExcludedNames(new ItemCollection<String>(new String[] { "stdDeviationX", "stdDeviationY" }));
        rulesByType.addItem(GaussianBlurFilter.class, gaussianRules);

        // The href property is written as the namespaced xlink:href attribute.
        ElementRules imageRules = new ElementRules();
        AttributeAlias imageHref = new AttributeAlias();
        imageHref.setName("href");
        imageHref.setAlias("xlink:href");
        imageRules.setAliases(new ItemCollection<AttributeAlias>(new AttributeAlias[] { imageHref }));
        rulesByType.addItem(ImageFilter.class, imageRules);

        // Merge sources are written as child feMergeNode elements, not as an attribute.
        ElementRules mergeRules = new ElementRules();
        mergeRules.setExcludedNames(new ItemCollection<String>(new String[] { "sources" }));
        rulesByType.addItem(MergeFilter.class, mergeRules);

        ElementRules sourceInputRules = new ElementRules();
        sourceInputRules.setAlwaysWritten(new ItemCollection<String>(new String[] { "Source" }));
        rulesByType.addItem(SourceInputFilter.class, sourceInputRules);

        // Radius and base-frequency pairs are excluded here and in the turbulence rules because
        // writeNode writes each pair as a single radius or baseFrequency attribute.
        ElementRules morphologyRules = new ElementRules();
        morphologyRules.setExcludedNames(new ItemCollection<String>(new String[] { "radiusX", "radiusY" }));
        rulesByType.addItem(MorphologyFilter.class, morphologyRules);

        ElementRules turbulenceRules = new ElementRules();
        turbulenceRules.setExcludedNames(new ItemCollection<String>(new String[] { "baseFrequencyX", "baseFrequencyY" }));
        rulesByType.addItem(TurbulenceFilter.class, turbulenceRules);
    }

    /**
     * No instances are made; every member is static.
     */
    private SvgFilterWriter() {
    }

    /**
     * Builds the whole filter block and returns it as one string. With level 0 and id 3 the
     * opening line is one tab, then <filter id="3" followed by the filter's own attributes. Each
     * primitive goes to writeNode with level 2, which adds one more, so primitives sit three tabs
     * deep and the closing </filter> sits one tab deep.
     */
    public static String serializeFilter(SvgFilter filter, int id, int level) {
        TextBuilder writer = new TextBuilder();
        // The id is part of the tag name text, so writeOpenTag places it before the attributes
        // built from the filter's properties. selfClose is false because the primitives and a
        // close tag follow.
        writeStartTag(writer, filter, Strings.format("filter id=\"{0}\"", new Object[] { Integer.valueOf(id) }), level + 1, false);
        Iterator iterator = filter.getPrimitives().iterator();
        while (iterator.hasNext()) {
            FilterPrimitive input = (FilterPrimitive) iterator.next();
            writeNode(input, writer, level + 2);
        }
        writeCloseTag(writer, "filter", level + 1);
        return writer.toString();
    }

    /**
     * Writes a childless element as one self-closing line with no extra content.
     */
    private static void writeElement(TextBuilder writer, Object filter, String name, int level) {
        writeOpenTag(writer, filter, name, level, true, "");
    }

    /**
     * When selfClose is false, the caller must write the children and then a matching
     * writeCloseTag at the same level.
     */
    private static void writeStartTag(TextBuilder writer, Object filter, String name, int level, boolean selfClose) {
        writeOpenTag(writer, filter, name, level, selfClose, "");
    }

    /**
     * Builds one tag line as indent, name, attributes, extra content and optional slash. Empty
     * attributes or content add nothing, so a null source with level 1 and name
     * feComponentTransfer gives a tab and <feComponentTransfer>. Extra content, used for combined
     * attributes such as stdDeviation, is always placed after the reflected attributes.
     */
    private static void writeOpenTag(TextBuilder writer, Object source, String name, int level, boolean selfClose, String content) {
        String indent = Strings.repeat('\t', level);
        String attributes = buildAttributes(source);
        String selfClosing = selfClose ? "/" : Strings.EMPTY;
        String extra = Strings.isNullOrEmpty(content) ? "" : Strings.concat(new String[] { " ", content });
        String attributeText = Strings.isNullOrEmpty(attributes) ? "" : Strings.concat(new String[] { " ", attributes });
        writer.appendLine(Strings.format("{0}<{1}{2}{3}{4}>", new Object[] { indent, name, attributeText, extra, selfClosing }));
    }

    /**
     * Indents the closing tag by the same level as its start tag so the pair lines up.
     */
    private static void writeCloseTag(TextBuilder writer, String name, int level) {
        String indent = Strings.repeat('\t', level);
        writer.appendLine(Strings.format("{0}</{1}>", new Object[] { indent, name }));
    }

    /**
     * Writes one primitive one level deeper than the level it is given, choosing the tag through
     * an instanceof chain in which the first matching branch wins.
     */
    public static void writeNode(FilterPrimitive filter, TextBuilder writer, int level) {
        // A null primitive fails here with NullPointerException before anything is written.
        Object checkedFilter = Objects.requireNonNull(filter);
        if (checkedFilter instanceof BlendFilter)
            writeElement(writer, filter, "feBlend", level + 1);
        else if (checkedFilter instanceof ColorMatrixFilter)
            writeElement(writer, filter, "feColorMatrix", level + 1);
        else if (checkedFilter instanceof CompositeFilter)
            writeElement(writer, filter, "feComposite", level + 1);
        else if (checkedFilter instanceof DisplacementMapFilter)
            writeElement(writer, filter, "feDisplacementMap", level + 1);
        else if (checkedFilter instanceof ComponentTransferFilter) {
            ComponentTransferFilter componentTransfer = (ComponentTransferFilter) filter;
            // A null source gives the component-transfer tag no attributes. Only its four channel
            // functions are written, each as a self-closing child one level deeper and only when
            // present.
            writeStartTag(writer, null, "feComponentTransfer", level + 1, false);
            if (componentTransfer.getFuncR() != null) {
                writeElement(writer, componentTransfer.getFuncR(), "feFuncR", level + 1 + 1);
            }
            if (componentTransfer.getFuncG() != null) {
                writeElement(writer, componentTransfer.getFuncG(), "feFuncG", level + 1 + 1);
            }
            if (componentTransfer.getFuncB() != null) {
                writeElement(writer, componentTransfer.getFuncB(), "feFuncB", level + 1 + 1);
            }
            if (componentTransfer.getFuncA() != null) {
                writeElement(writer, componentTransfer.getFuncA(), "feFuncA", level + 1 + 1);
            }
            writeCloseTag(writer, "feComponentTransfer", level + 1);
        } else if (checkedFilter instanceof ConvolveMatrixFilter)
            writeElement(writer, filter, "feConvolveMatrix", level + 1);
        else if (checkedFilter instanceof DiffuseLightingFilter) {
            DiffuseLightingFilter diffuse = (DiffuseLightingFilter) filter;
            // The lighting tag keeps its own attributes and is not self-closed, because the light
            // source, if set, goes inside it as an feDistantLight child.
            writeStartTag(writer, filter, "feDiffuseLighting",
                    level + 1, false);
            if (diffuse.getLightSource() != null) {
                writeElement(writer, diffuse.getLightSource(), "feDistantLight",
                        level + 1 + 1);
            }
            writeCloseTag(writer, "feDiffuseLighting",
                    level + 1);
        } else if (checkedFilter instanceof DropShadowFilter) {
            DropShadowFilter dropShadow = (DropShadowFilter) filter;
            // Exact float equality picks the form: deviations 2 and 2 give
            // stdDeviation="2.000000", while 2 and 3 give stdDeviation="2.000000 3.000000". %f
            // always prints six decimals and follows the default locale.
            boolean isShortForm = dropShadow.getStdDeviationX() == dropShadow.getStdDeviationY();
            String stdDeviation = isShortForm
                    ? String.format("stdDeviation=\"%f\"", Float.valueOf(dropShadow.getStdDeviationX()))
                    : String.format("stdDeviation=\"%f %f\"",
                    Float.valueOf(dropShadow.getStdDeviationX()),
                    Float.valueOf(dropShadow.getStdDeviationY()));
            // The combined attribute is passed as extra content, so it follows the reflected
            // attributes in a self-closing tag.
            writeOpenTag(writer, filter, "feDropShadow", level + 1, true, stdDeviation);
        }
        else if (checkedFilter instanceof FloodFilter) {
            writeElement(writer, filter, "feFlood", level + 1);
        } else if (checkedFilter instanceof GaussianBlurFilter) {
            GaussianBlurFilter gaussianBlur = (GaussianBlurFilter) filter;
            // Same single-or-pair rule as for the drop shadow, producing the combined stdDeviation
            // attribute.
            boolean isShortForm = (gaussianBlur.getStdDeviationX() == gaussianBlur.getStdDeviationY());
            String stdDeviation = isShortForm
                    ? String.format("stdDeviation=\"%f\"", Float.valueOf(gaussianBlur.getStdDeviationX()))
                    : String.format("stdDeviation=\"%f %f\"",
                    Float.valueOf(gaussianBlur.getStdDeviationX()),
                    Float.valueOf(gaussianBlur.getStdDeviationY()));
            writeOpenTag(writer, filter, "feGaussianBlur", level + 1, true, stdDeviation);
        } else if (checkedFilter instanceof ImageFilter) {
            writeElement(writer, filter, "feImage", level + 1);
        } else if (checkedFilter instanceof MergeFilter) {
            MergeFilter merge = (MergeFilter) filter;
            writeStartTag(writer, filter, "feMerge", level + 1, false);
            Iterator iterator = merge.getSources().iterator();
            while (iterator.hasNext()) {
                FilterPrimitive mergeNode = (FilterPrimitive) iterator.next();
                // Null entries are skipped. Each remaining source becomes an feMergeNode whose
                // attributes come from that source's own properties.
                if (mergeNode != null) {
                    writeElement(writer, mergeNode, "feMergeNode", level + 1 + 1);
                }
            }
            writeCloseTag(writer, "feMerge", level + 1);
        } else if (checkedFilter instanceof MorphologyFilter) {
            MorphologyFilter morphology = (MorphologyFilter) filter;
            // radius gets the same single-or-pair form, with both radii written only when they
            // differ.
            boolean isShortForm = (morphology.getRadiusX() == morphology.getRadiusY());
            String radius = isShortForm
                    ? String.format("radius=\"%f\"", Float.valueOf(morphology.getRadiusX()))
                    : String.format("radius=\"%f %f\"",
                    Float.valueOf(morphology.getRadiusX()),
                    Float.valueOf(morphology.getRadiusY()));
            writeOpenTag(writer, filter, "feMorphology", level + 1, true, radius);
        } else if (checkedFilter instanceof OffsetFilter) {
            writeElement(writer, filter, "feOffset", level + 1);
        } else if (checkedFilter instanceof SpecularLightingFilter) {
            SpecularLightingFilter specular = (SpecularLightingFilter) filter;
            // As with diffuse lighting, the tag stays open so a present light source can be
            // written inside it, here as an fePointLight child.
            writeStartTag(writer, filter, "feSpecularLighting",
                    level + 1, false);
            if (specular.getLightSource() != null) {
                writeElement(writer, specular.getLightSource(), "fePointLight",
                        level + 1 + 1);
            }
            writeCloseTag(writer, "feSpecularLighting", level + 1);
        }
        else if (checkedFilter instanceof TileFilter) {
            writeElement(writer, filter, "feTile", level + 1);
        } else if (checkedFilter instanceof TurbulenceFilter) {
            TurbulenceFilter turbulence = (TurbulenceFilter) filter;
            // baseFrequency uses the same single-or-pair form.
            boolean isShortForm = (turbulence.getBaseFrequencyX() == turbulence.getBaseFrequencyY());
            String baseFrequency = isShortForm
                    ? String.format("baseFrequency=\"%f\"", Float.valueOf(turbulence.getBaseFrequencyX()))
                    : String.format("baseFrequency=\"%f %f\"",
                    Float.valueOf(turbulence.getBaseFrequencyX()),
                    Float.valueOf(turbulence.getBaseFrequencyY()));
            writeOpenTag(writer, filter, "feTurbulence", level + 1, true, baseFrequency);
        } else if (!(checkedFilter instanceof NonRenderedFilter)) {
            throw new ArgumentOutOfRangeException("filter");
        }
    }

    /**
     * Returns the name="value" pairs for every readable property of the object, space-separated,
     * or an empty string for null. Each property passes, in order, the ignore check, the
     * Source/Filter check, the default-value check, name mapping and exclusion, then value
     * conversion. Reordering these steps changes which names the exclusion and alias lists see.
     */
    private static String buildAttributes(Object filter) {
        String result;
        if (filter == null)
            result = Strings.EMPTY;
        else {
            Object target = filter;
            String quote = "\"";
            Culture culture = null;
            if (target == null)
                result = Strings.EMPTY;
            else {
                if (culture == null)
                    culture = Culture.getDefault();
                TextBuilder formatted = new TextBuilder();
                // Properties come from the runtime type, so properties a subclass adds are
                // included.
                for (PropertyMember property : Types.getType(target).getProperties()) {
                    if (!property.canRead())
                        continue;
                    // A property marked SerializationIgnore, directly or through inheritance, is
                    // never written.
                    Object[] attributes = property.getCustomAttributes(Operators.typeOf(SerializationIgnore.class), true);
                    if (attributes != null && attributes.length > 0)
                        continue;

                    Object value = property.getValue(target, null);
                    // A Source or Source2 property whose value prints as Filter is dropped before
                    // the always-written check, so even rule sets that keep Source leave it out in
                    // that case.
                    if (("Source2".equals(property.getName()) || "Source".equals(property.getName())) && "Filter".equals(value.toString()))
                        continue;

                    // Lookup uses the exact runtime class: a subclass of a listed class gets fresh
                    // empty rules, with no aliases, exclusions or always-written names.
                    ElementRules rules = rulesByType.containsKey(target.getClass())
                            ? rulesByType.get_Item(target.getClass())
                            : new ElementRules();

                    // Default values are left out unless the attribute must always be written.
                    if (!rules.getAlwaysWritten().containsItem(property.getName())) {
                        TypeDescriptor typeDescriptor = property.getPropertyType();
                        Object wrapped = value;
                        // The ternary binds looser than ||, so a null value or any
                        // LengthUnit-typed property counts as empty. Otherwise an empty string, an
                        // integral zero, or a floating or decimal zero counts as empty, and every
                        // other type is kept. A zero is therefore dropped unless its raw name is
                        // always written, as Dx is for a drop shadow.
                        boolean isEmpty = wrapped == null || TypeDescriptor.areEqual(typeDescriptor, Operators.typeOf(LengthUnit.class)) ? true
                                : TypeDescriptor.areEqual(typeDescriptor, Operators.typeOf(String.class)) ? Strings.isNullOrEmpty((String) wrapped)
                                : typeDescriptor.isIntegral() ? Conversions.toLong(wrapped) == 0L
                                : typeDescriptor.isFloatingPoint() || TypeDescriptor.areEqual(typeDescriptor, Operators.typeOf(DecimalValue.class))
                                ? Conversions.toDouble(wrapped) == 0.0 : false;
                        if (isEmpty) {
                            continue;
                        }
                    }

                    String name = capitalizeFirst(property.getName());
                    // The base entry is added in the static initializer, so it is present for
                    // every call.
                    ElementRules baseRules = rulesByType.get_Item(FilterPrimitive.class);
                    // Base aliases are applied before the exclusion check and type aliases after
                    // it. Excluded names are compared against the lower-cased, base-aliased name
                    // (for example "in"), never against a type alias such as "flood-color".
                    String mapped = mapAttributeName(name, baseRules.getAliases());

                    if (baseRules.getExcludedNames().containsItem(mapped)
                            || rules.getExcludedNames().containsItem(mapped)) {
                        continue;
                    }

                    // Type aliases match the base-mapped name; with the flood rules, color becomes
                    // flood-color.
                    mapped = mapAttributeName(mapped, rules.getAliases());
                    Object current = value;
                    // An Integer under any name ending in color, such as flood-color or
                    // lighting-color, is turned into color text by ColorFormatter; other values
                    // under such names are left as they are.
                    if (Strings.endsWith(mapped, "color") && Operators.isInstance(value, Integer.class)) {
                        current = ColorFormatter.format(Operators.unbox(value, int.class).intValue());
                    }

                    // Region coordinates and sizes get a % suffix when their unit is Percent, and
                    // the concatenation turns the value into a string. The unit properties
                    // themselves are counted as default above, so they are not written unless
                    // always written.
                    if (Operators.isInstance(target, FilterRegion.class)) {
                        FilterRegion region = (FilterRegion) target;
                        if ("x".equals(mapped) && region.getXUnit() == LengthUnit.Percent) {
                            current = current + "%";
                        }
                        if ("y".equals(mapped) && region.getYUnit() == LengthUnit.Percent) {
                            current = current + "%";
                        }
                        if ("width".equals(mapped) && region.getWidthUnit() == LengthUnit.Percent) {
                            current = current + "%";
                        }
                        if ("height".equals(mapped) && region.getHeightUnit() == LengthUnit.Percent) {
                            current = current + "%";
                        }
                    }

                    // A primitive used as input is referenced by its result name.
                    if (Operators.isInstance(current, FilterPrimitive.class)) {
                        current = Operators.cast(current, FilterPrimitive.class).getResult();
                        // The attribute name is replaced outright. An InputFilter with input type
                        // Filter gets in2, while every other target, including one whose property
                        // was source2, gets in.
                        if (Operators.isInstance(target, InputFilter.class)) {
                            InputFilter typedFilter = (InputFilter) target;
                            mapped = typedFilter.getInputType() == FilterInputType.Filter ? "in2" : "in";
                        } else {
                            mapped = "in";
                        }
                    }

                    // Each pair is followed by a space separator, and the value is escaped against
                    // the same quote that wraps it.
                    formatted.append(mapped).append('=')
                            .append(quote)
                            .append(formatAttributeValue(current, mapped, culture, quote))
                            .append(quote)
                            .append(' ');
                }
                result = Strings.trimEnd(formatted.toString(), new char[0]);
            }
        }
        return result;
    }

    /**
     * Takes the quote and culture as parameters and otherwise follows the same steps as the
     * single-argument version, with the default-value test moved into isDefaultValue; a null
     * culture falls back to the default culture.
     */
    private static String buildAttributes(Object filter, String quote, Culture culture) {
        if (filter == null) {
            return Strings.EMPTY;
        }
        if (culture == null) {
            culture = Culture.getDefault();
        }
        TextBuilder formatted = new TextBuilder();
        for (PropertyMember property : Types.getType(filter).getProperties()) {
            if (!property.canRead())
                continue;
            Object[] attributes = property.getCustomAttributes(Operators.typeOf(SerializationIgnore.class), true);
            if (attributes != null && attributes.length > 0)
                continue;

            Object value = property.getValue(filter, null);
            if (("Source2".equals(property.getName()) || "Source".equals(property.getName())) && "Filter".equals(value.toString()))
                continue;

            ElementRules rules = rulesByType.containsKey(filter.getClass())
                    ? rulesByType.get_Item(filter.getClass())
                    : new ElementRules();

            // The raw property name is checked against the always-written names before the default
            // test, as in the single-argument version.
            if (!rules.getAlwaysWritten().containsItem(property.getName())
                    && isDefaultValue(value, property.getPropertyType())) {
                continue;
            }

            String name = capitalizeFirst(property.getName());
            ElementRules baseRules = rulesByType.get_Item(FilterPrimitive.class);
            String mapped = mapAttributeName(name, baseRules.getAliases());

            if (baseRules.getExcludedNames().containsItem(mapped)
                    || rules.getExcludedNames().containsItem(mapped)) {
                continue;
            }

            mapped = mapAttributeName(mapped, rules.getAliases());
            Object current = value;
            if (Strings.endsWith(mapped, "color") && Operators.isInstance(value, Integer.class)) {
                current = ColorFormatter.format(Operators.unbox(value, int.class).intValue());
            }

            if (Operators.isInstance(filter, FilterRegion.class)) {
                FilterRegion region = (FilterRegion) filter;
                if ("x".equals(mapped) && region.getXUnit() == LengthUnit.Percent) {
                    current = current + "%";
                }
                if ("y".equals(mapped) && region.getYUnit() == LengthUnit.Percent) {
                    current = current + "%";
                }
                if ("width".equals(mapped) && region.getWidthUnit() == LengthUnit.Percent) {
                    current = current + "%";
                }
                if ("height".equals(mapped) && region.getHeightUnit() == LengthUnit.Percent) {
                    current = current + "%";
                }
            }

            if (Operators.isInstance(current, FilterPrimitive.class)) {
                current = Operators.cast(current, FilterPrimitive.class).getResult();
                if (Operators.isInstance(filter, InputFilter.class)) {
                    InputFilter typedFilter = (InputFilter) filter;
                    mapped = typedFilter.getInputType() == FilterInputType.Filter ? "in2" : "in";
                } else {
                    mapped = "in";
                }
            }

            formatted.append(mapped).append('=')
                    .append(quote)
                    .append(formatAttributeValue(current, mapped, culture, quote))
                    .append(quote)
                    .append(' ');
        }
        return Strings.trimEnd(formatted.toString(), new char[0]);
    }

    /**
     * Decides whether a value is left out as a default. Null and any LengthUnit-typed value return
     * true; strings are default when null or empty, and integral, floating or decimal values when
     * they equal zero. Every other type returns false, so its value is written.
     */
    private static boolean isDefaultValue(Object value, TypeDescriptor typeDescriptor) {
        if (value == null) {
            return true;
        }
        if (TypeDescriptor.areEqual(typeDescriptor, Operators.typeOf(LengthUnit.class))) {
            return true;
        }
        if (TypeDescriptor.areEqual(typeDescriptor, Operators.typeOf(String.class))) {
            return Strings.isNullOrEmpty((String) value);
        }
        if (typeDescriptor.isIntegral()) {
            return Conversions.toLong(value) == 0L;
        }
        if (!typeDescriptor.isFloatingPoint() && !TypeDescriptor.areEqual(typeDescriptor, Operators.typeOf(DecimalValue.class))) {
            return false;
        }
        return Conversions.toDouble(value) == 0.0;
    }

    /**
     * Turns one property value into escaped attribute text. Enums, sequences, date-times and
     * formattable values each get their own branch, and anything else falls back to toString.
     */
    private static String formatAttributeValue(Object rawValue, String attrName, Culture culture, String quote) {
        String value;
        // Enum values get a lower-case first letter, except under in and in2, where the name is written as it
        // prints.
        if (Operators.isInstance(rawValue, EnumBase.class) && !"in".equals(attrName) && !"in2".equals(attrName)) {
            // For example an enum printing as Arithmetic becomes arithmetic, while under in or in2
            // it stays Arithmetic.
            value = capitalizeFirst(rawValue.toString());
        } else if (Operators.isInstance(rawValue, Sequence.class)) {
            // Each item is formatted recursively with the same attribute name and culture, and the
            // results are joined by single spaces, so a list of three numbers becomes one
            // space-separated value.
            Sequence collection = (Sequence) rawValue;
            StringBuilder builder = new StringBuilder();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                builder.append(formatAttributeValue(iterator.next(), attrName, culture, quote)).append(' ');
            }
            value = Strings.trimEnd(builder.toString(), new char[0]);
        } else if (Operators.isInstance(rawValue, DateTimeValue.class)) {
            // Date-times use the O format with the given culture.
            value = Operators.unbox(rawValue, DateTimeValue.class).format("O", culture);
        } else if (Operators.isInstance(rawValue, FormattableValue.class)) {
            // Formattable values get a null format and the given culture.
            value = ((FormattableValue) rawValue).format(null, culture);
        } else {
            value = rawValue.toString();
            if (value == null) {
                value = Strings.EMPTY;
            }
        }
        // Ampersands, less-than signs and quotes inside the value are written as character references.
        value = Strings.replace(value, "&", "&amp;");
        // Runs after the ampersand pass so the ampersand inside &lt; is not replaced again.
        value = Strings.replace(value, "<", "&lt;");
        // Only the quote string passed in, the one that wraps the value, is escaped here.
        return Strings.replace(value, quote, "&quot;");
    }

    /**
     * Returns the alias of the first entry whose name equals the given name ignoring case, or the
     * name unchanged when none matches or the list is empty. For example source with the base
     * rules gives in, while opacity with the base rules stays opacity.
     */
    private static String mapAttributeName(String name, ItemCollection<AttributeAlias> aliases) {
        int count = aliases.size();

        for (int index = 0; index < count; ++index) {
            AttributeAlias alias = aliases.get_Item(index);
            if (Strings.equalsIgnoreCase(alias.getName(), name)) {
                return alias.getAlias();
            }
        }

        return name;
    }

    /**
     * Only the first character is lower-cased: "Source" becomes "source". An empty string makes
     * charAt throw.
     */
    private static String capitalizeFirst(String text) {
        return Strings.concatValues(new Object[] { Character.valueOf(Character.toLowerCase(text.charAt(0))), Strings.substring(text, 1) });
    }

    /**
     * Naming rules for one element type. Each list starts empty, so a rule set built without
     * calling a setter still answers every lookup with no match.
     */
    private static class ElementRules {
        private ItemCollection<AttributeAlias> aliases = new ItemCollection<AttributeAlias>();
        /**
         * Names left out of the attribute list; compared against the lower-cased, base-aliased
         * name.
         */
        private ItemCollection<String> excludedNames = new ItemCollection<String>();
        // Attributes written even when they hold their default value.
        private ItemCollection<String> alwaysWritten = new ItemCollection<String>();

        public final ItemCollection<AttributeAlias> getAliases() {
            return this.aliases;
        }

        public final void setAliases(ItemCollection<AttributeAlias> value) {
            this.aliases = value;
        }

        public final ItemCollection<String> getExcludedNames() {
            return this.excludedNames;
        }

        public final void setExcludedNames(ItemCollection<String> value) {
            this.excludedNames = value;
        }

        public final ItemCollection<String> getAlwaysWritten() {
            return this.alwaysWritten;
        }

        public final void setAlwaysWritten(ItemCollection<String> value) {
            this.alwaysWritten = value;
        }
    }

    /**
     * Pairs a property name, matched ignoring case, with the attribute text written in its place.
     */
    private static class AttributeAlias {
        private String name;
        private String alias;

        public final String getName() {
            return this.name;
        }

        public final void setName(String value) {
            this.name = value;
        }

        public final String getAlias() {
            return this.alias;
        }

        public final void setAlias(String value) {
            this.alias = value;
        }
    }
}
