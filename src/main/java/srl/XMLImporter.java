package srl;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** Use a labelled file to import semantic roles into a bunch of XMLs. **/
public class XMLImporter {
  /** Map of words to labels. **/
  Map<String, String> roles = new HashMap<String, String>();
  /** Handler that will manage the SAX events. **/
  DefaultHandler handler;
  /** Current XML being copied. **/
  XMLCopier currentCopy;
  /** Current filename being copied. **/
  String filename;

  /** Read the label file. **/
  public XMLImporter(File source) throws Exception {
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(source),
        "UTF-8"));
    String line;
    try {
      while ((line = in.readLine()) != null) {
        // The -1 limit keeps a trailing empty label, so "ref\t" maps to "". A line with no tab
        // leaves sl[1] out of range and the constructor throws. For a repeated key the later line
        // wins.
        String[] sl = line.split("\t", -1);
        roles.put(sl[0], sl[1]);
      }
    } finally {
      in.close();
    }

    setHandler();
  }

  /** Copy files into a given directory. **/
  public void copy_dir(File input, File output) throws Exception {
    for (File f : input.listFiles()) {
      String filename = f.getName();
      // This matches any name ending in "xml", with or without a dot.
      if (filename.matches(".*xml")) { // Ignore non-xml files
        File output_f = new File(output + "/" + filename);

        copy_single_file(f, output_f); // Copy each file.
      }
    }
  }

  /** Prepare the handler implementing the SAX events. **/
  public void setHandler() {
    handler = new DefaultHandler() {
      String sentenceid = "";

      @Override
      public void startElement(String uri, String localName, String qName, Attributes attributes) {
        try {

          if (qName.equals("word")) {
            // Attributes must follow the start tag before any other write. semanticRole comes
            // after the copied ones.
            currentCopy.writeEmptyElement(qName); // Copy word tag.
            currentCopy.copyAttributes(attributes); // Copy attributes.
            String ref = attributes.getValue("ref");
            if (ref == null) {
              ref = attributes.getValue("wordid");
            }
            if (ref == null) {
              // This must match TreebankLoader's fallback key, or exported labels find no word.
              ref = filename.replaceFirst("\\.xml$", "") + "|" + sentenceid
                  + "|" + attributes.getValue("id");
            }

            String role = roles.get(ref);
            if (role != null) { // Write semantic role.
              currentCopy.writeAttribute("semanticRole", role);
            }
          } else {
            if (qName.equals("sentence")) {
              sentenceid = attributes.getValue("id");
            }

            currentCopy.writeStartElement(qName); // Copy tag.
            currentCopy.copyAttributes(attributes); // Copy attributes.
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void endElement(String uri, String localName, String qName) {
        try {
          // Word tags were written as empty elements, so only other tags get an end tag.
          if (!qName.equals("word")) { // Word-tags are empty.
            currentCopy.writeEndElement();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void characters(char[] ch, int start, int length) {
        try {
          currentCopy.writeCharacters(ch, start, length); // Copy text.
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  /** Copy a single file. **/
  public void copy_single_file(File input, File output) throws Exception {
    SAXParserFactory saxFactory = SAXParserFactory.newInstance();
    // Do not resolve external entities or DTDs.
    saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    SAXParser saxParser = saxFactory.newSAXParser();
    // The shared handler reads filename and currentCopy, so only one copy may run at a time.
    this.filename = input.getName();

    XMLOutputFactory factory = XMLOutputFactory.newInstance();
    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(output));
    XMLStreamWriter writer = factory.createXMLStreamWriter(out, "UTF-8");
    currentCopy = new XMLCopier(writer);

    saxParser.parse(input, handler); // Copy file.

    writer.close();
    out.close(); // The writer's close leaves the file stream open.
  }
}
