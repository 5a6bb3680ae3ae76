/*
 * Checks the loader and Node rules that the exported dataset rests on: which sentences and words
 * loading keeps, how refs and head positions are set, and how featuresFromPerseusTag and realRel
 * turn postags, lemmas and relations into feature values. Nodes are either loaded from a small XML
 * in a temporary file or built directly with the seven-argument Node constructor.
 */
package srl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that the dataset rests on: how treebanks are read and how postags become features. **/
public class TreebankRulesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void loaderDropsSkippedSentencesDeletedWordsAndBareApostrophes() throws Exception {
    File xml = tmp.newFile("bank.xml");
    // The skipped sentence, the DEL word and the bare £ word are all dropped, leaving words 3 and
    // 4. Underscores in a postag become hyphens, and a wordid attribute replaces the derived ref.
    Files.write(xml.toPath(), ("<treebank>"
        + "<sentence id=\"1\" skip=\"yes\"><word id=\"1\" form=\"a\"/></sentence>"
        + "<sentence id=\"2\">"
        + "<word id=\"1\" form=\"DEL\" head=\"0\"/>"
        + "<word id=\"2\" form=\"£\" head=\"1\"/>"
        + "<word id=\"3\" form=\"Δ£\" lemma=\"δέ\" postag=\"g________\" head=\"1\"/>"
        + "<word id=\"4\" form=\"Ἀθῆναι\" lemma=\"Ἀθῆναι\" head=\"3\" wordid=\"w4\"/>"
        + "</sentence></treebank>").getBytes(StandardCharsets.UTF_8));

    List<List<Node>> bank = new TreebankLoader().parseXML(xml);
    assertEquals(1, bank.size());
    List<Node> tree = bank.get(0);
    assertEquals(2, tree.size());
    Node de = tree.get(0);
    assertEquals("δ'", de.form);
    assertEquals("g--------", de.pos);
    assertEquals("bank|2|3", de.ref);
    assertEquals(0, de.getHeadId(tree)); // Its head was the DEL word.
    Node athens = tree.get(1);
    assertEquals("Ἀθῆναι", athens.form);
    assertEquals("w4", athens.ref);
    // Word 4's head is word 3, now the first kept word, so getHeadId gives its 1-based position in
    // the tree rather than its id.
    assertEquals(1, athens.getHeadId(tree));
  }

  /**
   * Fixes the relation to OBJ and the ref to r. In the result, index 0 is the class, 1 the
   * subclass, and the asserts use 3 NUM, 4 TENSE, 6 VOICE, 7 GEND and 8 CASE.
   */
  String[] features(String form, String lemma, String pos, String morph) {
    return new Node(form, lemma, pos, morph, "OBJ", "false", "r").featuresFromPerseusTag();
  }

  @Test
  public void perseusTagsBecomeFeatures() {
    // The form [G] marks a gap: the class becomes GAP and the call also rewrites form and rel on
    // the node itself.
    Node gap = new Node("[G]", "x", "v", "3spia---", "OBJ", "false", "r");
    assertEquals("GAP", gap.featuresFromPerseusTag()[0]);
    assertEquals("...", gap.form);
    assertEquals("GAP", gap.rel);

    assertArrayEquals(new String[] {"verbal", "infinitive", null, null, "TENSE=aor", null,
        "VOICE=act", null, null, null}, features("λέξαι", "λέγω", "v", "--ana---"));
    // A participle with no tense is present.
    assertArrayEquals(new String[] {"verbal", "participle", null, "NUM=sg", "TENSE=pres", null,
        "VOICE=mid", "GEND=masc", "CASE=nom", null}, features("λεγόμενος", "λέγω", "v", "-s-pmmn-"));
  }

  @Test
  public void passiveIsMiddleOnlyInPresentImperfectAndPerfect() {
    assertEquals("VOICE=mid", features("λέγεται", "λέγω", "v", "3spip---")[6]);
    assertEquals("VOICE=mid", features("λέλεκται", "λέγω", "v", "3srip---")[6]);
    assertEquals("VOICE=pass", features("ἐλέχθη", "λέγω", "v", "3saip---")[6]);
  }

  @Test
  public void lemmaOverridesTheClassFromPos() {
    // The lemma alone decides the article class here, even though the pos is p.
    String[] article = features("ὁ", "\u1f41", "p", "-s---mn-");
    assertEquals("adjectival", article[0]);
    assertEquals("article", article[1]);
    String[] indefinite = features("πάντες", "πᾶς", "a", "-p----n-");
    assertEquals("indefinite", indefinite[1]);
    assertEquals("GEND=masc", indefinite[7]);
  }

  @Test
  public void coordinationRelationSkipsConjunctsWithoutRelation() {
    Node coord = new Node("καί", "καί", "c", null, "COORD", "false", "c");
    assertNull(coord.realRel(Arrays.asList(coord)));
    Node empty = new Node("ἐν", "ἐν", "r", null, "AuxP", "false", "p");
    Node object = new Node("λόγον", "λόγος", "n", null, "OBJ_CO", "false", "o");
    empty.head = coord;
    object.head = coord;
    assertEquals("OBJ_CO", coord.realRel(Arrays.asList(coord, empty, object)));
  }
}
