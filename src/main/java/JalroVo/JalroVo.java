/*
 * Runs a file picker on a phone screen. The constructor picks a file-system backend, loads the
 * icons and the last saved folder. start() shows a wait form, and run() then lists the current
 * path on a new thread and shows it as a list. Each choice in commandAction changes the shared
 * static path and calls start() again, moves up through sub_path(), or ends with close(). close()
 * saves the folder part of path and returns to the screen that was current before.
 */
package JalroVo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class JalroVo implements Runnable, CommandListener {

    Display display;
    Displayable displayable;
    /**
     * Shared across instances: folder paths end in "/", the empty string means the list of roots,
     * and after a file is picked it holds that file's full path.
     */
    public static String path = "";
    String title;
    String[] string;
    Image[] image;
    Image disc;
    Image file;
    Image folder;
    Image up;
    Image main;
    Image java;
    Image archive;
    Form form_info;
    Form form_error;
    /**
     * True while string holds root names, which changes how icons are chosen and how a selection
     * is read.
     */
    boolean at_roots;
    /**
     * Per-type flags indexed by fileType minus one; a true flag gives that type its own icon and
     * lets it be picked.
     */
    boolean[] per;
    /**
     * Backend code: 0 none, 1 standard FileConnection, 2 the com.siemens.mp.io.file package.
     */
    int fs;
    List list;
    Command command_up;
    Command command_exit;

    public JalroVo(Display display, Displayable displayable, String title, boolean[] per) {
        this.display = display;
        // With no screen given, the current one is kept so close() can return to it.
        if (displayable == null) {
            this.displayable = this.display.getCurrent();
        } else {
            this.displayable = displayable;
        }
        this.title = title;
        // Default of eight false flags, so no file type can be picked.
        if (per == null) {
            this.per = new boolean[8];
        } else {
            this.per = per;
        }
        fs = 0;
        if (exists.classExists("javax.microedition.io.file.FileConnection")) {
            fs = 1;
        } else if (exists.classExists("com.siemens.mp.io.file.FileConnection")) {
            fs = 2;
        }
        load_image();
        // Without a backend the saved path is not read, and getFS() fails at once.
        if (fs != 0) {
            path = rs.load_rs();
        }
        form_info = new Form("Чтение");
        form_info.append("Подождите,идёт чтение файловой системы");
        form_error = new Form("Ошибка");
        form_error.append("Ошибка чтения файловой системы!");
        command_up = new Command("Вверх", Command.ITEM, 1);
        command_exit = new Command("Отмена", Command.EXIT, 1);
    }

    void load_image() {
        // A failed load stops here, leaving that icon and every later one null.
        try {
            disc = Image.createImage("/JalroVo/res/disc.png");
            up = Image.createImage("/JalroVo/res/up.png");
            folder = Image.createImage("/JalroVo/res/folder.png");
            file = Image.createImage("/JalroVo/res/file.png");
            main = Image.createImage("/JalroVo/res/main.png");
            java = Image.createImage("/JalroVo/res/java.png");
            archive = Image.createImage("/JalroVo/res/archive.png");
        } catch (Exception e) {
        }
    }

    public void start() {
        display.setCurrent(form_info);
        // The listing runs on its own thread while the wait form is shown.
        new Thread(this).start();
    }

    /**
     * Fills string and image for the current path. An empty path lists roots and sets at_roots;
     * otherwise entry 0 is the "..." up entry. Returns false with no backend or when listing
     * fails.
     */
    boolean getFS() {
        if (fs == 0) {
            return false;
        }
        if (path.length() == 0) {
            if (fs == 1) {
                string = jsr75.get_roots();
            } else if (fs == 2) {
                string = jsr75_Siemens.get_roots();
            }
            at_roots = true;
        } else {
            if (fs == 1) {
                string = jsr75.get_folders_files(path);
            } else if (fs == 2) {
                string = jsr75_Siemens.get_folders_files(path);
            }
            at_roots = false;
        }
        if (string == null) {
            return false;
        }
        image = new Image[string.length];
        if (at_roots) {
            for (int i = 0; i < string.length; i++) {
                image[i] = disc;
            }
        } else {
            image[0] = up;
            for (int i = 1; i < string.length; i++) {
                if (string[i].endsWith("/")) {
                    image[i] = folder;
                } else {
                    // For example "a.jar" gives 3, so per[2] decides between the archive icon and
                    // the plain file icon.
                    int file_type = exists.fileType(string[i]);
                    if (file_type == 0) {
                        image[i] = file;
                    } else if (per[file_type - 1]) {
                        if (file_type == 1) {
                            image[i] = main;
                        } else if (file_type == 2) {
                            image[i] = java;
                        } else if (file_type == 3) {
                            image[i] = archive;
                        }
                    } else {
                        image[i] = file;
                    }
                }
            }
        }
        return true;
    }

    public void run() {
        // A saved folder that can no longer be listed falls back to the roots; if even those fail,
        // the error form shows for 2.5 seconds before closing.
        if (!getFS()) {
            path = "";
            if (!getFS()) {
                display.setCurrent(form_error);
                pause(2500);
                close();
            } else {
                create_list();
            }
        } else {
            create_list();
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == command_exit) {
            close();
        }
        if (c == command_up) {
            sub_path();
        }
        if (c == List.SELECT_COMMAND) {
            if (at_roots) {
                // A root name from the backend, such as "root/", becomes the whole path.
                path = list.getString(list.getSelectedIndex());
                start();
            } else {
                if (list.getSelectedIndex() == 0) {
                    sub_path();
                } else if (list.getString(list.getSelectedIndex()).endsWith("/")) {
                    path += list.getString(list.getSelectedIndex());
                    start();
                } else {
                    String file_name = list.getString(list.getSelectedIndex());
                    int file_type = exists.fileType(file_name);
                    // Files of no known type are ignored, and so are types whose flag is false.
                    if (file_type == 0) {
                        return;
                    }
                    if (per[file_type - 1]) {
                        // The chosen file stays appended to the static path after close().
                        path += file_name;
                        close();
                    }
                }
            }
        }
    }

    void create_list() {
        // At the roots the given title is shown, elsewhere the current folder path.
        if (at_roots) {
            list = new List(title, List.IMPLICIT, string, image);
        } else {
            list = new List(path, List.IMPLICIT, string, image);
        }
        list.addCommand(command_up);
        list.addCommand(command_exit);
        list.setCommandListener(this);
        display.setCurrent(list);
    }

    /**
     * Drops the trailing "/" and then the last segment, e.g. "root/a/b/" becomes "root/a/". From a
     * root such as "root/" the result is "", which lists roots; from the roots it stays "".
     */
    void sub_path() {
        path = path.substring(0, Math.max(path.length() - 1, 0));
        path = path.substring(0, path.lastIndexOf('/') + 1);
        start();
    }

    void pause(int i) {
        try {
            Thread.sleep(i);
        } catch (Exception e) {
        }
    }

    void close() {
        if (fs != 0) {
            // Only the folder part is saved: "root/a/x.jar" saves "root/a/", a folder path is
            // saved as is, and "" saves "" since lastIndexOf gives -1.
            if (!path.endsWith("/")) {
                rs.save_rs(path.substring(0, path.lastIndexOf('/') + 1));
            } else {
                rs.save_rs(path);
            }
        }
        string = null;
        image = null;
        title = null;
        disc = null;
        folder = null;
        file = null;
        up = null;
        main = null;
        java = null;
        archive = null;
        form_info = null;
        form_error = null;
        command_up = null;
        command_exit = null;
        list = null;
        per = null;
        // The previous screen is restored before display itself is dropped.
        display.setCurrent(displayable);
        displayable = null;
        display = null;
        System.gc();
    }
}
