/*
 * Runs the wrapped action when the delay ends, unless the guard's timedOut flag was set first.
 */
package com.huawei.ifield.ontom.loid;

class TimeoutTask implements Runnable {
	final SessionGuard guard;
	private final Runnable action;

	TimeoutTask(SessionGuard guard, Runnable action) {
		this.guard = guard;
		this.action = action;
	}

	@Override
	public void run() {
		if (!this.guard.timedOut) {
			this.action.run();
		}

	}
}
