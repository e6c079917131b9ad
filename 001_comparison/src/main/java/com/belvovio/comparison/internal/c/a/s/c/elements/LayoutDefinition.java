/*
 * Reads and writes a diagram layout element that has no attributes, only up to nine optional
 * single-value children such as orgChart, dir and resizeHandles. The reading constructor
 * dispatches each child by local name to its own element type and keeps it in a field.
 * writeElement writes whichever fields are set, in the fixed order of the name list and under the
 * "dgm" prefix, whatever order they were read in. Only dir and hierBranch can be created through
 * add methods; the others come only from reading and are exposed through getters.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Stores layout settings for a diagram.
 */
public class LayoutDefinition extends OdfElementBase {
    /**
     * Each field stays null until its child is read or added, and null fields are left out on
     * write.
     */
    private BooleanValueElement2 orgChart;
    private IntValueElement chMax;
    private ValueElement23 chPref;
    private BooleanValue4 bulletEnabled;
    private NormValueElement dir;
    private StdValueElement hierBranch;
    private OneValue animOne;
    private ValueElement7 animLvl;
    private RelValue resizeHandles;

    /**
     * Order here fixes the switch cases, from orgChart at 0 to resizeHandles at 8; these names are
     * matched against child local names only, since no attributes are parsed.
     */
    private static final NameIndex attributeNames = new NameIndex(
        "orgChart",
        "chMax",
        "chPref",
        "bulletEnabled",
        "dir",
        "hierBranch",
        "animOne",
        "animLvl",
        "resizeHandles");

    public LayoutDefinition(final XmlReader reader) {
        parseChildren(reader, new ElementHandler() {
            @Override public boolean handleElement(XmlReader elementReader) {
                // A repeated child, such as two dir elements, overwrites the field, so only the
                // last one read is kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    orgChart = new BooleanValueElement2(reader);
                    break;
                case 1:
                    chMax = new IntValueElement(reader);
                    break;
                case 2:
                    chPref = new ValueElement23(reader);
                    break;
                case 3:
                    bulletEnabled = new BooleanValue4(reader);
                    break;
                case 4:
                    dir = new NormValueElement(reader);
                    break;
                case 5:
                    hierBranch = new StdValueElement(reader);
                    break;
                case 6:
                    animOne = new OneValue(reader);
                    break;
                case 7:
                    animLvl = new ValueElement7(reader);
                    break;
                case 8:
                    resizeHandles = new RelValue(reader);
                    break;
                default:
                    // Children with other names return false and are reported as unhandled.
                    return false;
                }
                return true;
            }
        });
    }

    public LayoutDefinition() {
    }

    @Override
    public void writeElement(String namespace, XmlWriter writer, String localName) {
        // Children come out as orgChart, chMax, chPref, bulletEnabled, dir, hierBranch, animOne,
        // animLvl, resizeHandles, the same order as the name list.
        writer.writeStartElement(namespace, localName, null);

        if (orgChart != null) {
            orgChart.writeElement("dgm", writer, "orgChart");
        }

        if (chMax != null) {
            chMax.writeElement("dgm", writer, "chMax");
        }

        if (chPref != null) {
            chPref.writeElement("dgm", writer, "chPref");
        }

        if (bulletEnabled != null) {
            bulletEnabled.writeElement("dgm", writer, "bulletEnabled");
        }

        if (dir != null) {
            dir.writeElement("dgm", writer, "dir");
        }

        if (hierBranch != null) {
            hierBranch.writeElement("dgm", writer, "hierBranch");
        }

        if (animOne != null) {
            animOne.writeElement("dgm", writer, "animOne");
        }

        if (animLvl != null) {
            animLvl.writeElement("dgm", writer, "animLvl");
        }

        if (resizeHandles != null) {
            resizeHandles.writeElement("dgm", writer, "resizeHandles");
        }

        writer.writeEndElement();
    }

    /**
     * Throws DuplicateElementException when dir was already read or added; otherwise stores a
     * fresh empty NormValueElement and returns it for the caller to fill.
     */
    public final NormValueElement addDir() {
        if (dir != null) {
            throw new DuplicateElementException("Only one <dir> element can be added.");
        }

        dir = new NormValueElement();
        return dir;
    }

    /**
     * Same rule as addDir, applied to hierBranch: at most one per layout, whether read or added.
     */
    public final StdValueElement addHierBranch() {
        if (hierBranch != null) {
            throw new DuplicateElementException("Only one <hierBranch> element can be added.");
        }

        hierBranch = new StdValueElement();
        return hierBranch;
    }

    /**
     * Each getter returns the stored child, or null when it was neither read nor added.
     */
    public final BooleanValueElement2 getOrgChart() {
        return orgChart;
    }

    public final IntValueElement getChMax() {
        return chMax;
    }

    public final ValueElement23 getChPref() {
        return chPref;
    }

    public final BooleanValue4 getBulletEnabled() {
        return bulletEnabled;
    }

    public final NormValueElement getDir() {
        return dir;
    }

    public final StdValueElement getHierBranch() {
        return hierBranch;
    }

    public final OneValue getAnimOne() {
        return animOne;
    }

    public final ValueElement7 getAnimLvl() {
        return animLvl;
    }

    public final RelValue getResizeHandles() {
        return resizeHandles;
    }
}
