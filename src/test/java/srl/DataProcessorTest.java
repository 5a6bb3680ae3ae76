/*
 * Runs DataProcessor.main end to end in its export and import modes on a small treebank written to
 * a temporary folder, capturing standard output and comparing it with exact strings. Export checks
 * compare the printed dataset, while import checks compare the written XML with the input plus the
 * added semanticRole attributes. Runs on a directory must handle only the .xml files in it. The
 * last test checks the usage text and the error messages for missing or wrong paths.
 */
package srl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Both modes run end to end through DataProcessor.main. **/
public class DataProcessorTest {
  /**
   * TemporaryFolder gives each test a fresh directory that is deleted afterwards, so names such as
   * tb.xml and labels.txt never clash between tests.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Word 3 carries its own ref r1, while the other words get file|sentence|word refs built from
   * the file name. Sentence 2 gives morph apart from the postag. The import tests expect this
   * exact text back with only semanticRole added, so the version attribute and the escaped
   * ampersand must survive the copy unchanged.
   */
  static final String TREEBANK = "<treebank version=\"1.5\">\n"
      + "  <annotator><short>x &amp; y</short></annotator>\n"
      + "  <sentence id=\"1\">\n"
      + "    <word id=\"1\" form=\"ἐν\" lemma=\"ἐν\" postag=\"r--------\" relation=\"AuxP\" head=\"3\"/>\n"
      + "    <word id=\"2\" form=\"πόλει\" lemma=\"πόλις\" postag=\"n-s---fd-\" relation=\"ADV\""
      + " head=\"1\" semanticRole=\"LOC\"/>\n"
      + "    <word id=\"3\" form=\"Λέγει\" lemma=\"λέγω\" postag=\"v3spia---\" relation=\"PRED\""
      + " head=\"0\" ref=\"r1\"/>\n"
      + "    <word id=\"4\" form=\".\" lemma=\".\" postag=\"u--------\" relation=\"AuxK\" head=\"0\"/>\n"
      + "  </sentence>\n"
      + "  <sentence id=\"2\">\n"
      + "    <word id=\"1\" form=\"λέγω\" lemma=\"λέγω\" postag=\"v--------\" morph=\"1spia---\""
      + " relation=\"PRED\" head=\"0\"/>\n"
      + "  </sentence>\n"
      + "</treebank>";

  /**
   * UTF-8 on both write and read keeps the Greek forms byte for byte, so string comparisons with
   * the expected output hold on any platform default charset.
   */
  File write(File file, String text) throws Exception {
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  /** Run the program and return what it printed. **/
  String run(String... args) throws Exception {
    // The real stream is kept and restored in finally, so a failing main does not leave later
    // tests printing into this buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // Autoflush and UTF-8 make every println reach the buffer in the encoding that
    // toString("UTF-8") decodes below.
    System.setOut(new PrintStream(captured, true, "UTF-8"));
    try {
      DataProcessor.main(args);
    } finally {
      System.setOut(out);
    }
    return captured.toString("UTF-8");
  }

  @Test
  public void exportWritesOneLinePerWord() throws Exception {
    File xml = write(tmp.newFile("tb.xml"), TREEBANK);
    // Expected output: the form of word 3 comes out lowercased, the punctuation word gets PUNCT in
    // both class columns, an empty feature list prints as an underscore, and each sentence ends
    // with a blank line.
    assertEquals("1\tἐν\tἐν\tadverbial\tpreposition\t_\t3\tAuxP\t_\ttb|1|1\n"
        + "2\tπόλει\tπόλις\tnominal\tcommon\tNUM=sg|GEND=fem|CASE=dat\t1\tADV\tLOC\ttb|1|2\n"
        + "3\tλέγει\tλέγω\tverbal\tfinite\tPERS=3|NUM=sg|TENSE=pres|MOOD=ind|VOICE=act\t0\tPRED\t_\tr1\n"
        + "4\t.\t.\tPUNCT\tPUNCT\t_\t0\tAuxK\t_\ttb|1|4\n\n"
        + "1\tλέγω\tλέγω\tverbal\tfinite\tPERS=1|NUM=sg|TENSE=pres|MOOD=ind|VOICE=act\t0\tPRED\t_\ttb|2|1\n\n",
        run("export", xml.getPath()));
  }

  @Test
  public void exportDirectoryReadsOnlyXmlFiles() throws Exception {
    File dir = tmp.newFolder("in");
    write(new File(dir, "a.xml"), TREEBANK);
    write(new File(dir, "notes.txt"), "<treebank><sentence id=\"9\"><word id=\"1\" form=\"x\"/>"
        + "</sentence></treebank>");
    String dataset = run("export", dir.getPath());
    // Splitting with limit -1 keeps trailing empty strings, so this counts newline characters: 5
    // word lines plus 2 sentence-ending blank lines give 7, which shows notes.txt added no lines.
    assertEquals(7, dataset.split("\n", -1).length - 1);
    // Refs use the file name without its extension, here a rather than tb.
    assertEquals("4\t.\t.\tPUNCT\tPUNCT\t_\t0\tAuxK\t_\ta|1|4", dataset.split("\n")[3]);
  }

  @Test
  public void importAddsRolesAndKeepsTheRest() throws Exception {
    File xml = write(tmp.newFile("tb.xml"), TREEBANK);
    File labels = write(tmp.newFile("labels.txt"), "r1\tA0\ntb|1|4\tPUNCT\n");
    File out = new File(tmp.getRoot(), "out.xml");
    // A successful import prints nothing. Labels are matched by ref: r1 is the explicit ref of
    // word 3 and tb|1|4 is the derived ref of word 4.
    assertEquals("", run("import", labels.getPath(), xml.getPath(), out.getPath()));
    assertEquals(TREEBANK
        .replace("ref=\"r1\"/>", "ref=\"r1\" semanticRole=\"A0\"/>")
        .replace("AuxK\" head=\"0\"/>", "AuxK\" head=\"0\" semanticRole=\"PUNCT\"/>"),
        read(out));
  }

  @Test
  public void importDirectoryCopiesOnlyXmlFiles() throws Exception {
    File in = tmp.newFolder("in");
    File out = tmp.newFolder("out");
    write(new File(in, "a.xml"), TREEBANK);
    write(new File(in, "notes.txt"), "not a treebank");
    // Only word 1 of TREEBANK ends with head="3"/>, so the replace below targets the same word
    // that the ref a|1|1 names.
    File labels = write(tmp.newFile("labels.txt"), "a|1|1\tLOC\n");
    run("import", labels.getPath(), in.getPath(), out.getPath());
    assertEquals(TREEBANK.replace("head=\"3\"/>", "head=\"3\" semanticRole=\"LOC\"/>"),
        read(new File(out, "a.xml")));
    assertFalse(new File(out, "notes.txt").exists());
  }

  @Test
  public void missingPathsAndArgumentsAreReported() throws Exception {
    // With no arguments the program prints usage; too few import arguments and an unknown mode
    // must print the very same text.
    String usage = run();
    assertTrue(usage.startsWith("%Usage%"));
    assertEquals(usage, run("import", "labels.txt", "in.xml"));
    assertEquals(usage, run("check", "in.xml"));
    File labels = write(tmp.newFile("labels.txt"), "r1\tA0\n");
    File in = tmp.newFolder("in");
    File file = tmp.newFile("file.xml");
    String missing = new File(tmp.getRoot(), "missing").getPath();
    assertEquals("Error: file does not exist (" + missing + ")\n", run("export", missing));
    assertEquals("Error: file does not exist (" + missing + ")\n",
        run("import", missing, in.getPath(), in.getPath()));
    assertEquals("Error: file does not exist (" + missing + ")\n",
        run("import", labels.getPath(), missing, in.getPath()));
    assertEquals("Error: file does not exist (" + missing + ")\n",
        run("import", labels.getPath(), in.getPath(), missing));
    // An existing plain file given as output when the input is a directory is refused.
    assertEquals("Error: output is not a directory (" + file.getPath() + ")\n",
        run("import", labels.getPath(), in.getPath(), file.getPath()));
  }
}
