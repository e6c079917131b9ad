package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.c.a.cd.f.bounds.DrawableGridSource;
import com.belvovio.comparison.internal.c.a.cd.f.bounds.DrawableSource;
import com.belvovio.comparison.internal.bundled.engine.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesdocument.ContextFactory;
import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/**
 * Main file access class for IGES files.
 */
public class IgesDocLoader implements DocLoaderMarker, ReaderMarker, EntityStore {

    /**
     * A loader reads its file at most once, because loadFile drops the reader whatever the
     * outcome.
     */
    private ContextFactory loadedDocument;
    private FileReader fileReader;
    private boolean fullyLoaded;
    private boolean formatBuilt;
    private DrawableSource formatDocument;
    private Curve2[] bodyEntities = null;
    private FormatHandlerSet formatHandlers;
    private Dictionary2<Integer, IntermediateForm> primaryForms = new Dictionary2<Integer, IntermediateForm>();
    private Dictionary2<Integer, IntermediateForm> secondaryForms = new Dictionary2<Integer, IntermediateForm>();
    private Dictionary2<Integer, IntermediateForm> tertiaryForms = new Dictionary2<Integer, IntermediateForm>();
    private Dictionary2<Integer, Curve2> builtEntities = new Dictionary2<Integer, Curve2>();
    private EntityRegistry entityFactory;

    public IgesDocLoader(FileReader stream) {
        if (stream == null) {
            throw (new ArgumentNullException2("fileReader",
                    "IgesDocLoader.IgesDocLoader(): Null file handler provided!"));
        }

        this.fileReader = stream;
    }

    /**
     * Gets a document for further loading and processing
     *
     * @param fully If set to <c>true</c>, a document should be fully loaded, including parameters.
     * @return A class to be used for accessing document's contents. Null if document is corrupted or can't be retrieved.
     */
    public final ContextFactory getDocument(boolean fully) {

        // The document is returned only from the call that loads it. After a full load, this
        // always returns null.
        if (!fullyLoaded) {
            if (loadFile(fully)) {
                return loadedDocument;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Gets document description record for rendering
     *
     * @return Rendering-oriented document description class
     */
    public final DrawableSource getFormatDocument() {
        // The format document is built only once. Later calls return null, not the built document.
        if (!formatBuilt) {
            boolean isFullyLoaded = fullyLoaded;
            if (!isFullyLoaded) {
                isFullyLoaded = loadFile(true);
            }

            if (isFullyLoaded) {
                // The registry must exist before buildEntityArray, because getEntity builds
                // through entityFactory.
                entityFactory = new StandardEntityRegistry();
                buildEntityArray();

                formatDocument = new DrawableGridSource(bodyEntities, this.loadedDocument);
                // we have tried to load, so will not try anymore
                if (formatDocument != null) {
                    formatBuilt = true;

                    return formatDocument;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Checks the format of the specified stream
     *
     * @param stream File buffer to check
     * @return Set of intermediate data handlers (decoder and loader) for the document they are used on
     */
    public final FormatHandlerSet getFormatHandlers(FileReader stream) {
        if (stream == null) {
            throw (new ArgumentNullException2("fileReader",
                    "IgesDocLoader.GetFormatHandlers(): Null file handler provided!"));
        }

        stream.setPosition(0L);

        // The first two 80-character lines are needed. For example, a 159-byte file gives null.
        if (stream.getLength() < 80 + 80) {
            return null;
        }

        String line1 = AsciiDecoder.getAscii()
                .getString(stream.readBytes(80));

        // The section letter sits at index 72 of the first line, which is column 73. Only 'S'
        // selects a decoder; every other letter gives null.
        switch (StringUtils.normalize(line1).charAt(80 - 8)) {
            case 'S':
                // This rewinds so the parser starts at the first byte. The other branches leave
                // the position at 80.
                stream.setPosition(0L);

                return new FormatHandlers(new AsciiFieldDecoder(), new LayerSet());

            case 'C':

                return null;

            case 'B':

                return null;

            default:

                return null;
        }
    }

    /**
     * Returns existing entity from the entity store
     *
     * @param number       Number of the entity being built, non-signed
     * @param segment    Default segment for the provided entity
     * @param forceSegment Should the entity with specified number and segment
     *                     be returned even if positive or negative counterparts
     *                     exist, but with different segments
     * @return Entity with specified number and segment number
     */
    @Override
    public final Curve2 getEntity(int number, Curve2 segment, boolean forceSegment) {

        Curve2 entityObject = null;
        
        // The sign is dropped, so -7 and 7 refer to the same entity.
        number = (number >= 0 ? number : -number);
        
        Curve2[] parEntityObject = {entityObject};

        // On a miss, the entity is built, and createInstance stores it before filling it in.
        boolean notContain = !builtEntities.tryGetValue(number, parEntityObject);
        entityObject = parEntityObject[0];
        if (notContain) {
            entityObject = entityFactory.createCurve(number, primaryForms.get_Item(number),
                    tertiaryForms.get_Item(number), formatHandlers.getFieldDecoder(), this, this.loadedDocument);
        }

        // The segment is applied on every call, whether the entity was cached or newly built.
        if ((segment != null) && (entityObject != null)) {
            entityObject.setSegment(segment, forceSegment);
        }

        return entityObject;
    }

    /**
     * Stores the provided entity in the store under specified number.
     *
     * @param number Number of the entity being built, non-signed
     * @param entity Entity to associate
     */
    @Override
    public final void storeEntity(int number, Curve2 entity) {
        // The first entity stored for a number wins, and later stores are ignored.
        if (!builtEntities.containsKey(number)) {
            builtEntities.addItem(number, entity);
        }
    }

    private void buildEntityArray() {
        Iterator<KeyValuePair2<Integer, IntermediateForm>> iterator = primaryForms.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2<Integer, IntermediateForm> current = iterator.next();
                // This is checked inside the loop because building one entity can build others
                // through getEntity.
                if (!builtEntities.containsKey(current.getKey())) {
                    getEntity(current.getKey(), null, false);
                }
            }
        } finally {
            if (TypeUtils.isOfType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Numbers whose build gave null are never stored, so they do not appear in this array.
        bodyEntities = new Curve2[builtEntities.size()];
        builtEntities.getValues().copyTo(ArrayUtils.wrap(bodyEntities), 0);
    }

    /**
     * File loading
     *
     * @param fully If set all file elements are loaded
     */
    private boolean loadFile(boolean fully) {
        try {
            formatHandlers = getFormatHandlers(fileReader);
            if (formatHandlers != null) {
                loadedDocument = formatHandlers.getSectionLoader().loadDocument(this.fileReader, fully,
                        formatHandlers.getFieldDecoder(), primaryForms, secondaryForms, tertiaryForms);
            }
        } finally {
            // The reader is cleared even on failure. A later loadFile call passes null to
            // getFormatHandlers, which throws.
            fileReader = null;
        }

        // Any returned document counts as success, but fullyLoaded is set only when a full load
        // was requested.
        if (this.loadedDocument != null) {
            if (fully) {
                fullyLoaded = true;
            }

            // we have tried to load, so will not try anymore
            return true;
        } else {
            return false;
        }
    }
}
