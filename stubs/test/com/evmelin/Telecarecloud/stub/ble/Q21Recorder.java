/*
 * Keeps recordings in memory, per user id, as a map of file names to bytes, and serves them over
 * FTP. addStaticRecording splits the samples into 30 s blocks with block(), each an 88-byte header
 * followed by two big-endian bytes per sample, and files them under "An_S_" plus the start time's
 * yyMMddHHmmss stamp. startFtp binds a loopback socket whose daemon acceptor thread starts one
 * session thread per connection. Each session reads commands line by line and names files as
 * "uid/name". NLST and RETR send their data over the socket opened by the most recent PASV, so a
 * client must send PASV first. The recordings and the FTP sessions share one map, and every read
 * or change of it holds this object's lock.
 */
package com.evmelin.Telecarecloud.stub.ble;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Q21 ECG recorder (a device that can't be had here). Given a recording (ECG
 * samples at 250 Hz as 12-bit AD values, and the wearer's uncomfortable marks, one per 2 s), it
 * keeps the recorder's files: per user id a directory of files of 30 s blocks, each an 88-byte
 * header (FEFE5A5A, mark fields of 4 bytes, results, data type, counts, uid, sample byte count,
 * time) and the samples, 2 bytes each, high byte first. Its Wi-Fi file transfer is an FTP server
 * on the loopback address (passive mode; USER, PASS, TYPE, PASV, NLST, SIZE, RETR, DELE, RMD,
 * QUIT).
 */
public class Q21Recorder {

    public static final int SAMPLE_RATE = 250;
    public static final int BLOCK_SAMPLES = 30 * SAMPLE_RATE;

    /** uid -> (file name -> bytes) */
    private final Map<String, Map<String, byte[]>> dirs = new LinkedHashMap<String, Map<String, byte[]>>();
    private ServerSocket server;
    private Thread acceptor;

    /**
     * Stores a resting recording for the user as one file ("An_S_yyMMddHHmmss"), split into 30 s
     * blocks; returns the file name.
     */
    public synchronized String addStaticRecording(String uid, long startTime, int[] samples, boolean[] uncomfortable) {
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        int blocks = (samples.length + BLOCK_SAMPLES - 1) / BLOCK_SAMPLES;
        for (int b = 0; b < blocks; b++) {
            int from = b * BLOCK_SAMPLES;
            int to = Math.min(samples.length, from + BLOCK_SAMPLES);
            boolean[] marks = new boolean[15];
            for (int i = 0; i < 15 && uncomfortable != null && b * 15 + i < uncomfortable.length; i++) {
                marks[i] = uncomfortable[b * 15 + i];
            }
            byte[] block = block(samples, from, to, marks, startTime + b * 30000L, Integer.parseInt(uid), blocks, b + 1, true);
            file.write(block, 0, block.length);
        }
        String name = "An_S_" + stamp(startTime);
        dir(uid).put(name, file.toByteArray());
        return name;
    }

    public synchronized List<String> files(String uid) {
        Map<String, byte[]> d = dirs.get(uid);
        return d == null ? new ArrayList<String>() : new ArrayList<String>(d.keySet());
    }

    public synchronized boolean hasDirectory(String uid) {
        return dirs.containsKey(uid);
    }

    /**
     * One block as the recorder writes it.
     */
    public static byte[] block(int[] samples, int from, int to, boolean[] uncomfortable, long time, int uid,
                               int totalMeas, int curMeas, boolean isStatic) {
        int count = (to - from) * 2;
        byte[] b = new byte[88 + count];
        b[0] = (byte) 0xFE; b[1] = (byte) 0xFE; b[2] = 0x5A; b[3] = 0x5A;
        for (int i = 0; i < uncomfortable.length && i < 32; i++) {
            if (uncomfortable[i]) b[4 + i / 8] |= (byte) (1 << (i % 8));
        }
        b[66] = (byte) (isStatic ? 0x52 : 0x42); b[67] = 0x0A;
        b[68] = (byte) totalMeas; b[69] = (byte) (totalMeas >> 8);
        b[70] = (byte) curMeas; b[71] = (byte) (curMeas >> 8);
        for (int i = 0; i < 4; i++) b[76 + i] = (byte) (uid >> (8 * i));
        b[80] = (byte) count; b[81] = (byte) (count >> 8);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        b[82] = (byte) (c.get(Calendar.YEAR) - 2000); b[83] = (byte) (c.get(Calendar.MONTH) + 1);
        b[84] = (byte) c.get(Calendar.DAY_OF_MONTH); b[85] = (byte) c.get(Calendar.HOUR_OF_DAY);
        b[86] = (byte) c.get(Calendar.MINUTE); b[87] = (byte) c.get(Calendar.SECOND);
        for (int i = from; i < to; i++) {
            b[88 + (i - from) * 2] = (byte) (samples[i] >> 8);
            b[89 + (i - from) * 2] = (byte) samples[i];
        }
        return b;
    }

    /** Upper-case hex of bytes, as the server keeps ECG blocks. */
    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    /**
     * A made-up but heart-like trace: a beat every 0.8 s (75 bpm) on a baseline of 2048.
     */
    public static int[] beats(int seconds) {
        int[] s = new int[seconds * SAMPLE_RATE];
        for (int i = 0; i < s.length; i++) {
            int inBeat = i % 200;
            s[i] = 2048 + (inBeat == 50 ? 900 : inBeat == 49 || inBeat == 51 ? 300 : inBeat == 53 ? -200 : 0);
        }
        return s;
    }

    private Map<String, byte[]> dir(String uid) {
        Map<String, byte[]> d = dirs.get(uid);
        if (d == null) {
            d = new LinkedHashMap<String, byte[]>();
            dirs.put(uid, d);
        }
        return d;
    }

    private static String stamp(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return String.format("%02d%02d%02d%02d%02d%02d", c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    // ------------------------------------------------------------------ Wi-Fi file transfer

    /** Opens the FTP server on the loopback address; returns its port. */
    public int startFtp() throws IOException {
        return startFtp(0);
    }

    /** Opens the FTP server on the loopback address at that port (0: any free one); returns its port. */
    public int startFtp(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port), 5);
        acceptor = new Thread("q21-ftp") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        new Thread("q21-ftp-session") {
                            @Override
                            public void run() {
                                session(s);
                            }
                        }.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public void stopFtp() throws IOException {
        if (server != null) server.close();
    }

    private void session(Socket s) {
        ServerSocket pasv = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            OutputStream out = s.getOutputStream();
            reply(out, "220 Q21 recorder");
            String line;
            while ((line = in.readLine()) != null) {
                String cmd = line.contains(" ") ? line.substring(0, line.indexOf(' ')).toUpperCase() : line.toUpperCase();
                String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
                if (cmd.equals("USER")) reply(out, "331 password please");
                else if (cmd.equals("PASS")) reply(out, "230 logged in");
                else if (cmd.equals("TYPE")) reply(out, "200 type set");
                else if (cmd.equals("PASV")) {
                    if (pasv != null) pasv.close();
                    pasv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    int p = pasv.getLocalPort();
                    reply(out, "227 Entering Passive Mode (127,0,0,1," + (p / 256) + "," + (p % 256) + ")");
                } else if (cmd.equals("NLST")) {
                    List<String> names;
                    synchronized (this) {
                        names = dirs.containsKey(arg) ? files(arg) : null;
                    }
                    if (names == null) {
                        reply(out, "550 no such directory");
                        continue;
                    }
                    reply(out, "150 listing");
                    Socket data = pasv.accept();
                    StringBuilder sb = new StringBuilder();
                    for (String n : names) sb.append(n).append("\r\n");
                    data.getOutputStream().write(sb.toString().getBytes("UTF-8"));
                    data.close();
                    reply(out, "226 done");
                } else if (cmd.equals("SIZE")) {
                    byte[] f = file(arg);
                    reply(out, f == null ? "550 no such file" : "213 " + f.length);
                } else if (cmd.equals("RETR")) {
                    byte[] f = file(arg);
                    if (f == null) {
                        reply(out, "550 no such file");
                        continue;
                    }
                    reply(out, "150 sending");
                    Socket data = pasv.accept();
                    data.getOutputStream().write(f);
                    data.close();
                    reply(out, "226 done");
                } else if (cmd.equals("DELE")) {
                    synchronized (this) {
                        String[] p = arg.split("/", 2);
                        Map<String, byte[]> d = dirs.get(p[0]);
                        reply(out, d != null && p.length == 2 && d.remove(p[1]) != null ? "250 deleted" : "550 no such file");
                    }
                } else if (cmd.equals("RMD")) {
                    synchronized (this) {
                        Map<String, byte[]> d = dirs.get(arg);
                        if (d != null && d.isEmpty()) {
                            dirs.remove(arg);
                            reply(out, "250 removed");
                        } else {
                            reply(out, "550 not empty or missing");
                        }
                    }
                } else if (cmd.equals("QUIT")) {
                    reply(out, "221 bye");
                    break;
                } else reply(out, "502 not implemented");
            }
        } catch (IOException e) {
            // the app hung up
        } finally {
            try {
                if (pasv != null) pasv.close();
                s.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    private synchronized byte[] file(String path) {
        String[] p = path.split("/", 2);
        Map<String, byte[]> d = dirs.get(p[0]);
        return d == null || p.length < 2 ? null : d.get(p[1]);
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes("UTF-8"));
        out.flush();
    }
}
