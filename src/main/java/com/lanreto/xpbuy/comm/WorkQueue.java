/*
 * A fixed pool of nThread worker threads that take tasks from a shared deque.
 */
package com.lanreto.xpbuy.comm;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkQueue {

	ThreadPoolExecutor mThreadPool;
	BlockingDeque<Runnable> mdeq = new LinkedBlockingDeque< Runnable >();
	
	public WorkQueue(int nThread) {
		
		mThreadPool = new ThreadPoolExecutor(nThread, nThread, 10,
		        TimeUnit.SECONDS, mdeq, new ThreadPoolExecutor.DiscardOldestPolicy());
		// Needed because push puts tasks straight into the deque without calling execute, and
		// execute is what would otherwise start threads.
		mThreadPool.prestartAllCoreThreads(); // 预启动所有核心线程
	}
	
	public void push(Runnable cmd) {
		// Adds at the head, where the workers also take from, so the newest task runs first.
		mdeq.push(cmd);
	}
}
