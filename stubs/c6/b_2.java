// Stand-in for an R8-renamed file utility (c6.b_2): A(src, dst) copies the file's contents, replacing dst.
package c6;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class b_2 {
    private b_2() {
    }

    public static void A(File src, File dst) throws IOException {
        Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
