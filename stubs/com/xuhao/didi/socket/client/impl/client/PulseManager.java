// Stand-in for OkSocket (com.xuhao.didi, not served): the heartbeat. Once pulse() is called it sends the pulse message every pulse frequency;
// each send not answered by feed() counts as lost, and past the allowed losses the connection is dropped.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PulseManager {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "OkSocket-pulse");
        t.setDaemon(true);
        return t;
    });

    private final ConnectionManagerImpl manager;
    private volatile IPulseSendable sendable;
    private ScheduledFuture<?> task;
    private int lost;

    PulseManager(ConnectionManagerImpl manager) {
        this.manager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    /** Starts the heartbeat (the first pulse goes out at once); a running heartbeat is restarted. */
    public synchronized void pulse() {
        dead();
        long every = Math.max(1, manager.getOption().getPulseFrequency());
        task = TIMER.scheduleWithFixedDelay(this::beat, 0, every, TimeUnit.MILLISECONDS);
    }

    /** The answer to a pulse came: the lost count starts again. */
    public synchronized void feed() {
        lost = 0;
    }

    /** Stops the heartbeat. */
    public synchronized void dead() {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        lost = 0;
    }

    private void beat() {
        IPulseSendable pulse;
        synchronized (this) {
            int allowed = manager.getOption().getPulseFeedLoseTimes();
            if (allowed >= 0 && lost >= allowed) {
                dead();
                manager.drop(new IOException("heartbeat lost " + allowed + " times"));
                return;
            }
            lost++;
            pulse = sendable;
        }
        if (pulse != null) {
            manager.sendPulse(pulse);
        }
    }
}
