// Stand-in for OkSocket (com.xuhao.didi, not served): a connection's settings, made with the Builder.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.NoneReconnect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OkSocketOptions {
    private boolean connectionHolden = true;
    /**
     * This stub's default reconnection policy is NoneReconnect, so a dropped connection is not
     * retried unless a manager is set. OkSocket's own default options use DefaultReconnectManager,
     * which does reconnect.
     */
    private AbsReconnectionManager reconnectionManager = new NoneReconnect();
    private int connectTimeoutSecond = 3;
    private int writePackageBytes = 100;
    private int readPackageBytes = 50;
    private long pulseFrequency = 5 * 1000;
    private int pulseFeedLoseTimes = 5;
    private ByteOrder readByteOrder = ByteOrder.BIG_ENDIAN;
    /** By default a frame is a 4-byte length (in the read byte order) followed by that many body bytes. */
    private IReaderProtocol readerProtocol = new IReaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            return ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };

    /** Turns the library's log on or off. */
    public static void setIsDebug(boolean isDebug) {
        SLog.setIsDebug(isDebug);
    }

    public boolean isConnectionHolden() {
        return connectionHolden;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public int getWritePackageBytes() {
        return writePackageBytes;
    }

    public int getReadPackageBytes() {
        return readPackageBytes;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public static class Builder {
        private final OkSocketOptions o = new OkSocketOptions();

        public Builder() {
        }

        /** Starts from a copy of the given options. */
        public Builder(OkSocketOptions from) {
            if (from != null) {
                o.connectionHolden = from.connectionHolden;
                o.reconnectionManager = from.reconnectionManager;
                o.connectTimeoutSecond = from.connectTimeoutSecond;
                o.writePackageBytes = from.writePackageBytes;
                o.readPackageBytes = from.readPackageBytes;
                o.pulseFrequency = from.pulseFrequency;
                o.pulseFeedLoseTimes = from.pulseFeedLoseTimes;
                o.readByteOrder = from.readByteOrder;
                o.readerProtocol = from.readerProtocol;
            }
        }

        public Builder setConnectionHolden(boolean holden) {
            o.connectionHolden = holden;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnectionManager manager) {
            o.reconnectionManager = manager;
            return this;
        }

        public Builder setConnectTimeoutSecond(int seconds) {
            o.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setWritePackageBytes(int bytes) {
            o.writePackageBytes = bytes;
            return this;
        }

        public Builder setReadPackageBytes(int bytes) {
            o.readPackageBytes = bytes;
            return this;
        }

        public Builder setPulseFrequency(long millis) {
            o.pulseFrequency = millis;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int times) {
            o.pulseFeedLoseTimes = times;
            return this;
        }

        public Builder setReaderProtocol(IReaderProtocol protocol) {
            o.readerProtocol = protocol;
            return this;
        }

        public OkSocketOptions build() {
            return new Builder(o).o;
        }
    }
}
