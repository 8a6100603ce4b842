/*
 * Same listing logic as the standard version, but through the FileConnection and
 * FileSystemRegistry classes of the com.siemens.mp.io.file package, used by the picker when the
 * standard API is absent. Roots come back as a trimmed array; folder listings begin with "..."
 * followed by folders and then files; any exception yields null.
 */
package JalroVo;

import com.siemens.mp.io.file.FileConnection;
import com.siemens.mp.io.file.FileSystemRegistry;

import java.util.Enumeration;

import javax.microedition.io.Connector;

public final class jsr75_Siemens {

    public static String[] get_roots() {
        try {
            Enumeration enum1 = FileSystemRegistry.listRoots();
            // The loop fills at most 18 slots before an exception ends the call with null.
            String[] buffer = new String[18];
            int i = 0;
            while (enum1.hasMoreElements()) {
                buffer[i] = (String) enum1.nextElement();
                i++;
            }
            String[] string = new String[i];
            for (int k = 0; k < i; k++) {
                string[k] = buffer[k];
            }
            return string;
        } catch (Exception e) {
            return null;
        }
    }

    public static String[] get_folders_files(String path) {
        try {
            FileConnection fc = (FileConnection) Connector.open("file:///" + path);
            Enumeration enum1;
            try {
                // Passing true asks for hidden entries too.
                enum1 = fc.list("*", true);
            } finally {
                fc.close();
            }
            // Up to 800 folders and 800 files; a larger listing throws and returns null.
            String[] folders = new String[800];
            String[] files = new String[800];
            int i = 0;
            int m = 0;
            while (enum1.hasMoreElements()) {
                String name = (String) enum1.nextElement();
                if (name.endsWith("/")) {
                    folders[i] = name;
                    i++;
                } else {
                    files[m] = name;
                    m++;
                }
            }
            // Index 0 is the "..." entry the picker treats as the way up.
            String[] string = new String[i + m + 1];
            string[0] = "...";
            int k = 1;
            for (int j = 0; j < i; j++) {
                string[k] = folders[j];
                k++;
            }
            for (int j = 0; j < m; j++) {
                string[k] = files[j];
                k++;
            }
            return string;
        } catch (Exception e) {
            return null;
        }
    }
}
