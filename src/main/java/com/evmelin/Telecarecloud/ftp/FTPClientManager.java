/*
 * connectServer opens the control socket, and after it the shared fields mControl, mReader,
 * mWriter and mHost carry the session that every later command uses; download and removeDirectory
 * throw "not connected" unless it ran first. Each transfer sends PASV and dials the returned port,
 * sends its command, expects a 1xx reply, reads the data socket until it closes and then reads the
 * closing 2xx reply. Any reply not of the expected class becomes an IOException that starts with
 * "FTP: ".
 */
package com.evmelin.Telecarecloud.ftp;

import android.os.Environment;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An FTP client (passive mode, binary) for the server the Q21 recorder opens on its Wi-Fi
 * access point. The recorder keeps each user's recordings in a directory named by the user id;
 * download fetches them into MyApp/MIO/Q21rawdata/&lt;uid&gt;&lt;mac&gt;/ and removeDirectory deletes
 * them on the recorder afterwards.
 */
public class FTPClientManager {

    /**
     * Milliseconds, used both as the connect timeout and as the read timeout on the control and
     * data sockets; a read that waits longer throws.
     */
    private static final int TIMEOUT = 10000;
    private static FTPClientManager instance;

    private Socket mControl;
    private BufferedReader mReader;
    private OutputStream mWriter;
    private String mHost;
    /**
     * Volatile so that setStop from another thread is seen by the download loop; download never
     * resets it, so it must be set back to false before a new download, or that download fails
     * with "stopped" at its first file.
     */
    private volatile boolean mStop = false;

    public static synchronized FTPClientManager getInstance() {
        if (instance == null) {
            instance = new FTPClientManager();
        }
        return instance;
    }

    public boolean isStop() {
        return mStop;
    }

    public void setStop(boolean stop) {
        mStop = stop;
    }

    /**
     * Connects and logs in (an empty user logs in as "anonymous"), in binary mode.
     */
    public synchronized void connectServer(String host, int port, String user, String password, String uid) throws IOException {
        // Any earlier session is ended first (QUIT, then close), so a second connect does not
        // leave the old socket open.
        closeServer();
        // Kept because openPassive dials the data port on this same host.
        mHost = host;
        Socket control = new Socket();
        try {
            control.connect(new InetSocketAddress(host, port), TIMEOUT);
        } catch (IOException e) {
            // The socket that never connected is closed before the error is rethrown; mControl
            // stays null, so later calls fail checkConnected.
            control.close();
            throw e;
        }
        mControl = control;
        mControl.setSoTimeout(TIMEOUT);
        mReader = new BufferedReader(new InputStreamReader(mControl.getInputStream(), "UTF-8"));
        mWriter = mControl.getOutputStream();
        // The server's greeting must be 2xx, for example "220".
        expect(readReply(), 2);
        String reply = command("USER " + (user == null || user.length() == 0 ? "anonymous" : user));
        // A 3xx reply such as "331" asks for the password; a 2xx such as "230" means logged in
        // without one; any other reply fails in expect.
        if (reply.startsWith("3")) {
            expect(command("PASS " + (password == null ? "" : password)), 2);
        } else {
            expect(reply, 2);
        }
        // Binary mode, so file bytes arrive unchanged with no line-end conversion.
        expect(command("TYPE I"), 2);
        Log.d("FTPClientManager connected to " + host + ":" + port + " for " + uid);
    }

    /**
     * Fetches every file of the user's directory; the listener hears the total size, each chunk,
     * and success or failure. Stops early (as a failure) once setStop(true) is called.
     */
    public void download(String uid, String mac, FtpListener listener) throws IOException {
        checkConnected();
        // When the user's directory is missing, listNames gives an empty list; the listener then
        // hears allSize(0) and downLoadSuccess with no file fetched, after the local directory is
        // made.
        List<String> names = listNames(uid);
        List<Long> sizes = new ArrayList<Long>();
        long all = 0;
        for (String name : names) {
            long size = size(uid + "/" + name);
            sizes.add(size);
            // A size of -1 (SIZE refused or not a number) counts as 0; for example sizes 100, -1
            // and 50 report 150.
            all += Math.max(0, size);
        }
        listener.allSize(all);
        // uid and mac are joined with no separator; for example uid "u1" and mac "AA" give
        // ".../Q21rawdata/u1AA/".
        File dir = new File(Environment.getExternalStorageDirectory() + "/MyApp/MIO/Q21rawdata/" + uid + mac + File.separator);
        // An existing directory is reused; a file of the same name is overwritten, since
        // FileOutputStream truncates it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            listener.downLoadFail("can't create " + dir);
            return;
        }
        byte[] buffer = new byte[8192];
        for (String name : names) {
            // Checked only between files, so a stop asked during a file takes effect once that
            // file is done.
            if (mStop) {
                listener.downLoadFail("stopped");
                return;
            }
            // The data port must be known and dialled before RETR starts the transfer.
            Socket data = openPassive();
            String reply = command("RETR " + uid + "/" + name);
            // A 1xx reply such as "150" means the transfer has begun; anything else ends the whole
            // download with that reply text, and files already written stay on disk.
            if (!reply.startsWith("1")) {
                data.close();
                listener.downLoadFail(reply);
                return;
            }
            File target = new File(dir, name);
            InputStream in = data.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                int n;
                // The server marks the end of a file by closing the data connection; each chunk of
                // up to 8192 bytes is reported as it is written.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    listener.downLoadProgress(n);
                }
            } finally {
                // Both streams are closed even when a read or write throws; that IOException then
                // reaches the caller, and the listener hears no fail.
                out.close();
                data.close();
            }
            // The closing reply (such as "226") must be read before the next command, or the next
            // command would read it as its own reply.
            expect(readReply(), 2);
        }
        listener.downLoadSuccess();
    }

    /**
     * Deletes the user's directory on the recorder; with deleteFiles its files first.
     */
    public void removeDirectory(String uid, boolean deleteFiles) throws IOException {
        checkConnected();
        if (deleteFiles) {
            // Each DELE must get a 2xx reply; the first refusal throws and leaves the rest of the
            // files and the directory in place.
            for (String name : listNames(uid)) {
                expect(command("DELE " + uid + "/" + name), 2);
            }
        }
        // RMD on a missing or non-empty directory gets a reply that is not 2xx, so it throws.
        expect(command("RMD " + uid), 2);
    }

    /**
     * Does nothing when no session is open.
     */
    public synchronized void closeServer() throws IOException {
        if (mControl == null) {
            return;
        }
        try {
            // QUIT is sent only on an open socket; if it fails the error is logged and dropped, so
            // the finally block still closes the socket and clears the session fields.
            if (!mControl.isClosed() && mWriter != null) {
                command("QUIT");
            }
        } catch (IOException e) {
            Log.e("exception", Log.getStackTraceString(e));
        } finally {
            mControl.close();
            mControl = null;
            mReader = null;
            mWriter = null;
        }
    }

    private List<String> listNames(String dir) throws IOException {
        Socket data = openPassive();
        String reply = command("NLST " + dir);
        List<String> names = new ArrayList<String>();
        // A 5xx reply such as "550" is taken as no directory, so the result is empty rather than
        // an error.
        if (reply.startsWith("5")) {
            // no such directory: nothing stored for this user
            data.close();
            return names;
        }
        if (!reply.startsWith("1")) {
            data.close();
            throw new IOException("NLST: " + reply);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(data.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) continue;
                // Entries may come back as paths such as "u1/rec01.dat"; only "rec01.dat" is kept,
                // because callers prefix uid + "/" again.
                int slash = line.lastIndexOf('/');
                names.add(slash >= 0 ? line.substring(slash + 1) : line);
            }
        } finally {
            data.close();
        }
        // The closing reply is read only after the data socket has been drained and closed.
        expect(readReply(), 2);
        return names;
    }

    private long size(String path) throws IOException {
        String reply = command("SIZE " + path);
        // For "213 1024", substring(4) leaves "1024", giving 1024; any other reply, or a value
        // that is not a number, gives -1.
        if (reply.startsWith("213")) {
            try {
                return Long.parseLong(reply.substring(4).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    private Socket openPassive() throws IOException {
        String reply = command("PASV");
        expect(reply, 2);
        // The reply holds six numbers; the first four are not used and the last two give the port,
        // for example 195 and 80 give 195 * 256 + 80 = 50000.
        Matcher m = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)").matcher(reply);
        if (!m.find()) {
            throw new IOException("PASV: " + reply);
        }
        int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
        Socket data = new Socket();
        // the data connection goes to the host that was dialled, as the recorder is behind its own AP
        data.connect(new InetSocketAddress(mHost, port), TIMEOUT);
        data.setSoTimeout(TIMEOUT);
        return data;
    }

    private void checkConnected() throws IOException {
        if (mControl == null || mControl.isClosed()) {
            throw new IOException("not connected");
        }
    }

    /**
     * Writes one CRLF-ended line and blocks until the reply; only one command is ever outstanding,
     * so replies pair with commands by order.
     */
    private String command(String line) throws IOException {
        checkConnected();
        mWriter.write((line + "\r\n").getBytes("UTF-8"));
        mWriter.flush();
        return readReply();
    }

    /**
     * One reply, multi-line replies ("123-" ... "123 ") joined; its last line is returned.
     */
    private String readReply() throws IOException {
        String line = mReader.readLine();
        if (line == null) {
            throw new IOException("connection closed");
        }
        // A fourth character '-' starts a multi-line reply: for "211-Status" the lines are skipped
        // up to the first that starts with "211 ", and that line is returned.
        if (line.length() > 3 && line.charAt(3) == '-') {
            String code = line.substring(0, 3);
            while (true) {
                line = mReader.readLine();
                if (line == null) throw new IOException("connection closed");
                if (line.startsWith(code + " ")) break;
            }
        }
        return line;
    }

    private void expect(String reply, int firstDigit) throws IOException {
        // Only the first character is checked: with firstDigit 2, "226 Done" passes and "550 No
        // file" throws "FTP: 550 No file".
        if (reply == null || reply.length() == 0 || reply.charAt(0) != (char) ('0' + firstDigit)) {
            throw new IOException("FTP: " + reply);
        }
    }
}
