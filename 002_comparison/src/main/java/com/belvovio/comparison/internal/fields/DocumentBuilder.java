package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.base.ObjectUtils;
import com.belvovio.comparison.internal.fields.system.collections.ObjectList;
import com.belvovio.comparison.internal.fields.system.io.ByteSource;
import com.belvovio.comparison.internal.fields.system.runtime.BitUtils;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.SourceDocument;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlDocumentReader;
import com.belvovio.comparison.internal.fields.system.xml.dom.nodes.XmlNodeList;

import java.util.Iterator;

/**
 * Reads a project from XML by running the node visitors in order.
 */
class DocumentBuilder implements ProjectVisitor
{
    /**
     * Project being built.
     */
    private ProjectModel context;
    /**
     * Builder options.
     */
    private ErrorHandler options;
    /**
     * Project holder settings.
     */
    private ProjectHolder settings;
    /**
     * Loaded XML.
     */
    private XmlDocumentReader reader;
    /**
     * Root node of the XML.
     */
    private SourceDocument root;

    /**
     * Project contents node.
     */
    private SourceDocument projectNode;

    /**
     * Items read by the first pass.
     */
    private ObjectList<WorkCalendar> paragraphs;

    /**
     * Items read by the style pass.
     */
    private ObjectList<Calculation> styles;

    /**
     * Items read by the text box pass.
     */
    private ObjectList<Node2> textBoxes;


    /**
     * Initializes the builder and reads the project.
     * @param project project to fill.
     * @param xml source xml.
     * @param setting project holder setting, a default one is used when null.
     */
    @Override
    public void initialize(ProjectModel project, ByteSource xml, ProjectHolder setting)
    {
        settings = (setting == null) ? new ProjectHolder() : setting;
        setUp(project, xml, options);
    }

    /**
     * Reads the project.
     * @param project project to fill.
     * @param xml source xml.
     */
    @Override
    public void visit(ProjectModel project, ByteSource xml)
    {
        setUp(project, xml, options);
    }

    public void setUp(ProjectModel project, ByteSource xml, ErrorHandler options)
    {
        this.context = project;
        this.options = options;

        reader = new XmlDocumentReader();
        reader.load(xml);

        root = (SourceDocument)reader.selectAll(StringDecoder.decode(new byte[]{})).get(0);

        runPasses();
    }

    /**
     * Runs all passes.
     */
    private void runPasses()
    {
        buildParagraphs();
        buildStyles();
        buildTextBoxes();
        applyTextBoxes();
        registerHandlers();

        buildProjectLinks();
        runRootPass();

    }

    /**
     * Executes the pass for the root node.
     */
    private void runRootPass()
    {
        String pathRoot = StringDecoder.decode(new byte[]{});
        XmlNodeList subNodes = root.selectNodes(StringDecoder.decode(new byte[]{}));
        PageStatsCollector visitor = new PageStatsCollector(context, options, subNodes);

        String[] pathRef = new String[]{pathRoot};
        visitor.apply(null, null, pathRef);
        pathRoot = pathRef[0];
    }

    /**
     * Executes the first collecting pass.
     */
    private void buildParagraphs()
    {
        String path = StringDecoder.decode(new byte[]{});
        DiagramShapeReader visitorCalendar = new DiagramShapeReader(context, options);
        XmlNodeList subNodes = root.selectNodes(StringDecoder.decode(new byte[]{}));
        String[] pathRef = new String[]{path};
       paragraphs = ArgumentReader.collectNodes(subNodes, visitorCalendar, ObjectUtils.typeOf(new WorkCalendar()), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), pathRef);
       path = pathRef[0];
        paragraphs.sort(new UidComparator());
    }

    /**
     * Executes the pass for style nodes.
     */
    private void buildStyles()
    {
        String path = StringDecoder.decode(new byte[]{});
        FormatHandler visitorStyle = new FormatHandler(context, paragraphs, options);
        XmlNodeList subNodes = root.selectNodes(StringDecoder.decode(new byte[]{}));
        String[] pathRef = new String[]{path};
        styles = ArgumentReader.collectNodes(subNodes, visitorStyle, ObjectUtils.typeOf(new Calculation()), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), pathRef);
       path = pathRef[0];
    }

    /**
     * Executes the pass that adds values to registered styles, if its nodes exist.
     */
    private void buildNextRun()
    {
        String path = StringDecoder.decode(new byte[]{});
        XmlNodeList subNodes = root.selectNodes(StringDecoder.decode(new byte[]{}));
        if (subNodes != null)
        {
            RunHandler visitorNextRun = new RunHandler(context, subNodes, options);
            String[] pathRef = new String[]{path};
            visitorNextRun.apply(null, null, pathRef);
            path = pathRef[0];
        }
    }

    /**
     * Executes the pass for text box nodes.
     */
    private void buildTextBoxes()
    {
        String path = StringDecoder.decode(new byte[]{});
        ItemPropertiesHandler visitorShape = new ItemPropertiesHandler(context, options);
        XmlNodeList subNodes = root.selectNodes(StringDecoder.decode(new byte[]{}));
       
        String[] pathRef = new String[]{path};
        textBoxes = ArgumentReader.collectNodes(subNodes, visitorShape, BitUtils.typeOf(Node2.class), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), pathRef);
       path = pathRef[0];
    }

    /**
     * Executes the pass that adds values to the read text boxes, if its nodes exist.
     */
    private void applyTextBoxes()
    {
        String path = StringDecoder.decode(new byte[]{});

        XmlNodeList subNodes = root.selectNodes(StringDecoder.decode(new byte[]{}));
        if (subNodes != null)
        {
            ItemCollector visitorAssgns = new ItemCollector(context, textBoxes, subNodes, options);
            String[] pathRef = new String[]{path};
            visitorAssgns.apply(null, null, pathRef);
            path = pathRef[0];
        }
    }

    /**
     * Sets links to the project.
     */
    private void buildProjectLinks()
    {
        String path = StringDecoder.decode(new byte[]{});

        // Find the contents node by the configured uid, else take the first one
        projectNode = CellLinkUtils.findNodeByUid(root.selectNodes(StringDecoder.decode(new byte[]{})), settings.getProjectUid());

        if (projectNode == null)
        {
            projectNode = (SourceDocument)root.selectNodes(StringDecoder.decode(new byte[]{})).get(0);
        }

        LayoutProcessor visitorContents = new LayoutProcessor(context, paragraphs, styles, textBoxes, options);
        String[] pathRef = new String[]{path};
        visitorContents.apply(projectNode, context, pathRef);
       path = pathRef[0];

        path = StringDecoder.decode(new byte[]{});

        SourceDocument nodeRoot = (SourceDocument)root.selectNodes(StringDecoder.decode(new byte[]{})).get(0);

        if (nodeRoot != null)
        {
            FunctionBinding visitorMilestones = new MetricsWriter(context, options);
            String[] pathRef2 = new String[]{path};
            visitorMilestones.apply(nodeRoot, context, pathRef2);
            path = pathRef2[0];
        }
    }

    private void registerAll()
    {
        Iterator iterator = context.getTextFormatter().iterator();
        while (iterator.hasNext())
        {
            CellLinkUtils.syncStyle((WorkCalendar) iterator.next(), context);
        }
    }

    /**
     * Registers the read items with the project, then runs the pass that depends on them.
     */
    private void registerHandlers()
    {
        context.setTextFormatter(new Tasks(paragraphs, context));

        registerAll();

        context.setActivityList(new ActivityList(styles, context));

        buildNextRun();
    }
}
