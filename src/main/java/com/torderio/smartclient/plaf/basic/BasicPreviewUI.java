/*
 * Paints a print preview as a vertical stack of page images separated by the preview's split gap,
 * scaled by the preview's scale and centered horizontally. Only pages overlapping the clip are
 * drawn, starting with the page the clip's top falls in.
 */
package com.torderio.smartclient.plaf.basic;

import com.torderio.smartclient.component.plaf.PreviewUI;
import com.torderio.smartclient.print.JPreview;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class BasicPreviewUI extends PreviewUI {
    
    private JPreview preview;
    
    public static ComponentUI createUI(JComponent c) {
        return new BasicPreviewUI();
    }
    
    public void uninstallUI(JComponent c){
        super.uninstallUI(c);
        preview=null;
    }
    

    public void installUI(JComponent c){
        super.installUI(c);
        preview=(JPreview)c;
    }
    
    public void paint(Graphics g,JComponent c){
        super.paint(g,c);
        Graphics2D g2d=(Graphics2D)g;
        g2d.scale(preview.getScale(),preview.getScale());
        Rectangle clip=g2d.getClipBounds();
        int pageHeight=preview.getPageHeight();
        int pageSplit=preview.getPageSplit();
        int pageHSHeight=pageHeight+pageSplit;
        // After scaling the clip is in page units; each page plus its gap is one slot, so with
        // page 1000 and gap 20 a clip at y 2100 starts in page 2, whose slot begins at y 2040.
        int pageIndex=clip.y/(pageHSHeight);
        double y=pageIndex*(pageHeight+pageSplit);
        // Counts the pages overlapping the clip, adding one when the clip does not end on a page
        // boundary.
        int pageCount=(int)((clip.y+clip.height-y)/(pageHSHeight));
        // Continuing the example, a clip 500 high ends 560 past that slot's start, giving 0 whole
        // slots plus one partial, so one page is drawn.
        if((clip.y+clip.height-(int)y)%(pageHSHeight)!=0){
            pageCount++;
        }
        
        // center the pages horizontally
        double x=(preview.getSize().getWidth()-preview.getPreferredSize().getWidth())/2;
        // The centering offset is in screen pixels, so it is divided by the scale before
        // translating in scaled space.
        x=x/(preview.getScale());
        
        g2d.translate(x,y);
        
        for(int i=0;i<pageCount;i++){
            // Stops once the index passes the last page, so a clip below the final page draws
            // nothing more.
            if(pageIndex>=preview.getPages().size()){
                return;
            }
            Image image=new ImageIcon(preview.getPages().get(pageIndex++)).getImage();
            g2d.drawImage(image,0,0,preview);
            g2d.translate(0,preview.getPageHeight()+preview.getPageSplit());
        }
    }
}
