/*
 * Reads a plot settings object from the bit stream into a CadPlotSettings. read sets the object
 * handle and reads extended data, then reads the common header, reactor count and owner flags.
 * Page setup, paper, margin, origin, plot type, window and scale fields follow, and the trailer
 * comes last. Empty hooks at three points let subclasses insert format-specific fields.
 * collectInto adds the result to the document's plot settings. readOwnerHandles relies on the
 * reactor count and hardOwnerFlag already read by the body.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotPaperUnits;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotRotation;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotStandardScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadPlotType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;

class PlotSettingsObject extends ObjectReaderBase {
  public PlotSettingsObject(CadPlotSettings plotSettings, int handle, ObjectContext ownerDictionary) {
    super(plotSettings, handle, ownerDictionary);
    this.plotSettings = plotSettings;
  }

  @Override
  public void read() {
    // The integer handle is formatted with the "X" pattern before being stored as the object
    // handle.
    plotSettings.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
    readExtendedObjectData(plotSettings.getXdataContainer());

    // READ BODY
    getBitContext().readHeader();
    plotSettings.setNumreactors(readBitLong());

    // Kept in a field because readOwnerHandles reads the hard owner handle only when this flag is
    // false.
    hardOwnerFlag = getBitContext().readHardOwnerFlag();
    plotSettings.setStorageFlag(getBitContext().readStorageFlag());

    // Hook for extra flag fields; empty here, so the page setup name follows directly.
    readExtraFlags();

    plotSettings.setPageSetupName(readText());
    plotSettings.setPrinterOrConfigurationFileName(readText());
    plotSettings.setPlotLayoutFlag(readBitShort());

    plotSettings.setLeftSideSize(readBitDouble());
    plotSettings.setBottomSize(readBitDouble());

    plotSettings.setRightSideSize(readBitDouble());
    plotSettings.setTopSize(readBitDouble());

    plotSettings.getPlotPaperSize().setWidth(readBitDouble());
    plotSettings.getPlotPaperSize().setHeight(readBitDouble());

    plotSettings.setPaperSize(readText());
    plotSettings.setPlotOrigin(new Cad2DPoint());
    readBitDouble2(plotSettings.getPlotOrigin());
    short plotPaperUnits = readBitShort();
    // An index outside the enum range leaves the setting untouched rather than failing; a negative
    // short or one equal to values().length is skipped.
    if (isValidIndex(CadPlotPaperUnits.values(), plotPaperUnits)) {
      plotSettings.setPlotPaperUnits(CadPlotPaperUnits.values()[plotPaperUnits]);
    }
    short plotRotation = readBitShort();
    if (isValidIndex(CadPlotRotation.values(), plotRotation)) {
      plotSettings.setPlotRotation(CadPlotRotation.values()[plotRotation]);
    }
    short plotType = readBitShort();
    if (isValidIndex(CadPlotType.values(), plotType)) {
      plotSettings.setPlotType(CadPlotType.values()[plotType]);
    }

    readBitDouble2(plotSettings.getPlotWindowArea1());
    readBitDouble2(plotSettings.getPlotWindowArea2());

    // Hook for format-specific fields between the window corners and the custom scale; empty here.
    readExtraPlotData();

    plotSettings.setCustomPrintScaleNumerator(readBitDouble()); // Custom print scale numerator
    plotSettings.setCustomPrintScaleDenominator(readBitDouble()); // Custom print scale denominator
    plotSettings.setCurrentStyleSheet(readText());
    short standardScaleType = readBitShort();
    if (isValidIndex(CadPlotStandardScaleType.values(), standardScaleType)) {
      plotSettings.setStandardScaleType(CadPlotStandardScaleType.values()[standardScaleType]);
    }

    plotSettings.setStandardScaleTypeFactor(readBitDouble());
    readBitDouble2(plotSettings.getPaperImageOrigin());

    // The tail hook runs before the trailer, so subclass fields sit between the image origin and
    // the trailer.
    readExtraTail();
    readTrailer();
  }

  protected CadPlotSettings plotSettings;

  /**
   * Set during read from the stream's hard owner flag and consulted only by readOwnerHandles.
   */
  protected boolean hardOwnerFlag;

  protected void readExtraFlags() {
  }

  /**
   * Bounds check for enum lookup; for example, with four values, index 3 passes and 4 or -1 fail.
   */
  private static boolean isValidIndex(Object[] values, int index) {
    return index >= 0 && index < values.length;
  }

  protected void readExtraPlotData() {
  }

  protected void readExtraTail() {
  }

  @Override
  public void collectInto(CadDocumentContext documentContext) {
    documentContext.getPlotSettings().addItem(plotSettings);
  }

  /**
   * Reads handles in a fixed order: the soft owner, then numreactors reactor handles, then the
   * hard owner only when hardOwnerFlag is false. Each one is resolved and formatted with "X". The
   * reactor count and flag must already be set by read, and reactors are appended to the existing
   * list.
   */
  protected final void readOwnerHandles() {
    plotSettings.setSoftOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));

    for (int i1 = 0; i1 < plotSettings.getNumreactors(); i1++) {
      plotSettings.getReactors().addItem(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
    }
    if (!hardOwnerFlag) {
      plotSettings.setHardOwner(CadHandleUtils.format(resolveHandle(readHandleReference()), "X"));
    }
  }
}
