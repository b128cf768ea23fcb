package hp.ov.jovgraph.series;

import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;
import hp.ov.jovgraph.util.Range;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Represents a data set. Provides implementation and iterating methods for handling 
 * of the data. Each data point consists of a position, a value and an
 * optional label.
 */
public class DataSeries implements java.util.Observer
{
  public static final String rcsId="$Revision: /main/PULSAR/18 $ $Date: 1998/09/01 22:17 UTC $";
  
  
  /** The info instance for this DataSeries. 
      The SeriesInfo is set using setSeriesInfo(); changes
      reported by it are forwarded as SeriesEvents.
   */
  protected SeriesInfo info = null;
  

  /** The event multicaster. All events arriving here are send out
      through the multicaster. Most important is the base data loading method,
      addPoint and its variations, that fires an event before return.
      */
  protected EventMulticaster eventMC;

  /** Blocks events from reaching the event multicaster. While blocked,
      events are discarded.
      This is used to avoid recursive events */
  protected int blockEvents;
  
  
  /**
   * pos, val and label are parallel: index i of each describes the same point, so every append
   * goes to all three.
   */
  protected Vector pos = new Vector();
  protected Vector val = new Vector();
  protected Vector label = new Vector();
  /**
   * Holds the value extremes and a cached average; adding a non-hole value resets the average to
   * null, and avgValue() recomputes it.
   */
  protected Range valRange = new Range();
  protected Range posRange = new Range();
  protected boolean needsRecalc = false;
  
  /** The value used by DataSeries objects to indicate 'no data point'.
   *  If plugs need to generate data sets with this value the value can be 
   *  accessed as DataSeries.HOLE_VALUE
   */
  public final static double HOLE_VALUE = -9999.123456789;
  
  
  
  //=============================================================
  //== Create methods
  //==
  /** The static EventDispatcher instance to use when none is 
      provided in the constructor. */
  public static EventDispatcher defaultDispatcher = null;
  
  
  /** The OV Graph DataSeries constructor.
   *  Create a new DataSeries without any points, using the global
   *  static default dispatcher. The series must be populated using
   *  the addPoint()/addPoints() methods to be of any use.
   *  
   *  @see #setDispatcher(EventDispatcher)
   *  @see #addPoint(Number,Number,Object)
   *  @see #addPoints(Vector,Vector,Vector)
   */
  public DataSeries() { this(defaultDispatcher); }
  
  
  /** The OV Graph DataSeries constructor.
   *  Create a new DataSeries without any points, using the given
   *  event dispatcher. The dispatcher may be changed later using 
   *  setDispatcher().
   *  
   *  @see #setDispatcher(EventDispatcher)
   *  @see #addPoint(Number,Number,Object)
   *  @see #addPoints(Vector,Vector,Vector)
   */
  public DataSeries(EventDispatcher dispatcher) {
    // prepare the event multicaster
    try {
      // If this fails, eventMC stays null and setDispatcher() below throws NullPointerException.
      this.eventMC =
	new EventMulticaster("hp.ov.jovgraph.series.Series");
      eventMC.setMethod("seriesEvent");
    } catch (Exception e) {
      // we should *never* arrive here
      e.printStackTrace();
    }
    // The no-argument constructor reads defaultDispatcher at construction, so changing it later
    // does not affect existing series.
    eventMC.setDispatcher(dispatcher);
    
    // normally we don't block events
    blockEvents = 0; 
  }
  
  
  
  //==============================================================
  //== OV Graph specific (for now) data handling methods
  //==
  /** Adds a point to this series without specifying a label.
   * 
   * @see #addPoint(Number,Number,Object)
   * @see #addPoints(Vector,Vector,Vector)
   */
  public final void addPoint (Number pos, Number val) {
    addPoint(pos, val, null);
  }
  
  
  /** Adds a point to this series without specifying a label. This
      is a synonym for 
      <br><code>addPoint( new Double(pos), new Double(val)) 
      </code><br>
      This method first constructs a double object and then calls 
      addPoint(Number,Number). This is very inefficient and should
      be avoided except in cases where clarity is more important
      than performance.
      
      @param pos The position the point belongs to.
      @param val The value of the point
   * 
   * @see #addPoint(Number,Number)
   * @see #addPoint(Number,Number,Object)
   * @see #addPoints(Vector,Vector,Vector)
   */
  public final void addPoint (double pos, double val) {
    addPoint(new Double(pos), new Double(val));
  }
  
  
  /** Adds a point to this series. Add a single data point to the
      data series.
      
      @param pos The position the point belongs to.
      @param val The value of the point
      @param label A string indicating what this point represents
      @exception IllegalArgumentException If pos or val is null
  */
  public synchronized final void addPoint(Number pos, Number val, Object label) {
    // Checked before any append, so the three vectors keep equal lengths.
    if (pos == null || val == null)
    throw new IllegalArgumentException("values cannot be null");
    this.pos.addElement(pos);
    this.val.addElement(val);
    this.label.addElement(label);
    this.posRange.minimize(pos);
    this.posRange.maximize(pos);
    // Exact double comparison: only values exactly equal to HOLE_VALUE are holes. A hole still
    // widens the position range and counts in size().
    if ( val.doubleValue() != HOLE_VALUE ) {
      this.valRange.minimize(val);
      this.valRange.maximize(val);
      // Invalidates the cached average; avgValue() recomputes it on its next call.
      this.valRange.setAverage(null);
    }
    // The event data is the index of the new point, e.g. 0 for the first.
    SeriesEvent se = new SeriesEvent(this, 20, new Integer(this.pos.size()-1));
    fireEvent(se);
  }


  /** Adds the elements of the provided vectors to this series.
      Each vector should contain Number objects with the actual data
      to store. Adding stops silently at the first element that is
      null or not a Number.
      
      @param pos A vector containing the position information
      @param val A vector containing the value of the data in the pos vector
      @param label A vector indicating what this point represents
      @exception IllegalArgumentException If pos or val is null or
      their sizes differ
      @see #addPoint(Number,Number)
      @see #addPoint(Number,Number,Object)
  */
  
  public synchronized final void addPoints(Vector pos, Vector val, Vector label) {
    // Only pos and val must match in size; label may be null or shorter.
    if (pos == null || val == null || pos.size() != val.size() )
    throw new IllegalArgumentException("value lists cannot be null");
    
    int cnt = pos.size();
    int i = 0;
    Number p, v;
    Object l = null;
    // A null or non-Number element ends the loop; points already appended stay, and one event
    // still fires.
    try {
      for (; i<cnt; i++) {
        p = (Number)pos.elementAt(i);
        v = (Number)val.elementAt(i);
        try {
          // elementAt() throws for a null or short label vector, and the point then gets a null
          // label.
          l = label.elementAt(i);
        } catch (RuntimeException re) {
          l = null;
        }
        this.pos.addElement(p);
        this.val.addElement(v);
        this.label.addElement(l);
        this.posRange.minimize(p);
        this.posRange.maximize(p);
        if ( v.doubleValue() != HOLE_VALUE ) {
          this.valRange.minimize(v);
          this.valRange.maximize(v);
          this.valRange.setAverage(null);
        }
      }
    } catch (ClassCastException cce) {
    } catch (NullPointerException npe) { 
    }
    // One event for the whole batch; its data is the size of the pos argument, e.g. 5 for five
    // given positions.
    SeriesEvent se = new SeriesEvent(this, 21, new Integer(pos.size()));
    fireEvent(se);
  }



  /** Returns the vector containing all the positions data entries. 
   * @return The vector containing a position for every point in the series
   *
   * @see #getSeriesInfo()
   * @see #getValues()
   */
  public synchronized Vector getPositions () { return pos; }

  
  /** Returns the vector containing all the value data entries. 
   * @return The vector containing a value for every point in the series
   *
   * @see #getSeriesInfo()
   * @see #getPositions()
   */
  public synchronized Vector getValues () { return val; }
  
  
  /** Returns the vector containing all the labels. 
   * @return The vector containing an object for every point read
   *
   * @see #getSeriesInfo()
   * @see #getPos(int)
   */
  public synchronized Vector getLabels () { return label; }
  

  
  /** Returns the single stored position. 
   * @param ndx The index into this series
   * @return The position at the chosen index
   *
   * @see #getPositions()
   * @see #getVal(int)
   * @see #getLabel(int)
   */
  public synchronized Number getPos (int ndx) {
    // An index past the end returns null instead of throwing; a negative index still throws from
    // elementAt().
    if ( (pos != null ? pos.size() : 0) > ndx )
      return (Number)pos.elementAt(ndx);
    else
      return null;
  }
  
  
  /** Returns the last position in the series
   * @return The last position
   *
   * @see #getPos(int)
   */
  public synchronized Number getLastPos () {
    int ix = (pos != null ? pos.size() : 0);
    if (ix > 0) {
      return (Number)pos.elementAt(ix-1);
    } else {
      return null;
    }
  }
  
  
  /** Returns the single stored value. 
   * @param ndx The index into this series
   * @return The value at the chosen index
   *
   * @see #getValues()
   * @see #getPos(int)
   * @see #getLabel(int)
   */
  public synchronized Number getVal (int ndx) { 
    if ( (val != null ? val.size() : 0) > ndx ) 
      return (Number)val.elementAt(ndx);
    else
      return null;
  }
  
  
  /** Returns the last value in the series
   * @return The last value
   *
   * @see #getVal(int)
   */
  public synchronized Number getLastVal () {
    int ix = (val != null ? val.size() : 0);
    if (ix > 0) {
      return (Number)val.elementAt(ix-1);
    } else {
      return null;
    }
  }
  
  
  /** Returns the single stored label. 
   * @param ndx The index into this series
   * @return The label at the chosen index
   *
   * @see #getLabels()
   * @see #getVal(int)
   * @see #getPos(int)
   */
  public synchronized Object getLabel (int ndx) {
    if ( (label != null ? label.size() : 0) > ndx ) 
      return label.elementAt(ndx);
    else
      return null;
  }

  /** Returns the value of this series at the given position. Will 
   *  interpolate between the two values of this series closest to the 
   *  given position, if the position does not match exactly and the 
   *  boolean parameter is true. Otherwise null is returned when the
   *  position does not match exactly.
   * @param p The requested position
   * @param interpolation Should interpolation be done?
   * @return The requested value, or null if no value at that position 
   *         can be found
   * @see #getVal(int)
   */
  public synchronized Number getValueAt (double p, boolean interpolation) {
    // An exact match returns the stored value, which can be HOLE_VALUE.
    int index = indexForPosition(p, false);
    if (index != -1) {
      return getVal(index);
    } else {
      if (interpolation) {
        return interpolateValueAt(p);
      } else {
        return null;
      }
    }
    
  }


  /** Returns the value of this series at the given position, interpolating 
   * between the two values of this series closest to the given position. 
   * If the given position is outside the range of this series positions, 
   * the nearest endpoint is returned. 
   * @param p The requested position
   * @return The requested value, the endpoint, or null 
   * @see #getValueAt(double,boolean)
   */
  public synchronized Number interpolateValueAt (double p) {
    // index is the upper neighbour: 0 at or before the first position, size() at or past the last.
    int index = indexForPosition(p, true);
    if (index == 0) {
      if (size() > 0) {
        return getVal(0);
      } else {
        return null;
      }
    } else if (index >= size()) {
      return getLastVal();
    }
		
    // Example: positions 0 and 10 with values 2 and 4 at p = 5 give 2 + (2/10)*5 = 3.
    double interpValue = 0, valLoc1 = 0, posLoc1 = 0, yInter = 0, xInter = 0;
    double val0 = 0, pos0 = 0, val1 = 0, pos1 = 0;
    // If a lookup yields null, the first point (lower side) or the last point (upper side) is used
    // instead.
    try {
      val0 = getVal(index-1).doubleValue();
      pos0 = getPos(index-1).doubleValue();
    } catch (NullPointerException npe) {
      val0 = getVal(0).doubleValue();
      pos0 = getPos(0).doubleValue();
    }
    try {
      val1 = getVal(index).doubleValue();
      pos1 = getPos(index).doubleValue();
    } catch (NullPointerException npe) {
      val1 = getLastVal().doubleValue();
      pos1 = getLastPos().doubleValue();
    }

    // Equal positions give no slope, so the two values are averaged.
    if (pos1 != pos0)
      interpValue = val0 + (((val1 - val0) / (pos1 - pos0)) * (p - pos0));
    else
      interpValue = (val1 + val0) / 2;
    
    return new Double(interpValue);
  }
  
  
  /** Returns the number of points in the series. 
   * @return The number of data points in the series
   *
   * @see #getSeriesInfo()
   */
  public synchronized int size () {
    // recalc() calls size() itself and relies on needsRecalc being cleared before that.
    if (needsRecalc) recalc();
    return (pos == null) ? 0 : pos.size();
  }
  
  
  /** Returns the average value of this series. 
   * @return The average data value of this series
   *
   * @see #getSeriesInfo()
   * @see #valueRange()
   * @see #positionRange()
   * @see #maxValue()
   * @see #minValue()
   */
  public synchronized Number avgValue () {
    if (needsRecalc) recalc();
    // A null average means the cache is stale. It is recomputed without holes, and no points or
    // only holes give 0.
    Double avg = (Double)valRange.getAverage();
    if (avg == null) {
      double total = 0.0;
      int c = 0, max = size();
      double tmp = 0;
      for (int i=0; i<max; i++) {
        tmp = getVal(i).doubleValue();
        if ( tmp != HOLE_VALUE ) {
          total += tmp; // adjustment to average.
          c++;
        }
      }
      if ( c > 0 ) {
        avg = new Double (total/c);
      } else {
        avg = new Double(0.0);
      }
      // Cached until the next non-hole addition or recalc().
      valRange.setAverage(avg);
      return avg;
    } else {
      return avg;
    }
  }
	
  /** Returns the maximum value of this series. 
   * @return The maximum data value of this series
   *
   * @see #getSeriesInfo()
   * @see #avgValue()
   * @see #valueRange()
   * @see #minValue()
   */
  public synchronized Number maxValue () {
    if (needsRecalc) recalc();
    Number num;
    try {
      num = valRange.getMaximum();
    } catch(NullPointerException x) {
      num = null;
    }
    return num;
  }
	
  /** Returns the minimum value of this series. 
   * @return The minimum of all the positive and negative values of this series
   *
   * @see #avgValue()
   * @see #getSeriesInfo()
   * @see #maxValue()
   */
  public synchronized Number minValue () {
    if (needsRecalc) recalc();
    Number num;
    try {
      num = valRange.getMinimum();
    } catch(NullPointerException x) {
      num = null;
    }
    return num;
  }
	
  
  /** Returns the range of the values in this series. 
   * @return The difference between the extreme values of 
   * this series, or -1 if there is no data.
   *
   * @see #avgValue()
   * @see #maxValue()
   * @see #minValue()
   * @see #positionRange()
   */
  public synchronized double valueRange () {
    double l, u;

    try {
      l = minValue().doubleValue();
      u = maxValue().doubleValue();
      // abs keeps the result non-negative, e.g. min 2 and max 7 give 5; -1 below means no data.
      return Math.abs(u-l);
    } catch (NullPointerException se) { }  // no data
    
    return -1; // no data
  }
  
  
  /** Returns the range of values in this series
      that lie within the given range of positions. Only
      non-HOLE_VALUE entries are taken into account. 
      @param start The lower boundary of the range of the requested
                    mapping
      @param end The upper boundary of the range of the requested
                    mapping
      @return A Range object where min/max gives the range
              of values, and the average value of the map.
      @see #valueRange()
  */
  public synchronized Range valueRange (double start, double end) 
  {
    if(needsRecalc) recalc();
    Range range = new Range();
    int i,startIndex,endIndex;

    //find indices closest to start and end: the first position at or after start,
    //and the last position at or before end
    startIndex=indexForPosition(start,false);
    if(startIndex==-1)
      startIndex=indexForPosition(start,true);

    endIndex=indexForPosition(end,false);
    if(endIndex==-1)
      endIndex=indexForPosition(end,true) - 1;

    double total=0.0;
    int count=0;
    Number val;
    for(i=startIndex;i<=endIndex;i++){
      val=getVal(i);

      //do not add in values corresponding to undefined points
      if(val!=null && val.doubleValue()!=(DataSeries.HOLE_VALUE)){
        // The first index seeds the range and later values widen it. Holes and indexes past the
        // end, where getVal() gives null, are skipped.
        if(i==startIndex) {
          range.setMinimum(val);
          range.setMaximum(val);
        } else {
          range.minimize(val);
          range.maximize(val);
        }
        total+=val.doubleValue();
        count++;
      }
    }

    //if no values were found, the average is 0
    Number avg ;
    if(count>0){
      avg =new Double (total/count);
    }else {
      avg =new Double (0.0);
    }
    
    // This Range is built on each call and is not cached, unlike valRange.
    range.setAverage(avg);
    return range;
  }
  
  
  /** Returns the minimum position (x-axis) of this series. 
   * @return The minimum of all the positive and negative positions of this series
   *
   * @see #avgValue()
   * @see #getSeriesInfo()
   * @see #maxPosition()
   */
  public synchronized Number minPosition () {
    if (needsRecalc) recalc();
    Number num;
    try {
      num = posRange.getMinimum();
    } catch(NullPointerException x) {
      num = null;
    }
    return num;
  }
	

  /** Returns the maximum position (x-axis) of this series. 
   * @return The maximum data position of this series
   *
   * @see #getSeriesInfo()
   * @see #avgValue()
   * @see #positionRange()
   * @see #minPosition()
   */
  public synchronized Number maxPosition () {
    if (needsRecalc) recalc();
    Number num;
    try {
      num = posRange.getMaximum();
    } catch(NullPointerException x) {
      num = null;
    }
    return num;
  }
  

  /** Returns the range of the positions in this series. 
   * @return The difference between the extreme position values of this series,
   * or -1 if there is no data.
   *
   * @see #avgValue()
   * @see #maxPosition()
   * @see #minPosition()
   * @see #valueRange()
   */
  public synchronized double positionRange () {
    double l, u;
    
    try {
      l = minPosition().doubleValue();
      u = maxPosition().doubleValue();
      return Math.abs(u-l);
    } catch (NullPointerException se) { }  // no data
    
    return -1; // no data
  }
  
  
  /** Returns true if the min/max values etc. of this series must be
   *  recalculated before access.
   */
  public final synchronized boolean needsRecalc () { return needsRecalc; }
  
  
  /** Recalculates the position range, the value range and the average
   * value of this series from the stored points.
   *
   * @see #getSeriesInfo()
   * @see #addPoints(Vector,Vector,Vector)
   */
  public synchronized void recalc () {
    // Cleared first because size() below calls recalc() while the flag is set; clearing it later
    // would recurse without end.
    needsRecalc = false;
    double total = 0.0, tmp;
    int cnt = size(), ac = 0;
    Number x, y;
    
    for ( int i=0; i<cnt; i++ ) {
      x = getPos(i);
      // Index 0 reseeds posRange so extremes from earlier data do not survive; valRange is
      // reseeded only if the first value is not a hole.
      if ( i == 0 ) {
        this.posRange.setMinimum(x); this.posRange.setMaximum(x);
      } else {
        this.posRange.minimize(x);  this.posRange.maximize(x);
      }
      y = getVal(i);
      tmp = y.doubleValue();
      if ( tmp != HOLE_VALUE ) {
        if ( i == 0 ) {
          this.valRange.setMinimum(y); this.valRange.setMaximum(y);
        } else {
          this.valRange.minimize(y);  this.valRange.maximize(y);
        }
        total += tmp; // adjustment to average.
        ac++;
      }
    } // end of for()
    
    if ( ac > 0 ) {
      // Holes are left out of the average, e.g. values 2, HOLE_VALUE, 4 give 3; only holes give 0.
      this.valRange.setAverage(new Double (total/ac));
    } else {
      this.valRange.setAverage( new Double(0) );
    }
    
  } // end of recalc()
  
  
  /** Returns the index of the position corresponding 
      to the provided position, using a binary search over
      the (ascending) positions.
      If interpolating is false, the index of an exact match
      is returned, or -1 if there is none.
      If interpolating is true, the returned index is the
      upper bound used for interpolation: 0 for positions at
      or before the first position, size() for positions at or
      after the last position, the index after an exact match,
      or the index of the next greater position otherwise.
   */
  protected final synchronized int indexForPosition(double pos, boolean interpolating) {
    if (needsRecalc) recalc();
    // Positions must be in ascending order for this binary search; after the end checks, l and h
    // bracket pos.
    int l = 0, h = size()-1, m;
    double tmp;
    
    if (size() == 0)                      // no positions
      if (interpolating) return 0;
      else return -1;
      
      tmp = getPos(size()-1).doubleValue();  // last pos for fast return
    if ( pos > tmp )			    // beyond range
      if (interpolating) return size();
      else return -1;
      // With interpolation, a hit on the last position returns size(), which interpolateValueAt()
      // maps to the last value.
      if ( pos == tmp )			    // == a position
        if (interpolating) return size();
        else return size()-1;
        tmp = getPos(0).doubleValue();	    // first pos for fast return
      if ( pos < tmp )			    // before range
        if (interpolating) return 0;
        else return -1;
        if ( pos == tmp )			    // == a position
          if (interpolating) return 0;
          else return 0;
          
          // Example: positions 0, 10, 20 and pos 15 give m = 1 (10), so l moves to 1 and the loop
          // stops with h = 2. That returns 2 when interpolating and -1 otherwise.
          while ( (h-l) > 1 ) 			    // not close enough?
          {
            m = (h+l)/2; 			    // midpoint
            tmp = getPos (m).doubleValue();
            // An exact interior hit returns m+1 when interpolating, like the hit on the last
            // position.
            if ( pos == tmp )		    // found it
              if (interpolating) return m+1;
              else return m;
              else if ( pos < tmp ) 	    // lower half
                h = m; 
              else				    // higher half
                l = m;
          }
          // not exact, return the upper bound, 'h'
          if (interpolating) return h;
          else return -1;
  }
  
  
  /** Releases the data within the data series. The data is
   *  currently preserved, so this call does nothing.
   */
  public synchronized void releaseData () {
  }
  
  
  /** The current String representation of the DataSeries: the class
      name followed by the positions and the values in parenthesis.
      @return A string representation of the DataSeries. 
   */
  public String toString () {
    // if we must have a recalc, do it here
    if ( needsRecalc() ) recalc();
    
    // output the data of this Series
    StringBuffer sb = new StringBuffer(getClass().getName());
    sb.append("("); 
    // Prints the two vectors, e.g. hp.ov.jovgraph.series.DataSeries([1, 2],[3.0, 4.0]).
    sb.append( getPositions() ); sb.append(","); sb.append( getValues() ); sb.append(")");
    return sb.toString();
  }


  

  //=====================================================================
  //== Support code for this Series.info structure
  //==
  /** Sets the SeriesInfo instance of this series. This series
   *  stops observing the previous instance and observes the new one.
   */
  public final synchronized void setSeriesInfo (SeriesInfo newInfo) {
    // The old info is dropped as observable first, or its changes would still be forwarded.
    if (this.info != null) 
      this.info.deleteObserver(this);          // simply remove ourselves
    this.info = newInfo;
    if (this.info != null)
      this.info.addObserver(this);             // observe the new info
  }
  
  
  /** This returns a reference to the SeriesInfo object for
   *  this Series. The result can be null if no SeriesInfo has
   *  been set.
   */
  public synchronized final SeriesInfo getSeriesInfo () { return this.info;}


  
  //======================================================================
  //== Series support
  //== Listener support and support methods
  //==
  /** Registers the listener with the event multicaster.
      
      @param listener The new listener (interface instance)
      @see #removeSeriesListener(SeriesListener)
  */
  public final synchronized void addSeriesListener(SeriesListener listener) {
    eventMC.addListener(listener);
  }

  
  /** Removes an already registered listener.
      
      @param listener The listener (interface instance) to remove
      @see #addSeriesListener(SeriesListener)
  */
  public final synchronized void removeSeriesListener(SeriesListener listener) {
    eventMC.removeListener(listener);
  }

  /** Fires a SeriesEvent. This method should be used 
      when internal features are to notify any listener
      that events has occurred. The SeriesEvent
      object is forwarded through the event multicaster.
      Nothing is fired while events are blocked.
      
      @param se The SeriesEvent to be fired
  */
  public final synchronized void fireEvent(SeriesEvent se) {
    // ignore if events are blocked
    if ( blockEvents != 0 ) return;
    // Events fired while blocked are discarded, not queued. Listener exceptions are printed, not
    // thrown, so the caller's change has already taken effect.
    try {
      eventMC.fireEvent(se);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Increments the counter used for blocking events.
      This is used to avoid refiring events
      and to allow series making numerous changes between 
      events. 
      @see #unblockEvents()
      @see #eventsBlocked()
  */
  public final synchronized void blockEvents() { blockEvents++; }
  
  
  /** Decrements the counter used for blocking events.
      Excessive calls to unblockEvents() will not
      result in any adverse side effects.
      @see #blockEvents()
      @see #eventsBlocked()
      @see #fireEvent(SeriesEvent)
  */
  public final synchronized void unblockEvents() { if(--blockEvents<0) blockEvents = 0; }

  
  /** Returns true if events are blocked.
      @see #blockEvents()
      @see #unblockEvents()
      @see #fireEvent(SeriesEvent)
  */
  public final synchronized boolean eventsBlocked() {
    // blockEvents is a counter, so nested pairs work: two blockEvents() calls need two
    // unblockEvents() calls.
    if ( blockEvents <= 0 ) return false;
    return true;
  }
  
  
  
  //=============================================================
  //== Listener interface support
  //==
  /** Sets the EventDispatcher of the event multicaster
      of this object.
      @see #getDispatcher()
  */
  public final synchronized void setDispatcher(EventDispatcher ed) {
    eventMC.setDispatcher(ed);
  }
  
  
  /** This returns a reference to the dispatcher being
      used by the event multicaster.
      @return The EventDispatcher used by this series
  */
  public final synchronized EventDispatcher getDispatcher() {
    return eventMC.getDispatcher();
  }
  
  
  /** The observer implementing method for Series. This is
   *  registered to the SeriesInfo object such that
   *  info change events are forwarded to this object through the
   *  update method.
   *  <P>This method will simply extract the event information and
   *  delegate the event directly, including the data element,
   *  into the fireEvent().
   *  @param from The originating object, normally the SeriesInfo instance.
   *  @param data The delegated data object, expected to be a SeriesInfoChange.
   */
  public synchronized void update (Observable from, Object data) {
    // Only notifications from the current info with non-null data are forwarded.
    if (from != this.info || data == null ) return;
    try {
      // Data that is not a SeriesInfoChange is ignored; otherwise its type and data pass into the
      // SeriesEvent unchanged.
      SeriesInfoChange sic = (SeriesInfoChange)data;
      fireEvent( new SeriesEvent(this, sic.type, sic.data) );
    } catch (ClassCastException cce) {
      return;
    } catch (NullPointerException x) {
      return;
    }
  }
  
}
