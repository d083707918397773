/*
 * Starts result polling. Construction hands a ProgressFinisher to SessionGuard's scheduleTimeout,
 * and run clears failCount and schedules LoidResultPoller on a new Timer, first after 3 s and then
 * every 3 s.
 */
package com.huawei.ifield.ontom.loid;

import java.util.Timer;

class RegisterTimerStarter implements Runnable
{
	final RegisterFragment fragment;

	public RegisterTimerStarter(RegisterFragment registerFragment)
	{
		fragment = registerFragment;
		SessionGuard.getInstance().scheduleTimeout(new ProgressFinisher(RegisterTimerStarter.this));
	}

	@Override
	public void run() {
		fragment.failCount = 0;
		fragment.pollTimer = new Timer();
		fragment.pollTimer.schedule(new LoidResultPoller(fragment), 3L * 1000L, 3L * 1000L);
	}
}
