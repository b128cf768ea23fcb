/*
 * Modal AWT dialog that shows one caller-supplied line above a right-aligned OK button.
 * showMessage positions, sizes and shows it, and the button's listener hides it again, which lets
 * the blocking show() return.
 */
package jclass.table3;

/**
* A modal message box showing a line of text and an OK button.
*/
class MessageBox extends java.awt.Dialog implements java.io.Serializable, java.awt.event.ActionListener
{
	java.awt.Label	textLabel;
	java.awt.Button	buttonOK;

	MessageBox(java.awt.Frame parent, String title)
	{
		super(parent, title, true);

		setLayout(new java.awt.BorderLayout());

		java.awt.Container textPanel = new java.awt.Panel();
		textPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 8, 8));
		textLabel = new java.awt.Label("");
		textPanel.add(textLabel);

		java.awt.Container buttonPanel = new java.awt.Panel();
		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 8, 8));
		buttonOK = new java.awt.Button("OK");
		buttonPanel.add(buttonOK);

		add("Center", textPanel);
		add("South", buttonPanel);

		buttonOK.addActionListener(this);
	}

	public void showMessage(String message)
	{
		setLocation();
		textLabel.setText(message);
		// Runs after setText so the dialog is sized to fit the new message.
		pack();
		// Blocks here until OK is pressed, because the dialog was created modal.
		show();
	}

	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (e.getSource() == buttonOK)
		{
			setVisible(false);
		}
	}

	private void setLocation()
	{
		// Place our top-left corner at the center of the parent.
		java.awt.Component parent = getParent();
		java.awt.Point loc = parent.getLocation();
		java.awt.Dimension size = parent.getSize();
		setLocation(loc.x + size.width/2, loc.y + size.height/2);
	}
}
