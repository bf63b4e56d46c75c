import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Rewrites the res/ folders of exploded AARs (compiled for aapt2) so that Debian's aapt (v1) accepts them.
 * In place. usage: java AarResFix.java <dir holding one folder per AAR, each with res/> <file listing android attr names of framework-res.apk>
 *  - <id name="x"/>               -> <item type="id" name="x"/>
 *  - <font name="f">v</font>       -> <item type="font" name="f">v</item>
 *  - <macro name="m">v</macro>    -> removed; every @macro/m replaced by v (aapt1 has no macros)
 *  - duplicate <attr> inside one <declare-styleable> -> dropped
 *  - <dimen name="x">30%</dimen>  -> <item type="dimen" format="fraction" name="x">30%</item>
 *  - <overlayable>, <staging-public-group> -> dropped
 *  - android:X in <declare-styleable> unknown to API 29 -> local attr android_X (keeps R.styleable.*_android_X)
 *  - format/enum/flag of android:* attrs inside <declare-styleable> -> dropped (aapt1: "already defined")
 *  - folders qualified -v30 and higher -> deleted (Debian's framework-res.apk is API 29: no android:lStar etc.)
 *  - "@id/x" in layouts, menus and other XML -> "@+id/x" (aapt1 wants ids declared before use)
 */
public class AarResFix {
  static void deleteTree(Path p) throws java.io.IOException {
    try (var s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
    }
  }

  public static void main(String[] args) throws Exception {
    File root = new File(args[0]);
    Set<String> androidAttrs = new HashSet<>(Files.readAllLines(Path.of(args[1])));
    List<Path> resDirs = new ArrayList<>();
    for (File aar : Objects.requireNonNull(root.listFiles())) {
      File res = new File(aar, "res");
      if (res.isDirectory()) resDirs.add(res.toPath());
    }
    Map<String, String> macros = new HashMap<>();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(false);
    Transformer tf = TransformerFactory.newInstance().newTransformer();
    int changed = 0;
    Pattern highApi = Pattern.compile(".*-v(\\d+)$");
    int dropped = 0;
    for (Path res : resDirs) {
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
        for (Path dir : ds) {
          Matcher m = highApi.matcher(dir.getFileName().toString());
          if (m.matches() && Integer.parseInt(m.group(1)) > 29) { deleteTree(dir); dropped++; }
        }
      }
    }
    for (Path res : resDirs) {
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
        for (Path dir : ds) {
          try (DirectoryStream<Path> xs = Files.newDirectoryStream(dir, "*.xml")) {
            for (Path x : xs) {
              Document doc = dbf.newDocumentBuilder().parse(x.toFile());
              Element resources = doc.getDocumentElement();
              boolean dirty = false;
              List<Node> kids = new ArrayList<>();
              for (Node n = resources.getFirstChild(); n != null; n = n.getNextSibling()) kids.add(n);
              for (Node n : kids) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                switch (e.getTagName()) {
                  case "id": {
                    doc.renameNode(e, null, "item");
                    e.setAttribute("type", "id");
                    dirty = true;
                    break;
                  }
                  case "font": { // aapt1: "Found tag font where item is expected"
                    doc.renameNode(e, null, "item");
                    e.setAttribute("type", "font");
                    dirty = true;
                    break;
                  }
                  case "dimen": {
                    if (e.getTextContent().trim().endsWith("%")) { // aapt1: "Fraction types not allowed" in <dimen>
                      doc.renameNode(e, null, "item");
                      e.setAttribute("type", "dimen");
                      e.setAttribute("format", "fraction");
                      dirty = true;
                    }
                    break;
                  }
                  case "macro": {
                    macros.put(e.getAttribute("name"), e.getTextContent().trim());
                    resources.removeChild(e);
                    dirty = true;
                    break;
                  }
                  case "overlayable":
                  case "staging-public-group":
                  case "staging-public-group-final": {
                    resources.removeChild(e);
                    dirty = true;
                    break;
                  }
                  case "declare-styleable": {
                    Set<String> seen = new HashSet<>();
                    List<Node> attrs = new ArrayList<>();
                    for (Node a = e.getFirstChild(); a != null; a = a.getNextSibling()) attrs.add(a);
                    for (Node a : attrs) {
                      if (!(a instanceof Element) || !((Element) a).getTagName().equals("attr")) continue;
                      Element ae = (Element) a;
                      String an = ae.getAttribute("name");
                      if (!seen.add(an)) { e.removeChild(a); dirty = true; continue; }
                      if (an.startsWith("android:") && !androidAttrs.contains(an.substring(8))) {
                        // attr newer than API 29 (e.g. android:lStar): declare a local attr named android_X instead,
                        // so that R.styleable.<Styleable>_android_X still exists for the library code
                        ae.setAttribute("name", "android_" + an.substring(8));
                        ae.setAttribute("format", "reference|color|float|dimension|boolean|integer|string|fraction");
                        while (ae.getFirstChild() != null) ae.removeChild(ae.getFirstChild());
                        dirty = true;
                        continue;
                      }
                      if (an.startsWith("android:") && (ae.hasAttribute("format") || ae.hasChildNodes())) {
                        ae.removeAttribute("format");
                        while (ae.getFirstChild() != null) ae.removeChild(ae.getFirstChild());
                        dirty = true;
                      }
                    }
                    break;
                  }
                  default:
                }
              }
              if (dirty) {
                tf.transform(new DOMSource(doc), new StreamResult(x.toFile()));
                changed++;
              }
            }
          }
        }
      }
    }
    // resolve macros that point at other macros
    for (int i = 0; i < 10; i++)
      for (Map.Entry<String, String> m : macros.entrySet())
        if (m.getValue().startsWith("@macro/")) m.setValue(macros.getOrDefault(m.getValue().substring(7), m.getValue()));
    Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    int replaced = 0, idFixed = 0;
    for (Path res : resDirs) {
      List<Path> files;
      try (var s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).toList(); }
      for (Path x : files) {
        String t = Files.readString(x, StandardCharsets.UTF_8), orig = t;
        if (t.contains("@macro/")) {
          Matcher m = ref.matcher(t);
          StringBuilder sb = new StringBuilder();
          while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + x);
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
          }
          m.appendTail(sb);
          t = sb.toString();
          replaced++;
        }
        if (!x.getParent().getFileName().toString().startsWith("values") && t.contains("\"@id/")) {
          t = t.replace("\"@id/", "\"@+id/");
          idFixed++;
        }
        if (!t.equals(orig)) Files.writeString(x, t, StandardCharsets.UTF_8);
      }
    }
    System.out.println("AarResFix: " + resDirs.size() + " res dirs, " + changed + " values files rewritten, "
        + macros.size() + " macros inlined into " + replaced + " files, @id fixed in " + idFixed
        + " files, " + dropped + " folders above API 29 dropped");
  }
}
