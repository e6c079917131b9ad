/*
 * Writes a sun study as DXF AcDbSunStudy. After the inherited fields it emits the setup
 * description and output settings, then the date list with its declared size, and then the time
 * range and interval. It follows with one boolean per date flag, handle references for page setup,
 * view and visual style, and the viewport layout options. Scalar fields use writeValue or
 * writeText, while the two lists are walked with iterators that are disposed in finally blocks.
 */
package com.belvovio.comparison.internal.cad.dxfwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.converters.formats.cad.fileformats.cad.cadobjects.sunstudy.CadSunStudy;
import com.belvovio.comparison.internal.converters.formats.cad.fileformats.cad.cadobjects.sunstudy.CadSunStudyDate;
import com.belvovio.comparison.internal.converters.formats.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

public class SunStudySerializer extends CadObjectWriterBase {
    @Override
    protected String getDxfName() {
        return "AcDbSunStudy";
    }

    @Override
    protected void writeFields(CadBaseObject obj, DxfWriter writer) {
        super.writeFields(obj, writer);

        CadSunStudy sunStudy = (CadSunStudy) obj;
        writer.writeValue(90, sunStudy.getClassVersion());
        writer.writeText(1, sunStudy.getSunSetupName());
        writer.writeText(2, sunStudy.getDescription());
        writer.writeValue(70, sunStudy.getOutputType());
        writer.writeText(3, sunStudy.getSheetSetName());
        writer.writeValue(290, sunStudy.getUseSubsetFlag());
        writer.writeText(4, sunStudy.getSheetSubsetName());
        writer.writeValue(291, sunStudy.getSelectDates());
        // The array size is written from its own getter, not from the date list, so it is accurate
        // only if the caller keeps it in step with getDates.
        writer.writeValue(91, sunStudy.getDateInputArraySize());

        Iterator dateIterator = sunStudy.getDates().iterator();
        try {
            while (dateIterator.hasNext()) {
                CadSunStudyDate date = (CadSunStudyDate) dateIterator.next();
                // Each date contributes two group-90 strings, Julian day then seconds past
                // midnight; three dates yield six 90 pairs.
                writer.writeString(90, date.getJulianDay());
                writer.writeString(90, date.getSecondsPastMidnight());
            }
        } finally {
            if (TypeUtils.isInstanceOf(dateIterator, Disposable.class)) {
                ((Disposable) dateIterator).dispose();
            }
        }

        writer.writeValue(292, sunStudy.getDatesFlagSelectRange());
        writer.writeValue(93, sunStudy.getStartTime());
        writer.writeValue(94, sunStudy.getEndTime());
        writer.writeValue(95, sunStudy.getIntervalInSeconds());
        writer.writeValue(73, sunStudy.getHoursNumber());
        Iterator dateFlagIterator = sunStudy.getDateFlags().iterator();
        try {
            while (dateFlagIterator.hasNext()) {
                // Date flags reuse group 290, the same code as the use-subset flag earlier, and
                // each element is converted to a boolean through TypeUtils.castTo.
                writer.writeBoolean(290, TypeUtils.castTo(dateFlagIterator.next(), boolean.class).booleanValue());
            }
        } finally {
            if (TypeUtils.isInstanceOf(dateFlagIterator, Disposable.class)) {
                ((Disposable) dateFlagIterator).dispose();
            }
        }

        // Groups 340 to 342 carry identifiers of other objects as text, and group 343 at the end
        // does the same for the text style.
        writer.writeText(340, sunStudy.getPageSetupWizardHardPointerId());
        writer.writeText(341, sunStudy.getViewHardPointerId());
        writer.writeText(342, sunStudy.getVisualStyleId());

        writer.writeValue(74, sunStudy.getShadePlotType());
        writer.writeValue(75, sunStudy.getViewportsPerPage());
        writer.writeValue(76, sunStudy.getViewportDistributionRowsNumber());
        writer.writeValue(77, sunStudy.getViewportDistributionColumnsNumber());
        writer.writeValue(40, sunStudy.getSpacing());
        writer.writeValue(293, sunStudy.getLockViewportsFlag());
        writer.writeValue(294, sunStudy.getLabelViewportsFlag());
        writer.writeText(343, sunStudy.getTextStyleId());
    }
}
