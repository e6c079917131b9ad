/*
 * Default settings. The constructor creates five empty collections, registers a name, title and
 * label, then seeds defaults. Only fonts, markers and rules receive entries; styles and borders
 * stay empty.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;

class DefaultSettings extends SettingsBase {
    private static final String NAME_A = StringDecoder2.decode(new byte[]{});
    private static final String NAME_B = StringDecoder2.decode(new byte[]{});
    private static final String NAME_C = StringDecoder2.decode(new byte[]{});
    private static final String NAME_D = StringDecoder2.decode(new byte[]{});
    private final ItemCollection<RuleEntry> rules;
    private final ItemCollection<ChangeTracker> markers;
    private final ItemCollection<Config> fonts;
    private final ItemCollection<StyleEntry> styles;
    private final ItemCollection<BorderEntry> borders;

    /**
     * The collections are created before initDefaults runs, because it adds to three of them.
     */
    public DefaultSettings() {
        this.rules = new ItemCollection<>();
        this.markers = new ItemCollection<>();
        this.fonts = new ItemCollection<>();
        this.styles = new ItemCollection<>();
        this.borders = new ItemCollection<>();
        this.registerName(StringDecoder2.decode(new byte[]{}));
        this.registerTitle(StringDecoder2.decode(new byte[]{}));
        this.registerLabel(StringDecoder2.decode(new byte[]{}));
        this.initDefaults();
    }

    /**
     * Seeds one font of size 11, two change trackers at depths 0 and 17 in that order, and one new
     * RuleEntry.
     */
    private void initDefaults() {
        Config minorFont = new Config();
        minorFont.setName(StringDecoder2.decode(new byte[]{}));
        minorFont.setSize(11);
        this.fonts.addItem(minorFont);
        ChangeTracker ascii = new ChangeTracker();
        ascii.setDepth(0);
        this.markers.addItem(ascii);
        ChangeTracker wide = new ChangeTracker();
        wide.setDepth(17);
        this.markers.addItem(wide);
        this.rules.addItem(new RuleEntry());
    }
}
