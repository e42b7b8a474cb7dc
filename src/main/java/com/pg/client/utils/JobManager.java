package com.pg.client.utils;

import com.pg.client.connection.PGConnector;

import java.util.Vector;

/**
 * <p> Defines a pool of threads for executing job objects.
 * <P>
 * A job can be defined by any class that implements
 * the Job interface. The class contains any data
 * needed for its execution. This data is initialized
 * when the job object is created and this data will
 * be used when the job is executed. Declare the job
 * object's <code>doJob</code> method with all code that
 * is to be executed when the job manager executes
 * the job.
 */
public class JobManager {

	/**
	 * Jobs waiting to be executed. Threads waiting for incoming
	 * jobs are notified as soon as these jobs arrive.
	 */
	public static Vector pendingJobs = new Vector();

	/**
	 * Number of threads in wait state
	 */
	public static int waiting;

	/**
	 * The number of threads started to execute jobs
	 * for this job manager.
	 */
	public static int numThreads = 0;

	/**
	 * Create a new JobManager with no job. Use addJob to
	 * add jobs.
	 */
	public JobManager() {

	}

	/**
	 * Adds the specified job to the list of pending jobs
	 * and wakes up the waiting job threads.
	 * @param aJob A job to execute.
	 */
	public static void addJob(Job aJob) {
		// setNumThreads must be called first, because without threads no job would ever be taken.
		if (numThreads <= 0) {
			throw new IllegalArgumentException("Num threads not initialized " + numThreads);
		}

		synchronized (pendingJobs) {
			pendingJobs.addElement(aJob);
			// waiting is only changed under the pendingJobs lock, so a zero count means no thread
			// is parked in getJob.
			if (waiting > 0) {
				pendingJobs.notifyAll();
			}
		}
	}

	/**
	 * Waits until a job is pending, then removes and returns it.
	 */
	public static Job getJob() {
		synchronized (pendingJobs) {
			// The size is rechecked after each wake-up, because notifyAll wakes every waiter and
			// each job goes to one of them. An interrupt is logged and the thread keeps waiting.
			while (pendingJobs.size() == 0) {
				waiting++;
				try {
					pendingJobs.wait();
				} catch (InterruptedException e) {
					PGConnector.appendToDelegateLog("Exception in JobManager", e);
				}
				waiting--;
			}

			// Jobs are taken in the order they were added.
			Job retJob = (Job) pendingJobs.firstElement();
			pendingJobs.removeElementAt(0);

			return retJob;
		}
	}

	/**
	 * Each call starts threadCount more threads, but numThreads keeps only the latest count.
	 */
	public static void setNumThreads(int threadCount) {
		numThreads = threadCount;
		startThreads(threadCount);
	}

	private static void startThreads(int threadCount) {
		for (int cnt = 0; cnt < threadCount; cnt++) {
			new JobThread("Job #" + cnt).start();
		}
	}
}
