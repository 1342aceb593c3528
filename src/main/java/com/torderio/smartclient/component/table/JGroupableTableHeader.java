/*
 * Table header for a JGroupableTable that adds column groups and an optional HeaderComponent panel
 * across its top. When the panel is visible, header rectangles, hit testing and preferred height
 * are shifted by its height. A grouped column uses only the lower half of the area below the
 * panel, leaving the upper half for the group. fitColumnWidth sizes a column to its longest text.
 * It then saves preferences and fires a resize event through the table.
 */
package com.torderio.smartclient.component.table;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JGroupableTableHeader extends JTableHeader {
    private static final long serialVersionUID = -2066066180933703595L;

    private HeaderComponent headerComponent;

    private static final String uiClassID = "GroupableTableHeaderUI";

    static {
        // Registers the UI class id with UIManager; updateUI installs a GroupableTableHeaderUI
        // instance directly.
        UIManager.getDefaults()
                .put(uiClassID, GroupableTableHeaderUI.class.getName());
    }

    /** 存放列分组元素 */
    protected java.util.List<ColumnGroup> columnGroups = new java.util.Vector<ColumnGroup>();

    public JGroupableTableHeader(TableColumnModel model) {
        super(model);
    }

    /** 添加列分组元素 */
    public void addColumnGroup(ColumnGroup g) {
        if (g == null) {
            throw new IllegalArgumentException("group 不能为null");
        }
        columnGroups.add(g);
    }

    public ColumnGroup addColumnGroup(Object groupHeaderValue, Object[] columnIdentifiers) {
        // Builds a group bound to this header from the given identifiers and registers it.
        ColumnGroup group = new ColumnGroup(this, groupHeaderValue, columnIdentifiers);
        addColumnGroup(group);
        return group;
    }

    public void clearColumnGroups() {
        columnGroups.clear();
    }

    /** 根据列获取列组 */
    public ColumnGroup getColumnGroupByColumn(TableColumn column) {
        // When a column belongs to several groups, the group added first is returned.
        for (ColumnGroup g : getColumnGroups()) {
            if (g.isInclude(column)) {
                return g;
            }
        }
        return null;
    }

    public void removeColumnGroup(ColumnGroup g) {
        // Only the first equal occurrence is removed; an absent group is ignored.
        if (columnGroups.indexOf(g) > -1) {
            columnGroups.remove(g);
        }
    }

    /** 列分组个数 */
    public int getColumnGroupCount() {
        return columnGroups.size();
    }

    public ColumnGroup[] getColumnGroups() {
        return columnGroups.toArray(new ColumnGroup[columnGroups.size()]);
    }

    /** 打印 */
    @Override
    public void print(Graphics g) {
        super.print(g);
        // Lines are drawn in the table's grid colour, so a table must be attached. The left line
        // starts below the panel, and the top line is drawn only when there is no panel.
        g.setColor(this.table.getGridColor());
        //左边竖线
        g.drawLine(0, headerComponent == null ? 0 : headerComponent.getPreferredSize().height, 0,
                this.getHeight());
        if (headerComponent == null) {
            //上边线
            g.drawLine(0, 0, getWidth(), 0);
        }
    }

    /**
     * 根据列 从继部获列组 若没对应的列将返回null
     * 
     * @param column
     * @return ColumnGroup
     */
    public ColumnGroup getColumnGroup(TableColumn column) {
        for (ColumnGroup columnGroup : columnGroups) { //TODO 数量多时 修改算法 映射
            if (columnGroup.isInclude(column)) {
                return columnGroup;
            }
        }
        return null;
    }

    @Override
    public Rectangle getHeaderRect(final int column) {
        // The base rectangle spans the whole header height. With a 60-pixel header and a 20-pixel
        // panel, it becomes y 20 and height 40.
        Rectangle rect = super.getHeaderRect(column);
        if (headerComponent != null	&& headerComponent.isVisible()) {
			Dimension d = headerComponent.getPreferredSize();
			//设置高度
			rect.height -= d.height;
			//设置Y坐标
			rect.y += d.height;
		}
        TableColumnModel tc = this.getColumnModel();
        TableColumn tableColumn = tc.getColumn(column);
        ColumnGroup grp = this.getColumnGroup(tableColumn);
        // For a grouped column, y is the halved height measured from below the panel. In the same
        // example this gives height 20 at y 40, the bottom half.
        if (grp != null) {
            //设置高度
            rect.height /= 2;
            //设置Y坐标
            rect.y = rect.height;
            if (getHeaderComponent() != null	&& getHeaderComponent().isVisible()) {
				rect.y += getHeaderComponent().getPreferredSize().height;
			}
        }
        return rect;
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    public HeaderComponent getHeaderComponent() {
        return this.headerComponent;
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (headerComponent != null	&& headerComponent.isVisible()) {
			Dimension d = headerComponent.getPreferredSize();
			// A separator along the panel's bottom edge, in the graphics' current colour.
			g.drawLine(0, d.height, headerComponent.getWidth(), d.height);
		}
    }

    public void setHeaderComponent(HeaderComponent headerComponent) {
        // The old value is used only to tell whether the table listeners already exist.
        HeaderComponent old = this.headerComponent;
        this.headerComponent = headerComponent;
        // The previous panel is removed, and with a null layout the bounds must be set by hand.
        removeAll();
        this.setLayout(null);
        add(headerComponent);
        headerComponent.setBounds(0, 0, getColumnModel().getTotalColumnWidth(),
                headerComponent.getPreferredSize().height);
        // The listeners read the field, so those added with the first component serve any later one.
        if (old != null) {
            return;
        }
        this.getTable().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // The width update for a new table model is deferred with invokeLater until after
                // the current event.
                if ("model".equals(evt.getPropertyName())) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            updateHeaderComponentWidth();
                        }
                    });

                }

            }

        });

        // Every table resize refits the panel width.
        this.getTable().addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                super.componentResized(e);
                updateHeaderComponentWidth();

            }

        });
    }

    private synchronized void updateHeaderComponentWidth() {
        if (headerComponent != null	&& headerComponent.isVisible()) {
			Rectangle newR = new Rectangle(this.getSize());
			// The width becomes the table width minus one, for example 499 for a 500-pixel table,
			// and the height becomes the panel's preferred height.
			newR.width = Math.min(table.getWidth(), table.getWidth());

			newR.height = headerComponent.getPreferredSize().height;
			newR.width--;
			headerComponent.setBounds(newR);
			headerComponent.revalidate();
			headerComponent.repaint();
			SwingUtilities.updateComponentTreeUI(headerComponent);
		}
    }

    @Override
    public Dimension getPreferredSize() {

        Dimension d = super.getPreferredSize();

        if (headerComponent != null	&& headerComponent.isVisible()) {
			// The panel's current height is added rather than its preferred height, so an
			// unlaid-out panel adds nothing.
			d.height += headerComponent.getHeight();
		}

        return d;

    }

    @Override
    public int columnAtPoint(Point point) {
        // allowY is the lowest point that still misses the column. With a 60-pixel header and a
        // 20-pixel panel, a grouped column gets allowY 20 + (60-20)/2 = 40.
        int allowY = 0;
        if (headerComponent != null	&& headerComponent.isVisible()) {
			allowY += headerComponent.getHeight();
		}
        int c = super.columnAtPoint(point);
        if (c > -1 && getColumnGroup(this.getColumnModel().getColumn(c)) != null) {
            allowY += (this.getBounds().height - allowY) / 2;
        }

        // At or above allowY the point is on the panel or group area, so no column is reported.
        if (point.y <= allowY) {
			return -1;
		}
        return c;

    }

    public void fitColumnWidth(int column) {
        // The public variant always saves the fitted width to preferences.
        this.fitColumnWidth(column, true);
    }

    /** 调整列宽 */
    void fitColumnWidth(int column, boolean saveFitValue) {
        Graphics g = this.getGraphics();
        // Without a displayable header there is no Graphics, and the width is left unchanged.
        if (g == null) {
			return;
		}
        FontMetrics fm = g.getFontMetrics(getFont());
        // The metrics stay usable after the graphics is disposed.
        g.dispose();
        int ctw = 0;
        String maxString = "";
        JGroupableTable groupableTable = this.getTable();
        // Rows are read while holding the table's monitor.
        synchronized (groupableTable) {
            for (int rowIndex = 0; rowIndex < groupableTable.getRowCount(); rowIndex++) {
                Object obj = groupableTable.getDisplayValueAt(rowIndex, column);
                if (obj != null) {
                    String objName = obj.toString();
                    // Row texts are compared by character count, and null cells are skipped.
                    if (objName.length() > maxString.length()) {
                        maxString = objName;
                    }
                }
            }
            TableColumn tableColumn = this.getColumnModel().getColumn(column);
            Object headValue = tableColumn.getHeaderValue();
            if (headValue == null) {
                // A missing header value falls back to the column identifier.
                headValue = tableColumn.getIdentifier();
            }
            Object dispHeaderValue = headValue;
            //TODO 根据方式（单双列）计算宽度
            //预留排序空间
            if (getTable().getRowSorter() != null) {
                // The appended spaces count in both the comparison and the measured width.
                dispHeaderValue = dispHeaderValue.toString() + "　　　";
            }
            //按字节数比较表头与最长内容
            if (dispHeaderValue.toString().getBytes().length > maxString.getBytes().length) {
                maxString = dispHeaderValue.toString();
            }

            ctw = fm.stringWidth(maxString);
            // A 10-pixel margin is added to the measured text width.
            ctw = ctw + 10;

            //设置表头首选大小
            tableColumn.setPreferredWidth(ctw);

            // 支持用户表格列顺序及列宽的保存
            if(saveFitValue){
            	groupableTable.savePreferences();
            }

            //触发列调整事件
            this.getTable().fireColumnResized(new ColumnResizeEvent(this.getTable(), tableColumn));

        }
    }

    @Override
    public JGroupableTable getTable() {
        // The header must belong to a JGroupableTable, or this cast throws ClassCastException.
        return (JGroupableTable) super.getTable();
    }

    @Override
    public GroupableTableHeaderUI getUI() {
        return (GroupableTableHeaderUI) super.getUI();
    }

    protected TableCellRenderer createDefaultRenderer() {
        return new DefaultHeaderRenderer();
    }

    @Override
    public void updateUI() {
        // A new UI delegate is installed on every look-and-feel update.
        setUI(new GroupableTableHeaderUI());
    }

}
