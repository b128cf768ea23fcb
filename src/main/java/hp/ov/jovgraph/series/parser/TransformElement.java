package hp.ov.jovgraph.series.parser;

/**
 * One element of a parsed transform expression. Its type is 1 for a
 * series reference (the token is the reference, such as
 * <code>&lt;cpu/&gt;</code>, and the object the series once resolved),
 * 2 for an operator (the token is its name, the object its single
 * argument element or a Vector of them) and 5 for a bracketed group
 * (the object is the element inside).
 */
public class TransformElement {

    protected int type;
    protected String token;
    protected Object object;

    public TransformElement(int type, String token, Object object) {
        this.type = type;
        this.token = token;
        this.object = object;
    } // TransformElement()

    public int type() {
        return type;
    } // type()

    public String token() {
        return token;
    } // token()

    public Object getObject() {
        return object;
    } // getObject()

    public void setObject(Object object) {
        this.object = object;
    } // setObject()

} // TransformElement
