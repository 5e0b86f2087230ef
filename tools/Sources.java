/*
 * The copy pass records every destination it keeps, and then a sweep deletes any regular file
 * under the output folder that is not in that record. A later root's file replaces an earlier one
 * at the same relative path unless their sizes and time stamps already match.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Build step (run by exec-maven-plugin before the compilers): mirrors the source roots into one
 * folder, leaving out the files and folders that the pom lists as not (yet) in the build. javac and
 * kotlinc both compile that folder only, so a left-out file is neither compiled nor found on the
 * source path. Unchanged files keep their time stamps, so incremental builds stay incremental.
 * Args: baseDir outDir root... -- excluded...   (paths relative to a root; a folder excludes all below it)
 */
public class Sources {
  public static void main(String[] a) throws IOException {
    Path base = Paths.get(a[0]), out = Paths.get(a[1]);
    List<String> args = Arrays.asList(a).subList(2, a.length);
    int sep = args.indexOf("--");
    List<String> roots = sep < 0 ? args : args.subList(0, sep);
    // Without "--", every argument after the first two is a root and nothing is excluded.
    // Exclusions are trimmed, and blank ones are dropped.
    List<String> excluded = sep < 0 ? List.of() : args.subList(sep + 1, args.size()).stream()
        .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    Set<Path> wanted = new HashSet<>();
    for (String r : roots) {
      Path root = base.resolve(r);
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
      for (Path f : files) {
        // Backslashes become slashes so that exclusions written with / also match Windows paths.
        String rel = root.relativize(f).toString().replace('\\', '/');
        // A folder exclusion matches only whole segments: "a/b" drops "a/b/C.java" but not
        // "a/bc/C.java", with or without a trailing slash.
        if (excluded.stream().anyMatch(e -> rel.equals(e) || rel.startsWith(e.endsWith("/") ? e : e + "/"))) continue;
        Path dst = out.resolve(rel);
        wanted.add(dst);
        if (Files.exists(dst) && Files.getLastModifiedTime(dst).equals(Files.getLastModifiedTime(f))
            && Files.size(dst) == Files.size(f)) continue;
        Files.createDirectories(dst.getParent());
        // COPY_ATTRIBUTES carries the source's time stamp over, so the size-and-time check above
        // skips this file on the next run.
        Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    // Both sides are built from out, so their paths compare equal. Emptied folders are left in
    // place.
    if (Files.isDirectory(out)) {
      List<Path> stale;
      try (Stream<Path> s = Files.walk(out)) { stale = s.filter(p -> Files.isRegularFile(p) && !wanted.contains(p)).collect(Collectors.toList()); }
      for (Path p : stale) Files.delete(p);
    }
    System.out.println("[sources] " + wanted.size() + " files in " + out + ", " + excluded.size() + " exclusions");
  }
}
