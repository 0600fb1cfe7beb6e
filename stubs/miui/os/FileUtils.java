// Stand-in for the phone maker's miui.os.FileUtils, on java.nio.file: chmod sets a path's POSIX
// permission bits, copyFile copies a file over its target, rm deletes a file or a whole directory.
package miui.os;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Stream;

public class FileUtils {

    public static boolean chmod(String path, int mode) {
        // PosixFilePermission lists owner read..others execute, i.e. bits 0400 down to 0001.
        PosixFilePermission[] all = PosixFilePermission.values();
        Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
        for (int i = 0; i < all.length; i++) {
            if ((mode & (0400 >> i)) != 0) {
                permissions.add(all[i]);
            }
        }
        try {
            Files.setPosixFilePermissions(Paths.get(path), permissions);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean copyFile(File src, File dst) {
        try {
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static boolean rm(String path) {
        Path root = Paths.get(path);
        if (!Files.exists(root, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            return false;
        }
        // Deepest paths first, so each directory is empty when it is deleted.
        try (Stream<Path> paths = Files.walk(root)) {
            paths.sorted((a, b) -> b.getNameCount() - a.getNameCount()).forEach(p -> p.toFile().delete());
        } catch (IOException | RuntimeException e) {
            return false;
        }
        return !Files.exists(root, java.nio.file.LinkOption.NOFOLLOW_LINKS);
    }
}
