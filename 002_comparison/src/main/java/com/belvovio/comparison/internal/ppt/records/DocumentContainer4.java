/*
 * Document container of record type 2000. It can fill itself with a default set of child records
 * and offers typed lookups of its children. The lookups match by record type, and by instance for
 * the two slide lists. CHILD_TYPES gives the order addChild uses when a child is inserted.
 * getMainMaster caches its result and creates the master when the container is expanded.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.office.formats.slides.system.conversion.BitOps;

public class DocumentContainer4 extends RecordContainer {
    private MainMasterContainer mainMaster;
    /**
     * Pairs of record type and instance. Type 5000 with any instance comes first, then 1044, 1043
     * and 1031, then 1018 with instance 0 and 1, then 1032 and 1023.
     */
    private static final int[] CHILD_TYPES = new int[]{5000,
            2147483647, 1044, 1, 1043, 1, 1031, 1, 1018, 0, 1018, 1, 1032,
            1, 1023, 1};

    public DocumentContainer4() {
        getHeader().setRecordType(2000);
    }

    /**
     * Children are appended with addItem in call order, not through addChild, so CHILD_TYPES
     * ordering does not apply here.
     */
    public void addDefaultChildren() {
        TransitionContainer s3 = new TransitionContainer();
        // Each child is given its defaults first, then its header instance is set.
        s3.addDefaultTransition();
        s3.getHeader().canAdd((byte) 0x000F);
        s3.getHeader().setInstance((short) 1);
        getChildren().addItem(s3);
        // The two slide lists share a type and are told apart only by instance 0 and 1, which the
        // two getters below rely on.
        SlideListEntry stlv0 = new SlideListEntry();
        stlv0.setupDefaults();
        stlv0.getHeader().canAdd((byte) 0x000F);
        stlv0.getHeader().setInstance((short) 0);
        getChildren().addItem(stlv0);
        SlideListEntry stlv1 = new SlideListEntry();
        stlv1.setupDefaults();
        stlv1.getHeader().canAdd((byte) 0x000F);
        stlv1.getHeader().setInstance((short) 1);
        getChildren().addItem(stlv1);
        ColorSchemeRecord c = new ColorSchemeRecord();
        c.addDefaultColors();
        c.getHeader().canAdd((byte) 0x000F);
        c.getHeader().setInstance((short) 1);
        getChildren().addItem(c);
        SlideShowInfo info = new SlideShowInfo();
        info.setupDefaults();
        info.getHeader().setInstance((short) 1);
        getChildren().addItem(info);
        MainMasterContainer m = new MainMasterContainer();
        m.addItemForType(0);
        m.getHeader().canAdd((byte) 0x000F);
        m.getHeader().setInstance((short) 0);
        getChildren().addItem(m);
    }

    public MainMasterContainer getMainMaster() {
        // After the first successful lookup the cached value is returned, even if the children
        // change later.
        if (mainMaster != null)
            return mainMaster;
        mainMaster = (MainMasterContainer) findChildByType(
                BitOps.castToInt(5000, 9));
        // A master is created only when the container is expanded; otherwise null is returned.
        // addChild places the new master according to CHILD_TYPES.
        if (mainMaster == null && isExpanded()) {
            mainMaster = new MainMasterContainer();
            mainMaster.setExpanded(true);
            addChild(mainMaster);
        }
        return mainMaster;
    }

    /**
     * These getters return findChildByType's result for the first direct child of each type, or
     * null when none exists.
     */
    public TransitionContainer getSlideInfo() {
        return (TransitionContainer) findChildByType(1044);
    }

    public ColorSchemeRecord getColorScheme() {
        return (ColorSchemeRecord) findChildByType(1043);
    }

    public TextRecord getFontCollection() {
        return (TextRecord) findChildByType(1031);
    }

    /**
     * Instance 0 selects the first slide list and instance 1 the second.
     */
    public SlideListEntry getFirstSlideListEntry() {
        return (SlideListEntry) findChild(1018, (short) 0);
    }

    public SlideListEntry getSecondSlideListEntry() {
        return (SlideListEntry) findChild(1018, (short) 1);
    }

    public DocumentAtomHolder getDocumentAtomHolder() {
        return (DocumentAtomHolder) findChildByType(1032);
    }

    public SlideShowInfo getSlideShowInfo() {
        return (SlideShowInfo) findChildByType(1023);
    }

    @Override
    protected int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
