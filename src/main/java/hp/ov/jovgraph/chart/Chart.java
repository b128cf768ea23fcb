package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.EventMulticaster;

import java.util.Vector;

/**
 * The model of one chart: the series it shows, in order, and its time
 * resolution. With the resolution in use, each series is shown as the
 * average of its points in intervals of the resolution. The ChartView of
 * the chart is created with it.
 *
 * @see ChartView
 */
public final class Chart implements SeriesListener {

        /** The ConfigManager for this graph */
        public ConfigManager configMgr;
        /** The number of this chart, for its own numbered properties */
        protected int num;

        /** The series as they were added, and what is shown of each */
        protected Vector rawSeries = new Vector();
        protected Vector shownSeries = new Vector();

        /** Time resolution in seconds */
        protected long resolution = 60;
        protected boolean useResolution = false;

        /** Multicasters of ChartEvents and of the shown series' SeriesEvents */
        protected EventMulticaster chartMC;
        protected EventMulticaster seriesMC;

        protected ChartView view;

        /**
         * Creates chart num and its ChartView.
         */
        public Chart(ConfigManager configMgr, int num) {
                this.configMgr = configMgr;
                this.num = num;
                try {
                        chartMC = new EventMulticaster("hp.ov.jovgraph.chart.Chart");
                        chartMC.setMethod("chartEvent");
                        seriesMC = new EventMulticaster("hp.ov.jovgraph.series.Series");
                        seriesMC.setMethod("seriesEvent");
                } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                }
                view = new ChartView(this, configMgr);
        }

        public ChartView getChartView() { return view; }

        /**
         * Returns a property of this chart: its own numbered one (such as
         * "background1") if set, else the global one.
         */
        public ConfigManager.Value getProperty(String name) {
                ConfigManager.Value v = configMgr.get(name, num);
                return (v.value() != null) ? v : configMgr.get(name);
        }

        public void addChartListener(ChartListener l) {
                chartMC.addListener(l);
                seriesMC.addListener(l);
        }

        public void removeChartListener(ChartListener l) {
                chartMC.removeListener(l);
                seriesMC.removeListener(l);
        }

        /** Shows a series last, unless it is shown already. */
        public void addSeries(DataSeries series) {
                synchronized (this) {
                        if (rawSeries.contains(series)) return;
                        rawSeries.addElement(series);
                        shownSeries.addElement(show(series));
                }
                fireEvent(10);
        }

        public void removeSeries(DataSeries series) {
                synchronized (this) {
                        int i = rawSeries.indexOf(series);
                        if (i == -1) return;
                        unshow((DataSeries)shownSeries.elementAt(i));
                        rawSeries.removeElementAt(i);
                        shownSeries.removeElementAt(i);
                }
                fireEvent(11);
        }

        /** Moves a shown series to the given index. */
        public void moveSeries(DataSeries series, int index) {
                synchronized (this) {
                        int i = getSeriesIndex(series);
                        if (i == -1 || i == index) return;
                        Object shown = shownSeries.elementAt(i);
                        rawSeries.removeElementAt(i);
                        shownSeries.removeElementAt(i);
                        rawSeries.insertElementAt(series, index);
                        shownSeries.insertElementAt(shown, index);
                }
                fireEvent(12);
        }

        public synchronized int getNumSeries() { return rawSeries.size(); }

        /** The series as it was added. */
        public synchronized DataSeries getRawSeries(int i) {
                return (DataSeries)rawSeries.elementAt(i);
        }

        /** What is shown of series i: itself, or its time resolution average. */
        public synchronized DataSeries getSeries(int i) {
                return (DataSeries)shownSeries.elementAt(i);
        }

        /** The index of a series, given as added or as shown; -1 if absent. */
        public synchronized int getSeriesIndex(DataSeries series) {
                int i = rawSeries.indexOf(series);
                return (i != -1) ? i : shownSeries.indexOf(series);
        }

        public void setResolution(long secs) {
                if (secs == resolution) return;
                resolution = secs;
                if (useResolution) reshow();
        }

        public long getResolution() { return resolution; }

        public void setUseResolution(boolean use) {
                if (use == useResolution) return;
                useResolution = use;
                reshow();
        }

        public boolean getUseResolution() { return useResolution; }

        /** Shows every series anew after a change of resolution. */
        protected void reshow() {
                synchronized (this) {
                        for (int i = 0; i < rawSeries.size(); i++) {
                                unshow((DataSeries)shownSeries.elementAt(i));
                                shownSeries.setElementAt(show(getRawSeries(i)), i);
                        }
                }
                fireEvent(10);
        }

        private DataSeries show(DataSeries series) {
                DataSeries shown = useResolution ? new TimeResolutionTransform(series, resolution) : series;
                shown.addSeriesListener(this);
                return shown;
        }

        private void unshow(DataSeries shown) {
                shown.removeSeriesListener(this);
                if (shown instanceof TimeResolutionTransform) {
                        ((TimeResolutionTransform)shown).removeOperandByIndex(0);
                        shown.setSeriesInfo(null);
                }
        }

        /** Passes the events of the shown series on to the chart listeners. */
        public void seriesEvent(SeriesEvent se) {
                try {
                        seriesMC.fireEvent(se);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        protected void fireEvent(int type) {
                try {
                        chartMC.fireEvent(new ChartEvent(this, type));
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
}
