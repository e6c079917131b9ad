/*
 * Turns the mesh entries held by the ContentSource base into STEP geometry and passes it to a STEP
 * writer. The constructor checks its inputs and fixes the output precision. writeContent walks the
 * id map's keys, resolves each to an entry and splits its index list into groups of up to three
 * vertices. A group of three becomes a face and a group of two becomes a trimmed curve, each
 * grouped by key. These are built into an StpImage that takes the source image's header values,
 * and a StepFileWriter is created over it.
 */
package com.belvovio.comparison.internal.step.geometry;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.codec.options.StpSaveOptions;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.export.ContentSource;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.model.Vertex;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFace;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepImageBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.stepwriter.StepFileWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public final class StepGeometryImageBuilder extends ContentSource {
  private final InputSource2 inputStream;
  private final StpSaveOptions imageOptions;
  private final StpImage sourceImage;
  private final QualityLevel precision;

  private final boolean useStrictMode = true;
  private final boolean useLegacyMode = false;

  /**
   * The checks run in the order stream, options, drawing, so the first bad argument decides which
   * exception is thrown.
   */
  public StepGeometryImageBuilder(InputSource2 stream, ExportOptionsBase options, Drawing drawing) {
    inputStream = TypeUtils.orElseGet(stream, new TypeUtils.Supplier<InputSource2>() {
      @Override
      public InputSource2 get() {
        throw new ArgumentNullException2("stream");
      }
    });

    imageOptions = TypeUtils.castTo(options, StpSaveOptions.class);
    // A null cast result is reported as ArgumentException2 before the drawing is checked.
    if (imageOptions == null) {
      throw new ArgumentException2("Incorrect type of image options.");
    }

    if (drawing == null) {
      throw new ArgumentNullException2("image");
    }

    sourceImage = TypeUtils.castTo(drawing, StpImage.class);
    // A CadSettings page layout with non-null options gives their quality level. Any other layout,
    // or CadSettings whose getOptions() is null, gives QualityLevel.High.
    precision = TypeUtils.isInstance(imageOptions.getPageLayout(), CadSettings.class)
                && ((CadSettings)imageOptions.getPageLayout()).getOptions() != null
            ? ((CadSettings)imageOptions.getPageLayout()).getOptions().getQualityLevel()
            : QualityLevel.High;
  }

  @Override
  protected void writeContent() {
    ItemList shells = null;

    // Maps each key's getKey() to a list that mixes StepFace and StepTrimmedCurve items, in the
    // order their groups appear.
    Dictionary2 faces = new Dictionary2<>();

    // Scratch buffers reused for every group. Only the first numberOfVerticesInFace slots are
    // refilled, so later slots can keep values from an earlier group.
    Vector3D[] coords = new Vector3D[3];
    int[] indices = new int[3];
    int numberOfEntities = 0;

    Iterator iterator = this.getIdMap().getKeys().iterator();
    try {
      while (iterator.hasNext()) {
        Vertex key = (Vertex) iterator.next();
        int id = 0;
        ContentSource.Entry entry = new ContentSource.Entry();
        // One-element arrays carry the out values of tryGetValue back into id and entry.
        Integer[] tmp1 = new Integer[]{id};
        ContentSource.Entry[] tmp2 = new ContentSource.Entry[]{entry};

        // The entry lookup runs only if the id lookup succeeds. A key missing from either map is
        // skipped after the copy below.
        boolean isMissingEntry = !this.getIdMap().tryGetValue(key.getKey(), tmp1) || !this.getEntryMap().tryGetValue(tmp1[0], tmp2);

        id = tmp1[0];
        tmp2[0].copyTo(entry);

        if (isMissingEntry) {
          continue;
        }

        // For example, 9 coordinate values and 3 indices add 12. The count is taken from the raw
        // entry sizes, not from the faces and curves built.
        numberOfEntities += (entry.coords.size() + entry.indices.size());
        int i = 0;
        while (i < entry.indices.size()) {
          int numberOfVerticesInFace = 0;
          // Reads at most three indices and stops early at a negative one. For 0, 1, -3 the group
          // ends at the third value, which is normalized, and numberOfVerticesInFace is 3.
          for (int j = 0; j < indices.length; j++) {
            indices[j] = entry.indices.get_Item(i++);
            numberOfVerticesInFace++;
            // A negative index marks the last vertex of a face or curve
            boolean breakOuterloop1 = indices[j] < 0;
            if (breakOuterloop1) {
              indices[j] = normalizeIndex(indices[j]);
              break;
            }
          }

          // Coordinates are a flat x, y, z list, so vertex index n starts at n * 3. Index 4 reads
          // items 12, 13 and 14.
          int idx1 = indices[0] * 3;
          int idx2 = indices[1] * 3;
          int idx3 = indices[2] * 3;

          switch (numberOfVerticesInFace) {
            case 3: {
              coords[0] = new Vector3D(entry.coords.get_Item(idx1).floatValue(), entry.coords.get_Item(idx1 + 1).floatValue(), entry.coords.get_Item(idx1 + 2).floatValue());
              coords[1] = new Vector3D(entry.coords.get_Item(idx2).floatValue(), entry.coords.get_Item(idx2 + 1).floatValue(), entry.coords.get_Item(idx2 + 2).floatValue());
              coords[2] = new Vector3D(entry.coords.get_Item(idx3).floatValue(), entry.coords.get_Item(idx3 + 1).floatValue(), entry.coords.get_Item(idx3 + 2).floatValue());

              StepFace face = StepImageBuilder.createFace(coords);
              // A null face is dropped, and the group then adds nothing to faces.
              if (face != null) {
                if (!faces.containsKey(key.getKey())) {
                  ItemList faceList = new ItemList<>();
                  faceList.addItem(face);
                  faces.addItem(key.getKey(), faceList);
                } else {
                  ((ItemList) faces.get_Item(key.getKey())).addItem(face);
                }
              }
              break;
            }
            // A group of two, ended by a negative second index, becomes a trimmed curve between
            // its two points.
            case 2: {
              coords[0] = new Vector3D(entry.coords.get_Item(idx1).floatValue(), entry.coords.get_Item(idx1 + 1).floatValue(), entry.coords.get_Item(idx1 + 2).floatValue());
              coords[1] = new Vector3D(entry.coords.get_Item(idx2).floatValue(), entry.coords.get_Item(idx2 + 1).floatValue(), entry.coords.get_Item(idx2 + 2).floatValue());
              StepTrimmedCurve trimmedCurve = StepImageBuilder.createTrimmedCurve(coords[0], coords[1]);
              if (!faces.containsKey(key.getKey())) {
                ItemList faceList = new ItemList<>();
                faceList.addItem(trimmedCurve);
                faces.addItem(key.getKey(), faceList);
              } else {
                ((ItemList) faces.get_Item(key.getKey())).addItem(trimmedCurve);
              }
              break;
            }
            // A single-vertex group, from a negative first index, stops the whole write with
            // CadFormatException.
            default: {
              throw new CadFormatException();
            }
          }
        }
      }
    } finally {
      // Runs even when CadFormatException leaves the loop, so a Disposable iterator is released in
      // that case too.
      if (TypeUtils.is(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }

    StpImage image = StepImageBuilder.buildImage(faces, true, shells);
    image.copyHeaderValues(sourceImage);
    StepFileWriter writer = new StepFileWriter(image, precision, numberOfEntities);
    writer.loadFrom(inputStream.toInputStream());
  }
}
