/*
 * Command-line entry point that dispatches on the first argument. "export" hands one XML file, or
 * every entry of a directory, to an XMLExtractor. "import" loads a labeled table into an
 * XMLImporter, then copies the input XML to the output with semantic roles added. Missing paths
 * print an error, and too few arguments or an unknown command print the usage text.
 */
package srl;

import java.io.File;

/** MAIN class to manage SRL data. **/
public class DataProcessor {
  /** MAIN CLI EXECUTABLE. **/
  public static void main(String[] args) throws Exception {
    String usage = "%Usage%\n[Create dataset] java -jar DataProcessor.jar export [XML_OR_DIRECTORY]\n"
        + "[Import semantic roles] java -jar DataProcessor.jar import [LABELED_TXT] "
        + "[INPUT_XML_OR_DIRECTORY] [OUTPUT_XML_OR_DIRECTORY]";
    if (args.length > 1) {
      if (args[0].equals("export")) {
        XMLExtractor extr = new XMLExtractor();

        File input_f = new File(args[1]);
        if (input_f.exists()) {
          if (input_f.isDirectory()) {
            // listFiles passes every directory entry unfiltered, subdirectories included.
            extr.extract_from_directory(input_f.listFiles());
          } else {
            extr.extract_from_xml(input_f);
          }
        } else {
          System.out.println("Error: file does not exist (" + args[1] + ")");
        }

      } else if (args[0].equals("import")) {
        // Import needs three paths after the command, so fewer than four arguments fall back to
        // the usage text.
        if (args.length > 3) {
          File labeled_table = new File(args[1]);

          if (labeled_table.exists()) {
            XMLImporter imp = new XMLImporter(labeled_table);

            File input_f = new File(args[2]);
            if (input_f.exists()) {
              // A directory input requires an existing output directory, because copy_dir writes
              // each XML file into it under the same name. A single-file input is written straight
              // to the output path, which need not exist yet.
              if (input_f.isDirectory()) {
                File output_f = new File(args[3]);
                if (output_f.exists()) {
                  if (output_f.isDirectory()) {
                    imp.copy_dir(input_f, output_f);
                  } else {
                    System.out.println("Error: output is not a directory (" + args[3] + ")");
                  }
                } else {
                  System.out.println("Error: file does not exist (" + args[3] + ")");
                }
              } else {
                File output_f = new File(args[3]);
                imp.copy_single_file(input_f, output_f);
              }
            } else {
              System.out.println("Error: file does not exist (" + args[2] + ")");
            }
          } else {
            System.out.println("Error: file does not exist (" + args[1] + ")");
          }

        } else {
          System.out.println(usage);
        }
      } else {
        System.out.println(usage);
      }
    } else {
      System.out.println(usage);
    }
  }
}
