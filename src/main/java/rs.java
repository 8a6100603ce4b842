/*
 * Stores a single boolean setting in record 1 of the record store named by Main.name, using the
 * same one-record layout as the picker's path store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class rs {

    public static boolean load_seting() {
        RecordStore rstore = null;
        try {
            rstore = RecordStore.openRecordStore(Main.name, true);
            byte[] byte_mas = rstore.getRecord(1);
            ByteArrayInputStream bainstream = new ByteArrayInputStream(byte_mas);
            DataInputStream dainstream = new DataInputStream(bainstream);
            boolean b_seting = dainstream.readBoolean();
            dainstream.close();
            rstore.closeRecordStore();
            return b_seting;
        } catch (Exception e) {
            // A first run has no record 1 yet; the store is closed all the same.
            try {
                if (rstore != null) {
                    rstore.closeRecordStore();
                }
            } catch (Exception x) {
            }
            // Any failure, including a first run, makes the setting read as true.
            return true;
        }
    }

    public static boolean save_seting(boolean b) {
        try {
            ByteArrayOutputStream baoutstream = new ByteArrayOutputStream();
            DataOutputStream doutstream = new DataOutputStream(baoutstream);
            // A single byte, read back by readBoolean in load_seting.
            doutstream.writeBoolean(b);
            doutstream.close();
            byte[] byte_mas = baoutstream.toByteArray();
            RecordStore rstore = RecordStore.openRecordStore(Main.name, true);
            // The first add into an empty store gets id 1, so later saves overwrite that record;
            // any failure returns false.
            if (rstore.getNumRecords() > 0) {
                rstore.setRecord(1, byte_mas, 0, byte_mas.length);
            } else {
                rstore.addRecord(byte_mas, 0, byte_mas.length);
            }
            rstore.closeRecordStore();
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
