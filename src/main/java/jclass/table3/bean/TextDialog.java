/*
 * Shows a modal text area with OK and Cancel buttons. A caller fills it with setText and shows it;
 * after the dialog hides, getResult() tells whether OK was pressed and getText() returns the
 * edited text. Both buttons only record the result and hide the dialog.
 */
package jclass.table3.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextDialog extends Dialog implements ActionListener {

    private TextArea    text;
    private Button      buttonOK, buttonCancel;
    /**
     * This stays false unless OK was the last button pressed, so closing through Cancel reports
     * false.
     */
    private boolean     result = false;

    TextDialog(Frame owner, String title) {
        // The true flag makes the dialog modal, so showing it blocks input to the owner until a
        // button hides it.
        super(owner, title, true);

        setLayout(new BorderLayout(0, 10));
        Panel all = new Panel();
        all.setLayout(new BorderLayout());
        text = new TextArea("", 15, 50, TextArea.SCROLLBARS_BOTH);
        all.add("Center", text);

        Panel button = new Panel();
        button.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 8));
        buttonOK = new Button("OK");
        button.add(buttonOK);
        buttonCancel = new Button("Cancel");
        button.add(buttonCancel);

        add("Center", all);
        add("South", button);

        buttonCancel.addActionListener(this);
        buttonOK.addActionListener(this);

        setLocation();
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        if (o.equals(buttonOK) || o.equals(buttonCancel)) {
            // OK sets the result to true and Cancel sets it to false; either way the text is kept
            // for getText().
            result = o.equals(buttonOK);
            setVisible(false);
        }
    }

    public void setText(String s) {
        text.setText(s);
    }

    public boolean getResult() {
        return result;
    }

    public String getText() {
        return text.getText();
    }

    /**
     * Puts the dialog's top-left corner at the owner's centre; for example, an owner at (100,50)
     * of size 400x300 gives (300,200).
     */
    private void setLocation() {
        Component parent = getParent();
        Point p = parent.getLocation();
        Dimension s = parent.getSize();

        setLocation(p.x + s.width/2, p.y + s.height/2);
    }
}
