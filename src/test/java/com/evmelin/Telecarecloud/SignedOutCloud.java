package com.evmelin.Telecarecloud;

import com.evmelin.Telecarecloud.stub.CloudServer;
import com.evmelin.Telecarecloud.stub.CloudStore;
import com.evmelin.Telecarecloud.stub.StubCloud;

import org.junit.rules.ExternalResource;

/**
 * The set-up that most screen tests share, as a rule ({@code @Rule public final SignedOutCloud
 * cloud = new SignedOutCloud();}): before each test nobody is signed in and the stand-in cloud
 * runs (AppHost.signedOutWithCloud()); after it the stand-in is stopped.
 */
public final class SignedOutCloud extends ExternalResource {
    private CloudServer server;

    @Override
    protected void before() throws Throwable {
        server = AppHost.signedOutWithCloud();
    }

    @Override
    protected void after() {
        StubCloud.stop();
    }

    /** The running stand-in. */
    public CloudServer server() {
        return server;
    }

    /** What the running stand-in keeps: its users and their records. */
    public CloudStore store() {
        return server.store();
    }
}
