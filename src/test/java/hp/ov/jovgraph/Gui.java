/*
 * Helpers that let GUI tests start the program as a user would and work with its windows. start()
 * builds a GraphFrame and starts it on the AWT event thread, await() polls a condition while
 * letting pending AWT events run, and window(), find() and press() locate frames by title,
 * components by type and order, and buttons by label. draw() and pixels() paint a component into
 * an image and count pixels of one colour, so tests can check what is on screen without showing
 * it.
 */
package hp.ov.jovgraph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

/** Starts the program as a user does and finds its windows and widgets. */
public class Gui {

    public static GraphFrame start(String... params) throws Exception {
        GraphFrame frame = new GraphFrame(GraphFrame.parameters(params));
        // invokeAndWait() runs start() on the event thread and returns only after it has finished.
        EventQueue.invokeAndWait(frame::start);
        return frame;
    }

    public static void closeAll() {
        // Disposing every frame hides it as well, so window() no longer finds it.
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    public static void onAwt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // The empty task queued with invokeAndWait() returns only after the AWT events queued
            // before it have run, so the next check sees their effects.
            onAwt(() -> { });
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    public static Frame window(String title) {
        // Only visible frames count, so a disposed or hidden frame with the same title is skipped.
        for (Frame f : Frame.getFrames())
            if (f.getTitle().equals(title) && f.isVisible())
                return f;
        return null;
    }

    /** The n-th showing component of a type in a tree, depth first. */
    public static <T extends Component> T find(Container c, Class<T> type, int n) {
        for (Component child : c.getComponents()) {
            // n counts down over matches in depth-first order; the n-th match is the one met when
            // n has reached 0, and a child that is both a match and a container is checked before
            // its own children.
            if (type.isInstance(child) && child.isShowing() && n-- == 0)
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, n);
                if (found != null)
                    return found;
                // The recursive call gets its own copy of n, so after a miss the matches inside
                // that child are subtracted here; for two panels holding one Button each, find(c,
                // Button.class, 1) misses in the first panel, n drops to 0, and the second panel's
                // Button is returned.
                n -= count((Container) child, type);
            }
        }
        return null;
    }

    private static int count(Container c, Class<?> type) {
        int n = 0;
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing())
                n++;
            if (child instanceof Container)
                n += count((Container) child, type);
        }
        return n;
    }

    /** The component the chart view draws with, once it shows (and no message does). */
    public static java.awt.Canvas plot(java.awt.Container view) {
        java.awt.Canvas c = find(view, java.awt.Canvas.class, 0);
        // A JCLabel found first means the view is still showing a message, so null is returned.
        return (c instanceof jclass.bwt.JCLabel) ? null : c;
    }

    public static void press(Container c, String label) throws Exception {
        for (int i = 0; ; i++) {
            // Buttons are tried in the order find() counts them; if none has the label, find()
            // returns null and the call fails with a NullPointerException.
            Button b = find(c, Button.class, i);
            if (b.getLabel().equals(label)) {
                onAwt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
                return;
            }
        }
    }

    public static BufferedImage draw(Component c) {
        // The image has the component's current size, so the component must already be laid out
        // with a nonzero width and height.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        return img;
    }

    public static int pixels(BufferedImage img, java.awt.Color color) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) == color.getRGB())
                    n++;
        return n;
    }
}
