/*
 * Runs an ActionListener on a daemon thread named after the timer: each round waits period
 * milliseconds and then, unless paused or stopped, calls the listener with an ActionEvent whose
 * command is that name, and it keeps going while repeat is set. start(), stop(), pause() and
 * resume() share the thread field and the paused flag under the object's lock, and notifyAll()
 * wakes the waiting loop so it rechecks them. A loop runs only while thread still refers to its
 * own thread, so stop() ends it.
 */
package hp.ov.jovgraph.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls an ActionListener every period, on a thread of its own, once or
 * (with setRepeat(true)) until stopped. A stopped timer can start again.
 */
public class Timer implements Runnable {

    protected ActionListener listener;
    protected String name;
    protected long period;
    protected boolean repeat;
    protected boolean paused;
    /** The running thread; null when stopped */
    protected Thread thread;

    public Timer(ActionListener listener, String name, long period) {
        this.listener = listener;
        this.name = name;
        this.period = period;
    }

    public synchronized void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public synchronized void start() {
        if (thread != null)
            return;
        thread = new Thread(this, name);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        // Clearing thread is what ends the loop, and notifyAll() cuts short a wait(period) or a
        // paused wait so the loop sees this at once.
        thread = null;
        notifyAll();
    }

    /** Holds the calls until resume(). */
    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public void run() {
        Thread me = Thread.currentThread();
        do {
            synchronized (this) {
                try {
                    wait(period);
                    // The pause is held inside the lock, so no call happens until resume() clears
                    // paused or stop() changes thread.
                    while (paused && thread == me)
                        wait();
                } catch (InterruptedException e) {
                    return;
                }
                // A stop() during the wait, or a stop() followed by a new start(), leaves thread
                // pointing elsewhere, so this loop returns without calling the listener.
                if (thread != me)
                    return;
            }
            listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, name));
        } while (repeat);
        synchronized (this) {
            // Only this loop's own thread is cleared, so after a one-shot round start() can run
            // again, while a thread set by a later start() is left alone.
            if (thread == me)
                thread = null;
        }
    }
}
