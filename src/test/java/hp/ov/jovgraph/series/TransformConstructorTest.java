/*
 * Tests that TransformConstructor turns expressions such as "sum(<cpu/>, <mem/>)" into
 * DataTransform objects over a SeriesManager's series. A Sum operator registered before all tests
 * shows how a caller's operator plugs in, and the tests cover nesting, references by name and by
 * number, references resolved later, malformed and unknown expressions, and transforms set up from
 * the configuration.
 */
package hp.ov.jovgraph.series;

import static org.junit.jupiter.api.Assertions.*;

import hp.ov.jovgraph.Graph;
import hp.ov.jovgraph.series.parser.ParseException;
import hp.ov.jovgraph.util.ConfigManager;

import java.awt.Color;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TransformConstructorTest {

    /** An operator as a caller defines one: the pointwise sum of its operands. */
    public static class Sum extends DataTransform {
        public int maxOperands() {
            return -1;
        }

        protected void computeTransform() {
            pos = new Vector();
            val = new Vector();
            label = new Vector();
            DataSeries first = getOperandByIndex(0);
            for (int i = 0; i < first.size(); i++) {
                double v = 0;
                for (int j = 0; j < numOperands(); j++)
                    v += getOperandByIndex(j).getVal(i).doubleValue();
                pos.addElement(first.getPos(i));
                val.addElement(new Double(v));
                label.addElement(null);
            }
        }

        public void operandChanged(DataSeries op, SeriesEvent evt) {
            // Only events of types 20 and 21 mark the transform for recalculation.
            if (evt.type() == 20 || evt.type() == 21)
                needsRecalc = true;
        }
    }

    @BeforeAll
    static void register() {
        // Registered once before any test, so each test's expressions can use "sum".
        TransformConstructor.registerOperator("sum", Sum.class);
    }

    static SeriesManager manager() {
        ConfigManager config = new ConfigManager();
        config.put("background", Color.white);
        return new SeriesManager(config);
    }

    @Test
    void expressionBuildsTransformOverItsSeries() throws Exception {
        SeriesManager mgr = manager();
        DataSeries cpu = mgr.addNewSeries(new DataSeries(), "cpu");
        DataSeries mem = mgr.addNewSeries(new DataSeries(), "mem");

        // <2/> names the series with number 2, which is mem, the second series added, so the inner
        // sum takes mem twice.
        DataTransform t = new TransformConstructor(mgr, "sum(<cpu/>, (sum(<2/>, <mem/>)))").construct();
        assertEquals(2, t.numOperands());
        assertSame(cpu, t.getOperandByIndex(0));
        DataTransform inner = (DataTransform) t.getOperandByIndex(1);
        assertSame(mem, inner.getOperandByIndex(0));
        assertSame(mem, inner.getOperandByIndex(1));

        cpu.addPoint(1, 1);
        mem.addPoint(1, 10);
        t.recalc();
        // Worked example: the inner sum gives 10 + 10 = 20, and the outer sum gives 1 + 20 = 21.
        assertEquals(21.0, t.getVal(0).doubleValue());

        // dropping the inner sum leaves cpu alone
        t.setNumOperands(1);
        assertEquals(1.0, t.getVal(0).doubleValue());
    }

    @Test
    void laterSeriesResolvesPendingReference() throws Exception {
        SeriesManager mgr = manager();
        mgr.addNewSeries(new DataSeries(), "cpu");
        TransformConstructor tc = new TransformConstructor(mgr, "sum(<cpu/>, <disk/>)");
        // disk does not exist yet, so the expression cannot be built and construct() returns null.
        assertFalse(tc.canConstruct());
        assertNull(tc.construct());

        DataSeries disk = mgr.addNewSeries(new DataSeries(), "disk");
        // The constructor listens for series events, and an event of type 0 for the new disk
        // series fills in the pending reference.
        tc.seriesEvent(new SeriesEvent(disk, 0));
        assertTrue(tc.canConstruct());
        assertSame(disk, tc.construct().getOperandByIndex(1));
    }

    @Test
    void malformedOrUnknownExpressionsBuildNothing() throws Exception {
        SeriesManager mgr = manager();
        mgr.addNewSeries(new DataSeries(), "cpu");
        for (String bad : new String[] { "sum(<cpu/>", "sum <cpu/>)", "(<cpu/>", "sum(<cpu/>) x", "<cpu>" })
            assertThrows(ParseException.class, () -> new TransformConstructor(mgr, bad), bad);
        // An unknown operator parses but builds no transform.
        assertNull(new TransformConstructor(mgr, "nosuchop(<cpu/>)").construct());
    }

    @Test
    void configuredTransformAddsSeriesComputedFromRawSeries() throws Exception {
        // <1/> refers to series number 1, the raw series, and the transform configured as "1" is
        // numbered 1001 and also named "1001".
        Graph g = new Graph("series.transform.1=sum(<1/>, <1/>)", "source.data1=1,5,raw\n2,7,raw").start().await();
        DataSeries t = g.seriesMgr.getSeriesByNumber(1001);
        assertSame(g.series("raw"), ((DataTransform) t).getOperandByIndex(0));
        assertSame(t, g.series("1001"));
        Vector<Double> expected = new Vector<>();
        expected.add(10.0);
        expected.add(14.0);
        // Each value doubles raw's values: 5 + 5 = 10 and 7 + 7 = 14.
        assertEquals(expected, t.getValues());
    }
}
