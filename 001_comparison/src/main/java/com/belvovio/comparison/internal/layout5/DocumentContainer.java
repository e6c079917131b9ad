/*
 * Builds a document container that, when constructed, installs a default settings page, sets
 * title, subject and name, creates a page adapter bound to itself, adds one format entry and then
 * fills the entry list. Each entry pairs a page object with a name from generateName. That name
 * depends on the current entry count, so the order of the add calls fixes which page gets which
 * number.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.lang.EmptyValues;

/**
 * Holds a list of entries and a list of formats.
 */
class DocumentContainer extends DocumentBase {

    private static final String DEFAULT_TITLE = StringDecoder.decode(new byte[]{});
    private static final String DEFAULT_LABEL = StringDecoder.decode(new byte[]{});

    private DefaultSettings defaultPage;
    private final ItemCollection<CellKey> entries = new ItemCollection<CellKey>();
    private PropertyRegistry mainPage = new PropertyRegistry();
    private final DefaultSettings2 extraPage = null;
    private final ItemCollection<FormatEntry> formats = new ItemCollection<FormatEntry>();
    private final NodeList3 pageAdapter;

    public DocumentContainer() {
        this.setDefaultPage(new DefaultSettings());
        this.setTitle(StringDecoder.decode(new byte[]{}));
        this.setSubject(StringDecoder.decode(new byte[]{}));
        this.setName(StringDecoder.decode(new byte[]{}));
        this.pageAdapter = new NodeList3(this);
        this.getFormats().addItem(new FormatEntry());
        // initEntries must run after setDefaultPage, because addDefaultEntry skips the default
        // page when it is null.
        this.initEntries();
    }

    private void initEntries() {
        // Order matters: each add reads entries.size() through generateName. The main page is
        // added first and gets number 1. With no extra page present, the default page gets 2.
        this.addMainEntry();
        this.addExtraEntry();
        this.addDefaultEntry();
    }

    private void addMainEntry() {
        CellKey keyItem = new CellKey(this.mainPage, this.generateName());
        this.entries.addItem(keyItem);
    }

    private void addDefaultEntry() {
        // A null default page adds no entry, so the count and any later numbers stay as they were.
        if (this.getDefaultPage() == null) {
            return;
        }

        CellKey keyItem = new CellKey(this.getDefaultPage(), this.generateName());
        this.entries.addItem(keyItem);
    }

    private void addExtraEntry() {
        if (this.extraPage == null) {
            return;
        }

        CellKey keyItem = new CellKey(this.extraPage, this.generateName());
        this.entries.addItem(keyItem);
    }

    /**
     * Formats the count plus one into a pattern, so the name matches the position the next entry
     * will take: with two entries stored it passes 3. It must be called before addItem, as each
     * add method does.
     */
    final String generateName() {
        return EmptyValues.format(StringDecoder.decode(new byte[]{}),
                new Object[]{Integer.valueOf(entries.size() + 1)});
    }

    final ItemCollection<CellKey> getEntries() {
        return entries;
    }

    public final DefaultSettings getDefaultPage() {
        return this.defaultPage;
    }

    public final void setDefaultPage(DefaultSettings defaultPage0) {
        this.defaultPage = defaultPage0;
    }

    public final ItemCollection<FormatEntry> getFormats() {
        return this.formats;
    }
}
