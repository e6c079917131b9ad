/*
 * Turns validation events into readable messages. Each event method fills a template with its
 * names, if it has any, plus the locator's line and column, then passes the text to report. report
 * forwards the text to the sink given at construction, or drops it when that sink is null. The
 * locator and any FoNode argument must be non-null, because they are read unconditionally. The
 * registry builds this reporter with the sink from its createErrorSink hook.
 */
package com.belvovio.comparison.internal.c.a.h.f.events;

import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.aH.PropertyError;
import com.belvovio.comparison.internal.c.a.h.f.ah.MarkerContent;
import com.belvovio.comparison.internal.svg.ValidationEventProducer;
import com.belvovio.comparison.internal.c.a.h.f.az.FoNode;
import com.belvovio.comparison.internal.html.engine.xml.SourceLocator;

public class ValidationErrorReporter implements ValidationEventProducer {

    /**
     * The sink may be null; report checks it on every call, so a reporter without a sink stays
     * silent.
     */
    private ErrorSink sink = null;

    public ValidationErrorReporter(ErrorSink sink) {
        this.sink = sink;
    }

    /**
     * Every event method goes through here, so where messages go depends only on this method and
     * the sink.
     */
    private void report(String errorMessage) {
        // When the sink is null, the message is discarded, but the caller has already formatted
        // it.
        if (sink != null) {
            sink.report(errorMessage);
        }
    }

    @Override
    public void tooManyNodes(Object iLogger, String node, FoNode property, SourceLocator locator) {
        report(StringUtils.format("For \"{0}\", only one \"{1}\" may be declared. Line({2})\\Col({3})", node,
                property.getName(), locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void nodeOutOfOrder(Object iLogger, String node, String prop1, String prop2, boolean defaultValue,
                  SourceLocator locator) {
        // The arguments follow the placeholder numbers: node first, then the element that must
        // come first, then the element it must precede.
        report(StringUtils.format("For \"{0}\", \"{1}\" must be declared before \"{2}\"! Line({3})\\Col({4})", node,
                prop1, prop2, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void invalidChild(Object iLogger, String node, FoNode child, String parent, SourceLocator locator) {
        // The child's name fills {0} and node fills {1}, which is the reverse of the parameter
        // order; parent goes inside the literal brackets.
        report(StringUtils.format("\"{0}\" is not a valid child of \"{1}\"![ {2}] Line({3})\\Col({4})",
                child.getName(), node, parent, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void missingChildElements(Object iLogger, String node, String requirement, boolean childRequired,
                  SourceLocator locator) {
        // The content model text from requirement is placed inside the literal brackets after the
        // node name.
        report(
                StringUtils.format("\"{0}\" is missing) child elements.[ Required content model: {1}] Line({2})\\Col({3})",
                        node, requirement, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void missingProperty(Object iLogger, String node, String childElement, SourceLocator locator) {
        // node fills {0}, and childElement, the missing property's name, fills {1}.
        report(StringUtils.format("Element \"{0}\" is missing required property \"{1}\"! Line({2})\\Col({3})", node,
                childElement, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void idNotUnique(Object iLogger, String node, String qName, boolean throwWarning, SourceLocator locator) {
        // qName, the repeated ID, fills {0} and node fills {1}, which swaps the parameter order.
        report(StringUtils.format("Property ID \"{0}\" (found on \"{1}\") previously used; ID values must be unique within a document! Any reference to it will be considered a reference to the first occurrence in the document. Line({2})\\Col({3})",
                qName, node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void colorProfileNameNotUnique(Object iLogger, String node, String dup, SourceLocator locator) {
        report(StringUtils.format("Duplicate color profile profile name: {0} Line({1})\\Col({2})", dup,
                locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void masterNameNotUnique(Object iLogger, String node, String mastername, SourceLocator locator) {
        // mastername fills {0}, so the position fills {1} and {2}.
        report(StringUtils.format("The page master name (\"{0}\") must be unique across page-masters and page-sequence-masters. Line({1})\\Col({2})",
                mastername, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void markerBlockContainerAbsolutePosition(Object iLogger, SourceLocator locator) {
        // This template names nothing, so the position placeholders start at {0}.
        report(StringUtils.format("Only an fo:block-container that does not generate absolutely positioned areas may have one or more fo:markers as its initial children. Line({0})\\Col({1})",
                locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void markerNotInitialChild(Object iLogger, String node, String qName, SourceLocator locator) {
        // qName fills {0}, followed by the position in {1} and {2}.
        report(
                StringUtils.format("fo:marker must be an initial child: {0} Line({1})\\Col({2})", qName,
                        locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void markerNotUniqueForSameParent(Object iLogger, String node, String qName, SourceLocator locator) {
        // The marker class name, passed as qName, fills {0} before the position.
        report(StringUtils.format("fo:marker \"marker-class-name\" must be unique for same parent: {0} Line({1})\\Col({2})",
                qName, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void invalidPropertyValue(Object iLogger, String node, String localName, String nodeValue,
                  PropertyError prop, SourceLocator locator) {
        // The PropertyError object itself is passed for {2}, inside the literal brackets, after
        // the attribute name and its value.
        report(StringUtils.format("Invalid property value encountered in {0}=\"{1}\"[: {2}] Line({3})\\Col({4})",
                localName, nodeValue, prop, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void unimplementedFeature(Object iLogger, String node, String text, SourceLocator locator) {
        // text fills {0} and node fills {1}, which reverses the parameter order.
        report(StringUtils.format("The following feature isn't implemented yet: {0} (on {1}) Line({2})\\Col({3})",
                text, node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void missingLinkDestination(Object iLogger, String node, SourceLocator locator) {
        report(StringUtils.format("Missing attribute on {0}: Either external-destination or internal-destination must be specified.Line({1})\\Col({2})",
                node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void markerCloningFailed(Object iLogger, String retrievePmMarker, MarkerContent rtfOutputFormat,
                  SourceLocator locator) {
        report(StringUtils.format("Unable to clone subtree of fo:marker (marker-class-name=\"{0}\") for fo:retrieve-marker. Line({1})\\Col({2})",
                retrievePmMarker, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void regionNameMappedToMultipleRegionClasses(Object iLogger, String regionName, String regClassName1,
                  String regClassName2, SourceLocator locator) {
        // Both region class names are shown, so two placeholders come before the position, which
        // fills {3} and {4}.
        report(StringUtils.format("Region-name (\"{0}\") is being mapped to multiple region-classes ({1} and {2}). Line({3})\\Col({4})",
                regionName, regClassName1, regClassName2, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void duplicateFlowNameInPageSequence(Object iLogger, String node, String flowName, SourceLocator locator) {
        // flowName fills {0} and node fills {1}.
        report(StringUtils.format("Duplicate flow-name \"{0}\" found within {1}. Line({2})\\Col({3})", flowName,
                node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void flowNameNotMapped(Object iLogger, String node, String flowname, SourceLocator locator) {
        // flowname fills {0}, and node names the element it was found on.
        report(
                StringUtils.format("The flow-name \"{0}\" on {1} could not be mapped to a region-name in the layout-master-set. Line({2})\\Col({3})",
                        flowname, node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void masterNotFound(Object iLogger, String node, String masterref, SourceLocator locator) {
        // masterref fills {0} and node fills {1}.
        report(StringUtils.format("The master-reference \"{0}\" on {1} matches no simple-page-master or page-sequence-master. Line({2})\\Col({3})",
                masterref, node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void illegalRegionName(Object iLogger, String node, String regionName, SourceLocator locator) {
        // regionName fills {0} and node fills {1}.
        report(
                StringUtils.format("The region-name \"{0}\" for {1} is not permitted. Line({2})\\Col({3})", regionName,
                        node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void nonZeroBorderPaddingOnRegion(Object iLogger, String node, String node2, boolean throwWarning,
                  SourceLocator locator) {
        // node and node2 fill {0} and {1} in parameter order.
        report(StringUtils.format("Border and padding for {0} \"{1}\" should be '0' (See 6.4.14 in XSL 1.1); non-standard values are allowed if relaxed validation is enabled.Line({2})\\Col({3})",
                node, node2, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void columnCountErrorOnRegionBodyOverflowScroll(Object iLogger, String node, SourceLocator locator) {
        // Only node is named, so the position placeholders are {1} and {2}.
        report(StringUtils
                .format("If overflow property is set to \"scroll\" on {0}, a column-count other than \"1\" may not be specified. Line({1})\\Col({2})",
                        node, locator.getLineNumber(), locator.getColumnNumber()));
    }

    @Override
    public void altTextMissing(Object iLogger, String node, SourceLocator locator) {
        // This is the shortest template: node followed by the position.
        report(StringUtils.format("Alternate text is missing on {0}. Line({1})\\Col({2})", node,
                locator.getLineNumber(), locator.getColumnNumber()));
    }
}
