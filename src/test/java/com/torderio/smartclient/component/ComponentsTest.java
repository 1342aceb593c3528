/*
 * Tests the custom Swing components one by one. Each test builds a component, lays it out or
 * paints it with the Swing helpers, and then checks geometry, sampled pixels, model state or
 * listener calls. The type and loseFocus helpers call a text field's listeners directly in place
 * of real keyboard and focus delivery, so no shown window is needed. Only the wrapping panel test
 * shows a real frame, and it does all of its work on the event thread through invokeAndWait.
 */
package com.torderio.smartclient.component;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static com.torderio.smartclient.Swing.click;
import static com.torderio.smartclient.Swing.find;
import static com.torderio.smartclient.Swing.layout;
import static com.torderio.smartclient.Swing.paint;

import com.torderio.smartclient.common.JHorizontalLayoutPanel;
import com.torderio.smartclient.component.base.UButton;
import com.torderio.smartclient.component.text.JNumberTextField;
import com.torderio.smartclient.component.util.ComponentUtilities;
import com.torderio.smartclient.plaf.basic.BasicCoolButtonUI;
import com.torderio.smartclient.plaf.basic.BasicGradientPanelUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ComponentsTest {

    @Test
    void horizontalPanelLaysOneRowWithGapsAndAlignment() {
        JButton a = new JButton("a");
        JButton b = new JButton("b");
        // Gap 10 with right alignment: the right edge of b is checked against 300 minus the gap,
        // 290, so the gap is also the trailing margin.
        JHorizontalLayoutPanel panel = new JHorizontalLayoutPanel(new Component[] {a, b}, 10, 4,
                JHorizontalLayoutPanel.Align.RIGHT);
        layout(panel, 300, 60);
        // Both buttons share one row.
        assertEquals(a.getY(), b.getY());
        // b starts exactly one gap after a ends.
        assertEquals(a.getX() + a.getWidth() + 10, b.getX());
        assertEquals(300 - 10, b.getX() + b.getWidth());
    }

    @Test
    void autoExpandBarExpandsClickedGroupAndNotifies() {
        JAutoExpandBar bar = new JAutoExpandBar();
        JLabel first = new JLabel("1");
        JLabel second = new JLabel("2");
        bar.addGroup("A", first);
        bar.addGroup("B", second);
        List<Component> expanded = new ArrayList<Component>();
        bar.addExpandListener((e, userComponent) -> expanded.add(userComponent));
        layout(bar, 200, 300);
        // Before any click the first group is the expanded one, so it is taller than the second.
        assertTrue(bar.getComponent(0).getHeight() > bar.getComponent(1).getHeight());

        ((JButton) ((JComponent) bar.getComponent(1)).getComponent(0)).doClick();
        // The click above hits the header button, child 0 of the second group; validate lays the
        // bar out again so the heights reflect the switch.
        bar.validate();
        // The listener got exactly one call, with the user component of the newly expanded group.
        assertEquals(List.of(second), expanded);
        assertTrue(bar.getComponent(1).getHeight() > bar.getComponent(0).getHeight());
        // the expanded header is painted in the renderer's expanded colour, the other one is not
        BufferedImage image = paint(bar);
        // Pixels are sampled at x 100, 10 pixels below the top of each group and so inside its
        // header, with the alpha byte masked off.
        assertEquals(0xC8C6CA, image.getRGB(100, bar.getComponent(1).getY() + 10) & 0xFFFFFF);
        assertNotEquals(0xC8C6CA, image.getRGB(100, 10) & 0xFFFFFF);

        ((JButton) ((JComponent) bar.getComponent(1)).getComponent(0)).doClick();
        // Clicking the already expanded header again fires no second event.
        assertEquals(1, expanded.size());
    }

    @Test
    void autoWrapPanelReportsWrappedHeight() throws Exception {
        JAutoWrapFlowLayoutPanel panel = new JAutoWrapFlowLayoutPanel();
        for (int i = 0; i < 6; i++) {
            JButton button = new JButton("b" + i);
            button.setPreferredSize(new Dimension(40, 20));
            panel.add(button);
        }
        // the last row centers the shorter last button below the top of a taller one
        panel.getComponent(4).setPreferredSize(new Dimension(40, 30));
        // No more than two 40 pixel buttons fit in 100 pixels, so the taller button 4 lies below
        // the first row and button 5 is placed lower than its top.
        layout(panel, 100, 30);
        Rectangle taller = panel.getComponent(4).getBounds();
        assertTrue(taller.y > 20 && panel.getComponent(5).getY() > taller.y);
        // The preferred height is the bottom of the tallest button in the last row plus a 5 pixel
        // margin, for example taller.y + 30 + 5.
        assertEquals(taller.y + taller.height + 5, panel.getPreferredSize().height);

        // at the top of a frame the panel gets the height of its rows, and follows a new width
        JAutoWrapFlowLayoutPanel top = new JAutoWrapFlowLayoutPanel();
        for (int i = 0; i < 12; i++) {
            top.add(new JButton("按钮" + i));
        }
        JFrame frame = new JFrame();
        frame.add(top, BorderLayout.NORTH);
        // The frame is sized, shown and validated on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(300, 300);
            frame.setVisible(true);
            frame.validate();
        });
        try {
            // Two empty round trips drain whatever was queued behind the validation before the
            // height is read.
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> { });
            int tall = top.getHeight();
            // In the NORTH slot the panel gets the height of all of its wrapped rows: the bottom
            // of the last button plus 5.
            assertEquals(top.getComponent(11).getY() + top.getComponent(11).getHeight() + 5, tall);
            SwingUtilities.invokeAndWait(() -> {
                frame.setSize(700, 300);
                frame.validate();
            });
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> { });
            // At 700 pixels more buttons fit in each row, so there are fewer rows and a smaller
            // height, which still equals the last button's bottom plus 5.
            assertTrue(top.getHeight() < tall);
            assertEquals(top.getComponent(11).getY() + top.getComponent(11).getHeight() + 5, top.getHeight());
        } finally {
            // Disposed on the event thread even when an assertion fails.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void panelsInstallTheirBasicUIAndPaintBackground() {
        JGradientPanel panel = new JGradientPanel();
        // Each panel has its Basic UI delegate right after construction.
        assertTrue(panel.getUI() instanceof BasicGradientPanelUI);
        assertTrue(new JBackgroundPanel().getUI() instanceof com.torderio.smartclient.plaf.basic.BasicBackgroundPanelUI);
        assertTrue(new JRoundPanel().getUI() instanceof com.torderio.smartclient.plaf.basic.BasicRoundPanelUI);
        panel.setBackground(Color.RED);
        panel.setSize(20, 20);
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.update(g);
        // The centre of the 20 by 20 image must be the red background.
        assertEquals(Color.RED.getRGB(), image.getRGB(10, 10));
    }

    @Test
    void checkListTogglesOnCheckBoxClickOnly() {
        JCheckList list = new JCheckList(new Object[] {"a", "b", "c"});
        layout(list, 100, 100);
        // Row 1's bounds give the hit area: x + 4 lands on the check box at the left of the row,
        // and x + 80 lands on the text.
        Rectangle row = list.getCellBounds(1, 1);
        click(list, row.x + 4, row.y + row.height / 2);
        // Only the clicked item is checked.
        assertArrayEquals(new Object[] {"b"}, list.getCheckedItems());
        click(list, row.x + 80, row.y + row.height / 2);
        // A click on the text leaves the checks unchanged.
        assertArrayEquals(new Object[] {"b"}, list.getCheckedItems());
        click(list, row.x + 4, row.y + row.height / 2);
        // A second click on the box unchecks b, leaving none.
        assertEquals(0, list.getCheckedItems().length);
    }

    @Test
    void classifyListMovesItemsAcrossAndUp() {
        JClassifyList<String> classify = new JClassifyList<String>();
        classify.setLeftObjects(new Object[] {"a", "b", "c"});
        classify.getLeftList().setSelectedIndices(new int[] {0, 2});
        // Child 3 of the classify list is the panel of move buttons addressed by index below.
        JPanel buttons = (JPanel) classify.getComponent(3);
        ((JButton) buttons.getComponent(3)).doClick();
        // Button 3 moves the selected left items, indices 0 and 2, to the right list in their
        // order, which leaves b alone on the left.
        assertArrayEquals(new Object[] {"b"}, classify.getLeftObjects());
        assertArrayEquals(new Object[] {"a", "c"}, classify.getRightObjects());
        classify.getRightList().setSelectedIndex(1);
        // With the last of the two right items selected, button 0 is enabled and button 1 is not.
        assertTrue(((JButton) buttons.getComponent(0)).isEnabled());
        assertTrue(!((JButton) buttons.getComponent(1)).isEnabled());
        ((JButton) buttons.getComponent(0)).doClick();
        // Button 0 moved a above c.
        assertArrayEquals(new Object[] {"c", "a"}, classify.getRightObjects());
        ((JButton) buttons.getComponent(2)).doClick();
        // Button 2 then sends c back to the left list, where it follows b.
        assertArrayEquals(new Object[] {"b", "c"}, classify.getLeftObjects());
    }

    @Test
    void coolButtonsAreFlatUntilRollover() {
        JCoolButton button = new JToolButton("tool");
        // A JToolButton is a JCoolButton and gets the same cool button UI as JCoolBarButton.
        assertTrue(button.getUI() instanceof BasicCoolButtonUI);
        assertTrue(new JCoolBarButton("x").getUI() instanceof BasicCoolButtonUI);
        button.setBackground(Color.WHITE);
        button.setSize(60, 24);
        BufferedImage flat = paint(button);
        button.getModel().setRollover(true);
        BufferedImage raised = paint(button);
        button.getModel().setArmed(true);
        button.getModel().setPressed(true);
        BufferedImage pressed = paint(button);
        // The corner pixel differs between the flat, rollover and pressed paintings, so each state
        // paints its edge differently.
        assertNotEquals(flat.getRGB(0, 0), raised.getRGB(0, 0));
        assertNotEquals(raised.getRGB(0, 0), pressed.getRGB(0, 0));
    }

    @Test
    void coolBarShowsTitleBesideItsButtons() {
        JCoolBar bar = new JCoolBar("标题");
        JCoolBarButton button = new JCoolBarButton("b");
        bar.getContentPane().add(button);
        layout(bar, 300, 40);
        List<JLabel> labels = find(bar, JLabel.class);
        // The first JLabel in the bar's tree is the title.
        assertEquals("标题", labels.get(0).getText());
        bar.setTitle("新标题");
        // setTitle changes the text of the same label rather than replacing it.
        assertEquals("新标题", labels.get(0).getText());
        assertTrue(button.isShowing() || button.getParent().getParent() != null);
        // In a 300 pixel bar the button is placed beyond x 200, to the right of the title.
        assertTrue(button.getX() > 200);
    }

    @Test
    void imageAreaScalesToItsSizeWhateverTheClip() {
        BufferedImage red = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        red.setRGB(1, 1, Color.RED.getRGB());
        JImageArea area = new JImageArea(red);
        area.setSize(20, 20);
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setClip(0, 0, 10, 10);
        // The first paint is clipped to the top-left quarter; the image must still be scaled to
        // the full 20 by 20 area and not to the clip.
        area.paint(g);
        g.setClip(0, 0, 20, 20);
        area.paint(g);
        // The red pixel at 1,1 of the 2 by 2 source fills the lower-right quarter when scaled, so
        // 15,15 is red and 5,5 stays black.
        assertEquals(Color.RED.getRGB(), image.getRGB(15, 15));
        assertEquals(0, image.getRGB(5, 5) & 0xFFFFFF);
    }

    @Test
    void searchFieldLeavesRoomForItsIcon() {
        JSearchTextField field = new JSearchTextField();
        // The left inset is the icon width plus 2, so the text starts to the right of the icon.
        assertEquals(field.getSearchIcon().getIconWidth() + 2, field.getInsets().left);
        // The field is at least the icon height plus 4 tall.
        assertTrue(field.getPreferredSize().height >= field.getSearchIcon().getIconHeight() + 4);
    }

    /** Types through the field's key listeners, then its document, as the key bindings do. */
    static void type(JTextField field, char c) {
        // A KEY_TYPED event carries a character with VK_UNDEFINED as its key code.
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
        for (java.awt.event.KeyListener listener : field.getKeyListeners()) {
            listener.keyTyped(e);
        }
        // A listener that refuses the character consumes the event; otherwise the character is
        // inserted at the end, as a typed key would be.
        if (!e.isConsumed()) {
            field.setCaretPosition(field.getDocument().getLength());
            field.replaceSelection(String.valueOf(c));
        }
    }

    static void loseFocus(JTextField field) {
        for (java.awt.event.FocusListener listener : field.getFocusListeners()) {
            // Each focus listener gets its own FOCUS_LOST event, and no real focus owner changes.
            listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    @Test
    void singleCharFieldLetsOnlyItsCharThrough() {
        JSingleCharTextField field = new JSingleCharTextField('|');
        type(field, 'a');
        type(field, '|');
        type(field, 'b');
        // Only '|' gets through; 'a' and 'b' are consumed.
        assertEquals("|", field.getText());
    }

    @Test
    void numberFieldTakesDigitsAndPadsDecimals() {
        JNumberTextField field = new JNumberTextField(2);
        // Trace of 1a2-.3.45: 1 stays, a goes, 2 stays, - goes, the first point stays, 3 stays,
        // the second point goes, 4 stays and 5 goes past the two-decimal limit, giving 12.34.
        for (char c : "1a2-.3.45".toCharArray()) {
            type(field, c);
        }
        assertEquals("12.34", field.getText());
        // a pasted or set text keeps the decimal limit as typing does
        field.setText("3.14159");
        // setText is held to two decimals as typing is.
        assertEquals("3.14", field.getText());
        field.setText("7.5");
        // On focus loss 7.5 is padded with a zero to two decimals.
        loseFocus(field);
        assertEquals("7.50", field.getText());
        field.setText("");
        type(field, '.');
        // A lone point in an empty field is refused.
        assertEquals("", field.getText());
        // The no-argument field takes no decimals: the point in 3.1 is dropped, giving 31, and
        // focus loss adds none.
        JNumberTextField whole = new JNumberTextField();
        for (char c : "3.1".toCharArray()) {
            type(whole, c);
        }
        loseFocus(whole);
        assertEquals("31", whole.getText());
    }

    @Test
    void listRowHeightChangesOneRow() {
        JList list = new JList(new Object[] {"a", "b", "c"});
        list.setFixedCellHeight(16);
        // Only row 1 changes size; rows 0 and 2 keep heights equal to each other.
        ComponentUtilities.setListRowHeight(list, 1, 40);
        assertEquals(40, list.getCellBounds(1, 1).height);
        assertEquals(list.getCellBounds(0, 0).height, list.getCellBounds(2, 2).height);
        // UButton extends JButton directly.
        assertSame(JButton.class, UButton.class.getSuperclass());
    }
}
