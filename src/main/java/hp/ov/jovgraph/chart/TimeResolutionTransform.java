package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.DataTransform;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.TooManyOperandsException;

import java.util.Vector;

/**
 * What a Chart shows of a series while it uses a time resolution: the
 * average of the series' points in each interval of the resolution (holes
 * left out), at the start of the interval. It shares the SeriesInfo of
 * the series.
 */
final class TimeResolutionTransform extends DataTransform {

        protected long resolution;

        TimeResolutionTransform(DataSeries series, long resolution) {
                this.resolution = resolution;
                setDispatcher(series.getDispatcher());
                setSeriesInfo(series.getSeriesInfo());
                try {
                        addOperand(series);
                } catch (TooManyOperandsException e) {
                        // never: this is the first operand
                }
        }

        public int maxOperands() { return 1; }

        protected void computeTransform() {
                pos = new Vector();
                val = new Vector();
                label = new Vector();
                DataSeries series = getOperandByIndex(0);
                long interval = 0;
                double total = 0;
                int count = 0;
                for (int i = 0; i < series.size(); i++) {
                        double v = series.getVal(i).doubleValue();
                        if (v == HOLE_VALUE) continue;
                        long start = (long)Math.floor(series.getPos(i).doubleValue() / resolution) * resolution;
                        if (count > 0 && start != interval) {
                                addAverage(interval, total / count);
                                total = 0;
                                count = 0;
                        }
                        interval = start;
                        total += v;
                        count++;
                }
                if (count > 0) addAverage(interval, total / count);
        }

        private void addAverage(long start, double average) {
                pos.addElement(new Double(start));
                val.addElement(new Double(average));
                label.addElement(null);
        }

        public void operandChanged(DataSeries op, SeriesEvent evt) {
                if (evt.type() == 20 || evt.type() == 21) {
                        needsRecalc = true;
                        fireEvent(new SeriesEvent(this, 23));
                }
        }
}
