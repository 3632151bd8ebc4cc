/*
 * Points compiled classes at the AndroidX names in place of the old support library names. main
 * picks the .class files under each given directory whose bytes contain the old prefix, and
 * overwrites each one with the result of rewrite. rewrite changes only the UTF-8 entries of the
 * constant pool and copies everything after the pool unchanged, since the rest of the file refers
 * to the pool by index.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step (prepare.sh): SmartRefreshLayout 2.0.x is compiled against the support library; this points its
 * classes at the AndroidX names, as the Android build's jetifier would. It rewrites the names in each class's
 * constant pool; the rest of the class file refers to the pool by index and is copied as is.
 * Usage: java Jetify.java <classes dir>...
 */
public class Jetify {
    /**
     * map applies these pairs in order. The ViewPager entry must come before the general v4/view/
     * prefix, or ViewPager would land in the core view package.
     */
    private static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            // Arguments that are not directories are skipped without error.
            if (!Files.isDirectory(Paths.get(dir))) continue;
            List<Path> classes;
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                // The file list is collected and the walk stream closed before any file is
                // written.
                classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                byte[] in = Files.readAllBytes(p);
                // ISO-8859-1 maps each byte to one char, which makes this a byte search; files
                // without the prefix are left untouched.
                if (!new String(in, StandardCharsets.ISO_8859_1).contains("android/support/")) continue;
                Files.write(p, rewrite(in));
            }
        }
    }

    private static String map(String s) {
        for (String[] m : MAP) {
            // Each pair also rewrites the dotted form, e.g. android.support.annotation.NonNull
            // becomes androidx.annotation.NonNull.
            s = s.replace(m[0], m[1]).replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        }
        return s;
    }

    private static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeInt(r.readInt());
        w.writeShort(r.readUnsignedShort());
        w.writeShort(r.readUnsignedShort());
        int count = r.readUnsignedShort();
        w.writeShort(count);
        // Pool indices start at 1, so count - 1 slots follow.
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the class file's modified UTF-8 with a two-byte length,
                // so a mapped name may change length.
                case 1: w.writeUTF(map(r.readUTF())); break;
                case 7: case 8: case 16: case 19: case 20: w.writeShort(r.readUnsignedShort()); break;
                case 15: w.writeByte(r.readUnsignedByte()); w.writeShort(r.readUnsignedShort()); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: w.writeInt(r.readInt()); break;
                // Long and double entries take two slots, so the next index is skipped.
                case 5: case 6: w.writeLong(r.readLong()); i++; break;
                // The size of an unknown entry can't be known, so the pool can't be walked past
                // it.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        byte[] rest = r.readAllBytes();
        w.write(rest);
        w.flush();
        return bytes.toByteArray();
    }
}
