package hp.ov.jovgraph.series.parser;

import java.util.Vector;

/**
 * Parses a transform expression into a tree of TransformElements.
 * <pre>
 *   expr      := operator | group | reference
 *   operator  := name "(" [ expr { "," expr } ] ")"
 *   group     := "(" expr ")"
 *   reference := "&lt;" series name or number "/&gt;"
 * </pre>
 * For example <code>sum(&lt;cpu/&gt;, scale((&lt;3/&gt;)))</code>.
 *
 * @see TransformElement
 */
public class TransformParser {

    protected String expr;
    protected int pos;

    public TransformParser(String expr) {
        this.expr = expr;
        this.pos = 0;
    } // TransformParser()


    /**
     * Parses the whole expression and returns its root element.
     * @exception ParseException if the expression is malformed
     */
    public TransformElement parse() throws ParseException {
        TransformElement root = parseExpr();
        if (peek() != -1)
            throw error("end of expression");
        return root;
    } // parse()


    private TransformElement parseExpr() throws ParseException {
        int c = peek();
        if (c == '<') {
            int end = expr.indexOf("/>", pos);
            if (end <= pos + 1)
                throw error("series reference");
            String ref = expr.substring(pos, end + 2);
            pos = end + 2;
            return new TransformElement(1, ref, null);
        }
        if (c == '(') {
            pos++;
            TransformElement inner = parseExpr();
            expect(')');
            return new TransformElement(5, "()", inner);
        }
        int start = pos;
        while (pos < expr.length() &&
               (Character.isLetterOrDigit(expr.charAt(pos)) || "_.".indexOf(expr.charAt(pos)) >= 0))
            pos++;
        if (pos == start)
            throw error("operator, series reference or '('");
        String name = expr.substring(start, pos);
        expect('(');
        Vector args = new Vector();
        if (peek() != ')') {
            args.addElement(parseExpr());
            while (peek() == ',') {
                pos++;
                args.addElement(parseExpr());
            }
        }
        expect(')');
        return new TransformElement(2, name, (args.size() == 1) ? args.elementAt(0) : args);
    } // parseExpr()


    /** Returns the next character that is not white space, or -1 at the end. */
    private int peek() {
        while (pos < expr.length() && Character.isWhitespace(expr.charAt(pos)))
            pos++;
        return (pos < expr.length()) ? expr.charAt(pos) : -1;
    } // peek()


    private void expect(char c) throws ParseException {
        if (peek() != c)
            throw error("'" + c + "'");
        pos++;
    } // expect()


    private ParseException error(String expected) {
        return new ParseException("Expected " + expected + " at position " + pos + " of '" + expr + "'");
    } // error()

} // TransformParser
