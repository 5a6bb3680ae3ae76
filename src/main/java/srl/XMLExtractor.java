package srl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Export the words of XML treebanks as a dataset, one line a word, on standard output. **/
public class XMLExtractor {
  /** Reader of the treebanks. **/
  TreebankLoader loader = new TreebankLoader();

  /** Export every XML file of a directory. **/
  public void extract_from_directory(File[] files) throws Exception {
    for (File f : files) {
      if (f.getName().matches(".*xml")) { // Ignore non-xml files, as XMLImporter.copy_dir does.
        extract_from_xml(f);
      }
    }
  }

  /** Export a single file: a tab-separated line per word, a blank line after each sentence. **/
  public void extract_from_xml(File xml) throws Exception {
    for (List<Node> tree : loader.parseXML(xml)) {
      for (int i = 0; i < tree.size(); ++i) {
        Node n = tree.get(i);
        // The loader keeps the whole postag in pos, and featuresFromPerseusTag reads pos as its
        // first letter and morph as the positions after it.
        String postag = n.pos;
        if (n.morph == null) {
          n.morph = postag.substring(1);
        }
        n.pos = postag.substring(0, 1);
        String[] features = n.featuresFromPerseusTag(); // Rewrites form, lemma and rel for gaps.

        List<String> feats = new ArrayList<String>();
        for (int j = 2; j < features.length; ++j) {
          if (features[j] != null) {
            feats.add(features[j]);
          }
        }
        Object role = n.otherAttributes.get("semanticRole");

        System.out.println((i + 1) + "\t" + n.form + "\t" + n.lemma + "\t" + features[0] + "\t"
            + features[1] + "\t" + (feats.isEmpty() ? "_" : String.join("|", feats)) + "\t"
            + n.getHeadId(tree) + "\t" + n.rel + "\t" + (role == null ? "_" : role) + "\t"
            + n.ref);
      }
      System.out.println();
    }
  }
}
