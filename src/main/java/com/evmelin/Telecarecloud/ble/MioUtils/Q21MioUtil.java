package com.evmelin.Telecarecloud.ble.MioUtils;

import android.os.Environment;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.q21.RawDataParser;
import com.evmelin.Telecarecloud.mio.q21.q21interface.BatteryInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.EnableRawDataInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.LeadLineInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.MovingMeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.Q21MeasureInterface;
import com.evmelin.Telecarecloud.mio.q21.q21interface.WifiApInterface;
import com.evmelin.Telecarecloud.model.ECGBlockList;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomePageData;
import com.evmelin.Telecarecloud.ui.activity.diary.model.DeviceDiaryData;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryItem;
import com.evmelin.Telecarecloud.ui.activity.diary.model.ECGDiaryList;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Q21 (ECG) helpers: which way a record is shown, and the calls of the Q21 measuring screens.
 */
public class Q21MioUtil extends Q21BleMioUtil {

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

    /** The block type of a static (resting) block in a raw data file; 0x0A42 is a moving one. */
    private static final int STATIC_BLOCK_TYPE = 0x0A52;
    /** A static result's code (byte 19) for a trace too noisy or weak to analyse. */
    private static final int STATIC_RESULT_NO_ANALYSE = 9;

    /**
     * The blocks of a raw data file (or of the recorder's live data) as one ECG measurement: an
     * item per block with its time (30 s a block), samples, result rows and hex.
     */
    public static DeviceDiaryData getQ21DeviceOutLineBlock(Q21RawDataModel model) {
        DeviceDiaryData data = new DeviceDiaryData();
        ECGDiaryList ecgList = new ECGDiaryList();
        if (model != null) {
            for (int i = 0; i < model.getBlockNum(); i++) {
                ECGDiaryItem item = new ECGDiaryItem();
                boolean isStatic = model.getDataType().get(i) == STATIC_BLOCK_TYPE;
                item.setType(isStatic ? 0 : 1);
                item.setStarttime(model.getBlockTime().get(i));
                item.setEndtime(model.getBlockTime().get(i) + 30 * 1000);
                item.setBlockNum(model.getCurMeas().get(i));
                item.setStaticResult(model.getmStaticMeasureResult().get(i));
                item.setMoveingResult(model.getmMoveingMeasureResult().get(i));
                item.setDatas(model.getDatasInMV().get(i));
                item.setmOriHexData(model.getmOriHexData().get(i));
                if (isStatic) {
                    List<Short> result = item.getStaticResult();
                    item.setExceptionInfo(isIllness9(result) || result.get(5) <= 0
                            ? "雜訊過多或訊號太弱，無法分析"
                            : getStaticDiaryExceptionInfo(result.get(19), getStaticHeartRate(result)));
                }
                ecgList.getEcgList().add(item);
            }
            if (model.getBlockNum() > 0) {
                data.setEcgstarttime(String.valueOf(model.getBlockTime().get(0)));
                data.setEcgtime(String.valueOf(model.getBlockNum() * 30));
            }
        }
        data.getEcgDatas().add(ecgList);
        return data;
    }

    /**
     * The average heart rate of a static result row (bytes 10 and 11, low byte first); 0 when the
     * row could not be analysed (code 9, or no beats in byte 5), as Q21Device keeps it.
     */
    public static short getStaticHeartRate(List<Short> staticResult) {
        if (staticResult == null || staticResult.size() < 12 || isIllness9(staticResult) || staticResult.get(5) <= 0) {
            return 0;
        }
        return (short) (staticResult.get(10) | staticResult.get(11) << 8);
    }

    /**
     * True when the static result row says the trace could not be analysed (code 9 in byte 19).
     */
    public static boolean isIllness9(List<Short> staticResult) {
        return staticResult != null && staticResult.size() > 19
                && staticResult.get(19) == STATIC_RESULT_NO_ANALYSE;
    }

    /**
     * The finding of a static block: codes 2..8 are a suspected arrhythmia, named by the heart
     * rate (above 100 fast, below 60 slow); any other code finds nothing unusual.
     */
    public static String getStaticDiaryExceptionInfo(short resultCode, short heartRate) {
        if (resultCode >= 2 && resultCode <= 8) {
            if (heartRate > 100) {
                return "疑似心搏過速";
            }
            if (heartRate > 0 && heartRate < 60) {
                return "疑似心搏過緩";
            }
            return "疑似心律異常";
        }
        return "波形未見異常";
    }

    /**
     * Joins a moving record's 30 s blocks two by two into one-minute items: the first half's
     * start, the second's end, result rows and finding, both halves' samples, hex and
     * uncomfortable marks; the number is the minute's. An odd last block stays alone.
     */
    public static List<ECGDiaryItem> getMovingDiaryItem(List<ECGDiaryItem> lists) {
        List<ECGDiaryItem> dElist = new ArrayList<>();
        if (lists == null) {
            return dElist;
        }
        for (int i = 0; i < lists.size(); i += 2) {
            ECGDiaryItem first = lists.get(i);
            ECGDiaryItem second = i + 1 < lists.size() ? lists.get(i + 1) : null;
            ECGDiaryItem last = second != null ? second : first;
            ECGDiaryItem dee = new ECGDiaryItem();
            dee.setType(last.getType());
            dee.setStarttime(first.getStarttime());
            dee.setEndtime(last.getEndtime());
            dee.setBlockNum(second != null ? second.getBlockNum() / 2 : (first.getBlockNum() + 1) / 2);
            dee.setStaticResult(last.getStaticResult());
            dee.setMoveingResult(last.getMoveingResult());
            dee.getDatas().addAll(first.getDatas());
            dee.setmOriHexData(first.getmOriHexData());
            dee.setExceptionInfo(last.getExceptionInfo());
            dee.movingUncomfortable.addAll(getUnComfortMarkList(first));
            if (second != null) {
                dee.getDatas().addAll(second.getDatas());
                dee.setmOriHexData2(second.getmOriHexData());
                dee.movingUncomfortable.addAll(getUnComfortMarkList(second));
            }
            dElist.add(dee);
        }
        return dElist;
    }

    /**
     * The 15 uncomfortable marks (one per 2 s) of a 30 s block, read from its hex header; none
     * marked when the block has no hex.
     */
    public static List<Boolean> getUnComfortMarkList(ECGDiaryItem item) {
        List<Boolean> marks = new ArrayList<>();
        Q21RawDataModel model = item == null ? null : new RawDataParser().parseHex(item.getmOriHexData());
        List<Boolean> read = model != null && !model.getUncomfortableMark().isEmpty()
                ? model.getUncomfortableMark().get(0) : null;
        for (int i = 0; i < 15; i++) {
            marks.add(read != null && i < read.size() && Boolean.TRUE.equals(read.get(i)));
        }
        return marks;
    }

    /**
     * 0 for a static (resting) raw data file ("An_S_" / "iOS_S_" names), 1 for a moving one.
     */
    public static int getMeasureType(String fileName) {
        if (fileName == null) {
            return 0;
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        return name.contains("_D_") ? 1 : 0;
    }

    /**
     * The raw data files of the measurement just taken, once each, in the order written.
     */
    public static List<String> getQ21StaticMeasureUploadFileList() {
        List<String> files = new ArrayList<>();
        for (String file : Q21DataModel.getInstance().mFilenameAddDiary) {
            if (file != null && !files.contains(file)) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * The measurement just taken, read from its raw data files: the blocks of all files as one
     * list of items.
     */
    public static DeviceDiaryData getAddQ21DeviceDiaryData(List<String> fileList) {
        DeviceDiaryData data = new DeviceDiaryData();
        ECGDiaryList ecgList = new ECGDiaryList();
        int blocks = 0;
        if (fileList != null) {
            for (String file : getDistinct(fileList)) {
                DeviceDiaryData one = getQ21DeviceOutLineBlock(getQ21FileData(file));
                List<ECGDiaryItem> items = one.getEcgDatas().get(0).getEcgList();
                if (data.getEcgstarttime() == null && !items.isEmpty()) {
                    data.setEcgstarttime(one.getEcgstarttime());
                }
                ecgList.getEcgList().addAll(items);
                blocks += items.size();
            }
        }
        data.setEcgtime(String.valueOf(blocks * 30));
        data.getEcgDatas().add(ecgList);
        return data;
    }

    private static List<String> getDistinct(List<String> list) {
        List<String> distinct = new ArrayList<>();
        for (String one : list) {
            if (one != null && !distinct.contains(one)) {
                distinct.add(one);
            }
        }
        return distinct;
    }

    /**
     * How many uncomfortable marks an item holds (a joined moving minute: both halves' marks).
     */
    public static int getUnComfortMarkNum(ECGDiaryItem item) {
        if (item == null) {
            return 0;
        }
        if (!item.movingUncomfortable.isEmpty()) {
            return getUncomfortableNum(item.movingUncomfortable);
        }
        return getUncomfortableNum(getUnComfortMarkList(item));
    }

    /**
     * A record as the server keeps it: an item per block from its hex (a moving block's two
     * halves as two items, so that getMovingDiaryItem joins them again), with the block's times
     * and the server's finding.
     */
    public static DeviceDiaryData getQ21DeviceDiaryDataFormServer(HcMGetecghealthdetailReturn detail) {
        DeviceDiaryData data = new DeviceDiaryData();
        ECGDiaryList ecgList = new ECGDiaryList();
        if (detail != null) {
            data.setEcgstarttime(detail.getEcgstartTime());
            data.setEcgtime(detail.getMeasuretotaltime());
            for (ECGBlockList block : detail.getBlockList()) {
                boolean moving = "0".equals(block.ecgstatus);
                long start = parseLong(block.blockstarttime);
                long end = parseLong(block.blockendtime);
                List<String> halves = new ArrayList<>();
                halves.add(block.Ecgrawstring);
                if (moving) {
                    halves.add(block.EcgrawstringTwo);
                }
                for (int i = 0; i < halves.size(); i++) {
                    List<ECGDiaryItem> items = getQ21DeviceOutLineBlock(getQ21DeviceDiaryDataFromServerNotMv(halves.get(i)))
                            .getEcgDatas().get(0).getEcgList();
                    ECGDiaryItem item = items.isEmpty() ? new ECGDiaryItem() : items.get(0);
                    item.setType(moving ? 1 : 0);
                    if (moving) {
                        long half = start + (end - start) / 2;
                        item.setStarttime(i == 0 ? start : half);
                        item.setEndtime(i == 0 ? half : end);
                    } else {
                        item.setStarttime(start);
                        item.setEndtime(end);
                    }
                    item.setExceptionInfo(block.measurementresults);
                    ecgList.getEcgList().add(item);
                }
            }
        }
        data.getEcgDatas().add(ecgList);
        return data;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The local raw data files of the record that began at startTime (milliseconds, as text), in
     * order: the file named for that second, then each file begun about 10 minutes (20 blocks)
     * after the one before. Files are kept per measured user (Q21StaticFileUtil's directory).
     */
    public static List<String> getDiaryFileList(String startTime) {
        List<String> result = new ArrayList<>();
        long start = parseLong(startTime);
        String uid = StringUtil.isEmpty(Q21DataModel.getInstance().measureUid)
                ? User.getInstance().getUid() : Q21DataModel.getInstance().measureUid;
        File dir = new File(Environment.getExternalStorageDirectory() + "/MyApp/q21rawdata/" + uid + "/");
        String[] names = dir.list();
        if (start <= 0 || names == null) {
            return result;
        }
        Arrays.sort(names);
        long last = 0;
        for (String name : names) {
            long time = getFileNameTime(name);
            if (time <= 0) {
                continue;
            }
            boolean first = last == 0 && Math.abs(time - start) <= 4000;
            boolean next = last != 0 && time - last > 580 * 1000 && time - last < 620 * 1000;
            if (first || next) {
                result.add(new File(dir, name).getAbsolutePath());
                last = time;
            }
        }
        return result;
    }

    /**
     * The time a raw data file name gives ("An_S_yyMMddHHmmss", "iOS_D_..."), 0 when none.
     */
    private static long getFileNameTime(String name) {
        String time = name.substring(name.lastIndexOf('_') + 1);
        if (time.length() != 12) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyMMddHHmmss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The blocks of all the files, in order, as one model.
     */
    public static Q21RawDataModel getQ21DeviceDiaryDataNew(List<String> fileList) {
        Q21RawDataModel all = new Q21RawDataModel();
        if (fileList == null) {
            return all;
        }
        for (String file : fileList) {
            Q21RawDataModel one = getQ21FileData(file);
            all.getmOriHexData().addAll(one.getmOriHexData());
            all.getDatasInMV().addAll(one.getDatasInMV());
            all.getUncomfortableMark().addAll(one.getUncomfortableMark());
            all.getActiveMark().addAll(one.getActiveMark());
            all.getElectrodeAbnormal().addAll(one.getElectrodeAbnormal());
            all.getmStaticMeasureResult().addAll(one.getmStaticMeasureResult());
            all.getmMoveingMeasureResult().addAll(one.getmMoveingMeasureResult());
            all.getDataType().addAll(one.getDataType());
            all.getTotalMeas().addAll(one.getTotalMeas());
            all.getCurMeas().addAll(one.getCurMeas());
            all.getUid().addAll(one.getUid());
            all.getBlockTime().addAll(one.getBlockTime());
        }
        return all;
    }

    /**
     * As getQ21DeviceDiaryDataNew for a moving record: its files hold each minute as two 30 s
     * blocks, which stay two entries (2p and 2p + 1 for minute p).
     */
    public static Q21RawDataModel getMoveingQ21DeviceDiaryData(List<String> fileList) {
        return getQ21DeviceDiaryDataNew(fileList);
    }
}
