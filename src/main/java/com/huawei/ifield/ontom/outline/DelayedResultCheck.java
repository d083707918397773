/*
 * A Runnable posted by OutlineTestTask.scheduleRecheck that polls outline_result again, unless the
 * task has already finished.
 */
package com.huawei.ifield.ontom.outline;

class DelayedResultCheck implements Runnable {
	final OutlineTestTask controller;

	DelayedResultCheck(final OutlineTestTask controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (!controller.finished) {
			controller.queryResult();
		}
	}
}
