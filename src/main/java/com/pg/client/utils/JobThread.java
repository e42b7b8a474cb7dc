package com.pg.client.utils;

import com.pg.client.connection.PGConnector;

/**
 * A daemon thread of the JobManager pool: takes each pending job and runs it. A job that throws
 * is logged and the thread goes on with the next one.
 */
public class JobThread extends Thread {

	public JobThread(String name) {
		super(name);
		setDaemon(true);
	}

	public void run() {
		while (true) {
			Job job = JobManager.getJob();
			try {
				job.doJob();
			} catch (RuntimeException e) {
				PGConnector.appendToDelegateLog("Exception in JobThread::run() ", e);
			}
		}
	}
}
