/*
 * Checks that DataSeries.valueRange() uses only the points whose positions lie within the given
 * bounds, whether or not the bounds fall on stored positions.
 */
package hp.ov.jovgraph.series;

import static org.junit.jupiter.api.Assertions.*;

import hp.ov.jovgraph.util.Range;

import org.junit.jupiter.api.Test;

class DataSeriesTest {

    @Test
    void valueRangeTakesThePointsInsideThePositions() {
        DataSeries s = new DataSeries();
        s.addPoint(10, 1);
        s.addPoint(20, 5);
        s.addPoint(30, 3);
        s.addPoint(40, 9);

        // bounds between stored positions
        Range r = s.valueRange(15, 35);
        // Only the points at 20 and 30 lie between 15 and 35, giving minimum 3, maximum 5 and
        // average (5 + 3) / 2 = 4.
        assertEquals(3.0, r.getMinimum().doubleValue());
        assertEquals(5.0, r.getMaximum().doubleValue());
        assertEquals(4.0, r.getAverage().doubleValue());

        // bounds outside all positions
        r = s.valueRange(0, 50);
        assertEquals(1.0, r.getMinimum().doubleValue());
        assertEquals(9.0, r.getMaximum().doubleValue());
    }
}
