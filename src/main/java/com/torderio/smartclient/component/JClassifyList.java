/*
 * Dual-list picker: items start in the left list, the user moves them to the right list with the
 * arrow buttons or a double click, and reorders the right list with the up and down buttons.
 * createComponents must run first in the constructor, because installButtonAction and
 * initListSelectionListener use the buttons and lists it builds, and the listeners in turn use the
 * actions. Both list models are DefaultListModel instances, set by the constructor and by the two
 * setters, since the actions and getters cast the model to that class. Callers fill the lists with
 * setLeftObjects and then setRightObjects, and read the result back through the getters.
 */
package com.torderio.smartclient.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 分类列表面板
 *
 * @param <V>
 *            可以是任何类型
 */
public class JClassifyList<V> extends JComponent {

    // ///////////////////////////////////////////////////
    // 组件
    // ///////////////////////////////////////////////////
    private JList leftList;
    private JList rightList;
    private JButton upButton;
    private JButton downButton;
    private JButton toLeftButton;
    private JButton toRightButton;

    // ///////////////////////////////////////////////////
    // 动作
    // ///////////////////////////////////////////////////
    private Action upAction;
    private Action downAction;
    private Action toLeftAction;
    private Action toRightAction;
    /**
     * Holds the four actions only so they can be disabled together once installed; the selection
     * listeners enable them afterwards.
     */
    private List<Action> actions = new ArrayList<Action>();

    // ///////////////////////////////////////////////////
    // 左右列表显示标签
    // ///////////////////////////////////////////////////
    private JLabel leftListDisplayLabel;
    private JLabel rightListDisplayLabel;

    // ///////////////////////////////////////////////////
    // 构造
    // ///////////////////////////////////////////////////
    public JClassifyList() {
        createComponents();
        installButtonAction();
        initListSelectionListener();
        // The models go in after the listeners; the casts in the actions and getters rely on them
        // being DefaultListModel.
        leftList.setModel(new DefaultListModel<V>());
        rightList.setModel(new DefaultListModel<V>());
    }

    /**
     * 根据设定安装按钮的动作
     */
    private void installButtonAction() {
        upButton.setAction(upAction = new AbstractAction("向上") {
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                // Moves the single selected item one place up: for selected index 3 it is removed,
                // reinserted at 2 and reselected at 2. The new selection fires the right list's
                // listener, which re-evaluates the buttons. The action is disabled at index 0 and
                // for any selection other than one item, so the button never asks for index -1.
                DefaultListModel model = (DefaultListModel) rightList.getModel();
                V obj = (V) rightList.getSelectedValue();
                final int index = rightList.getSelectedIndex();
                // removeElement drops the first element equal to obj.
                model.removeElement(obj);
                model.insertElementAt(obj, index - 1);
                rightList.setSelectedIndex(index - 1);
            }
        });
        actions.add(upAction);
        downButton.setAction(downAction = new AbstractAction("向下") {
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                // Mirror of the up action: in a list of 4 with index 1 selected, the item moves to
                // 2 and stays selected. The listener disables this action at the last index.
                DefaultListModel model = (DefaultListModel) rightList.getModel();
                V obj = (V) rightList.getSelectedValue();
                final int index = rightList.getSelectedIndex();
                model.removeElement(obj);
                model.insertElementAt(obj, index + 1);
                rightList.setSelectedIndex(index + 1);
            }
        });
        actions.add(downAction);
        toLeftButton.setAction(toLeftAction = new AbstractAction("  < ") {
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                DefaultListModel rModel = (DefaultListModel) rightList.getModel();
                DefaultListModel lModel = (DefaultListModel) leftList.getModel();
                // Each pass moves the first selected item to the end of the left list. Removing it
                // from the model also removes it from the list's selection, so the loop ends once
                // nothing is selected.
                while (rightList.getSelectedValue() != null) {
                    lModel.addElement(rightList.getSelectedValue());
                    rModel.removeElement(rightList.getSelectedValue());
                }
            }
        });
        actions.add(toLeftAction);
        toRightButton.setAction(toRightAction = new AbstractAction("  > ") {
            @SuppressWarnings("unchecked")
            public void actionPerformed(ActionEvent e) {
                DefaultListModel rModel = (DefaultListModel) rightList.getModel();
                DefaultListModel lModel = (DefaultListModel) leftList.getModel();
                // Same loop as the left move, in the other direction; moved items are appended to
                // the end of the right list in selection order.
                while (leftList.getSelectedValue() != null) {
                    rModel.addElement(leftList.getSelectedValue());
                    lModel.removeElement(leftList.getSelectedValue());
                }
            }
        });
        actions.add(toRightAction);
        // 所有动作初始化为无效状态
        for (Action action : actions) {
            action.setEnabled(false);
        }
    }

    /**
     * 初始化列表选择监听器
     */
    private void initListSelectionListener() {
        leftList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // The move-right action is enabled whenever the left list has at least one
                // selected item.
                toRightAction.setEnabled(leftList.getSelectedValues().length > 0);
            }
        });
        leftList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double click runs the move directly; null is passed because the action body
                // never reads its event.
                if (e.getClickCount() == 2)
                    toRightAction.actionPerformed(null);
            }
        });
        rightList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Up and down start enabled only for exactly one selected item, then the edges are
                // switched off. In a list of 4, index 0 disables up and index 3 disables down; in
                // a one-item list both are disabled.
                upAction.setEnabled(rightList.getSelectedValues() != null
                        && rightList.getSelectedValues().length == 1);
                downAction.setEnabled(upAction.isEnabled());
                // upButton在第一个的时候不可用
                if (rightList.getSelectedIndex() == 0) {
                    upAction.setEnabled(false);
                }
                // downButton在最后一个的时候不可用
                if (rightList.getSelectedIndex() == rightList.getModel().getSize() - 1) {
                    downAction.setEnabled(false);
                }
                toLeftAction.setEnabled(rightList.getSelectedValues().length > 0);
            }
        });
        rightList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    toLeftAction.actionPerformed(null);
            }
        });
    }

    /**
     * 创建面板上的组件
     */
    private void createComponents() {
        // 上下左右的按钮面板
        final JPanel centerPanel = new JPanel(new GridBagLayout());
        // The four buttons are stacked in one column, rows 0 to 3, anchored north with no fill, so
        // they keep their own size.
        centerPanel.add(upButton = new JButton(), new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
        centerPanel.add(downButton = new JButton(), new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(toLeftButton = new JButton(), new GridBagConstraints(0, 2, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        centerPanel.add(toRightButton = new JButton(), new GridBagConstraints(0, 3, 1, 1, 0, 0,
                GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // 左列表面板
        final JPanel leftPanel = new JPanel(new BorderLayout()) {
            @Override
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                // getWidth here is the left panel's own width, so the request is that width minus
                // the button column's preferred width, halved; a width of 300 and a column of 80
                // give 110.
                size.width = (getWidth() - centerPanel.getPreferredSize().width) / 2;
                return size;
            }
        };
        leftPanel.add(new JScrollPane(leftList = new JList()));
        // 右列表面板
        final JPanel rightPanel = new JPanel(new BorderLayout()) {
            {
                // The instance initializer creates rightList while the panel is built, so it
                // exists as soon as this expression completes.
                add(new JScrollPane(rightList = new JList()));
            }

            @Override
            public Dimension getPreferredSize() {
                // Returns the left panel's size, so both list columns ask for the same dimensions.
                return leftPanel.getPreferredSize();
            }
        };
        // 左右标签
        this.setLayout(new GridBagLayout());
        // The labels sit in row 0 at columns 0 and 2. Row 1 holds the left list, the buttons and
        // the right list. The two lists have weightx 0.5 and the buttons 0, so extra width is
        // split evenly between the lists, and weighty 1 gives all extra height to row 1.
        this.add(leftListDisplayLabel = new JLabel("可选："), new GridBagConstraints(0, 0, 1, 1, 0.5, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(rightListDisplayLabel = new JLabel("已选："), new GridBagConstraints(2, 0, 1, 1, 0.5, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        // 组装整个面板
        this.add(leftPanel, new GridBagConstraints(0, 1, 1, 1, 0.5, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(centerPanel, new GridBagConstraints(1, 1, 1, 1, 0, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        this.add(rightPanel, new GridBagConstraints(2, 1, 1, 1, 0.5, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        upButton.setVisible(true);
        downButton.setVisible(true);
    }

    /**
     * 取得左列表数据
     *
     * @return
     */
    public Object[] getLeftObjects() {
        DefaultListModel model = (DefaultListModel) leftList.getModel();
        // This returns a fresh Object[] snapshot. Use getLeftObjects(Class) for a typed array.
        return model.toArray();
    }

    /**
     * 取得左列表数据
     *
     * @param <T>
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T[] getLeftObjects(Class<T> type) {
        DefaultListModel model = (DefaultListModel) leftList.getModel();
        // The array has the runtime component type and the model's size. If an element is not an
        // instance of type, arraycopy throws ArrayStoreException, for example an Integer in the
        // list with String.class.
        T[] ret = (T[]) Array.newInstance(type, model.getSize());
        Object[] items = model.toArray();
        System.arraycopy(items, 0, ret, 0, items.length);
        return ret;
    }

    /**
     * 取得右列表数据
     *
     * @return
     */
    public Object[] getRightObjects() {
        DefaultListModel model = (DefaultListModel) rightList.getModel();
        return model.toArray();
    }

    /**
     * 设置左列表数据
     *
     * @param objects
     */
    public void setLeftObjects(Object[] objects) {
        // A new model replaces the old one rather than clearing it; a null array yields an empty
        // left list, and the right list is left untouched.
        DefaultListModel model = new DefaultListModel();
        if (objects != null) {
            for (Object obj : objects) {
                model.addElement(obj);
            }
        }
        leftList.setModel(model);
    }

    /**
     * 设置右列表数据
     *
     * @param objects
     */
    public void setRightObjects(Object[] objects) {
        DefaultListModel model = new DefaultListModel();
        // Each object placed on the right is taken out of the left model, so an item never shows
        // in both lists. This only works if setLeftObjects ran first, because a later
        // setLeftObjects replaces the left model wholesale. For example, left [a, b, c] and right
        // [b] give left [a, c].
        DefaultListModel leftModel = (DefaultListModel) leftList.getModel();
        if (objects != null) {
            for (Object obj : objects) {
                // indexOf and removeElement match by equals, and only the first equal left element
                // is removed.
                if (leftModel != null && leftModel.indexOf(obj) > -1) {
                    leftModel.removeElement(obj);
                }
                model.addElement(obj);
            }
        }
        rightList.setModel(model);
    }

    /**
     * 获得左边列表
     *
     * @return
     */
    public JList getLeftList() {
        // The live JList is returned. The actions and getters cast its model to DefaultListModel,
        // so any model set through it must be of that class.
        return leftList;
    }

    /**
     * 获得右边列表
     *
     * @return
     */
    public JList getRightList() {
        return rightList;
    }

    /**
     * 设置右列表显示标签描述
     *
     * @param value
     */
    public void setRightListDisplayLabel(String value) {
        rightListDisplayLabel.setText(value);
    }

    /**
     * 设置左列表显示标签描述
     *
     * @param value
     */
    public void setLeftListDisplayLabel(String value) {
        leftListDisplayLabel.setText(value);
    }

}
