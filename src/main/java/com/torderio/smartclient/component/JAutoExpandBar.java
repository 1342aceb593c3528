/*
 * Stacks components vertically as groups, each shown as a header button above its component, and
 * keeps at most one group expanded. Every added component is wrapped in a GroupPanel in the next
 * grid row, and the first one added becomes expanded. Clicking a header calls expandComponent,
 * which gives that row all extra height through weighty and notifies ExpandListeners with its
 * component. Headers are painted by the shared cell renderer, so the renderer, rowHeight and the
 * active group together decide their look.
 */
package com.torderio.smartclient.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

public class JAutoExpandBar extends JComponent {

    private AutoExpandBarCellRenderer cellRenderer = new DefaultAutoExpandBarCellRenderer();

    /**
     * Height in pixels forced onto every header button's preferred size.
     */
    private int rowHeight = 25;

    /**
     * Holds one user component in a panel below the header button. Its preferred size is only the
     * button's, so a row with weighty 0 shows just the header.
     */
    class GroupPanel extends JComponent {

        private JButton button = new JButton() {
            @Override
            public void paint(Graphics g) {
                // Skips the button's own painting and stamps the renderer component over it,
                // telling the renderer whether this group is the expanded one; the renderer's
                // tooltip is copied to the button.
                JComponent buttonRendererComponent = cellRenderer.getButtonRendererComponent(
                        JAutoExpandBar.this, getText(), userComponent, activeComponent == GroupPanel.this);
                SwingUtilities.paintComponent(g, buttonRendererComponent, this, getBounds());
                setToolTipText(buttonRendererComponent.getToolTipText());
            }

            @Override
            public Dimension getPreferredSize() {
                Dimension preferredSize = super.getPreferredSize();
                preferredSize.height = rowHeight;
                return preferredSize;
            }
        };

        private JPanel panel = new JPanel(new BorderLayout());

        private Component userComponent;

        public GroupPanel(String text, Component userComponent) {
            super();
            setLayout(new BorderLayout());
            button.setText(text);
            button.setFocusable(false);
            button.setContentAreaFilled(false);
            button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            button.setBorder(BorderFactory.createEtchedBorder());
            this.userComponent = userComponent;

            button.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseExited(MouseEvent e) {
                    setForeground(Color.BLACK);
                    revalidate();
                    repaint();
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    setForeground(Color.RED);
                    revalidate();
                    repaint();
                }
            });

            button.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The source is the header button, whose parent is its GroupPanel because the
                    // button was added straight to it.
                    JAutoExpandBar.this.expandComponent((GroupPanel) ((Component) e.getSource()).getParent());
                }

            });

            add(button, BorderLayout.NORTH);
            add(panel, BorderLayout.CENTER);
            panel.add(userComponent);
        }

        JButton getButton() {
            return button;
        }

        @Override
        public Dimension getPreferredSize() {
            return getButton().getPreferredSize();
        }

    }

    private GridBagLayout layout = new GridBagLayout();

    /**
     * Shared template for new rows; addImpl bumps gridy after each add, and GridBagLayout keeps
     * its own copy per child, so earlier rows keep their row numbers.
     */
    private GridBagConstraints gbc = createDefaultGridBagConstraints();

    private GroupPanel activeComponent = null;

    private EventListenerList expandListenerList = new EventListenerList();

    public JAutoExpandBar() {
        super();
        init();
    }

    public AutoExpandBarCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public void setCellRenderer(AutoExpandBarCellRenderer cellRender) {
        AutoExpandBarCellRenderer old = this.cellRenderer;
        this.cellRenderer = cellRender;
        firePropertyChange("cellRenderer", old, cellRender);
        revalidate();
        repaint();
    }

    public void setRowHeight(int rowHeight) {
        int old = this.rowHeight;
        this.rowHeight = rowHeight;
        firePropertyChange("rowHeight", old, rowHeight);
        invalidate();
        validate();
        repaint();
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public void addExpandListener(ExpandListener listener) {
        expandListenerList.add(ExpandListener.class, listener);
    }

    public void removeExpandListener(ExpandListener listener) {
        expandListenerList.remove(ExpandListener.class, listener);
    }

    /**
     * EventListenerList holds class and listener pairs, so the loop steps by two from the end and
     * the last added listener hears first; each gets the active group's user component, the first
     * child of its inner panel.
     */
    protected void fireExpanded() {
        Object[] listeners = expandListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ExpandListener.class) {
                ((ExpandListener) listeners[i + 1])
                        .expanded(new EventObject(this), activeComponent.panel.getComponent(0));
            }
        }
    }

    private void init() {
        setLayout(layout);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // Any constraints passed in are ignored: the component is wrapped in a new GroupPanel
        // named from comp.getName() and placed in the next row, so the third add lands in gridy 2.
        super.addImpl(new GroupPanel(comp.getName(), comp), gbc, index);
        gbc.gridy++;

        // The first group added becomes expanded, which also fires the expand event.
        if (activeComponent == null && getComponentCount() > 0) {
            expandComponent((GroupPanel) getComponent(0));
        }
    }

    public void addGroup(String groupName, Component comp) {
        comp.setName(groupName);
        add(comp);
    }

    /**
     * Any manager but the private GridBagLayout is rejected, since addImpl and expandComponent
     * depend on it.
     */
    @Override
    public void setLayout(LayoutManager mgr) {
        if (mgr != layout) {
            throw new IllegalArgumentException("mgr");
        }
        super.setLayout(mgr);
    }

    private static GridBagConstraints createDefaultGridBagConstraints() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.BOTH;
        return gbc;
    }

    /**
     * Returns early when the group is already expanded, so clicking its header again fires no
     * event. Otherwise weighty 1 goes to the clicked group and 0 to all others: with three groups
     * and the second clicked, weights become 0, 1, 0 and only the second row takes the leftover
     * height.
     */
    private void expandComponent(GroupPanel comp) {
        if (comp == activeComponent) {
            return;
        }

        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);
            GridBagConstraints gbc = layout.getConstraints(c);
            if (c == comp) {
                gbc.weighty = 1;
                activeComponent = (GroupPanel) c;
                fireExpanded();
            } else {
                gbc.weighty = 0;
            }
            layout.setConstraints(c, gbc);
        }

        invalidate();
        validate();
        repaint();
    }

    /**
     * The renderer is not in the component tree, so it is refreshed here to follow a look-and-feel
     * change.
     */
    public void updateUI() {
        super.updateUI();
        if (cellRenderer instanceof JComponent) {
            ((JComponent) cellRenderer).updateUI();
        }
    }

}
