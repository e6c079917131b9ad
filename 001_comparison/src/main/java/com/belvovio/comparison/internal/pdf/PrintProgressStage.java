/*
 * Registers the progress-event stages as integer-backed EnumBase constants, numbered 0 to 3: total
 * progress, then source page analysed, result page created and result page saved.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;

/**
 * Defines the stages reported by progress events.
 */
public final class PrintProgressStage extends EnumBase {
    static {
        register(new SimpleType(PrintProgressStage.class, Integer.class) {
            {
                addConstant("TotalProgress", 0L);
                addConstant("SourcePageAnalysed", 1L);
                addConstant("ResultPageCreated", 2L);
                addConstant("ResultPageSaved", 3L);
            }
        });
    }

    private PrintProgressStage() {
    }
}
