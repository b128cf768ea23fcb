/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/** Table data read from a data file: one row a line, cells split by '|'. */
public class BeanFileDataSource extends VectorDataSource {

    protected String name;

    public BeanFileDataSource(String name, InputStream in) throws IOException {
        this.name = name;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        Vector rows = new Vector();
        int columns = 0;
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                Vector row = split(line, '|', false);
                rows.addElement(row);
                columns = Math.max(columns, row.size());
            }
        } finally {
            reader.close();
        }
        setSize(rows.size(), columns);
        for (int r = 0; r < rows.size(); r++) {
            Vector row = (Vector)rows.elementAt(r);
            for (int c = 0; c < row.size(); c++)
                ((Vector)cells.elementAt(r)).setElementAt(row.elementAt(c), c);
        }
    }

    /** The name of the file. */
    public String getName() {
        return name;
    }
}
