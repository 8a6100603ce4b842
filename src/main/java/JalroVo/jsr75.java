/*
 * Lists file-system roots and folder contents through the standard FileConnection API and returns
 * them as plain string arrays, or null when any step throws. Folder listings put a "..." entry
 * first, then folders, then files, in the shape the picker's icon and selection code expects.
 */
package JalroVo;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class jsr75 {

    public static String[] get_roots() {
        try {
            Enumeration enum1 = FileSystemRegistry.listRoots();
            // Room for 18 roots; more raise an exception, which the catch turns into null.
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
                enum1 = fc.list("*", true);
            } finally {
                fc.close();
            }
            // Each kind holds up to 800 names, collected apart so that folders come before files.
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
            // One extra slot for "..."; with 2 folders and 3 files the array has 6 entries.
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
