package hp.ov.jovgraph.series;

import hp.ov.jovgraph.series.parser.ParseException;
import hp.ov.jovgraph.series.parser.TransformElement;
import hp.ov.jovgraph.series.parser.TransformParser;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Used to construct a DataTransform object from an expression. The
 * expression is parsed into a tree of TransformElements, and the series
 * it references are resolved against the series manager. Operators can
 * be registered with the DataTransform class that implements them.
 *
 * @see DataTransform
 * @see TransformIterator
 */
public class TransformConstructor implements SeriesListener {

    protected String expr;
    protected TransformElement topElement;
    protected int unresolved;

    protected static Hashtable operatorTable = new Hashtable();

    protected SeriesManager seriesMgr;

    /** 
     * Creates a new constructor for an expression against a series manager.
     */
    TransformConstructor(SeriesManager seriesMgr, String expr)
	throws ParseException {

	this.seriesMgr = seriesMgr;
	// Registered before parsing so that series added later can still resolve references; the
	// listener is removed again by a successful construct(), or when the expression fails to parse.
	this.seriesMgr.addSeriesListener(this);

	this.expr = expr;
	this.topElement = null;
	this.unresolved = 0;

	try {
	    parse();
	} catch (ParseException pe) {
	    this.seriesMgr.removeSeriesListener(this);
	    throw pe;
	}

    } // TransformConstructor()


    /** 
     * Returns the expression on which the constructor is operating.
     */
    public String getExpression() {
	return this.expr;
    } // getExpression()


    /** 
     * Returns a boolean value indicating if the constructor has parsed the 
     * expression and can resolve all the series names it references.
     */
    public synchronized boolean canConstruct() {
	// A null tree means the expression has not been parsed yet, or construct() has already used
	// and cleared it.
	if (topElement == null) {
	    return false;
	} else if (unresolved != 0) {
	    // Every series reference must be bound to a series before a transform can be built.
	    return false;
	} else {
	    return true;
	}
    } // canConstruct()


    /** 
     * Parses the expression, builds the TransformElement tree, and
     * attempts to resolve series names to existing series. 
     * <P>
     * If the expression cannot be parsed, a ParseException is thrown.
     */
    private void parse() throws ParseException {

	topElement = new TransformParser(expr).parse();

	// look for series references
	TransformIterator iterator = new TransformIterator(topElement);
	while (iterator.moreElements()) {
	    TransformElement element = iterator.nextElement();
	    if (element.type() == 1) {	// series reference
		addSeriesReference(element);

	    }
	}

    } // parse()


    /** 
     * Tries to resolve a series reference to an existing series.
     */
    private void addSeriesReference(TransformElement element) {
	String refStr = element.token();

	// strip off the leading character and the two trailing characters
	String seriesID = refStr.substring(1, refStr.length() - 2);
	DataSeries series = seriesMgr.getSeriesByNameOrNumber(seriesID);
	if (series == null) {
	    // Counts references with no series yet; newSeries() lowers it as matching series appear.
	    unresolved++;
	} else {
	    element.setObject(series);
	}

    } // addSeriesReference()


    /** 
     * Adds a series object to the transform for any series names 
     * that have now been resolved.
     */
    private void newSeries(DataSeries series) {

	// Nothing pending. This also keeps the walk off a null tree, since unresolved is only raised
	// after a successful parse.
	if (unresolved == 0)
	    return;

	SeriesInfo seriesInfo = series.getSeriesInfo();

	TransformIterator iterator = new TransformIterator(topElement);
	while (iterator.moreElements()) {
	    TransformElement element = iterator.nextElement();
	    if (element.type() == 1) {	// series reference
		// Already bound; skipping it keeps a reference from being counted down twice.
		if (element.getObject() != null)
		    continue;

		// get series str and strip off the leading character and
		// the two trailing characters
		String refStr = element.token();
		String idStr = refStr.substring(1, refStr.length() - 2);
	        boolean isMatch = false;
		// An id that parses as an integer is matched only against the series number, never against
		// the name.
		try {
		    // try to evaluate to a number
		    int num = Integer.valueOf(idStr).intValue();
		    if (seriesInfo.num() == num) isMatch = true;
		} catch (NumberFormatException nef) {
		    if (seriesInfo.name().equals(idStr)) isMatch = true;
		}		    
		if (isMatch) {
		    // Every unbound reference that matches is bound, so several references to one series
		    // resolve from a single event.
		    unresolved--;
		    element.setObject(series);
		}

	    } // if series reference
	} // while more elements

    } // newSeries()


    /** 
     * Constructs the DataTransform from the parsed element tree.
     */
    public synchronized DataTransform construct() {
	if (!canConstruct())
	    return null;

	TransformElement element = topElement;

	// if the top-level element is a group, construct from the
	// element it holds
	if (element.type() == 5) {
	    // Only one level of grouping is unwrapped.
	    element = (TransformElement)element.getObject();
	}
	DataTransform transform = construct(element);

	// clean up
	seriesMgr.removeSeriesListener(this);
	seriesMgr = null;
	topElement = null;
	expr = null;

	return transform;

    } // construct()


    /** 
     * Constructs the DataTransform from the parsed element tree
     * starting at the current element.
     */
    private DataTransform construct(TransformElement element) {

	// a bracketed group stands for the element it holds
	while (element.type() == 5)
	    element = (TransformElement)element.getObject();

	Class cl = (Class)operatorTable.get(element.token());
	if (element.type() != 2 || cl == null)
	    return null;

	DataTransform transform;
	try {
	    transform = (DataTransform)cl.newInstance();
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}

	// the operands, in argument order
	Vector args;
	if (element.getObject() instanceof Vector) {
	    args = (Vector)element.getObject();
	} else {
	    args = new Vector();
	    args.addElement(element.getObject());
	}
	for (int i = 0; i < args.size(); i++) {
	    TransformElement arg = (TransformElement)args.elementAt(i);
	    DataSeries operand = (arg.type() == 1) ?
		(DataSeries)arg.getObject() : construct(arg);
	    if (operand == null)
		return null;
	    try {
		transform.addOperand(operand);
	    } catch (TooManyOperandsException e) {
		e.printStackTrace();
		return null;
	    }
	}
	return transform;

    } // construct()
     

    /** 
     * Registers an operator name (token) with the DataTransform class used to
     * implement it.
     */
    public static void registerOperator(String operator, Class cl) {
	// Registrations are shared by all constructors; Hashtable rejects a null operator or class
	// with NullPointerException.
	synchronized (operatorTable) {
	    operatorTable.put(operator, cl);
	}
    } // registerOperator()


    /** 
     * Called by the series manager when an event occurs to information
     * about a series or a series' data status.
     */
    public synchronized void seriesEvent(SeriesEvent event) {

	// Events of any other type are ignored.
	if (event.type() == 0) {
	    newSeries(event.series());
	}

    } // seriesEvent()


} // TransformConstructor
