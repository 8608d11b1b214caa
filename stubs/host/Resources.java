// Part of the stand-in host: lists data files on the classpath, as the game's resource manager would.
package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

public final class Resources {
    private Resources() {}

    /** Calls back with the path (below {@code root}) and text of each file whose path matches {@code pattern}. */
    public static void read(String root, String pattern, BiConsumer<String, String> consumer) {
        try {
            Enumeration<URL> roots = Resources.class.getClassLoader().getResources(root);
            // Every classpath root's matches are passed on, so a path in two roots gives two
            // calls; the game's resource manager keeps only the top pack's file for each path.
            for (URL url : Collections.list(roots)) {
                if (url.getProtocol().equals("jar")) {
                    try (FileSystem fs = FileSystems.newFileSystem(url.toURI(), Collections.emptyMap())) {
                        walk(fs.getPath(root), pattern, consumer);
                    }
                } else {
                    walk(Path.of(url.toURI()), pattern, consumer);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void walk(Path dir, String pattern, BiConsumer<String, String> consumer) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String relative = dir.relativize(file).toString().replace('\\', '/');
                if (relative.matches(pattern)) {
                    consumer.accept(relative, Files.readString(file, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
