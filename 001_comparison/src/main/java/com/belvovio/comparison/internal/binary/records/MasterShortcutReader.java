package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.visio.records.platform.collections.lookup.NameIndexMap;

/// <summary>
/// This class reads and writes master shortcuts.
/// </summary>
class MasterShortcutReader extends ElementReaderWriter {
    private MasterShortcut master;
    /**
     * Icon is the only child element this reader recognises.
     */
    private final static NameIndexMap iconKeys = new NameIndexMap(new
                                                                  String[]{"Icon"});

    /// <summary>
    /// Initializes a new instance of the <see cref='MasterShortcutReader'/> class.
    /// </summary>
    /// <param name="mst" type="MasterShortcut">
    /// <para>
    /// The master to fill with data.
    /// </para>
    /// </param>
    /// <param name="collector" type="ContentCollector">
    /// <para>
    /// The content collector.
    /// </para>
    /// </param>
    public MasterShortcutReader(MasterShortcut mst, ContentCollector collector) throws Exception {
        super(
                mst.getContext(), collector);
        master = mst;
    }

    /*
     * <summary>
     * This function is called to registrate attribute handlers.
     * </summary>
     */
    @Override
    protected void registerAttributes() throws Exception {
        // Icon has a load handler and a save handler, in that order.
        getAttributeRegistry().register("Icon", new AttributeLoader[]{
                new AttributeLoader(this, "LoadIcon"),
                new AttributeLoader(this, "SaveIcon")});
    }

    /*
     * <summary>
     * This function performs the master icon reading.
     * </summary>
     */
    @Override
    protected void readChildren() throws Exception {
        AttributeReader element = new AttributeReader();
        // bring up the current element
        while (this.getReader().nextElement(element, "MasterShortcut")) {
            // Child elements other than Icon are passed over.
            switch (iconKeys.indexOf(element.getName())) {
                case 0:
                    readIcon();
                    break;
            }
        }
    }

    @Override
    protected void writeChildren() throws Exception {
        // The icon is the only child written, which matches readChildren.
        saveIconBytes("Icon");
    }

    /*
     * <summary>
     * This function initializes class properties from the attributes.
     * </summary>
     */
    @Override
    protected void readAttributes() {
        // Every attribute falls back to the master's current value when it is absent, so reading
        // never clears a value that is already set.
        master.setID(this.getReader().getInt("ID", master.getID()));

        master.setName(this.getReader().getString("Name", master.getName()));
        master.setNameU(this.getReader().getString("NameU", master.getNameU()));
        master.setIconSize(this.getReader().getInt("IconSize", master.getIconSize()));
        master.setPatternFlags(this.getReader().getInt("PatternFlags", master.getPatternFlags()));
        master.setPrompt(this.getReader().getString("Prompt", master.getPrompt()));
        master.setShortcutUrl(this.getReader().getString("ShortcutURL", master.getShortcutUrl()));
        master.setShortcutHelp(this.getReader().getString("ShortcutHelp", master.getShortcutHelp()));
        master.setAlignName(this.getReader().getInt("AlignName", master.getAlignName()));
    }
    /*
     * <summary>
     * This function performs the attributes assembly.
     * </summary>
     */

    @Override
    protected void writeAttributes() throws Exception {
        // This writes the same attributes, under the same names, as readAttributes reads. Keep the
        // two lists in step or a round trip loses data.
        getWriter().writeInt("ID", master.
                                getID());

        getWriter().writeString("Name", master.
                                     getName());
        getWriter().writeString("NameU", master.
                                      getNameU());
        getWriter().writeInt("IconSize", master.
                                          getIconSize());
        getWriter().writeInt("PatternFlags", master.
                                              getPatternFlags());
        getWriter().writeString("Prompt", master.
                                       getPrompt());
        getWriter().writeString("ShortcutURL", master.
                                            getShortcutUrl());
        getWriter().writeString("ShortcutHelp", master.
                                             getShortcutHelp());
        getWriter().writeInt("AlignName", master.
                                           getAlignName());
    }

    /*
     * <summary>
     * This function reads the master icon.
     * </summary>
     */
    private void readIcon() throws Exception {
        // The icon bytes are stored exactly as read.
        master.setIcon(this.getReader().readBytes());
    }
    /*
     * <summary>
     * This function saves the master icon.
     * </summary>
     */

    private void saveIconBytes(String attribute) throws Exception {
        // Whatever getIcon returns is written under the given attribute name.
        byte[] buffer = master.getIcon();
        this.getWriter().writeBytes(attribute, buffer);
    }
}
