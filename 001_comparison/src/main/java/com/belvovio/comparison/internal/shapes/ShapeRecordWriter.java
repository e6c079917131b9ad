/*
 * Translates between the shape-property records of a ShapeStyle and a shadow format that has a
 * numbered preset, a distance, a direction and a color. When reading, writeShapeRecords snapshots
 * eight properties into GeometryProps and tests them against seven fixed patterns. On a match it
 * fills the sink's shadow format. When writing, writeFormatRecords and writeShapeStyle store
 * distance and direction through PolarConversion and the color in properties 513 and 516. They
 * then add the records for the chosen preset. The constants in writePresetRecords and in the
 * predicates must be changed together.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.drawing.FlagsProperty;
import com.belvovio.comparison.internal.c.a.s.c.records2.ParentRecord;
import com.belvovio.comparison.internal.c.a.s.c.records2.PropertyList;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeProperty;
import com.belvovio.comparison.internal.c.a.s.c.records2.ShapeStyle;
import com.belvovio.comparison.internal.holder.TypeChecks;

class ShapeRecordWriter
{
    /**
     * The sink's shadow format is created only when some pattern matches. The checks run in a
     * fixed order and each match overwrites the preset, so the last matching check wins. Property
     * sets that satisfy 2C also satisfy 2A, since 2C only adds the 524 check, so they end as 6.
     * Likewise 2D over 2B ends as 7.
     */
    static void writeShapeRecords(ShapeEffectSink sink, ParentRecord parent)
    {
        ShapeStyle shape = parent.getShapeStyle();
        GeometryProps props = new GeometryProps(shape);
        if (matchesAnyPreset(props)) {
            // Distance and direction come from properties 517 and 518, the same ids GeometryProps
            // reads as leftValue and topValue.
            ShapeProperty rotation = TypeChecks.castAs(shape.getProperties().findProperty(517), ShapeProperty.class);
            ShapeProperty scale = TypeChecks.castAs(shape.getProperties().findProperty(518), ShapeProperty.class);
            sink.ensureShadowFormat();
            ShadowFormat formatSink = sink.getShadowFormat();
            if (matchesPreset2A(props)) {
                formatSink.setPreset(2);
            }
            if (matchesPreset2B(props)) {
                formatSink.setPreset(3);
            }
            if (matchesPreset1(props)) {
                formatSink.setPreset(4);
            }
            if (matchesPreset2C(props)) {
                formatSink.setPreset(6);
            }
            if (matchesPreset2D(props)) {
                formatSink.setPreset(7);
            }
            if (matchesPreset5(props)) {
                formatSink.setPreset(8);
            }
            if (matchesPreset5Alt(props)) {
                formatSink.setPreset(9);
            }
            DoubleFloatPair floats = PolarConversion.toPolar(rotation, scale).copy();
            formatSink.setDistance(floats.primaryValue);
            formatSink.setDirection(floats.secondaryValue);
            // 8421504 is passed to loadColor as the fallback color argument.
            ColorHelper.loadColor(formatSink.getColor(), parent, 513, 516, 8421504L);
        }
    }
    
    /**
     * Entry for callers that need only the yes/no answer; it builds its own snapshot of the
     * properties.
     */
    static boolean matchesAnyPresetFor(ShapeStyle shape)
    {
        return matchesAnyPreset(new GeometryProps(shape));
    }
    
    /**
     * True when at least one of the seven predicates matches, the same as OR-ing them.
     */
    private static boolean matchesAnyPreset(GeometryProps props)
    {
        if (!matchesPreset2A(props) && !matchesPreset2B(props) && !matchesPreset1(props) && !matchesPreset2C(props) &&
                !matchesPreset2D(props) && !matchesPreset5(props) && !matchesPreset5Alt(props)) {
            return false;
        }
        return true;
    }
    
    /**
     * Needs pathType 2 and fixed width, x, y and fill values. Height is not examined, which is why
     * 2C property sets also pass here.
     */
    private static boolean matchesPreset2A(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 2L && props.widthValue != null &&
                (props.widthValue.getValue() & 0xFFFFFFFFL) == 92680L && props.xValue != null &&
                props.xValue.getValue() == 4294967280L && props.yValue != null && props.yValue.getValue() == 4294934528L &&
                props.fillValue != null && (props.fillValue.getValue() & 0xFFFFFFFFL) == 32768L;
    }
    
    /**
     * Same fields as 2A but with other width and y values. 2A and 2B can never both match, because
     * their width constants differ.
     */
    private static boolean matchesPreset2B(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 2L && props.widthValue != null &&
                props.widthValue.getValue() == 4294874616L && props.xValue != null &&
                props.xValue.getValue() == 4294967280L && props.yValue != null &&
                (props.yValue.getValue() & 0xFFFFFFFFL) == 32768L && props.fillValue != null &&
                (props.fillValue.getValue() & 0xFFFFFFFFL) == 32768L;
    }
    
    /**
     * Only pathType 1 is required; every other property is ignored.
     */
    private static boolean matchesPreset1(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 1L;
    }
    
    /**
     * The 2A conditions plus a fixed value in property 524.
     */
    private static boolean matchesPreset2C(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 2L && props.widthValue != null &&
                (props.widthValue.getValue() & 0xFFFFFFFFL) == 92680L && props.heightValue != null &&
                props.heightValue.getValue() == 4294901760L && props.xValue != null &&
                props.xValue.getValue() == 4294967280L && props.yValue != null &&
                props.yValue.getValue() == 4294934528L && props.fillValue != null &&
                (props.fillValue.getValue() & 0xFFFFFFFFL) == 32768L;
    }
    
    /**
     * The 2B conditions plus the same 524 check.
     */
    private static boolean matchesPreset2D(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 2L && props.widthValue != null &&
                props.widthValue.getValue() == 4294874616L && props.heightValue != null &&
                props.heightValue.getValue() == 4294901760L && props.xValue != null &&
                props.xValue.getValue() == 4294967280L && props.yValue != null &&
                (props.yValue.getValue() & 0xFFFFFFFFL) == 32768L && props.fillValue != null &&
                (props.fillValue.getValue() & 0xFFFFFFFFL) == 32768L;
    }
    
    /**
     * Excludes the 5Alt case, so at most one of the two type-5 presets matches a snapshot.
     */
    private static boolean matchesPreset5(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 5L && !matchesPreset5Alt(props);
    }
    
    /**
     * Requires pathType 5 and the same fixed value in both 517 and 518.
     */
    private static boolean matchesPreset5Alt(GeometryProps props)
    {
        return props.pathType != null && (props.pathType.getValue() & 0xFFFFFFFFL) == 5L && props.leftValue != null &&
                props.leftValue.getValue() == 4294954596L && props.topValue != null &&
                props.topValue.getValue() == 4294954596L;
    }
    
    /**
     * Returns with no change for a null source.
     */
    static void writeFormatRecords(Styled source, ShapeContext context)
    {
        if (source == null) {
            return;
        }
        FillStyle fillStyle = TypeChecks.castAs(source, FillStyle.class);
        ShapeStyle shapeStyle = context.getParentRecord().getShapeStyle();
        PropertyList props = shapeStyle.getProperties();
        // Clears the parent's extended properties before writing; writeShapeStyle does not do
        // this.
        context.getParentRecord().getExtendedProperties().reset();
        DoubleFloatPair floats = new DoubleFloatPair(fillStyle.getDistance(), fillStyle.getDirection());
        PolarConversion.fromPolar(floats, shapeStyle);
        // The color default here comes from the session settings, not from the fixed value used
        // when reading.
        ColorHelper.storeColor(fillStyle.chain.getColorFormat(), props, 513, 516,
                context.getSettings().getColorDefaults().getShadowColor());
        writePresetRecords(fillStyle.getPreset(), props);
    }
    
    /**
     * Follows the same writing sequence as writeFormatRecords, taking the values straight from a
     * ShadowFormat.
     */
    static void writeShapeStyle(ShadowFormat style, ShapeContext context)
    {
        if (style == null) {
            return;
        }
        ShapeStyle shape = context.getParentRecord().getShapeStyle();
        PropertyList props = shape.getProperties();
        DoubleFloatPair floats = new DoubleFloatPair(style.getDistance(), style.getDirection());
        PolarConversion.fromPolar(floats, shape);
        ColorHelper.storeColor(style.getColor(), props, 513, 516,
                context.getSettings().getColorDefaults().getShadowColor());
        writePresetRecords(style.getPreset(), props);
    }
    
    // Stores the property values that define the given preset.
    private static void writePresetRecords(int preset, PropertyList props)
    {
        // Each case adds the values that the matching read predicate checks; any preset not listed
        // adds nothing.
        switch (preset) {
            case 2: {
                props.add(new ShapeProperty(512, 2L));
                props.add(new ShapeProperty(522, 92680L));
                props.add(new ShapeProperty(526, 4294967280L));
                props.add(new ShapeProperty(528, 4294934528L));
                props.add(new ShapeProperty(529, 32768L));
                return;
            }
            case 3: {
                props.add(new ShapeProperty(512, 2L));
                props.add(new ShapeProperty(522, 4294874616L));
                props.add(new ShapeProperty(526, 4294967280L));
                props.add(new ShapeProperty(528, 32768L));
                props.add(new ShapeProperty(529, 32768L));
                return;
            }
            case 4: {
                // Preset 4 also writes 514 and derives 519 and 520 by doubling the low 32 bits of
                // 517 and 518 and keeping the low 32 bits of the product. So 517 = 100 gives 519 =
                // 200, while 517 = 2147483648 gives 0.
                props.add(new ShapeProperty(512, 1L));
                props.add(new ShapeProperty(514, 275121139L));
                ShapeProperty widthProp = TypeChecks.castAs(props.findProperty(517), ShapeProperty.class);
                if (widthProp != null) {
                    props.add(new ShapeProperty(519, 2L * (widthProp.getValue() & 0xFFFFFFFFL) & 0xFFFFFFFFL));
                }
                ShapeProperty heightProp = TypeChecks.castAs(props.findProperty(518), ShapeProperty.class);
                if (heightProp != null) {
                    props.add(new ShapeProperty(520, 2L * (heightProp.getValue() & 0xFFFFFFFFL) & 0xFFFFFFFFL));
                }
                return;
            }
            // Preset 6 is preset 2 plus property 524. It reads back as 6 because the 2C check runs
            // after 2A.
            case 6: {
                props.add(new ShapeProperty(512, 2L));
                props.add(new ShapeProperty(522, 92680L));
                props.add(new ShapeProperty(524, 4294901760L));
                props.add(new ShapeProperty(526, 4294967280L));
                props.add(new ShapeProperty(528, 4294934528L));
                props.add(new ShapeProperty(529, 32768L));
                return;
            }
            // Preset 7 is preset 3 plus property 524, and it reads back as 7 for the same reason.
            case 7: {
                props.add(new ShapeProperty(512, 2L));
                props.add(new ShapeProperty(522, 4294874616L));
                props.add(new ShapeProperty(524, 4294901760L));
                props.add(new ShapeProperty(526, 4294967280L));
                props.add(new ShapeProperty(528, 32768L));
                props.add(new ShapeProperty(529, 32768L));
                return;
            }
            // Presets 8 and 9 write identical records. Which one is read back depends on whether
            // 517 and 518 already hold the value matchesPreset5Alt looks for.
            case 8:
            case 9: {
                props.add(new ShapeProperty(512, 5L));
                props.add(new ShapeProperty(514, 275121139L));
                ShapeProperty widthProp = TypeChecks.castAs(props.findProperty(517), ShapeProperty.class);
                if (widthProp != null) {
                    // 519 and 520 get the 32-bit two's-complement negation of 517 and 518. So 517
                    // = 100 gives 4294967196, and 0 stays 0.
                    props.add(new ShapeProperty(519, -(widthProp.getValue() & 0xFFFFFFFFL) & 0xFFFFFFFFL));
                }
                ShapeProperty heightProp = TypeChecks.castAs(props.findProperty(518), ShapeProperty.class);
                if (heightProp != null) {
                    props.add(new ShapeProperty(520, -(heightProp.getValue() & 0xFFFFFFFFL) & 0xFFFFFFFFL));
                }
                props.add(new ShapeProperty(268, 271778803L));
                // Reuses property 703 when it is a FlagsProperty, otherwise adds a new one, and
                // enables it in both cases.
                FlagsProperty adjust = TypeChecks.castAs(props.findProperty(703), FlagsProperty.class);
                if (adjust == null) {
                    props.add(adjust = new FlagsProperty());
                }
                adjust.setEnabled(true);
                return;
            }
            default: {
                return;
            }
        }
    }
    
    /**
     * Snapshot of eight properties taken at construction. The predicates check each field for null
     * before reading it, and properties added or removed later are not seen.
     */
    static class GeometryProps
    {
        ShapeProperty pathType;
        ShapeProperty widthValue;
        ShapeProperty heightValue;
        ShapeProperty xValue;
        ShapeProperty yValue;
        ShapeProperty fillValue;
        ShapeProperty leftValue;
        ShapeProperty topValue;
        
        GeometryProps(ShapeStyle shape)
        {
            PropertyList props = shape.getProperties();
            pathType = TypeChecks.castAs(props.findProperty(512), ShapeProperty.class);
            widthValue = TypeChecks.castAs(props.findProperty(522), ShapeProperty.class);
            heightValue = TypeChecks.castAs(props.findProperty(524), ShapeProperty.class);
            xValue = TypeChecks.castAs(props.findProperty(526), ShapeProperty.class);
            yValue = TypeChecks.castAs(props.findProperty(528), ShapeProperty.class);
            fillValue = TypeChecks.castAs(props.findProperty(529), ShapeProperty.class);
            leftValue = TypeChecks.castAs(props.findProperty(517), ShapeProperty.class);
            topValue = TypeChecks.castAs(props.findProperty(518), ShapeProperty.class);
        }
    }
}
