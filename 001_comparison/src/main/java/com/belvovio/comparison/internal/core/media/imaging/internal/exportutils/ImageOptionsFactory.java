/*
 * Builds and completes PNG color options for the exporters, and turns the DICOM schema found in
 * XMP metadata into DICOM entries. createDefaultOptions gives a filter of kind 1 carrying empty
 * JPEG options. applyDefaults uses those defaults to fill a missing filter, and adds empty JPEG or
 * metadata options when a kind 1 or kind 2 filter lacks them. It changes the caller's object in
 * place. extractDicomItems reads fourteen fixed keys from the schema and keeps only those that
 * have values, in that order.
 */
package com.belvovio.comparison.internal.core.media.imaging.internal.exportutils;

import com.belvovio.comparison.internal.core.media.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.core.media.imaging.xmp.schemas.dicom.DicomSchema;
import com.belvovio.comparison.internal.core.media.imaging.internal.casting.Operators;
import com.belvovio.comparison.internal.dicom.DicomEntry;
import com.belvovio.comparison.internal.core.media.imaging.internal.dicomtags.DicomTag;
import com.belvovio.comparison.internal.core.media.imaging.internal.dicomtags.DicomTags;
import com.belvovio.comparison.internal.core.media.imaging.internal.dicomxmp.DicomXmpKeys;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;
import com.belvovio.comparison.internal.c.a.i.holder.MetadataOptions;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;
import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.FillFormat;

/// <summary>
/// Provides factory methods for creating default image options.
/// </summary>
public final class ImageOptionsFactory {
  private ImageOptionsFactory() {
  }

  /// <summary>
  /// Creates the default options.
  /// </summary>
  /// <returns>
  /// Options instance.
  /// </returns>
  public static PngColorOptions createDefaultOptions() {
    // Defines the format conditions
    final FillFormat filter = new FillFormat();
    // Kind 1 is the kind that applyDefaults pairs with JPEG options, so the default filter comes
    // with them already set.
    filter.setKind(1);
    filter.setJpegOptions(new JpegOptions());

    // Creates the options for PNG
    final PngColorOptions options = new PngColorOptions();
    options.setFilter(filter);

    return options;
  }

  /// <summary>
  /// Extracts dicom items from xmp object.
  /// </summary>
  /// <param name="xmpMetadata">The XMP metadata.</param>
  /// <returns>
  /// The collection of dicom items.
  /// </returns>
  public static ObjectList<DicomEntry> extractDicomItems(XmpMetadata xmpMetadata) {
    // The list is returned even when nothing is found, so a null metadata object or a missing
    // schema gives an empty list rather than null.
    ObjectList<DicomEntry> dicomItems = new ObjectList<DicomEntry>();
    if (xmpMetadata != null) {
      // If the schema lookup yields nothing that casts to DicomSchema, the result is null and no
      // entries are added.
      DicomSchema dicomSchema = Operators.as(xmpMetadata.findSchema("https://dicom.nema.org/medical/dicom/"), DicomSchema.class);
      if (dicomSchema != null) {
        // Each tag is paired with the key of the same number, and the call order fixes the order
        // of entries. For example, if only FIELD_3 and FIELD_9 have values, the list holds two
        // entries with FIELD_3 first.
        addDicomItem(dicomItems, DicomTags.FIELD_1_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_1));
        addDicomItem(dicomItems, DicomTags.FIELD_2_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_2));
        addDicomItem(dicomItems, DicomTags.FIELD_3_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_3));
        addDicomItem(dicomItems, DicomTags.FIELD_4_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_4));
        addDicomItem(dicomItems, DicomTags.FIELD_5_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_5));
        addDicomItem(dicomItems, DicomTags.FIELD_6_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_6));
        addDicomItem(dicomItems, DicomTags.FIELD_7_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_7));
        addDicomItem(dicomItems, DicomTags.FIELD_8_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_8));
        addDicomItem(dicomItems, DicomTags.FIELD_9_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_9));
        addDicomItem(dicomItems, DicomTags.FIELD_10_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_10));
        addDicomItem(dicomItems, DicomTags.FIELD_11_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_11));
        addDicomItem(dicomItems, DicomTags.FIELD_12_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_12));
        addDicomItem(dicomItems, DicomTags.FIELD_13_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_13));
        addDicomItem(dicomItems, DicomTags.FIELD_14_TAG, dicomSchema.get_Item(DicomXmpKeys.FIELD_14));
      }
    }

    return dicomItems;
  }

  private static void addDicomItem(ObjectList<DicomEntry> dicomItems, DicomTag type, Object value) {
    // Null values are dropped here, so no entry is ever created without a value.
    if (value != null) {
      DicomEntry dicomEntry = new DicomEntry(type, value, true);
      dicomItems.addItem(dicomEntry);
    }
  }

  /// <summary>
  /// Applies the defaults.
  /// </summary>
  /// <param name="pngOptions">The base options.</param>
  /// <returns>
  /// Options instance.
  /// </returns>
  public static PngColorOptions applyDefaults(PngColorOptions pngOptions) {
    // The defaults are built first so that their filter can be handed over when the caller's
    // filter is missing.
    final PngColorOptions defaultOptions = ImageOptionsFactory.createDefaultOptions();
    if (pngOptions == null) {
      return defaultOptions;
    }

    final FillFormat filter = pngOptions.getFilter();
    if (filter == null) {
      // The default filter object itself is placed into the caller's options, giving kind 1 with
      // empty JPEG options.
      pngOptions.setFilter(defaultOptions.getFilter());
    } else {
      // Only the options that belong to the filter's kind are filled in. Any kind other than 1 or
      // 2 is left unchanged.
      if (filter.getKind() == 1) {
        if (filter.getJpegOptions() == null) {
          filter.setJpegOptions(new JpegOptions());
        }
      } else if (filter.getKind() == 2) {
        if (filter.getMetadataOptions() == null) {
          filter.setMetadataOptions(new MetadataOptions());
        }
      }
    }

    // The same instance that was passed in is returned, now modified, so any other holder of that
    // object also sees the changes.
    return pngOptions;
  }
}
