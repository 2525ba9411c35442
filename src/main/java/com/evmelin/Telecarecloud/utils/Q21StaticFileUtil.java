/*
 * Builds binary measurement blocks as hex text, appends them to timestamped raw data files under
 * external storage, finds those files again from the time encoded in their names, and uploads a
 * list of files one after another. getQ21StaticBlock and the two moving-block methods assemble a
 * header from the Q21DataModel singleton and caller-supplied marks, convert it with the samples to
 * bytes, and append it in the background to the file named by fileNameCache. initRawDataFileName
 * seeds that name and fileNameTimeCache from a given time. Each later write with newFile set moves
 * the name ten minutes further on. The lookup methods parse the yyMMddHHmmss digits back out of
 * names under Q21_RAW_DATA_PATH, and the upload methods consume their list and report the returned
 * addresses as one comma-separated string.
 */
package com.evmelin.Telecarecloud.utils;

import android.os.Environment;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ble.MioUtils.Q21MioUtil;
import com.evmelin.Telecarecloud.ble.MioUtils.q21.RawDataParser;
import com.evmelin.Telecarecloud.ble.device.bledevice.Q21Device;
import com.evmelin.Telecarecloud.model.Q21DataModel;
import com.evmelin.Telecarecloud.model.UploadRawDataReturn;
import com.evmelin.Telecarecloud.thread.SingleTask;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.UploadRawDataInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class Q21StaticFileUtil {

    /**
     * Folder relative to external storage, first built from the logged-in user's uid when the
     * class loads; initQ21RawDataPath rebuilds it, and every path here reads the value current at
     * that moment.
     */
    public static String Q21_RAW_DATA_PATH = "/MyApp/q21rawdata/"+ User.getInstance().getUid()+"/";

    public final static String CACHE = "cache";

    public final static String Q21_RAW_DATA_PATH_CACHE = "/MyApp/q21rawdata/cache/";

    /**
     * Last file handed to saveRawDataToFile by the block builders.
     */
    private static File curWriteFile;



    /**
     * Full path of the file that blocks are currently appended to; static and dynamic writes share
     * it, and it is null until initRawDataFileName or a newFile write sets it.
     */
    public static String fileNameCache;
    /**
     * Millisecond time encoded in the current file name; the ten-minute steps count from it, and 0
     * means no time has been seeded yet.
     */
    private static long fileNameTimeCache = 0;    //获取时间长

    private static void initRawDataFileName() {
    }

    /**
     * Call this before any name is built, so that new paths use the current measurement's folder
     * rather than the one fixed at class load.
     */
    public static void initQ21RawDataPath(){
        // A non-empty measureUid from Q21DataModel takes precedence; otherwise files go under the
        // logged-in user's uid.
        if (StringUtil.isEmpty(Q21DataModel.getInstance().measureUid)) {
            Q21_RAW_DATA_PATH = "/MyApp/q21rawdata/"+ User.getInstance().getUid()+"/";
        }else{
            Q21_RAW_DATA_PATH = "/MyApp/q21rawdata/"+ Q21DataModel.getInstance().measureUid+"/";
        }
    }

    /**
     * Prefixes matched or stripped when reading names; the name builders in this class write only
     * the An_S_ and An_D_ forms.
     */
    public static  String IOS_FILE_NAME_FLAG="iOS_S_";
    public static  String IOS_D_FILE_NAME_FLAG="iOS_D_";
    public static  String ANDROID_FILE_NAME_FLAG="An_S_";
    public static  String ANDROID_D_FILE_NAME_FLAG="An_D_";


    /**
     * Builds a static block from the raw data, appends it to the current static file and returns it as hex.
     */
    public static String getQ21StaticBlock(String rawData, String totalRecords, boolean newFile, String unfitMark, String inmovingMark, String electrodeAbnormalType, String time, String uart) {
        // An empty rawData is filled from the fixed hex literal below before any length is taken,
        // so the count and the written block are computed from that literal.
        if (StringUtil.isEmpty(rawData)) {
            LogUtils.logDebug("q21StaticFileUtil", "empty rawdata");
            rawData = "050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050e0510051205130513051305130513051305110510050e050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050905050501050005080518052c053f05500553054505380525050d0502050305050508050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050f0512051205110513051505170519051a051b05180518051a051a051a051a051a051a051a051a05180519051b051a0518051605150513051105130511050f050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050d050f0511051205130513051105130513051205110510050d050b0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0508050305010502050f0520053705490552054f0542052d051a05070502050405070509050b050b050b050b050c050b050b050b050b050b050b050b050b050c050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050e0510051305110512051305160518051a051b051b0518051a051a051a0519051b051a051a051a05190518051b051b05190518051605140512051105130510050e050b0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050c050e0510051205130513051305120513051305120511050f050d050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050905050501050005070517052a053e054f05530546053a0527050e0503050305050508050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050f0512051305110513051505160518051a051b05190518051a051a0519051a051a051a051a051905180519051b051a0518051705150513051105130511050e050d050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050c050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050a050d050f0511051205130513051205130513051305120510050e050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b0509050405010500050b051d053205450551055205430532052005090502050405060509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050e05100513051105120513051605180519051b05";
        }
        // rawData is hex text with two characters per byte, so a 2000-character string gives 1000
        // bytes, which getCount writes low byte first.
        int length = rawData.length() / 2;
        String count = getCount(length);
        String uid = getUid();
        // The total and current indexes come from Q21DataModel, not from the caller; totalRecords
        // is the static result text that goes into the block.
        String totalRecordsStr = getTotalMeas(Q21DataModel.getInstance().totalMeas);
        String curMeasStr = getCurMeas(Q21DataModel.getInstance().curMeas);
        // Labelled debug text for the log only; it does not feed the file.
        String logResult = "HeadFEFE5A5A\u4e0d\u9002\u6807\u8bb0:" + unfitMark + "\u6d3b\u52a8\u6807\u8bb0:" + inmovingMark
                + "\u7535\u6781\u5f02\u5e38\u6807\u8bb0:" + electrodeAbnormalType + "\u9759\u6001\u91cf\u6d4b\u7ed3\u679c:" + totalRecords
                + "\u52a8\u6001\u91cf\u6d4b\u7ed3\u679c:0000000000000000\u6570\u636e\u6807\u8bc6:520A totalMeas:"
                + totalRecordsStr + " curMeas:" + curMeasStr + " 00000000uid:" + uid + "count:" + count + "Time:" + time
                + "rawData:" + rawData;
        Log.d("log result : " + logResult);

        // Field order here is the block layout: fixed head, the three marks, the static result,
        // sixteen zero digits, the 520A literal, total, current, four zero bytes, 4-byte uid,
        // 2-byte count, time, then samples. Every part needs an even number of hex digits, or
        // every byte after it shifts.
        String file = "FEFE5A5A" + unfitMark + inmovingMark + electrodeAbnormalType
                + totalRecords + "0000000000000000520A" + totalRecordsStr + curMeasStr
                + "00000000" + uid + count + time + rawData;
        // These bytes go to disk; the hex string itself is what the method returns.
        byte[] fileData = ConvertUtil.hexString2Bytes(file);
        // With newFile true, a name ten minutes after the previous one is made first; otherwise
        // the block is appended to the file already named in fileNameCache.
        curWriteFile = new File(getRawDataFileName(newFile, uart));
        saveRawDataToFile(curWriteFile, fileData);
        return file;
    }

    /**
     * Writes the first of the two blocks stored for a dynamic measurement; getQ21MovingBlock
     * writes the second, with the same header apart from the current index.
     */
    public static String getQ21MovingBlockFirstBlock(String rawData, String result, boolean newFile, String unfitMark, String inmovingMark,String electrodeAbnormalType, String time, String uart) {
        if (StringUtil.isEmpty(rawData)) {
            LogUtils.logDebug("q21StaticFileUtil", "empty rawdata");
            rawData = "050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050e0510051205130513051305130513051305110510050e050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050905050501050005080518052c053f05500553054505380525050d0502050305050508050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050f0512051205110513051505170519051a051b05180518051a051a051a051a051a051a051a051a05180519051b051a0518051605150513051105130511050f050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050d050f0511051205130513051105130513051205110510050d050b0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0508050305010502050f0520053705490552054f0542052d051a05070502050405070509050b050b050b050b050c050b050b050b050b050b050b050b050b050c050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050e0510051305110512051305160518051a051b051b0518051a051a051a0519051b051a051a051a05190518051b051b05190518051605140512051105130510050e050b0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050c050e0510051205130513051305120513051305120511050f050d050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050905050501050005070517052a053e054f05530546053a0527050e0503050305050508050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050f0512051305110513051505160518051a051b05190518051a051a0519051a051a051a051a051905180519051b051a0518051705150513051105130511050e050d050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050c050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050a050d050f0511051205130513051205130513051305120510050e050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b0509050405010500050b051d053205450551055205430532052005090502050405060509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050e05100513051105120513051605180519051b05";
        }
        // Same length and count handling as the static block.
        int length = rawData.length() / 2;
        String count = getCount(length);
        String uid = getUid();
        // Two blocks per measurement double the total, so totalMeas 4 is written as 8.
        String totalRecordsStr = getTotalMeas(Q21DataModel.getInstance().totalMeas * 2);
        // The first block of a pair gets the odd index: curMeas 3 gives 5 here, and
        // getQ21MovingBlock gives 6 for the same measurement.
        String curMeasStr = getCurMeas(Q21DataModel.getInstance().curMeas * 2 - 1);
        String logResult = "HeadFEFE5A5A\u4e0d\u9002\u6807\u8bb0:" + unfitMark + "\u6d3b\u52a8\u6807\u8bb0:" + inmovingMark
                + "\u7535\u6781\u5f02\u5e38\u6807\u8bb0:" + electrodeAbnormalType
                + "\u9759\u6001\u91cf\u6d4b\u7ed3\u679c:000000000000000000000000000000000000000000000000000000000000000000000000000000000000\u52a8\u6001\u91cf\u6d4b\u7ed3\u679c:" + result + "\u6570\u636e\u6807\u8bc6:420A totalMeas:"
                + totalRecordsStr + " curMeas:" + curMeasStr + " 00000000uid:" + uid + "count:" + count + "Time:" + time
                + "rawData:" + rawData;
        Log.d("log result : " + logResult);

        /************存储前半段数据 这一段第一个block********************/
        String file = "FEFE5A5A" + unfitMark + inmovingMark + electrodeAbnormalType
                + "000000000000000000000000000000000000000000000000000000000000000000000000000000000000" + result + "420A"
                + totalRecordsStr + curMeasStr
                + "00000000" + uid + count + time + rawData;
        // The first block of a pair has the same layout as getQ21MovingBlock, with the same
        // dynamic result.
        byte[] fileData = ConvertUtil.hexString2Bytes(file);
        // Called for its side effect: with newFile true it moves fileNameCache to a new An_D_ name
        // and increments Q21Device.fileNum.
        String movingRawDataFileName = getMovingRawDataFileName(newFile, uart);
        // If no name has been set yet, the block is built and returned but nothing is written.
        if (movingRawDataFileName == null)return  file;
        // Asking again with false reads back the name just chosen, so the time does not advance a
        // second time.
        curWriteFile = new File(getMovingRawDataFileName(false, uart));

        // The write is queued, so the file may not contain this block yet when the method returns.
        saveRawDataToFile(curWriteFile, fileData);
        return file;
    }

    /**
     * Second block of a dynamic measurement pair; the header matches getQ21MovingBlockFirstBlock
     * except for the even current index.
     */
    public static String getQ21MovingBlock(String rawData, String result, boolean newFile, String unfitMark, String inmovingMark, String electrodeAbnormalType,String time, String uart) {
        if (StringUtil.isEmpty(rawData)) {
            LogUtils.logDebug("q21StaticFileUtil", "empty rawdata");
            rawData = "050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050e0510051205130513051305130513051305110510050e050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050905050501050005080518052c053f05500553054505380525050d0502050305050508050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050f0512051205110513051505170519051a051b05180518051a051a051a051a051a051a051a051a05180519051b051a0518051605150513051105130511050f050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050d050f0511051205130513051105130513051205110510050d050b0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0508050305010502050f0520053705490552054f0542052d051a05070502050405070509050b050b050b050b050c050b050b050b050b050b050b050b050b050c050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050e0510051305110512051305160518051a051b051b0518051a051a051a0519051b051a051a051a05190518051b051b05190518051605140512051105130510050e050b0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050c050e0510051205130513051305120513051305120511050f050d050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050905050501050005070517052a053e054f05530546053a0527050e0503050305050508050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a0509050a050d050f0512051305110513051505160518051a051b05190518051a051a0519051a051a051a051a051905180519051b051a0518051705150513051105130511050e050d050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050c050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050a050d050f0511051205130513051205130513051305120510050e050c050a0509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b0509050405010500050b051d053205450551055205430532052005090502050405060509050a050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050b050a050a0509050b050e05100513051105120513051605180519051b05";
        }
        // Same length and count handling as the static block.
        int length = rawData.length() / 2;
        String count = getCount(length);
        String uid = getUid();
        String totalRecordsStr = getTotalMeas(Q21DataModel.getInstance().totalMeas * 2);
        // Even index for the second block: curMeas 3 gives 6.
        String curMeasStr = getCurMeas(Q21DataModel.getInstance().curMeas * 2 );
        String logResult = "HeadFEFE5A5A\u4e0d\u9002\u6807\u8bb0:" + unfitMark + "\u6d3b\u52a8\u6807\u8bb0:" + inmovingMark
                + "\u7535\u6781\u5f02\u5e38\u6807\u8bb0:" + electrodeAbnormalType
                + "\u9759\u6001\u91cf\u6d4b\u7ed3\u679c:000000000000000000000000000000000000000000000000000000000000000000000000000000000000\u52a8\u6001\u91cf\u6d4b\u7ed3\u679c:"
                + result + "\u6570\u636e\u6807\u8bc6:420A totalMeas:" + totalRecordsStr + " curMeas:" + curMeasStr + " 00000000uid:"
                + uid + "count:" + count + "Time:" + time + "rawData:" + rawData;
        Log.d("log result : " + logResult);

        // Same layout as the static block, except that a run of zero digits fills the static
        // result slot, the caller's dynamic result follows, and 420A takes the place of 520A.
        String file = "FEFE5A5A"
                + unfitMark + inmovingMark+electrodeAbnormalType
                + "000000000000000000000000000000000000000000000000000000000000000000000000000000000000"
                + result + "420A" + totalRecordsStr + curMeasStr
                + "00000000" + uid + count + time + rawData;
        byte[] fileData = ConvertUtil.hexString2Bytes(file);
        // With newFile true this starts a new An_D_ file and increments Q21Device.fileNum; a null
        // name means nothing is written.
        String movingRawDataFileName = getMovingRawDataFileName(newFile, uart);
        if (movingRawDataFileName == null)return  file;
        // false reuses the name just chosen rather than stepping the time again.
        curWriteFile = new File(getMovingRawDataFileName(false, uart));

        saveRawDataToFile(curWriteFile, fileData);
        return file;
    }



    /**
     * 8 记录当时的用户id
     * 用户的id是最后一个 先按照第一个byte最低位存
     */
    private static String getUid() {
        // curUserId becomes 8 hex digits; a negative id already comes out as 8 two's-complement
        // digits, so the padding loop adds nothing for it.
        String uid = Integer.toHexString(Q21DataModel.getInstance().curUserId);
        int length = uid.length();
        for (int i = 0; i < 8 - length; i++) {
            uid = "0" + uid;
        }
        String uidReal = "";
        // Byte pairs are taken from last to first: 0x12345 pads to 00012345 and leaves as
        // 45230100, low byte first.
        for (int i = 3; i >= 0; i--) {
            uidReal += uid.substring(i * 2, (i + 1) * 2);
        }
        return uidReal;
    }

    /**
     * Encodes a byte count as two bytes, low byte first, working on the hex text that ConvertUtil
     * returns.
     */
    public static String getCount(int length) {
        String countString = ConvertUtil.integerToHexString(length);
        int strLength = countString.length();
        // Up to two digits are kept as the low byte and 00 is appended as the high byte, so "e8"
        // gives "e800".
        if (strLength <= 2) {
            countString += "00";
        } else if (strLength == 3) {
            // Three digits: the last two become the low byte and the first is padded with a 0, so
            // "3e8" (1000) gives "e803".
            countString = countString.substring(1, 3) + "0" + countString.substring(0, 1);
        } else {
            // Four or more digits: only the first four are read and their pairs swapped, so "1000"
            // gives "0010".
            countString = countString.substring(2, 4) + countString.substring(0, 2);
        }
        return countString;
    }

    /**
     * Formats the value as two bytes of hex, low byte first.
     */
    private static String getCurMeas(int totalRecord) {
        // Pads to four digits, then swaps the pairs: 3 becomes 0003 and then 0300. A value over
        // 0xFFFF keeps only its first four digits.
        String uid = Integer.toHexString(totalRecord);
        int length = uid.length();
        for (int i = 0; i < 4 - length; i++) {
            uid = "0" + uid;
        }
        return uid.substring(2, 4) + uid.substring(0, 2);
    }

    /**
     * Formats the value as two bytes of hex, low byte first.
     */
    private static String getTotalMeas(int totalRecord) {
        // Same two-byte, low-byte-first encoding as getCurMeas: 8 gives 0800.
        String uid = Integer.toHexString(totalRecord);
        int length = uid.length();
        for (int i = 0; i < 4 - length; i++) {
            uid = "0" + uid;
        }
        return uid.substring(2, 4) + uid.substring(0, 2);
    }


    /**
     * Seeds both fileNameCache and fileNameTimeCache from timeLong. runningState 0 picks an An_S_
     * name and any other value an An_D_ name; later newFile writes step ten minutes from this
     * time.
     */
    public static void initRawDataFileName(long timeLong, int runningState) {
        if (runningState == 0) {
            fileNameCache = Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH + getFileNameTime(timeLong);
        } else {
            fileNameCache = Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH + getMovingFileNameTime(timeLong);
        }
        // Every name chosen here or on the newFile paths is added to
        // Q21DataModel.mFilenameAddDiary.
        Q21DataModel.getInstance().mFilenameAddDiary.add(fileNameCache);
    }

    /**
     * Returns null until a name has been set by initRawDataFileName or a newFile write.
     */
    public static String getFileName() {
        return fileNameCache;
    }


    private static String getRawDataFileName(boolean newFile, String uart) {
        // Only with newFile does the time advance and a new An_S_ name get built and recorded;
        // otherwise the current name is returned unchanged.
        if (newFile) {
            fileNameCache = Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH
                    + getFileNameTimeMore();
            Q21DataModel.getInstance().mFilenameAddDiary.add(fileNameCache);
        }
        return fileNameCache;
    }

    private static String getMovingRawDataFileName(boolean newFile, String uart) {
        if (newFile) {
            // Q21Device.fileNum counts dynamic files started here; static files do not change it.
            Q21Device.fileNum ++;
            fileNameCache = Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH
                    + getMovingFileNameTimeMore();
            Q21DataModel.getInstance().mFilenameAddDiary.add(fileNameCache);
        }
        return fileNameCache;
    }

    /**
     * Advances fileNameTimeCache by ten minutes before formatting, so consecutive calls give names
     * 600 seconds apart, such as ...100000 and then ...101000.
     */
    private static String getMovingFileNameTimeMore() {
        fileNameTimeCache += 10 * 60 * 1000;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(fileNameTimeCache);
        // Two-digit year since 2000; each field below is zero-padded to two digits, giving a
        // twelve-digit yyMMddHHmmss suffix after the prefix.
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        String yearStr;
        if (year < 10) yearStr = "0" + year;
        else yearStr = year + "";
        String monthStr;
        if (month < 10) monthStr = "0" + month;
        else monthStr = month + "";

        String dateStr;
        if (date < 10) dateStr = "0" + date;
        else dateStr = date + "";


        String hourStr;
        if (hour < 10) hourStr = "0" + hour;
        else hourStr = hour + "";

        String minuteStr;
        if (minute < 10) minuteStr = "0" + minute;
        else minuteStr = minute + "";

        String secondStr;
        if (second < 10) secondStr = "0" + second;
        else secondStr = second + "";

        // getTimeStampStaticFileName strips this prefix again when the name is read back.
        return "An_D_" + yearStr + monthStr + dateStr + hourStr + minuteStr + secondStr;
    }

    private static String getFileNameTimeMore() {
        // Same stepping as getMovingFileNameTimeMore but with the An_S_ prefix; both use
        // fileNameTimeCache, so static and dynamic new files advance one shared clock.
        fileNameTimeCache += 10 * 60 * 1000;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(fileNameTimeCache);
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        String yearStr;
        if (year < 10) yearStr = "0" + year;
        else yearStr = year + "";
        String monthStr;
        if (month < 10) monthStr = "0" + month;
        else monthStr = month + "";

        String dateStr;
        if (date < 10) dateStr = "0" + date;
        else dateStr = date + "";


        String hourStr;
        if (hour < 10) hourStr = "0" + hour;
        else hourStr = hour + "";

        String minuteStr;
        if (minute < 10) minuteStr = "0" + minute;
        else minuteStr = minute + "";

        String secondStr;
        if (second < 10) secondStr = "0" + second;
        else secondStr = second + "";

        return "An_S_" + yearStr + monthStr + dateStr + hourStr + minuteStr + secondStr;
    }

    /**
     * Formats timeLong as An_S_ plus yyMMddHHmmss in the device's default time zone.
     */
    private static String getFileNameTime(long timeLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeLong);
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Stores the time as the base for later ten-minute steps; the value equals timeLong.
        fileNameTimeCache = cal.getTimeInMillis();
        String yearStr;
        if (year < 10) yearStr = "0" + year;
        else yearStr = year + "";
        String monthStr;
        if (month < 10) monthStr = "0" + month;
        else monthStr = month + "";

        String dateStr;
        if (date < 10) dateStr = "0" + date;
        else dateStr = date + "";


        String hourStr;
        if (hour < 10) hourStr = "0" + hour;
        else hourStr = hour + "";

        String minuteStr;
        if (minute < 10) minuteStr = "0" + minute;
        else minuteStr = minute + "";

        String secondStr;
        if (second < 10) secondStr = "0" + second;
        else secondStr = second + "";

        return "An_S_" + yearStr + monthStr + dateStr + hourStr + minuteStr + secondStr;
    }

    /**
     * Same formatting as getFileNameTime but with the An_D_ prefix.
     */
    private static String getMovingFileNameTime(long timeLong) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeLong);
        int year = cal.get(Calendar.YEAR) - 2000;
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Also reseeds the shared base time for later steps.
        fileNameTimeCache = cal.getTimeInMillis();
        String yearStr;
        if (year < 10) yearStr = "0" + year;
        else yearStr = year + "";
        String monthStr;
        if (month < 10) monthStr = "0" + month;
        else monthStr = month + "";

        String dateStr;
        if (date < 10) dateStr = "0" + date;
        else dateStr = date + "";


        String hourStr;
        if (hour < 10) hourStr = "0" + hour;
        else hourStr = hour + "";

        String minuteStr;
        if (minute < 10) minuteStr = "0" + minute;
        else minuteStr = minute + "";

        String secondStr;
        if (second < 10) secondStr = "0" + second;
        else secondStr = second + "";

        return "An_D_" + yearStr + monthStr + dateStr + hourStr + minuteStr + secondStr;
    }

    /**
     * Appends the bytes on a background SingleTask named saveRawDataToFile, so the method returns
     * before the data is on disk; Commons IO creates the file and missing parent folders.
     */
    public static void saveRawDataToFile(final File file, final byte[] bytes) {
        new SingleTask() {

            @Override
            public void onRun() {
                try {
                    FileUtils.writeByteArrayToFile(file, bytes, true);
                } catch (IOException e) {
                    // Write failures are only logged; callers are not told.
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute("saveRawDataToFile");
    }

    /**
     * Like saveRawDataToFile, but any existing contents are replaced, and the write runs on a
     * plain Task.
     */
    public static void saveRawDataToFileNoAppend(final File file, final byte[] bytes) {

        new Task() {

            @Override
            public void onRun() {
                try {
                    FileUtils.writeByteArrayToFile(file, bytes, false);
                } catch (IOException e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }
        }.execute();
    }

    public static long getStaticFileTimeLong() {
        // 0 means no file time has been seeded since the class loaded, so the current clock is
        // used.
        if (fileNameTimeCache == 0) {
            return System.currentTimeMillis();
        } else {
            return fileNameTimeCache;
        }
    }

    /**
     * Returns the full path of the newest raw data file, or "" if there is none.
     */
    public static String getMainPageQ21NewestFileName() {
        // Unlike the other lookups this returns a full path. The result, which may be "", is also
        // left in newsEcgFile.
        String s = getMainPageQ21NewestFileName(new ArrayList<String>());
        newsEcgFile.add(s);
        return s;
    }

    private static String getMainPageQ21NewestFileName(List<String> removeFileNameList) {
        // newsEcgFile is cleared first, so after the public call it holds exactly the one result.
        newsEcgFile.clear();
        List<String> allFiles = FileUtil.getAllFiles(Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH);
        if (CheckUtil.isEmpty(allFiles)) {
            return "";
        }
        String resultFile = "";
        // isRightFile accepts any name that is all digits once the four prefixes are removed,
        // whether static, dynamic or bare.
        for (String s : allFiles) {
            if (isRightFile(s)) {
                if (StringUtil.isEmpty(resultFile)) resultFile = s;
                long resultFileTimeStamp = getTimeStampStaticFileName(resultFile);
                long curitemFileTimeStamp = getTimeStampStaticFileName(s);
                // With >= a later file in the listing wins a tie, and the first match compares
                // equal with itself.
                if (curitemFileTimeStamp >= resultFileTimeStamp) resultFile = s;
            }
        }

        if (StringUtil.isEmpty(resultFile)) {
            return "";
        } else {
            // The folder is read again here, so a change to Q21_RAW_DATA_PATH between calls
            // changes the prefix.
            return Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH + resultFile;
        }
    }

    /**
     * Public shared list that the no-argument getMainPageQ21NewestFileName resets to its single
     * result.
     */
    public static List<String> newsEcgFile = new ArrayList<>();

    /**
     * Accepts only bare digit names with none of the four prefixes, a form that the name builders
     * in this class do not produce.
     */
    private static boolean isRightMovingFile(String fileNameSrc) {
        if (
                fileNameSrc.contains(IOS_FILE_NAME_FLAG) ||fileNameSrc.contains(ANDROID_FILE_NAME_FLAG) ||fileNameSrc. contains(IOS_D_FILE_NAME_FLAG)||fileNameSrc.contains(ANDROID_D_FILE_NAME_FLAG)
                ) {
            return false;
        } else     if (CheckUtil.isInteger(fileNameSrc)){
            return true;
        }else return false;
    }

    private static boolean isRightFile(String fileNameSrc) {
        return CheckUtil.isInteger(fileNameSrc.replace(IOS_FILE_NAME_FLAG, "").replace(ANDROID_FILE_NAME_FLAG, "")
                .replace(IOS_D_FILE_NAME_FLAG, "").replace(ANDROID_D_FILE_NAME_FLAG, ""));
    }

    /**
     * Requires one of the four prefixes and digits for the rest, so An_D_ names pass as well as
     * An_S_ names.
     */
    private static boolean isRightStaticFile(String fileNameSrc) {
        if (
                fileNameSrc.contains(IOS_FILE_NAME_FLAG) ||fileNameSrc.contains(ANDROID_FILE_NAME_FLAG) ||fileNameSrc. contains(IOS_D_FILE_NAME_FLAG)||fileNameSrc.contains(ANDROID_D_FILE_NAME_FLAG)
                ) {
            //判断 接下来的全是数字
            return CheckUtil.isInteger(fileNameSrc.replace(IOS_FILE_NAME_FLAG, "").replace(ANDROID_FILE_NAME_FLAG, "")
                    .replace(IOS_D_FILE_NAME_FLAG, "")
                    .replace(ANDROID_D_FILE_NAME_FLAG, ""));
        }
        return false;
    }


    /**
     * Turns a name back into milliseconds; empty or non-numeric names give 0, which makes them the
     * oldest in the comparisons above.
     */
    private static long getTimeStampStaticFileName(String fileNameSrc) {
        if (StringUtil.isEmpty(fileNameSrc)) return 0;
        fileNameSrc = fileNameSrc.replace(IOS_FILE_NAME_FLAG, "").replace(ANDROID_FILE_NAME_FLAG, "")
                .replace(IOS_D_FILE_NAME_FLAG, "").replace(ANDROID_D_FILE_NAME_FLAG, "");
        if (CheckUtil.isInteger(fileNameSrc)) {
        } else return 0;
        // Reads two digits per field in the yyMMddHHmmss order that the name builders write.
        int year = Integer.parseInt(fileNameSrc.substring(0, 2));
        int month = Integer.parseInt(fileNameSrc.substring(2, 4));
        int day = Integer.parseInt(fileNameSrc.substring(4, 6));

        int hour = Integer.parseInt(fileNameSrc.substring(6, 8));
        int minute = Integer.parseInt(fileNameSrc.substring(8, 10));
        int second = Integer.parseInt(fileNameSrc.substring(10, 12));
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1; the default time zone is the same one
        // used when the names were formatted.
        calendar.set(year + 2000, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }


    /**
     * Counts the true entries; an empty list gives 0.
     */
    public static int getExceptionNum(List<Boolean> boolList) {
        int count = 0;
        for (Boolean aBoolean : boolList) {
            if (aBoolean) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the time from the first six bytes: year since 2000, month, day, hour, minute, second.
     */
    public static long getStaticRawDataTimeStamp(byte[] rawData) {
        // Fewer than six bytes gives the current time instead of a parsed one.
        if (rawData.length < 6) return System.currentTimeMillis();
        // Java bytes are signed, so each field is read in -128..127 before being passed to
        // Calendar.
        int year = 2000 + rawData[0];
        int month = rawData[1] - 1;
        int day = rawData[2];
        int hour = rawData[3];
        int minute = rawData[4];
        int second = rawData[5];
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }


    /**
     * With fileTime 0 this returns the newest bare-digit file name; otherwise it returns the first
     * bare-digit file whose name time is 580 to 620 seconds before fileTime. Names come back
     * without the folder.
     */
    public static String getMainPageMovingQ21NewestFileName(long fileTime, int type) {
        List<String> allFiles = FileUtil.getAllFiles(Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH);
        if (CheckUtil.isEmpty(allFiles)) {
            return "";
        }
        if (fileTime == 0) {
            String resultFile = "";
            for (String s : allFiles) {
                if (isRightMovingFile(s)) {
                    if (StringUtil.isEmpty(resultFile)) resultFile = s;
                    long resultFileTimeStamp = getTimeStampStaticFileName(resultFile);
                    long curitemFileTimeStamp = getTimeStampStaticFileName(s);
                    // Ties go to the later file in the listing, as in the other newest-file scans.
                    if (curitemFileTimeStamp >= resultFileTimeStamp) resultFile = s;
                }
            }

            if (StringUtil.isEmpty(resultFile)) {
                return "";
            } else {
                return  resultFile;
            }
        } else {
            // The first match in listing order is returned, not the closest one to ten minutes.
            for (String s : allFiles) {
                if (isRightMovingFile(s)) {
                    long curitemFileTimeStamp = getTimeStampStaticFileName(s);
                    long ss  = fileTime - curitemFileTimeStamp  ;
                    // The window brackets the ten-minute step: with fileTime at 10:10:00, a file
                    // named for 10:00:00 lies 600 s earlier and is returned.
                    if (ss > 580 * 1000 &&
                            ss < 620 * 1000
                            ) {
                        return  s;
                    }
                }
            }
            return "";
        }

    }

    /**
     * Receives the uploaded addresses joined by commas, or "" when there were none.
     */
    public interface UploadQ21FileReturn{
        void fileString(String resultString);
    }

    /**
     * A null callback makes this return at once with nothing uploaded.
     */
    public static void uploadQ21FileToServer(List<String> fileList, UploadQ21FileReturn uploadQ21FileReturn, String type) {
        if (uploadQ21FileReturn == null) return;
        // An empty or missing list reports "" straight away.
        if (CheckUtil.isEmpty(fileList)) {
            uploadQ21FileReturn.fileString("");
            return;
        }
           // Starts the chain with an empty accumulator; type is passed through to
           // HttpUtils.hcUploadecgfile on every step.
           uploadQ21FileToServer(fileList, uploadQ21FileReturn, "",type);
    }

    /**
     * Same chain as uploadQ21FileToServer, with uid carried through each step.
     */
    public static void uploadQ21FileToServer3(List<String> fileList,String uid, UploadQ21FileReturn uploadQ21FileReturn, String type ) {
        if (uploadQ21FileReturn == null) return;
        if (CheckUtil.isEmpty(fileList)) {
            uploadQ21FileReturn.fileString("");
            return;
        }
        uploadQ21FileToServer3(fileList,uid, uploadQ21FileReturn, "", type);
    }


    /**
     * Uploads one file per step and recurses from the response callback, so uploads run one after
     * another and the callback fires once, after the last one.
     */
    private static void uploadQ21FileToServer(List<String> fileList,
                                              UploadQ21FileReturn uploadQ21FileReturn, String strFile, String type) {
        // The recursion ends here once the list is empty, handing back the joined result.
        if (CheckUtil.isEmpty(fileList)) {
            uploadQ21FileReturn.fileString(strFile);
            return;
        }
        List<String> SrcAlarmFileList = new ArrayList<>();
        // remove(0) consumes the caller's list, so the list is empty by the time the callback
        // fires.
        SrcAlarmFileList.add(fileList.remove(0));
        HttpUtils.hcUploadecgfile(SrcAlarmFileList, type, new UploadRawDataInterface() {
            @Override
            public void getRawDataUrl(UploadRawDataReturn uploadRawDataReturn) {
                String strFileTmp = strFile;
                // A null response or an empty rawdata array leaves that file out: with three files
                // where the second fails, the result is "url1,url3".
                if (uploadRawDataReturn != null && uploadRawDataReturn.getRawdataArray().size() > 0) {
                    if (StringUtil.isEmpty(strFileTmp)) {
                        strFileTmp = uploadRawDataReturn.getRawdataArray().get(0);
                    } else {
                        // Only the first address in each response is kept.
                        strFileTmp = strFileTmp + "," + uploadRawDataReturn.getRawdataArray().get(0);
                    }
                }
                // strFile is never changed; each step passes a fresh accumulated string to the
                // next.
                uploadQ21FileToServer(fileList, uploadQ21FileReturn, strFileTmp, type);
            }
        });

    }

    /**
     * Mirrors the private uploadQ21FileToServer step for step, with uid passed along.
     */
    private static void uploadQ21FileToServer3(List<String> fileList, String uid,
                                               UploadQ21FileReturn uploadQ21FileReturn, String strFile, String type) {
        if (CheckUtil.isEmpty(fileList)) {
            uploadQ21FileReturn.fileString(strFile);
            return;
        }
        List<String> SrcAlarmFileList = new ArrayList<>();
        // Consumes the caller's list one entry at a time, as in the other chain.
        SrcAlarmFileList.add(fileList.remove(0));
        HttpUtils.hcUploadecgfile(SrcAlarmFileList, type, new UploadRawDataInterface() {
            @Override
            public void getRawDataUrl(UploadRawDataReturn uploadRawDataReturn) {
                String strFileTmp = strFile;
                if (uploadRawDataReturn != null && uploadRawDataReturn.getRawdataArray().size() > 0) {
                    if (StringUtil.isEmpty(strFileTmp)) {
                        strFileTmp = uploadRawDataReturn.getRawdataArray().get(0);
                    } else {
                        strFileTmp = strFileTmp + "," + uploadRawDataReturn.getRawdataArray().get(0);
                    }
                }
                // Continues with the remaining files once this upload has answered.
                uploadQ21FileToServer3(fileList,uid, uploadQ21FileReturn, strFileTmp, type);
            }
        });

    }


    /**
     * With a time of 0, returns the newest static file name; otherwise the last static file
     * about ten minutes older than the given time that holds at least 20 blocks, or "".
     */
    public static String getMainPageQ21NewestFileName(long fileName, int runningState) {
        List<String> allFiles = FileUtil.getAllFiles(Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH);
        if (CheckUtil.isEmpty(allFiles)) {
            return "";
        }
        // fileName here is a time in milliseconds, not a name; 0 selects the newest static file.
        if (fileName == 0) {

            String resultFile = "";
            for (String s : allFiles) {
                if (isRightStaticFile(s)) {
                    if (StringUtil.isEmpty(resultFile)) resultFile = s;
                    long resultFileTimeStamp = getTimeStampStaticFileName(resultFile);
                    long curitemFileTimeStamp = getTimeStampStaticFileName(s);
                    // Ties go to the later file in the listing.
                    if (curitemFileTimeStamp >= resultFileTimeStamp) resultFile = s;
                }
            }

            if (StringUtil.isEmpty(resultFile)) {
                return "";
            } else {
                // The bare name is returned, without the folder.
                return  resultFile;
            }
        } else {
            String resultFile ="";
            for (String s : allFiles) {
                if (isRightStaticFile(s)) {
                    long curitemFileTimeStamp = getTimeStampStaticFileName(s);
                    // The window is 596 to 604 s before the given time, tighter than the 580 to
                    // 620 s used by the dynamic lookup.
                    double ss  = fileName - curitemFileTimeStamp  ;
                    if (ss > 596 * 1000 &&
                            ss < 604 * 1000
                            ) {
                        // Only names inside the window are parsed; RawDataParser reads the block
                        // count from the full path.
                        RawDataParser parser = new RawDataParser();
                        int blockNum = parser.getBlockNum(Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH + s);
                        // A file with fewer than 20 blocks is skipped even when its time matches.
                        if (blockNum >= 20) {
                            resultFile = s;
                        }
                    }
                }
            }
            // Later matches overwrite earlier ones, so the last qualifying file in the listing is
            // returned, or "" if none qualify.
            return resultFile;
        }
    }

    private static boolean isFullFile(String fileName) {
        int size = Q21MioUtil.getQ21FileData(Environment.getExternalStorageDirectory() + Q21_RAW_DATA_PATH + fileName)
                .getUncomfortableMark().size();
        return size >= 20;
    }


}
