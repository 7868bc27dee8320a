/*
 * Thin static wrappers around java.nio.file: building relative paths, creating filesystem
 * exceptions and a one-level tree walk.
 */
package util.files;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class FileWalkUtils {

    /**
     * Prefixes the parts with .., so {"a", "b"} gives ../a/b relative to the working directory.
     */
    public static Path resolveParentPath(String[] paths) {
        return Paths.get("..", paths);
    }

    public static void noOpFirst() {
        /* no-op */
    }

    /**
     * Only builds the exception; the caller decides whether to throw it.
     */
    public static FileSystemException newFileSystemException(String s) {
        return new FileSystemException(s);
    }

    public static FileSystemLoopException newFileSystemLoopException(String s) {
        return new FileSystemLoopException(s);
    }

    /**
     * The empty first element adds nothing, so {"a", "b"} gives a/b; with no parts the result is
     * an empty path.
     */
    public static Path resolveCurrentPath(String[] paths) {
        return Paths.get("", paths);
    }

    public static void noOpSecond() {
        /* no-op */
    }

    // Walks only the start path and its direct entries (depth 1).
    public static void walkFileTree(Path start, Set<FileVisitOption> options, FileVisitor<? super Path> visitor) throws IOException {
        // At depth 1, subdirectories reach the visitor through visitFile and are not entered; only
        // start gets preVisitDirectory and postVisitDirectory.
        Files.walkFileTree(start, options, 1, visitor);
    }

}
