/*
 * Turns per-page and per-render-event signals into an overall conversion percentage split across
 * three weighted stages: producing PDF pages, recognition and final conversion. The constructor
 * validates the three shares, which must add up to 100. onPdfPageConverted feeds the first stage,
 * while onProgress routes render events by save format to the HTML or Doc handler for the other
 * two. Every handler adds to the shared progress float and then calls reportStage, which builds an
 * event, records it in the tracker's stage list and passes it to the listener dispatchers.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.ProgressCallback;
import com.belvovio.comparison.internal.c.a.pd.internal.foundation.rendering.RenderEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.ListenerList;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StageList;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

public class ConversionProgressTracker implements ProgressCallback
{
    /**
     * Running total in percent. Each handler adds its stage's share for one page, and reports
     * clamp the total to 0..100 before rounding.
     */
    private float progress = 0.0F;
    private int pageCount;
    private int toPdfPercent;
    private int recognitionPercent;
    private int conversionPercent;
    /**
     * Last overall percentage sent as stage 0. It starts at -1, so the first value, even 0, always
     * goes out.
     */
    private int lastValue = -1;
    private SaveFormat format;

    private StageList stages = new StageList();

    /**
     Listeners notified of every reported conversion stage.
     */
    protected final ListenerList<ExportOptions.ProgressListener> progressListeners = new ListenerList<ExportOptions.ProgressListener>()
    {
        {
            progressListener = new ExportOptions.ProgressListener()
            {
                @Override
                public void onProgress(ExportOptions.ProgressEvent args)
                {
                    for (ExportOptions.ProgressListener listener : items)
                    {
                        listener.onProgress(args);
                    }
                }

                // Reports empty when the list holds no non-null listener. reportStage then skips
                // building and recording events altogether.
                @Override
                public boolean isEmpty()
                {
                    int count = 0;
                    for (ExportOptions.ProgressListener listener : items)
                    {
                        if (listener != null)
                        {
                            count += 1;
                        }
                    }

                    return count == 0;
                }
            };
        }
    };
    private ExportOptions.ProgressListener progressListener;
    /**
     Listeners notified with the page number when a page has been recognized.
     */
    final ListenerList<ExportOptions.PercentListener> percentListeners = new ListenerList<ExportOptions.PercentListener>()
    {
        {
            percentListener = new ExportOptions.PercentListener()
            {
                @Override
                public void onPercent(int value)
                {
                    for (ExportOptions.PercentListener listener : items)
                    {
                        listener.onPercent(value);
                    }
                }
            };
        }
    };
    private ExportOptions.PercentListener percentListener;
    /**
     * Page counters start at 1, so the first event reports page 1, and each is advanced after its
     * report. recognizedPages and convertedPages follow the Doc event types; htmlPages advances
     * only on HTML conversion events.
     */
    private int recognizedPages = 1;
    private int convertedPages = 1;
    private int htmlPages = 1;

    private ConversionProgressTracker()
    {
    }

    ConversionProgressTracker(ExportOptions options, int pageCount, int percentsForApsToPdf, int percentsForApsRecognition, int percentsOnApsConversion, ExportOptions.ProgressListener listener, SaveFormat format, StageList list)
    {
        // A negative page count is always rejected. Zero is accepted only when options is an
        // IntArrayProvider.
        if (pageCount < 0 || !TypeHelper.isInstance(options, IntArrayProvider.class) && pageCount == 0)
        {
            throw new ArgumentException2("Number of converted pages must be [1...N].");
        }
        if (percentsForApsToPdf < 0 || percentsForApsToPdf > 100)
        {
            throw new ArgumentException2("TimeShare for percentsForApsToPdf must be in range 0...100(%).");
        }
        if (percentsForApsRecognition < 0 || percentsForApsRecognition > 100)
        {
            throw new ArgumentException2("TimeShare for percentsForApsRecognition must be in range 0...100(%).");
        }
        if (percentsOnApsConversion < 0 || percentsOnApsConversion > 100)
        {
            throw new ArgumentException2("TimeShare for percentsOnApsConversion must be in range 0...100(%).");
        }
        // The three shares are weights on one 100% scale. For example, 20, 40 and 40 passes, while
        // 20, 40 and 30 fails here.
        if (percentsForApsToPdf + percentsForApsRecognition + percentsOnApsConversion != 100)
        {
            throw new ArgumentException2("Total of percentage of all conversion stages must be 100!");
        }
        this.pageCount = pageCount;
        this.toPdfPercent = percentsForApsToPdf;
        this.recognitionPercent = percentsForApsRecognition;
        this.conversionPercent = percentsOnApsConversion;
        this.format = format;
        // The tracker's own stage list is appended to the caller's list, so every event recorded
        // later in reportStage can be reached from there.
        list.add(stages);

        if (listener != null)
        {
            progressListeners.add(listener);
        }
    }

    /**
     * Stage 0 carries the overall percentage out of 100, while stages 1 to 3 carry a page number
     * out of pageCount.
     */
    private void reportStage(int stage, int value, int total)
    {
        if (!progressListener.isEmpty())
        {
            if (stage == 0)
            {
                // Repeated overall values are dropped: if two pages both round to 37, then 37 is
                // sent only once.
                if (lastValue == value)
                {
                    return;
                }
                lastValue = value;
            }
            ExportOptions.ProgressEvent evt = new ExportOptions.ProgressEvent();
            evt.setStage(stage);
            evt.setValue(value);
            evt.setTotal(total);
            stages.add(evt.toDictItem());
            progressListener.onProgress(evt);
        }
        // Recognition reports also reach the percent listener, with the page number as the value,
        // even when no progress listener is registered.
        if (stage == 2 && percentListener != null)
        {
            percentListener.onPercent(value);
        }
    }

    void onPdfPageConverted(int pageIndex)
    {
        // Each page adds an equal slice of the to-PDF share. With 4 pages and a share of 20, every
        // call adds 5, so this stage finishes at 20.
        progress += 1.0f / pageCount * toPdfPercent;
        reportStage(1, pageIndex, pageCount);
        reportStage(0, TypeHelper.roundToInt(NumberRounder.min(NumberRounder.nonNegative(progress), 100.0), 14), 100);
    }

    @Override
    public void onProgress(RenderEvent arg)
    {
        // Only HTML, Doc and DocX have handlers; with any other format, every render event throws.
        switch (format)
        {
            case Html:
                onHtmlProgress(arg);
                break;
            case Doc:
            case DocX:
                onDocProgress(arg);
                break;
            default:
                throw new ArgumentException2("Non-supported exporting format for progress callback detected!");
        }
    }

    private void onDocProgress(RenderEvent arg)
    {
        switch (arg.getType())
        {
            case 0:
                // Event type 0 counts toward recognition and type 1 toward conversion, each scaled
                // by the event value; other types are ignored.
                progress += (float) (arg.getValue()) / pageCount * recognitionPercent;
                reportStage(2, recognizedPages, pageCount);
                int recognizedProgress = TypeHelper.roundToInt(NumberRounder.min(NumberRounder.nonNegative(progress), 100.0), 14);
                // An overall 100 is reported only on the last page, so a rounded total that
                // reaches 100 earlier is not announced as completion before the final page.
                if (recognizedProgress < 100.0f || recognizedPages == pageCount)
                {
                    reportStage(0, recognizedProgress, 100);
                }
                recognizedPages += 1;
                break;
            case 1:
                progress += (float) (arg.getValue()) / pageCount * conversionPercent;
                reportStage(3, convertedPages, pageCount);
                int convertedProgress = TypeHelper.roundToInt(NumberRounder.min(NumberRounder.nonNegative(progress), 100.0), 14);
                if (convertedProgress < 100.0f || convertedPages == pageCount)
                {
                    reportStage(0, convertedProgress, 100);
                }
                convertedPages++;
                break;
            default:
                break;
        }
    }

    private void onHtmlProgress(RenderEvent arg)
    {
        // Both event types share the single htmlPages counter, which advances only after a type 1
        // event, so recognition and conversion of the same page report the same page number.
        // Unknown types return before anything is reported.
        int stage;
        switch (arg.getType())
        {
            case 0:
                progress += (float) (arg.getValue()) / pageCount * recognitionPercent;
                stage = 2;
                break;
            case 1:
                progress += (float) (arg.getValue()) / pageCount * conversionPercent;
                stage = 3;
                break;
            default:
                return;
        }
        reportStage(stage, htmlPages, pageCount);
        int percents = TypeHelper.roundToInt(NumberRounder.min(NumberRounder.nonNegative(progress), 100.0), 14);
        if (percents < 100.0f || htmlPages == pageCount)
        {
            reportStage(0, percents, 100);
        }

        if (arg.getType() == 1)
        {
            htmlPages++;
        }
    }
}
