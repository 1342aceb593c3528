/*
 * Runs a DefaultInvokeHandler's work off the event thread. asyncInvoke calls before at once on the
 * caller's thread, hands execute to a SwingWorker run on one shared daemon thread, and passes the
 * result to success from the worker's done on the event thread.
 */
package com.torderio.smartclient.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

public final class UIUtilities {

	/**
	 * One background thread, so the results come back in the order the calls were made.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "UIUtilities.asyncInvoke");
		// A daemon thread does not keep the application running once the other threads end.
		thread.setDaemon(true);
		return thread;
	});

	private UIUtilities() {
	}

	/**
	 * 调用handler：before在当前(事件)线程中，execute在后台线程中，success在事件线程中；execute的异常只被打印
	 */
	public static <T> void asyncInvoke(final DefaultInvokeHandler<T> handler) {
		handler.before();
		EXECUTOR.execute(new SwingWorker<T, Object>() {
			@Override
			protected T doInBackground() throws Exception {
				return handler.execute();
			}

			@Override
			protected void done() {
				try {
					handler.success(get());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					// On failure, success is not called; only the cause's stack trace is printed.
					e.getCause().printStackTrace();
				}
			}
		});
	}

}
