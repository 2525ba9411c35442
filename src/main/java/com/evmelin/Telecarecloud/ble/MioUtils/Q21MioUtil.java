package com.evmelin.Telecarecloud.ble.MioUtils;

import com.evmelin.Telecarecloud.ble.MioUtils.q21.RawDataParser;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.EnableRawDataInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.LeadLineInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.MovingMeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.WifiApInterface;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;

import java.util.List;

/**
 * Q21 (ECG) helpers. So far only what the ECG record screens need: which way a record is shown.
 */
public class Q21MioUtil {

    /** A resting (static) ECG record: one measurement. */
    public static final int ECG_DETAIL_STATIC = 0;
    /** A dynamic (holter) ECG record: blocks over a longer time; ecgstatus "0". */
    public static final int ECG_DETAIL_DYNAMIC = 1;

    public static int getEcgDetailType(HomePageData data) {
        return data != null && "0".equals(data.getEcgstatus()) ? ECG_DETAIL_DYNAMIC : ECG_DETAIL_STATIC;
    }

    public static int getEcgDetailType(ECGJournalData data) {
        return data != null && "0".equals(data.ecgstatus) ? ECG_DETAIL_DYNAMIC : ECG_DETAIL_STATIC;
    }

    /* The screens that listen to the Q21 recorder; the device side reports through these. */
    public static Q21MeasureInterface q21MeasureInterface;
    public static BatteryInterface batteryInterface;
    public static LeadLineInterface leadLineInterface;
    public static WifiApInterface wifiApInterface;
    public static EnableRawDataInterface enableRawDataInterface;
    public static MovingMeasureInterface movingMeasureInterface;

    public static void registerInterface(Q21MeasureInterface measureInterface) {
        q21MeasureInterface = measureInterface;
    }

    public static void registerBatteryInterface(BatteryInterface battery) {
        batteryInterface = battery;
    }

    public static void RegisterQ21LeadLineInterface(LeadLineInterface leadLine) {
        leadLineInterface = leadLine;
    }

    public static void registerWifiApInterface(WifiApInterface wifiAp) {
        wifiApInterface = wifiAp;
    }

    /**
     * The blocks of a raw data file (see RawDataParser); an unreadable file gives no blocks.
     */
    public static Q21RawDataModel getQ21FileData(String filePath) {
        return new RawDataParser().parseFile(filePath);
    }

    /**
     * The blocks of raw data as hex, samples as the recorder sent them.
     */
    public static Q21RawDataModel getQ21DeviceDiaryDataFromServerNotMv(String hexData) {
        return new RawDataParser().parseHex(hexData);
    }

    /**
     * A static block from the server (hex) with its baseline removed; the prior block (hex, may
     * be "") warms the baseline so the trace starts level.
     */
    public static Q21RawDataModel getQ21DeviceDiaryDataFromServer(String hexData, String priorHexData) {
        Q21RawDataModel model = new RawDataParser().parseHex(hexData);
        removeBaseline(model, new RawDataParser().parseHex(priorHexData));
        return model;
    }

    /**
     * As getQ21DeviceDiaryDataFromServer, for a moving record: both 30 s halves of a minute
     * joined into one block of samples.
     */
    public static Q21RawDataModel getQ21DeviceDiaryDataFromServerMoving(String hexData, String priorHexData) {
        Q21RawDataModel model = new RawDataParser().parseHex(hexData);
        if (model.getDatasInMV().size() > 1) {
            for (int i = model.getDatasInMV().size() - 1; i > 0; i--) {
                model.getDatasInMV().get(0).addAll(model.getDatasInMV().remove(i));
            }
        }
        removeBaseline(model, new RawDataParser().parseHex(priorHexData));
        return model;
    }

    /**
     * Each sample minus the mean of the second (250 samples) before it, around the AD zero 2048.
     */
    private static void removeBaseline(Q21RawDataModel model, Q21RawDataModel prior) {
        final int window = 250;
        final int zero = 2048;
        java.util.ArrayList<Integer> history = new java.util.ArrayList<Integer>();
        if (prior != null && !prior.getDatasInMV().isEmpty()) {
            List<Integer> last = prior.getDatasInMV().get(prior.getDatasInMV().size() - 1);
            history.addAll(last.subList(Math.max(0, last.size() - window), last.size()));
        }
        for (List<Integer> block : model.getDatasInMV()) {
            long sum = 0;
            for (Integer v : history) sum += v;
            for (int i = 0; i < block.size(); i++) {
                int v = block.get(i);
                history.add(v);
                sum += v;
                if (history.size() > window) sum -= history.remove(0);
                block.set(i, (int) (v - sum / history.size() + zero));
            }
        }
    }

    /** The Q21 dialog (a Q21ErrorMessageHelpUtils code) now shown; 0 when none. */
    private static int curIacCode = 0;

    /**
     * The code of the shown dialog to close for a new one of at least its rank, else 0; it
     * does not change the shown code.
     */
    public static int getRemoveDialog(int iacCode) {
        if (curIacCode == 0) {
            return 0;
        }
        return iacCode >= curIacCode ? curIacCode : 0;
    }

    /**
     * True (and the code kept as shown) when no dialog is shown or the new code ranks at least
     * as high as the shown one.
     */
    public static boolean shouldShowDialog(int iacCode) {
        if (curIacCode == 0 || iacCode >= curIacCode) {
            curIacCode = iacCode;
            return true;
        }
        return false;
    }

    /**
     * Only the dialog that is shown clears the slot.
     */
    public static void removeCurDialog(int iacCode) {
        if (iacCode == curIacCode) {
            curIacCode = 0;
        }
    }

    /**
     * How many uncomfortable marks a block's mark row holds.
     */
    public static int getUncomfortableNum(List<Boolean> marks) {
        int num = 0;
        if (marks != null) {
            for (Boolean mark : marks) {
                if (Boolean.TRUE.equals(mark)) num++;
            }
        }
        return num;
    }
}
