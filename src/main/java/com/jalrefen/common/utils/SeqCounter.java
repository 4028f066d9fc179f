/*
 * Process-wide sequence numbers that start at 1 and go back to 1 on the first call made more than
 * 24 hours after the last reset.
 */
package com.jalrefen.common.utils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class SeqCounter {
	private static AtomicInteger counter = new AtomicInteger(1);
	private static Date date = new Date();
	
	/**
	 * Synchronized so that the age check and the reset happen together.
	 */
	public static synchronized int getCount() {
		//每天重置
		Date now = new Date();
		if((now.getTime() - date.getTime()) > 1000 * 60 * 60 * 24) {
			date = now;
			counter.set(1);
		}
		return counter.getAndIncrement();
	}
}
