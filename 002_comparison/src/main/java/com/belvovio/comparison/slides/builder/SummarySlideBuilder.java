/*
 * Builds a summary on a slide taken from the settings object: a title box and a box that shows how
 * many components were deleted and inserted. Labels come from the localization manager in the
 * current culture, which falls back to en-US when it is unsupported. The two count helpers each
 * walk the component list once and filter it by type code.
 */
package com.belvovio.comparison.slides.builder;

import com.belvovio.comparison.common.localization.ComparisonLocalizationManager;
import com.belvovio.comparison.common.localization.SupportedLocales;
import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.shapes.bC;
import com.belvovio.comparison.internal.shapes.cF;
import com.belvovio.comparison.internal.shapes.gT;
import com.belvovio.comparison.internal.shapes.gy;
import com.belvovio.comparison.internal.shapes.hY;
import com.belvovio.comparison.internal.shapes.hx;
import com.belvovio.comparison.internal.shapes.jH;
import com.belvovio.comparison.internal.shapes.jZ;
import com.belvovio.comparison.slides.contracts.comparison.ComparisonPresentationComponentBase;

import java.awt.Color;
import java.util.Iterator;

public class SummarySlideBuilder {
    public void populateSummarySlide(GenericList<ComparisonPresentationComponentBase> components, gT settings, com.belvovio.comparison.internal.c.a.ms.a.c.a_2 deletedComponentsColor, com.belvovio.comparison.internal.c.a.ms.a.c.a_2 insertedComponentsColor) {
        com.belvovio.comparison.internal.c.a.ms.a.d.b culture = com.belvovio.comparison.internal.c.a.ms.a.j.c.aHF().aDZ();
        // An unsupported culture is replaced before any localized string is looked up, so every
        // label uses the same culture.
        if (!SupportedLocales.isCultureSupported(culture)) {
            ComparisonLogger.warn("current culture is not supported, set default culture");
            culture = new com.belvovio.comparison.internal.c.a.ms.a.d.b("en-US");
        }

        ComparisonLocalizationManager comparisonLocalizationManager = new ComparisonLocalizationManager();
        hx firstSlide = settings.cWq().a(settings.cWq().AJ(0));
        // The second coordinate is half the slide width minus 100, half of the 200 passed after
        // it. The second box below uses 200 and 400 in the same way.
        cF textBox = firstSlide.cMZ().a(5, (float) (0.5 * settings.cWr().getSize().getWidth() - 100.0), 100, 200, 50);

        textBox.cMs().setFillType((byte) 0);

        gy paragraph = textBox.cLO().cXe().AF(0);
        // The title text comes from the "SUMMARY.PAGE" key and is drawn in red Times New Roman at
        // font height 25.
        paragraph.cVS().AG(0).setText(comparisonLocalizationManager.getString("SUMMARY.PAGE", culture));
        paragraph.cVS().AG(0).cWh().cMs().setFillType((byte) 1);
        paragraph.cVS().AG(0).cWh().cMs().cTD().setColor(Color.RED);

        paragraph.cVS().AG(0).cWh().a(new bC("Times New Roman"));
        paragraph.cVS().AG(0).cWh().setFontHeight(25);

        cF shape = firstSlide.cMZ().a(5, (float) (0.5 * settings.cWr().getSize().getWidth() - 200.0), 200, 400, 200);

        shape.cMs().setFillType((byte) 0);
        hY formatScheme = shape.cLO();

        //insert Deleted Components field
        paragraph = formatScheme.cXe().AF(0);
        paragraph.cVT().setAlignment(0);
        paragraph.cVT().setSpaceAfter(50);
        // The localized label is followed directly by the deleted count, with no separator added
        // in this code.
        paragraph.cVS().AG(0).setText(comparisonLocalizationManager.getString("COUNT.OF.DELETED.COMPONENTS", culture) + countDeletedComponents(components));
        paragraph.cVS().AG(0).cWh().cMs().setFillType((byte) 1);
        // The color for deleted entries comes from the caller, so it can match the colors used
        // elsewhere in the comparison output.
        paragraph.cVS().AG(0).cWh().cMs().cTD().setColor(deletedComponentsColor.aDK());
        paragraph.cVS().AG(0).cWh().a(new bC("Times New Roman"));
        paragraph.cVS().AG(0).cWh().setFontHeight(16);
        // This appends to the same collection that AF(1) indexes below, so it must run before that
        // call.
        formatScheme.cXe().a(new jH());

        //insert Inserted Components field
        paragraph = formatScheme.cXe().AF(1);
        paragraph.cVT().setSpaceAfter(50);
        // This appends to the collection that AG(0) reads on the following lines.
        paragraph.cVS().a(new jZ());
        // Same layout as the deleted line: the label, then the inserted count, in the
        // caller-supplied inserted color.
        paragraph.cVS().AG(0).setText(comparisonLocalizationManager.getString("COUNT.OF.INSERTED.COMPONENTS", culture) + countInsertedComponents(components));
        paragraph.cVS().AG(0).cWh().cMs().setFillType((byte) 1);
        paragraph.cVS().AG(0).cWh().cMs().cTD().setColor(insertedComponentsColor.aDK());
        paragraph.cVS().AG(0).cWh().a(new bC("Times New Roman"));
        paragraph.cVS().AG(0).cWh().setFontHeight(16);
    }

    private int countInsertedComponents(GenericList<ComparisonPresentationComponentBase> changes) {
        // An empty list gives 0. Each entry is counted at most once, by its own type code.
        int count = 0;
        {
            Iterator<ComparisonPresentationComponentBase> componentIterator = changes.aDg_2();
            try {
                while (componentIterator.hasNext()) {
                    ComparisonPresentationComponentBase componentBase = componentIterator.next();
                    // type 2 marks an inserted component
                    if (componentBase.getType() == 2) {
                        count += 1;
                    }
                }
            }
            finally {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(componentIterator, com.belvovio.comparison.internal.c.a.ms.a.J.class)) {
                    ((com.belvovio.comparison.internal.c.a.ms.a.J) componentIterator).dispose();
                }
            }
        }
        return count;
    }

    private int countDeletedComponents(GenericList<ComparisonPresentationComponentBase> changes) {
        // This is the same single pass as countInsertedComponents, but it matches a different type
        // code.
        int count = 0;
        {
            Iterator<ComparisonPresentationComponentBase> componentIterator = changes.aDg_2();
            try {
                while (componentIterator.hasNext()) {
                    ComparisonPresentationComponentBase componentBase = componentIterator.next();
                    // type 3 marks a deleted component
                    if (componentBase.getType() == 3) {
                        count += 1;
                    }
                }
            }
            finally {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(componentIterator, com.belvovio.comparison.internal.c.a.ms.a.J.class)) {
                    ((com.belvovio.comparison.internal.c.a.ms.a.J) componentIterator).dispose();
                }
            }
        }
        return count;
    }
}
