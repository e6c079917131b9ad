/*
 * Holds the attributes of a form control together with optional properties and event-listener
 * children, read from XML and written back. The reader constructor maps each attribute name
 * through a shared name table to a field, converting booleans, the unsigned tab index and the
 * enumerated values as it goes, and then parses the two known child elements. writeContent writes
 * the attributes in table order, skipping most of those that still hold their initDefaults value,
 * and then writes the children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlConvert;

/// <summary>
/// Form control attributes with properties and event listeners.
/// </summary>
public class FormControlElement2 extends OdfElementBase
{

  /// <summary>
  /// Control name.
  /// </summary>
  private String formName;

  /// <summary>
  /// Control implementation.
  /// </summary>
  private String controlImplementation;

  /// <summary>
  /// Control id.
  /// </summary>
  private String formId;

  /// <summary>
  /// Form bind expression.
  /// </summary>
  private String bindExpression;

  /// <summary>
  /// Current selected.
  /// </summary>
  private boolean currentSelected;

  /// <summary>
  /// Disabled
  /// </summary>
  private boolean disabled;

  /// <summary>
  /// Form label
  /// </summary>
  private String label;

  /// <summary>
  /// Printable
  /// </summary>
  private boolean printable;

  /// <summary>
  /// Selected.
  /// </summary>
  private boolean selected;

  /// <summary>
  /// Tab index. An unsigned 32-bit integer.
  /// </summary>
  private long tabIndex;

  /// <summary>
  /// Tab stop flag.
  /// </summary>
  private boolean tabStop;

  /// <summary>
  /// Title.
  /// </summary>
  private String title;

  /// <summary>
  /// Value.
  /// </summary>
  private String value;

  /// <summary>
  /// Data field.
  /// </summary>
  private String dataField;

  /// <summary>
  /// Visual effect.
  /// </summary>
  private int visualEffect;

  /// <summary>
  /// Image position.
  /// </summary>
  private int imagePosition;

  /// <summary>
  /// Image align.
  /// </summary>
  private int imageAlign;

  /// <summary>
  /// Form properties
  /// </summary>
  private PropertyListElement properties;

  /// <summary>
  /// Form event listeners.
  /// </summary>
  private EventListeners eventListeners;

  /**
   * Used as the initial image alignment and as the value writeContent omits; the other enumerated
   * fields use 0 for both instead.
   */
  public static final int defaultImageAlign=AlignmentEnumIndex.indexOfName("center");

  /**
   * Indices 0–16 are attribute names and 17–18 are child element names; the switch cases in the
   * constructor depend on these positions.
   */
  private static final NameIndex childNames=new NameIndex(
    "form:name",
    "form:control-implementation",
    "form:id",
    "xforms:bind",
    "form:current-selected",
    "form:disabled",
    "form:label",
    "form:printable",
    "form:selected",
    "form:tab-index",
    "form:tab-stop",
    "form:title",
    "form:value",
    "form:data-field",
    "form:visual-effect",
    "form:image-position",
    "form:image-align",
    "properties",
    "event-listeners");

  public FormControlElement2(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader)
  {
    // Defaults must be set before parsing so that absent attributes match what writeContent treats
    // as unset.
    this.initDefaults();

    this.parseAttributes(reader,new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String name,String value) {
        switch(childNames.indexOf(name)){
          case 0:
            formName=value;
            return true;
          case 1:
            controlImplementation=value;
            return true;
          case 2:
            formId=value;
            return true;
          case 3:
            bindExpression=value;
            return true;
          case 4:
            currentSelected=XmlConvert.toBoolean(value);
            return true;
          case 5:
            disabled=XmlConvert.toBoolean(value);
            return true;
          case 6:
            label=value;
            return true;
          case 7:
            printable=XmlConvert.toBoolean(value);
            return true;
          case 8:
            selected=XmlConvert.toBoolean(value);
            return true;
          case 9:
            tabIndex=parseUnsignedLong(value);
            return true;
          case 10:
            tabStop=XmlConvert.toBoolean(value);
            return true;
          case 11:
            title=value;
            return true;
          case 12:
            // The class qualifier is needed because the parameter named value shadows the field.
            FormControlElement2.this.value=value;
            return true;
          case 13:
            dataField=value;
            return true;
          case 14:
            visualEffect=SceneType.indexOf(value);
            return true;
          case 15:
            imagePosition=AlignmentEnum2.parse(value);
            return true;
          case 16:
            imageAlign= AlignmentEnumIndex.indexOfName(value);
            return true;
          default:
            return false;
        }
      }
    });

    this.parseChildren(reader,new ElementHandler() {
      @Override
      public boolean handleElement(com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader child) {
        // A repeated properties or event-listeners child replaces the earlier one, and any other
        // child returns false to the base parser.
        switch(childNames.indexOf(reader.getLocalName())){
          case 17:
            properties=new PropertyListElement(reader);
            break;
          case 18:
            eventListeners=new EventListeners(reader);
            break;
          default:
            return false;
        }
        return true;
      }
    });
  }

  public FormControlElement2()
  {
    this.initDefaults();
  }

  private void initDefaults()
  {
    // These defaults decide what writeContent omits: each flag is written only when it differs
    // from its default, so printable, which starts true, is only ever written as "false".
    this.currentSelected=false;
    this.disabled=false;
    this.printable=true;
    this.selected=false;
    this.tabIndex=0;
    this.tabStop=true;
    this.visualEffect=0;
    this.imagePosition=0;
    this.imageAlign= FormControlElement2.defaultImageAlign;
  }

  @Override
  public void writeContent(final String prefix,final XmlWriter writer,final String ns)
  {
    writer.writeStartElement(prefix,ns,null);

    if(this.formName!=null){
      writer.writeAttributeString("form:name",this.formName);
    }
    if(this.controlImplementation!=null){
      writer.writeAttributeString("form:control-implementation",this.controlImplementation);
    }
    // form:id is written on every call without a null check, unlike the other string attributes.
    writer.writeAttributeString("form:id",this.formId);
    if(this.bindExpression!=null){
      writer.writeAttributeString("xforms:bind",this.bindExpression);
    }
    // This flag, like disabled and selected, defaults to false and so is only ever written as
    // "true".
    if(this.currentSelected){
      writer.writeAttributeString("form:current-selected",this.currentSelected?"true":"false");
    }
    if(this.disabled){
      writer.writeAttributeString("form:disabled",this.disabled?"true":"false");
    }
    if(this.label!=null){
      writer.writeAttributeString("form:label",this.label);
    }
    if(!this.printable){
      writer.writeAttributeString("form:printable",this.printable?"true":"false");
    }
    if(this.selected){
      writer.writeAttributeString("form:selected",this.selected?"true":"false");
    }
    // Only the low 32 bits decide whether the index is written; a stored 4294967296 has zero low
    // bits and is omitted.
    if((this.tabIndex&0xffffffffL)!=0){
      writer.writeAttributeString("form:tab-index", com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlConvert.toUnsignedString(this.tabIndex));
    }
    if(!this.tabStop){
      writer.writeAttributeString("form:tab-stop",this.tabStop?"true":"false");
    }
    if(this.title!=null){
      writer.writeAttributeString("form:title",this.title);
    }
    // form:value, like form:id, is written without a null check.
    writer.writeAttributeString("form:value",this.value);
    if(this.dataField!=null){
      writer.writeAttributeString("form:data-field",this.dataField);
    }
    // 0 counts as unset for visual effect and image position, while image alignment is compared
    // against its own default.
    if(this.visualEffect!=0){
      writer.writeAttributeString("form:visual-effect", SceneType.nameOf(this.visualEffect));
    }
    if(this.imagePosition!=0){
      writer.writeAttributeString("form:image-position",AlignmentEnum2.format(this.imagePosition));
    }
    if(this.imageAlign!= FormControlElement2.defaultImageAlign)
    {
      writer.writeAttributeString("form:image-align", AlignmentEnumIndex.nameOfIndex(this.imageAlign));
    }

    if(this.properties!=null)
    {
      // The children use different prefixes: "form" for properties and "office" for event
      // listeners.
      this.properties.writeContent("form", writer,"properties");
    }

    if(this.eventListeners!=null)
    {
      this.eventListeners.writeContent("office", writer,"event-listeners");
    }

    writer.writeEndElement();
  }
}
