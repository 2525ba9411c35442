/*
 * Exercises the FTPClientManager singleton against Q21Recorder's own FTP server on a local port.
 * One test stores a recording for user 1001, downloads it, removes its directory and parses the
 * fetched file with RawDataParser. The others cover a user with no files and a server that has
 * gone. The listener gathers the total size, the summed progress and a text log of outcomes.
 * tearDown closes the client, clears its stop flag and stops the server, so the singleton's state
 * does not carry into the next test.
 */
package com.evmelin.Telecarecloud.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.evmelin.Telecarecloud.ble.MioUtils.q21.RawDataParser;
import com.evmelin.Telecarecloud.model.Q21RawDataModel;
import com.evmelin.Telecarecloud.stub.ble.Q21Recorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/**
 * Fetching the recorder's stored recordings over its Wi-Fi (FTP) and deleting them from it.
 */
@RunWith(RobolectricTestRunner.class)
public class FTPClientManagerTest {

    private final Q21Recorder recorder = new Q21Recorder();
    private final StringBuilder events = new StringBuilder();
    /**
     * The sum of every progress chunk; once the download ends it must equal the total reported by
     * allSize.
     */
    private long fetched;
    private long all;

    private final FtpListener listener = new FtpListener() {
        @Override public void allSize(long size) { all = size; }
        @Override public void downLoadProgress(long num) { fetched += num; }
        @Override public void downLoadFail(String err) { events.append("fail:").append(err); }
        @Override public void downLoadSuccess() { events.append("success"); }
    };

    @After
    public void tearDown() throws IOException {
        FTPClientManager.getInstance().closeServer();
        FTPClientManager.getInstance().setStop(false);
        recorder.stopFtp();
    }

    @Test
    public void theRecordingsAreFetchedParsedAndDeletedFromTheRecorder() throws Exception {
        boolean[] marks = new boolean[30];
        marks[3] = true;
        // Thirty marks over a 60-beat recording; after parsing, mark 3 is set in the first block
        // and clear in the second.
        String name = recorder.addStaticRecording("1001", 1700000000000L, Q21Recorder.beats(60), marks);
        int port = recorder.startFtp();

        FTPClientManager ftp = FTPClientManager.getInstance();
        ftp.connectServer("127.0.0.1", port, "", "", "1001");
        ftp.download("1001", "AABBCC", listener);
        ftp.removeDirectory("1001", true);

        assertEquals("success", events.toString());
        // The download lands under external storage, in a folder named by the user id followed by
        // the second download argument.
        File got = new File(Environment.getExternalStorageDirectory() + "/MyApp/MIO/Q21rawdata/1001AABBCC/" + name);
        assertEquals(got.length(), all);
        assertEquals(all, fetched);
        assertFalse(recorder.hasDirectory("1001"));

        Q21RawDataModel model = new RawDataParser().parseFile(got.getPath());
        // Two blocks, the second holding BLOCK_SAMPLES samples, and the first carries the uid 1001
        // the recording was stored under.
        assertEquals(2, model.getBlockNum());
        assertEquals(Q21Recorder.BLOCK_SAMPLES, model.getDatasInMV().get(1).size());
        assertTrue(model.getUncomfortableMark().get(0).get(3));
        assertFalse(model.getUncomfortableMark().get(1).get(3));
        assertEquals(Integer.valueOf(1001), model.getUid().get(0));
    }

    @Test
    public void aUserWithNothingStoredGetsNoFiles() throws Exception {
        int port = recorder.startFtp();
        FTPClientManager.getInstance().connectServer("127.0.0.1", port, "", "", "2002");
        FTPClientManager.getInstance().download("2002", "AABBCC", listener);
        // No files still ends in success, with a total size of zero.
        assertEquals(0, all);
        assertEquals("success", events.toString());
    }

    @Test
    public void noRecorderOnTheNetworkFailsTheConnection() throws Exception {
        int port = recorder.startFtp();
        // Stopping the server right after starting it leaves a port nothing listens on, so
        // connectServer must throw IOException.
        recorder.stopFtp();
        try {
            FTPClientManager.getInstance().connectServer("127.0.0.1", port, "", "", "1001");
            fail("connected to nothing");
        } catch (IOException expected) {
        }
    }
}
