package hp.ov.jovgraph.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EventObject;
import java.util.Vector;

/**
 * Sends events to a list of listeners. For a base name such as
 * "hp.ov.jovgraph.series.Series" the listeners are SeriesListeners and
 * the events SeriesEvents. With an EventDispatcher the listeners are
 * called on its thread, in order; without one they are called at once.
 */
public class EventMulticaster {

    protected Class listenerClass;
    protected Class eventClass;
    protected String method;
    protected Vector listeners = new Vector();
    protected EventDispatcher dispatcher;

    /**
     * @param base the class name that "Listener" and "Event" complete
     * @exception ClassNotFoundException if either class is missing
     */
    public EventMulticaster(String base) throws ClassNotFoundException {
        listenerClass = Class.forName(base + "Listener");
        eventClass = Class.forName(base + "Event");
    }

    /** Sets the listener method that fireEvent(EventObject) calls. */
    public void setMethod(String method) {
        this.method = method;
    }

    public synchronized void addListener(Object listener) {
        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    public synchronized void removeListener(Object listener) {
        listeners.removeElement(listener);
    }

    public synchronized void setDispatcher(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public synchronized EventDispatcher getDispatcher() {
        return dispatcher;
    }

    /** Calls the method set with setMethod() on every listener. */
    public void fireEvent(EventObject event) throws NoSuchMethodException {
        fireEvent(method, event);
    }

    /**
     * Calls the named listener method on every listener registered now.
     * @exception NoSuchMethodException if the listener type has no such method
     */
    public void fireEvent(String methodName, final EventObject event) throws NoSuchMethodException {
        final Method m = listenerClass.getMethod(methodName, new Class[] { eventClass });
        final Vector targets;
        EventDispatcher ed;
        synchronized (this) {
            targets = (Vector)listeners.clone();
            ed = dispatcher;
        }
        Runnable delivery = new Runnable() {
            public void run() {
                for (int i = 0; i < targets.size(); i++) {
                    try {
                        m.invoke(targets.elementAt(i), new Object[] { event });
                    } catch (InvocationTargetException e) {
                        e.getTargetException().printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (ed == null)
            delivery.run();
        else
            ed.dispatch(delivery);
    }
}
