/*
 * Adds a total line to a groupable table's painting: after the inherited painting, one row of
 * totals is drawn at the table's total line location. Each total cell is outlined in the grid
 * color and filled by the table's total line renderer. Painting is skipped unless the table is
 * printing or the clip reaches the strip at the bottom of the visible viewport area. The preferred
 * height grows by the total line height whenever a total model is set, and a totalLineHeight
 * change revalidates and repaints both the table and its row header.
 */
package com.torderio.smartclient.plaf.basic;

import com.torderio.smartclient.component.plaf.GroupableTableUI;
import com.torderio.smartclient.component.table.JGroupableTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.plaf.ComponentUI;

public class BasicGroupableTableUI extends GroupableTableUI implements PropertyChangeListener {
    
    protected JGroupableTable table;
    
    
    public void installUI(JComponent c){
        // Set before super.installUI so that installDefaults and other hooks reached from that
        // call can already use it.
        this.table=(JGroupableTable)c;
        super.installUI(c);
    } 
    
    protected void installDefaults(){
        super.installDefaults();
        table.addPropertyChangeListener(this);       
    }
    
    public void propertyChange(PropertyChangeEvent evt){
        // The row header is refreshed too, since a new height changes the table's preferred size,
        // as getPreferredSize shows.
        if("totalLineHeight".equals(evt.getPropertyName())){
            table.revalidate();
            table.repaint();
            table.getTableRowHeader().revalidate();
            table.getTableRowHeader().repaint();
        }
    }
    
    protected void uninstallDefaults(){
        super.uninstallDefaults();
        table.removePropertyChangeListener(this);
    }
    
    /**
     * Printing always paints the line. Otherwise it needs a total model and a JViewport parent,
     * and is painted when the view reaches past the table's bottom or the clip meets a strip one
     * total line high ending at the view's bottom; example: view y 100 and height 300 with total
     * height 20 give a strip from y 380 to 400.
     */
    protected boolean isTotalLineInPaint(Rectangle clip){
        if(table.isPaintingForPrint()){
            return true;
        } else if(table.getTotalLineModel()!=null) {    
            Container parent=table.getParent();
            if(parent instanceof JViewport){  
                JViewport viewport=(JViewport) parent;
                Rectangle viewRect=viewport.getViewRect();
                if(viewRect.y+viewRect.height>table.getHeight()){
                    return true;
                }
                int y1=viewRect.y+viewRect.height;
                int rowHeight=table.getTotalLineHeight();
                int y2=y1-rowHeight;
                Rectangle newRect=new Rectangle(clip.getLocation().x,y2,clip.getBounds().width,rowHeight);
                if(clip.intersects(newRect)){
                    return true;
                }
            }
        } 
        return false;   
    }
    
    public void paint(Graphics g,JComponent c){
        super.paint(g,c);
        Graphics2D g2d=(Graphics2D)g;
        paintTotalLine(g2d);
    }
        
    protected void paintTotalLine(Graphics2D g2d) {
            Rectangle clip=g2d.getClipBounds();
            if(!isTotalLineInPaint(clip)){
                return;
            }  
            Point upperLeft = clip.getLocation();
            Point lowerRight = new Point(clip.x + clip.width - 1, clip.y + clip.height);
            // A corner outside every column gives -1, so the range falls back to the first or last
            // column.
            int        cMin = table.columnAtPoint(upperLeft);
            int        cMax = table.columnAtPoint(lowerRight);
            
            if (cMin == -1) {
                cMin = 0;
            }           
            if (cMax == -1) {
                cMax = table.getColumnCount()-1;
            }
            
            if(table.isPaintingForPrint()){
                // When printing, the clip is extended by one total line height so the line below
                // the last row is not cut off.
                Rectangle clipBounds=g2d.getClipBounds();
                clipBounds.height+=table.getTotalLineHeight();
                g2d.setClip(clipBounds);
            }
            
            paintTotalLineGrid(g2d,cMin,cMax);
            paintTotalCells(g2d,cMin,cMax);
    }
    
    
    
    /**
     * Each box takes x and width from the last row's rectangle including spacing, then y and
     * height from the total line, shifted up and left one pixel onto the grid; with no rows maxRow
     * is -1 and getCellRect still gives the column's x and width.
     */
    protected void paintTotalLineGrid(Graphics2D g, int cMin, int cMax) {
        if(table.getTotalLineModel()!=null){
            g.setColor(table.getGridColor());

            
            int maxRow=table.getRowCount()-1;
            for (int i = cMax; i >= cMin; i--){    
             Rectangle cellRect = table.getCellRect(maxRow, i, true);
             cellRect.y=(int) table.getTotalLineLocation().getY();
             cellRect.height=table.getTotalLineHeight();
             cellRect.y= cellRect.y-1;
             cellRect.x=cellRect.x-1;
             g.draw(cellRect);
             
             
            }
        }
    }
    
    protected void paintTotalCells(Graphics2D g, int cMin, int cMax) {
        if(table.getTotalLineModel()!=null){
            g.setColor(table.getGridColor());            
            int maxRow=table.getRowCount()-1;
            for (int i = cMax; i >= cMin; i--){    
             Rectangle cellRect = table.getCellRect(maxRow, i, false);
             cellRect.y=(int) table.getTotalLineLocation().getY();
             cellRect.height=table.getTotalLineHeight();
             // The value is read at the column's model index, so a total follows its column when
             // columns are moved; rendererPane then stamps the component into bounds that exclude
             // intercell spacing.
             Component comp=table.getTotalLineCellRenderer().getTableTotalLineCellRendererComponent(table,table.getTotalLineModel()
                     .getTotalValuteAt(table.convertColumnIndexToModel(i)),i);
             rendererPane.paintComponent(g,comp,table,cellRect.x,cellRect.y,cellRect.width,
                     cellRect.height,true);
            }
            
        }
    }

    public Dimension getPreferredSize(JComponent c){
        Dimension preferredSize=super.getPreferredSize(c);
        // With no total model the inherited size is returned unchanged.
        if(table.getTotalLineModel()!=null){
            preferredSize.height+=table.getTotalLineHeight();
        }
        return preferredSize;
    }
    
    public static ComponentUI createUI(JComponent c) {
      
        return new BasicGroupableTableUI();
    }

   
}
