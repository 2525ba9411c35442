package com.evmelin.Telecarecloud.mio.j21.data;

/**
 * A meter found by a scan, as listed for the user: address, name, shown title, the kind of sync
 * (0 blood pressure, 1 glucose, 2 cholesterol, 6 uric acid, 8 ECG) and the last sync time
 * ("yyyy/MM/dd HH:mm", empty when never synced). Sorts the most recently synced first.
 */
public class FoundDevice implements Comparable<FoundDevice> {
    public String mac;
    public String deviceName;
    public String title;
    public String synTime;
    public int syncType;

    @Override
    public int compareTo(FoundDevice another) {
        String mine = synTime == null ? "" : synTime;
        String other = another.synTime == null ? "" : another.synTime;
        return other.compareTo(mine);
    }
}
