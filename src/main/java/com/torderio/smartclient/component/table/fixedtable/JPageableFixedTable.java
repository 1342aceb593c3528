/*
 * Extends the fixed table with paging state: a page number, page size and record count, from which
 * a page count is derived. It also provides navigation actions, buttons, text fields and a lazily
 * built toolbar panel to drive that state. Each change path (setRecordCount, setPageSize, gotoPage
 * and the first, previous, next and last methods) updates the state and then calls
 * firePageChanged. That call notifies PageChangeListeners first, then refreshes action enablement
 * and the field and label texts. Field order matters, because several initialisers read fields
 * declared above them.
 */
package com.torderio.smartclient.component.table.fixedtable;

import com.torderio.smartclient.component.text.JNumberTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

public class JPageableFixedTable extends JFixedTable {
	private static final String FIRST_PAGE = "FirstPage";
	private static final String PREVIOUS_PAGE = "PreviousPage";
	private static final String NEXT_PAGE = "NextPage";
	private static final String LAST_PAGE = "LastPage";
	private static final String GOTO_PAGE = "GotoPage";

	/**
	 * Each instance runs the one paging method chosen by the constant key it was built with.
	 */
	private class Actions extends AbstractAction {
		private String key;

		public Actions(String key, String name) {
			this.key = key;
			putValue(Action.NAME, name);
			// This works only because the actions list is declared, and so initialised, above the
			// action fields that construct these instances.
			actions.add(this);
		}

		public void actionPerformed(ActionEvent e) {
			if (key == FIRST_PAGE) {
				firstPage();
			} else if (key == PREVIOUS_PAGE) {
				previousPage();
			} else if (key == NEXT_PAGE) {
				nextPage();
			} else if (key == LAST_PAGE) {
				lastPage();
			} else if (key == GOTO_PAGE) {
				// Unparsable text keeps the current page, so gotoPage returns at once and fires
				// nothing.
				int pageNo = pageNumber;
				try {
					pageNo = Integer.parseInt(pageNoTextField.getText());
				} catch (NumberFormatException e1) {
					// do nothing
				}
				gotoPage(pageNo);
			}
		}
	}

	private List<Action> actions = new ArrayList<Action>();
	private Action firstPageAction = new Actions(FIRST_PAGE, "首页");
	private Action previousPageAction = new Actions(PREVIOUS_PAGE, "上页");
	private Action nextPageAction = new Actions(NEXT_PAGE, "下页");
	private Action lastPageAction = new Actions(LAST_PAGE, "末页");
	private Action gotoPageAction = new Actions(GOTO_PAGE, "GO");
	private EventListenerList pageChangeEventListenerList = new EventListenerList();

	/**
	 * One-based current page; calcPage, gotoPage and the navigation methods keep it between 1 and
	 * the page count.
	 */
	private int pageNumber = 1;
	private int pageSize = 60;
	private int recordCount;
	/**
	 * Stays 0 until calcPage first runs; after that it is at least 1.
	 */
	private int pageCount = 0;

	private AbstractButton firstPageButton = null;
	private AbstractButton preiviousPageButton = null;
	private AbstractButton nextPageButton;
	private AbstractButton lastPageButton;

	/**
	 * Initialised after pageNumber, so the field starts out showing 1.
	 */
	private JTextField pageNoTextField = createPageNumberTextField();
	private JNumberTextField createPageNumberTextField() {
		JNumberTextField numberTextField = new JNumberTextField() {
			@Override
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				size.width = 30;
				return size;
			}
		};
		numberTextField.setHorizontalAlignment(SwingConstants.CENTER);
		numberTextField.setText(String.valueOf(pageNumber));
		numberTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) { // 在回车发生时点击GO按钮
					// goButton is assigned further down in field order, but it is only read on a
					// key press, after construction.
					goButton.doClick();
				}
			}
		});
		return numberTextField;
	}

	private JTextField pageSizeTextField = createPageSizeTextField();
	private JNumberTextField createPageSizeTextField() {
		JNumberTextField field = new JNumberTextField();
		field.setHorizontalAlignment(SwingConstants.CENTER);
		field.setText(String.valueOf(pageSize));
		field.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Falls back to the current size on unparsable text, which setPageSize then
					// ignores as unchanged.
					int pageSize = JPageableFixedTable.this.pageSize;
					try {
						JNumberTextField numberTextField = (JNumberTextField) e.getSource();
						pageSize = Integer.parseInt(numberTextField.getText());
					} catch (NumberFormatException e1) {
						// do nothing
					}
					setPageSize(pageSize);
				}
			}
		});
		return field;
	}

	/**
	 * Placeholder text, replaced by updatePageActions on the first page change.
	 */
	private JLabel pageInfoLabel = new JLabel("共8页 当前页8行");
	/**
	 * Must come after gotoPageAction in field order, because createButton wraps that action.
	 */
	private AbstractButton goButton = createButton(gotoPageAction);

	private JPanel pageComponentPane = null;

	public int getPageCount() {
		// Reports 1 rather than 0 when calcPage has not run but the current page has rows.
		if (pageCount == 0 && getCurrentPageSize() > 0) {
			return 1;
		}
		return pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * 取得当前页的行数，最后一页可能不足一页。
	 */
	public int getCurrentPageSize() {
		if (getRecordCount() == 0) {
			return 0;
		}

		// Every page before the last is full.
		if (getPageNumber() < getPageCount()) {
			return getPageSize();
		}

		// On the last page the leftover rows are returned: 130 records at 60 per page give pages
		// of 60, 60 and 130 % 60 = 10. With 120 records the remainder is 0, so the last page is a
		// full 60.
		int remainder = getRecordCount() % getPageSize();
		if (remainder != 0) {
			return remainder;
		}

		return getPageSize();
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		int old = this.recordCount;
		// An unchanged count fires no events.
		if (old == recordCount) {
			return;
		}
		this.recordCount = recordCount;
		// Recomputed before the events, so listeners read the new page count and an already
		// clamped page number.
		calcPage();
		firePropertyChange("recordCount", old, recordCount);
		// Fires even when the page number stays the same, which refreshes the page-count label.
		firePageChanged();
	}

	/**
	 * Ceiling division with a floor of one page: 130 records at 60 per page give 2, then 3 for the
	 * remainder, and 0 records give 1. It needs a page size of at least 1, which setPageSize
	 * guarantees.
	 */
	private void calcPage() {
		pageCount = recordCount / pageSize;
		if (recordCount % pageSize != 0) {
			pageCount++;
		}
		if (pageCount < 1) {
			pageCount = 1;
		}
		// Pulls the current page back when the count shrinks; for example, page 5 becomes 3 when
		// only 3 pages remain.
		if (pageNumber > pageCount) {
			pageNumber = pageCount;
		}
	}

	public JTextField getPageSizeTextField() {
		return pageSizeTextField;
	}

	public JPanel getPageComponentPane() {
		// Built once and cached; the shared label and text-field instances are added to it, so
		// only one such pane per table can show them.
		if (pageComponentPane == null) {
			pageComponentPane = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)) {
				{

					add(new JToolBar() {
						{
							add(getFirstPageButton());
							add(getPreiviousPageButton());
							add(getNextPageButton());
							add(getLastPageButton());

							addSeparator();
							add(pageInfoLabel);

							addSeparator();
							add(new JLabel("每页显示"));
							add(pageSizeTextField);
							add(new JLabel("行"));

							addSeparator();
							add(pageNoTextField);
							add(getGoButton());
						}

						@Override
						public Component add(Component comp) {
							// 取消按钮默认的聚焦
							if (comp instanceof JButton) {
								comp.setFocusable(false);
							}
							return super.add(comp);
						}

					});

				}
			};
		}

		return pageComponentPane;
	}

	/**
	 * Created on the first call through createButton and then reused, so the panel and any caller
	 * share one button.
	 */
	public AbstractButton getNextPageButton() {
		if (nextPageButton == null) {
			nextPageButton = createButton(nextPageAction);
		}

		return nextPageButton;
	}

	public AbstractButton getLastPageButton() {
		if (lastPageButton == null) {
			lastPageButton = createButton(lastPageAction);
		}
		return lastPageButton;
	}

	public JTextField getGotoPageTextField() {
		return pageNoTextField;
	}

	public AbstractButton getGoButton() {
		return goButton;
	}

	public AbstractButton getPreiviousPageButton() {
		if (preiviousPageButton == null) {
			preiviousPageButton = createButton(previousPageAction);
		}
		return preiviousPageButton;
	}

	public AbstractButton getFirstPageButton() {
		if (firstPageButton == null) {
			firstPageButton = createButton(firstPageAction);
		}
		return firstPageButton;
	}

	public Action getPreviousPageAction() {
		return previousPageAction;
	}

	public Action getNextPageAction() {
		return nextPageAction;
	}

	public Action getLastPageAction() {
		return lastPageAction;
	}

	public Action getGotoPageAction() {
		return gotoPageAction;
	}

	public Action getFirstPageAction() {
		return firstPageAction;
	}

	/**
	 * Same test as hasPreviousPage: true on any page after the first.
	 */
	public boolean hasFirstPage() {
		if (pageNumber > 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasPreviousPage() {
		if (pageNumber > 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test as hasLastPage: true on any page before the page count.
	 */
	public boolean hasNextPage() {
		if (pageNumber < pageCount) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasLastPage() {
		if (pageNumber < pageCount) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The navigation methods return false and fire nothing when there is nowhere to go. Unlike
	 * gotoPage, they fire no pageNumber property change, only the page-change event.
	 */
	public boolean firstPage() {
		if (hasFirstPage()) {
			pageNumber = 1;
			firePageChanged();
			return true;
		}
		return false;
	}

	public boolean previousPage() {
		if (hasPreviousPage()) {
			pageNumber--;
			firePageChanged();
			return true;
		}
		return false;
	}

	public boolean nextPage() {
		if (hasNextPage()) {
			pageNumber++;
			firePageChanged();
			return true;
		}
		return false;
	}

	public boolean lastPage() {
		// Uses hasNextPage, which holds exactly when hasLastPage does.
		if (hasNextPage()) {
			pageNumber = pageCount;
			firePageChanged();
			return true;
		}
		return false;
	}

	public void setPageSize(int pageSize) {
		int old = this.pageSize;
		// A size below 1 has no pages, and is ignored as unparsable input is.
		if (old == pageSize || pageSize < 1) {
			return;
		}
		this.pageSize = pageSize;
		// Re-derives the count and may clamp the page: at page 3 of 130 records with 60 per page,
		// a size of 100 leaves 2 pages, so the table moves to page 2.
		calcPage();

		firePropertyChange("pageSize", old, pageSize);
		firePageChanged();
	}

	public void gotoPage(int pageNumber) {
		int old = this.pageNumber;
		// Compares the raw argument, so an out-of-range request still proceeds and is clamped
		// below.
		if (old == pageNumber) {
			return;
		}
		// Clamped to the last page first, so a page count still 0 gives page 1.
		if (pageNumber > pageCount) {
			pageNumber = pageCount;
		}
		if (pageNumber < 1) {
			pageNumber = 1;
		}
		this.pageNumber = pageNumber;

		// When clamping lands back on the old page, the values are equal and
		// Component.firePropertyChange sends nothing, but firePageChanged still runs and resets
		// the text field.
		firePropertyChange("pageNumber", old, pageNumber);
		firePageChanged();
	}

	protected void updatePageActions() {
		// Enablement carries over to every button that createButton built from these actions.
		firstPageAction.setEnabled(hasFirstPage());
		previousPageAction.setEnabled(hasPreviousPage());
		nextPageAction.setEnabled(hasNextPage());
		lastPageAction.setEnabled(hasLastPage());
		// Rewrites every field from the current state, so rejected or unparsable typed text is
		// replaced by the value in force.
		pageNoTextField.setText(String.valueOf(pageNumber));
		// 总页数
		pageInfoLabel.setText(String.format("共%d页 ", getPageCount()));
		pageSizeTextField.setText(String.valueOf(pageSize));
	}

	protected void firePageChanged() {
		// The event's getters read the table live, so they return the state at the time of
		// reading.
		PageChangeEvent e = new PageChangeEvent(this, getPageNumber());
		PageChangeListener[] listeners = pageChangeEventListenerList.getListeners(PageChangeListener.class);
		// Listeners run before updatePageActions, so while they run the buttons and fields still
		// show the previous state.
		for (PageChangeListener l : listeners) {
			l.pageChanged(e);
		}
		updatePageActions();
	}

	public void addPageChangeListener(PageChangeListener l) {
		pageChangeEventListenerList.add(PageChangeListener.class, l);
	}

	public void removePageChangeListener(PageChangeListener l) {
		pageChangeEventListenerList.remove(PageChangeListener.class, l);
	}

	/**
	 * Hook for the button type; it is called during field initialisation for goButton, before any
	 * subclass constructor body runs.
	 */
	protected AbstractButton createButton(Action action) {
		return new JButton(action);
	}

	public void updateUI() {
		super.updateUI();
		// Skipped when the pane was never built, so the lazy getter is not triggered here.
		if (pageComponentPane != null) {
			pageComponentPane.updateUI();
		}
	}

}
