package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.imaging.cad.engine.acis.AcisBinaryReader;
import com.belvovio.comparison.internal.imaging.cad.engine.acis.AcisTextCodec;
import com.belvovio.comparison.internal.imaging.cad.engine.acismodel.AcisEntity;
import com.belvovio.comparison.internal.imaging.cad.engine.common.Disposable;
import com.belvovio.comparison.internal.imaging.cad.engine.common.StringHelper;
import com.belvovio.comparison.internal.imaging.cad.engine.compression.CompressedTextDecoder;
import com.belvovio.comparison.internal.imaging.cad.engine.geometry.GeometryEntity;
import com.belvovio.comparison.internal.imaging.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.Dictionary;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.DictionaryWrapper;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.Pair;

import java.util.Iterator;
import java.util.List;

/**
 * Base class for AutoCAD objects which contains ACIS data
 *
 */
public abstract class CadObjectWithAcisData extends CadEntityBase {
    /**
     * Pairs of (group code, value), one per encoded ACIS line. Kept alongside the proprietaryData
     * text, and filled by initProprietaryData.
     */
    private GenericList<Pair<Integer, String>> proprietaryParameterList;

    public CadObjectWithAcisData()
    {
        proprietaryParameterList = new GenericList<Pair<Integer, String>>();
    }

    /**
     * Gets the proprietary data parameter list.
     *
     * @return List of tuples (code, value)
     */
    public final List<Pair<Integer, String>> getProprietaryDataParameterList() {
        return GenericList.toJava(getProprietaryParameters());
    }

    /**
     * Parses lazily while proprietaryData is null. With no ACIS data the parse returns early and
     * proprietaryData stays null, so every later call tries again.
     */
    public final GenericList<Pair<Integer, String>> getProprietaryParameters() {
        if (proprietaryData == null) {
            parseProprietaryData();
        }
        return proprietaryParameterList;
    }

    /**
     * Sets the proprietary data parameter list.
     *
     * @param value List of tuples (code, value)
     */
    public final void setProprietaryDataParameterList(List<Pair<Integer, String>> value) {
        setProprietaryParameters(GenericList.fromJava(value));
    }

    /**
     * Replaces only the list. The text returned by getProprietaryData is not rebuilt from it.
     */
    public final void setProprietaryParameters(GenericList<Pair<Integer, String>> value) {
        proprietaryParameterList = value;
    }

    /**
     * Proprietary data text, built line by line from the parameter list.
     */
    private String proprietaryData;

    /**
     * The same lazy parse as getProprietaryParameters. It can still return null when there is no
     * ACIS data.
     */
    public final String getProprietaryData() {
        if (proprietaryData == null) {
            parseProprietaryData();
        }
        return proprietaryData;
    }

    /**
     * Indicates whether the ACIS data is compressed.
     */
    private boolean compressed;

    public final boolean isCompressed() {
        return compressed;
    }

    public final void setCompressed(boolean value) {
        compressed = value;
    }

    /**
     * Binary ACIS data, can be null.
     */
    private byte[] acisData;

    public final byte[] getAcisData() {
        return acisData;
    }

    public final void setAcisData(byte[] value) {
        acisData = value;
    }

    /**
     * entities primary entities
     */
    public GenericList<GeometryEntity> primaryEntities = new GenericList<GeometryEntity>();

    /**
     * entities secondary entities
     */
    public GenericList<GeometryEntity> secondaryEntities = new GenericList<GeometryEntity>();

    /**
     * Keeps the list and the text in step: each value becomes one pair and one line. Starting from
     * empty text, the values "a" then "b" give "a\nb\n".
     */
    public final void initProprietaryData(int code, String proprietaryValue) {
        proprietaryParameterList.addItem(new Pair<Integer, String>(code, proprietaryValue));
        proprietaryData = StringHelper.concat(proprietaryData, StringHelper.concatAll(new String[] { proprietaryValue, "\n" }));
    }

    /**
     * Gets acis model from ACIS DATA or PROPRIETARY DATA
     *
     * @return Acis model, or null if it can't be read.
     */
    public final Dictionary<Integer, AcisEntity> getAcisModel() {
        // Stays null when neither source is present, or when reading throws a RuntimeException.
        Dictionary<Integer, AcisEntity> parsedModel = null;
        try {
            // first try the ACIS data
            if (getAcisData() != null) {
                // Binary ACIS data takes precedence. The proprietary text is read only when
                // acisData is null.
                parsedModel = createAcisModel();
            }

            // if there is no ACIS data, try the proprietary data.
            else if (proprietaryData != null) {
                // Reads the field directly, so this path never triggers a lazy parse.
                parsedModel = AcisTextCodec.readModel(proprietaryData);
            }
        } catch (RuntimeException ex) {
            // Acis not recognized
        }

        return parsedModel;
    }

    /**
     * The compressed flag picks the reader. Compressed data is decoded to text and read by the
     * text codec; otherwise the bytes go to the binary reader.
     */
    private Dictionary<Integer, AcisEntity> createAcisModel() {
        return isCompressed()
                ? AcisTextCodec.readModel(CompressedTextDecoder.getInstance().decode(getAcisData()))
                : AcisBinaryReader.readModel(getAcisData());
    }

    /**
     * Entries are appended to whatever the list and text already hold. Reader exceptions are not
     * caught here.
     */
    public final void parseProprietaryData() {
        // if no data return.
        if (getAcisData() == null) {
            return;
        }

        DictionaryWrapper collection = new DictionaryWrapper(createAcisModel());
        //Parse acis model
        GenericList<String> strings = new GenericList<String>();

        // Lines are gathered in the order the model's values are iterated.
        Iterator<AcisEntity> entityIterator = collection.getValues().iterator();
        try {
            while (entityIterator.hasNext()) {
                strings.addRange(entityIterator.next().getDataLines());
            }
        }
        finally {
            // Iterators that hold resources are released even if reading a line throws.
            if (TypeUtils.isInstanceOf(entityIterator, Disposable.class))
            {
               ((Disposable)entityIterator).dispose();
            }
        }

        //Output data
        Iterator<String> stringIterator = strings.iterator();
        try {
            while (stringIterator.hasNext()) {
                String str = stringIterator.next();
                // strings of 255 characters or more are written with group code 3
                int encodeCode = str.length() < 255 ? 1 : 3;

                // The length is measured before encoding. A 254-character line gets code 1, a
                // 255-character line gets code 3.
                initProprietaryData(encodeCode, AcisTextCodec.encodeLine(str));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(stringIterator, Disposable.class))
            {
               ((Disposable)stringIterator).dispose();
            }
        }
    }

    /**
     * Rebuilds the list and text from the given model instead of from acisData.
     */
    public final void processEntity(Dictionary<Integer, AcisEntity> model) {
        //Clean up
        proprietaryParameterList.clear();
        // Empty rather than null, so the lazy getters will not re-parse acisData over this result.
        proprietaryData = StringHelper.EMPTY;
        // acisData is cleared, so getAcisModel reads the model back from this text.
        acisData = null;

        DictionaryWrapper collection = new DictionaryWrapper(model);
        //Parse acis model
        GenericList<String> strings = new GenericList<String>();

        Iterator<AcisEntity> entityIterator = collection.getValues().iterator();
        try {
            while (entityIterator.hasNext()) {
                strings.addRange(entityIterator.next().getDataLines());
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(entityIterator, Disposable.class))
            {
               ((Disposable)entityIterator).dispose();
            }
        }

        //Output data
        Iterator<String> stringIterator = strings.iterator();
        try {
            while (stringIterator.hasNext()) {
                // Every line gets code 1 here, whatever its length.
                initProprietaryData(1, AcisTextCodec.encodeLine(stringIterator.next()));
            }
        }
        finally {
            if (TypeUtils.isInstanceOf(stringIterator, Disposable.class))
            {
               ((Disposable)stringIterator).dispose();
            }
        }
    }
}
