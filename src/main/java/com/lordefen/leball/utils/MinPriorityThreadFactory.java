package com.lordefen.leball.utils;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads of the lowest priority, for background work such as reading contacts.
 */
public class MinPriorityThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		t.setPriority(Thread.MIN_PRIORITY);
		return t;
	}
}
