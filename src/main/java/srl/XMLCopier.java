package srl;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.Attributes;

/** Write the SAX events of an XML being copied into a StAX writer. **/
public class XMLCopier {
  /** Writer of the copy. **/
  XMLStreamWriter writer;

  /** Copy into the given writer. **/
  public XMLCopier(XMLStreamWriter writer) {
    this.writer = writer;
  }

  /** Open a tag. **/
  public void writeStartElement(String name) throws XMLStreamException {
    writer.writeStartElement(name);
  }

  /** Write a tag with no content. **/
  public void writeEmptyElement(String name) throws XMLStreamException {
    writer.writeEmptyElement(name);
  }

  /** Close the last open tag. **/
  public void writeEndElement() throws XMLStreamException {
    writer.writeEndElement();
  }

  /** Add an attribute to the last written tag. **/
  public void writeAttribute(String name, String value) throws XMLStreamException {
    writer.writeAttribute(name, value);
  }

  /** Add every attribute of a SAX element, in order, to the last written tag. **/
  public void copyAttributes(Attributes attributes) throws XMLStreamException {
    for (int i = 0; i < attributes.getLength(); ++i) {
      writer.writeAttribute(attributes.getQName(i), attributes.getValue(i));
    }
  }

  /** Copy character data. **/
  public void writeCharacters(char[] text, int start, int length) throws XMLStreamException {
    writer.writeCharacters(text, start, length);
  }
}
