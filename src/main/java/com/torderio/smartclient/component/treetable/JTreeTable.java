/*
 * Shows a tree model as a table whose column 0 is drawn by a JTree. The tree is added as a child
 * of the table and laid out over that column's area for the full table height, while a model
 * adapter gives the table its rows. The table's selection model is the tree selection model's
 * internal row list. The table listens to its enclosing viewport and re-runs its layout on each
 * change, so the tree's bounds keep following column 0.
 */
package com.torderio.smartclient.component.treetable;

import com.torderio.smartclient.component.table.fixedtable.JFixedTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

public class JTreeTable extends JFixedTable implements ChangeListener {
  
    /**
     * Serves as the child component painted over column 0 and also as a cell renderer; it gets the
     * table's row height at construction so that tree row i lines up with table row i.
     */
    protected TreeTableCellRenderer tree;

    public JTreeTable(TreeTableModel treeTableModel) {
        tree = new TreeTableCellRenderer(treeTableModel);

        // Calls JTable's setModel directly, because this class's own overload would also reset the
        // tree's model, which the line above has just set.
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        // tree and table share one list selection model
        tree.setSelectionModel(new DefaultTreeSelectionModel() {
            {
                // DefaultTreeSelectionModel has no setSelectionModel, so this call resolves to the
                // enclosing table's JTable.setSelectionModel and hands it the tree selection
                // model's protected listSelectionModel field.
                setSelectionModel(listSelectionModel);
            }
        });

        // Equal row heights are what let paint's offset of visibleRow times getRowHeight land on
        // the matching table row.
        tree.setRowHeight(getRowHeight());

        // Cells of the tree-typed column get a plain renderer; the tree laid out over that column
        // supplies the tree graphics.
        setDefaultRenderer(TreeTableModel.class, new DefaultTableCellRenderer());

        // Zero spacing keeps cells flush, so the stacked tree rows and the table rows share one
        // pixel grid.
        setIntercellSpacing(new Dimension(0, 0));

        setLayout(new LayoutManager() {

            public void removeLayoutComponent(Component comp) {
            }

            public Dimension preferredLayoutSize(Container parent) {
                // Row -1 is out of range, so getCellRect supplies only column 0's x and width; the
                // preferred size is that width by the table's current height.
                return new Dimension(getCellRect(-1, 0, false).width, getHeight());
            }

            public Dimension minimumLayoutSize(Container parent) {
                return null;
            }

            public void layoutContainer(Container parent) {
                // Example: if column 0 spans x 0 to 150 in a table 400 high, the tree gets bounds
                // (0, 0, 150, 400).
                Rectangle cellRect = getCellRect(-1, 0, false);
                tree.setBounds(cellRect.x, 0, cellRect.width, getHeight());
            }

            public void addLayoutComponent(String name, Component comp) {
            }
        });

        // As a child, the tree is painted after the table's own content, so it lies on top of
        // column 0.
        add(tree);
        this.setUseCellRendererColor(true);
        this.setShowTableHeaderPopupMenu(false);
        this.setFixedColumnId(getColumnModel().getColumn(0).getIdentifier());
    }

    /**
     * The viewport calls this on each change; re-running layoutContainer re-applies column 0's
     * current cell rectangle to the tree.
     */
    public void stateChanged(ChangeEvent e) {
        LayoutManager layoutMgr = this.getLayout();
        if (layoutMgr != null) {
            layoutMgr.layoutContainer(this);
        }
    }

    /**
     * Registers only when the direct parent is a JViewport, as inside a JScrollPane; removeNotify
     * undoes the same registration.
     */
    public void addNotify() {
        super.addNotify();
        if (this.getParent() instanceof JViewport) {
            JViewport p = (JViewport) this.getParent();
            p.addChangeListener(this);
        }
    }

    public void removeNotify() {
        super.removeNotify();
        if (this.getParent() instanceof JViewport) {
            JViewport p = (JViewport) this.getParent();
            p.removeChangeListener(this);
        }
    }

    /**
     * Reports no editing row while the edited column is the tree column, so callers that check the
     * editing row treat that column's cells as not being edited.
     */
    public int getEditingRow() {
        return (getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
    }

    public void setModel(TreeTableModel treeTableModel) {
        // The tree is pointed at the new model first, then a fresh adapter wraps the model and the
        // tree for the table.
        this.tree.setModel(treeTableModel);
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));
    }

    public class TreeTableCellRenderer extends JTree implements TableCellRenderer {
      
        /**
         * Table row last passed to getTableCellRendererComponent; paint shifts the tree up by this
         * many rows.
         */
        protected int visibleRow;

        public TreeTableCellRenderer(TreeModel model) {
            super(model);
        }

        public void updateUI() {
            // Tree.paintLines is false only while the tree UI is installed, so this tree gets no
            // connecting lines; the previous default is then put back so other trees are
            // unaffected.
            Object backup = UIManager.get("Tree.paintLines");
            UIManager.getDefaults().put("Tree.paintLines", Boolean.FALSE);
            super.updateUI();
            UIManager.getDefaults().put("Tree.paintLines", backup);
        }

        public void setBounds(int x, int y, int w, int h) {
            // Ignores the requested y and height: the tree always starts at the table's top and is
            // as tall as the table.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            // Moves the origin up so the row given by visibleRow paints at the top; for row 3 with
            // 20-pixel rows the offset is -60.
            g.translate(0, -visibleRow * getRowHeight());
            g.setColor(Color.BLUE);
            g.fillRect(0, 0, 800, 600);
            super.paint(g);
            
            
            // Outlines each tree row in the table's grid color, starting one pixel up and left so
            // the boxes meet the table grid; row i's box starts at y equal to i times the row
            // height minus 1.
            Rectangle rect = new Rectangle(-1, -1, getWidth(),getRowHeight());        
              g.setColor(JTreeTable.this.getGridColor());
              for(int i= 0, endRow = getRowCount() - 1; i <= endRow; i++) {             
              g.drawRect(rect.x, rect.y, rect.width, rect.height);
              rect.y +=rect.height;
              }
          
        }

        /**
         * Only sets the background from the selection state and records the row; the tree itself
         * is returned, so one component serves every row.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {

            if (isSelected) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(table.getBackground());
            }

            visibleRow = row;
            return this;
        }


    }

    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                     int r, int c) {
            return tree;
        }

    }

    public JTree getTree() {
        return tree;
    }

}
