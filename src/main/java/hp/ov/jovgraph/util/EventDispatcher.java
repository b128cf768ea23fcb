package hp.ov.jovgraph.util;

import java.util.Vector;

/**
 * A thread that runs queued event deliveries one after the other, in the
 * order they were queued. EventMulticasters hand their deliveries to it.
 *
 * @see EventMulticaster
 */
public class EventDispatcher extends Thread {

    /** Deliveries (Runnables) waiting to run */
    protected Vector queue = new Vector();

    public EventDispatcher(String name) {
        super(name);
        setDaemon(true);
    }

    /**
     * Queues a delivery; it runs on this thread after those queued before.
     */
    public synchronized void dispatch(Runnable delivery) {
        queue.addElement(delivery);
        notifyAll();
    }

    public void run() {
        while (true) {
            Runnable delivery;
            synchronized (this) {
                while (queue.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
                delivery = (Runnable)queue.elementAt(0);
                queue.removeElementAt(0);
            }
            try {
                delivery.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
