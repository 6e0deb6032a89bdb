import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

/**
 * Build step: writes the R class of each AAR's package from the AAR's R.txt, which Debian's aapt
 * cannot make, since it cannot compile the AARs' resources. The libraries' code needs these classes
 * at run time (view tags, styleable arrays). Each name gets one id in package 0x7e, the same in
 * every library; framework attributes in styleable arrays keep their ids. A name that the app's own
 * resources also define (the R.java that aapt wrote, third argument) keeps the app's id, so that a
 * library finds what the app's resources give it, such as the attributes of an AppCompat theme.
 * Usage: java tools/AarRClasses.java <file listing the AARs, ':'-separated> <output source folder>
 *        [<the app's R.java>]
 */
public final class AarRClasses {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern APP_TYPE = Pattern.compile("public static final class (\\w+)");
    private static final Pattern APP_FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*0x([0-9a-fA-F]+);");
    private static final Map<String, Integer> TYPE_IDS = new LinkedHashMap<>();
    private static final Map<String, Integer> IDS = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        Path output = Path.of(args[1]);
        if (args.length > 2) {
            String type = null;
            for (String line : Files.readAllLines(Path.of(args[2]))) {
                Matcher matcher = APP_TYPE.matcher(line);
                if (matcher.find()) {
                    type = matcher.group(1);
                } else if (type != null && (matcher = APP_FIELD.matcher(line)).find()) {
                    IDS.put(type + "/" + matcher.group(1), Integer.parseUnsignedInt(matcher.group(2), 16));
                }
            }
        }
        for (String aar : Files.readString(Path.of(args[0])).trim().split(":")) {
            if (!aar.endsWith(".aar")) {
                continue;
            }
            try (ZipFile zip = new ZipFile(aar)) {
                if (zip.getEntry("R.txt") == null) {
                    continue;
                }
                Matcher matcher = PACKAGE.matcher(read(zip, "AndroidManifest.xml"));
                if (!matcher.find()) {
                    continue;
                }
                String pkg = matcher.group(1);
                Path file = output.resolve(pkg.replace('.', '/')).resolve("R.java");
                Files.createDirectories(file.getParent());
                Files.writeString(file, rClass(pkg, read(zip, "R.txt")));
            }
        }
    }

    private static String read(ZipFile zip, String name) throws IOException {
        try (InputStream input = zip.getInputStream(zip.getEntry(name))) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int id(String type, String name) {
        int typeId = TYPE_IDS.computeIfAbsent(type, key -> TYPE_IDS.size() + 1);
        return IDS.computeIfAbsent(type + "/" + name,
                key -> 0x7e000000 | typeId << 16 | (int) IDS.entrySet().stream()
                        .filter(e -> e.getKey().startsWith(type + "/") && e.getValue() >>> 24 == 0x7e).count());
    }

    private static String rClass(String pkg, String rTxt) {
        Map<String, List<String>> fields = new TreeMap<>();
        Map<String, String[]> arrays = new LinkedHashMap<>();
        List<String[]> indexes = new ArrayList<>();
        for (String line : rTxt.split("\n")) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length < 4) {
                continue;
            }
            if (parts[0].equals("int[]")) {
                String values = parts[3].replaceAll("[{}\\s]", "");
                arrays.put(parts[2], values.isEmpty() ? new String[0] : values.split(","));
            } else if (parts[1].equals("styleable")) {
                indexes.add(parts);
            } else {
                fields.computeIfAbsent(parts[1], key -> new ArrayList<>()).add(
                        "public static final int " + parts[2] + " = 0x" + Integer.toHexString(id(parts[1], parts[2])) + ";");
            }
        }
        for (String[] index : indexes) {
            String name = index[2];
            int position = Integer.parseInt(index[3]);
            for (Map.Entry<String, String[]> array : arrays.entrySet()) {
                String prefix = array.getKey() + "_";
                if (name.startsWith(prefix) && position < array.getValue().length
                        && Integer.decode(array.getValue()[position]) == 0) {
                    array.getValue()[position] = "0x" + Integer.toHexString(id("attr", name.substring(prefix.length())));
                }
            }
            fields.computeIfAbsent("styleable", key -> new ArrayList<>()).add(
                    "public static final int " + name + " = " + position + ";");
        }
        for (Map.Entry<String, String[]> array : arrays.entrySet()) {
            fields.computeIfAbsent("styleable", key -> new ArrayList<>()).add(
                    "public static final int[] " + array.getKey() + " = {" + String.join(", ", array.getValue()) + "};");
        }
        StringBuilder source = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> type : fields.entrySet()) {
            source.append("    public static final class ").append(type.getKey()).append(" {\n");
            for (String field : type.getValue()) {
                source.append("        ").append(field).append('\n');
            }
            source.append("    }\n");
        }
        return source.append("}\n").toString();
    }
}
