/*
 * Checks only whether a TCP connection to the configured host and port opens within 5000 ms; no
 * FTP login is tried. checkFTPConnectable reads the fields set by setConnectionParameters when its
 * worker runs, stores the result for isConnectable and then broadcasts it.
 */
package com.evmelin.Telecarecloud.ftp;

import android.content.Context;
import android.content.Intent;

import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Reaches the FTP server the Q21 meter opens on its Wi-Fi access point. checkFTPConnectable tries
 * the server on a worker thread and broadcasts the outcome (ACTION_FTP_CONNECTABLE, extra
 * "connectable").
 */
public class FTPClientUtils {
    public static final String ACTION_FTP_CONNECTABLE = "com.evmelin.Telecarecloud.FTP_CONNECTABLE";
    private static final int TIMEOUT = 5000;
    private static FTPClientUtils instance;

    private String host;
    /**
     * Defaults are port 21 and empty credentials; the reachability check uses only host and port.
     */
    private int port = 21;
    private String user = "";
    private String password = "";
    /**
     * Volatile because the worker writes it and other threads read it; false until a check
     * finishes, after which it holds the latest result.
     */
    private volatile boolean connectable = false;

    public static synchronized FTPClientUtils getInstance() {
        if (instance == null) {
            instance = new FTPClientUtils();
        }
        return instance;
    }

    public void setConnectionParameters(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user == null ? "" : user;
        this.password = password == null ? "" : password;
    }

    public boolean isConnectable() {
        return connectable;
    }

    public void checkFTPConnectable(final Context context) {
        // The application context is used so the thread holds no Activity; with a null context the
        // result is still stored but no broadcast is sent.
        final Context app = context == null ? null : context.getApplicationContext();
        new Thread("ftp-check") {
            @Override
            public void run() {
                boolean ok = false;
                Socket socket = new Socket();
                try {
                    // Any exception here, including a timeout after 5000 ms, leaves ok false.
                    socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                    ok = true;
                } catch (Exception e) {
                    Log.e("FTPClientUtils", "FTP server not reachable: " + host + ":" + port);
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        // nothing left to close
                    }
                }
                // Set before the broadcast, so a receiver that calls isConnectable sees the new
                // result.
                connectable = ok;
                if (app != null) {
                    Intent intent = new Intent(ACTION_FTP_CONNECTABLE);
                    intent.putExtra("connectable", ok);
                    app.sendBroadcast(intent);
                }
            }
        }.start();
    }
}
