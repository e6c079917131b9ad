/*
 * A record of type 14 that starts out with default font, fill, border and layout styles. The
 * constructor sets the record type and then installs each default through its setter. The border
 * default is a ColorStyle wrapping the ten frames built in createDefaults.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.descriptors.Descriptor;

public class ChartDefaultsRecord extends BaseOptions2 {
    private ColorStyle font;
    private Descriptor layout;
    private ColorStyle fill;
    private ColorStyle border;

    public ChartDefaultsRecord() {
        setRecordType(14);

        setFont(ColorStyle.defaultFont());
        setFill(ColorStyle.defaultFill());
        setBorder(createDefaults());
        setLayout(com.belvovio.comparison.internal.layout5.common.descriptors.Descriptor.createDefault());
    }

    public final void setFont(ColorStyle value) {
        font = value;
    }

    private static ColorStyle createDefaults() {
        // Ten frames are added in a fixed sequence; each has a second numeric argument and a
        // distinct trailing integer, and some also take an empty anonymous FrameOptions subclass.
        ItemCollection<Frame> def = new ItemCollection<Frame>(8);
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 40, new FrameOptions() {
        }, 188743703));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 40, 188744959));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 80, new FrameOptions() {
        }, 188744960));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 150, new FrameOptions() {
        }, 188743694));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 100, new FrameOptions() {
        }, 188743709));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 100, new FrameOptions() {
        }, 188743715));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 100, new FrameOptions() {
        }, 188743716));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 80, new FrameOptions() {
        }, 188743727));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 80, 188743765));
        def.addItem(new Frame(StringDecoder.decode(new byte[] {}), 120, 188743695));
        return new ColorStyle(def);
    }

    /**
     * Package-private, unlike the other setters, so only code in this package can replace the
     * layout.
     */
    void setLayout(Descriptor value) {
        layout = value;
    }

    public final void setFill(ColorStyle value) {
        fill = value;
    }

    public final void setBorder(ColorStyle value) {
        border = value;
    }
}
