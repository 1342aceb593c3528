/*
 * Builds a cool bar's look on install: the bar's content pane is moved into a wrapper beside a
 * title label, replacing all of the bar's direct children. The label then follows the bar's title
 * and icon through property change events. installUI casts the component to JCoolBar, registers
 * the listener, calls installDefaults and then renderComponet, so subclasses can change the title
 * or wrapper by overriding the two create methods.
 */
package com.torderio.smartclient.plaf.basic;

import com.torderio.smartclient.component.JCoolBar;
import com.torderio.smartclient.component.plaf.CoolBarUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;

public class BasicCoolBarUI extends CoolBarUI
  implements PropertyChangeListener {

    protected JCoolBar coolBar;
    protected JComponent titleComponent;
    protected Container barComponentContainer;
    protected JComponent rendererComponent;
    
    /**
     * A bare JComponent with BorderLayout; renderComponet puts the title at WEST and the content
     * wrapper in the default CENTER.
     */
    protected JComponent createRendererComponent(){
        JComponent comp=new JComponent(){
            
        };
        comp.setLayout(new BorderLayout());
        return comp;
    }
    
    protected JComponent createTitleComponent(){
        return new JLabel();
    }
     
    
    public void installUI(JComponent c){
        super.installUI(c);
        c.addPropertyChangeListener(this);
        coolBar=(JCoolBar)c;
        installDefaults();
        renderComponet();
    }
        
    /**
     * Content pane children flow right-aligned with 3-pixel gaps; the pane sits in a transparent
     * panel with a 3-pixel bottom inset, and removeAll clears the bar before the renderer is added
     * as its only child.
     */
    protected void renderComponet(){
        coolBar.getContentPane().setLayout(new FlowLayout(FlowLayout.RIGHT,3,0));
        rendererComponent=createRendererComponent();
        titleComponent= createTitleComponent();
        rendererComponent.add(titleComponent,BorderLayout.WEST);
        JPanel p=new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(0,0,3,0));
        p.setOpaque(false);
        p.add(coolBar.getContentPane());
        rendererComponent.add(p);
        coolBar.removeAll();
        coolBar.setLayout(new BorderLayout());
        coolBar.add(rendererComponent);
        updateTitle(coolBar.getTitle());        
    }
    
    public void uninstallUI(JComponent c){
        c.removePropertyChangeListener(this);
        coolBar=null;
    }
    
    protected void installDefaults(){
    }
    
    
    public void paint(Graphics g,JComponent c){
        super.paint(g,c);
    }
    
    
    
    public static ComponentUI createUI(JComponent c) {
        return new BasicCoolBarUI();
    }

    
    /**
     * Casts titleComponent to JLabel, as createTitleComponent returns; an override returning
     * another type must also override this method and propertyChange.
     */
    protected void updateTitle(String title){
        ((JLabel)titleComponent).setText(title);
    }
  
    
    /**
     * Handles only the title and icon properties; a new icon goes straight to the title label.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if(evt.getPropertyName()=="title"){
            updateTitle((String)evt.getNewValue());
        } else if(evt.getPropertyName()=="icon"){
            ((JLabel)titleComponent).setIcon((Icon)evt.getNewValue());
        }        
    }

}
