/*
 * Reads DXF drawings of one CadFileFormat into a DxfImage. canRead checks the format with
 * DxfFormatDetector, then requires a readable header whose ACADVER value is true; Ascii files also
 * have a section-only fallback. canRead rewinds the stream before returning. readObject maps load
 * options onto LayoutSettings, lets CadReader read all sections, copies each non-null table into
 * the image, adds a default layer when none were read, and then runs the image's linking and
 * bounds steps. Failures are turned into a version error when the header lacks a supported
 * ACADVER, or else into a CadFormatException.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.FileBackedStream;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.cadregistry.CadReader;
import com.belvovio.comparison.internal.c.a.cd.internal.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dxf.DxfFormatDetector;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.validation.ExporterErrors;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.VersionChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.exceptions.CadFormatException;
import com.belvovio.comparison.internal.codec.options.ConversionError;
import com.belvovio.comparison.internal.codec.options.ErrorInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.DxfImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadLayersList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;

/**
 * Package-private; DxfHandler.getReader creates instances and supplies the format.
 */
class DxfImageLoader implements ObjectReader
{
    /**
     * Registers signature entry 10 once, when the class loads; readObject consults the same key.
     */
    static
    {
        FileSignatureRegistry.addEntry(10, 22223, 3, 358088509);
    }

    /**
     * Passed to DxfFormatDetector.isFormat and to each CadReader; the Ascii value also enables the
     * section fallback in canRead.
     */
    private final CadFileFormat format;

    public DxfImageLoader(CadFileFormat format)
    {
        this.format = format;
    }

    /**
     * Returns false unless one of the two checks below succeeds; a RuntimeException anywhere keeps
     * whatever result was set before it.
     */
    @Override
    public final boolean canRead(BinaryStream imageStream, LoadOptions2 loadOptions)
    {
        boolean result = false;
        try
        {
            // Detection must see the file from its first byte, whatever position an earlier reader
            // left.
            imageStream.seekBegin();
            if (DxfFormatDetector.isFormat(format, imageStream.getInputStream()))
            {
                // isFormat may have advanced the stream, so it is rewound before the header is
                // read.
                imageStream.seekBegin();
                // Uses default settings and no interruption token, since only the header is read
                // here.
                final CadReader reader = new CadReader(imageStream.getInputStream(), format, new LayoutSettings(), null);
                reader.readHeader();
                final CadHeader header = reader.getHeader();
                if (header.getAttributes().containsKey(CadHeaderAttribute.ACADVER))
                {
                    // The answer is isTrue() of the first ACADVER parameter; a header without
                    // ACADVER leaves the result false.
                    result = header.getAttributes().get_Item(CadHeaderAttribute.ACADVER).get(0).isTrue();
                }
            }
            else
            {
                imageStream.seek(0,0);
                // This is the fallback when isFormat fails: for the Ascii format, a stream still
                // counts as readable if DxfFormatDetector.hasSection finds a section. Other
                // formats stay false.
                if (format == CadFileFormat.Ascii && DxfFormatDetector.hasSection(imageStream.getInputStream(), new LayoutSettings()))
                {
                    result = true;
                }
                imageStream.seek(0,0);
            }
        }
        catch (RuntimeException ex)
        {
            // an unreadable stream keeps the result found so far
        }

        // Rewinds on every path that reaches here, including after a caught exception, so
        // readObject starts at the beginning.
        imageStream.seekBegin();
        return result;
    }

    @Override
    public final Drawing readObject(BinaryStream imageStream, LoadOptions2 loadOptions)
    {
        // Consults registry entry 10 for DxfImage against this stream before any reading.
        FileSignatureRegistry.applyIfMatched(DxfImage.class, imageStream, 10);
        final DxfImage image = new DxfImage();
        image.binaryMode = false;

        LayoutSettings settings = new LayoutSettings();
        // Without options, the settings keep their defaults and the image gets no specified
        // encodings. Otherwise, the specified encoding sets the settings' inner kind, the MIF
        // encoding sets their depth, and the recovery flag sets their enabled state.
        if (loadOptions != null)
        {
            settings.setInnerKind(loadOptions.getSpecifiedEncoding());
            settings.setDepth(loadOptions.getSpecifiedMifEncoding());
            settings.setEnabled(loadOptions.getRecoverMalformedCifMif());
            image.setSpecifiedEncoding(loadOptions.getSpecifiedEncoding());
            image.setSpecifiedMifEncoding(loadOptions.getSpecifiedMifEncoding());
        }

        // Reads through the same settings object that is stored on the image at the end; an
        // interruption token is passed only when options exist.
        final CadReader reader = new CadReader(imageStream.getInputStream(), format, settings,
                loadOptions == null ? null : loadOptions.getInterruptionToken());

        // Each unknown class met while reading is recorded as a MissingClass error with the
        // message "Unknown class " followed by the class name; without options, nothing is
        // recorded.
        reader.unknownObjectEvent.addListener(new CadReader.UnknownClassListener()
        {
            @Override
            public void onUnknownClass(Object sender, String className)
            {
                if (loadOptions != null)
                {
                    loadOptions.getErrors()
                            .addItem(new ErrorInfo(StringUtils.join(new String[] { "Unknown class ", className }), ConversionError.MissingClass));
                }
            }
        });

        try
        {
            // All sections are read up front, and every getter below is called after this. A
            // failure here goes to the outer catch.
            reader.readSections();
            // Only file-backed streams carry a path, so other streams leave sourceName unset.
            if (TypeUtils.isInstanceOf(imageStream, FileBackedStream.class))
            {
                image.sourceName = ((FileBackedStream)imageStream).getFilePath();
            }

            // Each table is copied over only when the reader produced one, so the image keeps its
            // own values for the rest.
            if (reader.getEntities() != null)
                image.setEntities(reader.getEntities());
            if (reader.getClasses() != null)
                image.setClassEntities(reader.getClasses());
            if (reader.getLineTypes() != null)
                image.setLineTypes(reader.getLineTypes());

            // The header is assigned unconditionally, unlike the tables around it.
            image.setHeader(reader.getHeader());

            if (reader.getTextStyles() != null)
                image.setStyles(reader.getTextStyles());

            // Dimension styles are set only when at least one key exists. An error here is
            // rethrown to the outer catch unless options ask to ignore errors; in that case it is
            // logged as MissingDimensionStyles and the remaining tables are still copied.
            try
            {
                if (reader.getDimensionStyles() != null && reader.getDimensionStyles().getKeys().size() > 0)
                    image.setDimensionStyles(reader.getDimensionStyles());
            }
            catch (RuntimeException err)
            {
                if (loadOptions == null || !loadOptions.getIgnoreErrors())
                {
                    throw err;
                }
                loadOptions.getErrors().addItem(new ErrorInfo(err.getMessage(), ConversionError.MissingDimensionStyles));
            }

            // When the reader found no layers, the image gets a layer list if it has none, plus a
            // default layer: name "0", color 7, flags 0, line type CONTINUOUS. A file without
            // layers therefore still ends with layer "0".
            if (reader.getLayers() != null && reader.getLayers().size() > 0)
                image.setLayers(reader.getLayers());
            else
            {
                if (image.getLayersRaw() == null)
                    image.setLayers(new CadLayersList());

                final CadLayerTable table = new CadLayerTable();
                table.setName("0");
                table.setColorId((short)7);
                table.setFlags((short)0);
                table.setLineTypeName("CONTINUOUS");
                image.getLayersRaw().addItem(table);
            }

            if (reader.getBlockDictionary() != null)
                image.setBlockEntities(reader.getBlockDictionary());
            if (reader.getBlockRecords() != null)
                image.setBlocksTables(reader.getBlockRecords());
            // The object collection is converted to an array for the image.
            if (reader.getObjects() != null)
                image.setObjects(reader.getObjects().toArray(new CadBaseObject[0]));
            if (reader.getViewports() != null)
                image.setViewPorts(reader.getViewports());
            if (reader.getViews() != null)
                image.setViews(reader.getViews());
            if (reader.getUcsList() != null)
                image.setUCSs(reader.getUcsList());
            if (reader.getAppIds() != null)
                image.setAppIdTables(reader.getAppIds());

            if (reader.getThumbnail() != null)
                image.setThumbnailImage(reader.getThumbnail());
            if (reader.getAcdsObjects() != null)
                image.setCadAcds(reader.getAcdsObjects());
            if (reader.getRootDictionary() != null)
                image.setRootDictionary(reader.getRootDictionary());

            // These steps run only after every table above is attached, in this order: layouts are
            // linked to entities, ids are assigned, bounds are taken from the header, the unit
            // type is set, and then blocks and layouts are resolved.
            image.linkLayoutEntities();
            image.assignUids();
            image.updateBoundsFromHeader();
            image.updateUnitType();
            image.resolveBlocksAndLayouts();
            // The data version is set to 0 for the freshly loaded image.
            image.setDataVersion(0);
            // The settings used by the reader are kept on the image, and their outer kind becomes
            // the file encoding.
            image.setViewSettings(settings);
            image.setFileEncoding(image.getViewSettings().getOuterKind());
        }
        catch (RuntimeException err)
        {
            final CadHeader header = reader.getHeader();

            if (header == null || !header.getAttributes().containsKey(CadHeaderAttribute.ACADVER))
            {
                throw new ExporterErrors().getVersionError(1);
            }

            // The first ACADVER parameter is taken as a CadStringParameter, and its value is
            // tested.
            if (!VersionChecks.isVersionSupported(((CadStringParameter)header.getAttributes().get_Item(CadHeaderAttribute.ACADVER).get(0)).getValue()))
            {
                throw new ExporterErrors().getVersionError(1);
            }

            throw new CadFormatException(err.getMessage(), err);
        }
        return image;
    }
}
