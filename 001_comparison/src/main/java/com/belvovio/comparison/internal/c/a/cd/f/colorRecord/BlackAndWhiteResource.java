package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.helpers.KeyIndex;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.properties2.BooleanDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.properties2.DoubleDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor;
import com.belvovio.comparison.internal.vendor.shared.imaging.formats.validation.InvalidDataException2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.psd.StringCodec;

import java.util.Iterator;

public class BlackAndWhiteResource extends ByteRecord {
    private final String[] resourceKeys = { "Rd  ", "Yllw", "Grn ", "Cyn ", "Bl  ", "Mgnt", "useTint", "tintColor", "bwPresetKind", "blackAndWhitePresetFileName" };
    private final Dictionary2<String, DescriptorValue> resources = new Dictionary2<String, DescriptorValue>(10);
    private DoubleDescriptor redEntry;
    private DoubleDescriptor greenEntry;
    private DoubleDescriptor blueEntry;
    private static final KeyIndex channelKeys = new KeyIndex("Rd  ", "Grn ", "Bl  ");
    private static final String redsRangeError = StringUtils.concat(new String[]{"Reds ", " value must be in range from -200 to 300"});
    private static final String yellowsRangeError = StringUtils.concat(new String[]{"Yellows ", " value must be in range from -200 to 300"});
    private static final String greensRangeError = StringUtils.concat(new String[]{"Greens ", " value must be in range from -200 to 300"});
    private static final String cyansRangeError = StringUtils.concat(new String[]{"Cyans ", " value must be in range from -200 to 300"});
    private static final String bluesRangeError = StringUtils.concat(new String[]{"Blues ", " value must be in range from -200 to 300"});
    private static final String magentasRangeError = StringUtils.concat(new String[]{"Magentas ", " value must be in range from -200 to 300"});

    @Override
    public int getResourceId() {
        return 1651275624;
    }

    public final void setReds(int arg) {
        if (arg >= -200 && arg <= 300) {
            ((IntDescriptor) resources.get_Item("Rd  ")).setValue(arg);
        } else {
            throw new ArgumentOutOfRangeException2("value", redsRangeError);
        }
    }

    public final void setYellows(int arg) {
        if (arg >= -200 && arg <= 300) {
            ((IntDescriptor) resources.get_Item("Yllw")).setValue(arg);
        } else {
            throw new ArgumentOutOfRangeException2("value", yellowsRangeError);
        }
    }

    public final void setGreens(int arg) {
        if (arg >= -200 && arg <= 300) {
            ((IntDescriptor) resources.get_Item("Grn ")).setValue(arg);
        } else {
            throw new ArgumentOutOfRangeException2("value", greensRangeError);
        }
    }

    public final void setCyans(int arg) {
        if (arg >= -200 && arg <= 300) {
            ((IntDescriptor) resources.get_Item("Cyn ")).setValue(arg);
        } else {
            throw new ArgumentOutOfRangeException2("value", cyansRangeError);
        }
    }

    public final void setBlues(int arg) {
        if (arg >= -200 && arg <= 300) {
            ((IntDescriptor) resources.get_Item("Bl  ")).setValue(arg);
        } else {
            throw new ArgumentOutOfRangeException2("value", bluesRangeError);
        }
    }

    public final void setMagentas(int arg) {
        if (arg >= -200 && arg <= 300) {
            ((IntDescriptor) resources.get_Item("Mgnt")).setValue(arg);
        } else {
            throw new ArgumentOutOfRangeException2("value", magentasRangeError);
        }
    }

    public final void setUseTint(boolean arg) {
        ((BooleanDescriptor) resources.get_Item("useTint")).setValue(arg);
    }

    public final void setTintColor(int arg) {
        if (arg < 0) {
            throw new ArgumentOutOfRangeException2("value", "Blue tint color value must be greater or equal 0");
        }

        ((IntDescriptor) resources.get_Item("bwPresetKind")).setValue(arg);
    }

    public final void setPresetFileName(String arg) {
        ((StringDescriptor) resources.get_Item("blackAndWhitePresetFileName")).setValue(arg);
    }

    @Override
    public int getDataSize() {
        int dataSize = 4;

        dataSize += 6 + 8 + 4;
        if (resources != null) {
            Iterator l_it = resources.getValues().iterator();
            try {
                while (l_it.hasNext()) {
                    DescriptorValue value = (DescriptorValue) l_it.next();

                    if (value != null) {
                        dataSize += value.getDataSize();
                    }
                }
            } finally {
                if (TypeUtils.implementsType(l_it, Disposable.class)) {
                    ((Disposable) l_it).dispose();
                }
            }
        }

        return ResourceUtil.alignSize(dataSize);
    }

    @Override
    public void save(BinaryStream streamSource, int resLoad) {
        writeHeader(streamSource);
        long position = streamSource.getPosition();

        streamSource.write(ByteConverter.getBytes(16));
        //write name
        StringCodec.writeUnicode(streamSource, "\u0000");
        //write classId
        new ClassId("null").write(streamSource);
        //Write fields count
        streamSource.write(ByteConverter.getBytes(resources.size()));

        for (String name : resourceKeys) {
            resources.get_Item(name).write(streamSource);
        }

        ResourceUtil.alignStream(streamSource, position);
    }

    public final void putResource(DescriptorValue resource) {
        String resourceKey = resource.getKeyName().asString();
        if (!resources.containsKey(resourceKey) || ObjectUtils.typeOf(resources.get_Item(resourceKey)) != ObjectUtils.typeOf(resource)) {
            throw new InvalidDataException2(StringUtils.concat(new String[]{"Invalid Blwh Resource OSTypeStructure ", resourceKey}));
        }

        resources.set_Item(resourceKey, resource);
        if (TypeUtils.isOfType(resource, CompInfoDescriptor.class) && "tintColor".equals(resourceKey)) {
            applyTintDescriptor((CompInfoDescriptor) resource);
        }
    }

    public BlackAndWhiteResource() {
        initResources();
        setReds(40);
        setYellows(60);
        setGreens(40);
        setCyans(60);
        setBlues(20);
        setMagentas(80);
        setUseTint(false);
        setTintColor(0);
        setPresetFileName("Default");
    }

    private void setTintRgb(double red, double green, double blue) {
        redEntry = new DoubleDescriptor(new ClassId("Rd  "));
        redEntry.setValue(red);
        greenEntry = new DoubleDescriptor(new ClassId("Grn "));
        greenEntry.setValue(green);
        blueEntry = new DoubleDescriptor(new ClassId("Bl  "));
        blueEntry.setValue(blue);

        DescriptorValue[] items = {redEntry, greenEntry, blueEntry};
        CompInfoDescriptor tintColorEntry = new CompInfoDescriptor(new ClassId("tintColor"), new ClassId("RGBC"), "\u0000", items);
        addResource(tintColorEntry);
    }

    private void applyTintDescriptor(CompInfoDescriptor descriptor) {
        DoubleDescriptor redValue = null, greenValue = null, blueValue = null;
        for (DescriptorValue value : descriptor.getItems()) {
            if (TypeUtils.isOfType(value, DoubleDescriptor.class)) {
                switch (channelKeys.indexOf(value.getKeyName().asString())) {
                    case 0:
                        redValue = (DoubleDescriptor) value;
                        break;
                    case 1:
                        greenValue = (DoubleDescriptor) value;
                        break;
                    case 2:
                        blueValue = (DoubleDescriptor) value;
                        break;
                    default:
                        break;
                }
            }
        }
        if (redValue == null || greenValue == null || blueValue == null) {
            throw new InvalidDataException2(StringUtils.concat(new String[]{"Invalid Blwh Resource DescriptorStructure ", descriptor.getClassId().asString()}));
        }

        redEntry = redValue;
        greenEntry = greenValue;
        blueEntry = blueValue;
        resources.set_Item("tintColor", descriptor);
    }

    private void initResources() {
        for (int i = 0; i < 6; i++) {
            String resourceKey = resourceKeys[i];
            IntDescriptor value = new IntDescriptor(new ClassId(resourceKey));
            addResource(value);
        }

        BooleanDescriptor useTintDescriptor = new BooleanDescriptor(new ClassId("useTint"));
        addResource(useTintDescriptor);
        setTintRgb(225, 211, 179);
        IntDescriptor bwPresetKind = new IntDescriptor(new ClassId("bwPresetKind"));
        addResource(bwPresetKind);
        StringDescriptor blackAndWhitePresetFileName = new StringDescriptor(new ClassId("blackAndWhitePresetFileName"));
        blackAndWhitePresetFileName.setValue("TEXT");
        addResource(blackAndWhitePresetFileName);
    }

    private void addResource(DescriptorValue resourceValue) {
        resources.addItem(resourceValue.getKeyName().asString(), resourceValue);
    }
}
