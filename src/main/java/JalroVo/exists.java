/*
 * Static helpers: a class lookup that tells which file API is present, and an extension test that
 * sorts file names into the type codes used to index the picker's flags.
 */
package JalroVo;

public final class exists {

    public static final boolean classExists(String class_name) {
        try {
            Class.forName(class_name);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    // 1 - class file, 2 - java source, 3 - archive, 0 - anything else
    public static final int fileType(String file_name) {
        // Only all-lower or all-upper extensions match, so "x.Jar" gives 0.
        if (file_name.endsWith(".class") | file_name.endsWith(".CLASS")) {
            return 1;
        } else if (file_name.endsWith(".java") | file_name.endsWith(".JAVA")) {
            return 2;
        } else if (file_name.endsWith(".jar") | file_name.endsWith(".JAR") | file_name.endsWith(".zip") | file_name.endsWith(".ZIP")) {
            return 3;
        }
        return 0;
    }
}
