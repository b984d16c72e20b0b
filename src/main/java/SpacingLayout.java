/*
 * Lays the components of an option page out in one column, top to bottom, each at its preferred
 * height: a margin at the sides and at the top and bottom, a gap between rows, and with fill set
 * to 1 every component stretched to the column's width (else at its preferred width).
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

//*****************************************************************************
//**** SpacingLayout Class ****************************************************
//*****************************************************************************

class SpacingLayout implements LayoutManager {

	private final int sideMargin;
	private final int topMargin;
	private final int gap;
	private final int fill;

	public SpacingLayout(int sideMargin, int topMargin, int gap, int fill) {
		this.sideMargin = sideMargin;
		this.topMargin = topMargin;
		this.gap = gap;
		this.fill = fill;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		int width = 0;
		int height = 0;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				width = Math.max(width, d.width);
				height += d.height + gap;
			}
		}
		return new Dimension(width + 2 * sideMargin + insets.left + insets.right,
				height + 2 * topMargin + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right - 2 * sideMargin;
		int y = insets.top + topMargin;
		for (Component c : parent.getComponents()) {
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				c.setBounds(insets.left + sideMargin, y, fill == 1 ? width : d.width, d.height);
				y += d.height + gap;
			}
		}
	}
}
