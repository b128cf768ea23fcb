package hp.ov.jovgraph.util;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * A thread that calls a no-argument method of an object once, after a
 * delay. DataSources use it to flush their buffered points.
 */
public class DelayedCaller extends Thread {

    /** Pending calls: Object[] { Long due time, target, Method }, earliest first */
    protected Vector calls = new Vector();

    public DelayedCaller(String name) {
        super(name);
        setDaemon(true);
    }

    /**
     * Calls target.method() once, delayMs milliseconds from now.
     * @exception NoSuchMethodException if the target has no public
     * no-argument method of that name
     */
    public synchronized void callback(Object target, String method, long delayMs)
        throws NoSuchMethodException {
        Method m = target.getClass().getMethod(method, new Class[0]);
        long due = System.currentTimeMillis() + delayMs;
        int i = 0;
        while (i < calls.size() && ((Long)((Object[])calls.elementAt(i))[0]).longValue() <= due)
            i++;
        calls.insertElementAt(new Object[] { new Long(due), target, m }, i);
        notifyAll();
    }

    public void run() {
        while (true) {
            Object[] call;
            synchronized (this) {
                try {
                    if (calls.isEmpty()) {
                        wait();
                        continue;
                    }
                    call = (Object[])calls.elementAt(0);
                    long wait = ((Long)call[0]).longValue() - System.currentTimeMillis();
                    if (wait > 0) {
                        wait(wait);
                        continue;
                    }
                } catch (InterruptedException ie) {
                    return;
                }
                calls.removeElementAt(0);
            }
            try {
                ((Method)call[2]).invoke(call[1], new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
