/*
 * Reads treebank XML through a SAX handler and builds one list of linked Node objects per
 * sentence. Each word element's attributes are normalized into a string map. At each sentence end,
 * that sentence's maps go to loadTree. The handler keeps the sentence id, its word maps and a skip
 * flag across callbacks, and resets them when the sentence closes, so words are grouped by their
 * enclosing sentence. loadTree builds the nodes first, then resolves each string head id to a node
 * object.
 */
package srl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class in charge of reading XML TreeBanks into corresponding tree data structures.
 */
public class TreebankLoader {

  /**
   * Takes a list of attribute-value maps and returns a tree using these values.
   */
  public List<Node> loadTree(List<Map<String, String>> input, String filename, String sentenceid) {
    List<Node> tree = new ArrayList<>();

    for (int i = 0; i < input.size(); ++i) {
      Map<String, String> nodeData = input.get(i);

      // Id and head stay as strings until every node exists, because a head can appear after its
      // dependent in the list.
      Node n = new Node(nodeData.get("form"), nodeData.get("lemma"),
          nodeData.get("postag"), nodeData.get("morph"), nodeData.get("relation"),
          nodeData.get("artificial"), nodeData.get("ref"));
      n.id_temp = nodeData.get("id");
      n.headid = nodeData.get("head");
      for (Map.Entry<String, String> e : nodeData.entrySet()) {
        // Any other attribute is stored under its own name. The exact strings true and false
        // become Boolean values, so x="true" stores Boolean.TRUE and x="yes" stays a string.
        if (!e.getKey().matches("form|lemma|postag|morph|relation|artificial|ref|id|head")) {
          if (e.getValue().matches("true|false")) {
            n.otherAttributes.put(e.getKey(), Boolean.parseBoolean(e.getValue()));
          } else {
            n.otherAttributes.put(e.getKey(), e.getValue());
          }
        }
      }

      tree.add(n);
    }

    // Linking needs this second, quadratic pass. A node whose head id matches no word id, such as
    // a root pointing at 0 when no word has id 0, is left without a head here.
    for (Node n : tree) {
      for (Node n2 : tree) {
        if (n2.id_temp.equals(n.headid)) {
          n.head = n2;
          break;
        }
      }
    }

    return tree;
  }

  /**
   * Parse the given XML file, and return a collection containing the trees in the Treebank.
   * 
   * @param xml File to read.
   * @return Trees in the Treebank.
   * @throws Exception Thrown if there is some parsing or IO error.
   */
  public List<List<Node>> parseXML(File xml) throws Exception {
    List<List<Node>> treebank = new ArrayList<List<Node>>();

    SAXParserFactory saxFactory = SAXParserFactory.newInstance();
    // Do not resolve external entities or DTDs.
    saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    SAXParser saxParser = saxFactory.newSAXParser();
    // These fields persist across callbacks for one parse. Word maps accumulate until the
    // enclosing sentence ends.
    DefaultHandler handler = new DefaultHandler() {
      String sentenceid = "";
      List<Map<String, String>> currentData = new ArrayList<Map<String, String>>();
      boolean invalid = false;

      @Override
      public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (qName.equalsIgnoreCase("word")) {
          String id = attributes.getValue("id");

          // A missing or empty form becomes the placeholder _, and a form of exactly £ drops the
          // word entirely. Otherwise spaces become & and then £ becomes an apostrophe, so "de£ ra"
          // gives "de'&ra".
          String form = attributes.getValue("form");
          if (form == null || form.equals("")) {
            form = "_";
          }
          if (form.equals("£")) {
            return;
          }
          form = form.replaceAll(" ", "&");
          form = form.replaceAll("£", "'");

          String lemma = attributes.getValue("lemma");
          if (lemma == null || lemma.equals("")) {
            lemma = "_";
          } else { // Lowercase form only if lemma has not uppercase.
            // The first letter is lowercased only when a lemma exists and starts lowercase. So
            // "The" with lemma "the" becomes "the", while "Rome" with lemma "Rome" is kept.
            if (Character.isUpperCase(form.charAt(0))
                && !Character.isUpperCase(lemma.charAt(0))) {
              form = Character.toLowerCase(form.charAt(0)) + form.substring(1);
            }
          }
          lemma = lemma.replaceAll(" ", "&");

          String postag = attributes.getValue("postag");
          if (postag == null || postag.equals("")) {
            postag = "_";
          } else {
            // For example, a tag "n_s" becomes "n-s".
            postag = postag.replaceAll("_", "-"); // Feats are separated by _.
          }

          String relation = attributes.getValue("relation");
          if (relation == null || relation.equals("")) {
            relation = "_";
          }

          String head = attributes.getValue("head");

          // ref falls back to wordid, then to a key built from the file name without .xml, the
          // sentence id and the word id. For example, text.xml, sentence 3, word 5 gives text|3|5.
          // XMLImporter builds the same key to look up roles.
          String ref = attributes.getValue("ref");
          if (ref == null) {
            ref = attributes.getValue("wordid");
          }
          if (ref == null) {
            ref = xml.getName().replaceFirst("\\.xml$", "") + "|" + sentenceid
                + "|" + attributes.getValue("id");
          }

          Map<String, String> wordData = new HashMap<String, String>();
          wordData.put("id", id);
          wordData.put("form", form);
          wordData.put("lemma", lemma);
          wordData.put("postag", postag);
          wordData.put("relation", relation);
          // Only the attribute's presence counts, so even artificial="" is recorded as the string
          // true.
          wordData.put("artificial", (attributes.getValue("artificial") != null) + "");
          wordData.put("head", head);
          wordData.put("ref", ref);

          // Remaining attributes, morph included, are kept with their raw values.
          for (int i = 0; i < attributes.getLength(); ++i) {
            String name = attributes.getQName(i);
            String val = attributes.getValue(i);
            if (!name.matches("id|form|lemma|postag|relation|artificial|head|ref")) {
              wordData.put(name, val);
            }
          }

          // Words whose form is DEL are normalized but never reach the tree.
          if (!form.equals("DEL")) {
            currentData.add(wordData);
          }

        } else if (qName.equalsIgnoreCase("sentence")) {
          sentenceid = attributes.getValue("id");

          // A skip attribute marks the sentence whatever its value, and its words are discarded
          // when it ends.
          if (attributes.getValue("skip") != null) {
            invalid = true;
          }
        }
      }

      @Override
      public void endElement(String uri, String localName, String qName) {
        if (qName.equalsIgnoreCase("sentence")) {
          if (!invalid) {
            List<Node> sentence = loadTree(currentData, xml.getName(), sentenceid);
            treebank.add(sentence);
          }
          // Both resets run after every sentence, skipped or not, so neither the flag nor the
          // words carry into the next sentence.
          invalid = false;
          currentData.clear();
        }
      }
    };

    saxParser.parse(xml, handler);
    return treebank;
  }
}
