/*
 * Writes summary info as SummaryInfoWriter does, except that each summary string, with null
 * replaced by StringUtils.title, goes through writeStringFlagged without passing the writer's
 * encoding.
 */
package com.belvovio.comparison.internal.imaging.core.summaryinfo;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;

public class NullSafeSummaryInfoWriter extends SummaryInfoWriter {
    public NullSafeSummaryInfoWriter(CadBitStream objectStream, CadImage image, ObjectContext context) {
        super(objectStream, image, context);
    }

    @Override
    protected void writeSummaryString(String value) {
        value = (value != null ? value : StringUtils.title);
        writeStringFlagged(value, true);
    }
}
