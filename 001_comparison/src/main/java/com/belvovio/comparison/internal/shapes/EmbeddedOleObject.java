/*
 * Models an OLE object shape: a linked file path, embedded file bytes, a program id and name, and
 * a cached icon preview. Setting a file path marks the object loaded and clears the result text
 * and source settings. Assigning embedded data marks the object unloaded and, when bytes are
 * present, resolves an OLE type from the extension and rebuilds iconData through OleTypeRegistry.
 * getIconContainer copies the main container on first use and regenerates the icon part whenever
 * the main part's checksum differs from iconCrc or the icon is flagged as changed, choosing a code
 * page from the icon label.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.ResourceLoader;
import com.belvovio.comparison.internal.shapes.common.drawing.SizeF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.io.PathUtil;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.shapes.common.media.OleIconBuilder;
import com.belvovio.comparison.internal.c.a.s.c.packaging.OleObjectPart;
import com.belvovio.comparison.internal.shapes.common.text.UnicodeInfo;
import com.belvovio.comparison.internal.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class EmbeddedOleObject extends ChartGroupBase implements OleObjectInfo {

    private String objectName = "";
    private String progId = "";
    /**
     * Empty when no file is linked; getDisplayText prefers it over the result text.
     */
    String filePath = "";
    /**
     * Set from PathUtil.resolvePath on filePath. It is empty when the path is cleared and null
     * when resolving threw.
     */
    private String fileHash = "";
    private java.lang.String iconName;
    private java.lang.String label;
    private EmbeddedFileData embeddedData;
    LayoutManager container;
    LayoutManager iconContainer;
    /**
     * Checksum of the main container's part as of the last icon rebuild; isIconOutdated compares
     * against it.
     */
    long iconCrc;
    String iconLabel;
    private boolean linked;
    /**
     * Backs both isLoaded and isActive. setFilePath with a non-empty path sets it; setIconData
     * with non-null bytes and setEmbeddedFrom clear it.
     */
    private boolean loaded;
    boolean visibleAsIcon = true;

    private SizeF pathRange = new SizeF();

    final SizeF getPathRange() {
        return pathRange.copy();
    }

    final void setPathRange(SizeF value) {
        pathRange = value.copy();
    }

    /**
     * Masks both checksums to their low 32 bits, so only those bits are compared. The container
     * must hold a BinaryPart, or the cast throws.
     */
    final boolean isIconOutdated() {
        return (iconCrc & 0xFFFFFFFFL)
                != (((BinaryPart) container.getPartHolder().getPart()).getChecksum() & 0xFFFFFFFFL);
    }

    private boolean iconChanged;

    final boolean isIconChanged() {
        return iconChanged;
    }

    final void setIconChanged(boolean value) {
        iconChanged = value;
    }

    final ShapeFormat getFormatting() {
        return (ShapeFormat) super.getFormattingBase();
    }

    final ShapeSettings getSettings() {
        return (ShapeSettings) super.getSettingsBase();
    }

    @Override
    public final ShapeContainer getContainer() {
        return this.container;
    }


    /**
     * Creates the main container with kind 1 and an AxisManager, then replaces the
     * EmbeddedFileData made just before with an ObjectDataProvider bound to this object.
     */
    EmbeddedOleObject(ChartContext parentPart) {
        super(parentPart, new ShapeFormat(), new ShapeSettings());

        container = new LayoutManager(this);
        container.setKind(1);
        embeddedData = new EmbeddedFileData();

        axisManager = new AxisManager(this);

        ObjectDataProvider provider = new ObjectDataProvider(this);

        setEmbeddedData(provider);
    }

    public final java.lang.String getIconLabel() {
        return iconLabel;
    }

    @Override
    public final java.lang.String getObjectName() {
        return objectName;
    }

    public final void setObjectName(java.lang.String value) {
        objectName = value;
    }

    @Override
    public final java.lang.String getProgId() {
        return progId;
    }

    public final void setProgId(java.lang.String value) {
        progId = value;
    }

    private byte[] iconData;

    final byte[] getIconData() {
        return iconData;
    }

    /**
     * Clears the stored icon first, so a null value leaves no icon. A non-null array also marks
     * the object not loaded and is copied through ArrayBase into a new array of the same length.
     */
    final void setIconData(byte[] value) {
        iconData = null;

        if (value != null) {
            setActive(false);

            iconData = new byte[value.length];
            ArrayBase.wrap(value).copyTo(ArrayBase.wrap(iconData), 0);
        }
    }

    /**
     * Returns empty when not loaded. Otherwise it returns filePath if set, then resultText if set,
     * else empty; for example, a loaded object with no path and result text "x" returns "x".
     */
    public final java.lang.String getDisplayText() {
        if (!isLoaded()) {
            return "";
        }

        if (!StringUtil.isNullOrEmpty(filePath)) {
            return filePath;
        }

        if (!StringUtil.isNullOrEmpty(getResultText())) {
            return getResultText();
        }

        return "";
    }

    /**
     * A non-empty path marks the object loaded and shown as an icon, resolves fileHash, and stores
     * the extension from PathUtil minus its first character (".txt" is stored as "txt"). If
     * resolving throws, the error is logged, fileHash becomes null and the extension is left
     * unchanged. An empty or null path clears path, hash and extension but leaves the loaded flag
     * alone.
     */
    public final void setFilePath(java.lang.String value) {
        if (!StringUtil.isNullOrEmpty(value)) {
            setActive(true);

            filePath = value;
            visibleAsIcon = true;

            try {
                fileHash = PathUtil.resolvePath(filePath);
                embeddedData.setFileExtension(StringUtil.substring(PathUtil.getExtension(filePath), 1));
            } catch (RuntimeException ee) {
                Compare.logException(ee);
                fileHash = null;
            }
        } else {
            fileHash = "";
            filePath = "";
            embeddedData.setFileExtension("");
        }

        // Both branches end here, so any path change discards the earlier result text and the
        // source name, path and class id.
        resultText = "";
        getSettings().setSourceName("");

        getSettings().setSourcePath("");
        getSettings().setClassId(Identifier.EMPTY.copy());
    }

    final void setLabel(java.lang.String value) {
        label = value;
    }

    @Override
    public final java.lang.String getIconName() {
        return iconName;
    }

    final void setIconName(java.lang.String value) {
        iconName = value;
    }

    @Override
    public final EmbeddedDataSource getEmbeddedData() {
        return embeddedData;
    }

    final void setEmbeddedData(EmbeddedDataSource value) {
        embeddedData = (EmbeddedFileData) value;
    }

    final EmbeddedFileData getEmbeddedDataObject() {
        return embeddedData;
    }

    /**
     * Unlike setEmbeddedData, this rejects null, marks the object not loaded and clears the icon
     * name. It resolves the OLE type and rebuilds the icon only when the source has bytes. The
     * argument must be an EmbeddedFileData, or the cast throws.
     */
    public final void setEmbeddedFrom(EmbeddedDataSource embeddedData) {
        if (embeddedData == null) {
            throw new ArgumentNullException("embeddedData");
        }

        this.embeddedData = (EmbeddedFileData) embeddedData;
        setActive(false);

        setIconName("");

        if (embeddedData.getData() != null) {
            resolveProgId();
        }
    }

    // Looks up the registered OLE type for the embedded file's extension, registering a package type when none matches.
    private void resolveProgId() {
        // Builds a lower-case bare form and a dotted form: "PDF" gives "pdf" and ".pdf", while a
        // value that already starts with a dot is kept as it is.
        java.lang.String extension = StringUtil.toLowerInvariant(embeddedData.getFileExtension());

        java.lang.String extWithDot
                = StringUtil.startsWith(extension, ".") ? extension : (StringUtil.concat(".", extension));

        // A registry key equal to the bare extension is used directly. Otherwise the registry is
        // scanned for the first entry whose extension equals the dotted form, and that entry's key
        // is used.
        java.lang.String type = extension;

        if (!OleTypeRegistry.getTypes().containsKey(extension)) {
            type = StringUtil.EMPTY;
            Iterator iterator = OleTypeRegistry.getTypes().getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    java.lang.String key = (java.lang.String) iterator.next();

                    if (StringUtil.areEqual(((OleTypeInfo) OleTypeRegistry.getTypes().get_Item(key)).getExtension(), extWithDot)) {
                        type = key;
                        break;
                    }
                }
            } finally {
                // Disposes the iterator when it supports it, even if the scan threw.
                if (TypeChecks.isAssignable(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // When nothing matched, the dotted form becomes the type and a package entry is added
            // under the bare extension, so the next call with the same extension finds that key
            // directly.
            if (StringUtil.isNullOrEmpty(type)) {
                type = extWithDot;
                OleTypeRegistry.getTypes().addItem(extension, new OleTypeInfo(extWithDot, new OleObjectPart(), "0", "package"));
            }
        }

        // Builds the icon from the resolved type, the embedded data and the owning document's
        // context. A non-null result marks the object unloaded again through setIconData.
        setIconData(OleTypeRegistry.createIconData(type, embeddedData, ((PresentationDoc) getOwnerDocument()).getDocumentContext()));
    }

    @Override
    public final boolean isLinked() {
        return linked;
    }

    public final void setLinked(boolean value) {
        linked = value;
    }

    @Override
    public final boolean isLoaded() {
        return isActive();
    }

    final boolean isActive() {
        return loaded;
    }

    final void setActive(boolean value) {
        loaded = value;
    }

    /**
     * Creates the icon container on first use as a copy of the main container. On every call it
     * rebuilds the icon if the main part changed or the icon was flagged, then records the
     * checksum and clears the flag so later calls reuse the cached part.
     */
    final LayoutManager getIconContainer() {
        if (iconContainer == null) {
            iconContainer = new LayoutManager(this);

            iconContainer.copyFrom(container);
        }

        if (isIconOutdated() || isIconChanged()) {
            // Reads isIconOutdated before iconCrc is updated, so the builder sees whether the main
            // part changed. detectCodePage runs while iconChanged is still set, so it scans the
            // label instead of returning 1252 at once.
            byte[] iconBytes = OleIconBuilder.createIcon(((BinaryPart) container.getPartHolder().getPart()).getBinaryData(), getIconLabel(), isIconOutdated(), ResourceLoader.getResource("OleIconTemplate.wmf"), detectCodePage());

            PresentationDoc wrapperPart = iconContainer.getPresentation();
            BinaryPart extPart = new BinaryPart(wrapperPart, iconBytes);

            iconContainer.getPartHolder().setPart(extPart);

            // Records the checksum of the main part, not of the new icon part, because that is the
            // value isIconOutdated compares against.
            iconCrc = ((BinaryPart) container.getPartHolder().getPart()).getChecksum();

            setIconChanged(false);
        }

        return iconContainer;
    }

    @Override
    public final boolean isVisibleAsIcon() {
        return visibleAsIcon;
    }

    @Override
    SettingsBase getSettingsBase() {
        return getSettings();
    }

    @Override
    FormatBase getFormattingBase() {
        return getFormatting();
    }

    @Override
    SettingsView getSettingsView() {
        return this.getSettings();
    }

    @Override
    FormatView getFormattingView() {
        return this.getFormatting();
    }

    private java.lang.String resultText;

    final java.lang.String getResultText() {
        return resultText;
    }

    final void setResultText(java.lang.String value) {
        resultText = value;

    }


    // Picks an ANSI code page for the icon label from the first non-Latin script it contains.
    private int detectCodePage() {
        // An icon that isn't flagged as changed always gets 1252, without scanning the label.
        if (!isIconChanged()) {
            return 1252;
        }

        java.lang.String text = iconLabel;

        // Scans the label in order and returns on the first character that decides the result;
        // ASCII and neutral characters are skipped. A label with only such characters ends with
        // 1252.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if ((c < 128) || UnicodeInfo.isNeutral(c)) {
                continue;
            }

            int block = UnicodeInfo.getScriptGroup(c);

            switch (block) {
                // Group 0 returns 1251 for Cyrillic or 1253 for Greek; other characters in this
                // group are skipped and scanning continues.
                case 0: {
                    if (UnicodeInfo.isCyrillic(c)) {
                        return 1251;
                    } else if (UnicodeInfo.isGreek(c)) {
                        return 1253;
                    }

                    break;
                }
                // Group 1 always decides: 949 for Hangul, otherwise 936.
                case 1: {
                    if (UnicodeInfo.isHangul(c)) {
                        return 949;
                    }

                    return 936;
                }

                // Group 2 returns 1256 for script category 4, then 1255 for Hebrew; other
                // characters are skipped.
                case 2: {
                    switch (UnicodeInfo.getScriptCategory(c)) {
                        case 0x00000004: {
                            return 1256;
                        }
                    }

                    if (UnicodeInfo.isHebrew(c)) {
                        return 1255;
                    }

                    break;
                }
                // Any other group ends the scan with 1252, even if later characters would match
                // another case.
                default: {
                    return 1252;
                }
            }
        }

        return 1252;
    }

}
