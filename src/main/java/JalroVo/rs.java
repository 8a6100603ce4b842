/*
 * Keeps the picker's last folder as one UTF string in record 1 of the "JalroVo_path" record store,
 * read when a picker starts and written when it closes.
 */
package JalroVo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class rs {

    /**
     * Reads the last folder from record 1 of "JalroVo_path"; an empty string on any failure means
     * start at the roots.
     */
    public static String load_rs() {
        RecordStore rstore = null;
        try {
            rstore = RecordStore.openRecordStore("JalroVo_path", true);
            byte[] byte_mas = rstore.getRecord(1);
            ByteArrayInputStream bainstream = new ByteArrayInputStream(byte_mas);
            DataInputStream dainstream = new DataInputStream(bainstream);
            String path = dainstream.readUTF();
            dainstream.close();
            rstore.closeRecordStore();
            return path;
        } catch (Exception e) {
            // A first run has no record 1 yet; the store is closed all the same.
            try {
                if (rstore != null) {
                    rstore.closeRecordStore();
                }
            } catch (Exception x) {
            }
            return "";
        }
    }

    public static boolean save_rs(String path) {
        try {
            ByteArrayOutputStream baoutstream = new ByteArrayOutputStream();
            DataOutputStream doutstream = new DataOutputStream(baoutstream);
            // writeUTF prefixes the string with its two-byte length, matching readUTF in load_rs.
            doutstream.writeUTF(path);
            doutstream.close();
            byte[] byte_mas = baoutstream.toByteArray();
            RecordStore rstore = RecordStore.openRecordStore("JalroVo_path", true);
            // Only one record is ever kept: the first add into an empty store gets id 1, and later
            // saves overwrite it.
            if (rstore.getNumRecords() > 0) {
                rstore.setRecord(1, byte_mas, 0, byte_mas.length);
            } else {
                rstore.addRecord(byte_mas, 0, byte_mas.length);
            }
            rstore.closeRecordStore();
            return true;
        } catch (Exception e) {
        }
        // Any failure returns false and leaves the stored value as it was.
        return false;
    }
}
