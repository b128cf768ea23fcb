package hp.ov.jovgraph.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Date and time interval helpers for the data readers and the controls.
 */
public final class TimeUtil {

    /** The date forms parseAsDate() accepts, besides plain seconds since 1970 */
    static final String[] dateForms = {
        "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy"
    };

    private TimeUtil() {
    }

    /**
     * Remembers which date form worked last, so a reader tries it first
     * on the next field.
     */
    public static final class DateFormatInfo {
        int form = 0;
    }

    /**
     * Parses a date in local time: one of the forms "yyyy-MM-dd HH:mm:ss",
     * "MM/dd/yyyy HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy", or a number of
     * seconds since 1970.
     * @exception ParseException if the text is null or none of these
     */
    public static Date parseAsDate(String text, DateFormatInfo dfi) throws ParseException {
        if (text == null)
            throw new ParseException("no date", 0);
        text = text.trim();
        for (int i = 0; i < dateForms.length; i++) {
            int form = (dfi.form + i) % dateForms.length;
            SimpleDateFormat sdf = new SimpleDateFormat(dateForms[form]);
            sdf.setLenient(false);
            ParsePosition pp = new ParsePosition(0);
            Date date = sdf.parse(text, pp);
            if (date != null && pp.getIndex() == text.length()) {
                dfi.form = form;
                return date;
            }
        }
        try {
            return new Date((long)(Double.parseDouble(text) * 1000));
        } catch (NumberFormatException nfe) {
            throw new ParseException("not a date: " + text, 0);
        }
    }


    /**
     * A time interval in whole seconds, written as units such as
     * "1h 30m" or "10s" (d, h, m, s); a plain number is seconds.
     */
    public static final class Interval {
        static final String units = "dhms";
        static final long[] unitSecs = { 86400, 3600, 60, 1 };

        protected long secs;

        /**
         * Parses an interval such as "10s", "1h 30m" or "90".
         * @exception ParseException if the text is not such an interval
         */
        public Interval(String text) throws ParseException {
            StringTokenizer st = new StringTokenizer(text, units + " ", true);
            long total = 0;
            Long pending = null;
            boolean any = false;
            try {
                while (st.hasMoreTokens()) {
                    String tok = st.nextToken();
                    int unit = units.indexOf(tok);
                    if (tok.equals(" ")) {
                        continue;
                    } else if (unit >= 0) {
                        // a unit multiplies the number before it
                        total += pending.longValue() * unitSecs[unit];
                        pending = null;
                    } else {
                        // a number after a number without unit: the first is seconds
                        if (pending != null)
                            total += pending.longValue();
                        pending = Long.valueOf(tok);
                        any = true;
                    }
                }
            } catch (RuntimeException e) {
                throw new ParseException("not an interval: " + text, 0);
            }
            if (!any)
                throw new ParseException("empty interval", 0);
            if (pending != null)
                total += pending.longValue();
            secs = total;
        }

        /**
         * An interval of secs seconds; style 0 is the only written form.
         */
        public Interval(long secs, int style) {
            this.secs = secs;
        }

        public long secs() {
            return secs;
        }

        /** The interval in units, largest first, e.g. "1h 30m"; "0s" for none. */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            long rest = secs;
            for (int i = 0; i < unitSecs.length; i++) {
                if (rest >= unitSecs[i]) {
                    if (sb.length() > 0)
                        sb.append(' ');
                    sb.append(rest / unitSecs[i]).append(units.charAt(i));
                    rest %= unitSecs[i];
                }
            }
            return (sb.length() == 0) ? "0s" : sb.toString();
        }
    }
}
