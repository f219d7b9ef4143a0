// Rewrites the old support-library class names in compiled classes to their AndroidX names, as the Android
// build's jetifier does (SmartRefreshLayout 2.x on Maven Central is built against the support library).
// Run as a single-file program: java tools/Jetify.java <classes dir>...
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class Jetify {
    /**
     * Keys are the part of a name after android/support/, such as v4/view/ViewCompat; a name not
     * listed here keeps its support-library form.
     */
    static final Map<String, String> CLASSES = Map.ofEntries(
        Map.entry("v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
        Map.entry("v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
        Map.entry("v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
        Map.entry("v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
        Map.entry("v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
        Map.entry("v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
        Map.entry("v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
        Map.entry("v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
        Map.entry("v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
        Map.entry("v4/app/Fragment", "androidx/fragment/app/Fragment"),
        Map.entry("v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
        Map.entry("v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
        Map.entry("v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
        Map.entry("design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
        Map.entry("design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));
    /**
     * Group 1 is the optional package path with its trailing slash, and group 2 is the simple
     * name. In Landroid/support/v4/view/ViewCompat$1; group 1 is v4/view/ and group 2 is
     * ViewCompat; the match stops before $, so inner-class suffixes survive the rename.
     */
    static final Pattern NAME = Pattern.compile("android/support/([a-z0-9/]+/)?([A-Za-z0-9_]+)");

    public static void main(String[] dirs) throws IOException {
        for (String dir : dirs) {
            if (!Files.isDirectory(Paths.get(dir))) continue;
            try (var files = Files.walk(Paths.get(dir))) {
                // The cast lets for-each walk the stream, and the try closes the stream.
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    byte[] bytes = Files.readAllBytes(file);
                    // ISO-8859-1 turns each byte into one char, so this is a plain byte search for
                    // the prefix. Only files that contain it are rewritten.
                    if (new String(bytes, "ISO-8859-1").contains("android/support/")) Files.write(file, rewrite(bytes, file));
                }
            }
        }
    }

    static String rename(String utf8) {
        Matcher m = NAME.matcher(utf8);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            // Group 1 is absent for a class directly under android/support/, so the lookup then
            // uses the simple name alone.
            String pkg = m.group(1) == null ? "" : m.group(1);
            // Every annotation class maps by prefix, so android/support/annotation/NonNull becomes
            // androidx/annotation/NonNull.
            String to = pkg.equals("annotation/") ? "androidx/annotation/" + m.group(2) : CLASSES.get(pkg + m.group(2));
            // names AndroidX itself still uses (android.support.v4.app.INotificationSideChannel) stay
            m.appendReplacement(out, Matcher.quoteReplacement(to == null ? m.group() : to));
        }
        return m.appendTail(out).toString();
    }

    /** Copies the class file, renaming inside the constant pool's Utf8 entries; the rest is copied as it is. */
    static byte[] rewrite(byte[] bytes, Path file) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        // The magic number and the minor and major versions are 8 bytes and stay unchanged.
        out.write(in.readNBytes(8));
        // The count is one more than the number of pool slots used, because slots start at index
        // 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the class file's two-byte length plus modified UTF-8,
                // so the length is recomputed after the rename.
                case 1 -> out.writeUTF(rename(in.readUTF()));
                case 7, 8, 16, 19, 20 -> out.write(in.readNBytes(2));
                case 15 -> out.write(in.readNBytes(3));
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.write(in.readNBytes(4));
                // Long and Double constants fill two slots, so the next index is skipped.
                case 5, 6 -> { out.write(in.readNBytes(8)); i++; }
                default -> throw new IllegalStateException(file + ": constant pool tag " + tag);
            }
        }
        // Fields, methods and attributes refer to constants by index, and the indices are
        // unchanged, so the rest of the file is copied as it is.
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }
}
